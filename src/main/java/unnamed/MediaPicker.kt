/*
 * Opens ImageSelectHelper's picker from the given activity with a fixed SelectRequest, and passes
 * it the caller's MediaSelectCallback.
 */
package unnamed

import android.app.Activity
import com.brimelor.wallpaper.base.bean.PageTag

/**
 * 直接打开选图（不区分功能场景）
 */
object MediaPicker {
    fun openPicker(activity: Activity, callback: MediaSelectCallback) {
        ImageSelectHelper.pickMedia(activity, ImageSelectHelper.SelectRequest(fromPage = PageTag("")), callback)
    }
}
