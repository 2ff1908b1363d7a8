/*
 * Result of a creation task: the data on success, or a TaskError.
 */
package unnamed

import com.dalritro.pipi.wallpaper.base.TaskError

/**
 * 制作任务结果回调
 */
interface TaskCallback<T> {
    fun onSuccess(data: T)

    fun onError(error: TaskError)
}
