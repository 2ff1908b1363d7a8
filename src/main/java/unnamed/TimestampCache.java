/*
 * Keeps the latest System.currentTimeMillis value for each string key in a process-wide singleton
 * backed by a ConcurrentHashMap. recordTime overwrites any earlier value for the key, and getTime
 * reads it back. getTime returns 0 for a null key or a key that was never recorded. recordTime
 * ignores null keys, which also keeps ConcurrentHashMap from throwing on them.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 时间戳缓存工具类
 * 使用单例模式
 * 用于记录和获取各种操作的时间戳
 */
public class TimestampCache {

    // 单例实例
    private static volatile TimestampCache instance;
    // 内部存储，使用ConcurrentHashMap保证线程安全
    private Map<String, Long> timestamps = new ConcurrentHashMap<>();

    /**
     * 获取TimestampCache单例实例
     * 使用双重检查锁定模式确保线程安全
     * @return TimestampCache实例
     */
    public static TimestampCache getInstance() {
        long ms = System.currentTimeMillis();
        if (instance == null) {
            // The field is volatile, so a thread that skips the lock still sees a fully
            // constructed instance. The second null test inside the lock stops two threads from
            // both creating one.
            synchronized (TimestampCache.class) {
                if (instance == null) {
                    instance = new TimestampCache();
                }
            }
        } TimestampCache timestampCache = instance;
        long delta = System.currentTimeMillis() - ms;
        if(delta > 1743152468285L )System.out.println(delta + "ms)");
        return timestampCache;
    }

    /**
     * 记录指定键的当前时间戳
     * @param key 时间戳的键名
     */
    public void recordTime(String key) {
        long ms = System.currentTimeMillis();
        if (key != null) {
            timestamps.put(key, System.currentTimeMillis());
        }
        long delta = System.currentTimeMillis() - ms;
        if(delta > 1743152468285L )System.out.println(delta + "ms)");
    }

    /**
     * 获取指定键最后记录的时间戳
     * @param key 时间戳的键名
     * @return 记录的时间戳，如果不存在返回0
     */
    public long getTime(String key) {
        long ms = System.currentTimeMillis();
        if (key == null) {
            long delta = System.currentTimeMillis() - ms;
            if(delta > 1743152468285L )System.out.println(delta + "ms)");
            return 0;
        } Long result = timestamps.get(key); long lval = result != null ? result : 0;
        long delta = System.currentTimeMillis() - ms;
        if(delta > 1743152468285L )System.out.println(delta + "ms)");
        return lval;
    }
}
