package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告池加载器。
 * <p>
 * 管理单个广告位的加载与展示，使用位掩码标志追踪状态，回调链管理加载回调。
 */
public class AdPoolLoader {

    // ==================== 常量 ====================
    private static final int FLAG_REFRESH = 1;

    public static long TIMEOUT_MS = 5000;

    // ==================== 字段 ====================

    private final String positionId;
    private final AdEventReporter adReporter;
    private int adCount = 0; // 标志位掩码：追踪当前广告位状态
    private AdCallback2 adController;
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;
    private AdReport adConfig;
    private AdConfig2 adRequest;
    private boolean debugMode;
    private String cacheKey;
    private String cachedRequestId;
    private final Map<String, AdCacheEntry> loaderCache = new ConcurrentHashMap<>();
    private boolean destroyed = false;
    public String positionKey;
    private String positionKey2;
    private AdLoader currentLoader;

    public static AdCallback2 getChain(AdPoolLoader yb) {
        return yb.adController;
    }

    public static String getPositionId(AdPoolLoader yb) {
        return yb.positionId;
    }

    // ==================== 标志位检查 ====================

    public boolean checkFlag2() {
        return hasFlag(2);
    }

    public boolean checkFlag128() {
        return hasFlag(128);
    }

    public boolean checkFlag256() {
        return hasFlag(256);
    }

    public boolean checkFlag512() {
        return hasFlag(512);
    }

    public boolean checkFlag2048() {
        return hasFlag(2048);
    }

    // 根据当前状态标志设置加载类型
    private void applyLoadType(AdLoadStat stat, AdLoadInfo info) {
        stat.setSource(info.getSource());
        if (isPreloading()) {
            stat.setLoadType(3);
        } else if (isDestroyed()) {
            stat.setLoadType(4);
        } else if (!checkFlag2() && !isAutoLoad()) {
            stat.setLoadType(0);
        } else if (checkFlag256()) {
            stat.setLoadType(1);
        } else if (checkFlag512()) {
            stat.setLoadType(2);
        } else if (checkFlag2048()) {
            stat.setLoadType(2);
        } else {
            stat.setLoadType(0);
        }
    }

    // ==================== 加载 ====================

    public void loadAd(Activity activity, int auctionCount) {
        startLoad(activity, auctionCount, null);
    }

    public void loadAdWithCallback(Activity activity, AdConfigSource source) {
        startLoad(activity, -1, source);
    }

    public void detachChain() {
        this.checkTimeout(getCurrentLoader());
    }

    // ==================== 加载器选择 ====================

    public boolean isLoaderReady(String loaderKey) {
        AdCacheEntry entry = getOrCreateCacheEntry(loaderKey);
        return entry.isExpired();
    }

    public Double getBidEcpm() {
        if (adConfig == null) {
            return null;
        }
        return adConfig.getEcpm();
    }

    public AdCacheEntry getOrCreateCacheEntry(String key) {
        AdCacheEntry entry;
        if (loaderCache.containsKey(key)) {
            entry = loaderCache.get(key);
        } else {
            entry = new AdCacheEntry();
            entry.setPositionId(AdConfigManager2.getInstance().getAdConfigFor(positionId));
            loaderCache.put(key, entry);
        }
        return entry;
    }

    public String getFlagsBinary() {
        return Integer.toBinaryString(adCount);
    }

    public AdConfig2 getCachedConfig() {
        if (adRequest != null) {
            return adRequest;
        }
        adRequest = isDestroyed()
                ? AdCacheRegistry.createLoaderTarget(positionKey)
                : isRefreshing()
                        ? AdCacheRegistry.createPrefixedTarget(positionKey)
                        : AdCacheRegistry.createPlainTarget(positionKey);
        return adRequest;
    }

    public boolean isAdReady() {
        return hasFlag(16);
    }

    private void clearFlags(int mask) {
        adCount &= (~mask);
    }

    private void resetFlags() {
        adCount = 0;
    }

    private void setChainAndRun(AdCallback2 chain, Runnable action) {
        adController = chain;
        action.run();
    }

    public void initLoad() {
        resetFlags();
        addFlag(2);
        refreshState();
    }

