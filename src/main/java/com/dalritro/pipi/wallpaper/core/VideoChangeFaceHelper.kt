/*
 * Uploads a local media file to OSS, submits a remote task with the uploaded URL and an optional
 * face rectangle, then polls the task status until a video result arrives, the task fails, retries
 * run out or the caller cancels. Control runs submit, then uploadMedia, then submitTask, then
 * queryStatus, which alternates with postDelayCheck. The singleton keeps the shared state in
 * retryCount, pendingTask and isCancelled, so only one job is tracked at a time and a new submit
 * replaces the previous job's state.
 */
package com.dalritro.pipi.wallpaper.core

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.expand.runOnCachedPool
import com.brimelor.wallpaper.base.expand.runOnMainThread
import com.dalritro.pipi.wallpaper.base.TaskError
import unnamed.ApiRequests as ApiRequest
import unnamed.ObfuscatedStrings
import unnamed.OssManager
import unnamed.RequestLoader
import unnamed.SubmitTaskCallback
import unnamed.TaskFailure
import unnamed.UploadCallback
import org.json.JSONArray
import org.json.JSONObject

object VideoChangeFaceHelper {
    /**
     * Polls left before the task times out; submitTask resets it to 15 for each new job, and
     * postDelayCheck lowers it by one per wait.
     */
    var retryCount: Int = 15
    /**
     * The job being polled; queryStatus compares it by identity, so clearing or replacing it stops
     * any older polling loop at its next step.
     */
    var pendingTask: SubmitTaskBean? = null
    /**
     * Set by cancel and cleared only by submit; while true, it stops polling and hides results
     * from the caller.
     */
    private var isCancelled: Boolean = false

    /**
     * Sets the flag before clearing the job, so a poll already scheduled will see the cancel.
     */
    fun cancel() {
        isCancelled = true
        pendingTask?.let { task ->
            cancelJob(task)
        }
    }

    /**
     * 查询任务状态
     */
    private fun queryStatus(context: Context, from: FunctionScene, bean: SubmitTaskBean, submitTaskCallback: SubmitTaskCallback) {
        // The identity check drops stale polls once cancelJob, onVideoReady or onFailed clears
        // pendingTask, or once a newer submit replaces it.
        if (isCancelled || bean !== pendingTask) return
        // Worked count: the first poll runs at 15, and each of 15 waits of two seconds lowers it,
        // so the sixteenth call times out after about 30 seconds plus request time, having sent 15
        // queries.
        if (retryCount == 0) {
            Tag.log(ObfuscatedStrings.decode(""))
            submitTaskCallback.onFailed(TaskFailure(TaskError.TASK_TIME_OUT))
            return
        }
        val param = JSONObject().apply {
            put(ObfuscatedStrings.decode(""), bean.jobId)
            put(ObfuscatedStrings.decode(""), bean.processId)
        }
        ApiRequest().requestQueryTask(param, object : RequestLoader.ResultCallback {
            override fun onSuccess(json: JSONObject?) {
                json?.let {
                    val data = GsonUtils.fromJson<FaceTaskResultBean>(
                        it.optString(ObfuscatedStrings.decode("")),
                        FaceTaskResultBean::class.java
                    )
                    data?.let {
                        Tag.log(ObfuscatedStrings.decode("") + data.jobStatusCode + ObfuscatedStrings.decode("") + data.videoInfo)
                        // Status 2 with video info ends as success, and status 3 ends as failure;
                        // any other status, or status 2 without video info, polls again.
                        if (data.jobStatusCode == 2
                            && data.videoInfo != null) {
                            submitTaskCallback.onVideoReady(data.videoInfo!!)
                        } else if (data.jobStatusCode == 3) {
                            Tag.log(ObfuscatedStrings.decode("") + data.jobStatus)
                            submitTaskCallback.onFailed(TaskFailure(TaskError.TASK_EXECUTE_FAILED))
                        } else {
                            postDelayCheck(context, from, bean, submitTaskCallback)
                        }
                    }
                }
            }

            // A failed query request is retried like an unfinished task and also uses up one
            // retry.
            override fun onError(json: JSONObject?) {
                postDelayCheck(context, from, bean, submitTaskCallback)
            }
        })
    }

    /**
     * 等待2秒后回到主线程再次查询任务状态
     */
    private fun postDelayCheck(context: Context, scene: FunctionScene, submitTaskBean: SubmitTaskBean, submitTaskCallback: SubmitTaskCallback) {
        // Decremented before the wait, so the count covers both failed and unfinished polls.
        retryCount--
        runOnCachedPool {
            // Sleeps on a pool thread so the main thread is never blocked; the next query runs
            // back on the main thread.
            Thread.sleep(2000)
            runOnMainThread {
                Tag.log(ObfuscatedStrings.decode(""))
                queryStatus(context, scene, submitTaskBean, submitTaskCallback)
            }
        }
    }

    /**
     * 取消任务
     */
    private fun cancelJob(bean: SubmitTaskBean) {
        val param = JSONObject().apply {
            put(ObfuscatedStrings.decode(""), bean.jobId)
            put(ObfuscatedStrings.decode(""), bean.processId)
        }

        ApiRequest().requestCancelTask(param, object : RequestLoader.ResultCallback {
            override fun onSuccess(json: JSONObject?) {
                Tag.log(ObfuscatedStrings.decode("") + bean.jobId + ObfuscatedStrings.decode(""))
            }

            override fun onError(json: JSONObject?) {
                Tag.log(ObfuscatedStrings.decode("") + bean.jobId + ObfuscatedStrings.decode(""))
            }
        })
        // Cleared right after sending the request, without waiting for the server's reply, so
        // polling stops even if the cancel request fails.
        pendingTask = null
    }

