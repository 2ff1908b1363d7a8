/*
 * Turns a local path into a file Uri; null becomes an empty path rather than throwing.
 */
package unnamed

import android.net.Uri
import java.io.File

/**
 * 本地文件路径转 Uri
 */
object UriUtils {
    fun path2Uri(path: String?): Uri = Uri.fromFile(File(path.orEmpty()))
}
