/*
 * Extends TabLayout so that each constructor, after the superclass setup finishes, looks up a
 * field declared in TabLayout by a name that StringDecoder returns. It then writes 10 into that
 * field through reflection.
 */
package com.dalritro.pipi.wallpaper.home.elment

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.AttrRes

import com.google.android.material.tabs.TabLayout

import unnamed.StringDecoder

class MinAbleTabLayout : TabLayout {
    constructor(context: Context) : super(context) {
        // Any reflection failure, such as a missing field or a type that does not match, is
        // printed and ignored. The tab layout then keeps the value that the superclass set.
        try {
            val objTabLayout = TabLayout::class.java
            val field = objTabLayout?.getDeclaredField(StringDecoder.decrypt(""))
            field?.isAccessible = true
            field?.set(this, 10)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Does the same reflective write as the single-argument constructor, after the superclass has
     * read the XML attributes.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        try {
            val objTabLayout = TabLayout::class.java
            val field = objTabLayout?.getDeclaredField(StringDecoder.decrypt(""))
            field?.isAccessible = true
            field?.set(this, 10)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Does the same reflective write again, so a default style attribute cannot leave the field
     * with a different value.
     */
    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        try {
            val objTabLayout = TabLayout::class.java
            val field = objTabLayout?.getDeclaredField(StringDecoder.decrypt(""))
            field?.isAccessible = true
            field?.set(this, 10)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
