/*
 * Picks a child's name from the user's favourites, announces it with an animation, and can share
 * it as an image. It reads ten chosen IDs and names from the host activity and removes duplicates.
 * From the remaining names it derives favourite syllable counts, initials, languages and
 * consonants, then scores every name in the database list and sorts it. The first entry after
 * sorting is the winner, and the first ten fill the popup. Meanwhile a Timer shows the favourites
 * in left and right bubbles, then stops and runs the final reveal. The share button draws a
 * 1000x1000 picture, saves it as a JPEG and offers it through a share chooser, asking for storage
 * permission first when it is missing.
 */
package com.syrinex.cc.mynameis;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.res.ResourcesCompat;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Fields are filled in onCreateView. The scoring state must be complete before preferenceScore
 * runs, and the bubble state is read and changed on each timer tick.
 */
public class ResultFragment extends Fragment {

    // Elementi View del layout fragment_result
    TextView risultato, nomeFumettoSX, nomeFumettoDX;
    /**
     * The timer cycles this text from "" to "." to ".." to "..." and back to "" on every tick, 500
     * ms apart.
     */
    TextView thinkingCloudDots;
    /**
     * These are the left and right bubbles. Their alpha is set to 0 once all favourites have been
     * shown.
     */
    ConstraintLayout fumettoSX, fumettoDX;
    /**
     * Opens the top-10 popup. It is set to GONE when the user made no choices, and made visible
     * again at the end of the reveal when there are choices.
     */
    private Button allResultsBtn;
    ImageButton back_btn, btn_share;
    /**
     * idea_bulb is shown only during the reveal. The hands and hearts are made visible in the
     * countdown's onFinish.
     */
    ImageView babyImage, manoSX, manoDX, cuoreSX, cuoreDX, idea_bulb, emptyImageView;
    private ConstraintLayout myRootLayout;
    // Strutture dati per i risultati e l'algoritmo
    List<Nome> dbNameslist;
    /**
     * Holds the Nome objects whose IDs survive deduplication. The four fav* methods read only this
     * list.
     */
    private List<Nome> nomiSceltiList;
    /**
     * idScelte holds ten IDs: indices 0-4 are the left list and 5-9 the right list, and -1 marks
     * an empty or removed pick. podioSillabe holds the top two syllable counts, with 0 meaning
     * none.
     */
    private int[] idScelte, podioSillabe;
    /**
     * Holds three letters, where '^' means no letter. The third slot is always '^'.
     */
    private char[] podioIniziali;
    /**
     * Parallel to idScelte. A name marked "DOPPIONE" was dropped as a duplicate of an earlier pick
     * in the same half.
     */
    private String[] nomiScelti;
    /**
     * Holds the most used consonants with their counts. Each count sets how much that consonant
     * adds to every name.
     */
    private List<Lettera> podioConsonanti;
    /**
     * Holds the top language, the second language, and either "parimerito" (a tie between the two)
     * or "none".
     */
    private String[] favLingue;
    // Variabili Globali per i risultati
    private String primoclassificato;
    /**
     * Assigned only when choices exist. The share image reads it, so it stays null otherwise.
     */
    String nomeFinale, gender;
    // Elementi e variabili per il PopUp
    private PopupWindow popupWindow;
    private LayoutInflater layoutInflater;
    /**
     * Dark overlay shown while the popup is open and hidden again by the popup's dismiss listener.
     */
    private LinearLayout darkening4popup;
    Name_Activity nameActivity;
    // codice di richiesta dei permessi per lo 'Share'
    public static final int READ_EXTERNAL_PERMISSION = 1;

    // Riferimenti e variabili per il fumetto
    String[] nomiSX, nomiDX;
    /**
     * fumettoTurn is 0 when the left side is next and 1 when the right side is next.
     * fumettotempFlag counts ticks, and a bubble changes only on even ticks, so each bubble stays
     * for two ticks (1 s).
     */
    int fumettoTurn, fumettotempFlag;
    /**
     * sceltevalide counts the bubbles still to show, and at 0 the timer stops. indiceSX and
     * indiceDX are the next positions in nomiSX and nomiDX.
     */
    int scelteSX, scelteDX, indiceSX, indiceDX, sceltevalide;
    // Var di appoggio e timer per il fumetto
    Timer timer;


