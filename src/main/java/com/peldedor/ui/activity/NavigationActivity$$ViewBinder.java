/*
 * Binds NavigationActivity's two view fields: bind finds the toolbar and the header RelativeLayout
 * in source by resource id and casts each into the matching target field, and unbind sets both
 * fields back to null.
 */
package com.peldedor.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.peldedor.R;

public class NavigationActivity$$ViewBinder<T extends NavigationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_image_header_relativelayout, "field 'mToolbarImage'");
    target.mToolbarImage = finder.castView(view, R.id.toolbar_image_header_relativelayout, "field 'mToolbarImage'");
  }

  /**
   * After this both fields stay null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mToolbarImage = null;
  }
}
