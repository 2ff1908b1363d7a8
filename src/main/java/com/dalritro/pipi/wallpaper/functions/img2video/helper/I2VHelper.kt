/*
 * Tracks image-to-video generation tasks for the app process. It submits tasks and sample tasks
 * over HTTP, uploads files to OSS and caches template names. It also polls queued tasks until they
 * finish. queryTaskInQueue merges the server's queued tasks into taskPositions and, when any
 * remain, starts one polling job on the IO scope; pollingFlow then queries the current task every
 * POLL_INTERVAL_MS. Outcomes reach TaskCallback objects looked up in pendingCallbacks by task id,
 * and onTaskDoneCallback fires on every outcome. Callback-style network and upload calls become
 * suspend functions through suspendCoroutine.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import android.content.Context
import com.drake.net.Post
import com.drake.net.scope.NetCoroutineScope
import com.drake.net.utils.scopeNet
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.oss.OssParameters
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VSampleTaskResp
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResult
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VWorkItem
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VMakeRawMaterial
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine
import unnamed.AppState
import unnamed.Logger
import unnamed.ObfuscatedStrings
import unnamed.OssManager
import unnamed.StringDecoder
import unnamed.UiState
import unnamed.UploadCallback
import kotlin.coroutines.resume

/**
 * 图片生成视频 辅助函数
 */
object I2VHelper {
    /**
     * Receives one task's outcome; after calling it, the dispatch methods run removeCurrentTask.
     */
    interface TaskCallback {
        fun onTaskSucceeded(result: I2VTaskResult)
        fun onTaskFailed(id: String, message: String)
    }

    private val TAG = StringDecoder.decode("")

    /**
     * Shared scope for the network calls launched here, created on first use.
     */
    private val mScopeNet: NetCoroutineScope by lazy {
        NetCoroutineScope()
    }
    /**
     * Scope on Dispatchers.IO that runs the polling job and the tracking reports.
     */
    private val mAsyncScope: CoroutineScope by lazy {
        CoroutineScope(Dispatchers.IO)
    }
    var onTaskDoneCallback: (() -> Unit)? = null // 任务完成回调
    /**
     * Task id to the callback that hears its outcome; entries leave through removeCurrentTask or
     * removeCallback.
     */
    internal var pendingCallbacks = HashMap<String, TaskCallback>()
    /**
     * Task processId to its materialId parsed as Int, or -1 when it does not parse; pollingFlow
     * picks the task to query from these keys.
     */
    internal var taskPositions = HashMap<String, Int>()
    private var materialNames = HashMap<String, String>()

    /**
     * Remaining generation count; zero or below counts as out of times.
     */
    private var remainingTimes = 0
    var queueLimit = 0
        private set
    /**
     * True while the last successful queue query returned at least one task; pollingFlow stops
     * once it is false.
     */
    internal var taskInQueue = false
    /**
     * Task being polled, empty when none; cleanup and tracking act on this id, not on the id
     * passed to the dispatch methods.
     */
    internal var currentTaskId: String = ""
    private var pollingJob: Job? = null
    const val POLL_INTERVAL_MS: Long = 10_000
    private const val MATERIAL_ROUTE = "i2v/material/"

    /**
     * Returns at once when AppState.isPolicyAgreed() is true; otherwise queries remaining times
     * and the task queue.
     */
    fun init(){
        if (AppState.isPolicyAgreed()) return
        Logger.i(TAG, StringDecoder.decode(""))
        queryUserMakeTimes()// 查询剩余次数
        mScopeNet.launch {
            queryTaskInQueue()
        }
    }

    fun isOutOfTimes() = remainingTimes <= 0

    internal fun setRemainingTimes(times: Int) {
        remainingTimes = times
    }

    internal fun getRemainingTimes() = remainingTimes

    internal fun setQueueLimit(limit: Int) {
        queueLimit = limit
    }

