/*
 * Wraps a RecyclerView adapter and supplies AnimationAdapter with animators that scale a view up
 * to its full size.
 */
package com.peldedor.ui.component;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ScaleInAnimationAdapterWrapper extends AnimationAdapter{

    private static final float DEFAULT_SCALE_FROM = .5f;

    private final float mFrom;

    public ScaleInAnimationAdapterWrapper(RecyclerView.Adapter adapter) {
        this(adapter, DEFAULT_SCALE_FROM);
    }

    public ScaleInAnimationAdapterWrapper(RecyclerView.Adapter adapter, float from) {
        super(adapter);
        mFrom = from;
    }

    @Override
    protected Animator[] getAnimators(View view) {
        // Both axes start from the same fraction, keeping proportions; the default 0.5 grows the
        // view from half size to full.
        return new ObjectAnimator[] {
                ObjectAnimator.ofFloat(view, "scaleX", mFrom, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", mFrom, 1f)
        };
    }
}
