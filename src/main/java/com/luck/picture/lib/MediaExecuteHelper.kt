/*
 * Prepares a picked media file for face detection and reports the result to a caller's callback.
 * execMedia shows a loading indicator and passes control to prepareMediaFile, which places a copy
 * of the media in an external cache folder. An existing cached file is reused, files over 75 KB go
 * through ImageCompressor, and smaller ones are copied on a pooled thread. Each path stores the
 * cached path in localMedia.cacheFileName and calls execKeyInfo, which loads a key before
 * uploadCacheFile encodes the file to Base64 and sends it to detectFace. Failures inside this
 * chain show a toast and end with onDetectSuccess carrying no response, and execMedia dismisses
 * loading and logs an analytics event on the main thread before forwarding to the caller.
 */
package com.luck.picture.lib

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.text.TextUtils
import androidx.annotation.Keep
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
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import unnamed.AnalyticsTracker2
import unnamed.Base64Callback
import unnamed.DetectCallback
import unnamed.DownloadListener
import com.brimelor.base.tc.FaceCallback
import unnamed.FileCallback
import unnamed.FunctionSceneHelper
import unnamed.ImageCompressor
import unnamed.LoadingHelper
import unnamed.ObfuscatedStrings

/**
 * 处理媒体文件帮助类
 */
object MediaExecuteHelper {
    /**
     * Input for one detection run. localMedia is changed along the way because cacheFileName is
     * set before upload, and getPhotoMode and the scene name are sent with both analytics events.
     */
    @Keep
    data class Params(
        val localMedia: LocalMedia,    // 媒体文件资源
        val scene: FunctionScene,  // 执行该操作的功能场景
        val getPhotoMode: String,
        val fromPage: PageTag
    )

    /**
     * 执行选择媒体文件的操作
     */
    fun execMedia(context: Context, params: Params, tb: DetectCallback) {
        /**
         * The indicator is dismissed only in the two wrapping callbacks below, so each path of
         * prepareMediaFile has to end in one of them.
         */
        LoadingHelper.showLoading(ObfuscatedStrings.decrypt(""))
        prepareMediaFile(context, params, object : DetectCallback {
            override fun onDetectSuccess(response: DetectResponse?) {
                // Posting to the main thread means the caller's callback and the UI work run
                // there, whichever thread finished the chain.
                runOnMainThread {
                    LoadingHelper.dismissLoading()
                    AnalyticsTracker2.trackEvent(
                        ObfuscatedStrings.decrypt(""),
                        ObfuscatedStrings.decrypt(""),
                        params.getPhotoMode,
                        FunctionSceneHelper.getSceneName(params.scene),
                        ObfuscatedStrings.decrypt("")
                    )
                    tb.onDetectSuccess(response)
                }
            }

            // Both wrappers log the same event shape with the same mode and scene values,
            // differing only in the other event arguments.
            override fun onDetectError(e: MediaExecError) {
                runOnMainThread {
                    LoadingHelper.dismissLoading()
                    AnalyticsTracker2.trackEvent(
                        ObfuscatedStrings.decrypt(""),
                        ObfuscatedStrings.decrypt(""),
                        params.getPhotoMode,
                        FunctionSceneHelper.getSceneName(params.scene),
                        ObfuscatedStrings.decrypt("")
                    )
                    tb.onDetectError(e)
                }
            }
        })
    }

