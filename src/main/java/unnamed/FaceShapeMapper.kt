/*
 * Codes 0 to 4 pick a label; any other code, negatives included, gives an empty string.
 */
package unnamed

/**
 * 人脸属性检测返回的脸型（AttributeItem.Type）转为显示文字
 */
object FaceShapeMapper {
    private val labels = arrayOf("方脸", "三角脸", "鹅蛋脸", "心形脸", "圆脸")

    fun label(faceShape: Int): String = labels.getOrElse(faceShape) { "" }
}
