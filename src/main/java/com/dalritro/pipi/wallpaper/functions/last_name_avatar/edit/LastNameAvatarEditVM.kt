/*
 * Holds the material being edited and fetches its font file into a font folder under the app
 * cache. attach must run before loadFontFile, or the load returns null. The file name is the url's
 * last path segment, and a file already present under that name is returned without any request.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.edit

import android.content.Context
import androidx.lifecycle.ViewModel
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.bean.LastNameAvatarMaterial
import com.drake.net.Get
import com.drake.net.convert.NetConverter
import kotlinx.coroutines.coroutineScope
import java.io.File

/**
 * 姓氏头像编辑：当前素材，以及素材字体文件的下载
 */
class LastNameAvatarEditVM : ViewModel() {

    var material: LastNameAvatarMaterial? = null

    /** 字体文件缓存目录 */
    private var fontDir: File? = null

    fun attach(context: Context) {
        fontDir = File(context.cacheDir, "font").apply { mkdirs() }
    }

    /**
     * 下载素材的字体文件（已下载过则直接返回），失败时为 null
     */
    suspend fun loadFontFile(): File? = coroutineScope {
        val url = material?.resourceUrl.orEmpty()
        val dir = fontDir ?: return@coroutineScope null
        // A url that is empty or ends in '/' gives an empty name and no download.
        val name = url.substringAfterLast('/').ifEmpty { return@coroutineScope null }
        File(dir, name).takeIf { it.exists() } ?: try {
            Get<File>(url) {
                converter = NetConverter.DEFAULT
                setDownloadDir(dir)
                setDownloadFileName(name)
            }.await()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
