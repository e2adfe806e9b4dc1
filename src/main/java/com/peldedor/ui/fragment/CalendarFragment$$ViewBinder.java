/*
 * Copies the views of an inflated layout into the twelve view fields of a CalendarFragment, then
 * clears them again. bind looks up each view by id in source through the finder and casts it to
 * the type of its field. unbind sets the same twelve fields to null, so the fragment holds no
 * views between unbind and the next bind.
 */
package com.peldedor.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.peldedor.R;

public class CalendarFragment$$ViewBinder<T extends CalendarFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: through Butter Knife's finder, a missing id or a view of the wrong
   * type fails with an error, and the quoted text names the field in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local is reused: each field is found first and then cast, always in the order of the
    // fields.
    view = finder.findRequiredView(source, R.id.recycler_view_events, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view_events, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.appbar, "field 'mAppBarLayout'");
    target.mAppBarLayout = finder.castView(view, R.id.appbar, "field 'mAppBarLayout'");
    view = finder.findRequiredView(source, R.id.cardview_calendar, "field 'mHeaderLinearLayout'");
    target.mHeaderLinearLayout = finder.castView(view, R.id.cardview_calendar, "field 'mHeaderLinearLayout'");
    view = finder.findRequiredView(source, R.id.textview_calendar_date, "field 'mTextViewCalendarDate'");
    target.mTextViewCalendarDate = finder.castView(view, R.id.textview_calendar_date, "field 'mTextViewCalendarDate'");
    view = finder.findRequiredView(source, R.id.frame_no_events, "field 'mNoEventsLayout'");
    target.mNoEventsLayout = finder.castView(view, R.id.frame_no_events, "field 'mNoEventsLayout'");
    // This container is also where CalendarFragment places its Caldroid calendar fragment.
    view = finder.findRequiredView(source, R.id.calendar1, "field 'mCalendarView'");
    target.mCalendarView = finder.castView(view, R.id.calendar1, "field 'mCalendarView'");
    view = finder.findRequiredView(source, R.id.calendar_special_event_banner1, "field 'mSpecialEventBanner'");
    target.mSpecialEventBanner = finder.castView(view, R.id.calendar_special_event_banner1, "field 'mSpecialEventBanner'");
    view = finder.findRequiredView(source, R.id.calendar_special_event_text1, "field 'mSpecialEventBannerText'");
    target.mSpecialEventBannerText = finder.castView(view, R.id.calendar_special_event_text1, "field 'mSpecialEventBannerText'");
    view = finder.findRequiredView(source, R.id.calendar1_no_event_image1, "field 'mNoEventsImageView'");
    target.mNoEventsImageView = finder.castView(view, R.id.calendar1_no_event_image1, "field 'mNoEventsImageView'");
    view = finder.findRequiredView(source, R.id.calendar1_no_event_text1, "field 'mNoEventsTextView'");
    target.mNoEventsTextView = finder.castView(view, R.id.calendar1_no_event_text1, "field 'mNoEventsTextView'");
    view = finder.findRequiredView(source, R.id.calendar_indicator_arrow_1, "field 'mBarArrow1'");
    target.mBarArrow1 = finder.castView(view, R.id.calendar_indicator_arrow_1, "field 'mBarArrow1'");
    view = finder.findRequiredView(source, R.id.calendar_indicator_arrow_2, "field 'mBarArrow2'");
    target.mBarArrow2 = finder.castView(view, R.id.calendar_indicator_arrow_2, "field 'mBarArrow2'");
  }

  /**
   * Nulls exactly the fields that bind sets, so the views can be released while the fragment
   * object lives on.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mAppBarLayout = null;
    target.mHeaderLinearLayout = null;
    target.mTextViewCalendarDate = null;
    target.mNoEventsLayout = null;
    target.mCalendarView = null;
    target.mSpecialEventBanner = null;
    target.mSpecialEventBannerText = null;
    target.mNoEventsImageView = null;
    target.mNoEventsTextView = null;
    target.mBarArrow1 = null;
    target.mBarArrow2 = null;
  }
}
