/*
 * Maps interface canonical names to implementation classes and builds one shared instance per name
 * on first use. register fills the class table. get checks the instance cache first. On a miss it
 * creates the implementation through its no-argument constructor, initialises billing services
 * with the SDK application, and caches the result. Names never registered give null.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * SDK 的服务表：接口的规范名对应实现类（{@link ModuleRegistry#registerAll()} 登记），
 * 首次取用时创建实现（服务实现随即以 Application 初始化）并缓存；未登记的接口为 null
 */
public final class ServiceLocator {
    private static final Map<String, Class<?>> impls = new ConcurrentHashMap<>();
    private static final Map<String, Object> instances = new ConcurrentHashMap<>();

    public static void register(String name, Class<?> impl) {
        impls.put(name, impl);
    }

    public static <T> T getService(Class<T> type) {
        return get(type);
    }

    /**
     * synchronized so two threads asking for the same service cannot each build and cache their
     * own instance.
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T get(Class<T> type) {
        // Keys are canonical names, so register must use the same form, such as the interface's
        // getCanonicalName().
        String name = type.getCanonicalName();
        Object instance = instances.get(name);
        if (instance == null) {
            Class<?> impl = impls.get(name);
            if (impl == null) {
                return null;
            }
            try {
                // Needs an accessible no-argument constructor; any reflection failure is rethrown
                // as IllegalStateException carrying the service name.
                instance = impl.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(name, e);
            }
            if (instance instanceof BaseBillingService) {
                ((BaseBillingService) instance).init(SdkManager.getApplication());
            }
            instances.put(name, instance);
        }
        return (T) instance;
    }
}
