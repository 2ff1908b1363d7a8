package unnamed

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dalritro.pipi.wallpaper.functions.art_filter.ArtFilterResultBean

/**
 * 艺术滤镜
 * @param infoText 名称
 * @param imageRes 示例图
 * @param id       滤镜 id（请求参数）
 * @param type     所属分类（[FilterCategory.tabType]），0 为原图
 */
class ArtFilterItem(val infoText: String, val imageRes: Int, val id: Int, val type: Int) : MultiItemEntity {

    /** 制作结果 */
    var result: ArtFilterResultBean? = null

    /** 锁定的滤镜只展示原图 */
    var locked = false

    override val itemType: Int
        get() = type

    fun hasResult(): Boolean = result != null
}
