/*
 * One Robolectric test of the Favourites screen. It opens the screen with no likes to check the
 * empty message. It then likes three events through EventManager and reopens the screen to check
 * the day grouping and the category filter from the options menu. Finally it leaves a single liked
 * event, unlikes that one through its detail screen, and checks that the list underneath is empty
 * on return. Every read of the list goes through names, which idles the looper first.
 */
package com.peldedor.ui.fragment;

import static com.peldedor.ui.UiTestSupport.click;
import static com.peldedor.ui.UiTestSupport.clickDrawerItem;
import static com.peldedor.ui.UiTestSupport.clickMenu;
import static com.peldedor.ui.UiTestSupport.clickRow;
import static com.peldedor.ui.UiTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldedor.R;
import com.peldedor.manager.EventManager;
import com.peldedor.ui.UiTestSupport;
import com.peldedor.ui.activity.NavigationActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Liked: tonight's Evening Jazz and Symphony Night (Music), and the Street Food Fair (Food) in
 * three days.
 */
@RunWith(RobolectricTestRunner.class)
public class FavouriteFragmentTest {

    @Test
    public void likedEventsByDayFilteredByCategoryAndTheEmptyMessage() throws Exception {
        UiTestSupport.install();
        NavigationActivity activity = UiTestSupport.openCity("Riverton");
        clickDrawerItem(activity, "Favourites");
        assertEquals("Favourites", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        View empty = activity.findViewById(R.id.fragment_diary_no_events);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("You have no favourite events yet", ((TextView) empty).getText());
        // Back leaves Favourites, so the next drawer click builds the screen again after the likes
        // below are set.
        activity.onBackPressed();

        EventManager.setEventLike(1001, true);
        EventManager.setEventLike(1002, true);
        EventManager.setEventLike(1004, true);
        clickDrawerItem(activity, "Favourites");
        ViewGroup list = (ViewGroup) activity.findViewById(R.id.recycler_view_diary);
        List<String> names = names(list);
        // Tonight's two events may come in either order, so only the first two names are compared
        // as a set. The event of the later day must be third.
        assertEquals(new HashSet<>(Arrays.asList("Evening Jazz", "Symphony Night")), new HashSet<>(names.subList(0, 2)));
        assertEquals("Street Food Fair", names.get(2));
        // The day shows once, on its first row.
        int[] day = {View.VISIBLE, View.INVISIBLE, View.VISIBLE};
        for (int i = 0; i < 3; i++) {
            assertEquals(day[i], list.getChildAt(i).findViewById(R.id.card_event_diary_view).getVisibility());
        }

        clickMenu(activity, "Food");
        assertEquals(Arrays.asList("Food"), texts(activity.findViewById(R.id.fragment_diary_header)));
        assertEquals(Arrays.asList("Street Food Fair"), names(list));
        // No liked event is in Theatre, so the empty message returns. All then brings back the
        // full three.
        clickMenu(activity, "Theatre");
        assertEquals(View.VISIBLE, empty.getVisibility());
        clickMenu(activity, "All");
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(3, names(list).size());

        // Unliking the last one in its detail empties the list underneath.
        EventManager.setEventLike(1001, false);
        EventManager.setEventLike(1004, false);
        // With two of the three unliked, Symphony Night is the only favourite left. The fab in its
        // detail toggles that like off.
        clickRow(list, "Symphony Night");
        click(activity.findViewById(R.id.fab));
        // The test expects Favourites to reload when it is shown again. Idling lets that happen
        // before the empty state is checked.
        activity.onBackPressed();
        UiTestSupport.idle();
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    private static List<String> names(ViewGroup list) {
        // Idling first lets any pending adapter update reach the rows before their texts are read.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.card_event_diary_day_name)).getText().toString());
        }
        return names;
    }
}
