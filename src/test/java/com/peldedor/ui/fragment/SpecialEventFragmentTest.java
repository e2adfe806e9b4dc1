/*
 * Drives the app under Robolectric from Riverton's city screen into the River Festival drawer
 * entry and checks the screen that opens: the toolbar title, a header tinted with the
 * special-event colour, three rows ordered by day, and a row tap opening its detail card. The
 * event dates are relative to today, so each expected day number is worked out at run time through
 * daysFromNow rather than written as a fixed value.
 */
package com.peldedor.ui.fragment;

import static com.peldedor.ui.UiTestSupport.clickDrawerItem;
import static com.peldedor.ui.UiTestSupport.clickRow;
import static com.peldedor.ui.UiTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldedor.R;
import com.peldedor.manager.DateManager;
import com.peldedor.ui.UiTestSupport;
import com.peldedor.ui.activity.NavigationActivity;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Riverton's active special event, the River Festival: the Street Food Fair over its two days (three
 * and four days from now) and the Lantern Parade on the second.
 */
@RunWith(RobolectricTestRunner.class)
public class SpecialEventFragmentTest {

    @Test
    public void theDrawerItemNamesTheActiveSpecialEventAndOpensItsEventsByDay() throws Exception {
        UiTestSupport.install();
        NavigationActivity activity = UiTestSupport.openCity("Riverton");
        // Read as an ARGB int so that it can be compared with the header background's colour
        // below; that cast fails if the header background is not a ColorDrawable.
        int purple = activity.getResources().getColor(R.color.special_card_event_color);

        clickDrawerItem(activity, "River Festival");
        assertEquals("Special event", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        View header = activity.findViewById(R.id.fragment_diary_header);
        assertEquals(Arrays.asList("River Festival"), texts(header));
        assertEquals(purple, ((ColorDrawable) header.getBackground()).getColor());
        ViewGroup list = (ViewGroup) activity.findViewById(R.id.recycler_view_diary);
        assertEquals(3, list.getChildCount());
        // Names and offsets are matched by index, one row per event per day: the fair spans days 3
        // and 4, so it appears twice, and on day 4 it follows the parade, giving i=2 as the fair
        // on day 4.
        String[] names = {"Street Food Fair", "Lantern Parade", "Street Food Fair"};
        int[] days = {3, 4, 4};
        for (int i = 0; i < 3; i++) {
            View row = list.getChildAt(i);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.card_event_diary_day_name)).getText());
            // Only the day of the month is compared, so the check holds across a month end: on the
            // 30th of a 31-day month, offsets 3 and 4 give 2 and 3.
            assertEquals(String.valueOf(DateManager.getDayNumber(daysFromNow(days[i]))),
                    ((TextView) row.findViewById(R.id.card_event_diary_day_number)).getText());
            // The day shows once, on its first row.
            assertEquals(i == 2 ? View.INVISIBLE : View.VISIBLE, row.findViewById(R.id.card_event_diary_view).getVisibility());
        }

        // clickRow finds the row by its text, and the description then shows that the parade was
        // opened and not the fair.
        clickRow(list, "Lantern Parade");
        assertTrue(texts(activity.findViewById(R.id.fragment_card_detail_rootview)).contains("Along the river at dusk"));
    }

    /**
     * Calendar.add rolls over month and year ends and keeps the current time of day, which is
     * harmless here because only the day number is read from the result.
     */
    private static Date daysFromNow(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        return day.getTime();
    }
}
