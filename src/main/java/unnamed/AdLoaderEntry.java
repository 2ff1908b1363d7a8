/*
 * Wraps one AdLoader together with its creation time, taken from SystemClock.uptimeMillis(), so
 * entries can be ordered and checked for expiry. compareTo puts the higher eCPM first, then the
 * earlier entry, and finally falls back to identity hashes. Two distinct entries therefore compare
 * equal only if even those hashes match. The position comes from an explicitly set id, or
 * otherwise from the loader.
 */
package unnamed;

import android.os.SystemClock;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 缓存集合中的一个加载器：按价格从高到低、再按放入先后排序。
 */
public class AdLoaderEntry implements Comparable<AdLoaderEntry> {

    public final AdLoader loader;
    private final long createTime;
    private boolean marked;
    private String positionId;

    private AdLoaderEntry(AdLoader loader) {
        this.loader = loader;
        // uptimeMillis does not advance during deep sleep, and it is the same clock isTimedOut
        // compares against.
        this.createTime = SystemClock.uptimeMillis();
    }

    public static AdLoaderEntry of(AdLoader loader) {
        return new AdLoaderEntry(loader);
    }

    /** 加载成功后超过缓存时长 */
    public static boolean isTimedOut(AdLoader loader) {
        // A loader with a load time of 0 or less is never timed out by this check. Otherwise it
        // times out once uptime passes its expire time; for example, an expire time of 10000 is
        // exceeded at uptime 10001.
        return loader.getLoadTime() > 0 && SystemClock.uptimeMillis() > loader.getExpireTime();
    }

    public static boolean isExpired(AdLoader loader) {
        return loader.isExpired() || isTimedOut(loader);
    }

    public boolean isExpired() {
        return isExpired(loader);
    }

    public boolean isShown() {
        return loader.isAdShown();
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Returns the same value as getCreateTime.
     */
    public long getTimestamp() {
        return createTime;
    }

    public boolean isMarked() {
        return marked;
    }

    public void setMarked(boolean marked) {
        this.marked = marked;
    }

    public String getPosition() {
        // An explicitly set id takes precedence. With none set, the loader's position key is used.
        return positionId != null ? positionId : loader.getPositionKey();
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    @Override
    public int compareTo(AdLoaderEntry other) {
        if (this == other) return 0;
        // The operands are swapped to sort in descending order. With this at 5.0 and other at 3.0
        // the result is negative, so the 5.0 entry comes first.
        int byPrice = Double.compare(other.loader.getEcpm(), loader.getEcpm());
        if (byPrice != 0) return byPrice;
        int byTime = Long.compare(createTime, other.createTime);
        if (byTime != 0) return byTime;
        // Reached when two entries have the same price and were created in the same millisecond.
        // The identity hash then decides the order.
        return Integer.compare(System.identityHashCode(this), System.identityHashCode(other));
    }

    @Override
    public String toString() {
        return loader.getLoaderName() + "/" + loader.getUnitId() + "/" + loader.getEcpm();
    }
}
