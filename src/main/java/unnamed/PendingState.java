/*
 * Process-wide singleton that holds at most one pending target and one pending WebPageResult,
 * passed from a setter to a later getter. Each getter returns its value and clears it, so a stored
 * value reaches only one reader. A second set before a read replaces the first value.
 */
package unnamed;

import android.util.Pair;

public class PendingState {
    /**
     * volatile makes sure a thread that sees a non-null instance also sees it fully constructed,
     * which double-checked locking depends on.
     */
    private static volatile PendingState instance;

    private Pair<String, Class<? extends WebViewHolder>> pendingTarget;
    private WebPageResult pendingResult;

    public static PendingState getInstance() {
        long t0 = System.currentTimeMillis();
        if (instance == null) {
            synchronized (PendingState.class) {
                // Checking again inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (instance == null) {
                    instance = new PendingState();
                }
            }
        }
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1743152468469L) System.out.println(elapsed + "ms)");
        return instance;
    }

    // Returns the stored result once and clears it.
    public WebPageResult getPendingResult() {
        long t0 = System.currentTimeMillis();
        WebPageResult tmp = pendingResult;
        pendingResult = null;
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1743152468469L) System.out.println(elapsed + "ms)");
        return tmp;
    }

    public void setPendingTarget(String key, Class<? extends WebViewHolder> cls) {
        long t0 = System.currentTimeMillis();
        // Pairs a string key with a WebViewHolder subclass. It replaces any target that has not
        // yet been read.
        pendingTarget = new Pair<>(key, cls);
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1743152468469L) System.out.println(elapsed + "ms)");
    }

    public void setPendingResult(WebPageResult res) {
        long t0 = System.currentTimeMillis();
        this.pendingResult = res;
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1743152468469L) System.out.println(elapsed + "ms)");
    }

    // Returns the stored target once and clears it.
    public Pair<String, Class<? extends WebViewHolder>> getPendingTarget() {
        long t0 = System.currentTimeMillis();
        Pair<String, java.lang.Class<? extends WebViewHolder>> tmp = pendingTarget;
        pendingTarget = null;
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1743152468469L) System.out.println(elapsed + "ms)");
        return tmp;
    }
}
