/*
 * Checks a list of picked media before a feature uses them. One coroutine fetches a key once, then
 * walks the medias in order. Each media is staged into an external cache directory and, when
 * asked, its staged file goes through face detection. Staging either reuses an existing cache
 * file, copies small media through the content resolver on a background pool, or hands large media
 * to an image compressor, and suspendCoroutine turns each callback-based step into a suspending
 * call. The first failure ends the walk, while full success hands back the whole input list;
 * staging sets each LocalMedia's cacheFileName, which detection then reads, so staging must come
 * first.
 */
package com.luck.picture.lib

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.text.TextUtils
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.tc.DetectResponse
import com.brimelor.base.tc.TCFuncUtils
import com.brimelor.base.tc.TCKeyBean
import com.brimelor.base.tc.TCNetServer
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.expand.runOnCachedPool
import com.brimelor.wallpaper.base.expand.runOnMainThread
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.AnalyticsTracker2
import unnamed.Base64Callback
import unnamed.DownloadListener
import com.brimelor.base.tc.FaceCallback
import unnamed.FileCallback
import unnamed.ImageCompressor
import unnamed.ObfuscatedStrings

/**
 * 多媒体选择与检查助手
 * 功能：提供从媒体文件的复制/压缩、到人脸检测验证的完整流水线处理。
 */
object MultiMediaExecuteHelper {

    /**
     * Input for one check run; faceCheckRequired defaults to true, so callers must pass false to
     * skip detection.
     */
    @Keep
    data class MultiMediaParams(
        val medias: List<LocalMedia>,
        val scene: FunctionScene,
        val getPhotoMode: String,
        val fromPage: PageTag,
        val faceCheckRequired: Boolean = true
    )

    /**
     * One outcome per checked media; failMsg is empty whenever result is true.
     */
    @Keep
    data class MediaCheckResult(val result: Boolean, val failMsg: String)

    /**
     * A run that finishes ends in exactly one of these two calls.
     */
    interface MediaCheckCallback {
        /**
         * Receives the full input list, including media skipped for having a sample URL.
         */
        fun onMediaPassed(validMedias: List<LocalMedia>)
        /**
         * Receives the outcomes gathered up to and including the failing media, or an empty list
         * when there was no media or no context.
         */
        fun onCheckResults(results: List<MediaCheckResult>)
    }

    /**
     * 检查 Fragment 上下文是否可用，并在其视图生命周期内执行媒体检查。
     */
    fun checkMediaFromFragment(
        fragment: Fragment,
        params: MultiMediaParams,
        callback: MediaCheckCallback
    ) {
        // A detached fragment has no context, so an empty result is reported instead of launching.
        if (fragment.context == null) {
            callback.onCheckResults(emptyList())
            return
        }
        // Tying the work to the view lifecycle cancels it when the view is destroyed;
        // viewLifecycleOwner throws if the fragment has no view yet.
        val lifecycleScope = fragment.viewLifecycleOwner.lifecycleScope
        execI2VMediaCheck(lifecycleScope, fragment.requireContext(), params, callback)
    }

    fun execI2VMediaCheck(
        scope: CoroutineScope,
        context: Context,
        params: MultiMediaParams,
        callback: MediaCheckCallback
    ) {
        // Everything runs in one coroutine, so each media waits for its staging and detection
        // before the next starts.
        scope.launch {
            val resultList = ArrayList<MediaCheckResult>()
            val medias = params.medias
            if (medias.isEmpty()) {
                callback.onCheckResults(resultList)
                return@launch
            }

            // The key is fetched once and reused for every media's detection; without it no media
            // is checked.
            val tcKeyBean = TCNetServer.fetchKey()
            if (tcKeyBean == null) {
                resultList.add(MediaCheckResult(false, ObfuscatedStrings.decrypt("")))
                callback.onCheckResults(resultList)
                return@launch
            }

            for (media in medias) {
                // 跳过自带 I2V 样片链接的媒体
                val hasSampleUrl = !media.i2VSampleOriginUrl.isNullOrEmpty()
                // Media carrying a sample URL skip both staging and detection and always count as
                // passed.
                if (!hasSampleUrl) {
                    // 1. 预处理媒体文件
                    val prepared = prepareMedia(context, media)
                    // A failed staging stops the whole run, and later media are never looked at.
                    if (!prepared) {
                        resultList.add(MediaCheckResult(false, ObfuscatedStrings.decrypt("")))
                        callback.onCheckResults(resultList)
                        return@launch
                    }
                }

                // 2. 人脸识别检查
                if (params.faceCheckRequired && !hasSampleUrl) {
                    // detectFace reads the cacheFileName that prepareMedia has just set, which is
                    // why it runs second.
                    val detectResponse = detectFace(tcKeyBean, media)
                    // Only a null response fails; any non-null response passes regardless of its
                    // content.
                    if (detectResponse == null) {
                        resultList.add(MediaCheckResult(false, ObfuscatedStrings.decrypt("")))
                        callback.onCheckResults(resultList)
                        return@launch
                    } else {
                        resultList.add(MediaCheckResult(true, ""))
                    }
                } else {
                    resultList.add(MediaCheckResult(true, ""))
                }
            }

            // Reached only when every media passed or was skipped; resultList is not handed over
            // on this path.
            callback.onMediaPassed(medias)
        }
    }

