/*
 * Presents a centered popup about a denied permission, choosing its text by DetainScene, and hands
 * the user's choice back through PermissionDeniedCallback. The companion show builds and displays
 * it, and each button calls its callback method before dismissing.
 */
package com.luck.picture.lib.dialog

import android.content.Context
import android.widget.TextView

import com.luck.picture.lib.R
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView

import unnamed.PopupBuilder
import unnamed.ObfuscatedStrings

class PermissionDeniedDialog(var mContext: Context, var scene: DetainScene, var callback: PermissionDeniedCallback): BaseCenterPopupView(mContext) {

    companion object PermissionDialogHelper {
        fun show(context: Context, scene: DetainScene, callback: PermissionDeniedCallback) {
            PopupBuilder.Builder(context)
                .asCustom(PermissionDeniedDialog(context, scene, callback))
                .show()
        }
    }

    override fun getImplLayoutId() = R.layout.dialog_permission_denied

    override fun onCreate() {
        super.onCreate()
        val view = findViewById<TextView>(R.id.tvInfo)
        // This when is used as an expression, so it must cover every DetainScene case; adding a
        // case requires a branch here.
        val text = when(scene) {
            DetainScene.IMAGE -> ObfuscatedStrings.decrypt("")
            DetainScene.CAMARE -> ObfuscatedStrings.decrypt("")
        }
        view.text = text

        findViewById<TextView>(R.id.tvSet).setOnClickListener {
            // The callback runs before dismiss, so it fires while the popup is still showing.
            callback.onConfirm()
            dismiss()
        }

        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            callback.onCancel()
            dismiss()
        }
    }

    interface PermissionDeniedCallback {
        fun onConfirm()
        fun onCancel()
    }
}
