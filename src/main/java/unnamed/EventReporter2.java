/*
 * Static helpers turn durations and request parameters into JSON and pass them to AnalyticsTracker
 * as events. reportNow separately flushes the StatCacheManager of the SDK application.
 */
package unnamed;

import com.yao.guang.statistics.cache.StatCacheManager;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备标识与 SDK 配置请求的统计：耗时与请求参数记为事件，reportNow 时立即上报缓存的统计
 */
public final class EventReporter2 {

    private EventReporter2() {
    }

    public static void reportDuration(String event, String value, long duration) {
        JSONObject json = new JSONObject();
        try {
            json.put("value", value);
            json.put("duration", duration);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.getInstance().onEvent(event, json);
    }

    public static void report(Map<String, Object> params, Map<String, String> extras) {
        // Extras are put after the params, so an extra with the same key overrides that param.
        JSONObject json = new JSONObject(params);
        try {
            for (Map.Entry<String, String> entry : extras.entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.getInstance().onEvent("sdk_config_request", json);
    }

    public static void reportNow() {
        // Flushes the cache for the SDK application, not for any caller-supplied context.
        StatCacheManager.getInstance(SdkManager.getApplication()).flush();
    }
}
