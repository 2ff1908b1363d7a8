/*
 * Resolves the device OAID, caches it in a KeyValueStore, and sends at most one analytics event
 * per stored flag with the lookup's timing and result. getOaid answers from the cached value when
 * there is one and then starts one background refresh. Otherwise it starts a timed foreground
 * request, unless one is already pending. requestOaid chooses MiitHelper or OaidRequester from
 * SdkManager's config, and both callbacks lead into sendReport and onOaidResolved. Those methods
 * write the shared prefs, the static startTime and the reported and retryNeeded flags. Each
 * outcome then calls DeviceState.scheduleDelayed: with 3 after a resolved value and with 4 on the
 * failure paths.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.yao.guang.base.utils.MiitHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class OaidFetcher {
    /**
     * volatile, so the double-checked locking in getInstance sees a fully constructed instance.
     */
    private static volatile OaidFetcher instance;
    private KeyValueStore prefs;
    private String oaid;
    // Elapsed realtime at which the pending request started, -1 when none is running.
    public static long startTime = -1;
    /**
     * Loaded from prefs. Once true, sendReport emits no further analytics events.
     */
    private boolean reported;
    /**
     * Persisted. It is set after a 500 error while the network is connected, and it makes getOaid
     * skip the foreground request.
     */
    private boolean retryNeeded;
    /**
     * Held in memory only, so the background refresh in initOnce runs at most once per instance.
     */
    private boolean started = false;

    /**
     * Restores the cached OAID and both flags from the store, so a new process can answer at once.
     */
    public OaidFetcher(Context context) {
        prefs = new KeyValueStore(context, StringDecoder.decrypt(""));
        oaid = prefs.getString(StringDecoder.decrypt(""));
        reported = prefs.getBoolean(StringDecoder.decrypt(""), false);
        retryNeeded = prefs.getBoolean(StringDecoder.decrypt(""), false);
    }

    /**
     * Only the first call's context builds the instance; contexts passed to later calls are
     * ignored.
     */
    public static OaidFetcher getInstance(Context context) {
        if (instance == null) {
            synchronized (OaidFetcher.class) {
                if (instance == null) {
                    instance = new OaidFetcher(context);
                }
            }
        }
        return instance;
    }

    /**
     * The runnable runs only on the cached path or after a successful foreground lookup. It never
     * runs on the retry path, while a request is pending, or on failure.
     */
    public void getOaid(Context context, Runnable runnable) {
        if (!TextUtils.isEmpty(oaid)) {
            Logger.log(StringDecoder.decrypt(""), StringDecoder.decrypt("") + oaid);
            onOaidResolved(oaid, runnable);
            // The cached value is served first and then refreshed in the background. The refresh
            // only rewrites the cache and never reruns the runnable.
            initOnce(context);
            return;
        }
        if (retryNeeded) {
            Logger.log(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
            DeviceState.getInstance().scheduleDelayed(4);
            initOnce(context);
            return;
        }
        // A pending request is detected through the static startTime, so concurrent callers are
        // dropped rather than queued.
        if (startTime != -1) {
            return;
        }

        // Timing starts here. sendReport subtracts this value and resets it to -1, which unblocks
        // later calls.
        startTime = SystemClock.elapsedRealtime();
        requestOaid(context, false, runnable);
    }

    private void initOnce(Context context) {
        if (started) {
            return;
        }
        started = true;
        requestOaid(context, true, null);
    }

    private boolean isOptedOut() {
        return false;
    }

    /**
     * Returns the value it stored so the result can be chained.
     */
    public static String setOaid(OaidFetcher fetcher, String value) {
        fetcher.oaid = value;
        return value;
    }

    /**
     * With useCache true the lookup is a silent background refresh: success only updates
     * SdkManager, the field and prefs, errors are ignored, and nothing is reported. With useCache
     * false the outcome is reported, and on success the caller's runnable is resolved.
     */
    private void requestOaid(final Context context, final boolean useCache, final Runnable callback) {
        AdSlotConfig paid = SdkManager.getConfig();
        // MiitHelper is used when the config is missing or its isPaused value is empty; otherwise
        // that value is passed to OaidRequester.
        if (isOptedOut() || paid == null || TextUtils.isEmpty(paid.isPaused())) {
            String manufacturer = Build.MANUFACTURER;
            // A null manufacturer falls back to a default string, and a non-null one is trimmed
            // before the case-insensitive comparison.
            if (manufacturer == null) {
                manufacturer = StringDecoder.decrypt("");
            } else {
                manufacturer = manufacturer.trim();
            }
            // Listed manufacturers are reported as unsupported without a lookup.
            if (StringDecoder.decrypt("").equalsIgnoreCase(manufacturer) || StringDecoder.decrypt("").equalsIgnoreCase(manufacturer)) {
                if (!useCache) {
                    // Reported with code 1008611, so the event carries that code's description. A
                    // background refresh on these devices just stops.
                    sendReport(context, 1008611, "");
                    DeviceState.getInstance().scheduleDelayed(4);
                }
                return;
            }
            new MiitHelper(new MiitHelper.MiitCallback() {
                @Override
                public void onSuccess(@NonNull String value) {
                    if (useCache) {
                        SdkManager.storeString(value);
                        setOaid(OaidFetcher.this, value);
                        getPrefs(OaidFetcher.this).putString(StringDecoder.decrypt(""), value);
                        return;
                    }
                    reportResult(OaidFetcher.this, context, 200, value);
                    notifyOaidReady(OaidFetcher.this, value, callback);
                }

                @Override
                public void onError(int errorCode) {
                    if (useCache) {
                        return;
                    }
                    reportResult(OaidFetcher.this, context, errorCode, "");
                    DeviceState.getInstance().scheduleDelayed(4);
                }
            }).getOaid(context);
        } else {
            new OaidRequester(new OaidRequester.OaidCallback() {
                @Override
                public void onSuccess(@NonNull String value) {
                    if (useCache) {
                        SdkManager.storeString(value);
                        setOaid(OaidFetcher.this, value);
                        getPrefs(OaidFetcher.this).putString(StringDecoder.decrypt(""), value);
                    } else {
                        reportResult(OaidFetcher.this, context, 200, value);
                        notifyOaidReady(OaidFetcher.this, value, callback);
                    }
                }

                @Override
                public void onError(int errorCode) {
                    if (!useCache) {
                        reportResult(OaidFetcher.this, context, errorCode, "");
                        DeviceState.getInstance().scheduleDelayed(4);
                    }
                }
            }).getOaid(context, paid.isPaused());
        }
    }

    /**
     * These static accessors let the anonymous callbacks in requestOaid reach private state and
     * methods through an explicit instance.
     */
    public static KeyValueStore getPrefs(OaidFetcher fetcher) {
        return fetcher.prefs;
    }

    public static void reportResult(OaidFetcher fetcher, Context context, int i, String str) {
        fetcher.sendReport(context, i, str);
    }

    public static void notifyOaidReady(OaidFetcher fetcher, String value, Runnable runnable) {
        fetcher.onOaidResolved(value, runnable);
    }

    /**
     * SdkManager receives the value before the runnable runs; persisting and scheduling come after
     * it.
     */
    private void onOaidResolved(String value, Runnable runnable) {
        SdkManager.storeString(value);
        if (runnable != null) {
            runnable.run();
        }
        prefs.putString(StringDecoder.decrypt(""), value);
        DeviceState.getInstance().scheduleDelayed(3);
    }

    private void sendReport(Context context, int errorCode, String oaid) {
        // For example, startTime 1000 and now 1350 give 350 ms. The reset happens before the
        // reported check, so a later request can start even when no event is sent.
        long timeConsuming = SystemClock.elapsedRealtime() - startTime;
        Logger.log(StringDecoder.decrypt(""), StringDecoder.decrypt("") + timeConsuming + StringDecoder.decrypt("") + errorCode + StringDecoder.decrypt("") + oaid);
        startTime = -1;

        if (reported) {
            return;
        }

        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(StringDecoder.decrypt(""), timeConsuming);
            jSONObject.put(StringDecoder.decrypt(""), errorCode == 200);
            if (errorCode == 200) {
                jSONObject.put(StringDecoder.decrypt(""), oaid);
            } else {
                // Codes not listed in the switch keep this default description.
                String errorDesc = StringDecoder.decrypt("");
                switch (errorCode) {
                    case 500:
                        errorDesc = StringDecoder.decrypt("");
                        break;
                    case 1008615:
                        errorDesc = StringDecoder.decrypt("");
                        break;
                    case 1008611:
                        errorDesc = StringDecoder.decrypt("");
                        break;
                    case 1008612:
                        errorDesc = StringDecoder.decrypt("");
                        break;
                    case 1008613:
                        errorDesc = StringDecoder.decrypt("");
                        break;
                }
                jSONObject.put(StringDecoder.decrypt(""), errorDesc);
            }
        } catch (JSONException e) {
            // On a JSON error the partly filled object is still sent.
            e.printStackTrace();
        }
        AnalyticsTracker.getInstance().onEvent(StringDecoder.decrypt(""), jSONObject);
        // Persisted, so later processes skip the event too.
        prefs.putBoolean(StringDecoder.decrypt(""), true);
        reported = true;
        // Only a 500 with connectivity sets retryNeeded; other codes, and a 500 while offline,
        // leave it unchanged.
        if (errorCode == 500 && DeviceInfo2.isNetworkConnected(context)) {
            retryNeeded = true;
            prefs.putBoolean(StringDecoder.decrypt(""), true);
        }

    }

}
