/*
 * Connects a CategoryFragment's three bound fields to views in its inflated layout, and clears
 * them again. bind looks up each id, casts the view to the field's type, and assigns it. unbind
 * sets the same fields back to null.
 */
package com.peldedor.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peldedor.R;

public class CategoryFragment$$ViewBinder<T extends CategoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from source, and the quoted field name goes into
    // that error message.
    view = finder.findRequiredView(source, R.id.recycler_view_category, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view_category, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.fragment_category_header, "field 'mHeaderLinear'");
    target.mHeaderLinear = finder.castView(view, R.id.fragment_category_header, "field 'mHeaderLinear'");
    view = finder.findRequiredView(source, R.id.fragment_category_header_text, "field 'mText'");
    target.mText = finder.castView(view, R.id.fragment_category_header_text, "field 'mText'");
  }

  /**
   * Setting the fields to null drops the fragment's references to the old view hierarchy.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mHeaderLinear = null;
    target.mText = null;
  }
}
