package com.peldedor.ui.fragment.tab;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.peldedor.CustomApp;
import com.peldedor.R;
import com.peldedor.manager.SharedPreferencesManager;
import com.peldedor.ui.adapter.PromotionsTabAdapter;
import com.peldedor.ui.component.CustomTypefaceSpan;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * Promotions screen with two tabs, current and upcoming, using a custom font and the default
 * indicator color.
 */
public class PromotionTabFragment extends Fragment {

    public static final String TAG = "PromotionTabFragment";

    /**
     * Not private, because the generated binder assigns these fields.
     */
    @Bind(R.id.pager)
    ViewPager pager;
    @Bind(R.id.tabs)
    SmartTabLayout tabs;
    private PromotionsTabAdapter adapter;
    private CharSequence tabTitles[];
    /**
     * Must equal the length of tabTitles, which is 2.
     */
    private static final int NUM_TABS = 2;

    private Toolbar mToolbar;
    private String mColor;
    private Activity mActivity;

    public PromotionTabFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of PromotionTabFragment.
     */
    public static PromotionTabFragment newInstance() {
        // Takes no arguments, since the screen depends on no parameters.
        return new PromotionTabFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Drops alpha and writes six hex digits, e.g. 0xFF3366CC becomes "#3366CC".
        mColor = String.format("#%06X", (0xFFFFFF & getResources().getColor(R.color.diary_today)));
        mActivity = getActivity();

        // Typeface.createFromAsset fails if this asset file is absent.
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Quicksand-Regular.ttf");
        // toUpperCase uses the default locale.
        SpannableStringBuilder SS1 = new SpannableStringBuilder(getResources().getString(R.string.promos_current).toUpperCase());
        SpannableStringBuilder SS2 = new SpannableStringBuilder(getResources().getString(R.string.promos_soon).toUpperCase());
        // The span covers the whole title. EXCLUSIVE_INCLUSIVE also applies the font to text
        // appended at the end.
        SS1.setSpan(new CustomTypefaceSpan("", font), 0, SS1.toString().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        SS2.setSpan(new CustomTypefaceSpan("", font), 0, SS2.toString().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // Array order sets the tab positions.
        tabTitles = new CharSequence[]{SS1, SS2};
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_tab_promotions, container, false);
        ButterKnife.bind(this, rootView);

        // The toolbar is looked up in the host activity, so this fragment must be attached first.
        mToolbar = (Toolbar) mActivity.findViewById(R.id.toolbar);

        // Creating The ViewPageAdapterClass and Passing Fragment manager, Titles fot the Tabs and Number Of Tabs
        adapter = new PromotionsTabAdapter(getChildFragmentManager(), tabTitles, NUM_TABS);
        // Assigning ViewPager View and setting the adapter
        pager.setAdapter(adapter);
        // Tabs share the available width evenly
        tabs.setDistributeEvenly(true);
        // Links the tabs to the ViewPager
        tabs.setViewPager(pager);
        // Sets the indicator color of the selected tab
        tabs.setSelectedIndicatorColors(Color.parseColor(mColor), Color.parseColor(mColor));

        // Toolbar
        mToolbar.setTitle(getResources().getString(R.string.promos_title));
        // Stores the same title that is shown in the toolbar.
        SharedPreferencesManager.setLastScreenTitle(CustomApp.getContext(), getResources().getString(R.string.promos_title));

        return rootView;
    }
}
