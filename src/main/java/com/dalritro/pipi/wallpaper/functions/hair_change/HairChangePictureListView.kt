/*
 * Shows a horizontal strip of saved face pictures read from
 * SpecialEffectsModuleHelper.getWallpaperFaceList, with at most one selected index. setConfig and
 * setItem ignore their arguments and only call resetPosition, which reloads the list and clears
 * the selection. A tap selects the picture and reports it through EventCallback.onPicSelected; in
 * edit mode the same tap instead removes the picture by index, reloads the list and reports
 * onListChanged. Every bind reads items, selectedPosition and editMode, so each change to them is
 * followed by notifyDataSetChanged.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change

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
 * 换发型选脸弹窗里已保存的人脸图片列表：点图选中，编辑模式下点图删除
 */
class HairChangePictureListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    enum class SceneMode { MAKE }

    data class Config(val mode: SceneMode, val scene: FunctionScene)

    interface EventCallback {
        fun onListChanged()

        fun onPicSelected(select: LocalMedia)
    }

    private var eventCallback: EventCallback? = null
    private var editMode = false
    /**
     * -1 means nothing is selected; hasPictures and getSelectedItem treat any index outside items
     * the same way.
     */
    private var selectedPosition = -1
    private var items: List<MinePictureBeanWrapper> = emptyList()

    init {
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        adapter = PictureAdapter()
    }

    fun setConfig(config: Config) = resetPosition()

    fun setEventCallback(callback: EventCallback) {
        eventCallback = callback
    }

    /** 弹窗传入当前素材后加载列表 */
    fun setItem(item: MaterialBean) = resetPosition()

    /** 重新读取列表，清除选中 */
    fun resetPosition() {
        items = SpecialEffectsModuleHelper.getWallpaperFaceList()
        // The selection is cleared because the reloaded list may have shifted, and the old index
        // could then point at another picture.
        selectedPosition = -1
        adapter?.notifyDataSetChanged()
    }

    fun setEditMode(edit: Boolean) {
        editMode = edit
        adapter?.notifyDataSetChanged()
    }

    /** 是否处于编辑（删除）状态 */
    fun isFull(): Boolean = editMode

    /** 没有选中的图片时为 true（与“我的脸”列表 MinePictureListView.isSelectionEmpty 相同） */
    fun hasPictures(): Boolean = selectedPosition !in items.indices

    fun clearSelection() {
        selectedPosition = -1
        adapter?.notifyDataSetChanged()
    }

    /**
     * getOrNull returns null for -1 or for an index past the end of the list.
     */
    fun getSelectedItem(): LocalMedia? = items.getOrNull(selectedPosition)?.media

    private fun onItemClick(position: Int) {
        // This check also rejects NO_POSITION (-1), which bindingAdapterPosition returns while the
        // holder is not bound.
        if (position !in items.indices) return
        if (editMode) {
            // Removal goes by index in the helper's list; this matches items because items was
            // read from that list in the last resetPosition.
            SpecialEffectsModuleHelper.removeWallpaperFace(position)
            resetPosition()
            eventCallback?.onListChanged()
        } else {
            selectedPosition = position
            adapter?.notifyDataSetChanged()
            eventCallback?.onPicSelected(items[position].media)
        }
    }

    private class PictureHolder(val root: FrameLayout, val image: ImageView, val delete: TextView) : ViewHolder(root)

    private inner class PictureAdapter : Adapter<PictureHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PictureHolder {
            val size = ConvertUtils.dp2px(80f)
            val padding = ConvertUtils.dp2px(3f)
            val root = FrameLayout(parent.context).apply {
                // Each item is an 80 dp square with an 8 dp gap before the next one; LayoutParams
                // here resolves to RecyclerView.LayoutParams.
                layoutParams = LayoutParams(size, size).apply { marginEnd = ConvertUtils.dp2px(8f) }
                // The 3 dp padding leaves a frame around the image, so the root background set in
                // onBindViewHolder shows as a selection border.
                setPadding(padding, padding, padding, padding)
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
            // A 20 dp badge pinned to the top-end corner, drawn over the image.
            root.addView(delete, FrameLayout.LayoutParams(badge, badge, Gravity.END or Gravity.TOP))
            return PictureHolder(root, image, delete)
        }

        override fun onBindViewHolder(holder: PictureHolder, position: Int) {
            ImageLoader.with(holder.image).load(items[position].media.path).into(holder.image)
            holder.root.setBackgroundColor(if (position == selectedPosition) Color.parseColor("#4768FF") else Color.TRANSPARENT)
            holder.delete.visibility = if (editMode) View.VISIBLE else View.GONE
            // The position is read when the tap happens rather than captured at bind time, so it
            // stays correct after inserts or removals.
            holder.root.setOnClickListener { onItemClick(holder.bindingAdapterPosition) }
        }

        override fun getItemCount() = items.size
    }
}
