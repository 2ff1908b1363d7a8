package unnamed

/**
 * “我的脸”列表变化事件，changed 为 true 表示新增了图片
 */
class MinePictureChangeEvent(private val changed: Boolean = false) {
    fun isChanged() = changed
}
