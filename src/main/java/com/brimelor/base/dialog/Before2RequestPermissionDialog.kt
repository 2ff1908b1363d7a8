/*
 * Shows a centered popup with a caller-supplied title and message ahead of a permission request.
 * Tapping tvKnow closes it and passes true to callback.
 */
package com.brimelor.base.dialog

import android.content.Context
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.R

class Before2RequestPermissionDialog(
    context: Context, val title: String = "", val message: String = "",
    var callback: (Boolean) -> Unit
) :
    BaseCenterPopupView(context) {
    override fun getImplLayoutId(): Int = R.layout.dialog_before_to_request_permission

    /**
     * Caps the width at the screen width minus a total of 72 dp of margin.
     */
    override fun getMaxWidth(): Int = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(72f)

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvKnow).setOnClickListener {
            dismiss()
            // This is the only place callback runs, and it always gets true.
            callback(true)
        }
        findViewById<TextView>(R.id.tvTitle).text = title
        findViewById<TextView>(R.id.tvInfo).text = message
    }
}
