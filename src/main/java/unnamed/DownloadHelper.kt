/*
 * Fetches a URL into a local file and hands the path to an optional callback, reusing an existing
 * file when useLocalCache is true.
 */
package unnamed

import android.text.TextUtils
import java.io.File

object DownloadHelper {

    fun download(url: String?, fileLocalPath: String, callback: DownloadCallback<String>?, useLocalCache: Boolean = true) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(fileLocalPath)) {
            callback?.onFailure()
            return
        }
        val localFile = File(fileLocalPath)
        if (localFile.exists() && useLocalCache) {
            callback?.onSuccess(fileLocalPath)
            return
        }
        // Reached only when caching is off, so any old file is removed before downloading again.
        if (localFile.exists()) localFile.delete()
        with(DownloadManager.getInstance()) {
            this.url(url)
                    .path(fileLocalPath)
                    .listener(DownloadCompleteListener(callback, fileLocalPath))
                    .start()
        }
    }
}
