/*
 * Checks permission grants through PermissionUtils and maps permission strings to Chinese display
 * names.
 */
package unnamed

import android.Manifest
import com.blankj.utilcode.util.PermissionUtils
import kotlin.collections.map

/**
 * 权限是否都已授予，以及权限的中文名称
 */
object PermissionChecker {

    fun isAllGranted(permissions: List<String>): Boolean = PermissionUtils.isGranted(*permissions.toTypedArray())

    /**
     * For example, CAMERA, READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE give 相机 and 存储, since
     * distinct drops the repeat; an unmapped permission shows the text after its last dot.
     */
    fun getPermissionNames(permissions: List<String>): List<String> = permissions.map {
        when (it) {
            Manifest.permission.CAMERA -> "相机"
            Manifest.permission.RECORD_AUDIO -> "麦克风"
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO -> "存储"
            else -> it.substringAfterLast('.')
        }
    }.distinct()

    /**
     * Joins the names with the Chinese enumeration comma; an empty list gives an empty string.
     */
    fun joinNames(names: List<String>): String = names.joinToString("、")
}
