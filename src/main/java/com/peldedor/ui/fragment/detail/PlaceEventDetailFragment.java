package com.peldedor.ui.fragment.detail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peldedor.R;
import com.peldedor.manager.EventManager;
import com.peldedor.model.dto.DateEvent;
import com.peldedor.model.dto.Event;
import com.peldedor.ui.adapter.DiaryEventListAdapter;

import java.util.List;

/**
 * The "Events" tab of a place: its events by day in the diary list. A tapped event opens its
 * detail over the list.
 */
public class PlaceEventDetailFragment extends Fragment {
    public static final String TAG = "PlaceEventDetailFragment";
    private static final String ARG_PLACE_ID = "place_id";

    public PlaceEventDetailFragment() {
    }

    public static PlaceEventDetailFragment newInstance(int placeID) {
        PlaceEventDetailFragment fragment = new PlaceEventDetailFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PLACE_ID, placeID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_diary, container, false);
        List<DateEvent> events = EventManager.getEventsForPlaceID(getArguments().getInt(ARG_PLACE_ID));
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_diary);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new DiaryEventListAdapter(events, new DiaryEventListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Event item) {
                // The place is already on screen, so the detail does not open it again; nor does it
                // store its title, so back shows the place's name that PlaceTabFragment stored. It
                // goes on the activity's back stack, not that of the tab's child manager.
                getActivity().getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_up, R.anim.slide_in_up, R.anim.slide_out_up)
                        .add(R.id.diary_FrameLayout, EventDetailFragment.newInstance(item.getIdEvent(), false, null, false), "EventDetailFragment")
                        .addToBackStack(TAG)
                        .commit();
            }
        }));
        rootView.findViewById(R.id.fragment_diary_no_events).setVisibility(events.isEmpty() ? View.VISIBLE : View.GONE);
        return rootView;
    }
}
