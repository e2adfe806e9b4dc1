/*
 * Shows the received messages in a RecyclerView backed by NotificationListAdapter. Each lifecycle
 * step is forwarded to NotificationPresenter. The presenter drives the screen back through the
 * NotificationView methods, which swap the list adapter and toggle between the list and the empty
 * view. Clicks on a message go back to the presenter.
 */
package com.peldedor.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvazo.platform.beans.LanvazoMessage;
import com.peldedor.R;
import com.peldedor.presenter.NotificationPresenter;
import com.peldedor.presenter.impl.NotificationPresenterImpl;
import com.peldedor.ui.adapter.NotificationListAdapter;
import com.peldedor.ui.view.NotificationView;

import java.util.List;

/**
 * Lists the received lanvaZo messages, newest first. A tapped message opens in a dialog.
 */
public class NotificationFragment extends Fragment implements NotificationView {
    public static final String TAG = "NotificationFragment";
    /**
     * Created in onCreate, before any view exists, so it must not call back into the view until
     * onCreateView has bound the view fields.
     */
    private NotificationPresenter mPresenter;
    private RecyclerView mRecyclerView;
    private View mEmptyView;

    public NotificationFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The message dialog is a platform DialogFragment, so the presenter gets the platform
        // FragmentManager.
        mPresenter = new NotificationPresenterImpl(this, getActivity().getFragmentManager());
        mPresenter.onCreate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_notification, container, false);
        // Both view fields are assigned before mPresenter.onCreateView runs, so any call the
        // presenter then makes to setLanvazoMessages or setListStatus finds them set.
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_notification);
        mEmptyView = rootView.findViewById(R.id.fragment_notification_empty);
        mPresenter.onCreateView();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called after onCreateView has returned the root view, so the presenter can rely on the
        // full hierarchy here.
        mPresenter.onViewCreated();
    }

    @Override
    public void setLanvazoMessages(List<LanvazoMessage> lanvazoMessages) {
        // Every call builds a fresh adapter over the given list, replacing the previous one rather
        // than updating it. Taps are forwarded unchanged to the presenter.
        mRecyclerView.setAdapter(new NotificationListAdapter(lanvazoMessages, new NotificationListAdapter.INotificationClick() {
            @Override
            public void onNotificationClick(LanvazoMessage message) {
                mPresenter.onNotificationClick(message);
            }
        }));
    }

    @Override
    public void setListStatus(Boolean active) {
        // true shows the list and hides the empty view; false does the reverse. A null Boolean
        // throws when unboxed.
        mRecyclerView.setVisibility(active ? View.VISIBLE : View.GONE);
        mEmptyView.setVisibility(active ? View.GONE : View.VISIBLE);
    }
}
