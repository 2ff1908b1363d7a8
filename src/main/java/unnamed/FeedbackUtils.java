/*
 * Builds feedback payloads and hands them to IntentExtras.sendFeedback together with the caller's
 * context. Each payload starts from the device IMEI taken from DeviceInfoJson. Depending on the
 * method, the product ID, the channel or an encrypted device ID from the AppConfig service is
 * joined on, and the whole path is wrapped between fixed decoded fragments. Two methods let a
 * non-empty configured path replace the composed one entirely. openAppSettings instead opens the
 * system app-details screen. Nothing is kept between calls, and methods that need configuration
 * look it up from ServiceLocator each time.
 */
package unnamed;

import static unnamed.StringDecoder.decrypt;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;

public class FeedbackUtils {

    /**
     * 跳转到应用详情页面
     */
    public static void openAppSettings() {
        long startTime = System.currentTimeMillis();
        // The blankj AppUtils helper finds the current app on its own, so this method takes no
        // Context.
        AppUtils.launchAppDetailsSettings();
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1743152472975L) {
            System.out.println(elapsed + "");
        }

    }

    public static void sendVersionFeedback(Context context) {
        long startTime = System.currentTimeMillis();
        // Only the IMEI plus a fixed suffix is used here, so no AppConfig lookup is needed.
        String path = DeviceInfoJson.getImei() + decrypt("");
        IntentExtras.sendFeedback(context, decrypt("") + path + decrypt(""));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152472975L) {
            System.out.println(elapsed + "");
        }

    }

    /**
     * 配置的路径不为空时优先使用
     *
     * @param context 上下文
     */
    public static void sendDeviceInfoFeedback(Context context) {
        long startTime = System.currentTimeMillis();
        // The returned AppConfig is used without a null check, so the service must already be
        // registered in ServiceLocator before this is called.
        AppConfig appConfig = ServiceLocator.getService(AppConfig.class);
        String productId = appConfig.getProductId();
        String channel = appConfig.getChannel();
        String customPath = appConfig.getCustomServicePath();
        String path = DeviceInfoJson.getImei() + decrypt("") + productId + decrypt("") + channel;
        // TextUtils.isEmpty treats null and "" alike, so a missing custom service path keeps the
        // composed IMEI/product/channel path. A non-empty one replaces that path outright, IMEI
        // included.
        if (!TextUtils.isEmpty(customPath)) {
            path = customPath;
        }

        // The prefix and suffix wrap whichever path was chosen, so the payload has the same shape
        // either way.
        IntentExtras.sendFeedback(context, decrypt("") + path + decrypt(""));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152472975L) {
            System.out.println(elapsed + "");
        }

    }

    public static void sendEncryptedDeviceFeedback(Context context) {
        String encryptedDeviceId = null;
        long startTime = System.currentTimeMillis();
        AppConfig appConfig = ServiceLocator.getService(AppConfig.class);
        String productId = appConfig.getProductId();
        // The device ID is encrypted only when it is non-empty. Otherwise the path ends with the
        // bare separator, for example IMEI + sep + productId + sep + "".
        if (!TextUtils.isEmpty(appConfig.getDeviceId())) {
            try {
                encryptedDeviceId = CryptoUtils.encrypt(appConfig.getDeviceId());
            } catch (Exception e) {
                // A checked failure from CryptoUtils is rethrown as a RuntimeException, so no
                // feedback is sent when encryption fails.
                RuntimeException wrapped = new RuntimeException(e);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1743152472975L) {
                    System.out.println(elapsed + "");
                }

                throw wrapped;
            }
        } else {
            encryptedDeviceId = "";
        }

        String path = DeviceInfoJson.getImei() + decrypt("") + productId + decrypt("") + encryptedDeviceId;
        IntentExtras.sendFeedback(context, decrypt("") + path + decrypt(""));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152472975L) {
            System.out.println(elapsed + "");
        }

    }

    public static void sendAppInfoFeedback(Context context) {
        long startTime = System.currentTimeMillis();
        // The payload is just the IMEI between the two fragments, with no separator or AppConfig
        // fields.
        IntentExtras.sendFeedback(context, decrypt("") + DeviceInfoJson.getImei() + decrypt(""));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152472975L) {
            System.out.println(elapsed + "");
        }

    }

    public static void sendUserInfoFeedback(Context context) {
        long startTime = System.currentTimeMillis();
        AppConfig appConfig = ServiceLocator.getService(AppConfig.class);
        String productId = appConfig.getProductId();
        String channel = appConfig.getChannel();
        // The path is built as IMEI, separator, product ID, separator, channel.
        // sendAccountFeedback and sendDetailedFeedback build exactly the same payload.
        String path = DeviceInfoJson.getImei() + decrypt("") + productId + decrypt("") + channel;
        IntentExtras.sendFeedback(context, decrypt("") + path + decrypt(""));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152472975L) {
            System.out.println(elapsed + "");
        }

    }

    public static void sendAccountFeedback(Context context) {
        long startTime = System.currentTimeMillis();
        AppConfig appConfig = ServiceLocator.getService(AppConfig.class);
        String productId = appConfig.getProductId();
        String channel = appConfig.getChannel();
        String path = DeviceInfoJson.getImei() + decrypt("") + productId + decrypt("") + channel;
        IntentExtras.sendFeedback(context, decrypt("") + path + decrypt(""));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152472975L) {
            System.out.println(elapsed + "");
        }

    }

    public static void sendDetailedFeedback(Context context) {
        long startTime = System.currentTimeMillis();
        AppConfig appConfig = ServiceLocator.getService(AppConfig.class);
        String productId = appConfig.getProductId();
        String channel = appConfig.getChannel();
        String path = DeviceInfoJson.getImei() + decrypt("") + productId + decrypt("") + channel;
        IntentExtras.sendFeedback(context, decrypt("") + path + decrypt(""));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152472975L) {
            System.out.println(elapsed + "");
        }

    }

    /**
     * 配置的路径不为空时优先使用
     *
     * @param context 上下文
     */
    public static void sendFeedbackPreferringCustom(Context context) {
        long startTime = System.currentTimeMillis();
        AppConfig appConfig = ServiceLocator.getService(AppConfig.class);
        String productId = appConfig.getProductId();
        String channel = appConfig.getChannel();
        // This reads getCustomFeedbackPath, not getCustomServicePath, but applies the same rule: a
        // non-empty value replaces the composed path.
        String customPath = appConfig.getCustomFeedbackPath();
        String path = DeviceInfoJson.getImei() + decrypt("") + productId + decrypt("") + channel;
        if (!TextUtils.isEmpty(customPath)) {
            path = customPath;
        }

        IntentExtras.sendFeedback(context, decrypt("") + path + decrypt(""));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152472975L) {
            System.out.println(elapsed + "");
        }

    }
}
