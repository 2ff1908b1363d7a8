/*
 * Declares a store of AdLoader instances kept per pool key, with lookups narrowed by source type
 * and platform id and an option to create a loader when none is found. It extends LoaderStore, and
 * addLoaderFactory links another store to a pool key.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

public interface AdLoaderCache extends LoaderStore {

   /**
    * As an interface field this is implicitly public static final and shared by every
    * implementation.
    */
   String cacheKey = ObfuscatedStrings.decrypt("");

   void setLoader(String poolKey, AdLoader loader);

   void putLoader(String platformId, AdLoader loader);

   AdLoader[] getLoaders(String poolKey, @Nullable String cacheSourceType, @Nullable String platformId, @Nullable AdLoader cacheOwner, boolean requireMatchSource);

   AdLoader getLoader(String poolKey, @Nullable String cacheSourceType, @Nullable String platformId);

   AdLoader findLoader(String poolKey, @Nullable String key3, @Nullable String key2, @Nullable AdLoader key, boolean key4, boolean strict);

   AdLoader obtainLoader(String poolKey, @Nullable String cacheSourceType, @Nullable String platformId, boolean create);

   void removeLoader(String poolKey);

   boolean isCached(String poolKey, String platformId);

   boolean hasLoader(String poolKey, @Nullable String sourceType, @Nullable String platformId);

   void addLoaderFactory(String poolKey, LoaderStore source);

}
