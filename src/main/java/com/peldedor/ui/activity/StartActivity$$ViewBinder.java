/*
 * Connects StartActivity to its layout. It finds the spinner and button by id, casts them into the
 * target's fields, and sends button clicks to target.startActivity() through a listener that
 * ignores rapid repeat clicks. Unbind clears both fields.
 */
package com.peldedor.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class StartActivity$$ViewBinder<T extends com.peldedor.ui.activity.StartActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, com.peldedor.R.id.welcome_spinner, "field 'mSpinner'");
    target.mSpinner = finder.castView(view, com.peldedor.R.id.welcome_spinner, "field 'mSpinner'");
    // This is a required lookup: if the id is absent from the layout, the finder fails and quotes
    // these field and method names.
    view = finder.findRequiredView(source, com.peldedor.R.id.welcome_button, "field 'mButtonConnect' and method 'startActivity'");
    target.mButtonConnect = finder.castView(view, com.peldedor.R.id.welcome_button, "field 'mButtonConnect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.startActivity();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mSpinner = null;
    target.mButtonConnect = null;
  }
}
