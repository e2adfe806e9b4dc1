/*
 * Backs the special-events screen. The date events are loaded once in the constructor, so
 * onCreateView and onViewCreated both work on the same list: the first hands it to the view with
 * the enabled event's title and a fixed header colour, and the second scrolls to the current
 * position within it. onCreate clears the stored category selection and saves the screen title.
 * Clicking an item opens its detail, and the options menu lists every category in its own colour
 * plus a final "all" entry.
 */
package com.peldedor.presenter.impl;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;

import com.peldedor.CustomApp;
import com.peldedor.R;
import com.peldedor.manager.CategoryManager;
import com.peldedor.manager.EventManager;
import com.peldedor.manager.SharedPreferencesManager;
import com.peldedor.model.dto.Category;
import com.peldedor.model.dto.DateEvent;
import com.peldedor.model.dto.Event;
import com.peldedor.presenter.SpecialEventPresenter;
import com.peldedor.ui.fragment.detail.EventDetailFragment;
import com.peldedor.ui.view.SpecialEventView;

import java.util.List;

public class SpecialEventPresenterImpl implements SpecialEventPresenter {

    //Context
    private Context mContext;

    // Fragment manager to launch fragments
    private FragmentManager mFragmentManager;

    //View
    private SpecialEventView mainView;

    //Card List
    private List<DateEvent> mEventList;

    /**
     * The context comes from CustomApp, not from the view, and the event list is fetched here so
     * it is ready before onCreateView.
     */
    public SpecialEventPresenterImpl(SpecialEventView mainView, FragmentManager mFragmentManager) {
        this.mainView = mainView;
        this.mContext = CustomApp.getContext();
        this.mFragmentManager = mFragmentManager;
        // Get date events
        mEventList = EventManager.getEspecialEventsForDate();
    }

    @Override
    public void onCreate() {
        //No category selected
        SharedPreferencesManager.setLastCategorySelected(mContext, 0);
        //Save screen title
        SharedPreferencesManager.setLastScreenTitleBase(mContext, mContext.getResources().getString(R.string.menu_special_events));
    }

    @Override
    public void onCreateView() {
        mainView.setItems(mEventList);
        mainView.setEventTitle(EventManager.getActualEventEnabled());
        // The header uses one colour resource whatever event is enabled.
        int actualEventColor = mContext.getResources().getColor(R.color.special_card_event_color);
        mainView.setHeaderBackgroundColor(actualEventColor);
    }

    @Override
    public void onViewCreated() {
        // The position is computed over the same mEventList given to setItems, so the index
        // matches the view's items.
        mainView.updatePosition(EventManager.getActualPositionInList(mEventList));
    }

    @Override
    public void onItemClicked(Event eventClick) {
        // The detail fragment is added over diary_FrameLayout, with a back stack entry so Back
        // returns to the list.
        mFragmentManager.beginTransaction().setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_up, R.anim.slide_in_up, R.anim.slide_out_up)
                .add(R.id.diary_FrameLayout, EventDetailFragment.newInstance(eventClick.getIdEvent(), true, null, true), "EventDetailFragment").addToBackStack("SpecialEventFragment")
                .commit();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu) {
        Spannable title;
        // Each category adds one item whose text is coloured with its default colour;
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
        for (Category c : CategoryManager.getAllCategories()) {
            title = new SpannableString(c.getName());
            title.setSpan(new ForegroundColorSpan(Color.parseColor(c.getDefaultColor())), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            menu.add(title);
        }
        // The "all" item is added last, after every category, in the black_overlay colour.
        title = new SpannableString(mContext.getResources().getString(R.string.all));
        title.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.black_overlay)), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        menu.add(title);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }
}
