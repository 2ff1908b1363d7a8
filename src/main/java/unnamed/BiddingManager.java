/*
 * Builds a server-to-server bid request for an ad position from app, screen, network and device
 * details, sends it asynchronously, and passes the parsed response or an error message to a
 * BidCallback. bid is the entry point. It reads a version code and a config switch, then picks one
 * of two paths. requestBidding posts a JSON body and rebuilds the protobuf Resp from the JSON
 * reply by hand. requestBiddingLegacy sends the protobuf Req directly and receives a Resp. Both
 * paths share the helpers for connection type, package presence, the SDK version read by
 * reflection and the app name, and the single instance comes from SingletonHolder.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.googlecode.protobuf.format.JsonFormat;
import com.qq.e.comm.managers.GDTAdSdk;
import com.yao.guang.adsource.gdtsource.bidding.pb.GDTS2SBiddingBean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广点通竞价请求
 */
public final class BiddingManager extends BaseReporter {
    /**
     * These names are used by isWxInstalled and getOpenSdkVersion; each is resolved once, when the
     * class is initialized.
     */
    private static final String WX_PACKAGE_NAME = ObfuscatedStrings.decrypt("");
    private static final String OPENSDK_VERSION_FIELD = ObfuscatedStrings.decrypt("");
    private static final String SDK_CLASS_NAME = ObfuscatedStrings.decrypt("");

    /**
     * Maps the network type reported by NetworkUtils to the numeric codes listed below. Any other
     * type, or an exception, leaves the result at 0 (unknown); for example WIFI yields 2 and 3G
     * yields 5.
     */
    private int getConnectionType() {
        long startTime = System.currentTimeMillis();
        int type = 0;
        try {
            // 0 未知；1 以太网；2 WIFI；4 2G；5 3G；6 4G
            NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
            if (networkType == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
                type = 1;
            } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
                type = 2;
            } else if (networkType == NetworkUtils.NetworkType.NETWORK_2G) {
                type = 4;
            } else if (networkType == NetworkUtils.NetworkType.NETWORK_3G) {
                type = 5;
            } else if (networkType == NetworkUtils.NetworkType.NETWORK_4G) {
                type = 6;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152473888l) {
            System.out.println(elapsed+"");
        }
        return type;
    }

