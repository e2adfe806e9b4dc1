/*
 * Builds on the parent's square crop. It draws that square through a circular shader onto a second
 * bitmap, so only the inscribed circle is opaque. When the intermediate square is a new bitmap, it
 * goes back to the pool or is recycled.
 */
package com.peldedor.ui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/**
 * Glide transformation that crops the centre square and keeps only the circle inscribed in it.
 */
public class GlideCropCircleTransformation extends CropSquareTransformation {

    public GlideCropCircleTransformation(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap square = super.transform(pool, toTransform, outWidth, outHeight);
        int size = square.getWidth();
        // The pool can return null when it has no matching bitmap, so a new one is allocated in
        // that case.
        Bitmap circle = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (circle == null) {
            circle = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        // A pooled bitmap may still hold old pixels; clearing to transparent keeps the corners
        // outside the circle empty.
        circle.eraseColor(0);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Centre and radius are both half the side, so a 600-pixel square gives a circle of radius
        // 300 touching all four edges.
        new Canvas(circle).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        // The input bitmap stays with the caller. Only a separate intermediate square is released,
        // either to the pool or by recycle if the pool refuses it.
        if (square != toTransform && !pool.put(square)) {
            square.recycle();
        }
        return circle;
    }
}
