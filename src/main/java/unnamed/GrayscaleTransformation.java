/*
 * Produces a grayscale copy of a bitmap by drawing it through a zero-saturation colour matrix onto
 * a same-sized bitmap taken from the pool. The digest method feeds only a fixed ID string into the
 * key. equals and hashCode treat all instances as equal, so every instance yields the same cache
 * identity.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public class GrayscaleTransformation extends qo3 {
    private static final String ID = "jp.wasabeef.glide.transformations.GrayscaleTransformation.1";
    private static final int VERSION = 1;

    @Override
    public Bitmap 嚫垜渆嚫渆嚫渆垜(@NonNull Context context,
                            @NonNull u56abu579cu66d3u66d3u66d3u66d3 bitmapPool,
                            @NonNull Bitmap toTransform,
                            int outWidth,
                            int outHeight) {
        // The size comes from the source bitmap, not from outWidth and outHeight. If getConfig
        // returns null, the bitmap falls back to ARGB_8888.
        Bitmap result = bitmapPool.嚫曓嚫渆垜垜嚫曓曓嚫(toTransform.getWidth(), toTransform.getHeight(),
                 toTransform.getConfig() != null ? toTransform.getConfig() :  Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 gives each of R, G and B the same weighted sum of the input channels, so
        // every pixel comes out grey, and alpha is kept.
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        // Drawn at the origin without scaling, so the output matches the source pixel for pixel.
        canvas.drawBitmap(toTransform, 0, 0, paint);
        return result;
    }

    @Override public void 渆渆渆渆渆(@NonNull MessageDigest messageDigest) {
        // Only the ID bytes are hashed, so changing ID changes the cache key of every result.
        messageDigest.update(ID.getBytes(CharsetConstants.CHARSET));
    }

    @Override public boolean equals(Object o) {
        return o instanceof GrayscaleTransformation;
    }

    @Override
    public int hashCode() {
        // Constant, so it agrees with equals treating every instance as equal.
        return -1580689316;
    }

    @Override
    public String toString() {
        return "GrayscaleTransformation()";
    }
}