    /**
     * Inflates the layout, wires the three buttons, runs the whole scoring pass synchronously,
     * then starts the bubble timer. The host activity must be a Name_Activity, because the cast
     * below fails otherwise.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View myView = inflater.inflate(R.layout.fragment_result, container, false);
        // Instanzia la corrente Activity
        nameActivity = (Name_Activity) getActivity();

        // Instanza i vari elementi
        this.risultato = myView.findViewById(R.id.risultato);
        this.babyImage = myView.findViewById(R.id.result_baby_image);
        // Imposta l'immagine a seconda del setting di Sesso
        gender = nameActivity.gender;
        // Only "F" switches to the girl image. Any other value keeps the layout's default image.
        if (gender.equals("F")) babyImage.setImageResource(R.drawable.result_thinking_girl);
        // Se il bambino è indeciso, cambia l'immagine di default. Scompare il pensierino
        if (nameActivity.noChoices) {
            // With no choices the thinking cloud is hidden and a sad baby image is shown instead.
            myView.findViewById(R.id.result_thinking_cloud).setVisibility(View.INVISIBLE);
            if (gender.equals("F")) babyImage.setImageDrawable(ContextCompat.getDrawable(nameActivity, R.drawable.result_sad_girl));
            else babyImage.setImageDrawable(ContextCompat.getDrawable(nameActivity, R.drawable.result_sad_boy));
        }
        // Bottone dei risultati
        this.allResultsBtn = myView.findViewById(R.id.allResultsBtn);
        this.myRootLayout = myView.findViewById(R.id.resultRootLayout);
        // Each click inflates a new popup. By the time it can be clicked, dbNameslist has already
        // been sorted below, so the list shows the current ranking.
        this.allResultsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The overlay is looked up in the fragment's own view and dims the screen behind
                // the popup.
                darkening4popup = myView.findViewById(R.id.result_darkening4popup);

                // Attiva il servizio per l'inflate del layout
                layoutInflater = (LayoutInflater) nameActivity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with a null root, so the root's XML layout params are ignored. The
                // PopupWindow constructor supplies the size instead.
                final ViewGroup container = (ViewGroup) layoutInflater.inflate(R.layout.top10_popup, null);

                // Permette di gestire la grandezza del popup a seconda della grandezza dello schermo
                WindowManager wm = (WindowManager) nameActivity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                // Reads the display size in pixels to size the popup relative to the screen.
                Display display = wm.getDefaultDisplay();
                Point point = new Point();
                display.getSize(point);

                // Setting di larghezza-altezza-focus-animazione popup
                popupWindow = new PopupWindow(container, (point.x * 80) / 100, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                popupWindow.setAnimationStyle(R.style.scaleUpEnterDownExitOvershoot);
                // A background drawable is set together with setOutsideTouchable, the usual
                // pairing that lets a touch outside the popup dismiss it.
                popupWindow.setBackgroundDrawable(new BitmapDrawable(getContext().getResources(),
                        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
                popupWindow.setOutsideTouchable(true);

                // Fa comparire il background oscurato e centra verticalmente il popup
                darkening4popup.setVisibility(View.VISIBLE);
                // Shown over the root layout and centred vertically.
                popupWindow.showAtLocation(myRootLayout, Gravity.CENTER_VERTICAL, 0, 0);

                // Lista top 10 per riempire la Listview del popUp
                List<Nome> top10names = new ArrayList<>();
                // Copies the first ten entries of the sorted list. The list must hold at least ten
                // names, or get throws IndexOutOfBoundsException.
                for (int x = 0; x < 10; x++) {
                    top10names.add(dbNameslist.get(x));
                }
                // Riempie la ListView settandoci l'adapter
                ListView goldList = container.findViewById(R.id.goldList);
                // The girl background is chosen case-insensitively, unlike the case-sensitive "F"
                // checks elsewhere in this class.
                if (gender.equalsIgnoreCase("F")) container.setBackgroundResource(R.drawable.top10_popup_bg_girl);
                NamesAdapterTop10 adapter = new NamesAdapterTop10(nameActivity.getApplicationContext(), top10names, gender);
                goldList.setAdapter(adapter);

                // Dismissing the popup, including by an outside touch, hides the dark overlay
                // again.
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        darkening4popup.setVisibility(View.INVISIBLE);
                    }
                });

            }
        });
        // Bottone indietro
        this.back_btn = myView.findViewById(R.id.result_back_btn);
        // Opens SettingsActivity and finishes the host activity, so pressing back from settings
        // does not return to this result.
        this.back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent settingsIntent = new Intent(nameActivity.getApplicationContext(), SettingsActivity.class);
                startActivity(settingsIntent);
                nameActivity.finish();
            }
        });
        // Bottone di share
        btn_share = myView.findViewById(R.id.result_share_button);
        // Shares immediately when READ_EXTERNAL_STORAGE is granted. Otherwise the image is created
        // only after the permission callback reports a grant.
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Controlla e chiede i permessi necessari a scrivere in memoria
                if(ContextCompat.checkSelfPermission(getContext(),Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                    // Permessi non dati: li chiede il fragment stesso, così la risposta torna al suo onRequestPermissionsResult
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE},READ_EXTERNAL_PERMISSION);
                }else {
                    // permesso già garantito creo ed invio il file
                    createAndshare();
                }
            }
        });


        // _~*~_~*~_~*~_~*~_~*~_~*~_~* ALGORITMO PER STILARE LA "DIVINA CLASSIFICA" *~_~*~_~*~_~*~_~*~_~*~/

        dbNameslist = nameActivity.getdbNamesList();
        // These arrays are indexed 0-9 below, so both must hold at least ten entries.
        idScelte = nameActivity.getIDscelte();
        nomiScelti = nameActivity.getNomiScelti();

        // Seleziona i doppioni e li elimina dall'array ID_scelte
        for (int i = 0; i < 4; i++) {
            // Compares each pair i<z within the left half (0-4) and, through the +5 offset, within
            // the right half (5-9) in the same pass; the later entry of a pair is the one removed.
            // For example, left IDs [7, 3, 7, -1, -1] become [7, 3, -1, -1, -1].
            for (int z = i+1; z < 5; z++) {
                // Once the IDs are equal, this test is true only if neither is -1, so two empty
                // slots are not counted as duplicates.
                if ((idScelte[i] == idScelte[z]) && (idScelte[i] != -1 || idScelte[z] != -1)) {
                    idScelte[z] = -1;
                }
                if ((idScelte[i+5] == idScelte[z+5]) && (idScelte[i+5] != -1 || idScelte[z+5] != -1)) {
                    idScelte[z+5] = -1;
                }

                // Names of five or more characters with the same first five characters count as
                // duplicates. For example, "Francesco" then "Francesca" both start "Franc", so the
                // later one is marked. Pairs starting with "Maria" in any case are kept, and two
                // entries already marked DOPPIONE are not compared.
                if (nomiScelti[i].length()>4 && nomiScelti[z].length()>4 && nomiScelti[i].substring(0,5).equals(nomiScelti[z].substring(0,5)) && !(nomiScelti[i].equals("DOPPIONE") && nomiScelti[z].equals("DOPPIONE")) && !nomiScelti[z].substring(0,5).equalsIgnoreCase("Maria")){
                    nomiScelti[z] = "DOPPIONE";
                    idScelte[z] = -1;
                }

                // Same prefix rule applied to the right half through the +5 offset.
                if (nomiScelti[i+5].length()>4 && nomiScelti[z+5].length()>4 && nomiScelti[i+5].substring(0,5).equals(nomiScelti[z+5].substring(0,5)) && !(nomiScelti[i+5].equals("DOPPIONE") && nomiScelti[z+5].equals("DOPPIONE")) && !nomiScelti[z+5].substring(0,5).equalsIgnoreCase("Maria")){
                    nomiScelti[z+5] = "DOPPIONE";
                    idScelte[z+5] = -1;
                }
            }
        }

        // Recupera i nomi dei favoriti dalla lista del db tramite gli ID scelti
        nomiSceltiList = new ArrayList<>();
        // Follows the order of the IDs, so the left picks come first. Every Nome whose ID matches
        // a surviving pick is added.
        for (int i = 0; i < idScelte.length; i++) {
            if (idScelte[i] != -1) {
                for (Nome briciola : dbNameslist) {
                    if (briciola.getID() == idScelte[i]) nomiSceltiList.add(briciola);
                }
            }
        }

        // Restituisce la catena lingue, il podio di sillabe e consonanti e le lettere iniziali più usate
        podioSillabe = favSillabe();
        podioIniziali = favIniziali();

        favLingue = favLingue();
        podioConsonanti = favConsonanti();

        // Algoritmo di punteggi secondo le preferenze
        preferenceScore();
        // Sorting classifica e riconoscimento vincitore
        Collections.sort(dbNameslist, new PunteggioComparator());
        Nome primo = dbNameslist.get(0);

        // Se non ha scelto, nome finale è "indecisi" altrimenti è il primo/vincitore
        if (nameActivity.noChoices) {
            // With no choices the winner is ignored, the label shows the "indecisi" string and
            // nomeFinale stays unset.
            primoclassificato = getResources().getString(R.string.indecisi);
            allResultsBtn.setVisibility(View.GONE);
        }
        else primoclassificato = nomeFinale = primo.getNome();

        risultato.setText(primoclassificato);

        /* Animazione "nuvoletta" nuovo algoritmo */
        fumettoSX = myView.findViewById(R.id.result_fumetto1);
        fumettoDX = myView.findViewById(R.id.result_fumetto2);
        nomeFumettoSX = myView.findViewById(R.id.result_fumetto1_name);
        nomeFumettoDX = myView.findViewById(R.id.result_fumetto2_name);
        thinkingCloudDots = myView.findViewById(R.id.result_thinking_cloud_dots);
        idea_bulb = myView.findViewById(R.id.result_idea_bulb);
        manoSX = myView.findViewById(R.id.result_manoSX);
        manoDX = myView.findViewById(R.id.result_manoDX);
        cuoreDX = myView.findViewById(R.id.result_cuoreDX);
        cuoreSX = myView.findViewById(R.id.result_cuoreSX);

