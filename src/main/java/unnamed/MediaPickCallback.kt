/*
 * Two-method callback: one method receives a list of picked LocalMedia, the other is cancel.
 */
package unnamed

import com.luck.picture.lib.entity.LocalMedia

/**
 * 图生视频选图结果回调
 */
interface MediaPickCallback {
    fun onMediaSelected(result: List<LocalMedia>)

    fun cancel()
}
