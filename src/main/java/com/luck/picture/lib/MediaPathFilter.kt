package com.luck.picture.lib

import android.text.TextUtils
import java.util.Locale
import unnamed.ObfuscatedStrings
import unnamed.StringPredicate

object MediaPathFilter : StringPredicate {
    override fun apply(path: String?): Boolean {
        return !TextUtils.isEmpty(path) && !path!!.lowercase(Locale.getDefault())
            .startsWith(ObfuscatedStrings.decode(""))
    }
}
