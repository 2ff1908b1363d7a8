/*
 * Callback for one picked LocalMedia, unlike MediaPickCallback's list, plus a cancel method.
 */
package unnamed

import com.luck.picture.lib.entity.LocalMedia

/**
 * 选图结果回调
 */
interface MediaSelectCallback {
    fun onMediaSelected(media: LocalMedia)

    fun cancel()
}
