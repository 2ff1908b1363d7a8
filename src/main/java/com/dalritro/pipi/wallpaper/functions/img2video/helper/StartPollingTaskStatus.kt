/*
 * Collects I2VHelper.pollingFlow with PollingTaskStatusCollector, suspending while it runs.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

/**
 * 开启任务轮询
 */
suspend fun startPollingTaskStatus() {
    I2VHelper.pollingFlow.collect(PollingTaskStatusCollector)
}
