/*
 * Shows a centered confirmation popup that asks the user to accept the VIP and auto-renew
 * agreements before paying. The companion's show builds it through PopupBuilder for an activity.
 * onCreate then binds four click targets to private companion helpers, each of which receives this
 * dialog instance. Cancel records an event and dismisses. Agree records an event, dismisses and
 * then runs the caller's agreeCallback. The two agreement links each build a web address and open
 * it, and onDestroy records one more event whenever the popup is torn down.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import android.app.Activity
import android.content.Context
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import kotlinx.android.synthetic.main.dialog_make_sure_agree_for_pay_dialog.view.*
import unnamed.Action
import unnamed.AppState
import unnamed.EventTracker
import unnamed.NoResult
import unnamed.ObfuscatedStrings
import unnamed.PopupBuilder
import unnamed.openWebPage

class MakeSureAgree4PayDialog(
    context: Context,
    var agreeCallback: Action<NoResult>
) : BaseCenterPopupView(context) {

    private fun initViews() {}

    override fun onShow() {
        super.onShow()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventTracker.instance.trackEvent(
            ObfuscatedStrings.decode(""),
            EventTracker.instance.buildEventParameters(
                ObfuscatedStrings.decode(""),
                ObfuscatedStrings.decode(""),
                AIDEntity_DIALOG_ID = ObfuscatedStrings.decode("")
            )
        )
    }

    override fun getMaxWidth(): Int {
        // Leaves a 32 dp margin on each side. For example, a 1080 px screen at density 3 gives
        // 1080 − dp2px(64) = 1080 − 192 = 888 px.
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(32F * 2)
    }

    override fun onCreate() {
        super.onCreate()
        initViews()
        // Binding happens after super.onCreate because the synthetic tv* references look up views
        // in this popup's hierarchy, which must already exist.
        bindClickListeners()
    }

    override fun getImplLayoutId(): Int  = R.layout.dialog_make_sure_agree_for_pay_dialog

    private fun bindClickListeners() {
        tvCancel.setOnClickListener { onCancelClick(this) }
        tvAgree.setOnClickListener { agreeAndPay(this) }
        tvAgreeVip.setOnClickListener { openVipAgreement(this) }
        tvAgreeAuto.setOnClickListener { openAutoRenewAgreement(this) }
    }

    companion object {
        fun show(
            activity: Activity,
            agreeCallback: Action<NoResult>,
        ) {
            // Each call wraps a new dialog instance, so no state carries over between showings.
            PopupBuilder.Builder(activity)
                .asCustom(MakeSureAgree4PayDialog(activity, agreeCallback))
                .show()
        }

        private fun onCancelClick(dialog: MakeSureAgree4PayDialog) {
            EventTracker.instance.trackEvent(
                ObfuscatedStrings.decode(""),
                EventTracker.instance.buildEventParameters(
                    ObfuscatedStrings.decode(""),
                    ObfuscatedStrings.decode(""),
                    ObfuscatedStrings.decode(""),
                    ObfuscatedStrings.decode("")
                )
            )
            dialog.dismiss()
        }

        private fun agreeAndPay(dialog: MakeSureAgree4PayDialog) {
            EventTracker.instance.trackEvent(
                ObfuscatedStrings.decode(""),
                EventTracker.instance.buildEventParameters(
                    ObfuscatedStrings.decode(""),
                    ObfuscatedStrings.decode(""),
                    ObfuscatedStrings.decode(""),
                    ObfuscatedStrings.decode("")
                )
            )
            // Dismissal is requested before agreeCallback runs, so the caller's payment action
            // starts with this popup already closing.
            dialog.dismiss()
            dialog.agreeCallback.invoke()
        }

        private fun openVipAgreement(dialog: MakeSureAgree4PayDialog) {
            // The address is assembled as prefix + region config value + separator + id + suffix.
            // Changing the order of the pieces changes the page that opens.
            val id = ObfuscatedStrings.decode("")
            val vipAgreementUrl = AppState.getRegionConfigValue()
            openWebPage(
                dialog.context,
                ObfuscatedStrings.decode("") + vipAgreementUrl +
                    ObfuscatedStrings.decode("") + id + ObfuscatedStrings.decode("")
            )
        }

        /**
         * This builds the same kind of address as openVipAgreement, but the base comes from
         * AppState.getPrimaryConfigValue instead of the region value.
         */
        private fun openAutoRenewAgreement(dialog: MakeSureAgree4PayDialog) {
            val id = ObfuscatedStrings.decode("")
            val primaryConfigValue = AppState.getPrimaryConfigValue()
            openWebPage(
                dialog.context,
                ObfuscatedStrings.decode("") + primaryConfigValue +
                    ObfuscatedStrings.decode("") + id + ObfuscatedStrings.decode("")
            )
        }
    }
}
