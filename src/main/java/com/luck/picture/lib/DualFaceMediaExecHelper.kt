/*
 * Makes a local copy of a picked image and sends it to a remote face-detection server.
 * execMediaCheck runs in the fragment's view lifecycle scope and shows a loading indicator first.
 * It then calls prepareMedia, fetches a key and calls detectDualFace, each in turn. prepareMedia
 * stores the local copy's path in media.cacheFileName, and detectDualFace reads it, so the two
 * must run in that order. Callback helpers are wrapped in suspendCoroutine so the steps read in
 * sequence, and every exit dismisses the loading indicator before calling onFail or onDetected.
 */
package com.luck.picture.lib

import android.content.Context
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
import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import unnamed.AnalyticsTracker2
import unnamed.Base64Callback
import unnamed.FileCallback
import unnamed.DownloadListener
import com.brimelor.base.tc.FaceCallback
import unnamed.FunctionSceneHelper
import unnamed.ImageCompressor
import unnamed.LoadingHelper
import unnamed.ObfuscatedStrings
import top.zibin.luban.OnRenameListener

object DualFaceMediaExecHelper {

    private val tag = ObfuscatedStrings.decode("")

    /**
     * Streams the content behind media.smartPath into targetFilePath on the cached pool, 1024
     * bytes at a time, then hands the File to the callback on the main thread. Any exception,
     * including the NullPointerException from a null stream, is reported as onError(null) on the
     * main thread.
     */
    private fun copy2Cache(
        context: Context,
        media: LocalMedia,
        targetFilePath: String,
        callBack: FileCallback<File, Any>
    ) {
        runOnCachedPool {
            try {
                val uri = Uri.parse(media.smartPath)
                val inputStream = context.contentResolver.openInputStream(uri)
                val cacheFile = File(targetFilePath)
                val outputStream = FileOutputStream(cacheFile)
                val buffer = ByteArray(1024)
                while (true) {
                    val read = inputStream!!.read(buffer)
                    if (read == -1) {
                        break
                    }
                    outputStream.write(buffer, 0, read)
                }
                inputStream!!.close()
                outputStream.close()
                runOnMainThread { callBack.onSuccess(cacheFile) }
            } catch (e: Exception) {
                e.printStackTrace()
                runOnMainThread { callBack.onError(null) }
            }
        }
    }

    /**
     * Encodes the file at media.cacheFileName to Base64 and sends it to a TCNetServer built with
     * the given key, using mode 5. It resumes with the response, or with null when encoding fails,
     * the Base64 is empty or the request fails.
     */
    private suspend fun detectDualFace(
        tcKeyBean: TCKeyBean,
        media: LocalMedia
    ): DetectResponse? {
        return suspendCoroutine { cont ->
            TCFuncUtils.media2Base64(media.cacheFileName, object : Base64Callback {
                override fun onFailed() {
                    // Only the encoding failure shows a toast; the empty-Base64 and
                    // network-failure branches resume null without one.
                    ToastUtils.showShort(ObfuscatedStrings.decode(""))
                    cont.resume(null)
                }

                override fun onSuccess(base64: String) {
                    Tag.log(ObfuscatedStrings.decode(""))
                    if (!TextUtils.isEmpty(base64)) {
                        val netServer = TCNetServer(tcKeyBean)
                        netServer.detectFace(
                            base64 = base64,
                            mode = 5,
                            detectFaceCallback = object : FaceCallback {
                                override fun onFailed() {
                                    cont.resume(null)
                                }

                                override fun onSuccess(detectResponse: DetectResponse) {
                                    Tag.log(ObfuscatedStrings.decode(""))
                                    cont.resume(detectResponse)
                                }
                            })
                    } else {
                        cont.resume(null)
                    }
                }
            })
        }
    }

