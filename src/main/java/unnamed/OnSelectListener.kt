package unnamed

/**
 * 选中第 position 项
 */
fun interface OnSelectListener {
    fun onSelect(position: Int)
}
