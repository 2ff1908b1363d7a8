package com.dalritro.pipi.wallpaper.widget.elments.quick_entry

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean

/**
 * 隔壁磁贴bean
 */
@Keep
class MaterialWidgetBean {
    /**
     * 分类code
     */
    var categoryCode: String = ""
    /**
     * 分类名称
     */
    var categoryName: String = ""

    /**
     * 素材集合
     */
    var materialList: List<MaterialBean>? = null
}
