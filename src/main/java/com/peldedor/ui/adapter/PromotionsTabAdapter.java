package com.peldedor.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.peldedor.manager.EventManager;
import com.peldedor.ui.fragment.PromotionFragment;

/**
 * Pager of promotion lists. Position 1 shows SOON, and every other position shows ACTIVE.
 */
public class PromotionsTabAdapter extends FragmentStatePagerAdapter {
    private CharSequence tabTitles[]; // This will Store the Titles of the Tabs which are Going to be passed when ViewPagerAdapter is created
    /**
     * Must not exceed tabTitles.length, or getPageTitle throws ArrayIndexOutOfBoundsException.
     */
    private int numbTabs; // Store the number of tabs, this will also be passed when the ViewPagerAdapter is created

    // Build a Constructor and assign the passed Values to appropriate values in the class
    public PromotionsTabAdapter(FragmentManager fm, CharSequence mTitles[], int mNumbOfTabs) {
        super(fm);

        this.tabTitles = mTitles;
        this.numbTabs = mNumbOfTabs;

    }

    // This method return the fragment for the every position in the View Pager
    @Override
    public Fragment getItem(int position) {
        PromotionFragment tab;
        switch (position) {
            case 1:
                tab = PromotionFragment.newInstance(EventManager.PromotionType.SOON);
                break;
            // Position 0 and any position above 1 fall back to ACTIVE.
            default:
                tab = PromotionFragment.newInstance(EventManager.PromotionType.ACTIVE);
                break;
        }
        return tab;
    }

    // This method return the titles for the Tabs in the Tab Strip
    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    // This method return the Number of tabs for the tabs Strip
    @Override
    public int getCount() {
        return numbTabs;
    }
}
