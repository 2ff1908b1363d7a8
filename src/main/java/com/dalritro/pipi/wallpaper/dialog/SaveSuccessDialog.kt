/*
 * Shows a centered popup after a save, with icons that open other apps and a button that closes
 * it. The companion `show` builds and displays the popup with default options. `onCreate` attaches
 * the click listeners once the layout is inflated.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.dalritro.pipi.wallpaper.R
import unnamed.PopupBuilder

class SaveSuccessDialog(context: Context) : BaseCenterPopupView(context) {

    companion object {
        fun show(context: Context) {
            PopupBuilder.Builder(context)
                    .asCustom(SaveSuccessDialog(context)).show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_save_success
    }

    override fun onCreate() {
        super.onCreate()
        bindClickListeners()
    }
    /**
     * Each share icon passes the dialog's context and one target app to `AppLinkHelper.openApp`,
     * and the dialog stays open after such a click. Only `tvKnow` dismisses it.
     */
    private fun bindClickListeners() {
        findViewById<ImageView>(R.id.ivWxShared).apply {
            setOnClickListener { AppLinkHelper.openApp(this@SaveSuccessDialog.context, AppLinkHelper.AppInfo.Wechat ) }
        }
        findViewById<ImageView>(R.id.ivDyShared).apply {
            setOnClickListener { AppLinkHelper.openApp(this@SaveSuccessDialog.context, AppLinkHelper.AppInfo.DouYin ) }
        }
        findViewById<ImageView>(R.id.ivKsShared).apply {
            setOnClickListener { AppLinkHelper.openApp(this@SaveSuccessDialog.context, AppLinkHelper.AppInfo.KS ) }
        }
        findViewById<TextView>(R.id.tvKnow).apply {
            setOnClickListener { this@SaveSuccessDialog.dismiss() }
        }
    }
}