    /**
     * 文件OSS地址上报以启动任务
     */
    private fun submitTask(context: Context, param: RequestTaskParams, ossPath: String, localMedia: LocalMedia, from: FunctionScene, submitTaskCallback: SubmitTaskCallback) {

        val requestParam = JSONObject().apply {
            put(ObfuscatedStrings.decode(""), param.activityId)
            put(ObfuscatedStrings.decode(""), param.materialId)
            put(ObfuscatedStrings.decode(""), param.innerMaterialId)
            put(ObfuscatedStrings.decode(""), param.modelCode)
            // The media list holds a single entry: the uploaded OSS URL, a fixed type value and
            // the face box when there is one.
            put(ObfuscatedStrings.decode(""), JSONArray().apply {
                put(JSONObject().apply {
                    put(ObfuscatedStrings.decode(""), ossPath)
                    put(ObfuscatedStrings.decode(""), ObfuscatedStrings.decode(""))
                    // The face box is added only when face detection has already produced a
                    // selection for this media.
                    val selectFaceInfo = localMedia.detectResponse?.selectFaceInfo
                    selectFaceInfo?.let {
                        Tag.log(ObfuscatedStrings.decode("") + it)
                        put(ObfuscatedStrings.decode(""), JSONObject().apply {
                            put(ObfuscatedStrings.decode(""), selectFaceInfo.height)
                            put(ObfuscatedStrings.decode(""), selectFaceInfo.width)
                            put(ObfuscatedStrings.decode(""), selectFaceInfo.x)
                            put(ObfuscatedStrings.decode(""), selectFaceInfo.y)
                        })
                    }
                })
            })
        }

        ApiRequest().requestSubmitTask(requestParam, object : RequestLoader.ResultCallback {
            override fun onSuccess(json: JSONObject?) {
                // If the response or its nested payload is missing, no callback runs and polling
                // never starts.
                json?.let {
                    val data = GsonUtils.fromJson<SubmitTaskBean>(
                        it.optString(ObfuscatedStrings.decode("")),
                        SubmitTaskBean::class.java
                    )
                    data?.let {
                        Tag.log(ObfuscatedStrings.decode(""))
                        // The job is stored and the retry budget reset before polling starts, so
                        // the first query passes the identity check with a full count.
                        pendingTask = data
                        retryCount = 15
                        submitTaskCallback.onSubmitted(data)
                        queryStatus(context, from, data, submitTaskCallback)
                    }
                }
            }

            override fun onError(json: JSONObject?) {
                // Only the PORTRAIT_DRIVER scene passes the server's error message on to the
                // caller.
                if (from == FunctionScene.PORTRAIT_DRIVER) {
                    val errorMessage = json?.optString(ObfuscatedStrings.decode(""))
                    submitTaskCallback.onFailed(TaskFailure(TaskError.TASK_SUBMIT_FAILED, errorMessage))
                } else {
                    submitTaskCallback.onFailed(TaskFailure(TaskError.TASK_SUBMIT_FAILED))
                }
            }
        })
    }

    /**
     * 1. 上传人像图片至oss
     * 2. 使用人物图片oss地址提交任务, 返回用于查询任务状态的id
     */
    private fun uploadMedia(context: Context, param: RequestTaskParams, localMedia: LocalMedia, from: FunctionScene, submitTaskCallback: SubmitTaskCallback) {
        OssManager.upload(context, OssParameters().apply {
            // The remote path is built from the base path plus the media file name, while the
            // bytes are read from the cached local file.
            ossFilePath = OssManager.OssPathConfig.basePath + localMedia.fileName
            contentType = OssManager.OssPathConfig.folder
            path = localMedia.cacheFileName
        }, object : UploadCallback {
            override fun onFailed() {
                submitTaskCallback.onFailed(TaskFailure(TaskError.OSS_UPLOAD_ERROR))
            }

            override fun onSuccess(url: String) {
                Tag.log(ObfuscatedStrings.decode("") + url)
                submitTask(context, param, url, localMedia, from, submitTaskCallback)
            }
        })
    }

    /**
     * Entry point; the caller's callback is wrapped so that a cancel made at any stage keeps later
     * results from reaching it.
     */
    fun submit(context: Context, param: RequestTaskParams, localMedia: LocalMedia, from: FunctionScene, submitTaskCallback: SubmitTaskCallback) {
        // Reset here so that a cancel from an earlier job does not suppress this one.
        isCancelled = false
        uploadMedia(context, param, localMedia, from, object : SubmitTaskCallback {
            override fun onSubmitted(bean: SubmitTaskBean) {
                if (!isCancelled) submitTaskCallback.onSubmitted(bean)
            }

            override fun onVideoReady(info: FaceTaskVideoInfo) {
                // Clearing the job when it ends makes a later cancel skip the server cancel
                // request.
                pendingTask = null
                if (!isCancelled) submitTaskCallback.onVideoReady(info)
            }

            override fun onFailed(failure: TaskFailure) {
                pendingTask = null
                if (!isCancelled) submitTaskCallback.onFailed(failure)
            }

        })
    }
}
