/*
 * Shows the user's own photos as a horizontal strip inside a rounded linear layout: an add button
 * opens the image picker, and a RecyclerView lists the chosen media. Each pick is added to
 * IdListCodec, and the list is rebuilt from IdListCodec.selectedMedia(). Selection state is kept
 * per slot in two maps, position and media, with the slot taken from the bound
 * DualFaceTargetBundleView's selectedIndex. bindTargetBundleView and attachActivity must be called
 * before picking or selecting has any effect. Toggle mode swaps the selection marks for delete
 * buttons.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.selecting.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.*
import com.luck.picture.lib.entity.LocalMedia
import com.noober.background.drawable.DrawableCreator
import com.noober.background.view.BLLinearLayout
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.ItemDualFaceUserImgLibBinding
import unnamed.ColorUtils2
import unnamed.DimenUtils
import unnamed.IdListCodec
import unnamed.ImageSelectHelper
import unnamed.MediaSelectCallback
import unnamed.ObfuscatedStrings
import unnamed.loadRoundedUrl

/**
 * 双面换脸模块：素材中的用户的图(本地相册加载)
 */
class DualFaceUserImgLibView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BLLinearLayout(context, attrs, defStyleAttr) {

    private val addButton: ImageView
    private val recyclerView: RecyclerView
    /**
     * Holds the adapter's models, refilled from IdListCodec.selectedMedia(), so the positions
     * stored in selectedIndexMap refer to this list.
     */
    private val mediaList = ArrayList<LocalMedia>()
    // 槽位 -> 列表中选中的下标，-1 表示未选
    private val selectedIndexMap = hashMapOf(0 to -1, 1 to -1)

    private var activity: Activity? = null
    private var targetBundleView: DualFaceTargetBundleView? = null

    /**
     * Maps a slot to its chosen media and can be read from outside. An entry is dropped when its
     * media is deleted from the list.
     */
    var selectedMediaMap = hashMapOf<Int, LocalMedia>()
        private set

