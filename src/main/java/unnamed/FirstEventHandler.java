/*
 * Counts results per key, with separate counts for successes and failures. Both maps are cleared
 * when the day of the year changes, and a count over its limit becomes a limit code. Only
 * recordResult does any work. Limits start at zero, which means unlimited until setLimits is
 * called.
 */
package unnamed;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 按天给每个广告位的请求结果计数：成功次数超过第一个上限、失败次数超过第二个上限时给出限制码（0 为不限）
 */
public class FirstEventHandler implements TrackingReporter {
    public static final int CODE_SUCCESS_LIMIT = 20002;
    public static final int CODE_FAILURE_LIMIT = 20003;

    private int successLimit;
    private int failureLimit;
    /**
     * -1 matches no real day, so the first recordResult always clears the maps and stores today.
     */
    private int day = -1;
    private final Map<String, Integer> successCounts = new HashMap<>();
    private final Map<String, Integer> failureCounts = new HashMap<>();

    public void setLimits(int successLimit, int failureLimit) {
        this.successLimit = successLimit;
        this.failureLimit = failureLimit;
    }

    @Override
    public void reportError(String key, String errorCode, String errorType) {
    }

    @Override
    public synchronized int recordResult(String key, String module, String status, boolean isSuccess, boolean isRetry) {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        if (today != day) {
            day = today;
            successCounts.clear();
            failureCounts.clear();
        }
        Map<String, Integer> counts = isSuccess ? successCounts : failureCounts;
        Integer previous = counts.get(key);
        int count = (previous == null ? 0 : previous) + 1;
        counts.put(key, count);
        int limit = isSuccess ? successLimit : failureLimit;
        // A limit of zero or less disables the check. With successLimit 3, the first three
        // successes for a key return 0, and the fourth and every later success that day return
        // 20002.
        if (limit > 0 && count > limit) {
            return isSuccess ? CODE_SUCCESS_LIMIT : CODE_FAILURE_LIMIT;
        }
        return 0;
    }

    @Override
    public void reportStatus(String listenerPosKey, String serverPosKey, String erCode, int operationType, String enumKey) {
    }
}
