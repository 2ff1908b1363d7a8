/*
 * Discovers ad platforms through ServiceLoader and looks one up by its source type.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

/**
 * 以 java.util.ServiceLoader 登记（META-INF/services/unnamed.AdPlatform）的外部广告平台。
 */
public final class ProviderRegistry {

    private ProviderRegistry() {
    }

    public static List<AdPlatform> getAll() {
        List<AdPlatform> list = new ArrayList<>();
        // Each call creates a new ServiceLoader, so every getAll call gets newly created provider
        // instances.
        for (AdPlatform platform : ServiceLoader.load(AdPlatform.class, AdPlatform.class.getClassLoader())) {
            list.add(platform);
        }
        return list;
    }

    public static AdPlatform getByName(String name) {
        for (AdPlatform platform : getAll()) {
            // A null name never matches. The first platform whose getSourceType equals the name is
            // returned, and null if none does.
            if (name != null && name.equals(platform.getSourceType())) {
                return platform;
            }
        }
        return null;
    }
}
