/*
 * Keeps one text value in a file at the root of external storage and caches it in memory after
 * reading. The content getter reads the file only when two permissions are granted, while
 * writeText creates or overwrites the file without checking them. An optional StorageGate set
 * through setCallback answers isWritable and isReadable.
 */
package unnamed

import android.os.Environment
import android.text.TextUtils
import com.blankj.utilcode.util.PermissionUtils
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter

object ExternalFileStore {
    private val fileName = StringDecoder.decrypt("")

    /**
     * Shared by content reads; an empty value here is treated as not cached, so the next read
     * retries the file.
     */
    private var cachedContent: String? = null

    /**
     * Built again on every access from the current external storage root, so it is not cached.
     */
    private val storageFile: File
        get() {
            val directory = Environment.getExternalStorageDirectory()
            return File(
                directory.absolutePath + File.separator + StringDecoder.decrypt(
                    ""
                )
            )
        }

    val content: String
        get() {
            var content = ""
            // If nothing was read, or a read failed, the result is an empty string and the getter
            // tries the file again on the next call.
            if (!TextUtils.isEmpty(cachedContent)) content = cachedContent!!
            else {
                if (PermissionUtils.isGranted(
                        StringDecoder.decrypt(""),
                        StringDecoder.decrypt("")
                    )
                ) {
                    val storageFile = storageFile
                    if (storageFile.exists()) {
                        var bufferedReader: BufferedReader? = null
                        try {
                            bufferedReader =
                                BufferedReader(InputStreamReader(FileInputStream(storageFile)))
                            var readLine: String?
                            val stringBuilder = StringBuilder()
                            // Reads until the end of the file or the first empty line
                            while (true) {
                                // At end of file readLine returns null, which TextUtils.isEmpty
                                // treats as empty. Lines are joined without separators, so "ab"
                                // then "cd" gives "abcd".
                                readLine = bufferedReader!!.readLine()
                                if (!TextUtils.isEmpty(readLine)) stringBuilder.append(readLine)
                                else break
                            }
                            content = stringBuilder.toString()
                        } catch (e: Exception) {
                        } finally {
                            bufferedReader?.close()
                        }
                    }
                }
            }
            cachedContent = content
            return cachedContent!!
        }

    /**
     * Does not update cachedContent, so a non-empty cached value is still returned by content
     * after this write.
     */
    fun writeText(text: String) {
        val storageFile = storageFile
        if (!storageFile.exists()) storageFile.createNewFile()
        var bufferedWriter: BufferedWriter? = null
        try {
            bufferedWriter =
                BufferedWriter(OutputStreamWriter(FileOutputStream(storageFile)))
            // FileOutputStream is opened without append, so each call replaces the whole file.
            bufferedWriter.write(text)
        } catch (e: Exception) {
        } finally {
            bufferedWriter?.close()
        }
    }

    private var callback: StorageGate? = null

    interface StorageGate {
        fun allowsWrite(): Boolean
        fun allowsRead(): Boolean
    }

    fun setCallback(storageGate: StorageGate) {
        ExternalFileStore.callback = storageGate
    }

    /**
     * With no gate set, writing is reported as allowed.
     */
    val isWritable: Boolean
        get() = callback?.allowsWrite() ?: true

    /**
     * With no gate set, reading is reported as not allowed.
     */
    val isReadable: Boolean
        get() = callback?.allowsRead() ?: false
}
