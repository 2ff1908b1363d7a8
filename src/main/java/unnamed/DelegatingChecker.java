/*
 * Wraps another ResponseHandler and forwards check to it, answering false when no delegate was
 * given.
 */
package unnamed;

import org.json.JSONObject;

public class DelegatingChecker implements ResponseHandler {
    private final ResponseHandler delegate;

    public DelegatingChecker(ResponseHandler delegate) {
        this.delegate = delegate;
    }

    @Override // unnamed.ResponseHandler
    public boolean check(String key, JSONObject data) {
        long now = System.currentTimeMillis();
        // The && short-circuits, so a null delegate is never called and the result is false.
        boolean delegate = this.delegate != null && this.delegate.check(key, data);
        long diff = System.currentTimeMillis() - now;
        if (diff > 1743152474774L) {
            System.out.println(diff + "ms)");
        }
        return delegate;
    }
}
