/*
 * Captures the display density and the pixel width and height once, at construction. dpToPixels
 * scales a dp value by that density.
 */
package com.peldedor.helper;

import android.util.DisplayMetrics;

public class ResUtil {
    private float mDeviceDensity;
    private int screenWidth;
    private int screenHeight;

    public ResUtil(DisplayMetrics metrics) {
        mDeviceDensity = metrics.density;
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public int dpToPixels(int dp) {
        // The cast truncates toward zero. For example, at density 1.5, 10 dp gives 15 and 3 dp
        // gives 4, since 4.5 is cut down.
        return (int) (dp * mDeviceDensity);
    }

    public float getDensity() {
        return mDeviceDensity;
    }

    public int getHeight() {
        return screenHeight;
    }

    public int getWidth() {
        return screenWidth;
    }
}
