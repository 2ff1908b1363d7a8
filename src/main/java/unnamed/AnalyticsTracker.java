/*
 * Collects analytics events and outbound requests, attaches a fixed set of device and app
 * parameters, and hands them to StatReporter or RequestSender. getInstance returns the single
 * instance created through a lazy holder class. Every public entry point funnels into dispatch,
 * which first checks PrivacyPolicyManager: while isPolicyAccepted() returns true, calls are stored
 * in the in-memory events list, and init(false) later rebuilds the base parameters and replays and
 * clears that list. A JSON object persisted through JsonCache is merged into every reported event,
 * and each read or write of it locks on jsonCache.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.blankj.utilcode.util.JsonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsTracker {

    /**
     * Log tag passed to Logger when reading the package version fails in buildBaseParams.
     */
    private static final String TAG = ObfuscatedStrings.decode("");


    /**
     * Unmodifiable map produced by buildBaseParams; stays null until the constructor (only when
     * the policy flag is false) or init(false) builds it.
     */
    private Map<String, Object> baseParams;

    /**
     * Android ID read by the constructor or init; buildBaseParams adds it to the base parameters
     * only when it is non-empty.
     */
    private String deviceId = null;

    /**
     * Holder idiom: the JVM creates instance when this class is first initialized, so the first
     * getInstance call runs the private constructor exactly once, and class initialization makes
     * that thread-safe.
     */
    public static class InstanceHolder {
        private static final AnalyticsTracker instance = new AnalyticsTracker();

        private InstanceHolder() {}

        public static AnalyticsTracker get() {
            long l0 = System.currentTimeMillis();
            AnalyticsTracker tracker = instance;
            long l1 = System.currentTimeMillis();
            long diff = l1 - l0;
            if (diff > 1743152468547L) {
                System.out.println(diff + "");
            }
            return tracker;
        }
    }

    /**
     * Created on the first isSameDay call that finds a saved date, then reused.
     */
    private SimpleDateFormat dateFormat;
    /**
     * Serves both as the persistent store and as the lock object for every load and save made by
     * this class.
     */
    private final JsonCache jsonCache;
    private final DeviceIdProvider idProvider;

    /**
     * Reads device data only when the policy flag is false; otherwise baseParams stays null until
     * init(false) builds it before any queued event is replayed.
     */
    private AnalyticsTracker() {
        if (!PrivacyPolicyManager.getInstance().isPolicyAccepted()) {
            deviceId = DeviceInfo2.getAndroidId(SdkManager.getApplication());
            baseParams = buildBaseParams();
        }

        jsonCache = new JsonCache();
        idProvider = new DeviceIdProvider();
    }

    public static AnalyticsTracker getInstance() {
        long l0 = System.currentTimeMillis();
        AnalyticsTracker tracker = InstanceHolder.get();
        long l1 = System.currentTimeMillis();
        long diff = l1 - l0;
        if (diff > 1743152468547L) {
            System.out.println(diff + "");
        }
        return tracker;
    }

    /**
     * Reports a named event under one fixed type string; track passes null listeners, so no result
     * is delivered.
     */
    public void onEvent(String key, JSONObject param) {
        long l0 = System.currentTimeMillis();
        track(ObfuscatedStrings.decode(""), key, param);
        long l1 = System.currentTimeMillis();
        long diff = l1 - l0;
        if (diff > 1743152468547L) {
            System.out.println(diff + "");
        }
    }

    /**
     * Same as onEvent but with an empty parameter object, so only base, cached and derived fields
     * are sent.
     */
    public void onEventName(String key) {
        long l0 = System.currentTimeMillis();
        track(ObfuscatedStrings.decode(""), key, new JSONObject());
        long l1 = System.currentTimeMillis();
        long diff = l1 - l0;
        if (diff > 1743152468547L) {
            System.out.println(diff + "");
        }
    }

    /**
     * Reports under a fixed type with a null event key; the key is only used for the debug log
     * wrapper and the StatReporter call.
     */
    public void trackObject(JSONObject param) {
        long l0 = System.currentTimeMillis();
        track(ObfuscatedStrings.decode(""), null, param);
        long l1 = System.currentTimeMillis();
        long diff = l1 - l0;
        if (diff > 1743152468547L) {
            System.out.println(diff + "");
        }
    }

    /**
     * Uses a different fixed type and keeps both listeners, so dispatch's request branch can call
     * them back.
     */
    public void request(JSONObject request,
                        Listeners.SuccessListener<JSONObject> success,
                        Listeners.ErrorListener error) {
        long l0 = System.currentTimeMillis();
        dispatch(
                ObfuscatedStrings.decode(""),
                null,
                request,
                success,
                error
        );
        long l1 = System.currentTimeMillis();
        long diff = l1 - l0;
        if (diff > 1743152468547L) {
            System.out.println(diff + "");
        }
    }

    // True when no date is stored yet or the stored date equals the formatted timestamp
    private boolean isSameDay(long timestamp) {
        long l0 = System.currentTimeMillis();
        String deviceIdInSp = idProvider.getSavedDate();
        if (TextUtils.isEmpty(deviceIdInSp)) {
            long l1 = System.currentTimeMillis();
            long diff = l1 - l0;
            if (diff > 1743152468547L) {
                System.out.println(diff + "");
            }
            return true;
        }
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat(
                    ObfuscatedStrings.decode(""),
                    Locale.getDefault()
            );
        }
        // DateFormat.format(Object) accepts a Long because it is a Number, treating it as epoch
        // milliseconds; the result matches only if the saved string was written with the same
        // pattern and default locale.
        boolean result = deviceIdInSp.equals(
                dateFormat.format(timestamp)
        );
        long l1 = System.currentTimeMillis();
        long diff = l1 - l0;
        if (diff > 1743152468547L) {
            System.out.println(diff + "");
        }
        return result;
    }

    private void track(String type, String key, JSONObject param) {
        long l0 = System.currentTimeMillis();
        dispatch(type, key, param, null, null);
        long l1 = System.currentTimeMillis();
        long diff = l1 - l0;
        if (diff > 1743152468547L) {
            System.out.println(diff + "");
        }
    }

    /**
     * Queue of calls deferred while the policy flag is true; created on the first queued call, and
     * its own monitor guards adds, replay and clear.
     */
    private List<TrackEvent> events;

    /**
     * Captures all five dispatch arguments so that init can replay a call with exactly what the
     * caller passed.
     */
    public class TrackEvent {
        public String type;
        public String name;
        public JSONObject params;
        public Listeners.SuccessListener<JSONObject> success;
        public Listeners.ErrorListener error;

        public TrackEvent(String type, String name, JSONObject params,
                          Listeners.SuccessListener<JSONObject> success, Listeners.ErrorListener error) {
            this.type = type;
            this.name = name;
            this.params = params;
            this.success = success;
            this.error = error;
        }
    }

    private void addEvent(String type, String key, JSONObject param,
                          Listeners.SuccessListener<JSONObject> success, Listeners.ErrorListener error) {
        long l0 = System.currentTimeMillis();
        if (events == null) {
            events = new ArrayList<>();
        }
        synchronized (events) {
            events.add(new TrackEvent(type, key, param, success, error));
        }
        long l1 = System.currentTimeMillis();
        long diff = l1 - l0;
        if (diff > 1743152468547L) {
            System.out.println(diff + "");
        }
    }

    /**
     * Each entry is stored under a fixed key; a failure reading AppConfig or the package version
     * is caught, so those keys are simply absent while the rest of the map is still built.
     */
    private Map<String, Object> buildBaseParams() {
        long l0 = System.currentTimeMillis();
        Map<String, Object> map = new HashMap<>();

        map.put(
                ObfuscatedStrings.decode(""),
                ObfuscatedStrings.decode("")
        );
        try {
            AppConfig appConfig = ServiceLocator.get(AppConfig.class);
            map.put(
                    ObfuscatedStrings.decode(""),
                    appConfig.getAppId()
            );
            map.put(
                    ObfuscatedStrings.decode(""),
                    appConfig.getSDKVersionCode()
            );
            map.put(
                    ObfuscatedStrings.decode(""),
                    appConfig.getSDKVersionCode()
            );
        } catch (Exception e) {
        }

        // Build.VERSION.RELEASE is checked for null and replaced with a fixed fallback string.
        String osVersion = Build.VERSION.RELEASE;
        map.put(
                ObfuscatedStrings.decode(""),
                osVersion == null ? ObfuscatedStrings.decode("") : osVersion
        );
        String brand = ReportHelper.getManufacturerName();
        map.put(
                ObfuscatedStrings.decode(""),
                brand
        );
        // An empty or null model gets a fixed fallback; otherwise surrounding whitespace is
        // trimmed.
        if (TextUtils.isEmpty(Build.MODEL)) {
            map.put(
                    ObfuscatedStrings.decode(""),
                    ObfuscatedStrings.decode("")
            );
        } else {
            map.put(
                    ObfuscatedStrings.decode(""),
                    Build.MODEL.trim()
            );
        }

        try {
            PackageManager pm = SdkManager.getApplication().getPackageManager();
            PackageInfo info = pm.getPackageInfo(SdkManager.getApplication().getPackageName(), 0);
            map.put(
                    ObfuscatedStrings.decode(""),
                    info.versionName
            );
        } catch (Exception e) {
            Logger.info(TAG, ObfuscatedStrings.decode(""));
            Logger.error(TAG, e);
        }

        // DisplayMetrics values are the fallback size; they can leave out system decorations,
        // unlike getRealSize below.
        DisplayMetrics metrics = SdkManager.getApplication()
                .getResources()
                .getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        int width;
        int height;
        try {
            WindowManager wm =
                    (WindowManager) SdkManager.getApplication()
                            .getSystemService(ObfuscatedStrings.decode(""));
            Display display = wm.getDefaultDisplay();
            int rotation = display.getRotation();
            // Display.getRealSize exists from API 17 (JELLY_BEAN_MR1); on older devices the
            // DisplayMetrics values are kept.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point size = new Point();
                display.getRealSize(size);
                screenWidth = size.x;
                screenHeight = size.y;
            }
            // ReportHelper converts the raw width and height using the current rotation, so the
            // reported pair depends on orientation handling there.
            width = ReportHelper.valueForType(rotation, screenWidth, screenHeight);
            height = ReportHelper.valueForTypeInverted(rotation, screenWidth, screenHeight);
            map.put(ObfuscatedStrings.decode(""), width);
            map.put(ObfuscatedStrings.decode(""), height);
        } catch (Exception e) {
            width = screenWidth;
            height = screenHeight;
            map.put(ObfuscatedStrings.decode(""), width);
            map.put(ObfuscatedStrings.decode(""), height);
        }

        if (!TextUtils.isEmpty(deviceId)) {
            map.put(ObfuscatedStrings.decode(""), deviceId);
        }

        // Wrapped as unmodifiable so the shared map cannot be changed by dispatch or other
        // readers.
        Map<String, Object> result = Collections.unmodifiableMap(map);
        long l1 = System.currentTimeMillis();
        long diff = l1 - l0;
        if (diff > 1743152468547L) {
            System.out.println(diff + "");
        }
        return result;
    }

    private void dispatch(
            String type,
            String key,
            JSONObject param,
            Listeners.SuccessListener<JSONObject> success,
            Listeners.ErrorListener error) {
        long l0 = System.currentTimeMillis();
        // While the policy flag is set, events are queued and replayed later by init()
        if (PrivacyPolicyManager.getInstance().isPolicyAccepted()) {
            addEvent(type, key, param, success, error);
            long l1 = System.currentTimeMillis();
            long diff = l1 - l0;
            if (diff > 1743152468547L) {
                System.out.println(diff + "");
            }
            return;
        }

        try {
            // Event branch: fields are merged in this order, base parameters, then the cached
            // JSON, then the caller's param; which value wins on a shared key is decided by
            // ReportHelper.mergeInto.
            if (ObfuscatedStrings.decode("").equals(type)) {
                JSONObject json = new JSONObject(baseParams);
                // The cache is loaded under the jsonCache lock so a concurrent mergeCache,
                // removeCache or clearCache cannot interleave with the read.
                synchronized (jsonCache) {
                    ReportHelper.mergeInto(jsonCache.load(), json);
                }
                ReportHelper.mergeInto(param, json);

                // The resolved channel is stored twice: as a boolean for whether it equals one
                // fixed value, and as the raw string.
                String channel = ChannelResolver.resolve(SdkManager.getApplication());
                boolean isMatchedChannel = channel.equals(ObfuscatedStrings.decode(""));
                json.put(ObfuscatedStrings.decode(""), isMatchedChannel);
                json.put(ObfuscatedStrings.decode(""), channel);

                long now = System.currentTimeMillis();
                // Adds the isSameDay result for the current time; with no saved date it is true.
                json.put(ObfuscatedStrings.decode(""), isSameDay(now));
                // When the merged JSON contains a fixed key and baseParams has a value for it, the
                // base value is written back, undoing any override from the cache or param for
                // that key.
                if (json.has(ObfuscatedStrings.decode("")) && baseParams.containsKey(ObfuscatedStrings.decode(""))) {
                    json.put(ObfuscatedStrings.decode(""), baseParams.get(ObfuscatedStrings.decode("")));
                }

                // In debug mode the merged payload is logged wrapped under the event key,
                // pretty-printed by JsonUtils.
                if (SdkManager.isDebugMode()) {
                    JSONObject debugJson = new JSONObject();
                    debugJson.put(key, json);
                    Logger.debug(ObfuscatedStrings.decode(""), JsonUtils.formatJson(debugJson.toString()));
                }
                StatReporter.getInstance(SdkManager.getApplication()).dispatchEvent(key, json);
            } else {
                // Request branch: param is copied into a fresh object, and one of two fixed type
                // strings selects send or sendAsync; any other type is dropped with no callback.
                JSONObject json = new JSONObject();
                ReportHelper.mergeInto(param, json);
                if (ObfuscatedStrings.decode("").equals(type)) {
                    RequestSender.getInstance().send(json, success, error);
                } else if(ObfuscatedStrings.decode("").equals(type)) {
                    RequestSender.getInstance().sendAsync(json, success, error);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long l1 = System.currentTimeMillis();
        long diff = l1 - l0;
        if (diff > 1743152468547L) {
            System.out.println(diff + "");
        }
    }

    /**
     * With sdkInitError true nothing happens and queued calls remain in the list; with false, base
     * parameters are rebuilt first so replayed events carry current device data.
     */
    public void init(boolean sdkInitError) {
        long l0 = System.currentTimeMillis();
        if (!sdkInitError) {
            deviceId = DeviceInfo2.getAndroidId(SdkManager.getApplication());
            baseParams = buildBaseParams();
            if (null != events) {
                synchronized (events) {
                    // Events are replayed in the order they were queued, then the list is emptied
                    // while still holding its lock.
                    for (TrackEvent event : events) {
                        dispatch(event.type, event.name, event.params, event.success, event.error);
                    }
                    events.clear();
                }
            }
        }
        long l1 = System.currentTimeMillis();
        long diff = l1 - l0;
        if (diff > 1743152468547L) {
            System.out.println(diff + "");
        }
    }

    /**
     * Returns whatever JsonCache.load produces; the lock covers only the load itself.
     */
    public JSONObject getCachedJson() {
        long l0 = System.currentTimeMillis();
        synchronized (jsonCache) {
            JSONObject json = jsonCache.load();
            long l1 = System.currentTimeMillis();
            long diff = l1 - l0;
            if (diff > 1743152468547L) {
                System.out.println(diff + "");
            }
            return json;
        }
    }

    /**
     * Null input is ignored; otherwise load, case-insensitive merge and save run under one lock so
     * the read-modify-write cannot interleave with other cache calls here.
     */
    public void mergeCache(JSONObject input) {
        long l0 = System.currentTimeMillis();
        if (null == input) {
            long l1 = System.currentTimeMillis();
            long diff = l1 - l0;
            if (diff > 1743152468547L) {
                System.out.println(diff + "");
            }
            return;
        }
        synchronized (jsonCache) {
            JSONObject json = jsonCache.load();
            ReportHelper.mergeIgnoreCase(input, json);
            jsonCache.save(json);
        }
        long l1 = System.currentTimeMillis();
        long diff = l1 - l0;
        if (diff > 1743152468547L) {
            System.out.println(diff + "");
        }
    }

    /**
     * Removing a key that is absent leaves the object unchanged, but it is still saved.
     */
    public void removeCache(String key) {
        long l0 = System.currentTimeMillis();
        synchronized (jsonCache) {
            JSONObject json = jsonCache.load();
            json.remove(key);
            jsonCache.save(json);
        }
        long l1 = System.currentTimeMillis();
        long diff = l1 - l0;
        if (diff > 1743152468547L) {
            System.out.println(diff + "");
        }
    }

    /**
     * Persists an empty object, so later events get no cached fields until mergeCache adds some.
     */
    public void clearCache() {
        long l0 = System.currentTimeMillis();
        synchronized (jsonCache) {
            jsonCache.save(new JSONObject());
        }
        long l1 = System.currentTimeMillis();
        long diff = l1 - l0;
        if (diff > 1743152468547L) {
            System.out.println(diff + "");
        }
    }

    /**
     * Three key-name constants, each decoded once when the interface is initialized.
     */
    public static interface EventKeys {
        public static final String keyType = ObfuscatedStrings.decode("");
        public static final String keyName = ObfuscatedStrings.decode("");
        public static final String keyParams = ObfuscatedStrings.decode("");
    }
}
