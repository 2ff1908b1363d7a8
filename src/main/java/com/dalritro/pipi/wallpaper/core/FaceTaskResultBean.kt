/*
 * Holds a job's numeric and text status plus optional video details, which stay null until set.
 */
package com.dalritro.pipi.wallpaper.core

import androidx.annotation.Keep

@Keep
class FaceTaskResultBean {
    var jobStatusCode: Int = 0
    var jobStatus: String = ""
    var videoInfo: FaceTaskVideoInfo? = null
}
