/*
 * Writes app messages with Log.i under one of several fixed tags, and does nothing unless
 * AppEnvironment reports logging enabled. Every public method funnels into logWithOptionalToast
 * and differs only in which tag it passes.
 */
package com.brimelor.wallpaper.base.constants

import android.util.Log
import com.blankj.utilcode.util.ToastUtils
import unnamed.AppEnvironment
import unnamed.ObfuscatedStrings

object Tag {
    private val DEFAULT_TAG = ObfuscatedStrings.decode("")
    private val INFO_TAG = ObfuscatedStrings.decode("")
    private val TAG = ObfuscatedStrings.decode("")
    private val ERROR_TAG = ObfuscatedStrings.decode("")

    fun logWithOptionalToast(
        message: String,
        logTag: String = DEFAULT_TAG,
        showToast: Boolean = false
    ) {
        // The toast sits inside this check, so it is also suppressed when logging is off.
        if (AppEnvironment.isLoggingEnabled()) {
            Log.i(logTag, message)
            if (showToast) {
                ToastUtils.showShort(message)
            }
        }
    }

    /**
     * Never shows a toast, because showToast keeps its false default.
     */
    fun log(message: String, logTag: String = DEFAULT_TAG) = logWithOptionalToast(message, logTag)

    fun logWithTag(
        message: String,
        logTag: String = INFO_TAG,
        showToast: Boolean = false
    ) {
        logWithOptionalToast(message, logTag, showToast)
    }

    fun logWithDefaultTag(
        message: String,
        showToast: Boolean = false
    ) {
        // Unlike logWithTag, callers can't override the tag here.
        logWithOptionalToast(message, TAG, showToast)
    }
}
