/*
 * Collects analytics events from callers, turns their arguments into JSON payloads and routes most
 * of them through dispatchEvent. dispatchEvent either holds an event in an in-memory list or hands
 * it to an EventQueue built from the application context. While ConfigService reports enabled,
 * events pile up in cachedEvents until flushCachedEvents(false) replays them through dispatchEvent
 * and then asks StatCacheManager to flush. Several ad-related methods bypass this path and forward
 * straight to ReportManager, and reportDefault posts through ConfigService instead. A one-shot
 * string set by setPendingExtra is attached to the next reportWithPendingExtra call and then
 * cleared.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;
import com.yao.guang.base.beans.UserInfo;
import com.yao.guang.statistics.cache.StatCacheManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton reached through getInstance; all state lives in the one instance except
 * the static pendingExtra.
 */
public class StatReporter {
    private static StatReporter instance;
    /**
     * Captured once in the constructor and reused for the EventQueue, StatCacheManager,
     * ReportManager and EventManager calls.
     */
    private Context appContext;
    /**
     * Receives events from dispatchEvent when caching is off, and the URL built by
     * reportUrlWithTimestamp.
     */
    private EventQueue eventSender;
    /**
     * Created lazily by cacheEvent and null until the first event is cached, which is why
     * flushCachedEvents checks for null before iterating.
     */
    private List<CachedEvent> cachedEvents;
    /**
     * Static and volatile so a value written on one thread is visible to reportWithPendingExtra on
     * another; each value set is consumed by at most one report.
     */
    private static volatile String pendingExtra;

    private StatReporter(Context context) {
        // Keeping the application context rather than the passed one stops the singleton from
        // retaining a shorter-lived Activity context.
        this.appContext = context.getApplicationContext();
        this.eventSender = new EventQueue(appContext);
    }

    /**
     * Stores a value for the next reportWithPendingExtra call to attach; setting it again before
     * that call overwrites the earlier value, and null or empty means nothing is attached.
     */
    public static void setPendingExtra(String extra) {
        long start = System.currentTimeMillis();
        pendingExtra = extra;
        long costTime = System.currentTimeMillis() - start;
        if (costTime > 1743152474766L) {
            System.out.println(costTime +"");
        }
    }
    /**
     * 根据字符串获取对应的 ADN 枚举值
     * 
     * @param adn 字符串标识
     * @return 对应的 ADN 枚举值，未匹配时返回 other
     */
    private UROIAdEnum.ADN parseAdn(String adn) {
        long start = System.currentTimeMillis();

        // The input is checked against three decoded identifiers in a fixed order, and the first
        // match wins; because equals is called on the decoded string, a null adn matches nothing
        // and falls through to other.
        if (StringDecoder.decrypt("").equals(adn)) {
            UROIAdEnum.ADN result = UROIAdEnum.ADN.bytedance_pangle;
            long costTime = System.currentTimeMillis() - start;
            if (costTime > 1743152474766L) {
                System.out.println(costTime +"");
            }
            return result;
        }
        if (StringDecoder.decrypt("").equals(adn)) {
            UROIAdEnum.ADN result = UROIAdEnum.ADN.gdt;
            long costTime = System.currentTimeMillis() - start;
            if (costTime > 1743152474766L) {
                System.out.println(costTime +"");
            }
            return result;
        }
        if (StringDecoder.decrypt("").equals(adn)) {
            UROIAdEnum.ADN result = UROIAdEnum.ADN.baidu;
            long costTime = System.currentTimeMillis() - start;
            if (costTime > 1743152474766L) {
                System.out.println(costTime +"");
            }
            return result;
        }

        UROIAdEnum.ADN result = UROIAdEnum.ADN.other;
        long costTime = System.currentTimeMillis() - start;
        if (costTime > 1743152474766L) {
            System.out.println(costTime +"");
        }
        return result;
    }

