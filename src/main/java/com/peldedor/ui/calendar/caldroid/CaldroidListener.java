package com.peldedor.ui.calendar.caldroid;

/**
 * The Caldroid 3.0.1 listener under the name the calendar screen imports.
 */
public abstract class CaldroidListener extends com.roomorama.caldroid.CaldroidListener {
}
