/*
 * Reads the template from the Intent and shows its title, cover and optional preview video. The
 * make button opens a picker configured from the template. Two-image templates go to
 * I2VMultiImgSelectDialog; other templates use ImageSelectHelper, whose result is passed to
 * submitMedia. The observer on submittedMedia builds the raw material and starts
 * I2VMakingActivity, while crop results are forwarded into mediaPair.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.page

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.I2VSampleItem
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.dalritro.pipi.wallpaper.databinding.ActivityI2vDetailBinding
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VImgSelectParams
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VUploadImgType
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VHelper
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VPlayerMgr
import com.dalritro.pipi.wallpaper.functions.img2video.vm.I2VDetailVM
import unnamed.DimenUtils
import unnamed.ImageSelectHelper
import unnamed.MediaPickCallback
import unnamed.loadRoundedUrl

/**
 * 图生视频模板详情：预览模板，选图后进入制作页
 */
class I2VDetailActivity : BaseNatureActivity<ActivityI2vDetailBinding, I2VDetailVM>() {

    companion object {
        private const val EXTRA_ITEM = "i2v_list_item"

        /**
         * The item travels as a Serializable extra and is read back in initViews.
         */
        fun start(context: Context, item: I2VListItem) {
            context.startActivity(Intent(context, I2VDetailActivity::class.java).putExtra(EXTRA_ITEM, item))
        }
    }

    private lateinit var item: I2VListItem

    override fun isStatusBarLightMode(): Boolean = false

    override fun initViews(savedInstanceState: Bundle?) {
        item = intent.getSerializableExtra(EXTRA_ITEM) as I2VListItem
        binding.backButton.setOnClickListener { finish() }
        binding.tvTitle.text = item.title.ifEmpty { item.materialName }
        binding.ivVip.visibility = if (item.vipStatus == 1) View.VISIBLE else View.GONE
        binding.coverImage.loadRoundedUrl(item.thumbUrl.trim(), DimenUtils.dpToPx(24, this))
        // With no video URL, the player view is hidden and no player is created.
        if (item.videoUrl.isNotEmpty()) {
            I2VPlayerMgr(this, lifecycle).apply {
                playerErrorListener = object : I2VPlayerMgr.PlayerErrorListener {
                    override fun onError() {
                        binding.playerView.visibility = View.GONE
                    }
                }
                attach(binding.playerView, item.videoUrl)
            }
        } else {
            binding.playerView.visibility = View.GONE
        }
        binding.makeButton.setOnClickListener { pickMedia() }
        // The ViewModel outlives a recreated Activity, and LiveData replays its last value to a
        // new observer. The value present before observing is therefore remembered and skipped by
        // identity, so the making page does not start twice.
        val delivered = viewModel.submittedMedia.value
        viewModel.submittedMedia.observe(this) {
            if (delivered != null && it === delivered) return@observe
            I2VMakingActivity.start(this, I2VHelper.createRawMaterial(it, item))
        }
    }

    private fun pickMedia() {
        // The first two flags come from checkFace == 1 and imgType == GROUP. Samples are filtered
        // so a single-image template (imgType 0) keeps combinType 0 entries and any other template
        // keeps combinType 1 entries.
        val params = I2VImgSelectParams(
            item.checkFace == 1,
            item.imgType == I2VUploadImgType.GROUP.type,
            item.phToVodGraphDtos
                .filter { it.combinType == if (item.imgType == 0) 0 else 1 }
                .map { I2VSampleItem(it.graphUrl, it.id, it.combinType) }
        )
        // 首尾两张图：在弹窗中分别选取
        if (item.imgType == I2VUploadImgType.TWO.type) {
            I2VMultiImgSelectDialog.show(this, params)
            return
        }
        ImageSelectHelper.pickImgToVideo(this, params, false, object : MediaPickCallback {
            override fun onMediaSelected(result: List<LocalMedia>) {
                // An empty pick is dropped, so this path never submits an empty list.
                if (result.isNotEmpty()) viewModel.submitMedia(result)
            }

            override fun cancel() {}
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only these two request codes are handled. The making page's returned text is shown as a
        // toast when it is non-empty.
        when (requestCode) {
            // 裁剪完成：交给选图弹窗显示（裁剪页把图放在隐藏的键下，这里的键与它对不上，见 README）
            I2VImgCropActivity.REQUEST_CODE -> if (resultCode == Activity.RESULT_OK && data != null) {
                // A missing "media" extra ends handling without touching mediaPair.
                val media = data.getParcelableExtra<LocalMedia>("media") ?: return
                // The mode defaults to 1, which I2VDetailVM's comment describes as the first-image
                // slot.
                viewModel.mediaPair.value = Pair(media, data.getIntExtra(I2VImgCropActivity.EXTRA_MODE, 1))
            }
            // 制作失败：提示原因
            I2VMakingActivity.REQUEST_CODE -> data?.getStringExtra(I2VMakingActivity.EXTRA_RESULT_PATH)
                ?.takeIf { it.isNotEmpty() }?.let { ToastUtils.showShort(it) }
        }
    }
}
