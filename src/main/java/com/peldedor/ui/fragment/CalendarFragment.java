/*
 * Shows a month calendar from the Caldroid library above a list of events and a banner for the
 * selected day. onCreate builds the Caldroid fragment and loads today's events and banner, and
 * onCreateView binds the views, places the calendar into its container and registers the Caldroid
 * listener. When Caldroid reports its view created, initUI builds the list adapter and the header
 * behaviour and today is selected. Later date taps and month changes pass through eventSelector,
 * which fetches the banner, repaints the cells in setClickedDate and shows the list or the empty
 * state. mEventList is one list shared with the adapter and refilled in place; an event tap opens
 * a detail fragment, a banner tap opens its website.
 */
package com.peldedor.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.peldedor.CustomApp;
import com.peldedor.R;
import com.peldedor.manager.BannerManager;
import com.peldedor.manager.DateManager;
import com.peldedor.manager.EventManager;
import com.peldedor.manager.SharedPreferencesManager;
import com.peldedor.model.dto.Banner;
import com.peldedor.model.dto.CalendarColor;
import com.peldedor.model.dto.Event;
import com.peldedor.model.dto.SpecialEvent;
import com.peldedor.ui.adapter.CalendarEventAdapter;
import com.peldedor.ui.calendar.caldroid.CaldroidCalendarFragment;
import com.peldedor.ui.component.ViewRotator;
import com.peldedor.ui.fragment.detail.EventDetailFragment;
import com.peldedor.ui.view.CalendarView;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;
import com.roomorama.caldroid.CalendarHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Calendar screen built on the Caldroid library, with the list of events
 * for the selected day.
 */
public class CalendarFragment extends Fragment implements CalendarView {

    /**
     * Also used as the back stack name when an event detail is opened.
     */
    public static final String TAG = "CalendarFragment";
    /**
     * Set to true before a detail or a banner link is opened, and back to false by
     * mBackStackListener.
     */
    boolean firstLoad;
    /**
     * Added again on each opening after being removed, so only one is ever registered.
     */
    private final FragmentManager.OnBackStackChangedListener mBackStackListener = new FragmentManager.OnBackStackChangedListener() {
        @Override
        public void onBackStackChanged() {
            // Back stack changes that arrive while this fragment has no view leave the flag as it
            // is.
            if (getView() != null) {
                firstLoad = false;
            }
        }
    };
    /**
     * These fields stay null until ButterKnife.bind runs in onCreateView, so every method that
     * touches the views must run after it.
     */
    @Bind(R.id.recycler_view_events)
    RecyclerView mRecyclerView;
    @Bind(R.id.appbar)
    AppBarLayout mAppBarLayout;
    @Bind(R.id.cardview_calendar)
    LinearLayout mHeaderLinearLayout;
    @Bind(R.id.textview_calendar_date)
    TextView mTextViewCalendarDate;
    @Bind(R.id.frame_no_events)
    RelativeLayout mNoEventsLayout;
    /**
     * Container that receives the Caldroid fragment; its height is stored in preferences.
     */
    @Bind(R.id.calendar1)
    LinearLayout mCalendarView;
    @Bind(R.id.calendar_special_event_banner1)
    RelativeLayout mSpecialEventBanner;
    @Bind(R.id.calendar_special_event_text1)
    TextView mSpecialEventBannerText;
    @Bind(R.id.calendar1_no_event_image1)
    ImageView mNoEventsImageView;
    @Bind(R.id.calendar1_no_event_text1)
    TextView mNoEventsTextView;
    @Bind(R.id.calendar_indicator_arrow_1)
    ImageView mBarArrow1;
    @Bind(R.id.calendar_indicator_arrow_2)
    ImageView mBarArrow2;
    private Map<String, CalendarColor> mCalendarColorMap;
    private CaldroidCalendarFragment mCaldroidFragment;
    private CalendarEventAdapter mEventAdapter;
    /**
     * Date that is currently selected; eventSelector ignores a date equal to it, and it stays null
     * until onCaldroidViewCreated sets it.
     */
    private Date mLastClickedDate;
    /**
     * True from onCreate until the first onChangeMonth call, which then selects nothing.
     */
    private boolean mFirstTime;
    /**
     * The same list object that the adapter holds, so it is cleared and refilled in place instead
     * of being replaced.
     */
    private List<Event> mEventList;
    private Banner mActualBanner;
    private LinearLayoutManager mLayoutManager;
    /**
     * True while the app bar is treated as fully expanded; set in onCreate before initUI can unbox
     * it.
     */
    private Boolean mBarOffsetState;
    private int mLastOffset;
    /**
     * Null when the framework recreates the fragment with the public constructor that takes no
     * arguments.
     */
    private IOnCalendarCreated mOnCalendarCreated;

