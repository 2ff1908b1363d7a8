package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 向广告缓存取加载器的请求：缓存键、要匹配的平台名与广告位键、当前展示的加载器，
 * 以及是否只查看不取走（peek）、是否排除竞价未出价的（strict）、是否不管剩余次数（forceLoad）。
 */
public class AdRequest3 {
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

    public static final class AdRequestBuilder {
        private final AdRequest3 request = new AdRequest3();

        private AdRequestBuilder(String key) {
            request.key = key;
        }

        public static AdRequestBuilder of(String key) { return new AdRequestBuilder(key); }

        public static AdRequestBuilder forPosition(String key) { return of(key); }

        /** 取走（标记已用）还是只查看 */
        public AdRequestBuilder setTake(boolean take) { request.peek = !take; return this; }

        public AdRequestBuilder setUseCache(boolean take) { return setTake(take); }

        public AdRequestBuilder setCacheOnly(boolean take) { return setTake(take); }

        public AdRequestBuilder setLoader(AdLoader loader) { request.currentLoader = loader; return this; }

        public AdRequestBuilder setPositionId(String sourceName) { request.sourceName = sourceName; return this; }

        public AdRequestBuilder setPositionKey(String position) { request.position = position; return this; }

        public AdRequestBuilder setStrict(boolean strict) { request.strict = strict; return this; }

        public AdRequestBuilder setForce(boolean strict) { return setStrict(strict); }

        public AdRequestBuilder setAll(boolean force) { request.forceLoad = force; return this; }

        public AdRequestBuilder setFilter(boolean force) { return setAll(force); }

        public AdRequestBuilder setFallback(boolean force) { return setAll(force); }

        public AdRequestBuilder setMultiple(boolean force) { return setAll(force); }

        public AdRequest3 build() { return request; }
    }
}
