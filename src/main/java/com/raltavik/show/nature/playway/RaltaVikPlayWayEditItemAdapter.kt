/*
 * A BaseQuickAdapter that binds each RaltaVikPlaywayItemType to one edit row and tracks a single
 * selected position. convert compares the row's layoutPosition with selectedPosition to choose the
 * container background. Row 0 gets a solid rounded block, while every other row gets its type's
 * mipmap. setSelectedPosition refreshes only the previously selected row and the newly selected
 * one.
 */
package com.raltavik.show.nature.playway

import android.graphics.Color
import unnamed.ColorUtils2
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.noober.background.drawable.DrawableCreator
import com.raltavik.show.R
import com.dalritro.pipi.wallpaper.databinding.RaltavikItemPlayWayEditBinding
import unnamed.DimenUtils
import unnamed.ObfuscatedStrings
import unnamed.SelectedBackgroundDrawable
import unnamed.loadRoundedResource

/**
 * 玩法编辑列表适配器。
 *
 * 每个 item：圆角 8dp 图，图下文字；选中项的容器背景显示为选中态。
 * position 0 显示标记，并以纯色圆角块代替图片。
 */
class RaltaVikPlayWayEditItemAdapter :
    BaseQuickAdapter<RaltaVikPlaywayItemType, BaseViewHolder>(R.layout.raltavik_item_play_way_edit) {

    /**
     * Starts at 0, so the first row is selected at first. The value is not range-checked, so an
     * out-of-range value matches no row.
     */
    private var selectedPosition = 0

    /**
     * Any type not listed here maps to 0.
     */
    private fun getIconRes(type: RaltaVikPlaywayItemType): Int = when (type) {
      RaltaVikPlaywayItemType.AFTERNOON       -> R.mipmap.fy3q
        RaltaVikPlaywayItemType.BLACK_AND_WHITE -> R.mipmap.fy1s
        RaltaVikPlaywayItemType.STREET_PHOTOGRAPHY  -> R.mipmap.fykh
        RaltaVikPlaywayItemType.CHARM     -> R.mipmap.fyw7
       RaltaVikPlaywayItemType.WHITE_TEA -> R.mipmap.fy9s
        RaltaVikPlaywayItemType.PHOTO_CONVERT -> R.mipmap.fyy2
       RaltaVikPlaywayItemType.ANOTHER_CLEAR -> R.mipmap.fygs
        RaltaVikPlaywayItemType.HEARTBEAT        -> R.mipmap.fyp0
        RaltaVikPlaywayItemType.WARM_SUN                  -> R.mipmap.fyoz
        else -> 0
    }

    override fun convert(holder: BaseViewHolder, item: RaltaVikPlaywayItemType) {
        val binding = RaltavikItemPlayWayEditBinding.bind(holder.itemView)
        // Uses the position at bind time. If rows move without rebinding, the highlight can sit on
        // a different item than the one selected.
        if(selectedPosition == holder.layoutPosition){
            binding.container.background = SelectedBackgroundDrawable(true)
        }else {
            binding.container.background = SelectedBackgroundDrawable(false)
        }
          binding.nameText.text = item.itemName

        if (holder.layoutPosition == 0) {
            binding.selectedMark.visibility = View.VISIBLE
            // The image is cleared so that a recycled view doesn't keep a previous row's icon
            // under the solid block.
            binding.iconImage.setImageDrawable(null)
             binding.iconImage.setBackground(
                DrawableCreator.Builder()
                    .setSolidColor(ColorUtils2.parseColor(ObfuscatedStrings.decrypt("")))
                    .setCornersRadius( DimenUtils.dp2px(8,context))
                    .build()
            )
        } else {
            binding.selectedMark.visibility = View.GONE
             // 8dp is converted to whole pixels for the image loader, while the solid block above
             // uses DimenUtils.dp2px.
             val radius = DimenUtils.dp2pxInt(8, context)
            binding.iconImage.loadRoundedResource(getIconRes(item), radius)
            // The background is cleared so that a view recycled from row 0 drops its solid block.
            binding.iconImage.background = null
        }
    }

    fun setSelectedPosition(position: Int) {
        // Returns early on repeats, to avoid needless rebinds.
        if (position == selectedPosition) return
        val old = selectedPosition
        selectedPosition = position
        // Example: with row 2 selected, calling with 5 rebinds rows 2 and 5. Row 2 turns
        // unselected and row 5 turns selected.
        notifyItemChanged(old)
        notifyItemChanged(selectedPosition)
    }
}
