/*
 * Shows the user's favourite events in the diary layout, with a header, an empty-state message and
 * a filter options menu. onCreate builds the presenter and turns on the options menu. onCreateView
 * binds the views and attaches a layout manager before the presenter's onCreateView, and
 * onViewCreated then calls the presenter again. Menu creation and item selection go to the
 * presenter, which calls back through the FavouriteView methods to set the list, scroll it, set
 * the header and switch to the empty state.
 */
package com.peldedor.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.peldedor.R;
import com.peldedor.model.dto.DateEvent;
import com.peldedor.model.dto.Event;
import com.peldedor.presenter.FavouritePresenter;
import com.peldedor.presenter.impl.FavouritePresenterImpl;
import com.peldedor.ui.adapter.DiaryEventListAdapter;
import com.peldedor.ui.view.FavouriteView;

import java.util.List;

public class FavouriteFragment extends Fragment implements FavouriteView {
    public static final String TAG = "FavouriteFragment";
    private FavouritePresenter mPresenter;

    @Bind(R.id.recycler_view_diary)
    RecyclerView mRecyclerView;

    @Bind(R.id.fragment_diary_header)
    LinearLayout mLinearHeader;
    @Bind(R.id.fragment_diary_header_text)
    TextView mTextHeader;
    @Bind(R.id.fragment_diary_no_events)
    TextView mEmptyView;
    /**
     * Kept as a field so that updatePosition scrolls the same manager that is attached to the
     * list.
     */
    private LinearLayoutManager mLayoutManager;

    public FavouriteFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new FavouritePresenterImpl(this, getContext(), getFragmentManager());
        mPresenter.onCreate();
        // This enables the onCreateOptionsMenu and onOptionsItemSelected callbacks below.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // It reuses the diary layout, so the ids bound above are the diary ones.
        View rootView = inflater.inflate(R.layout.fragment_diary, container, false);
        ButterKnife.bind(this, rootView);
        mLayoutManager = new LinearLayoutManager(getActivity());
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
        // The presenter sees the menu before the filter menu items are added to it.
        mPresenter.onCreateOptionsMenu(menu);
        inflater.inflate(R.menu.filter, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        mPresenter.onOptionsItemSelected(item);
        // Every selected item is reported as handled.
        return true;
    }

    @Override
    public void updatePosition(int position) {
        // An offset of 0 aligns the item at the given position with the top of the list.
        mLayoutManager.scrollToPositionWithOffset(position, 0);
    }

    @Override
    public void setItems(List<DateEvent> eventList) {
        // The adapter is set directly, without an animation wrapper. A tap passes the Event to the
        // presenter.
        mRecyclerView.setAdapter(new DiaryEventListAdapter(eventList, new DiaryEventListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Event item) {
                mPresenter.onItemClicked(item);
            }
        }));
    }

    @Override
    public void setTitle(String title, int bgcolor, boolean setHeader) {
        // The colour and text are applied whether or not the header ends up visible.
        mLinearHeader.setBackgroundColor(bgcolor);
        mTextHeader.setText(title);
        if (setHeader) {
            mLinearHeader.setVisibility(View.VISIBLE);
        } else {
            mLinearHeader.setVisibility(View.GONE);
        }
    }

    @Override
    public void setListStatus(Boolean active) {
        mRecyclerView.setVisibility(active ? View.VISIBLE : View.GONE);
        // The shared layout's empty view gets the favourites warning on every call, so the diary
        // layout's own text never shows here. Only one of the list and this text is visible.
        mEmptyView.setText(getString(R.string.warning_no_favs));
        mEmptyView.setVisibility(active ? View.GONE : View.VISIBLE);
    }
}
