/*
 * Opens an event from Riverton's calendar list under Robolectric and checks its detail card end to
 * end: the texts shown, the like button, the share menu, and the web, phone, map and image links.
 * Each link's started intent is captured with nextStarted, and back navigation is then expected to
 * restore the calendar. A second test rewrites the seed data before the city loads, so that an
 * event spans several days from an afternoon start, and checks the begin time of the
 * calendar-insert intent. Expected texts that depend on the date or the image are built through
 * DateManager and ImageManager, not written out.
 */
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
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.TransitionDrawable;
import android.provider.CalendarContract;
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

import java.util.Calendar;
import java.util.Date;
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
        UiTestSupport.install();
        NavigationActivity activity = UiTestSupport.openCity("Riverton");
        // Event 1002 is looked up only to build the expected date text, while the row is clicked
        // by name, so the id and the name must refer to the same event.
        Event event = EventManager.getEventById(1002);
        clickRow((ViewGroup) activity.findViewById(R.id.recycler_view_events), "Symphony Night");

        View detail = activity.findViewById(R.id.fragment_card_detail_rootview);
        List<String> shown = texts(detail);
        assertTrue(shown.contains("Symphony Night"));
        assertTrue(shown.contains("Blue Note Hall"));
        assertTrue(shown.contains(DateManager.formatDateForEvents(event.getStartDate(), event.getEndDate())));
        assertTrue(shown.contains("The city orchestra"));
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        assertEquals("Event", toolbar.getTitle());

        // Tapping the floating button likes the event; the liked list is read at index 0, so this
        // event must be the first one liked in this run.
        click(detail.findViewById(R.id.fab));
        assertTrue(EventManager.getEventLikeStatus(1002));
        assertEquals("Symphony Night", EventManager.getLikedEvents().get(0).getEvent().getName());

        // The menu item is clicked through the activity's shadow. The started intent wraps the
        // real send intent in EXTRA_INTENT, as a chooser does, so the shared text is read from the
        // inner intent.
        shadowOf(activity).clickMenuItem(R.id.share);
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://www.city-guide.example/events/1002", share.getStringExtra(Intent.EXTRA_TEXT));
        click(detail.findViewById(R.id.fragment_card_detail_web_parent_view));
        assertEquals("http://bluenote.city-guide.example", nextStarted().getDataString());
        click(detail.findViewById(R.id.fragment_card_detail_phone_parent_view));
        assertEquals("tel:555 0101", nextStarted().getDataString());
        click(detail.findViewById(R.id.fragment_card_detail_address_parent_view));
        // The address is URL-encoded into a geo query: spaces become %20 and the comma becomes
        // %2C.
        assertEquals("geo:0,0?q=1%20River%20Road%2CRiverton", nextStarted().getDataString());

        click(detail.findViewById(R.id.fragment_card_detail_image_header));
        Intent image = nextStarted();
        assertEquals(ImageActivity.class.getName(), image.getComponent().getClassName());
        assertEquals(ImageManager.imageRequestForEventDetail(1002), image.getStringExtra("IMAGE_ID"));
        // Robolectric records started activities without launching them, so the captured intent is
        // used to build ImageActivity by hand.
        ImageActivity viewer = Robolectric.buildActivity(ImageActivity.class, image).setup().get();
        ImageView full = (ImageView) viewer.findViewById(R.id.activity_image_view);
        // The photo from the server fades in over the placeholder, or comes at once from memory.
        await(() -> full.getDrawable() instanceof TransitionDrawable || full.getDrawable().getClass().getName().contains("Glide"));

        // The checks follow idle, so the back-stack pop has been processed before the detail root
        // is expected to be gone.
        activity.onBackPressed();
        UiTestSupport.idle();
        assertNull(activity.findViewById(R.id.fragment_card_detail_rootview));
        // The same Toolbar object read before the detail opened now shows the calendar's title, so
        // the activity keeps one toolbar across its fragments.
        assertEquals("Calendar", toolbar.getTitle());
    }

    @Test
    public void theAlarmStartsAtTheStartingHourOfAnEventFromAnAfternoon() throws Exception {
        UiTestSupport.install();
        // Must run before openCity, which loads the data; the match string must equal the seed
        // text exactly, or nothing is replaced.
        UiTestSupport.replaceInData("\"Library Talk\", \"startDate\": \"+2 00:00\", \"endDate\": \"+2 00:00\"",
                "\"Library Talk\", \"startDate\": \"+1 15:00\", \"endDate\": \"+3 15:00\"");
        NavigationActivity activity = UiTestSupport.openCity("Riverton");
        Calendar day = Calendar.getInstance();
        // Starts from midnight today and moves two days ahead, which is inside the rewritten
        // event's span, so the event is listed for that day.
        day.setTime(DateManager.removeTime(new Date()));
        day.add(Calendar.DATE, 2);
        UiTestSupport.clickDay(activity, day.getTime());
        clickRow((ViewGroup) activity.findViewById(R.id.recycler_view_events), "Library Talk");
        // Registers an activity that resolves the insert intent on the calendar events URI, so the
        // alarm click has something to start.
        ResolveInfo calendarApp = new ResolveInfo();
        calendarApp.activityInfo = new ActivityInfo();
        calendarApp.activityInfo.packageName = "com.android.calendar";
        calendarApp.activityInfo.name = "EditEventActivity";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI), calendarApp);

        click(activity.findViewById(R.id.fragment_card_detail_alarm_parent_view));
        // The expected begin is built from the same midnight: +2 days, then −1, then hour 18.
        // Minutes and seconds stay zero because removeTime cleared them.
        day.add(Calendar.DATE, -1);
        day.set(Calendar.HOUR_OF_DAY, 18);
        // With a default of 0, a missing extra fails the comparison instead of throwing.
        assertEquals(day.getTimeInMillis(), nextStarted().getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
    }
}
