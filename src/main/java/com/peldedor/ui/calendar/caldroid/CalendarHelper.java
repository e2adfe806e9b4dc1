package com.peldedor.ui.calendar.caldroid;

/**
 * The Caldroid 3.0.1 date conversions under the name the calendar classes import.
 */
public class CalendarHelper extends com.roomorama.caldroid.CalendarHelper {
}