    /** 对媒体的缓存文件进行人脸检测 */
    private suspend fun detectFace(tcKeyBean: TCKeyBean, media: LocalMedia): DetectResponse? {
        // Every branch resumes exactly once (encoding failure, empty encoding, detection failure,
        // detection success), since a second resume would throw IllegalStateException.
        return suspendCoroutine { continuation ->
            val mediaCacheFilePath = media.cacheFileName
            TCFuncUtils.media2Base64(mediaCacheFilePath, object : Base64Callback {
                override fun onFailed() {
                    ToastUtils.showShort(ObfuscatedStrings.decrypt(""))
                    continuation.resume(null)
                }

                override fun onSuccess(base64Str: String) {
                    Tag.logWithOptionalToast(ObfuscatedStrings.decrypt(""))
                    // An empty encoding counts as failure without contacting the server.
                    if (!TextUtils.isEmpty(base64Str)) {
                        TCNetServer(tcKeyBean).detectFace(base64Str, 5, object : FaceCallback {
                            override fun onFailed() {
                                AnalyticsTracker2.track(
                                    ObfuscatedStrings.decrypt(""),
                                    ObfuscatedStrings.decrypt(""),
                                    "",
                                    ObfuscatedStrings.decrypt(""),
                                    ObfuscatedStrings.decrypt("")
                                )
                                continuation.resume(null)
                            }

                            override fun onSuccess(response: DetectResponse) {
                                Tag.logWithOptionalToast(ObfuscatedStrings.decrypt(""))
                                // Storing the response on the media lets later code read it from
                                // the LocalMedia as well as from the return value.
                                media.detectResponse = response
                                AnalyticsTracker2.track(
                                    ObfuscatedStrings.decrypt(""),
                                    ObfuscatedStrings.decrypt(""),
                                    "",
                                    ObfuscatedStrings.decrypt(""),
                                    ObfuscatedStrings.decrypt("")
                                )
                                continuation.resume(response)
                            }
                        })
                    } else {
                        continuation.resume(null)
                    }
                }
            })
        }
    }

    /**
     * Ensures a local copy of the media exists in the cache directory and records its path in
     * media.cacheFileName, returning false on any failure.
     */
    private suspend fun prepareMedia(context: Context, media: LocalMedia): Boolean {
        return suspendCoroutine { continuation ->
            val mediaCacheDirPath = getCacheDirPath(context)
            // The cache name is media.fileName, so two media with the same fileName share one
            // cache file and the second reuses the first.
            val mediaCacheFilePath = mediaCacheDirPath + File.separator + media.fileName
            val mediaCacheFile = File(mediaCacheFilePath)

            // 1. 缓存已存在，直接使用
            if (mediaCacheFile.exists()) {
                Tag.logWithOptionalToast(ObfuscatedStrings.decrypt(""))
                // Reuse depends only on the file existing, not on its size or content.
                media.cacheFileName = mediaCacheFilePath
                continuation.resume(true)
                return@suspendCoroutine
            }
            // 2. 小文件直接复制
            if (!isLargeMedia(context, media)) {
                Tag.logWithOptionalToast(ObfuscatedStrings.decrypt(""))
                // The copy runs on a background pool and reports back through runOnMainThread, so
                // the continuation resumes from the main thread.
                copy2Cache(context, media, mediaCacheFilePath, object : FileCallback<File, Any> {
                    override fun onError(e: Any?) {
                        ToastUtils.showShort(ObfuscatedStrings.decrypt(""))
                        continuation.resume(false)
                    }

                    override fun onSuccess(rFile: File) {
                        media.cacheFileName = mediaCacheFile.absolutePath
                        continuation.resume(true)
                    }
                })
                return@suspendCoroutine
            }
            // 3. 大文件压缩
            Tag.logWithOptionalToast(ObfuscatedStrings.decrypt(""))
            // The compressor is given paths rather than the content URI, which resolveMediaPaths
            // derives from the URI or from media.path.
            val resolvedPaths = resolveMediaPaths(context, media)
            if (resolvedPaths.size == 0) {
                ToastUtils.showShort(ObfuscatedStrings.decrypt(""))
                continuation.resume(false)
                return@suspendCoroutine
            }
            val fileName = media.fileName
            // Output goes to the cache directory and the rename listener returns media.fileName,
            // matching the path checked for reuse above; the filter drops empty paths and any path
            // whose lowercase form contains a fixed substring.
            ImageCompressor.with(context)
                .load(resolvedPaths)
                .ignoreBy(75)
                .setTargetDir(mediaCacheDirPath)
                .filter { s -> !TextUtils.isEmpty(s) && !s.lowercase(Locale.getDefault()).contains(ObfuscatedStrings.decrypt("")) }
                .setRenameListener {
                    Tag.logWithOptionalToast(ObfuscatedStrings.decrypt("") + it)
                    fileName
                }
                .setCompressListener(object : DownloadListener {
                    override fun onStart() {}

                    override fun onSuccess(file: File?) {
                        Tag.logWithOptionalToast(ObfuscatedStrings.decrypt(""))
                        // A null file still reports success, leaving an empty cacheFileName for
                        // the later encoding step.
                        media.cacheFileName = file?.absolutePath.orEmpty()
                        continuation.resume(true)
                    }

                    override fun onError(e: Throwable) {
                        ToastUtils.showShort(ObfuscatedStrings.decrypt(""))
                        continuation.resume(false)
                    }
                }).launch()
        }
    }

