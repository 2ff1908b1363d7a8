package unnamed

import com.luck.picture.lib.entity.LocalMedia

/**
 * 图生视频选图结果回调（选中的回调实现其中任意一个即可）
 */
interface MediaPickCallback {
    fun onResult(result: List<LocalMedia>) = onMediaPicked(result)

    fun onMediaPicked(result: List<LocalMedia>) = onMediaSelected(result)

    fun onMediaSelected(result: List<LocalMedia>) = onSelected(result)

    fun onSelected(result: List<LocalMedia>) {}

    fun cancel()
}
