/*
 * Shows a bottom popup where the user fills two image slots, first and last, for image-to-video,
 * and submits both once each slot holds an image. pickMedia opens the picker; a picked item goes
 * straight to showMedia or to I2VImgCropActivity, and the view model's mediaPair observer also
 * feeds a media and slot into showMedia. The selectedMedia map is the shared state: showMedia and
 * removeSlot change it and then call updateConfirmButton. On confirm, non-VIP users must first
 * complete a VIP purchase before the pair is submitted.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.page

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.dialog.BaseBottomPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.expand.gone
import com.brimelor.wallpaper.base.expand.visible
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.DialogI2vImgSelectBinding
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VImgSelectParams
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VCacheReleaseHelper
import com.dalritro.pipi.wallpaper.functions.img2video.vm.I2VDetailVM
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import unnamed.AppState
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import unnamed.ColorUtils2
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners as CornerRadii
import unnamed.DimenUtils
import unnamed.ImageLoader
import unnamed.ImageScaleType
import unnamed.ImageSelectHelper
import unnamed.MediaPickCallback
import unnamed.PopupBuilder
import unnamed.RequestOptions
import unnamed.scaleType
import unnamed.VipCallback
import unnamed.VipManager

/**
 * desc   : 进入图为多张图的弹出拖表
 */
