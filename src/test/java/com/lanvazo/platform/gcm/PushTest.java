/*
 * Robolectric tests that follow push notifications from sending to display. Most tests send
 * through LanvazoClient's notification manager, or push raw GCM data through GcmServer. They then
 * run the services the push starts and wait on the LanvazoServer from SdkTestSupport.start for the
 * device's ack. The setup registers user "ana" and grants fine location. Filters that need the
 * device's position stay pending until LocationTest.giveFix supplies a fix after the send.
 * Assertions read the SDK's message history, Android's posted notifications, and the intent that
 * tapping a notification starts.
 */
package com.lanvazo.platform.gcm;

import static com.lanvazo.platform.SdkTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.gcm.GcmServer;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.lanvazo.platform.LanvazoClient;
import com.lanvazo.platform.LanvazoNotificationManager;
import com.lanvazo.platform.NewNotificationDisplayActivity;
import com.lanvazo.platform.NotificationDisplayActivity;
import com.lanvazo.platform.SdkTestSupport;
import com.lanvazo.platform.SdkTestSupport.Result;
import com.lanvazo.platform.beans.LanvazoMessage;
import com.lanvazo.platform.location.LocationTest;
import com.peldedor.ui.activity.NavigationActivity;

import es.welvavia.lanvazo.common.beans.notifications.MessageContent;
import es.welvavia.lanvazo.common.beans.notifications.filters.LocationFilter;
import es.welvavia.lanvazo.common.beans.notifications.filters.PastLocationFilter;
import es.welvavia.lanvazo.common.beans.notifications.filters.TagFilter;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.lanvazo.LanvazoServer;

