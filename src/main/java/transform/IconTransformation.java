/*
 * Glide transformation that crops bitmaps to a circle through TransformationUtils.circleCrop. All
 * instances count as one: equals accepts any IconTransformation, and both hashCode and the disk
 * cache key come from the fixed ID.
 */
package transform;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Crops a category icon to a circle.
 */
public final class IconTransformation extends BitmapTransformation {
    public static final String ID = "transform.IconTransformation";

    @Override
    public final Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key is ID encoded with the base class's CHARSET, so changing ID makes earlier cached
        // results unreachable.
        messageDigest.update(ID.getBytes(CHARSET));
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof IconTransformation;
    }

    @Override
    public final int hashCode() {
        return ID.hashCode();
    }
}
