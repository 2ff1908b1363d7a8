/*
 * Kotlin extensions for JSON conversion through one lazily created shared Gson, for reading typed
 * values out of a JSONObject field, for putting one listener on every view of a constraint Group,
 * and for reading dimension pixels.
 */
package com.brimelor.wallpaper.base.expand

import android.content.Context
import android.view.View
import androidx.annotation.DimenRes
import androidx.constraintlayout.widget.Group
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import unnamed.ObfuscatedStrings

inline fun <reified T> String.fromJson2(): T {
    // The anonymous TypeToken subclass keeps T's full generic type, so types such as List<Foo>
    // deserialize with their element type.
    val type = object : TypeToken<T>() {}.type
    return gson.fromJson(this, type)
}

fun Any.toJson2(): String {
    return gson.toJson(this)
}

inline fun <reified T> JSONObject.optObject(): T {
    return GsonUtils.fromJson(this.optString(ObfuscatedStrings.decode("")), T::class.java)
}

/**
 * GsonUtils.getListType builds the list type from T's class, because T::class alone would lose the
 * element type.
 */
inline fun <reified T> JSONObject.optList(): ArrayList<T> {
    return GsonUtils.fromJson(this.optString(ObfuscatedStrings.decode("")), GsonUtils.getListType(T::class.java))
}

fun Group.setGroupClickListener(listener: View.OnClickListener) {
    for (btnId in this.referencedIds) {
        val imageButton = rootView.findViewById<View>(btnId)
        imageButton.setOnClickListener(listener)
    }
}

private val gsonLazy: Lazy<Gson> = lazy { Gson() }
val gson: Gson
    get() = gsonLazy.value

fun Context.getDimenPx(@DimenRes id: Int): Int {
    return resources.getDimensionPixelSize(id);
}
