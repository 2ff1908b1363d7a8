/*
 * Wraps one GlobalConfigFetcher in a lazily created singleton and turns its asynchronous results
 * into BidCallback calls. fetchConfig parses the payload that uploadReport delivers into an
 * AdConfig4 with fastjson. refreshConfig passes the AdConfig3 from the fetcher's fetchConfig
 * straight through. It also keeps a static requesting flag raised until one of its two callbacks
 * runs. Every method measures its own run time and prints it only when it exceeds a fixed
 * threshold.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;

public class AdConfigManager {
    private static final String TAG = "e02";
    /**
     * Shared by all callers. Only refreshConfig sets it, and both of its callbacks clear it. Read
     * it through isRequesting.
     */
    private static boolean requesting = false;
    private final GlobalConfigFetcher client;
    /**
     * volatile, so the double-checked lock in getInstance hands other threads a fully constructed
     * instance.
     */
    private static volatile AdConfigManager instance;

    private AdConfigManager(Context context) {
        // Keeps the application context rather than the caller's, so the long-lived singleton does
        // not hold on to a short-lived context such as an Activity.
        Context applicationContext = context.getApplicationContext();
        client = new GlobalConfigFetcher(applicationContext);
    }

    public static AdConfigManager getInstance(Context context) {
        long start = System.currentTimeMillis();
        if (instance == null) {
            synchronized (AdConfigManager.class) {
                // Second check under the lock: if two threads both saw null, only one creates the
                // instance. The context passed by any later caller is ignored.
                if (instance == null) {
                    instance = new AdConfigManager(context);
                }
            }
        }
        start = System.currentTimeMillis() - start;
        if (start > 1743152468289L) {
            System.out.println(start + "ms)");
        }
        return instance;
    }

    public static boolean isRequesting() {
        long start = System.currentTimeMillis();
        boolean result = requesting;
        start = System.currentTimeMillis() - start;
        if (start > 1743152468289L) {
            System.out.println(start + "ms)");
        }
        return result;
    }

    public void fetchConfig(BidCallback<AdConfig4> callback) {
        long start = System.currentTimeMillis();
        // Returns as soon as the request is handed off. The callbacks run whenever and wherever
        // the fetcher invokes them.
        client.uploadReport(
            object -> {
                long callbackStart = System.currentTimeMillis();
                // The payload's toString() is parsed as JSON into AdConfig4. A parse failure is
                // not caught here, so it does not reach callback.onFail.
                callback.onSuccess(JSON.parseObject(object.toString(),
                        AdConfig4.class));
                long elapsed = System.currentTimeMillis() - callbackStart;
                if (elapsed > 1743152468289L) {
                    System.out.println(elapsed + "ms)");
                }
            },
            e -> {
                long callbackStart = System.currentTimeMillis();
                callback.onFail(e.getMessage());
                long elapsed = System.currentTimeMillis() - callbackStart;
                if (elapsed > 1743152468289L) {
                    System.out.println(elapsed + "ms)");
                }
            }
        );
        start = System.currentTimeMillis() - start;
        if (start > 1743152468289L) {
            System.out.println(start + "ms)");
        }
    }

    public void refreshConfig(BidCallback<AdConfig3> callback) {
        long start = System.currentTimeMillis();
        // Raised before the fetch starts, so isRequesting reports true for the whole time the
        // request is in flight.
        requesting = true;
        client.fetchConfig(
            config -> {
                // Cleared before notifying, so a callback that checks isRequesting or starts
                // another refresh sees this request as finished.
                requesting = false;
                callback.onSuccess(config);
            },
            e -> {
                long callbackStart = System.currentTimeMillis();
                requesting = false;
                callback.onFail(e.getMessage());
                long elapsed = System.currentTimeMillis() - callbackStart;
                if (elapsed > 1743152468289L) {
                    System.out.println(elapsed + "ms)");
                }
            }
        );
        start = System.currentTimeMillis() - start;
        if (start > 1743152468289L) {
            System.out.println(start + "ms)");
        }
    }
}
