/*
 * Reasons a make task fails, passed to TaskCallback.onError.
 */
package com.dalritro.pipi.wallpaper.base

/**
 * 制作任务失败原因
 */
enum class TaskError {
    TASK_TIME_OUT,
    TASK_EXECUTE_FAILED,
    TASK_SUBMIT_FAILED,
    OSS_UPLOAD_ERROR
}
