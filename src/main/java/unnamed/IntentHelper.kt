/*
 * Writes a serializable PageTag into an intent extra and reads it back. A null intent, a missing
 * extra or a value of another type reads back as null.
 */
package unnamed

import android.content.Intent
import com.brimelor.wallpaper.base.bean.PageTag

/**
 * 页面来源标签在 Intent 中的存取
 */
object IntentHelper {
    private const val PAGE_TAG = "page_tag"

    fun putPageTag(intent: Intent, pageTag: PageTag?) {
        intent.putExtra(PAGE_TAG, pageTag)
    }

    fun getPageTag(intent: Intent?): PageTag? = intent?.getSerializableExtra(PAGE_TAG) as? PageTag

    fun parsePageTag(intent: Intent?): PageTag? = getPageTag(intent)
}
