/*
 * Wraps XPopup.Builder so that callers can switch back-press and outside-touch dismissal with one
 * call.
 */
package unnamed

import android.content.Context
import com.lxj.xpopup.XPopup

/**
 * 应用里对 XPopup 的叫法：构建器是 [PopupBuilder.Builder]，即 XPopup.Builder，设置方法用它自己的。
 */
object PopupBuilder {

    /**
     * setCancelable passes the same flag to both dismissal settings and returns this builder for
     * chaining.
     */
    class Builder(context: Context) : XPopup.Builder(context) {

        /** 返回键与点外部都不能关 */
        fun setCancelable(value: Boolean) = apply { dismissOnBackPressed(value).dismissOnTouchOutside(value) }
    }
}
