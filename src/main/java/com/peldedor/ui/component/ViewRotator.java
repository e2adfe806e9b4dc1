package com.peldedor.ui.component;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.peldedor.CustomApp;
import com.peldedor.R;

public class ViewRotator {

    /**
     * Get a rotation from 0 to the given degrees around the view's center
     *
     * @param animationListener optional listener for the animation
     * @param degrees           end angle of the rotation
     * @param duration          duration in milliseconds
     * @return the configured rotation
     */
    public static RotateAnimation getPositiveRotation(@Nullable Animation.AnimationListener animationListener,
                                                      int degrees, int duration) {
        // The pivot at 0.5 relative to itself is the view's center. A linear interpolator keeps
        // the speed constant. For example, degrees 90 with duration 300 turns a quarter turn in
        // 300 ms.
        RotateAnimation rotate = new RotateAnimation(0f, degrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(duration);
        if (animationListener != null) {
            rotate.setAnimationListener(animationListener);
        }
        rotate.setInterpolator(new LinearInterpolator());
        return rotate;
    }

    /**
     * Get a rotation from the given degrees back to 0 around the view's center
     *
     * @param animationListener optional listener for the animation
     * @param degrees           start angle of the rotation
     * @param duration          duration in milliseconds
     * @return the configured rotation
     */
    public static RotateAnimation getNegativeRotation(@Nullable Animation.AnimationListener animationListener,
                                                      int degrees, int duration) {
        // This mirrors getPositiveRotation. Calling it with the same degrees brings a view rotated
        // by that method back to 0.
        RotateAnimation rotate = new RotateAnimation(degrees, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(duration);
        if (animationListener != null) {
            rotate.setAnimationListener(animationListener);
        }
        rotate.setInterpolator(new LinearInterpolator());
        return rotate;
    }

    public static RotateAnimation getCalendarArrowUp() {
        // Turns the arrow from 180 back to 0 over 500 ms. setFillAfter keeps the end angle after
        // the animation stops; without it the arrow snaps back to 180.
        final RotateAnimation aRotate = new RotateAnimation(180, 0,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        aRotate.setStartOffset(0);
        aRotate.setDuration(500);
        aRotate.setFillAfter(true);

        // The interpolator resource is loaded with the context from CustomApp, so callers pass no
        // context.
        aRotate.setInterpolator(CustomApp.getContext(),android.R.anim.decelerate_interpolator);

        return aRotate;
    }

    public static RotateAnimation getCalendarArrowDown() {
        // This is the reverse of getCalendarArrowUp, with the same duration and fill-after, so the
        // pair toggles the arrow between 0 and 180.
        final RotateAnimation aRotate = new RotateAnimation(0, 180,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        aRotate.setDuration(500);
        aRotate.setFillAfter(true);

        aRotate.setInterpolator(CustomApp.getContext(),android.R.anim.decelerate_interpolator);

        return aRotate;
    }

    public static Animation getPulseAnimation(Context context) {
        // Each call loads a new Animation, so callers do not share state.
        return AnimationUtils.loadAnimation(context, R.anim.pulse);
    }

}