        // The raw chosen names, where indices below 5 belong to the left bubble and the rest to
        // the right.
        String[] nomiSceltiRAW = nameActivity.getNomiSceltiRAW();

        // Overwritten with the real count once both arrays are filled.
        sceltevalide = 10;
        scelteDX = 0;
        scelteSX = 0;
        // Selezione di tutti i favoriti validi (scarta i doppioni) e riempie nomiSX e nomiDX
        for (int i = 0; i < nomiSceltiRAW.length; i++) {
            if (!nomiSceltiRAW[i].equalsIgnoreCase("Doppione")) {
                // The first pass only counts, so the arrays can be created at their exact size.
                // The second pass fills them.
                if (i < 5) scelteSX++;
                else scelteDX++;
            }
        }

        indiceSX = 0;
        indiceDX = 0;

        nomiSX = new String[scelteSX];
        nomiDX = new String[scelteDX];

        for (int i = 0; i < nomiSceltiRAW.length; i++) {
            if (!nomiSceltiRAW[i].equalsIgnoreCase("Doppione")) {
                if (i < 5) {
                    nomiSX[indiceSX] = nomiSceltiRAW[i];
                    indiceSX++;
                }
                else {
                    nomiDX[indiceDX] = nomiSceltiRAW[i];
                    indiceDX++;
                }
            }
        }

        // Total number of bubbles to show. With zero valid names the first tick goes straight to
        // the final animation.
        sceltevalide = nomiSX.length + nomiDX.length; // variabile d'appoggio

        // Reset because the filling pass left both indices at the end of their arrays.
        indiceSX = 0;
        indiceDX = 0;

        fumettoTurn = 0;

        fumettotempFlag = 0;

        // Loaded once and reused on every tick.
        Animation scaleAndAlphaR = AnimationUtils.loadAnimation(getContext(), R.anim.scale_and_alpha_dr);
        Animation scaleAndAlphaL = AnimationUtils.loadAnimation(getContext(), R.anim.scale_and_alpha_dl);
        Animation disappear = AnimationUtils.loadAnimation(getContext(), R.anim.disappear);

