/*
 * Shows the user's liked events and lets a menu filter them by category. The constructor loads the
 * liked events and the coloured menu titles, and onCreateView and onViewCreated push them and the
 * scroll position to the view. A category choice records the filter in activeFilter and
 * isFilterActive. A callback handed to each opened detail fragment reads that state to reload the
 * list, so the refreshed list keeps the current filter. Every reload refills the same mEventList
 * in place.
 */
package com.peldedor.presenter.impl;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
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
import com.peldedor.manager.UserManager;
import com.peldedor.model.dto.Category;
import com.peldedor.model.dto.DateEvent;
import com.peldedor.model.dto.Event;
import com.peldedor.presenter.FavouritePresenter;
import com.peldedor.ui.fragment.detail.EventDetailFragment;
import com.peldedor.ui.view.FavouriteView;

import java.util.ArrayList;
import java.util.List;

public class FavouritePresenterImpl implements FavouritePresenter {

    private FavouriteView mainView;
    private Context mContext;
    private FragmentManager mFragmentManager;
    private List<DateEvent> mEventList;
    private List<Spannable> mCategorySelectorList;
    private EventDetailFragment mEventDetailCardFragment;
    /**
     * Category id of the last filter applied by loadFilteredEvents; it is read only while
     * isFilterActive is true.
     */
    private int activeFilter;
    /**
     * A boxed Boolean, so the constructor must set it before onFavClick or the menu unbox it; it
     * is true after a category is chosen and false after All.
     */
    private Boolean isFilterActive;

    public FavouritePresenterImpl (FavouriteView favouriteView, Context context, FragmentManager fragmentManager){
        mainView = favouriteView;
        mContext = context;
        mFragmentManager = fragmentManager;
        mEventList = EventManager.getLikedEvents();
        mCategorySelectorList = createSpannableListForMenu();
        isFilterActive = false;
    }

    @Override
    public void onCreate() {
        // Unlike the diary, the last screen title here is the name UserManager resolves for the
        // drawer, not a fixed string.
        SharedPreferencesManager.setLastScreenTitleBase(mContext, UserManager.resolveNameForDrawer());
    }

    @Override
    public void onCreateView() {
        mainView.setTitle(mContext.getResources().getString(R.string.all), mContext.getResources().getColor(R.color.colorPrimary), false);
        mainView.setItems(mEventList);
        mainView.setListStatus(mEventList.size() != 0);
    }

    @Override
    public void onViewCreated() {
        mainView.updatePosition(EventManager.getActualPositionInList(mEventList));
    }

    /**
     * Callback type handed to the detail fragment; it extends Parcelable, and the instance built
     * in onItemClicked is passed to EventDetailFragment.newInstance.
     */
    public interface IonEventClickFav extends Parcelable{
        void onFavClick();
    }

    @Override
    public void onItemClicked(Event event) {
        mEventDetailCardFragment = EventDetailFragment.newInstance(event.getIdEvent(), true, new IonEventClickFav() {
            @Override
            public void onFavClick() {
                // Both fields are read when the callback runs, so it reloads with the filter in
                // force at that moment, not the one in force when the fragment was opened.
                if(isFilterActive){
                    loadFilteredEvents(activeFilter);
                }else{
                    loadAllEvents();
                }
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel parcel, int i) {

            }
        }, true);
        // The detail is added over diary_FrameLayout with a back-stack entry, so Back closes it
        // and shows the list again, which onFavClick may have reloaded.
        mFragmentManager.beginTransaction().setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_up, R.anim.slide_in_up, R.anim.slide_out_up)
                .add(R.id.diary_FrameLayout, mEventDetailCardFragment,"EventDetailFragment")
                .addToBackStack("FavouriteFragment").commit();

    }

    @Override
    public void onCreateOptionsMenu(Menu menu) {
        //Load the menu with the Category Names in their corresponding color
        for (Spannable span : mCategorySelectorList) {
            menu.add(span);
        }
        //The last option is the one who refers to "All" categories
    }

    @Override
    public void onOptionsItemSelected(MenuItem item) {
        int id;
        switch (item.getItemId()) {
            case R.id.share:
                // The detail fragment exists only after an event has been clicked, so the null
                // check is needed before share is forwarded.
                if (mEventDetailCardFragment != null) {
                    mEventDetailCardFragment.onOptionsItemSelected(item);
                }
                break;
            default:
                if (item.getTitle().toString().equals(mContext.getResources().getString(R.string.all))) {
                    mEventList.clear();
                    mEventList.addAll(EventManager.getLikedEvents());
                    mainView.setTitle(mContext.getResources().getString(R.string.all), mContext.getResources().getColor(R.color.colorPrimary), false);
                    mainView.setItems(mEventList);
                    mainView.setListStatus(mEventList.size() != 0);
                    // Neither this branch nor the category branch calls updatePosition, so a menu
                    // choice does not move the scroll position.
                    isFilterActive = false;
                } else {
                    id = CategoryManager.getIdCategoryByName(item.getTitle().toString());
                    mainView.setTitle(item.getTitle().toString(), Color.parseColor(CategoryManager.getCategoryById(id).getDefaultColor()), true);
                    // setTitle runs before loading, and isFilterActive is set only after
                    // loadFilteredEvents has stored the id in activeFilter, so the two fields
                    // agree once this branch ends.
                    loadFilteredEvents(id);
                    isFilterActive = true;
                }
                break;
        }
    }

    /**
     * Example: choosing the category with id 3 sets activeFilter to 3 and shows only liked events
     * of category 3; a later onFavClick loads category 3 again.
     */
    private void loadFilteredEvents(int id){
        activeFilter = id;
        mEventList.clear();
        mEventList.addAll(EventManager.getLikedEventsByCategoryId(id));
        mainView.setItems(mEventList);
        mainView.setListStatus(mEventList.size() != 0);
    }

    private void loadAllEvents(){
        mEventList.clear();
        mEventList.addAll(EventManager.getLikedEvents());
        mainView.setItems(mEventList);
        mainView.setListStatus(mEventList.size() != 0);
    }

    /**
     * Builds one title per category in its default colour, then "All" last in black_overlay;
     * Color.parseColor throws if a category colour cannot be parsed.
     */
    private List<Spannable> createSpannableListForMenu() {
        List<Spannable> spanList = new ArrayList<>();
        for (Category c : CategoryManager.getAllCategories()) {
            Spannable title = new SpannableString(c.getName());
            title.setSpan(new ForegroundColorSpan(Color.parseColor(c.getDefaultColor())), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanList.add(title);
        }

        Spannable title = new SpannableString(mContext.getResources().getString(R.string.all));
        title.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.black_overlay)), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanList.add(title);

        return spanList;
    }


    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
    }
}