    private CalendarFragment(IOnCalendarCreated iOnCalendarCreated) {
        mOnCalendarCreated = iOnCalendarCreated;
    }

    /**
     * The framework needs this public constructor to recreate the fragment.
     */
    public CalendarFragment() {
    }

    /**
     * Creates a CalendarFragment that notifies the given callback once the
     * calendar view has been created.
     */
    public static CalendarFragment newInstance(IOnCalendarCreated iOnCalendarCreated) {
        return new CalendarFragment(iOnCalendarCreated);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /** Initiating the calendar and the event color map **/
        mCalendarColorMap = EventManager.getEventsColorMapForCalendar();
        // The colour map lets the calendar colour its days by event.
        mCaldroidFragment = new CaldroidCalendarFragment(mCalendarColorMap);

        Bundle args = new Bundle();
        Calendar cal = Calendar.getInstance();

        // Calendar.MONTH counts from 0 and this argument counts from 1, as onChangeMonth shows by
        // subtracting 1: March is 2 here and is passed as 3.
        args.putInt(CaldroidFragment.MONTH, cal.get(Calendar.MONTH) + 1);
        args.putInt(CaldroidFragment.YEAR, cal.get(Calendar.YEAR));
        args.putInt(CaldroidFragment.START_DAY_OF_WEEK,
                CaldroidFragment.MONDAY);


        // A width of 1080 asks for six weeks on every month; 720 or less lets the number of rows
        // follow the month.
        if (CustomApp.getsResUtil().getWidth() > 720) {
            args.putBoolean(CaldroidFragment.SIX_WEEKS_IN_CALENDAR, true);
        } else {
            args.putBoolean(CaldroidFragment.SIX_WEEKS_IN_CALENDAR, false);
        }
        mCaldroidFragment.setArguments(args);

        // Today with the time removed; this list becomes the one the adapter shares.
        mEventList = EventManager.getEventsForCalendarList(DateManager
                .removeTime(new Date()));
        mActualBanner = BannerManager.getActualBannerForDate(DateManager
                .removeTime(new Date()));

        mFirstTime = true;
        mBarOffsetState = true;

        SharedPreferencesManager.setLastScreenTitleBase(CustomApp.getContext(), CustomApp.getContext()
                .getResources().getString(R.string.menu_calendar));
        // Marks the calendar as shown; onDestroyView sets it back to false.
        SharedPreferencesManager.setCalendarState(CustomApp.getContext(), true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater
                .inflate(R.layout.fragment_calendar, container, false);
        ButterKnife.bind(this, rootView);

        // The commit runs later, so the Caldroid view, and with it initUI, comes after this method
        // has returned.
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.calendar1, mCaldroidFragment).commit();

        // Registered before the commit runs, so the listener is in place when
        // onCaldroidViewCreated fires.
        startListener();

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view may not be laid out yet, so this can store 0; the layout listener in
        // onCaldroidViewCreated stores later heights.
        SharedPreferencesManager.setCalendarHeight(getContext(), mCalendarView.getHeight());
    }

