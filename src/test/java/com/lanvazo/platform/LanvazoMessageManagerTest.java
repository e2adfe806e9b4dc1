/*
 * Feeds pushes to LanvazoGcmListenerService.saveMessage, using the same Gson setup the listener
 * uses to read a push's msg. It then checks how LanvazoMessageManager reads, filters, counts,
 * marks and clears the stored messages. saveMessage's flag decides whether a message is kept. With
 * debug mode on, a message saved with false is kept too, but it drops out of the history once
 * debug mode is off again. Clearing the database is expected to leave no trace, and the next
 * message gets a fresh id.
 */
package com.lanvazo.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lanvazo.platform.beans.LanvazoMessage;
import com.lanvazo.platform.beans.LanvazoMessageStats;
import com.lanvazo.platform.gcm.LanvazoGcmListenerService;

import es.welvavia.lanvazo.common.beans.notifications.Payload;
import es.welvavia.lanvazo.common.beans.notifications.filters.Filter;
import es.welvavia.lanvazo.common.utils.DateConverter;
import es.welvavia.lanvazo.common.utils.FilterDeserializer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LanvazoMessageManagerTest {

    /** Reads a push's "msg" as LanvazoGcmListenerService does. */
    private final Gson gson = new GsonBuilder().registerTypeAdapter(Filter.class, new FilterDeserializer())
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();

    @Test
    public void storedMessagesAreReadCountedMarkedDisplayedAndCleared() throws Exception {
        SdkTestSupport.start();
        LanvazoGcmListenerService listener = new LanvazoGcmListenerService();
        // The returned Long is the local row id. It differs from the push's own id of 11, which
        // comes back as getIdNotification.
        Long theatre = listener.saveMessage(payload(11, "Tonight: theatre", "2016-05-01T10:00:00+0200",
                "{\"IMAGE_URL\":\"https://api.city-guide.example/images/1.png\"}"), true);
        Long cinema = listener.saveMessage(payload(12, "Tomorrow: cinema", "2016-05-02T10:00:00+0200", "{}"), true);
        // With the flag false and debug mode off, nothing is stored and saveMessage returns null.
        assertNull(listener.saveMessage(payload(13, "Elsewhere", "2016-05-02T11:00:00+0200", "{}"), false));
        // With debug mode on, message 14 is stored despite its false flag, so the history holds
        // three messages: 11, 12 and 14.
        LanvazoClient.setDebugMode(true);
        listener.saveMessage(payload(14, "Elsewhere", "2016-05-02T12:00:00+0200", "{}"), false);
        assertEquals(3, LanvazoClient.getMessageManager().getMessageHistory(null, null).size());
        // Debug mode is switched off again before the checks below, which rely on message 14 being
        // hidden from the history.
        LanvazoClient.setDebugMode(false);
        LanvazoMessageManager messages = LanvazoClient.getMessageManager();

        LanvazoMessage message = messages.getMessage(theatre);
        assertEquals(Long.valueOf(11), message.getIdNotification());
        assertEquals("Tonight: theatre", message.getContent());
        // The timestamp is expected to be the push's creationDate, parsed by the same
        // DateConverter.
        assertEquals(DateConverter.stringToDate("2016-05-01T10:00:00+0200"), message.getTimestamp());
        assertEquals("https://api.city-guide.example/images/1.png", message.getAdditionalContent().get("IMAGE_URL"));
        assertFalse(message.getDisplayed());
        // An open range (null, null) returns the two visible messages, oldest first. Message 14 is
        // not among them now that debug mode is off.
        assertEquals(Arrays.asList(theatre, cinema), ids(messages.getMessageHistory(null, null)));
        // The range from May 2 00:00 to May 3 00:00 contains cinema (May 2 10:00) and message 14
        // (May 2 12:00), but only cinema is visible.
        assertEquals(Arrays.asList(cinema), ids(messages.getMessageHistory(
                DateConverter.stringToDate("2016-05-02T00:00:00+0200"), DateConverter.stringToDate("2016-05-03T00:00:00+0200"))));

        messages.markMessageDisplayed(theatre);
        assertTrue(messages.getMessage(theatre).getDisplayed());
        LanvazoMessageStats stats = messages.getMessageStats();
        // Total counts all three stored rows, including message 14. The received count of 2
        // matches the two saved with true, and displayed is 1 after marking theatre.
        assertEquals(Arrays.asList(3L, 2L, 1L), Arrays.asList(stats.getTotal(), stats.getReceived(), stats.getDisplayed()));

        messages.clearMessageDatabase();
        assertTrue(messages.getMessageHistory(null, null).isEmpty());
        assertEquals(Long.valueOf(0), messages.getMessageStats().getTotal());
        assertNull(messages.getMessage(theatre));
        // A message after the clear gets an id of its own and none of the cleared extras
        Long after = listener.saveMessage(payload(15, "After the clear", "2016-05-03T10:00:00+0200", "{}"), true);
        // Ids are not reused after a clear, and extras stored for cleared rows must not attach to
        // the new row.
        assertFalse(Arrays.asList(theatre, cinema).contains(after));
        assertTrue(messages.getMessage(after).getAdditionalContent().isEmpty());
    }

    private Payload payload(int id, String message, String date, String additionalContent) {
        // The JSON is put together by concatenation, so message text must hold no quotes or
        // backslashes. additionalContent is inserted as raw JSON and must be an object such as
        // "{}".
        return gson.fromJson("{\"id\":" + id + ",\"content\":{\"type\":\"MESSAGE\",\"message\":\"" + message
                + "\",\"creationDate\":\"" + date + "\",\"additionalContent\":" + additionalContent + "},\"filters\":[]}",
                Payload.class);
    }

    private static List<Long> ids(List<LanvazoMessage> messages) {
        List<Long> ids = new ArrayList<Long>();
        for (LanvazoMessage message : messages) {
            // Collects the local row ids (getId), not the notification ids, to compare with
            // saveMessage's return values.
            ids.add(message.getId());
        }
        return ids;
    }
}