    init {
        background = DrawableCreator.Builder()
            .setSolidColor(ColorUtils2.parseColor(ObfuscatedStrings.decode("")))
            .setCornersRadius(DimenUtils.dpF(16, context))
            .build()
        gravity = Gravity.CENTER_VERTICAL
        setPadding(DimenUtils.dp(12, context), 0, 0, 0)

        // 一张加号图片
        addButton = ImageView(context).apply {
            layoutParams = LinearLayout.LayoutParams(DimenUtils.dp<Int>(48, context), DimenUtils.dp(48, context))
            setImageResource(R.mipmap.ic_activity_dual_face_selecting_user_img_lib_btn_add)
        }.also { addView(it) }
        bindAddButton()
        // 用户图片列表
        recyclerView = RecyclerView(context).apply {
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimenUtils.dp(48, context)).apply {
                setMargins(DimenUtils.dp(12, context), 0, 0, 0)
            }
            overScrollMode = OVER_SCROLL_NEVER
        }.also { addView(it) }
        initLibList()
    }

    /**
     * Rebinds the tail after the removal so that layoutPosition-based checks stay correct. For
     * example, deleting position 1 from four items leaves size 3, so the range changed is
     * positions 1 and 2.
     */
    private fun removeMedia(position: Int, media: LocalMedia) {
        IdListCodec.remove(media)
        mediaList.removeAt(position)
        recyclerView.bindingAdapter.notifyItemRemoved(position)
        shiftIndicesAfterRemove(position)
        recyclerView.bindingAdapter.notifyItemRangeChanged(position, mediaList.size - position)
    }

    /**
     * Moves the target view to slot 1 only while slot 1 has no selected position.
     */
    private fun selectFirstSlotIfUnset() {
        if (selectedIndexMap[1] == -1) {
            targetBundleView?.selectIndex(1)
        }
    }

    /**
     * A slot pointing at the removed item is cleared everywhere, and later positions slide down by
     * one. For example, with {0→2, 1→0} and removed 0, slot 1 becomes -1 and slot 0 becomes 1.
     */
    private fun shiftIndicesAfterRemove(removed: Int) {
        selectedIndexMap.forEach { (slot, index) ->
            when {
                index == removed -> {
                    selectedIndexMap[slot] = -1
                    targetBundleView?.clearUserImg(slot)
                    selectedMediaMap.remove(slot)
                }

                index > removed -> selectedIndexMap[slot] = index - 1
            }
        }
    }

    private fun openPickerIfEmpty() {
        if (IdListCodec.selectedMedia().isEmpty()) {
            openPicker()
        }
    }

    private fun bindAddButton() {
        addButton.setOnClickListener { openPicker() }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun applySelectedMedia(media: LocalMedia) {
        mediaList.clear()
        mediaList.addAll(IdListCodec.selectedMedia())
        recyclerView.models = mediaList

        // Without a bound target view this falls back to slot 0. indexOf gives the media's
        // position in the rebuilt list, or -1 if it is absent.
        val slot = targetBundleView?.selectedIndex ?: 0
        selectedMediaMap[slot] = media
        selectedIndexMap[slot] = mediaList.indexOf(media)
        targetBundleView?.setUserMedia(media)

        recyclerView.bindingAdapter.notifyDataSetChanged()
    }

    private fun openPicker() {
        // With no attached activity the picker silently does nothing.
        val activity = activity ?: return
        val request =
            ImageSelectHelper.SelectRequest(FunctionScene.DUAL_FACE_IMG, PageTag(ObfuscatedStrings.decode("")))
        ImageSelectHelper.pickMedia(activity, request, object : MediaSelectCallback {
            override fun onMediaSelected(media: LocalMedia) {
                IdListCodec.add(media)
                applySelectedMedia(media)
                selectFirstSlotIfUnset()
            }

            override fun cancel() {}
        })
    }

    private fun initLibList() {
        mediaList.clear()
        mediaList.addAll(IdListCodec.selectedMedia())

        recyclerView.linear(orientation = RecyclerView.HORIZONTAL).divider {
            orientation = DividerOrientation.HORIZONTAL
            setDivider(DimenUtils.dp(12, context))
            includeVisible = true
        }.setup {
            addType<LocalMedia>(R.layout.item_dual_face_user_img_lib)
            // 选择图片：切换下标并通知刷新
            onClick(R.id.csl_user_img) {
                // isListEmpty returns the adapter's toggleMode, so selection clicks are ignored
                // while delete buttons are shown.
                if (isListEmpty()) return@onClick
                val position = layoutPosition
                // Without a bound target view the click changes nothing.
                val slot = targetBundleView?.selectedIndex ?: return@onClick
                val oldPosition = selectedIndexMap[slot]
                selectedIndexMap[slot] = position
                selectedMediaMap[slot] = getModel<LocalMedia>()

                // Rebinds both the previous and the new position so that only one item carries the
                // selection mark for this slot.
                this@setup.notifyItemChanged(oldPosition ?: 0)
                this@setup.notifyItemChanged(position)
                targetBundleView?.setUserMedia(getModel<LocalMedia>())

                // After choosing for another slot, the target moves on to slot 1 if that slot is
                // still unset.
                if (slot != 1) {
                    selectFirstSlotIfUnset()
                }
            }
            // 删除逻辑+通知刷新
            onClick(R.id.iv_btn_delete) {
                val position = layoutPosition
                removeMedia(position, getModel<LocalMedia>())
            }
            // 初始化绑定图片文件显示
            onBind {
                val binding = ItemDualFaceUserImgLibBinding.bind(itemView)
                val resData = getModel<LocalMedia>()
                binding.ivUserImg.loadRoundedUrl(resData.cacheFileName, DimenUtils.dp(24, context))
                // 蒙一层边框表示选中
                val isSelected =
                    selectedIndexMap[targetBundleView?.selectedIndex ?: 0] == layoutPosition
                // 设定可见性
                binding.ivSelected.isVisible = isSelected && !this@setup.toggleMode
                binding.ivBtnDelete.isVisible = this@setup.toggleMode
            }

            // Rebinds each toggled item so its mark and delete-button visibility follow the new
            // mode.
            onToggle { position, _, _ ->
                notifyItemChanged(position)
            }
        }.models = mediaList
    }

    fun refreshList() {
        // Flips the adapter's toggle mode, switching the items between selection display and
        // delete display.
        recyclerView.bindingAdapter.toggle()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun bindTargetBundleView(view: DualFaceTargetBundleView) {
        targetBundleView = view
        // Any slot change in the target view rebinds every item so that each one shows the new
        // slot's selection.
        view.onSelectionChangedListener = {
            recyclerView.bindingAdapter.notifyDataSetChanged()
        }
    }

    fun attachActivity(activity: Activity) {
        this.activity = activity
        // Opens the picker straight away when no media is stored yet.
        openPickerIfEmpty()
    }

    fun isListEmpty() = recyclerView.bindingAdapter.toggleMode
}