        timer = new Timer();
        // Runs on the Timer's background thread, so all view changes are posted to the UI thread.
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Once the fragment is detached the tick is skipped; onDestroyView cancels the
                // timer.
                if (getActivity() == null) return;
                // A TimerTask is used here only as the Runnable for runOnUiThread. It is never
                // scheduled itself.
                getActivity().runOnUiThread(new TimerTask() {
                    @Override
                    public void run() {
                        // Animazione dei puntini nella nuvoletta
                        if (thinkingCloudDots.getText().equals("")) thinkingCloudDots.setText(".");
                        else if (thinkingCloudDots.getText().equals(".")) thinkingCloudDots.setText("..");
                        else if (thinkingCloudDots.getText().equals("..")) thinkingCloudDots.setText("...");
                        else if (thinkingCloudDots.getText().equals("...")) thinkingCloudDots.setText("");
                        // finiti i fumetti, ferma il timer e avvia l'animazione finale
                        if (sceltevalide == 0) {
                            // Stops future ticks and hides both bubbles and the cloud before the
                            // reveal. The rest of this tick still runs.
                            timer.cancel();
                            timer.purge();
                            fumettoDX.setAlpha(0f);
                            fumettoSX.setAlpha(0f);
                            myView.findViewById(R.id.result_thinking_cloud).setVisibility(View.INVISIBLE);
                            animazioneFinale();
                        }

                        // Animazione del fumetto; prima appare il preferito a sinistra, quando quest'ultimo finisce viene fatto
                        // comparire quello a destra (fumettoTurn controlla a chi tocca) e un tempflag controlla che l'animazione sia finita
                        if (fumettotempFlag % 2 == 0) {
                            // The side whose turn it is goes first, and the other side is used
                            // when it has no names left. The turn flips only if the other side
                            // still has names. For example, 3 left and 1 right give L, R, L, L.
                            if (fumettoTurn == 0) {
                                if (indiceSX < nomiSX.length) {
                                    // Hides the opposite bubble so only one name is visible at a
                                    // time.
                                    fumettoDX.startAnimation(disappear);
                                    nomeFumettoSX.setText(nomiSX[indiceSX]);
                                    fumettoSX.startAnimation(scaleAndAlphaL);
                                    indiceSX++;
                                    if (indiceDX < nomiDX.length) fumettoTurn = 1;
                                }
                                else if (indiceDX < nomiDX.length) {
                                    fumettoSX.startAnimation(disappear);
                                    nomeFumettoDX.setText(nomiDX[indiceDX]);
                                    fumettoDX.startAnimation(scaleAndAlphaR);
                                    indiceDX++;
                                    if (indiceSX < nomiSX.length) fumettoTurn = 0;
                                }
                                // One bubble has been shown, so one fewer remains before the timer
                                // stops.
                                sceltevalide--;
                            }
                            else {
                                if (indiceDX < nomiDX.length) {
                                    fumettoSX.startAnimation(disappear);
                                    nomeFumettoDX.setText(nomiDX[indiceDX]);
                                    fumettoDX.startAnimation(scaleAndAlphaR);
                                    indiceDX++;
                                    if (indiceSX < nomiSX.length) fumettoTurn = 0;
                                }
                                else if (indiceSX < nomiSX.length) {
                                    fumettoDX.startAnimation(disappear);
                                    nomeFumettoSX.setText(nomiSX[indiceSX]);
                                    fumettoSX.startAnimation(scaleAndAlphaL);
                                    indiceSX++;
                                    if (indiceDX < nomiDX.length) fumettoTurn = 1;
                                }
                                sceltevalide--;
                            }
                        }
                        fumettotempFlag++;
                    }
                });
            }
        };
        // Fixed-rate scheduling: the first run is at 600 ms and later runs follow every 500 ms.
        timer.scheduleAtFixedRate(timerTask,600,500); // parte dopo 0,6 secondi e si ripete ogni 0,5 secondi
        return myView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops ticks from touching views that onDestroyView has released.
        timer.cancel();
    }


    // _~*~_~*~_~*~_~*~_~*~_~*~_~* METODI PER L'ALGORITMO D'ORO *~_~*~_~*~_~*~_~*~_~*~_~*~/

    // assegna i punteggi ai nomi in base alle preferenze (scelte, sillabe, iniziali, lingua, consonanti)
    public void preferenceScore() {

        // Weights by pick position within each five-name list: the 1st pick gets 0.4 and the 5th
        // gets 0.15.
        float[] punteggi = {0.4f, 0.3f, 0.25f, 0.2f, 0.15f};

        // The C scores are for the three podium initials. scoreL and scoreV are for the first and
        // second language.
        float firstScoreC = 0,
                secondScoreC = 0,
                thirdScoreC = 0,
                scoreL = 0,
                scoreV = 0;

        // These weights are passed to setPesoScelta, starting at 5 and going down by one per
        // matched pick, never below 0.
        int rankS = 5, rankC = 5;
        // Indexes into punteggi and advances once per matched pick in each list, so removed slots
        // (-1) do not use up a weight.
        int count1 = 0, count2 = 0;

        // The initial weights depend on which podium slots hold the same char. For example, podium
        // [A, M, ^] reaches the final else: names starting with A get 0.25 and those starting with
        // M get 0.2. Podium [A, ^, ^] matches the third test, so A gets 0.25. Podium [^, ^, ^]
        // gets 0.1 each.
        if (podioIniziali[0] == podioIniziali[1] && podioIniziali[1] == podioIniziali[2]) {
            firstScoreC = 0.1f;
            secondScoreC = 0.1f;
            thirdScoreC = 0.1f;
        } else if (podioIniziali[0] == podioIniziali[1]) {
            thirdScoreC = 0.15f;
            secondScoreC = 0.2f;
            firstScoreC = 0.2f;
        } else if (podioIniziali[1] == podioIniziali[2]) {
            thirdScoreC = 0.15f;
            secondScoreC = 0.15f;
            firstScoreC = 0.25f;
        } else {
            thirdScoreC = 0.15f;
            secondScoreC = 0.2f;
            firstScoreC = 0.25f;
        }

        // When the top two languages tie, both get 0.04. Otherwise the first gets 0.05 and the
        // second 0.03.
        if (favLingue[2].equals("parimerito")) {
            scoreL = 0.04f;
            scoreV = 0.04f;
        }
        else {
            scoreL = 0.05f;
            scoreV = 0.03f;
        }

        // Punteggi ai preferiti secondo l'ordine di scelta, separatamente per le due liste di 5 (SX e DX)
        for (int i = 0; i < 5; i++) {
            // For position i, both lists are checked against every name. For example, left IDs
            // [12, -1, 30] give ID 12 the score 0.4 with peso 5, and ID 30 the score 0.3 with peso
            // 4.
            for (Nome briciola : dbNameslist) {
                if (idScelte[i] != -1 && idScelte[i] == briciola.getID()){
                    briciola.setPunteggio(punteggi[count1]);
                    count1++;
                    briciola.setPesoScelta(rankS);
                    if (rankS > 0) rankS--;
                }
                if (idScelte[i+5] != -1 && idScelte[i+5] == briciola.getID()){
                    briciola.setPunteggio(punteggi[count2]);
                    count2++;
                    briciola.setPesoScelta(rankC);
                    if (rankC > 0) rankC--;
                }
            }
        }

        // Punteggi a tutti i nomi per sillabe, iniziale, lingua e consonanti preferite
        for (Nome briciola : dbNameslist) {
            // Skipped when no chosen name had a syllable count from 1 to 5. The top count scores
            // 0.2 and the second 0.1.
            if (podioSillabe[0] != 0) {
                if (briciola.getSillabe() == podioSillabe[0]) briciola.setPunteggio(0.2f);
                else if (podioSillabe[1] != 0 && briciola.getSillabe() == podioSillabe[1]) briciola.setPunteggio(0.1f);
            }
            // Compares the name's first char as stored with the uppercase podium letters. Only the
            // first matching slot scores.
            if (briciola.getNome().charAt(0) == podioIniziali[0]) briciola.setPunteggio(firstScoreC);
            else if (briciola.getNome().charAt(0) == podioIniziali[1]) briciola.setPunteggio(secondScoreC);
            else if (briciola.getNome().charAt(0) == podioIniziali[2]) briciola.setPunteggio(thirdScoreC);
            // Uses exact string equality with the language names taken from the activity's
            // language list.
            if (briciola.getLingua().equals(favLingue[0])) briciola.setPunteggio(scoreL);
            else if (briciola.getLingua().equals(favLingue[1])) briciola.setPunteggio(scoreV);
            // Every letter of the name that matches a podium consonant adds votoC = count × 0.10 /
            // consonants in the name. For example, if R was counted 4 times, the r in "Marco" (m,
            // r, c = 3 consonants) adds 0.4 / 3 ≈ 0.133. Repeated letters score once per
            // occurrence.
            for (int i = 0; i < briciola.getNome().length(); i++) {
                for (Lettera consonante : podioConsonanti) {
                    float votoC = (consonante.getRicorrenze() * 0.10f) / contaConsonanti(briciola.getNome());
                    if (briciola.getNome().toLowerCase().charAt(i) == Character.toLowerCase(consonante.getLettera())) {
                        briciola.setPunteggio(votoC);
                    }
                }
            }
        }
    }

    // restituisce le sillabe più preferite
    public int[] favSillabe() {
        // Counts the chosen names by syllable count. Only counts 1 to 5 are tracked, so names with
        // other counts add nothing.
        int[] podioSillabe = new int[2];

        List<Sillaba> listaSillabe = new ArrayList<>();
        listaSillabe.add(new Sillaba(1));
        listaSillabe.add(new Sillaba(2));
        listaSillabe.add(new Sillaba(3));
        listaSillabe.add(new Sillaba(4));
        listaSillabe.add(new Sillaba(5));

        for (Nome briciola : nomiSceltiList) {
            for (Sillaba briciolina : listaSillabe) {
                if (briciola.getSillabe() == briciolina.getNumero()) briciolina.setRicorrenza();
            }
        }

        // SillabeComparator decides the order, and the first two entries are taken as the podium.
        Collections.sort(listaSillabe, new SillabeComparator());

        // A slot with a count of zero becomes 0, which preferenceScore treats as no preference.
        podioSillabe[0] = (listaSillabe.get(0).getRicorrenza() > 0) ? listaSillabe.get(0).getNumero() : 0;
        podioSillabe[1] = (listaSillabe.get(1).getRicorrenza() > 0) ? listaSillabe.get(1).getNumero() : 0;

        return podioSillabe;

    }
    // restituisce le 2 lettere iniziali più preferite (la terza posizione resta sempre '^')
    public char[] favIniziali() {
        // One Lettera per letter A to Z, each counting chosen names by their first character.
        char[] podioIniziali = new char[3];

        List<Lettera> listaInizialini = new ArrayList<>();
        char[] alfabeto = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
        for (int i = 0; i < 26; i++) {
            listaInizialini.add(new Lettera(alfabeto[i]));
        }
        // Carica, controlla, ordina e seleziona le iniziali più usate
        Collator comparatore = Collator.getInstance();
        // PRIMARY strength compares only base letters, ignoring case and accents, so a name
        // starting with "É" is counted under E.
        comparatore.setStrength(Collator.PRIMARY);

        // Each chosen name adds at most one count, because the search stops at the first matching
        // letter.
        for (Nome briciole : nomiSceltiList) {
            for (Lettera briciolina : listaInizialini) {
                String n = "" + Character.toLowerCase(briciolina.getLettera());
                String c = "" + Character.toLowerCase(briciole.getNome().charAt(0));
                if (comparatore.compare(n,c) == 0){
                    briciolina.setRicorrenze();
                    break;
                }
            }
        }

        // LettereComparator decides the order, and the first two entries are read as the top
        // initials.
        Collections.sort(listaInizialini, new LettereComparator());

        // A letter no chosen name starts with becomes '^', which never equals a real initial
        // letter.
        podioIniziali[0] = (listaInizialini.get(0).getRicorrenze() > 0) ? listaInizialini.get(0).getLettera() : '^';
        podioIniziali[1] = (listaInizialini.get(1).getRicorrenze() > 0) ? listaInizialini.get(1).getLettera() : '^';
        podioIniziali[2] = '^';

        return podioIniziali;
    }

    // restituisce la preferenza tra lingue
    public String[] favLingue() {
        // All three slots start as "none". Slot 2 is changed only when there is a tie.
        String[] podioLingue = new String[3];

        for (int i = 0; i < 3; i++) podioLingue[i] = "none";

        // Carica, controlla, ordina e seleziona la top 2 lingue
        List<Lingua> listaLingue = nameActivity.getLingueList();
        // Increments counters on the Lingua objects returned by the activity. Languages not in
        // that list are ignored.
        for (Nome briciole : nomiSceltiList) {
            for (Lingua briciolina : listaLingue) {
                if (briciole.getLingua().equals(briciolina.getLingua())) briciolina.setRicorrenze();
            }
        }

        // The list must be non-empty, because get(0) follows the sort.
        Collections.sort(listaLingue, new LingueComparator());

        // La lingua più ricorrente va in #1; se ce n'è almeno un'altra va in #2 e, a pari ricorrenze, #3 segnala il parimerito
        podioLingue[0] = listaLingue.get(0).getLingua();

        // The second language is filled only when at least two exist. For example, counts it=3 and
        // en=3 give "parimerito", while it=3 and en=2 leave "none".
        if (listaLingue.size() > 1)  {
            podioLingue[1] = listaLingue.get(1).getLingua();
            if (listaLingue.get(0).getRicorrenze() == listaLingue.get(1).getRicorrenze()) podioLingue[2] = "parimerito";
        }

        return podioLingue;
    }

    // restituisce le consonanti più preferite (le prime 5 più quelle a pari merito con la quinta)
    public List<Lettera> favConsonanti() {
        // Works like favIniziali but counts every letter of every chosen name, not just the first.
        List<Lettera> podioConsonanti = new ArrayList<>();

        List<Lettera> listaConsonanti = new ArrayList<>();
        // Twenty letters with no A, E, I, O, U. Y is included here, although contaConsonanti
        // treats y as a vowel.
        char[] alfabetoSenzaVocali = "BCDFGHJKLMNPQRSTVWXZ".toCharArray();
        for (int i = 0; i < 20; i++) {
            listaConsonanti.add(new Lettera(alfabetoSenzaVocali[i]));
        }
        // Carica, controlla, ordina e seleziona la top consonanti
        Collator comparatore2 = Collator.getInstance();
        comparatore2.setStrength(Collator.PRIMARY);

        // Every occurrence counts, so "Anna" adds 2 to N. The Collator match at PRIMARY strength
        // also counts accented forms, such as ç under C.
        for (Nome briciole : nomiSceltiList) {
            for (int i=0; i < briciole.getNome().length(); i++) {
                for (Lettera briciolina : listaConsonanti) {
                    String n = "" + Character.toLowerCase(briciolina.getLettera());
                    String c = "" + Character.toLowerCase(briciole.getNome().charAt(i));
                    if (comparatore2.compare(n,c) == 0){
                        briciolina.setRicorrenze();
                        break;
                    }
                }
            }
        }

        // Sorted by count, so the cutoff below applies to the ordered counts.
        Collections.sort(listaConsonanti, new LettereComparator());

        // Conta quante consonanti successive alla quinta hanno le sue stesse ricorrenze
        int rankC = 5;
        // Moves the cutoff past five while the following letters tie with the fifth, stopping at
        // the first difference or a zero count. For example, counts [6,5,4,3,3,3,2,…] give rankC =
        // 6.
        for (int i = 5; i < listaConsonanti.size(); i++) {
            if (listaConsonanti.size() > 5) {
                if (listaConsonanti.get(i).getRicorrenze() != 0 && listaConsonanti.get(i).getRicorrenze() == listaConsonanti.get(4).getRicorrenze()) rankC += 1;
                else break;
            }
        }

        // Letters with a zero count are left out, so with few chosen names the podium can hold
        // fewer than five letters.
        for (int i = 0; i < rankC; i++) {
            if (listaConsonanti.get(i).getRicorrenze() > 0) podioConsonanti.add(listaConsonanti.get(i));
        }
        return podioConsonanti;
    }

    // conta le consonanti di un nome (la 'y' vale come vocale)
    public int contaConsonanti (String nome) {
        // Counts every char that is not a, e, i, o, u or y after lowercasing, so spaces,
        // apostrophes and accented vowels count too. For example, "Anna" gives 2.
        int counter = 0;
        for (int i = 0; i < nome.length(); i++) {
            // The name is lowercased once per character, so the vowel tests are case-insensitive.
            char c = nome.toLowerCase().charAt((i));
            if (c != 'a' && c != 'e' && c != 'i' && c != 'o' && c != 'u' && c != 'y') counter++;
        }
        return counter;
    }


    // _~*~_~*~_~*~_~*~_~*~_~*~_~*~_~* EFFETTO LAMPADINA E APPARIZIONE DEL NOME *~_~*~_~*~_~*~_~*~_~*~/

    public void animazioneFinale () {
        // Se ha scelto, mostra lampadina e animazione dell'idea del bambino
        if (!nameActivity.noChoices) {

            // Shows the bulb and switches the baby image to a frame animation. The cast requires
            // these drawables to be AnimationDrawables.
            Animation scaleAndAlphaC = AnimationUtils.loadAnimation(getContext(), R.anim.scale_and_alpha_dc);
            idea_bulb.setAlpha(1f);
            idea_bulb.startAnimation(scaleAndAlphaC);

            if (gender.equals("F")) babyImage.setImageDrawable(ContextCompat.getDrawable(nameActivity, R.drawable.idea_animation_girl));
            else babyImage.setImageDrawable(ContextCompat.getDrawable(nameActivity, R.drawable.idea_animation_boy));
            ((AnimationDrawable)babyImage.getDrawable()).start();
        }
        // starta il countdown di 0,8 secondi (immediato se indeciso)
        int millis = nameActivity.noChoices ? 0 : 800 ;
        // The interval equals the total time, so onTick does nothing and onFinish does the work
        // after 800 ms, or at once when there are no choices. It is started from a UI-thread
        // callback, so onFinish runs on the UI thread.
        new CountDownTimer(millis,millis) {

            @Override
            public void onTick(long millisUntilFinished) {
            }
            @Override
            public void onFinish() {
                // Se ha scelto, toglie la lampadina e mostra il bambino col nome
                if (!nameActivity.noChoices) {
                    // Hides the bulb and shows the final baby image holding the name.
                    idea_bulb.setAlpha(0f);
                    if (gender.equals("F")) babyImage.setImageDrawable(ContextCompat.getDrawable(nameActivity, R.drawable.result_nome_girl));
                    else babyImage.setImageDrawable(ContextCompat.getDrawable(nameActivity, R.drawable.result_nome_boy));
                }

                 /* Animazione delle mani che tagliano la nuvoletta */
                manoDX.setVisibility(View.VISIBLE);
                // Both hands become visible before their slide animations start, for either
                // outcome.
                manoSX.setVisibility(View.VISIBLE);

                // Loaded here because the Context is needed at the time the timer fires.
                Animation scaleHorizontal = AnimationUtils.loadAnimation(getContext(), R.anim.scale_horizontal);
                Animation moveToRight = AnimationUtils.loadAnimation(getContext(), R.anim.move_to_right);
                Animation moveToLeft = AnimationUtils.loadAnimation(getContext(), R.anim.move_to_left);

                // The name label is revealed with a horizontal scale while the hands slide across.
                risultato.setVisibility(View.VISIBLE);
                risultato.startAnimation(scaleHorizontal);
                manoSX.startAnimation(moveToRight);
                manoDX.startAnimation(moveToLeft);

                // With choices, the three buttons and both hearts appear. Without choices, only
                // the back button is moved and shown.
                if (!nameActivity.noChoices) {
                    allResultsBtn.setVisibility(View.VISIBLE);
                    btn_share.setVisibility(View.VISIBLE);
                    back_btn.setVisibility(View.VISIBLE);
                    // cuori che appaiono quando lampadina e animazione vengono eseguiti
                    Animation scaleAndAlphaC = AnimationUtils.loadAnimation(getContext(), R.anim.scale_and_alpha_dc);
                    // One Animation instance is started on both hearts, so they play in step.
                    cuoreDX.startAnimation(scaleAndAlphaC);
                    cuoreDX.setVisibility(View.VISIBLE);
                    cuoreSX.startAnimation(scaleAndAlphaC);
                    cuoreSX.setVisibility(View.VISIBLE);
                } else {
                    // sposta il tasto indietro sotto il bimbo perché non ci sono altri bottoni (code-constraint)
                    int dp = 48;
                    // Converts 48 dp to pixels for the current density; for example, a density of
                    // 3.0 gives 144 px.
                    int px = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));

                    // Copies the root's current constraints, so only the back button's links
                    // change when the set is applied.
                    ConstraintSet constraintSet = new ConstraintSet();
                    constraintSet.clone(myRootLayout);

                    // Connecting start and end to the parent with bias 0.5 centres the button 48 dp
                    // below the baby image.
                    constraintSet.connect(R.id.result_back_btn,ConstraintSet.START,ConstraintSet.PARENT_ID,ConstraintSet.START,0);
                    constraintSet.connect(R.id.result_back_btn,ConstraintSet.END,ConstraintSet.PARENT_ID,ConstraintSet.END,0);
                    constraintSet.connect(R.id.result_back_btn,ConstraintSet.TOP,R.id.result_baby_image,ConstraintSet.BOTTOM,px);
                    constraintSet.setHorizontalBias(R.id.result_back_btn, 0.5f);

                    // Applying the set moves the button before it becomes visible.
                    constraintSet.applyTo(myRootLayout);
                    back_btn.setVisibility(View.VISIBLE);
                }
            }
        }.start();

    }





    // _~*~_~*~_~*~_~*~_~*~_~*~_~* Condividi la tua identità!! (lo share) *~_~*~_~*~_~*~_~*~_~*~/

    public boolean createAndshare() {
        // Both fonts are loaded from resources for drawing on the canvas below.
        Typeface dancingScript = ResourcesCompat.getFont(getContext(), R.font.dancingscriptregular);
        Typeface patrickFont = ResourcesCompat.getFont(getContext(), R.font.patrick_hand);


        ImageView imageView = new ImageView(getContext());

        // Every coordinate below assumes this 1000x1000 canvas, with x = 500 as the centre line.
        int sizeX = 1000, sizeY = 1000;

        // A mutable ARGB bitmap that the Canvas draws into and that is later compressed to the
        // file.
        Bitmap image = Bitmap.createBitmap(sizeX, sizeY, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        // Bitmaps are drawn at their pixel size, whatever the screen density.
        canvas.setDensity(Bitmap.DENSITY_NONE);

        // Fills the whole canvas with the light background colour before anything else.
        Paint wall = new Paint();
        wall.setStyle(Paint.Style.FILL);
        int color = ContextCompat.getColor(getContext(), R.color.lightaqua);
        wall.setColor(color);
        canvas.drawPaint(wall);


        Paint gire = new Paint();
        color = ContextCompat.getColor(getContext(), R.color.darkaqua);
        gire.setColor(color);
        // Dark circle centred at (500, 468) with radius 410, behind the figure.
        canvas.drawCircle(500, 468, 410, gire);


        // The decode options are reused for every drawable below, so all images keep their stored
        // pixel size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inScaled = false decodes at the drawable's stored pixel size instead of scaling for
        // screen density.
        options.inScaled = false;

        // The matrix flips the image horizontally. The left heart starts at x 176 and the mirrored
        // one ends at x 824, both 176 px from an edge.
        Bitmap cuorino = BitmapFactory.decodeResource(getResources(), R.drawable.result_share_cuore, options);
        Matrix switcherino = new Matrix();
        switcherino.preScale(-1, 1);
        Bitmap cuorinoInverso = Bitmap.createBitmap(cuorino, 0, 0, cuorino.getWidth(), cuorino.getHeight(), switcherino, true);
        canvas.drawBitmap(cuorino, 176, 280, null);
        canvas.drawBitmap(cuorinoInverso, 824 - cuorino.getWidth(), 280, null);


        // With CENTER alignment the x value 500 is the middle of the text, and y is the text
        // baseline.
        Paint paintTitle = new Paint();
        int colora = ContextCompat.getColor(getContext(), R.color.cream);
        paintTitle.setColor(colora);
        paintTitle.setTextAlign(Paint.Align.CENTER);
        paintTitle.setTextSize(150);
        paintTitle.setAntiAlias(true);
        paintTitle.setTypeface(dancingScript);

        canvas.drawText("My Name is...", 500, 150, paintTitle);

        // "M" gets the boy images. Any other gender value gets the girl images.
        Bitmap bimbo, faccia;
        if (gender.equals("M")) {
            bimbo = BitmapFactory.decodeResource(getResources(), R.drawable.result_share_body_boy, options);
            faccia = BitmapFactory.decodeResource(getResources(), R.drawable.result_share_head_boy, options);
        } else {
            bimbo = BitmapFactory.decodeResource(getResources(), R.drawable.result_share_body_girl, options);
            faccia = BitmapFactory.decodeResource(getResources(), R.drawable.result_share_head_girl, options);
        }
        // Body centred horizontally with its top at y 625.
        canvas.drawBitmap(bimbo, 500 - bimbo.getWidth() / 2, 625, null);


        // The same paint settings are used both to measure the name and to draw it.
        Paint paint = new Paint();
        Rect bounds = new Rect();
        paint.setTypeface(dancingScript);
        color = ContextCompat.getColor(getContext(), R.color.grigino);
        paint.setColor(color);
        paint.setTextSize(100);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAntiAlias(true);
        // Measures the name at text size 100 so the white box can fit long names.
        paint.getTextBounds(nomeFinale, 0, nomeFinale.length(), bounds);

        Paint paintino = new Paint();
        paintino.setColor(Color.WHITE);
        // Names shorter than 9 characters get a fixed 400 px box, and longer names use their
        // measured width, plus 30 px on each side. For example, a 6-character name gives lunghezza
        // 200 and a box from x 270 to 730, y 660 to 830.
        int tablet = 400;
        int lunghezza = (nomeFinale.length() < 9) ? tablet : bounds.width();
        lunghezza /= 2;
        canvas.drawRoundRect(500 - lunghezza - 30, 660, 500 + lunghezza + 30, 830, 10, 10, paintino);

        // The name's baseline at y 765 sits inside the box (660-830).
        canvas.drawText(nomeFinale, 500, 765, paint);

        // The two hands sit 160 px either side of the centre, vertically centred on the box's top
        // edge at 660, moved down 5 px.
        Bitmap mano = BitmapFactory.decodeResource(getResources(), R.drawable.result_share_mano, options);
        Bitmap manoInverso = Bitmap.createBitmap(mano, 0, 0, mano.getWidth(), mano.getHeight(), switcherino, true);
        canvas.drawBitmap(mano, 500 - mano.getWidth() / 2 - 160, 660 - mano.getHeight() / 2 + 5, null);
        canvas.drawBitmap(manoInverso, 500 - mano.getWidth() / 2 + 160, 660 - manoInverso.getHeight() / 2 + 5, null);


        // The feet sit 95 px either side of the centre with their tops at y 770, drawn over the
        // lower part of the box.
        Bitmap piede = BitmapFactory.decodeResource(getResources(), R.drawable.result_share_piede, options);
        Bitmap piedeInverso = Bitmap.createBitmap(piede, 0, 0, piede.getWidth(), piede.getHeight(), switcherino, true);
        canvas.drawBitmap(piede, 500 - piede.getWidth() / 2 - 95, 770, null);
        canvas.drawBitmap(piedeInverso, 500 - piedeInverso.getWidth() / 2 + 95, 770, null);

        // The face is drawn after the body, hands and box, so it overlaps them. Its top is at y
        // 258.
        canvas.drawBitmap(faccia, 500 - faccia.getWidth() / 2, 258, null);

        // The title paint is reused for the footer, so the text stays centred, here on x 750 near
        // the bottom edge.
        paintTitle.setTextSize(40);
        paintTitle.setTypeface(patrickFont);
        canvas.drawText("Created with My Name is... app", 750, 970, paintTitle);

        // This ImageView is never attached to a layout.
        imageView.draw(canvas);

        // Becomes false only when writing the file fails. A share failure still returns true.
        boolean image_created_shared = true;

        try {
            // Saved in the app's external Pictures folder under a fixed name, so each share
            // replaces the previous file.
            File imageFile = new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "MyNameIs.jpg");
            OutputStream fos = new FileOutputStream(imageFile);
            // JPEG at quality 100. The stream is closed straight after writing so the file is
            // complete before it is shared.
            image.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            System.out.println("File Creato");

            try {
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("image/jpeg");
                // The authority string must match a FileProvider declared in the app manifest, or
                // getUriForFile throws.
                Uri photoURI = FileProvider.getUriForFile(getActivity().getApplicationContext(), "com.syrinex.cc.mynameis.fileprovider", imageFile);
                shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
                // The chooser lets the user pick the app that receives the image.
                startActivity(Intent.createChooser(shareIntent,"Share Image"));
                System.out.println("Sharing aperto");
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("Sharing NON aperto");
            }
        } catch (IOException e) {
            e.printStackTrace();
            image_created_shared = false;
            System.out.println("File NON CREATO");
        }

        return image_created_shared;
    }



    // metodo chiamato dal sistema quando rispondi al popUp di accettare o negare i permessi sui file
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only this fragment's request code is handled. The image is created only when the first
        // result, READ_EXTERNAL_STORAGE, is granted; the WRITE result is not checked.
        switch (requestCode){
            case READ_EXTERNAL_PERMISSION : {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    createAndshare();
                }
                break;
            }
        }
    }



}
