/*
 * Carries ad type, position, unit, strategy and price values, plus the elapsed-realtime clock read
 * at construction. Getters use other names than the setters: getPageUrl returns positionId, getUrl
 * unitId, getSpeed adType, getTitle strategy and getEcpm extra.
 */
package unnamed;

import android.os.SystemClock;

/**
 * 从竞价缓存中带给新广告位的广告信息：类型、广告位、代码位、策略与价格。
 */
public class AdConfigHolder {
    /**
     * Read once at construction from a clock that keeps counting through deep sleep, so it
     * compares across sleep but restarts on reboot.
     */
    private final long startElapsed = SystemClock.elapsedRealtime();
    private int adType;
    private String positionId;
    private String unitId;
    private String strategy;
    private Double extra;

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setStrategy(String strategy) {
        this.strategy = strategy;
    }

    public void setExtra(Double extra) {
        this.extra = extra;
    }

    public long getStartElapsed() {
        return startElapsed;
    }

    public String getPageUrl() {
        return positionId;
    }

    public String getUrl() {
        return unitId;
    }

    public int getSpeed() {
        return adType;
    }

    public String getTitle() {
        return strategy;
    }

    public Double getEcpm() {
        return extra;
    }
}
