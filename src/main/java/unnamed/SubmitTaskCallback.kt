/*
 * Reports a face-swap task's progress: submission accepted, video produced, or failure with a
 * TaskFailure.
 */
package unnamed

import com.dalritro.pipi.wallpaper.core.FaceTaskVideoInfo
import com.dalritro.pipi.wallpaper.core.SubmitTaskBean

/**
 * 换脸任务回调：已提交、视频已生成、失败
 */
interface SubmitTaskCallback {
    fun onSubmitted(bean: SubmitTaskBean)

    fun onVideoReady(info: FaceTaskVideoInfo)

    fun onFailed(failure: TaskFailure)
}
