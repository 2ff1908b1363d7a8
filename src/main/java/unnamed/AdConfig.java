/*
 * Holds the public mutable fields of one ad configuration entry, which may nest another entry in
 * orderInfo. isEnabled resolves the on/off state from an optional cached flag, falling back to a
 * default.
 */
package unnamed;

import java.util.List;

public class AdConfig {

    public int code;

    public String label;

    public boolean enabled;

    public String userId;

    public String title;

    public List<String> items;

    /**
     * 未设置 cachedEnabled 时使用的默认值
     */
    public boolean defaultEnabled = true;

    public AdConfig orderInfo;

    /**
     * Boxed so that null can mean unset; in that case isEnabled falls back to defaultEnabled.
     */
    public Boolean cachedEnabled;

    public int retryCount;

    public int statusCode;

    /**
     * Starts at 1 rather than 0 when nothing assigns it.
     */
    public int batchSize = 1;

    public boolean loaded;

    public boolean updated;

    public long timestamp;

    /**
     * Example: if cachedEnabled is null and defaultEnabled is true, the result is true. If
     * cachedEnabled is FALSE, the result is false whatever the default is.
     */
    public boolean isEnabled() {
        long currentTimeMillis = System.currentTimeMillis();
        Boolean cached = cachedEnabled;
        if (cached != null) {
            boolean enabled = cached;
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1743152468486L) {
                System.out.println(l + "ms)");
            }
            return enabled;
        }
        boolean enabled = defaultEnabled;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743152468486L) {
            System.out.println(l + "ms)");
        }
        return enabled;
    }

    /**
     * Shared integer limits and sentinels; NO_VALUE and ERROR_CODE are negative so they cannot
     * clash with valid counts.
     */
    public interface Limits {
        int MAX_RETRY = 500;
        int DEFAULT_DELAY = 200;
        int NO_VALUE = -1;
        int ERROR_CODE = -2;

    }

}
