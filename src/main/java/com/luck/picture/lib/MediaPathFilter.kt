/*
 * Lets the compressor take only paths that are non-empty and whose lowercased form does not start
 * with a fixed prefix.
 */
package com.luck.picture.lib

import android.text.TextUtils
import java.util.Locale
import top.zibin.luban.CompressionPredicate
import unnamed.ObfuscatedStrings

object MediaPathFilter : CompressionPredicate {
    override fun apply(path: String?): Boolean {
        return !TextUtils.isEmpty(path) && !path!!.lowercase(Locale.getDefault())
            .startsWith(ObfuscatedStrings.decode(""))
    }
}
