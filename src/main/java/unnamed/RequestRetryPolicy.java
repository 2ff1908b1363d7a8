/*
 * Alias of RetryPolicy that passes all three constructor arguments through unchanged.
 */
package unnamed;

/** {@link RetryPolicy} 的另一个名字 */
public class RequestRetryPolicy extends RetryPolicy {

    public RequestRetryPolicy(int initialTimeoutMs, int maxRetries, float backoffMultiplier) {
        super(initialTimeoutMs, maxRetries, backoffMultiplier);
    }
}
