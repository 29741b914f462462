/*
 * Runs the name-picking flow: it reads gender and language flags from the launching intent, loads
 * matching names into a list of Nome, and shows NameFragmentPop. It holds the state its fragments
 * share: a step counter and three ten-slot arrays of chosen ids and names, five slots per parent.
 * Pressing back opens SettingsActivity and closes this screen.
 */
package com.syrinex.cc.mynameis;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class Name_Activity extends AppCompatActivity {
    private List<Lingua> langlist;
    private List<Nome> dbNamesList;
    private int step = 0;
    String gender;
    private String langQuery;
    DBHelper dbHelper;
    Cursor dbres;
    /**
     * An id of -1 marks an empty slot; indexes 0 to 4 belong to the first parent and 5 to 9 to the
     * second.
     */
    private int[] idScelte;
    private String[] nomiScelti, nomiSceltiRAW;
    AdView mAdView;
    Boolean noChoices;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name_);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        noChoices = true;

        // Every slot starts empty, with -1 ids and the placeholder "DOPPIONE" in both name arrays.
        idScelte = new int[] {-1,-1,-1,-1,-1,-1,-1,-1,-1,-1};
        nomiScelti = new String[] {"DOPPIONE", "DOPPIONE", "DOPPIONE", "DOPPIONE", "DOPPIONE",
                                    "DOPPIONE", "DOPPIONE", "DOPPIONE", "DOPPIONE", "DOPPIONE"};
        nomiSceltiRAW = new String[] {"DOPPIONE", "DOPPIONE", "DOPPIONE", "DOPPIONE", "DOPPIONE",
                "DOPPIONE", "DOPPIONE", "DOPPIONE", "DOPPIONE", "DOPPIONE"};
        Intent data = getIntent();
        gender = data.getStringExtra("gender");
        langlist = new ArrayList<>();
        // Languages are added in a fixed order, ita, eng, fra, ger, esp, por, whatever order the
        // intent extras had.
        if(data.hasExtra("ita")) {
            langlist.add(new Lingua("ita"));
        }
        if(data.hasExtra("eng")) {
            langlist.add(new Lingua("eng"));
        }
        if(data.hasExtra("fra")) {
            langlist.add(new Lingua("fra"));
        }
        if(data.hasExtra("ger")) {
            langlist.add(new Lingua("ger"));
        }
        if(data.hasExtra("esp")) {
            langlist.add(new Lingua("esp"));
        }
        if(data.hasExtra("por")) {
            langlist.add(new Lingua("por"));
        }

        // This needs at least one language extra for get(0); with ita and fra it builds "ita" OR
        // lingua = "fra", which DBHelper places after lingua =.
        langQuery="\""+langlist.get(0).getLingua()+"\"";
        for(int i=1;i<langlist.size();i++){
            langQuery=langQuery+" OR lingua = \""+langlist.get(i).getLingua()+"\"";
        }

        dbHelper = new DBHelper(this);
        dbres = dbHelper.getData(gender, langQuery);

        // When the query returns no rows, dbNamesList is never created.
        if(dbres.getCount() != 0){

            dbNamesList = new ArrayList<>();

            while (dbres.moveToNext()) {
                // Every column is read as a string; columns 0 and 2 are parsed as int and column 4
                // as float, so a non-numeric value there throws.
                dbNamesList.add(new Nome(Integer.parseInt(dbres.getString(0)),
                        dbres.getString(1),
                        Integer.parseInt(dbres.getString(2)),
                        dbres.getString(3),
                        Float.parseFloat(dbres.getString(4))));
            }

        }
        dbres.close();

        NameFragmentPop fragment = new NameFragmentPop();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction =  fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragmentContainer, fragment);
        fragmentTransaction.commit();
    }

    public List<Nome> getdbNamesList(){ return dbNamesList; }

    public List<Lingua> getLingueList() {
        return langlist;
    }

    public int getStep(){
        return step;
    }

    /**
     * Only raises the step by one; no method lowers or resets it.
     */
    public void setStep(){
        step++;
    }

    public int[] getIDscelte() {
        return idScelte;
    }

    public String[] getNomiScelti(){
        return nomiScelti;
    }

    public String[] getNomiSceltiRAW(){
        return nomiSceltiRAW;
    }

    /**
     * Both name arrays get the same value here.
     */
    public void setIDscelte(int index, int idS, String nomeS){
        idScelte[index] = idS;
        nomiScelti[index]=nomeS;
        nomiSceltiRAW[index]=nomeS;
    }

    @Override
    public void onBackPressed() {
        // Back opens SettingsActivity and finishes this activity, so it does not return to the
        // previous screen.
        Intent startIntent = new Intent(getApplicationContext(), SettingsActivity.class);
        startActivity(startIntent);
        finish();
    }
}
