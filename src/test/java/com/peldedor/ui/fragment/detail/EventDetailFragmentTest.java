package com.peldedor.ui.fragment.detail;

import static com.peldedor.ui.UiTestSupport.await;
import static com.peldedor.ui.UiTestSupport.click;
import static com.peldedor.ui.UiTestSupport.clickRow;
import static com.peldedor.ui.UiTestSupport.nextStarted;
import static com.peldedor.ui.UiTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.peldedor.R;
import com.peldedor.manager.DateManager;
import com.peldedor.manager.EventManager;
import com.peldedor.manager.ImageManager;
import com.peldedor.model.dto.Event;
import com.peldedor.ui.UiTestSupport;
import com.peldedor.ui.activity.ImageActivity;
import com.peldedor.ui.activity.NavigationActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Symphony Night, tonight at the Blue Note Hall (Music, red), opened from the calendar's list.
 */
@RunWith(RobolectricTestRunner.class)
public class EventDetailFragmentTest {

    @Test
    public void theDetailShowsTheEventAndItsActionsAndBackReturnsToTheCalendar() throws Exception {
long T0=System.currentTimeMillis();
        UiTestSupport.install();
System.out.println("TT 1 " + (System.currentTimeMillis()-T0));
        NavigationActivity activity = UiTestSupport.openCity("Riverton");
System.out.println("TT 2 " + (System.currentTimeMillis()-T0));
        Event event = EventManager.getEventById(1002);
System.out.println("TT 3 " + (System.currentTimeMillis()-T0));
        clickRow((ViewGroup) activity.findViewById(R.id.recycler_view_events), "Symphony Night");
System.out.println("TT 4 " + (System.currentTimeMillis()-T0));

        View detail = activity.findViewById(R.id.fragment_card_detail_rootview);
System.out.println("TT 5 " + (System.currentTimeMillis()-T0));
        List<String> shown = texts(detail);
System.out.println("TT 6 " + (System.currentTimeMillis()-T0));
        assertTrue(shown.contains("Symphony Night"));
System.out.println("TT 7 " + (System.currentTimeMillis()-T0));
        assertTrue(shown.contains("Blue Note Hall"));
System.out.println("TT 8 " + (System.currentTimeMillis()-T0));
        assertTrue(shown.contains(DateManager.formatDateForEvents(event.getStartDate(), event.getEndDate())));
System.out.println("TT 9 " + (System.currentTimeMillis()-T0));
        assertTrue(shown.contains("The city orchestra"));
System.out.println("TT 10 " + (System.currentTimeMillis()-T0));
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
System.out.println("TT 11 " + (System.currentTimeMillis()-T0));
        assertEquals("Event", toolbar.getTitle());
System.out.println("TT 12 " + (System.currentTimeMillis()-T0));

        click(detail.findViewById(R.id.fab));
System.out.println("TT 13 " + (System.currentTimeMillis()-T0));
        assertTrue(EventManager.getEventLikeStatus(1002));
System.out.println("TT 14 " + (System.currentTimeMillis()-T0));
        assertEquals("Symphony Night", EventManager.getLikedEvents().get(0).getEvent().getName());
System.out.println("TT 15 " + (System.currentTimeMillis()-T0));

        shadowOf(activity).clickMenuItem(R.id.share);
System.out.println("TT 16 " + (System.currentTimeMillis()-T0));
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
System.out.println("TT 17 " + (System.currentTimeMillis()-T0));
        assertEquals("http://www.city-guide.example/events/1002", share.getStringExtra(Intent.EXTRA_TEXT));
System.out.println("TT 18 " + (System.currentTimeMillis()-T0));
        click(detail.findViewById(R.id.fragment_card_detail_web_parent_view));
System.out.println("TT 19 " + (System.currentTimeMillis()-T0));
        assertEquals("http://bluenote.city-guide.example", nextStarted().getDataString());
System.out.println("TT 20 " + (System.currentTimeMillis()-T0));
        click(detail.findViewById(R.id.fragment_card_detail_phone_parent_view));
System.out.println("TT 21 " + (System.currentTimeMillis()-T0));
        assertEquals("tel:555 0101", nextStarted().getDataString());
System.out.println("TT 22 " + (System.currentTimeMillis()-T0));
        click(detail.findViewById(R.id.fragment_card_detail_address_parent_view));
System.out.println("TT 23 " + (System.currentTimeMillis()-T0));
        assertEquals("geo:0,0?q=1 River Road,Riverton", nextStarted().getDataString());
System.out.println("TT 24 " + (System.currentTimeMillis()-T0));

        click(detail.findViewById(R.id.fragment_card_detail_image_header));
System.out.println("TT 25 " + (System.currentTimeMillis()-T0));
        Intent image = nextStarted();
System.out.println("TT 26 " + (System.currentTimeMillis()-T0));
        assertEquals(ImageActivity.class.getName(), image.getComponent().getClassName());
System.out.println("TT 27 " + (System.currentTimeMillis()-T0));
        assertEquals(ImageManager.imageRequestForEventDetail(1002), image.getStringExtra("IMAGE_ID"));
System.out.println("TT 28 " + (System.currentTimeMillis()-T0));
        ImageActivity viewer = Robolectric.buildActivity(ImageActivity.class, image).setup().get();
System.out.println("TT 29 " + (System.currentTimeMillis()-T0));
        ImageView full = (ImageView) viewer.findViewById(R.id.activity_image_view);
System.out.println("TT 30 " + (System.currentTimeMillis()-T0));
        // The photo from the server fades in over the placeholder.
        await(() -> full.getDrawable() instanceof TransitionDrawable);
System.out.println("TT 31 " + (System.currentTimeMillis()-T0));

        activity.onBackPressed();
System.out.println("TT 32 " + (System.currentTimeMillis()-T0));
        UiTestSupport.idle();
System.out.println("TT 33 " + (System.currentTimeMillis()-T0));
        assertNull(activity.findViewById(R.id.fragment_card_detail_rootview));
System.out.println("TT 34 " + (System.currentTimeMillis()-T0));
        assertEquals("Calendar", toolbar.getTitle());
System.out.println("TT 35 " + (System.currentTimeMillis()-T0));
    }
}
