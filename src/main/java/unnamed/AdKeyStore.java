/*
 * Keeps string values by key in a concurrent map, so several threads can write to it.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告位之间共享的键值。
 */
public class AdKeyStore {
    private final Map<String, String> values = new ConcurrentHashMap<>();

    public void put(String key, String value) {
        // A null value deletes the key instead of being stored, because ConcurrentHashMap rejects
        // null values.
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }
}
