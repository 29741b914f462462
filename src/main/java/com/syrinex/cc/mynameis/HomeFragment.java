/*
 * Builds one page of a four-page home slider: page 0 shows the home layout with an info button and
 * a hidden popup, and pages 1 to 3 show tutorial layouts. The page index travels in the fragment
 * arguments so it survives recreation. On the home page, five taps on the babystorkhome image
 * within two seconds of the first tap open a screen-sized popup and darken the page behind it
 * until dismissal. While that popup is open, easterEggFlag stops taps from being counted.
 */
package com.syrinex.cc.mynameis;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

public class HomeFragment extends Fragment {

    /**
     * Page index from 0 to 3 that picks the layout; any other value gets the home layout.
     */
    private int posizione;
    private int fragLayout;
    PopupWindow popupWindow;
    LayoutInflater layoutInflater;
    LinearLayout darkening4popup;
    ConstraintLayout myRootLayout;
    ImageButton info_btn;
    ImageView easterEggIV;
    /**
     * 1 while the popup is showing and 0 otherwise; count holds taps in the current window, and
     * startMillis holds the time of that window's first tap, with 0 meaning no window yet.
     */
    int easterEggFlag;
    int count;
    long startMillis;

    /**
     * Android recreates fragments through this constructor; posizione then comes back from the
     * arguments.
     */
    public HomeFragment(){
        //empty constructor
    }

    public HomeFragment(int posizione){
        this.posizione = posizione;
        Bundle args = new Bundle();
        args.putInt("posizione", posizione);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments take priority over the field, so a fragment rebuilt through the empty
        // constructor still gets its page index.
        if (getArguments() != null) posizione = getArguments().getInt("posizione");
        switch(posizione){
            case 0: fragLayout = R.layout.fragment_home;
                break;
            case 1: fragLayout = R.layout.fragment_tutorial1;
                break;
            case 2: fragLayout = R.layout.fragment_tutorial2;
                break;
            case 3: fragLayout = R.layout.fragment_tutorial3;
                break;
            default: fragLayout = R.layout.fragment_home;
        }
        easterEggFlag=0;
        View view = inflater.inflate(fragLayout,container,false);
        // Only the home page wires the tap counter and the info button; tutorial pages return
        // their layout as inflated.
        if(posizione==0){
            easterEggIV=view.findViewById(R.id.babystorkhome);
            count=0;
            startMillis=0;
            easterEggIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(easterEggFlag==0) {
                        long currentTime=System.currentTimeMillis();
                        // The window is measured from the first tap, not the last: taps at 0, 0.5,
                        // 1.0, 1.5 and 1.9 seconds reach count 5, but a tap at 2.1 seconds starts
                        // a new window with count 1.
                        if(startMillis!=0 && currentTime-startMillis<=2000) {
                            count++;
                        } else{
                            startMillis=currentTime;
                            count=1;
                        }
                        if(count==5){
                            openEasterEgg();
                            count=0;
                            easterEggFlag=1;
                            // This listener is attached after openEasterEgg because popupWindow is
                            // created inside it; on dismissal it clears the darkening and lets
                            // taps count again.
                            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    darkening4popup.setVisibility(View.INVISIBLE);
                                    easterEggFlag=0;
                                }
                            });
                        }
                    }
                }
            });
            info_btn = view.findViewById(R.id.info_btn);
            info_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        Intent i = new Intent(getContext(), Info_Activity.class);
                        startActivity(i);
                }
            });
        }

        return view;
    }

    public void openEasterEgg(){
        // getView returns the view built in onCreateView, so this can only run once that view
        // exists.
        darkening4popup = getView().findViewById(R.id.easterEgg_darkening4popup);
        layoutInflater = (LayoutInflater)
                getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        myRootLayout = getView().findViewById(R.id.home_fragment_root);
        ViewGroup popupView = (ViewGroup) layoutInflater.inflate(R.layout.easter_egg_popup, null);
        WindowManager windowManager = (WindowManager) getActivity().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point position = new Point();
        display.getSize(position);
        // create the popup window
        int width = position.x * 4 / 5;
        int height = position.y * 80 / 100;
        popupWindow = new PopupWindow(popupView, width, height, true);
        popupWindow.setAnimationStyle(R.style.scaleUpEnterDownExitOvershoot);
        // A one-pixel bitmap background, together with outside-touchable, lets a touch outside the
        // popup dismiss it.
        popupWindow.setBackgroundDrawable(
                new BitmapDrawable(getContext().getResources(),
                        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(myRootLayout, Gravity.CENTER_VERTICAL, 0,0);
        darkening4popup.setVisibility(View.VISIBLE);
    }

}
