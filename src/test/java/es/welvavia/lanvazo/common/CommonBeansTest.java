/*
 * Unit tests for shared beans: FailureResponse taking one more error, MessageContent holding extra
 * key-value content, SendMessageBean refusing a form whose past-location end date cannot be read,
 * and DateConverter joining a date, a time and a zone id into a timestamp carrying that zone's
 * offset.
 */
package es.welvavia.lanvazo.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.google.gson.Gson;

import es.welvavia.lanvazo.common.beans.common.FailureBean;
import es.welvavia.lanvazo.common.beans.notifications.MessageContent;
import es.welvavia.lanvazo.common.beans.notifications.SendMessageBean;
import es.welvavia.lanvazo.common.beans.notifications.SendMessageForm;
import es.welvavia.lanvazo.common.responses.common.FailureResponse;
import es.welvavia.lanvazo.common.utils.DateConverter;

import org.junit.Test;

public class CommonBeansTest {

    @Test
    public void beansBuiltFromTheirPartsTakeMoreContent() {
        FailureBean first = new FailureBean("E1", "first");
        FailureBean second = new FailureBean("E2", "second");
        // The array starts with a null second slot. After addError, the new error is found at
        // index 1 and the first error keeps index 0, both checked by identity.
        FailureResponse response = new FailureResponse(new FailureBean[]{first, null});
        response.addError(second);
        assertSame(first, response.getErrors()[0]);
        assertSame(second, response.getErrors()[1]);

        MessageContent content = new MessageContent(MessageContent.NotificationType.CUSTOM, "Feria");
        content.addElement(MessageContent.ADDITIONAL_CONTENT_SCREEN, "calendar");
        assertEquals("calendar", content.getAdditionalContent().get(MessageContent.ADDITIONAL_CONTENT_SCREEN));
    }

    @Test
    public void aPastLocationWindowThatDoesNotParseIsRefused() {
        // Gson fills the form from string fields. Every field is readable except pendDate, which
        // is not a yyyy-MM-dd date like pstartDate, so the refusal comes from that date.
        SendMessageForm form = new Gson().fromJson("{\"appName\":\"1\",\"notificationTypeSelect\":\"0\","
                + "\"criteriaCheck\":\"true\",\"pastLocationCheck\":\"true\",\"platitude\":\"37.38\","
                + "\"plongitude\":\"-5.98\",\"pradius\":\"500\",\"pstartDate\":\"2026-12-01\","
                + "\"pendDate\":\"first of May\"}", SendMessageForm.class);
        try {
            new SendMessageBean(form);
            fail("built a past location window from an unreadable date");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void aDateAndTimeGetTheirZonesOffsetOnThatDay() throws Exception {
        // The offset is the one in force on the given day: Madrid is +0200 in July under summer
        // time and +0100 in January, while Kolkata stays at +0530 all year.
        assertEquals("2026-07-01T10:00:00+0530", DateConverter.dateAndTimeToString("2026-07-01", "10:00:00", "Asia/Kolkata"));
        assertEquals("2026-07-01T10:00:00+0200", DateConverter.dateAndTimeToString("2026-07-01", "10:00:00", "Europe/Madrid"));
        assertEquals("2026-01-15T10:00:00+0100", DateConverter.dateAndTimeToString("2026-01-15", "10:00:00", "Europe/Madrid"));
    }
}
