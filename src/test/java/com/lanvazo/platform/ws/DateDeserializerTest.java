/*
 * Checks that Gson with DateDeserializer reads a JSON number as epoch milliseconds, reads ISO
 * texts with a numeric or Z offset, maps JSON null to null, and throws JsonParseException for
 * other text.
 */
package com.lanvazo.platform.ws;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import org.junit.Test;

import java.util.Date;

public class DateDeserializerTest {

    /**
     * A date format is also set on the builder, but the adapter registered for Date is what reads
     * these values.
     */
    private final Gson gson = new GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
            .registerTypeAdapter(Date.class, new DateDeserializer())
            .create();

    @Test
    public void readsEpochMillisAndZonedIsoTexts() {
        // The same instant three ways: 10:00 at +0200 and 08:00 at Z are both 08:00 UTC, equal to
        // the epoch value.
        Date expected = new Date(1462348800000L);
        assertEquals(expected, gson.fromJson("1462348800000", Date.class));
        assertEquals(expected, gson.fromJson("\"2016-05-04T10:00:00+0200\"", Date.class));
        assertEquals(expected, gson.fromJson("\"2016-05-04T08:00:00.000Z\"", Date.class));
        assertEquals(null, gson.fromJson("null", Date.class));
    }

    /**
     * Text that is neither a number nor a date in either form must raise JsonParseException, not
     * return null.
     */
    @Test(expected = JsonParseException.class)
    public void rejectsText() {
        gson.fromJson("\"tomorrow\"", Date.class);
    }
}
