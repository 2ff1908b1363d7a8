/*
 * Shows a generated hair-change image loaded from a URL passed in the launching intent, and lets
 * the user save it, open a sharing app, go back to make another, or close. The work item travels
 * through the companion's static holder rather than the intent, so start is the expected entry
 * point, and onDestroy clears it. Each user action first reports a tracking event through
 * saveMaterial, which silently skips tracking unless the held item is a MineWorkBean. Saving
 * disables the save button and keeps a non-cancelable loading popup up until MediaSaver reports
 * success or error.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.elment.SaveLoadingDialog
import com.dalritro.pipi.wallpaper.functions.MakeResultSaveSuccessDialog
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBean
import unnamed.Callback2
import unnamed.ContentItem
import unnamed.EventTracker
import unnamed.ImageLoader
import unnamed.MediaSaver
import unnamed.ObfuscatedStrings
import unnamed.PopupBuilder
import unnamed.MediaSaveCallback

class HairChangeMakeResultAct : BaseActivity() {
    companion object {
        /**
         * Process-wide slot read by saveMaterial: set by start before launch and nulled in
         * onDestroy, so a launch that bypasses start, or any event after destruction, finds no
         * item.
         */
        var holder: WorkHolder? = null

        /**
         * Only the image URL goes into the intent extra; the work item is handed over through
         * holder, which must be set before startActivity runs.
         */
        fun start(context: Context, data: HairChangeMakeResultAct.WorkHolder, imageUrl: String) {
            holder = data
            context.startActivity(Intent(context, HairChangeMakeResultAct::class.java)
                .apply { putExtra(ObfuscatedStrings.decrypt(""), imageUrl) }
            )
        }
    }

    /**
     * Lazy, so the intent is read on first use in initObservers or onSaveClick; a missing extra
     * becomes a non-null empty URL instead of a crash.
     */
    private val imageUrl by lazy { intent.getStringExtra(ObfuscatedStrings.decrypt("")) ?: "" }

    class WorkHolder {
        var data: ContentItem? = null
    }


    /**
     * fromPage and ext have defaults so callers pass only what differs; the material id is taken
     * from the held work item, sent as empty when absent.
     */
    private fun saveMaterial(
        eventType: String,
        fromPage: String = ObfuscatedStrings.decrypt(""),
        ext: String = ""
    ) {
        // The safe cast returns early for a null holder, null data, or a ContentItem of any other
        // type, so no event is sent.
        val data = holder?.data as? MineWorkBean ?: return
        EventTracker.trackEvent(
            page = ObfuscatedStrings.decrypt(""),
            event = EventTracker.buildEventParameters(
                ObfuscatedStrings.decrypt(""),
                ObfuscatedStrings.decrypt(""),
                eventType,
                fromPage,
                materialId = data.materialId ?: "",
                ext = ext
            )
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_hair_change_make_result
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the static reference here lets the item be collected and leaves later tracking
        // calls with nothing to report.
        holder = null
    }

    override fun onStart() {
        super.onStart()
        // onStart runs on every return to the foreground, for example after coming back from a
        // sharing app, so this event can fire several times per instance.
        saveMaterial("", ObfuscatedStrings.decrypt(""))
    }

    override fun initListeners() {
        super.initListeners()

        //关闭
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            onCloseClick(it)
        }

        //微信
        findViewById<ImageView>(R.id.ivWxShared).setOnClickListener {
            shareToWechat(it)
        }

        //抖音
        findViewById<ImageView>(R.id.ivDyShared).setOnClickListener {
            shareToDouYin(it)
        }

        //快手
        findViewById<ImageView>(R.id.ivKsShared).setOnClickListener {
            shareToKs(it)
        }

        //返回首页,再自己做一张
        findViewById<LinearLayout>(R.id.llMain).setOnClickListener {
            onMainClick(it)
        }

        //保存图片
        findViewById<LinearLayout>(R.id.llSave).setOnClickListener {
            onSaveClick(it)
        }
    }

    override fun initObservers() {
        super.initObservers()
        ImageLoader.with(this).asBitmap().load(imageUrl)
            .into(findViewById<ImageView>(R.id.imageView))
    }

    private fun onCloseClick(view: View) {
        finish()
    }

    /**
     * Each share handler logs first, then opens the external app; only the app choice is passed,
     * not the image.
     */
    private fun shareToKs(view: View) {
        saveMaterial(
            ObfuscatedStrings.decrypt(""),
            ext = ObfuscatedStrings.decrypt("")
        )

        AppLinkHelper.openApp(this, AppLinkHelper.AppInfo.KS)
    }

    private fun shareToWechat(view: View) {
        saveMaterial(
            ObfuscatedStrings.decrypt(""),
            ext = ObfuscatedStrings.decrypt("")
        )

        AppLinkHelper.openApp(this, AppLinkHelper.AppInfo.Wechat)
    }

    private fun shareToDouYin(view: View) {
        saveMaterial(
            ObfuscatedStrings.decrypt(""),
            ext = ObfuscatedStrings.decrypt("")
        )

        AppLinkHelper.openApp(this, AppLinkHelper.AppInfo.DouYin)
    }

    private fun onMainClick(view: View) {
        saveMaterial(ObfuscatedStrings.decrypt(""))
        // This activity is not finished, so it stays on the back stack under the detail screen.
        HairChangeDetailAct.start(this, PageTag(ObfuscatedStrings.decrypt("")))
    }

    private fun onSaveClick(view: View) {
        saveMaterial(ObfuscatedStrings.decrypt(""))

        // Disabling blocks a second save while one is running; both callbacks below re-enable it.
        this.findViewById<LinearLayout>(R.id.llSave).isEnabled = false
        val loadingDialog = SaveLoadingDialog(this)
        // Not cancelable, so the loading popup stays until a callback dismisses it.
        PopupBuilder.Builder(this).setCancelable(false).asCustom(loadingDialog).show()
        MediaSaver.saveImage(this, imageUrl, object : MediaSaveCallback {
            override fun onSuccess() {
                findViewById<LinearLayout>(R.id.llSave).isEnabled = true
                loadingDialog.dismiss()
                PopupBuilder.Builder(this@HairChangeMakeResultAct).asCustom(
                    MakeResultSaveSuccessDialog(this@HairChangeMakeResultAct, Callback2<Int> {
                        // Index 0 logs with an explicit from-page, index 1 with the default; any
                        // other value logs nothing.
                        when (it) {
                            0 -> {
                                saveMaterial(
                                    ObfuscatedStrings.decrypt(""),
                                    ObfuscatedStrings.decrypt("")
                                )
                            }

                            1 -> {
                                saveMaterial(
                                    ObfuscatedStrings.decrypt("")
                                )
                            }
                        }
                    })
                ).show()
            }

            override fun onError(throwable: MediaSaveError) {
                findViewById<LinearLayout>(R.id.llSave).isEnabled = true
                loadingDialog.dismiss()
                // Only a short toast is shown; the MediaSaveError details are not used.
                ToastUtils.showShort(ObfuscatedStrings.decrypt(""))
            }
        })
    }
}
