/*
 * Builds a JSON body of device and app signals, briefly waits for a device id and a device label,
 * then posts the body to a signed URL and hands the reply to the caller, sometimes re-requesting
 * once after a delay the server gives. fetchConfig fills most fields on the calling thread and
 * starts two async lookups, each counting down one shared two-count latch. A TaskExecutor task
 * waits on that latch, then posts sendConfigRequest through TaskExecutor2, which dispatches the
 * request and routes the reply to handleResponse. The persisted cachedVersion value and an
 * analytics event track changes in the install time sent, while reportStatus and reportDeviceInfo
 * send a separate status request and event.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.yao.guang.adcore.core.managers.ProcessLifecycleObserver;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Listeners.ErrorListener;
import unnamed.Listeners.SuccessListener;

/**
 * Supplies getEndpoint and encryptValue to BaseReporter, and every request URL here comes from
 * encryptValue.
 */
public class RemoteConfigManager extends BaseReporter {
    /**
     * Opened on the application from SdkManager rather than on the passed context, and holds the
     * one long that is read into cachedVersion.
     */
    private KeyValueStore configStore;
    /**
     * The last value passed to updateVersion, loaded from configStore so that after a restart an
     * unchanged value does not send the event again.
     */
    private long cachedVersion;

    public RemoteConfigManager(Context context) {
        super(context);
        this.configStore = new KeyValueStore(SdkManager.getApplication(), ObfuscatedStrings.decrypt(""));
        // Read before any request can run, so the first updateVersion call compares against the
        // stored value, not against zero.
        this.cachedVersion = configStore.getLong(ObfuscatedStrings.decrypt(""));
    }

