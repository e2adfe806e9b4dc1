/*
 * Shows a special event's diary list under a coloured header, with an empty-view message when
 * there are no events. Each lifecycle step, including building the options menu, is forwarded to
 * SpecialEventPresenter. The presenter fills the screen back through the SpecialEventView methods:
 * the items, the header colour and title, and a scroll position. Taps on an event are passed back
 * to it.
 */
package com.peldedor.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldedor.R;
import com.peldedor.model.dto.DateEvent;
import com.peldedor.model.dto.Event;
import com.peldedor.presenter.SpecialEventPresenter;
import com.peldedor.presenter.impl.SpecialEventPresenterImpl;
import com.peldedor.ui.adapter.DiaryEventListAdapter;
import com.peldedor.ui.view.SpecialEventView;

import java.util.List;

/**
 * The events of the active special event in the diary list, under a header with its name. A
 * tapped event opens its detail over the list.
 */
public class SpecialEventFragment extends Fragment implements SpecialEventView {
    public static final String TAG = "SpecialEventFragment";
    /**
     * Built in onCreate with this fragment's own FragmentManager, the support one, unlike the
     * platform manager that NotificationFragment passes.
     */
    private SpecialEventPresenter mPresenter;
    private RecyclerView mRecyclerView;
    private View mHeader;
    private TextView mHeaderText;
    private View mEmptyView;
    /**
     * Kept as a field because updatePosition needs it after onCreateView has returned.
     */
    private LinearLayoutManager mLayoutManager;

    public SpecialEventFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new SpecialEventPresenterImpl(this, getFragmentManager());
        mPresenter.onCreate();
        // Without this, Android would not call onCreateOptionsMenu for this fragment, and the
        // presenter would never see the menu.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_diary, container, false);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_diary);
        mHeader = rootView.findViewById(R.id.fragment_diary_header);
        mHeaderText = (TextView) rootView.findViewById(R.id.fragment_diary_header_text);
        mEmptyView = rootView.findViewById(R.id.fragment_diary_no_events);
        mLayoutManager = new LinearLayoutManager(getActivity());
        // The layout manager is attached before mPresenter.onCreateView, so a later setItems or
        // updatePosition works on a list that can lay out its rows.
        mRecyclerView.setLayoutManager(mLayoutManager);
        mPresenter.onCreateView();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter.onViewCreated();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The presenter adjusts the menu first, then the default handling runs.
        mPresenter.onCreateOptionsMenu(menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void updatePosition(int position) {
        // An offset of 0 puts the row's top at the list's top edge; for example, position 5
        // becomes the first visible row.
        mLayoutManager.scrollToPositionWithOffset(position, 0);
    }

    @Override
    public void setItems(List<DateEvent> eventList) {
        // Each call replaces the adapter with a new one over the given list. Taps go to the
        // presenter, which decides how to open the event.
        mRecyclerView.setAdapter(new DiaryEventListAdapter(eventList, new DiaryEventListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Event item) {
                mPresenter.onItemClicked(item);
            }
        }));
        // Only the empty view is toggled; the RecyclerView stays visible, just with no rows.
        mEmptyView.setVisibility(eventList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setHeaderBackgroundColor(int color) {
        mHeader.setBackgroundColor(color);
    }

    @Override
    public void setEventTitle(String title) {
        mHeaderText.setText(title);
        // The header is made visible only here, so a title must be set before it is shown.
        mHeader.setVisibility(View.VISIBLE);
    }
}
