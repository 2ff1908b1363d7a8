/*
 * Receives a video and a title through the Intent, plays the video, and saves it to the gallery
 * when the user taps save; when launched through start, it also saves once automatically. save
 * disables the button until MediaSaver reports success or an error, so repeated taps cannot start
 * overlapping saves.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.page

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.databinding.ActivityI2vResultBinding
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResultVideo
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VPlayerMgr
import unnamed.MediaSaveCallback
import unnamed.MediaSaver

/**
 * 图生视频结果页：播放生成的视频并保存到相册
 */
class I2VResultActivity : BaseNatureActivity<ActivityI2vResultBinding, ViewModel>() {

    companion object {
        private const val EXTRA_VIDEO = "i2v_video"
        private const val EXTRA_NAME = "i2v_name"
        private const val EXTRA_AUTO_SAVE = "i2v_auto_save"

        // 制作完成打开：自动保存到相册
        fun start(context: Context, video: I2VTaskResultVideo, name: String) {
            launch(context, video, name, true)
        }

        // 从作品列表打开：不自动保存
        fun startWithoutAutoSave(context: Context, video: I2VTaskResultVideo, name: String?) {
            // A null name becomes an empty title.
            launch(context, video, name.orEmpty(), false)
        }

        /**
         * Both entry points go through this method, so the extra keys are set in one place.
         */
        private fun launch(context: Context, video: I2VTaskResultVideo, name: String, autoSave: Boolean) {
            context.startActivity(
                Intent(context, I2VResultActivity::class.java)
                    .putExtra(EXTRA_VIDEO, video)
                    .putExtra(EXTRA_NAME, name)
                    .putExtra(EXTRA_AUTO_SAVE, autoSave)
            )
        }
    }

    private lateinit var video: I2VTaskResultVideo

    override fun isStatusBarLightMode(): Boolean = false

    override fun initViews(savedInstanceState: Bundle?) {
        video = intent.getSerializableExtra(EXTRA_VIDEO) as I2VTaskResultVideo
        binding.tvTitle.text = intent.getStringExtra(EXTRA_NAME)
        binding.backButton.setOnClickListener { finish() }
        binding.saveButton.setOnClickListener { save() }
        I2VPlayerMgr(this, lifecycle).attach(binding.playerView, video.url)
        // savedInstanceState is null only on first creation, so a recreated page, for example
        // after rotation, does not save a second time.
        if (savedInstanceState == null && intent.getBooleanExtra(EXTRA_AUTO_SAVE, false)) {
            save()
        }
    }

    private fun save() {
        // The button is re-enabled in both callbacks, so a failed save can be retried.
        binding.saveButton.isEnabled = false
        MediaSaver.saveVideo(this, video.url, object : MediaSaveCallback {
            override fun onSuccess() {
                binding.saveButton.isEnabled = true
                ToastUtils.showShort("Saved to album")
            }

            override fun onError(reason: MediaSaveError) {
                binding.saveButton.isEnabled = true
                ToastUtils.showShort("Save failed")
            }
        })
    }
}
