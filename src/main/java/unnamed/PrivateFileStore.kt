/*
 * Writes and finds files by name in one subdirectory of the app's internal files directory. Each
 * call resolves that directory through getStoragePath, which creates it when it is missing, so the
 * first write needs no setup.
 */
package unnamed

import android.content.Context
import java.io.File
import java.io.IOException

class PrivateFileStore(private val context: Context) {
    @Throws(IOException::class)
    fun writeFile(fileName: String, bytes: ByteArray) {
        // File.writeBytes replaces any existing file of the same name.
        val file = File(getStoragePath(), fileName)
        file.writeBytes(bytes)
    }

    fun findFile(fileName: String): File? {
        val file = File(getStoragePath(), fileName)
        if (!file.exists()) {
            return null
        }
        return file
    }

    fun getStoragePath(): String {
        val file = File(context.filesDir, StringDecoder.decode(""))
        if (!file.exists()) {
            file.mkdirs()
        }
        return file.absolutePath
    }
}
