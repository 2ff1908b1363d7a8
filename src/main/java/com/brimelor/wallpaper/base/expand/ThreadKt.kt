/*
 * Lazily built executors route tasks to the main looper, a bounded download pool or a cached pool,
 * and each one is created on first use.
 */
package com.brimelor.wallpaper.base.expand

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

private val cachedExecutors = lazy { Executors.newCachedThreadPool() }
private val downloadExecutors = lazy {
    // Core 5, max 20, 60-second keep-alive; because the LinkedBlockingQueue has no bound, a sixth
    // concurrent task waits in the queue instead of starting a new thread.
    ThreadPoolExecutor(
        5,
        20,
        60,
        TimeUnit.SECONDS,
        LinkedBlockingQueue(),
        Executors.defaultThreadFactory()
    )
}

private val mainExecutors = lazy { Handler(Looper.getMainLooper()) }

private val mainHandler: Handler
    get() = mainExecutors.value

private val cachedExecutor: ExecutorService
    get() = cachedExecutors.value


private val downloadExecutor: ThreadPoolExecutor
    get() = downloadExecutors.value


/**
 * 运行在主线程,执行线程其实就是直接使用主线程，不会开启新的线程；
 */
fun runOnMainThread(task: () -> Unit) {
    // Always posts, so even a caller already on the main thread has its task run later, after the
    // current message.
    mainHandler.post {
        task()
    }
}

/**
 * 下载线程池
 */
fun runOnDownloadPool(task: () -> Unit) {
    downloadExecutor.execute {
        task()
    }
}

/**
 * 缓存线程池
 */
fun runOnCachedPool(task: () -> Unit) {
    cachedExecutor.execute {
        task()
    }
}
