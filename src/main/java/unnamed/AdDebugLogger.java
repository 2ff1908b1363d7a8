/*
 * Per-position concurrent maps of failure codes and cache flags, plus a string config map replaced
 * wholesale from JSON. isEnabled reports whether the last config set had any keys.
 */
package unnamed;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告位共用的登记表：各广告位的失败码、缓存标记，以及服务端下发的自定义标签。
 */
public class AdDebugLogger {
    private final Map<String, Integer> failures = new ConcurrentHashMap<>();
    private final Map<String, Boolean> cacheFlags = new ConcurrentHashMap<>();
    private final Map<String, String> configMap = new ConcurrentHashMap<>();

    public void remove(String positionKey) {
        // Clears both per-position entries but leaves configMap untouched.
        failures.remove(positionKey);
        cacheFlags.remove(positionKey);
    }

    public void markFailure(String positionKey, int errorCode) {
        // A null key throws, since ConcurrentHashMap forbids null keys and values.
        failures.put(positionKey, errorCode);
    }

    public void setCacheFlag(String positionId, boolean flag) {
        cacheFlags.put(positionId, flag);
    }

    public boolean isEnabled() {
        return !configMap.isEmpty();
    }

    public void setConfig(JSONObject config) {
        // Cleared first, so a null or empty config leaves isEnabled false.
        configMap.clear();
        if (config == null) {
            return;
        }
        Iterator<String> keys = config.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            configMap.put(key, config.optString(key));
        }
    }

    public Map<String, String> getConfigMap() {
        // Returns a new HashMap, so callers cannot change the stored map through it.
        return new HashMap<>(configMap);
    }
}
