/*
 * Forwards every ON_START of the lifecycle it observes to the helper's checkPayStatus, logging
 * first; PayViewHelper creates and registers it.
 */
package com.dalritro.pipi.wallpaper.vip

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.brimelor.wallpaper.base.constants.Tag
import unnamed.ObfuscatedStrings

class PayViewHelperObserver (private val helper:PayViewHelper):
    LifecycleObserver {

    /**
     * 生命周期回调
     *
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        Tag.logWithTag(ObfuscatedStrings.decode(""))
        helper.checkPayStatus()
    }
}
