/*
 * Opens the Music category from the drawer, then commits a PlaceTabFragment for place 101 straight
 * into the activity's frame, tagged and put on the back stack. It checks the place's tabs, its
 * event list, a nested event detail, and back navigation to the place. It then closes the place
 * with the toolbar's button and checks that the place's page fragments went with it. A later
 * BackPressedEvent posted on the EventBus and a second toolbar click must then leave Music's
 * screen as it is.
 */
package com.peldedor.ui.fragment.tab;

import static com.peldedor.ui.UiTestSupport.click;
import static com.peldedor.ui.UiTestSupport.clickRow;
import static com.peldedor.ui.UiTestSupport.clickDrawerItem;
import static com.peldedor.ui.UiTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.peldedor.R;
import com.peldedor.event.BackPressedEvent;
import com.peldedor.ui.UiTestSupport;
import com.peldedor.ui.activity.NavigationActivity;
import com.peldedor.ui.fragment.detail.PlaceDetailFragment;
import com.peldedor.ui.fragment.detail.PlaceEventDetailFragment;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The place screen with tabs that nothing opens, opened over Music's list as the list opens a place
 * detail: the Blue Note Hall and its event, Symphony Night.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaceTabFragmentTest {

    @Test
    public void thePlaceShowsItsDetailAndItsEventsAndBackReturnsToTheCategory() throws Exception {
        UiTestSupport.install();
        NavigationActivity activity = UiTestSupport.openCity("Riverton");
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // The drawer label is matched together with its leading spaces.
        clickDrawerItem(activity, "   Music");
        // It is added, not replaced, so Music's fragment stays underneath. The back-stack entry is
        // what the toolbar button pops later.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.diary_FrameLayout, PlaceTabFragment.newInstance(101), "PlaceTabFragment")
                .addToBackStack("CategoryFragment").commit();
        // Advances the main looper by a second so that the commit and the new fragment's queued
        // work run before its views are read.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);

        // The tab strip is the first child of the tabs view, and texts on it gives the tab labels
        // in order.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0);
        assertEquals(Arrays.asList("About", "Events"), texts(tabs));
        assertEquals("Blue Note Hall", ((TextView) activity.findViewById(R.id.fragment_place_detail_name)).getText());
        clickRow(tabs, "Events");
        // Page index 1 is the second label, Events.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        ViewGroup events = (ViewGroup) activity.findViewById(R.id.recycler_view_diary);
        // Only the day-name view of the first row is read, so its texts are just the event name.
        assertEquals(Arrays.asList("Symphony Night"), texts(events.getChildAt(0).findViewById(R.id.card_event_diary_day_name)));
        assertEquals(1, events.getChildCount());

        clickRow(events, "Symphony Night");
        assertTrue(texts(activity.findViewById(R.id.fragment_card_detail_rootview)).contains("The city orchestra"));
        activity.onBackPressed();
        UiTestSupport.idle();
        assertNull(activity.findViewById(R.id.fragment_card_detail_rootview));
        assertEquals("Blue Note Hall", toolbar.getTitle());
        // Presses the toolbar's navigation button by clicking every ImageButton among the
        // toolbar's children, which finds the button without an id.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                click(toolbar.getChildAt(i));
            }
        }
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("PlaceTabFragment"));
        assertEquals("Music", toolbar.getTitle());
        // Gone with its pages: a later back from a nested screen leaves Music's toolbar button alone.
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof PlaceDetailFragment || f instanceof PlaceEventDetailFragment));
        // Sends the app-wide back event and presses the toolbar button again; with the place pages
        // gone, neither may change the title from Music.
        EventBus.getDefault().post(new BackPressedEvent());
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                click(toolbar.getChildAt(i));
            }
        }
        assertEquals("Music", toolbar.getTitle());
    }
}
