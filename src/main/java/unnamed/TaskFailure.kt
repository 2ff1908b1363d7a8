package unnamed

import com.dalritro.pipi.wallpaper.base.TaskError

/**
 * 制作任务失败：原因及服务端返回的提示
 */
class TaskFailure(val error: TaskError, val message: String? = null)
