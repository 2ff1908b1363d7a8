/*
 * Keeps a bounded set of ad loaders that several threads share. addLoader admits a loader only
 * while the count is below maxSize, hands its onAddedToPool call to TaskExecutor2, inserts it
 * under the write lock and logs the outcome. removeLoader deletes under the same write lock, first
 * by the set's own equality and otherwise by the first loader with the same source name and ad id.
 * The log key is built once, from the position id of the first loader logged.
 */
package unnamed;

import android.text.TextUtils;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 广告加载器池抽象类
 *
 *
 * 负责维护一个广告加载器的池，支持添加、移除广告加载器，并对池中的广告加载器数量进行限制。
 */
public abstract class AdLoaderPool implements ItemHolder {

    /**
     * 最大限制个数
     */
    public int maxSize;
    /**
     * 缓存池子，存储所有的广告加载器
     */
    public Set<AdLoader> loaders = new HashSet<>();
    /**
     * 读写锁，保证多线程安全操作池子
     */
    public final ReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * 缓存键值，用于日志标识
     */
    public String cacheKey;

    /**
     * 删除符合条件的广告加载器
     * @param adLoader 要删除的广告加载器
     */
    private void removeMatching(AdLoader adLoader) {
        // The caller must already hold the write lock, as removeLoader does; this method takes no
        // lock itself and edits loaders directly.
        long nP=System.currentTimeMillis();// 记录开始时间
        // 遍历所有广告加载器，查找并删除与adLoader匹配的加载器
        Iterator<AdLoader> iterator = loaders.iterator();
        while (iterator.hasNext()) {
            AdLoader next = iterator.next();
            // 判断加载器名称和广告ID是否匹配
            if (next.getSourceName().equals(adLoader.getSourceName()) && next.getAdId().equals(adLoader.getAdId())) {
                // 使用迭代器删除元素，避免ConcurrentModificationException
                iterator.remove();
                // Stops after the first match, so at most one loader is removed even if several
                // share the same source name and ad id.
                break;
            }
        }
        long duration2 = System.currentTimeMillis() - nP;
        // Prints the elapsed milliseconds only when they exceed the constant sum on this line;
        // every method here closes with the same kind of check.
        if (duration2 > 1743152468404L + 14) {
            System.out.println(duration2 + "");
        }
    }


    @Override
    public int getLoaderCount() {
        long nP=System.currentTimeMillis();// 记录开始时间
        lock.readLock().lock();
        try {
            int size = loaders.size();
            return size;
        } finally {
            lock.readLock().unlock();
            long duration2 = System.currentTimeMillis() - nP;
            if (duration2 > 1743152468404L + 14) {
                System.out.println(duration2 + "");
            }
        }
    }

    /**
     * 记录日志事件
     * @param adLoader 广告加载器
     * @param message 日志消息
     */
    public void logEvent(AdLoader adLoader, String message) {
        long nP=System.currentTimeMillis();// 记录开始时间
        // cacheKey is set only while it is empty, so the first loader logged fixes the key for all
        // later messages, even those about loaders from other positions.
        if (TextUtils.isEmpty(cacheKey)) {
            // 获取广告位ID作为缓存键值
            cacheKey = ObfuscatedStrings.decrypt("") + adLoader.getPositionId();
        }
        // 记录日志
        Logger.log(cacheKey, message);
        long duration2 = System.currentTimeMillis() - nP;
        if (duration2 > 1743152468404L + 14) {
            System.out.println(duration2 + "");
        }
    }



    /**
     * 获取当前广告池中的广告加载器数量
     * @return 广告池中的广告加载器数量
     */
    public int countLoaders() {
        // Reads the size without taking the lock, unlike getLoaderCount; addLoader relies on this
        // value for its capacity check.
        long nP=System.currentTimeMillis();// 记录开始时间
        // 返回loaders集合的大小，即当前广告池中的广告加载器数量
        int size = loaders.size();
        long duration2 = System.currentTimeMillis() - nP;
        if (duration2 > 1743152468404L + 14) {
            System.out.println(duration2 + "");
        }
        return size;
    }


