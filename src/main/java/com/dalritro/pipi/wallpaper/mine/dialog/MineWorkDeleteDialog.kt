/*
 * Shows a centered popup that asks the user to confirm a deletion. getImplLayoutId supplies the
 * layout, and onCreate wires its two text buttons. Cancel only dismisses the popup. Delete reports
 * 0 through resultCallback and then dismisses, so the caller does the actual deletion.
 */
package com.dalritro.pipi.wallpaper.mine.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.Callback2
import unnamed.EventTracker
import unnamed.StringDecoder

@SuppressLint("ViewConstructor")
class MineWorkDeleteDialog (
        context: Context,
        private val pageTag: PageTag,
        private val resultCallback: Callback2<Int>
) : BaseCenterPopupView(context) {
    
    /** 上报事件点 */
    private fun showConfirm(
            eventName: String,
            info: String = pageTag.info,
            source: String = StringDecoder.decode(""))
    {
        EventTracker.trackEvent(
                StringDecoder.decode(""),
                EventTracker.buildEventParameters(StringDecoder.decode(""), info, eventName, source)
        )
    }
    
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_mine_work_delete
    }
    
    override fun onCreate() {
        super.onCreate()
        // Cancel never calls resultCallback, so the caller is told nothing when the user backs
        // out.
        findViewById<TextView>(R.id.tvCancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tvDelete).setOnClickListener{
            // The callback runs before dismiss, so the caller gets the result while the popup is
            // still showing.
            resultCallback.call(0)
            dismiss()
        }
    }
  
}