    /**
     * 开始准备缓存文件
     */
    private fun prepareMediaFile(context: Context, params: Params, tb: DetectCallback) {
        // The cache directory path already ends with a separator. The media file name acts as the
        // cache key, so two media items with the same file name share one cached file.
        val cacheDirPath: String = getCacheDirPath(context)
        val targetPath: String = cacheDirPath + File.separator + params.localMedia.fileName
        val targetFile = File(targetPath)
        // A hit skips both compressing and copying and goes straight to key loading.
        if (targetFile.exists()) {
            Tag.logWithOptionalToast(ObfuscatedStrings.decrypt(""))
            params.localMedia.cacheFileName = targetPath
            execKeyInfo(context, params, tb)
        } else {
            // Sizes above 76800 bytes (75 × 1024) are compressed. For example, a 76800-byte file
            // is copied unchanged and a 76801-byte file is compressed.
            if (isLargeFile(context, params.localMedia)) {
                Tag.logWithOptionalToast(ObfuscatedStrings.decrypt(""))
                // Compression takes file system paths, so the content URI is resolved first. An
                // empty list means neither the query nor media.path produced a usable file.
                val originList = queryFilePaths(context, params.localMedia)
                if (originList.size == 0) {
                    ToastUtils.showShort(ObfuscatedStrings.decrypt(""))
                    tb.onDetectSuccess()
                    return
                }
                val fileName = params.localMedia.fileName
                // Output goes into the same cache folder, and the rename listener returns the
                // media file name so the result is named like targetPath.
                ImageCompressor.with(context)
                    .load(originList)
                    .ignoreBy(75)
                    .setTargetDir(cacheDirPath)
                    .filter { name -> isNotPicture(name) }
                    .setRenameListener { path ->
                        Tag.logWithOptionalToast(ObfuscatedStrings.decrypt("") + path)
                        fileName
                    }
                    .setCompressListener(object : DownloadListener {
                        override fun onStart() {}
                        override fun onError(e: Throwable) {
                            ToastUtils.showShort(ObfuscatedStrings.decrypt(""))
                            tb.onDetectSuccess()
                        }

                        // A null cacheFile leaves cacheFileName empty, and execKeyInfo still runs
                        // with that empty path.
                        override fun onSuccess(cacheFile: File?) {
                            Tag.logWithOptionalToast(ObfuscatedStrings.decrypt(""))
                            params.localMedia.cacheFileName =
                                cacheFile?.absolutePath ?: ""
                            execKeyInfo(context, params, tb)
                        }
                    })
                    .launch()
            } else {
                Tag.logWithOptionalToast(ObfuscatedStrings.decrypt(""))

                // Small files are streamed from the content URI into targetPath, and the callback
                // arrives on the main thread.
                copyToCache(
                    context,
                    params.localMedia,
                    targetPath,
                    object : FileCallback<File, Any> {
                        override fun onSuccess(result: File) {
                            // targetFile and the result file both point at targetPath, so either
                            // one gives the same absolute path.
                            params.localMedia.cacheFileName = targetFile.absolutePath
                            execKeyInfo(context, params, tb)
                        }

                        override fun onError(error: Any?) {
                            ToastUtils.showShort(ObfuscatedStrings.decrypt(""))
                            tb.onDetectSuccess()
                        }
                    })
            }
        }
    }

    /**
     * 不大于75KB，不用压缩
     */
    private fun isLargeFile(context: Context, media: LocalMedia) = media.size > 1024 * 75


    /**
     * Returns false for a null or empty name. Otherwise it returns true when the name, lowercased
     * in the default locale, lacks a fixed substring.
     */
    private fun isNotPicture(name: String?): Boolean {
        if (TextUtils.isEmpty(name)) {
            return false
        }
        val lc = name!!.lowercase(Locale.getDefault())
        return !lc.contains(ObfuscatedStrings.decrypt(""), false)
    }

