package unnamed

import com.brimelor.wallpaper.utils.MediaSaveError

/**
 * 保存到相册的结果回调（失败时实现 onError 或 onFailure 任意一个即可）
 */
interface MediaSaveCallback {
    fun onSuccess()

    fun onError(e: MediaSaveError) = onFailure(e)

    fun onFailure(reason: MediaSaveError) {}
}

/** [MediaSaveCallback] 的另一个名字 */
typealias SaveCallback = MediaSaveCallback
