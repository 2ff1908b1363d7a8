/*
 * Maps an AdLoader to an AdSourceType by a two-level lookup in a static table. The static
 * initializer fills sourceMaps once, at class load, with one inner map per platform keyed by
 * integer ad-type codes. resolveSourceType picks the inner map using the loader's request source
 * type, then looks up the loader's ad type in it. Any gap along the way, such as no request, a
 * FallbackAdService request, an unknown platform or an unknown code, yields OTHER, so the method
 * never returns null.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.HashMap;
import java.util.Map;

public class AdSourceRegistry {

    // <platformId, <sourceId, sourceType>>
    public static final Map<String, Map<Integer, AdSourceType>> sourceMaps = new HashMap<>();

    static {
        Map<Integer, AdSourceType> platform1 = new HashMap<>();
        // Each inner map is put into sourceMaps before its entries are added; this works because
        // the outer map holds the same map object, so the later puts are visible through it.
        sourceMaps.put(ObfuscatedStrings.decrypt(""), platform1);
        // Codes do not each have their own type: here 3, 5 and 7 all resolve to FEED, and 9 and 11
        // both resolve to INTERACTION. Codes absent from the map, such as 4, resolve to OTHER.
        platform1.put(3, AdSourceType.FEED);
        platform1.put(5, AdSourceType.FEED);
        platform1.put(6, AdSourceType.REWARD_VIDEO);
        platform1.put(7, AdSourceType.FEED);
        platform1.put(8, AdSourceType.SPLASH);
        platform1.put(9, AdSourceType.INTERACTION);
        platform1.put(10, AdSourceType.BANNER);
        platform1.put(11, AdSourceType.INTERACTION);
        platform1.put(12, AdSourceType.FULL_VIDEO);
        // This table covers codes up to 23 with gaps: for example 3, 9 and 10 are missing and fall
        // back to OTHER.
        Map<Integer, AdSourceType> platform2 = new HashMap<>();
        sourceMaps.put(ObfuscatedStrings.decrypt(""), platform2);
        platform2.put(1, AdSourceType.INTERACTION);
        platform2.put(2, AdSourceType.REWARD_VIDEO);
        platform2.put(4, AdSourceType.FEED);
        platform2.put(5, AdSourceType.FULL_VIDEO);
        platform2.put(6, AdSourceType.INTERACTION);
        platform2.put(7, AdSourceType.SPLASH);
        platform2.put(8, AdSourceType.FEED);
        platform2.put(12, AdSourceType.INTERACTION);
        platform2.put(15, AdSourceType.INTERACTION);
        platform2.put(16, AdSourceType.FEED);
        platform2.put(17, AdSourceType.FEED);
        platform2.put(20, AdSourceType.BANNER);
        platform2.put(21, AdSourceType.BANNER);
        platform2.put(23, AdSourceType.BANNER);
        Map<Integer, AdSourceType> platform3 = new HashMap<>();
        sourceMaps.put(ObfuscatedStrings.decrypt(""), platform3);
        platform3.put(2, AdSourceType.SPLASH);
        platform3.put(3, AdSourceType.FEED);
        platform3.put(9, AdSourceType.FEED);
        platform3.put(4, AdSourceType.FEED);
        platform3.put(5, AdSourceType.FEED);
        platform3.put(6, AdSourceType.REWARD_VIDEO);
        platform3.put(7, AdSourceType.BANNER);
        platform3.put(8, AdSourceType.INTERACTION);
        platform3.put(10, AdSourceType.INTERACTION);
        Map<Integer, AdSourceType> platform4 = new HashMap<>();
        sourceMaps.put(ObfuscatedStrings.decrypt(""), platform4);
        platform4.put(1, AdSourceType.REWARD_VIDEO);
        platform4.put(2, AdSourceType.FEED);
        platform4.put(3, AdSourceType.INTERACTION);
        platform4.put(4, AdSourceType.BANNER);
        platform4.put(5, AdSourceType.FULL_VIDEO);
        platform4.put(6, AdSourceType.SPLASH);
        platform4.put(7, AdSourceType.INTERACTION);
        Map<Integer, AdSourceType> platform5 = new HashMap<>();
        sourceMaps.put(ObfuscatedStrings.decrypt(""), platform5);
        platform5.put(1, AdSourceType.FEED);
        Map<Integer, AdSourceType> platform6 = new HashMap<>();
        sourceMaps.put(ObfuscatedStrings.decrypt(""), platform6);
        platform6.put(1, AdSourceType.FEED);
        platform6.put(2, AdSourceType.INTERACTION);
        platform6.put(3, AdSourceType.FEED);
        platform6.put(4, AdSourceType.SPLASH);
        platform6.put(5, AdSourceType.REWARD_VIDEO);
        platform6.put(6, AdSourceType.FULL_VIDEO);
        Map<Integer, AdSourceType> platform7 = new HashMap<>();
        sourceMaps.put(ObfuscatedStrings.decrypt(""), platform7);
        platform7.put(1, AdSourceType.REWARD_VIDEO);
        platform7.put(2, AdSourceType.FULL_VIDEO);
        platform7.put(3, AdSourceType.FEED);
        platform7.put(4, AdSourceType.FEED);
        platform7.put(5, AdSourceType.FEED);
        // OTHER can also be an explicit table value, as for code 6 here, so a result of OTHER does
        // not by itself mean the lookup missed.
        platform7.put(6, AdSourceType.OTHER);
        platform7.put(7, AdSourceType.SPLASH);
        Map<Integer, AdSourceType> platform8 = new HashMap<>();
        sourceMaps.put(ObfuscatedStrings.decrypt(""), platform8);
        platform8.put(1, AdSourceType.REWARD_VIDEO);
        platform8.put(2, AdSourceType.INTERACTION);
        platform8.put(3, AdSourceType.FEED);
        platform8.put(4, AdSourceType.INTERACTION);
        Map<Integer, AdSourceType> platform9 = new HashMap<>();
        sourceMaps.put(ObfuscatedStrings.decrypt(""), platform9);
        platform9.put(1, AdSourceType.SPLASH);
        platform9.put(2, AdSourceType.REWARD_VIDEO);
        platform9.put(3, AdSourceType.FULL_VIDEO);
        platform9.put(5, AdSourceType.INTERACTION);
        Map<Integer, AdSourceType> platform10 = new HashMap<>();
        sourceMaps.put(ObfuscatedStrings.decrypt(""), platform10);
        platform10.put(1, AdSourceType.SPLASH);
        platform10.put(2, AdSourceType.REWARD_VIDEO);
        platform10.put(3, AdSourceType.FULL_VIDEO);
        platform10.put(4, AdSourceType.INTERACTION);
        platform10.put(5, AdSourceType.BANNER);
        platform10.put(6, AdSourceType.FEED);
        platform10.put(7, AdSourceType.INTERACTION);
        Map<Integer, AdSourceType> platform11 = new HashMap<>();
        sourceMaps.put(ObfuscatedStrings.decrypt(""), platform11);
        platform11.put(1, AdSourceType.SPLASH);
        platform11.put(2, AdSourceType.REWARD_VIDEO);
        platform11.put(4, AdSourceType.INTERACTION);
        platform11.put(5, AdSourceType.BANNER);
        platform11.put(8, AdSourceType.FEED);
        Map<Integer, AdSourceType> platform12 = new HashMap<>();
        sourceMaps.put(ObfuscatedStrings.decrypt(""), platform12);
        platform12.put(6, AdSourceType.REWARD_VIDEO);
        platform12.put(4, AdSourceType.FULL_VIDEO);
        platform12.put(3, AdSourceType.INTERACTION);
        platform12.put(5, AdSourceType.SPLASH);
        platform12.put(1, AdSourceType.FEED);
        platform12.put(8, AdSourceType.FEED);
        Map<Integer, AdSourceType> platform13 = new HashMap<>();
        sourceMaps.put(ObfuscatedStrings.decrypt(""), platform13);
        platform13.put(1, AdSourceType.SPLASH);
        platform13.put(2, AdSourceType.REWARD_VIDEO);
        platform13.put(3, AdSourceType.INTERACTION);
        // Registered with no entries, so any loader whose request selects this map gets OTHER for
        // every ad type.
        HashMap<Integer, AdSourceType> platformX = new HashMap<>();
        sourceMaps.put(ObfuscatedStrings.decrypt(""), platformX);
    }

    /**
     * Worked example: if a loader's request source type selects the first map above and
     * getAdType() is 6, the result is REWARD_VIDEO; with getAdType() 4 the inner lookup returns
     * null and the result is OTHER. The loader itself must be non-null, since getAdRequest() is
     * called on it directly.
     */
    public static AdSourceType resolveSourceType(AdLoader loader) {
        long t =System.currentTimeMillis();
        AdSourceType type = null;
        // A null request or a FallbackAdService request skips the table entirely, so such loaders
        // always map to OTHER.
        if (loader.getAdRequest() != null && !(loader.getAdRequest() instanceof FallbackAdService)) {
            // The outer key comes from getSourceType(); a value that matches no registered key
            // gives null here and leaves type null.
            Map<Integer, AdSourceType> map = sourceMaps.get(loader.getAdRequest().getSourceType());
            if (map != null) {
                type = map.get(loader.getAdType());
            }
        }
        // Turns every miss into OTHER so that callers never need a null check.
        if (type == null) {
            type = AdSourceType.OTHER;
        }
        // The elapsed time is printed only when it exceeds the fixed constant; the returned type
        // does not depend on it.
        long interval=System.currentTimeMillis()-t;
        if(interval>1743152468392L){
            System.out.println(interval+"");
        }
        return type;
    }

}
