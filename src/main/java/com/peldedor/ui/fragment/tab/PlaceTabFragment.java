/*
 * Shows one place as two swipeable tabs, About and Events, under the activity's toolbar.
 * newInstance stores the place id. onCreate builds the tab titles, loads the place and picks its
 * indicator color, and onCreateView wires the pager, the tabs and the toolbar. A back arrow that
 * calls the activity's onBackPressed is put on the toolbar when the view is created, when view
 * state is restored, and whenever a BackPressedEvent arrives. The event subscription lasts from
 * onCreate to onDestroy.
 */
package com.peldedor.ui.fragment.tab;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.peldedor.CustomApp;
import com.peldedor.R;
import com.peldedor.event.BackPressedEvent;
import com.peldedor.manager.ColorManager;
import com.peldedor.manager.PlaceManager;
import com.peldedor.manager.SharedPreferencesManager;
import com.peldedor.model.dto.Place;
import com.peldedor.ui.adapter.PlaceTabAdapter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PlaceTabFragment extends Fragment {

    public static final String TAG = "PlaceTabFragment";

    private static final String PLACE_ID = "place_id";

    /**
     * Stays 0 when no arguments were given, and that 0 is then passed to PlaceManager and the
     * adapter.
     */
    private int placeID;
    @Bind(R.id.pager)
    ViewPager pager;
    @Bind(R.id.tabs)
    SmartTabLayout tabs;

    private PlaceTabAdapter adapter;
    private CharSequence Titles[];
    private int Numboftabs;

    private Place mPlace;

    private Toolbar mToolbar;
    private String mColor;
    private Activity mActivity;

    public PlaceTabFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param placeID parameters to the fragment
     * @return A new instance of PlaceTabFragment.
     */
    public static PlaceTabFragment newInstance(int placeID) {
        PlaceTabFragment fragment = new PlaceTabFragment();
        Bundle args = new Bundle();
        args.putInt(PLACE_ID, placeID);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called through EventBus after a back press, and puts the back arrow and its handler back on
     * the shared toolbar.
     */
    public void onEvent(BackPressedEvent event) {
        startToolbarListener();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so events reach this fragment for its whole life,
        // even while it has no view.
        EventBus.getDefault().register(this);

        if (getArguments() != null) {
            placeID = getArguments().getInt(PLACE_ID);
        }

        // Masks off the alpha byte and prints the six RGB hex digits, so a color of 0xFF33AA55
        // becomes "#33AA55", which Color.parseColor accepts later.
        mColor = String.format("#%06X", (0xFFFFFF & getResources().getColor(R.color.diary_today)));
        mActivity = getActivity();

        List<String> listItems = new ArrayList<>();
        listItems.add(getResources().getString(R.string.about));
        listItems.add(getResources().getString(R.string.events));

        // The order here sets the tab order, so About is at position 0 and Events at position 1,
        // and Numboftabs is 2.
        Titles = listItems.toArray(new CharSequence[listItems.size()]);
        Numboftabs = Titles.length;

        mPlace = PlaceManager.getPlaceByID(placeID);

        // The default color stays in use when no place has this id.
        if (mPlace != null) {
            mColor = ColorManager.getColorForPlace(mPlace.getIdPlace());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_tab_place, container, false);
        ButterKnife.bind(this, rootView);

        // The toolbar belongs to the activity's layout, not this fragment's, so it is found
        // through mActivity, which onCreate set.
        mToolbar = (Toolbar) mActivity.findViewById(R.id.toolbar);

        // Creating The ViewPageAdapterClass and Passing Fragment manager, Titles fot the Tabs and Number Of Tabs
        adapter = new PlaceTabAdapter(placeID, getChildFragmentManager(), Titles, Numboftabs);
        // Assigning ViewPager View and setting the adapter
        pager.setAdapter(adapter);
        // Tabs share the available width evenly
        tabs.setDistributeEvenly(true);
        // Links the tabs to the ViewPager
        tabs.setViewPager(pager);
        // Sets the indicator color of the selected tab
        tabs.setSelectedIndicatorColors(Color.parseColor(mColor), Color.parseColor(mColor));

        mToolbar.setTitle(getString(R.string.title_place_detail));
        if (mPlace != null) {
            // Stores the place name as the last screen title, while the toolbar itself shows the
            // generic detail title.
            SharedPreferencesManager.setLastScreenTitle(CustomApp.getContext(), mPlace.getName());
        }

        startToolbarListener();

        return rootView;
    }

    /**
     * mActivity may still be null when an event arrives before onCreate set it, so it is filled
     * here first.
     */
    private void startToolbarListener() {
        if (mActivity == null) {
            mActivity = getActivity();
        }

        // Fetched again each time because the toolbar is shared with other screens and may have
        // changed since the last call.
        mToolbar = (Toolbar) mActivity.findViewById(R.id.toolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks for a null activity again, since the click can happen later.
                if (mActivity != null) {
                    mActivity.onBackPressed();
                }
            }
        });
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // After a view state restore the toolbar's arrow and click handler are applied again.
        startToolbarListener();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
