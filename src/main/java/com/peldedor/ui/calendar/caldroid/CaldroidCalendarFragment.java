package com.peldedor.ui.calendar.caldroid;

import android.annotation.SuppressLint;

import com.peldedor.model.dto.CalendarColor;
import com.peldedor.ui.adapter.CalendarCustomAdapter;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidGridAdapter;

import hirondelle.date4j.DateTime;

import java.util.Map;

@SuppressLint("ValidFragment")
public class CaldroidCalendarFragment extends CaldroidFragment implements CalendarCustomAdapter.CurrentSelectedDateProvider {

    public static final String TAG = "CaldroidCalendarFragment";
    private Map<String, CalendarColor> mCalendarColor;
    private DateTime mySelectedDate = null;
    private DateTime myPreviouslySelectedDate = null;

    /**
     * Stores the newly selected date and keeps the former one as the previously selected date
     *
     * @param selectedDate the date that is now selected
     */
    public void setMySelectedDate(DateTime selectedDate) {
        // The former date must be saved before it is overwritten. Swapping these two lines would
        // leave both fields holding the new date.
        myPreviouslySelectedDate = mySelectedDate;
        mySelectedDate = selectedDate;
    }

    /**
     * With this constructor mCalendarColor stays null, and that null is handed to every adapter
     * built in getNewDatesGridAdapter.
     */
    public CaldroidCalendarFragment() {

    }

    public CaldroidCalendarFragment(Map<String, CalendarColor> calendarColor) {
        mCalendarColor = calendarColor;
    }


    @Override
    public CaldroidGridAdapter getNewDatesGridAdapter(int month, int year) {
        // Passes this fragment as the adapter's CurrentSelectedDateProvider, so adapters get the
        // selection through this fragment's getters.
        return new CalendarCustomAdapter(getActivity(), this, month, year,
                getCaldroidData(), extraData, mCalendarColor);
    }

    /**
     * Provides the date that is currently selected
     *
     * @return the selected date, or null if none was set
     */
    @Override
    public DateTime getCurrentlySelectedDate() {
        return mySelectedDate;
    }

    /**
     * Stays null until setMySelectedDate has been called at least twice.
     */
    @Override
    public DateTime getPreviouslySelectedDate() {
        return myPreviouslySelectedDate;
    }

}
