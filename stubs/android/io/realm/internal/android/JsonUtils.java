package io.realm.internal.android;

import com.google.gson.internal.bind.util.ISO8601Utils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Date;

/**
 * Stand-in for Realm's JsonUtils: reads a JSON date given as epoch milliseconds or ISO-8601.
 */
public class JsonUtils {

    public static Date stringToDate(String date) {
        if (date == null || date.length() == 0) {
            return null;
        }
        if (date.matches("-?\\d+")) {
            return new Date(Long.parseLong(date));
        }
        try {
            return ISO8601Utils.parse(date, new ParsePosition(0));
        } catch (ParseException e) {
            throw new IllegalArgumentException("Not a date: " + date, e);
        }
    }
}
