/*
 * Gives the home slider four HomeFragment pages, each built new with its position from 0 to 3; the
 * count must match the cases HomeFragment handles.
 */
package com.syrinex.cc.mynameis;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class HomeSliderPagerAdapter extends FragmentStatePagerAdapter {
    public HomeSliderPagerAdapter(FragmentManager fm){
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return new HomeFragment(position);
    }

    @Override
    public int getCount() {
        return 4;
    }
}
