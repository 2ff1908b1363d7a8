/*
 * Adds no behaviour; passes the timeout, retry count and backoff multiplier straight to
 * RetryPolicy.
 */
package unnamed;

/** {@link RetryPolicy} 的另一个名字 */
public class StandardRetryPolicy extends RetryPolicy {

    public StandardRetryPolicy(int initialTimeoutMs, int maxRetries, float backoffMultiplier) {
        super(initialTimeoutMs, maxRetries, backoffMultiplier);
    }
}