    /**
     * Type is SAMPLE only when every item has a sample origin URL, otherwise CUSTOM; an empty list
     * gives SAMPLE because all() is true on empty. itemPath joins the i2VSampleId of each item
     * that has a sample URL, e.g. sample ids 3 and 7 give 3, the separator, then 7.
     */
    fun createRawMaterial(list: List<LocalMedia>, item: I2VListItem) = I2VMakeRawMaterial(
        type = if (list.all { it.i2VSampleOriginUrl.isNullOrEmpty().not() }) {
            I2VMakeRawMaterial.Type.SAMPLE
        } else I2VMakeRawMaterial.Type.CUSTOM,
        itemPath = StringBuilder().apply {
            list.forEach {
                if (it.i2VSampleOriginUrl.isNullOrEmpty()) return@forEach
                // The separator goes only before the second and later ids.
                if (isNotEmpty()) append(StringDecoder.decode(""))
                append(it.i2VSampleId)
            }
        }.toString(),
        mediaList = list,
        item = item
    )

    // 上传失败时返回 null
    suspend fun uploadToOss(context: Context, ossName: String, filePath: String): String? {
        Logger.i(TAG, StringDecoder.decode(""))
        // The OSS object path is the configured base path plus ossName, and the content type is
        // the configured folder.
        val params = OssParameters().apply {
            ossFilePath = OssManager.OssPathConfig.basePath + ossName
            contentType = OssManager.OssPathConfig.folder
            path = filePath
        }
        // Suspends until OssManager calls back; if neither callback fires, the caller stays
        // suspended.
        return suspendCoroutine { continuation ->
            OssManager.upload(
                context,
                params,
                object : UploadCallback {
                    override fun onSuccess(url: String) {
                        continuation.resume(url)
                    }

                    override fun onFailed() {
                        continuation.resume(null)
                    }
                })
        }
    }

    /**
     * Cold flow, so each collection runs the loop anew. It emits nothing when no task is queued
     * and waits one interval before the first query. Each round keeps currentTaskId if it is still
     * in taskPositions, else takes the first key. It queries that task and emits the state. Runs
     * on IO; an exception is logged and reported as a failure of currentTaskId instead of reaching
     * the collector.
     */
    internal val pollingFlow: Flow<UiState<I2VTaskResult>> = flow {
        if (taskInQueue.not()) return@flow
        delay(POLL_INTERVAL_MS)
        while (true) {
            // 检查任务是否还存在
            currentTaskId = if (taskPositions.containsKey(currentTaskId)) currentTaskId
            else taskPositions.keys.firstOrNull().orEmpty()
            // No task left to poll: clearing the flag makes later collections end at once.
            if (currentTaskId.isEmpty()) {
                Logger.e(StringDecoder.decode(""), StringDecoder.decode(""))
                taskInQueue = false
                return@flow
            }
            val position = taskPositions[currentTaskId] ?: run {
                Logger.e(StringDecoder.decode(""), StringDecoder.decode(""))
                taskInQueue = false // 结束轮询
                return@flow
            }
            val result = querySpecifyTask(position, currentTaskId)
            Logger.i(StringDecoder.decode(""), StringDecoder.decode(""))
            emit(result)
            // Only a finished task can change the queue; any other state is queried again after
            // the interval.
            if (result is UiState.Success || result is UiState.Failure) {
                queryTaskInQueue() // 重新查询任务队列
            }
            // 队列中没有任务时结束轮询
            if (taskInQueue.not()) {
                break
            }
            delay(POLL_INTERVAL_MS)
        }
    }.flowOn(Dispatchers.IO).catch { e ->
        Logger.e(
            StringDecoder.decode(""),
            StringDecoder.decode("") + currentTaskId + StringDecoder.decode("") + e.message
        )
        notifyTaskFailedVia(currentTaskId, e.message ?: StringDecoder.decode(""))
    }

