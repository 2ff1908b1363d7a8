package unnamed

import com.luck.picture.lib.entity.LocalMedia

/**
 * 选图结果回调（选中的回调实现其中任意一个即可）
 */
interface MediaSelectCallback {
    fun onSelected(media: LocalMedia) = onMediaSelected(media)

    fun onMediaSelected(media: LocalMedia) = onResult(media)

    fun onResult(result: LocalMedia) {}

    fun cancel()
}
