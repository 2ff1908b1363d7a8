/*
 * Debug-only logging helpers for the ad SDK: every method first checks SdkManager.isDebugMode()
 * and writes nothing when it is false. Each one builds a message from decoded text plus its
 * arguments and sends it to Logger at info or warning level, with the level picked from flags,
 * status codes or config. logAdOnce keeps a shared set of position ids so each position is
 * reported once per process, and logEnvironment also schedules two delayed checks. Apart from
 * logLoaded, each method times its own body and prints the elapsed milliseconds to standard output
 * only when they exceed a fixed threshold.
 */
package unnamed;

import android.text.TextUtils;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;

/**
 * 广告调试和日志辅助类
 */
public class AdDebugLog {
    /**
     * Position ids already reported by logAdOnce; created lazily on the first debug-mode call, and
     * this class only adds to it.
     */
    public static HashSet<String> recordedKeys;

    /**
     * 打印信息
     */
    public static void logInfo(String message) {
        long currentTimeMillis = System.currentTimeMillis();
        if (SdkManager.isDebugMode()) {
            // The message sits between two decoded fragments; a null message is appended as
            // "null".
            Logger.i(StringDecoder.decode(""), StringDecoder.decode("") + message + StringDecoder.decode(""));
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743152468479L) {
            System.out.println(l + "");
        }
    }