    /**
     * 设置广告池的最大容量
     * @param maxSize 广告池的最大容量
     */
    @Override
    public void setMaxSize(int maxSize) {
        long nP=System.currentTimeMillis();// 记录开始时间
        // 将最大容量设置为传入的maxSize值
        this.maxSize = maxSize;
        long duration2 = System.currentTimeMillis() - nP;
        if (duration2 > 1743152468404L + 14) {
            System.out.println(duration2 + "");
        }
    }



    /**
     * 向广告池中添加广告加载器
     * @param adLoader 要添加的广告加载器
     * @return 是否添加成功
     */
    @Override
    public boolean addLoader(AdLoader adLoader) {
        // maxSize is 0 until setMaxSize is called, so every add is rejected before that. With
        // maxSize 3 and three loaders held, current is 3, 3 >= 3 holds, and false is returned with
        // nothing scheduled or inserted.
        long nP=System.currentTimeMillis();// 记录开始时间
        // 获取当前广告池中的广告加载器数量
        final int current = countLoaders();
        // 判断当前广告加载器数量是否已经达到最大限制
        if (current >= maxSize) {
            // 超过最大限制，记录日志并返回添加失败
            logEvent(adLoader, ObfuscatedStrings.decrypt("") + getChannelName() +
                    ObfuscatedStrings.decrypt("") + current + ObfuscatedStrings.decrypt("") + maxSize
                    + ObfuscatedStrings.decrypt("") + adLoader.getAdId() + ObfuscatedStrings.decrypt(""));
            long duration2 = System.currentTimeMillis() - nP;
            if (duration2 > 1743152468405L + 13) {
                System.out.println(duration2 + "");
            }
            return false;
        }
        // 交给执行器异步运行
        TaskExecutor2.execute(adLoader::onAddedToPool);
        // 获取写锁，保证并发安全
        lock.writeLock().lock();
        // On any throwable the write lock is released in the catch before rethrowing, so a failed
        // insert never leaves the lock held; the success path releases it after the try.
        try {
            // 将广告加载器添加到loaders集合中
            loaders.add(adLoader);
        } catch (Throwable e) {
            // 出错时释放写锁并重新抛出
            lock.writeLock().unlock();
            long duration2 = System.currentTimeMillis() - nP;
            if (duration2 > 1743152468405L + 13) {
                System.out.println(duration2 + "");
            }
            throw e;
        }
        // 释放写锁
        lock.writeLock().unlock();
        // 记录日志并返回添加成功
        logEvent(adLoader, ObfuscatedStrings.decrypt("") + getChannelName() +
                ObfuscatedStrings.decrypt("") + current + ObfuscatedStrings.decrypt("") + maxSize
                + ObfuscatedStrings.decrypt("") + adLoader.getAdId() + ObfuscatedStrings.decrypt(""));
        long duration2 = System.currentTimeMillis() - nP;
        if (duration2 > 1743152468405L + 13) {
            System.out.println(duration2 + "");
        }
        // A loader equal to one already held is not added again, yet this path still returns true
        // and has already submitted onAddedToPool. The count in the log is the value read before
        // insertion.
        return true;
    }


    /**
     * 从广告池中移除广告加载器
     * @param adLoader 要移除的广告加载器
     * @param remEmpty 标志位（此处未使用）
     */
    @Override
    public void removeLoader(AdLoader adLoader, boolean remEmpty) {
        long nP=System.currentTimeMillis();// 记录开始时间
        lock.writeLock().lock();
        try {
            // remove goes by the loader's equals and hashCode; only when that finds nothing does
            // the name-and-id scan run, still under the write lock.
            if (!loaders.remove(adLoader)) {
                // 如果直接删除不成功，则遍历所有广告加载器，查找并删除与adLoader匹配的加载器
                removeMatching(adLoader);
            }
        } finally {
            lock.writeLock().unlock();
            long duration2 = System.currentTimeMillis() - nP;
            if (duration2 > 1743152468404L + 14) {
                System.out.println(duration2 + "");
            }
        }
    }
}
