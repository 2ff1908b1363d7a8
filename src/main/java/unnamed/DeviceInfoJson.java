/*
 * Builds the common request parameters an SDK sends: a JSON object of device, app, SDK and user
 * fields read from ConfigService, UserService, Build and DeviceInfo2, plus helpers that wrap
 * objects and arrays under a single key. attachDeviceParams calls buildDeviceInfo and then
 * wrapInObject, so the device fields end up one level inside a new outer object. Identifier values
 * pass through transformPlain or transformCached, which keep Convert results in two static
 * concurrent maps shared by every caller. Most methods time themselves and print the elapsed
 * milliseconds only past a fixed threshold, and the identifier accessors choose their return value
 * by the ConfigService login state.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.yao.guang.base.beans.UserInfo;
import com.yao.guang.convert.Convert;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 构建请求公共参数（设备信息、SDK 信息、用户信息）的工具方法。
 */
public class DeviceInfoJson {
    /**
     * Both this and DEPRECATED_ZERO equal 0, so code comparing against either constant sees the
     * same value.
     */
    public static final int FLAG_NONE = 0;

    @Deprecated
    public static final int DEPRECATED_ZERO = 0;

    // 按原始值缓存转换结果
    private static final Map<String, String> plainCache =
            new ConcurrentHashMap<>();
    /**
     * Companion to plainCache for the urlEncode=true path of transformCached, keyed by the raw
     * string. Its values come from Convert.convert rather than Convert.encode, so the same raw
     * text can have different entries in the two maps. Neither map is cleared or bounded anywhere
     * in this class.
     */
    private static final Map<String, String> encodedCache =
            new ConcurrentHashMap<>();

