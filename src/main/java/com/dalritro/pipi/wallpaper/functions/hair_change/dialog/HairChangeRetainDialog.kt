/*
 * A centered two-button popup reports the user's choice as an Int through the callback: 0 for
 * exit, 1 for retain. Either button then dismisses the popup, and nothing is logged.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.Callback2
import unnamed.PopupBuilder

@SuppressLint("ViewConstructor")
class HairChangeRetainDialog(context: Context, private val callback: Callback2<Int>) :
    BaseCenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_hair_change_retain

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvExit).setOnClickListener {
            callback.call(0)
            dismiss()
        }
        findViewById<TextView>(R.id.tvRetain).setOnClickListener {
            callback.call(1)
            dismiss()
        }
    }

    companion object {
        /**
         * Each call builds a fresh dialog and keeps no reference to it, so it can only be closed
         * by its own buttons or the popup framework.
         */
        fun show(context: Context, cr: Callback2<Int>) {
            PopupBuilder.Builder(context)
                .asCustom(HairChangeRetainDialog(context, cr))
                .show()
        }
    }
}