    /**
     * Resumes true once media.cacheFileName points at a local copy named media.fileName inside the
     * cache directory. It picks one of three routes: reuse, compression or plain copy. Each
     * failure shows a toast and resumes false.
     */
    private suspend fun prepareMedia(context: Context, media: LocalMedia): Boolean {
        return suspendCoroutine { cont ->
            val cacheDirPath = getCacheDirPath(context)
            val cacheFilePath: String = cacheDirPath + File.separator + media.fileName
            val cacheFile = File(cacheFilePath)
            // Any file already at this path is reused as it is, so media that share a fileName
            // also share one cached copy.
            if (cacheFile.exists()) {
                Tag.log(ObfuscatedStrings.decode(""))
                media.cacheFileName = cacheFilePath
                cont.resume(true)
            } else if (isOverSizeLimit(media)) {
                Tag.log(ObfuscatedStrings.decode(""))
                val mediaPaths = getMediaPaths(context, media)
                if (mediaPaths.size == 0) {
                    ToastUtils.showShort(ObfuscatedStrings.decode(""))
                    cont.resume(false)
                } else {
                    val fileName = media.fileName
                    // ignoreBy(75) uses the same 75 threshold as isOverSizeLimit. The rename
                    // listener returns media.fileName, so the output in cacheDirPath gets the name
                    // that the exists() check above looks for on a later call.
                    ImageCompressor.with(context)
                        .load(mediaPaths)
                        .ignoreBy(75)
                        .setTargetDir(cacheDirPath)
                        .filter(MediaPathFilter)
                        .setRenameListener(object : OnRenameListener {
                            override fun rename(filePath: String?): String? {
                                Tag.log(ObfuscatedStrings.decode("") + filePath)
                                return fileName
                            }
                        })
                        .setCompressListener(object : DownloadListener {
                            override fun onError(e: Throwable) {
                                ToastUtils.showShort(ObfuscatedStrings.decode(""))
                                cont.resume(false)
                            }

                            override fun onStart() {}

                            override fun onSuccess(file: File?) {
                                Tag.log(ObfuscatedStrings.decode(""))
                                media.cacheFileName = file?.absolutePath ?: ""
                                cont.resume(true)
                            }
                        }).launch()
                }
            } else {
                Tag.log(ObfuscatedStrings.decode(""))
                copy2Cache(context, media, cacheFilePath, object : FileCallback<File, Any> {
                    override fun onError(data: Any?) {
                        ToastUtils.showShort(ObfuscatedStrings.decode(""))
                        cont.resume(false)
                    }

                    override fun onSuccess(data: File) {
                        // Records the precomputed cacheFile rather than data; copy2Cache writes to
                        // cacheFilePath, so both name the same file.
                        media.cacheFileName = cacheFile.absolutePath
                        cont.resume(true)
                    }
                })
            }
        }
    }

