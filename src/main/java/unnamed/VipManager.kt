/*
 * Holds VIP state as a singleton. It keeps a once-a-day check date in SPUtils, a needsRefresh
 * flag, an allowed flag, and a downloaded cache file under the app's external files directory, and
 * it picks which VIP dialog to show. Call shouldCheck first, then saveCheckDate once the check is
 * done, so later calls on the same day skip the check.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.blankj.utilcode.util.SPUtils
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import com.dalritro.pipi.wallpaper.vip.dialog.GrantVipDialog
import com.dalritro.pipi.wallpaper.vip.dialog.VipStateDialog
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object VipManager {

    private val dateKey = StringDecoder.decode("")

    @JvmField
    val defaultName = StringDecoder.decode("")

    private fun getCachePath(context: Context): String {
        return StringBuilder()
            .append(
                context.getExternalFilesDir(
                    StringDecoder.decode("")
                )?.absolutePath
            )
            .append(File.separator)
            .append(
                StringDecoder.decode("")
            )
            .toString()
    }

    /**
     * Both saving and comparing go through this method, so the stored value and today's value
     * always have the same format.
     */
    private fun getToday(): String {
        return SimpleDateFormat(StringDecoder.decode(""), Locale.CHINA).format(Date())
    }

    fun markNeedsRefresh() {
        needsRefresh = true
    }

    fun saveCheckDate() {
        val today = getToday()
        SPUtils.getInstance()
            .put(
                dateKey,
                today
            )
    }

    fun findCacheFile(context: Context): File? {
        val file = File(getCachePath(context))
        if (!file.exists()) {
            return null
        }
        return file
    }

    fun clearNeedsRefresh() {
        needsRefresh = false
    }

    // 会员状态弹窗关闭：与开通弹窗显示时一样清掉刷新标记
    fun onVipStateDialogDismiss() = clearNeedsRefresh()

    /**
     * Any old cache file is deleted first so the download starts fresh. The callback runs after
     * both completion and error, so it only means the download has ended; use findCacheFile to see
     * whether a file exists.
     */
    fun download(context: Context, url: String, callback: () -> Unit) {
        val cachePath = getCachePath(context)
        val file = File(cachePath)
        if (file.exists()) {
            file.delete()
        }

        DownloadManager.getInstance().create(url)
            .setPath(cachePath)
            .setListener(object : DownloadListener2 {
                override fun onCompleted(task: DownloadJob?) {
                    Tag.log(
                        StringDecoder.decode("") + url + ")",
                        StringDecoder.decode("")
                    )

                    callback()
                }

                // Pending, warning, progress and pause events are ignored.
                override fun onPending(
                    task: DownloadJob?,
                    blockIndex: Int,
                    downloadedBlockSize: Int
                ) {
                }

                override fun onWarn(task: DownloadJob?) {
                }

                override fun onProgress(task: DownloadJob?, blockIndex: Int, startOffset: Int) {
                }

                override fun onPaused(
                    task: DownloadJob?,
                    blockIndex: Int,
                    downloadedBlockSize: Int
                ) {
                }

                override fun onError(task: DownloadJob?, reason: Throwable?) {
                    Tag.log(
                        StringDecoder.decode("") + url + ")",
                        StringDecoder.decode("")
                    )

                    callback()
                }
            }).start()
    }

    /**
     * The choice depends on AppState.isVip(). Only the grant dialog receives the callback.
     */
    fun showVipDialog(
        activity: Activity,
        params: VipViewCommon.Params = VipViewCommon.Params(),
        callback: VipCallback = object : VipCallback {}
    ) {
        if (AppState.isVip()) {
            VipStateDialog.show(activity, params)
        } else {
            GrantVipDialog.show(activity, params, callback)
        }
    }

    fun shouldCheck(): Boolean = !isCheckedToday()

    /**
     * Example: an empty stored date returns false. A stored date equal to today returns true. An
     * older date clears allowed and returns false, so shouldCheck is true in both false cases.
     */
    private fun isCheckedToday(): Boolean {
        val date = SPUtils.getInstance()
            .getString(dateKey)
        if (TextUtils.isEmpty(date)) {
            return false
        }
        if (date == getToday()) {
            return true
        } else {
            allowed = false
        }
        return false
    }

    /**
     * Starts true. It is cleared when a stale stored date is seen; it is a public var, so callers
     * may also set it.
     */
    var allowed = true

    /**
     * Only markNeedsRefresh and clearNeedsRefresh change this flag, because the setter is private.
     */
    var needsRefresh = false
        private set
}
