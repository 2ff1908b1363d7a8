package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Keep
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.hair_change.bean.HairChangeBean
import unnamed.AdContainer
import unnamed.AdController
import unnamed.AppState
import unnamed.EventTracker
import unnamed.ObfuscatedStrings
import unnamed.PopupBuilder

/**
 * The ViewConstructor lint check is silenced because this view offers only a constructor taking a
 * context and a ParamsBean, not the standard view constructor signatures.
 */
@SuppressLint("ViewConstructor")
class SaveSuccessDialog(mContext: Context, paramsBean: ParamsBean) :
    BaseCenterPopupView(mContext) {

    /**
     * Mutable and read lazily: shareToApp and onDestroy take their tracked values from it at call
     * time, so reassigning it before dismissal changes what gets logged.
     */
    var paramsBean: ParamsBean = paramsBean

    private val mContext: Context = mContext

    companion object {

        /**
         * Builds a new dialog for each call and shows it at once through the popup builder.
         */
        fun show(context: Context, bean: ParamsBean) {
            PopupBuilder.Builder(context).asCustom(SaveSuccessDialog(context, bean))
                .show()
        }

    }

    /**
     * Listener binding and the ad request run here because both look up views by id in the layout
     * that getImplLayoutId supplies.
     */
    override fun onCreate() {
        super.onCreate()
        bindClickListeners()
        loadAd()
    }

    private fun loadAd() {
        // The ad controller is loaded with an Activity, so with any other kind of context no ad is
        // requested and the flAd frame stays empty.
        val activity = context as? Activity ?: return
        
        val builder = AdController.Builder(AdTag.AD_33005)
            .enableShowWhenLoaded()
        
        // The ad is placed into this dialog's own flAd frame.
        val adView = AdContainer().apply {
            setContainerView(findViewById<FrameLayout>(R.id.flAd))
        }
        
        builder.setAdView(adView).build()
            .loadAd(activity)
    }

    /**
     * tvKnow only dismisses, while each of the three share icons goes through shareToApp with its
     * own target app.
     */
    private fun bindClickListeners() {
        findViewById<TextView>(R.id.tvKnow).setOnClickListener { dismiss() }
        findViewById<ImageView>(R.id.ivWxShared).setOnClickListener {
            shareToApp(AppLinkHelper.AppInfo.Wechat)
        }
        findViewById<ImageView>(R.id.ivDyShared).setOnClickListener {
            shareToApp(AppLinkHelper.AppInfo.DouYin)
        }
        findViewById<ImageView>(R.id.ivKsShared).setOnClickListener {
            shareToApp(AppLinkHelper.AppInfo.KS)
        }
    }

    private fun shareToApp(info: AppLinkHelper.AppInfo) {
        // Tracking runs before the other app is opened; when hairResultBean is null, the id and
        // name fields are logged as empty strings.
        EventTracker.trackEvent(
            ObfuscatedStrings.decrypt(""),
            EventTracker.buildEventParameters(
                ObfuscatedStrings.decrypt(""),
                ObfuscatedStrings.decrypt(""),
                ObfuscatedStrings.decrypt(""),
                ObfuscatedStrings.decrypt(""),
                ext_name = paramsBean.tony.extName,
                user_gender = AppState.getGender().code,
                style_star_id = paramsBean.tony.hairResultBean?.materialId ?: "",
                from_page_tag = paramsBean.fromPageTag.info,
                share_channel = info.appName,
                style_star_name = paramsBean.tony.hairResultBean?.name ?: "",
                operation_type = paramsBean.gender.toString(),
            )
        )

        // The dialog is not dismissed here, so it remains open after the other app is launched.
        AppLinkHelper.openApp(mContext, info)
    }

    /**
     * Logs on every teardown, whichever way the dialog was closed; unlike the share event it also
     * carries faceShape.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventTracker.trackEvent(
            ObfuscatedStrings.decrypt(""),
            EventTracker.buildEventParameters(
                ObfuscatedStrings.decrypt(""),
                ObfuscatedStrings.decrypt(""),
                operate_page = ObfuscatedStrings.decrypt(""),
                ext_name = paramsBean.tony.extName,
                user_gender = AppState.getGender().code,
                style_star_id = paramsBean.tony.hairResultBean?.materialId ?: "",
                from_page_tag = paramsBean.fromPageTag.info,
                style_star_name = paramsBean.tony.hairResultBean?.name ?: "",
                operation_type = paramsBean.gender.toString(),
                face_type = paramsBean.faceShape.toString(),
            )
        )
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_save_success
    }

    @Keep
    data class ParamsBean(
        var tony: HairChangeBean,
        var isFree: Boolean,
        var fromPageTag: PageTag,
        var gender: Int,
        var faceShape: Int = -1, // 脸型
    )
}
