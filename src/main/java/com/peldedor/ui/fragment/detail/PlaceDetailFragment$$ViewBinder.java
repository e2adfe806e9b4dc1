/*
 * Connects PlaceDetailFragment to its inflated detail card. bind finds each of 21 required views
 * by id, casts it to the type of the matching field and assigns it, then adds click handlers to
 * five of them. Two views lead to goToMap (the location row and the go button), two lead to
 * goToPhone (the phone row and the call button), and one leads to goToWebsite. unbind sets every
 * field back to null but does not touch the listeners.
 */
package com.peldedor.ui.fragment.detail;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peldedor.R;

public class PlaceDetailFragment$$ViewBinder<T extends com.peldedor.ui.fragment.detail.PlaceDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * One local variable is reused for every lookup. Each findRequiredView and castView pair must
   * use the same id, or a failure message would name the wrong field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id throws here rather than leaving a null field, so the layout must contain every
    // view listed below.
    view = (View) finder.findRequiredView(source, R.id.fragment_place_detail_image_header, "field 'mImageHeader'");
    target.mImageHeader = (ImageView) finder.castView(view, R.id.fragment_place_detail_image_header, "field 'mImageHeader'");
    view = (View) finder.findRequiredView(source, R.id.fragment_place_detail_image_brand, "field 'mImageLogo'");
    target.mImageLogo = (ImageView) finder.castView(view, R.id.fragment_place_detail_image_brand, "field 'mImageLogo'");
    view = (View) finder.findRequiredView(source, R.id.fragment_place_detail_name, "field 'mNameTextView'");
    target.mNameTextView = (TextView) finder.castView(view, R.id.fragment_place_detail_name, "field 'mNameTextView'");
    view = (View) finder.findRequiredView(source, R.id.fragment_place_activity_date, "field 'mActivityHourTextView'");
    target.mActivityHourTextView = (TextView) finder.castView(view, R.id.fragment_place_activity_date, "field 'mActivityHourTextView'");
    view = (View) finder.findRequiredView(source, R.id.fragment_place_detail_activity, "field 'mActivityTextView'");
    target.mActivityTextView = (TextView) finder.castView(view, R.id.fragment_place_detail_activity, "field 'mActivityTextView'");
    view = (View) finder.findRequiredView(source, R.id.fragment_place_detail_description, "field 'mDescriptionTextView'");
    target.mDescriptionTextView = (TextView) finder.castView(view, R.id.fragment_place_detail_description, "field 'mDescriptionTextView'");
    view = (View) finder.findRequiredView(source, R.id.fragment_place_detail_location, "field 'mLocationTextView'");
    target.mLocationTextView = (TextView) finder.castView(view, R.id.fragment_place_detail_location, "field 'mLocationTextView'");
    view = (View) finder.findRequiredView(source, R.id.fragment_place_detail_phone, "field 'mPhoneTextView'");
    target.mPhoneTextView = (TextView) finder.castView(view, R.id.fragment_place_detail_phone, "field 'mPhoneTextView'");
    // This id feeds mRatingLinear, while the outer ratings block is a separate view,
    // mRatingsParentView, bound further down. initUI toggles both together.
    view = (View) finder.findRequiredView(source, R.id.fragment_place_detail_ratioview, "field 'mRatingLinear'");
    target.mRatingLinear = (LinearLayout) finder.castView(view, R.id.fragment_place_detail_ratioview, "field 'mRatingLinear'");
    // The four rating bars are bound by numbered id. The fragment fills them in the order changer,
    // indoor space, outdoor space, parking, so bar numbers and meanings must stay matched.
    view = (View) finder.findRequiredView(source, R.id.fragment_place_detail_ratingBar1, "field 'mRatingBar1'");
    target.mRatingBar1 = (RatingBar) finder.castView(view, R.id.fragment_place_detail_ratingBar1, "field 'mRatingBar1'");
    view = (View) finder.findRequiredView(source, R.id.fragment_place_detail_ratingBar2, "field 'mRatingBar2'");
    target.mRatingBar2 = (RatingBar) finder.castView(view, R.id.fragment_place_detail_ratingBar2, "field 'mRatingBar2'");
    view = (View) finder.findRequiredView(source, R.id.fragment_place_detail_ratingBar3, "field 'mRatingBar3'");
    target.mRatingBar3 = (RatingBar) finder.castView(view, R.id.fragment_place_detail_ratingBar3, "field 'mRatingBar3'");
    view = (View) finder.findRequiredView(source, R.id.fragment_place_detail_ratingBar4, "field 'mRatingBar4'");
    target.mRatingBar4 = (RatingBar) finder.castView(view, R.id.fragment_place_detail_ratingBar4, "field 'mRatingBar4'");
    view = (View) finder.findRequiredView(source, R.id.fragment_place_detail_activity_parent_view, "field 'mActivityView'");
    target.mActivityView = (LinearLayout) finder.castView(view, R.id.fragment_place_detail_activity_parent_view, "field 'mActivityView'");
    // The description names the field and the click method, so a missing view also reports that
    // the click binding failed.
    view = (View) finder.findRequiredView(source, R.id.fragment_place_detail_location_parent_view, "field 'mLocationView' and method 'goToMap'");
    target.mLocationView = (LinearLayout) finder.castView(view, R.id.fragment_place_detail_location_parent_view, "field 'mLocationView'");
    // DebouncingOnClickListener drops clicks that arrive before its re-enable task, posted to the
    // main thread, has run. Its flag is shared by all such listeners, so a quick double tap fires
    // one intent.
    view.setOnClickListener(new DebouncingOnClickListener() {
      // The clicked view p0 is ignored, because the target methods take no arguments.
      @Override public void doClick(View p0) {
        target.goToMap();
      }
    });
    // The phone row and the call button further down both call goToPhone, so tapping either one
    // opens the dialer.
    view = (View) finder.findRequiredView(source, R.id.fragment_place_detail_phone_parent_view, "field 'mPhoneView' and method 'goToPhone'");
    target.mPhoneView = (LinearLayout) finder.castView(view, R.id.fragment_place_detail_phone_parent_view, "field 'mPhoneView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goToPhone();
      }
    });
    // The opening-hours row has no click handler and is only shown or hidden by initUI.
    view = (View) finder.findRequiredView(source, R.id.fragment_place_activity_date_parent_view, "field 'mActivityHourView'");
    target.mActivityHourView = (LinearLayout) finder.castView(view, R.id.fragment_place_activity_date_parent_view, "field 'mActivityHourView'");
    view = (View) finder.findRequiredView(source, R.id.fragment_place_detail_ratings_parent_view, "field 'mRatingsParentView'");
    target.mRatingsParentView = (LinearLayout) finder.castView(view, R.id.fragment_place_detail_ratings_parent_view, "field 'mRatingsParentView'");
    view = (View) finder.findRequiredView(source, R.id.fragment_place_detail_button_call, "field 'mButtonCall' and method 'goToPhone'");
    target.mButtonCall = (Button) finder.castView(view, R.id.fragment_place_detail_button_call, "field 'mButtonCall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goToPhone();
      }
    });
    // The go button leads to goToMap, the same method as the location row above.
    view = (View) finder.findRequiredView(source, R.id.fragment_place_detail_button_go, "field 'mButtonGo' and method 'goToMap'");
    target.mButtonGo = (Button) finder.castView(view, R.id.fragment_place_detail_button_go, "field 'mButtonGo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goToMap();
      }
    });
    // The web button is the only view that reaches goToWebsite, and initUI disables it when the
    // website is blank.
    view = (View) finder.findRequiredView(source, R.id.fragment_place_detail_button_web, "field 'mButtonWeb' and method 'goToWebsite'");
    target.mButtonWeb = (Button) finder.castView(view, R.id.fragment_place_detail_button_web, "field 'mButtonWeb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goToWebsite();
      }
    });
  }

  /**
   * Only the fields are cleared. The listeners set in bind stay on their views and keep the target
   * until those views are released.
   */
  @Override public void unbind(T target) {
    target.mImageHeader = null;
    target.mImageLogo = null;
    target.mNameTextView = null;
    target.mActivityHourTextView = null;
    target.mActivityTextView = null;
    target.mDescriptionTextView = null;
    target.mLocationTextView = null;
    target.mPhoneTextView = null;
    target.mRatingLinear = null;
    target.mRatingBar1 = null;
    target.mRatingBar2 = null;
    target.mRatingBar3 = null;
    target.mRatingBar4 = null;
    target.mActivityView = null;
    target.mLocationView = null;
    target.mPhoneView = null;
    target.mActivityHourView = null;
    target.mRatingsParentView = null;
    target.mButtonCall = null;
    target.mButtonGo = null;
    target.mButtonWeb = null;
  }
}