    /**
     * 查询特定任务
     */
    private suspend fun querySpecifyTask(
        position: Int,
        id: String,
    ): UiState<I2VTaskResult> = suspendCoroutine { continuation ->
        Logger.i(TAG, StringDecoder.decode("") + position + StringDecoder.decode("") + id)
        // Both the fetch and the error handler get the continuation, so the caller resumes only
        // when one of them resumes it.
        mScopeNet.launch {
            querySpecifyTaskFetch(position, id, continuation)
        }.catch(QuerySpecifyTaskErrorHandler(position, id, continuation))
    }

    /**
     * Returns false with no request when no task is known to be queued; otherwise asks the server
     * and returns whether tasks remain.
     */
    suspend fun checkTaskInQueue(): Boolean {
        Logger.i(TAG, StringDecoder.decode(""))
        if (taskInQueue.not()) {
            Logger.w(TAG, StringDecoder.decode(""))
            return false
        }
        Logger.i(TAG, StringDecoder.decode(""))
        return queryTaskInQueue()
    }

    fun submitTask(item: I2VListItem, localPath: String, callback: TaskCallback) {
        Logger.i(TAG, StringDecoder.decode(""))
        // Fire-and-forget: errors go to I2VSubmitTaskErrorHandler, which holds the caller's
        // callback.
        mScopeNet.launch {
            submitTaskAction(callback, item, localPath)
        }.catch(I2VSubmitTaskErrorHandler(callback))
    }

    // 请求失败时返回空字符串
    suspend fun submitSampleTask(item: I2VListItem, combinedId: String): String = suspendCoroutine { cont ->
        Logger.i(TAG, StringDecoder.decode(""))
        // Posts the combined sample id and the template id; the response's graphVideoUrl is what
        // the caller receives.
        scopeNet {
            val sampleResp = Post<I2VSampleTaskResp>(
                path = ObfuscatedStrings.decrypt(""),
            ) {
                json(
                    mapOf(
                        ObfuscatedStrings.decrypt("") to combinedId,
                        ObfuscatedStrings.decrypt("") to item.id
                    )
                )
            }.await()

            Logger.i(
                ObfuscatedStrings.decrypt(""),
                ObfuscatedStrings.decrypt("") + sampleResp.graphVideoUrl
            )

            cont.resumeWith(Result.success(sampleResp.graphVideoUrl))
        }.catch(SubmitSampleTaskErrorHandler(cont))
    }

    private fun queryUserMakeTimes() {
        Logger.i(TAG, StringDecoder.decode(""))
        mScopeNet.launch {
            this.queryUserMakeTimes()
        }.catch {
            queryUserMakeTimesError(this, it)
        }
    }

    /**
     * Merges the fetched list into taskPositions and sets taskInQueue to whether the list has
     * items (isEmpty is true when it does). When tasks were queued before and none are now,
     * remaining times are queried again. A non-empty list starts polling. Any exception returns
     * false and leaves taskInQueue unchanged.
     */
    private suspend fun queryTaskInQueue(): Boolean {
        return try {
            val result = coroutineScope {
                queryTaskInQueueResult()
            }
            updateTaskPositions(result)
            val isEmpty = result.isNotEmpty()
            // 如果之前是有任务的，现在没有了，说明任务完成了，查询一次次数
            if (taskInQueue && isEmpty.not()) {
                queryUserMakeTimes() // 重新查询剩余次数
            }
            Logger.w(TAG, StringDecoder.decode("") + isEmpty)
            taskInQueue = isEmpty
            if (isEmpty) {
                startPolling()
            }
            taskInQueue
        } catch (e: Exception) {
            Logger.e(TAG, StringDecoder.decode("") + e.message)
            false
        }
    }

    /**
     * Only adds or overwrites entries; tasks absent from the new list keep theirs. A materialId of
     * "12" maps to 12, a non-numeric one to -1.
     */
    private fun updateTaskPositions(list: List<I2VWorkItem>) {
        if (list.isEmpty()) return
        list.forEach { item ->
            taskPositions[item.processId] = item.materialId.toIntOrNull() ?: -1
        }
    }

