/*
 * Shows one kind of promotion as a list, with a PromotionPresenter holding the data and decisions
 * and this fragment serving only as its view. newInstance stores the type in the arguments, and
 * onCreate passes that string, this view and the activity's fragment manager to a new presenter.
 * onCreateView binds the layout before it calls the presenter's onCreateView, so the presenter's
 * calls to setItems, setListStatus and setTitle find the views already bound. Item clicks go back
 * to the presenter.
 */
package com.peldedor.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.peldedor.R;
import com.peldedor.manager.EventManager;
import com.peldedor.model.dto.DateEvent;
import com.peldedor.model.dto.Event;
import com.peldedor.presenter.PromotionPresenter;
import com.peldedor.presenter.impl.PromotionPresenterImpl;
import com.peldedor.ui.adapter.PromotionListAdapter;
import com.peldedor.ui.view.PromotionView;

import java.util.List;

public class PromotionFragment extends Fragment implements PromotionView {


    public static final String TAG = "PromotionsFragment";
    private static final String ARG_PROMOTION_TYPE = "PROMOTION_TYPE";
    @Bind(R.id.fragment_promotions_list)
    RecyclerView mRecyclerView;
    @Bind(R.id.fragment_promotions_empty_view)
    TextView mEmptyView;

    private PromotionPresenter mPresenter;


    /**
     * The type goes into arguments because the system restores the Bundle when it recreates the
     * fragment through its no-argument constructor.
     */
    public static PromotionFragment newInstance(EventManager.PromotionType promotionType) {
        Bundle args = new Bundle();
        args.putString(ARG_PROMOTION_TYPE, promotionType.toString());
        PromotionFragment fragment = new PromotionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be created through newInstance: the promotion type arrives as the toString() text
        // of the enum, and a fragment without arguments has a null getArguments() here. The page
        // lives in the tab's child manager; the detail goes on the activity's back stack.
        mPresenter = new PromotionPresenterImpl(this,getContext(),getActivity().getSupportFragmentManager(),getArguments().getString(ARG_PROMOTION_TYPE));
        mPresenter.onCreate();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_promotions, container, false);
        ButterKnife.bind(this, rootView);
        mPresenter.onCreateView();
        return rootView;
    }


    @Override
    public void setItems(EventManager.PromotionType promotionType, List<DateEvent> dateEventList) {
        // Each call installs a new adapter over the given list, and a click on an item passes its
        // Event to the presenter's onPromotionClick.
        mRecyclerView.setAdapter(new PromotionListAdapter(dateEventList, promotionType, new PromotionListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Event event) {
                mPresenter.onPromotionClick(event);
            }
        }));
    }

    @Override
    public void setListStatus(Boolean status){
        mRecyclerView.setVisibility( status ? View.VISIBLE : View.GONE);
        mEmptyView.setVisibility(status ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setTitle(String title){
        // The title goes into the empty view, so it is seen only while setListStatus(false) has
        // hidden the list.
        mEmptyView.setText(title);
    }

}
