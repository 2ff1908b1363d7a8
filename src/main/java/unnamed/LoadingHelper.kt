package unnamed

import android.app.Activity
import com.blankj.utilcode.util.ActivityUtils
import com.brimelor.wallpaper.base.LoadingDialog

/**
 * 全局加载弹窗：在栈顶页面上显示 [LoadingDialog]，同一时间只有一个
 */
object LoadingHelper {
    private var dialog: LoadingDialog? = null

    fun show(text: String = "", activity: Activity? = ActivityUtils.getTopActivity()) {
        dismiss()
        activity ?: return
        dialog = LoadingDialog(activity, text).also {
            PopupBuilder.Builder(activity).setCancelable(false).asCustom(it).show()
        }
    }

    fun showLoading() = show()

    /** 显示带提示文字的加载弹窗 */
    fun logEvent(text: String) = show(text)

    fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }

    fun hide() = dismiss()

    fun dismissLoading() = dismiss()

    fun hideLoading() = dismiss()
}

/** [LoadingHelper] 的另一个名字 */
typealias Analytics = LoadingHelper
