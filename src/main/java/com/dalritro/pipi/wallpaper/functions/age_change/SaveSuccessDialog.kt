/*
 * Shows a centered popup after a save, loads an ad into it and tracks user actions. show() builds
 * and displays it through PopupBuilder. onCreate first wires the click listeners and then starts
 * the ad load. Every tracked event carries the page info and unlock scene from eventHelper, and
 * the share and teardown events also send ageId. The Know button dismisses the popup, and the
 * three share icons open external apps through AppLinkHelper.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.event_helper.SaveSuccessEventHelper
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.dalritro.pipi.wallpaper.R
import unnamed.AdContainer
import unnamed.AdController
import unnamed.EventTracker
import unnamed.ObfuscatedStrings
import unnamed.PopupBuilder

/**
 * eventHelper is read at each click and again at teardown, so reassigning it changes what the
 * later events report.
 */
class SaveSuccessDialog(private val mContext: Context, var eventHelper: SaveSuccessEventHelper) : BaseCenterPopupView(mContext) {

    companion object {
        fun show(context: Context,eventHelper: SaveSuccessEventHelper) {
            PopupBuilder.Builder(context).asCustom(SaveSuccessDialog(context,eventHelper)).show()
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_save_success

    override fun onCreate() {
        super.onCreate()
        setClickListeners()
        // Listeners are attached before the ad load, so the buttons work even when loadAd returns
        // early.
        loadAd()
    }

    private fun loadAd(){
        // If the popup's context is not an Activity, no ad is requested and the flAd container
        // keeps whatever the layout gives it.
        val activity = context as? Activity ?: return
        val adBuilder = AdController.Builder(AdTag.AD_33005).enableShowWhenLoaded()
        val adContainer = AdContainer()
        adContainer.setContainerView(findViewById<FrameLayout>(R.id.flAd))
        adBuilder.setAdView(adContainer)
            .build()
            .loadAd(activity)
    }

    private fun setClickListeners() {
        findViewById<TextView>(R.id.tvKnow).setOnClickListener {
            // The page_id falls back to an empty string when fromPage is null. Unlike the share
            // and teardown events, this event sends no data_type.
            EventTracker.trackEvent(
                ObfuscatedStrings.decode(""),
                    EventTracker.buildEventParameters(
                        ObfuscatedStrings.decode(""),
                        ObfuscatedStrings.decode(""),
                        ObfuscatedStrings.decode(""),
                        ObfuscatedStrings.decode(""),
                        page_id  = eventHelper.fromPage?.info ?: "",
                        button_id = eventHelper.unlockScene,
                    )
                )
            dismiss()
        }

        findViewById<ImageView>(R.id.ivWxShared).setOnClickListener {
            openApp(AppLinkHelper.AppInfo.Wechat)
        }
        findViewById<ImageView>(R.id.ivDyShared).setOnClickListener {
            openApp(AppLinkHelper.AppInfo.DouYin)
        }
        findViewById<ImageView>(R.id.ivKsShared).setOnClickListener {
            openApp(AppLinkHelper.AppInfo.KS)
        }
    }

    /**
     * The tap is logged with the target app's name as data_name before the link is opened, so the
     * event is recorded even if opening fails.
     */
    private fun openApp(info: AppLinkHelper.AppInfo) {
        EventTracker.trackEvent(
            ObfuscatedStrings.decode(""),
                EventTracker.buildEventParameters(
                    ObfuscatedStrings.decode(""),
                    ObfuscatedStrings.decode(""),
                    ObfuscatedStrings.decode(""),
                    ObfuscatedStrings.decode(""),
                    page_id  = eventHelper.fromPage?.info ?: "",
                    button_id = eventHelper.unlockScene,
                    data_type = eventHelper.ageId,
                    data_name = info.appName
                )
            )
        AppLinkHelper.openLink(mContext, info)
    }

    /**
     * Runs after the parent teardown and reports ageId with the page and scene. The third
     * positional parameter is a literal empty string rather than a decoded one.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventTracker.trackEvent(
            ObfuscatedStrings.decode(""),
                EventTracker.buildEventParameters(
                    ObfuscatedStrings.decode(""),
                    ObfuscatedStrings.decode(""),
                    "",
                    ObfuscatedStrings.decode(""),
                    page_id = eventHelper.fromPage?.info ?: "",
                    button_id = eventHelper.unlockScene,
                    data_type = eventHelper.ageId
                )
            )
    }
}
