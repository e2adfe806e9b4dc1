/*
 * Connects a PromotionDetailFragment to its inflated layout. bind looks up each required view by
 * resource id in source through the Finder, casts it into the matching field of target, and puts
 * debounced click listeners on four rows that call the fragment's goToPlace, goToWebsite, goToMap
 * and openWhatsappContact. unbind clears the same seventeen view fields. The fragment reaches this
 * class through ButterKnife.bind in onCreateView and ButterKnife.unbind in onDestroyView, so the
 * fields hold views only between those two calls.
 */
package com.peldedor.ui.fragment.detail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peldedor.R;

/**
 * The fields of target have package access, and this class sits in the same package, so bind can
 * assign them directly without reflection.
 */
public class PromotionDetailFragment$$ViewBinder<T extends com.peldedor.ui.fragment.detail.PromotionDetailFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView throws if the id is not found in source, and its last argument names
		// the field in the error. castView fails if the view's type does not match the field.
		// Removing or changing the type of one of these views in the layout therefore fails here,
		// while binding, and not later when the field is first used.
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
		view = finder.findRequiredView(source, R.id.fragment_card_detail_time_parent, "field 'mTimeTextViewParent'");
		target.mTimeTextViewParent = finder.castView(view, R.id.fragment_card_detail_time_parent, "field 'mTimeTextViewParent'");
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
		// One lookup serves both the field and the click listener, so the description passed to
		// the Finder names both.
		view = finder.findRequiredView(source, R.id.fragment_card_detail_place_parent_view, "field 'mPlaceView' and method 'goToPlace'");
		target.mPlaceView = finder.castView(view, R.id.fragment_card_detail_place_parent_view, "field 'mPlaceView'");
		// DebouncingOnClickListener ignores a click that arrives before the previous one has been
		// handled. A quick double tap therefore does not run goToPlace twice and stack two place
		// detail fragments.
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					View p0
				) {
					target.goToPlace();
				}
			});
		view = finder.findRequiredView(source, R.id.fragment_card_detail_special_event_parent_view, "field 'mSpecialEventView'");
		target.mSpecialEventView = finder.castView(view, R.id.fragment_card_detail_special_event_parent_view, "field 'mSpecialEventView'");
		view = finder.findRequiredView(source, R.id.fragment_card_detail_web_parent_view, "field 'mWebView' and method 'goToWebsite'");
		target.mWebView = finder.castView(view, R.id.fragment_card_detail_web_parent_view, "field 'mWebView'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					View p0
				) {
					target.goToWebsite();
				}
			});
		view = finder.findRequiredView(source, R.id.fragment_card_detail_address_parent_view, "field 'mLocationView' and method 'goToMap'");
		target.mLocationView = finder.castView(view, R.id.fragment_card_detail_address_parent_view, "field 'mLocationView'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					View p0
				) {
					target.goToMap();
				}
			});
		// This view has a click listener but no field, so unbind has nothing to clear for it.
		view = finder.findRequiredView(source, R.id.fragment_card_detail_web_send_whatsapp_view, "method 'openWhatsappContact'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					View p0
				) {
					target.openWhatsappContact();
				}
			});
	}

	/**
	 * Nulls each field that bind assigned, so the fragment no longer holds views from a destroyed
	 * layout. The click listeners stay on those views.
	 */
	@Override public void unbind(T target) {
		target.mImageHeader = null;
		target.mImageBrand = null;
		target.mDateTextView = null;
		target.mDescriptionTextView = null;
		target.mNameTextView = null;
		target.mTimeTextViewParent = null;
		target.mTimeTextView = null;
		target.mWebTextView = null;
		target.mImagePlace = null;
		target.mPlaceTextView = null;
		target.mSpecialEventTextView = null;
		target.mLocationTextView = null;
		target.mAppBarLayout = null;
		target.mPlaceView = null;
		target.mSpecialEventView = null;
		target.mWebView = null;
		target.mLocationView = null;
	}
}
