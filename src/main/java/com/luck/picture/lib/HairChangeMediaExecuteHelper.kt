/*
 * Checks a picked image before further use: it rejects images smaller than 400 by 400, places a
 * copy in an app cache folder, encodes that copy as Base64 and sends it to a face-attribute
 * detection service. execMediaCheck drives the path in a fixed order: ensureCacheFile, then
 * media2Base64, then TCNetServer.detectFaceAttributes. Each step reads the file path that
 * ensureCacheFile stored in LocalMedia.cacheFileName. Small files are copied byte for byte through
 * the content resolver, while larger ones are compressed into the cache folder. The caller learns
 * the outcome only through MediaCheckCallback, and a loading dialog stays up until just before
 * that callback.
 */
package com.luck.picture.lib

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.Base64
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.tc.DetectResponse
import com.brimelor.base.tc.FaceInfo
import com.brimelor.base.tc.TCKeyBean
import com.brimelor.base.tc.TCNetServer
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.expand.runOnCachedPool
import com.brimelor.wallpaper.base.expand.runOnMainThread
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.ArrayList
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ImageCompressor
import unnamed.FileCallback
import kotlinx.coroutines.Dispatchers
import unnamed.DownloadListener
import unnamed.LoadingHelper
import unnamed.ObfuscatedStrings
import top.zibin.luban.OnRenameListener

object HairChangeMediaExecuteHelper {

    private suspend fun detectFaces(s: String, bean: TCKeyBean, media: LocalMedia
    ): DetectResponse? = suspendCoroutine  { continuation ->
    }

    /**
     * Suspends until a file for media sits in the cache folder, then resumes with true after
     * storing its path in media.cacheFileName, or with false after a toast. A file already present
     * under media.fileName is reused as is. Files up to 76800 bytes are copied unchanged, and
     * larger ones go through the compressor under the same name.
     */
    private suspend fun ensureCacheFile(context: Context, media: LocalMedia): Boolean = suspendCoroutine { continuation ->
        val cachePath = getCachePath(context)
        val cacheFileName = cachePath + File.separator + media.fileName
        val cacheFile = File(cacheFileName)
        if (cacheFile.exists()) {
            Tag.logWithTag(ObfuscatedStrings.decrypt(""))
            media.cacheFileName = cacheFileName
            continuation.resume(true)
        } else {
            // 先判断媒体文件是否不大于75K，如果满足条件则转存到缓存目录文件下
            if (!isOversized(media)) {
                Tag.logWithTag(ObfuscatedStrings.decrypt(""))
                // copy2Cache posts its callback to the main thread, so the continuation is resumed
                // from there.
                copy2Cache(context, media,
                    cacheFileName,
                    object : FileCallback<File, Any> {
                        override fun onError(err: Any?) {
                            ToastUtils.showShort(ObfuscatedStrings.decrypt(""))
                            continuation.resume(false)
                        }

                        override fun onSuccess(result: File) {
                            media.cacheFileName = cacheFile.absolutePath
                            continuation.resume(true)
                        }

                    })
            } else {
                Tag.logWithTag(ObfuscatedStrings.decrypt(""))
                // The compressor needs a file-system path, so an empty list means neither the
                // resolver query nor media.path gave a readable file.
                val paths = queryMediaPaths(context, media)
                if (paths.size == 0) {
                    ToastUtils.showShort(ObfuscatedStrings.decrypt(""))
                    continuation.resume(false)
                } else {
                    val name = media.fileName
                    // The filter keeps only non-empty paths that lack a given text, and the rename
                    // listener gives the output media.fileName, so a later call finds it through
                    // the exists check above.
                    ImageCompressor.with(context).load(paths)
                        .ignoreBy(75)
                        .setTargetDir(cachePath)
                        .filter { path ->
                            // filter返回boolean类型，true表示执行这个file的压缩，false表示不执行压缩
                            !TextUtils.isEmpty(path) && !(path.lowercase(Locale.getDefault())
                                .contains(ObfuscatedStrings.decrypt("")))
                        }
                        .setRenameListener(object : OnRenameListener {
                            // Ignores filePath and always returns the original media name.
                            override fun rename(filePath: String): String {
                                Tag.logWithTag(ObfuscatedStrings.decrypt("") + filePath)
                                return name
                            }
                        }).setCompressListener(object : DownloadListener {
                            override fun onStart() {
                            }

                            override fun onSuccess(file: File?) {
                                Tag.logWithTag(ObfuscatedStrings.decrypt(""))
                                // A null file stores an empty path, which makes media2Base64 fail
                                // its read, and execMediaCheck then reports failure.
                                media.cacheFileName = file?.absolutePath ?: ""
                                continuation.resume(true)
                            }

                            override fun onError(e: Throwable) {
                                ToastUtils.showShort(ObfuscatedStrings.decrypt(""))
                                continuation.resume(false)
                            }
                        }).launch()
                }
            }
        }
    }

