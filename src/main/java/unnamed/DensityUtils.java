/*
 * Static dp/px converters that delegate to ConvertUtils and return whole ints; the private
 * constructor blocks instances.
 */
package unnamed;

import com.blankj.utilcode.util.ConvertUtils;

/**
 * dp 与 px 的换算
 */
public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dpToPx(float dp) {
        return ConvertUtils.dp2px(dp);
    }

    public static int pxToDp(float px) {
        return ConvertUtils.px2dp(px);
    }
}
