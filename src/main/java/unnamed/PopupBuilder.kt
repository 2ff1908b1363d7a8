package unnamed

import android.content.Context
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation

/**
 * 应用里对 XPopup 构建器（XPopup.Builder）的叫法，连同各处用到的改名设置方法。
 */
open class PopupBuilder(context: Context) : XPopup.Builder(context) {

    fun setPopupAnimation(animation: PopupAnimation) = apply { popupAnimation(animation) }

    fun setAnimation(animation: PopupAnimation) = setPopupAnimation(animation)

    fun setAnimationDuration(duration: Int) = apply { animationDuration(duration) }

    fun setMaxWidth(width: Int) = apply { maxWidth(width) }

    fun setDismissOnTouchOutside(value: Boolean) = apply { dismissOnTouchOutside(value) }

    fun setCanceledOnTouchOutside(value: Boolean) = setDismissOnTouchOutside(value)

    fun setDismissOnBackPressed(value: Boolean) = apply { dismissOnBackPressed(value) }

    fun setDismissOnBackPress(value: Boolean) = setDismissOnBackPressed(value)

    /** 返回键与点外部都不能关 */
    fun setCancelable(value: Boolean) = setDismissOnBackPressed(value).setDismissOnTouchOutside(value)

    fun setCustomPopup(popup: BasePopupView?) = asCustom(popup)

    fun setCustomView(popup: BasePopupView?) = asCustom(popup)

    fun setPopupView(popup: BasePopupView?) = asCustom(popup)

    fun setView(popup: BasePopupView?) = asCustom(popup)

    fun setDialog(popup: BasePopupView?) = asCustom(popup)

    fun setContent(popup: BasePopupView?) = asCustom(popup)

    class Builder(context: Context) : PopupBuilder(context)
}
