/*
 * Shows one parent's screen for choosing up to five names, with a grey-scaled background, a
 * numbered title and a layout chosen by gender. Tapping a slot opens a searchable popup of the
 * names Name_Activity loaded. Picking a row fills the slot with its name and flag and records the
 * id in the activity's shared arrays. Proceed advances the step: after the first parent it shows a
 * fresh copy of this fragment, and after the second it opens ReadySetGo_Fragment if any id was
 * chosen, or ResultFragment if none was.
 */
package com.syrinex.cc.mynameis;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SearchView;
import android.widget.TextView;

public class NameFragmentPop extends Fragment {
    PopupWindow popupWindow;
    LayoutInflater layoutInflater;
    LinearLayout darkening4popup;
    ConstraintLayout myRootLayout;
    TextView inName1, inName2, inName3, inName4, inName5, selectedTextView;
    ImageView inFlag1, inFlag2, inFlag3, inFlag4, inFlag5, selectedFlag, babyBackground;
    NamesAdapter adapter;
    SearchView searchBox;
    ListView listView;
    /**
     * Copy of the activity's step taken in onCreateView: 0 for the first parent and 1 for the
     * second; it is raised alongside the activity counter on proceed.
     */
    int step;
    Name_Activity nameActivity;
    /**
     * The slot from 1 to 5 being edited, kept so the list click listener can work out which array
     * index to write.
     */
    int cell;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;

        nameActivity = (Name_Activity) getActivity();

        // Only "F" picks the girl layout; every other gender value gets the default layout.
        if(nameActivity.gender.equals("F")) {
            view = inflater.inflate(R.layout.fragment_name_pop_girl, container, false);
        } else {
            view = inflater.inflate(R.layout.fragment_name_pop, container, false);
        }

