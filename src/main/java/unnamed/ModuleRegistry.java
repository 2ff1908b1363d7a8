/*
 * Binds each service interface to its implementation class in ServiceLocator, using the
 * interface's canonical name as the key, and measures how long the whole registration and each
 * single binding take.
 */
package unnamed;

public class ModuleRegistry {

    public static void registerAll() {

        long millis = System.currentTimeMillis();

        // 注册 App 模块
        registerPair(AppConfig.class, AppConfigImpl.class);
        // AppConfigImpl is bound under two interface names, so a lookup by either name resolves to
        // the same implementation class.
        registerPair(ConfigService.class, AppConfigImpl.class);

        // 注册 Location 模块
        registerPair(LocationService.class, LocationServiceImpl.class);

        // 注册 Verify 模块
        registerPair(VerifyApi.class, VerifyApiImpl.class);

        // 注册 Account 模块
        registerPair(AccountService.class, AccountServiceImpl.class);
        // As with AppConfigImpl above, AccountServiceImpl serves both AccountService and
        // UserService lookups.
        registerPair(UserService.class, AccountServiceImpl.class);
        registerPair(AppInfoProvider.class, AppInfoProviderImpl.class);

        // 注册支付模块
        registerPair(PayApi.class, AlipayHelper.class);

        long end = System.currentTimeMillis() - millis;
        if (end > 1743152468515L) {
            System.out.println(end + "ms)");
        }

    }

    private static void registerPair(Class<?> stub, Class<?> impl) {
        long millis = System.currentTimeMillis();

        // getCanonicalName returns null for anonymous or local classes, so such a stub would be
        // registered under a null key.
        String canonicalName = stub.getCanonicalName();
        impl.getCanonicalName();
        // The class object itself is registered, not an instance of it.
        ServiceLocator.register(canonicalName, impl);

        long end = System.currentTimeMillis() - millis;
        if (end > 1743152468515L) {
            System.out.println(end + "ms)");
        }

    }
}
