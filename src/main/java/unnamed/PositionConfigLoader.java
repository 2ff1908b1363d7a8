/*
 * Loads advertising configuration from a server through AdConfigRequester and delivers it to
 * BidCallback or AdCallback listeners. It covers four requests: preload settings,
 * product-to-position id mappings, high-eCPM pool configuration, and per-position configuration.
 * For a position, requestPosition first tries a preset cache and otherwise goes to the network.
 * Server results pass through loadPositionConfig, which may swap in a locally cached config, then
 * through dispatchResult, which copies position fields onto every item before the caller is
 * notified. Network errors go to handleLoadError, which falls back to locally cached configs when
 * it can and otherwise reports a code and message built by toErrorPair.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.data.PreLoadBean;
import com.yao.guang.adcore.ad.loader.config.AdProdID2PosAdIDBean;
import com.yao.guang.base.net.YGServerError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PositionConfigLoader {

    private static final String logTag = ObfuscatedStrings.decrypt("");
    /**
     * Volatile so the double-checked locking in getInstance lets other threads see a fully
     * constructed instance rather than a partly built one.
     */
    private static volatile PositionConfigLoader instance = null;
    /**
     * The application context is kept rather than the caller's context, so the process-wide
     * singleton does not hold a shorter-lived context such as an Activity.
     */
    private final Context appContext;
    private final AdConfigRequester apiClient;

    private PositionConfigLoader(Context context) {
        this.appContext = context.getApplicationContext();
        this.apiClient = new AdConfigRequester(this.appContext);
    }

    /**
     * Only the first call creates the instance and uses its context; later calls return the same
     * object and ignore the argument.
     */
    public static PositionConfigLoader getInstance(Context context) {
        // Like the other methods here, this start time and the matching finally block measure
        // elapsed milliseconds and print them only when they exceed the fixed threshold; the
        // measurement does not change the result.
        long l2 = System.currentTimeMillis();
        try {
            if (instance == null) {
                synchronized (PositionConfigLoader.class) {
                    if (instance == null) {
                        instance = new PositionConfigLoader(context);
                    }
                }
            }
            return instance;
        } finally {
            long l1 = System.currentTimeMillis() - l2;
            if (l1 > 1743152468290L) {
                System.out.println(l1 + "");
            }
        }
    }

    /**
     * Posts an empty JSON body. On success, parsing is handed to TaskExecutor and the result is
     * posted through TaskExecutor2; a null parse result becomes onFail, and a network error
     * becomes onFail with the error's message.
     */
    public void loadPreLoadConfig(final BidCallback<PreLoadBean> callback) {
        long l2 = System.currentTimeMillis();
        apiClient.postEmptyJson(
                (jsonObject) -> {
                    long lstart = System.currentTimeMillis();
                    try {
                        // 成功处理逻辑
                        // 1.异步解析
                        TaskExecutor.execute(() -> {
                            long llstart = System.currentTimeMillis();
                            try {
                                // Parses the response's string form into PreLoadBean with
                                // fastjson; the result is final so the posted lambda can capture
                                // it.
                                final PreLoadBean preLoadConfig = JSON.parseObject(jsonObject.toString(), PreLoadBean.class);
                                // 2.回调结果
                                TaskExecutor2.post(() -> {
                                    long l222 = System.currentTimeMillis();
                                    if (preLoadConfig != null) {
                                        callback.onSuccess(preLoadConfig);
                                    } else {
                                        callback.onFail(ObfuscatedStrings.decrypt(""));
                                    }
                                    long l22 = System.currentTimeMillis() - l222;
                                    if (l22 > 1743152468290L) {
                                        System.out.println(l22 + "");
                                    }
                                });
                            } finally {
                                long l1 = System.currentTimeMillis() - llstart;
                                if (l1 > 1743152468290L) {
                                    System.out.println(l1 + "");
                                }
                            }
                        });
                    } finally {
                        long l11 = System.currentTimeMillis() - lstart;
                        if (l11 > 1743152468290L) {
                            System.out.println(l11 + "");
                        }
                    }
                }, (error) -> {
                    long l2222 = System.currentTimeMillis();
                    try {
                        // Throwable.getMessage can return null, so the failure text passed on may
                        // be null.
                        callback.onFail(error.getMessage());
                    } finally {
                        long l222 = System.currentTimeMillis() - l2222;
                        if (l222 > 1743152468290L) {
                            System.out.println(l222 + "");
                        }
                    }
                }
        );
        long l21 = System.currentTimeMillis() - l2;
        if (l21 > 1743152468290L) {
            System.out.println(l21 + "");
        }
    }

    /**
     * Unlike the other loaders, the response is parsed synchronously inside the success listener.
     * Both the missing-array case and the network-error case call onFail(null), so the argument
     * does not tell the caller which one happened.
     */
    public void loadAdProdIdMappings(final BidCallback<List<AdProdID2PosAdIDBean>> callback) {
        long l2 = System.currentTimeMillis();
        apiClient.postHeartbeat(
                (jsonObject) -> {
                    long l222 = System.currentTimeMillis();
                    try {
                        // 成功处理逻辑
                        JSONArray jsonArray = jsonObject.optJSONArray(ObfuscatedStrings.decrypt(""));
                        if (jsonArray == null) {
                            callback.onFail(null);
                        } else {
                            // An empty JSON array parses to an empty list and is reported through
                            // onSuccess, not onFail.
                            List<AdProdID2PosAdIDBean> result = JSON.parseArray(jsonArray.toString(), AdProdID2PosAdIDBean.class);
                            callback.onSuccess(result);
                        }
                    } finally {
                        long l22 = System.currentTimeMillis() - l222;
                        if (l22 > 1743152468290L) {
                            System.out.println(l22 + "");
                        }
                    }
                },
                (error) -> {
                    long l222 = System.currentTimeMillis();
                    try {
                        callback.onFail(null);
                    } finally {
                        long l22 = System.currentTimeMillis() - l222;
                        if (l22 > 1743152468290L) {
                            System.out.println(l22 + "");
                        }
                    }
                }
        );
        long l21 = System.currentTimeMillis() - l2;
        if (l21 > 1743152468290L) {
            System.out.println(l21 + "");
        }
    }

    /**
     * Posts device JSON; successful responses go to parseHighEcpmAsync, errors go to onFail with
     * the error's message.
     */
    public void loadHighEcpmConfig(final BidCallback<HighEcpmPositionConfigBean> callback) {
        long l2 = System.currentTimeMillis();
        apiClient.postDeviceJson(
                (json) -> parseHighEcpmAsync(callback, json),
                (error) -> {
                    long l222 = System.currentTimeMillis();
                    try {
                        callback.onFail(error.getMessage());
                    } finally {
                        long l22 = System.currentTimeMillis() - l222;
                        if (l22 > 1743152468290L) {
                            System.out.println(l22 + "");
                        }
                    }
                }
        );
        long l21 = System.currentTimeMillis() - l2;
        if (l21 > 1743152468290L) {
            System.out.println(l21 + "");
        }
    }

    /**
     * Moves the parsing and pool rewriting of parseHighEcpmConfig onto TaskExecutor instead of
     * running it in the response listener.
     */
    private void parseHighEcpmAsync(final BidCallback<HighEcpmPositionConfigBean> callback, final JSONObject json) {
        long l2 = System.currentTimeMillis();
        //启用线程去解析
        TaskExecutor.execute(() -> parseHighEcpmConfig(json, callback));
        long l21 = System.currentTimeMillis() - l2;
        if (l21 > 1743152468290L) {
            System.out.println(l21 + "");
        }
    }

    /**
     * Parses the response, rewrites the four pool lists in place, then posts onSuccess. A null
     * parse result is still passed to onSuccess, unlike loadPreLoadConfig, which reports it
     * through onFail.
     */
    private void parseHighEcpmConfig(JSONObject json, BidCallback<HighEcpmPositionConfigBean> callback) {
        long l2 = System.currentTimeMillis();
        //解析
        final HighEcpmPositionConfigBean earningPercent = JSON.parseObject(json.toString(), HighEcpmPositionConfigBean.class);
        if (earningPercent != null) {
            // All four lists are normalised before the callback is posted, so the callback
            // receives pool entries whose position ids already hold their pool ids.
            applyPoolConfigs(earningPercent.poolConfigs);
            applyPoolConfigs(earningPercent.errorPoolConfigs);
            applyPoolConfigs(earningPercent.bottomAdPoolConfigs);
            applyPoolConfigs(earningPercent.errorBottomAdPoolConfigs);
        }
        //回调
        TaskExecutor2.post(() -> {
            long lstart = System.currentTimeMillis();
            try {
                callback.onSuccess(earningPercent);
            } finally {
                long l22 = System.currentTimeMillis() - lstart;
                if (l22 > 1743152468290L) {
                    System.out.println(l22 + "");
                }
            }
        });
        long l21 = System.currentTimeMillis() - l2;
        if (l21 > 1743152468290L) {
            System.out.println(l21 + "");
        }
    }


    /**
     * Both listeners are built first so that a cache hit and a network response share the same
     * success path through loadPositionConfig.
     */
    public void requestPosition(final AdRequest request) {
        long l2 = System.currentTimeMillis();
        final Listeners.SuccessListener<PositionConfigBean> successListener = (est) -> loadPositionConfig(request, est);
        final Listeners.ErrorListener errorListener = (error) -> handleLoadError(request, error);

        Logger.info(logTag, ObfuscatedStrings.decrypt(""));
        PositionConfigCache positionCache = ConfigRepository.getInstance().getPositionCache(request.getAdPositionId(), request.getPositionType());
        PositionConfigBean config;
        // The assignment inside the condition means getPositionConfig is called only when the
        // cache is enabled; a hit needs both the flag and a non-null config.
        if (positionCache.cacheEnabled
                && (config = positionCache.getPositionConfig()) != null) {
            Logger.info(logTag, ObfuscatedStrings.decrypt("")
                    + request.getAdPositionId() + ObfuscatedStrings.decrypt(""));
            // Marking the config as preset cache makes checkStrategyUsable return false for it
            // later, so AdCallback stores it only in memory and does not persist it as a fallback.
            config.setUseLocalStgReason(ObfuscatedStrings.decrypt(""));
            config.setUsePresetCache(true);
            successListener.onSuccess(config);
        } else {
            // On a cache miss the request goes to the network, and the result comes back through
            // one of the two listeners.
            apiClient.requestBidAsync(request, successListener, errorListener);
        }
        long l21 = System.currentTimeMillis() - l2;
        if (l21 > 1743152468290L) {
            System.out.println(l21 + "");
        }
    }

    /**
     * Handles a config from the server or from the preset cache: it records the position type,
     * optionally replaces the config with a cached one, and wraps the request's callback so that
     * the delivered config is also cached.
     */
    private void loadPositionConfig(final AdRequest request, final PositionConfigBean config) {
        long l2 = System.currentTimeMillis();
        AdPositionCache.removeStalePosition(request.getAdPositionId());
        // Only positive position types are recorded; zero or negative types are skipped.
        if (config.getAdPositionType() > 0) {
            SynchronizedSets.addInt(config.getAdPositionType());
        }
        // 广告配置下发时，先清除本地广告配置标记
        config.setLocalCacheConfig(false);
        PositionConfigBean configBeanCache = null;
        // When the delivered config sets usePreStg, a config cached for the same position id takes
        // its place if one exists; the reason text is set on the cached copy and not on the
        // delivered one.
        if (config.isUsePreStg()) {
            Logger.info(logTag, ObfuscatedStrings.decrypt("") + request.getAdPositionId());
            configBeanCache = AdPositionCache.getPositionConfig(request.getAdPositionId());
            if (configBeanCache != null) {
                if (SdkManager.isDebugMode()) {
                    Logger.info(logTag, ObfuscatedStrings.decrypt("") + JSON.toJSONString(configBeanCache));
                }
                configBeanCache.setUseLocalStgReason(ObfuscatedStrings.decrypt(""));
            }
        }

        // Wraps the request's own callback. On success it first decides whether the finished
        // config is persisted as a fallback or kept in memory only, then forwards it; failures are
        // forwarded unchanged. A null request callback is skipped in both cases.
        AdCallback adCallback = new AdCallback() {
            @Override
            public void onSuccess(PositionConfigBean config) {
                long lstart = System.currentTimeMillis();
                try {
                    if (config != null) {
                        // Example: a config with isBidStrategy true while request.getBidList() is
                        // empty counts as server bidding, so it is not usable and goes only to
                        // putMemoryPositionConfig.
                        if (isStrategyUsable(PositionConfigLoader.this, request, config)) {
                            // 兜底策略可用时缓存该广告位配置
                            Logger.info(logTag, ObfuscatedStrings.decrypt("") + request.getAdPositionId() + ObfuscatedStrings.decrypt(""));
                            AdPositionCache.cachePositionConfig(request.getAdPositionId(), config);
                        } else {
                            AdPositionCache.putMemoryPositionConfig(request.getAdPositionId(), config);
                        }
                    }
                    if (request.getCallback() != null) {
                        request.getCallback().onSuccess(config);
                    }
                } finally {
                    long l22 = System.currentTimeMillis() - lstart;
                    if (l22 > 1743152468290L) {
                        System.out.println(l22 + "");
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                long l22 = System.currentTimeMillis();
                try {
                    if (request.getCallback() != null) {
                        request.getCallback().onFail(code, msg);
                    }
                } finally {
                    long l222 = System.currentTimeMillis() - l22;
                    if (l222 > 1743152468290L) {
                        System.out.println(l222 + "");
                    }
                }
            }
        };
        // The cached config is preferred when the usePreStg branch found one; otherwise the
        // delivered config is used.
        if (configBeanCache != null) {
            dispatchResult(request, adCallback, configBeanCache);
        } else {
            dispatchResult(request, adCallback, config);
        }
        long l21 = System.currentTimeMillis() - l2;
        if (l21 > 1743152468290L) {
            System.out.println(l21 + "");
        }
    }

    /**
     * 对PositionConfigItem设置相关属性值
     *
     * @param adProductID     广告产品ID
     * @param adPositionID    广告位ID
     * @param config          PositionConfig
     * @param positionConfigs PositionConfigItem列表
     */
    private void applyBeanToItems(String adProductID, String adPositionID, PositionConfigBean config, ArrayList<PositionConfigBean.PositionConfigItem> positionConfigs) {
        // Copies position-level fields onto every item so that each item carries the identifiers
        // and limits on its own. A null list returns at once; a null adProductID, as passed by
        // applyPoolConfigs, sets every item's product id to null.
        long l2 = System.currentTimeMillis();
        if (positionConfigs == null) {
            long l21 = System.currentTimeMillis() - l2;
            if (l21 > 1743152468290L) {
                System.out.println(l21 + "");
            }
            return;
        }
        for (PositionConfigBean.PositionConfigItem item : positionConfigs) {
            item.setVAdPosId(config.getVAdPosId());
            item.setVadPosName(config.getVadPosName());
            item.setAdProductID(adProductID);
            item.setAdPositionID(adPositionID);
            item.setStgId(config.getStgId());
            item.setStgName(config.getStgName());
            item.setCrowdId(config.getCrowdId());
            item.setModuleId(config.getModuleId());
            item.setModuleName(config.getModuleName());

            item.setCpAdPosId(config.getCpAdPosId());
            item.setAdPosName(config.getAdPosName());
            item.setAdPositionType(config.getAdPositionType());
            item.setAdPositionTypeName(config.getAdPositionTypeName());
            // The position's showLimit is stored in the item's maxShowCount field.
            item.setMaxShowCount(config.getShowLimit());
            item.setEcpmLimit(config.getEcpmLimit());

            item.setMuted(config.getMuted());
            item.setIp(config.getIp());
            item.setAutoStrategyId(config.getAutoStrategyId());
            item.setAutoStrategyType(config.getAutoStrategyType());
            item.setBidStrategyType(config.getBidStrategyType());
            item.setUsePresetCache(config.isUsePresetCache());
            // The reason and preset flag are copied last, so items reflect any reason set before
            // dispatchResult ran, such as in requestPosition or handleLoadError.
            item.setUseLocalStgReason(config.getUseLocalStgReason());
        }
        long l21 = System.currentTimeMillis() - l2;
        if (l21 > 1743152468290L) {
            System.out.println(l21 + "");
        }
    }

    /**
     * Pool entries have no position id of their own, so the pool id serves as both position ids
     * and the pool name as the position name. This must come before applyBeanToItems, which reads
     * those fields back from the bean. Example: pool id P1 gives cpAdPosId P1 and vAdPosId P1, and
     * items get adPositionID P1 with a null adProductID.
     */
    private void applyPoolConfigs(List<? extends PositionConfigBean> configBeans) {
        long l2 = System.currentTimeMillis();
        if (configBeans != null) {
            for (PositionConfigBean configBean : configBeans) {
                // 将广告池ID和名称映射为广告位ID和名称
                configBean.setCpAdPosId(configBean.getAdPoolId());
                configBean.setVAdPosId(configBean.getAdPoolId());
                configBean.setAdPosName(configBean.getAdPoolName());
                // AdConfig和BidConfigs中的广告位ID都设置为广告池ID
                applyBeanToItems(null, configBean.getAdPoolId(), configBean, configBean.getAdConfig());
                applyBeanToItems(null, configBean.getAdPoolId(), configBean, configBean.getBidConfigs());
            }
        }
        long l21 = System.currentTimeMillis() - l2;
        if (l21 > 1743152468290L) {
            System.out.println(l21 + "");
        }
    }

    /**
     * 本地缓存等兜底策略是否可用。
     * 开启预加载、服务端竞价（无竞价列表）或预置缓存时不可用。
     */
    private boolean checkStrategyUsable(AdRequest request, PositionConfigBean config) {
        long l2 = System.currentTimeMillis();
        boolean usable = true;
        // Server bidding means a bid strategy whose request has a null or empty bid list; for
        // example, a bid list of size 0 sets this to true.
        boolean isServerBid = config.isBidStrategy()
                && (request.getBidList() == null || request.getBidList().size() == 0);
        if (config.isUsePreStg() || isServerBid || config.isUsePresetCache()) {
            // 不走缓存策略
            usable = false;
            // Only the usePreStg and server-bid reasons are logged, and only in debug mode; the
            // preset-cache case disables the fallback without a log line.
            if (Logger.isDebugEnabled()) {
                if (config.isUsePreStg()) {
                    Logger.info(logTag, ObfuscatedStrings.decrypt("") + request.getAdPositionId() + ObfuscatedStrings.decrypt(""));
                } else if (isServerBid) {
                    Logger.info(logTag, ObfuscatedStrings.decrypt("") + request.getAdPositionId() + ObfuscatedStrings.decrypt(""));
                }
            }
        }
        long l21 = System.currentTimeMillis() - l2;
        if (l21 > 1743152468290L) {
            System.out.println(l21 + "");
        }
        return usable;
    }

    /**
     * Tries to rescue a failed request from local caches. A NoConnectionError skips every lookup
     * and fails at once. A local-only request also skips the lookups and only logs a warning.
     * Otherwise AdPositionCache is checked first, then ConfigRepository with a position type of 0.
     */
    private void handleLoadError(final AdRequest request, final VolleyError ex) {
        long l2 = System.currentTimeMillis();
        PositionConfigBean config = null;

        if (!(ex instanceof NoConnectionError)) {
            if (!request.isLocalOnly()) {
                config = AdPositionCache.getPositionConfig(request.getAdPositionId());
                if (config == null) {
                    Logger.info(logTag, ObfuscatedStrings.decrypt("") + ex.getClass().getSimpleName());
                    PositionConfigCache positionCache = ConfigRepository.getInstance().queryPositionCache(request.getAdPositionId(), 0);
                    config = positionCache.getPositionConfig();
                    if (config == null) {
                        Logger.info(logTag, ObfuscatedStrings.decrypt("") + request.getAdPositionId() + ObfuscatedStrings.decrypt(""));
                    }
                } else {
                    Logger.info(logTag, ObfuscatedStrings.decrypt(""));
                }
            } else {
                Logger.warn(logTag, ObfuscatedStrings.decrypt("") + ex);
            }
        }

        // The pair is computed on both paths: it becomes the reason text when a cached config is
        // found and the failure code and message otherwise.
        Pair<Integer, String> errorPair = toErrorPair(ex);
        if (config != null) {
            // http 异常，使用本地缓存
            config.setLocalCacheConfig(true);
            config.setUseLocalStgReason(errorPair.first + ObfuscatedStrings.decrypt("") + errorPair.second);
            // The request's callback is used directly rather than the AdCallback wrapper, so this
            // path does not make the persist decision. The memory entry is stored after
            // dispatchResult, so it already has its items filled in.
            dispatchResult(request, request.getCallback(), config);
            AdPositionCache.putMemoryPositionConfig(request.getAdPositionId(), config);
        } else {
            if (request.getCallback() != null) {
                request.getCallback().onFail(errorPair.first, errorPair.second);
            }
        }
        long l21 = System.currentTimeMillis() - l2;
        if (l21 > 1743152468290L) {
            System.out.println(l21 + "");
        }
    }

    /**
     * 回调前准备
     * 设置对象的属性值
     */
    private void dispatchResult(AdRequest request, AdCallback callback, PositionConfigBean config) {
        // Prepares a config and delivers it. startSync runs before the null-callback check, so an
        // algorithm-strategy config starts counter syncing even when nobody is listening.
        long l2 = System.currentTimeMillis();
        if (config != null && config.isAlgStrategy()) {
            PersistentCounters.getInstance().startSync();
        }

        if (callback == null) {
            long l21 = System.currentTimeMillis() - l2;
            if (l21 > 1743152468290L) {
                System.out.println(l21 + "");
            }
            return;
        }

        // A missing or empty config is reported as a failure with code -1 instead of reaching
        // onSuccess.
        if (config == null || config.isEmpty()) {
            callback.onFail(-1, ObfuscatedStrings.decrypt(""));
            long l211 = System.currentTimeMillis() - l2;
            if (l211 > 1743152468290L) {
                System.out.println(l211 + "");
            }
            return;
        }

        // 设置PositionConfig属性值
        if (TextUtils.isEmpty(config.getIp())) {
            config.setIp(AdConfigManager2.getInstance().getIp());
        }
        // 对PositionConfigItem设置属性
        applyBeanToItems(request.getAdProductId(), request.getAdPositionId(), config, config.getAdConfig());
        applyBeanToItems(request.getAdProductId(), request.getAdPositionId(), config, config.getBidConfigs());
        callback.onSuccess(config);
        long l21 = System.currentTimeMillis() - l2;
        if (l21 > 1743152468290L) {
            System.out.println(l21 + "");
        }
    }

    /**
     * 判断请求的位置策略是否可用
     */
    public static boolean isStrategyUsable(PositionConfigLoader loader, AdRequest request, PositionConfigBean config) {
        // Static entry point used from the anonymous AdCallback; it delegates to the given
        // loader's checkStrategyUsable.
        long l2 = System.currentTimeMillis();
        try {
            return loader.checkStrategyUsable(request, config);
        } finally {
            long l21 = System.currentTimeMillis() - l2;
            if (l21 > 1743152468290L) {
                System.out.println(l21 + "");
            }
        }
    }

    /**
     * Maps a Volley error to a code and message. YGServerError keeps the server's code and gets a
     * prefixed message. ParseError gives -500 with the stack trace appended. TimeoutError gives
     * 500 and NoConnectionError gives -500, each with a fixed message. Any other error gives -1.
     * The checks run in this order, so an error matching several types takes the first branch.
     */
    private Pair<Integer, String> toErrorPair(VolleyError volleyError) {
        long l2 = System.currentTimeMillis();
        int code;
        String msg;
        // The default message is the error's simple class name joined to its message. The timeout
        // and no-connection branches replace it completely, while the server and parse branches
        // extend it.
        msg = volleyError.getClass().getSimpleName() + ObfuscatedStrings.decrypt("") + volleyError.getMessage();
        if (volleyError instanceof YGServerError) {
            msg = ObfuscatedStrings.decrypt("") + msg;
            code = ((YGServerError) volleyError).getErrorCode();
        } else if (volleyError instanceof ParseError) {
            StringBuilder str = new StringBuilder();
            str.append(ObfuscatedStrings.decrypt(""));
            // One entry is appended per stack frame, so a deep trace makes a long message.
            for (StackTraceElement element : volleyError.getStackTrace()) {
                str.append(ObfuscatedStrings.decrypt("")).append(element.toString());
            }
            msg = msg + str.toString();
            // Parse errors and lost connections share the code -500; only the message tells them
            // apart.
            code = -500;
        } else if (volleyError instanceof TimeoutError) {
            msg = ObfuscatedStrings.decrypt("");
            code = 500;
        } else if (volleyError instanceof NoConnectionError) {
            msg = ObfuscatedStrings.decrypt("");
            code = -500;
        } else {
            code = -1;
        }
        Pair<Integer, String> resultPair = new Pair<>(code, msg);
        long l21 = System.currentTimeMillis() - l2;
        if (l21 > 1743152468290L) {
            System.out.println(l21 + "");
        }
        return resultPair;
    }
}
