/*
 * Keeps one shared registry of ad network platform objects, keyed by name, plus a static table of
 * per-SDK cache info. Building the instance registers the built-in networks whose config values
 * are all non-empty, may initialize the preload list, and then adds platforms supplied by
 * ProviderRegistry. loadConfigs later adds networks described by ConfigCache2 entries. Each name
 * is resolved through createPlatform, and loadedSources records the upper-cased names that
 * resolved to a real implementation. requestLoad, initPlatform and initAll start a platform's SDK
 * lazily, checking isSdkReady both before and after locking on the name.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AdPlatformManager {

    /**
     * Maps a name to a class that createFromClass instantiates by reflection; loadConfigs checks
     * this map to choose between createFromClass and tryRegister.
     */
    private static final Map<String, Class<? extends AdPlatform>> platformClasses;
    /**
     * Static and independent of the instance; registerInfo skips null or nameless entries, and a
     * later entry with the same name replaces the earlier one.
     */
    private static final Map<String, ConfigCache.CacheInfo> sdkInfos;

    static {
        platformClasses = new HashMap<>();
        sdkInfos = new HashMap<>();
    }

    public static void registerInfo(ConfigCache.CacheInfo info) {
        if (info == null || TextUtils.isEmpty(info.name)) return;
        sdkInfos.put(info.name, info);
    }

    @Nullable
    public static ConfigCache.CacheInfo getInfo(String name) {
        return sdkInfos.get(name);
    }

    /**
     * Created once; later initInstance calls return the existing object and ignore their config
     * argument.
     */
    private static AdPlatformManager instance;

    private AdSlotConfig config;
    /**
     * Keyed by the registered name, or by getSourceType for class-created platforms, and can hold
     * FallbackAdService placeholders.
     */
    private Map<String, AdPlatform> platforms;
    /**
     * Holds only upper-cased names, so lookups against it must upper-case first.
     */
    private Set<String> loadedSources;
    private final String[] preloadSources = new String[]{
            ObfuscatedStrings.decrypt("")// 启动时需要初始化的广告联盟
    };
    /**
     * Set at the end of initAll so that the preload pass runs at most once per instance.
     */
    private boolean initialized = false;

    /**
     * Registration runs inside the constructor and calls the config getters, so config must be
     * non-null here.
     */
    private AdPlatformManager(AdSlotConfig config) {
        this.config = config;
        loadedSources = new HashSet<>();
        registerBuiltInPlatforms();
    }

    public static AdPlatformManager initInstance(AdSlotConfig config) {
        if (instance == null) {
            synchronized (AdPlatformManager.class) {
                if (instance == null) {
                    instance = new AdPlatformManager(config);
                }
            }
        }
        return instance;
    }

    /**
     * Creates the instance from SdkManager.getConfig() on first use; a RuntimeException is thrown
     * when neither an instance nor that config exists.
     */
    public static AdPlatformManager getInstance() {
        // 第一次取用时按 SDK 的配置登记各广告平台
        if (instance == null && SdkManager.getConfig() != null) initInstance(SdkManager.getConfig());
        if (instance == null) throw new RuntimeException(ObfuscatedStrings.decrypt(""));
        return instance;
    }

    public List<AdPlatform> getPlatforms() {
        // Returns a copy, so callers cannot change the registry through it.
        return new ArrayList<>(platforms.values());
    }

    /**
     * An unknown name reports failure at once; a ready platform reports success with an empty
     * message; otherwise the result of startSdkInit is forwarded. The second check inside the lock
     * covers another thread finishing init in between.
     */
    public void requestLoad(String name, AdPlatform.InitCallback callback) {
        AdPlatform platform = getPlatform(name);
        if (platform == null) {
            notifyCallback(callback, false, ObfuscatedStrings.decrypt(""));
            return;
        }
        if (!platform.isSdkReady()) {
            synchronized (name) {
                if (!platform.isSdkReady()) {
                    platform.startSdkInit(SdkManager.getApplication(), SdkManager.getConfig(), new AdPlatform.InitCallback() {
                        @Override
                        public void onResult(boolean success, String message) {
                            notifyCallback(callback, success, message);
                        }
                    });
                } else {
                    notifyCallback(callback, true, "");
                }
            }
        } else {
            notifyCallback(callback, true, "");
        }
    }

    public void loadConfigs() {
        Map<String, AdSourceIDConfig> configs = ConfigCache2.getInstance().getConfigs();
        Set<String> keys = configs.keySet();
        for (String key : keys) {
            // 不加载已经加载过的和没有配置信息的广告联盟对象
            AdSourceIDConfig item = configs.get(key);
            if (item == null || loadedSources.contains(key)) {
                Logger.d(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + key + ObfuscatedStrings.decrypt(""));
                continue;
            }
            // Only non-empty values are collected, in the order appId, appKey, appSecret. For
            // example, appId "a", an empty appKey and appSecret "s" give ["a","s"]. Because
            // anyEmpty treats an empty array as not empty, an entry with all three values empty
            // still registers.
            List<String> params = new ArrayList<>();
            if (!TextUtils.isEmpty(item.appId)) params.add(item.appId);
            if (!TextUtils.isEmpty(item.appKey)) params.add(item.appKey);
            if (!TextUtils.isEmpty(item.appSecret)) params.add(item.appSecret);
            String[] args = params.toArray(new String[]{});
            if (SdkManager.isDebugMode()) {
                Logger.d(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + key + " " + item.toString());
                Logger.d(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + key + " " + Arrays.toString(args));
            }
            if (platformClasses.containsKey(key)) {
                Logger.d(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
                createFromClass(item.platform, args);
            } else {
                Logger.d(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
                tryRegister(item.platform, args);
            }
        }
    }

    public void setAgreed(boolean agreed) {
        // Logs a warning and does nothing when no registry exists.
        if (platforms == null) {
            Logger.w(null, ObfuscatedStrings.decrypt(""));
            return;
        }
        // Forwards the consent flag to every registered platform, including fallback placeholders.
        for (AdPlatform platform : platforms.values()) {
            platform.setAgreed(agreed);
        }
    }

    /**
     * 根据名称获取平台
     *
     * @param key 平台名
     * @return 平台实例
     */
    public AdPlatform getPlatform(String key) {
        return platforms.get(key);
    }

    /**
     * 创建新的平台
     *
     * @param key 平台名
     * @return 平台实例
     */
    public AdPlatform createPlatform(String key) {
        // Resolution order is PlatformCache, then ProviderRegistry, then a new FallbackAdService,
        // so the result is never null.
        AdPlatform request = PlatformCache.get(key);
        if (request != null) {
            Logger.i(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + key);
        } else {
            AdPlatform source = ProviderRegistry.getByName(key);
            if (source != null) {
                Logger.i(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + key);
                request = source;
            } else {
                Logger.e(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + key + ObfuscatedStrings.decrypt("") + key
                        + ObfuscatedStrings.decrypt("") + key + ObfuscatedStrings.decrypt(""));
                request = new FallbackAdService(key);
            }
        }
        return request;
    }

    /**
     * 初始化(如果未初始化)指定的广告平台，如果未找到则属于空操作
     *
     * @param key 指定的广告平台标志
     */
    public void initPlatform(String key) {
        // Unlike requestLoad, this uses initialize with no callback, and an unregistered key is
        // silently ignored.
        AdPlatform platform = getPlatform(key);
        if (platform != null) {
            if (!platform.isSdkReady()) {
                synchronized (key) {
                    if (!platform.isSdkReady()) {
                        platform.initialize(SdkManager.getApplication(), SdkManager.getConfig());
                    }
                }
            }
        }
    }

    /**
     * 初始化预加载列表中尚未初始化的广告平台，已执行过则属于空操作
     */
    public void initAll() {
        // Platforms marked as skipped are left alone. The flag is set even when some preload names
        // are not registered, so absent names are not retried by later calls.
        if (initialized) return;
        for (String name : preloadSources) {
            AdPlatform platform = getPlatform(name);
            if (platform != null) {
                if (!platform.isSdkReady()) {
                    synchronized (name) {
                        if (!platform.isSdkReady() && !platform.isSkipped()) {
                            platform.initialize(SdkManager.getApplication(), SdkManager.getConfig());
                        }
                    }
                }
            }
        }
        initialized = true;
    }

    public Set<String> getLoadedSources() {
        return Collections.unmodifiableSet(loadedSources);
    }

    private void registerBuiltInPlatforms() {
        // Clearing makes a repeated run start from an empty registry.
        if (platforms == null) platforms = new HashMap<>();
        else platforms.clear();
        // 注册所有内置广告平台
        tryRegister(ObfuscatedStrings.decrypt(""), config.getNetworkName());
        tryRegister(ObfuscatedStrings.decrypt(""), config.getBaseUrl());
        tryRegister(ObfuscatedStrings.decrypt(""), config.getCookieName());
        tryRegister(ObfuscatedStrings.decrypt(""), config.getSplashTitle(), config.isMeasured());
        tryRegister(ObfuscatedStrings.decrypt(""), config.getAdTypeKey());
        tryRegister(ObfuscatedStrings.decrypt(""), config.isExpired(), config.getAdPlacementTag());
        tryRegister(ObfuscatedStrings.decrypt(""), config.getIconUrl());
        tryRegister(ObfuscatedStrings.decrypt(""), config.getDeviceInfo());
        tryRegister(ObfuscatedStrings.decrypt(""), config.isAutoPlay());
        tryRegister(ObfuscatedStrings.decrypt(""), config.getDefaultAppKey(), config.getExtraData());
        tryRegister(ObfuscatedStrings.decrypt(""), config.getExtraKeysBackup());
        tryRegister(ObfuscatedStrings.decrypt(""), config.getPackageName());
        tryRegister(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
        tryRegister(ObfuscatedStrings.decrypt(""), config.isRewardEnabled());
        tryRegister(ObfuscatedStrings.decrypt(""), config.getDisplayType());
        tryRegister(ObfuscatedStrings.decrypt(""), config.getTrackName(), config.getRetryIntervalMs());
        tryRegister(ObfuscatedStrings.decrypt(""), config.isPreferred());
        tryRegister(ObfuscatedStrings.decrypt(""), config.getAdStyle());
        tryRegister(ObfuscatedStrings.decrypt(""), config.isSticky(), config.getTagLabel());
        // Runs before provider registration, so only the built-ins registered so far can be
        // preloaded here.
        if (canInit()) initAll();// 同步初始化所有广告
        registerFromProviders();
    }

    private void registerFromProviders() {
        List<AdPlatform> sources = ProviderRegistry.getAll();
        // Each source is re-resolved by name through tryRegister rather than stored directly.
        // Nameless sources are warned about, and names already in loadedSources are skipped.
        for (AdPlatform source : sources) {
            String sourceName = source.getSourceType();
            if (!TextUtils.isEmpty(sourceName)) {
                if (!loadedSources.contains(sourceName.toUpperCase())) {
                    tryRegister(sourceName, ObfuscatedStrings.decrypt(""));
                } else {
                    Logger.w(ObfuscatedStrings.decrypt(""), "");
                }
            } else {
                Logger.w(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + source.getClass().getCanonicalName() + ObfuscatedStrings.decrypt(""));
            }
        }
    }

    private boolean canInit() {
        // SDK配置不为空且DeviceState检查未命中时才初始化
        return SdkManager.getConfig() != null && !DeviceState.getInstance().isOn();
    }

    /**
     * Returns false without touching the registry if any param is empty. A name that resolves only
     * to a fallback is still stored in platforms but not added to loadedSources. For example,
     * ("X","id","") returns false, while ("X") with no params proceeds.
     */
    private boolean tryRegister(String name, String... params) {
        if (anyEmpty(params)) return false;
        boolean _result = addPlatform(name);
        if (_result && checkVersion(name)) loadedSources.add(name.toUpperCase());
        return _result;
    }

    private boolean checkVersion(String name) {
        // 仅在SDK调试模式下校验版本，略过校验则默认广告联盟SDK与本SDK兼容
        if (SdkManager.isDebugMode()) {
            ConfigCache.CacheInfo current = ConfigCache.getCurrent(name);
            ConfigCache.CacheInfo latest = ConfigCache.getLatest(name);
            if (current != null && current.getVersion() < latest.getVersion()) {
                throw new RuntimeException(ObfuscatedStrings.decrypt("") + name + ObfuscatedStrings.decrypt("") + latest.getMessage());
            }
        }
        return true;
    }

    private boolean anyEmpty(String... params) {
        // Null or zero params count as not empty, so callers that pass no values are never
        // blocked.
        if (params == null || params.length == 0) return false;
        boolean isEmpty = false;
        for (String param : params) {
            if (TextUtils.isEmpty(param)) {
                isEmpty = true;
                break;
            }
        }
        return isEmpty;
    }

    private boolean addPlatform(String name) {
        // Replaces any earlier entry with the same name; returns false only for a
        // FallbackAdService placeholder.
        AdPlatform platform = createPlatform(name);
        platforms.put(name, platform);
        return !(platform instanceof FallbackAdService);
    }

    private void notifyCallback(AdPlatform.InitCallback callback, boolean success, String message) {
        // A null callback is ignored, so callers may pass null.
        if (callback != null) callback.onResult(success, message);
    }

    private void createFromClass(String name, String... params) {
        // A name with no registered class throws, while empty params only log a warning and
        // return.
        Class<? extends AdPlatform> clazz = platformClasses.get(name);
        if (clazz == null) {
            throw new IllegalArgumentException(ObfuscatedStrings.decrypt(""));
        }
        if (anyEmpty(params)) {
            Logger.w(null, ObfuscatedStrings.decrypt("") + clazz.getSimpleName() + ObfuscatedStrings.decrypt(""));
            return;
        }
        AdPlatform platform = null;
        try {
            // An instantiation failure is logged and nothing is registered. On success, the entry
            // is keyed by getSourceType while loadedSources records the upper-cased name argument.
            platform = clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.w(null, clazz.getSimpleName() + ObfuscatedStrings.decrypt(""));
        }
        if (platform != null) {
            platforms.put(platform.getSourceType(), platform);
            loadedSources.add(name.toUpperCase());
            Logger.i(null, ObfuscatedStrings.decrypt("") + platform.getClass().getSimpleName());
        }
    }

    /**
     * Same registration as the tail of createFromClass, but without the param check or success
     * logging.
     */
    private void instantiatePlatform(
            String name,
            Class<? extends AdPlatform> clazz) {
        AdPlatform platform = null;
        try {
            platform = clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (platform != null) {
            platforms.put(platform.getSourceType(), platform);
            loadedSources.add(name.toUpperCase());
        }
    }
}