    /**
     * Double-checked creation: only the first caller's context is used to build the instance, and
     * contexts passed on later calls are ignored.
     */
    public static StatReporter getInstance(Context context) {
        long start = System.currentTimeMillis();

        if (instance == null) {
            synchronized (StatReporter.class) {
                if (instance == null) {
                    instance = new StatReporter(context);
                }
            }
        }
        StatReporter result = instance;
        long costTime = System.currentTimeMillis() - start;
        if (costTime > 1743152474765L) {
            System.out.println(costTime +"");
        }
        return result;
    }

    /**
     * 在 JSON 字符串的内层对象中写入两个值，内层对象不存在时新建
     *
     * @param rt     JSON 对象字符串
     * @param subKey 写入内层对象的第一个值
     * @param subVal 写入内层对象的第二个值
     * @return 更新后的 JSON 字符串，解析失败时原样返回 rt
     */
    public static String putNestedValue(String rt, String subKey, String subVal) {
        long start = System.currentTimeMillis();

        // Any exception from parsing or writing lands in the catch below, so malformed or
        // non-object input returns rt unchanged instead of failing.
        try {
            JSONObject root = new JSONObject(rt);
            // Reuses the inner object already under the decoded key; when the key is absent or
            // holds a non-object value, optJSONObject yields null and a fresh object is put on the
            // root in its place.
            JSONObject nested = root.optJSONObject(StringDecoder.decrypt(""));
            if (nested == null) {
                nested = new JSONObject();
                root.put(StringDecoder.decrypt(""), nested);
            }
            // Both values are written under separate keys, replacing any values already there;
            // e.g. a root {"a":1} with no inner object comes back with "a" untouched plus a new
            // inner object holding just these two values.
            nested.put(StringDecoder.decrypt(""), subKey);
            nested.put(StringDecoder.decrypt(""), subVal);
            String result = root.toString();
            long costTime = System.currentTimeMillis() - start;
            if (costTime > 1743152474766L) {
                System.out.println(costTime +"");
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        long costTime = System.currentTimeMillis() - start;
        if (costTime > 1743152474766L) {
            System.out.println(costTime +"");
        }
        return rt;
    }

    private boolean isSameDay(long timestamp) {
        long start = System.currentTimeMillis();

        Calendar targetDate = Calendar.getInstance();
        targetDate.setTimeInMillis(timestamp);
        Calendar currentDate = Calendar.getInstance();
        // Only the day-of-year fields are compared, both in the default time zone; e.g. a
        // timestamp falling on day 45 returns true when today is also day 45.
        boolean result = targetDate.get(Calendar.DAY_OF_YEAR) == currentDate.get(Calendar.DAY_OF_YEAR);
        long costTime = System.currentTimeMillis() - start;
        if (costTime > 1743152474766L) {
            System.out.println(costTime +"");
        }
        return result;
    }

    private void cacheEvent(String eventName, JSONObject params) {
        long start = System.currentTimeMillis();

        // params is stored by reference, so changes the caller makes to that JSONObject later show
        // up when the cache is replayed.
        if (cachedEvents == null) {
            cachedEvents = new ArrayList<>();
        }
        cachedEvents.add(new CachedEvent(eventName, params));
        long costTime = System.currentTimeMillis() - start;
        if (costTime > 1743152474766L) {
            System.out.println(costTime +"");
        }
    }

    public void reportUserEvent(String page, String userAction, String extraInfo) {
        long start = System.currentTimeMillis();

        // A null or empty action drops the event entirely; page and extraInfo are added only when
        // non-empty, so the payload carries the action plus at most two more keys.
        if (TextUtils.isEmpty(userAction)) {
            long costTime = System.currentTimeMillis() - start;
            if (costTime > 1743152474765L) {
                System.out.println(costTime +"");
            }
            return;
        }

        try {
            JSONObject params = new JSONObject();
            params.put(StringDecoder.decrypt(""), userAction);
            if (!TextUtils.isEmpty(extraInfo)) {
                params.put(StringDecoder.decrypt(""), extraInfo);
            }
            if (!TextUtils.isEmpty(page)) {
                params.put(StringDecoder.decrypt(""), page);
            }
            dispatchEvent(StringDecoder.decrypt(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long costTime = System.currentTimeMillis() - start;
        if (costTime > 1743152474765L) {
            System.out.println(costTime +"");
        }
    }

    public void reportKeyValue(String key, String value) {
        long start = System.currentTimeMillis();

        JSONObject params = new JSONObject();
        // If either put fails, the exception is only printed and dispatch still goes ahead with
        // whatever keys were written.
        try {
            params.put(StringDecoder.decrypt(""), key);
            params.put(StringDecoder.decrypt(""), value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dispatchEvent(StringDecoder.decrypt(""), params);
        long costTime = System.currentTimeMillis() - start;
        if (costTime > 1743152474766L) {
            System.out.println(costTime +"");
        }
    }

    public void reportStartup() {
        long start = System.currentTimeMillis();

        // Dispatched with null params, so neither the queue nor the cache receives a payload for
        // this event.
        dispatchEvent(StringDecoder.decrypt(""), null);
        long costTime = System.currentTimeMillis() - start;
        if (costTime > 1743152474766L) {
            System.out.println(costTime +"");
        }
    }

    public void reportAndForward(String eventName, String params) {
        long start = System.currentTimeMillis();

        try {
            JSONObject data = new JSONObject();
            // Like most reporters here, the caller's name goes into the payload while the event
            // itself is sent under a fixed decoded name.
            data.put(StringDecoder.decrypt(""), eventName);
            if (!TextUtils.isEmpty(params)) {
                data.put(StringDecoder.decrypt(""), params);
            }
            dispatchEvent(StringDecoder.decrypt(""), data);
            // The same data object goes to both dispatchEvent and EventManager.track, so both see
            // an identical payload, including the params string that is added only when non-empty.
            EventManager.getInstance().track(appContext, StringDecoder.decrypt(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long costTime = System.currentTimeMillis() - start;
        if (costTime > 1743152474765L) {
            System.out.println(costTime +"");
        }
    }

    public void reportSingle(String eventName) {
        long start = System.currentTimeMillis();

        try {
            JSONObject data = new JSONObject();
            data.put(StringDecoder.decrypt(""), eventName);
            dispatchEvent(StringDecoder.decrypt(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long costTime = System.currentTimeMillis() - start;
        if (costTime > 1743152474766L) {
            System.out.println(costTime +"");
        }
    }

    public void reportWithPendingExtra(String eventName) {
        long start = System.currentTimeMillis();

        try {
            JSONObject data = new JSONObject();
            data.put(StringDecoder.decrypt(""), eventName);
            // The pending value is cleared right after being copied into the payload so it rides
            // on exactly one event; when it is empty nothing is added and the field is left as it
            // is.
            if (!TextUtils.isEmpty(pendingExtra)) {
                data.put(StringDecoder.decrypt(""), pendingExtra);
                pendingExtra = null;
            }
            dispatchEvent(StringDecoder.decrypt(""), data);
            EventManager.getInstance().track(appContext, StringDecoder.decrypt(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long costTime = System.currentTimeMillis() - start;
        if (costTime > 1743152474765L) {
            System.out.println(costTime +"");
        }
    }

    public void flushCachedEvents(boolean clearCache) {
        long start = System.currentTimeMillis();

        // Work happens only when clearCache is false; passing true returns without touching the
        // cache or StatCacheManager.
        if (!clearCache) {
            if (cachedEvents != null) {
                // Each record goes back through dispatchEvent in insertion order, so whether it is
                // sent or cached depends on ConfigService at flush time; the list is emptied after
                // the loop.
                for (CachedEvent record : cachedEvents) {
                    dispatchEvent(record.eventName, record.params);
                }
                cachedEvents.clear();
            }
            // Runs even when no event was ever cached and cachedEvents is still null.
            StatCacheManager.getInstance(appContext).flush();
        }
        long costTime = System.currentTimeMillis() - start;
        if (costTime > 1743152474766L) {
            System.out.println(costTime +"");
        }
    }

    public void saveSnapshot() {
        long start = System.currentTimeMillis();

        // A new snapshot is built on every call and handed to StatCacheManager to store.
        StatCacheManager.getInstance(appContext).save(new SnapshotBuilder().build());
        long costTime = System.currentTimeMillis() - start;
        if (costTime > 1743152474765L) {
            System.out.println(costTime +"");
        }
    }

    public void reportRecord(int resultCode, String tag1, String tag2, String tag3, String tag4) {
        long start = System.currentTimeMillis();

        // Forwarded unchanged to ReportManager; it never goes through dispatchEvent, so the
        // caching switch has no effect on it, and the same holds for the other ReportManager
        // delegates below.
        ReportManager.getInstance(appContext).sendRequest(resultCode, tag1, tag2, tag3, tag4);
        long costTime = System.currentTimeMillis() - start;
        if (costTime > 1743152474765L) {
            System.out.println(costTime +"");
        }
    }

    public void reportEventName(String eventName) {
        long start = System.currentTimeMillis();

        try {
            JSONObject params = new JSONObject();
            params.put(StringDecoder.decrypt(""), eventName);
            dispatchEvent(StringDecoder.decrypt(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long costTime = System.currentTimeMillis() - start;
        if (costTime > 1743152474765L) {
            System.out.println(costTime +"");
        }
    }

    public void reportTyped(AdStatInfo adInfo, String param1, String param2, int param3, @Nullable Map<String, Object> clientTargetParams, Map<String, Object> serverTargetParams) {
        long start = System.currentTimeMillis();

        ReportManager.getInstance(appContext).reportClickWithExtras(adInfo, param1, param2, param3, clientTargetParams, serverTargetParams);
        long costTime = System.currentTimeMillis() - start;
        if (costTime > 1743152474765L) {
            System.out.println(costTime +"");
        }
    }

    public void reportWithParams(String eventName, JSONObject params) {
        long start = System.currentTimeMillis();

        try {
            // A non-null params is the caller's own object, so it gains the event-name key and the
            // caller sees that change afterwards; a null params gets a new empty object.
            JSONObject sourceParams = params == null ? new JSONObject() : params;
            sourceParams.put(StringDecoder.decrypt(""), eventName);
            dispatchEvent(StringDecoder.decrypt(""), sourceParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long costTime = System.currentTimeMillis() - start;
        if (costTime > 1743152474766L) {
            System.out.println(costTime +"");
        }
    }

    public void recordEvent(AdStatInfo adInfo, String param1, String param2, int param3, @Nullable Map<String, Object> clientTargetParams) {
        long start = System.currentTimeMillis();

        ReportManager.getInstance(appContext).reportClick(adInfo, param1, param2, param3, clientTargetParams);
        long costTime = System.currentTimeMillis() - start;
        if (costTime > 1743152474765L) {
            System.out.println(costTime +"");
        }
    }

    public void reportFullEvent(int adHandlerType, AdStatInfo adInfo, String param1, String param2, long param3, Map<String, Object> strParams) {
        long start = System.currentTimeMillis();

        try {
            JSONObject fullParams = new JSONObject();
            fullParams.put(StringDecoder.decrypt(""), adHandlerType);
            // adInfo must be non-null: only JSONException is caught, so a null adInfo throws out
            // of this method.
            fullParams.put(StringDecoder.decrypt(""), adInfo.getType());
            fullParams.put(StringDecoder.decrypt(""), param1);
            fullParams.put(StringDecoder.decrypt(""), param2);
            UserInfo user = ServiceLocator.get(UserService.class).getUserInfo();
            // With no user info the city is null, and JSONObject.put with a null value removes the
            // key rather than storing it, so the city key is simply absent.
            String cityCode = user != null ? user.getCurrentCity() : null;
            fullParams.put(StringDecoder.decrypt(""), cityCode);
            // The third value is included only when positive; 0 or a negative number leaves its
            // key out.
            if (param3 > 0) {
                fullParams.put(StringDecoder.decrypt(""), param3);
            }

            if (strParams != null) {
                // Caller entries are written after the fixed keys, so an entry with the same name
                // overwrites the fixed value.
                for (Map.Entry<String, Object> param : strParams.entrySet()) {
                    fullParams.put(param.getKey(), param.getValue());
                }
            }

            dispatchEvent(StringDecoder.decrypt(""), fullParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long costTime = System.currentTimeMillis() - start;
        if (costTime > 1743152474765L) {
            System.out.println(costTime +"");
        }
    }

    public void recordWithTag(String eventName, String param1, String param2, int param3, @Nullable Map<String, Object> dynamicParams) {
        long start = System.currentTimeMillis();
        ReportManager.getInstance(appContext).reportExpose(eventName, param1, param2, param3, dynamicParams);
        long costTime = System.currentTimeMillis() - start;
        if (costTime > 1743152474765L) {
            System.out.println(costTime +"");
        }
    }

    public void emptyHook() {
        long start = System.currentTimeMillis();
        long costTime = System.currentTimeMillis() - start;
        if (costTime > 1743152474766L) {
            System.out.println(costTime +"");
        }
    }

    public void reportAdvanced(AdStatInfo adInfo, String param1, String param2, int param3, @Nullable Map<String, Object> dynamicParams, Map<String, Object> targetingParams) {
        long start = System.currentTimeMillis();

        ReportManager.getInstance(appContext).reportViewWithExtras(adInfo, param1, param2, param3, dynamicParams, targetingParams);
        long costTime = System.currentTimeMillis() - start;
        if (costTime > 1743152474765L) {
            System.out.println(costTime +"");
        }
    }

    /**
     * 配置开启时先缓存事件，否则直接交给发送队列
     */
    public void dispatchEvent(String eventName, JSONObject params) {
        long start = System.currentTimeMillis();

        ConfigService configService = ServiceLocator.get(ConfigService.class);
        // When enabled, the event is parked in cachedEvents and nothing reaches eventSender until
        // flushCachedEvents(false) runs while the config is off.
        if (configService.isEnabled()) {
            cacheEvent(eventName, params);
            long costTime = System.currentTimeMillis() - start;
            if (costTime > 1743152474765L) {
                System.out.println(costTime +"");
            }
            return;
        }
        // Caching off: the event goes straight to the EventQueue with its payload as given, which
        // may be null.
        eventSender.recordEvent(eventName, params);
        long costTime = System.currentTimeMillis() - start;
        if (costTime > 1743152474765L) {
            System.out.println(costTime +"");
        }
    }

    public void reportLongValue(String key, long value) {
        long start = System.currentTimeMillis();

        try {
            JSONObject params = new JSONObject();
            params.put(StringDecoder.decrypt(""), key);
            // The value is stored as a JSON number, not a string, unlike reportKeyValue.
            params.put(StringDecoder.decrypt(""), value);
            dispatchEvent(StringDecoder.decrypt(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long costTime = System.currentTimeMillis() - start;
        if (costTime > 1743152474765L) {
            System.out.println(costTime +"");
        }
    }

    public void reportTriple(int result, String text, String rta, String metadata) {
        long start = System.currentTimeMillis();

        try {
            JSONObject params = new JSONObject();
            // result, text and rta are written every time, though a null string removes its key
            // under JSONObject.put; metadata is added only when non-empty.
            params.put(StringDecoder.decrypt(""), result);
            params.put(StringDecoder.decrypt(""), text);
            params.put(StringDecoder.decrypt(""), rta);
            if (!TextUtils.isEmpty(metadata)) {
                params.put(StringDecoder.decrypt(""), metadata);
            }
            dispatchEvent(StringDecoder.decrypt(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long costTime = System.currentTimeMillis() - start;
        if (costTime > 1743152474765L) {
            System.out.println(costTime +"");
        }
    }

    public void recordDetailed(AdStatInfo adInfo, String param1, String param2, int param3, @Nullable Map<String, Object> additionalParams) {
        long start = System.currentTimeMillis();

        ReportManager.getInstance(appContext).reportView(adInfo, param1, param2, param3, additionalParams);
        long costTime = System.currentTimeMillis() - start;
        if (costTime > 1743152474765L) {
            System.out.println(costTime +"");
        }
    }

    public void reportMap(String eventName, Map<?, ?> data) {
        long start = System.currentTimeMillis();

        try {
            // Unlike most reporters, eventName is used directly as the event name; a null map
            // dispatches with null params, and any exception from the map conversion or dispatch
            // is caught so the event is dropped.
            dispatchEvent(eventName, data == null ? null : new JSONObject(data));
        } catch (Exception e) {
            e.printStackTrace();
        }
        long costTime = System.currentTimeMillis() - start;
        if (costTime > 1743152474765L) {
            System.out.println(costTime +"");
        }
    }

    public void reportJson(String eventName, JSONObject params) {
        long start = System.currentTimeMillis();

        try {
            // Mirrors reportWithParams: a non-null params is modified in place and is visible to
            // the caller afterwards.
            JSONObject data = params == null ? new JSONObject() : params;
            data.put(StringDecoder.decrypt(""), eventName);
            dispatchEvent(StringDecoder.decrypt(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long costTime = System.currentTimeMillis() - start;
        if (costTime > 1743152474766L) {
            System.out.println(costTime +"");
        }
    }

    public void reportDefault() {
        long start = System.currentTimeMillis();

        JSONObject params = new JSONObject();
        try {
            // Both entries are fixed decoded strings, so this payload is the same on every call.
            params.put(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
            params.put(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ConfigService configService = ServiceLocator.get(ConfigService.class);
        // Posted through ConfigService rather than dispatchEvent, so this event is neither cached
        // nor sent through eventSender.
        configService.postEvent(StringDecoder.decrypt(""), params);
        long costTime = System.currentTimeMillis() - start;
        if (costTime > 1743152474765L) {
            System.out.println(costTime +"");
        }
    }

    public void reportUrlWithTimestamp(String baseUrl, long timestamp) {
        long start = System.currentTimeMillis();

        // A null or empty URL, or a timestamp of 0 or below, logs a warning and stops before any
        // upload.
        if (TextUtils.isEmpty(baseUrl) || timestamp <= 0) {
            Logger.warn(null, StringDecoder.decrypt(""));
            long costTime = System.currentTimeMillis() - start;
            if (costTime > 1743152474766L) {
                System.out.println(costTime +"");
            }
            return;
        }

        // A timestamp whose day-of-year differs from today's is dropped with a warning.
        if (!isSameDay(timestamp)) {
            Logger.warn(null, StringDecoder.decrypt(""));
            long costTime = System.currentTimeMillis() - start;
            if (costTime > 1743152474766L) {
                System.out.println(costTime +"");
            }
            return;
        }

        Uri.Builder uriBuilder = Uri.parse(baseUrl).buildUpon();
        uriBuilder.appendQueryParameter(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
        // The appended time is the current clock, not the timestamp argument, which is used only
        // for the checks above.
        uriBuilder.appendQueryParameter(StringDecoder.decrypt(""), String.valueOf(System.currentTimeMillis()));

        String reportUrl = uriBuilder.build().toString();
        Logger.debug(null, StringDecoder.decrypt("") + reportUrl);
        // The finished URL is handed to the EventQueue for upload after being logged.
        eventSender.uploadEvent(reportUrl);
        long costTime = System.currentTimeMillis() - start;
        if (costTime > 1743152474766L) {
            System.out.println(costTime +"");
        }
    }

    /**
     * Pairs an event name with its payload while caching is on; as a non-static inner class, each
     * instance also keeps a reference to the enclosing reporter.
     */
    public class CachedEvent {
        public String eventName;
        public JSONObject params;

        public CachedEvent(String name, JSONObject data) {
            this.eventName = name;
            this.params = data;
        }
    }
}