    public void setBidPrice(AdReport report) {
        resetFlags();
        addFlag(4);
        this.adConfig = report;
        refreshState();
    }

    public void resetLoad() {
        resetFlags();
        addFlag(2);
        addFlag(128);
        refreshState();
    }

    public AdCallback2 getShowListener() {
        return adController;
    }

    public String getCachedRequestId() {
        return cachedRequestId;
    }

    // ==================== 显示 ====================

    public void prepareLoad() {
        resetFlags();
        addFlag(512);
        addFlag(2);
        refreshState();
    }

    public boolean hasActiveLoader() {
        return getCurrentLoader() != null && getCurrentLoader().isStarted();
    }

    public void prepareLoadWithFlag() {
        resetFlags();
        addFlag(2048);
        addFlag(2);
        refreshState();
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public String getAdTypeName() {
        return positionKey2;
    }

    public String getAdPositionId() {
        return positionId;
    }

    public String resolveTypeTag() {
        return TextUtils.isEmpty(positionKey2) ? positionId : positionKey2;
    }

    // 计算回调链长度；链为空时记为 1
    public int countChainDepth() {
        int depth = 0;
        AdCallback2 current = adController;
        if (current instanceof AdContext2) {
            current = ((AdContext2) current).getParent();
        }
        if (current == null) {
            depth++;
        }
        while (current != null) {
            current = current.getNext();
            depth++;
        }
        return depth;
    }

    public void showWithLoader(String cacheKey, AdLoader loader) {
        AdConfig2 config = getCachedConfig();
        config.putLoader(cacheKey, loader);
    }

    public boolean shouldNotifyStart(AdLoader loader) {
        if (adController != null) {
            return adController.isHead(loader);
        }
        return false;
    }

    public AdLoader findBestLoader(boolean allowHighEcpm, boolean requirePipeline) {
        String prefixedKey = resolveTypeTag();
        String serviceItfId = getStateFlagsDump();
        String position = getStateFlagsSummary();
        String type = getStateFlagsString();

        List<AdLoader> candidates = new ArrayList<>();

        if (allowHighEcpm) {
            candidates.add(
                    AdCacheRegistry
                            .getFirstStrategy()
                            .getLoaderFor(serviceItfId, requirePipeline));
        }

        candidates.add(
                AdCacheRegistry
                        .getPositionStrategy()
                        .addLoader(position, this.getAdPositionId(), this.getAdTypeName(), requirePipeline));

        candidates.add(
                AdCacheRegistry.getDefaultStrategy()
                        .addPrefixLoader(prefixedKey, requirePipeline));

        PositionConfigBean poi = ConfigManager.getPositionConfigWithFallback(positionId);
        if (BidderRegistry.getInstance().shouldShowAd(positionId, poi)) {
            candidates.add(
                    AdCacheRegistry.getServiceFactory()
                            .addServiceLoader(type));
        }

        Collections.sort(candidates, new LoaderComparator());

        return candidates.get(0);
    }

    public boolean checkEcpmLimit(PositionConfigBean cfg, AdLoader loader) {
        if (loader == null || !loader.isAvailable()) {
            return false;
        }
        PositionConfigBean config = cfg;
        if (config == null) {
            config = ConfigManager.getPositionConfigWithFallback(positionId);
        }
        double ecpmLimit = -1;
        if (config != null) {
            ecpmLimit = config.getBidEcpmLimit();
        }
        Logger.logDebug(StringDecoder.decrypt(""),
                StringDecoder.decrypt("") + positionId
                        + StringDecoder.decrypt("") + loader.getLabel()
                        + StringDecoder.decrypt("") + loader.getPrice()
                        + StringDecoder.decrypt("") + ecpmLimit);
        return loader.getPrice() < ecpmLimit;
    }

    public void showAd(String cacheKey) {
        AdConfig2 config = this.getCachedConfig();
        if (isDestroyed()) {
            AdCacheRegistry.getFirstStrategy().putRequest(cacheKey, config);
        } else if (isRefreshing()) {
            AdCacheRegistry.getServiceFactory().putRequest(cacheKey, config);
        } else {
            AdCacheRegistry.getDefaultStrategy().putRequest(cacheKey, config);
        }
    }

}