    /**
     * Streams the content behind media.smartPath into targetFilePath in 1024-byte chunks on a
     * cached-pool thread, then posts onSuccess or onError(null) to the main thread. Any exception
     * ends in onError, including a null stream from the resolver hitting the !! operator.
     */
    private fun copy2Cache(
        context: Context, media: LocalMedia,
        targetFilePath: String, callBack: FileCallback<File, Any>
    ) {
        runOnCachedPool {
            try {
                val smartPath = Uri.parse(media.smartPath)
                val resolver = context.contentResolver
                val iss = resolver.openInputStream(smartPath)
                val targetFile = File(targetFilePath)
                val fps = FileOutputStream(targetFile)
                val byteArray = ByteArray(1024)
                var read: Int
                while ((iss!!.read(byteArray).also { read = it }) != -1) {
                    fps.write(byteArray, 0, read)
                }
                iss.close()
                fps.close()
                runOnMainThread {
                    callBack.onSuccess(targetFile)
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
     * Builds the external cache dir, a separator, a fixed folder name and a trailing separator,
     * then creates the folders. The trailing separator lets callers append a file name directly.
     */
    private fun getCachePath(context: Context): String {
        val cachePath = StringBuilder()
        cachePath.append(context.externalCacheDir?.absolutePath).append(File.separator)
            .append(ObfuscatedStrings.decrypt(""))
            .append(File.separator)
        val path = File(cachePath.toString())
        path.mkdirs()
        return cachePath.toString()
    }

    /**
     * On the IO dispatcher, reads the whole file into one buffer sized by available() and encodes
     * only the bytes actually read. Any failure returns an empty string, which execMediaCheck
     * treats as an error.
     */
    private suspend fun media2Base64(targetPath: String): String = withContext(Dispatchers.IO) {
        try {
            val fi = FileInputStream(File(targetPath))
            val buffer = ByteArray(fi.available())
            val num = fi.read(buffer)
            fi.close()
            Base64.encodeToString(buffer, 0, num, Base64.DEFAULT)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * 76800 is 75 × 1024, the 75K limit named in ensureCacheFile, so a file of exactly 76800 bytes
     * still counts as small and is copied.
     */
    private fun isOversized(media: LocalMedia): Boolean {
        return media.size > 76800
    }

    /**
     * Returns at most one path. It first tries the single column queried for smartPath. If that
     * throws, for example a null cursor or value tripping !!, it falls back to media.path when
     * that names an existing regular file.
     */
    private fun queryMediaPaths(context: Context, media: LocalMedia): ArrayList<String> {
        val currentResult = ArrayList<String>()
        try {
            val unityPath = Uri.parse(media.smartPath)
            val column = arrayOf(ObfuscatedStrings.decrypt(""))
            val cursor = context.contentResolver
                .query(unityPath, column, null, null, null)
            cursor?.moveToFirst()
            val columnIndex = cursor?.getColumnIndex(column[0])
            val path = cursor?.getString(columnIndex!!)
            cursor?.close()
            currentResult.add(path!!)
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                val path = media.path
                val f = File(path)
                if (f.exists() && f.isFile) {
                    currentResult.add(path)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return currentResult
    }

    /**
     * Runs on the fragment's view lifecycle scope, so the work is cancelled when the view is
     * destroyed, and viewLifecycleOwner throws if the fragment has no view. Each run ends in at
     * most one callback, delivered on the main thread.
     */
    fun execMediaCheck(fragment: Fragment, params: MediaExecuteHelper.Params, callback: MediaCheckCallback) {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            // Without a context the run ends silently, before the loading dialog appears and with
            // no callback.
            fragment.context ?: return@launch
            LoadingHelper.showLoading(ObfuscatedStrings.decrypt(""))
            // The key is needed to build TCNetServer, so a missing key fails before any file work.
            val bean = TCNetServer.fetchKey()
            if (bean == null) {
                LoadingHelper.dismissLoading()
                callback.onFailed(ObfuscatedStrings.decrypt(""))
                return@launch
            }
            // 当图像分辨率小于 400 * 400 的时候，不需要进行进一步检测
            val mediaFile = params.localMedia
            // Both sides must be at least 400, so a 400 × 399 image goes to the else branch and is
            // rejected.
            if (mediaFile.height >= 400 && mediaFile.width >= 400) {
                // 接下来为了进行人脸识别，首先需要将文件保存到缓存目录下
                val result = ensureCacheFile(fragment.requireContext(), params.localMedia)
                if (result) {
                    // 缓存完成后，需要对文件进行64位转换
                    val target = media2Base64(params.localMedia.cacheFileName)
                    if (target.isEmpty()) {
                        LoadingHelper.dismissLoading()
                        ToastUtils.showShort(ObfuscatedStrings.decrypt(""))
                        callback.onFailed(ObfuscatedStrings.decrypt(""))
                        return@launch
                    }
                    // 创建检测服务
                    val server = TCNetServer(bean)
                    // 检测人脸属性
                    val response = server.detectFaceAttributes(target)
                    // A null response or inner Response falls through to the generic failure in
                    // the else branch.
                    val tencentResult = response?.Response
                    if (tencentResult != null) {
                        val tError = tencentResult.Error
                        if (tError != null) {
                            LoadingHelper.dismissLoading()
                            // The service's own error message is appended to the failure text.
                            callback.onFailed(ObfuscatedStrings.decrypt("") + tError.Message)
                        } else {
                            // 当图像中不包含人头时，不允许进行下一步操作
                            if (tencentResult.FaceDetailInfos.isNullOrEmpty()) {
                                LoadingHelper.dismissLoading()
                                callback.onFailed(ObfuscatedStrings.decrypt(""))
                                return@launch
                            }
                            // Only the first detected face is used, and any further faces are
                            // ignored.
                            val firstFaceInfo = tencentResult.FaceDetailInfos!!.first()

                            val attr = firstFaceInfo.FaceDetailAttributesInfo
                            val position = firstFaceInfo.FaceRect
                            if (attr != null && position != null) {
                                // mediaFile and params.localMedia are the same object, so the face
                                // shape and detectResponse both land on the media passed to
                                // onMediaReady.
                                mediaFile.faceShape = attr.Shape.Type
                                // Copies the face rectangle X, Y, Width and Height into a new
                                // response holding a single FaceInfo.
                                val response = DetectResponse()
                                response.faceInfos = arrayListOf(
                                    FaceInfo(
                                        position.X,
                                        position.Y,
                                        position.Width,
                                        position.Height
                                    )
                                )
                                params.localMedia.detectResponse = response
                                LoadingHelper.dismissLoading()
                                callback.onMediaReady(params.localMedia)
                            } else {
                                LoadingHelper.dismissLoading()
                                callback.onFailed(ObfuscatedStrings.decrypt(""))
                                return@launch
                            }

                        }
                    } else {
                        LoadingHelper.dismissLoading()
                        callback.onFailed(ObfuscatedStrings.decrypt(""))
                    }
                } else {
                    LoadingHelper.dismissLoading()
                    callback.onFailed(ObfuscatedStrings.decrypt(""))
                }
            } else {
                LoadingHelper.dismissLoading()
                ToastUtils.showShort(ObfuscatedStrings.decrypt(""))
                callback.onFailed(ObfuscatedStrings.decrypt(""))
            }
        }
    }

    /**
     * execMediaCheck calls onFailed with a message for every rejection, or onMediaReady with the
     * media after its cache path, face shape and face rectangle are filled in.
     */
    interface MediaCheckCallback {
        fun onFailed(failMsg: String)
        fun onMediaReady(media: LocalMedia)
    }

    @Keep
    data class MediaCheckResult(val result: Boolean, val failMsg: String)
}