    /**
     * 打印空行
     */
    public static void logBlank() {
        long currentTimeMillis = System.currentTimeMillis();
        if (SdkManager.isDebugMode()) {
            Logger.i(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743152468479L) {
            System.out.println(l + "");
        }
    }

    /**
     * 广告位及实际加载广告源，每个广告位只输出一次
     */
    public static void logAdOnce(AdLoader request) {
        long currentTimeMillis = System.currentTimeMillis();
        if (SdkManager.isDebugMode()) {
            // Lazy creation means the set exists only once some debug-mode call has reached here.
            if (recordedKeys == null) {
                recordedKeys = new HashSet<>();
            }
            // A null request logs nothing but still reaches the timing check at the end.
            if (request != null) {
                // A repeat for an id already in the set returns here, so a second call for
                // position "p1" prints nothing; a null id is a valid HashSet entry and is also
                // logged just once.
                if (recordedKeys.contains(request.getPositionId())) {
                    long l = System.currentTimeMillis() - currentTimeMillis;
                    if (l > 1743152468479L) {
                        System.out.println(l + "");
                    }
                    return;
                }
                // The id is recorded before logging, so the next call for it takes the early
                // return above.
                recordedKeys.add(request.getPositionId());
                // The reported source is the cached entry's key when ConfigCache has one for this
                // position, otherwise the request's own getSource().
                ConfigCache.CachedAd cachedAd = ConfigCache.getCachedAd(request.getPositionId());
                Logger.i(StringDecoder.decode(""), new StringBuilder()
                        .append(StringDecoder.decode(""))
                        .append(request.getPositionId())
                        .append(StringDecoder.decode(""))
                        .append(cachedAd != null ? cachedAd.getKey() : request.getSource())
                        .toString());
            }
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743152468479L) {
            System.out.println(l + "");
        }
    }

    /**
     * 详细信息
     */
    public static void logDetail(String message) {
        long currentTimeMillis = System.currentTimeMillis();
        if (SdkManager.isDebugMode()) {
            Logger.i(StringDecoder.decode(""), StringDecoder.decode("") + message + StringDecoder.decode(""));
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743152468479L) {
            System.out.println(l + "");
        }
    }

    /**
     * 打印信息，附带错误
     */
    public static void logPairInfo(String message, AdError2 error) {
        long currentTimeMillis = System.currentTimeMillis();
        if (SdkManager.isDebugMode()) {
            Logger.i(StringDecoder.decode(""), new StringBuilder()
                    .append(StringDecoder.decode(""))
                    .append(message)
                    .append(StringDecoder.decode(""))
                    .append(error != null ? StringDecoder.decode("") + error.getCode() + StringDecoder.decode("") + error.getMessage() : "")
                    .toString());
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743152468479L) {
            System.out.println(l + "");
        }
    }

    /**
     * 打印广告位加载成功的加载器
     */
    public static void logLoaded(String positionId, AdLoader loader) {
        if (SdkManager.isDebugMode()) {
            // No timing check here; a null loader prints the text "null" in place of a loader
            // name.
            Logger.i("AdDebugLog", "loaded " + positionId + " " + (loader != null ? loader.getLoaderName() : null));
        }
    }

    /**
     * 广告加载过程中遇到的状态信息和错误信息打印
     */
    public static void logCodeMessage(int status, String message, boolean isCacheMode, boolean isCachelessMode) {
        long currentTimeMillis = System.currentTimeMillis();
        if (SdkManager.isDebugMode()) {
            // Only statuses 5, 6, 7, 10, 10029 and 10030 get a label; any other status is printed
            // with no label.
            String codeLabel = "";
            if (5 == status) {
                codeLabel = StringDecoder.decode("");
            } else if (6 == status) {
                codeLabel = StringDecoder.decode("");
            } else if (7 == status) {
                codeLabel = StringDecoder.decode("");
            } else if (10 == status) {
                codeLabel = StringDecoder.decode("");
            } else if (10029 == status) {
                codeLabel = StringDecoder.decode("");
            } else if (10030 == status) {
                codeLabel = StringDecoder.decode("");
            }

            // Cache mode takes precedence: if both flags are true, the warning branch runs. Only
            // cacheless mode without cache mode is logged at info level; with neither flag, a
            // warning is logged.
            if (isCacheMode) {
                Logger.w(StringDecoder.decode(""), StringDecoder.decode("") + status + codeLabel + StringDecoder.decode("") + message + StringDecoder.decode(""));
            } else if (isCachelessMode) {
                Logger.i(StringDecoder.decode(""), StringDecoder.decode("") + status + codeLabel + StringDecoder.decode("") + message + StringDecoder.decode(""));
            } else {
                Logger.w(StringDecoder.decode(""), StringDecoder.decode("") + status + codeLabel + StringDecoder.decode("") + message + StringDecoder.decode(""));
            }
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743152468479L) {
            System.out.println(l + "");
        }
    }

    /**
     * 打印错误码及消息
     */
    public static void logErrorCode(int code, String message) {
        long currentTimeMillis = System.currentTimeMillis();
        if (SdkManager.isDebugMode()) {
            // Extra text is added only for codes 183002 and 183004; other codes log just the code
            // and message.
            String verifyMsg = "";
            if (code == 183002) {
                // For 183002 the middle fragment depends on whether the global config's primary
                // key equals 1.
                verifyMsg = StringDecoder.decode("") + StringDecoder.decode(SdkManager.getConfig().getPrimaryKey() == 1 ? "" : "") + StringDecoder.decode("");
            } else if (code == 183004) {
                verifyMsg = StringDecoder.decode("");
            }
            Logger.i(StringDecoder.decode(""), StringDecoder.decode("") + code + StringDecoder.decode("") + message + verifyMsg);
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743152468479L) {
            System.out.println(l + "");
        }
    }

    /**
     * 打印阶段信息
     */
    public static void logPositionStage(String positionId, String stage) {
        long currentTimeMillis = System.currentTimeMillis();
        if (SdkManager.isDebugMode()) {
            String logMessage = StringDecoder.decode("") + positionId + StringDecoder.decode("");
            // The position config comes from a lookup with fallback; the strategy id is appended
            // only when a config is found.
            PositionConfigBean config = AdPositionCache.getPositionConfigWithFallback(positionId);
            if (config != null) {
                logMessage += StringDecoder.decode("") + config.getStgId();
            }
            logMessage += StringDecoder.decode("") + stage;
            // stage must be non-null because contains is called on it. The branches are tried in
            // order and only the first match adds a suffix, so a stage matching several keywords
            // gets the earliest one.
            if (stage.contains(StringDecoder.decode(""))) {
                logMessage += StringDecoder.decode("");
            } else if (stage.contains(StringDecoder.decode(""))
                    || stage.contains(StringDecoder.decode(""))
                    || stage.contains(StringDecoder.decode(""))) {
                logMessage += StringDecoder.decode("");
            } else if (stage.contains(StringDecoder.decode(""))
                    || stage.contains(StringDecoder.decode(""))) {
                logMessage += StringDecoder.decode("");
            } else if (stage.contains(StringDecoder.decode(""))) {
                logMessage += StringDecoder.decode("");
            }
            Logger.i(StringDecoder.decode(""), logMessage);
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743152468479L) {
            System.out.println(l + "");
        }
    }

    /**
     * 初始化输出运行环境信息
     */
    public static void logEnvironment(AdSlotConfig config) {
        long currentTimeMillis = System.currentTimeMillis();
        // Outside debug mode nothing is logged and no delayed checks are scheduled.
        if (!SdkManager.isDebugMode()) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1743152468479L) {
                System.out.println(l + "");
            }
            return;
        }

