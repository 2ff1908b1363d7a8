/*
 * A centered popup showing the dialog_loading layout, with an optional message placed in tvInfo.
 */
package com.brimelor.wallpaper.base

import android.app.Activity
import android.text.TextUtils
import android.widget.TextView
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.utils.R

class LoadingDialog(
    var activity: Activity,
    private var textStr: String = ""
) : BaseCenterPopupView(
    activity
) {
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_loading
    }

    override fun onCreate() {
        super.onCreate()
        // An empty textStr keeps the layout's own text.
        if (!TextUtils.isEmpty(textStr)) {
            findViewById<TextView>(R.id.tvInfo).text = textStr
        }
    }
}
