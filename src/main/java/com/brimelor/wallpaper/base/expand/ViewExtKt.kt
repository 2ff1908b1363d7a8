/*
 * View helpers for debounced clicks, a slide-out-left animation with an end callback, and
 * visibility toggles.
 */
package com.brimelor.wallpaper.base.expand

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.dalritro.pipi.wallpaper.utils.R

/**
 * Shared by every view that uses setDebouncedClickListener, so a click on one view suppresses
 * clicks on any other view within the window.
 */
var lastClickTime = 0L

fun View.setDebouncedClickListener(debounceTime: Long = 1000L, onClick: (View) -> Unit) {
    setOnClickListener { v ->
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime >= debounceTime) {
            onClick(v)
        }
        // Updated even when a click is dropped: with a 1000 ms window, taps at 0, 800 and 1600 ms
        // fire only the first.
        lastClickTime = currentTime
    }
}

fun View.slideOutLeft(onEnd: () -> Unit = {}) {
    val animation = AnimationUtils.loadAnimation(context, R.anim.slide_out_left)
    animation.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {}

        override fun onAnimationEnd(animation: Animation?) {
            onEnd()  // 动画结束后回调
        }

        override fun onAnimationRepeat(animation: Animation?) {}
    })
    startAnimation(animation)
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}
