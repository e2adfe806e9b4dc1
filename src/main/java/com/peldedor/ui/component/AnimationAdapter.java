/*
 * Decorates another RecyclerView adapter by delegating view creation, binding, item count and view
 * types to it. After each bind, it plays the subclass's animators on a row only when that position
 * is beyond the highest one animated so far. Scrolling back up therefore shows rows without
 * animating them again.
 */
package com.peldedor.ui.component;

import android.animation.Animator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps a RecyclerView adapter: the wrapped adapter creates and binds the rows, and each row is
 * animated with the subclass's animators the first time its position is shown.
 */
public abstract class AnimationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Milliseconds, as Animator.setDuration expects; every animator returned by getAnimators gets
     * this same length.
     */
    private static final int DURATION = 300;

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;
    /**
     * Starting at -1 lets position 0 animate on its first bind.
     */
    private int mLastPosition = -1;

    @SuppressWarnings("unchecked")
    public AnimationAdapter(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        mAdapter.onBindViewHolder(holder, position);
        // For example, binding positions 0, 1 and 2 animates each one and leaves this at 2;
        // binding 1 again afterwards animates nothing.
        if (position > mLastPosition) {
            for (Animator animator : getAnimators(holder.itemView)) {
                animator.setDuration(DURATION).start();
            }
            mLastPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        return mAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return mAdapter.getItemViewType(position);
    }

    /**
     * Called once per newly reached position with the bound row's view; every animator returned is
     * given DURATION and started at once.
     */
    protected abstract Animator[] getAnimators(View view);
}
