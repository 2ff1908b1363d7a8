/*
 * Lets the user crop an image for the image-to-video flow and hands the cropped result back to the
 * caller. start() packs the params, the chosen media and a mode into an Intent and launches this
 * screen for a result; initViews reads them back, putting params on the view model and keeping
 * media and mode here. Confirming crops the bitmap and waits while the view model turns it into a
 * LocalMedia. A success returns it with the mode as RESULT_OK, while a null shows an error dialog
 * whose two actions reopen the picker.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.page

import androidx.lifecycle.lifecycleScope
import com.luck.picture.lib.dialog.FaceCheckErrorDialog
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.expand.setDebouncedClickListener
import com.dalritro.pipi.wallpaper.databinding.ActivityI2vImgCropBinding
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VImgSelectParams
import com.dalritro.pipi.wallpaper.functions.img2video.vm.I2VImgCropVM
import kotlinx.coroutines.launch
import me.jessyan.autosize.AutoSize
import me.jessyan.autosize.internal.CancelAdapt
import unnamed.ImageSelectHelper
import unnamed.MediaPickCallback
import unnamed.ObfuscatedStrings
import unnamed.PopupBuilder
import unnamed.UriUtils

class I2VImgCropActivity : BaseNatureActivity<ActivityI2vImgCropBinding, I2VImgCropVM>(), CancelAdapt {

    companion object {
        private val EXTRA_PARAMS = ObfuscatedStrings.decrypt("")
        private val EXTRA_MEDIA = ObfuscatedStrings.decrypt("")
        @JvmField
        val EXTRA_MODE = ObfuscatedStrings.decrypt("")
        const val REQUEST_CODE = 10086
        @JvmField
        val prefixText = ObfuscatedStrings.decrypt("")

        fun start(
            context: androidx.fragment.app.FragmentActivity,
            params: I2VImgSelectParams,
            selectedMedia: LocalMedia,
            mode: Int
        ) {
            val intent = android.content.Intent(context, I2VImgCropActivity::class.java).apply {
                putExtra(EXTRA_PARAMS, params)
                putExtra(EXTRA_MEDIA, selectedMedia)
                putExtra(EXTRA_MODE, mode)
            }
            // The caller gets the outcome in onActivityResult under REQUEST_CODE, with the same
            // mode echoed back in the result Intent.
            context.startActivityForResult(intent, REQUEST_CODE)
        }
    }

    private var selectedMedia: LocalMedia? = null
    /**
     * Matches the default initViews uses when the mode extra is absent.
     */
    private var mode: Int = 1

    override fun initViews(savedInstanceState: android.os.Bundle?) {
        // If this is null, selectMedia returns at once, so the pick button and both error-dialog
        // actions do nothing.
        viewModel.params = intent.getParcelableExtra(EXTRA_PARAMS)
        selectedMedia = intent.getParcelableExtra(EXTRA_MEDIA)
        mode = intent.getIntExtra(EXTRA_MODE, 1)

        setupCropView()
        binding.btnPick.setOnClickListener { selectMedia() }
        binding.btnOk.setDebouncedClickListener { confirmSelection() }
        binding.ivBack.setOnClickListener { onBackPressed() }
    }

    private fun setupCropView() {
        lifecycleScope.launch {
            // Reads whatever selectedMedia holds now, so calling this again after a pick reloads
            // the view with the new image.
            val uri = UriUtils.path2Uri(selectedMedia?.realPath)
            binding.cropImageView.setImageUriAsync(uri)
        }
    }

    /**
     * autoPlay goes straight to the picker; the error dialog passes true from onPlay and false
     * from onChangeImage.
     */
    private fun selectMedia(autoPlay: Boolean = false) {
        val params = viewModel.params ?: return
        ImageSelectHelper.pickImgToVideo(this, params, autoPlay, object : MediaPickCallback {
            override fun onMediaSelected(result: List<LocalMedia>) {
                // An empty pick leaves the current image and crop untouched, and only the first
                // item of a multi-item result is used.
                if (result.isNotEmpty()) {
                    AutoSize.cancelAdapt(this@I2VImgCropActivity)
                    selectedMedia = result.first()
                    setupCropView()
                }
            }

            override fun cancel() {}
        })
    }

    private fun confirmSelection() {
        lifecycleScope.launch {
            // A null crop ends here before any dialog is shown, so nothing visible happens.
            val bitmap = binding.cropImageView.getCroppedImage() ?: return@launch
            val dialog = com.luck.picture.lib.dialog.I2VIdentifyingDialog(this@I2VImgCropActivity)
            dialog.showPopupWindow()

            val media = viewModel.toLocalMedia(this@I2VImgCropActivity, bitmap)
            // The dialog is dismissed on both branches before the result is set or the error
            // dialog opens.
            if (media != null) {
                dialog.dismiss()
                setResult(
                    android.app.Activity.RESULT_OK,
                    android.content.Intent().apply {
                        putExtra(EXTRA_MODE, mode)
                        // The media travels under its own key, separate from EXTRA_MODE.
                        putExtra(ObfuscatedStrings.decrypt(""), media)
                    }
                )
                finish()
            } else {
                dialog.dismiss()
                showFaceCheckErrorDialog()
            }
        }
    }

    private fun showFaceCheckErrorDialog() {
        PopupBuilder.Builder(this)
            .asCustom(
                FaceCheckErrorDialog(this, FunctionScene.IMG_TO_VIDEO, object : FaceCheckErrorDialog.FaceCheckErrorListener {
                    override fun onChangeImage() {
                        selectMedia(false)
                    }

                    override fun onPlay() {
                        selectMedia(true)
                    }
                })
            )
            .show()
    }
}