    /**
     * Returns at most one path. It first tries the projected column from the first row of the
     * content query on media.smartPath. If that throws, it uses media.path when that is an
     * existing regular file. Otherwise the list is empty, which prepareMedia treats as failure.
     */
    private fun getMediaPaths(context: Context, media: LocalMedia): ArrayList<String> {
        val arrayList = arrayListOf<String>()
        try {
            val uri = Uri.parse(media.smartPath)
            val cropProjection: Array<String> = arrayOf(ObfuscatedStrings.decode(""))
            val cursor = context.contentResolver.query(uri, cropProjection, null, null, null)
            cursor?.moveToFirst()
            val dataIndex = cursor?.getColumnIndex(cropProjection[0])
            val sourceMediaPath = cursor?.getString(dataIndex!!)
            cursor?.close()
            // a missing cursor or column falls back to the local path below
            arrayList.add(sourceMediaPath!!)
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                val localPath = media.path
                val localFile = File(localPath)
                if (localFile.exists() && localFile.isFile) {
                    arrayList.add(localPath)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return arrayList
    }

    /**
     * The result ends with a separator, so prepareMedia's extra separator gives a doubled one,
     * which java.io.File normalizes. mkdirs makes sure the folder exists before anything is
     * written there.
     */
    private fun getCacheDirPath(context: Context): String {
        val cacheDirPath = context.externalCacheDir?.absolutePath + File.separator +
                ObfuscatedStrings.decode("") + File.separator
        File(cacheDirPath).mkdirs()
        return cacheDirPath
    }

    /**
     * Compares media.size with 76800 (75 × 1024); a size of exactly 76800 does not count as over
     * the limit.
     */
    private fun isOverSizeLimit(media: LocalMedia): Boolean {
        return media.size > (1024 * 75L)
    }

    /**
     * Must be called while the fragment has a view, since viewLifecycleOwner throws otherwise. The
     * work is cancelled when that view is destroyed, and a cancelled run calls neither callback
     * method.
     */
    fun execMediaCheck(
        fragment: Fragment,
        dualFaceParams: DualFaceParams,
        callback: DualFaceCallback
    ) {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            val scene = FunctionScene.DUAL_FACE_IMG
            LoadingHelper.showLoading(ObfuscatedStrings.decode(""))

            val context = fragment.context
            if (null == fragment.context) {
                LoadingHelper.dismissLoading()
                AnalyticsTracker2.trackEvent(
                    tag = ObfuscatedStrings.decode(""),
                    buttonCtl = ObfuscatedStrings.decode(""),
                    photoMode = dualFaceParams.getPhotoMode,
                    scene = FunctionSceneHelper.getSceneName(scene),
                    sex = ObfuscatedStrings.decode(""),
                    isDFace = FunctionSceneHelper.getDualFaceFlag(scene)
                )
                callback.onFail(ObfuscatedStrings.decode(""))
                return@launch
            }
            val media = dualFaceParams.localMedia
            // Must finish before detectDualFace, which reads the cacheFileName that this call sets
            // on media.
            val prepared = prepareMedia(context!!, media)
            if (!prepared) {
                LoadingHelper.dismissLoading()
                AnalyticsTracker2.trackEvent(
                    tag = ObfuscatedStrings.decode(""),
                    buttonCtl = ObfuscatedStrings.decode(""),
                    photoMode = dualFaceParams.getPhotoMode,
                    scene = FunctionSceneHelper.getSceneName(scene),
                    sex = ObfuscatedStrings.decode(""),
                    isDFace = FunctionSceneHelper.getDualFaceFlag(scene)
                )
                callback.onFail(ObfuscatedStrings.decode(""))
                return@launch
            }

            // The key is fetched only after preparation succeeds; unlike the other failure exits,
            // a null key sends no analytics event.
            val keyBack = TCNetServer.fetchKey()
            if (null == keyBack) {
                LoadingHelper.dismissLoading()
                callback.onFail(ObfuscatedStrings.decode(""))
                return@launch
            }
            val detectResponse = detectDualFace(keyBack, media)
            if (null == detectResponse) {
                LoadingHelper.dismissLoading()
                AnalyticsTracker2.trackEvent(
                    tag = ObfuscatedStrings.decode(""),
                    buttonCtl = ObfuscatedStrings.decode(""),
                    photoMode = dualFaceParams.getPhotoMode,
                    scene = FunctionSceneHelper.getSceneName(scene),
                    sex = ObfuscatedStrings.decode(""),
                    isDFace = FunctionSceneHelper.getDualFaceFlag(scene)
                )
                callback.onFail(ObfuscatedStrings.decode(""))
                return@launch
            }
            // On success the loading indicator is dismissed and the event is tracked before the
            // response reaches the caller.
            LoadingHelper.dismissLoading()
            AnalyticsTracker2.trackEvent(
                tag = ObfuscatedStrings.decode(""),
                buttonCtl = ObfuscatedStrings.decode(""),
                photoMode = dualFaceParams.getPhotoMode,
                scene = FunctionSceneHelper.getSceneName(scene),
                sex = ObfuscatedStrings.decode(""),
                isDFace = FunctionSceneHelper.getDualFaceFlag(scene)
            )
            callback.onDetected(detectResponse)
        }
    }

    /**
     * localMedia is changed in place, because prepareMedia writes its cacheFileName. getPhotoMode
     * is used here only as the photoMode field of analytics events.
     */
    @Keep
    data class DualFaceParams(
        val localMedia: LocalMedia,
        val getPhotoMode: String,
        val fromPage: PageTag,
    )

    /**
     * Calls come from lifecycleScope, which dispatches on the main thread. Each run of
     * execMediaCheck that reaches an exit calls exactly one of these two methods.
     */
    interface DualFaceCallback {
        fun onFail(failMsg: String)
        fun onDetected(response: DetectResponse)
    }
}
