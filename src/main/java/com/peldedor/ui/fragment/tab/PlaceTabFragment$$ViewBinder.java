/*
 * Binds PlaceTabFragment's pager and tabs fields to the views with ids pager and tabs in the given
 * source. unbind clears them again, so the fragment holds no views after its layout is gone.
 */
package com.peldedor.ui.fragment.tab;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.peldedor.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class PlaceTabFragment$$ViewBinder<T extends PlaceTabFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup, so a layout lacking this id fails at bind time and not later on first
    // use.
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
  }

  @Override public void unbind(T target) {
    // Clearing both fields lets the old views be released.
    target.pager = null;
    target.tabs = null;
  }
}
