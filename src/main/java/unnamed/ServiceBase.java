/*
 * Abstract base for ConsentService implementations. getService asks ServiceLocator for the
 * ConfigService on every call, without caching it, and prints the lookup time only past a fixed
 * threshold.
 */
package unnamed;

public abstract class ServiceBase implements ConsentService {

    public ConfigService getService() {
        long start = System.currentTimeMillis();
        ConfigService service = ServiceLocator.get(ConfigService.class);
        start = System.currentTimeMillis() - start;
        if (start > 1743152474781L) {
            System.out.println(start + "ms)");
        }
        return service;
    }

}
