/*
 * Reports a failed task by running trackFailedDetails through CoroutineHelper.runSuspend.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import unnamed.CoroutineHelper

/**
 * 上报任务失败事件。
 */
internal suspend fun trackFailedAction(materialId: Int?, failMsg: String) {
    CoroutineHelper.runSuspend { trackFailedDetails(materialId, failMsg) }
}
