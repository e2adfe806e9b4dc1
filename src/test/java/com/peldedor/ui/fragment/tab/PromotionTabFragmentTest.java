/*
 * Opens Riverton's Promotions screen from the drawer and checks its two tabbed lists, with current
 * promotions first and upcoming ones second. Tapping an upcoming promotion opens nothing, while
 * tapping a current one opens its detail card, whose scheme-less website opens with http added.
 * Two back presses then return first to the lists and then past them, so no PromotionFragment is
 * left.
 */
package com.peldedor.ui.fragment.tab;

import static com.peldedor.ui.UiTestSupport.all;
import static com.peldedor.ui.UiTestSupport.click;
import static com.peldedor.ui.UiTestSupport.nextStarted;
import static com.peldedor.ui.UiTestSupport.clickDrawerItem;
import static com.peldedor.ui.UiTestSupport.clickRow;
import static com.peldedor.ui.UiTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.peldedor.R;
import com.peldedor.ui.UiTestSupport;
import com.peldedor.ui.activity.NavigationActivity;
import com.peldedor.ui.fragment.PromotionFragment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Riverton's promotions: Two for One Lunch runs now, its site given without a scheme; Spring Menu
 * starts in a week.
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionTabFragmentTest {

    @Test
    public void anActivePromotionOpensItsDetailAndASoonOneDoesNot() throws Exception {
        UiTestSupport.install();
        // Runs before openCity so that the loaded data already has the bare host. The match text
        // picks the entry by its 12:00-16:00 schedule and empty website.
        UiTestSupport.replaceInData("\"schedule\": \"12:00-16:00\", \"website\": \"\"",
                "\"schedule\": \"12:00-16:00\", \"website\": \"amber.city-guide.example\"");
        NavigationActivity activity = UiTestSupport.openCity("Riverton");
        clickDrawerItem(activity, "Promotions");
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        assertEquals("Promotions", toolbar.getTitle());
        View screen = activity.findViewById(R.id.fragment_tab_promotions_root);
        assertTrue(texts(screen.findViewById(R.id.tabs)).containsAll(java.util.Arrays.asList("CURRENT", "SOON")));
        // all collects every view with the list id inside the screen, and the test relies on the
        // current tab's list coming before the soon tab's list.
        List<View> lists = all(screen, R.id.fragment_promotions_list);
        ViewGroup current = (ViewGroup) lists.get(0);
        ViewGroup soon = (ViewGroup) lists.get(1);
        // Only each list's first text is compared, so other texts in the rows do not affect the
        // check.
        assertEquals(java.util.Arrays.asList("Two for One Lunch"), texts(current).subList(0, 1));
        assertEquals(java.util.Arrays.asList("Spring Menu"), texts(soon).subList(0, 1));

        clickRow(soon, "Spring Menu");
        // The detail root is still absent, which shows that tapping the upcoming promotion opened
        // nothing.
        assertNull(activity.findViewById(R.id.fragment_card_detail_rootview));

        clickRow(current, "Two for One Lunch");
        View detail = activity.findViewById(R.id.fragment_card_detail_rootview);
        assertTrue(texts(detail).contains("Two for One Lunch"));
        assertTrue(texts(detail).contains("Amber Bistro"));
        assertEquals("Promotion", toolbar.getTitle());
        click(detail.findViewById(R.id.fragment_card_detail_web_parent_view));
        assertEquals("http://amber.city-guide.example", nextStarted().getDataString());

        activity.onBackPressed();
        UiTestSupport.idle();
        assertNull(activity.findViewById(R.id.fragment_card_detail_rootview));
        assertEquals("Promotions", toolbar.getTitle());
        // The second back press leaves the Promotions screen itself, checked by no
        // PromotionFragment remaining in the fragment manager.
        activity.onBackPressed();
        UiTestSupport.idle();
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof PromotionFragment));
    }
}
