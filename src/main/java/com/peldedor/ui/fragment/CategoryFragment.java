/*
 * Shows the places of one category in a list, with an optional coloured banner, and recolours the
 * host activity's toolbar and status bar. newInstance stores the category id in the fragment
 * arguments. onCreate reads that id to build the presenter, and onCreateView binds the views
 * before it hands control to the presenter. After that the presenter drives the screen through the
 * CategoryView setters, and a tap on a list item goes back to the presenter as onPlaceClicked.
 */
package com.peldedor.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.peldedor.R;
import com.peldedor.model.dto.Place;
import com.peldedor.presenter.CategoryPresenter;
import com.peldedor.presenter.impl.CategoryPresenterImpl;
import com.peldedor.ui.activity.NavigationActivity;
import com.peldedor.ui.adapter.PlaceListAdapter;
import com.peldedor.ui.view.CategoryView;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CategoryFragment extends Fragment implements CategoryView {
    public static final String TAG = "CategoryFragment";
    /**
     * newInstance writes the argument under this key and onCreate reads it back, so both always
     * use the same value.
     */
    private static final String CATEGORY_ID = "cateory_id";

    @Bind(R.id.recycler_view_category)
    RecyclerView mRecyclerView;

    @Bind(R.id.fragment_category_header)
    LinearLayout mHeaderLinear;
    @Bind(R.id.fragment_category_header_text)
    TextView mText;

    private Toolbar mToolbar;

    private CategoryPresenter mPresenter;

    /**
     * The id travels in the arguments Bundle, so it is still there when the framework recreates
     * the fragment from its saved state.
     */
    public static CategoryFragment newInstance(final int categoryId) {
        CategoryFragment fragment = new CategoryFragment();
        Bundle args = new Bundle();
        args.putInt(CategoryFragment.CATEGORY_ID, categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar belongs to the activity's layout, not to this fragment's, so the host must
        // already contain R.id.toolbar when onCreate runs.
        mToolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        // getArguments() is only set when the fragment was made through newInstance, so creating
        // it any other way leaves nothing to read the category id from.
        mPresenter = new
                CategoryPresenterImpl(this, getContext(), getFragmentManager(), getArguments().getInt(CATEGORY_ID));
        mPresenter.onCreate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_category, container, false);
        // Binding has to happen before mPresenter.onCreateView(), because the presenter's
        // callbacks such as setItems and setBannerTitle use the bound fields.
        ButterKnife.bind(this, rootView);
        mRecyclerView.setHasFixedSize(true);
        mPresenter.onCreateView();
        return rootView;
    }

    @Override
    public void setItems(int categoryId, List<Place> placeList) {
        // Each call installs a new adapter rather than updating the old one, so the list is
        // rebuilt from placeList.
        mRecyclerView.setAdapter(new PlaceListAdapter(categoryId, placeList, new PlaceListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Place item) {
                mPresenter.onPlaceClicked(item);
            }
        }));
    }

    @Override
    public void setBannerTitle(String title) {
        // isNotBlank is false for null, "" and whitespace-only text. For example, "  " hides the
        // banner and clears its text, while "Bars" shows it.
        if (StringUtils.isNotBlank(title)) {
            mHeaderLinear.setVisibility(View.VISIBLE);
            mText.setText(title);
        } else {
            mHeaderLinear.setVisibility(View.GONE);
            mText.setText("");
        }
    }

    @Override
    public void setBannerBackgroundColor(int color) {
        mHeaderLinear.setBackgroundColor(color);
    }

    @Override
    public void setBannerTextColor(int color) {
        mText.setTextColor(color);
    }

    @Override
    public void setToolbarTitle(String title) {
        mToolbar.setTitle(title);
    }

    @Override
    public void setToolbarBackgroundColor(int color) {
        // The status bar takes the same colour, and the cast needs the host activity to be a
        // NavigationActivity.
        mToolbar.setBackgroundColor(color);
        ((NavigationActivity) getActivity()).changeStatusBarColor(color);
    }
}
