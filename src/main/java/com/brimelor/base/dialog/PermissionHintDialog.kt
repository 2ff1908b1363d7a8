/*
 * Shows a full-screen popup that puts the given info text into tvMessage once the layout is
 * created, with no buttons or callbacks of its own.
 */
package com.brimelor.base.dialog

import android.content.Context
import android.widget.TextView
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.base.R

class PermissionHintDialog(mContext: Context, info: String) : BaseFullScreenPopupView(mContext) {

    var mContext: Context = mContext
    /**
     * info is read only in onCreate, so reassigning it afterwards does not change the shown text.
     */
    var info: String = info


    override fun getImplLayoutId(): Int {
        return R.layout.layout_permission_warning_dialog
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvMessage).text = info
    }


}
