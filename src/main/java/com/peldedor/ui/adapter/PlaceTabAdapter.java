package com.peldedor.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.peldedor.ui.fragment.detail.PlaceDetailFragment;
import com.peldedor.ui.fragment.detail.PlaceEventDetailFragment;

/**
 * Pager of place tabs. Position 1 shows the place's events, and every other position shows the
 * place detail.
 */
public class PlaceTabAdapter extends FragmentStatePagerAdapter {
    private CharSequence Titles[]; // This will Store the Titles of the Tabs which are Going to be passed when ViewPagerAdapter is created
    /**
     * Must not exceed Titles.length, or getPageTitle throws ArrayIndexOutOfBoundsException for the
     * extra tabs.
     */
    private int NumbOfTabs; // Store the number of tabs, this will also be passed when the ViewPagerAdapter is created
    private int placeID;

    // Build a Constructor and assign the passed Values to appropriate values in the class
    public PlaceTabAdapter(int placeID, FragmentManager fm, CharSequence mTitles[], int mNumbOfTabs) {
        super(fm);

        this.placeID = placeID;
        this.Titles = mTitles;
        this.NumbOfTabs = mNumbOfTabs;

    }

    // This method return the fragment for the every position in the View Pager
    @Override
    public Fragment getItem(int position) {

        // Each call builds a new fragment for the same placeID. Pages the pager drops are
        // recreated through this method.
        Fragment fragment;
        switch (position) {
            case 0:
                fragment = PlaceDetailFragment.newInstance(placeID, false);
                break;
            case 1:
                fragment = PlaceEventDetailFragment.newInstance(placeID);
                break;
            default:
                fragment = PlaceDetailFragment.newInstance(placeID, false);
        }
        return fragment;
    }

    // This method return the titles for the Tabs in the Tab Strip
    @Override
    public CharSequence getPageTitle(int position) {
        return Titles[position];
    }

    // This method return the Number of tabs for the tabs Strip
    @Override
    public int getCount() {
        return NumbOfTabs;
    }
}
