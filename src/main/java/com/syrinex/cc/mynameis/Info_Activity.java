/*
 * Shows the info screen and fills its version label with "Version " plus BuildConfig.VERSION_NAME,
 * which gives "Version 1.0".
 */
package com.syrinex.cc.mynameis;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class Info_Activity extends AppCompatActivity {
    TextView versionTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_);
        versionTextView = findViewById(R.id.info_version);
        versionTextView.setText("Version "+BuildConfig.VERSION_NAME);
    }
}
