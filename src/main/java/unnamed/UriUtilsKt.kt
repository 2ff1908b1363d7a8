/*
 * Adapts a content Uri for upload: its name, its extension-based MIME type and its length come
 * from a DocumentFile, and its bytes are streamed through the app's ContentResolver.
 */
package unnamed

import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.documentfile.provider.DocumentFile
import com.drake.net.NetConfig
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source

public fun Uri.toRequestBody(): RequestBody {
    val file = DocumentFile.fromSingleUri(NetConfig.app, this)
    val resolver = NetConfig.app.contentResolver
    // A null DocumentFile gives -1, which OkHttp reads as an unknown length.
    val fileLength = file?.length() ?: -1
    val mediaType = getMimeType()
    return object : RequestBody() {

        override fun contentType() = mediaType

        override fun contentLength() = fileLength

        override fun writeTo(sink: BufferedSink) {
            // The stream is opened again on each write and closed by use; if it is null, no bytes
            // are written.
            resolver.openInputStream(this@toRequestBody)?.use { sink.writeAll(it.source()) }
        }
    }
}

fun Uri.getFileName(): String? {
    val file = DocumentFile.fromSingleUri(NetConfig.app, this)
    return file?.name
}

fun Uri.getMimeType(): MediaType? {
    val file = DocumentFile.fromSingleUri(NetConfig.app, this)
    val extension = MimeTypeMap.getFileExtensionFromUrl(file?.name)
    val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
    return mimeType?.toMediaTypeOrNull()
}
