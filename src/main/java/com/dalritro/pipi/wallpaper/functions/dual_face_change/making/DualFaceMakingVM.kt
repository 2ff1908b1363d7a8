/*
 * Runs one dual-face image job: submitTask checks the material and picked media, uploads each
 * cached image to OSS, builds one face entry per uploaded image, posts the job, then polls its
 * status until it can publish a result or failure through uiState. uploadedUrls is filled by index
 * in the same order as mediaList, and buildMergeImageList reads both lists by that shared index.
 * submitTaskBean carries the job and process ids from submission into each status request.
 * material and mediaList (via updateMediaList) must be set before submitTask, since every step
 * reads them.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.making

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeLife
import androidx.lifecycle.viewModelScope
import com.drake.net.Post
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.core.FaceTaskResultBean
import com.dalritro.pipi.wallpaper.core.SubmitTaskBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import com.brimelor.wallpaper.base.DeviceInformation
import unnamed.AppState
import unnamed.ColorUtils2
import unnamed.EventTracker
import unnamed.FunctionSceneHelper
import unnamed.Logger as LogUtils
import unnamed.ObfuscatedStrings
import unnamed.OssManager
import unnamed.ResponseConverter

class DualFaceMakingVM : ViewModel() {
    /**
     * Holds only the final outcome of a run; it is set with postValue because the upload, submit
     * and polling code all call it from coroutines.
     */
    private val _uiState = MutableLiveData<UiState>()
    val uiState: LiveData<UiState> get() = _uiState

    /**
     * Expected processing time in milliseconds, taken from the server's processTime in seconds, so
     * a processTime of 30 is posted as 30000.
     */
    private val _countdown = MutableLiveData<Long>()
    val countdown: LiveData<Long> get() = _countdown

    /**
     * Points only at the polling coroutine, so cancelTask can stop polling but not an upload or
     * submit already in progress.
     */
    private var taskJob: Job? = null
    /**
     * Counts status requests against maxAttempts; it is shared by the entry check and the loop
     * inside startTaskCheckLoop.
     */
    private var retryCount = 0
    var submitTaskBean: SubmitTaskBean? = null
    var material: MaterialBean? = null
    var mediaList = ArrayList<LocalMedia>()
        private set
    /**
     * An empty string marks a media item that had no cached file, so each index still matches
     * mediaList.
     */
    val uploadedUrls = ArrayList<String>()
    /**
     * Wall-clock milliseconds, set just before polling starts, once the countdown has been posted.
     */
    var processStartTime = 0L

    /** UI 状态密封类 */
    sealed class UiState {
        data class Success(val imgUrl: String) : UiState()
        data class Failure(val failMsg: String) : UiState()
    }

    /**
     * Needs at least two entries, and each media with a cached file must have a non-empty URL; for
     * example, ["a", "", "c"] passes when only the second item lacks a cache, but ["", "b"] fails
     * if the first item had one.
     */
    private fun allUploadsValid(): Boolean {
        if (uploadedUrls.isEmpty() || uploadedUrls.size < 2) return false
        for (i in uploadedUrls.indices) {
            val l = mediaList[i].cacheFileName
            if (ColorUtils2.isNotEmpty(l) && uploadedUrls[i].isEmpty()) return false
        }
        return true
    }

    private fun postFail(msg: String) {
        _uiState.postValue(UiState.Failure(msg))
    }

    /**
     * Records an analytics event from the material's fields, using empty strings when material is
     * null, before posting Success.
     */
    private fun reportResult(finalUrl: String) {
        EventTracker.trackEvent(
            ObfuscatedStrings.decode(""),
            EventTracker.buildEventParameters(
                page = ObfuscatedStrings.decode(""),
                action = ObfuscatedStrings.decode(""),
                category = ObfuscatedStrings.decode(""),
                templateId = "",
                unlockType = material?.unlockType()?.des.orEmpty(),
                fromType = AppState.getGender().code,
                itemId = material?.videoNo.orEmpty(),
                functionScene = FunctionSceneHelper.getSceneName(FunctionScene.DUAL_FACE_IMG),
                itemName = material?.name.orEmpty(),
                assetPos = "",
                sceneType = FunctionSceneHelper.getDualFaceFlag(FunctionScene.DUAL_FACE_IMG),
            )
        )
        _uiState.postValue(UiState.Success(finalUrl))
    }

    /**
     * 上传素材图片
     */
    private suspend fun uploadUserImgToOss(context: Context) {
        // Clearing first stops a repeated submit from adding to old entries, which would shift
        // every index.
        uploadedUrls.clear()
        mediaList.forEach { media ->
            val localTempImgDir = media.cacheFileName
            if (localTempImgDir.isNullOrEmpty()) {
                uploadedUrls.add("")
                return@forEach
            }
            // The remote object path is the configured base path plus the media's file name.
            val ossFilePath =
                OssManager.OssPathConfig.basePath + media.fileName
            // Suspends until this image's upload finishes, so the images upload one after another
            // and the URLs are added in mediaList order.
            val url = OssManager.uploadAndAwait(
                context,
                OssParameters().apply {
                    this.ossFilePath = ossFilePath
                    this.contentType = OssManager.OssPathConfig.folder
                    this.path = media.cacheFileName
                }
            )
            uploadedUrls.add(url)
        }
    }

    /**
     * 请求任务状态
     */
    private suspend fun requestTaskResult(): FaceTaskResultBean? {
        // Wraps the callback-style scopeLife request in a suspend call; null means the task bean
        // was missing or the request threw, and the loop treats both as a failure.
        return suspendCoroutine { continuation ->
            if (submitTaskBean == null) {
                continuation.resume(null)
                return@suspendCoroutine
            }
            scopeLife {
                val requestUrl = ObfuscatedStrings.decode("")
                val bean: FaceTaskResultBean = Post<FaceTaskResultBean>(requestUrl) {
                    json(
                        ObfuscatedStrings.decode("") to submitTaskBean?.jobId,
                        ObfuscatedStrings.decode("") to submitTaskBean?.processId,
                    )
                    converter = ResponseConverter()
                }.await()
                LogUtils.log(ObfuscatedStrings.decode(""), bean.toString())
                continuation.resume(bean)
            }.catch {
                // Any exception from the request or conversion resumes with null, so the suspended
                // caller always continues.
                continuation.resume(null)
            }

        }

    }

    companion object {
        private val TAG = ObfuscatedStrings.decode("")
        /**
         * With 15 attempts and a 2000 ms wait before each, polling makes at most 15 requests and
         * waits about 30 seconds in total, plus request time.
         */
        private var maxAttempts = 15
        private var pollingTime = 2000L
    }

    private fun startTaskCheckLoop() {
        taskJob = this.viewModelScope.launch {
            // Guards the start: if earlier polling already used up the attempts, a failure is
            // posted before any request is made.
            if (retryCount >= maxAttempts) {
                postFail(ObfuscatedStrings.decode(""))
                return@launch
            }
            retryCount++
            delay(pollingTime)
            while (true) {
                val response = requestTaskResult() ?: run {
                    postFail(ObfuscatedStrings.decode(""))
                    return@launch
                }
                // Status code 2 with a non-empty video URL ends the run through reportResult; code
                // 2 without a URL, or any code other than 3, polls again.
                if (response.jobStatusCode == 2 && ColorUtils2.isNotEmpty(response.videoInfo?.videoUrl)) {
                    reportResult(
                        response.videoInfo?.videoUrl ?: ""
                    )
                    return@launch
                }
                if (response.jobStatusCode == 3) {
                    postFail(ObfuscatedStrings.decode(""))
                    return@launch
                }
                // After the n-th request retryCount equals n, so with maxAttempts 15 the fifteenth
                // non-final response ends the run with a failure.
                if (retryCount >= maxAttempts) {
                    postFail(ObfuscatedStrings.decode(""))
                    return@launch
                }
                retryCount++
                delay(pollingTime)
            }
        }
    }

    /**
     * 校验是否具备提交能力
     */
    private fun canSubmit(): Boolean {
        // Needs a material id, a video number, at least one media item and a non-empty template
        // list; otherwise submitTask fails before any upload.
        if (material?.materialId.isNullOrEmpty()) return false
        if (material?.videoNo.isNullOrEmpty()) return false
        if (mediaList.isEmpty()) return false
        return !(material?.parsedTemplateInfoList.isNullOrEmpty())
    }

    /**
     * 拼装换脸参数
     */
    private fun buildMergeImageList(): List<Map<String, Any?>> {
        // Adds one map per media item that has a cached file, so the list can be shorter than
        // mediaList; template entries are read by the media's index, so parsedTemplateInfoList
        // must have at least as many entries as mediaList.
        val acc = mutableListOf<Map<String, Any?>>()
        if (material == null) return acc
        mediaList.forEachIndexed { i, media ->
            val faceItem = material!!.parsedTemplateInfoList[i]
            val path = media.cacheFileName
            if (!path.isNullOrEmpty()) {
                // Uses the face the user selected, or else the first detected face; if neither
                // exists the box fields are null.
                val selectFaceInfo =
                    media.detectResponse.selectFaceInfo ?: media.detectResponse.faceInfos?.firstOrNull()
                acc.add(
                    mapOf(
                        ObfuscatedStrings.decode("") to uploadedUrls[i],
                        ObfuscatedStrings.decode("") to ObfuscatedStrings.decode(""),
                        ObfuscatedStrings.decode("") to mapOf(
                            ObfuscatedStrings.decode("") to selectFaceInfo?.height,
                            ObfuscatedStrings.decode("") to selectFaceInfo?.width,
                            ObfuscatedStrings.decode("") to selectFaceInfo?.x,
                            ObfuscatedStrings.decode("") to selectFaceInfo?.y
                        ),
                        ObfuscatedStrings.decode("") to faceItem.faceId
                    )
                )
            }
        }
        return acc
    }

    fun submitTask(context: Context) {
        if (!canSubmit()) {
            postFail(ObfuscatedStrings.decode(""))
            return
        }

        // Any exception during the upload or the submit request reaches the catch below and
        // becomes a Failure.
        scopeLife {
            uploadUserImgToOss(context)
            if (!allUploadsValid()) {
                postFail(ObfuscatedStrings.decode(""))
                return@scopeLife
            }

            val mergeImageList = buildMergeImageList()
            submitTaskBean = Post<SubmitTaskBean>(ObfuscatedStrings.decode("")) {
                json(
                    ObfuscatedStrings.decode("") to DeviceInformation.getDeviceId(),
                    ObfuscatedStrings.decode("") to material?.materialId,
                    ObfuscatedStrings.decode("") to material?.activityId,
                    ObfuscatedStrings.decode("") to material?.materialId,
                    ObfuscatedStrings.decode("") to mergeImageList
                )
                converter = ResponseConverter()
            }.await()
            // Both ids are needed because every status request sends them.
            if (submitTaskBean?.jobId.isNullOrEmpty() || submitTaskBean?.processId.isNullOrEmpty()) {
                postFail(ObfuscatedStrings.decode(""))
                return@scopeLife
            }
            // A missing processTime gives a countdown of 0.
            val processMs = (submitTaskBean?.processTime ?: 0L) * 1000L
            _countdown.postValue(processMs)
            processStartTime = System.currentTimeMillis()
            startTaskCheckLoop()
        }.catch {
            _uiState.postValue(UiState.Failure(ObfuscatedStrings.decode("")))
        }
    }

    fun cancelTask() {
        // Stops polling without posting any state, so observers get no Success or Failure for this
        // run.
        taskJob?.cancel()
    }

    fun updateMediaList(multipleChoicePath: ArrayList<LocalMedia>) {
        // Keeps a reference to the caller's list rather than a copy, so later changes to that list
        // also change mediaList.
        mediaList = multipleChoicePath
    }

}
