/*
 * Collects ad lifecycle and ad statistics events as JSON payloads and hands them to an event
 * tracker, together with a fixed set of device and app fields. Each public report method copies
 * values from an AdPositionConfig or AdStats into a fresh JSONObject, usually through
 * fillRequestInfo (which begins with putAdBaseInfo) and then putExtraConfig. It passes the result
 * to the singleton's reportAsync or reportJsonEvent. Both routes go through runOnBackground, which
 * queues work on TaskExecutor when called on the main thread and otherwise runs it inline. Both
 * end in buildCommonObject, which layers channel, region, a timestamp and the event fields over
 * the device map built once in the constructor. The reportAsync route also forwards two particular
 * event names to SingletonProvider and keeps the raw payload if merging fails; the reportJsonEvent
 * route drops the event in that case.
 */
package unnamed;

import android.graphics.Point;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.JsonUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.base.beans.UserInfo;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdReporter {
    /**
     * Log tag used by buildCommonObject, reportAdFill and the first reportAdLoadResult overload
     * for their debug and info lines. It is public and not final, so anything that assigns it
     * changes the tag for every later log line from this class.
     */
    public static String logTag = ObfuscatedStrings.decrypt("");
    /**
     * Table from an error code to the message text that isErrorCodeIgnored matches against. It is
     * filled once in the static block and only read afterwards. reportAdFill consults it for two
     * particular providers to decide whether a fill failure is sent or only logged.
     */
    private static final Map<Integer, String> errorMessages;

    static {
        // A plain HashMap without synchronization is enough here: every entry is written during
        // class initialization, and the JVM makes those writes visible to any thread that later
        // reads the field.
        HashMap map = new HashMap<>();
        errorMessages = map;
        map.put(310001, ObfuscatedStrings.decrypt(""));
        errorMessages.put(40021, ObfuscatedStrings.decrypt(""));
        errorMessages.put(40006, ObfuscatedStrings.decrypt(""));
        errorMessages.put(40004, ObfuscatedStrings.decrypt(""));
        errorMessages.put(40003, ObfuscatedStrings.decrypt(""));
        errorMessages.put(20001, ObfuscatedStrings.decrypt(""));
        errorMessages.put(6000, ObfuscatedStrings.decrypt(""));
        errorMessages.put(5004, ObfuscatedStrings.decrypt(""));
        errorMessages.put(200, "");
    }

    /**
     * Initialization-on-demand holder. The single AdReporter is built when InstanceHolder is first
     * initialized, at the latest on the first getInstance call. The JVM's class-initialization
     * lock makes that construction happen exactly once, even if several threads race. Because the
     * constructor gathers device data, whichever caller arrives first pays for buildDeviceInfo.
     */
    public static class InstanceHolder {
        private static final AdReporter instance = new AdReporter();

        private InstanceHolder() {
        }

        /**
         * Returns the one instance created by the holder's static initializer; every report path
         * reaches it through getReporter.
         */
        public static AdReporter getInstance() {
            long startTime = System.currentTimeMillis();
            try {
                return instance;
            } finally {
                long endTime = System.currentTimeMillis();
                long spentTime = endTime - startTime;
                if (spentTime > 1743152468425L) {
                    System.out.println(spentTime + "");
                }
            }
        }
    }

    /**
     * Device and app fields gathered once by buildDeviceInfo and never refreshed afterwards. The
     * map is unmodifiable, so buildCommonObject copies it into a new JSONObject for each event
     * instead of adding to it.
     */
    private final Map<String, Object> deviceInfo;

    /**
     * Sends a generic position event: the common request fields from fillRequestInfo plus the
     * position's extra params, under one fixed event name. A null position is dropped before
     * anything is queued, so no background work is created for it.
     */
    public static void reportEvent(final AdPositionConfig position) {
        long startTime = System.currentTimeMillis();
        try {
            if (position == null) {
                return;
            }

            // The payload is built inside the runnable so that the many getter calls, and the
            // account and device lookups they lead to, stay off the main thread when the caller is
            // on it.
            runOnBackground(() -> {
                long startTime1 = System.currentTimeMillis();
                try {
                    JSONObject extra = new JSONObject();
                    fillRequestInfo(position, extra);
                    putExtraConfig(extra, position);
                    // reportAsync goes through runOnBackground again. When this runnable is
                    // already off the main thread, that second call runs inline instead of queuing
                    // another piece of work.
                    getReporter().reportAsync(ObfuscatedStrings.decrypt(""), extra);
                } finally {
                    long endTime = System.currentTimeMillis();
                    long spentTime2 = endTime - startTime1;
                    if (spentTime2 > 1743152468425L) {
                        System.out.println(spentTime2 + "");
                    }
                }
            });
        } finally {
            long endTime = System.currentTimeMillis();
            long spentTime = endTime - startTime;
            if (spentTime > 1743152468425L) {
                System.out.println(spentTime + "");
            }
        }
    }

    /**
     * Private, so the only instance is the one InstanceHolder creates. Device fields are captured
     * here once, so later changes such as a new screen rotation or a changed app key are not
     * reflected in any event.
     */
    private AdReporter() {
        this.deviceInfo = buildDeviceInfo();
    }

    /**
     * Assembles OS version, manufacturer, brand, model, app version, screen size, the app key and
     * several constant fields into a map, then wraps it read-only. Many values are written twice
     * under two different keys. The package lookup and the display lookup each have their own
     * catch, so a failure in either one only removes or replaces its own entries instead of
     * stopping the map from being built.
     */
    private Map<String, Object> buildDeviceInfo() {
        long startTime = System.currentTimeMillis();
        try {
            Map<String, Object> info = new HashMap<>();
            info.put(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
            info.put(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
            String osVersion = android.os.Build.VERSION.RELEASE;
            // A null release string is replaced by a constant default, so both OS version keys are
            // present either way.
            info.put(ObfuscatedStrings.decrypt(""), osVersion == null ? ObfuscatedStrings.decrypt("") : osVersion);
            info.put(ObfuscatedStrings.decrypt(""), osVersion == null ? ObfuscatedStrings.decrypt("") : osVersion);
            info.put(ObfuscatedStrings.decrypt(""), ReportHelper.getManufacturerName());
            info.put(ObfuscatedStrings.decrypt(""), ReportHelper.getManufacturerName());
            info.put(ObfuscatedStrings.decrypt(""), android.os.Build.BRAND);
            String model = android.os.Build.MODEL;
            // TextUtils.isEmpty covers both null and the empty string, so a missing model never
            // reaches trim(). Otherwise the model is trimmed of surrounding whitespace before
            // being stored under both keys.
            if (TextUtils.isEmpty(model)) {
                info.put(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
                info.put(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
            } else {
                info.put(ObfuscatedStrings.decrypt(""), model.trim());
                info.put(ObfuscatedStrings.decrypt(""), model.trim());
            }
            // getPackageInfo throws NameNotFoundException when the package cannot be found. The
            // empty catch then leaves out all three version entries instead of failing the whole
            // map. If versionName is null, the HashMap stores the null as is.
            try {
                android.content.pm.PackageInfo pkgInfo = SdkManager.getContext().getPackageManager().getPackageInfo(SdkManager.getContext().getPackageName(), 0);
                info.put(ObfuscatedStrings.decrypt(""), pkgInfo.versionName);
                info.put(ObfuscatedStrings.decrypt(""), pkgInfo.versionCode);
                info.put(ObfuscatedStrings.decrypt(""), pkgInfo.versionName);
            } catch (Exception e) {
            }
            // Starts from the resource display metrics as a fallback. On API 17 and later,
            // getRealSize replaces them with the full size of the default display, without
            // subtracting window decor or applying compatibility scaling.
            DisplayMetrics metrics = SdkManager.getContext().getResources().getDisplayMetrics();
            int widthPixels = metrics.widthPixels;
            int heightPixels = metrics.heightPixels;
            try {
                // Any exception in this block sends control to the catch below, including a null
                // WindowManager or a failure inside the ReportHelper calls. The catch then stores
                // the plain sizes instead of the rotation-adjusted values.
                WindowManager wm = (WindowManager) SdkManager.getContext().getSystemService(ObfuscatedStrings.decrypt(""));
                Display display = wm.getDefaultDisplay();
                int rotation = display.getRotation();
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    Point realSize = new Point();
                    display.getRealSize(realSize);
                    widthPixels = realSize.x;
                    heightPixels = realSize.y;
                }
                // The rotation and both sizes go through ReportHelper.valueForType and
                // valueForTypeInverted, and each result is stored under two keys. Which of width
                // or height comes out for a given rotation is decided inside those helpers, not
                // here.
                info.put(ObfuscatedStrings.decrypt(""), ReportHelper.valueForType(rotation, widthPixels, heightPixels));
                info.put(ObfuscatedStrings.decrypt(""), ReportHelper.valueForTypeInverted(rotation, widthPixels, heightPixels));
                info.put(ObfuscatedStrings.decrypt(""), ReportHelper.valueForType(rotation, widthPixels, heightPixels));
                info.put(ObfuscatedStrings.decrypt(""), ReportHelper.valueForTypeInverted(rotation, widthPixels, heightPixels));
            } catch (Exception e2) {
                // Fallback path: widthPixels and heightPixels hold whatever was assigned before
                // the failure, normally the DisplayMetrics values but the real size if getRealSize
                // had already run. They are stored without the rotation mapping.
                info.put(ObfuscatedStrings.decrypt(""), widthPixels);
                info.put(ObfuscatedStrings.decrypt(""), heightPixels);
                info.put(ObfuscatedStrings.decrypt(""), widthPixels);
                info.put(ObfuscatedStrings.decrypt(""), heightPixels);
            }
            // The app key is read only once, here. A key set on SdkManager after the reporter is
            // first created never reaches any event.
            info.put(ObfuscatedStrings.decrypt(""), SdkManager.getAppKey());
            info.put(ObfuscatedStrings.decrypt(""), 30944);
            info.put(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
            info.put(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
            info.put(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
            // Read-only wrapper: a later put on deviceInfo would throw
            // UnsupportedOperationException, which is why buildCommonObject copies the map rather
            // than writing into it.
            return Collections.unmodifiableMap(info);
        } finally {
            long endTime = System.currentTimeMillis();
            long spentTime = endTime - startTime;
            if (spentTime > 1743152468425L) {
                System.out.println(spentTime + "");
            }
        }
    }

    /**
     * Stats route: hands sendStatsAsync to runOnBackground. The argument order flips between this
     * signature (name, data) and sendStatsAsync (data, name), so keep the two in step when
     * changing either one.
     */
    public void reportAsync(final String eventName, final JSONObject eventData) {
        long startTime = System.currentTimeMillis();
        try {
            // Both arguments are captured by the lambda. If the caller mutates eventData before a
            // queued run starts, the mutated object is what gets merged and sent.
            runOnBackground(() -> sendStatsAsync(eventData, eventName));
        } finally {
            long endTime = System.currentTimeMillis();
            long spentTime = endTime - startTime;
            if (spentTime > 1743152468425L) {
                System.out.println(spentTime + "");
            }
        }
    }

    /**
     * JSON route: hands sendJsonToHost to runOnBackground. It differs from the stats route in two
     * ways: a merge failure drops the event entirely, and no event name is forwarded to
     * SingletonProvider.
     */
    public void reportJsonEvent(final String eventName, final JSONObject eventData) {
        long startTime = System.currentTimeMillis();
        try {
            runOnBackground(() -> sendJsonToHost(eventName, eventData));
        } finally {
            long endTime = System.currentTimeMillis();
            long spentTime = endTime - startTime;
            if (spentTime > 1743152468425L) {
                System.out.println(spentTime + "");
            }
        }
    }

    /**
     * Static shortcut to the singleton's reportJsonEvent. reportCodeMessage uses it, so code and
     * message events take the JSON route.
     */
    public static void reportJson(final String eventName, final JSONObject eventData) {
        long startTime = System.currentTimeMillis();
        try {
            getReporter().reportJsonEvent(eventName, eventData);
        } finally {
            long endTime = System.currentTimeMillis();
            long spentTime = endTime - startTime;
            if (spentTime > 1743152468425L) {
                System.out.println(spentTime + "");
            }
        }
    }

    /**
     * Merges the event with the shared fields and tracks it through EventManager on the current
     * thread. If buildCommonObject throws JSONException, payload keeps the raw eventData, so the
     * event is still tracked, just without device, channel and time fields. Only the
     * SingletonProvider forwarding is handed to TaskExecutor2.execute.
     */
    private void sendStatsAsync(final JSONObject eventData, final String eventName) {
        long startTime = System.currentTimeMillis();
        try {
            JSONObject payload = eventData;
            try {
                payload = buildCommonObject(eventName, eventData);
            } catch (JSONException ignored) {
            }
            EventManager.getInstance().track(SdkManager.getContext(), eventName, payload);
            // Copied into a final local because a lambda can capture only effectively final
            // variables, and payload may be reassigned in the try above.
            final JSONObject finalPayload = payload;
            TaskExecutor2.execute(() -> {
                long startTime1 = System.currentTimeMillis();
                try {
                    // Only two specific event names are forwarded to SingletonProvider, using the
                    // same payload that EventManager received. Every other event name stops at
                    // EventManager. The name comparison runs inside the runnable, so eventName
                    // must be non-null.
                    if (eventName.equals(ObfuscatedStrings.decrypt("")) || eventName.equals(ObfuscatedStrings.decrypt(""))) {
                        SingletonProvider.getInstance().onEvent(SdkManager.getContext(), eventName, finalPayload);
                    }
                } finally {
                    long endTime = System.currentTimeMillis();
                    long spentTime2 = endTime - startTime1;
                    if (spentTime2 > 1743152468425L) {
                        System.out.println(spentTime2 + "");
                    }
                }
            });
        } finally {
            long endTime = System.currentTimeMillis();
            long spentTime = endTime - startTime;
            if (spentTime > 1743152468425L) {
                System.out.println(spentTime + "");
            }
        }
    }

    /**
     * Merging and tracking share one try block. A JSONException from buildCommonObject therefore
     * means nothing at all is tracked for this event, and the exception is swallowed without any
     * log.
     */
    private void sendJsonToHost(final String type, final JSONObject extra) {
        long startTime = System.currentTimeMillis();
        try {
            try {
                JSONObject payload = buildCommonObject(type, extra);
                EventManager.getInstance().track(SdkManager.getContext(), type, payload);
            } catch (JSONException ignored) {
            }
        } finally {
            long endTime = System.currentTimeMillis();
            long spentTime = endTime - startTime;
            if (spentTime > 1743152468425L) {
                System.out.println(spentTime + "");
            }
        }
    }

    /**
     * Builds the object that is actually tracked. It starts from a copy of deviceInfo, adds
     * channel, region and a timestamp, merges the caller's fields through ReportHelper.mergeInto,
     * and then writes three fields last. Because JSONObject.put replaces an existing key, those
     * last three win over any same-named key in sourceJson. In debug mode the result is also
     * pretty-printed to the log.
     */
    private JSONObject buildCommonObject(final String eventName, final JSONObject sourceJson) throws JSONException {
        long startTime = System.currentTimeMillis();
        try {
            // new JSONObject(Map) copies the entries into a fresh object. The unmodifiable
            // deviceInfo is never written, and concurrent events each get their own object.
            JSONObject data = new JSONObject(this.deviceInfo);
            String appChannel = ChannelResolver.getChannel(SdkManager.getContext());
            data.put(ObfuscatedStrings.decrypt(""), appChannel);
            // Unlike putAdBaseInfo, this line does not guard against ServiceLocator returning no
            // AccountService. Only a null UserInfo is handled.
            UserInfo userInfo = ServiceLocator.getService(AccountService.class).getUserInfo();
            // With no user info the region is null, and org.json's put with a null value removes
            // the key, so the region field is simply absent from the payload.
            String region = userInfo != null ? userInfo.getCurrentCity() : null;
            data.put(ObfuscatedStrings.decrypt(""), region);
            // java.sql.Timestamp.toString gives local time as yyyy-mm-dd hh:mm:ss with a
            // fractional part whose trailing zeros are dropped. For example, a time 5 ms past a
            // whole second ends in .005.
            data.put(ObfuscatedStrings.decrypt(""), new Timestamp(System.currentTimeMillis()).toString());
            ReportHelper.mergeInto(sourceJson, data);
            // Stores whether the channel equals one particular constant as a boolean, then stores
            // the channel again under a second key. These puts come after the merge, so the caller
            // cannot override them.
            data.put(ObfuscatedStrings.decrypt(""), appChannel.equals(ObfuscatedStrings.decrypt("")));
            data.put(ObfuscatedStrings.decrypt(""), appChannel);
            data.put(ObfuscatedStrings.decrypt(""), true);
            // Debug-only log. The wrapper is keyed by the event name and holds the raw sourceJson
            // when the name starts with a certain prefix, otherwise the fully merged data.
            // JsonUtils.formatJson only shapes the log text; the returned object is unaffected.
            if (SdkManager.isDebugMode()) {
                JSONObject container = new JSONObject();
                if (eventName.startsWith(ObfuscatedStrings.decrypt(""))) {
                    container.put(eventName, sourceJson);
                } else {
                    container.put(eventName, data);
                }
                Logger.debug(logTag, JsonUtils.formatJson(container.toString()));
            }
            return data;
        } finally {
            long endTime = System.currentTimeMillis();
            long spentTime = endTime - startTime;
            if (spentTime > 1743152468425L) {
                System.out.println(spentTime + "");
            }
        }
    }

    /**
     * Reports whether a code and message pair matches the errorMessages table. A code not in the
     * table never matches. For a listed code, empty stored text matches every message. Stored text
     * that contains the separator is split, and the message must equal one piece exactly. Any
     * other stored text must equal the whole message. Matching is case-sensitive, and a null
     * message can match only through the empty-text rule, because equals(null) is false.
     */
    private static boolean isErrorCodeIgnored(int errorCode, String errorMessage) {
        long startTime = System.currentTimeMillis();
        try {
            if (!errorMessages.containsKey(errorCode)) {
                return false;
            }
            String ignoredMsg = errorMessages.get(errorCode);
            if (TextUtils.isEmpty(ignoredMsg)) {
                return true;
            }
            if (ignoredMsg == null) {
                return false;
            }
            // String.split treats its argument as a regular expression. Example: if the stored
            // text is two pieces joined by the separator, a message equal to either piece matches,
            // but a message containing both pieces does not.
            if (ignoredMsg.contains(ObfuscatedStrings.decrypt(""))) {
                String[] arr = ignoredMsg.split(ObfuscatedStrings.decrypt(""));
                for (int i = 0; i < arr.length; i++) {
                    if (arr[i].equals(errorMessage)) {
                        return true;
                    }
                }
                return false;
            }
            return ignoredMsg.equals(errorMessage);
        } finally {
            long endTime = System.currentTimeMillis();
            long spentTime = endTime - startTime;
            if (spentTime > 1743152468425L) {
                System.out.println(spentTime + "");
            }
        }
    }

    /**
     * Builds an error event. It always includes the request fields, the error code, retry count,
     * timeout, load type and source, and the start and end times. Extra info, message, error
     * source and detail are included only when non-empty, error info only when non-null, and bid
     * price only when it is not -1.0. The catch sits outside the send call, so a JSONException
     * skips the send entirely and only prints a stack trace.
     */
    public static void reportAdError(final AdPositionConfig position, final String errorMessage, final int errorCode, final String extraInfo, final String errorDetail) {
        long startTime = System.currentTimeMillis();
        try {
            if (position == null) {
                return;
            }
            runOnBackground(() -> {
                long startTime1 = System.currentTimeMillis();
                try {
                    JSONObject extra = new JSONObject();
                    fillRequestInfo(position, extra);
                    extra.put(ObfuscatedStrings.decrypt(""), errorCode);
                    if (!TextUtils.isEmpty(extraInfo)) {
                        extra.put(ObfuscatedStrings.decrypt(""), extraInfo);
                    }
                    if (!TextUtils.isEmpty(errorMessage)) {
                        extra.put(ObfuscatedStrings.decrypt(""), errorMessage);
                    }
                    if (!TextUtils.isEmpty(position.getErrorSource())) {
                        extra.put(ObfuscatedStrings.decrypt(""), position.getErrorSource());
                    }
                    extra.put(ObfuscatedStrings.decrypt(""), position.getRetryCount());
                    extra.put(ObfuscatedStrings.decrypt(""), position.getTimeout());
                    extra.put(ObfuscatedStrings.decrypt(""), position.getLoadType());
                    extra.put(ObfuscatedStrings.decrypt(""), position.getLoadSource());
                    if (position.getErrorInfo() != null) {
                        extra.put(ObfuscatedStrings.decrypt(""), position.getErrorInfo());
                    }
                    // -1.0 is the value that keeps the bid price out of the payload; any other
                    // value, 0.0 included, is written. The comparison is exact, so a price that
                    // merely rounds to -1.0 is still sent.
                    if (position.getBidPrice() != -1.0) {
                        extra.put(ObfuscatedStrings.decrypt(""), position.getBidPrice());
                    }
                    if (!TextUtils.isEmpty(errorDetail)) {
                        extra.put(ObfuscatedStrings.decrypt(""), errorDetail);
                    }
                    // Start and end times are sent as stored on the position. No duration is
                    // derived here; the receiver has to subtract them itself.
                    extra.put(ObfuscatedStrings.decrypt(""), position.getStartTime());
                    extra.put(ObfuscatedStrings.decrypt(""), position.getEndTime());
                    putExtraConfig(extra, position);
                    getReporter().reportAsync(ObfuscatedStrings.decrypt(""), extra);
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    long endTime = System.currentTimeMillis();
                    long spentTime2 = endTime - startTime1;
                    if (spentTime2 > 1743152468425L) {
                        System.out.println(spentTime2 + "");
                    }
                }
            });
        } finally {
            long endTime = System.currentTimeMillis();
            long spentTime = endTime - startTime;
            if (spentTime > 1743152468425L) {
                System.out.println(spentTime + "");
            }
        }
    }

    /**
     * Same as reportAdError with a null error detail. The null fails the isEmpty check, so the
     * detail key is left out of the payload.
     */
    public static void reportAdFailure(final AdPositionConfig position, final String errorMessage, final int errorCode, final String extraInfo) {
        long startTime = System.currentTimeMillis();
        try {
            reportAdError(position, errorMessage, errorCode, extraInfo, null);
        } finally {
            long endTime = System.currentTimeMillis();
            long spentTime = endTime - startTime;
            if (spentTime > 1743152468425L) {
                System.out.println(spentTime + "");
            }
        }
    }

    /**
     * Sends the code and message from an AdError2, along with the request fields, load type and
     * source, duration and extra params. Only position is null-checked before queuing. error is
     * read inside the runnable, so it must be non-null or the runnable throws before anything is
     * sent.
     */
    public static void reportJcEvent(final AdPositionConfig position, final AdError2 error) {
        long startTime = System.currentTimeMillis();
        try {
            if (position == null) {
                return;
            }
            runOnBackground(() -> {
                long startTime1 = System.currentTimeMillis();
                try {
                    JSONObject payload = new JSONObject();
                    fillRequestInfo(position, payload);
                    payload.put(ObfuscatedStrings.decrypt(""), error.getCode());
                    payload.put(ObfuscatedStrings.decrypt(""), error.getMessage());
                    payload.put(ObfuscatedStrings.decrypt(""), position.getLoadType());
                    payload.put(ObfuscatedStrings.decrypt(""), position.getLoadSource());
                    payload.put(ObfuscatedStrings.decrypt(""), position.getDuration());
                    putExtraConfig(payload, position);
                    getReporter().reportAsync(ObfuscatedStrings.decrypt(""), payload);
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    long endTime = System.currentTimeMillis();
                    long spentTime2 = endTime - startTime1;
                    if (spentTime2 > 1743152468425L) {
                        System.out.println(spentTime2 + "");
                    }
                }
            });
        } finally {
            long endTime = System.currentTimeMillis();
            long spentTime = endTime - startTime;
            if (spentTime > 1743152468425L) {
                System.out.println(spentTime + "");
            }
        }
    }

    /**
     * Sends an event name and an ad key as values inside a payload on the JSON route; the tracked
     * event itself has its own fixed name. If a put fails, the stack trace is printed and the
     * partial object is still sent. A null argument simply leaves its key out.
     */
    public static void reportPairEvent(final String eventName, final String adKey) {
        long startTime = System.currentTimeMillis();
        try {
            runOnBackground(() -> {
                long startTime1 = System.currentTimeMillis();
                try {
                    JSONObject jsonObj = new JSONObject();
                    try {
                        jsonObj.put(ObfuscatedStrings.decrypt(""), eventName);
                        jsonObj.put(ObfuscatedStrings.decrypt(""), adKey);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    getReporter().reportJsonEvent(ObfuscatedStrings.decrypt(""), jsonObj);
                } finally {
                    long endTime = System.currentTimeMillis();
                    long spentTime2 = endTime - startTime1;
                    if (spentTime2 > 1743152468425L) {
                        System.out.println(spentTime2 + "");
                    }
                }
            });
        } finally {
            long endTime = System.currentTimeMillis();
            long spentTime = endTime - startTime;
            if (spentTime > 1743152468425L) {
                System.out.println(spentTime + "");
            }
        }
    }

    /**
     * Unlike the other position reports, a null position is logged as an error before returning
     * instead of being dropped silently.
     */
    public static void reportAdCodeEvent(final AdPositionConfig position, final int code) {
        long startTime = System.currentTimeMillis();
        try {
            if (position == null) {
                Logger.error(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
                return;
            }
            runOnBackground(() -> {
                long startTime1 = System.currentTimeMillis();
                try {
                    // Debug line that embeds the position's ad code between two fixed strings; it
                    // is written before the payload is built.
                    Logger.debug(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + position.getAdCode() + ObfuscatedStrings.decrypt(""));
                    JSONObject payload = new JSONObject();
                    try {
                        fillRequestInfo(position, payload);
                        payload.put(ObfuscatedStrings.decrypt(""), position.getLoadType());
                        payload.put(ObfuscatedStrings.decrypt(""), position.getLoadSource());
                        payload.put(ObfuscatedStrings.decrypt(""), position.getFinishState());
                        // The code is sent as its decimal string, for example 3 becomes "3", not
                        // as a number. The whole build shares one try block, so a failure skips
                        // the send.
                        payload.put(ObfuscatedStrings.decrypt(""), String.valueOf(code));
                        putExtraConfig(payload, position);
                        getReporter().reportAsync(ObfuscatedStrings.decrypt(""), payload);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } finally {
                    long endTime = System.currentTimeMillis();
                    long spentTime2 = endTime - startTime1;
                    if (spentTime2 > 1743152468425L) {
                        System.out.println(spentTime2 + "");
                    }
                }
            });
        } finally {
            long endTime = System.currentTimeMillis();
            long spentTime = endTime - startTime;
            if (spentTime > 1743152468425L) {
                System.out.println(spentTime + "");
            }
        }
    }

    public static void reportEmpty(final AdPositionConfig position) {
        long startTime = System.currentTimeMillis();
        long spentTime = System.currentTimeMillis() - startTime;
        if (spentTime > 1743152468425L) {
            System.out.println(spentTime + "");
        }
    }

    /**
     * Sends the common request fields and extra params under the cache event name. The first
     * reportAdLoadResult overload calls this after storing a key and a cache state on the
     * position, so whatever fillRequestInfo reads from those setters ends up in this payload.
     */
    public static void reportAdCache(final AdPositionConfig position) {
        long startTime = System.currentTimeMillis();
        try {
            if (position == null) {
                return;
            }
            runOnBackground(() -> {
                long startTime1 = System.currentTimeMillis();
                try {
                    JSONObject extra = new JSONObject();
                    fillRequestInfo(position, extra);
                    putExtraConfig(extra, position);
                    getReporter().reportAsync(ObfuscatedStrings.decrypt(""), extra);
                } finally {
                    long endTime = System.currentTimeMillis();
                    long spentTime2 = endTime - startTime1;
                    if (spentTime2 > 1743152468425L) {
                        System.out.println(spentTime2 + "");
                    }
                }
            });
        } finally {
            long endTime = System.currentTimeMillis();
            long spentTime = endTime - startTime;
            if (spentTime > 1743152468425L) {
                System.out.println(spentTime + "");
            }
        }
    }

    /**
     * Same payload shape as reportAdCache, reportRequestInfo and reportEvent; only the event name
     * differs. A null position is dropped before queuing.
     */
    public static void reportAdImpressionCache(final AdPositionConfig position) {
        long startTime = System.currentTimeMillis();
        try {
            if (position == null) {
                return;
            }
            runOnBackground(() -> {
                long startTime1 = System.currentTimeMillis();
                try {
                    JSONObject payload = new JSONObject();
                    fillRequestInfo(position, payload);
                    putExtraConfig(payload, position);
                    getReporter().reportAsync(ObfuscatedStrings.decrypt(""), payload);
                } finally {
                    long endTime = System.currentTimeMillis();
                    long spentTime2 = endTime - startTime1;
                    if (spentTime2 > 1743152468425L) {
                        System.out.println(spentTime2 + "");
                    }
                }
            });
        } finally {
            long endTime = System.currentTimeMillis();
            long spentTime = endTime - startTime;
            if (spentTime > 1743152468425L) {
                System.out.println(spentTime + "");
            }
        }
    }

    /**
     * Request-info event carrying only the common request fields and extra params. fillRequestInfo
     * swallows its own JSONException, so this lambda needs no catch.
     */
    public static void reportRequestInfo(final AdPositionConfig position) {
        long startTime = System.currentTimeMillis();
        try {
            if (position == null) {
                return;
            }
            runOnBackground(() -> {
                long startTime1 = System.currentTimeMillis();
                try {
                    JSONObject extra = new JSONObject();
                    fillRequestInfo(position, extra);
                    putExtraConfig(extra, position);
                    getReporter().reportAsync(ObfuscatedStrings.decrypt(""), extra);
                } finally {
                    long endTime = System.currentTimeMillis();
                    long spentTime2 = endTime - startTime1;
                    if (spentTime2 > 1743152468425L) {
                        System.out.println(spentTime2 + "");
                    }
                }
            });
        } finally {
            long endTime = System.currentTimeMillis();
            long spentTime = endTime - startTime;
            if (spentTime > 1743152468425L) {
                System.out.println(spentTime + "");
            }
        }
    }

    /**
     * Action event. Adds show and click counts, load type and source, and action type to the
     * request fields, and includes action info only when it is non-null.
     */
    public static void reportAdActionEvent(final AdPositionConfig position) {
        long startTime = System.currentTimeMillis();
        try {
            if (position == null) {
                return;
            }
            runOnBackground(() -> {
                long startTime1 = System.currentTimeMillis();
                try {
                    JSONObject payload = new JSONObject();
                    fillRequestInfo(position, payload);
                    payload.put(ObfuscatedStrings.decrypt(""), position.getShowCount());
                    payload.put(ObfuscatedStrings.decrypt(""), position.getClickCount());
                    payload.put(ObfuscatedStrings.decrypt(""), position.getLoadType());
                    payload.put(ObfuscatedStrings.decrypt(""), position.getLoadSource());
                    payload.put(ObfuscatedStrings.decrypt(""), position.getActionType());
                    if (position.getActionInfo() != null) {
                        payload.put(ObfuscatedStrings.decrypt(""), position.getActionInfo());
                    }
                    putExtraConfig(payload, position);
                    getReporter().reportAsync(ObfuscatedStrings.decrypt(""), payload);
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    long endTime = System.currentTimeMillis();
                    long spentTime2 = endTime - startTime1;
                    if (spentTime2 > 1743152468425L) {
                        System.out.println(spentTime2 + "");
                    }
                }
            });
        } finally {
            long endTime = System.currentTimeMillis();
            long spentTime = endTime - startTime;
            if (spentTime > 1743152468425L) {
                System.out.println(spentTime + "");
            }
        }
    }

    /**
     * Close event. Adds show and click counts, load fields and duration to the request fields, and
     * includes close info only when it is non-null.
     */
    public static void reportAdClose(final AdPositionConfig position) {
        long startTime = System.currentTimeMillis();
        try {
            if (position == null) {
                return;
            }
            runOnBackground(() -> {
                long startTime1 = System.currentTimeMillis();
                try {
                    JSONObject payload = new JSONObject();
                    fillRequestInfo(position, payload);
                    payload.put(ObfuscatedStrings.decrypt(""), position.getShowCount());
                    payload.put(ObfuscatedStrings.decrypt(""), position.getClickCount());
                    payload.put(ObfuscatedStrings.decrypt(""), position.getLoadType());
                    payload.put(ObfuscatedStrings.decrypt(""), position.getLoadSource());
                    payload.put(ObfuscatedStrings.decrypt(""), position.getDuration());
                    if (position.getCloseInfo() != null) {
                        payload.put(ObfuscatedStrings.decrypt(""), position.getCloseInfo());
                    }
                    putExtraConfig(payload, position);
                    getReporter().reportAsync(ObfuscatedStrings.decrypt(""), payload);
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    long endTime = System.currentTimeMillis();
                    long spentTime2 = endTime - startTime1;
                    if (spentTime2 > 1743152468425L) {
                        System.out.println(spentTime2 + "");
                    }
                }
            });
        } finally {
            long endTime = System.currentTimeMillis();
            long spentTime = endTime - startTime;
            if (spentTime > 1743152468425L) {
                System.out.println(spentTime + "");
            }
        }
    }

    /**
     * Sends the ad source, unit id, the uuid from AdConfigManager2 and the device OAID, without
     * fillRequestInfo. position is read inside the runnable without a null check, so callers must
     * pass a non-null position. The send sits outside the inner try, so a put failure still sends
     * whatever was added before it.
     */
    public static void reportDeviceInfo(final AdPositionConfig position) {
        long startTime = System.currentTimeMillis();
        try {
            runOnBackground(() -> {
                long startTime1 = System.currentTimeMillis();
                try {
                    JSONObject extra = new JSONObject();
                    try {
                        extra.put(ObfuscatedStrings.decrypt(""), position.getAdSource());
                        extra.put(ObfuscatedStrings.decrypt(""), position.getAdUnitId());
                        extra.put(ObfuscatedStrings.decrypt(""), AdConfigManager2.getInstance().getUuid());
                        extra.put(ObfuscatedStrings.decrypt(""), SdkManager.getDeviceInfo().getOaid());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    putExtraConfig(extra, position);
                    getReporter().reportAsync(ObfuscatedStrings.decrypt(""), extra);
                } finally {
                    long endTime = System.currentTimeMillis();
                    long spentTime2 = endTime - startTime1;
                    if (spentTime2 > 1743152468425L) {
                        System.out.println(spentTime2 + "");
                    }
                }
            });
        } finally {
            long endTime = System.currentTimeMillis();
            long spentTime = endTime - startTime;
            if (spentTime > 1743152468425L) {
                System.out.println(spentTime + "");
            }
        }
    }

    /**
     * Impression event. Adds counts, load type and source, show time and show duration, plus error
     * info when non-null.
     */
    public static void reportAdImpression(final AdPositionConfig position) {
        long startTime = System.currentTimeMillis();
        try {
            if (position == null) {
                return;
            }
            runOnBackground(() -> {
                long startTime1 = System.currentTimeMillis();
                try {
                    JSONObject payload = new JSONObject();
                    fillRequestInfo(position, payload);
                    payload.put(ObfuscatedStrings.decrypt(""), position.getShowCount());
                    payload.put(ObfuscatedStrings.decrypt(""), position.getClickCount());
                    payload.put(ObfuscatedStrings.decrypt(""), position.getLoadType());
                    payload.put(ObfuscatedStrings.decrypt(""), position.getLoadSource());
                    if (position.getErrorInfo() != null) {
                        payload.put(ObfuscatedStrings.decrypt(""), position.getErrorInfo());
                    }
                    payload.put(ObfuscatedStrings.decrypt(""), position.getShowTime());
                    payload.put(ObfuscatedStrings.decrypt(""), position.getShowDuration());
                    putExtraConfig(payload, position);
                    getReporter().reportAsync(ObfuscatedStrings.decrypt(""), payload);
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    long endTime = System.currentTimeMillis();
                    long spentTime2 = endTime - startTime1;
                    if (spentTime2 > 1743152468425L) {
                        System.out.println(spentTime2 + "");
                    }
                }
            });
        } finally {
            long endTime = System.currentTimeMillis();
            long spentTime = endTime - startTime;
            if (spentTime > 1743152468425L) {
                System.out.println(spentTime + "");
            }
        }
    }

    /**
     * Same fields as reportAdImpression plus optional action info. The null check happens inside
     * the runnable, so a null position is still queued or run and only then dropped.
     */
    public static void reportAdExposure(final AdPositionConfig position) {
        long startTime = System.currentTimeMillis();
        try {
            runOnBackground(() -> {
                long startTime1 = System.currentTimeMillis();
                try {
                    if (position == null) {
                        return;
                    }
                    JSONObject payload = new JSONObject();
                    try {
                        fillRequestInfo(position, payload);
                        payload.put(ObfuscatedStrings.decrypt(""), position.getShowCount());
                        payload.put(ObfuscatedStrings.decrypt(""), position.getClickCount());
                        payload.put(ObfuscatedStrings.decrypt(""), position.getLoadType());
                        payload.put(ObfuscatedStrings.decrypt(""), position.getLoadSource());
                        if (position.getErrorInfo() != null) {
                            payload.put(ObfuscatedStrings.decrypt(""), position.getErrorInfo());
                        }
                        payload.put(ObfuscatedStrings.decrypt(""), position.getShowTime());
                        payload.put(ObfuscatedStrings.decrypt(""), position.getShowDuration());
                        if (position.getActionInfo() != null) {
                            payload.put(ObfuscatedStrings.decrypt(""), position.getActionInfo());
                        }
                        putExtraConfig(payload, position);
                        getReporter().reportAsync(ObfuscatedStrings.decrypt(""), payload);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } finally {
                    long endTime = System.currentTimeMillis();
                    long spentTime2 = endTime - startTime1;
                    if (spentTime2 > 1743152468425L) {
                        System.out.println(spentTime2 + "");
                    }
                }
            });
        } finally {
            long endTime = System.currentTimeMillis();
            long spentTime = endTime - startTime;
            if (spentTime > 1743152468425L) {
                System.out.println(spentTime + "");
            }
        }
    }

    /**
     * Action-result event. Adds show and click counts, load type and source, and the position's
     * action result to the request fields.
     */
    public static void reportAdAction(final AdPositionConfig position) {
        long startTime = System.currentTimeMillis();
        try {
            if (position == null) {
                return;
            }
            runOnBackground(() -> {
                long startTime1 = System.currentTimeMillis();
                try {
                    JSONObject payload = new JSONObject();
                    fillRequestInfo(position, payload);
                    payload.put(ObfuscatedStrings.decrypt(""), position.getShowCount());
                    payload.put(ObfuscatedStrings.decrypt(""), position.getClickCount());
                    payload.put(ObfuscatedStrings.decrypt(""), position.getLoadType());
                    payload.put(ObfuscatedStrings.decrypt(""), position.getLoadSource());
                    payload.put(ObfuscatedStrings.decrypt(""), position.getActionResult());
                    putExtraConfig(payload, position);
                    getReporter().reportAsync(ObfuscatedStrings.decrypt(""), payload);
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    long endTime = System.currentTimeMillis();
                    long spentTime2 = endTime - startTime1;
                    if (spentTime2 > 1743152468425L) {
                        System.out.println(spentTime2 + "");
                    }
                }
            });
        } finally {
            long endTime = System.currentTimeMillis();
            long spentTime = endTime - startTime;
            if (spentTime > 1743152468425L) {
                System.out.println(spentTime + "");
            }
        }
    }

    /**
     * End event built from putAdBaseInfo rather than fillRequestInfo. It sends the base fields
     * plus provider, level, weight, the three index fields, fill count and time, load and finish
     * fields, unit id and the limit lists. position must be non-null. The extra params and the
     * send run even when a put in the inner try fails.
     */
    public static void reportAdEnd(final AdPositionConfig position) {
        long startTime = System.currentTimeMillis();
        try {
            runOnBackground(() -> {
                long startTime1 = System.currentTimeMillis();
                try {
                    JSONObject extra = new JSONObject();
                    try {
                        putAdBaseInfo(position, extra);
                        extra.put(ObfuscatedStrings.decrypt(""), position.getAdProvider());
                        extra.put(ObfuscatedStrings.decrypt(""), position.getLevel());
                        extra.put(ObfuscatedStrings.decrypt(""), position.getWeight());
                        extra.put(ObfuscatedStrings.decrypt(""), position.getIndex());
                        extra.put(ObfuscatedStrings.decrypt(""), position.getConfigIndex());
                        extra.put(ObfuscatedStrings.decrypt(""), position.getGroupIndex());
                        extra.put(ObfuscatedStrings.decrypt(""), position.getFillCount());
                        extra.put(ObfuscatedStrings.decrypt(""), position.getFillTime());
                        extra.put(ObfuscatedStrings.decrypt(""), position.getLoadType());
                        extra.put(ObfuscatedStrings.decrypt(""), position.getLoadSource());
                        extra.put(ObfuscatedStrings.decrypt(""), position.getFinishState());
                        extra.put(ObfuscatedStrings.decrypt(""), position.getAdUnitId());
                        putExtraLists(extra, position);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    putExtraConfig(extra, position);
                    getReporter().reportAsync(ObfuscatedStrings.decrypt(""), extra);
                } finally {
                    long endTime = System.currentTimeMillis();
                    long spentTime2 = endTime - startTime1;
                    if (spentTime2 > 1743152468425L) {
                        System.out.println(spentTime2 + "");
                    }
                }
            });
        } finally {
            long endTime = System.currentTimeMillis();
            long spentTime = endTime - startTime;
            if (spentTime > 1743152468425L) {
                System.out.println(spentTime + "");
            }
        }
    }

    /**
     * Bid event. Adds show and click counts, load fields and duration to the request fields. A
     * JSONException skips the send.
     */
    public static void reportAdBid(final AdPositionConfig position) {
        long startTime = System.currentTimeMillis();
        try {
            if (position == null) {
                return;
            }
            runOnBackground(() -> {
                long startTime1 = System.currentTimeMillis();
                try {
                    JSONObject payload = new JSONObject();
                    fillRequestInfo(position, payload);
                    payload.put(ObfuscatedStrings.decrypt(""), position.getShowCount());
                    payload.put(ObfuscatedStrings.decrypt(""), position.getClickCount());
                    payload.put(ObfuscatedStrings.decrypt(""), position.getLoadType());
                    payload.put(ObfuscatedStrings.decrypt(""), position.getLoadSource());
                    payload.put(ObfuscatedStrings.decrypt(""), position.getDuration());
                    putExtraConfig(payload, position);
                    getReporter().reportAsync(ObfuscatedStrings.decrypt(""), payload);
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    long endTime = System.currentTimeMillis();
                    long spentTime2 = endTime - startTime1;
                    if (spentTime2 > 1743152468425L) {
                        System.out.println(spentTime2 + "");
                    }
                }
            });
        } finally {
            long endTime = System.currentTimeMillis();
            long spentTime = endTime - startTime;
            if (spentTime > 1743152468425L) {
                System.out.println(spentTime + "");
            }
        }
    }

    /** 加载好的广告放入缓存：记下缓存键和状态后上报缓存事件 */
    public static void reportAdLoadResult(final AdPositionConfig position, final String cacheKey, final int cacheState,
                                          final com.yao.guang.adcore.global.AdSourceType sourceType) {
        if (position == null) {
            return;
        }
        // Writes to the caller's position before reporting, so the key and cache state stay set
        // for every later report on the same object, not just this cache event.
        position.setPositionKey(cacheKey);
        position.setCacheState(cacheState);
        // The key and the AdSourceType are only logged here; the source type itself is not added
        // to the payload.
        Logger.debug(logTag, cacheKey + " " + sourceType);
        reportAdCache(position);
    }

    /**
     * Defers reportAdFill through TaskExecutor2.post instead of runOnBackground. reportAdFill then
     * does its own null check and its own background hand-off, so a null position is only dropped
     * after this post runs.
     */
    public static void reportAdLoadResult(final AdPositionConfig position, final int errorCode, final String errorMsg) {
        long startTime = System.currentTimeMillis();
        try {
            TaskExecutor2.post(() -> {
                long startTime1 = System.currentTimeMillis();
                try {
                    reportAdFill(position, errorCode, errorMsg);
                } finally {
                    long endTime = System.currentTimeMillis();
                    long spentTime2 = endTime - startTime1;
                    if (spentTime2 > 1743152468425L) {
                        System.out.println(spentTime2 + "");
                    }
                }
            });
        } finally {
            long endTime = System.currentTimeMillis();
            long spentTime = endTime - startTime;
            if (spentTime > 1743152468425L) {
                System.out.println(spentTime + "");
            }
        }
    }

    /**
     * Finish event. Adds load type and source and finish state to the request fields. A
     * JSONException skips the send.
     */
    public static void reportAdFinish(final AdPositionConfig position) {
        long startTime = System.currentTimeMillis();
        try {
            if (position == null) {
                return;
            }
            runOnBackground(() -> {
                long startTime1 = System.currentTimeMillis();
                try {
                    JSONObject payload = new JSONObject();
                    fillRequestInfo(position, payload);
                    payload.put(ObfuscatedStrings.decrypt(""), position.getLoadType());
                    payload.put(ObfuscatedStrings.decrypt(""), position.getLoadSource());
                    payload.put(ObfuscatedStrings.decrypt(""), position.getFinishState());
                    putExtraConfig(payload, position);
                    getReporter().reportAsync(ObfuscatedStrings.decrypt(""), payload);
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    long endTime = System.currentTimeMillis();
                    long spentTime2 = endTime - startTime1;
                    if (spentTime2 > 1743152468425L) {
                        System.out.println(spentTime2 + "");
                    }
                }
            });
        } finally {
            long endTime = System.currentTimeMillis();
            long spentTime = endTime - startTime;
            if (spentTime > 1743152468425L) {
                System.out.println(spentTime + "");
            }
        }
    }

    /**
     * Load-failure event built from putAdBaseInfo. It adds level and weight, fill count, the fill
     * time under two keys, fill state, load and finish fields, unit id, bid level and mode, and
     * the limit lists. position must be non-null. A put failure still sends the partial payload
     * along with the extra params.
     */
    public static void reportAdLoadFail(final AdPositionConfig position) {
        long startTime = System.currentTimeMillis();
        try {
            runOnBackground(() -> {
                long startTime1 = System.currentTimeMillis();
                try {
                    JSONObject extra = new JSONObject();
                    try {
                        putAdBaseInfo(position, extra);
                        extra.put(ObfuscatedStrings.decrypt(""), position.getLevel());
                        extra.put(ObfuscatedStrings.decrypt(""), position.getWeight());
                        extra.put(ObfuscatedStrings.decrypt(""), position.getFillCount());
                        extra.put(ObfuscatedStrings.decrypt(""), position.getFillTime());
                        extra.put(ObfuscatedStrings.decrypt(""), position.getFillTime());
                        extra.put(ObfuscatedStrings.decrypt(""), position.getFillState());
                        extra.put(ObfuscatedStrings.decrypt(""), position.getLoadType());
                        extra.put(ObfuscatedStrings.decrypt(""), position.getLoadSource());
                        extra.put(ObfuscatedStrings.decrypt(""), position.getFinishState());
                        extra.put(ObfuscatedStrings.decrypt(""), position.getAdUnitId());
                        extra.put(ObfuscatedStrings.decrypt(""), position.getBidLevel());
                        extra.put(ObfuscatedStrings.decrypt(""), position.getBidMode());
                        putExtraLists(extra, position);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    putExtraConfig(extra, position);
                    getReporter().reportAsync(ObfuscatedStrings.decrypt(""), extra);
                } finally {
                    long endTime = System.currentTimeMillis();
                    long spentTime2 = endTime - startTime1;
                    if (spentTime2 > 1743152468425L) {
                        System.out.println(spentTime2 + "");
                    }
                }
            });
        } finally {
            long endTime = System.currentTimeMillis();
            long spentTime = endTime - startTime;
            if (spentTime > 1743152468425L) {
                System.out.println(spentTime + "");
            }
        }
    }

    /**
     * Sends four caller strings as payload values on the JSON route. Because put with a null value
     * removes the mapping, any null argument leaves its key out instead of writing a null.
     */
    public static void reportTaskInfo(final String s, final String s2, final String s3, final String s4) {
        long startTime = System.currentTimeMillis();
        try {
            runOnBackground(() -> {
                long startTime1 = System.currentTimeMillis();
                try {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put(ObfuscatedStrings.decrypt(""), s);
                        jsonObject.put(ObfuscatedStrings.decrypt(""), s2);
                        jsonObject.put(ObfuscatedStrings.decrypt(""), s3);
                        jsonObject.put(ObfuscatedStrings.decrypt(""), s4);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    getReporter().reportJsonEvent(ObfuscatedStrings.decrypt(""), jsonObject);
                } finally {
                    long endTime = System.currentTimeMillis();
                    long spentTime2 = endTime - startTime1;
                    if (spentTime2 > 1743152468425L) {
                        System.out.println(spentTime2 + "");
                    }
                }
            });
        } finally {
            long endTime = System.currentTimeMillis();
            long spentTime = endTime - startTime;
            if (spentTime > 1743152468425L) {
                System.out.println(spentTime + "");
            }
        }
    }

    /** 页面上的广告加载出错或超时 */
    public static void reportTimeout() {
        // Passes code 701 and no message. The null message is not written, so the payload carries
        // only the code.
        reportCodeMessage(701, null);
    }

    /**
     * Sends a code and an optional message on the JSON route via reportJson. The puts and the send
     * share one try, and the catch is empty, so a JSONException drops the event without any
     * output.
     */
    public static void reportCodeMessage(final int i, final String s) {
        long startTime = System.currentTimeMillis();
        try {
            runOnBackground(() -> {
                long startTime1 = System.currentTimeMillis();
                try {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put(ObfuscatedStrings.decrypt(""), i);
                        jsonObject.put(ObfuscatedStrings.decrypt(""), s);
                        reportJson(ObfuscatedStrings.decrypt(""), jsonObject);
                    } catch (JSONException ignored) {
                    }
                } finally {
                    long endTime = System.currentTimeMillis();
                    long spentTime2 = endTime - startTime1;
                    if (spentTime2 > 1743152468425L) {
                        System.out.println(spentTime2 + "");
                    }
                }
            });
        } finally {
            long endTime = System.currentTimeMillis();
            long spentTime = endTime - startTime;
            if (spentTime > 1743152468425L) {
                System.out.println(spentTime + "");
            }
        }
    }

    /**
     * Sends three ids from AdStats on the JSON route. adStats is read inside the runnable, so it
     * must be non-null. If a put fails, the partial object is still sent.
     */
    public static void reportEaResult(final AdStats adStats) {
        long startTime = System.currentTimeMillis();
        try {
            runOnBackground(() -> {
                long startTime1 = System.currentTimeMillis();
                try {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put(ObfuscatedStrings.decrypt(""), adStats.getSourceId());
                        jsonObject.put(ObfuscatedStrings.decrypt(""), adStats.getStrategyId());
                        jsonObject.put(ObfuscatedStrings.decrypt(""), adStats.getSessionId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    getReporter().reportJsonEvent(ObfuscatedStrings.decrypt(""), jsonObject);
                } finally {
                    long endTime = System.currentTimeMillis();
                    long spentTime2 = endTime - startTime1;
                    if (spentTime2 > 1743152468425L) {
                        System.out.println(spentTime2 + "");
                    }
                }
            });
        } finally {
            long endTime = System.currentTimeMillis();
            long spentTime = endTime - startTime;
            if (spentTime > 1743152468425L) {
                System.out.println(spentTime + "");
            }
        }
    }

    /**
     * Summary event for a stats batch. It contains the base stats fields, total, success, fail and
     * timeout counts, start and end time, the result name, a normalized request count and an
     * optional batch index. The same values are also written to the debug log between two fixed
     * lines.
     */
    public static void reportEaResultSummary(final AdStats adStats) {
        long startTime = System.currentTimeMillis();
        try {
            runOnBackground(() -> {
                long startTime1 = System.currentTimeMillis();
                try {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        putStatsBaseInfo(adStats, jsonObject);
                        jsonObject.put(ObfuscatedStrings.decrypt(""), adStats.getTotalCount());
                        jsonObject.put(ObfuscatedStrings.decrypt(""), adStats.getSuccessCount());
                        jsonObject.put(ObfuscatedStrings.decrypt(""), adStats.getFailCount());
                        jsonObject.put(ObfuscatedStrings.decrypt(""), adStats.getTimeoutCount());
                        long batchIndex = adStats.getBatchIndex();
                        // A batch index of 0 or below is left out. For example, 3 is written and 0
                        // is not. The raw value still appears in the debug text below either way.
                        if (batchIndex > 0) {
                            jsonObject.put(ObfuscatedStrings.decrypt(""), batchIndex);
                        }
                        jsonObject.put(ObfuscatedStrings.decrypt(""), adStats.getStartTime());
                        jsonObject.put(ObfuscatedStrings.decrypt(""), adStats.getEndTime());
                        // The status code is sent as the name that AdStats.getResultName gives it.
                        // The raw numeric code only appears in the debug log text.
                        int resultCode = adStats.getStatus();
                        jsonObject.put(ObfuscatedStrings.decrypt(""), adStats.getResultName(resultCode));
                        int req = adStats.getRequestCount();
                        // A request count of 0 or below is normalized to -1, so the receiver sees
                        // one marker for any non-positive count. For example, 0 becomes -1, -4
                        // becomes -1, and 5 stays 5.
                        if (req <= 0) {
                            jsonObject.put(ObfuscatedStrings.decrypt(""), -1);
                        } else {
                            jsonObject.put(ObfuscatedStrings.decrypt(""), req);
                        }
                        Logger.debug(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
                        // Debug text made by concatenating batch index, start time, end time,
                        // result code and request count between fixed pieces. It is logged only,
                        // never sent.
                        String info1 = ObfuscatedStrings.decrypt("") + batchIndex + ObfuscatedStrings.decrypt("") + ObfuscatedStrings.decrypt("") + ObfuscatedStrings.decrypt("") + adStats.getStartTime() + ObfuscatedStrings.decrypt("") + ObfuscatedStrings.decrypt("") + ObfuscatedStrings.decrypt("") + adStats.getEndTime() + ObfuscatedStrings.decrypt("") + ObfuscatedStrings.decrypt("") + ObfuscatedStrings.decrypt("") + resultCode + ObfuscatedStrings.decrypt("") + ObfuscatedStrings.decrypt("") + ObfuscatedStrings.decrypt("") + req + ObfuscatedStrings.decrypt("");
                        Logger.debug(ObfuscatedStrings.decrypt(""), info1);
                        Logger.debug(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    getReporter().reportJsonEvent(ObfuscatedStrings.decrypt(""), jsonObject);
                } finally {
                    long endTime = System.currentTimeMillis();
                    long spentTime2 = endTime - startTime1;
                    if (spentTime2 > 1743152468425L) {
                        System.out.println(spentTime2 + "");
                    }
                }
            });
        } finally {
            long endTime = System.currentTimeMillis();
            long spentTime = endTime - startTime;
            if (spentTime > 1743152468425L) {
                System.out.println(spentTime + "");
            }
        }
    }

    /**
     * Step summary event for a stats object. It writes the base stats fields, the config version
     * and the result type. The cache count and error details are included depending on load mode
     * and result type. An empty ad unit id is left out.
     */
    public static void reportStepEaResultSummary(final AdStats adStats) {
        long startTime = System.currentTimeMillis();
        try {
            runOnBackground(() -> {
                long startTime1 = System.currentTimeMillis();
                try {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        int resultType = adStats.getResultType();
                        // Load mode 2 suppresses both the cache count and the entire error block,
                        // whatever the result type is.
                        boolean modeTwo = adStats.getLoadMode() == 2;
                        putStatsBaseInfo(adStats, jsonObject);
                        jsonObject.put(ObfuscatedStrings.decrypt(""), adStats.getConfigVersion());
                        if (!modeTwo) {
                            jsonObject.put(ObfuscatedStrings.decrypt(""), adStats.getCacheCount());
                        }
                        // Error fields are written only for result types 2 and 4, and only outside
                        // mode 2. For example, mode 1 with type 4 includes them, while mode 2 with
                        // type 4, or mode 1 with type 3, does not. Inside the block, code and cost
                        // time are always written, and message and detail are skipped when empty.
                        if (!modeTwo && (resultType == 2 || resultType == 4)) {
                            jsonObject.put(ObfuscatedStrings.decrypt(""), adStats.getResultName(adStats.getResultCode()));
                            if (!TextUtils.isEmpty(adStats.getErrorMessage())) {
                                jsonObject.put(ObfuscatedStrings.decrypt(""), adStats.getErrorMessage());
                            }
                            jsonObject.put(ObfuscatedStrings.decrypt(""), adStats.getErrorCode());
                            if (!TextUtils.isEmpty(adStats.getErrorDetail())) {
                                jsonObject.put(ObfuscatedStrings.decrypt(""), adStats.getErrorDetail());
                            }
                            jsonObject.put(ObfuscatedStrings.decrypt(""), adStats.getCostTime());
                        }
                        if (!TextUtils.isEmpty(adStats.getAdUnitId())) {
                            jsonObject.put(ObfuscatedStrings.decrypt(""), adStats.getAdUnitId());
                        }
                        // The result type is always written last, whichever branches were taken
                        // above.
                        jsonObject.put(ObfuscatedStrings.decrypt(""), resultType);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    getReporter().reportJsonEvent(ObfuscatedStrings.decrypt(""), jsonObject);
                } finally {
                    long endTime = System.currentTimeMillis();
                    long spentTime2 = endTime - startTime1;
                    if (spentTime2 > 1743152468425L) {
                        System.out.println(spentTime2 + "");
                    }
                }
            });
        } finally {
            long endTime = System.currentTimeMillis();
            long spentTime = endTime - startTime;
            if (spentTime > 1743152468425L) {
                System.out.println(spentTime + "");
            }
        }
    }

    /**
     * Writes the AdStats ids and ad attributes shared by both summary reports. When the platform
     * is empty, the source id and the position id fill the two platform keys, matching the
     * fallback in putAdBaseInfo. The JSONException is passed on to the caller's catch.
     */
    private static void putStatsBaseInfo(AdStats adStats, JSONObject extra) throws JSONException {
        long startTime = System.currentTimeMillis();
        try {
            extra.put(ObfuscatedStrings.decrypt(""), adStats.getSourceId());
            extra.put(ObfuscatedStrings.decrypt(""), adStats.getStrategyId());
            extra.put(ObfuscatedStrings.decrypt(""), adStats.getSessionId());
            extra.put(ObfuscatedStrings.decrypt(""), adStats.getPositionId());
            extra.put(ObfuscatedStrings.decrypt(""), adStats.getPositionType());
            extra.put(ObfuscatedStrings.decrypt(""), adStats.getSceneId());
            if (TextUtils.isEmpty(adStats.getPlatform())) {
                extra.put(ObfuscatedStrings.decrypt(""), adStats.getSourceId());
                extra.put(ObfuscatedStrings.decrypt(""), adStats.getPositionId());
            } else {
                extra.put(ObfuscatedStrings.decrypt(""), adStats.getPlatform());
                extra.put(ObfuscatedStrings.decrypt(""), adStats.getPlatformId());
            }
            extra.put(ObfuscatedStrings.decrypt(""), adStats.getGroupId());
            extra.put(ObfuscatedStrings.decrypt(""), adStats.getEcpm());
            extra.put(ObfuscatedStrings.decrypt(""), adStats.getAdStyle());
            extra.put(ObfuscatedStrings.decrypt(""), adStats.getLoadMode());
            extra.put(ObfuscatedStrings.decrypt(""), adStats.getSourceType());
            extra.put(ObfuscatedStrings.decrypt(""), adStats.getAdSource());
        } finally {
            long endTime = System.currentTimeMillis();
            long spentTime = endTime - startTime;
            if (spentTime > 1743152468425L) {
                System.out.println(spentTime + "");
            }
        }
    }

    /**
     * Serializes the record with fastjson, limited by a JsonPropertyFilter built from the record's
     * runtime class, then reparses the string into an org.json object for the stats route. If
     * parsing fails, the event is dropped after a stack trace. record must be non-null, since
     * getClass is called on it inside the runnable.
     */
    public static void reportObjectJson(final ErrorInfo record) {
        long startTime = System.currentTimeMillis();
        try {
            runOnBackground(() -> {
                long startTime1 = System.currentTimeMillis();
                try {
                    String jsonString = JSON.toJSONString(record, new JsonPropertyFilter(record.getClass()));
                    try {
                        JSONObject payload = new JSONObject(jsonString);
                        getReporter().reportAsync(ObfuscatedStrings.decrypt(""), payload);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } finally {
                    long endTime = System.currentTimeMillis();
                    long spentTime2 = endTime - startTime1;
                    if (spentTime2 > 1743152468425L) {
                        System.out.println(spentTime2 + "");
                    }
                }
            });
        } finally {
            long endTime = System.currentTimeMillis();
            long spentTime = endTime - startTime;
            if (spentTime > 1743152468425L) {
                System.out.println(spentTime + "");
            }
        }
    }

    /**
     * Returns SessionManager.getId() unchanged; nothing here caches or derives the value.
     */
    public static String getDeviceId() {
        long startTime = System.currentTimeMillis();
        try {
            return SessionManager.getId();
        } finally {
            long endTime = System.currentTimeMillis();
            long spentTime = endTime - startTime;
            if (spentTime > 1743152468425L) {
                System.out.println(spentTime + "");
            }
        }
    }

    /**
     * Show-result event. It carries error code and message, retry and load fields, bid price, load
     * cost, request index, custom key, strategy id and extra info from stats when given, start and
     * end times, close and render info, network type, SIM operator, the AppInfo value, bid result,
     * show scene, extra params and the optional bid fields including the second price. stats may
     * be null. A null position is dropped inside the runnable.
     */
    public static void reportAdShowResult(final AdPositionConfig position, final AdStats stats, final int errorCode, final String errorMsg) {
        long startTime = System.currentTimeMillis();
        try {
            runOnBackground(() -> {
                long startTime1 = System.currentTimeMillis();
                try {
                    if (position == null) {
                        return;
                    }
                    JSONObject extra = new JSONObject();
                    try {
                        fillRequestInfo(position, extra);
                        extra.put(ObfuscatedStrings.decrypt(""), errorCode);
                        extra.put(ObfuscatedStrings.decrypt(""), errorMsg);
                        if (!TextUtils.isEmpty(position.getErrorSource())) {
                            extra.put(ObfuscatedStrings.decrypt(""), position.getErrorSource());
                        }
                        extra.put(ObfuscatedStrings.decrypt(""), position.getRetryCount());
                        extra.put(ObfuscatedStrings.decrypt(""), position.getTimeout());
                        extra.put(ObfuscatedStrings.decrypt(""), position.getLoadType());
                        extra.put(ObfuscatedStrings.decrypt(""), position.getLoadSource());
                        if (position.getErrorInfo() != null) {
                            extra.put(ObfuscatedStrings.decrypt(""), position.getErrorInfo());
                        }
                        extra.put(ObfuscatedStrings.decrypt(""), position.getShowResult());
                        if (position.getBidPrice() != -1.0) {
                            extra.put(ObfuscatedStrings.decrypt(""), position.getBidPrice());
                        }
                        // Load cost is sent only when positive; 0 and negative values leave the
                        // key out.
                        long loadCost = position.getLoadCost();
                        if (loadCost > 0) {
                            extra.put(ObfuscatedStrings.decrypt(""), loadCost);
                        }
                        extra.put(ObfuscatedStrings.decrypt(""), position.getRequestIndex());
                        if (!TextUtils.isEmpty(position.getCustomKey())) {
                            extra.put(ObfuscatedStrings.decrypt(""), position.getCustomKey());
                        }
                        if (stats != null) {
                            if (!TextUtils.isEmpty(stats.getStrategyId())) {
                                extra.put(ObfuscatedStrings.decrypt(""), stats.getStrategyId());
                            }
                            if (stats.getExtraInfo() != null) {
                                extra.put(ObfuscatedStrings.decrypt(""), stats.getExtraInfo());
                            }
                        }
                        extra.put(ObfuscatedStrings.decrypt(""), position.getStartTime());
                        extra.put(ObfuscatedStrings.decrypt(""), position.getEndTime());
                        if (position.getCloseInfo() != null) {
                            extra.put(ObfuscatedStrings.decrypt(""), position.getCloseInfo());
                        }
                        if (position.getRenderInfo() != null) {
                            extra.put(ObfuscatedStrings.decrypt(""), position.getRenderInfo());
                        }
                        extra.put(ObfuscatedStrings.decrypt(""), DeviceInfo2.getNetworkType(SdkManager.getContext()));
                        extra.put(ObfuscatedStrings.decrypt(""), DeviceInfo2.getSimOperator2(SdkManager.getContext()));
                        extra.put(ObfuscatedStrings.decrypt(""), AppInfo.getValue());
                        if (position.getBidResult() != null) {
                            extra.put(ObfuscatedStrings.decrypt(""), position.getBidResult());
                        }
                        extra.put(ObfuscatedStrings.decrypt(""), position.getShowScene());
                        // Extra params are merged before putOptionalFields and the real price.
                        // Those later puts replace any same-named key that the merge brought in.
                        putExtraConfig(extra, position);
                        putOptionalFields(extra, position, true);
                        // Real price is sent only for one particular ad type and only when it is
                        // above 0.0. The constant sits on the left of equals, so a null ad type
                        // just fails the test.
                        if (ObfuscatedStrings.decrypt("").equals(position.getAdType()) && position.getRealPrice() > 0.0) {
                            extra.put(ObfuscatedStrings.decrypt(""), position.getRealPrice());
                        }
                        // The code picks the event name: exactly 200 uses one name, and every
                        // other code, including other 2xx values, uses the second one. The payload
                        // is the same in both cases.
                        if (errorCode == 200) {
                            getReporter().reportAsync(ObfuscatedStrings.decrypt(""), extra);
                        } else {
                            getReporter().reportAsync(ObfuscatedStrings.decrypt(""), extra);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } finally {
                    long endTime = System.currentTimeMillis();
                    long spentTime2 = endTime - startTime1;
                    if (spentTime2 > 1743152468425L) {
                        System.out.println(spentTime2 + "");
                    }
                }
            });
        } finally {
            long endTime = System.currentTimeMillis();
            long spentTime = endTime - startTime;
            if (spentTime > 1743152468425L) {
                System.out.println(spentTime + "");
            }
        }
    }

    /**
     * Switch event. It holds a marker chosen by isPrimary, the code as a string, the ad type, ad
     * code, ecpm and one unit id, followed by the extra params. A null position is dropped before
     * queuing. The extra params and the send still run if a put fails.
     */
    public static void reportAdSwitch(final AdPositionConfig position, final boolean isPrimary, final int errorCode) {
        long startTime = System.currentTimeMillis();
        try {
            if (position == null) {
                return;
            }
            runOnBackground(() -> {
                long startTime1 = System.currentTimeMillis();
                try {
                    JSONObject extra = new JSONObject();
                    try {
                        // isPrimary selects between two constant marker values; both branches
                        // resolve through the same call that produces the keys.
                        extra.put(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(isPrimary ? "" : ""));
                        extra.put(ObfuscatedStrings.decrypt(""), String.valueOf(errorCode));
                        extra.put(ObfuscatedStrings.decrypt(""), position.getAdType());
                        extra.put(ObfuscatedStrings.decrypt(""), position.getAdCode());
                        extra.put(ObfuscatedStrings.decrypt(""), position.getEcpm());
                        // Unit id preference: the real unit id if non-empty, else the configured
                        // unit id, else an empty string. The key is therefore always present.
                        if (!TextUtils.isEmpty(position.getRealAdUnitId())) {
                            extra.put(ObfuscatedStrings.decrypt(""), position.getRealAdUnitId());
                        } else if (!TextUtils.isEmpty(position.getAdUnitId())) {
                            extra.put(ObfuscatedStrings.decrypt(""), position.getAdUnitId());
                        } else {
                            extra.put(ObfuscatedStrings.decrypt(""), "");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    putExtraConfig(extra, position);
                    getReporter().reportAsync(ObfuscatedStrings.decrypt(""), extra);
                } finally {
                    long endTime = System.currentTimeMillis();
                    long spentTime2 = endTime - startTime1;
                    if (spentTime2 > 1743152468425L) {
                        System.out.println(spentTime2 + "");
                    }
                }
            });
        } finally {
            long endTime = System.currentTimeMillis();
            long spentTime = endTime - startTime;
            if (spentTime > 1743152468425L) {
                System.out.println(spentTime + "");
            }
        }
    }

    /**
     * Copies limit settings from a PositionConfigBean onto the position, synchronously on the
     * calling thread. A non-empty strategy is stored and sets limit type 7; otherwise the type
     * becomes 0, but an earlier strategy on the position is not cleared. The id and platform lists
     * are set only when non-empty, so an empty or null list in the bean leaves whatever the
     * position already held. Both arguments must be non-null.
     */
    public static void applyLimitConfig(final AdPositionConfig position, final PositionConfigBean bean) {
        long startTime = System.currentTimeMillis();
        try {
            if (!TextUtils.isEmpty(bean.getLimitStg())) {
                Logger.info(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + bean.getLimitStg());
                position.setLimitStrategy(bean.getLimitStg());
                position.setLimitType(7);
            } else {
                position.setLimitType(0);
            }
            if (bean.getLimitAdId() != null && bean.getLimitAdId().size() > 0) {
                // The list contents are serialized with fastjson only for this debug log; in
                // non-debug builds the list is set without any logging.
                if (SdkManager.isDebugMode()) {
                    Logger.info(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + JSON.toJSONString(bean.getLimitAdId()));
                }
                position.setLimitAdIds(bean.getLimitAdId());
            }
            if (bean.getLimitPlatform() != null && bean.getLimitPlatform().size() > 0) {
                if (SdkManager.isDebugMode()) {
                    Logger.info(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + JSON.toJSONString(bean.getLimitPlatform()));
                }
                position.setLimitPlatforms(bean.getLimitPlatform());
            }
        } finally {
            long endTime = System.currentTimeMillis();
            long spentTime = endTime - startTime;
            if (spentTime > 1743152468425L) {
                System.out.println(spentTime + "");
            }
        }
    }

    /**
     * The most complete per-ad report. It contains base and optional bid fields, ad type and code,
     * ranking and provider, bidding state and prices, counts and status, cache fields, the three
     * caller-supplied longs, unit id and style, load index, config version, expiry, show, limit,
     * render, mediation, bid and win fields, the AdRuntimeState value, limit lists and extra
     * params. position must be non-null. A JSONException skips the send.
     */
    public static void reportAdDetail(final AdPositionConfig position, final long first, final long second, final long third) {
        long startTime = System.currentTimeMillis();
        try {
            runOnBackground(() -> {
                long startTime1 = System.currentTimeMillis();
                try {
                    JSONObject extra = new JSONObject();
                    try {
                        putAdBaseInfo(position, extra);
                        putOptionalFields(extra, position, true);
                        extra.put(ObfuscatedStrings.decrypt(""), position.getAdType());
                        extra.put(ObfuscatedStrings.decrypt(""), position.getAdCode());
                        extra.put(ObfuscatedStrings.decrypt(""), position.getLevel());
                        extra.put(ObfuscatedStrings.decrypt(""), position.getWeight());
                        extra.put(ObfuscatedStrings.decrypt(""), position.getIndex());
                        extra.put(ObfuscatedStrings.decrypt(""), position.getConfigIndex());
                        extra.put(ObfuscatedStrings.decrypt(""), position.getGroupIndex());
                        extra.put(ObfuscatedStrings.decrypt(""), position.getAdProvider());
                        int biddingState = position.getBiddingState();
                        extra.put(ObfuscatedStrings.decrypt(""), biddingState);
                        // Bidding state 0 sends both price fields as 0 instead of the position's
                        // ecpm and ecpm level. Any other state sends the real values.
                        if (biddingState == 0) {
                            extra.put(ObfuscatedStrings.decrypt(""), 0);
                            extra.put(ObfuscatedStrings.decrypt(""), 0);
                        } else {
                            extra.put(ObfuscatedStrings.decrypt(""), position.getEcpm());
                            extra.put(ObfuscatedStrings.decrypt(""), position.getEcpmLevel());
                        }
                        extra.put(ObfuscatedStrings.decrypt(""), position.getShowCount());
                        extra.put(ObfuscatedStrings.decrypt(""), position.getClickCount());
                        extra.put(ObfuscatedStrings.decrypt(""), position.getAdStatus());
                        extra.put(ObfuscatedStrings.decrypt(""), position.getCacheKey());
                        extra.put(ObfuscatedStrings.decrypt(""), position.getCacheTime());
                        extra.put(ObfuscatedStrings.decrypt(""), first);
                        extra.put(ObfuscatedStrings.decrypt(""), second);
                        extra.put(ObfuscatedStrings.decrypt(""), third);
                        extra.put(ObfuscatedStrings.decrypt(""), position.getAdUnitId());
                        extra.put(ObfuscatedStrings.decrypt(""), position.getAdStyle());
                        extra.put(ObfuscatedStrings.decrypt(""), position.getLoadIndex());
                        extra.put(ObfuscatedStrings.decrypt(""), position.getConfigVersion());
                        // A target or floor price of exactly -1.0 is left out, and so is an expire
                        // time of 0 or less. All other values are written.
                        if (position.getTargetPrice() != -1.0) {
                            extra.put(ObfuscatedStrings.decrypt(""), position.getTargetPrice());
                        }
                        extra.put(ObfuscatedStrings.decrypt(""), position.getCacheState());
                        extra.put(ObfuscatedStrings.decrypt(""), position.getCacheCount());
                        extra.put(ObfuscatedStrings.decrypt(""), position.getCacheSize());
                        if (position.getFloorPrice() != -1.0) {
                            extra.put(ObfuscatedStrings.decrypt(""), position.getFloorPrice());
                        }
                        extra.put(ObfuscatedStrings.decrypt(""), position.getExpireState());
                        if (position.getExpireTime() > 0L) {
                            extra.put(ObfuscatedStrings.decrypt(""), position.getExpireTime());
                        }
                        extra.put(ObfuscatedStrings.decrypt(""), position.getShowState());
                        if (!TextUtils.isEmpty(position.getLimitStrategy())) {
                            extra.put(ObfuscatedStrings.decrypt(""), position.getLimitStrategy());
                        }
                        if (position.getLimitAdIds() != null && position.getLimitAdIds().size() > 0) {
                            extra.put(ObfuscatedStrings.decrypt(""), position.getLimitAdIds());
                        }
                        if (position.getLimitPlatforms() != null && position.getLimitPlatforms().size() > 0) {
                            extra.put(ObfuscatedStrings.decrypt(""), position.getLimitPlatforms());
                        }
                        if (!TextUtils.isEmpty(position.getRenderType())) {
                            extra.put(ObfuscatedStrings.decrypt(""), position.getRenderType());
                        }
                        extra.put(ObfuscatedStrings.decrypt(""), position.getRenderState());
                        extra.put(ObfuscatedStrings.decrypt(""), position.getPriceLevel());
                        if (!TextUtils.isEmpty(position.getMediationId())) {
                            extra.put(ObfuscatedStrings.decrypt(""), position.getMediationId());
                        }
                        if (!TextUtils.isEmpty(position.getMediationName())) {
                            extra.put(ObfuscatedStrings.decrypt(""), position.getMediationName());
                        }
                        if (position.getBidInfo() != null) {
                            extra.put(ObfuscatedStrings.decrypt(""), position.getBidInfo());
                        }
                        if (position.getBidResult() != null) {
                            extra.put(ObfuscatedStrings.decrypt(""), position.getBidResult());
                        }
                        extra.put(ObfuscatedStrings.decrypt(""), position.getWinState());
                        if (position.getBidInfo() != null) {
                            extra.put(ObfuscatedStrings.decrypt(""), position.getBidInfo());
                        }
                        // Reads AdRuntimeState at the moment the runnable runs. When the call was
                        // queued from the main thread, this can differ from the state at the time
                        // of the call.
                        extra.put(ObfuscatedStrings.decrypt(""), AdRuntimeState.getState());
                        putExtraLists(extra, position);
                        putExtraConfig(extra, position);
                        getReporter().reportAsync(ObfuscatedStrings.decrypt(""), extra);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } finally {
                    long endTime = System.currentTimeMillis();
                    long spentTime2 = endTime - startTime1;
                    if (spentTime2 > 1743152468425L) {
                        System.out.println(spentTime2 + "");
                    }
                }
            });
        } finally {
            long endTime = System.currentTimeMillis();
            long spentTime = endTime - startTime;
            if (spentTime > 1743152468425L) {
                System.out.println(spentTime + "");
            }
        }
    }

    /**
     * Status event. It carries the request fields, load type and source, finish state and the
     * caller's integer, then the extra params. A null position is dropped inside the runnable, and
     * a JSONException skips the send.
     */
    public static void reportAdStatus(final AdPositionConfig position, final int extraParam) {
        long startTime = System.currentTimeMillis();
        try {
            runOnBackground(() -> {
                long startTime1 = System.currentTimeMillis();
                try {
                    if (position == null) {
                        return;
                    }
                    JSONObject extra = new JSONObject();
                    try {
                        fillRequestInfo(position, extra);
                        extra.put(ObfuscatedStrings.decrypt(""), position.getLoadType());
                        extra.put(ObfuscatedStrings.decrypt(""), position.getLoadSource());
                        extra.put(ObfuscatedStrings.decrypt(""), position.getFinishState());
                        extra.put(ObfuscatedStrings.decrypt(""), extraParam);
                        putExtraConfig(extra, position);
                        getReporter().reportAsync(ObfuscatedStrings.decrypt(""), extra);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } finally {
                    long endTime = System.currentTimeMillis();
                    long spentTime2 = endTime - startTime1;
                    if (spentTime2 > 1743152468425L) {
                        System.out.println(spentTime2 + "");
                    }
                }
            });
        } finally {
            long endTime = System.currentTimeMillis();
            long spentTime = endTime - startTime;
            if (spentTime > 1743152468425L) {
                System.out.println(spentTime + "");
            }
        }
    }

    /**
     * Fill-result event with a three-stage gate. If reporting is disabled on the position, nothing
     * is sent, and the would-be payload is only logged in debug mode. For two particular
     * providers, when the ad status differs from one particular value, the event is sent only if
     * the code and message match the errorMessages table; other pairs are only logged in debug
     * mode. In every other case the payload is built and sent, even if a put fails partway.
     */
    public static void reportAdFill(final AdPositionConfig position, final int errorCode, final String errorMsg) {
        long startTime = System.currentTimeMillis();
        try {
            if (position == null) {
                return;
            }
            runOnBackground(() -> {
                long startTime1 = System.currentTimeMillis();
                try {
                    if (!position.isReportEnabled()) {
                        // not reported; the payload is only logged in debug mode
                        if (SdkManager.isDebugMode()) {
                            try {
                                JSONObject extra = new JSONObject();
                                fillRequestInfo(position, extra);
                                extra.put(ObfuscatedStrings.decrypt(""), errorCode);
                                extra.put(ObfuscatedStrings.decrypt(""), errorMsg);
                                extra.put(ObfuscatedStrings.decrypt(""), position.getLoadType());
                                extra.put(ObfuscatedStrings.decrypt(""), position.getLoadSource());
                                extra.put(ObfuscatedStrings.decrypt(""), position.getFinishState());
                                if (position.getRequestTime() > 0L) {
                                    extra.put(ObfuscatedStrings.decrypt(""), position.getRequestTime());
                                }
                                if (position.getResponseTime() > 0L) {
                                    extra.put(ObfuscatedStrings.decrypt(""), position.getResponseTime());
                                }
                                // Debug wrapper that pairs a fixed label with the payload and
                                // pretty-prints it. Nothing is tracked on this path.
                                JSONObject source = new JSONObject();
                                source.put(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
                                source.put(ObfuscatedStrings.decrypt(""), extra);
                                Logger.debug(logTag, JsonUtils.formatJson(source.toString()));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        return;
                    }
                    // Only these two providers are filtered. Any other provider skips straight to
                    // the full report below.
                    if (position.getAdProvider().equals(ObfuscatedStrings.decrypt("")) || position.getAdProvider().equals(ObfuscatedStrings.decrypt(""))) {
                        // When the status equals the constant, the table is bypassed: an info line
                        // is logged and the event is sent.
                        if (!ObfuscatedStrings.decrypt("").equals(position.getAdStatus())) {
                            // A code and message pair that isErrorCodeIgnored matches goes on to
                            // be reported. An unmatched pair stops here after the optional debug
                            // log, so adding a table entry makes more failures reach the tracker,
                            // not fewer.
                            if (!isErrorCodeIgnored(errorCode, errorMsg)) {
                                if (SdkManager.isDebugMode()) {
                                    try {
                                        JSONObject extra = new JSONObject();
                                        fillRequestInfo(position, extra);
                                        extra.put(ObfuscatedStrings.decrypt(""), errorCode);
                                        extra.put(ObfuscatedStrings.decrypt(""), errorMsg);
                                        extra.put(ObfuscatedStrings.decrypt(""), position.getLoadType());
                                        extra.put(ObfuscatedStrings.decrypt(""), position.getLoadSource());
                                        extra.put(ObfuscatedStrings.decrypt(""), position.getFinishState());
                                        if (position.getRequestTime() > 0L) {
                                            extra.put(ObfuscatedStrings.decrypt(""), position.getRequestTime());
                                        }
                                        if (position.getResponseTime() > 0L) {
                                            extra.put(ObfuscatedStrings.decrypt(""), position.getResponseTime());
                                        }
                                        JSONObject source = new JSONObject();
                                        source.put(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
                                        source.put(ObfuscatedStrings.decrypt(""), extra);
                                        Logger.debug(logTag, JsonUtils.formatJson(source.toString()));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                return;
                            }
                        } else {
                            Logger.info(logTag, ObfuscatedStrings.decrypt(""));
                        }
                    }
                    JSONObject extra = new JSONObject();
                    try {
                        fillRequestInfo(position, extra);
                        extra.put(ObfuscatedStrings.decrypt(""), errorCode);
                        extra.put(ObfuscatedStrings.decrypt(""), errorMsg);
                        extra.put(ObfuscatedStrings.decrypt(""), position.getLoadType());
                        extra.put(ObfuscatedStrings.decrypt(""), position.getLoadSource());
                        extra.put(ObfuscatedStrings.decrypt(""), position.getFinishState());
                        if (position.getRequestTime() > 0L) {
                            extra.put(ObfuscatedStrings.decrypt(""), position.getRequestTime());
                        }
                        if (position.getResponseTime() > 0L) {
                            extra.put(ObfuscatedStrings.decrypt(""), position.getResponseTime());
                        }
                        if (position.getBidResult() != null) {
                            extra.put(ObfuscatedStrings.decrypt(""), position.getBidResult());
                        }
                        if (!TextUtils.isEmpty(position.getFailReason())) {
                            extra.put(ObfuscatedStrings.decrypt(""), position.getFailReason());
                        }
                        // false leaves the second price out of fill events; reportAdShowResult and
                        // reportAdDetail pass true.
                        putOptionalFields(extra, position, false);
                        putExtraConfig(extra, position);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The send is outside the try, so a JSONException during the build still sends
                    // the fields added before the failing put.
                    getReporter().reportAsync(ObfuscatedStrings.decrypt(""), extra);
                } finally {
                    long endTime = System.currentTimeMillis();
                    long spentTime2 = endTime - startTime1;
                    if (spentTime2 > 1743152468425L) {
                        System.out.println(spentTime2 + "");
                    }
                }
            });
        } finally {
            long endTime = System.currentTimeMillis();
            long spentTime = endTime - startTime;
            if (spentTime > 1743152468425L) {
                System.out.println(spentTime + "");
            }
        }
    }

    /**
     * Adds bid-related fields shared by reportAdFill, reportAdShowResult and reportAdDetail. Bid
     * count and bid level are always written. Winner id, bid session and bid mode are skipped when
     * empty, and the winner price is skipped when negative, so 0.0 is still sent. The bid source
     * id goes out only together with a non-empty bid source. The second price is written only when
     * appendEcpm is true.
     */
    private static void putOptionalFields(JSONObject extra, AdPositionConfig position, boolean appendEcpm) throws JSONException {
        long startTime = System.currentTimeMillis();
        try {
            if (!TextUtils.isEmpty(position.getWinnerId())) {
                extra.put(ObfuscatedStrings.decrypt(""), position.getWinnerId());
            }
            if (position.getWinnerPrice() >= 0.0) {
                extra.put(ObfuscatedStrings.decrypt(""), position.getWinnerPrice());
            }
            extra.put(ObfuscatedStrings.decrypt(""), position.getBidCount());
            if (!TextUtils.isEmpty(position.getBidSource())) {
                extra.put(ObfuscatedStrings.decrypt(""), position.getBidSource());
                extra.put(ObfuscatedStrings.decrypt(""), position.getBidSourceId());
            }
            if (!TextUtils.isEmpty(position.getBidSessionId())) {
                extra.put(ObfuscatedStrings.decrypt(""), position.getBidSessionId());
            }
            if (!TextUtils.isEmpty(position.getBidMode())) {
                extra.put(ObfuscatedStrings.decrypt(""), position.getBidMode());
            }
            if (appendEcpm) {
                extra.put(ObfuscatedStrings.decrypt(""), position.getSecondPrice());
            }
            extra.put(ObfuscatedStrings.decrypt(""), position.getBidLevel());
        } finally {
            long endTime = System.currentTimeMillis();
            long spentTime = endTime - startTime;
            if (spentTime > 1743152468425L) {
                System.out.println(spentTime + "");
            }
        }
    }

    /**
     * Common request fields used by most position reports. It runs putAdBaseInfo first, then adds
     * ad type, code and group, ranking and style, optional trace, request, bid, page and task
     * fields, pricing, status and unit ids. JSONException is caught here, so callers see no error,
     * but the payload may stop at the failing put while earlier keys stay in place.
     */
    private static void fillRequestInfo(AdPositionConfig position, JSONObject extra) {
        long startTime = System.currentTimeMillis();
        try {
            putAdBaseInfo(position, extra);
            try {
                extra.put(ObfuscatedStrings.decrypt(""), position.getAdType());
                extra.put(ObfuscatedStrings.decrypt(""), position.getAdCode());
                extra.put(ObfuscatedStrings.decrypt(""), position.getAdGroup());
                extra.put(ObfuscatedStrings.decrypt(""), position.getPriority());
                extra.put(ObfuscatedStrings.decrypt(""), position.getLevel());
                extra.put(ObfuscatedStrings.decrypt(""), position.getWeight());
                extra.put(ObfuscatedStrings.decrypt(""), position.getIndex());
                extra.put(ObfuscatedStrings.decrypt(""), position.getConfigIndex());
                extra.put(ObfuscatedStrings.decrypt(""), position.getGroupIndex());
                extra.put(ObfuscatedStrings.decrypt(""), position.getAdProvider());
                extra.put(ObfuscatedStrings.decrypt(""), position.getAdStyle());
                if (!TextUtils.isEmpty(position.getCustomKey())) {
                    extra.put(ObfuscatedStrings.decrypt(""), position.getCustomKey());
                }
                long cacheTime = position.getCacheTime();
                // -1 marks that there is no cache time and keeps the key out. Any other value, 0
                // included, is written.
                if (cacheTime != -1L) {
                    extra.put(ObfuscatedStrings.decrypt(""), cacheTime);
                }
                if (!TextUtils.isEmpty(position.getTraceId())) {
                    extra.put(ObfuscatedStrings.decrypt(""), position.getTraceId());
                }
                if (!TextUtils.isEmpty(position.getRequestId())) {
                    extra.put(ObfuscatedStrings.decrypt(""), position.getRequestId());
                }
                if (!TextUtils.isEmpty(position.getBidId())) {
                    extra.put(ObfuscatedStrings.decrypt(""), position.getBidId());
                }
                if (!TextUtils.isEmpty(position.getPageName())) {
                    extra.put(ObfuscatedStrings.decrypt(""), position.getPageName());
                }
                if (!TextUtils.isEmpty(position.getPageType())) {
                    extra.put(ObfuscatedStrings.decrypt(""), position.getPageType());
                }
                if (!TextUtils.isEmpty(position.getEntrance())) {
                    extra.put(ObfuscatedStrings.decrypt(""), position.getEntrance());
                }
                if (!TextUtils.isEmpty(position.getActivityName())) {
                    extra.put(ObfuscatedStrings.decrypt(""), position.getActivityName());
                }
                if (!TextUtils.isEmpty(position.getExtraTag())) {
                    extra.put(ObfuscatedStrings.decrypt(""), position.getExtraTag());
                }
                if (!TextUtils.isEmpty(position.getSubChannel())) {
                    extra.put(ObfuscatedStrings.decrypt(""), position.getSubChannel());
                }
                if (position.getExtraInfo() != null) {
                    extra.put(ObfuscatedStrings.decrypt(""), position.getExtraInfo());
                }
                extra.put(ObfuscatedStrings.decrypt(""), position.getEcpm());
                extra.put(ObfuscatedStrings.decrypt(""), position.getEcpmLevel());
                extra.put(ObfuscatedStrings.decrypt(""), position.getBiddingType());
                String materialId = position.getMaterialId();
                if (!TextUtils.isEmpty(materialId)) {
                    extra.put(ObfuscatedStrings.decrypt(""), materialId);
                }
                extra.put(ObfuscatedStrings.decrypt(""), position.getLoadMode());
                extra.put(ObfuscatedStrings.decrypt(""), position.getShowMode());
                extra.put(ObfuscatedStrings.decrypt(""), position.getAdStatus());
                extra.put(ObfuscatedStrings.decrypt(""), position.getCacheKey());
                extra.put(ObfuscatedStrings.decrypt(""), position.getAdUnitId());
                extra.put(ObfuscatedStrings.decrypt(""), position.getRealAdUnitId());
                extra.put(ObfuscatedStrings.decrypt(""), position.getUnitType());
                if (!TextUtils.isEmpty(position.getGameId())) {
                    extra.put(ObfuscatedStrings.decrypt(""), position.getGameId());
                }
                // Task type is tied to task id and is written only when the id is non-empty. A
                // non-empty task name is written on its own.
                if (!TextUtils.isEmpty(position.getTaskId())) {
                    extra.put(ObfuscatedStrings.decrypt(""), position.getTaskType());
                    extra.put(ObfuscatedStrings.decrypt(""), position.getTaskId());
                }
                if (!TextUtils.isEmpty(position.getTaskName())) {
                    extra.put(ObfuscatedStrings.decrypt(""), position.getTaskName());
                }
                // Reward amount goes out only together with a non-empty reward name, so an amount
                // with no name is never reported.
                if (!TextUtils.isEmpty(position.getRewardName())) {
                    extra.put(ObfuscatedStrings.decrypt(""), position.getRewardAmount());
                    extra.put(ObfuscatedStrings.decrypt(""), position.getRewardName());
                }
                // The extra value from AdConfigManager2 is added only when the feature is enabled
                // and the value is non-null. It is unboxed before put, and put(String, double)
                // throws JSONException for NaN or infinity, which would cut the payload short at
                // this point.
                boolean extraValueEnabled = AdConfigManager2.isExtraValueEnabled();
                extra.put(ObfuscatedStrings.decrypt(""), position.getPrice());
                if (extraValueEnabled) {
                    Double extraValue = AdConfigManager2.getExtraValue();
                    if (extraValue != null) {
                        extra.put(ObfuscatedStrings.decrypt(""), extraValue.doubleValue());
                    }
                }
                extra.put(ObfuscatedStrings.decrypt(""), position.getPriceLevel());
                if (!TextUtils.isEmpty(position.getMediationId())) {
                    extra.put(ObfuscatedStrings.decrypt(""), position.getMediationId());
                }
                if (!TextUtils.isEmpty(position.getMediationName())) {
                    extra.put(ObfuscatedStrings.decrypt(""), position.getMediationName());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } finally {
            long endTime = System.currentTimeMillis();
            long spentTime = endTime - startTime;
            if (spentTime > 1743152468425L) {
                System.out.println(spentTime + "");
            }
        }
    }

    /**
     * Base fields that every position report starts with: session, source and source type, the
     * platform pair, source and position ids, position type and name, strategy, uuid, OAID, scene
     * fields, request index, style, custom key, the user's IP and city, and the version tag.
     * JSONException is caught locally, so callers keep the keys added before a failure.
     */
    private static void putAdBaseInfo(AdPositionConfig ad, JSONObject extra) {
        long startTime = System.currentTimeMillis();
        try {
            try {
                extra.put(ObfuscatedStrings.decrypt(""), ad.getSessionId());
                extra.put(ObfuscatedStrings.decrypt(""), ad.getAdSource());
                extra.put(ObfuscatedStrings.decrypt(""), ad.getSourceType());
                String platform = ad.getPlatform();
                // An empty platform falls back to the ad source and source id for the platform
                // pair, so those two keys are present either way.
                if (TextUtils.isEmpty(platform)) {
                    extra.put(ObfuscatedStrings.decrypt(""), ad.getAdSource());
                    extra.put(ObfuscatedStrings.decrypt(""), ad.getSourceId());
                } else {
                    extra.put(ObfuscatedStrings.decrypt(""), platform);
                    extra.put(ObfuscatedStrings.decrypt(""), ad.getPlatformId());
                }
                extra.put(ObfuscatedStrings.decrypt(""), ad.getSourceId());
                extra.put(ObfuscatedStrings.decrypt(""), ad.getPositionId());
                extra.put(ObfuscatedStrings.decrypt(""), ad.getPositionType());
                extra.put(ObfuscatedStrings.decrypt(""), ad.getPositionName());
                extra.put(ObfuscatedStrings.decrypt(""), ad.getStrategyId());
                String uuid = AdConfigManager2.getInstance().getUuid();
                extra.put(ObfuscatedStrings.decrypt(""), uuid);
                String oaid = SdkManager.getDeviceInfo().getOaid();
                extra.put(ObfuscatedStrings.decrypt(""), oaid);
                extra.put(ObfuscatedStrings.decrypt(""), ad.getSceneId());
                if (!TextUtils.isEmpty(ad.getSceneName())) {
                    extra.put(ObfuscatedStrings.decrypt(""), ad.getSceneName());
                }
                if (!TextUtils.isEmpty(ad.getSceneTag())) {
                    extra.put(ObfuscatedStrings.decrypt(""), ad.getSceneTag());
                }
                extra.put(ObfuscatedStrings.decrypt(""), ad.getRequestIndex());
                extra.put(ObfuscatedStrings.decrypt(""), ad.getAdStyle());
                if (!TextUtils.isEmpty(ad.getCustomKey())) {
                    extra.put(ObfuscatedStrings.decrypt(""), ad.getCustomKey());
                }
                // The account lookup is guarded. With no service or no user info, the IP and city
                // keys are left out. A null IP or city from the getters is also absent, because
                // put with a null value removes the key.
                AccountService service = ServiceLocator.getService(AccountService.class);
                if (service != null) {
                    UserInfo info = service.getUserInfo();
                    if (info != null) {
                        String currentIp = info.getCurrentIp();
                        String currentArea = info.getCurrentCity();
                        extra.put(ObfuscatedStrings.decrypt(""), currentIp);
                        extra.put(ObfuscatedStrings.decrypt(""), currentArea);
                    }
                }
                extra.put(ObfuscatedStrings.decrypt(""), ad.getVersionTag());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } finally {
            long endTime = System.currentTimeMillis();
            long spentTime = endTime - startTime;
            if (spentTime > 1743152468425L) {
                System.out.println(spentTime + "");
            }
        }
    }

    /**
     * Adds the limit strategy and the limit id and platform lists, each only when non-empty. It
     * pairs with applyLimitConfig, which sets these values on the position.
     */
    private static void putExtraLists(JSONObject data, AdPositionConfig ad) throws JSONException {
        long startTime = System.currentTimeMillis();
        try {
            if (!TextUtils.isEmpty(ad.getLimitStrategy())) {
                data.put(ObfuscatedStrings.decrypt(""), ad.getLimitStrategy());
            }
            if (ad.getLimitAdIds() != null && ad.getLimitAdIds().size() > 0) {
                data.put(ObfuscatedStrings.decrypt(""), ad.getLimitAdIds());
            }
            if (ad.getLimitPlatforms() != null && ad.getLimitPlatforms().size() > 0) {
                data.put(ObfuscatedStrings.decrypt(""), ad.getLimitPlatforms());
            }
        } finally {
            long endTime = System.currentTimeMillis();
            long spentTime = endTime - startTime;
            if (spentTime > 1743152468425L) {
                System.out.println(spentTime + "");
            }
        }
    }

    /**
     * Merges the position's extra params into the payload through ReportHelper.mergeInto and skips
     * a null map. Most reporters call it after their own fields, but reportAdShowResult and
     * reportAdDetail add a few fields after it.
     */
    private static void putExtraConfig(JSONObject data, AdPositionConfig ad) {
        long startTime = System.currentTimeMillis();
        try {
            if (ad.getExtraParams() != null) {
                ReportHelper.mergeInto(ad.getExtraParams(), data);
            }
        } finally {
            long endTime = System.currentTimeMillis();
            long spentTime = endTime - startTime;
            if (spentTime > 1743152468425L) {
                System.out.println(spentTime + "");
            }
        }
    }

    /**
     * Static access to the singleton. The first call triggers construction and therefore
     * buildDeviceInfo.
     */
    public static AdReporter getReporter() {
        long startTime = System.currentTimeMillis();
        try {
            return InstanceHolder.getInstance();
        } finally {
            long endTime = System.currentTimeMillis();
            long spentTime = endTime - startTime;
            if (spentTime > 1743152468425L) {
                System.out.println(spentTime + "");
            }
        }
    }

    /**
     * Keeps report work off the main thread. When the current thread's looper is the main looper,
     * the runnable goes to TaskExecutor.execute. On any other thread, including threads without a
     * looper, it runs immediately on the caller. Report methods therefore return before the
     * payload is built only when called on the main thread, and exceptions from the runnable reach
     * the caller only in the inline case.
     */
    private static void runOnBackground(Runnable task) {
        long startTime = System.currentTimeMillis();
        try {
            if (android.os.Looper.myLooper() != null && android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
                TaskExecutor.execute(task);
            } else {
                task.run();
            }
        } finally {
            long endTime = System.currentTimeMillis();
            long spentTime = endTime - startTime;
            if (spentTime > 1743152468425L) {
                System.out.println(spentTime + "");
            }
        }
    }
}
