/*
 * Each test starts from a fresh install with Riverton open, brings NavigationActivity back to the
 * front in a different way and checks what it shows. comeBack() simulates leaving and returning;
 * the push test instead replays the shown notification's intent through
 * NotificationDisplayActivity and builds NavigationActivity from the intent that activity started.
 */
package com.peldedor.ui.activity;

import static com.peldedor.ui.UiTestSupport.await;
import static com.peldedor.ui.UiTestSupport.dialogTexts;
import static com.peldedor.ui.UiTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.lanvazo.platform.NotificationDisplayActivity;
import com.lanvazo.platform.beans.LanvazoMessage;
import com.peldedor.R;
import com.peldedor.manager.DateManager;
import com.peldedor.ui.UiTestSupport;

import com.sun.net.httpserver.HttpServer;

import de.greenrobot.event.EventBus;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** NavigationActivity back in front: after the server's data changed, offline, and from a tapped push. */
@RunWith(RobolectricTestRunner.class)
public class NavigationActivityFlowsTest {

    /**
     * Created anew by setUp for each test.
     */
    private NavigationActivity activity;

    @Before
    public void setUp() throws Exception {
        UiTestSupport.install();
        activity = UiTestSupport.openCity("Riverton");
    }

    @Test
    public void resumingDownloadsWhatTheServerChangedAndOfflineSaysThereIsNoInternet() throws Exception {
        String json = new String(Files.readAllBytes(UiTestSupport.data), StandardCharsets.UTF_8);
        Files.write(UiTestSupport.data, json.replace("\"events\": [", "\"events\": [{\"idEvent\": 1010, \"idCity\": 1, \"idPlace\": 0, "
                + "\"idSpecialEvent\": 0, \"name\": \"Open Air Cinema\", \"startDate\": \"+0 00:00\", \"endDate\": \"+0 00:00\", "
                + "\"schedule\": \"22:00\", \"website\": \"\", \"logoPhotoId\": \"\", \"photoId\": \"\", \"description\": \"A film\", "
                + "\"address\": \"City Park\", \"phone\": \"\", \"isPromo\": false, \"isDeleted\": false, \"startingHour\": \"22:00\", "
                + "\"lastUpdated\": \"-1 10:00\"},").getBytes(StandardCharsets.UTF_8));
        comeBack();
        // The resume should download the change and say so somewhere in the window.
        await(() -> texts(activity.getWindow().getDecorView()).contains("New events available"));
        Date today = DateManager.removeTime(new Date());
        // 86400000 ms is one day: the selection moves to tomorrow and back so today's list is
        // drawn after the download.
        UiTestSupport.clickDay(activity, new Date(today.getTime() + 86400000L));
        UiTestSupport.clickDay(activity, today);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view_events);
        Set<String> listed = new HashSet<>();
        // The list lays out only rows near the screen, so each position is scrolled into view in
        // turn and the texts seen each time are gathered.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            listed.addAll(texts(list));
        }
        assertTrue(listed.toString(), listed.contains("Open Air Cinema"));

        ((HttpServer) System.getProperties().remove("stubs.cityguide.server")).stop(0);
        comeBack();
        await(() -> dialogTexts().contains("No internet connection"));
        // The first shown dialog text must be this one, ahead of the no-connection message.
        assertEquals("Cannot connect", dialogTexts().get(0));
    }

    @Test
    public void aTappedPushOpensTheMessageDialog() throws Exception {
        LanvazoMessage message = UiTestSupport.receivePush(42, "Lanterns at dusk");
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by the message id; the last intent saved in its content
        // PendingIntent is replayed as the tap.
        Intent[] tap = shadowOf(shadowOf(notifications).getNotification(message.getId().intValue()).contentIntent).getSavedIntents();
        Robolectric.buildActivity(NotificationDisplayActivity.class, tap[tap.length - 1]).setup();

        // The activity the notification screen started is built from that intent.
        Robolectric.buildActivity(NavigationActivity.class, UiTestSupport.nextStarted()).setup();
        await(() -> !dialogTexts().isEmpty());
        // Exact match: the dialogs show only the message's date, its time as HH:mm and its text,
        // in that order.
        assertEquals(Arrays.asList(DateManager.dateResolver(message.getTimestamp()),
                new SimpleDateFormat("HH:mm").format(message.getTimestamp()), "Lanterns at dusk"), dialogTexts());
    }

    @Test
    public void aRecreatedActivityLeavesTheEventBus() throws Exception {
        activity.recreate();
        // Waiting until the old instance is destroyed makes sure its teardown ran before the
        // check.
        await(activity::isDestroyed);
        assertFalse(EventBus.getDefault().isRegistered(activity));
    }

    /** The user leaves the app and comes back to it. */
    private void comeBack() {
        // Calls onPause then onResume directly, skipping onStop and onStart.
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnResume(activity);
    }
}
