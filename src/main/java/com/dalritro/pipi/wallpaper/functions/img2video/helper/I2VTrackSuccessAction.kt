/*
 * Reports a successful task by running trackSuccessDetails through CoroutineHelper.runSuspend.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import unnamed.CoroutineHelper

/**
 * 上报任务成功事件。
 */
internal suspend fun trackSuccessAction(materialId: Int?) {
    CoroutineHelper.runSuspend { trackSuccessDetails(materialId) }
}
