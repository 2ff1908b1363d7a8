/*
 * Shows one non-cancelable LoadingDialog at a time. Each show first dismisses the previous dialog,
 * and nothing appears when there is no activity, including when no top activity exists.
 */
package unnamed

import android.app.Activity
import com.blankj.utilcode.util.ActivityUtils
import com.brimelor.wallpaper.base.LoadingDialog

/**
 * 全局加载弹窗：在栈顶页面上显示 [LoadingDialog]，同一时间只有一个
 */
object LoadingHelper {
    private var dialog: LoadingDialog? = null

    fun showLoading(text: String = "", activity: Activity? = ActivityUtils.getTopActivity()) {
        dismissLoading()
        activity ?: return
        dialog = LoadingDialog(activity, text).also {
            PopupBuilder.Builder(activity).setCancelable(false).asCustom(it).show()
        }
    }

    fun dismissLoading() {
        dialog?.dismiss()
        dialog = null
    }
}
