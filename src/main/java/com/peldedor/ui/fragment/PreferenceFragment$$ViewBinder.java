/*
 * Connects a PreferenceFragment's switch, spinner and name text to views in its layout, and turns
 * three rows into click targets. Each click target calls one public method on the fragment. bind
 * assigns the fields and installs the listeners, and unbind clears only the three fields. The row
 * listeners stay on their views after unbind, and they still hold the target.
 */
package com.peldedor.ui.fragment;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peldedor.R;

public class PreferenceFragment$$ViewBinder<T extends PreferenceFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails if its id is absent from the layout, and the message names the
    // field or method it was meant for.
    view = finder.findRequiredView(source, R.id.preferences_notification_switch, "field 'mNotificationSwitch'");
    target.mNotificationSwitch = finder.castView(view, R.id.preferences_notification_switch, "field 'mNotificationSwitch'");
    view = finder.findRequiredView(source, R.id.preferences_city_spinner, "field 'mSpinner'");
    target.mSpinner = finder.castView(view, R.id.preferences_city_spinner, "field 'mSpinner'");
    view = finder.findRequiredView(source, R.id.preferences_name_detail, "field 'mNameTextView'");
    target.mNameTextView = finder.castView(view, R.id.preferences_name_detail, "field 'mNameTextView'");
    // A row is looked up only to attach a listener, so no field holds it. The description names
    // the method that a click calls.
    view = finder.findRequiredView(source, R.id.preferences_contact_web_parent, "method 'openPeldedorWeb'");
    // DebouncingOnClickListener ignores a second click that arrives before its reset is posted on
    // the main thread, so a quick double tap calls openPeldedorWeb once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.openPeldedorWeb();
      }
    });
    view = finder.findRequiredView(source, R.id.preferences_contact_email_parent, "method 'emailPeldedor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.emailPeldedor();
      }
    });
    // The name row opens the user-name request in the same way as the two contact rows.
    view = finder.findRequiredView(source, R.id.preferences_name_parent, "method 'requestUserName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.requestUserName();
      }
    });
  }

  /**
   * The click listeners set in bind are not removed here. Only the view fields are cleared.
   */
  @Override public void unbind(T target) {
    target.mNotificationSwitch = null;
    target.mSpinner = null;
    target.mNameTextView = null;
  }
}
