/*
 * Detect-face request with an image string; face count and minimum size default to 5 and 34.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep

@Keep
data class TCDetectFaceRequest (
    var Image: String,
    var MaxFaceNum: Int = 5,
    var MinFaceSize: Int = 34
)
