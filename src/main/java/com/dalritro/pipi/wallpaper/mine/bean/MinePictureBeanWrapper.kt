package com.dalritro.pipi.wallpaper.mine.bean

import androidx.annotation.Keep
import com.luck.picture.lib.entity.LocalMedia

/**
 * “我的脸”列表中的一张图片及其选中状态
 */
@Keep
data class MinePictureBeanWrapper(
    val media: LocalMedia,
    var isSelected: Boolean = false
)
