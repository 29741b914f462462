/*
 * Sets up the launcher screen: a ViewPager whose pages come from HomeSliderPagerAdapter through
 * the support fragment manager, and a start button that opens SettingsActivity. The activity does
 * not finish itself, so it stays on the back stack under the settings screen.
 */
package com.syrinex.cc.mynameis;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Launcher: the home and tutorial pages, and the start button that opens SettingsActivity.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager pager = findViewById(R.id.homePager);
        // Because the adapter is given the activity's fragment manager, the pages it creates
        // belong to that manager.
        pager.setAdapter(new HomeSliderPagerAdapter(getSupportFragmentManager()));
        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only starts the next screen; no extras are passed and this activity keeps
                // running.
                startActivity(new Intent(MainActivity.this, SettingsActivity.class));
            }
        });
    }
}
