/*
 * onSuccess must be implemented; onError defaults to doing nothing, so failures are dropped unless
 * it is overridden.
 */
package unnamed

import com.brimelor.wallpaper.utils.MediaSaveError

/**
 * 保存到相册的结果回调
 */
interface MediaSaveCallback {
    fun onSuccess()

    fun onError(e: MediaSaveError) {}
}
