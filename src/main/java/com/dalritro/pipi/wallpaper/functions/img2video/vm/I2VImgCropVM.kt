/*
 * Turns a cropped bitmap into a LocalMedia backed by a cache file, then runs the picker library's
 * image-to-video media check on it, suspending until the check answers. The caller sets params
 * beforehand; it only decides whether faces are checked, and a null params leaves the face check
 * on.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.vm

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.luck.picture.lib.MultiMediaExecuteHelper
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VImgSelectParams
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class I2VImgCropVM : ViewModel() {

    var params: I2VImgSelectParams? = null

    /**
     * 裁剪后的图片存为文件并做人脸检查，未通过时返回 null
     */
    suspend fun toLocalMedia(context: Context, bitmap: Bitmap): LocalMedia? {
        // The timestamp in the name gives each crop its own file in the cache directory.
        val file = File(context.cacheDir, "i2v_crop_" + System.currentTimeMillis() + ".jpg")
        // Only the compress and write run on IO; the rest runs on the caller's dispatcher.
        withContext(Dispatchers.IO) {
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        val media = LocalMedia().apply {
            fileName = file.name
            path = file.absolutePath
            realPath = file.absolutePath
            smartPath = Uri.fromFile(file).toString()
            // Read after the write has finished, so the size is the saved file's length.
            size = file.length()
            width = bitmap.width
            height = bitmap.height
        }
        // Bridges the callback API into this suspend function; the coroutine resumes once the
        // check calls back.
        return suspendCoroutine { continuation ->
            MultiMediaExecuteHelper.execI2VMediaCheck(
                viewModelScope,
                context,
                MultiMediaExecuteHelper.MultiMediaParams(
                    listOf(media),
                    FunctionScene.IMG_TO_VIDEO,
                    "",
                    PageTag(""),
                    params?.isCheckFace ?: true
                ),
                object : MultiMediaExecuteHelper.MediaCheckCallback {
                    // Resumes with the media built above rather than the list passed in.
                    override fun onMediaPassed(validMedias: List<LocalMedia>) {
                        continuation.resume(media)
                    }

                    override fun onCheckResults(results: List<MultiMediaExecuteHelper.MediaCheckResult>) {
                        // Any detailed check report counts as a failure and yields null.
                        continuation.resume(null)
                    }
                })
        }
    }
}