/** Pushes from the lanvaZo stand-in through the GCM stand-in to the app (CustomApp, CustomNotificationManager). */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Sender id the app takes pushes from; a push from any other sender is dropped, as
     * aPushFromAnotherSenderOrWithoutMsgIsIgnored shows.
     */
    private static final String SENDER = "408713526901";
    /**
     * Two cities far apart, so a fix at one city's coordinates is inside a 1000-radius filter
     * centred there and outside one centred on the other.
     */
    private static final double SEVILLA_LAT = 37.3891, SEVILLA_LON = -5.9845;
    private static final double MADRID_LAT = 40.4168, MADRID_LON = -3.7038;

    /**
     * Set in registerUser before every test; server is where acks, group acks, recipients and
     * opened reports are read.
     */
    private LanvazoServer server;
    private Application app;

    @Before
    public void registerUser() throws Exception {
        // Starts the SDK against a fresh server, then registers "ana", under whose name every ack
        // below is looked up.
        server = SdkTestSupport.start();
        SdkTestSupport.register("ana");
        app = RuntimeEnvironment.getApplication();
        // Location filters need the SDK to read fixes from Android, which requires this
        // permission.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Test
    public void aMessagePushIsStoredShownByTheAppAndAcked() throws Exception {
        int id = send("Tonight: theatre");
        // ack stays null until the device reports; waiting for non-null and only then asserting
        // its value separates delivery from the filter's outcome.
        await(() -> server.ack(id, "ana") != null);

        // true here means the push had no failing filter.
        assertTrue(server.ack(id, "ana"));
        LanvazoMessage message = onlyMessage();
        assertEquals(Long.valueOf(id), message.getIdNotification());
        assertEquals("Tonight: theatre", message.getContent());
        // The posted notification is keyed by the stored message's local id, not by the server's
        // notification id.
        Notification shown = shadowOf(notifications()).getNotification(message.getId().intValue());
        assertEquals("Tonight: theatre", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The last intent the tap fires names the app's NavigationActivity as the screen to open.
        assertEquals(NavigationActivity.class.getName(), tap(shown).getStringExtra("ACTIVITY_TO_LAUNCH"));
    }

    @Test
    public void aLocationFilterTheDeviceIsOutsideOfFailsAndIsStoredOnlyInDebugMode() throws Exception {
        // The push arrives before any fix, so its filter waits; the Madrid fix then resolves it as
        // outside the Sevilla circle.
        int id = send("Near the cathedral", new LocationFilter(SEVILLA_LAT, SEVILLA_LON, 1000));
        LocationTest.giveFix(LocationManager.GPS_PROVIDER, MADRID_LAT, MADRID_LON, System.currentTimeMillis());
        await(() -> server.ack(id, "ana") != null);
        // false ack: the filter failed; with debug mode still off, nothing is stored or shown.
        assertFalse(server.ack(id, "ana"));
        // Debug mode is switched on only after the first push, so the two halves compare the same
        // failing push without and with it.
        LanvazoClient.setDebugMode(true);
        assertTrue(LanvazoClient.getMessageManager().getMessageHistory(null, null).isEmpty());
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());

        int debugId = send("Near the cathedral", new LocationFilter(SEVILLA_LAT, SEVILLA_LON, 1000));
        LocationTest.giveFix(LocationManager.GPS_PROVIDER, MADRID_LAT, MADRID_LON, System.currentTimeMillis());
        await(() -> server.ack(debugId, "ana") != null);
        LanvazoMessage stored = onlyMessage();
        assertEquals(Long.valueOf(debugId), stored.getIdNotification());
        // In debug mode the failed push is kept as a record with filterPassed false and empty
        // content, and still posts no notification.
        assertFalse(stored.getFilterPassed());
        assertEquals("", stored.getContent());
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }

    @Test
    public void locationFilteredPushesWaitingForOneFixAreEachResolved() throws Exception {
        int near = send("Near the cathedral", new LocationFilter(SEVILLA_LAT, SEVILLA_LON, 1000));
        int far = send("Near the palace", new LocationFilter(MADRID_LAT, MADRID_LON, 1000));
        // One Sevilla fix serves both pushes waiting for it, passing the near one and failing the
        // far one; waiting on both acks checks that neither is left pending.
        LocationTest.giveFix(LocationManager.GPS_PROVIDER, SEVILLA_LAT, SEVILLA_LON, System.currentTimeMillis());
        await(() -> server.ack(near, "ana") != null && server.ack(far, "ana") != null);
        assertTrue(server.ack(near, "ana"));
        assertFalse(server.ack(far, "ana"));
    }

    @Test
    public void aPastLocationFilterPassesOnceTrackingStoredAFixInside() throws Exception {
        long now = System.currentTimeMillis();
        // The window runs from an hour before now to an hour after, so a fix stored at now falls
        // inside it.
        List<Object> filters = Collections.<Object>singletonList(new PastLocationFilter(SEVILLA_LAT, SEVILLA_LON, 1000,
                new Date(now - 3600000), new Date(now + 3600000)));
        int before = send("Back to the cathedral", filters);
        await(() -> server.ack(before, "ana") != null);
        // Before tracking, no stored fix lies in the circle, so the first push fails.
        assertFalse(server.ack(before, "ana"));

        LanvazoClient.getLocationManager().startTracking(60, 30);
        // About 0.001 degrees north of the centre, well within the circle, and timed at now,
        // inside the window.
        LocationTest.giveFix(LocationManager.GPS_PROVIDER, SEVILLA_LAT + 0.001, SEVILLA_LON, now);
        // Lets the tracking service store the fix before the second push asks for past locations.
        SdkTestSupport.runStartedServices();
        int after = send("Back to the cathedral", filters);
        await(() -> server.ack(after, "ana") != null);
        assertTrue(server.ack(after, "ana"));
        // Only the passing push is in history; the failed one was dropped because debug mode is
        // off.
        assertEquals(Long.valueOf(after), onlyMessage().getIdNotification());
    }

    @Test
    public void aGroupRequestSendsItsGroupAckAndStoresNothing() throws Exception {
        // A raw GROUP_REQUEST with idGroup "5": it must produce a group ack for group 5 but no ack
        // for notification 77.
        push(SENDER, "{\"id\":77,\"content\":{\"type\":\"GROUP_REQUEST\",\"message\":\"Runners\","
                + "\"creationDate\":\"2016-05-01T10:00:00+0200\",\"additionalContent\":{\"idGroup\":\"5\"}},\"filters\":[]}");
        await(() -> server.groupAck(5, "ana") != null);
        assertTrue(server.groupAck(5, "ana"));
        assertNull(server.ack(77, "ana"));
        assertTrue(LanvazoClient.getMessageManager().getMessageHistory(null, null).isEmpty());
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }

    @Test
    public void aPushFromAnotherSenderOrWithoutMsgIsIgnored() throws Exception {
        String msg = "{\"id\":78,\"content\":{\"type\":\"MESSAGE\",\"message\":\"Hi\","
                + "\"creationDate\":\"2016-05-01T10:00:00+0200\",\"additionalContent\":{}},\"filters\":[]}";
        // Right payload, wrong sender: ignored.
        push("111111111111", msg);
        // Right sender, but the data carries no "msg": ignored too.
        push(SENDER, null);
        assertTrue(LanvazoClient.getMessageManager().getMessageHistory(null, null).isEmpty());
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
        assertNull(server.ack(78, "ana"));
    }

    @Test
    public void aTagFilteredNotificationReachesOnlyTheUsersHoldingTheValue() throws Exception {
        Result<Boolean> sevilla = new Result<Boolean>();
        // The tag value is set on the server for the user registered at that moment: Sevilla for
        // ana, then Madrid for luis.
        LanvazoClient.getTagManager().addServerTagValue("CIUDAD", "Sevilla", sevilla);
        assertTrue(sevilla.get());
        SdkTestSupport.register("luis");
        Result<Boolean> madrid = new Result<Boolean>();
        LanvazoClient.getTagManager().addServerTagValue("CIUDAD", "Madrid", madrid);
        assertTrue(madrid.get());

        int id = send("Feria de Abril", new TagFilter("CIUDAD", TagFilter.TagFilterOperator.EQ, "Sevilla"));
        // The server picks recipients by the tag filter, so only ana, who holds Sevilla, is
        // targeted.
        assertEquals(Collections.singletonList("ana"), server.recipients(id));
        // Waits for the device's ack under luis, the user registered last, before reading the one
        // stored message.
        await(() -> server.ack(id, "luis") != null);
        assertEquals("Feria de Abril", onlyMessage().getContent());

        // The same filter naming CIUDAD by its id
        int byId = send("Feria de Abril", new TagFilter(1L, TagFilter.TagFilterOperator.EQ, "Sevilla"));
        // A filter naming the tag by id 1 instead of "CIUDAD" must pick the same single recipient.
        assertEquals(Collections.singletonList("ana"), server.recipients(byId));
    }

    @Test
    public void tappingTheAppsNotificationForwardsItsIdToNavigationActivity() throws Exception {
        int id = send("Tonight: theatre");
        await(() -> server.ack(id, "ana") != null);
        LanvazoMessage message = onlyMessage();

        // Starts the display activity with the exact intent a tap on the posted notification would
        // fire.
        NotificationDisplayActivity display = Robolectric.buildActivity(NotificationDisplayActivity.class,
                tap(shadowOf(notifications()).getNotification(message.getId().intValue()))).setup().get();

        // With the app's notification manager, the display activity only forwards to
        // NavigationActivity and finishes.
        Intent forwarded = shadowOf(display).getNextStartedActivity();
        assertEquals(NavigationActivity.class.getName(), forwarded.getComponent().getClassName());
        // The forwarded intent carries the local message id, while ACTIVITY_TO_LAUNCH is consumed
        // and not passed on.
        assertEquals(message.getId().longValue(), forwarded.getLongExtra("NOTIFICATION_ID", 0));
        assertFalse(forwarded.hasExtra("ACTIVITY_TO_LAUNCH"));
        assertTrue(display.isFinishing());
        // Opening marks the stored message displayed and reports the opening to the server.
        assertTrue(LanvazoClient.getMessageManager().getMessage(message.getId()).getDisplayed());
        await(() -> server.opened(id, "ana", false));
    }

    @Test
    public void tappingTheSdksNotificationShowsItsDialogAndMarksItDisplayed() throws Exception {
        // The manager the SDK makes when app.properties names none.
        Field manager = LanvazoClient.class.getDeclaredField("sNotificationManager");
        // The static field is private, so reflection is needed to swap in the SDK's own manager
        // before the push arrives.
        manager.setAccessible(true);
        manager.set(null, new LanvazoNotificationManager(app));
        int id = send("Tonight: theatre");
        await(() -> server.ack(id, "ana") != null);
        LanvazoMessage message = onlyMessage();

        NotificationDisplayActivity display = Robolectric.buildActivity(NotificationDisplayActivity.class,
                tap(shadowOf(notifications()).getNotification(message.getId().intValue()))).setup().get();

        // The SDK's manager makes the activity show the message itself: nothing is forwarded, it
        // stays open, and the content is on screen.
        assertNull(shadowOf(display).getNextStartedActivity());
        assertFalse(display.isFinishing());
        assertTrue(hasText(display.getWindow().getDecorView(), "Tonight: theatre"));
        assertTrue(LanvazoClient.getMessageManager().getMessage(message.getId()).getDisplayed());
        await(() -> server.opened(id, "ana", false));
    }

    @Test
    public void theSdksDialogShowsWithoutAStoredMessage() throws Exception {
        // No extras at all: the activity still starts and stays open rather than finishing.
        NotificationDisplayActivity display = Robolectric.buildActivity(NotificationDisplayActivity.class,
                new Intent(app, NotificationDisplayActivity.class)).setup().get();
        assertFalse(display.isFinishing());
        // Id 99 names no stored message, so the text comes from NOTIFICATION_CONTENT alone.
        display = Robolectric.buildActivity(NotificationDisplayActivity.class,
                new Intent(app, NotificationDisplayActivity.class).putExtra("NOTIFICATION_ID", 99L)
                        .putExtra("NOTIFICATION_CONTENT", "Gone")).setup().get();
        assertTrue(hasText(display.getWindow().getDecorView(), "Gone"));
    }

    @Test
    public void newNotificationDisplayActivityShowsTheMessageInADialog() throws Exception {
        // The text carries one URL, which the dialog's TextView must turn into exactly one URL
        // span.
        int id = send("Tonight: theatre, tickets at https://api.city-guide.example/theatre");
        await(() -> server.ack(id, "ana") != null);
        LanvazoMessage message = onlyMessage();
        Intent start = new Intent(app, NewNotificationDisplayActivity.class)
                .putExtra("NOTIFICATION_ID", message.getId()).putExtra("NOTIFICATION_CONTENT", message.getContent());

        NewNotificationDisplayActivity display = Robolectric.buildActivity(NewNotificationDisplayActivity.class, start)
                .setup().get();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The message view is the first child of the dialog's custom frame.
        TextView content = (TextView) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        assertEquals(message.getContent(), content.getText().toString());
        assertEquals(1, content.getUrls().length);
        assertTrue(LanvazoClient.getMessageManager().getMessage(message.getId()).getDisplayed());
        // Pressing the positive button, then running the main looper so the click's work runs,
        // ends with the activity finishing.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(display.isFinishing());
    }

    /** Sends a MESSAGE notification through the SDK and lets the device receive its push. */
    private int send(String text, Object... filters) throws Exception {
        // Wraps the varargs, so send(text) sends with an empty filter list.
        return send(text, Arrays.asList(filters));
    }

    private int send(String text, List<Object> filters) throws Exception {
        // sent receives the server's notification id from the callback, which the caller then uses
        // to look up the ack.
        Result<Integer> sent = new Result<Integer>();
        LanvazoClient.getNotificationManager().sendNotification(text, MessageContent.NotificationType.MESSAGE,
                filters, sent);
        int id = sent.get();
        // Runs the receiver's services so the push is processed; the caller still awaits the ack,
        // which may come later.
        SdkTestSupport.runStartedServices();
        return id;
    }

    /** Pushes a data message as GCM would, from a sender to this app's token for it. */
    private void push(String sender, String msg) throws Exception {
        Map<String, String> data = new HashMap<String, String>();
        // notificationType is always MESSAGE; the real type travels inside the msg JSON.
        data.put("notificationType", "MESSAGE");
        // msg is left out entirely when null, which builds a push with no message.
        if (msg != null) {
            data.put("msg", msg);
        }
        // Fetches this app's token for the given sender, so a push from an unknown sender still
        // reaches the app and must be rejected there.
        String token = InstanceID.getInstance(app).getToken(sender, GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
        assertTrue(GcmServer.send(sender, token, data));
        // Running the main looper delivers the push to the app's receiver; the services it starts
        // are run next.
        shadowOf(Looper.getMainLooper()).idle();
        SdkTestSupport.runStartedServices();
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The intent a tap on the notification starts. */
    private static Intent tap(Notification notification) {
        // A PendingIntent for activities can hold a back stack; the last saved intent is the one
        // on top, the activity a tap starts.
        Intent[] intents = shadowOf(notification.contentIntent).getSavedIntents();
        return intents[intents.length - 1];
    }

    /**
     * Fails the test unless the history holds exactly one message, then returns it.
     */
    private static LanvazoMessage onlyMessage() {
        List<LanvazoMessage> history = LanvazoClient.getMessageManager().getMessageHistory(null, null);
        assertEquals(1, history.size());
        return history.get(0);
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals the given string
     * exactly.
     */
    private static boolean hasText(android.view.View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
