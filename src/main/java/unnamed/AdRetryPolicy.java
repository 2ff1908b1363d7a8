/*
 * Adds no behaviour to RetryPolicy; the constructor passes all three arguments through unchanged.
 */
package unnamed;

/** {@link RetryPolicy} 的另一个名字 */
public class AdRetryPolicy extends RetryPolicy {

    public AdRetryPolicy(int initialTimeoutMs, int maxRetries, float backoffMultiplier) {
        super(initialTimeoutMs, maxRetries, backoffMultiplier);
    }
}