        myRootLayout = view.findViewById(R.id.fragmentNamePopRoot);
        darkening4popup = view.findViewById(R.id.nameFragment_darkening4popup);
        babyBackground = view.findViewById(R.id.sfondoBimbo);
        // A saturation of 0 draws the background image in greyscale.
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0f);
        ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);
        babyBackground.setColorFilter(colorFilter);

        step = nameActivity.getStep();
        // The title shows the step plus one, so step 0 gives "#1" and step 1 gives "#2", after the
        // genitore string.
        final String dynamicText = getResources().getString(R.string.genitore) + " #" + (step+1);
        TextView genitoreTextView = view.findViewById(R.id.genitoreTitle);
        genitoreTextView.setText(dynamicText);

        inName1 = view.findViewById(R.id.in_name_1);
        inName2 = view.findViewById(R.id.in_name_2);
        inName3 = view.findViewById(R.id.in_name_3);
        inName4 = view.findViewById(R.id.in_name_4);
        inName5 = view.findViewById(R.id.in_name_5);
        inFlag1 = view.findViewById(R.id.in_flag_1);
        inFlag2 = view.findViewById(R.id.in_flag_2);
        inFlag3 = view.findViewById(R.id.in_flag_3);
        inFlag4 = view.findViewById(R.id.in_flag_4);
        inFlag5 = view.findViewById(R.id.in_flag_5);
        inName1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupname(1);
            }
        });
        inName2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupname(2);
            }
        });
        inName3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupname(3);
            }
        });
        inName4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupname(4);
            }
        });
        inName5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupname(5);
            }
        });

        Button proceed = view.findViewById(R.id.btn_procedi);
        proceed.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                 // The activity counter and this copy are both raised so they stay equal; a new
                 // value of 1 means the first parent has just finished.
                 nameActivity.setStep();
                 step++;

                 if (step != 1) {
                     boolean flag = true;
                     // flag stays true only when all ten ids are still -1, which means neither
                     // parent chose any name.
                     int IDs[] = nameActivity.getIDscelte();
                     for (int i : IDs) {
                         if (i != -1) {
                             flag = false;
                             break;
                         }
                     }
                     if(flag==false) {
                         // noChoices is cleared only on this path; the ResultFragment path leaves
                         // the value the activity set.
                         nameActivity.noChoices=false;
                         ReadySetGo_Fragment fragment = new ReadySetGo_Fragment();
                         FragmentManager fragmentManager = getFragmentManager();
                         FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                         fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
                         fragmentTransaction.replace(R.id.fragmentContainer, fragment);
                         fragmentTransaction.commit();
                     } else {
                         ResultFragment fragment = new ResultFragment();
                         FragmentManager fragmentManager = getFragmentManager();
                         FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                         fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
                         fragmentTransaction.replace(R.id.fragmentContainer, fragment);
                         fragmentTransaction.commit();
                     }
                 } else {
                     // A new instance is used so that onCreateView reads the raised step again and
                     // shows "#2" with empty slots.
                     NameFragmentPop fragment = new NameFragmentPop();
                     FragmentManager fragmentManager = getFragmentManager();
                     FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                     fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
                     fragmentTransaction.replace(R.id.fragmentContainer, fragment);
                     fragmentTransaction.commit();
                 }
            }
        });
        return view;
    }

    /**
     * slot is the tapped name slot, 1 to 5. Any other value falls back to slot 1 through the
     * defaults set above.
     */
    public void popupname(int slot) {
        cell = slot;
        // These defaults keep both references set if slot is outside 1 to 5.
        selectedTextView = inName1;
        selectedFlag = inFlag1;

        switch (cell) {
            case 1:
                selectedTextView = inName1;
                selectedFlag = inFlag1;
                break;
            case 2:
                selectedTextView = inName2;
                selectedFlag = inFlag2;
                break;
            case 3:
                selectedTextView = inName3;
                selectedFlag = inFlag3;
                break;
            case 4:
                selectedTextView = inName4;
                selectedFlag = inFlag4;
                break;
            case 5:
                selectedTextView = inName5;
                selectedFlag = inFlag5;
                break;
        }

        layoutInflater = (LayoutInflater)
                nameActivity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The popup, its list and its adapter are rebuilt on every tap, all over the same name
        // list held by the activity.
        ViewGroup popupView = (ViewGroup) layoutInflater.inflate(R.layout.searchnamepopup, null);
        listView = popupView.findViewById(R.id.searchNameList);
        searchBox = popupView.findViewById(R.id.searchbox);
        Name_Activity activity = (Name_Activity) getActivity();
        adapter = new NamesAdapter(getContext(),activity.getdbNamesList(), "listaInserimentoNomi");
        listView.setAdapter(adapter);

        WindowManager windowManager = (WindowManager) nameActivity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point position = new Point();
        display.getSize(position);
        // create the popup window
        int width = position.x * 4 / 5;
        int height = position.y * 80 / 100;
        popupWindow = new PopupWindow(popupView, width, height, true);
        popupWindow.setAnimationStyle(R.style.scaleUpEnterDownExit);
        popupWindow.setBackgroundDrawable(
                new BitmapDrawable(getContext().getResources(),
                        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(myRootLayout, Gravity.CENTER_VERTICAL, 0,0);
        // The darkening layer stays visible until the dismiss listener set at the end of this
        // method hides it.
        darkening4popup.setVisibility(View.VISIBLE);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The name and id are read from the tapped row's own views and not by list
                // position, so the choice stays correct after the search filter reorders or
                // shortens the list.
                TextView nameLabel = view.findViewById(R.id.nomeInLista);
                String name = nameLabel.getText().toString();
                selectedTextView.setText(name);
                selectedTextView.setBackgroundResource(0);
                TextView IDscelto = view.findViewById(R.id.nameID);
                // The row's nameID text must be a whole number, or parseInt throws.
                int id2 = Integer.parseInt(IDscelto.getText().toString());
                // Slots map to the shared arrays as 0 to 4 for the first parent and 5 to 9 for the
                // second, so slot 3 becomes index 2 in step 0 and index 7 in step 1.
                if (step == 0) {
                    nameActivity.setIDscelte(cell - 1, id2, name);
                } else {
                    nameActivity.setIDscelte(cell + 4, id2, name);
                }

                ImageView bandiera = view.findViewById(R.id.countryFlag);
                // The flag image is copied from the chosen row and made visible, since the slot
                // flag may still be hidden.
                selectedFlag.setImageDrawable(bandiera.getDrawable());
                selectedFlag.setVisibility(View.VISIBLE);
                popupWindow.dismiss();
            }
        });

        searchBox.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submission to the SearchView, because the list is already
                // filtered on each change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The list is filtered again on every keystroke.
                adapter.getFilter().filter(newText);
                return true;
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkening4popup.setVisibility(View.INVISIBLE);
            }
        });
    }

}