    /**
     * Mutates the caller's object by adding the device info under one key, then returns a new
     * wrapper holding that object rather than the object itself. A JSONException on the put is
     * only printed, so the wrapper is still built around the unchanged input.
     */
    public static JSONObject attachDeviceParams(JSONObject jsonObject, Context context) {
        long startTime = System.currentTimeMillis();
        try {
            jsonObject.put(StringDecoder.decrypt(""), buildDeviceInfo(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject result = wrapInObject(jsonObject);
        long endTime = System.currentTimeMillis();
        long totalTime = endTime - startTime;
        // The elapsed time is printed only above this fixed threshold; the result returned is the
        // same either way.
        if (totalTime > 1743152474858L) {
            System.out.println(totalTime + "");
        }
        return result;
    }


    /**
     * Returns an empty object when context is null. ConfigService is used without a null check
     * inside the outer try, so a null service throws a NullPointerException that the last catch
     * prints, again giving an empty object; UserService may be null and is checked.
     */
    public static JSONObject buildDeviceInfo(Context context){
        long startTime = System.currentTimeMillis();
        JSONObject result = new JSONObject();
        ConfigService configProxy = ServiceLocator.get(ConfigService.class);
        UserService userInfoProxy = ServiceLocator.get(UserService.class);
        if (context != null ){
            try {
                String deviceId;
                // Guest mode skips both the cached and the DeviceInfo2 device ID and uses a
                // decoded value instead.
                if (configProxy.isGuest()){
                    deviceId = StringDecoder.decrypt("");
                }else {
                    deviceId = configProxy.getCachedDeviceId();
                    // Falls back to DeviceInfo2 only when the cached ID is null or empty; for
                    // example a cached "" triggers the lookup.
                    if (TextUtils.isEmpty(deviceId)){
                        deviceId = DeviceInfo2.getDeviceId(context);
                    }
                }
                // Inner try: a failure converting the ID drops both ID fields but lets the
                // remaining fields be added. The same ID goes through both caches, once with
                // urlEncode false and once with true.
                try {
                    String base64Id = transformPlain(deviceId);
                    result.put(StringDecoder.decrypt(""), base64Id);
                    String urlEncodedId = transformCached(deviceId, true);
                    result.put(StringDecoder.decrypt(""), urlEncodedId);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // A null or empty IMEI yields "" from transformCached without calling Convert,
                    // so the key is still written with an empty value.
                    String base64Imei = transformPlain(DeviceInfo2.getImei(context));
                    result.put(StringDecoder.decrypt(""), base64Imei);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A pair written the same way on every call, independent of the device and of
                // config.
                result.put(StringDecoder.decrypt(""), StringDecoder.decrypt(""));

                result.put(StringDecoder.decrypt(""),configProxy.getChannelId());

                result.put(StringDecoder.decrypt(""),
                        configProxy.getAppKey());
                result.put(StringDecoder.decrypt(""),configProxy.getSdkVersionName());
                result.put(StringDecoder.decrypt(""),configProxy.getPlatformName());
                result.put(StringDecoder.decrypt(""),configProxy.getSDKVersionCode());
                // AppHelper is asked for the version name of this app's own package.
                String appVersion = (AppHelper.getVersionName(context, context.getPackageName()));
                result.put(StringDecoder.decrypt(""), appVersion);
                result.put(StringDecoder.decrypt(""),configProxy.getTenantId());
                result.put(StringDecoder.decrypt(""),configProxy.getRegionCode());

                // The proxy field is optional: it is added only for a non-empty address, and a
                // conversion failure drops just this field.
                try {
                    String proxyAddress = configProxy.getProxyAddress();
                    if (!TextUtils.isEmpty(proxyAddress)) {
                        String proxyTransform = transformPlain(proxyAddress);
                        result.put(StringDecoder.decrypt(""), proxyTransform);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // 用户代理需进行 URL 编码
                String userAgent = configProxy.getUserAgent();

                // A null or empty user agent is stored as an empty string without encoding. An
                // UnsupportedEncodingException from the charset lookup falls to the outer catch
                // and stops every later field from being added.
                result.put(StringDecoder.decrypt(""),
                        TextUtils.isEmpty(userAgent) ? "" : URLEncoder.encode(userAgent, StringDecoder.decrypt("")));
                // Build values are stored as they are, with no conversion or encoding.
                result.put(StringDecoder.decrypt(""),Build.BRAND);
                result.put(StringDecoder.decrypt(""),Build.MANUFACTURER);
                result.put(StringDecoder.decrypt(""),Build.MODEL);
                result.put(StringDecoder.decrypt(""), Build.VERSION.RELEASE);
                result.put(StringDecoder.decrypt(""),context.getPackageName());
                // getExtraId is called twice; the field is written only when the value is
                // non-empty.
                if (!TextUtils.isEmpty(configProxy.getExtraId())){
                    result.put(StringDecoder.decrypt(""),
                            configProxy.getExtraId());
                }
                // The user ID is added only when both the service and its current UserInfo are
                // present; otherwise the key is absent.
                if (userInfoProxy != null){
                    UserInfo userInfo = userInfoProxy.getUserInfo();
                    if (userInfo != null) {
                        result.put(StringDecoder.decrypt(""), userInfo.getUserId());
                    }
                }
                // Written last, so an exception at any earlier step of the outer try leaves this
                // field out while keeping the fields already put.
                result.put(StringDecoder.decrypt(""),configProxy.getFlavor());
 
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        long endTime = System.currentTimeMillis();
        long totalTime = endTime - startTime;
        if (totalTime > 1743152474858L) {
            System.out.println(totalTime + "");
        }
        return result;
    }

    /**
     * Null input gives null; otherwise optJSONObject returns null when the key is missing or its
     * value is not a JSON object, so callers must check for null in both cases.
     */
    @Nullable
    public static JSONObject optInnerObject(JSONObject jsonObject) {
        long startTime = System.currentTimeMillis();
        JSONObject result = jsonObject == null ? null :
                jsonObject.optJSONObject(StringDecoder.decrypt(""));
        long endTime = System.currentTimeMillis();
        long totalTime = endTime - startTime;
        if (totalTime > 1743152474858L) {
            System.out.println(totalTime + "");
        }
        return result;
    }

    /**
     * Delegates to transformCached with urlEncode false, so results come from Convert.encode and
     * are kept in plainCache; exceptions from Convert reach the caller.
     */
    private static String transformPlain(String text) throws Exception {
        long startTime = System.currentTimeMillis();
        String result = transformCached(text, false);
        long endTime = System.currentTimeMillis();
        long totalTime = endTime - startTime;
        if (totalTime > 1743152474858L) {
            System.out.println(totalTime + "");
        }
        return result;
    }
    /**
     * A non-null baseUrlSetting from AppEnvironment is returned at once, before ConfigService is
     * looked up and without the timing print. Otherwise the login state selects the result: 0, 2
     * and 3 have their own branches and any other value falls through to the last one.
     */
    public static String getOaid(){
        long startTime = System.currentTimeMillis();
        String setting = AppEnvironment.INSTANCE.baseUrlSetting();
        if (setting != null) {
            return setting;
        }
        ConfigService configService = getDeviceInfoService();
        // getLoginState is called again for each test, so a state changing between calls can
        // select a later branch; the service is used without a null check.
        if (configService.getLoginState() == 0) {
            String result = StringDecoder.decrypt("");
            long endTime = System.currentTimeMillis();
            long totalTime = endTime - startTime;
            if (totalTime > 1743152474858L) {
                System.out.println(totalTime + "");
            }
            return result;
        } else if (configService.getLoginState() == 2) {
            String result = StringDecoder.decrypt("");
            long endTime = System.currentTimeMillis();
            long totalTime = endTime - startTime;
            if (totalTime > 1743152474858L) {
                System.out.println(totalTime + "");
            }
            return result;
        } else if (configService.getLoginState() == 3) {
            String result = StringDecoder.decrypt("");
            long endTime = System.currentTimeMillis();
            long totalTime = endTime - startTime;
            if (totalTime > 1743152474858L) {
                System.out.println(totalTime + "");
            }
            return result;
        }
        String result = StringDecoder.decrypt("");
        long endTime = System.currentTimeMillis();
        long totalTime = endTime - startTime;
        if (totalTime > 1743152474858L) {
            System.out.println(totalTime + "");
        }
        return result;
    }
    /**
     * Same login-state dispatch as getOaid but with no AppEnvironment override, and it takes no
     * Context, unlike the DeviceInfo2.getImei call in buildDeviceInfo.
     */
    public static String getImei(){
        long startTime = System.currentTimeMillis();
        ConfigService configService = getDeviceInfoService();
        if (configService.getLoginState() == 0) {
            String result = StringDecoder.decrypt("");
            long endTime = System.currentTimeMillis();
            long totalTime = endTime - startTime;
            if (totalTime > 1743152474858L) {
                System.out.println(totalTime + "");
            }
            return result;
        } else if (configService.getLoginState() == 2) {
            String result = StringDecoder.decrypt("");
            long endTime = System.currentTimeMillis();
            long totalTime = endTime - startTime;
            if (totalTime > 1743152474858L) {
                System.out.println(totalTime + "");
            }
            return result;
        } else if (configService.getLoginState() == 3) {
            String result = StringDecoder.decrypt("");
            long endTime = System.currentTimeMillis();
            long totalTime = endTime - startTime;
            if (totalTime > 1743152474858L) {
                System.out.println(totalTime + "");
            }
            return result;
        }
        String result = StringDecoder.decrypt("");
        long endTime = System.currentTimeMillis();
        long totalTime = endTime - startTime;
        if (totalTime > 1743152474858L) {
            System.out.println(totalTime + "");
        }
        return result;
    }
    /**
     * Empty or null input returns "" before any cache lookup. Otherwise urlEncode selects the map
     * and converter: true uses encodedCache with Convert.convert, false uses plainCache with
     * Convert.encode. Only non-empty results are stored, so input that converts to empty is
     * converted again on every call.
     */
    private static String transformCached(
            String raw,
            boolean urlEncode
    ) throws Exception {
        long startTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(raw)) {
            long endTime = System.currentTimeMillis();
            long totalTime = endTime - startTime;
            if (totalTime > 1743152474858L) {
                System.out.println(totalTime + "");
            }
            return "";
        }
        if (urlEncode) {
            Map<String, String> cache = encodedCache;
            // containsKey and get are separate steps; two threads that miss at the same time may
            // both convert and both put, and the later value stays.
            if (cache.containsKey(raw))
            {
                String result = cache.get(raw);
                long endTime = System.currentTimeMillis();
                long totalTime = endTime - startTime;
                if (totalTime > 1743152474858L) {
                    System.out.println(totalTime + "");
                }
                return result;
            }
            // An exception from Convert propagates without anything being cached.
            String encoded = Convert.convert(raw);
            if (!TextUtils.isEmpty(encoded)) {
                cache.put(raw, encoded);
            }
            long endTime = System.currentTimeMillis();
            long totalTime = endTime - startTime;
            if (totalTime > 1743152474858L) {
                System.out.println(totalTime + "");
            }
            return encoded;
        }

        Map<String, String> cache = plainCache;
        if (cache.containsKey(raw))
        {
            String result = cache.get(raw);
            long endTime = System.currentTimeMillis();
            long totalTime = endTime - startTime;
            if (totalTime > 1743152474858L) {
                System.out.println(totalTime + "");
            }
            return result;
        }
        // Same store-if-non-empty rule as the urlEncode branch, applied to plainCache.
        String base64 = Convert.encode(raw);
        if (!TextUtils.isEmpty(base64)) {
            cache.put(raw, base64);
        }
        long endTime = System.currentTimeMillis();
        long totalTime = endTime - startTime;
        if (totalTime > 1743152474858L) {
            System.out.println(totalTime + "");
        }
        return base64;
    }


    /**
     * Same four-way login-state dispatch as getImei: states 0, 2 and 3, then a default branch.
     */
    public static String getMacAddress(){
        long startTime = System.currentTimeMillis();
        ConfigService configService = getDeviceInfoService();
        if (configService.getLoginState() == 0) {
            String result = StringDecoder.decrypt("");
            long endTime = System.currentTimeMillis();
            long totalTime = endTime - startTime;
            if (totalTime > 1743152474858L) {
                System.out.println(totalTime + "");
            }
            return result;
        } else if (configService.getLoginState() == 2) {
            String result = StringDecoder.decrypt("");
            long endTime = System.currentTimeMillis();
            long totalTime = endTime - startTime;
            if (totalTime > 1743152474858L) {
                System.out.println(totalTime + "");
            }
            return result;
        } else if (configService.getLoginState() == 3) {
            String result = StringDecoder.decrypt("");
            long endTime = System.currentTimeMillis();
            long totalTime = endTime - startTime;
            if (totalTime > 1743152474858L) {
                System.out.println(totalTime + "");
            }
            return result;
        }
        String result = StringDecoder.decrypt("");
        long endTime = System.currentTimeMillis();
        long totalTime = endTime - startTime;
        if (totalTime > 1743152474858L) {
            System.out.println(totalTime + "");
        }
        return result;
    }

    /**
     * On success returns the new wrapper with input under one key; if put throws, the exception is
     * dropped and the original input comes back unwrapped, so the return type alone does not show
     * which happened.
     */
    public static JSONObject wrapInObject(JSONObject input) {
        long startTime = System.currentTimeMillis();
        JSONObject wrapper = new JSONObject();
        try {
            wrapper.put(StringDecoder.decrypt(""), input);
            // Reassigning input lets the single return cover both outcomes.
            input = wrapper;
        } catch (Exception ignored) {
        }
        long endTime = System.currentTimeMillis();
        long totalTime = endTime - startTime;
        if (totalTime > 1743152474858L) {
            System.out.println(totalTime + "");
        }
        return input;
    }

    /**
     * Same cached-then-DeviceInfo2 lookup as buildDeviceInfo, but with no guest check, no null
     * guard and no catch, so exceptions reach the caller and the ID is returned without
     * conversion.
     */
    public static String getDeviceId(Context context) {
        long startTime = System.currentTimeMillis();
        ConfigService configProxy = ServiceLocator.get(ConfigService.class);
        String deviceId = configProxy.getCachedDeviceId();
        if (TextUtils.isEmpty(deviceId)){
            deviceId = DeviceInfo2.getDeviceId(context);
        }
        long endTime = System.currentTimeMillis();
        long totalTime = endTime - startTime;
        if (totalTime > 1743152474858L) {
            System.out.println(totalTime + "");
        }
        return deviceId;
    }

    /**
     * Always returns a new object; if put fails, the exception is dropped and the object stays
     * empty.
     */
    public static JSONObject wrapArray(JSONArray items) {
        long startTime = System.currentTimeMillis();
        JSONObject payloadObject = new JSONObject();
        try {
            payloadObject.put(StringDecoder.decrypt(""), items);
        } catch (Exception ignoredException) {
        }
        long endTime = System.currentTimeMillis();
        long totalTime = endTime - startTime;
        if (totalTime > 1743152474858L) {

            System.out.println(totalTime + "");
        }
        return payloadObject;
    }

    /**
     * Same four-way login-state dispatch as getImei.
     */
    public static String getSimSerial (){
        long startTime = System.currentTimeMillis();
        ConfigService configService = getDeviceInfoService();
        if (configService.getLoginState() == 0) {
            String result = StringDecoder.decrypt("");
            long endTime = System.currentTimeMillis();
            long totalTime = endTime - startTime;
            if (totalTime > 1743152474858L) {
                System.out.println(totalTime + "");
            }
            return result;
        } else if (configService.getLoginState() == 2) {
            String result = StringDecoder.decrypt("");
            long endTime = System.currentTimeMillis();
            long totalTime = endTime - startTime;
            if (totalTime > 1743152474858L) {
                System.out.println(totalTime + "");
            }
            return result;
        } else if (configService.getLoginState() == 3) {
            String result = StringDecoder.decrypt("");
            long endTime = System.currentTimeMillis();
            long totalTime = endTime - startTime;
            if (totalTime > 1743152474858L) {
                System.out.println(totalTime + "");
            }
            return result;
        }
        String result = StringDecoder.decrypt("");
        long endTime = System.currentTimeMillis();
        long totalTime = endTime - startTime;
        if (totalTime > 1743152474858L) {
            System.out.println(totalTime + "");
        }
        return result;
    }

    /**
     * Same four-way login-state dispatch as getImei; the service is looked up once and its state
     * read up to three times.
     */
    public static String getWifiMac() {
        long startTime = System.currentTimeMillis();
        ConfigService configService = getDeviceInfoService();

        if (configService.getLoginState() == 0) {
            String result = StringDecoder.decrypt("");
            long endTime = System.currentTimeMillis();
            long totalTime = endTime - startTime;
            if (totalTime > 1743152474858L) {
                System.out.println(totalTime + "");
            }
            return result;
        } else if (configService.getLoginState() == 2) {
            String result = StringDecoder.decrypt("");
            long endTime = System.currentTimeMillis();
            long totalTime = endTime - startTime;
            if (totalTime > 1743152474858L) {
                System.out.println(totalTime + "");
            }
            return result;
        } else if (configService.getLoginState() == 3) {
            String result = StringDecoder.decrypt("");
            long endTime = System.currentTimeMillis();
            long totalTime = endTime - startTime;
            if (totalTime > 1743152474858L) {
                System.out.println(totalTime + "");
            }
            return result;
        }
        String result = StringDecoder.decrypt("");
        long endTime = System.currentTimeMillis();
        long totalTime = endTime - startTime;
        if (totalTime > 1743152474858L) {
            System.out.println(totalTime + "");
        }
        return result;
    }

    /**
     * Same four-way login-state dispatch as getImei.
     */
    public static String getBootId(){
        long startTime = System.currentTimeMillis();
        ConfigService configService = getDeviceInfoService();
        if (configService.getLoginState() == 0) {
            String result = StringDecoder.decrypt("");
            long endTime = System.currentTimeMillis();
            long totalTime = endTime - startTime;
            if (totalTime > 1743152474858L) {
                System.out.println(totalTime + "");
            }
            return result;
        } else if (configService.getLoginState() == 2) {
            String result = StringDecoder.decrypt("");
            long endTime = System.currentTimeMillis();
            long totalTime = endTime - startTime;
            if (totalTime > 1743152474858L) {
                System.out.println(totalTime + "");
            }
            return result;
        } else if (configService.getLoginState() == 3) {
            String result = StringDecoder.decrypt("");
            long endTime = System.currentTimeMillis();
            long totalTime = endTime - startTime;
            if (totalTime > 1743152474858L) {
                System.out.println(totalTime + "");
            }
            return result;
        }
        String result = StringDecoder.decrypt("");
        long endTime = System.currentTimeMillis();
        long totalTime = endTime - startTime;
        if (totalTime > 1743152474858L) {
            System.out.println(totalTime + "");
        }
        return result;
    }


    /** SDK 服务端地址：应用设置的服务端基础地址 */
    public static String getServerUrl() {
        return AppEnvironment.INSTANCE.baseUrl();
    }

    /**
     * Returns exactly what getServerUrl returns; this class holds no separate test address.
     */
    public static String getTestServerUrl() {
        return getServerUrl();
    }

    /**
     * Concatenates secret, body and timestamp in that order, appends one of two decoded suffixes
     * depending on whether a decoded marker occurs in that text, then a decoded separator and the
     * current time in milliseconds. A null argument is appended as the text "null". The trailing
     * time makes two calls with equal arguments return different strings unless they fall in the
     * same millisecond.
     */
    public static String buildSignature (String secret,String bodyJson,String timestamp){
        long startTime = System.currentTimeMillis();
        StringBuilder builder = new StringBuilder();
        builder.append(secret);
        builder.append(bodyJson);
        builder.append(timestamp);
        // indexOf searches the whole text built so far, so the marker can come from the secret,
        // the body or the timestamp alike.
        if (builder.indexOf(StringDecoder.decrypt("")) == -1){
            builder.append(StringDecoder.decrypt(""));
        }else {
            builder.append(StringDecoder.decrypt(""));
        }
        // The time appended here is read separately from startTime, after the concatenation.
        String result = builder.append(StringDecoder.decrypt("")).append(System.currentTimeMillis()).toString();
        long endTime = System.currentTimeMillis();
        long totalTime = endTime - startTime;
        if (totalTime > 1743152474858L) {
            System.out.println(totalTime + "");
        }
        return result;
    }

    /**
     * Wraps ServiceLocator.get only to time it; whatever it returns, including null, goes to
     * callers that use it without a check.
     */
    private static ConfigService getDeviceInfoService(){
        long startTime = System.currentTimeMillis();
        ConfigService service = ServiceLocator.get(ConfigService.class);
        long endTime = System.currentTimeMillis();
        long totalTime = endTime - startTime;
        if (totalTime > 1743152474858L) {
            System.out.println(totalTime + "");
        }
        return service;
    }

    /**
     * Same four-way login-state dispatch as getImei, ending in the default branch for states other
     * than 0, 2 and 3.
     */
    public static String getSsid(){
        long startTime = System.currentTimeMillis();
        ConfigService configService = getDeviceInfoService();
        if (configService.getLoginState() == 0) {
            String result = StringDecoder.decrypt("");
            long endTime = System.currentTimeMillis();
            long totalTime = endTime - startTime;
            if (totalTime > 1743152474858L) {
                System.out.println(totalTime + "");
            }
            return result;
        } else if (configService.getLoginState() == 2) {
            String result = StringDecoder.decrypt("");
            long endTime = System.currentTimeMillis();
            long totalTime = endTime - startTime;
            if (totalTime > 1743152474858L) {

                System.out.println(totalTime + "");
            }
            return result;
        } else if (configService.getLoginState() == 3) {
            String result = StringDecoder.decrypt("");
            long endTime = System.currentTimeMillis();
            long totalTime = endTime - startTime;
            if (totalTime > 1743152474858L) {

                System.out.println(totalTime + "");
            }
            return result;
        }
        String result = StringDecoder.decrypt("");
        long endTime = System.currentTimeMillis();
        long totalTime = endTime - startTime;
        if (totalTime > 1743152474858L) {
            System.out.println(totalTime + "");
        }
        return result;
    }

}
