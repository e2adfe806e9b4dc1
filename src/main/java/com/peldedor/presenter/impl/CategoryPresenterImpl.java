/*
 * Drives the screen that lists one category's places. The constructor loads the places and the
 * category for the given id up front. onCreate records the category name as the last screen title,
 * and onCreateView pushes the places, title, colours and description to the view. Clicking a place
 * stacks a detail fragment over the screen.
 */
package com.peldedor.presenter.impl;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;

import com.peldedor.R;
import com.peldedor.manager.CategoryManager;
import com.peldedor.manager.ColorManager;
import com.peldedor.manager.PlaceManager;
import com.peldedor.manager.SharedPreferencesManager;
import com.peldedor.model.dto.Category;
import com.peldedor.model.dto.Place;
import com.peldedor.presenter.CategoryPresenter;
import com.peldedor.ui.fragment.detail.PlaceDetailFragment;
import com.peldedor.ui.view.CategoryView;

import java.util.List;

public class CategoryPresenterImpl implements CategoryPresenter {

    private CategoryView mainView;
    private FragmentManager mFragmentManager;
    private Context mContext;
    private List<Place> mPlacesList;
    private Category mCategory;
    private int categoryID;

    public CategoryPresenterImpl(CategoryView mainView, Context context, FragmentManager fragmentManager, int categoryID) {
        this.mainView = mainView;
        mContext = context;
        mFragmentManager = fragmentManager;
        this.categoryID = categoryID;
        mPlacesList = PlaceManager.getPlacesOfGivenCategoryOrderedByPositionAndName(categoryID);
        // onCreate and onCreateView both read mCategory, so categoryID must name an existing
        // category or they fail on a null reference.
        mCategory = CategoryManager.getCategoryById(categoryID);
    }

    @Override
    public void onCreate() {
        SharedPreferencesManager.setLastScreenTitleBase(mContext, mCategory.getName());
    }

    @Override
    public void onViewCreated() {

    }

    @Override
    public void onCreateView() {
        mainView.setItems(categoryID, mPlacesList);
        mainView.setToolbarTitle(mCategory.getName());
        // Color.parseColor throws IllegalArgumentException when the stored default colour is not a
        // parsable colour string, which leaves the banner calls below unmade.
        mainView.setToolbarBackgroundColor(Color.parseColor(mCategory.getDefaultColor()));
        mainView.setBannerTitle(mCategory.getDescription());
        // The banner reuses the toolbar's category colour, passed through ColorManager.adjustAlpha
        // with a factor of 0.7f.
        mainView.setBannerBackgroundColor(ColorManager.adjustAlpha(Color.parseColor(mCategory.getDefaultColor()), 0.7f));
    }

    private String AlphaColor = "#80";

    @Override
    public void onPlaceClicked(Place place) {
        // The detail fragment is added into diary_FrameLayout rather than replacing its content,
        // and it goes on the back stack, so Back removes it and shows this list again.
        mFragmentManager.beginTransaction().setCustomAnimations(R.anim.slide_in_up,R.anim.slide_out_up,R.anim.slide_in_up,R.anim.slide_out_up)
                .add(R.id.diary_FrameLayout, PlaceDetailFragment.newInstance(place.getIdPlace(), true),"PlaceDetailFragment")
                .addToBackStack("CategoryFragment").commit();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }
}
