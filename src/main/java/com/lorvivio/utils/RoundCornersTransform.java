/*
 * Glide bitmap transform that centre-crops to the requested size and, once setNeedCorner has been
 * called, rounds the corners by radius pixels. The disk cache key, equals and hashCode all combine
 * ID, radius and needCorner, so results are cached per setting. Call setNeedCorner before handing
 * the instance to Glide, because it changes both the output and the key.
 */
package com.lorvivio.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transform: centre-crops the image and, after setNeedCorner(), rounds its corners with
 * the radius in pixels.
 */
public class RoundCornersTransform extends BitmapTransformation {

    /**
     * Prefix of the cache key and hash; changing it makes earlier disk-cached results unreachable.
     */
    private static final String ID = "com.lorvivio.utils.RoundCornersTransform";

    private final int radius;
    private boolean needCorner;

    public RoundCornersTransform(Context context, int radius) {
        this.radius = radius;
    }

    public void setNeedCorner() {
        needCorner = true;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping comes first so the corners are rounded on the final-size bitmap, e.g. a 400x300
        // image for 100x100 is cropped to 100x100 and then rounded.
        Bitmap bitmap = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return needCorner ? TransformationUtils.roundedCorners(pool, bitmap, radius) : bitmap;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // needCorner is part of the key, so rounded and square versions of one image never share a
        // disk cache entry.
        messageDigest.update((ID + radius + needCorner).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        // These must compare the same fields as the cache key, because Glide uses equals and
        // hashCode to match memory cache entries.
        return o instanceof RoundCornersTransform && ((RoundCornersTransform) o).radius == radius
                && ((RoundCornersTransform) o).needCorner == needCorner;
    }

    @Override
    public int hashCode() {
        return (ID + radius + needCorner).hashCode();
    }
}