    internal fun startPolling() {
        // At most one polling job runs: a call while the job is active does nothing.
        if (pollingJob?.isActive == true) return
        Logger.i(TAG, StringDecoder.decode(""))
        pollingJob = mAsyncScope.launch {
            startPollingTaskStatus()
        }
    }

    private fun cancelPolling() {
        pollingJob?.cancel()
        pollingJob = null
    }

    /**
     * onTaskDoneCallback and tracking run even for an empty id or an id with no callback. Tracking
     * starts before removeCurrentTask, so it reads the task's position before removal. Only a
     * registered callback gets onTaskFailed.
     */
    internal fun notifyTaskFailedVia(id: String, message: String) {
        onTaskDoneCallback?.invoke()
        trackFailed(message)
        Logger.i(TAG, StringDecoder.decode("") + id + StringDecoder.decode("") + getPendingCallback(id))
        if (id.isEmpty()) return
        getPendingCallback(id)?.also {
            Logger.i(TAG, StringDecoder.decode(""))
            it.onTaskFailed(id, message)
            removeCurrentTask()// 清理任务
        }
    }

    /**
     * Same order as the failure path: done callback, tracking, then the registered callback and
     * cleanup.
     */
    internal fun dispatchTaskSuccess(id: String, result: I2VTaskResult) {
        onTaskDoneCallback?.invoke()
        trackSuccess()
        Logger.i(TAG, StringDecoder.decode("") + id + StringDecoder.decode("") + getPendingCallback(id))
        if (id.isEmpty()) return
        getPendingCallback(id)?.also {
            Logger.i(TAG, StringDecoder.decode(""))
            it.onTaskSucceeded(result)
            removeCurrentTask()// 清理任务
        }
    }

    private fun getPendingCallback(id: String) = pendingCallbacks[id]

    /**
     * Removes by currentTaskId, not by the id the dispatch was called with.
     */
    private fun removeCurrentTask(){
        taskPositions.remove(currentTaskId)
        pendingCallbacks.remove(currentTaskId)
    }

    fun removeCallback(context: TaskCallback) {
        val list = pendingCallbacks.filterValues { it == context }.keys
        if (list.isEmpty()) return
        // Removing through the key set removes those entries from the map; every id registered to
        // this callback goes, while taskPositions keeps the tasks.
        pendingCallbacks.keys.removeAll(list)
    }

    private fun trackSuccess() {
        // Read now, before any cleanup, so the report gets the position; null when the current
        // task is unknown.
        val position = taskPositions[currentTaskId]
        mAsyncScope.launch {
            trackSuccessAction(position)
        }
    }

    private fun trackFailed(message: String) {
        val position = taskPositions[currentTaskId]
        mAsyncScope.launch {
            trackFailedAction(position, message)
        }
    }

    suspend fun getMaterialNameById(id: String): String? {
        // A cached non-empty name returns with no request; an empty cached name is fetched again.
        // A failed fetch resumes with null.
        materialNames[id]?.takeIf { it.isNotEmpty() }?.also {
            return it
        }
        return suspendCoroutine { continuation ->
            mScopeNet.launch {
                fetchMaterialName(id, continuation)
            }.catch {
                continuation.resume(null)
            }
        }
    }

    // 按模板 id 查询模板，缓存并返回其名称
    private suspend fun CoroutineScope.fetchMaterialName(id: String, continuation: Continuation<String?>) {
        // Caches before resuming, so code that runs after the caller resumes finds the name in the
        // cache.
        val item = Post<I2VListItem>(MATERIAL_ROUTE) {
            json("id" to id)
        }.await()
        cacheMaterialName(id, item.materialName)
        continuation.resume(item.materialName)
    }

    internal fun cacheMaterialName(id: String, name: String) {
        materialNames[id] = name
    }
}
