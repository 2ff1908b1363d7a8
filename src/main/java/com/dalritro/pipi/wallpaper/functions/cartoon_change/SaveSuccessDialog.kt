/*
 * A centered popup shown after an image is saved. onCreate first binds the tap handlers: the know
 * button dismisses the popup, and three share icons each open an app through AppLinkHelper. It
 * then loads an ad into the flAd container. show is the entry point that builds the popup through
 * PopupBuilder.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.dalritro.pipi.wallpaper.R
import unnamed.AdContainer
import unnamed.AdController
import unnamed.PopupBuilder

class SaveSuccessDialog(private var mContext: Context) : BaseCenterPopupView(mContext) {
    companion object {
        /**
         * Each call builds a new dialog instance for the given context.
         */
        fun show(requestContext: Context) {
            PopupBuilder.Builder(requestContext)
                .asCustom(SaveSuccessDialog(requestContext))
                .show()
        }
    }

    private fun onWechatClick(@Suppress("UNUSED_PARAMETER") root: View) {
        shareTo(AppLinkHelper.AppInfo.Wechat)
    }

    private fun onDouyinClick(@Suppress("UNUSED_PARAMETER") root: View) {
        shareTo(AppLinkHelper.AppInfo.DouYin)
    }

    private fun onKsClick(@Suppress("UNUSED_PARAMETER") root: View) {
        shareTo(AppLinkHelper.AppInfo.KS)
    }

    /**
     * Only the context and the app info are passed, so no image or file goes to the opened app.
     */
    private fun shareTo(appInfo: AppLinkHelper.AppInfo) {
        AppLinkHelper.openApp(mContext, appInfo)
    }

    private fun loadAd() {
        // The ad is loaded only when the popup's context is an Activity; any other context skips
        // it silently.
        val activity = (context as? Activity) ?: return
        (AdController.Builder(AdTag.AD_33005).enableShowWhenLoaded().setAdView(AdContainer().also {
            it.setContainerView(findViewById<FrameLayout>(R.id.flAd))
        }).build().loadAd(activity))
    }

    private fun onKnowClick(@Suppress("UNUSED_PARAMETER") root: View) {
        dismiss()
    }

    private fun bindClicks () {
        // The lookups use ids from dialog_save_success, the layout returned by getImplLayoutId.
        findViewById<TextView>(R.id.tvKnow).setOnClickListener(this::onKnowClick)
        findViewById<ImageView>(R.id.ivWxShared).setOnClickListener(this::onWechatClick)
        findViewById<ImageView>(R.id.ivDyShared).setOnClickListener(this::onDouyinClick)
        findViewById<ImageView>(R.id.ivKsShared).setOnClickListener(this::onKsClick)
    }

    /**
     * Both helpers run after super.onCreate, and they find their views in the popup's layout.
     */
    override fun onCreate() {
        super.onCreate()
        bindClicks()
        loadAd()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_save_success
    }
}
