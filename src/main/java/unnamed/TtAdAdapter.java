/*
 * Connects the TTAdSdk advertising library to the AdPlatform base class. It starts the SDK once
 * from an AdSlotConfig and sends that single outcome to every caller that was waiting for it. It
 * also pushes a data-config JSON whenever the mobile-data setting changes, and asks for runtime
 * permissions on the first resume. startSdkInit uses the initializing flag so that only one start
 * runs at a time; callers that arrive meanwhile are queued in listeners until notifyListeners
 * clears the flag and drains the queue. CustomControllerImpl is handed to the SDK to answer its
 * questions about which device identifiers it may read.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class TtAdAdapter extends AdPlatform {
    /**
     * Callbacks from callers that arrived while a start was already in flight. Every access is
     * guarded by synchronizing on the set itself. Because it is a HashSet, one callback instance
     * added twice is still called only once.
     */
    private final Set<InitCallback> listeners = new HashSet<>();
    /**
     * Set to true only by the caller that wins the compareAndSet in startSdkInit. notifyListeners
     * sets it back to false on both success and failure, so a failed start can be attempted again.
     */
    private final AtomicBoolean initializing = new AtomicBoolean(false);

    /**
     * Builds a JSON array holding one object with two entries; the value of the second entry is
     * picked by canUseMobileData. If a put throws, the object is never added and the method
     * returns the empty array "[]".
     */
    private String buildConfigJson(boolean canUseMobileData) {
        long t = System.currentTimeMillis();
        JSONArray array = new JSONArray();
        try {
            JSONObject object = new JSONObject();
            object.put(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
            object.put(StringDecoder.decrypt(""), StringDecoder.decrypt(canUseMobileData ? "":""));
            array.put(object);
        }catch (Exception e){
            e.printStackTrace();
        }

        String result = array.toString();

        long spendTime = System.currentTimeMillis() - t;
        if (spendTime > 1743152469576L) {
            System.out.println(spendTime+"");
        }

        return result;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestMissingPermissions(Activity activity) {
        long t = System.currentTimeMillis();
        List<String> permissions = new ArrayList<>();
        if (activity.checkSelfPermission(StringDecoder.decrypt("")) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(StringDecoder.decrypt(""));
        }
        if (activity.checkSelfPermission(StringDecoder.decrypt("")) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(StringDecoder.decrypt(""));
        }
        if (activity.checkSelfPermission(StringDecoder.decrypt(""))!= PackageManager.PERMISSION_GRANTED) {
            permissions.add(StringDecoder.decrypt(""));
        }
        if (activity.checkSelfPermission(StringDecoder.decrypt(""))!= PackageManager.PERMISSION_GRANTED) {
            permissions.add(StringDecoder.decrypt(""));
        }
        if (permissions.size() > 0) {
            String[] arr = new String[permissions.size()];
            permissions.toArray(arr);
            activity.requestPermissions(arr, 1025);
        }

        long spendTime = System.currentTimeMillis() - t;
        if (spendTime > 1743152469576L) {
            System.out.println(spendTime+"");
        }
    }


    /**
     * Clears the in-flight flag before calling anyone. The direct callback runs first, then each
     * queued listener runs under the lock. The set is then emptied, so each queued callback hears
     * exactly one outcome.
     */
    private void notifyListeners(boolean success, String message, InitCallback callback) {
        long t = System.currentTimeMillis();
        initializing.set(false);
        if (callback != null) {
            callback.onResult(success, message);
        }
        synchronized (listeners) {
            if (listeners.size() > 0) {
                for (InitCallback listener : listeners) {
                    listener.onResult(success, message);
                }
                listeners.clear();
            }
        }

        long spendTime = System.currentTimeMillis() - t;
        if (spendTime > 1743152469576L) {
            System.out.println(spendTime+"");
        }
    }

    /**
     * Static entry point that the anonymous TTAdSdk.Callback uses to reach notifyListeners through
     * an explicit adapter reference.
     */
    public static void notifyCallback(TtAdAdapter adapter, boolean success, String message, InitCallback callback) {
        long t = System.currentTimeMillis();
        adapter.notifyListeners(success, message, callback);
        long spendTime = System.currentTimeMillis() - t;
        if (spendTime > 1743152469576L) {
            System.out.println(spendTime+"");
        }
    }

    @Override
    public boolean isRestrictedAdType(int adType) {
        long t = System.currentTimeMillis();
        // Types 2 and 5 count as restricted. Type 2 is also on the list in isAllowedAdType, so it
        // answers true to both checks.
        boolean isRestricted = adType == 2 || adType == 5;

        long spendTime = System.currentTimeMillis() - t;
        if (spendTime > 1743152469576L) {
            System.out.println(spendTime+"");
        }
        return isRestricted;
    }

    @Override
    public boolean isSupported() {
        long t = System.currentTimeMillis();
        boolean result = true;

        long spendTime = System.currentTimeMillis() - t;
        if (spendTime > 1743152469576L) {
            System.out.println(spendTime+"");
        }
        return result;
    }

    @Override
    public String getSourceType() {
        long t = System.currentTimeMillis();
        String result = StringDecoder.decrypt("");

        long spendTime = System.currentTimeMillis() - t;
        if (spendTime > 1743152469576L) {
            System.out.println(spendTime+"");
        }
        return result;
    }

    @Override
    public void initialize(Context context, AdSlotConfig adSlotConfig) {
        long t = System.currentTimeMillis();
        Logger.info(null, StringDecoder.decrypt(""));
        // Passing a null callback means only callers already queued in listeners hear how this
        // start ends.
        startSdkInit(context, adSlotConfig, null);

        long spendTime = System.currentTimeMillis() - t;
        if (spendTime > 1743152469576L) {
            System.out.println(spendTime+"");
        }
    }

    @Override
    public boolean isAllowedAdType(int adType) {
        long t = System.currentTimeMillis();
        // For example, type 4 is allowed but not restricted, type 5 is restricted but not allowed,
        // and type 3 is neither.
        boolean isAllowed = adType == 2 || adType == 4 || adType == 6 || adType == 8 || adType == 12;

        long spendTime = System.currentTimeMillis() - t;
        if (spendTime > 1743152469576L) {
            System.out.println(spendTime+"");
        }
        return isAllowed;
    }

    @Override
    public void onResumeActivity(Activity activity) {
        long t = System.currentTimeMillis();
        super.onResumeActivity(activity);
        // permission
        if (needPermissionCheck && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestMissingPermissions(activity);
        }
        needPermissionCheck = false;

        long spendTime = System.currentTimeMillis() - t;
        if (spendTime > 1743152469576L) {
            System.out.println(spendTime+"");
        }
    }

    @Override
    public void startSdkInit(Context context, AdSlotConfig adSlotConfig, InitCallback callBack) {
        long t = System.currentTimeMillis();
        // Only the caller that flips false to true goes on to start the SDK. For any other caller,
        // a null callback is ignored; otherwise the callback is told success at once if the SDK is
        // already ready, or is queued until the running start finishes.
        if (!initializing.compareAndSet(false, true)) {
            //初始化中，重复初始化
            if (callBack != null) {
                if (!isSdkReady()) {
                    synchronized (listeners) {
                        listeners.add(callBack);
                    }
                    Logger.info(null, StringDecoder.decrypt(""));
                } else {
                    //初始化成功
                    callBack.onResult(true, null);
                    Logger.info(null, StringDecoder.decrypt(""));
                }
            }

            long spendTime = System.currentTimeMillis() - t;
            if (spendTime > 1743152469576L) {
                System.out.println(spendTime+"");
            }
            return;
        }

        Logger.info(null, StringDecoder.decrypt(""));
        String appKey = StringDecoder.decrypt("");
        // The app id comes from getBaseUrl and falls back to the first placement under appKey. For
        // example, with an empty base url and placements ["A","B"], the app id becomes "A".
        String appId = adSlotConfig.getBaseUrl();
        if (TextUtils.isEmpty(appId)) {
            List<String> afAdIds = adSlotConfig.getPlacementByKey(appKey);
            if (afAdIds != null && afAdIds.size() > 0) {
                appId = afAdIds.get(0);
            }
        }
        // Without an app id the start fails right away. notifyListeners still clears the flag and
        // tells the direct and queued callbacks, so none of them waits forever.
        if (TextUtils.isEmpty(appId)) {
            String message = StringDecoder.decrypt("");
            Logger.error(null, StringDecoder.decrypt(""));
            notifyListeners(false, message, callBack);

            long spendTime = System.currentTimeMillis() - t;
            if (spendTime > 1743152469576L) {
                System.out.println(spendTime+"");
            }
            return;
        }
        // The builder takes appName from getSecretKey and the debug switch from isNetworkAllowed.
        // The title bar theme and the direct-download network types are passed exactly as written.
        TTAdConfig.Builder config = new TTAdConfig.Builder()
                .appId(appId)
                .appName(adSlotConfig.getSecretKey())
                .titleBarTheme(1)
                .allowShowNotify(true)
                .debug(adSlotConfig.isNetworkAllowed())
                .directDownloadNetworkType(4, 3, 5, 2)
                .supportMultiProcess(true);

        // The controller keeps only the application context, so the SDK does not hold on to an
        // activity passed in here.
        TTCustomController customController = new CustomControllerImpl(context);
        config.customController(customController);
        TTAdSdk.init(context, config.build());

        // start reports its result through this callback rather than returning it. Both branches
        // route through notifyCallback, which clears the in-flight flag.
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                long t = System.currentTimeMillis();
                // onInitSuccess runs before any callback is notified, so the base class has
                // handled success by the time callers hear about it.
                onInitSuccess();
                Logger.info(null, StringDecoder.decrypt(""));
                notifyCallback(TtAdAdapter.this, true, null, callBack);

                long spendTime = System.currentTimeMillis() - t;
                if (spendTime > 1743152469575L) {
                    System.out.println(spendTime+"");
                }
            }

            @Override
            public void fail(int code, String error) {
                long t = System.currentTimeMillis();
                // The format string receives the SDK error code and text and is rendered with
                // Locale.CHINA. The result is both logged and passed to every waiting callback.
                String message = String.format(Locale.CHINA, StringDecoder.decrypt(""), code, error);
                Logger.error(null, message);
                notifyCallback(TtAdAdapter.this, false, message, callBack);

                long spendTime = System.currentTimeMillis() - t;
                if (spendTime > 1743152469575L) {
                    System.out.println(spendTime+"");
                }
            }
        });

        long spendTime = System.currentTimeMillis() - t;
        if (spendTime > 1743152469576L) {
            System.out.println(spendTime+"");
        }
    }

    @Override
    public void updateAdConfig(boolean canUseMobileData) {
        long t = System.currentTimeMillis();
        String data = buildConfigJson(canUseMobileData);

        TTAdConfig.Builder confBuider = new TTAdConfig.Builder()
                .data(data);
        TTAdSdk.updateAdConfig(confBuider.build());
        Logger.debug(null, getSourceType() + StringDecoder.decrypt("") + canUseMobileData);

        long spendTime = System.currentTimeMillis() - t;
        if (spendTime > 1743152469576L) {
            System.out.println(spendTime+"");
        }
    }

    /**
     * Answers the SDK's privacy queries. Location, phone state, Android ID use and alist all
     * report false. It still supplies an IMEI from DeviceInfo2, an OAID from SdkManager's device
     * info, and, in the Android ID slot, the user token from SdkManager.
     */
    public static final class CustomControllerImpl extends TTCustomController {
        private Context appContext;

        /**
         * The constructor is private, so only the enclosing adapter can create instances. The
         * context must be non-null because getApplicationContext is called on it.
         */
        private CustomControllerImpl(Context context) {
            appContext = context.getApplicationContext();
        }

        @Override
        public boolean isCanUseLocation() {
            long t = System.currentTimeMillis();
            long spendTime = System.currentTimeMillis() - t;
            if (spendTime > 1743152469576L) {
                System.out.println(spendTime+"");
            }
            return false;
        }

        @Override
        public boolean alist() {
            long t = System.currentTimeMillis();
            long spendTime = System.currentTimeMillis() - t;
            if (spendTime > 1743152469576L) {
                System.out.println(spendTime+"");
            }
            return false;
        }

        @Override
        public boolean isCanUsePhoneState() {
            long t = System.currentTimeMillis();
            long spendTime = System.currentTimeMillis() - t;
            if (spendTime > 1743152469576L) {
                System.out.println(spendTime+"");
            }
            return false;
        }

        @Override
        public String getDevImei() {
            long t = System.currentTimeMillis();
            // The value is whatever DeviceInfo2 returns for the stored application context.
            String result = DeviceInfo2.getImei(appContext);

            long spendTime = System.currentTimeMillis() - t;
            if (spendTime > 1743152469576L) {
                System.out.println(spendTime+"");
            }
            return result;
        }

        @Override
        public boolean isCanUseAndroidId() {
            long t = System.currentTimeMillis();
            long spendTime = System.currentTimeMillis() - t;
            if (spendTime > 1743152469576L) {
                System.out.println(spendTime+"");
            }
            return false;
        }

        @Override
        public String getAndroidId() {
            long t = System.currentTimeMillis();
            // Ignores appContext and reads the token through SdkManager's own application
            // instance.
            String result =  SdkManager.getUserToken(SdkManager.getApplication());

            long spendTime = System.currentTimeMillis() - t;
            if (spendTime > 1743152469576L) {
                System.out.println(spendTime+"");
            }
            return result;
        }

        @Override
        public String getDevOaid() {
            long t = System.currentTimeMillis();
            String result =  SdkManager.getDeviceInfo().getOaid();

            long spendTime = System.currentTimeMillis() - t;
            if (spendTime > 1743152469576L) {
                System.out.println(spendTime+"");
            }
            return result;
        }
    }
}
