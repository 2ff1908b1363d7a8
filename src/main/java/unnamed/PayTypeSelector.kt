/*
 * Tracks the pay type chosen from two clickable views and tells a listener on each choice. The
 * choice is held in functionScene, which holds a PayType despite its name, starts as NONE and
 * changes only through select.
 */
package unnamed

import android.view.View
import com.brimelor.wallpaper.base.enum_class.PayType

/**
 * 会员弹窗的支付方式选择（微信 / 支付宝）
 */
class PayTypeSelector {

    interface Listener {
        fun onPayTypeSelected(type: PayType)
    }

    // 当前选中的支付方式
    var functionScene: PayType = PayType.NONE
        private set

    private var wxView: View? = null
    private var aliView: View? = null
    private var listener: Listener? = null

    /**
     * Each bind replaces the views and the listener and installs click handlers that call select.
     */
    fun bind(wxView: View, aliView: View, listener: Listener) {
        this.wxView = wxView
        this.aliView = aliView
        this.listener = listener
        wxView.setOnClickListener { select(PayType.WX) }
        aliView.setOnClickListener { select(PayType.ALI) }
    }

    /**
     * Does nothing before bind, because both views are still null.
     */
    fun updateVisibility(hasWx: Boolean, hasAli: Boolean) {
        wxView?.visibility = if (hasWx) View.VISIBLE else View.GONE
        aliView?.visibility = if (hasAli) View.VISIBLE else View.GONE
    }

    /**
     * Notifies the listener even when the same type is chosen again.
     */
    fun select(type: PayType) {
        functionScene = type
        listener?.onPayTypeSelected(type)
    }
}
