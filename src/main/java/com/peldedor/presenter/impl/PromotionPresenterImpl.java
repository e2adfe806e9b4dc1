/*
 * Supplies one promotions list, either current or upcoming, to its view. The type string passed to
 * the constructor picks the EventManager.PromotionType. onCreate loads the ordered promotions for
 * that type and saves the screen title, and onCreateView then pushes them to the view, so onCreate
 * must run first. Clicking a promotion opens its detail only for active promotions.
 */
package com.peldedor.presenter.impl;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.peldedor.CustomApp;
import com.peldedor.R;
import com.peldedor.manager.EventManager;
import com.peldedor.manager.SharedPreferencesManager;
import com.peldedor.model.dto.DateEvent;
import com.peldedor.model.dto.Event;
import com.peldedor.presenter.PromotionPresenter;
import com.peldedor.ui.fragment.detail.PromotionDetailFragment;
import com.peldedor.ui.view.PromotionView;

import java.util.List;

public class PromotionPresenterImpl implements PromotionPresenter {

    //Context
    private Context mContext;
    //Managers
    private FragmentManager mFragmentManager;
    //Promos variables
    private EventManager.PromotionType mPromotionType;
    private List<DateEvent> promotionList;
    //View
    private PromotionView mainView;

    public PromotionPresenterImpl(PromotionView mainView, Context mContext, FragmentManager mFragmentManager, String type) {
        this.mainView = mainView;
        this.mContext = mContext;
        this.mFragmentManager = mFragmentManager;

        // valueOf throws on a null or unknown name, and any exception falls back to ACTIVE; "SOON"
        // gives SOON, while "soon" gives ACTIVE.
        try {
            this.mPromotionType = EventManager.PromotionType.valueOf(type);
        } catch (Exception e) {
            this.mPromotionType = EventManager.PromotionType.ACTIVE;
        }
    }

    @Override
    public void onCreate() {
        // Get actual promo list
        promotionList = EventManager.getPromotionsOrdered(mPromotionType);

        //Save screen title
        SharedPreferencesManager.setLastScreenTitleBase(CustomApp.getContext(), mContext.getString(R.string.menu_promo));
    }

    @Override
    public void onCreateView() {

        // The title is the empty-list message for the chosen type; any other type leaves the title
        // unset.
        switch (mPromotionType) {
            case ACTIVE:
                mainView.setTitle(mContext.getResources().getString(R.string.promos_msg_no_current_promos));
                break;
            case SOON:
                mainView.setTitle(mContext.getResources().getString(R.string.promos_msg_no_soon_promos));
                break;
        }

        mainView.setItems(mPromotionType, promotionList);
        // The list status is true only when at least one promotion was loaded.
        mainView.setListStatus((promotionList.size() != 0));
    }

    @Override
    public void onViewCreated() {

    }

    @Override
    public void onPromotionClick(Event eventClick) {
        if (mPromotionType == EventManager.PromotionType.ACTIVE) {
            // The detail fragment is added over the tab root rather than replacing it, and the
            // back stack entry lets Back remove it again.
            mFragmentManager.beginTransaction().setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_up, R.anim.slide_in_up, R.anim.slide_out_up)
                    .add(R.id.fragment_tab_promotions_root, PromotionDetailFragment.newInstance(eventClick.getIdEvent(), true, false), "PromotionDetailCardFragment").addToBackStack("PromotionTabFragment")
                    .commit();
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }
}