    /**
     * Returns true only when the package manager returns a PackageInfo for the name. An empty or
     * null name returns false without any lookup, and any Throwable from the lookup, including the
     * not-found exception, also yields false.
     */
    public static boolean isPackageInstalled(String packageName) {
        long startTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(packageName)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743152473888l) {
                System.out.println(elapsed+"");
            }
            return false;
        }
        PackageInfo packageInfo = null;
        try {
            // SdkManager.getApplication supplies the context, which lets this static method reach
            // the package manager.
            packageInfo = SdkManager.getApplication().getPackageManager().getPackageInfo(packageName, 256);
        } catch (Throwable e) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743152473888l) {
                System.out.println(elapsed+"");
            }
            return false;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152473888l) {
            System.out.println(elapsed+"");
        }
        return packageInfo != null;
    }

    /**
     * Holder idiom: INSTANCE is built when SingletonHolder is first initialized, which the JVM
     * does once and thread-safely, so every caller gets the same object.
     */
    public static class SingletonHolder {
        private static final BiddingManager INSTANCE = new BiddingManager();

        private SingletonHolder() {
        }

        public static BiddingManager getInstance() {
            long startTime = System.currentTimeMillis();
            BiddingManager proguard = INSTANCE;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743152473888l) {
                System.out.println(elapsed+"");
            }
            return proguard;
        }
    }

    /**
     * Delegates to SingletonHolder.getInstance; the first call through here triggers construction
     * via the private constructor.
     */
    public static BiddingManager getInstance() {
        long startTime = System.currentTimeMillis();
        BiddingManager sh = SingletonHolder.getInstance();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152473888l) {
            System.out.println(elapsed+"");
        }
        return sh;
    }

    /**
     * Checks for the package named in WX_PACKAGE_NAME; the result becomes the installed flag in
     * the extension section of either request.
     */
    public static boolean isWxInstalled() {
        long startTime = System.currentTimeMillis();
        boolean installed = isPackageInstalled(WX_PACKAGE_NAME);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152473888l) {
            System.out.println(elapsed+"");
        }
        return installed;
    }

    /**
     * Reads a static field named by OPENSDK_VERSION_FIELD from the class named by SDK_CLASS_NAME
     * through reflection, making it accessible even if it is private. The receiver passed to get
     * is ignored for a static field. If the class or field is missing, the field is not static, or
     * the value is not a String, the Throwable is swallowed and an empty string is returned; a
     * null value also gives an empty string.
     */
    public static String getOpenSdkVersion() {
        long startTime = System.currentTimeMillis();
        String version = "";
        try {
            Class c = Class.forName(SDK_CLASS_NAME);
            Field f = c.getDeclaredField(OPENSDK_VERSION_FIELD);
            f.setAccessible(true);
            Object value = f.get(c);
            if (value != null) {
                version = (String) value;
            }
        } catch (Throwable t) {
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152473888l) {
            System.out.println(elapsed+"");
        }
        return version;
    }

    /**
     * Builds the protobuf Req from ext, app, one imp and device messages, passing most identifying
     * strings through StringEncoder.encode. It sends the Req through HttpRequestBuilder, which is
     * given the Resp default instance as the response type. The method returns once executeAsync
     * has been called. The callback runs later from the listeners, with the decoded Resp or with
     * the error's message.
     */
    private void requestBiddingLegacy(String appId, String posId, String buyerId,
                                      String sessionId,
                                      final BidCallback<GDTS2SBiddingBean.Resp> callback) {
        long startTime = System.currentTimeMillis();
        // Computed once up front and reused in the device message.
        int conType = getConnectionType();
        // Ext carries the encoded buyer id, the package-presence flag, the version read by
        // reflection and the ad SDK's info for this position.
        GDTS2SBiddingBean.Ext ext = GDTS2SBiddingBean.Ext.newBuilder()
                .setBuyerId(StringEncoder.encode(buyerId))
                .setWxInstalled(isWxInstalled())
                .setOpensdkVer(getOpenSdkVersion())
                .setSdkInfo(GDTAdSdk.getGDTAdManger().getSDKInfo(posId)).build();
        GDTS2SBiddingBean.App app = GDTS2SBiddingBean.App.newBuilder()
                .setId(StringEncoder.encode(appId))
                .setBundle(StringEncoder.encode(AppUtils.getAppPackageName())).setName(StringEncoder.encode(getAppName(SdkManager.getApplication()))).build();
        // A single impression describing a video slot sized to the app's usable screen, tagged
        // with the position id.
        GDTS2SBiddingBean.Imp imp = GDTS2SBiddingBean.Imp.newBuilder()
                .setBidfloorcur(ObfuscatedStrings.decrypt(""))
                .setTagid(StringEncoder.encode(posId))
                .setVideo(GDTS2SBiddingBean.Video.newBuilder()
                        .setH(ScreenUtils.getAppScreenHeight())
                        .setW(ScreenUtils.getAppScreenWidth()).build()).build();
        // The ifa comes from DeviceInfo2.getImei and, like the OAID and the Android ID, is encoded
        // the same way as the other string fields.
        GDTS2SBiddingBean.Device device = GDTS2SBiddingBean.Device.newBuilder()
                .setUa(StringEncoder.encode(DeviceInfo2.getUserAgent()))
                .setH(ScreenUtils.getScreenHeight())
                .setW(ScreenUtils.getAppScreenWidth())
                .setConnectiontype(conType)
                .setIfa(StringEncoder.encode(DeviceInfo2.getImei(SdkManager.getApplication())))
                .setMake(StringEncoder.encode(android.os.Build.MANUFACTURER))
                .setModel(StringEncoder.encode(android.os.Build.MODEL))
                .setOsv(StringEncoder.encode(android.os.Build.VERSION.RELEASE))
                .setOs(ObfuscatedStrings.decrypt(""))
                .setDevicetype(ObfuscatedStrings.decrypt(""))
                .setLanguage(ObfuscatedStrings.decrypt(""))
                /* 用户所处的地区标识 */
                .setGeo(GDTS2SBiddingBean.Geo.newBuilder().setCountry(ObfuscatedStrings.decrypt("")).build())
                .setExt(GDTS2SBiddingBean.DeviceExt.newBuilder()
                        .setOaid(StringEncoder.encode(SdkManager.getDeviceInfo().getOaid()))
                        .setAndroidId(StringEncoder.encode(DeviceInfoJson.getDeviceId(SdkManager.getApplication()))).build())
                .build();

        // The URL comes from DeviceInfoJson.buildSignature using the OAID and two fixed strings,
        // and the request is given a retry count of 1.
        HttpRequestBuilder request2 = (HttpRequestBuilder) HttpRequestBuilder.builder(SdkManager.getApplication(), GDTS2SBiddingBean.Resp.getDefaultInstance())
                .setPayload(GDTS2SBiddingBean.Req.newBuilder()
                        .setExt(ext)
                        .setApp(app)
                        .addImp(imp)
                        .setSessionId(StringEncoder.encode(sessionId))
                        .setDevice(device).build())
                .setUrl(DeviceInfoJson.buildSignature(DeviceInfoJson.getOaid(), ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("")))
                .setRetry(1).setSuccessListener(responseBody -> {
                    long listenerStart = System.currentTimeMillis();
                    // The response is rendered as JSON text only when logging is enabled, so the
                    // formatting cost is skipped otherwise.
                    if (Logger.isEnabled()) {
                        Logger.debug(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + new JsonFormat().printToString(responseBody));
                    }
                    callback.onSuccess(responseBody);
                    long listenerElapsed = System.currentTimeMillis() - listenerStart;
                    if (listenerElapsed > 1743152473888l) {
                        System.out.println(listenerElapsed+"");
                    }
                }).setErrorListener(error -> {
                    long listenerStart = System.currentTimeMillis();
                    // Only the message string of the error is passed to the callback.
                    callback.onFail(error.getMessage());
                    long listenerElapsed = System.currentTimeMillis() - listenerStart;
                    if (listenerElapsed > 1743152473888l) {
                        System.out.println(listenerElapsed+"");
                    }
                })
                .build();
        // Sending is asynchronous; results arrive only through the two listeners above.
        request2.executeAsync();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152473888l) {
            System.out.println(elapsed+"");
        }
    }

    /**
     * Builds a plain BidRequestBody object graph, serializes it with fastjson and converts it to
     * an org.json JSONObject. It then posts the body to a fixed URL, skipping the cache and
     * encryption and sending it as plain text. The success listener rebuilds a
     * GDTS2SBiddingBean.Resp from the JSON reply, so callers get the same type as on the legacy
     * path. An exception while serializing or dispatching, or while parsing inside the listener,
     * is reported through callback.onFail.
     */
    private void requestBidding(String appId, String posId, String buyerId,
                                String sessionId,
                                final BidCallback<GDTS2SBiddingBean.Resp> callback) {
        long startTime = System.currentTimeMillis();
        BidRequestBody body = new BidRequestBody();
        // The request id and the impression id are both set from AdReporter.getDeviceId, so they
        // carry the same value.
        body.requestId = AdReporter.getDeviceId();

        List<BidRequestBody.Imp> imps = new ArrayList<>();
        BidRequestBody.Imp imp = new BidRequestBody.Imp();
        imp.id = AdReporter.getDeviceId();
        imp.bidFloor = ObfuscatedStrings.decrypt("");

        BidRequestBody.Imp.Video video = new BidRequestBody.Imp.Video();
        video.height = ScreenUtils.getAppScreenHeight();
        video.width = ScreenUtils.getAppScreenWidth();
        imp.video = video;
        imp.tagId = posId;
        imps.add(imp);
        body.imps = imps;

        BidRequestBody.App app = new BidRequestBody.App();
        app.id = appId;
        app.bundle = AppUtils.getAppPackageName();
        app.name = getAppName(SdkManager.getApplication());
        body.app = app;

        BidRequestBody.Device device = new BidRequestBody.Device();
        device.ua = DeviceInfo2.getUserAgent();
        device.height = ScreenUtils.getScreenHeight();
        device.width = ScreenUtils.getAppScreenWidth();
        device.connectionType = getConnectionType();
        device.ifa = DeviceInfo2.getImei(SdkManager.getApplication());
        // The raw ifa is sent alongside its MD5 digest from Md5Helper.
        device.ifaMd5 = Md5Helper.md5(device.ifa);
        // Unlike the legacy path, the session id travels inside the device object, and strings are
        // sent without StringEncoder.
        device.sessionId = sessionId;
        BidRequestBody.Device.Geo geo = new BidRequestBody.Device.Geo();
        geo.country = ObfuscatedStrings.decrypt("");
        device.geo = geo;
        device.make = android.os.Build.MANUFACTURER;
        device.model = android.os.Build.MODEL;
        device.os = ObfuscatedStrings.decrypt("");
        device.osv = android.os.Build.VERSION.RELEASE;
        device.deviceType = ObfuscatedStrings.decrypt("");
        device.language = ObfuscatedStrings.decrypt("");
        BidRequestBody.Device.DeviceExt ext = new BidRequestBody.Device.DeviceExt();
        ext.oaid = SdkManager.getDeviceInfo().getOaid();
        ext.androidId = DeviceInfoJson.getDeviceId(SdkManager.getApplication());

        device.ext = ext;
        body.device = device;

        BidRequestBody.SdkExt sdkExt = new BidRequestBody.SdkExt();
        // The buyer id goes into SdkExt's posId field. The position id itself is sent as the
        // impression tag id and passed to getSDKInfo.
        sdkExt.posId = buyerId;
        sdkExt.wxInstalled = isWxInstalled();
        sdkExt.openSdkVersion = getOpenSdkVersion();
        sdkExt.sdkInfo = GDTAdSdk.getGDTAdManger().getSDKInfo(posId);
        body.sdkExt = sdkExt;
        String url = ObfuscatedStrings.decrypt("");
        try {
            // The round trip through a fastjson string produces the JSONObject the request builder
            // takes; a serialization failure lands in the catch below.
            JSONObject jsonBody = new JSONObject(JSON.toJSONString(body));
            ApiRequest jsonRequest2 = (ApiRequest) JsonResponseHandler.createBuilder(SdkManager.getApplication()).skipCache()
                    .skipEncrypt().plainBody()
                    .setUrl(url).setMethod(Request.Method.POST).setBody(jsonBody)
                    .setSuccessListener(res -> { JSONObject response = (JSONObject) res;
                        long listenerStart = System.currentTimeMillis();
                        try {
                            // Top-level reply fields default to empty strings when absent, so a
                            // reply with none of them still yields a Resp with empty values.
                            GDTS2SBiddingBean.Resp.Builder resp = GDTS2SBiddingBean.Resp.newBuilder()
                                    .setId(response.optString(ObfuscatedStrings.decrypt(""), ""))
                                    .setBidid(response.optString(ObfuscatedStrings.decrypt(""), ""))
                                    .setCur(response.optString(ObfuscatedStrings.decrypt(""), ""))
                                    .setToken(response.optString(ObfuscatedStrings.decrypt(""), ""))
                                    .setNbr(response.optString(ObfuscatedStrings.decrypt(""), ""));
                            //SeatBids
                            JSONArray bids = response.optJSONArray(ObfuscatedStrings.decrypt(""));
                            // Each seat bid entry that is a JSON object becomes one SeatBid and
                            // other entries are skipped. A missing or empty array leaves the Resp
                            // with no seat bids.
                            if (bids != null && bids.length() > 0) {
                                GDTS2SBiddingBean.SeatBid.Builder seat;
                                for (int i = 0; i < bids.length(); ++i) {
                                    JSONObject seatBid = bids.optJSONObject(i);
                                    if (seatBid != null) {
                                        seat = GDTS2SBiddingBean.SeatBid.newBuilder();
                                        seat.setSeat(seatBid.optString(ObfuscatedStrings.decrypt(""), ""));
                                        //Bids
                                        JSONArray bid = seatBid.optJSONArray(ObfuscatedStrings.decrypt(""));
                                        if (bid != null && bid.length() > 0) {
                                            GDTS2SBiddingBean.Bid.Builder b;
                                            for (int j = 0; j < bid.length(); ++j) {
                                                JSONObject data = bid.optJSONObject(j);
                                                if (data != null) {
                                                    b = GDTS2SBiddingBean.Bid.newBuilder();
                                                    // The price string is parsed with a fallback
                                                    // default. A non-numeric value throws
                                                    // NumberFormatException, and the outer catch turns
                                                    // that into onFail for the whole reply. Height and
                                                    // width fall back to the device dimensions sent in
                                                    // the request.
                                                    b.setPrice(Double.parseDouble(data.optString(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""))))
                                                            .setLurl(data.optString(ObfuscatedStrings.decrypt(""), ""))
                                                            .setNurl(data.optString(ObfuscatedStrings.decrypt(""), ""))
                                                            .setId(data.optString(ObfuscatedStrings.decrypt(""), ""))
                                                            .setImpid(data.optString(ObfuscatedStrings.decrypt(""), ""))
                                                            .setCid(data.optString(ObfuscatedStrings.decrypt(""), ""))
                                                            .setCrid(data.optString(ObfuscatedStrings.decrypt(""), ""))
                                                            .setBundle(data.optString(ObfuscatedStrings.decrypt(""), ""))
                                                            .setH(data.optInt(ObfuscatedStrings.decrypt(""), body.device.height))
                                                            .setW(data.optInt(ObfuscatedStrings.decrypt(""), body.device.width));
                                                    seat.addBid(b.build());
                                                }
                                            }
                                        }
                                        // A seat is added even when it holds no bids.
                                        resp.addSeatbid(seat.build());
                                    }
                                }
                            }
                            // onSuccess runs inside the try, so an exception thrown by the
                            // callback itself is caught and reported again through onFail.
                            callback.onSuccess(resp.build());
                        } catch (Exception e) {
                            callback.onFail(e.getMessage());
                        }
                        long listenerElapsed = System.currentTimeMillis() - listenerStart;
                        if (listenerElapsed > 1743152473888l) {
                            System.out.println(listenerElapsed+"");
                        }
                    }).setErrorListener(error -> {
                        long listenerStart = System.currentTimeMillis();
                        String defaultMessage = ObfuscatedStrings.decrypt("");
                        // A null error gets a fixed default message instead of causing a
                        // NullPointerException.
                        callback.onFail(error != null ? error.getMessage() : defaultMessage);
                        long listenerElapsed = System.currentTimeMillis() - listenerStart;
                        if (listenerElapsed > 1743152473888l) {
                            System.out.println(listenerElapsed+"");
                        }
                    }).build();
            // Dispatches the request; the listeners above run later with the reply or the error.
            jsonRequest2.dispatchRequest();
        } catch (Exception e) {
            callback.onFail(e.getMessage());
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152473888l) {
            System.out.println(elapsed+"");
        }
    }

    /**
     * Tries AppUtils.getAppName first and falls back to the application label from the package
     * manager only when that is empty or threw. If both steps fail, the result is an empty string.
     */
    private String getAppName(Context context) {
        long startTime = System.currentTimeMillis();
        String appName = "";
        try {
            appName = AppUtils.getAppName();
        } catch (Exception e) {
        }
        try {
            if (TextUtils.isEmpty(appName)) {
                appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
            }
        } catch (Exception e) {
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152473888l) {
            System.out.println(elapsed+"");
        }
        return appName;
    }

    /**
     * Picks the request path. At a version code of 30500 or more, the switch is read by key from
     * AdConfigManager2; below that, isEnabledLegacy decides, so version 30499 consults only the
     * legacy flag. When enabled, requestBidding is called with sessionIdV2; otherwise
     * requestBiddingLegacy is called with sessionIdV1. The package, reflection and network-type
     * lookups done before sending all run on the caller's thread.
     */
    @WorkerThread
    public void bid(String appId, String posId, String buyerId, String sessionIdV2, String sessionIdV1,
                    final BidCallback<GDTS2SBiddingBean.Resp> callback) {
        long startTime = System.currentTimeMillis();
        boolean newBiddingEnabled = SdkManager.getVersionCode() >= 30500 ? AdConfigManager2.getInstance().isEnabled(ObfuscatedStrings.decrypt("")) :
                AdConfigManager2.getInstance().isEnabledLegacy();
        if (newBiddingEnabled) {
            requestBidding(appId, posId, buyerId, sessionIdV2, callback);
        } else { // 旧的
            requestBiddingLegacy(appId, posId, buyerId, sessionIdV1, callback);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152473888l) {
            System.out.println(elapsed+"");
        }
    }

    /**
     * Always returns null.
     */
    @Override
    public String getSourceName() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152473888l) {
            System.out.println(elapsed+"");
        }
        return null;
    }

    /**
     * Private, so instances come only from SingletonHolder; the base reporter receives the
     * application from SdkManager.
     */
    private BiddingManager() {
        super(SdkManager.getApplication());
    }


}
