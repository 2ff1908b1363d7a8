/*
 * Routes each image-to-video polling status to I2VHelper. A Success whose video result is
 * non-empty dispatches the task as succeeded, while an empty result or a Failure reports it as
 * failed. Loaded is only logged, and all other states are ignored.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResult
import kotlinx.coroutines.flow.FlowCollector
import unnamed.Logger
import unnamed.StringDecoder
import unnamed.UiState

/**
 * Stateless singleton, so one instance can collect any number of polling flows.
 */
object PollingTaskStatusCollector : FlowCollector<UiState<I2VTaskResult>> {
    override suspend fun emit(taskStatus: UiState<I2VTaskResult>) {
        onTaskStatus(taskStatus)
    }

    private suspend fun onTaskStatus(taskStatus: UiState<I2VTaskResult>) {
        when (taskStatus) {
            is UiState.Success -> {
                val payload: I2VTaskResult = taskStatus.payload
                val taskId: String = payload.id
                Logger.d(
                    StringDecoder.decrypt(""),
                    StringDecoder.decrypt("") + taskId + StringDecoder.decrypt("")
                )
                // A success with no video is treated as a failure; the return skips the success
                // dispatch.
                if (taskStatus.payload.videoResult.isEmpty()) {
                    I2VHelper.notifyTaskFailedVia(
                        taskId,
                        StringDecoder.decrypt("")
                    )
                    return
                }
                I2VHelper.dispatchTaskSuccess(
                    taskId,
                    taskStatus.payload
                )
            }

            is UiState.Loaded -> {
                // An intermediate state: it is logged only, and nothing is dispatched.
                val payload2: I2VTaskResult = taskStatus.data
                val taskId2: String = payload2.id
                Logger.i(
                    StringDecoder.decrypt(""),
                    StringDecoder.decrypt("") + taskId2 + StringDecoder.decrypt(
                        ""
                    )
                )
            }

            is UiState.Failure -> {
                Logger.e(
                    StringDecoder.decrypt(""),
                    StringDecoder.decrypt("") + taskStatus.taskId + StringDecoder.decrypt(
                        ""
                    ) + taskStatus.message
                )
                // A null task id becomes an empty string, so the failure is still reported.
                I2VHelper.notifyTaskFailedVia(
                    taskStatus.taskId.orEmpty(),
                    taskStatus.message
                )
            }

            else -> {}
        }
    }
}
