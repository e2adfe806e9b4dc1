/*
 * Opens Riverton on a fresh install, then enters two chains of screens through drawer items and
 * list rows and leaves them one back press at a time. After each press it checks which fragment
 * views are gone and the toolbar's title and colour; each step starts from the screen the one
 * before left, so their order matters.
 */
package com.peldedor.ui.activity;

import static com.peldedor.ui.UiTestSupport.all;
import static com.peldedor.ui.UiTestSupport.click;
import static com.peldedor.ui.UiTestSupport.clickDrawerItem;
import static com.peldedor.ui.UiTestSupport.clickRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.peldedor.R;
import com.peldedor.ui.UiTestSupport;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Back from nested screens, as onBackPressed orders it by the depth of the back stack.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationActivityBackTest {

    /**
     * Set once by the test and read by back() and colour().
     */
    private NavigationActivity activity;
    private Toolbar toolbar;

    @Test
    public void backClosesTheDrawerThenReturnsScreenByScreenToTheCalendarThenLeaves() throws Exception {
        UiTestSupport.install();
        activity = UiTestSupport.openCity("Riverton");
        toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // Searched from the toolbar's root view so the whole window is covered, not only the
        // toolbar's own children.
        DrawerLayout drawer = (DrawerLayout) toolbar.getRootView().findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_layout);
        // Opened without animation, so it is fully open before the first back press.
        drawer.openDrawer(Gravity.START, false);
        back();
        // The drawer slides shut frame by frame.
        for (int i = 0; i < 60; i++) {
            // Each pass steps the drawer's scroller and lets 16 ms pass; 60 passes give it about
            // 960 ms to finish.
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS);
        }
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        // Back with the drawer open must close it, not finish the activity.
        assertFalse(activity.isFinishing());

        clickDrawerItem(activity, "Promotions");
        // all() may find more than one promotions list under the tab root; the first one is
        // tapped.
        clickRow((ViewGroup) all(activity.findViewById(R.id.fragment_tab_promotions_root), R.id.fragment_promotions_list).get(0), "Two for One Lunch");
        click(activity.findViewById(R.id.fragment_card_detail_place_parent_view));
        assertEquals("Amber Bistro", ((android.widget.TextView) activity.findViewById(R.id.fragment_place_detail_name)).getText().toString());
        back();
        assertNull(activity.findViewById(R.id.fragment_place_detail_name));
        assertEquals("Promotion", toolbar.getTitle());
        back();
        assertNull(activity.findViewById(R.id.fragment_card_detail_rootview));
        assertEquals("Promotions", toolbar.getTitle());
        assertEquals(colour(R.color.colorPrimary), ((ColorDrawable) toolbar.getBackground()).getColor());
        back();
        assertNull(activity.findViewById(R.id.fragment_tab_promotions_root));
        assertEquals("Calendar", toolbar.getTitle());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar_image_header_relativelayout).getVisibility());

        // The leading spaces are part of the drawer row's text, which must match exactly.
        clickDrawerItem(activity, "   Music");
        clickRow((ViewGroup) activity.findViewById(R.id.recycler_view_category), "Blue Note Hall");
        back();
        assertEquals("Music", toolbar.getTitle());
        assertEquals(0xFFE53935, ((ColorDrawable) toolbar.getBackground()).getColor());
        back();
        assertEquals("Calendar", toolbar.getTitle());
        back();
        // Back on the calendar finishes the activity.
        assertTrue(activity.isFinishing());
    }

    /**
     * Presses back, then runs what that posted to the main looper so the screen has settled before
     * the next assertion.
     */
    private void back() {
        activity.onBackPressed();
        UiTestSupport.idle();
    }

    private int colour(int id) {
        return activity.getResources().getColor(id);
    }
}
