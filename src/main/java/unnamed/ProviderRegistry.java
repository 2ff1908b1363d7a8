package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

/**
 * 以 java.util.ServiceLoader 登记（META-INF/services/unnamed.AdRequest2）的外部广告平台。
 */
public final class ProviderRegistry {

    private ProviderRegistry() {
    }

    public static List<AdRequest2> getAll() {
        List<AdRequest2> list = new ArrayList<>();
        for (AdRequest2 platform : ServiceLoader.load(AdRequest2.class, AdRequest2.class.getClassLoader())) {
            list.add(platform);
        }
        return list;
    }

    public static AdRequest2 getByName(String name) {
        for (AdRequest2 platform : getAll()) {
            if (name != null && name.equals(platform.getSourceType())) {
                return platform;
            }
        }
        return null;
    }
}
