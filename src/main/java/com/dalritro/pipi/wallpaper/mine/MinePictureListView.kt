/*
 * Draws the saved face list as a horizontal row of square tiles, while SpecialEffectsModuleHelper
 * owns both the list and which entry is selected; this view only copies that list on refresh and
 * redraws. In edit mode a tap removes the entry, otherwise in MAKE mode a tap selects it; either
 * way the list is reloaded and the callback is told. Call setParams before relying on taps, since
 * the default mode is MINE.
 */
package com.dalritro.pipi.wallpaper.mine

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.mine.bean.MinePictureBeanWrapper
import com.luck.picture.lib.entity.LocalMedia
import unnamed.ImageLoader

/**
 * “我的脸”图片列表（个人页、选脸弹窗）：制作场景下点图选中，编辑模式下点图删除
 */
class MinePictureListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    /**
     * In MINE mode a tap outside edit mode does nothing; MAKE adds selection.
     */
    enum class SceneMode { MINE, MAKE }

    data class Params(val mode: SceneMode, val scene: FunctionScene = FunctionScene.UNKNOWN)

    interface EventCallback {
        fun onMediaSelected(media: LocalMedia)

        fun onListChanged()
    }

    private var params = Params(SceneMode.MINE)
    private var eventCallback: EventCallback? = null
    private var editMode = false
    private var items: List<MinePictureBeanWrapper> = emptyList()

    val isEditMode get() = editMode

    /**
     * Also true when the list is empty.
     */
    val isSelectionEmpty get() = items.none { it.isSelected }

    init {
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        adapter = PictureAdapter()
    }

    fun setParams(params: Params) {
        this.params = params
        refresh()
    }

    fun setEventCallback(callback: EventCallback) {
        eventCallback = callback
    }

    /** 选脸弹窗传入当前素材后加载列表 */
    fun setMaterial(material: MaterialBean) = refresh()

    fun refresh() {
        items = SpecialEffectsModuleHelper.getMyFaceList()
        adapter?.notifyDataSetChanged()
    }

    fun setEditMode(edit: Boolean) {
        editMode = edit
        adapter?.notifyDataSetChanged()
    }

    fun clearSelection() {
        // Passes -1 as the index, then reloads so the tiles show whatever selection the helper
        // then reports.
        SpecialEffectsModuleHelper.selectMyFace(-1)
        refresh()
    }

    fun getSelectedItem(): LocalMedia? = items.firstOrNull { it.isSelected }?.media

    fun hasItems() = items.isNotEmpty()

    private fun onItemClick(position: Int) {
        if (editMode) {
            // After removal the entries behind it move up one, e.g. removing index 1 of three
            // leaves the old index 2 at 1.
            SpecialEffectsModuleHelper.removeMyFace(position)
            refresh()
            eventCallback?.onListChanged()
        } else if (params.mode == SceneMode.MAKE) {
            SpecialEffectsModuleHelper.selectMyFace(position)
            refresh()
            // Reads items after the reload above, so the media sent is the entry now at that
            // position.
            eventCallback?.onMediaSelected(items[position].media)
        }
    }

    private class PictureHolder(val root: FrameLayout, val image: ImageView, val delete: TextView) : ViewHolder(root)

    private inner class PictureAdapter : Adapter<PictureHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PictureHolder {
            // Each tile is 80dp square with 3dp padding, leaving a 74dp image, and an 8dp gap
            // after it.
            val size = ConvertUtils.dp2px(80f)
            val root = FrameLayout(parent.context).apply {
                layoutParams = LayoutParams(size, size).apply { marginEnd = ConvertUtils.dp2px(8f) }
                setPadding(ConvertUtils.dp2px(3f), ConvertUtils.dp2px(3f), ConvertUtils.dp2px(3f), ConvertUtils.dp2px(3f))
            }
            val image = ImageView(parent.context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
            root.addView(image, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            val delete = TextView(parent.context).apply {
                text = "×"
                gravity = Gravity.CENTER
                setTextColor(Color.WHITE)
                setBackgroundColor(Color.parseColor("#E53935"))
            }
            val badge = ConvertUtils.dp2px(20f)
            // A 20dp badge pinned to the top end corner, over the image.
            root.addView(delete, FrameLayout.LayoutParams(badge, badge, Gravity.END or Gravity.TOP))
            return PictureHolder(root, image, delete)
        }

        override fun onBindViewHolder(holder: PictureHolder, position: Int) {
            val item = items[position]
            ImageLoader.with(holder.image).load(item.media.path).into(holder.image)
            // The padding ring shows the root's background, so a selected tile gets a blue frame.
            holder.root.setBackgroundColor(if (item.isSelected) Color.parseColor("#4768FF") else Color.TRANSPARENT)
            holder.delete.visibility = if (editMode) View.VISIBLE else View.GONE
            // The position is read when clicked rather than when bound, so taps still hit the
            // right entry after the list shifts.
            holder.root.setOnClickListener { onItemClick(holder.bindingAdapterPosition) }
        }

        override fun getItemCount() = items.size
    }
}