class I2VMultiImgSelectDialog(
    private val activity: FragmentActivity,
    private val imgSelectParams: I2VImgSelectParams
) : BaseBottomPopupView(activity) {

    /**
     * Slot ids double as the keys of selectedMedia, so the map holds at most two entries.
     */
    companion object {
        // 暗号1——首图的操作标识
        private const val SLOT_FIRST = 1

        // 暗号2——尾图的操作标识
        private const val SLOT_SECOND = 2

        /**
         * Each call builds a new dialog instance, shown over a shadow background.
         */
        fun show(activity: FragmentActivity, imgSelectParams: I2VImgSelectParams) {
            PopupBuilder.Builder(activity)
                .hasShadowBg(true)
                .asCustom(I2VMultiImgSelectDialog(activity, imgSelectParams))
                .show()
        }
    }

    /**
     * Assigned in onCreate; touching it from any handler that runs earlier would throw.
     */
    private lateinit var binding: DialogI2vImgSelectBinding

    private lateinit var viewModel: I2VDetailVM

    // key 是1为首图 2为尾图
    private val selectedMedia = hashMapOf<Int, LocalMedia>()

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_i2v_img_select
    }

    override fun onDismiss() {
        super.onDismiss()
    }

    override fun onCreate() {
        binding = DialogI2vImgSelectBinding.bind(popupImplView)
        // Scoped to the activity, not the popup, so any other user of I2VDetailVM in the same
        // activity sees the same instance.
        viewModel = ViewModelProvider(activity, ViewModelProvider.NewInstanceFactory())
            .get(I2VDetailVM::class.java)
        // The pair's first value is the media and its second is the slot id.
        viewModel.mediaPair.observe(this) {
            showMedia(it.first, it.second)
        }

        binding.firstPickArea.setOnClickListener {
            pickMedia(SLOT_FIRST)
        }
        binding.secondPickArea.setOnClickListener {
            pickMedia(SLOT_SECOND)
        }
        binding.firstRemove.setOnClickListener {
            removeSlot(SLOT_FIRST)
        }
        binding.secondRemove.setOnClickListener {
            removeSlot(SLOT_SECOND)
        }
        binding.confirmButton.setOnClickListener {
            // Repeats the rule in updateConfirmButton, so a click never submits with fewer than
            // two images.
            if (selectedMedia.values.size < 2) {
                return@setOnClickListener
            }
            // VIP users submit only after the dismiss finishes; non-VIP users get the purchase
            // dialog, and closing it without buying leaves this popup open and unchanged.
            if (AppState.isVip()) {
                dismissWith {
                    viewModel.submitMedia(selectedMedia.values.toList())
                }
            } else {
                VipManager.showVipDialog(
                    activity,
                    VipViewCommon.Params(
                        VipViewCommon.GrantScene.FUNCTION_UNLOCK,
                        FunctionScene.IMG_TO_VIDEO
                    ),
                    object : VipCallback {
                        override fun close() {
                            // no op
                        }

                        // Submits the current map contents, so a slot removed while the VIP dialog
                        // was open is not sent.
                        override fun onVipPurchased() {
                            dismissWith {
                                viewModel.submitMedia(selectedMedia.values.toList())

                            }
                        }

                    }
                )
            }
        }
        binding.closeButton.setOnClickListener {
            dismiss()
        }
    }

    private fun showMedia(media: LocalMedia, slot: Int) {
        // Uses i2VSampleOriginUrl when it is non-null and non-empty, else cacheFileName; an empty
        // string "" therefore falls back to cacheFileName.
        val url = media.i2VSampleOriginUrl?.ifEmpty { media.cacheFileName } ?: media.cacheFileName
        if (slot == SLOT_SECOND) {
            // Makes the slot unpickable until removeSlot clears it, and reveals its remove button.
            binding.secondPickArea.isClickable = false
            binding.secondRemove.visible()
        } else {
            binding.firstPickArea.isClickable = false
            binding.firstRemove.visible()
        }
        loadSlotImage(slot, url)
        // Overwrites any earlier media for the same slot instead of adding a third entry.
        selectedMedia[slot] = media
        updateConfirmButton()
    }

    private fun removeSlot(slot: Int) {
        // Reads the entry before removing it, since the release needs the LocalMedia object.
        selectedMedia[slot]?.let { I2VCacheReleaseHelper.removeImmediately(it) }
        selectedMedia.remove(slot)
        if (slot == SLOT_SECOND) {
            binding.secondImage.setImageDrawable(null)
            binding.secondRemove.gone()
            binding.secondPickArea.isClickable = true
        } else {
            binding.firstImage.setImageDrawable(null)
            binding.firstRemove.gone()
            binding.firstPickArea.isClickable = true
        }
        updateConfirmButton()
    }

    private fun updateConfirmButton() {
        // Half transparency plus non-clickable signals that one or both slots are empty.
        if (selectedMedia.values.size < 2) {
            binding.confirmButton.isClickable = false
            binding.confirmButton.alpha = 0.5f
        } else {
            binding.confirmButton.isClickable = true
            binding.confirmButton.alpha = 1f
        }
    }

    private fun pickMedia(slot: Int) {
        ImageSelectHelper.pickImgToVideo(
            activity,
            imgSelectParams,
            false,
            object : MediaPickCallback {
                override fun onMediaSelected(result: List<LocalMedia>) {
                    // An empty picker result leaves the slot unchanged.
                    if (result.isEmpty()) {
                        return
                    }
                    val item = result.first()
                    // Items whose i2VSampleOriginUrl counts as blank under ColorUtils2.isBlankText
                    // fill the slot directly; others are opened in the crop screen with the slot
                    // id.
                    if (ColorUtils2.isBlankText(item.i2VSampleOriginUrl)) {
                        showMedia(item, slot)
                        return
                    }
                    I2VImgCropActivity.start(activity, imgSelectParams, result.first(), slot)
                }

                override fun cancel() {
                    // no op
                }

            }
        )
    }

    private fun loadSlotImage(slot: Int, imgUrl: String) {
        // The first slot rounds the radius0 and radius2 corners and the second rounds radius1 and
        // radius3, each by 12 dp; on a density-3 screen dp2px would give 36 px, with 0 for the
        // rest.
        val radius0 = if (slot == SLOT_FIRST) DimenUtils.dp2px(12, context) else 0f
        val radius1 = if (slot == SLOT_SECOND) DimenUtils.dp2px(12, context) else 0f
        val radius2 = if (slot == SLOT_FIRST) DimenUtils.dp2px(12, context) else 0f
        val radius3 = if (slot == SLOT_SECOND) DimenUtils.dp2px(12, context) else 0f
        val targetView = if (slot == SLOT_SECOND) {
            binding.secondImage
        } else {
            binding.firstImage
        }
        ImageLoader.with(context)
            .load(imgUrl)
            .apply(RequestOptions()
                // 裁剪
                .transform(CenterCrop(), CornerRadii(radius0, radius1, radius2, radius3))
                .scaleType(ImageScaleType.ROUNDED))
            .into(targetView)
    }
}
