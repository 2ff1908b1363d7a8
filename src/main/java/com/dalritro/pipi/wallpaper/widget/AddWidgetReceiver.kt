/*
 * Handles the broadcast sent back after a widget pin request. It reads the request code extra,
 * logs it, and reports an analytics event when the code matches the quick-entry request; any other
 * code is ignored.
 */
package com.dalritro.pipi.wallpaper.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.brimelor.wallpaper.base.constants.Tag

import unnamed.EventTracker
import unnamed.ObfuscatedStrings

class AddWidgetReceiver : BroadcastReceiver() {

    companion object {
        @JvmField
        val PIN_ACTION = ObfuscatedStrings.decrypt("")
        @JvmField
        val EXTRA_REQUEST_CODE = ObfuscatedStrings.decrypt("")
    }

    private fun trackQuickEntry(code: AddWidgetRequestCode) {
        EventTracker.trackEvent(
            ObfuscatedStrings.decrypt(""),
            EventTracker.buildEventParameters(
                ObfuscatedStrings.decrypt(""),
                ObfuscatedStrings.decrypt(""),
                ObfuscatedStrings.decrypt(""),
                ObfuscatedStrings.decrypt("")
            )
        )
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent gives null, which matches no case and falls to the empty else branch. A
        // missing extra gives 0.
        val extraRequestCode = intent?.getIntExtra(EXTRA_REQUEST_CODE, 0)
        Tag.log(ObfuscatedStrings.decrypt("")+extraRequestCode)
        when (extraRequestCode) {
            AddWidgetRequestCode.QUICK_ENTRY.code -> {
                trackQuickEntry(AddWidgetRequestCode.QUICK_ENTRY)
            }
            else -> {
            }
        }
    }
}