    /**
     * Runs from onCaldroidViewCreated, once the views are bound; each call adds another offset
     * listener to the app bar.
     */
    private void initUI() {

        mEventAdapter = new CalendarEventAdapter(mActualBanner, mEventList,
                new CalendarEventAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(Event event) {
                        openDetailCardFragment(event.getIdEvent());
                    }
                }, new CalendarEventAdapter.OnBannerClickListener() {
            @Override
            public void onBannerClick(Banner banner) {
                openDetailBannerFragment(banner.getIdEvent());
            }
        });

        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mEventAdapter);

        // The empty state shows only when the day has neither events nor a banner.
        if (mEventList.size() == 0 && mActualBanner == null) {
            mNoEventsLayout.setVisibility(View.VISIBLE);
        } else {
            mNoEventsLayout.setVisibility(View.GONE);
        }

        drawTodaySelected();
        mTextViewCalendarDate.setText(DateManager.dateResolver(Calendar
                .getInstance().getTime()));

        mHeaderLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A bottom equal to the height means fully expanded: height 600 and bottom 600
                // give 0 and collapse the bar, while bottom 200 expands it.
                if (mAppBarLayout.getHeight() - mAppBarLayout.getBottom() == 0) {

                    mAppBarLayout.setExpanded(false, true);
                } else {
                    mAppBarLayout.setExpanded(true, true);

                }
            }
        });

        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout,
                                        int verticalOffset) {
                // Offset 0 is fully expanded. Tracing 0, -50, -120, 0: -50 turns the arrows down
                // and records -50, -120 does nothing, and the final 0 turns them up because the
                // last offset was not 0.
                if (verticalOffset == 0) {
                    if (mLastOffset != 0) {
                        mBarArrow1.startAnimation(ViewRotator.getCalendarArrowUp());
                        mBarArrow2.startAnimation(ViewRotator.getCalendarArrowUp());

                    }
                    mBarOffsetState = true;
                    mLastOffset = verticalOffset;

                } else {
                    if (mBarOffsetState) {
                        mBarArrow1.startAnimation(ViewRotator.getCalendarArrowDown());
                        mBarArrow2.startAnimation(ViewRotator.getCalendarArrowDown());
                        mBarOffsetState = false;
                        mLastOffset = verticalOffset;

                    }
                }
            }
        });

    }

    /**
     * Reloads the banner first, then refills the shared list, and notifies the adapter so it
     * redraws both.
     */
    @UiThread
    private void drawEventsAndBanner(List<Event> eventList) {

        mEventAdapter.reloadBanner(mActualBanner);

        mEventList.clear();
        mEventList.addAll(eventList);
        mEventAdapter.notifyDataSetChanged();
    }

    /**
     * Registers the Caldroid listener that reacts to date selection, to the
     * creation of the calendar view and to month changes.
     */
    public void startListener() {
        // Needs mCaldroidFragment from onCreate; the callbacks use the bound views.
        mCaldroidFragment.setCaldroidListener(new CaldroidListener() {

            @Override
            public void onSelectDate(Date date, View view) {
                eventSelector(date);
            }

            @Override
            public void onCaldroidViewCreated() {
                super.onCaldroidViewCreated();

                // The callback runs before initUI.
                if (mOnCalendarCreated != null) {
                    mOnCalendarCreated.onCalendarCreated();
                }

                // The time of day is kept, so today without its time (14:30 against 00:00, say)
                // differs and the next eventSelector call goes ahead.
                mLastClickedDate = new Date();
                initUI();

                eventSelector(DateManager.removeTime(new Date()));
                // setClickedDate ends with clearLastSelectedDate, which calls drawToday when the
                // previous date is today, so today is painted as selected once more here.
                drawTodaySelected();
                mCaldroidFragment.setMySelectedDate(CalendarHelper
                        .convertDateToDateTime(new Date()));
                mCaldroidFragment.refreshView();
                // Stores the calendar height again after every layout change, when the real height
                // is known.
                mCalendarView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        SharedPreferencesManager.setCalendarHeight(getContext(), mCalendarView.getHeight());
                    }
                });
            }

            @Override
            public void onChangeMonth(int month, int year) {
                super.onChangeMonth(month, year);

                /**
                 * When the month changes, select today if it is the current
                 * month, otherwise the first day of the month. The first
                 * call changes nothing.
                 */
                if (!mFirstTime) {
                    // clear() zeroes the time fields, so the date is midnight on the first day:
                    // month 3 gives Calendar.MONTH 2, day 1.
                    Calendar calendar = Calendar.getInstance();
                    calendar.clear();
                    calendar.set(Calendar.MONTH, month - 1);
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.DAY_OF_MONTH, 1);

                    if (DateManager.getCalendarForNow().get(Calendar.MONTH) == calendar
                            .get(Calendar.MONTH)
                            && DateManager.getCalendarForNow().get(Calendar.YEAR) == calendar
                            .get(Calendar.YEAR)) {
                        // Removes the old selection before today is selected; the return keeps the
                        // first of the month from being selected instead.
                        clearLastSelectedDate();
                        eventSelector(DateManager.removeTime(new Date()));

                        mFirstTime = false;
                        return;
                    }

                    // Any other month selects its first day at midnight.
                    eventSelector(calendar.getTime());
                }

                mFirstTime = false;

            }
        });

    }

    /**
     * Selects the given date on the Caldroid calendar and shows its events and
     * banner, or the empty state if there are none. Does nothing if the date
     * is already the selected one.
     *
     * @param date The date to select
     */
    private void eventSelector(Date date) {

        // equals compares to the millisecond, so the same day with another time still counts as a
        // new date.
        if (!date.equals(mLastClickedDate)) {
            // Fetched before drawing, because drawEventsAndBanner reloads the adapter from
            // mActualBanner.
            mActualBanner = BannerManager.getActualBannerForDate(DateManager
                    .removeTime(date));
            setClickedDate(date);

            // A day with no events but a banner still shows the list.
            if (EventManager.getCountEventsForCalendarList(date) > 0
                    || mActualBanner != null) {
                drawEventsAndBannerOnDate(date);
            } else {
                hideEvents(date);
            }
        }

    }

    private void drawEventsAndBannerOnDate(Date date) {
        SpecialEvent specialEvent = EventManager
                .getSpecialEventOneDay(date);

        // A special event on that day shows its name in the top banner.
        if (specialEvent != null) {
            mSpecialEventBanner.setVisibility(View.VISIBLE);
            mNoEventsLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);

            mTextViewCalendarDate.setText(DateManager.dateResolver(date));
            mSpecialEventBannerText.setText(specialEvent.getName());

        } else {
            mSpecialEventBanner.setVisibility(View.GONE);
        }

        drawEventsAndBanner(EventManager.getEventsForCalendarList(date));
        // Whatever the branch above set, the list ends visible and the empty state hidden; only
        // the special event banner depends on that branch.
        mNoEventsLayout.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        mTextViewCalendarDate.setText(DateManager.dateResolver(date));
        mCaldroidFragment.refreshView();
    }

    /**
     * Shows the empty state for the given date, with the name of the special
     * event of that day if there is one.
     */
    private void hideEvents(Date date) {
        SpecialEvent specialEvent = EventManager
                .getSpecialEventOneDay(date);

        // With no special event, the empty state shows the generic text and calendar icon;
        // otherwise it shows the event's name and the event icon.
        if (specialEvent == null) {
            mNoEventsLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);

            mTextViewCalendarDate.setText(DateManager.dateResolver(date));
            mNoEventsTextView.setText(getString(R.string.no_events));
            mNoEventsImageView.setImageResource(R.drawable.ic_date_range_black_36dp);

        } else {
            mNoEventsLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);

            mTextViewCalendarDate.setText(DateManager.dateResolver(date));
            mNoEventsTextView.setText(specialEvent.getName());
            mNoEventsImageView.setImageResource(R.drawable.ic_event_icon);

        }

        // Hidden in both cases, since any special event name is shown in the empty state instead.
        mSpecialEventBanner.setVisibility(View.GONE);

    }

    /**
     * Draws today's cell as not selected.
     */
    private void drawToday() {
        // Calls made before the Caldroid fragment is attached change nothing.
        if (mCaldroidFragment.isAdded()) {
            mCaldroidFragment.setBackgroundDrawableForDate(CustomApp
                    .getContext().getResources()
                    .getDrawable(R.drawable.today_cell_not_selected),
                    new Date());
            mCalendarView.getHeight();
        }

    }

    /**
     * Draws today's cell as the selected cell.
     */
    private void drawTodaySelected() {
        if (mCaldroidFragment.isAdded()) {
            mCaldroidFragment.setBackgroundDrawableForDate(CustomApp
                            .getContext().getResources()
                            .getDrawable(R.drawable.today_cell_selected),
                    new Date());
            mCalendarView.getHeight();
        }

    }

    /**
     * Marks the given date as selected, redraws today's cell accordingly and
     * clears the previously selected cell.
     *
     * @param date The date to mark as selected
     */
    private void setClickedDate(Date date) {
        // Steps: mark the date selected, paint its cell, then clear the previous cell and store
        // the new date.
        mCaldroidFragment.setMySelectedDate(CalendarHelper
                .convertDateToDateTime(date));

        // Another day gets the special event cell or the black border, and today's cell goes back
        // to not selected.
        if (!DateManager.isToday(date)) {
            if (EventManager.isAnSpecialEventActiveOnGivenDate(date)) {
                mCaldroidFragment.setBackgroundDrawableForDate(CustomApp
                                .getContext().getResources()
                                .getDrawable(R.drawable.special_cell_selected),
                        date);
            } else {
                mCaldroidFragment.setBackgroundDrawableForDate(CustomApp
                                .getContext().getResources()
                                .getDrawable(R.drawable.select_day_black_border),
                        date);
            }
            mCaldroidFragment.setBackgroundDrawableForDate(CustomApp
                            .getContext().getResources()
                            .getDrawable(R.drawable.today_cell_not_selected),
                    new Date());

        } else {
            drawTodaySelected();
        }

        clearLastSelectedDate();

        mLastClickedDate = date;
        mCaldroidFragment.refreshView();
    }

    /**
     * Does nothing before the first selection. If the previous date falls on today, today is
     * repainted as not selected rather than left blank.
     */
    private void clearLastSelectedDate() {
        if (mLastClickedDate != null) {
            mCaldroidFragment.clearBackgroundDrawableForDate(mLastClickedDate);

            if (DateManager.isSameDay(mLastClickedDate, new Date())) {
                drawToday();
            }
        }
    }

    /**
     * The detail fragment is added on top in the coordinator container, not swapped in, and
     * popping it fires mBackStackListener. Removing the listener before adding it keeps a single
     * registration.
     */
    private void openDetailCardFragment(int idEvent) {

        mAppBarLayout.setExpanded(false, true);
        firstLoad = true;
        getFragmentManager().removeOnBackStackChangedListener(mBackStackListener);
        getFragmentManager().addOnBackStackChangedListener(mBackStackListener);

        getFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_up, R.anim.slide_in_up, R.anim.slide_out_up)
                .add(R.id.coordinator_layout_calendar, EventDetailFragment.newInstance(idEvent, true, null, true), "EventDetailFragment")
                .addToBackStack(CalendarFragment.TAG)
                .commit();
    }

    /**
     * Adds no fragment, yet registers the back stack listener in the same way.
     */
    private void openDetailBannerFragment(int idEvent) {

        firstLoad = true;
        getFragmentManager().removeOnBackStackChangedListener(mBackStackListener);
        getFragmentManager().addOnBackStackChangedListener(mBackStackListener);


        Banner banner = BannerManager.getBannerById(idEvent);

        // A missing banner or an empty website opens nothing.
        if (banner != null && StringUtils.isNotEmpty(banner.getWebsite())) {
            String url = banner.getWebsite();
            if (!url.startsWith("https://") && !url.startsWith("http://")) {
                url = "http://" + url;
            }
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                // If no app handles the link, the exception is dropped and the tap does nothing.
                getActivity().startActivity(browserIntent);
            } catch (ActivityNotFoundException e) {
                // No app on the device opens the link.
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener is removed so it does not outlast this view, and the calendar state set in
        // onCreate is reset.
        getFragmentManager().removeOnBackStackChangedListener(mBackStackListener);
        SharedPreferencesManager.setCalendarState(CustomApp.getContext(), false);
    }

    /**
     * Expands the app bar with animation; the views must be bound first.
     */
    public void restoreCalendar() {
        mAppBarLayout.setExpanded(true, true);
    }

    /**
     * Notified each time Caldroid reports its view created, before the calendar UI is built.
     */
    public interface IOnCalendarCreated {
        void onCalendarCreated();
    }
}
