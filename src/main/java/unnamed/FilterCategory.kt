package unnamed

/**
 * 艺术滤镜分类
 * @param name    分类名
 * @param tabType 分类下滤镜的 [ArtFilterItem.type]
 */
data class FilterCategory(val name: String, val tabType: Int)
