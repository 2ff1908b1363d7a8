/*
 * Popup that sends the user to the app settings page to grant a list of permissions and reports
 * whether they were granted. It observes the host activity's lifecycle from onViewCreated until
 * dismiss. Tapping visibleValue opens settings and sets settingsOpened, and the next ON_RESUME
 * checks the grants, calls the callback, shows a toast and dismisses. The companion show methods
 * fill in permissions, callback and description before showing.
 */
package com.quaronia.nature.dialog

import android.Manifest
import android.os.Build
import android.provider.Settings
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.quaronia.nature.R
import com.quaronia.nature.databinding.NatureDialogPermissionGuideBinding
import razerdp.basepopup.BasePopupWindow
import unnamed.FeedbackUtils
import unnamed.PermissionChecker

class NaturePermissionGuideDialog private constructor(
    val activity: FragmentActivity,
    var callback: ((Boolean) -> Unit)? = null
) : BasePopupWindow(activity), LifecycleEventObserver {

    private lateinit var binding: NatureDialogPermissionGuideBinding
    private var permissions: List<String> = emptyList()
    private var settingsOpened: Boolean = false
    private var description: String = ""

    init {
        setContentView(createPopupById(R.layout.nature_dialog_permission_guide))
        // Touches outside the popup do not close it.
        setOutSideDismiss(false)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        // Paired with removeObserver in dismiss, so a closed popup stops reacting to resumes.
        activity.lifecycle.addObserver(this)
        binding = NatureDialogPermissionGuideBinding.bind(contentView)
        binding.cancelButton.setOnClickListener {
            callback?.invoke(false)
            dismiss()
        }
        binding.visibleValue.setOnClickListener {
            FeedbackUtils.openAppSettings()
            settingsOpened = true
        }
    }

    override fun showPopupWindow() {
        super.showPopupWindow()
        // An empty description keeps the layout's own text in enabledValue.
        if (description.isNotEmpty()) {
            binding.enabledValue.text = description
        }
        // Exact, case-sensitive match on the manufacturer string.
        if (Build.MANUFACTURER == "HUAWEI")
            binding.huaweiTip.visibility = View.VISIBLE
    }

    override fun dismiss() {
        activity.lifecycle.removeObserver(this)
        super.dismiss()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                // 仅在从设置页返回时检查授权结果
                if (!settingsOpened) return
                var message = "开启权限成功！快来体验功能吧!"
                // WRITE_SETTINGS is checked through Settings.System.canWrite instead of
                // PermissionChecker, and when it is in the list the other entries are not checked.
                if (permissions.contains(Manifest.permission.WRITE_SETTINGS)) {
                    val isGrant = Settings.System.canWrite(Utils.getApp())
                    callback?.invoke(isGrant)
                    if (!isGrant) {
                        message = "权限设置失败"
                    }
                } else {
                    val isGrant = PermissionChecker.isAllGranted(permissions)
                    callback?.invoke(isGrant)
                    if (!isGrant) {
                        val permissionNames =
                            PermissionChecker.getPermissionNames(permissions)
                        val pNameStr = PermissionChecker.joinNames(permissionNames)
                        message = "权限设置失败，请重新设置开启${pNameStr}权限"
                    }
                }
                ToastUtils.showShort(message)
                // Dismisses whatever the result, which also removes the observer, so no later
                // resume calls the callback again.
                dismiss()
            }
            else -> {}
        }
    }

    companion object {
        fun show(
            activity: FragmentActivity,
            waitForGrantingList: List<String>,
            callback: ((Boolean) -> Unit)? = null,
            description: String? = null
        ) {
            NaturePermissionGuideDialog(activity).apply {
                permissions = waitForGrantingList
                this.callback = callback
                // A null or empty description leaves the field empty, so the layout's text stays.
                if (!description.isNullOrEmpty()) {
                    this.description = description
                }
            }.showPopupWindow()
        }

        fun showWithDescription(
            activity: FragmentActivity,
            waitForGrantingList: List<String>,
            description: String
        ) {
            // No callback is set here, so the outcome is shown only as a toast.
            NaturePermissionGuideDialog(activity).apply {
                permissions = waitForGrantingList
                this.description = description
            }.showPopupWindow()
        }
    }
}
