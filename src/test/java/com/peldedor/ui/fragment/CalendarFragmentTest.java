/*
 * Robolectric tests of Riverton's calendar screen. setUp edits the festival link in the data file
 * and only then opens the city, so the calendar reads the edited data. The first test picks days
 * and checks the day colour, the event list, the banner's browser intent and the empty-day
 * message. The second test pages one month forward. daysFromNow builds dates from midnight today
 * so they line up with the calendar's own days.
 */
package com.peldedor.ui.fragment;

import static com.peldedor.ui.UiTestSupport.click;
import static com.peldedor.ui.UiTestSupport.clickDay;
import static com.peldedor.ui.UiTestSupport.dayCell;
import static com.peldedor.ui.UiTestSupport.nextStarted;
import static com.peldedor.ui.UiTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.peldedor.R;
import com.peldedor.manager.DateManager;
import com.peldedor.ui.UiTestSupport;
import com.peldedor.ui.activity.NavigationActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The calendar of Riverton as the stand-in's data file has it: the River Festival (a special event)
 * from three to four days from now, its banner's site given without a scheme; nothing but promotions
 * six days from now.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarFragmentTest {

    private NavigationActivity activity;

    @Before
    public void setUp() throws Exception {
        UiTestSupport.install();
        UiTestSupport.replaceInData("http://festival", "festival");
        activity = UiTestSupport.openCity("Riverton");
    }

    @Test
    public void choosingADayListsItsEventsAndBannerAndAnEmptyDaySaysSo() {
        Date festival = daysFromNow(3);
        assertEquals(activity.getResources().getColor(R.color.special_day_event_color),
                ((ColorDrawable) dayCell(activity, festival).getBackground()).getColor());
        // Before any click the list shows today's events, so Symphony Night is there and leaves
        // once the festival day is chosen.
        assertTrue(texts(list()).contains("Symphony Night"));

        clickDay(activity, festival);
        assertEquals(DateManager.dateResolver(festival), text(R.id.textview_calendar_date));
        List<String> listed = texts(list());
        assertTrue(listed.contains("Street Food Fair"));
        assertFalse(listed.contains("Symphony Night"));
        click(list().getChildAt(0));
        Intent browser = nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://festival.city-guide.example", browser.getDataString());

        clickDay(activity, daysFromNow(6));
        // A day with nothing but promotions counts as empty: the event list is GONE and the
        // no-events frame shows instead.
        assertEquals(View.GONE, list().getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.frame_no_events).getVisibility());
        assertEquals("No events on this day", text(R.id.calendar1_no_event_text1));
    }

    @Test
    public void changingMonthSelectsTheFirstDayOfTheNextMonth() {
        // Setting day 1 before adding a month keeps the result on the first of the month. For
        // example, 17 May becomes 1 June. Without it, 31 January plus one month would land on 28
        // or 29 February.
        Calendar next = Calendar.getInstance();
        next.setTime(DateManager.removeTime(new Date()));
        next.set(Calendar.DAY_OF_MONTH, 1);
        next.add(Calendar.MONTH, 1);

        // The right arrow moves the calendar one month forward, and the date label must then show
        // the first day of that month.
        click(UiTestSupport.calendar(activity).getRightArrowButton());

        assertEquals(DateManager.dateResolver(next.getTime()), text(R.id.textview_calendar_date));
    }

    private RecyclerView list() {
        return (RecyclerView) activity.findViewById(R.id.recycler_view_events);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Date daysFromNow(int days) {
        Calendar day = Calendar.getInstance();
        day.setTime(DateManager.removeTime(new Date()));
        day.add(Calendar.DAY_OF_MONTH, days);
        return day.getTime();
    }
}
