/*
 * Binds the views of the event detail layout into the fragment's fields and wires click handlers
 * to its navigation methods. bind looks up each view by resource id and casts it to the field's
 * type. The same view serves as both field and click target where both are needed. unbind clears
 * the fields again and must run before the fragment drops its view hierarchy, so the fields do not
 * keep detached views alive.
 */
package com.peldedor.ui.fragment.detail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peldedor.R;

/**
 * The generic bound lets the binder write the fragment's package-private fields and call its
 * handler methods directly. This is why those members in the fragment are not private.
 */
public class EventDetailFragment$$ViewBinder<T extends EventDetailFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * `source` is the root view handed to ButterKnife.bind. `finder` knows how to search it. Every
     * lookup is required, so a layout without any one of these ids fails the whole bind instead of
     * leaving a field null.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent, and the quoted description names the
        // field in that error. castView throws when the found view does not match the field's
        // declared type.
        view = finder.findRequiredView(source, R.id.fragment_card_detail_image_header, "field 'mImageHeader'");
        target.mImageHeader = finder.castView(view, R.id.fragment_card_detail_image_header, "field 'mImageHeader'");
        view = finder.findRequiredView(source, R.id.fragment_card_detail_image_brand, "field 'mImageBrand'");
        target.mImageBrand = finder.castView(view, R.id.fragment_card_detail_image_brand, "field 'mImageBrand'");
        view = finder.findRequiredView(source, R.id.fragment_card_detail_date, "field 'mDateTextView'");
        target.mDateTextView = finder.castView(view, R.id.fragment_card_detail_date, "field 'mDateTextView'");
        view = finder.findRequiredView(source, R.id.fragment_card_detail_description, "field 'mDescriptionTextView'");
        target.mDescriptionTextView = finder.castView(view, R.id.fragment_card_detail_description, "field 'mDescriptionTextView'");
        view = finder.findRequiredView(source, R.id.fragment_card_detail_name, "field 'mNameTextView'");
        target.mNameTextView = finder.castView(view, R.id.fragment_card_detail_name, "field 'mNameTextView'");
        view = finder.findRequiredView(source, R.id.fragment_card_detail_time, "field 'mTimeTextView'");
        target.mTimeTextView = finder.castView(view, R.id.fragment_card_detail_time, "field 'mTimeTextView'");
        view = finder.findRequiredView(source, R.id.fragment_card_detail_web, "field 'mWebTextView'");
        target.mWebTextView = finder.castView(view, R.id.fragment_card_detail_web, "field 'mWebTextView'");
        view = finder.findRequiredView(source, R.id.fragment_card_detail_place_image, "field 'mImagePlace'");
        target.mImagePlace = finder.castView(view, R.id.fragment_card_detail_place_image, "field 'mImagePlace'");
        view = finder.findRequiredView(source, R.id.fragment_card_detail_place, "field 'mPlaceTextView'");
        target.mPlaceTextView = finder.castView(view, R.id.fragment_card_detail_place, "field 'mPlaceTextView'");
        view = finder.findRequiredView(source, R.id.fragment_card_detail_special_place, "field 'mSpecialEventTextView'");
        target.mSpecialEventTextView = finder.castView(view, R.id.fragment_card_detail_special_place, "field 'mSpecialEventTextView'");
        view = finder.findRequiredView(source, R.id.fragment_card_detail_location, "field 'mLocationTextView'");
        target.mLocationTextView = finder.castView(view, R.id.fragment_card_detail_location, "field 'mLocationTextView'");
        view = finder.findRequiredView(source, R.id.fragment_card_detail_app_bar, "field 'mAppBarLayout'");
        target.mAppBarLayout = finder.castView(view, R.id.fragment_card_detail_app_bar, "field 'mAppBarLayout'");
        // The floating action button uses a global id rather than a fragment-prefixed one. Another
        // view with the same id earlier in the tree would be the one found.
        view = finder.findRequiredView(source, R.id.fab, "field 'mFloatLikeAction'");
        target.mFloatLikeAction = finder.castView(view, R.id.fab, "field 'mFloatLikeAction'");
        // This view is both stored in a field and given a click handler, so its description names
        // both the field and the method.
        view = finder.findRequiredView(source, R.id.fragment_card_detail_place_parent_view, "field 'mPlaceView' and method 'goToPlace'");
        target.mPlaceView = finder.castView(view, R.id.fragment_card_detail_place_parent_view, "field 'mPlaceView'");
        // DebouncingOnClickListener drops further clicks until the main thread runs its next
        // posted task. This keeps a double tap from firing goToPlace twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.goToPlace();
            }
        });
        view = finder.findRequiredView(source, R.id.fragment_card_detail_phone_parent_view, "field 'mPhoneView' and method 'goToPhone'");
        target.mPhoneView = finder.castView(view, R.id.fragment_card_detail_phone_parent_view, "field 'mPhoneView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.goToPhone();
            }
        });
        // The special-event row is bound as a field only; it gets no click handler.
        view = finder.findRequiredView(source, R.id.fragment_card_detail_special_event_parent_view, "field 'mSpecialEventView'");
        target.mSpecialEventView = finder.castView(view, R.id.fragment_card_detail_special_event_parent_view, "field 'mSpecialEventView'");
        view = finder.findRequiredView(source, R.id.fragment_card_detail_web_parent_view, "field 'mWebView' and method 'goToWebsite'");
        target.mWebView = finder.castView(view, R.id.fragment_card_detail_web_parent_view, "field 'mWebView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.goToWebsite();
            }
        });
        view = finder.findRequiredView(source, R.id.fragment_card_detail_address_parent_view, "field 'mLocationView' and method 'goToMap'");
        target.mLocationView = finder.castView(view, R.id.fragment_card_detail_address_parent_view, "field 'mLocationView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.goToMap();
            }
        });
        view = finder.findRequiredView(source, R.id.fragment_card_detail_alarm_parent_view, "field 'mAlarmView' and method 'createDeviceAlarm'");
        target.mAlarmView = finder.castView(view, R.id.fragment_card_detail_alarm_parent_view, "field 'mAlarmView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.createDeviceAlarm();
            }
        });
        // This view has a click handler but no field. Nothing here keeps a reference to it, so
        // unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.fragment_card_detail_web_send_whatsapp_view, "method 'openWhatsappContact'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.openWhatsappContact();
            }
        });
    }

    /**
     * Only fields are nulled. The click listeners stay on the views and still hold `target` until
     * those views are discarded.
     */
    @Override public void unbind(T target) {
        target.mImageHeader = null;
        target.mImageBrand = null;
        target.mDateTextView = null;
        target.mDescriptionTextView = null;
        target.mNameTextView = null;
        target.mTimeTextView = null;
        target.mWebTextView = null;
        target.mImagePlace = null;
        target.mPlaceTextView = null;
        target.mSpecialEventTextView = null;
        target.mLocationTextView = null;
        target.mAppBarLayout = null;
        target.mFloatLikeAction = null;
        target.mPlaceView = null;
        target.mPhoneView = null;
        target.mSpecialEventView = null;
        target.mWebView = null;
        target.mLocationView = null;
        target.mAlarmView = null;
    }
}
