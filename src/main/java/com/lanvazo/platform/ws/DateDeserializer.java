package com.lanvazo.platform.ws;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.internal.bind.util.ISO8601Utils;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Date;

/**
 * Reads the servers' dates: a number of epoch milliseconds, or ISO-8601 text with a zone, such as
 * "2016-05-04T10:00:00+0200" or "2016-05-04T08:00:00.000Z".
 */
public class DateDeserializer implements JsonDeserializer<Date> {

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        if (json.getAsJsonPrimitive().isNumber()) {
            return new Date(json.getAsLong());
        }
        try {
            return ISO8601Utils.parse(json.getAsString(), new ParsePosition(0));
        } catch (ParseException e) {
            throw new JsonParseException("Not a date: " + json.getAsString(), e);
        }
    }
}
