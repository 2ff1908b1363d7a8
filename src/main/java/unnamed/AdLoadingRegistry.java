/*
 * A process-wide singleton that maps each key to the pool loader currently loading it.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 正在加载的广告位登记表：同一个 key 同时只让一个广告位加载，其余等它的结果。
 */
public class AdLoadingRegistry {
    private static final AdLoadingRegistry INSTANCE = new AdLoadingRegistry();
    private final Map<String, AdPoolLoader> loading = new ConcurrentHashMap<>();

    public static AdLoadingRegistry getInstance() {
        return INSTANCE;
    }

    /** 登记失败（该 key 已有广告位在加载）时返回 true */
    public synchronized boolean register(String key, AdPoolLoader loader) {
        AdPoolLoader current = loading.get(key);
        // Registering the same loader again under its key succeeds and returns false. A missing
        // entry also succeeds.
        if (current != null && current != loader) {
            return true;
        }
        // The synchronized method makes the get-then-put atomic among register calls. contains and
        // remove do not take the lock and rely on the concurrent map alone.
        loading.put(key, loader);
        return false;
    }

    public boolean contains(AdPoolLoader loader) {
        return loading.containsValue(loader);
    }

    public void remove(AdPoolLoader loader) {
        // values().remove drops only one mapping per call, so if the same loader sits under
        // several keys, the others stay.
        loading.values().remove(loader);
    }
}
