/*
 * Turns a freshly loaded ad loader into the right cache write. createAction checks the loader's
 * kind in a fixed order (native, then interstitial, then reward) and returns the handler for the
 * first kind that matches, or FallbackHandler if none do. Each handler's execute follows the same
 * path: it takes a key string from its AdPoolLoader, logs it, writes the store's current dump into
 * the AdPositionConfig, reports the load with the constant 3, stores the loader under that key,
 * and writes the dump again. The four handlers differ only in the AdPoolLoader getter they use for
 * the key and the AdCache store they write to.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.yao.guang.adcore.ad.loader.AdLoader;

public class LoaderActionFactory {

    /**
     * Because the checks run in order, a loader that reports more than one kind, say both native
     * and reward, gets NativeHandler. adItem and s2 are passed to the handler unchanged; s2
     * becomes its logging tag.
     */
    public static LoaderAction createAction(@NonNull AdLoader adLoader, AdPoolLoader adItem, String s2) {
        long startTime = System.currentTimeMillis();
        LoaderAction result = (adLoader.isNative())
                ? new NativeHandler(adItem, s2)
                : (adLoader.isInterstitial())
                ? new InterstitialHandler(adItem, s2)
                : (adLoader.isReward())
                ? new RewardHandler(adItem, s2)
                : new FallbackHandler(adItem, s2);
        // The timing lines only measure and possibly print elapsed milliseconds; they have no
        // effect on which handler is returned.
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152468418L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Default handler: its key is the pool loader's position tag, and it writes to the memory
     * store from AdCache.getMemoryStore.
     */
    public static final class FallbackHandler implements LoaderAction {
        private final AdPoolLoader adItem;
        private final String key;

        public FallbackHandler(AdPoolLoader adItem, String s) {
            this.adItem = adItem;
            this.key = s;
        }

        @Override
        public void execute(AdPositionConfig adPositionConfig, AdLoader adLoader) {
            long startTime = System.currentTimeMillis();
            // This string is used both as the log text and as the store key, so reads and writes
            // below refer to the same bucket.
            String flags = this.adItem.getPositionTag();
            Logger.debug(
                this.key,
                ObfuscatedStrings.decrypt("") + adLoader.getLoaderTag() + ObfuscatedStrings.decrypt("") + adLoader.getSourceType() + ObfuscatedStrings.decrypt("") + flags
            );
            MemoryLoaderStore store = AdCache.getMemoryStore();
            // Records the bucket's contents before the insert, so the report call below sees the
            // pre-insert cache state.
            adPositionConfig.setCacheInfo(store.dumpLoaders(flags));
            AdReporter.reportAdLoadResult(
                adPositionConfig, flags, 3, adLoader.getSourceType()
            );
            // Stores the loader first and then overwrites the cache info on the next line, so the
            // config ends up holding the post-insert dump.
            store.putLoader(flags, adLoader);
            adPositionConfig.setCacheInfo(store.dumpLoaders(flags));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743152468418L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Same steps as FallbackHandler, but the key comes from getStateFlagsSummary and the writes go
     * to the AdLoaderCache from AdCache.getFirstStrategy.
     */
    public static final class InterstitialHandler implements LoaderAction {
        private final AdPoolLoader adItem;
        private final String key;

        public InterstitialHandler(AdPoolLoader adItem, String s) {
            this.adItem = adItem;
            this.key = s;
        }

        @Override
        public void execute(AdPositionConfig adPositionConfig, AdLoader adLoader) {
            long startTime = System.currentTimeMillis();
            String flags = this.adItem.getStateFlagsSummary();
            Logger.debug(
                this.key,
                ObfuscatedStrings.decrypt("") + adLoader.getLoaderTag() + ObfuscatedStrings.decrypt("") + adLoader.getSourceType() + ObfuscatedStrings.decrypt("") + flags
            );
            AdLoaderCache cache = AdCache.getFirstStrategy();
            adPositionConfig.setCacheInfo(cache.dumpLoaders(flags));
            AdReporter.reportAdLoadResult(
                adPositionConfig, flags, 3, adLoader.getSourceType()
            );
            cache.putLoader(flags, adLoader);
            adPositionConfig.setCacheInfo(cache.dumpLoaders(flags));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743152468418L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Same steps as the other handlers, but the key comes from getStateFlagsString and the writes
     * go to the FileLoaderStore from AdCache.getServiceFactory.
     */
    public static final class RewardHandler implements LoaderAction {
        private final String key;
        private final AdPoolLoader adItem;

        public RewardHandler(AdPoolLoader adItem, String s) {
            this.key = s;
            this.adItem = adItem;
        }

        @Override
        public void execute(AdPositionConfig adPositionConfig, AdLoader adLoader) {
            long startTime = System.currentTimeMillis();
            String flags = this.adItem.getStateFlagsString();
            Logger.debug(
                this.key,
                ObfuscatedStrings.decrypt("") + adLoader.getLoaderTag() + ObfuscatedStrings.decrypt("") + adLoader.getSourceType() + ObfuscatedStrings.decrypt("") + flags
            );
            FileLoaderStore store = AdCache.getServiceFactory();
            adPositionConfig.setCacheInfo(store.dumpLoaders(flags));
            AdReporter.reportAdLoadResult(
                adPositionConfig, flags, 3, adLoader.getSourceType()
            );
            store.putLoader(flags, adLoader);
            adPositionConfig.setCacheInfo(store.dumpLoaders(flags));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743152468417L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Same steps as the other handlers, but the key comes from getStateFlagsDump and the writes go
     * to the DbLoaderStore from AdCache.getDbStore.
     */
    public static final class NativeHandler implements LoaderAction {
        private final String key;
        private final AdPoolLoader adItem;

        public NativeHandler(AdPoolLoader adItem, String s) {
            this.key = s;
            this.adItem = adItem;
        }

        @Override
        public void execute(AdPositionConfig adPositionConfig, AdLoader adLoader) {
            long startTime = System.currentTimeMillis();
            String flags = this.adItem.getStateFlagsDump();
            Logger.debug(
                this.key,
                ObfuscatedStrings.decrypt("") + adLoader.getLoaderTag() + ObfuscatedStrings.decrypt("") + adLoader.getSourceType() + ObfuscatedStrings.decrypt("") + flags
            );
            DbLoaderStore store = AdCache.getDbStore();
            adPositionConfig.setCacheInfo(store.dumpLoaders(flags));
            AdReporter.reportAdLoadResult(
                adPositionConfig, flags, 3, adLoader.getSourceType()
            );
            store.putLoader(flags, adLoader);
            adPositionConfig.setCacheInfo(store.dumpLoaders(flags));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743152468417L) {
                System.out.println(elapsed + "");
            }
        }
    }
}
