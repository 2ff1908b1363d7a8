/*
 * Keeps a process-wide counter, a pending counter and a syncing flag, each mirrored in an MMKV
 * store so their values survive restarts. The single instance is built once by InstanceHolder's
 * static initializer, and its constructor loads all three values from MMKV. increment and
 * incrementPending raise a counter and write the new value back, while getPendingCount reports the
 * main count whenever it is positive and otherwise the pending one. startSync sends one request
 * through AnalyticsTracker: a success response persists syncing as true, and an error only clears
 * the in-memory flag.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.tencent.mmkv.MMKV;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

public final class PersistentCounters {
    private final AtomicLong count;
    private final AtomicLong pendingCount;
    /**
     * Set by the first call to incrementPending and never cleared anywhere in this class.
     */
    private final AtomicBoolean flushing;
    private static final String countKey = StringDecoder.decrypt("");
    private final AtomicBoolean syncing;
    private static final String syncingKey = StringDecoder.decrypt("");
    private static final String pendingKey = StringDecoder.decrypt("");

    /**
     * Resets only the in-memory flag; unlike setSyncing, it does not write to MMKV, so a value
     * persisted earlier stays as it was.
     */
    private void onSyncError(VolleyError volleyError) {
            long startTime = System.currentTimeMillis();
            syncing.set(false);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743152468420L) {
                System.out.println(elapsed + "");
            }
    }

    /**
     * Private so that the only instance is the one created by InstanceHolder; missing MMKV entries
     * default to 0 and false.
     */
    private PersistentCounters() {
            MMKV mmkv = MmkvProvider.getMmkv(StringDecoder.decrypt(""));
            this.count = new AtomicLong(0);
            this.count.set(mmkv.decodeLong(StringDecoder.decrypt(""), 0));
            this.syncing = new AtomicBoolean(mmkv.decodeBool(StringDecoder.decrypt(""), false));
            this.pendingCount = new AtomicLong(0);
            this.pendingCount.set(mmkv.decodeLong(StringDecoder.decrypt(""), 0));
            this.flushing = new AtomicBoolean(false);
    }

    public long getCount() {
            long startTime = System.currentTimeMillis();
            Logger.log(StringDecoder.decrypt(""), StringDecoder.decrypt("") + this.count);
            long value = this.count.get();
            // The timing check only prints and never changes the value returned.
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743152468420L) {
                System.out.println(elapsed + "");
            }
            return value;
    }

    public boolean isSyncing() {
            long startTime = System.currentTimeMillis();
            boolean value = this.syncing.get();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743152468420L) {
                System.out.println(elapsed + "");
            }
            return value;
    }

    /**
     * Example: with count 3, the result is 3 whatever the pending value; with count 0 and pending
     * 1, the result is 1.
     */
    public long getPendingCount() {
            long startTime = System.currentTimeMillis();
            long realCount = this.count.get();
            if (realCount > 0) {
                Logger.log(StringDecoder.decrypt(""), StringDecoder.decrypt("") + realCount);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1743152468420L) {
                    System.out.println(elapsed + "");
                }
                return realCount;
            }
            long fakePendingCount = this.pendingCount.get();
            Logger.log(StringDecoder.decrypt(""), StringDecoder.decrypt("") + fakePendingCount);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743152468420L) {
                System.out.println(elapsed + "");
            }
            return fakePendingCount;
    }

    public void startSync() {
            long startTime = System.currentTimeMillis();
            // The flag is checked and then set as two separate steps, so it only guards against
            // calls made after a request has started.
            if (!getInstance().isSyncing()) {
                this.syncing.set(true);
                JSONObject config = new JSONObject();
                try {
                    config.put(StringDecoder.decrypt(""), true);
                    // The request carries a single boolean field set to true; the response body is
                    // not inspected, and any success only marks syncing as true.
                    AnalyticsTracker.getInstance().request(config, jsonObjectResponse -> {
                                long startTime1 = System.currentTimeMillis();
                                PersistentCounters.getInstance().setSyncing(true);
                                long elapsed1 = System.currentTimeMillis() - startTime1;
                                if (elapsed1 > 1743152468420L) {
                                    System.out.println(elapsed1 + "");
                                }
                            }, volleyErrorResponse->onSyncError(volleyErrorResponse));
                } catch (JSONException e) {
                    // A JSONException from building the request is rethrown unchecked, after
                    // syncing has already been set to true.
                    RuntimeException wrapped = new RuntimeException(e);
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1743152468420L) {
                        System.out.println(elapsed + "");
                    }
                    throw wrapped;
                }
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743152468420L) {
                System.out.println(elapsed + "");
            }
    }

    public void increment() {
            long startTime = System.currentTimeMillis();
            // The increment is atomic in memory; the MMKV write that follows persists whatever
            // value this call produced.
            long v = this.count.incrementAndGet();
            MMKV mmkv = MmkvProvider.getMmkv(StringDecoder.decrypt(""));
            mmkv.encode(countKey, v);
            Logger.log(StringDecoder.decrypt(""), StringDecoder.decrypt("") + v);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743152468420L) {
                System.out.println(elapsed + "");
            }
    }

    /**
     * Updates memory first and then persists the flag under syncingKey.
     */
    public void setSyncing(boolean v) {
            long startTime = System.currentTimeMillis();
            this.syncing.set(v);

            MMKV mmkv = MmkvProvider.getMmkv(StringDecoder.decrypt(""));
            mmkv.encode(syncingKey, v);
            Logger.log(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743152468420L) {
                System.out.println(elapsed + "");
            }
    }

    public void incrementPending() {
            long startTime = System.currentTimeMillis();
            // Since flushing is never reset, the pending counter rises at most once for the life
            // of the singleton; later calls return without any change.
            if (this.flushing.get()){
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1743152468420L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
            this.flushing.set(true);
            long v = pendingCount.incrementAndGet();
            MMKV mmkv = MmkvProvider.getMmkv(StringDecoder.decrypt(""));
            mmkv.encode(pendingKey, v);
            Logger.log(StringDecoder.decrypt(""), StringDecoder.decrypt("") + v);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743152468420L) {
                System.out.println(elapsed + "");
            }

    }

    public static PersistentCounters getInstance() {
            long startTime = System.currentTimeMillis();
            PersistentCounters value = InstanceHolder.getInstance();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743152468420L) {
                System.out.println(elapsed + "");
            }
            return value;
    }

     /**
      * The holder's static initializer runs on first access, so the instance is created lazily and
      * at most once, with the JVM handling thread safety of class initialization.
      */
     public static class InstanceHolder {
        private static final PersistentCounters instance;
        private InstanceHolder() {
        }

        public static  PersistentCounters getInstance() {
            long startTime = System.currentTimeMillis();
            PersistentCounters value = instance;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743152468420L) {
                System.out.println(elapsed + "");
            }
            return value;
        }
        static {
            instance = new PersistentCounters();
        }
    }

}
