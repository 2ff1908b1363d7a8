/*
 * Mutable per-request record for an ad position: one start timestamp read back under several
 * getter names, a list of added configs whose size is mirrored in count, show and click counters,
 * and several flags. Some accessor pairs are aliases over one field, so writing through one name
 * changes what the others return. Nothing here is synchronized.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告位一次请求（按请求 key 区分）的状态：开始时间、上报数据、展示与点击次数。
 */
public class AdCacheEntry {
    private String positionId;
    private String sourceName;
    private String log;
    private String cursor;
    /**
     * The single value behind setStartTime, setLoadTime and all three time getters.
     */
    private long startTime;
    private long ecpmTime;
    private int state;
    private int priority;
    /**
     * Kept equal to entries.size() by addEntry; no other method writes it.
     */
    private int count;
    private int showCount;
    private int clickCount;
    private boolean loading;
    /**
     * Backs both isExpired and isOpen, which are therefore always opposites.
     */
    private boolean reported;
    private boolean pending;
    /**
     * Read by both isLocked and isMarked.
     */
    private boolean marked;
    private AdPositionConfig config;
    private final List<AdPositionConfig> entries = new ArrayList<>();

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public void setEcpmTime(long ecpmTime) {
        this.ecpmTime = ecpmTime;
    }

    /** 请求开始时间（uptime），加载与上报都以它计时 */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Alias of setStartTime.
     */
    public void setLoadTime(long loadTime) {
        setStartTime(loadTime);
    }

    public long getLoadTime() {
        return startTime;
    }

    /**
     * Returns the stored start time itself, not a duration measured from it.
     */
    public long getElapsedTime() {
        return startTime;
    }

    public long getRequestTime() {
        return startTime;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public int getPriority() {
        return priority;
    }

    public int getCount() {
        return count;
    }

    public String getCursor() {
        return cursor;
    }

    public boolean isLoading() {
        return loading;
    }

    /** 请求的上报数据，首次取用时创建 */
    public AdPositionConfig getConfig() {
        // First call builds an empty AdPositionConfig; later calls return that same instance.
        if (config == null) {
            config = new AdPositionConfig();
        }
        return config;
    }

    public void addEntry(AdPositionConfig entry) {
        entries.add(entry);
        // Example: after three addEntry calls count is 3, duplicates and nulls included, since the
        // list accepts both.
        count = entries.size();
    }

    public void setReported(boolean reported) {
        this.reported = reported;
    }

    /**
     * True once setReported(true) was called; isOpen is its exact negation.
     */
    public boolean isExpired() {
        return reported;
    }

    public boolean isOpen() {
        return !reported;
    }

    public boolean isPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public boolean isLocked() {
        return marked;
    }

    public boolean isMarked() {
        return marked;
    }

    public void setMarked(boolean marked) {
        this.marked = marked;
    }

    public int getShowCount() {
        return showCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public int getClickCount() {
        return clickCount;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }
}
