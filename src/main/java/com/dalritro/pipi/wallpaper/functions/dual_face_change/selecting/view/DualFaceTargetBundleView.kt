/*
 * Lays two target frames side by side and keeps at most one of them selected, reporting its index
 * through onSelectionChangedListener. Clicks and selectIndex both go through selectView, which
 * swaps the visual state and records selectedView. selectedIndex, setUserMedia and clearSelection
 * all read or reset that one field.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.selecting.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.luck.picture.lib.entity.LocalMedia
import unnamed.DimenUtils

class DualFaceTargetBundleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val firstView: DualFaceTargetView
    private val secondView: DualFaceTargetView
    /**
     * Null means nothing is selected; selectedIndex then returns -1 and setUserMedia does nothing.
     */
    private var selectedView: DualFaceTargetView? = null

    var onSelectionChangedListener: ((Int) -> Unit)? = null

    companion object {
        const val INDEX_FIRST = 0
        const val INDEX_SECOND = 1
    }

    init {
        orientation = HORIZONTAL
        firstView = DualFaceTargetView(context).apply {
            layoutParams = LayoutParams(DimenUtils.dp<Int>(96, context), DimenUtils.dp(110, context))
        }
        secondView = DualFaceTargetView(context).apply {
            layoutParams = LayoutParams(DimenUtils.dp<Int>(96, context), DimenUtils.dp(110, context)).apply {
                setMargins(DimenUtils.dp(12, context), 0, 0, 0)
            }
        }
        addView(firstView)
        addView(secondView)
        initListeners()
        // This runs while onSelectionChangedListener is still null, so no callback fires for this
        // default choice.
        selectView(firstView)
    }

    private fun initListeners() {
        firstView.setOnClickListener { selectView(firstView) }
        secondView.setOnClickListener { selectView(secondView) }
    }

    /**
     * 获取选中项索引：第一个=0，第二个=1，无选中=-1
     */
    val selectedIndex: Int get() {
        return when {
            selectedView === firstView -> INDEX_FIRST
            selectedView === secondView -> INDEX_SECOND
            else -> -1
        }
    }

    /**
     * 设置两个框的示例图
     */
    fun setSampleImgList(imgList: List<String>) {
        // With fewer than two URLs, neither frame changes; any entries after the second are
        // ignored.
        if (imgList.isEmpty() || imgList.size < 2) return
        firstView.setSampleImg(imgList[INDEX_FIRST])
        secondView.setSampleImg(imgList[INDEX_SECOND])
    }

    /**
     * 统一清除选中状态
     */
    fun clearSelection() {
        // The listener is not called. Because selectedView becomes null, a later click on either
        // frame selects it again, including the one just cleared.
        selectedView?.setUnselectedState()
        selectedView = null
    }

    /**
     * 清除指定下标的用户图片
     */
    fun clearUserImg(index: Int) {
        when (index) {
            INDEX_FIRST -> firstView.clearUserImg()
            INDEX_SECOND -> secondView.clearUserImg()
        }
    }

    fun setUserMedia(media: LocalMedia) {
        // The media goes into whichever frame is currently selected, so call selectIndex first
        // when a specific frame is meant.
        selectedView?.let { view ->
            view.setUserImg(media.cacheFileName)
        }
    }

    fun selectIndex(index: Int) {
        // Indices outside 0..1 are ignored and the current selection stays.
        if (index in 0..1) {
            when (index) {
                INDEX_FIRST -> selectView(firstView)
                INDEX_SECOND -> selectView(secondView)
            }
        }
    }

    private fun selectView(view: DualFaceTargetView) {
        // Reselecting the current frame returns early, so the listener fires only on an actual
        // change.
        if (view == selectedView) {
            return
        }
        selectedView?.setUnselectedState()
        view.setSelectedState()
        selectedView = view
        val index = if (view == firstView) INDEX_FIRST else INDEX_SECOND
        onSelectionChangedListener?.invoke(index)
    }

    @JvmField
    var viewCache: MutableMap<Int, View> = mutableMapOf()

    fun findCachedView(id: Int): View? {
        return viewCache[id] ?: findViewById<View>(id)?.also {
            viewCache[id] = it
        }
    }

    fun clearViewCache() {
        viewCache.clear()
    }

}
