/*
 * Turns a JSON primitive holding epoch milliseconds into a Date for Gson.
 */
package com.lanvazo.platform.helpers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.Date;

public class MillisDateDeserializer implements JsonDeserializer<Date> {

    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext ctx) {
        // Reading it as a string accepts both 1500 and "1500", while 1.5 throws
        // NumberFormatException.
        return new Date(Long.parseLong(json.getAsJsonPrimitive().getAsString()));
    }
}
