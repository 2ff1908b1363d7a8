/*
 * Shows a centered permission dialog with a title, an info text, a cancel button and a set button,
 * created only through show(). Both buttons just dismiss the dialog. tvSet first marks confirmed,
 * and onDismiss reads that flag to call either onConfirm or onCancel on the caller's Callback.
 */
package com.brimelor.base.dialog

import android.content.Context
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.R
import unnamed.PopupBuilder

class RequestPermissionDialog private constructor(
    context: Context,
    var title: String,
    var info: String,
    var callback: Callback
) :
    BaseCenterPopupView(context) {


    companion object {
        fun show(context: Context, title: String, info: String, callback: Callback) {
            PopupBuilder.Builder(context).asCustom(
                RequestPermissionDialog(
                    context,
                    title,
                    info,
                    callback
                )
            ).show()
        }
    }


    override fun getImplLayoutId(): Int = R.layout.layout_permission_dialog

    /**
     * Caps the width at the screen width minus a total of 64 dp of margin.
     */
    override fun getMaxWidth(): Int = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)

    /**
     * Stays false unless tvSet is tapped, so a dismissal by any other path reports onCancel.
     */
    private var confirmed = false
    override fun onDismiss() {
        super.onDismiss()
        if (confirmed) {
            callback.onConfirm()
        } else {
            callback.onCancel()
        }

    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tvSet).setOnClickListener {
            // Must be set before dismiss(), because onDismiss reads it to choose the callback.
            confirmed = true
            dismiss()
        }
        findViewById<TextView>(R.id.tvTitle).text = title
        findViewById<TextView>(R.id.tvMessage).text = info
    }

    /**
     * Implemented by the caller, who receives one of these methods from each onDismiss.
     */
    interface Callback {

        fun onConfirm()

        fun onCancel()
    }

}
