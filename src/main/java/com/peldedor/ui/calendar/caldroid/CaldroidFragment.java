package com.peldedor.ui.calendar.caldroid;

/**
 * The Caldroid 3.0.1 calendar under the name the calendar screen imports.
 */
public class CaldroidFragment extends com.roomorama.caldroid.CaldroidFragment {
}
