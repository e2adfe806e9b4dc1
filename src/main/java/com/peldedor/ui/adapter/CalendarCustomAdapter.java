/*
 * Renders each day cell of a Caldroid month grid. Below the day number it adds colour swatches, an
 * invisible spacer or a logo, depending on the CalendarColor stored for that day in a map keyed by
 * DateManager's simple date string. getView compares a recycled cell's tag with the day's colour
 * data to decide whether the cell must be redrawn. It then draws through drawColorsForDay, which
 * reads the map via resolveColorsForDay. The colour map and the cell being drawn are static
 * fields, so every adapter instance shares them, and both helpers act on whatever cell getView
 * assigned last.
 */
package com.peldedor.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldedor.CustomApp;
import com.peldedor.R;
import com.peldedor.helper.ProjectProperties;
import com.peldedor.manager.DateManager;
import com.peldedor.manager.EventManager;
import com.peldedor.model.dto.CalendarColor;
import com.roomorama.caldroid.CaldroidGridAdapter;
import com.roomorama.caldroid.CalendarHelper;

import hirondelle.date4j.DateTime;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarCustomAdapter extends CaldroidGridAdapter {

    /**
     * Day colours keyed by DateManager.dateToSimpleString of the date. The field is static, so
     * constructing another adapter replaces the map that every instance reads.
     */
    private static Map<String, CalendarColor> mCalendarcolor;
    private ImageView mVisibleImage, mInvisibleImage;
    /**
     * Screen resolution captured at construction; the swatch sizes are derived from x.
     */
    private int x, y;
    private CurrentSelectedDateProvider mProvider;
    private LinearLayout.LayoutParams mParams, mLogoParams;
    private ImageView mPeldedorImage;
    /**
     * The cell currently being rendered. getView assigns it before calling drawColorsForDay, and
     * both helpers draw on it instead of taking the cell as an argument.
     */
    private static View cellView;


    /**
     * Padding in pixels applied to every newly inflated cell.
     */
    private int mAdaptedPadding;


    public CalendarCustomAdapter(Context context, CurrentSelectedDateProvider provider, int month, int year,
                                 Map<String, Object> caldroidData, Map<String, Object> extraData, Map<String, CalendarColor> ColorData) {
        super(context, month, year, caldroidData, extraData);

        // A null colour map becomes an empty one, so lookups in getView simply return null for
        // every day.
        mCalendarcolor = ColorData == null ? new HashMap<String, CalendarColor>() : ColorData;


        x = ProjectProperties.getResolution().x;
        y = ProjectProperties.getResolution().y;

        mProvider = provider;

        // When getWidth() reports 720 or more, cells get 5dp of padding; otherwise they get 2dp.
        if (CustomApp.getsResUtil().getWidth() >= 720) {
            mAdaptedPadding = CustomApp.getsResUtil().dpToPixels(5);
        } else {
            mAdaptedPadding = CustomApp.getsResUtil().dpToPixels(2);

        }

    }

    /**
     * Returns the colors registered for the given day; when there are none,
     * resets the current cell background and returns an empty list.
     */

    private static List<String> resolveColorsForDay(Date day) {

        List<String> list;
        // The lookup uses the same key format as getView, so both must format dates the same way
        // to find the same entry.
        CalendarColor calendarday = mCalendarcolor.get(DateManager.dateToSimpleString(day));

        if (calendarday == null) {
            // drawColorsForDay replaces this background straight afterwards, so of these two calls
            // only the alpha reset lasts.
            cellView.setBackgroundResource(R.drawable.cell_background);
            cellView.setAlpha((float) 1);
            list = new ArrayList<>();
        } else {
            list = calendarday.getColorList();
        }

        return list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        final DateTime dateTime = this.datetimeList.get(position);
        String newTag;
        int weight;

        // newTag is a string snapshot of the day's colour data. A day without an entry gets the
        // string of a new empty CalendarColor for that date, with false as its first argument.
        if (mCalendarcolor.get(DateManager.dateToSimpleString(CalendarHelper.convertDateTimeToDate(dateTime))) != null) {
            newTag = mCalendarcolor.get(DateManager.dateToSimpleString(CalendarHelper.convertDateTimeToDate(dateTime))).toString();
        } else {
            newTag = new CalendarColor(false, CalendarHelper.convertDateTimeToDate(dateTime), new ArrayList<String>()).toString();
        }

        // Redraw when there is no view to reuse, when the reused view has no tag or a different
        // one, or when the day is the currently or previously selected date, so selection styling
        // from setCustomResources is refreshed. Otherwise the recycled view is returned untouched.
        if (convertView == null ||
                convertView.getTag() == null ||
                !convertView.getTag().equals(newTag) ||
                (mProvider != null && mProvider.getCurrentlySelectedDate() != null && mProvider.getCurrentlySelectedDate().isSameDayAs(dateTime)) ||
                (mProvider != null && mProvider.getPreviouslySelectedDate() != null && mProvider.getPreviouslySelectedDate().isSameDayAs(dateTime))
                ) {

            TextView tv1;
            LinearLayout mLinearLayout;

            if (convertView == null) {

                // Inflate layout
                cellView = localInflater
                        .inflate(R.layout.calendar_cell, null);

                cellView.setPadding(mAdaptedPadding, mAdaptedPadding, mAdaptedPadding, mAdaptedPadding);

                tv1 = (TextView) cellView.findViewById(R.id.tv1);
                mLinearLayout = (LinearLayout) cellView.findViewById(R.id.ColorLinearLayout);

                drawColorsForDay(dateTime, mLinearLayout);

            } else {

                cellView = convertView;

                // Get individual elements
                tv1 = (TextView) cellView.findViewById(R.id.tv1);

                mLinearLayout = (LinearLayout) cellView.findViewById(R.id.ColorLinearLayout);

                // A recycled cell that already has swatches is cleared and redrawn. One with no
                // children keeps its empty layout and only gets the cell_bg background and full
                // alpha, without passing through drawColorsForDay.
                if (mLinearLayout.getChildCount() > 0) {

                    mLinearLayout.removeAllViewsInLayout();

                    drawColorsForDay(dateTime, mLinearLayout);

                } else {

                    cellView.setBackgroundResource(R.drawable.cell_bg);
                    cellView.setAlpha((float) 1);

                }


            }

            // With this tag stored, a later getView can skip this cell while its colour data stays
            // the same.
            cellView.setTag(newTag);


            tv1.setText(String.valueOf(dateTime.getDay()));

            // Set color of the dates in previous / next month
            switch (Long.signum(dateTime.getMonth() - month)) {
                // Days from a neighbouring month are dimmed to 0.1. Only month numbers are
                // compared, so a December day in a January grid gives 12 - 1 = 11 and falls in
                // case 1; both neighbour cases dim the same way.
                case -1:
                    tv1.setAlpha((float) 0.1);
                    mLinearLayout.setAlpha((float) 0.1);
                    break;
                case 0:
                    // Time is stripped from both dates, so a day of the shown month counts as past
                    // only if it is before today's date. Past days are dimmed to 0.5, while today
                    // and later stay opaque.
                    weight = DateManager.isBeforeDay(DateManager.removeTime(CalendarHelper.convertDateTimeToDate(dateTime)), DateManager.removeTime(CalendarHelper.convertDateTimeToDate(today))) ? 0 : 1;
                    if (weight == 0) {
                        tv1.setAlpha((float) 0.5);
                        mLinearLayout.setAlpha((float) 0.5);
                    } else {
                        tv1.setAlpha((float) 1);
                        mLinearLayout.setAlpha((float) 1);
                    }
                    break;
                case 1:
                    tv1.setAlpha((float) 0.1);
                    mLinearLayout.setAlpha((float) 0.1);
                    break;
            }


            // Set custom color if required
            setCustomResources(dateTime, cellView, tv1);
            // The drawn cell becomes the returned view. When no redraw is needed, the original
            // convertView is returned as is.
            convertView = cellView;

        }//END OF RENDER IF NEEDED

        return convertView;
    }

    private LinearLayout.LayoutParams getLayoutParams() {


        // One LayoutParams is created lazily and shared by every swatch; its centre gravity and
        // 2px side margins are set again on each call.
        if (mParams == null) {
            mParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
        }


        mParams.gravity = Gravity.CENTER;

        mParams.rightMargin = 2;
        mParams.leftMargin = 2;
        return mParams;
    }

    private LinearLayout.LayoutParams getLayoutParamsForLogo() {


        // Lazily created and shared by every logo image, with top gravity and a 2px bottom margin.
        if (mLogoParams == null) {
            mLogoParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
        }


        mLogoParams.gravity = Gravity.TOP;

        mLogoParams.setMargins(0, 0, 0, 2);
        return mLogoParams;
    }

    private ImageView getInvisibleImage() {
        // A swatch-sized placeholder that takes space without being drawn; it is used for days
        // with no colours.
        mInvisibleImage = new ImageView(CustomApp.getContext());
        mInvisibleImage.setMinimumHeight(getYforDeviceIcon());
        mInvisibleImage.setMinimumWidth(getXforDeviceIcon());

        mInvisibleImage.setAdjustViewBounds(true);
        mInvisibleImage.setLayoutParams(getLayoutParams());

        //set invisible
        mInvisibleImage.setVisibility(View.INVISIBLE);

        return mInvisibleImage;
    }

    private ImageView getVisibleImage(String color) {
        mVisibleImage = new ImageView(CustomApp.getContext());
        mVisibleImage.setMinimumHeight(getYforDeviceIcon());
        mVisibleImage.setMinimumWidth(getXforDeviceIcon());
        mVisibleImage.setAdjustViewBounds(true);
        mVisibleImage.setLayoutParams(getLayoutParams());

        // Color.parseColor throws IllegalArgumentException if the stored string is not a colour it
        // recognises.
        mVisibleImage.setBackgroundColor(Color.parseColor(color));

        return mVisibleImage;
    }

    private int getXforDeviceIcon() {

        // The minimum swatch width is 1/80 of the screen width, e.g. 1080 / 80 = 13 px by integer
        // division.
        return x / 80;
    }

    private int getYforDeviceIcon() {
        // The minimum height is also taken from the screen width, e.g. 1080 / 45 = 24 px.
        return x / 45;
    }

    private ImageView getPeldedorImage() {
        mPeldedorImage = new ImageView(CustomApp.getContext());

        // The logo's minimum size is fixed at 20 by 40 pixels and is not scaled by resolution.
        mPeldedorImage.setMinimumHeight(40);
        mPeldedorImage.setMinimumWidth(20);
        mPeldedorImage.setAdjustViewBounds(true);
        mPeldedorImage.setLayoutParams(getLayoutParamsForLogo());

        mPeldedorImage.setImageDrawable(context.getResources().getDrawable(R.drawable.mini_peldedor));

        return mPeldedorImage;

    }


    private void drawColorsForDay(DateTime datetime, LinearLayout mLinearLayout) {

        // This runs first because resolveColorsForDay may reset cellView's background and alpha;
        // the special-event check below then sets the final background.
        List<String> mArr = resolveColorsForDay(CalendarHelper.convertDateTimeToDate(datetime));

        if (EventManager.isAnSpecialEventActiveOnGivenDate(CalendarHelper.convertDateTimeToDate(datetime))) {
            cellView.setBackgroundColor(CustomApp.getContext().getResources().getColor(R.color.special_day_event_color));
        } else {
            cellView.setBackgroundResource(R.drawable.cell_background);
        }


        // Zero colours add one invisible spacer, one to three colours add one swatch each in list
        // order, and more than three collapse into a single logo. The size check in default always
        // holds, since sizes 0 to 3 are handled above.
        switch (mArr.size()) {

            case 0:
                mLinearLayout.addView(getInvisibleImage());
                break;
            case 1:
            case 2:
            case 3:
                for (String color : mArr) {
                    mLinearLayout.addView(getVisibleImage(color));
                }
                break;
            default:
                if (mArr.size() > 3) {
                    mLinearLayout.addView(getPeldedorImage());

                }
                break;
        }
    }


    //LOCAL INTERFACE

    public interface CurrentSelectedDateProvider {
        /**
         * Supplies the selected dates so that getView redraws the selected cell and the one just
         * deselected; either method may return null.
         */
        DateTime getCurrentlySelectedDate();

        DateTime getPreviouslySelectedDate();
    }


}
