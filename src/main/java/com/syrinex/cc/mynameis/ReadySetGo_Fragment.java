/*
 * Shows a baby image, using the girl version when the host activity's gender is "F", and a circle
 * behind it. The circle is sized once the image has been measured. The button replaces this
 * fragment with ResultFragment.
 */
package com.syrinex.cc.mynameis;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;

public class ReadySetGo_Fragment extends Fragment {
    ImageView baby;
    ImageView cerchio;
    int babyWidth;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View returnView = inflater.inflate(R.layout.fragment_ready_set_go, container, false);
        // The cast throws ClassCastException if the fragment is hosted by any activity other than
        // Name_Activity.
        final Name_Activity n_a = (Name_Activity) getActivity();

        ImageView icona_rsg = returnView.findViewById(R.id.readysetgo_img);
        if (n_a.gender.equals("F"))
            icona_rsg.setImageResource(R.drawable.babygirlbg);

        // The same view is fetched again by the same ID, so baby is the image that may have just
        // been switched to the girl version.
        baby = returnView.findViewById(R.id.readysetgo_img);
        cerchio = returnView.findViewById(R.id.readysetgo_cerchio);

        ViewTreeObserver obs = baby.getViewTreeObserver();
        obs.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself first, so the resize runs only on the first pre-draw
                // and does not loop through requestLayout.
                baby.getViewTreeObserver().removeOnPreDrawListener(this);
                babyWidth = baby.getMeasuredWidth();

                // The circle is sized 10% larger than the measured image width.
                cerchio.getLayoutParams().width = babyWidth + (babyWidth / 10);
                // Integer division applies here, so a width of 200 gives 220 and a width of 105
                // gives 115.
                cerchio.getLayoutParams().height = babyWidth + (babyWidth / 10);

                cerchio.requestLayout();
                // Returning true lets the current draw go ahead.
                return true;
            }
        });

        Button bott = returnView.findViewById(R.id.readysetgo_btn);

        bott.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replace this fragment with the results screen, without adding it to the back stack.
                ResultFragment r = new ResultFragment();
                FragmentManager n_a_FM = getFragmentManager();
                FragmentTransaction transaction = n_a_FM.beginTransaction();
                transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
                // fragmentContainer must be the container in the host's layout that holds this
                // fragment.
                transaction.replace(R.id.fragmentContainer, r);
                transaction.commit();
            }
        });

        return returnView;
    }
}
