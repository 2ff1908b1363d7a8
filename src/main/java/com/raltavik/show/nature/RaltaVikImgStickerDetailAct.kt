/*
 * A screen that places a chosen sticker over a photo the user picked and saves the composed frame.
 * launch opens the media picker first and starts this activity only after an item is chosen,
 * passing the item and the preview flag as extras. The presenter loads the stickers and calls back
 * showStickers, which fills the list and selects the first one. selectPosition renders the chosen
 * sticker into closingText. saveImage captures frameView as a bitmap.
 */
package com.raltavik.show.nature

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.raltavik.show.R
import com.dalritro.pipi.wallpaper.databinding.RaltavikActImgStickerDetailBinding
import unnamed.DecorationHelper
import unnamed.DetailPresenter
import unnamed.DetailView
import unnamed.ImageLoader
import unnamed.ImageSelectHelper
import unnamed.MattingTools
import unnamed.MediaSaver
import unnamed.MediaSelectCallback
import unnamed.ObfuscatedStrings.decrypt
import unnamed.PreviewBitmapDrawable
import unnamed.StickerItem

class RaltaVikImgStickerDetailAct : BaseActivity(), DetailView {

    private lateinit var viewBinding: RaltavikActImgStickerDetailBinding
    /**
     * The presenter captures isFixLockMode on first access, so the flag must be read from the
     * intent before that. Later changes don't reach it.
     */
    private val presenter: DetailPresenter by lazy {
        DetailPresenter(this, isFixLockMode)
    }
    private val resAdapter: NatureStickerImgListAdapter by lazy {
        NatureStickerImgListAdapter(this)
    }

    private var isFixLockMode = false

    /**
     * The picked media arrives as a parcelable extra. It is null if the extra is absent and is
     * read on first use in loadPreviewImage.
     */
    private val currentMedia: LocalMedia? by lazy {
        intent.getParcelableExtra(decrypt(""))
    }
    override fun getLayoutId(): Int {
        return R.layout.raltavik_act_img_sticker_detail
    }


    companion object {
        @JvmField
        val EXTRA_PREVIEW_FLAG = decrypt("")

        // Lets the user pick an image, then opens this screen with it.
        fun launch(activity: Context, isPreview: Boolean) {
            // The picker needs an Activity. Any other context returns without doing anything.
            if (activity !is Activity) return
            ImageSelectHelper.pickMedia(
                activity,
                ImageSelectHelper.SelectRequest(
                    fromPage = PageTag(decrypt("")),
                    selectorOpenType = decrypt("")
                ),
                object : MediaSelectCallback {
                    // Cancelling opens nothing.
                    override fun cancel() {
                    }

                    override fun onMediaSelected(media: LocalMedia) {
                        val intent = Intent(activity, RaltaVikImgStickerDetailAct::class.java)
                        intent.putExtra(decrypt(""), media)
                        intent.putExtra(decrypt(""), isPreview)
                        activity.startActivity(intent)
                    }
                }
            )
        }

    }

    private fun selectPosition(index: Int) {
        // In flag mode, the existing controls are reset before the new sticker replaces them.
        if (isFixLockMode) {
            viewBinding.closingText.resetControls()
        }

        resAdapter.selectedPosition = index
        // The whole list is redrawn so the old row loses its highlight and the new row gains it.
        resAdapter.notifyDataSetChanged()

        // index must lie within the loaded list, or data[index] throws IndexOutOfBoundsException.
        val dataItem = resAdapter.data[index]
        val currentBitmap = ConvertUtils.drawable2Bitmap(getDrawable(dataItem.iconRes))
        // In flag mode, the sticker takes frameView's current measured size, which is 0 before
        // layout. Otherwise it gets a fixed 175 by 175.
        val previewWidth = if (isFixLockMode) {
            viewBinding.frameView.width.toFloat()
        } else {
            175f
        }
        val previewHeight = if (isFixLockMode) {
            viewBinding.frameView.height.toFloat()
        } else {
            175f
        }
        val previewDrawable = PreviewBitmapDrawable(
            this,
            currentBitmap,
            previewWidth, previewHeight, true
        )
        viewBinding.closingText.hideControls()
        viewBinding.closingText.setDrawable(previewDrawable, true)
    }

    private fun saveImage() {
        // Controls are hidden before the frame is rendered to a bitmap, so the capture reflects
        // the hidden state.
        viewBinding.closingText.hideControls()
        if (MediaSaver.saveBitmap(this, ConvertUtils.view2Bitmap(viewBinding.frameView))) {
            ToastUtils.showShort(decrypt(""))
        } else {
            ToastUtils.showShort(decrypt(""))
        }
    }

    private fun loadPreviewImage() {
        try {
            // Any failure, including a null media path, is caught and printed, and visibleFlag is
            // left unchanged.
            val originalPhotoUri = Uri.parse(currentMedia?.path)
            val roundedCornersBuilder =  ImageLoader.with(this)
                .load(originalPhotoUri)
            roundedCornersBuilder.into(viewBinding.visibleFlag)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * This presenter callback replaces the whole list, then highlights and renders the first
     * sticker.
     */
    override fun showStickers(list: List<StickerItem>) {
        resAdapter.setList(list)
        selectPosition(0)
    }

    override fun initData() {
        super.initData()
        presenter.loadStickers()
    }

    override fun initListeners() {
        super.initListeners()
        viewBinding.backButton.setOnClickListener {
            finish()
        }
        viewBinding.prefixText.setOnClickListener {
            saveImage()
        }
        resAdapter.setOnItemClickListener { adapter, view, position ->
            selectPosition(position)
        }
    }

    override fun initObservers() {
        // The flag is read here, before the binding is set up. It must be set before the presenter
        // is first used.
        isFixLockMode = intent.getBooleanExtra(EXTRA_PREVIEW_FLAG,false)
        viewBinding = RaltavikActImgStickerDetailBinding.bind(findViewById(R.id.csl_root))
        viewBinding.valueText.setText(if (isFixLockMode) {
            decrypt("")
        }else{
            decrypt("")
        })

        viewBinding.closingText.setNeedAutoUnSelect(false)
        // The sticker list scrolls horizontally.
        viewBinding.sortText.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        viewBinding.sortText.adapter = resAdapter

        // The photo loads only after the binding exists, because it targets
        // viewBinding.visibleFlag.
        loadPreviewImage()
    }

    override fun initViews() {
        super.initViews()
        DecorationHelper.showDecoration(this, MattingTools.createWithFlag())
    }
}
