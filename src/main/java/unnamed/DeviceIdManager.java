/*
 * Obtains a device identifier for the ad SDK from the Main library, stores it in SdkManager, and
 * holds back other work until that lookup finishes. initialize restores a saved ID, starts Main
 * and calls requestQueryId. onQueryIdResult checks the answer and retries once. It then updates
 * and uploads the ID, marks the manager initialized, runs queued tasks and starts
 * fetchDeviceLabel. Tasks from runWhenInitialized and callbacks from requestDeviceLabel wait in
 * copy-on-write lists until the initialized flag or deviceLabel is set, and are then posted
 * through TaskExecutor2.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import cn.shuzilm.core.Main;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.CRC32;

import org.json.JSONObject;

public class DeviceIdManager {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built object.
     */
    private static volatile DeviceIdManager instance;
    private Context appContext;
    /**
     * Holds an ID that updateDeviceId could not upload because no user info existed yet;
     * resendPendingId sends it and clears it.
     */
    private String pendingDeviceId;
    /**
     * Counts invalid query results over the whole life of the instance and is never reset, so the
     * lookup is tried at most twice.
     */
    private int retryCount = 0;
    private AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Stays null until the label lookup answers; requestDeviceLabel uses null to decide whether to
     * queue a callback.
     */
    private volatile String deviceLabel = null;
    /**
     * Copy-on-write lists let callers add entries while runPendingTasks or flushCallbacks
     * iterates, without a ConcurrentModificationException.
     */
    private List<Runnable> pendingTasks = new CopyOnWriteArrayList();
    private List<BidCallback<String>> pendingCallbacks = new CopyOnWriteArrayList();

    /**
     * Uploads rawId through AccountService. On success onRemoteIdSaved persists it; on failure the
     * network response is only logged.
     */
    private void requestRemoteId(final String rawId) {
        long currentTimeMillis = System.currentTimeMillis();
        ServiceLocator.get(AccountService.class).uploadDeviceId(rawId, object -> onRemoteIdSaved(rawId, object),
                e -> {
            long currentTimeMillis1 = System.currentTimeMillis();
            Logger.debug(ObfuscatedStrings.decode(""),
                    ObfuscatedStrings.decode("") + e.networkResponse);
            long l1 = System.currentTimeMillis() - currentTimeMillis1;
            if (l1 > 1743152468544L) {
                System.out.println(l1 + "");
            }
        });
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743152468544L) {
            System.out.println(l + "");
        }
    }

    /**
     * Delivers the label to every queued callback and then clears the list. Entries added between
     * the loop and clear are dropped.
     */
    private void flushCallbacks(final String deviceId) {
        long currentTimeMillis = System.currentTimeMillis();
        if (this.pendingCallbacks.size() > 0) {
            for (BidCallback<String> cb : this.pendingCallbacks) {
                cb.onSuccess(deviceId);
            }
            this.pendingCallbacks.clear();
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743152468544L) {
            System.out.println(l + "");
        }
    }

    /**
     * Runs only after a successful upload, so the ID is written to the KeyValueStore only once the
     * server has accepted it.
     */
    private void onRemoteIdSaved(final String rawId, JSONObject ignored) {
        long currentTimeMillis = System.currentTimeMillis();
        new KeyValueStore(this.appContext, ObfuscatedStrings.decode("")).putString(ObfuscatedStrings.decode(""), rawId);
        Logger.debug(ObfuscatedStrings.decode(""), ObfuscatedStrings.decode(""));
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743152468544L) {
            System.out.println(l + "");
        }
    }

    /**
     * Captures elapsedRealtime before the call so onDeviceLabelResult can report how long the
     * lookup took.
     */
    private void fetchDeviceLabel() {
        long currentTimeMillis = System.currentTimeMillis();
        final long tickStart = SystemClock.elapsedRealtime();
        Main.getDeviceLabel(1, s -> onDeviceLabelResult(tickStart, s));
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743152468544L) {
            System.out.println(l + "");
        }
    }

    /**
     * Builds the ID sent with the query: the CRC32 of prefix plus suffix, formatted and
     * lower-cased, then the base, then a fixed suffix. Returns null if any step throws.
     */
    private String generateDeviceId() {
        long currentTimeMillis = System.currentTimeMillis();
        String deviceId;
        try {
            String base = SdkManager.getIdPrefix() + SdkManager.getIdSuffix(this.appContext);
            CRC32 crc = new CRC32();
            // getBytes uses the platform default charset, so the checksum depends on it for
            // non-ASCII input.
            crc.update(base.getBytes());
            deviceId = String.format(ObfuscatedStrings.decode(""), Long.valueOf(crc.getValue())).toLowerCase() + base + ObfuscatedStrings.decode("");
        } catch (Exception e) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1743152468544L) {
                System.out.println(l + "");
            }
            return null;
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743152468544L) {
            System.out.println(l + "");
        }
        return deviceId;
    }

    /**
     * Runs every queued task on the calling thread. It is reached through TaskExecutor2.post, so
     * the tasks run there and not on the query callback's thread.
     */
    private void runPendingTasks() {
        long currentTimeMillis = System.currentTimeMillis();
        if (this.pendingTasks.size() > 0) {
            for (Runnable task : this.pendingTasks) {
                task.run();
            }
            this.pendingTasks.clear();
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743152468544L) {
            System.out.println(l + "");
        }
    }

    private void requestQueryId() {
        long currentTimeMillis = System.currentTimeMillis();
        final long tickStart = SystemClock.elapsedRealtime();
        // generateDeviceId may return null, and that null is passed on to getQueryID unchanged.
        Main.getQueryID(this.appContext, SdkManager.getAppChannel(), generateDeviceId(), 1, s -> onQueryIdResult(tickStart, s));
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743152468544L) {
            System.out.println(l + "");
        }
    }

    /**
     * Decides whether the returned ID is usable, retries once, and in either case ends
     * initialization. Example: "000" or "   " is invalid, while "0a0" is valid.
     */
    private void onQueryIdResult(long tickStart, String resultId) {
        long currentTimeMillis = System.currentTimeMillis();
        boolean b = true;
        boolean isValid = false;
        // An ID made only of '0' characters counts as invalid
        if (!TextUtils.isEmpty(resultId)) {
            // After trim, a whitespace-only result gives an empty array, so the loop exits with
            // isValid still false.
            char[] cs = resultId.trim().toCharArray();
            int i = 0;
            while (true) {
                if (i >= cs.length) {
                    break;
                } else if (cs[i] != '0') {
                    isValid = true;
                    break;
                } else {
                    i++;
                }
            }
        }
        Logger.debug(ObfuscatedStrings.decode(""), ObfuscatedStrings.decode("") + resultId);
        if (!isValid) {
            String msg = ObfuscatedStrings.decode("");
            Logger.error(ObfuscatedStrings.decode(""), msg);
            if (SdkManager.isDebugMode() && DeviceInfo2.isDebuggable(this.appContext)) {
                ToastHelper.INSTANCE.showToast(this.appContext, msg);
            }
            this.retryCount++;
            // The first failure raises retryCount to 1 and retries. The second raises it to 2 and
            // falls through, finishing with isValid false.
            if (this.retryCount > 1) {
                b = false;
            }
            if (b) {
                requestQueryId();
                long l1 = System.currentTimeMillis() - currentTimeMillis;
                if (l1 > 1743152468544L) {
                    System.out.println(l1 + "");
                }
                return;
            }
        } else {
            Logger.debug(ObfuscatedStrings.decode(""), ObfuscatedStrings.decode(""));
            updateDeviceId(resultId);
        }
        // Reached after a valid ID or after retries run out, so initialization always completes.
        // The reported ID is whatever SdkManager holds, possibly the one restored in initialize.
        long elapsed = SystemClock.elapsedRealtime() - tickStart;
        Logger.debug(ObfuscatedStrings.decode(""), ObfuscatedStrings.decode("") + elapsed + ObfuscatedStrings.decode(""));
        EventReporter2.reportDuration(ObfuscatedStrings.decode(""), SdkManager.getDeviceInfo().getDeviceId(), elapsed);
        // Set before runPendingTasks is posted, so a task added after this point goes straight to
        // TaskExecutor2 instead of into the list.
        this.initialized.set(true);
        AdPlatform.InitCallback vd = SdkManager.getConfig().isLastAttempt();
        if (vd != null) {
            vd.onResult(isValid, SdkManager.getDeviceInfo().getDeviceId());
        }
        TaskExecutor2.post(() -> runPendingTasks());
        AdDebugLog.logFlag(isValid);
        fetchDeviceLabel();
        long l2 = System.currentTimeMillis() - currentTimeMillis;
        if (l2 > 1743152468544L) {
            System.out.println(l2 + "");
        }
    }

    /**
     * Changes the SDK's ID only when it differs from the current one. The upload is deferred to
     * pendingDeviceId while AccountService has no user info.
     */
    private void updateDeviceId(String newId) {
        long currentTimeMillis = System.currentTimeMillis();
        if (!newId.equals(SdkManager.getDeviceInfo().getDeviceId())) {
            SdkManager.setDeviceId(newId);
            // Without user info the upload is postponed; resendPendingId must be called later to
            // send it.
            if (ServiceLocator.get(AccountService.class).getUserInfo() == null) {
                this.pendingDeviceId = newId;
                Logger.warn(ObfuscatedStrings.decode(""), ObfuscatedStrings.decode(""));
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1743152468544L) {
                    System.out.println(l + "");
                }
                return;
            }
            requestRemoteId(newId);
        } else {
            Logger.warn(ObfuscatedStrings.decode(""), ObfuscatedStrings.decode(""));
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743152468544L) {
            System.out.println(l + "");
        }
    }

    private void deliverLabelTo(BidCallback<String> callback) {
        long currentTimeMillis = System.currentTimeMillis();
        callback.onSuccess(this.deviceLabel);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743152468544L) {
            System.out.println(l + "");
        }
    }

    /**
     * Treats an empty label, or one equal to the decoded constant, as invalid. The result only
     * picks which text is logged.
     */
    private boolean isInvalidId(String deviceLabel2) {
        long currentTimeMillis = System.currentTimeMillis();
        boolean invalid = TextUtils.isEmpty(deviceLabel2) || ObfuscatedStrings.decode("").equals(deviceLabel2);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743152468544L) {
            System.out.println(l + "");
        }
        return invalid;
    }

    /**
     * Stores the label before posting flushCallbacks, so new requests are served directly. If the
     * label is null, queued callbacks still get null and later requests keep queuing.
     */
    private void onDeviceLabelResult(long tickStart, String deviceLabel2) {
        long currentTimeMillis = System.currentTimeMillis();
        this.deviceLabel = deviceLabel2;
        long elapsed = SystemClock.elapsedRealtime() - tickStart;
        Logger.info(ObfuscatedStrings.decode(""), new StringBuilder().append(ObfuscatedStrings.decode("")).append(ObfuscatedStrings.decode(isInvalidId(deviceLabel2) ? "" : "")).append(ObfuscatedStrings.decode("")).append(deviceLabel2).append(ObfuscatedStrings.decode("")).append(elapsed).append(ObfuscatedStrings.decode("")).toString());
        EventReporter2.reportDuration(ObfuscatedStrings.decode(""), deviceLabel2, elapsed);
        TaskExecutor2.post(() -> flushCallbacks(deviceLabel2));
        long l2 = System.currentTimeMillis() - currentTimeMillis;
        if (l2 > 1743152468544L) {
            System.out.println(l2 + "");
        }
    }

    public static DeviceIdManager getInstance() {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            if (instance == null) {
                synchronized (DeviceIdManager.class) {
                    if (instance == null) {
                        instance = new DeviceIdManager();
                    }
                }
            }
            return instance;
        } finally {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1743152468544L) {
                System.out.println(l + "");
            }
        }
    }

    /**
     * appContext is set and Main.init called before requestQueryId, because generateDeviceId reads
     * appContext and the query needs an initialized Main.
     */
    public void initialize(Application application, AdSlotConfig config) {
        long currentTimeMillis = System.currentTimeMillis();
        // The value returned by isPaused is used as the app key. If it is empty, initialization
        // stops and the callback receives false with a null ID.
        String appKey = config.isPaused();
        if (!TextUtils.isEmpty(appKey)) {
            this.appContext = application;
            // A previously saved ID is put into SdkManager first, so it is reported if the new
            // lookup fails.
            String saved = new KeyValueStore(this.appContext, ObfuscatedStrings.decode("")).getString(ObfuscatedStrings.decode(""));
            if (!TextUtils.isEmpty(saved)) {
                SdkManager.setDeviceId(saved);
            }
            Main.init(application, appKey);
            Main.setConfig(ObfuscatedStrings.decode(""), ObfuscatedStrings.decode(""));
            Main.setConfig(ObfuscatedStrings.decode(""), ObfuscatedStrings.decode(""));
            Main.setConfig(ObfuscatedStrings.decode(""), ObfuscatedStrings.decode(""));
            requestQueryId();
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1743152468544L) {
                System.out.println(l + "");
            }
            return;
        }
        AdPlatform.InitCallback vd = config.isLastAttempt();
        if (vd != null) {
            vd.onResult(false, null);
        }
        Logger.warn((String) null, ObfuscatedStrings.decode(""));
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743152468544L) {
            System.out.println(l + "");
        }
    }

    /**
     * Posts the task at once after initialization; otherwise it waits in pendingTasks until
     * onQueryIdResult finishes.
     */
    public void runWhenInitialized(Runnable task) {
        long currentTimeMillis = System.currentTimeMillis();
        if (this.initialized.get()) {
            if (task != null) {
                TaskExecutor2.post(task);
            }
        } else {
            this.pendingTasks.add(task);
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743152468544L) {
            System.out.println(l + "");
        }
    }

    /**
     * Clears pendingDeviceId after starting the upload, so a second call does nothing, even if the
     * upload later fails.
     */
    public void resendPendingId() {
        long currentTimeMillis = System.currentTimeMillis();
        if (!TextUtils.isEmpty(this.pendingDeviceId)) {
            requestRemoteId(this.pendingDeviceId);
            this.pendingDeviceId = null;
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743152468544L) {
            System.out.println(l + "");
        }
    }

    /**
     * Posts delivery right away once a label exists; otherwise the callback waits for
     * onDeviceLabelResult to flush the queue.
     */
    public void requestDeviceLabel(BidCallback<String> callback) {
        long currentTimeMillis = System.currentTimeMillis();
        if (this.deviceLabel != null) {
            if (callback != null) {
                TaskExecutor2.post(() -> deliverLabelTo(callback));
            }
        } else {
            this.pendingCallbacks.add(callback);
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743152468544L) {
            System.out.println(l + "");
        }
    }
}
