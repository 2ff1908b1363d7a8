/*
 * Text view that opens a fixed link on every tap, whatever click listener callers try to set. It
 * also keeps an id-to-view lookup cache.
 */
package com.brimelor.wallpaper.base.custom

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import java.util.LinkedHashMap
import unnamed.ObfuscatedStrings

class CaseNumberTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(
    context,
    attrs
) {
    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    init {
        // Goes through the override below, so the link-opening listener is in place from
        // construction.
        setOnClickListener(null)
    }

    /**
     * Any listener passed in, null included, is discarded and replaced by one that calls openLink
     * through dispatchClick.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        // 忽略传入的监听，点击始终打开链接
        super.setOnClickListener { view: View? ->
            dispatchClick(
                this
            )
        }
    }

    private fun openLink() {
        val uri = Uri.parse(ObfuscatedStrings.decode(""))
        val openLinkIntent: Intent = Intent(
            ObfuscatedStrings.decode(""),
            uri
        )
        // The action and the target both come from decoded strings, and the activity starts from
        // this view's own context.
        this.context.startActivity(openLinkIntent)
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    fun findCachedView(resourceId: Int): View? {
        val cache = viewCache
        var view = cache[resourceId]
        // Lookups that findViewById can't resolve aren't cached, so they search again on each
        // call.
        if (view == null) {
            view = findViewById(resourceId)
            if (view != null) {
                cache[resourceId] = view
            }
        }
        return view
    }

    companion object {
        private fun dispatchClick(objParam: CaseNumberTextView) {
            objParam.openLink()
        }
    }
}
