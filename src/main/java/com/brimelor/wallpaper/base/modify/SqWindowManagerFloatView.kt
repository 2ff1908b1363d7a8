/*
 * Shows a 50dp label inside the draggable floating panel; clicking it opens DebugAct after a
 * permission request succeeds. Clicks are debounced, permission is then requested, a grant starts
 * DebugAct from the Activity passed in, and a denial shows a short toast. The caller still has to
 * call addToWindow to put the panel on screen.
 */
package com.brimelor.wallpaper.base.modify

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.widget.RelativeLayout
import android.widget.TextView

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.utils.R

import unnamed.ObfuscatedStrings

class SqWindowManagerFloatView(context: Activity) : DragViewLayout(context) {

    init {
        isClickable = true
        val textView = TextView(context).apply {
            text = ObfuscatedStrings.decrypt("")
            textSize = 14F
            gravity = Gravity.CENTER
            setBackgroundResource(R.drawable.bg_debug_view)
            setTextColor(Color.parseColor(ObfuscatedStrings.decrypt("")))
            setOnClickListener { view ->
                if (!DebouncingUtils.isValid(this, 1000)) {
                    return@setOnClickListener
                }
                val permission = PermissionUtils.permission(
                    ObfuscatedStrings.decrypt(""),
                    ObfuscatedStrings.decrypt("")
                )
                // The callback is attached before request() so both the grant and the denial
                // result are delivered to it.
                permission.callback(object : PermissionUtils.SimpleCallback {
                    override fun onGranted() {
                        context.startActivity(Intent(context, DebugAct::class.java))
                    }

                    override fun onDenied() {
                        ToastUtils.showShort(ObfuscatedStrings.decrypt(""))
                    }
                })
                permission.request()
            }
        }

        // dp2px converts 50dp to pixels, so the button keeps the same physical size on screens of
        // any density.
        val lp = RelativeLayout.LayoutParams(ConvertUtils.dp2px(50f), ConvertUtils.dp2px(50f))
        addView(textView, lp)
    }
}
