/*
 * Carries one hair-change result as mutable string fields, each with a default, so it can be built
 * without arguments.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.bean

import androidx.annotation.Keep

@Keep
data class HairResultBean(
    var activityId: String = "", var materialId: String = "", var resultUrl: String = "",
    var videoNo: String = "",
    var name: String = "",
    ) {
}
