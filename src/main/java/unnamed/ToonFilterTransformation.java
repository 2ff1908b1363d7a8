/*
 * Glide bitmap transformation that applies GPUImage's toon filter with a threshold and a number of
 * quantization levels. The constructor pushes both values into the filter once. equals, hashCode
 * and the disk cache key are all built from the same two values, so a cached result is reused only
 * when both settings match.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import jp.co.cyberagent.android.gpuimage.GPUImageToonFilter;

public class ToonFilterTransformation extends BaseTransformation {

    /**
     * Part of the cache ID, so changing it stops earlier disk-cached outputs from matching.
     */
    private static final int VERSION = 1;
    private static final String TRANSFORMATION_ID =
            "jp.wasabeef.glide.transformations.gpu.ToonFilterTransformation." + VERSION;

    private float threshold;
    private float quantizationLevels;

    public ToonFilterTransformation() {
        // Defaults are a threshold of 0.2 and 10 quantization levels.
        this(0.2f, 10.0f);
    }

    public ToonFilterTransformation(float threshold, float quantizationLevels) {
        super(new GPUImageToonFilter());
        this.threshold = threshold;
        this.quantizationLevels = quantizationLevels;
        final GPUImageToonFilter filter = (GPUImageToonFilter) getFilter();
        filter.setThreshold(this.threshold);
        filter.setQuantizationLevels(this.quantizationLevels);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key text is the ID followed by both floats. With the defaults it ends in
        // "ToonFilterTransformation.10.210.0": the version "1", then "0.2", then "10.0".
        messageDigest.update((TRANSFORMATION_ID + threshold + quantizationLevels).getBytes(CharsetConstants.CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ToonFilterTransformation) {
            ToonFilterTransformation other = (ToonFilterTransformation) o;
            // Only the two settings are compared, so a subclass instance with equal values also
            // counts as equal.
            return other.threshold == threshold && other.quantizationLevels == quantizationLevels;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // With the defaults this gives 1209810327 + 200 + 100 = 1209810627. Settings that compare
        // equal always produce the same hash.
        return 1209810327
                + (int) (threshold * 1000)
                + (int) (quantizationLevels * 10);
    }

    @Override
    public String toString() {
        return "ToonFilterTransformation(threshold=" + threshold +
                ",quantizationLevels=" + quantizationLevels + ")";
    }
}
