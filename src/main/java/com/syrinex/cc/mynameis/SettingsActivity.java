/*
 * Lets the user pick a gender, either with the radio buttons or by tapping a baby image, and any
 * set of name languages. The screen also loads a banner ad. On proceed, the checkboxes are read
 * into flags. If a choice is missing, a centered custom toast lists what is missing. Otherwise
 * Name_Activity is started with the gender and one extra per chosen language, and this activity
 * closes.
 */
package com.syrinex.cc.mynameis;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/******
 *   This activity lets you pick a gender and the languages of the names.
 *   A gender and at least one language must be selected before going on.
 */

public class SettingsActivity extends AppCompatActivity {
    private RadioButton radioM;
    private RadioButton radioF;
    private ImageView babyBoyHead;
    private ImageView babyGirlHead;
    /**
     * Stays null until genderClick runs, and the proceed check treats null as "no gender chosen".
     */
    private String gender;
    /**
     * These flags are only meaningful after the proceed button has refreshed them from the
     * checkboxes.
     */
    private boolean ita;
    private boolean eng;
    private boolean fra;
    private boolean ger;
    private boolean esp;
    private boolean por;

    AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        mAdView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        esp = false;
        ger = false;
        fra = false;
        eng = false;
        ita = false;

        radioM = findViewById(R.id.radioM);
        radioF = findViewById(R.id.radioF);

        babyBoyHead = findViewById(R.id.babyboyHead);
        babyGirlHead = findViewById(R.id.babygirlHead);

        radioM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The radio buttons and the baby images call the same subroutine.
                genderClick('M');
            }
        });
        radioF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                genderClick('F');
            }
        });
        babyBoyHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                genderClick('M');
            }
        });
        babyGirlHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                genderClick('F');
            }
        });

        final CheckBox cb_italian = findViewById(R.id.lang_ita);
        final CheckBox cb_english = findViewById(R.id.lang_eng);
        final CheckBox cb_french = findViewById(R.id.lang_fra);
        final CheckBox cb_german = findViewById(R.id.lang_ger);
        final CheckBox cb_spanish = findViewById(R.id.lang_esp);
        final CheckBox cb_portuguese = findViewById(R.id.lang_por);
        final Button btn = findViewById(R.id.btn_procedi);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The flags are re-read on every click, so unchecking a box after a failed attempt
                // is taken into account.
                if (cb_italian.isChecked()) ita = true;
                else ita = false;
                if (cb_english.isChecked()) eng = true;
                else eng = false;
                if (cb_french.isChecked()) fra = true;
                else fra = false;
                if (cb_german.isChecked()) ger = true;
                else ger = false;
                if (cb_spanish.isChecked()) esp = true;
                else esp = false;
                if (cb_portuguese.isChecked()) por = true;
                else por = false;

                String toastText = "";

                if (gender == null) {
                    toastText += getResources().getString(R.string.selezionare_genere);
                }
                if (!ita && !eng && !fra && !ger && !esp && !por)
                {
                    // The separator is added only when the gender message is already there, so a
                    // single missing choice shows no dash.
                    if (!toastText.equals(""))
                        toastText += "\n-\n";
                    toastText += getResources().getString(R.string.scegliere_lingua);
                }
                if (!toastText.equals(""))
                {
                    // Show the missing choices in a custom toast.
                    LayoutInflater inflater = getLayoutInflater();

                    View toastRoot = inflater.inflate(R.layout.custom_toast,
                            findViewById(R.id.custom_toast_container));

                    TextView tv = toastRoot.findViewById(R.id.toastText);
                    tv.setText(toastText);

                    // A Toast built with new and given a view through setView shows that custom
                    // layout instead of plain text.
                    Toast toast = new Toast(getApplicationContext());
                    toast.setGravity(Gravity.CENTER, 0, 0);

                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(toastRoot);
                    toast.show();
                }
                else {
                    // Pass the gender and the selected languages, then close this activity.
                    Intent n_intent = new Intent(getApplicationContext(), Name_Activity.class);
                    // Each chosen language is passed as an extra whose key and value are the same
                    // code, so the receiver can test for the key's presence.
                    n_intent.putExtra("gender", gender);
                    if (ita) n_intent.putExtra("ita", "ita");
                    if (eng) n_intent.putExtra("eng", "eng");
                    if (fra) n_intent.putExtra("fra", "fra");
                    if (ger) n_intent.putExtra("ger", "ger");
                    if (esp) n_intent.putExtra("esp", "esp");
                    if (por) n_intent.putExtra("por", "por");

                    startActivity(n_intent);
                    // Finishing here takes this screen off the back stack, so going back from
                    // Name_Activity does not return to it.
                    finish();
                }
            }
        });

    }

    /**
     * Keeps the two radio buttons exclusive by hand and records the choice; any char other than
     * 'M' selects "F".
     */
    public void genderClick(char c)
    {

        if (c == 'M') {
            radioF.setChecked(false);
            radioM.setChecked(true);
            gender = "M";
        }
        else {
            radioM.setChecked(false);
            radioF.setChecked(true);
            gender = "F";
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
