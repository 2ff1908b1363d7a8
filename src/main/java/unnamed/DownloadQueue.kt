/*
 * Runs download tasks one at a time, newest first, and skips any task whose save path and address
 * were already taken. enqueue pushes onto the head of pending and starts processNext only when
 * idle. processNext pops one task, checks the finished keys and the reuse rule, then starts a
 * request. The request's listener calls processNext again on complete, error or cancel, so busy
 * stays true until pending runs dry.
 */
package unnamed

import android.text.TextUtils
import com.brimelor.wallpaper.base.DownloadTask
import com.brimelor.wallpaper.base.constants.Tag
import java.io.File
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedList

/**
 * Lightweight download queue with sequential execution and dedup.
 */
class DownloadQueue {
    private var busy = false
    private var pending: MutableList<DownloadTask> = Collections.synchronizedList(ArrayList())
    /**
     * Keys of tasks already taken for download; a key stays after success so the same path and
     * address are skipped later, while error and cancel remove it so the task can be queued again.
     */
    private var finished: LinkedList<String> = LinkedList()

    /**
     * 将给定任务加入队列头部后按需启动处理。
     */
    fun enqueue(task: DownloadTask) {
        // Inserting at index 0 while pollTask also removes at 0 makes the order last in, first
        // out.
        pending.add(0, task)
        if (!busy) processNext()
    }

    /**
     * 生成任务去重键（保存路径+地址）。
     */
    private fun taskKey(task: DownloadTask): String = task.savePath + "_" + task.url

    /** 取出下一个待处理任务。*/
    private fun pollTask(): DownloadTask? = if (pending.isNotEmpty()) pending.removeAt(0) else null

    private fun processNext() {
        val task = pollTask()
        if (task == null) { busy = false; return }
        busy = true

        // For savePath "/sd/a.png" and url "u" the key is "/sd/a.png_u".
        val key = taskKey(task)
        val url = task.url ?: ""

        if (finished.contains(key) || TextUtils.isEmpty(url)) {
            log(ObfuscatedStrings.decrypt("") + task.savePath)
            processNext(); return
        }

        // Recorded before the request starts, so a duplicate enqueued while this one downloads is
        // dropped by the check above.
        finished.add(key)
        val savePath = task.savePath
        // Reused tasks whose file exists end here with no request, and their key stays recorded.
        if (task.isReuse && File(savePath).exists()) {
            log(ObfuscatedStrings.decrypt("") + task.savePath)
            processNext(); return
        }

        val request = DownloadManager.getInstance().newRequest(url).toPath(savePath)
        request.withListener(object : DownloadListener2 {
            override fun onStart(job: DownloadJob?, currentOffset: Int, totalLength: Int) {
                log(ObfuscatedStrings.decrypt(""))
            }
            override fun onProgress(job: DownloadJob?, currentOffset: Int, totalLength: Int) {
                log(ObfuscatedStrings.decrypt("") + url + ObfuscatedStrings.decrypt("") + currentOffset + "/" + totalLength)
            }
            override fun onComplete(job: DownloadJob?) {
                log(ObfuscatedStrings.decrypt("") + url + ")")
                processNext()
            }
            override fun onError(job: DownloadJob?, e: Throwable?) {
                log(ObfuscatedStrings.decrypt("") + url)
                finished.remove(key)
                processNext()
            }
            override fun onCancel(job: DownloadJob?) {
                finished.remove(key)
                processNext()
            }
            override fun onUpdate(job: DownloadJob?, currentOffset: Int, totalLength: Int) {}
        }).start()
    }

    private fun log(msg: String) {
        Tag.logWithTag(msg, ObfuscatedStrings.decrypt(""))
    }

    /**
     * Clear the queue and finished list.
     */
    fun clear() {
        pending.clear()
        finished.clear()
    }
}
