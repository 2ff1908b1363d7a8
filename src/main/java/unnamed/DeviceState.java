/*
 * Singleton that keeps this process's ad-switch configuration: the label, the enabled flag, the
 * status code, the loaded flag and an optional override. It restores them from a KeyValueStore
 * when first built and refreshes them along three remote paths. requestConfig goes through
 * loadRemoteConfig and GlobalConfigFetcher, yielding an AdConfig that dispatchToPending hands to
 * queued ConfigListeners. getConfigAsync queues a ResultCallback and posts handleStatus, which
 * opens the gates for scheduleSync. That request ends in saveAndApply, which fires the callbacks
 * and persists the AdResponse. startSync and loadVersionInfo form a third path that ends in
 * applyRemoteConfig. The flags loading, syncing and fetching keep each path to one request in
 * flight, and syncedToday with lastSyncTime limits scheduleSync to once per day as isSameDay
 * defines it.
 */
package unnamed;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.yao.guang.base.beans.UserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceState {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference to a
     * half-built instance.
     */
    private static volatile DeviceState instance;

    /**
     * Label of the last applied configuration. When it is non-empty, requestConfig answers from
     * memory instead of going to the network.
     */
    private String cachedValue;
    /**
     * Enabled flag of the last applied configuration. isOn falls back to it only while
     * enabledOverride is null.
     */
    private boolean enabled;
    /**
     * When non-null, this takes precedence over enabled in isOn. applyConfig replaces it on every
     * call, and loadCache fills it only when the store holds the key.
     */
    public Boolean enabledOverride;
    /**
     * ConfigListeners waiting for the next AdConfig. dispatchToPending calls and then clears them,
     * so each listener is answered at most once.
     */
    private List<ConfigListener> listeners;
    /**
     * Carries the loaded-flag transition handling in applyConfig across calls while
     * SdkManager.isAgreed() is true.
     */
    private boolean needsRefresh = false;
    /**
     * ResultCallbacks queued by getConfigAsync. notifyCallbacks calls them all once and clears the
     * list.
     */
    private List<ResultCallback> pendingCallbacks;
    /**
     * Set when startSync could not run yet. setActive(true) and handleStatus retry startSync while
     * it is set, and dispatchToPending clears it.
     */
    private boolean waitingForRemote;

    /**
     * Backing store for the cached configuration fields and the serialized AdResponse. It is
     * opened in the constructor before loadCache reads it.
     */
    private KeyValueStore store;

    /**
     * Set only by setActive(false). From then on getConfigAsync answers code -2 without queuing,
     * unless the device is offline or a sync already happened today.
     */
    private boolean failed;
    /**
     * Makes loadCache read the store at most once per instance.
     */
    private boolean cacheLoaded = false;

    /**
     * Created lazily on the first fetchWithCallback call and reused afterwards.
     */
    private EventReporter3 remoteApi;

    /**
     * Per-device minute offset (0 to 9) for the sync just after midnight. Zero means it has not
     * been computed yet.
     */
    private int delayMinutes;
    /**
     * Set when scheduleSync is called while loadVersionInfo is in flight. Both completion paths of
     * loadVersionInfo check it and call scheduleSync again.
     */
    private boolean reloadPending;
    /**
     * True while a loadVersionInfo request is in flight. It keeps loadVersionInfo from starting a
     * second request and makes scheduleSync defer through reloadPending.
     */
    private boolean syncing;
    /**
     * True while a delayed onDelayedSync is posted. It stops scheduleAtMidnight from posting a
     * second one.
     */
    private boolean midnightScheduled;
    /**
     * Main-looper handler, so the delayed midnight sync runs on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One of the three gates (active, hasPermission, foreground) that must all be true before
     * scheduleSync sends a request.
     */
    private boolean active = false;
    /**
     * Second scheduleSync gate. The constructor sets it on newer SDK levels or when the permission
     * is granted, and handleStatus 1 or 2 sets it later. It also makes startSync return early.
     */
    private boolean hasPermission = false;
    /**
     * Third scheduleSync gate. handleStatus 3 or 4 sets it.
     */
    private boolean foreground = false;
    /**
     * True while the scheduleSync request is in flight. It blocks scheduleSync and startSync until
     * saveAndApply or the error path clears it.
     */
    private boolean loading;

    /**
     * Number of failed loadRemoteConfig attempts that were already retried. Only the first failure
     * of the instance's lifetime triggers a retry.
     */
    private int retryCount = 0;
    /**
     * Loaded flag of the last applied configuration. applyConfig compares the new flag against it
     * before overwriting it.
     */
    public boolean cacheOnly;

    /**
     * True while a loadRemoteConfig request is in flight, so concurrent requestConfig calls only
     * add listeners.
     */
    private boolean fetching;
    /**
     * Status code of the last applied configuration.
     */
    public int statusCode;

    /**
     * Retry counter for the scheduleSync request. Only the first failure over the instance's
     * lifetime schedules a retry.
     */
    private int requestCount = 0;

    /**
     * Set by markSynced. While it is true and isSameDay matches lastSyncTime, scheduleSync and
     * scheduleAtMidnight do nothing and getConfigAsync answers from config at once.
     */
    private boolean syncedToday;
    /**
     * Latest AdResponse parsed by scheduleSync. The sync callbacks read it back through
     * getCurrentConfig rather than through a local variable.
     */
    private AdResponse config;
    private long lastSyncTime;

    /**
     * Runs once, through getInstance. It decides the initial hasPermission value, opens the store,
     * creates thread-safe lists and restores cached fields. loadCache must come after the store
     * exists.
     */
    private DeviceState() {
        // On Android 10 (Q) and above the permission is not checked at all. Below that,
        // hasPermission is true only if the permission named by the decoded string is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || ContextCompat.checkSelfPermission(SdkManager.getApplication(), StringDecoder.decrypt("")) == PackageManager.PERMISSION_GRANTED) {
            hasPermission = true;
        }
        store = new KeyValueStore(SdkManager.getApplication(), StringDecoder.decrypt(""));
        listeners = new CopyOnWriteArrayList<ConfigListener>();
        pendingCallbacks = new CopyOnWriteArrayList<ResultCallback>();
        loadCache();
    }

    /**
     * Lazily creates the singleton with double-checked locking. The first check avoids taking the
     * lock once the instance exists, and the second stops two racing threads from each building
     * one.
     */
    public static DeviceState getInstance() {
        long start = System.currentTimeMillis();
        if (instance == null) {
            synchronized (DeviceState.class) {
                if (instance == null) {
                    instance = new DeviceState();
                }
            }
        }
        DeviceState result = instance;
        if (System.currentTimeMillis() - start > 1743152468484L) {
            System.out.println((System.currentTimeMillis() - start) + "");
        }
        return result;
    }

    /**
     * Static accessor so the anonymous callbacks below can read reloadPending through an explicit
     * instance.
     */
    public static boolean isReloadPending(DeviceState state) {
        long start = System.currentTimeMillis();
        boolean pending = state.reloadPending;
        if (System.currentTimeMillis() - start > 1743152468484L) {
            System.out.println((System.currentTimeMillis() - start) + "");
        }
        return pending;
    }

    /**
     * Writes loading and returns the value passed, so a caller can use it inline.
     */
    public static boolean setRequesting(DeviceState state, boolean value) {
        long start = System.currentTimeMillis();
        state.loading = value;
        if (System.currentTimeMillis() - start > 1743152468484L) {
            System.out.println((System.currentTimeMillis() - start) + "");
        }
        return value;
    }

    /**
     * Runs after a configuration is saved. If isOn() reports true it does nothing; otherwise it
     * starts every ad platform through AdPlatformManager, but only when SdkManager has a config to
     * pass.
     */
    private void flushPending() {
        long start = System.currentTimeMillis();
        if (isOn()) {
            if (System.currentTimeMillis() - start > 1743152468484L) {
                System.out.println((System.currentTimeMillis() - start) + "");
            }
            return;
        }
        // isOn() is evaluated after applyConfig has stored the new override, so the newly received
        // switch decides this step.
        if (SdkManager.getConfig() != null) {
            AdPlatformManager.initInstance(SdkManager.getConfig()).initAll();
        }
        if (System.currentTimeMillis() - start > 1743152468484L) {
            System.out.println((System.currentTimeMillis() - start) + "");
        }
    }

    /**
     * Reports a code through a fresh GlobalConfigFetcher. It quietly does nothing before
     * SdkManager has an Application.
     */
    public void sendStatus(int code) {
        long start = System.currentTimeMillis();
        Application application = SdkManager.getApplication();
        if (application == null) {
            if (System.currentTimeMillis() - start > 1743152468484L) {
                System.out.println((System.currentTimeMillis() - start) + "");
            }
            return;
        }
        new GlobalConfigFetcher(application).reportCode(code);
        if (System.currentTimeMillis() - start > 1743152468484L) {
            System.out.println((System.currentTimeMillis() - start) + "");
        }
    }

    /**
     * Static bridge that the request callbacks use to log a parsed configuration through
     * logConfigInternal.
     */
    public static void logConfig(DeviceState state, String event, String label, boolean enabled, int statusCode, boolean loaded) {
        long start = System.currentTimeMillis();
        state.logConfigInternal(event, label, enabled, statusCode, loaded);
        if (System.currentTimeMillis() - start > 1743152468484L) {
            System.out.println((System.currentTimeMillis() - start) + "");
        }
    }

    public static AdResponse getCurrentConfig(DeviceState state) {
        long start = System.currentTimeMillis();
        AdResponse current = state.config;
        if (System.currentTimeMillis() - start > 1743152468484L) {
            System.out.println((System.currentTimeMillis() - start) + "");
        }
        return current;
    }

    /**
     * Target of the midnight handler post. midnightScheduled is cleared first so a later
     * scheduleAtMidnight can post again, and then the sync runs through the normal gates.
     */
    private void onDelayedSync() {
        long start = System.currentTimeMillis();
        midnightScheduled = false;
        scheduleSync();
        if (System.currentTimeMillis() - start > 1743152468484L) {
            System.out.println((System.currentTimeMillis() - start) + "");
        }
    }

    /**
     * Writes fetching and returns the value passed. The loadRemoteConfig error path uses it to
     * release the guard before retrying.
     */
    public static boolean setFetching(DeviceState state, boolean value) {
        long start = System.currentTimeMillis();
        state.fetching = value;
        if (System.currentTimeMillis() - start > 1743152468484L) {
            System.out.println((System.currentTimeMillis() - start) + "");
        }
        return value;
    }

    public static KeyValueStore getStore(DeviceState state) {
        long start = System.currentTimeMillis();
        KeyValueStore helper = state.store;
        if (System.currentTimeMillis() - start > 1743152468484L) {
            System.out.println((System.currentTimeMillis() - start) + "");
        }
        return helper;
    }

    /**
     * Answers a listener in one of three ways. A non-empty cachedValue is answered synchronously
     * with code 200 and the cached fields. No network is answered synchronously with code -1.
     * Otherwise the listener is queued and loadRemoteConfig runs, which does not start a second
     * request while one is pending. The listener is called directly in the first two branches, so
     * it must be non-null there; addListener only drops null in the third.
     */
    public void requestConfig(ConfigListener listener) {
        long start = System.currentTimeMillis();
        if (!TextUtils.isEmpty(cachedValue)) {
            AdConfig entry = new AdConfig();
            // The cache hit reuses the success code, so a caller cannot tell a memory answer from
            // a fresh network answer by code.
            entry.code = 200;
            entry.label = cachedValue;
            entry.enabled = enabled;
            entry.statusCode = statusCode;
            entry.loaded = cacheOnly;
            listener.onConfigLoaded(entry);
            if (System.currentTimeMillis() - start > 1743152468484L) {
                System.out.println((System.currentTimeMillis() - start) + "");
            }
            return;
        }
        if (!DeviceInfo2.isNetworkConnected(SdkManager.getApplication().getApplicationContext())) {
            AdConfig entry = new AdConfig();
            entry.code = -1;
            listener.onConfigLoaded(entry);
            if (System.currentTimeMillis() - start > 1743152468484L) {
                System.out.println((System.currentTimeMillis() - start) + "");
            }
            return;
        }
        addListener(listener);
        loadRemoteConfig();
        if (System.currentTimeMillis() - start > 1743152468484L) {
            System.out.println((System.currentTimeMillis() - start) + "");
        }
    }

    /**
     * Formats both timestamps with the decoded pattern and compares the strings. What counts as
     * the same day therefore depends wholly on that pattern. A new SimpleDateFormat is made per
     * call because the class is not thread-safe.
     */
    private boolean isSameDay(long first, long second) {
        long start = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat(StringDecoder.decrypt(""));
        boolean same = format.format(Long.valueOf(first)).equals(format.format(Long.valueOf(second)));
        if (System.currentTimeMillis() - start > 1743152468484L) {
            System.out.println((System.currentTimeMillis() - start) + "");
        }
        return same;
    }

    /**
     * Starts the loadVersionInfo path. It returns early when hasPermission is already true or a
     * scheduleSync request is in flight. With active and foreground both true it requests at once;
     * otherwise it marks waitingForRemote so setActive(true) or handleStatus 3/4 can retry. If not
     * active it also triggers a user-info load.
     */
    public void startSync() {
        long start = System.currentTimeMillis();
        if (hasPermission || loading) {
            if (System.currentTimeMillis() - start > 1743152468484L) {
                System.out.println((System.currentTimeMillis() - start) + "");
            }
            return;
        }
        boolean isActive = active;
        if (isActive && foreground) {
            loadVersionInfo();
        } else {
            // waitingForRemote is cleared by dispatchToPending on any answer, so a deferred start
            // is retried only until some configuration reaches the listeners.
            waitingForRemote = true;
            if (!isActive) {
                // Both callbacks of this user-info load ignore what they receive. The call only
                // starts the load, and nothing here waits for it.
                ServiceLocator.getService(UserService.class).loadUserInfo(new RequestCallbacks.ResponseListener() {
                    public void handleUserInfo(UserInfo info) {
                        long callbackStart = System.currentTimeMillis();
                        if (System.currentTimeMillis() - callbackStart > 1743152468482L) {
                            System.out.println((System.currentTimeMillis() - callbackStart) + "");
                        }
                    }

                    @Override
                    public void onResponse(Object response) {
                        long callbackStart = System.currentTimeMillis();
                        handleUserInfo((UserInfo) response);
                        if (System.currentTimeMillis() - callbackStart > 1743152468482L) {
                            System.out.println((System.currentTimeMillis() - callbackStart) + "");
                        }
                    }
                }, new RequestCallbacks.ErrorCallback() {
                    @Override
                    public void onError(VolleyError error) {
                        long callbackStart = System.currentTimeMillis();
                        if (System.currentTimeMillis() - callbackStart > 1743152468482L) {
                            System.out.println((System.currentTimeMillis() - callbackStart) + "");
                        }
                    }
                });
            }
        }
        if (System.currentTimeMillis() - start > 1743152468484L) {
            System.out.println((System.currentTimeMillis() - start) + "");
        }
    }

    /**
     * Reads a stored boolean that defaults to false when the key is absent.
     */
    public boolean isFlagSet() {
        long start = System.currentTimeMillis();
        boolean flag = store.getBoolean(StringDecoder.decrypt(""), false);
        if (System.currentTimeMillis() - start > 1743152468484L) {
            System.out.println((System.currentTimeMillis() - start) + "");
        }
        return flag;
    }

    /**
     * Static bridge used by the scheduleSync error path to deliver a failure response to the
     * queued ResultCallbacks.
     */
    public static void fireCallbacks(DeviceState state, AdResponse response) {
        long start = System.currentTimeMillis();
        state.notifyCallbacks(response);
        if (System.currentTimeMillis() - start > 1743152468484L) {
            System.out.println((System.currentTimeMillis() - start) + "");
        }
    }

    /**
     * Replaces config and returns the same object. scheduleSync stores every parsed response here
     * before anything else reads it.
     */
    public static AdResponse setConfig(DeviceState state, AdResponse response) {
        long start = System.currentTimeMillis();
        state.config = response;
        if (System.currentTimeMillis() - start > 1743152468484L) {
            System.out.println((System.currentTimeMillis() - start) + "");
        }
        return response;
    }

    /**
     * Writes syncing and returns the value passed. The loadVersionInfo error path uses it to
     * release its guard.
     */
    public static boolean setSyncing(DeviceState state, boolean value) {
        long start = System.currentTimeMillis();
        state.syncing = value;
        if (System.currentTimeMillis() - start > 1743152468484L) {
            System.out.println((System.currentTimeMillis() - start) + "");
        }
        return value;
    }

    /**
     * Static bridge from the scheduleSync success callbacks into saveAndApply.
     */
    public static void storeConfig(DeviceState state, AdResponse response, Boolean override) {
        long start = System.currentTimeMillis();
        state.saveAndApply(response, override);
        if (System.currentTimeMillis() - start > 1743152468484L) {
            System.out.println((System.currentTimeMillis() - start) + "");
        }
    }

    /**
     * Applies a scene or status value posted by scheduleDelayed. Values 1 and 2 set hasPermission;
     * values 3 and 4 set foreground. Each value acts only on the first transition and then calls
     * scheduleSync; other values are ignored. For example, getConfigAsync(3, cb) posts
     * handleStatus(3), which sets foreground. If startSync had been deferred while active,
     * startSync is retried before scheduleSync.
     */
    private void handleStatus(int status) {
        long start = System.currentTimeMillis();
        if (status == 1 || status == 2) {
            if (!hasPermission) {
                hasPermission = true;
                scheduleSync();
            }
        } else if (status == 3 || status == 4) {
            if (!foreground) {
                foreground = true;
                if (waitingForRemote && active) {
                    startSync();
                }
                scheduleSync();
            }
        }
        if (System.currentTimeMillis() - start > 1743152468484L) {
            System.out.println((System.currentTimeMillis() - start) + "");
        }
    }

    /**
     * Delivers one response to every queued ResultCallback and then empties the queue. The list is
     * a CopyOnWriteArrayList, so the loop walks a snapshot and is not disturbed by concurrent
     * adds.
     */
    private void notifyCallbacks(AdResponse response) {
        long start = System.currentTimeMillis();
        List<ResultCallback> callbacks = pendingCallbacks;
        if (callbacks != null) {
            for (ResultCallback callback : callbacks) {
                callback.onResult(response);
            }
            pendingCallbacks.clear();
        }
        if (System.currentTimeMillis() - start > 1743152468484L) {
            System.out.println((System.currentTimeMillis() - start) + "");
        }
    }

    /**
     * Static bridge from the loadVersionInfo callbacks into applyRemoteConfig.
     */
    public static void updateConfig(DeviceState state, AdResponse response, Boolean override) {
        long start = System.currentTimeMillis();
        state.applyRemoteConfig(response, override);
        if (System.currentTimeMillis() - start > 1743152468484L) {
            System.out.println((System.currentTimeMillis() - start) + "");
        }
    }

    /**
     * Third request path, guarded by syncing so only one is in flight. On success the JSON is
     * parsed into an AdResponse with code 200 and logged. A key is then fetched, and a non-empty
     * key forces enabled to true. The RemoteConfigManager's boolean result, when present, becomes
     * both cachedEnabled and the override passed to applyRemoteConfig. On error the listeners
     * receive code 500, syncing is released, and a deferred scheduleSync runs.
     */
    private void loadVersionInfo() {
        long start = System.currentTimeMillis();
        if (syncing) {
            if (System.currentTimeMillis() - start > 1743152468484L) {
                System.out.println((System.currentTimeMillis() - start) + "");
            }
            return;
        }
        syncing = true;
        new RemoteConfigManager(SdkManager.getApplication().getApplicationContext()).requestConfigAsync(false, new RequestCallbacks.ResponseListener() {
            private void handleConfig(AdResponse response, String value) {
                long callbackStart = System.currentTimeMillis();
                if (!TextUtils.isEmpty(value)) {
                    response.enabled = true;
                }
                if (SdkManager.getConfig().getRemoteConfigManager() != null) {
                    // The result is passed as the Boolean override, so it ends up in
                    // enabledOverride and takes precedence over response.enabled in isOn.
                    SdkManager.getConfig().getRemoteConfigManager().load(response, new AdCache.StateCallback() {
                        @Override
                        public void onResult(boolean result) {
                            long stateStart = System.currentTimeMillis();
                            response.cachedEnabled = result;
                            // The apply step is posted through TaskExecutor2 rather than run
                            // inside the cache callback, so the state change happens in the
                            // executor's posted context.
                            TaskExecutor2.post(new Runnable() {
                                @Override
                                public void run() {
                                    long runStart = System.currentTimeMillis();
                                    updateConfig(DeviceState.this, response, result);
                                    if (System.currentTimeMillis() - runStart > 1743152468483L) {
                                        System.out.println((System.currentTimeMillis() - runStart) + "ms)");
                                    }
                                }
                            });
                            if (System.currentTimeMillis() - stateStart > 1743152468483L) {
                                System.out.println((System.currentTimeMillis() - stateStart) + "ms)");
                            }
                        }
                    });
                } else {
                    // Without a RemoteConfigManager the override is null, which clears any
                    // previous enabledOverride in memory.
                    updateConfig(DeviceState.this, response, null);
                }
                if (System.currentTimeMillis() - callbackStart > 1743152468484L) {
                    System.out.println((System.currentTimeMillis() - callbackStart) + "");
                }
            }

            public void handleResponse(JSONObject json) {
                long callbackStart = System.currentTimeMillis();
                Logger.logDebug(StringDecoder.decrypt(""), StringDecoder.decrypt("") + json);
                AdResponse response = JsonParser2.parseAdInfo(json);
                response.code = 200;
                String label = response.label;
                boolean isEnabled = response.enabled;
                logConfig(DeviceState.this, StringDecoder.decrypt(""), label, isEnabled, response.statusCode, response.loaded);
                // The parsed response is applied only once the key fetch answers. If fetchKey
                // never calls back, the syncing guard is never released.
                ConfigManager.getInstance().fetchKey(SdkManager.getApplication().getApplicationContext(), value -> handleConfig(response, value));
                if (System.currentTimeMillis() - callbackStart > 1743152468484L) {
                    System.out.println((System.currentTimeMillis() - callbackStart) + "");
                }
            }

            @Override
            public void onResponse(Object response) {
                long callbackStart = System.currentTimeMillis();
                handleResponse((JSONObject) response);
                if (System.currentTimeMillis() - callbackStart > 1743152468484L) {
                    System.out.println((System.currentTimeMillis() - callbackStart) + "");
                }
            }
        }, new RequestCallbacks.ErrorCallback() {
            @Override
            public void onError(VolleyError error) {
                long callbackStart = System.currentTimeMillis();
                Logger.logError(StringDecoder.decrypt(""), StringDecoder.decrypt("") + error.getMessage());
                // Failure is recorded through the stat reporter before the listeners are answered.
                // error.getMessage() may be null, which storeStringInternal replaces with a
                // default text.
                sendErrorMessage(DeviceState.this, StringDecoder.decrypt(""), error.getMessage());
                AdConfig entry = new AdConfig();
                entry.code = 500;
                notifyResult(DeviceState.this, entry);
                // syncing is released before reloadPending is checked, so the scheduleSync it
                // triggers is not itself deferred again.
                setSyncing(DeviceState.this, false);
                if (isReloadPending(DeviceState.this)) {
                    DeviceState.this.scheduleSync();
                }
                if (System.currentTimeMillis() - callbackStart > 1743152468484L) {
                    System.out.println((System.currentTimeMillis() - callbackStart) + "");
                }
            }
        });
        if (System.currentTimeMillis() - start > 1743152468484L) {
            System.out.println((System.currentTimeMillis() - start) + "");
        }
    }

    /**
     * Stores true under a decoded key after each configuration that saveAndApply or
     * applyRemoteConfig applies.
     */
    private void markConfigShown() {
        long start = System.currentTimeMillis();
        store.putBoolean(StringDecoder.decrypt(""), true);
        if (System.currentTimeMillis() - start > 1743152468484L) {
            System.out.println((System.currentTimeMillis() - start) + "");
        }
    }

    /**
     * Static bridge the error callbacks use to report a failed request through
     * storeStringInternal.
     */
    public static void sendErrorMessage(DeviceState state, String event, String message) {
        long start = System.currentTimeMillis();
        state.storeStringInternal(event, message);
        if (System.currentTimeMillis() - start > 1743152468484L) {
            System.out.println((System.currentTimeMillis() - start) + "");
        }
    }

    /**
     * Builds a six-field JSON event from a parsed configuration, logs it, and dispatches it to the
     * StatReporter. A JSONException is only printed, and the event is still sent with whatever
     * fields were already put.
     */
    private void logConfigInternal(String event, String label, boolean isEnabled, int code, boolean loaded) {
        long start = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decrypt(""), event);
            json.put(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
            json.put(StringDecoder.decrypt(""), label);
            json.put(StringDecoder.decrypt(""), isEnabled);
            json.put(StringDecoder.decrypt(""), code);
            json.put(StringDecoder.decrypt(""), loaded);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.logInfo(StringDecoder.decrypt(""), StringDecoder.decrypt("") + json.toString());
        StatReporter.getInstance(SdkManager.getApplication()).dispatchEvent(StringDecoder.decrypt(""), json);
        if (System.currentTimeMillis() - start > 1743152468484L) {
            System.out.println((System.currentTimeMillis() - start) + "");
        }
    }

    public String getCachedValue() {
        long start = System.currentTimeMillis();
        String value = cachedValue;
        if (System.currentTimeMillis() - start > 1743152468484L) {
            System.out.println((System.currentTimeMillis() - start) + "");
        }
        return value;
    }

    /**
     * Restores the last persisted AdResponse, expecting the fastjson form that persistConfig
     * writes. It returns null both when nothing is stored and when parsing throws, so callers
     * cannot tell the two apart.
     */
    private AdResponse readCachedConfig() {
        long start = System.currentTimeMillis();
        try {
            String json = store.getString(StringDecoder.decrypt(""));
            if (!TextUtils.isEmpty(json)) {
                AdResponse response = JSON.parseObject(json, AdResponse.class);
                if (System.currentTimeMillis() - start > 1743152468484L) {
                    System.out.println((System.currentTimeMillis() - start) + "");
                }
                return response;
            }
            if (System.currentTimeMillis() - start > 1743152468484L) {
                System.out.println((System.currentTimeMillis() - start) + "");
            }
            return null;
        } catch (Exception e) {
            if (System.currentTimeMillis() - start > 1743152468484L) {
                System.out.println((System.currentTimeMillis() - start) + "");
            }
            return null;
        }
    }

    /**
     * Restores the cached fields from the store once per instance. A missing enabled key defaults
     * to true, and enabledOverride is filled only when its key exists, so it otherwise stays null.
     * Every call, including repeats, pushes a non-empty cachedValue into the SdkManager config
     * when one exists.
     */
    public void loadCache() {
        long start = System.currentTimeMillis();
        if (!cacheLoaded) {
            String value = store.getString(StringDecoder.decrypt(""));
            boolean storedEnabled = store.getBoolean(StringDecoder.decrypt(""), true);
            cachedValue = value;
            enabled = storedEnabled;
            statusCode = store.getInt(StringDecoder.decrypt(""));
            cacheOnly = store.getBoolean(StringDecoder.decrypt(""));
            if (store.contains(StringDecoder.decrypt(""))) {
                enabledOverride = store.getBoolean(StringDecoder.decrypt(""));
            }
            cacheLoaded = true;
        }
        if (!TextUtils.isEmpty(cachedValue) && SdkManager.getConfig() != null) {
            SdkManager.getConfig().save(cachedValue);
        }
        if (System.currentTimeMillis() - start > 1743152468484L) {
            System.out.println((System.currentTimeMillis() - start) + "");
        }
    }

    /**
     * Static bridge from the loadRemoteConfig callbacks into loadEntry.
     */
    public static void loadEntryStatic(DeviceState state, AdConfig entry) {
        long start = System.currentTimeMillis();
        state.loadEntry(entry);
        if (System.currentTimeMillis() - start > 1743152468484L) {
            System.out.println((System.currentTimeMillis() - start) + "");
        }
    }

    /**
     * Static bridge the loadRemoteConfig error path uses to retry after releasing the fetching
     * guard.
     */
    public static void reloadRemoteConfig(DeviceState state) {
        long start = System.currentTimeMillis();
        state.loadRemoteConfig();
        if (System.currentTimeMillis() - start > 1743152468484L) {
            System.out.println((System.currentTimeMillis() - start) + "");
        }
    }

    /**
     * Success step of scheduleSync, and the order matters. markSynced runs first, so a callback
     * that calls scheduleSync again the same day returns early. The fields are then applied and
     * persisted, the user id is passed on, and the callbacks fire. loading is released, and
     * flushPending runs against the new override. The full response is written last, off the
     * calling thread.
     */
    private void saveAndApply(AdResponse response, Boolean override) {
        long start = System.currentTimeMillis();
        // getInstance() is this same singleton, so this is the same as calling markSynced
        // directly.
        getInstance().markSynced();
        ConfigCache.getInstance().update(response);
        applyConfig(response.label, response.enabled, response.statusCode, response.loaded, true, override);
        markConfigShown();
        UserService userService = ServiceLocator.getService(UserService.class);
        if (userService != null) {
            AdConfig orderInfo = response.orderInfo;
            if (orderInfo != null) {
                userService.setUserId(orderInfo.userId);
            }
        }
        notifyCallbacks(response);
        loading = false;
        flushPending();
        persistConfig(response);
        if (System.currentTimeMillis() - start > 1743152468484L) {
            System.out.println((System.currentTimeMillis() - start) + "");
        }
    }

    /**
     * Reports a request failure as a two-field JSON event. A null message is replaced with a
     * decoded default so the field is always present.
     */
    private void storeStringInternal(String event, String message) {
        long start = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decrypt(""), event);
            String text = message == null ? StringDecoder.decrypt("") : message;
            json.put(StringDecoder.decrypt(""), text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.logInfo(StringDecoder.decrypt(""), StringDecoder.decrypt("") + json.toString());
        StatReporter.getInstance(SdkManager.getApplication()).dispatchEvent(StringDecoder.decrypt(""), json);
        if (System.currentTimeMillis() - start > 1743152468484L) {
            System.out.println((System.currentTimeMillis() - start) + "");
        }
    }

    /**
     * Serializes the response with fastjson on TaskExecutor2.execute, off the calling thread. The
     * task holds the object reference, so it writes whatever state the response has when the task
     * runs.
     */
    private void persistConfig(AdResponse response) {
        long start = System.currentTimeMillis();
        TaskExecutor2.execute(new Runnable() {
            @Override
            public void run() {
                long runStart = System.currentTimeMillis();
                getStore(DeviceState.this).putString(StringDecoder.decrypt(""), JSON.toJSONString(response));
                if (System.currentTimeMillis() - runStart > 1743152468482L) {
                    System.out.println((System.currentTimeMillis() - runStart) + "");
                }
            }
        });
        if (System.currentTimeMillis() - start > 1743152468484L) {
            System.out.println((System.currentTimeMillis() - start) + "");
        }
    }

    /**
     * Queues a callback for notifyCallbacks and ignores null. The constructor always creates the
     * list, so the null-list branch applies only if something later clears the field.
     */
    private void addCallback(ResultCallback callback) {
        long start = System.currentTimeMillis();
        if (callback == null) {
            if (System.currentTimeMillis() - start > 1743152468484L) {
                System.out.println((System.currentTimeMillis() - start) + "");
            }
            return;
        }
        if (pendingCallbacks == null) {
            pendingCallbacks = new ArrayList<ResultCallback>();
        }
        pendingCallbacks.add(callback);
        if (System.currentTimeMillis() - start > 1743152468484L) {
            System.out.println((System.currentTimeMillis() - start) + "");
        }
    }

    /**
     * Read by the loadRemoteConfig error path to decide between a retry and a code 500 answer.
     */
    public static int getRetryCount(DeviceState state) {
        long start = System.currentTimeMillis();
        int count = state.retryCount;
        if (System.currentTimeMillis() - start > 1743152468484L) {
            System.out.println((System.currentTimeMillis() - start) + "");
        }
        return count;
    }

    public static int getRequestCount(DeviceState state) {
        long start = System.currentTimeMillis();
        int count = state.requestCount;
        if (System.currentTimeMillis() - start > 1743152468484L) {
            System.out.println((System.currentTimeMillis() - start) + "");
        }
        return count;
    }

    /**
     * Post-increment: returns the count before the increment, so the first call returns 0 and
     * leaves requestCount at 1.
     */
    public static int nextRequestCount(DeviceState state) {
        long start = System.currentTimeMillis();
        int count = state.requestCount++;
        if (System.currentTimeMillis() - start > 1743152468484L) {
            System.out.println((System.currentTimeMillis() - start) + "");
        }
        return count;
    }

    /**
     * Returns the last AdResponse parsed by scheduleSync. It is null until the first scheduleSync
     * response arrives.
     */
    public AdResponse getLatestConfig() {
        long start = System.currentTimeMillis();
        AdResponse latest = config;
        if (System.currentTimeMillis() - start > 1743152468484L) {
            System.out.println((System.currentTimeMillis() - start) + "");
        }
        return latest;
    }

    /**
     * Single place that updates the in-memory configuration and, when persist is true, writes it
     * to the store. The non-empty label is also pushed into the SdkManager config. enabledOverride
     * is replaced unconditionally, but the store is written only for a non-null override, so a
     * null clears it just for this run.
     */
    private void applyConfig(String label, boolean isEnabled, int code, boolean loaded, boolean persist, Boolean override) {
        long start = System.currentTimeMillis();
        cachedValue = label;
        enabled = isEnabled;
        statusCode = code;
        // Handles a loaded flag turning on (or still pending from an earlier call). Without user
        // agreement, AdConfig3 is reset and the pending mark is cleared. With agreement, the mark
        // stays set, so later loaded configurations re-enter here until one arrives without
        // agreement. Example: cacheOnly false, loaded true, isAgreed() false means reset and
        // needsRefresh false.
        if (loaded && (!cacheOnly || needsRefresh)) {
            if (!SdkManager.isAgreed()) {
                AdConfig3.getInstance().reset();
                needsRefresh = false;
            } else {
                needsRefresh = true;
            }
        }
        cacheOnly = loaded;
        enabledOverride = override;
        if (!TextUtils.isEmpty(label) && SdkManager.getConfig() != null) {
            SdkManager.getConfig().save(label);
        }
        if (persist) {
            // An empty label is never written, so the previously stored label survives an update
            // that has none.
            if (!TextUtils.isEmpty(label)) {
                store.putString(StringDecoder.decrypt(""), label);
            }
            store.putBoolean(StringDecoder.decrypt(""), isEnabled);
            store.putInt(StringDecoder.decrypt(""), code);
            store.putBoolean(StringDecoder.decrypt(""), loaded);
            if (override != null) {
                store.putBoolean(StringDecoder.decrypt(""), override);
            }
        }
        if (System.currentTimeMillis() - start > 1743152468484L) {
            System.out.println((System.currentTimeMillis() - start) + "");
        }
    }

    /**
     * Queues a listener for dispatchToPending and ignores null. The constructor always creates the
     * list, so the fallback to an ArrayList is only a guard.
     */
    private void addListener(ConfigListener listener) {
        long start = System.currentTimeMillis();
        if (listener == null) {
            if (System.currentTimeMillis() - start > 1743152468484L) {
                System.out.println((System.currentTimeMillis() - start) + "");
            }
            return;
        }
        if (listeners == null) {
            listeners = new ArrayList<ConfigListener>();
        }
        listeners.add(listener);
        if (System.currentTimeMillis() - start > 1743152468484L) {
            System.out.println((System.currentTimeMillis() - start) + "");
        }
    }

    /**
     * Post-increment. The first failure sees 0, triggers the single retry, and leaves retryCount
     * at 1.
     */
    public static int nextRetry(DeviceState state) {
        long start = System.currentTimeMillis();
        int count = state.retryCount++;
        if (System.currentTimeMillis() - start > 1743152468484L) {
            System.out.println((System.currentTimeMillis() - start) + "");
        }
        return count;
    }

    /**
     * Reports whether the host is usable. true sets the active gate, retries a deferred startSync
     * when foreground is already set, and runs scheduleSync. false sets failed and answers every
     * queued listener and callback with code -2. It does not reset active.
     */
    public void setActive(boolean isActive) {
        long start = System.currentTimeMillis();
        if (isActive) {
            active = true;
            if (waitingForRemote && foreground) {
                startSync();
            }
            scheduleSync();
        } else {
            failed = true;
            AdConfig entry = new AdConfig();
            entry.code = -2;
            dispatchToPending(entry);
            AdResponse response = new AdResponse();
            response.code = -2;
            notifyCallbacks(response);
        }
        if (System.currentTimeMillis() - start > 1743152468484L) {
            System.out.println((System.currentTimeMillis() - start) + "");
        }
    }

    /**
     * Applies an AdConfig from the loadRemoteConfig path to memory only (persist false), forwards
     * its timestamp to SessionTimer, answers the listeners, and releases the fetching guard last.
     */
    private void applyEntryInternal(AdConfig entry, Boolean override) {
        long start = System.currentTimeMillis();
        applyConfig(entry.label, entry.enabled, entry.statusCode, entry.loaded, false, override);
        SessionTimer.setTimeStamp(entry.timestamp);
        dispatchToPending(entry);
        fetching = false;
        if (System.currentTimeMillis() - start > 1743152468484L) {
            System.out.println((System.currentTimeMillis() - start) + "");
        }
    }

    /**
     * Final step of the loadVersionInfo path. The response is applied, the user id is passed on,
     * the listeners are answered, and syncing is released. The store is written only when
     * response.enabled is false; for example, enabled true leaves the stored fields unchanged.
     * AdResponse is passed where an AdConfig is expected, so it is assignable to AdConfig.
     */
    private void applyRemoteConfig(AdResponse response, Boolean override) {
        long start = System.currentTimeMillis();
        ConfigCache.getInstance().update(response);
        markConfigShown();
        String label = response.label;
        boolean isEnabled = response.enabled;
        applyConfig(label, isEnabled, response.statusCode, response.loaded, !isEnabled, override);
        UserService userService = ServiceLocator.getService(UserService.class);
        if (userService != null) {
            AdConfig orderInfo = response.orderInfo;
            if (orderInfo != null) {
                userService.setUserId(orderInfo.userId);
            }
        }
        dispatchToPending(response);
        syncing = false;
        // The deferred scheduleSync runs only after syncing is cleared; otherwise it would just
        // set reloadPending again.
        if (reloadPending) {
            Logger.logDebug(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
            scheduleSync();
        }
        if (System.currentTimeMillis() - start > 1743152468484L) {
            System.out.println((System.currentTimeMillis() - start) + "");
        }
    }

    /**
     * Effective switch: a non-null enabledOverride wins, and otherwise the enabled field decides.
     * Example: enabled true with enabledOverride false returns false.
     */
    public boolean isOn() {
        long start = System.currentTimeMillis();
        Boolean override = enabledOverride;
        if (override != null) {
            boolean value = override;
            if (System.currentTimeMillis() - start > 1743152468484L) {
                System.out.println((System.currentTimeMillis() - start) + "");
            }
            return value;
        }
        boolean value = enabled;
        if (System.currentTimeMillis() - start > 1743152468484L) {
            System.out.println((System.currentTimeMillis() - start) + "");
        }
        return value;
    }

    /**
     * Request path behind requestConfig, guarded by fetching so concurrent callers only queue
     * listeners. On success the parsed AdConfig gets code 200 and is logged. It is then applied
     * directly when verifyBuildInfo() is true, or after a key fetch otherwise, where a non-empty
     * key forces enabled to true. On error, only the first failure of the instance's lifetime
     * retries; later failures answer the listeners with code 500.
     */
    private void loadRemoteConfig() {
        long start = System.currentTimeMillis();
        if (fetching) {
            if (System.currentTimeMillis() - start > 1743152468484L) {
                System.out.println((System.currentTimeMillis() - start) + "");
            }
            return;
        }
        fetching = true;
        new GlobalConfigFetcher(SdkManager.getApplication().getApplicationContext()).uploadReport(new RequestCallbacks.ResponseListener() {
            private void handleEntry(AdConfig entry, String value) {
                long callbackStart = System.currentTimeMillis();
                if (!TextUtils.isEmpty(value)) {
                    entry.enabled = true;
                }
                loadEntryStatic(DeviceState.this, entry);
                if (System.currentTimeMillis() - callbackStart > 1743152468483L) {
                    System.out.println((System.currentTimeMillis() - callbackStart) + "");
                }
            }

            public void handleResponse(JSONObject response) {
                long callbackStart = System.currentTimeMillis();
                Logger.logDebug(StringDecoder.decrypt(""), StringDecoder.decrypt("") + response);
                AdConfig entry = JsonParser2.parseAdConfig(response);
                entry.code = 200;
                String label = entry.label;
                boolean isEnabled = entry.enabled;
                logConfig(DeviceState.this, StringDecoder.decrypt(""), label, isEnabled, entry.statusCode, entry.loaded);
                if (IdentityVerifier.FallbackVerifier.verifyBuildInfo()) {
                    loadEntryStatic(DeviceState.this, entry);
                } else {
                    ConfigManager.getInstance().fetchKey(SdkManager.getApplication().getApplicationContext(), value -> handleEntry(entry, value));
                }
                if (System.currentTimeMillis() - callbackStart > 1743152468483L) {
                    System.out.println((System.currentTimeMillis() - callbackStart) + "");
                }
            }

            @Override
            public void onResponse(Object response) {
                long callbackStart = System.currentTimeMillis();
                handleResponse((JSONObject) response);
                if (System.currentTimeMillis() - callbackStart > 1743152468483L) {
                    System.out.println((System.currentTimeMillis() - callbackStart) + "");
                }
            }
        }, new RequestCallbacks.ErrorCallback() {
            @Override
            public void onError(VolleyError error) {
                long callbackStart = System.currentTimeMillis();
                Logger.logError(StringDecoder.decrypt(""), StringDecoder.decrypt("") + error.getMessage());
                sendErrorMessage(DeviceState.this, StringDecoder.decrypt(""), error.getMessage());
                // retryCount is never reset here, so after one retry every later failure goes
                // straight to the 500 answer.
                if (getRetryCount(DeviceState.this) == 0) {
                    nextRetry(DeviceState.this);
                    Logger.logError(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
                    // fetching must be released before reloadRemoteConfig, or the retry would hit
                    // the guard and return without sending.
                    setFetching(DeviceState.this, false);
                    reloadRemoteConfig(DeviceState.this);
                } else {
                    AdConfig entry = new AdConfig();
                    entry.code = 500;
                    notifyResult(DeviceState.this, entry);
                    setFetching(DeviceState.this, false);
                }
                if (System.currentTimeMillis() - callbackStart > 1743152468483L) {
                    System.out.println((System.currentTimeMillis() - callbackStart) + "");
                }
            }
        });
        if (System.currentTimeMillis() - start > 1743152468484L) {
            System.out.println((System.currentTimeMillis() - start) + "");
        }
    }

    /**
     * Routes a parsed AdConfig through the RemoteConfigManager when one exists. Its boolean result
     * becomes cachedEnabled and the override, and the apply step is posted through TaskExecutor2.
     * Without a RemoteConfigManager it applies at once with a null override.
     * SdkManager.getConfig() is dereferenced without a check, so it must be set before this path
     * runs.
     */
    private void loadEntry(AdConfig entry) {
        long start = System.currentTimeMillis();
        if (SdkManager.getConfig().getRemoteConfigManager() != null) {
            SdkManager.getConfig().getRemoteConfigManager().load(entry, new AdCache.StateCallback() {
                @Override
                public void onResult(boolean result) {
                    long callbackStart = System.currentTimeMillis();
                    entry.cachedEnabled = result;
                    TaskExecutor2.post(new Runnable() {
                        @Override
                        public void run() {
                            long runStart = System.currentTimeMillis();
                            applyEntry(DeviceState.this, entry, result);
                            if (System.currentTimeMillis() - runStart > 1743152468483L) {
                                System.out.println((System.currentTimeMillis() - runStart) + "ms)");
                            }
                        }
                    });
                    if (System.currentTimeMillis() - callbackStart > 1743152468483L) {
                        System.out.println((System.currentTimeMillis() - callbackStart) + "ms)");
                    }
                }
            });
        } else {
            applyEntryInternal(entry, null);
        }
        if (System.currentTimeMillis() - start > 1743152468484L) {
            System.out.println((System.currentTimeMillis() - start) + "");
        }
    }

    /**
     * Static bridge from the posted runnable in loadEntry into applyEntryInternal.
     */
    public static void applyEntry(DeviceState state, AdConfig entry, Boolean override) {
        long start = System.currentTimeMillis();
        state.applyEntryInternal(entry, override);
        if (System.currentTimeMillis() - start > 1743152468484L) {
            System.out.println((System.currentTimeMillis() - start) + "");
        }
    }

    /**
     * Answers every queued ConfigListener with the same entry and clears the queue.
     * waitingForRemote is cleared even when no listener is waiting.
     */
    private void dispatchToPending(AdConfig entry) {
        long start = System.currentTimeMillis();
        waitingForRemote = false;
        List<ConfigListener> current = listeners;
        if (current != null) {
            for (ConfigListener listener : current) {
                listener.onConfigLoaded(entry);
            }
            listeners.clear();
        }
        if (System.currentTimeMillis() - start > 1743152468484L) {
            System.out.println((System.currentTimeMillis() - start) + "");
        }
    }

    /**
     * Static bridge the error callbacks use to answer the listeners with a failure entry.
     */
    public static void notifyResult(DeviceState state, AdConfig entry) {
        long start = System.currentTimeMillis();
        state.dispatchToPending(entry);
        if (System.currentTimeMillis() - start > 1743152468484L) {
            System.out.println((System.currentTimeMillis() - start) + "");
        }
    }

    /**
     * Answers a ResultCallback in one of four ways. A sync already done today returns config at
     * once. Offline returns the persisted response, or code -1 if there is none. After
     * setActive(false) it returns code -2. Otherwise the callback is queued and scene is posted to
     * handleStatus. The scene value doubles as the status, so 1 or 2 opens the permission gate and
     * 3 or 4 the foreground gate.
     */
    public void getConfigAsync(final int scene, final ResultCallback callback) {
        long start = System.currentTimeMillis();
        if (syncedToday) {
            callback.onResult(config);
        } else {
            if (!DeviceInfo2.isNetworkConnected(SdkManager.getApplication().getApplicationContext())) {
                AdResponse cached = readCachedConfig();
                if (cached == null) {
                    cached = new AdResponse();
                    cached.code = -1;
                }
                callback.onResult(cached);
                if (System.currentTimeMillis() - start > 1743152468484L) {
                    System.out.println((System.currentTimeMillis() - start) + "");
                }
                return;
            }
            if (failed) {
                AdResponse response = new AdResponse();
                response.code = -2;
                callback.onResult(response);
                if (System.currentTimeMillis() - start > 1743152468484L) {
                    System.out.println((System.currentTimeMillis() - start) + "");
                }
                return;
            }
            addCallback(callback);
            scheduleDelayed(scene);
        }
        if (System.currentTimeMillis() - start > 1743152468484L) {
            System.out.println((System.currentTimeMillis() - start) + "");
        }
    }

    /**
     * Overload that ignores its boolean and behaves exactly like requestConfig(listener).
     */
    public void requestConfig(ConfigListener listener, boolean unused) {
        requestConfig(listener);
    }

    /**
     * Reports a code and message unless the current config restricts codes. When config.packages
     * is non-empty and lacks the code's decimal string, the event is only logged locally. Example:
     * packages ["5","7"] with code 9 is logged and dropped, while code 5 is reported. A null or
     * empty list reports every code.
     */
    public void sendEvent(final int code, final String message) {
        long start = System.currentTimeMillis();
        Application application = SdkManager.getApplication();
        if (application == null) {
            if (System.currentTimeMillis() - start > 1743152468484L) {
                System.out.println((System.currentTimeMillis() - start) + "");
            }
            return;
        }
        AdResponse current = config;
        if (current != null) {
            List<String> packages = current.packages;
            if (packages != null && !packages.isEmpty() && !config.packages.contains(String.valueOf(code))) {
                Logger.logError(StringDecoder.decrypt(""), StringDecoder.decrypt("") + code + StringDecoder.decrypt(""));
                AdDebugLog.logCodeMessage(code, message, true, false);
                if (System.currentTimeMillis() - start > 1743152468484L) {
                    System.out.println((System.currentTimeMillis() - start) + "");
                }
                return;
            }
        }
        new GlobalConfigFetcher(application).reportResult(code, message);
        if (System.currentTimeMillis() - start > 1743152468484L) {
            System.out.println((System.currentTimeMillis() - start) + "");
        }
    }

    /**
     * Main sync request. It returns while a request is in flight, and after a sync on the same day
     * as lastSyncTime; a new day clears syncedToday. It sends only when active, hasPermission and
     * foreground are all true. While loadVersionInfo runs it sets reloadPending instead. On
     * success the parsed response is stored in config and goes through saveAndApply; on failure it
     * retries once per lifetime and afterwards delivers code 500 to the callbacks.
     */
    public void scheduleSync() {
        long start = System.currentTimeMillis();
        if (loading) {
            if (System.currentTimeMillis() - start > 1743152468484L) {
                System.out.println((System.currentTimeMillis() - start) + "");
            }
            return;
        }
        if (syncedToday) {
            if (isSameDay(System.currentTimeMillis(), lastSyncTime)) {
                if (System.currentTimeMillis() - start > 1743152468484L) {
                    System.out.println((System.currentTimeMillis() - start) + "");
                }
                return;
            }
            syncedToday = false;
        }
        if (active && hasPermission && foreground) {
            if (syncing) {
                reloadPending = true;
                if (System.currentTimeMillis() - start > 1743152468484L) {
                    System.out.println((System.currentTimeMillis() - start) + "");
                }
                return;
            }
            Logger.logDebug(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
            // loading is set before the request so that startSync and further scheduleSync calls
            // back off until saveAndApply or the error path clears it.
            loading = true;
            new RemoteConfigManager(SdkManager.getApplication().getApplicationContext()).requestConfigAsync(true, new RequestCallbacks.ResponseListener() {
                // Works on the shared config field, not on a captured local. If another response
                // replaces config before the key or cache callbacks return, the newer object is
                // the one saved.
                private void handleSyncResult(String value) {
                    long callbackStart = System.currentTimeMillis();
                    if (!TextUtils.isEmpty(value)) {
                        getCurrentConfig(DeviceState.this).enabled = true;
                    }
                    if (SdkManager.getConfig().getRemoteConfigManager() != null) {
                        SdkManager.getConfig().getRemoteConfigManager().load(getCurrentConfig(DeviceState.this), new AdCache.StateCallback() {
                            @Override
                            public void onResult(boolean result) {
                                long stateStart = System.currentTimeMillis();
                                getCurrentConfig(DeviceState.this).cachedEnabled = result;
                                TaskExecutor2.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        long runStart = System.currentTimeMillis();
                                        DeviceState state = DeviceState.this;
                                        storeConfig(state, getCurrentConfig(state), result);
                                        if (System.currentTimeMillis() - runStart > 1743152468481L) {
                                            System.out.println((System.currentTimeMillis() - runStart) + "");
                                        }
                                    }
                                });
                                if (System.currentTimeMillis() - stateStart > 1743152468481L) {
                                    System.out.println((System.currentTimeMillis() - stateStart) + "");
                                }
                            }
                        });
                    } else {
                        DeviceState state = DeviceState.this;
                        storeConfig(state, getCurrentConfig(state), null);
                    }
                    AdDebugLog.logResponse(getCurrentConfig(DeviceState.this), value);
                    if (System.currentTimeMillis() - callbackStart > 1743152468481L) {
                        System.out.println((System.currentTimeMillis() - callbackStart) + "");
                    }
                }

                public void handleResponse(JSONObject json) {
                    long callbackStart = System.currentTimeMillis();
                    Logger.logDebug(StringDecoder.decrypt(""), StringDecoder.decrypt("") + json);
                    // The parsed response is stored before logging and the key fetch, because
                    // every later step reads it back through getCurrentConfig.
                    setConfig(DeviceState.this, JsonParser2.parseAdInfo(json));
                    getCurrentConfig(DeviceState.this).code = 200;
                    logConfig(DeviceState.this, StringDecoder.decrypt(""),
                            getCurrentConfig(DeviceState.this).label,
                            getCurrentConfig(DeviceState.this).enabled,
                            getCurrentConfig(DeviceState.this).statusCode,
                            getCurrentConfig(DeviceState.this).loaded);
                    ConfigManager.getInstance().fetchKey(SdkManager.getApplication().getApplicationContext(), value -> handleSyncResult(value));
                    if (System.currentTimeMillis() - callbackStart > 1743152468481L) {
                        System.out.println((System.currentTimeMillis() - callbackStart) + "");
                    }
                }

                @Override
                public void onResponse(Object response) {
                    long callbackStart = System.currentTimeMillis();
                    handleResponse((JSONObject) response);
                    if (System.currentTimeMillis() - callbackStart > 1743152468481L) {
                        System.out.println((System.currentTimeMillis() - callbackStart) + "");
                    }
                }
            }, new RequestCallbacks.ErrorCallback() {
                @Override
                public void onError(VolleyError error) {
                    long callbackStart = System.currentTimeMillis();
                    Logger.logError(StringDecoder.decrypt(""), StringDecoder.decrypt("") + error.getMessage());
                    sendErrorMessage(DeviceState.this, StringDecoder.decrypt(""), error.getMessage());
                    // loading is released before the retry check so the retrying scheduleSync call
                    // can pass its first guard.
                    setRequesting(DeviceState.this, false);
                    // Only the first failure of the instance's lifetime retries: requestCount goes
                    // from 0 to 1 and scheduleSync runs again. Every later failure goes to the
                    // callbacks as code 500.
                    if (getRequestCount(DeviceState.this) == 0) {
                        nextRequestCount(DeviceState.this);
                        Logger.logError(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
                        DeviceState.this.scheduleSync();
                    } else {
                        AdResponse response = new AdResponse();
                        response.code = 500;
                        fireCallbacks(DeviceState.this, response);
                    }
                    if (System.currentTimeMillis() - callbackStart > 1743152468482L) {
                        System.out.println((System.currentTimeMillis() - callbackStart) + "");
                    }
                }
            });
        }
        if (System.currentTimeMillis() - start > 1743152468484L) {
            System.out.println((System.currentTimeMillis() - start) + "");
        }
    }

    /**
     * Posts handleStatus through TaskExecutor2 instead of calling it, so the gate change and any
     * sync it starts happen after the caller returns.
     */
    public void scheduleDelayed(int status) {
        long start = System.currentTimeMillis();
        TaskExecutor2.post(() -> handleStatus(status));
        if (System.currentTimeMillis() - start > 1743152468484L) {
            System.out.println((System.currentTimeMillis() - start) + "");
        }
    }

    /**
     * Sends event s through the lazily created EventReporter3 and logs the outcome as a switch
     * result. A non-null listener gets true with an empty message on success, or false with the
     * error's message on failure. Nothing is sent before SdkManager has an Application.
     */
    public void fetchWithCallback(final String s, final AdPlatform.InitCallback listener) {
        long start = System.currentTimeMillis();
        Application application = SdkManager.getApplication();
        if (application == null) {
            if (System.currentTimeMillis() - start > 1743152468484L) {
                System.out.println((System.currentTimeMillis() - start) + "");
            }
            return;
        }
        if (remoteApi == null) {
            remoteApi = new EventReporter3(application);
        }
        remoteApi.sendEvent(s, new RequestCallbacks.ResponseListener() {
            public void onResult(JSONObject response) {
                long callbackStart = System.currentTimeMillis();
                AdDebugLog.logSwitch(s, true);
                AdPlatform.InitCallback target = listener;
                if (target != null) {
                    target.onResult(true, "");
                }
                if (System.currentTimeMillis() - callbackStart > 1743152468481L) {
                    System.out.println((System.currentTimeMillis() - callbackStart) + "");
                }
            }

            @Override
            public void onResponse(Object response) {
                long callbackStart = System.currentTimeMillis();
                onResult((JSONObject) response);
                if (System.currentTimeMillis() - callbackStart > 1743152468481L) {
                    System.out.println((System.currentTimeMillis() - callbackStart) + "");
                }
            }
        }, new RequestCallbacks.ErrorCallback() {
            @Override
            public void onError(VolleyError volleyError) {
                long callbackStart = System.currentTimeMillis();
                AdDebugLog.logSwitch(s, false);
                AdPlatform.InitCallback target = listener;
                if (target != null) {
                    target.onResult(false, volleyError.getMessage());
                }
                if (System.currentTimeMillis() - callbackStart > 1743152468482L) {
                    System.out.println((System.currentTimeMillis() - callbackStart) + "");
                }
            }
        });
        if (System.currentTimeMillis() - start > 1743152468484L) {
            System.out.println((System.currentTimeMillis() - start) + "");
        }
    }

    /**
     * Entry point for a time-based sync. It does nothing if a sync already happened today. Between
     * 00:00 and 00:10 inclusive it delays the sync until this device's minute offset and posts it
     * at most once. At any other time it calls scheduleSync directly.
     */
    public void scheduleAtMidnight() {
        final long currentTimeMillis = System.currentTimeMillis();
        if (this.syncedToday && this.isSameDay(System.currentTimeMillis(), this.lastSyncTime)) {
            if (System.currentTimeMillis() - currentTimeMillis > 1743152468484L) {
                System.out.println((System.currentTimeMillis() - currentTimeMillis) + "");
            }
            return;
        }
        // Calendar fields 11, 12 and 13 are HOUR_OF_DAY, MINUTE and SECOND, so this branch covers
        // only the first eleven minutes after midnight.
        if (Calendar.getInstance().get(11) == 0) {
            final int value = Calendar.getInstance().get(12);
            if (value <= 10) {
                if (this.midnightScheduled) {
                    Logger.logError(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
                    if (System.currentTimeMillis() - currentTimeMillis > 1743152468484L) {
                        System.out.println((System.currentTimeMillis() - currentTimeMillis) + "");
                    }
                    return;
                }
                // abs(hashCode % 10) always lies between 0 and 9. Because 0 also marks not yet
                // computed, a device whose hash gives 0 recomputes it each time and gets 0 again.
                if (this.delayMinutes == 0) {
                    // spread devices over the first ten minutes after midnight
                    this.delayMinutes = Math.abs(DeviceInfo2.getDeviceId(SdkManager.getApplication()).hashCode() % 10);
                }
                final int value2 = Calendar.getInstance().get(13);
                final int delayMinutes = this.delayMinutes;
                long n;
                // Delay in whole minutes from the current minute to the offset; seconds are
                // ignored. Example: offset 7 at 00:03:40 gives (7 - 3) * 60000 = 240000 ms, so the
                // sync runs near 00:07:40. An offset already passed, such as 7 at 00:08, gives 0
                // and posts at once.
                if (delayMinutes < value) {
                    n = 0L;
                }
                else {
                    n = (delayMinutes - value) * 60L * 1000L;
                }
                long n2 = 0L;
                if (n >= 0L) {
                    n2 = n;
                }
                Logger.logError(StringDecoder.decrypt(""), StringDecoder.decrypt("") + value + StringDecoder.decrypt("") + value2);
                Logger.logError(StringDecoder.decrypt(""), StringDecoder.decrypt("") + n2);
                // midnightScheduled is set right after posting, and onDelayedSync clears it, so
                // repeated calls inside the window log and return instead of posting again.
                this.handler.postDelayed(this::onDelayedSync, n2);
                this.midnightScheduled = true;
                if (System.currentTimeMillis() - currentTimeMillis > 1743152468484L) {
                    System.out.println((System.currentTimeMillis() - currentTimeMillis) + "");
                }
                return;
            }
        }
        this.scheduleSync();
        if (System.currentTimeMillis() - currentTimeMillis > 1743152468484L) {
            System.out.println((System.currentTimeMillis() - currentTimeMillis) + "");
        }
    }

    public boolean isSynced() {
        return syncedToday;
    }

    /**
     * Records that a sync finished now. scheduleSync, scheduleAtMidnight and getConfigAsync
     * compare against this through isSameDay.
     */
    public void markSynced() {
        long start = System.currentTimeMillis();
        syncedToday = true;
        lastSyncTime = System.currentTimeMillis();
        if (System.currentTimeMillis() - start > 1743152468484L) {
            System.out.println((System.currentTimeMillis() - start) + "");
        }
    }
}
