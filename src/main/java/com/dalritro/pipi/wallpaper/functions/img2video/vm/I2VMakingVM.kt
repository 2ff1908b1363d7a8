/*
 * Turns the user's raw material into a generated video and publishes the outcome through two
 * LiveData streams. submitTask branches on the material type. Sample material goes through
 * I2VHelper.submitSampleTask followed by a fixed wait. Other material is prepared by
 * preProcessUserImg, which uploads one image, or downloads when needed, combines two images and
 * uploads that, and is then handed to I2VHelper.submitTask with a callback. Both paths end in
 * onTaskSuccess, which posts the first video, or postFailure, which posts a status message.
 * setRawMaterial must be called before submitTask, and onCleared unregisters the callback.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.vm

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.drake.net.Get
import com.luck.picture.lib.entity.LocalMedia
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VSubmitTaskResp
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResult
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResultVideo
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VMakeRawMaterial
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VCacheReleaseHelper
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VHelper
import com.dalritro.pipi.wallpaper.functions.img2video.helper.ImgCombiner
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.Logger
import unnamed.ObfuscatedStrings
import unnamed.TimeFormatter

class I2VMakingVM : ViewModel() {
    companion object {
        private val TAG = ObfuscatedStrings.decrypt("")
    }

    /**
     * Receives only the first video of a successful result; postValue lets callbacks publish from
     * any thread.
     */
    private val videoResult: MutableLiveData<I2VTaskResultVideo> = MutableLiveData()
    private val statusMessage: MutableLiveData<String> = MutableLiveData()

    private var listItem: I2VListItem? = null
    /**
     * Set to true by submitTask and back to false by onTaskSuccess and postFailure; setSubmitting
     * lets the screen override it directly.
     */
    private var isSubmitting: Boolean = false
    /**
     * Stamped when a sample task starts; formatElapsed and onTaskSuccess measure elapsed time
     * against it.
     */
    private var startTime: Long = 0
    private var submitResp: I2VSubmitTaskResp? = null
    /**
     * Kept in a field so onCleared can remove the same instance from I2VHelper.
     */
    private var listener: I2VHelper.TaskCallback? = null
    private val hintText: String = ObfuscatedStrings.decrypt("")
    private val fallbackText: String = ObfuscatedStrings.decrypt("")

    /**
     * 原始物料
     */
    private var rawMaterial: I2VMakeRawMaterial? = null

    private fun formatElapsed(): String {
        val now = System.currentTimeMillis()
        // For example, startTime 10_000 and now 15_000 give 5_000 milliseconds to TimeFormatter.
        val elapsed = now - startTime
        return ObfuscatedStrings.decrypt("") + TimeFormatter.format(elapsed)
    }

    fun getListItem(): I2VListItem? = listItem

    fun setSubmitting(submitting: Boolean) {
        this.isSubmitting = submitting
    }

    fun getStatusMessage(): LiveData<String> = statusMessage

    fun getVideoResult(): LiveData<I2VTaskResultVideo> = videoResult

    fun getHintText(): String = hintText

    fun isSubmitting(): Boolean = isSubmitting

    fun setRawMaterial(rawMaterial: I2VMakeRawMaterial?) {
        this.rawMaterial = rawMaterial
    }

    fun submitTask(context: Context) {
        isSubmitting = true
        if (rawMaterial == null) return
        //申请的时候已经判空
        this.viewModelScope.launch {
            when {
                // SAMPLE material is timed and takes the demo path; every other type takes the
                // upload path with a real task.
                rawMaterial!!.type == I2VMakeRawMaterial.Type.SAMPLE -> {
                    //走demo流程
                    startTime = System.currentTimeMillis()
                    Logger.logDebug(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""))
                    submitSampleTask()
                }

                else -> {
                    //正常流程
                    submitNormalTask(context)
                }
            }
        }
    }

    fun setListItem(listItem: I2VListItem?) {
        this.listItem = listItem
    }

    fun getFallbackText(): String = fallbackText

    fun getItemTitle(): String = listItem?.title ?: ""

    fun getRawMaterial(): I2VMakeRawMaterial? = rawMaterial

    /**
     * Falls back to an empty string when no material has been set.
     */
    val itemPath: String get() = rawMaterial?.itemPath ?: ""

    /**
     * Clears the submitting flag, logs the item id, the model of resp (null when called without a
     * result) and msg, then posts a status message; rawMaterial must be non-null here.
     */
    private fun postFailure(resp: I2VTaskResult?, msg: String) {
        isSubmitting = false
        val item = rawMaterial!!.item
        Logger.logError(
            TAG,
            "${ObfuscatedStrings.decrypt("")}${item.id}${ObfuscatedStrings.decrypt("")}${resp?.model}${ObfuscatedStrings.decrypt("")}$msg"
        )
        statusMessage.postValue(ObfuscatedStrings.decrypt(""))
    }

    /**
     * Needs at least one video in the result because first() is used for both the log and the
     * posted value.
     */
    private fun onTaskSuccess(resp: I2VTaskResult) {
        isSubmitting = false
        val item = rawMaterial!!.item
        Logger.logInfo(
            TAG,
            ObfuscatedStrings.decrypt("") +
                    item.id +
                    ObfuscatedStrings.decrypt("") +
                    TimeFormatter.format(System.currentTimeMillis() - startTime) +
                    ObfuscatedStrings.decrypt("") +
                    resp.id +
                    ObfuscatedStrings.decrypt("") +
                    resp.videoResult.first().url
        )
        videoResult.postValue(resp.videoResult.first())
    }

    /**
     * 提交一个正常任务
     * 下载合并图片(可选)
     */
    private fun submitNormalTask(context: Context) {
        Logger.logDebug(TAG, ObfuscatedStrings.decrypt(""))
        this.viewModelScope.launch {
            // A null upload path ends this coroutine by reporting the failure as "upload failed".
            val titleImgPath = preProcessUserImg(context) ?: return@launch postFailure(null, "upload failed")
            // Routes the helper's callbacks into the shared success and failure handlers, so both
            // paths update the same LiveData.
            listener = object : I2VHelper.TaskCallback {
                override fun onTaskFailed(taskId: String, msg: String) {
                    postFailure(null, msg)
                    Logger.logInfo(
                        ObfuscatedStrings.decrypt(""),
                        ObfuscatedStrings.decrypt("") +
                            taskId +
                            ObfuscatedStrings.decrypt("") +
                            msg
                    )
                }

                override fun onTaskSucceeded(resp: I2VTaskResult) {
                    onTaskSuccess(resp)
                    Logger.logInfo(
                        ObfuscatedStrings.decrypt(""),
                        ObfuscatedStrings.decrypt("") +
                            resp.id +
                            ObfuscatedStrings.decrypt("") +
                            resp.videoResult.first().url
                    )
                }
            }
            // listener was assigned just above, so this block always runs; the cache release runs
            // as soon as I2VHelper.submitTask returns.
            listener?.let {
                I2VHelper.submitTask(rawMaterial!!.item, titleImgPath, it)
                I2VCacheReleaseHelper.releaseCache()
            }
        }
    }

    /**
     * 上传图片
     */
    private suspend fun preProcessUserImg(context: Context):String? {
        when {
            //只有1张图的时候
            rawMaterial!!.mediaList.size <= 1 -> {
                val f = rawMaterial!!.mediaList.first()
                return I2VHelper.uploadToOss(context,f.fileName,f.cacheFileName)
            }

            //有2张图的时候
            else -> {
                val i1st = rawMaterial!!.mediaList.first()
                val i2nd = rawMaterial!!.mediaList[1]
                //缓存路径为空时需要下载
                val p1 = rawMaterial!!.mediaList.first().cacheFileName?.takeIf { it.isNotEmpty() } ?: downloadImg(context, i1st.path)
                val p2 = rawMaterial!!.mediaList[1].cacheFileName?.takeIf { it.isNotEmpty() } ?: downloadImg(context, i2nd.path)
                //下载完成
                val f = ImgCombiner.combine(
                    context,
                    p1,
                    p2
                )
                // LocalMedia only carries the combined file's name and absolute path into the
                // upload call.
                val m = LocalMedia().apply {
                    fileName = f.name
                    cacheFileName = f.absolutePath
                }
                return I2VHelper.uploadToOss(context,m.fileName,m.cacheFileName)
            }
        }
    }

    private suspend fun downloadImg(context: Context, imgUrl: String): String {
        // Runs on the IO dispatcher and stores the file in the app cache directory, returning its
        // absolute path.
        return withContext(Dispatchers.IO) {
            val file = Get<File>(imgUrl) {
                setDownloadDir(context.cacheDir)
            }.await()
            file.absolutePath
        }
    }

    /**
     * 提交测试任务
     */
    private fun submitSampleTask() {
        this.viewModelScope.launch {
            val url = I2VHelper.submitSampleTask(rawMaterial!!.item, rawMaterial!!.itemPath)

            // Waits 1000 * 5 = 5000 milliseconds before reporting, whatever the returned url.
            delay(1000 * 5)
            // An empty url counts as failure; any other value is wrapped as a single-video result.
            if (url.isNotEmpty()) {
                onTaskSuccess(
                    I2VTaskResult(
                        videoResult = listOf(I2VTaskResultVideo(url = url))
                    )
                )
            } else {
                postFailure(null, ObfuscatedStrings.decrypt(""))
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Unregisters the callback so I2VHelper no longer calls into this view model after it is
        // cleared.
        listener?.let { I2VHelper.removeCallback(it) }
    }

}