    /**
     * 拷贝到缓存,使用线程池
     */
    private fun copyToCache(
        context: Context,
        media: LocalMedia,
        targetFilePath: String,
        callBack: FileCallback<File, Any>
    ) {
        // The copy runs off the calling thread, and both the success and the error result are
        // posted back to the main thread.
        runOnCachedPool {
            try {
                val uri = Uri.parse(media.smartPath)
                // openInputStream can return null. The `!!` in the read loop then throws, the
                // catch handles it, and onError(null) is reported.
                val `is` = context.contentResolver.openInputStream(uri)
                val os = File(targetFilePath)
                val fos = FileOutputStream(os)
                // The loop copies in 1 KB chunks until read returns -1, writing only count bytes
                // each time so the last partial chunk is not padded.
                val buf = ByteArray(1024)
                var count: Int
                while ((`is`!!.read(buf).also { count = it }) != -1) {
                    fos.write(buf, 0, count)
                }
                `is`!!.close()
                fos.close()
                runOnMainThread {
                    callBack.onSuccess(os)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                runOnMainThread {
                    callBack.onError(null)
                }
            }
        }
    }

    /**
     * 通过uri请求文件路径
     */
    private fun queryFilePaths(context: Context, media: LocalMedia): ArrayList<String> {
        // Returns at most one path: the queried column for the URI, or media.path as a fallback.
        val files = ArrayList<String>()
        try {
            val uri = Uri.parse(media.smartPath)
            val proj = arrayOf<String?>(ObfuscatedStrings.decrypt(""))
            // A null cursor, a missing column or a null value each leave img_path null, so the
            // `!!` below throws and control moves to the fallback in the catch.
            val actualImageCursor: Cursor? = context.contentResolver.query(
                uri, proj, null,
                null, null
            )
            actualImageCursor?.moveToFirst()
            val actual_image_column_index: Int? =
                actualImageCursor?.getColumnIndex(proj[0])
            val img_path: String? =
                actual_image_column_index?.let { actualImageCursor?.getString(it) }
            actualImageCursor?.close()
            files.add(img_path!!)
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                // The fallback path is added only when it names an existing regular file.
                // Otherwise the list stays empty.
                val path = media.path
                val file = File(path)
                if (file.exists() && file.isFile) {
                    files.add(path)
                }
            } catch (ee: Exception) {
                ee.printStackTrace()
            }
        }
        return files
    }

    /**
     * 获得缓存文件夹路径
     */
    private fun getCacheDirPath(context: Context): String {
        // Appends a fixed subfolder to the external cache directory. mkdirs creates it when it is
        // absent, and its result is not checked.
        val cacheDirPath = context.externalCacheDir?.absolutePath + File.separator +
                ObfuscatedStrings.decrypt("") +
                File.separator
        val dir = File(cacheDirPath)
        dir.mkdirs()
        return cacheDirPath
    }

    /**
     * 请求密钥信息
     */
    private fun execKeyInfo(context: Context, params: Params, tb: DetectCallback) {
        // A null key, or one whose isOk is false, ends the run with a toast and an onDetectSuccess
        // that carries no response. Only a valid key continues to the upload.
        TCNetServer.loadKey { tcKeyBean: TCKeyBean? ->
            if (tcKeyBean == null || !tcKeyBean.isOk()) {
                ToastUtils.showShort(ObfuscatedStrings.decrypt(""))
                tb.onDetectSuccess()
            } else {
                Tag.logWithOptionalToast(ObfuscatedStrings.decrypt(""))
                uploadCacheFile(context, tcKeyBean, params, tb)
            }
        }
    }

    /**
     * 将缓存文件转为Base64后提交检测
     */
    private fun uploadCacheFile(
        context: Context,
        bean: TCKeyBean,
        params: Params,
        tb: DetectCallback
    ) {
        // prepareMediaFile set this path, and it can be empty when compression produced no file.
        val path = params.localMedia.cacheFileName
        TCFuncUtils.media2Base64(path, object : Base64Callback {
            override fun onSuccess(base64: String) {
                Tag.logWithOptionalToast(ObfuscatedStrings.decrypt(""))
                // An empty Base64 string skips the network call and ends the run without a
                // response.
                if (!TextUtils.isEmpty(base64)) {
                    // Each upload builds a new TCNetServer from the loaded key, and detectFace
                    // receives the encoded media and the fixed argument 5.
                    val apk = TCNetServer(bean)
                    apk.detectFace(base64, 5, object : FaceCallback {
                        override fun onSuccess(response: DetectResponse) {
                            Tag.logWithOptionalToast(ObfuscatedStrings.decrypt(""))
                            tb.onDetectSuccess(response)
                        }

                        // A detection failure, like the other failures in this chain, is reported
                        // as onDetectSuccess with no response, so callers have to check whether a
                        // response is present.
                        override fun onFailed() {
                            tb.onDetectSuccess()
                        }
                    })
                } else {
                    tb.onDetectSuccess()
                }
            }

            override fun onFailed() {
                ToastUtils.showShort(ObfuscatedStrings.decrypt(""))
                tb.onDetectSuccess()
            }
        })
    }
}