        // A null config also returns early, so the delayed checks below are scheduled only when
        // debug mode is on and config is given.
        if (config == null) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1743152468479L) {
                System.out.println(l + "");
            }
            return;
        }

        Logger.i(StringDecoder.decode(""), StringDecoder.decode(""));
        String initInfo = StringDecoder.decode("") +
                StringDecoder.decode(config.getPrimaryKey() == 1 ? "" : "") +
                StringDecoder.decode(config.isNetworkAllowed() ? "" : "");
        // Info level is used only when the primary key is 1 and network is not allowed; every
        // other combination logs a warning with an extra suffix.
        if (config.getPrimaryKey() == 1 && !config.isNetworkAllowed()) {
            Logger.i(StringDecoder.decode(""), initInfo);
        } else {
            Logger.w(StringDecoder.decode(""), initInfo + StringDecoder.decode(""));
        }

        // 接入渠道log
        String channel = SdkManager.getAppChannel();
        Logger.i(StringDecoder.decode(""), new StringBuilder()
                .append(StringDecoder.decode(""))
                .append(config.getName())
                .append(StringDecoder.decode(""))
                .append(channel)
                .append(StringDecoder.decode("").equals(channel) ? "" : StringDecoder.decode(""))
                .toString());

        // 是否可关闭广告
        Logger.i(StringDecoder.decode(""), new StringBuilder()
                .append(StringDecoder.decode(""))
                .append(StringDecoder.decode(config.isClosable() ? "" : ""))
                .toString());

        // userToken
        String userToken = SdkManager.getUserToken(SdkManager.getApplication());
        String androidId = DeviceInfo2.getAndroidId(SdkManager.getApplication());
        // userToken must be non-null because equals is called on it. A mismatch with the Android
        // id logs both values as a warning; a match logs only the token.
        if (!userToken.equals(androidId)) {
            Logger.w(StringDecoder.decode(""), StringDecoder.decode("") + userToken + StringDecoder.decode("") + androidId + StringDecoder.decode(""));
        } else {
            Logger.i(StringDecoder.decode(""), StringDecoder.decode("") + userToken);
        }

        // tags
        if (SdkManager.getConfig().getTags() != null && SdkManager.getConfig().getTags().length > 0) {
            StringBuilder tagsInfo = new StringBuilder();
            // Each tag is followed by a separator, including the last one; the block is skipped
            // when tags are null or empty.
            for (String tag : SdkManager.getConfig().getTags()) {
                tagsInfo.append(tag).append(StringDecoder.decode(""));
            }
            Logger.i(StringDecoder.decode(""), StringDecoder.decode("") + tagsInfo.toString());
        }

        // 5秒后检查
        TaskExecutor2.runDelayed(() -> {
            long currentTimeMillis1 = System.currentTimeMillis();
            if (!StandardManager.isItemChecked(0)) {
                Logger.w(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            long l1 = System.currentTimeMillis() - currentTimeMillis1;
            if (l1 > 1743152468479L) {
                System.out.println(l1 + "");
            }
        }, 5000L);

        // 1分钟后检查
        TaskExecutor2.runDelayed(() -> {
            long currentTimeMillis1 = System.currentTimeMillis();
            if (!PreloadManager.getInstance().isRequesting()) {
                Logger.w(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            long l1 = System.currentTimeMillis() - currentTimeMillis1;
            if (l1 > 1743152468479L) {
                System.out.println(l1 + "");
            }
        }, 60000L);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743152468479L) {
            System.out.println(l + "");
        }
    }

    /**
     * 打印版本信息
     */
    public static void logVersion(boolean hasVersionInfo) {
        long currentTimeMillis = System.currentTimeMillis();
        if (SdkManager.isDebugMode()) {
            // The flag decides the level: true logs the device version info at info level, false
            // logs a warning with no version.
            if (hasVersionInfo) {
                Logger.i(StringDecoder.decode(""), StringDecoder.decode("") + SdkManager.getDeviceInfo().getVersionInfo());
            } else {
                Logger.w(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743152468479L) {
            System.out.println(l + "");
        }
    }

    /**
     * 打印请求分析信息
     */
    public static void logResponse(AdResponse response, String url) {
        long currentTimeMillis = System.currentTimeMillis();
        if (SdkManager.isDebugMode()) {
            // TextUtils.isEmpty treats null and "" alike, so the url line is skipped for both.
            if (!TextUtils.isEmpty(url)) {
                Logger.i(StringDecoder.decode(""), StringDecoder.decode("") + url);
            }
            // The response line is independent of the url line, so either, both or neither may be
            // printed.
            if (response != null) {
                Logger.i(StringDecoder.decode(""), StringDecoder.decode("") + response.code + StringDecoder.decode("") + response.message + StringDecoder.decode("") + response.source + StringDecoder.decode("") + response.positionId);
            }
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743152468479L) {
            System.out.println(l + "");
        }
    }

    /**
     * 打印开关状态
     */
    public static void logSwitch(String stage, boolean isEnabled) {
        long currentTimeMillis = System.currentTimeMillis();
        if (SdkManager.isDebugMode()) {
            // Enabled stages log at info level, disabled ones as warnings.
            if (isEnabled) {
                Logger.i(StringDecoder.decode(""), StringDecoder.decode("") + stage + StringDecoder.decode(""));
            } else {
                Logger.w(StringDecoder.decode(""), StringDecoder.decode("") + stage + StringDecoder.decode(""));
            }
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743152468479L) {
            System.out.println(l + "");
        }
    }

    /**
     * 打印标识信息
     */
    public static void logFlag(boolean isEnabled) {
        long currentTimeMillis = System.currentTimeMillis();
        if (SdkManager.isDebugMode()) {
            // A warning is logged only when the flag is false and the privacy policy is not
            // rejected; a rejected policy counts as the normal case.
            if (isEnabled || PrivacyPolicyManager.getInstance().isPolicyRejected()) {
                Logger.i(StringDecoder.decode(""), StringDecoder.decode(""));
            } else {
                Logger.w(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743152468479L) {
            System.out.println(l + "");
        }
    }

    /**
     * 打印广告源加载器信息
     */
    public static void logLoader(String source, AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        if (SdkManager.isDebugMode()) {
            String logMessage = StringDecoder.decode("") + source + StringDecoder.decode("");
            // The target id is appended only when both the loader and its config bean are present;
            // otherwise only the source is logged.
            if (loader != null && loader.getConfigBean() != null) {
                logMessage += StringDecoder.decode("") + loader.getConfigBean().getTargetId();
            }
            Logger.i(StringDecoder.decode(""), logMessage);
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743152468479L) {
            System.out.println(l + "");
        }
    }
}
