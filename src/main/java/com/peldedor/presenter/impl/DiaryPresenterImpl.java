/*
 * Drives the diary screen of events. The constructor loads the diary events and builds coloured
 * menu titles, one per category plus a final "All" entry. onCreateView shows the full list, and
 * onViewCreated scrolls to the position EventManager computes for it. Choosing a menu entry
 * refills the same mEventList with all events or with one category's events and pushes it to the
 * view again. Clicking an event stacks a detail fragment, which is kept so the share action can be
 * forwarded to it.
 */
package com.peldedor.presenter.impl;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;

import com.peldedor.R;
import com.peldedor.manager.CategoryManager;
import com.peldedor.manager.EventManager;
import com.peldedor.manager.SharedPreferencesManager;
import com.peldedor.model.dto.Category;
import com.peldedor.model.dto.DateEvent;
import com.peldedor.model.dto.Event;
import com.peldedor.presenter.DiaryPresenter;
import com.peldedor.ui.fragment.detail.EventDetailFragment;
import com.peldedor.ui.view.DiaryView;

import java.util.ArrayList;
import java.util.List;

public class DiaryPresenterImpl implements DiaryPresenter {

    private DiaryView mainView;
    private Context mContext;
    private FragmentManager mFragmentManager;
    private List<DateEvent> mEventList;
    private List<Spannable> mCategorySelectorList;
    /**
     * Set only by onItemClicked; the share branch of onOptionsItemSelected forwards to whichever
     * detail fragment was opened last.
     */
    private EventDetailFragment mEventDetailCardFragment;


    public  DiaryPresenterImpl (DiaryView diaryView, Context context, FragmentManager fragmentManager){
        mainView = diaryView;
        mContext = context;
        mFragmentManager = fragmentManager;
        mEventList = EventManager.getEventsForDiary();
        mCategorySelectorList = createSpannableListForMenu();
    }

    @Override
    public void onCreate() {
        SharedPreferencesManager.setLastScreenTitleBase(mContext, mContext.getString(R.string.menu_diary));
    }

    @Override
    public void onCreateView() {
        // The title starts as the "All" entry in the primary colour, matching the unfiltered list
        // loaded in the constructor; the category branch passes true where this passes false.
        mainView.setTitle(mContext.getResources().getString(R.string.all), mContext.getResources().getColor(R.color.colorPrimary), false);
        mainView.setItems(mEventList);
        mainView.setListStatus(mEventList.size()!=0);
    }

    @Override
    public void onViewCreated() {
        // The position is computed from mEventList, so onCreateView should already have handed
        // that list to the view.
        mainView.updatePosition(EventManager.getActualPositionInList(mEventList));
    }

    @Override
    public void onItemClicked(Event event) {
        mEventDetailCardFragment =  EventDetailFragment.newInstance(event.getIdEvent(), true, null, true);
        mFragmentManager.beginTransaction().setCustomAnimations(R.anim.slide_in_up,R.anim.slide_out_up,R.anim.slide_in_up,R.anim.slide_out_up)
                .add(R.id.diary_FrameLayout, mEventDetailCardFragment,"EventDetailFragment")
                .addToBackStack("DiaryFragment").commit();

    }

    @Override
    public void onCreateOptionsMenu(Menu menu) {
        //Load the menu with the Category Names in their corresponding color
        for (Spannable span : mCategorySelectorList) {
            // Menu.add(CharSequence) gives each entry no item id of its own, so these selections
            // reach the default branch of onOptionsItemSelected and are told apart by their title
            // text.
            menu.add(span);
        }
        //The last option is the one who refers to "All" categories
    }

    @Override
    public void onOptionsItemSelected(MenuItem item) {
        int id;
        switch (item.getItemId()) {
            case R.id.share:
                mEventDetailCardFragment.onOptionsItemSelected(item);
                break;
            default:
                // getTitle().toString() drops the colour span so that only plain text is compared;
                // a category named exactly like the "All" string would be handled as All.
                if (item.getTitle().toString().equals( mContext .getResources().getString(R.string.all))){
                    // The list is cleared and refilled rather than replaced, so the object the
                    // view already holds is the one updated before setItems is called again.
                    mEventList.clear();
                    mEventList.addAll(EventManager.getEventsForDiary());
                    mainView.setTitle(mContext .getResources().getString(R.string.all), mContext .getResources().getColor(R.color.colorPrimary), false);
                    mainView.setItems(mEventList);
                    mainView.setListStatus(mEventList.size()!=0);
                    mainView.updatePosition(EventManager.getActualPositionInList(mEventList));
                } else {
                    // The category id comes from the menu title, and the same id then supplies the
                    // title colour and the filtered events.
                    id = CategoryManager.getIdCategoryByName(item.getTitle().toString());
                    mEventList.clear();
                    mEventList.addAll(EventManager.getEventsForDiaryByCategoryId(id));
                    mainView.setTitle(item.getTitle().toString(), Color.parseColor(CategoryManager.getCategoryById(id).getDefaultColor()), true);
                    mainView.setItems(mEventList);
                    mainView.setListStatus(mEventList.size()!=0);
                    mainView.updatePosition(EventManager.getActualPositionInList(mEventList));
                }
                break;
        }
    }

    @Override
    public void onResume() {


    }

    @Override
    public void onDestroy() {
    }

    private List<Spannable> createSpannableListForMenu() {
        List<Spannable> spanList = new ArrayList<>();

        // Example: categories A and B give [A in A's colour, B in B's colour, All]; an empty
        // category list gives only [All].
        for (Category c : CategoryManager.getAllCategories()) {
            Spannable title = new SpannableString(c.getName());
            title.setSpan(new ForegroundColorSpan(Color.parseColor(c.getDefaultColor())), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanList.add(title);
        }

        // Appended after every category, so "All" is always the last menu item, drawn in
        // black_overlay rather than in a category colour.
        Spannable title = new SpannableString(mContext.getResources().getString(R.string.all));
        title.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.black_overlay)), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanList.add(title);

        return spanList;
    }
}
