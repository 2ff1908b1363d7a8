/*
 * No-op AdEventListener. Every callback ignores its arguments and takes no action. Each one only
 * measures its own running time and prints the elapsed milliseconds followed by "ms)" when that
 * exceeds a fixed threshold. It can be passed wherever an AdEventListener is required but no
 * reaction to load, show, click, close, reward or expiry events is wanted.
 */
package unnamed;

/**
 * 广告事件监听器的空实现
 */
public class TimingAdListener implements AdEventListener {

    /**
     * 广告加载完成回调，空实现
     */
    @Override
    public void onAdLoaded() {
        // Nothing runs between the two clock reads, so the elapsed time is normally zero and
        // nothing is printed.
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1743152468371L) {
            System.out.println(endTime + "ms)");
        }
    }

    /**
     * 广告请求失败回调，空实现
     * @param error 错误信息描述
     */
    @Override
    public void onAdFailed(String error) {
        // The error text is neither logged nor rethrown, so failures reported to this listener
        // leave no trace.
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1743152468371L) {
            System.out.println(endTime + "ms)");
        }
    }

    /**
     * 广告展示回调，空实现
     */
    @Override
    public void onAdShown() {
        // Showing is not recorded, so nothing here can tell later callbacks whether the ad was
        // shown.
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1743152468371L) {
            System.out.println(endTime + "ms)");
        }
    }

    /**
     * 广告点击回调，空实现
     */
    @Override
    public void onAdClicked() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1743152468371L) {
            System.out.println(endTime + "ms)");
        }
    }

    /**
     * 广告关闭回调，空实现
     */
    @Override
    public void onAdClosed() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1743152468371L) {
            System.out.println(endTime + "ms)");
        }
    }

    /**
     * 广告曝光回调，空实现
     */
    @Override
    public void onAdImpression() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1743152468371L) {
            System.out.println(endTime + "ms)");
        }
    }

    /**
     * 广告跳过回调，空实现
     */
    @Override
    public void onSkippedVideo() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1743152468371L) {
            System.out.println(endTime + "ms)");
        }
    }

    /**
     * 广告奖励回调，空实现
     * @param reward 奖励信息
     */
    @Override
    public void onAdReward(Object reward) {
        // The reward object is ignored, and this listener grants nothing.
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1743152468371L) {
            System.out.println(endTime + "ms)");
        }
    }

    /**
     * 广告准备完成回调，空实现
     */
    @Override
    public void onAdReady() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1743152468371L) {
            System.out.println(endTime + "ms)");
        }
    }

    /**
     * 广告消失回调，空实现
     */
    @Override
    public void onAdDismissed() {
        // Dismissal holds no state and releases nothing, so it is the same whether or not it
        // follows onAdClosed.
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1743152468371L) {
            System.out.println(endTime + "ms)");
        }
    }

    /**
     * 广告过期回调，空实现
     */
    @Override
    public void onAdExpired() {
        // Expiry triggers no reload or cleanup here.
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1743152468371L) {
            System.out.println(endTime + "ms)");
        }
    }
}
