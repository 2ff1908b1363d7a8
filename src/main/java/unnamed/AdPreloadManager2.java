/*
 * Decides whether to preload ads for a given price, and preloads them. preloadAds compares the
 * price against a configured threshold and then posts a request for risk-platform parameters. It
 * indexes the reply by lowercased platform and runs the loaders from four caches through a chain
 * of filters. Loaders that pass are gathered by key, then dispatched. Each dispatched loader is
 * checked against those same caches and started as a new pool loader. A shared static flag keeps a
 * second run from starting while one is still waiting for its response.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.yao.guang.adcore.ad.data.AbnormalParamResp;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.List;
import java.util.SortedSet;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广告预加载管理器
 */
public class AdPreloadManager2 {

    /**
     * Set when a preload run starts and cleared on every exit path, including inside the request
     * callback, so it stays true until the network reply or error has been handled.
     */
    private static final AtomicBoolean loading = new AtomicBoolean(false);

    /**
     * 预加载广告
     *
     * @param context 上下文
     * @param price 出价
     */
    public static void preloadAds(Context context, double price) {
        long start = System.currentTimeMillis();

        // A run already in progress makes this call return at once; the check and the set below
        // are two separate steps on the flag.
        if (loading.get()) {
            Logger.log(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            long end = System.currentTimeMillis();
            if (end - start > 1743152468404L)
                System.out.println((end - start) + "");
            return;
        }
        loading.set(true);
        Logger.log(StringDecoder.decode(""),
                StringDecoder.decode(""));

        // 获取配置，使用默认值
        double threshold = 500d;
        AdConfig3 config = AdConfigManager2.getInstance().getAdConfig();
        if (config != null) {
            threshold = config.value;
            Logger.log(StringDecoder.decode(""),
                    StringDecoder.decode("") + threshold);

        }

        // Only prices at or above the threshold go on to the request, e.g. price 300 against the
        // default 500 stops here with the flag cleared.
        if (price < threshold) {
            Logger.log(StringDecoder.decode(""),
                    StringDecoder.decode("") + price + StringDecoder.decode("") + threshold);
            loading.set(false);
            long end = System.currentTimeMillis();
            if (end - start > 1743152468404L)
                System.out.println((end - start) + "");
            return;
        }

        // 调用接口
        requestRiskPlatforms(params -> {
            long start2 = System.currentTimeMillis();
            // An error, a null parsed response or an empty list all arrive here and end the run
            // without touching any cache.
            if (params == null || params.size() < 1) {
                Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                loading.set(false);
                long end = System.currentTimeMillis();
                if (end - start2 > 1743152468404L)
                    System.out.println((end - start2) + "");
                return;
            }

            // Every param's platform must be non-null here, because toPlatformMap lowercases it
            // without a check.
            ArrayMap<String, AbnormalParamResp.AbnormalParam> paramMap = toPlatformMap(params);
            if (SdkManager.isDebugMode())
                Logger.log(StringDecoder.decode(""), StringDecoder.decode("")+JSON.toJSONString(paramMap));

            ArrayMap<String, AdLoader> loaders = new ArrayMap<>();
            // The four sources are scanned in this order into one map, so a loader from a later
            // source replaces an earlier one that has the same key.
            filterAndCollectLoaders(AdCache.getMemoryStore().getAllLoaderSets(), paramMap, loaders, StringDecoder.decode(""));
            filterAndCollectLoaders(AdCache.getDbStore().getAllLoaderSets(), paramMap, loaders, StringDecoder.decode(""));
            filterAndCollectLoaders(AdCache.getFirstStrategy().getAllLoaderSets(), paramMap, loaders, StringDecoder.decode(""));
            filterAndCollectLoaders(AdCache.getServiceFactory().getAllLoaderSets(), paramMap, loaders, StringDecoder.decode(""));
            // The flag is cleared only after dispatch has gone through every collected loader.
            dispatchLoaders(context, loaders);

            loading.set(false);
            Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
            long end = System.currentTimeMillis();
            if (end - start2 > 1743152468404L)
                System.out.println((end - start2) + "");
        });
        long end = System.currentTimeMillis();
        if (end - start > 1743152468404L)
            System.out.println((end - start) + "");
    }

    /**
     * 请求风险平台
     */
    private static void requestRiskPlatforms(Observer<List<AbnormalParamResp.AbnormalParam>> observer) {
        long start = System.currentTimeMillis();
        // Picks the endpoint string according to whether the app config status is 0.
        String config = ServiceLocator.getService(AppConfig.class).getStatus() == 0 ? "" : "";

        String url = DeviceInfoJson.buildSignature(StringDecoder.decode(config), StringDecoder.decode(""), StringDecoder.decode(""));
        // Builds a POST request; the success handler parses the body with fastjson, and both
        // handlers report back through the same observer.
        ApiRequest request = (ApiRequest) JsonResponseHandler.createBuilder(SdkManager.getApplication())
                .url(url)
                .onSuccess(response -> {
                    long startx = System.currentTimeMillis();
                    // Stays null when the response or the parsed object is null, so the caller
                    // sees that the same way as a failure.
                    List<AbnormalParamResp.AbnormalParam> params = null;
                    if (response != null) {
                        if (SdkManager.isDebugMode())
                            Logger.log(StringDecoder.decode(""), StringDecoder.decode("")+response.toString());

                        // A body that fastjson cannot parse throws inside this handler, and the
                        // observer is then not called.
                        AbnormalParamResp resp = JSON.parseObject(response.toString(), AbnormalParamResp.class);
                        if (resp != null)
                            params = resp.getRiskPlatforms();
                    }
                    if (observer != null)
                        observer.onChanged(params);
                    long end = System.currentTimeMillis();
                    if (end - startx > 1743152468404L)
                        System.out.println((end - startx) + "");
                }).onError(error -> {
                    long startx = System.currentTimeMillis();
                    // Errors always map to a null list, which makes preloadAds clear its flag and
                    // stop.
                    if (observer != null)
                        observer.onChanged(null);
                    long end = System.currentTimeMillis();
                    if (end - startx > 1743152468404L)
                        System.out.println((end - startx) + "");
                }).setMethod(com.android.volley.Request.Method.POST)
                .setRetryPolicy(new RequestRetryPolicy(
                        15000,  // 超时时间
                        3,  // 最大重试次数
                        1f))  // 退避倍数
                .build();
        // Sending is left to the request object; this method returns without waiting for either
        // handler.
        request.dispatchRequest();
        long end = System.currentTimeMillis();
        if (end - start > 1743152468404L)
            System.out.println((end - start) + "");
    }

    /**
     * Runs the checks in order and stops at the first one that rejects the loader. It returns true
     * only when the pool loader is alive, not refreshing, has no 256 flag, and none of the four
     * caches already holds a loader under its own lookup key.
     */
    private static boolean isLoaderUsable(AdLoader loader) {
        long start = System.currentTimeMillis();
        // A loader without a pool loader has nothing to inspect, so it is rejected without
        // logging.
        if (loader == null || loader.getPoolLoader() == null) {
            long end = System.currentTimeMillis();
            if (end - start > 1743152468404L)
                System.out.println((end - start) + "");
            return false;
        }

        AdPoolLoader internal = loader.getPoolLoader();
        if (internal.isDestroyed()) {
            Logger.log(StringDecoder.decode(""),
                    StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode(""));
            long end = System.currentTimeMillis();
            if (end - start > 1743152468404L)
                System.out.println((end - start) + "");
            return false;
        }
        if (internal.isRefreshing()) {
            Logger.log(StringDecoder.decode(""),
                    StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode(""));
            long end = System.currentTimeMillis();
            if (end - start > 1743152468404L)
                System.out.println((end - start) + "");
            return false;
        }
        if (internal.checkFlag256()) {
            Logger.log(StringDecoder.decode(""),
                    StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode(""));
            long end = System.currentTimeMillis();
            if (end - start > 1743152468404L)
                System.out.println((end - start) + "");
            return false;
        }
        // The memory store is looked up by the pool loader's type name or position.
        boolean primmaryExist = AdCache.getMemoryStore().getLoaderFor(internal.getTypeNameOrPosition()) != null;
        if (primmaryExist) {
            Logger.log(StringDecoder.decode(""),
                    StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode(""));
            long end = System.currentTimeMillis();
            if (end - start > 1743152468404L)
                System.out.println((end - start) + "");
            return false;
        }
        // A null info holder counts as not expired.
        boolean expired = internal.getAdInfoHolder() != null && internal.getAdInfoHolder().isExpired();
        // 已过期时不查找二级缓存
        if (!expired && AdCache.getDbStore().getLoader(internal.getStateFlagsDump(), true) != null) {
            Logger.log(StringDecoder.decode(""),
                    StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode(""));
            long end = System.currentTimeMillis();
            if (end - start > 1743152468404L)
                System.out.println((end - start) + "");
            return false;
        }
        // The first-strategy lookup uses the state-flags summary, the position id value and the ad
        // type name together.
        boolean poolExists = AdCache.getFirstStrategy().obtainLoader(internal.getStateFlagsSummary(), internal.getPositionIdValue(), internal.getAdTypeName(), true) != null;
        if (poolExists) {
            Logger.log(StringDecoder.decode(""),
                    StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode(""));
            long end = System.currentTimeMillis();
            if (end - start > 1743152468404L)
                System.out.println((end - start) + "");
            return false;
        }
        // The service factory is checked last, by the state-flags string.
        boolean singleExists = AdCache.getServiceFactory().findLoader(internal.getStateFlagsString()) != null;
        if (singleExists) {
            Logger.log(StringDecoder.decode(""),
                    StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode(""));
            long end = System.currentTimeMillis();
            if (end - start > 1743152468404L)
                System.out.println((end - start) + "");
            return false;
        }
        long end = System.currentTimeMillis();
        if (end - start > 1743152468404L)
            System.out.println((end - start) + "");
        return true;
    }

    /**
     * Keys are the lowercased platform names. If two params share a platform regardless of case,
     * the later one in the list replaces the earlier.
     */
    private static ArrayMap<String, AbnormalParamResp.AbnormalParam> toPlatformMap(List<AbnormalParamResp.AbnormalParam> params) {
        long start = System.currentTimeMillis();
        ArrayMap<String, AbnormalParamResp.AbnormalParam> paramMap = new ArrayMap<>();
        for (AbnormalParamResp.AbnormalParam param : params) {
            paramMap.put(param.getPlatform().toLowerCase(), param);
        }
        long end = System.currentTimeMillis();
        if (end - start > 1743152468404L)
            System.out.println((end - start) + "");
        return paramMap;
    }

    /**
     * Applies the risk filters to every loader in every sorted set and puts each match into result
     * under its key; strategy is used only in log text.
     */
    private static void filterAndCollectLoaders(Collection<? extends SortedSet<AdLoaderEntry>> loadersList,
                                                ArrayMap<String, AbnormalParamResp.AbnormalParam> paramMap,
                                                ArrayMap<String, AdLoader> result,
                                                String strategy) {
        long start = System.currentTimeMillis();

        // An empty or null source adds nothing and only logs the strategy name.
        if (loadersList == null || loadersList.isEmpty()) {
            Logger.log(StringDecoder.decode(""), StringDecoder.decode("")+strategy + StringDecoder.decode(""));
            long end = System.currentTimeMillis();
            if (end - start > 1743152468404L)
                System.out.println((end - start) + "");
            return;
        }

        for (SortedSet<AdLoaderEntry> loaders : loadersList) {
            // Null sets, null entries and entries without a loader are skipped without logging.
            if (loaders == null) continue;

            for (AdLoaderEntry entry : loaders) {
                if (entry == null) continue;

                AdLoader loader = entry.loader;
                if (loader == null) continue;

                Logger.log(StringDecoder.decode(""), StringDecoder.decode("")+strategy + StringDecoder.decode("") + entry.toString());

                // 风险平台
                String platform = loader.getAdPositionConfig() != null ?
                        loader.getAdPositionConfig().getPositionName() : StringDecoder.decode("");
                // Platform matching ignores case on both sides, because the map keys were
                // lowercased too.
                if (!paramMap.containsKey(platform.toLowerCase())) {
                    Logger.log(StringDecoder.decode(""),
                            StringDecoder.decode("")+strategy + StringDecoder.decode("") + platform
                                    + StringDecoder.decode("") + paramMap.keySet().toString());
                    continue;
                }

                AbnormalParamResp.AbnormalParam param = paramMap.get(platform.toLowerCase());
                if (param == null) continue;
                // 广告ID
                if (!param.getAdIds().contains(StringDecoder.decode("")) && !param.getAdIds().contains(loader.getAdId())) {
                    Logger.log(StringDecoder.decode(""),
                            StringDecoder.decode("")+strategy + StringDecoder.decode("") + loader.getAdId());
                    continue;
                }

                // 广告类型
                if (!param.getAdPosTypes().contains(-99) && !param.getAdPosTypes().contains(loader.getAdPosType())) {
                    Logger.log(StringDecoder.decode(""),
                            StringDecoder.decode("")+strategy + StringDecoder.decode("") + loader.getAdPosType());
                    continue;
                }

                // 价格比较
                if (param.getEcpm() >= loader.getPrice()) {
                    Logger.log(StringDecoder.decode(""),
                            StringDecoder.decode("")+strategy + StringDecoder.decode("") + loader.getPrice() + StringDecoder.decode("") + param.getEcpm());
                    continue;
                }

                // 竞价广告
                if (!param.isIncludeBid() && (loader.isBidding() || loader.isBidFailed())) {
                    Logger.log(StringDecoder.decode(""),
                            StringDecoder.decode("")+strategy + StringDecoder.decode(""));
                    continue;
                }

                // Loaders with an empty key are stored under their position id, so two such
                // loaders on one position leave only the last.
                String key = !TextUtils.isEmpty(loader.getKey()) ? loader.getKey() : loader.getPositionId();
                Logger.log(StringDecoder.decode(""), StringDecoder.decode("")+strategy + StringDecoder.decode("") + key);

                // The loader is marked preloaded and set to state 2 here, before isLoaderUsable
                // runs, so loaders that dispatch later rejects keep these changes.
                loader.setPreloaded(true);
                loader.setState(2);
                result.put(key, loader);
            }
        }
        long end = System.currentTimeMillis();
        if (end - start > 1743152468404L)
            System.out.println((end - start) + "");
    }

    /**
     * Walks the collected map and starts a preload only for loaders that pass isLoaderUsable; a
     * null or empty map does nothing.
     */
    private static void dispatchLoaders(Context context, ArrayMap<String, AdLoader> loaders) {
        long start = System.currentTimeMillis();
        if (loaders == null || loaders.isEmpty()) {
            long end = System.currentTimeMillis();
            if (end - start > 1743152468404L)
                System.out.println((end - start) + "");
            return;
        }
        for (String key : loaders.keySet()) {
            AdLoader loader = loaders.get(key);
            // A null value under a key is skipped instead of being passed to the usability check.
            if (loader == null) continue;

            if (isLoaderUsable(loader))
                preloadAd(context, loader);
        }
        long end = System.currentTimeMillis();
        if (end - start > 1743152468404L)
            System.out.println((end - start) + "");
    }

    /**
     * 预加载单个广告
     */
    private static void preloadAd(Context context, AdLoader fromLoader) {
        long start = System.currentTimeMillis();
        // A null context or loader ends the call without logging or creating anything.
        if (context == null || fromLoader == null) {
            long end = System.currentTimeMillis();
            if (end - start > 1743152468404L)
                System.out.println((end - start) + "");
            return;
        }
        Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + fromLoader.getPositionId() + StringDecoder.decode(""));
        // Only the source loader's position id carries over; a new placement and pool loader are
        // built from it, and the source loader is not started itself.
        AdPlacement placement = new AdPlacement(fromLoader.getPositionId());
        AdPoolLoader loadManager = new AdPoolLoader(context, placement);

        // The new pool loader is not stored here; it is only created and started.
        loadManager.prepareLoadWithFlag();
        long end = System.currentTimeMillis();
        if (end - start > 1743152468404L)
            System.out.println((end - start) + "");
    }
}
