/*
 * Pairs a model code with a category id, and its two companion constants are computed once, when
 * the class is first loaded.
 */
package com.brimelor.base.message

import androidx.annotation.Keep
import unnamed.ObfuscatedStrings

@Keep
class ModelCateSwitchMessage (val modelCode: String, val categoryId: String) {
    companion object {
        @JvmField
        val MODEL_VIDEO: String = ObfuscatedStrings.decrypt("")
        @JvmField
        val MODEL_IMAGE: String = ObfuscatedStrings.decrypt("")
    }
}
