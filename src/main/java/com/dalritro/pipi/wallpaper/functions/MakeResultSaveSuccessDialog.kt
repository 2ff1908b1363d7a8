/*
 * Centered popup shown once a make result is saved. On creation it wires the tvKnow text to report
 * 1 through the callback and close itself, then loads an ad into its frame. Teardown reports 0
 * through the same callback.
 */
package com.dalritro.pipi.wallpaper.functions

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.AdContainer
import unnamed.AdController
import unnamed.Callback2

@SuppressLint("ViewConstructor")
class MakeResultSaveSuccessDialog(
    context: Context,
    private val callback: Callback2<Int>,
) : BaseCenterPopupView(context) {


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_make_result_save_success
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvKnow).setOnClickListener(::onKnowClick)
        showAd()
    }

    private fun onKnowClick(view: View) {
        callback.call(1)
        dismiss()
    }

    /**
     * Loading the ad needs an Activity, so a popup built on any other context shows no ad. The ad
     * is shown as soon as it loads, inside flAd.
     */
    private fun showAd() {
        val activity = context as? Activity ?: return
        val builder = AdController.Builder(AdTag.AD_33004).enableShowWhenLoaded()
        val container = AdContainer()
        container.containerView = findViewById<FrameLayout>(R.id.flAd)
        builder.setAdView(container).build().loadAd(activity)
    }

    override fun onDestroy() {
        super.onDestroy()
        callback.call(0)
    }
}