    /**
     * Runs on TaskExecutor2 once the latch in fetchConfig has opened, timed out or been
     * interrupted, and receives every piece of state that fetchConfig built up.
     */
    private void sendConfigRequest(final Set set, final JSONObject jSONObject, final String str, final boolean z, final SuccessListener successListener, final ErrorListener errorListener, final boolean z2, final long j, AtomicBoolean atomicBoolean, AtomicReference atomicReference) {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            JSONArray jSONArray = new JSONArray();
            int i = 0;
            // The set is copied into a JSON array; an empty set gives an empty array, and if this
            // step fails the trace is printed and the request still goes out without that field.
            for (String item : (Set<String>) set) {
                jSONArray.put(i, item);
                i++;
            }
            jSONObject.put(ObfuscatedStrings.decrypt(""), jSONArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (SdkManager.isDebugMode()) {
            Logger.debug(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + jSONObject.toString());
        }
        // One retry is allowed; a reply goes to handleResponse, while errors go straight to the
        // caller's errorListener without passing through this class.
        JsonResponseHandler.createBuilder(this.context).setUrl(str).setBody(jSONObject).setSuccessListener(jSONObject2 -> handleResponse(z, successListener, errorListener, z2, (JSONObject) jSONObject2)).setErrorListener(errorListener).setRetries(1).build().dispatchRequest();
        // Called whatever the request's outcome, so the stored value can change even when the
        // request later fails.
        updateVersion(j);
        // Reports whether a non-empty device id was found, plus whatever label had reached
        // atomicReference by now, which is the empty string if the label lookup failed or had not
        // answered yet.
        Map hashMap = new HashMap();
        hashMap.put(ObfuscatedStrings.decrypt(""), Boolean.valueOf(atomicBoolean.get()));
        Map hashMap2 = new HashMap();
        hashMap2.put(ObfuscatedStrings.decrypt(""), (String) atomicReference.get());
        EventReporter2.report(hashMap, hashMap2);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152468489L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Decides the 1 or 0 that fetchConfig sends, and only a foreground check can return true.
     */
    private boolean checkAndSync() {
        long currentTimeMillis = System.currentTimeMillis();
        // In the foreground the check runs right away, and a positive result also sends the
        // device-info event, which is marked true.
        if (ProcessLifecycleObserver.isForeground()) {
            boolean recording = DeviceInfo2.isRecording(this.context);
            if (recording) {
                reportDeviceInfo(true, ObfuscatedStrings.decrypt(""));
            }
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1743152468489L) {
                System.out.println(elapsed + "");
            }
            return recording;
        }
        // In the background it returns false at once and re-checks after 2000 ms; if the app is
        // then in the foreground and the check passes, reportStatus sends both the status request
        // and the event.
        TaskExecutor2.postDelayed(new Runnable() {
            @Override
            public void run() {
                long currentTimeMillis = System.currentTimeMillis();
                // The anonymous runnable reads the manager's context through getAppContext.
                if (ProcessLifecycleObserver.isForeground() && DeviceInfo2.isRecording(RemoteConfigManager.getAppContext(RemoteConfigManager.this))) {
                    RemoteConfigManager.this.reportStatus(true, ObfuscatedStrings.decrypt(""));
                }
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1743152468488L) {
                    System.out.println(elapsed + "");
                }
            }
        }, 2000L);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152468489L) {
            System.out.println(elapsed + "");
        }
        return false;
    }

    /**
     * Gives the reply to the caller now or later, where z turns on the single delayed follow-up
     * and z2 marks a fetch that postWithRetry started.
     */
    private void handleResponse(final boolean z, final SuccessListener successListener, final ErrorListener errorListener, final boolean z2, final JSONObject jSONObject) {
        long currentTimeMillis = System.currentTimeMillis();
        // A missing field gives -1, which counts the same as zero, meaning no delay.
        int optInt = jSONObject.optInt(ObfuscatedStrings.decrypt(""), -1);
        if (z) {
            if (optInt > 0) {
                Logger.debug(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + optInt + ObfuscatedStrings.decrypt(""));
            } else {
                Logger.debug(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
            }
        }
        // For example, with z true and a value of 3, successListener is not called now;
        // postWithRetry is scheduled after 3 units of TaskExecutor2.postAfter, and that later
        // reply is what reaches the caller.
        if (!z || optInt <= 0) {
            successListener.onSuccess(jSONObject);
        } else {
            TaskExecutor2.postAfter(() -> postWithRetry(successListener, errorListener), optInt);
        }
        // Only follow-up fetches, where z2 is true, flush pending events, and only when the server
        // again sends a positive value.
        if (z2 && optInt > 0) {
            EventReporter2.reportNow();
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152468489L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Starts the follow-up fetch with z false, so its reply always goes straight to
     * successListener and there is at most one follow-up, and with z2 true, so it does not wait on
     * the latch.
     */
    private void postWithRetry(SuccessListener<JSONObject> successListener, ErrorListener errorListener) {
        long currentTimeMillis = System.currentTimeMillis();
        Logger.debug(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
        fetchConfig(false, true, successListener, errorListener);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152468489L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Builds and sends the analytics event on a TaskExecutor2 worker, so the caller never blocks
     * on the package manager.
     */
    private void reportDeviceInfo(final boolean z, final String str) {
        long currentTimeMillis = System.currentTimeMillis();
        TaskExecutor2.execute(new Runnable() {
            @Override
            public void run() {
                long currentTimeMillis = System.currentTimeMillis();
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put(ObfuscatedStrings.decrypt(""), SdkManager.getAppKey());
                    jSONObject.put(ObfuscatedStrings.decrypt(""), z);
                    jSONObject.put(ObfuscatedStrings.decrypt(""), str);
                    jSONObject.put(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
                    jSONObject.put(ObfuscatedStrings.decrypt(""), Build.BRAND);
                    String MODEL = Build.MODEL;
                    // An empty model is left out; any other model is trimmed first.
                    if (!TextUtils.isEmpty(MODEL)) {
                        jSONObject.put(ObfuscatedStrings.decrypt(""), MODEL.trim());
                    }
                    try {
                        jSONObject.put(ObfuscatedStrings.decrypt(""), SdkManager.getApplication().getPackageManager().getPackageInfo(SdkManager.getApplication().getPackageName(), 0).versionName);
                    } catch (Exception e) {
                        // the version name is left out when it cannot be read
                    }
                    AnalyticsTracker.getInstance().onEvent(ObfuscatedStrings.decrypt(""), jSONObject);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1743152468488L) {
                    System.out.println(elapsed + "");
                }
            }
        });
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152468489L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Static accessor that the anonymous runnable in checkAndSync uses to reach this manager's
     * context.
     */
    public static Context getAppContext(RemoteConfigManager manager) {
        long currentTimeMillis = System.currentTimeMillis();
        Context context = manager.context;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152468489L) {
            System.out.println(elapsed + "");
        }
        return context;
    }

    /**
     * Does nothing when j matches the cached value, so repeat fetches with the same install time
     * cost only a comparison.
     */
    private void updateVersion(long j) {
        long currentTimeMillis = System.currentTimeMillis();
        if (j != this.cachedVersion) {
            // The field and the store are both updated before the event is built, so a JSON
            // failure below still leaves the new value stored.
            this.cachedVersion = j;
            this.configStore.putLong(ObfuscatedStrings.decrypt(""), j);
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put(ObfuscatedStrings.decrypt(""), SdkManager.getAppKey());
                // The value is sent as a formatted date produced by DateFormatUtils, not as raw
                // milliseconds.
                jSONObject.put(ObfuscatedStrings.decrypt(""), DateFormatUtils.formatMillis(this.cachedVersion, null));
                jSONObject.put(ObfuscatedStrings.decrypt(""), !AppHelper.isAppInstalled(this.context, ObfuscatedStrings.decrypt("")));
                AnalyticsTracker.getInstance().onEvent(ObfuscatedStrings.decrypt(""), jSONObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152468489L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Posts a two-field body to its own signed URL with one retry, then sends the device-info
     * event with the same z and str.
     */
    public void reportStatus(boolean z, String str) {
        long currentTimeMillis = System.currentTimeMillis();
        String encryptValue = encryptValue(ObfuscatedStrings.decrypt(""));
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(ObfuscatedStrings.decrypt(""), true);
            jSONObject.put(ObfuscatedStrings.decrypt(""), z);
            JsonResponseHandler.createBuilder(this.context).setUrl(encryptValue).setBody(jSONObject).setRetries(1).build().dispatchRequest();
            // If building the body or dispatching throws, this line is skipped and no event is
            // sent.
            reportDeviceInfo(z, str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152468489L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public String encryptValue(String str) {
        long currentTimeMillis = System.currentTimeMillis();
        String url = DeviceInfoJson.buildSignature(DeviceInfoJson.getOaid(), getEndpoint(), str);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152468489L) {
            System.out.println(elapsed + "");
        }
        return url;
    }

    /**
     * Public entry point; z2 is false, so the send waits up to the IdStore timeout for the device
     * id and label.
     */
    public void requestConfigAsync(boolean z, SuccessListener<JSONObject> successListener, ErrorListener errorListener) {
        long currentTimeMillis = System.currentTimeMillis();
        fetchConfig(z, false, successListener, errorListener);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152468489L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public String getEndpoint() {
        long currentTimeMillis = System.currentTimeMillis();
        String str = ObfuscatedStrings.decrypt("");
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152468489L) {
            System.out.println(elapsed + "");
        }
        return str;
    }

    /**
     * Any exception before the background task is started is only printed, so neither listener is
     * called in that case.
     */
    public void fetchConfig(final boolean z, final boolean z2, final SuccessListener<JSONObject> successListener, final ErrorListener errorListener) {
        long currentTimeMillis = System.currentTimeMillis();
        final String encryptValue = encryptValue(ObfuscatedStrings.decrypt(""));
        try {
            final JSONObject jSONObject = new JSONObject();
            // The same value is sent in the body and later passed to updateVersion as j.
            final long firstInstallTime = DeviceInfo2.getFirstInstallTime(this.context);
            jSONObject.put(ObfuscatedStrings.decrypt(""), firstInstallTime);
            String userAgent = DeviceInfo2.getUserAgent();
            String cachedIdentifier = DeviceInfo2.getCachedIdentifier();
            if (!TextUtils.isEmpty(userAgent)) {
                // The single-argument URLEncoder.encode uses the platform default charset.
                jSONObject.put(ObfuscatedStrings.decrypt(""), URLEncoder.encode(userAgent));
            }
            if (!TextUtils.isEmpty(cachedIdentifier)) {
                jSONObject.put(ObfuscatedStrings.decrypt(""), URLEncoder.encode(cachedIdentifier));
            }
            // Location is added only when the config enables it and the lookup returns a non-null
            // array, whose index 0 and index 1 go into two fields.
            if (SdkManager.getConfig().isEnabled()) {
                double[] location = DeviceInfo2.getLocation(this.context);
                if (location != null) {
                    jSONObject.put(ObfuscatedStrings.decrypt(""), location[0]);
                    jSONObject.put(ObfuscatedStrings.decrypt(""), location[1]);
                }
            }
            jSONObject.put(ObfuscatedStrings.decrypt(""), DeviceInfo2.isDevelopmentEnabled(this.context));
            jSONObject.put(ObfuscatedStrings.decrypt(""), DeviceInfo2.isAdbEnabled(this.context));
            jSONObject.put(ObfuscatedStrings.decrypt(""), AppInfo.getAppInfo());
            jSONObject.put(ObfuscatedStrings.decrypt(""), DeviceInfo2.isSimCardReady());
            // An empty or null key is left out; otherwise it is sent as a one-element array.
            String currentKey = ConfigManager.getInstance().getCurrentKey();
            if (!TextUtils.isEmpty(currentKey)) {
                JSONArray jSONArray = new JSONArray();
                jSONArray.put(currentKey);
                jSONObject.put(ObfuscatedStrings.decrypt(""), jSONArray);
            }
            jSONObject.put(ObfuscatedStrings.decrypt(""), 1);
            jSONObject.put(ObfuscatedStrings.decrypt(""), (SdkManager.getConfig() == null || TextUtils.isEmpty(SdkManager.getConfig().getKey())) ? 0 : 1);
            // Here checkAndSync can return 0 while still scheduling the delayed background
            // re-check.
            if (DeviceInfo2.isSameManufacturerCheck()) {
                jSONObject.put(ObfuscatedStrings.decrypt(""), checkAndSync() ? 1 : 0);
            }
            jSONObject.put(ObfuscatedStrings.decrypt(""), !AppHelper.isAppInstalled(this.context, ObfuscatedStrings.decrypt("")));
            // Filled from the refresh callback, which the latch does not wait for, so the set
            // holds whatever has been added by the time sendConfigRequest reads it.
            final HashSet hashSet = new HashSet();
            ConfigManager.getInstance().refresh(this.context, str -> {
                long startTime = System.currentTimeMillis();
                hashSet.addAll(ConfigManager.getInstance().getMatchedPackages());
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1743152468489L) {
                    System.out.println(elapsed + "");
                }
            });
            // released once the device id and the device label have both been handled
            final CountDownLatch countDownLatch = new CountDownLatch(2);
            // Set by the device-id callback; it stays false if that callback has not run before
            // the send.
            final AtomicBoolean atomicBoolean = new AtomicBoolean(false);
            // Starts as the empty string and changes only if the label lookup succeeds.
            final AtomicReference atomicReference = new AtomicReference("");
            // Kept as a single instance so that the same object can be cancelled and then posted.
            final Runnable sendRequest = new Runnable() {
                public void run() {
                    RemoteConfigManager.this.sendConfigRequestDirect(hashSet, jSONObject, encryptValue, z, successListener, errorListener, z2, firstInstallTime, atomicBoolean, atomicReference);
                }
            };
            // The finally block counts down even when the put fails, so a failure here never makes
            // the latch wait for the full timeout.
            DeviceIdManager.getInstance().runWhenInitialized(() -> {
                long startTime = System.currentTimeMillis();
                String deviceId = SdkManager.getDeviceInfo().getDeviceId();
                try {
                    if (!TextUtils.isEmpty(deviceId)) {
                        jSONObject.put(ObfuscatedStrings.decrypt(""), deviceId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    atomicBoolean.set(!TextUtils.isEmpty(deviceId));
                    countDownLatch.countDown();
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1743152468489L) {
                        System.out.println(elapsed + "");
                    }
                }
            });
            // Each outcome counts down once, but only a success writes the label into the body and
            // into atomicReference.
            DeviceIdManager.getInstance().requestDeviceLabel(new BidCallback() {
                @Override
                public void onSuccess(Object obj) {
                    long currentTimeMillis = System.currentTimeMillis();
                    // The success value is cast to String, so a result of any other type throws
                    // here before the count-down.
                    storeValue((String) obj);
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1743152468488L) {
                        System.out.println(elapsed + "");
                    }
                }

                public void storeValue(String str) {
                    long currentTimeMillis = System.currentTimeMillis();
                    try {
                        jSONObject.put(ObfuscatedStrings.decrypt(""), str);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        atomicReference.set(str);
                        countDownLatch.countDown();
                        long elapsed = System.currentTimeMillis() - currentTimeMillis;
                        if (elapsed > 1743152468488L) {
                            System.out.println(elapsed + "");
                        }
                    }
                }

                @Override
                public void onFail(String str) {
                    long currentTimeMillis = System.currentTimeMillis();
                    // A failed lookup still opens its half of the latch, so the send is not held
                    // back.
                    countDownLatch.countDown();
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1743152468488L) {
                        System.out.println(elapsed + "");
                    }
                }
            });
            // Waits off the calling thread, so fetchConfig returns before the request is sent.
            TaskExecutor.execute(new Runnable() {
                public void run() {
                    long currentTimeMillis = System.currentTimeMillis();
                    // A follow-up fetch waits zero milliseconds, so await only reports whether
                    // both callbacks have already finished.
                    final long timeout = z2 ? 0 : IdStore.getTimeout();
                    try {
                        // Returns false on timeout; the request is sent either way, and the result
                        // only picks which debug message is logged.
                        boolean completed = countDownLatch.await(timeout, TimeUnit.MILLISECONDS);
                        if (SdkManager.isDebugMode()) {
                            if (completed) {
                                Logger.info(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
                            } else {
                                String str = jSONObject.has(ObfuscatedStrings.decrypt("")) ? "" : ObfuscatedStrings.decrypt("");
                                Logger.warn(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + str + ObfuscatedStrings.decrypt("") + timeout + ObfuscatedStrings.decrypt(""));
                            }
                        }
                    } catch (Exception e) {
                        if (SdkManager.isDebugMode()) {
                            String str2 = jSONObject.has(ObfuscatedStrings.decrypt("")) ? "" : ObfuscatedStrings.decrypt("");
                            Logger.warn(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + str2 + ObfuscatedStrings.decrypt("") + timeout + ObfuscatedStrings.decrypt(""));
                        }
                    } catch (Throwable th) {
                        if (SdkManager.isDebugMode()) {
                            String missing = jSONObject.has(ObfuscatedStrings.decrypt("")) ? "" : ObfuscatedStrings.decrypt("");
                            Logger.warn(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + missing + ObfuscatedStrings.decrypt("") + timeout + ObfuscatedStrings.decrypt(""));
                        }
                        TaskExecutor2.cancel(sendRequest);
                        long elapsed = System.currentTimeMillis() - currentTimeMillis;
                        if (elapsed > 1743152468489L) {
                            System.out.println(elapsed + "");
                        }
                        throw th;
                    }
                    // Any copy of sendRequest already queued is removed before it is posted again,
                    // so this fetch queues it only once.
                    TaskExecutor2.cancel(sendRequest);
                    TaskExecutor2.post(sendRequest);
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1743152468489L) {
                        System.out.println(elapsed + "");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743152468489L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Public pass-through that the sendRequest runnable calls, and it does nothing more than
     * forward its arguments.
     */
    public void sendConfigRequestDirect(Set set, JSONObject jSONObject, String str, boolean z, SuccessListener successListener, ErrorListener errorListener, boolean z2, long j, AtomicBoolean atomicBoolean, AtomicReference atomicReference) {
        sendConfigRequest(set, jSONObject, str, z, successListener, errorListener, z2, j, atomicBoolean, atomicReference);
    }
}
