/*
 * Fetches each layer's bitmap of a sticker on the IO pool and keeps only the layers that loaded.
 * The survivors go to the callback on the main thread, together with the request id.
 */
package unnamed

import android.content.Context
import com.blankj.utilcode.util.ThreadUtils
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerLayout

/**
 * 在后台下载贴纸各图层的图片，全部完成后在主线程回调（下载失败的图层不回调）
 * @param requestId 本次加载的标识，回调时原样带回，页面据此丢弃过期的结果
 */
class StickerLoader(context: Context, private val sticker: ImgStickerBean, private val requestId: String) {

    /**
     * Keeps the application context, so the background work does not hold a page.
     */
    private val context = context.applicationContext

    interface LoadCallback {
        fun onLoaded(layouts: List<ImgStickerLayout>, requestId: String)
    }

    fun load(callback: LoadCallback) {
        ThreadUtils.getIoPool().execute {
            // A null layer list counts as empty. Layers load one after another, each blocking on
            // get().
            val layouts = sticker.layouts.orEmpty().filter { layout ->
                try {
                    // The bitmap is stored on the layer itself. A failure is logged, and that
                    // layer is filtered out.
                    layout.bitmap = ImageLoader.with(context).asBitmap().load(layout.url).submit().get()
                    true
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }
            }
            // Called once in every case, with an empty list if every layer failed.
            ThreadUtils.runOnUiThread { callback.onLoaded(layouts, requestId) }
        }
    }
}
