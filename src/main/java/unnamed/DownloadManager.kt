/*
 * Lazy singleton that downloads a URL with the shared OkHttp client and streams the body into the
 * job's file. DownloadJob collects the URL, path and listener through chained setters, and start
 * hands the job to enqueue. Every listener callback is posted to the main looper. Start and
 * pending come first, then progress and update for each chunk read, then completion or error.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.IOException

/**
 * 文件下载：OkHttp 下载到指定路径，进度与结果在主线程回调 [DownloadListener2]
 */
class DownloadManager private constructor() {
    fun newRequest(url: String): DownloadJob = DownloadJob(url)

    fun create(url: String): DownloadJob = newRequest(url)

    /**
     * A null URL becomes an empty string instead of failing here.
     */
    fun url(url: String?): DownloadJob = newRequest(url ?: "")

    internal fun enqueue(job: DownloadJob) {
        // Callbacks are posted through this handler because OkHttp's enqueue calls back on a
        // background thread.
        val main = Handler(Looper.getMainLooper())
        // The listener is read once, so a listener set after start does not affect this download.
        val listener = job.listener
        // Both offsets are 0 because nothing has been read yet.
        main.post { listener?.onStart(job, 0, 0); listener?.onPending(job, 0, 0) }
        HttpUtils.getClient().newCall(Request.Builder().url(job.url).build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                main.post { listener?.onError(job, e) }
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    // A non-2xx response is closed and turned into an IOException, which the catch
                    // below reports through onError.
                    if (!response.isSuccessful) { response.close(); throw IOException("HTTP " + response.code) }
                    // A missing body throws here, which also ends in onError.
                    val body = response.body!!
                    // contentLength is -1 when the server sends no length, so total can be -1 in
                    // progress callbacks.
                    val total = body.contentLength().toInt()
                    val target = File(job.path)
                    // Missing parent directories are created, and an existing file at the path is
                    // overwritten.
                    target.parentFile?.mkdirs()
                    var done = 0
                    body.byteStream().use { input ->
                        target.outputStream().use { output ->
                            val buffer = ByteArray(8192)
                            while (true) {
                                val n = input.read(buffer)
                                if (n < 0) break
                                output.write(buffer, 0, n)
                                done += n
                                // Copies the running count into a val, so each posted lambda
                                // reports the count at its own chunk rather than the final one.
                                val current = done
                                // One main-thread post for each read of up to 8192 bytes; a
                                // 20000-byte body read in full buffers posts 8192, 16384 and
                                // 20000.
                                main.post { listener?.onProgress(job, current, total); listener?.onUpdate(job, current, total) }
                            }
                        }
                    }
                    // Posted after use has closed both streams, so the file is fully written when
                    // onComplete runs.
                    main.post { listener?.onComplete(job); listener?.onCompleted(job) }
                } catch (e: Exception) {
                    // Any exception, including write failures and the HTTP error above, ends in
                    // onError; a partly written file may stay on disk.
                    main.post { listener?.onError(job, e) }
                }
            }
        })
    }

    companion object {
        /**
         * Created on the first getInstance; lazy's default mode synchronizes that first creation.
         */
        private val shared by lazy { DownloadManager() }

        @JvmStatic
        fun getInstance(): DownloadManager = shared
    }
}

/**
 * 一个下载任务：地址、保存路径与回调
 */
class DownloadJob internal constructor(val url: String) {
    /**
     * Empty until a path setter is called; enqueue writes to File(path).
     */
    var path: String = ""
        private set
    internal var listener: DownloadListener2? = null

    /**
     * Returns the job itself so setters can chain, as in url(u).toPath(p).withListener(l).start().
     */
    fun toPath(path: String) = apply { this.path = path }

    fun setPath(path: String) = toPath(path)

    fun path(path: String) = toPath(path)

    fun withListener(listener: DownloadListener2) = apply { this.listener = listener }

    fun setListener(listener: DownloadListener2) = withListener(listener)

    fun listener(listener: DownloadListener2) = withListener(listener)

    /**
     * Each start sends a new request, so calling it twice downloads twice to the same path.
     */
    fun start() = DownloadManager.getInstance().enqueue(this)
}

/**
 * 下载回调，各页面按需重写
 */
interface DownloadListener2 {
    /**
     * Every method has an empty default body, so implementers override only the callbacks they
     * need.
     */
    fun onStart(job: DownloadJob?, currentOffset: Int, totalLength: Int) {}
    fun onPending(job: DownloadJob?, blockIndex: Int, downloadedBlockSize: Int) {}
    fun onProgress(job: DownloadJob?, currentOffset: Int, totalLength: Int) {}
    fun onUpdate(job: DownloadJob?, currentOffset: Int, totalLength: Int) {}
    fun onPaused(job: DownloadJob?, blockIndex: Int, downloadedBlockSize: Int) {}
    fun onWarn(job: DownloadJob?) {}
    fun onComplete(job: DownloadJob?) {}
    fun onCompleted(job: DownloadJob?) {}
    fun onError(job: DownloadJob?, e: Throwable?) {}
    fun onCancel(job: DownloadJob?) {}
}
