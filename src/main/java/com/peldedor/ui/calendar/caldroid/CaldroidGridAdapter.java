package com.peldedor.ui.calendar.caldroid;

import android.content.Context;

import java.util.Map;

/**
 * The Caldroid 3.0.1 month grid adapter under the name the calendar cells extend.
 */
public class CaldroidGridAdapter extends com.roomorama.caldroid.CaldroidGridAdapter {

    public CaldroidGridAdapter(Context context, int month, int year, Map<String, Object> caldroidData,
                               Map<String, Object> extraData) {
        super(context, month, year, caldroidData, extraData);
    }
}
