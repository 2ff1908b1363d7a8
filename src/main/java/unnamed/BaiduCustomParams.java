/*
 * Singleton that builds a fresh map of extra parameters for each Baidu request: position id,
 * bidding flag, app channel and user token.
 */
package unnamed;

import android.util.ArrayMap;

/**
 * 百度请求附带的自定义参数：广告位、是否竞价、渠道与用户。
 */
public final class BaiduCustomParams {
    private static final BaiduCustomParams INSTANCE = new BaiduCustomParams();

    public static BaiduCustomParams getInstance() {
        return INSTANCE;
    }

    public ArrayMap<String, String> getCustomExtParams(String positionId, boolean bidding) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("positionId", positionId);
        // The bidding flag goes out as the string "1" or "0", because the map holds only strings.
        params.put("bidding", bidding ? "1" : "0");
        params.put("channel", SdkManager.getAppChannel());
        params.put("userId", SdkManager.getUserToken(SdkManager.getApplication()));
        return params;
    }
}
