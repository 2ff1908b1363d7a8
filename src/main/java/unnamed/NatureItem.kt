package unnamed

/**
 * 首页功能入口：图片与标题
 */
data class NatureItem(val imageRes: Int, val title: String)
