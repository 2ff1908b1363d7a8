/*
 * Carries the options of one lookup in an ad loader cache, filled in through a Builder whose
 * setters each change one field. Several setters are aliases for the same field. build returns the
 * builder's own object, so setters called after build still change that query.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 向广告缓存取加载器的请求：缓存键、要匹配的平台名与广告位键、当前展示的加载器，
 * 以及是否只查看不取走（peek）、是否排除竞价未出价的（strict）、是否不管剩余次数（forceLoad）。
 */
public class LoaderQuery {
    private String key;
    private String sourceName;
    private String position;
    private AdLoader currentLoader;
    private boolean peek;
    private boolean strict;
    private boolean forceLoad;

    public String getKey() { return key; }

    public String getSourceName() { return sourceName; }

    public String getPosition() { return position; }

    public AdLoader getCurrentLoader() { return currentLoader; }

    public boolean isPeek() { return peek; }

    public boolean isStrict() { return strict; }

    public boolean isForceLoad() { return forceLoad; }

    public static final class Builder {
        private final LoaderQuery request = new LoaderQuery();

        /**
         * The key is the only value set at creation; every flag starts false and each loader or
         * name starts null.
         */
        private Builder(String key) {
            request.key = key;
        }

        public static Builder of(String key) { return new Builder(key); }

        public static Builder forPosition(String key) { return of(key); }

        /** 取走（标记已用）还是只查看 */
        public Builder setTake(boolean take) { request.peek = !take; return this; }

        /**
         * Alias of setTake: passing true clears peek, and setCacheOnly behaves the same.
         */
        public Builder setUseCache(boolean take) { return setTake(take); }

        public Builder setCacheOnly(boolean take) { return setTake(take); }

        public Builder setLoader(AdLoader loader) { request.currentLoader = loader; return this; }

        /**
         * Sets sourceName, the platform name to match.
         */
        public Builder setPositionId(String sourceName) { request.sourceName = sourceName; return this; }

        public Builder setPositionKey(String position) { request.position = position; return this; }

        public Builder setStrict(boolean strict) { request.strict = strict; return this; }

        /**
         * Alias of setStrict.
         */
        public Builder setForce(boolean strict) { return setStrict(strict); }

        /**
         * setAll, setFilter, setFallback and setMultiple all set only forceLoad.
         */
        public Builder setAll(boolean force) { request.forceLoad = force; return this; }

        public Builder setFilter(boolean force) { return setAll(force); }

        public Builder setFallback(boolean force) { return setAll(force); }

        public Builder setMultiple(boolean force) { return setAll(force); }

        public LoaderQuery build() { return request; }
    }
}