    /**
     * The returned directory path already ends with a separator.
     */
    private fun getCacheDirPath(context: Context): String {
        val rootPath = context.externalCacheDir?.absolutePath + File.separator +
                ObfuscatedStrings.decrypt("") + File.separator
        File(rootPath).mkdirs()
        return rootPath
    }

    private fun isLargeMedia(context: Context, media: LocalMedia): Boolean {
        // The threshold is 5 * 60 * 256 = 76,800 in the units of media.size: a size of 76,800
        // counts as small and is copied, 76,801 is compressed.
        if (media.size > 5 * 60 * 256) return true
        return false
    }

    /**
     * Streams the media's content URI into targetFilePath, overwriting any existing file, and
     * reports the outcome on the main thread.
     */
    private fun copy2Cache(context: Context, localMedia: LocalMedia, targetFilePath: String, callBack: FileCallback<File, Any>) {
        runOnCachedPool {
            try {
                val uri = Uri.parse(localMedia.smartPath)
                val contentResolver: ContentResolver = context.contentResolver
                val fileInputStream: InputStream? = contentResolver.openInputStream(uri)
                val destFile = File(targetFilePath)
                val fileOutputStream: OutputStream = FileOutputStream(destFile)
                val byteArray = ByteArray(1024)
                var len: Int
                // read returns -1 at end of stream; a null stream from openInputStream makes the
                // !! throw, which the catch turns into an error callback.
                while (fileInputStream!!.read(byteArray).also { len = it } != -1) {
                    fileOutputStream.write(byteArray, 0, len)
                }
                fileInputStream.close()
                fileOutputStream.close()
                runOnMainThread { callBack.onSuccess(destFile) }
            } catch (e: Exception) {
                e.printStackTrace()
                // The callback receives null rather than the caught exception.
                runOnMainThread { callBack.onError(null) }
            }
        }
    }


    /**
     * Returns at most one path: the queried column for smartPath, or, if any step of that throws,
     * media.path when it names an existing regular file; an empty list means neither worked.
     */
    private fun resolveMediaPaths(context: Context, media: LocalMedia): ArrayList<String> {
        val pathList = ArrayList<String>()
        try {
            val uri = Uri.parse(media.smartPath)
            val projection = arrayOf(ObfuscatedStrings.decrypt(""))
            val cursor: Cursor? = context.contentResolver.query(
                uri,
                projection,
                null,
                null,
                null
            )
            // A null cursor, an empty result, a missing column or a null value all end in an
            // exception, which sends control to the media.path fallback.
            cursor?.moveToFirst()
            val columnIndex: Int? = cursor?.getColumnIndex(projection[0])
            val smartPath = if (cursor != null) {
                cursor.getString(columnIndex!!)
            } else null
            cursor?.close()
            pathList.add(smartPath!!)
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                val mediaPath = media.path
                val rFile = File(mediaPath)
                if (rFile.exists() && rFile.isFile) {
                    pathList.add(mediaPath)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return pathList
    }
}
