/*
 * Keeps cropped image-to-video pictures in a thread-safe map keyed by file name and later deletes
 * their saved files. Adding is synchronous, while releaseCache and removeImmediately run on a
 * background IO coroutine and return before any file is deleted.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * @description: 图生视频剪辑图片放到本地缓存中
 */
object I2VCacheReleaseHelper {

    /**
     * SupervisorJob keeps the scope usable for later cleanups if one launched cleanup fails.
     */
    private val mAsyncScope: CoroutineScope by lazy {
        CoroutineScope(
            SupervisorJob() + Dispatchers.IO
        )
    }

    private val cache = ConcurrentHashMap<String, LocalMedia>()

    private fun onMediaRemoved(item: LocalMedia) {
    }

    /**
     * 剪裁图像 保存到本地 后加入缓存
     */
    fun addToCache(item: LocalMedia) {
        // A second item with the same fileName replaces the first entry.
        cache[item.fileName] = item
    }

    /**
     * 释放缓存，删除保存在本地的图片
     */
    fun releaseCache() {
        mAsyncScope.launch {
            try {
                // Each file is deleted only if it still exists. An exception stops the loop, skips
                // the clear and is only printed.
                for (localMedia in cache.values) {
                    File(localMedia.path).takeIf { it.exists() }?.delete()
                    onMediaRemoved(localMedia)
                }
                cache.clear()
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }

    /**
     * 立即移除单个缓存，把保存在本地的图片删除
     */
    fun removeImmediately(localMedia: LocalMedia) {
        mAsyncScope.launch {
            try {
                cache.remove(localMedia.fileName)
                File(localMedia.path).takeIf { it.exists() }?.delete()
                onMediaRemoved(localMedia)
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }
}
