/*
 * One Robolectric test walks Riverton's Music category from end to end. The drawer opens the
 * category, whose toolbar, header and place cards all take the category colour. A place then opens
 * PlaceDetailFragment, which shows its texts, four rating bars, and intents for the web, the
 * phone, the map and the full-size image. Back restores the list. The other place shows no ratings
 * and a disabled web button. The toolbar and list views are fetched once and reused after back
 * navigation, so the test relies on those views surviving the detail screen.
 */
package com.peldedor.ui.fragment;

import static com.peldedor.ui.UiTestSupport.await;
import static com.peldedor.ui.UiTestSupport.click;
import static com.peldedor.ui.UiTestSupport.clickDrawerItem;
import static com.peldedor.ui.UiTestSupport.clickRow;
import static com.peldedor.ui.UiTestSupport.nextStarted;
import static com.peldedor.ui.UiTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.peldedor.R;
import com.peldedor.manager.ColorManager;
import com.peldedor.ui.UiTestSupport;
import com.peldedor.ui.activity.ImageActivity;
import com.peldedor.ui.activity.NavigationActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Music (red) in Riverton: the Jazz Cellar (listed first by position) and the Blue Note Hall, the
 * one with a website and extra info ratings.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryFragmentTest {

    @Test
    public void aCategoryListsItsPlacesInItsColourAndAPlaceOpensItsDetail() throws Exception {
        UiTestSupport.install();
        NavigationActivity activity = UiTestSupport.openCity("Riverton");
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        int red = Color.parseColor("#E53935");

        // The leading spaces are part of the drawer item's text, and the lookup matches the whole
        // label.
        clickDrawerItem(activity, "   Music");
        assertEquals("Music", toolbar.getTitle());
        assertEquals(red, ((ColorDrawable) toolbar.getBackground()).getColor());
        assertEquals(Arrays.asList("Concerts and live music"), texts(activity.findViewById(R.id.fragment_category_header)));
        ViewGroup list = (ViewGroup) activity.findViewById(R.id.recycler_view_category);
        assertEquals(2, list.getChildCount());
        // Rows come in position order, so the Jazz Cellar is first. Every card uses the category
        // red at 30 percent alpha, as computed by adjustAlpha.
        for (int i = 0; i < 2; i++) {
            View row = list.getChildAt(i);
            assertEquals(i == 0 ? "Jazz Cellar" : "Blue Note Hall", ((TextView) row.findViewById(R.id.card_place_name)).getText());
            CardView card = (CardView) row.findViewById(R.id.card_place_cardview);
            assertEquals(ColorManager.adjustAlpha(red, 0.3f), card.getCardBackgroundColor().getDefaultColor());
        }

        clickRow(list, "Blue Note Hall");
        View detail = activity.getSupportFragmentManager().findFragmentByTag("PlaceDetailFragment").getView();
        List<String> shown = texts(detail);
        // The expected text is passed as the failure message, so a failing run names the field
        // that is missing.
        for (String text : Arrays.asList("Blue Note Hall", "Concert hall", "Concert hall by the river", "1 River Road", "555 0101", "18:00-01:00")) {
            assertTrue(text, shown.contains(text));
        }
        assertTrue(detail.findViewById(R.id.fragment_place_detail_ratings_parent_view).isShown());
        // These are the expected values of the four bars in order. A delta of 0 works because each
        // value is a whole number.
        float[] ratings = {1, 1, 0, 1};
        int[] bars = {R.id.fragment_place_detail_ratingBar1, R.id.fragment_place_detail_ratingBar2,
                R.id.fragment_place_detail_ratingBar3, R.id.fragment_place_detail_ratingBar4};
        for (int i = 0; i < 4; i++) {
            assertEquals(ratings[i], ((RatingBar) detail.findViewById(bars[i])).getRating(), 0);
        }
        click(detail.findViewById(R.id.fragment_place_detail_button_web));
        assertEquals("http://bluenote.city-guide.example", nextStarted().getDataString());
        click(detail.findViewById(R.id.fragment_place_detail_button_call));
        assertEquals("tel:555 0101", nextStarted().getDataString());
        click(detail.findViewById(R.id.fragment_place_detail_button_go));
        // The map query joins the address and the city with a comma and percent-encodes the
        // result, so spaces become %20 and the comma %2C. The 0,0 coordinates leave the search to
        // q.
        assertEquals("geo:0,0?q=1%20River%20Road%2CRiverton", nextStarted().getDataString());
        ImageView header = (ImageView) detail.findViewById(R.id.fragment_place_detail_image_header);
        // The photo from the server fades in over the placeholder, or shows at once when an earlier
        // test of this JVM left it in Glide's memory cache.
        await(() -> header.getDrawable() instanceof TransitionDrawable || header.getDrawable() instanceof GlideBitmapDrawable);
        click(header);
        assertEquals(ImageActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Back pops the detail. Idling lets the fragment transaction finish before the detail's
        // absence and the restored Music title are checked.
        activity.onBackPressed();
        UiTestSupport.idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("PlaceDetailFragment"));
        assertEquals("Music", toolbar.getTitle());
        clickRow(list, "Jazz Cellar");
        detail = activity.getSupportFragmentManager().findFragmentByTag("PlaceDetailFragment").getView();
        // The Jazz Cellar has neither extra-info ratings nor a website, so its ratings block is
        // GONE and its web button is disabled.
        assertEquals(View.GONE, detail.findViewById(R.id.fragment_place_detail_ratings_parent_view).getVisibility());
        assertFalse(detail.findViewById(R.id.fragment_place_detail_button_web).isEnabled());
    }
}
