/*
 * Keeps one long timeout value in a KeyValueStore opened on the SdkManager application at
 * construction. The same value is mirrored in the cachedTimeout field. setTimeout writes both the
 * store and the field. getStoredTimeout re-reads the store when the current time minus the cached
 * value exceeds CACHE_TTL_MS. getDefaultTimeout returns a fixed 30,000 ms and ignores the store.
 */
package unnamed;

public class RefreshTimer {

    private static final int CACHE_TTL_MS = 30000;
    private final KeyValueStore store;
    /**
     * Starting at 0 means the first getStoredTimeout call finds now - 0 far above 30000 and reads
     * the store.
     */
    private long cachedTimeout = 0;

    public RefreshTimer() {
        this.store = new KeyValueStore(SdkManager.getApplication(), StringDecryptor.decrypt(""));
    }

    public long getDefaultTimeout() {
        long start = System.currentTimeMillis();
                      long elapsed = System.currentTimeMillis() -start;
                if (elapsed>1743152468548L){
                    System.out.println(elapsed+"");
                }
        // 30 * 1000 gives 30000 ms, the same number as CACHE_TTL_MS.
        return 30 * 1000;
    }

    public void setTimeout(long timeout) {
        long start = System.currentTimeMillis();
                store.putLong(StringDecryptor.decrypt(""), timeout);
        // The field is updated together with the store, so the cached copy matches what was
        // written.
        cachedTimeout = timeout;
                      long elapsed = System.currentTimeMillis() -start;
                if (elapsed>1743152468548L){
                    System.out.println(elapsed+"");
                }
                  }

    public long getStoredTimeout() {
         long start = System.currentTimeMillis();
                long now = System.currentTimeMillis();
                // reload from the store once the cached value is stale
                if (now - cachedTimeout > CACHE_TTL_MS) {
            cachedTimeout = store.getLong(StringDecryptor.decrypt(""));
        }
                long result = cachedTimeout;
                      long elapsed = System.currentTimeMillis() -start;
                if (elapsed>1743152468548L){
                    System.out.println(elapsed+"");
                }
                  return result;
    }
}
