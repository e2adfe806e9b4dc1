/*
 * A Glide bitmap transformation that returns a square cut from the centre of the image. The
 * square's side equals the image's shorter edge, whatever output size Glide asks for.
 */
package com.peldedor.ui.component;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Glide transformation that crops the centre square out of an image, its side the shorter edge.
 */
public class CropSquareTransformation extends BitmapTransformation {

    public CropSquareTransformation(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored. For an 800×600 image the side is 600, so 100 pixels
        // are trimmed from each side of the width.
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        // getConfig can be null for some bitmap formats, so ARGB_8888 is used then.
        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        return TransformationUtils.centerCrop(pool.get(size, size, config), toTransform, size, size);
    }

    @Override
    public String getId() {
        // Glide uses this id as part of its cache key, so every instance of this class shares
        // cached results.
        return getClass().getName();
    }
}
