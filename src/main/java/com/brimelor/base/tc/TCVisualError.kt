/*
 * Holds an API error code and message; toString wraps them in decoded text ending in a
 * parenthesis.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep

import unnamed.ObfuscatedStrings

@Keep
data class TCVisualError(
    val Code: String, val Message: String
) {
    override fun toString(): String {
        return "${ObfuscatedStrings.decrypt("")}${Code}${ObfuscatedStrings.decrypt("")}${Message})"
    }
}
