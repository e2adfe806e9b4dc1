package com.peldedor.manager;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Day arithmetic and date texts, in the device's time zone and locale.
 */
public class DateManager {

    /**
     * The same date at 00:00:00.000, or null for null.
     */
    public static Date removeTime(Date date) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * The day as "yyyy-MM-dd", whatever its time: the key of a day in the calendar maps.
     */
    public static String dateToSimpleString(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    public static boolean isSameDay(Date date1, Date date2) {
        return dateToSimpleString(date1).equals(dateToSimpleString(date2));
    }

    public static boolean isAfterDay(Date date1, Date date2) {
        return removeTime(date1).after(removeTime(date2));
    }

    public static boolean isBeforeDay(Date date1, Date date2) {
        return removeTime(date1).before(removeTime(date2));
    }

    public static boolean isToday(Date date) {
        return isSameDay(date, new Date());
    }

    /**
     * The day in full, as the calendar and notifications title it.
     */
    public static String dateResolver(Date date) {
        return DateFormat.getDateInstance(DateFormat.FULL).format(date);
    }

    /**
     * The event's day, or its first and last day.
     */
    public static String formatDateForEvents(Date start, Date end) {
        return formatRange(DateFormat.getDateInstance(DateFormat.MEDIUM), start, end);
    }

    /**
     * The promotion's day, or its first and last day, in short form for its card.
     */
    public static String formatDateForPromotions(Date start, Date end) {
        return formatRange(DateFormat.getDateInstance(DateFormat.SHORT), start, end);
    }

    public static Calendar getCalendarForNow() {
        return Calendar.getInstance();
    }

    public static int getDayNumber(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static String getMonthNameFormat(Date date) throws ParseException {
        return new SimpleDateFormat("MMMM").format(date);
    }

    public static String getMonth(Date date) {
        return new SimpleDateFormat("MMM").format(date).toUpperCase();
    }

    private static String formatRange(DateFormat format, Date start, Date end) {
        return isSameDay(start, end) ? format.format(start) : format.format(start) + " - " + format.format(end);
    }
}
