/*
 * Keeps the last widget material fetched from the server in memory, and serves it again unless a
 * refresh is asked for.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.widget.elments.quick_entry.MaterialWidgetBean
import org.json.JSONObject

/**
 * 桌面小组件展示的素材（一个分类及其素材）：缓存当前一组，需要时向服务端取新的一组
 */
object MaterialWidgetRepository {
    private const val WIDGET_MATERIAL = "widgetMaterial/"
    private const val TAG = "MaterialWidgetRepository"

    private var current: MaterialWidgetBean? = null

    /**
     * @param refresh 为 true 时向服务端取新的一组，否则有缓存就用缓存
     * @param callback 取到后在主线程回调
     */
    fun fetch(refresh: Boolean, callback: (MaterialWidgetBean) -> Unit) {
        // On a cache hit the callback runs at once on the caller's thread, and no request is sent.
        val cached = current
        if (!refresh && cached != null) {
            callback(cached)
            return
        }
        ApiRequests().post(WIDGET_MATERIAL, object : RequestLoader.ResultCallback {
            override fun onSuccess(param: JSONObject?) {
                // A null reply or a null parse result returns early, which leaves the cache
                // unchanged and the callback uncalled.
                val bean = param?.let {
                    GsonUtils.fromJson(it.optString(ApiRequests.DATA), MaterialWidgetBean::class.java)
                } ?: return
                current = bean
                callback(bean)
            }

            // Failures are only logged; the callback is never invoked, so callers get no signal.
            override fun onError(param: JSONObject?) {
                Logger.e(TAG, "widget material request failed: $param")
            }
        })
    }
}
