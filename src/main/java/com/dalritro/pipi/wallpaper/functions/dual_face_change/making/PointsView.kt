/*
 * Shows a white countdown of whole seconds left. One CountDownTimer drives it: setPoints replaces
 * the timer, and detaching the view from the window cancels it.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.making

import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.util.Locale

/**
 * 双人换脸制作中：预计剩余时间的倒计时（秒）
 */
class PointsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    private var timer: CountDownTimer? = null

    init {
        setTextColor(Color.WHITE)
    }

    fun setPoints(millis: Long) {
        // The old timer is cancelled first so that two timers never take turns writing the text.
        timer?.cancel()
        timer = object : CountDownTimer(millis, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division floors, so 2999 ms left shows "2s".
                text = String.format(Locale.US, "%ds", millisUntilFinished / 1000)
            }

            override fun onFinish() {
                text = String.format(Locale.US, "%ds", 0)
            }
        }.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the ticks once the view has left the window.
        timer?.cancel()
    }
}
