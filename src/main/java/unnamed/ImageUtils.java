/*
 * Limits images to a long side of 1920 px in two steps: first a power-of-two sample size for
 * decoding, then an exact rescale of the decoded bitmap.
 */
package unnamed;

import android.graphics.Bitmap;

/** 压缩图片：长边不超过 {@link #MAX_SIDE} */
public final class ImageUtils {
    private static final int MAX_SIDE = 1920;

    /** 解码时的采样率（2 的幂） */
    public static int calculateInSampleSize(int width, int height) {
        int sampleSize = 1;
        // Example: 5000x3000 gives 5000/2 = 2500, still too big, then 5000/4 = 1250, so the result
        // is 4.
        while (Math.max(width, height) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    /** 长边仍超出时按比例缩小 */
    public static Bitmap processBitmap(Bitmap bitmap) {
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longSide <= MAX_SIDE) {
            return bitmap;
        }
        float scale = (float) MAX_SIDE / longSide;
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        // The input is recycled, so callers must keep only the returned bitmap.
        bitmap.recycle();
        return scaled;
    }
}
