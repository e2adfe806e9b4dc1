/*
 * Binds the two views PromotionFragment needs from an inflated layout and releases them again:
 * bind looks each one up by id, casts it to its field's type and stores it on the target, and
 * unbind nulls both fields.
 */
package com.peldedor.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peldedor.R;

public class PromotionFragment$$ViewBinder<T extends com.peldedor.ui.fragment.PromotionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id or a view of the wrong type throws here, with the quoted field name in the
    // message.
    view = (View) finder.findRequiredView(source, R.id.fragment_promotions_list, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.fragment_promotions_list, "field 'mRecyclerView'");
    view = (View) finder.findRequiredView(source, R.id.fragment_promotions_empty_view, "field 'mEmptyView'");
    target.mEmptyView = (TextView) finder.castView(view, R.id.fragment_promotions_empty_view, "field 'mEmptyView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mEmptyView = null;
  }
}
