package com.brimelor.wallpaper.base

import androidx.annotation.Keep

/**
 * 下载任务类，封装了下载任务的属性
 */
@Keep
data class DownloadTask(val savePath: String, val url: String, var isReuse: Boolean = true)
