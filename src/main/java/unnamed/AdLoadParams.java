/*
 * Holds per-request parameters for a loader. Fourteen identifying and ranking fields are exposed
 * through getters. The four flow fields are exposed through setters: debug tag, flow start time,
 * maximum wait and the cache flag.
 */
package unnamed;

/**
 * 加载器的请求参数：上报服务端竞价时带上，竞价后记下这次流程的开始时间、最长等待与是否来自缓存。
 */
public class AdLoadParams {
    private String sessionId;
    private String requestId;
    private String adPositionId;
    private String adSourceId;
    private String loadType;
    private String adPlatform;
    private String requestMode;
    /**
     * priority and weight are primitive ints, so an unset value reads as 0, whereas the String
     * fields read as null.
     */
    private int priority;
    private String strategyId;
    private int weight;
    private String adStyle;
    private String trafficGroup;
    private String testGroup;
    private String expectedSource;
    private String debugTag;
    private long flowStartTime;
    private int maxWait;
    private boolean fromCache;

    public String getSessionId() { return sessionId; }
    public String getRequestId() { return requestId; }
    public String getAdPositionId() { return adPositionId; }
    public String getAdSourceId() { return adSourceId; }
    public String getLoadType() { return loadType; }
    public String getAdPlatform() { return adPlatform; }
    public String getRequestMode() { return requestMode; }
    public int getPriority() { return priority; }
    public String getStrategyId() { return strategyId; }
    public int getWeight() { return weight; }
    public String getAdStyle() { return adStyle; }
    public String getTrafficGroup() { return trafficGroup; }
    public String getTestGroup() { return testGroup; }
    public String getExpectedSource() { return expectedSource; }

    /**
     * Each setter overwrites the previous value and returns nothing, so the setters cannot be
     * chained.
     */
    public void setDebugTag(String debugTag) { this.debugTag = debugTag; }
    public void setFlowStartTime(long flowStartTime) { this.flowStartTime = flowStartTime; }
    public void setMaxWait(int maxWait) { this.maxWait = maxWait; }
    public void setFromCache(boolean fromCache) { this.fromCache = fromCache; }
}
