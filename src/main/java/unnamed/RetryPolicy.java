/*
 * Volley DefaultRetryPolicy that keeps its constructor values, so callers can read the retry
 * limit, a derived delay and a status string.
 */
package unnamed;

import com.android.volley.DefaultRetryPolicy;

/** 请求的重试策略：超时、最多重试次数与超时的增长倍数 */
public class RetryPolicy extends DefaultRetryPolicy {
    private final int initialTimeoutMs;
    private final int maxRetries;
    private final float backoffMultiplier;

    public RetryPolicy(int initialTimeoutMs, int maxRetries, float backoffMultiplier) {
        super(initialTimeoutMs, maxRetries, backoffMultiplier);
        this.initialTimeoutMs = initialTimeoutMs;
        this.maxRetries = maxRetries;
        this.backoffMultiplier = backoffMultiplier;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    /** 两次尝试之间等待的毫秒数：超时按倍数增长的部分 */
    public long getDelay() {
        // For example, 2500 ms with multiplier 2 gives 2500. Multiplier 1 gives 0, and a
        // multiplier below 1 gives a negative value.
        return (long) (initialTimeoutMs * (backoffMultiplier - 1f));
    }

    public long getBackoff() {
        return getDelay();
    }

    public String describe() {
        // The current timeout and retry count come from the parent class and change each time
        // Volley retries.
        return "timeout=" + getCurrentTimeout() + "ms, retry=" + getCurrentRetryCount() + "/" + maxRetries;
    }
}
