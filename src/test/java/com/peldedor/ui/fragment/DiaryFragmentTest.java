/*
 * One Robolectric test adds DiaryFragment over the calendar with its own fragment transaction. It
 * then checks the rows, grouped by day, and the category filter chosen from the options menu. In
 * the full list, the day marker shows only on the first row of each day. Clicking a row opens the
 * event detail.
 */
package com.peldedor.ui.fragment;

import static com.peldedor.ui.UiTestSupport.clickRow;
import static com.peldedor.ui.UiTestSupport.clickMenu;
import static com.peldedor.ui.UiTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldedor.R;
import com.peldedor.manager.DateManager;
import com.peldedor.ui.UiTestSupport;
import com.peldedor.ui.activity.NavigationActivity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The diary nothing opens, added over the calendar as the drawer adds its screens: Riverton's events
 * by day from today (Evening Jazz, Symphony Night and Comedy Week's second day), and Theatre's
 * Comedy Week, one row a day.
 */
@RunWith(RobolectricTestRunner.class)
public class DiaryFragmentTest {

    @Test
    public void theDiaryListsEventsByDayFromTodayAndFiltersByCategory() throws Exception {
        UiTestSupport.install();
        NavigationActivity activity = UiTestSupport.openCity("Riverton");
        // addToBackStack lets back return to the calendar. commit runs asynchronously, hence the
        // looper idle that follows.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.content, new DiaryFragment(), "DiaryFragment")
                .addToBackStack("CalendarFragment").commit();
        // idleFor advances the main looper's clock by a second, so posted loads and adapter
        // updates have run before any row is read.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);

        ViewGroup list = (ViewGroup) activity.findViewById(R.id.recycler_view_diary);
        String today = String.valueOf(DateManager.getDayNumber(new java.util.Date()));
        Set<String> todays = new HashSet<>();
        // The first three rows all fall on today. Only the first shows the day marker; the others
        // are INVISIBLE, which still keeps their space.
        for (int i = 0; i < 3; i++) {
            View row = list.getChildAt(i);
            assertEquals(today, text(row, R.id.card_event_diary_day_number));
            assertEquals(i == 0 ? View.VISIBLE : View.INVISIBLE, row.findViewById(R.id.card_event_diary_view).getVisibility());
            todays.add(text(row, R.id.card_event_diary_day_name));
        }
        assertEquals(new HashSet<>(Arrays.asList("Evening Jazz", "Symphony Night", "Comedy Week")), todays);
        // With no category filter, the diary header is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_diary_header).getVisibility());

        // The Theatre filter leaves only Comedy Week, one row a day from today. Each row is then a
        // new day, so every row's marker shows, and the header takes Theatre's name and blue.
        clickMenu(activity, "Theatre");
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        View header = activity.findViewById(R.id.fragment_diary_header);
        assertEquals(Arrays.asList("Theatre"), texts(header));
        assertEquals(Color.parseColor("#1E88E5"), ((ColorDrawable) header.getBackground()).getColor());
        assertEquals(today, text(list.getChildAt(0), R.id.card_event_diary_day_number));
        for (int i = 0; i < list.getChildCount(); i++) {
            assertEquals("Comedy Week", text(list.getChildAt(i), R.id.card_event_diary_day_name));
            assertEquals(View.VISIBLE, list.getChildAt(i).findViewById(R.id.card_event_diary_view).getVisibility());
        }

        clickRow(list, "Comedy Week");
        assertTrue(texts(activity.findViewById(R.id.fragment_card_detail_rootview)).contains("Stand-up every night"));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
