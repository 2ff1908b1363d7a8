/*
 * Holds one process-wide task pool, created on first use and sized from the CPU count, plus a
 * shared thread factory that names threads with a fixed prefix and a rising counter. getInstance
 * and getExecutor both use double-checked locking on volatile fields, so concurrent first callers
 * still create only one object each. TaskExecutor itself waits until the first execute call to
 * build its ThreadPoolExecutor.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolManager {
    private static volatile ThreadPoolManager instance = null;

    private ThreadPoolManager() {
    }


    public static ThreadPoolManager getInstance() {
        if (instance == null) {
            synchronized (ThreadPoolManager.class) {
                if (instance == null) {
                    instance = new ThreadPoolManager();
                }
            }
        }
        return instance;
    }

    private static final ThreadFactory threadFactory = new ThreadFactory() {
        // Starts at 1, so the first thread's name ends in 1.
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(@NonNull Runnable runnable) {
            return new Thread(runnable, ObfuscatedStrings.decrypt("")
					+ threadNumber.getAndIncrement());
        }
    };

    public static ThreadFactory getThreadFactory() {
        return threadFactory;
    }

    private volatile TaskExecutor executor;
    /**
     * A zero-length array used only as the monitor that guards creation of the executor.
     */
    private final Byte[] lock = new Byte[0];

    public TaskExecutor getExecutor() {
        if (executor == null) {
            synchronized (lock) {
                if (executor == null) {
                    int cpuCount = DeviceInfo2.getCpuCount();
                    // With 4 CPUs this gives 5 core threads and at most 9 threads; idle threads
                    // above the core count end after 30000 ms.
                    executor = new TaskExecutor(cpuCount + 1, cpuCount * 2 + 1, 30000);
                }
            }
        }
        return executor;
    }

	/**
	 * 按需创建的线程池
	 */
	public static class TaskExecutor {
        private volatile ThreadPoolExecutor pool;
        private long keepAliveTime;
        private int corePoolSize;
        private int maxPoolSize;

        public TaskExecutor(int corePoolSize, int maxPoolSize, long keepAliveTime) {
            this.corePoolSize = corePoolSize;
            this.maxPoolSize = maxPoolSize;
            this.keepAliveTime = keepAliveTime;
        }

        /**
         * Shares the instance monitor with execute; it does nothing before the first execute or
         * after the pool is shut down.
         */
        public synchronized void remove(Runnable runnable) {
            if (runnable != null && pool != null) {
                if (!pool.isShutdown() && !pool.isTerminated()) {
                    pool.remove(runnable);
                }
            }
        }

        public synchronized void execute(Runnable runnable) {
            if (pool == null) {
                // Tasks beyond the core threads wait in a queue of 128, and extra threads start
                // only when that queue is full; once it is full and all threads are busy, the
                // oldest queued task is silently dropped.
                pool = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTime, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(128), getThreadFactory(), new ThreadPoolExecutor.DiscardOldestPolicy());
            }
            pool.execute(runnable);
        }
    }
}
