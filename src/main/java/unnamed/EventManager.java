/*
 * Singleton whose track stores each event and its parameters in the StatCacheManager for the given
 * context; nothing is sent from here.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.statistics.cache.StatCacheManager;

import org.json.JSONObject;

/** SDK 的统计事件：存入统计缓存，等待批量上报 */
public final class EventManager {
    private static final EventManager instance = new EventManager();

    public static EventManager getInstance() {
        return instance;
    }

    public void track(Context context, String eventName, JSONObject params) {
        StatCacheManager.getInstance(context).save(eventName, params);
    }
}
