/*
 * Connects a FavouriteFragment's four bound fields to views in the diary layout that the fragment
 * inflates. That is why the ids are the fragment_diary ones and the recycler_view_diary id. bind
 * looks up and casts the list, header container, header text and empty text, and unbind sets the
 * four fields back to null.
 */
package com.peldedor.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peldedor.R;

public class FavouriteFragment$$ViewBinder<T extends FavouriteFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view_diary, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view_diary, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.fragment_diary_header, "field 'mLinearHeader'");
    target.mLinearHeader = finder.castView(view, R.id.fragment_diary_header, "field 'mLinearHeader'");
    view = finder.findRequiredView(source, R.id.fragment_diary_header_text, "field 'mTextHeader'");
    target.mTextHeader = finder.castView(view, R.id.fragment_diary_header_text, "field 'mTextHeader'");
    // The empty-state view comes from the diary layout, and FavouriteFragment replaces its text
    // when it shows it.
    view = finder.findRequiredView(source, R.id.fragment_diary_no_events, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.fragment_diary_no_events, "field 'mEmptyView'");
  }

  /**
   * unbind clears the same four fields that bind set.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mLinearHeader = null;
    target.mTextHeader = null;
    target.mEmptyView = null;
  }
}
