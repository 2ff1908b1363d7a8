/*
 * Runs a permission request flow that counts denials and, past a limit, sends the user to the app
 * settings screen. Each request first checks whether the permission is already granted. When it is
 * not, the flow compares a denial count saved in SPUtils with a limit. Below the limit, it shows a
 * pre-request dialog, then a hint dialog on top of the system prompt. If the user denies at that
 * prompt, the saved count goes up. At or above the limit, a dialog offers the settings screen
 * instead of the system prompt.
 */
package com.brimelor.base.helper

import android.app.Activity
import unnamed.typed
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.SPUtils
import com.lxj.xpopup.enums.PopupAnimation
import com.brimelor.base.dialog.Before2RequestPermissionDialog
import com.brimelor.base.dialog.PermissionHintDialog
import com.brimelor.base.dialog.RequestPermissionDialog
import java.lang.ref.WeakReference
import unnamed.AppState
import unnamed.ObfuscatedStrings
import unnamed.PopupBuilder

object NaturePermissionHelper {

    object RequestCodeHolder {
        var storageRequestCode = 0x10001
        var cameraRequestCode = 0x10002
    }

    interface PermissionCallback {
        fun onGranted()
        fun onDenied()
    }

    @JvmField
    val rwRequestCountKey: String = ObfuscatedStrings.decrypt("")
    @JvmField
    val cameraRequestCountKey: String = ObfuscatedStrings.decrypt("")
    /**
     * This is the saved denial count at which the system prompt is skipped. It is 1 on Vivo
     * devices and 2 on others.
     */
    private val requestThreshold = if (RomUtils.isVivo()) 1 else 2
    /**
     * A weak reference, so this singleton does not keep a shown hint dialog alive. Only the latest
     * hint dialog is tracked.
     */
    private var hintDialogRef: WeakReference<PermissionHintDialog>? = null

    fun requestPermission4RW(
        mActivity: Activity,
        callback: PermissionCallback,
        requestTitle: String,
        requestInfo: String,
        dialogTitle: String,
        dialogInfo: String
    ) {
        // When the permissions are already granted, the callback is called at once, with no
        // dialogs and no counting.
        if (PermissionUtils.isGranted(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""))) {
            callback.onGranted()
            return
        }
        // Example: with a saved count of 2 and a limit of 2, the flow goes straight to the
        // settings dialog.
        if (getStorageRequestCount() >= requestThreshold) {
            showRequestDialog(mActivity, dialogTitle, dialogInfo, RequestCodeHolder.storageRequestCode, callback)
        } else {
            // The Boolean passed to this lambda is ignored. The system request runs whenever the
            // pre-request dialog reports back, whatever the user chose.
            doBefore2RequestPermission(mActivity, requestTitle, requestInfo) { _ ->
                showHintDialog(mActivity, requestInfo)
                PermissionUtils.permission(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""))
                    .callback(RwRequestCallback(callback, mActivity, requestTitle, requestInfo))
                    .request()
            }
        }
    }

    /**
     * Follows the same flow as the read/write request, but for a single permission, with fixed
     * texts and its own counter.
     */
    fun requestPermission4Camera(mActivity: Activity, callback: PermissionCallback) {
        if (PermissionUtils.isGranted(ObfuscatedStrings.decrypt(""))) {
            callback.onGranted()
            return
        }
        if (getCameraRequestCount() >= requestThreshold) {
            showRequestDialog(
                mActivity,
                ObfuscatedStrings.decrypt(""),
                ObfuscatedStrings.decrypt(""),
                RequestCodeHolder.cameraRequestCode,
                callback
            )
        } else {
            doBefore2RequestPermission(mActivity, ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("")) { _ ->
                showHintDialog(mActivity, ObfuscatedStrings.decrypt(""))
                PermissionUtils.permission(ObfuscatedStrings.decrypt(""))
                    .callback(object : PermissionUtils.SimpleCallback {
                        override fun onGranted() {
                            dismissHintDialog()
                            callback.onGranted()
                        }

                        override fun onDenied() {
                            dismissHintDialog()
                            incrementCameraRequestCount()
                            val requestCount = getCameraRequestCount()
                            // Trace: the first denial raises the count to 1 and reports denied.
                            // The second denial raises it to 2 and shows the settings dialog
                            // instead.
                            if (requestCount == 0 || requestCount == 1) {
                                callback.onDenied()
                                return
                            }
                            showRequestDialog(
                                mActivity,
                                ObfuscatedStrings.decrypt(""),
                                ObfuscatedStrings.decrypt(""),
                                RequestCodeHolder.cameraRequestCode,
                                callback
                            )
                        }
                    })
                    .request()
            }
        }
    }

    /**
     * The settings screen's result comes back to the activity's onActivityResult under this
     * request code. Nothing here calls the PermissionCallback on that path. If starting the screen
     * throws, the exception is printed and the flow stops.
     */
    fun openAppSettings(activity: Activity, requestCode: Int) {
        try {
            val intent = Intent(ObfuscatedStrings.decrypt(""))
                .apply { data = Uri.fromParts(ObfuscatedStrings.decrypt(""), activity.packageName, null) }
            activity.startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun doBefore2RequestPermission(
        activity: Activity,
        title: String,
        info: String,
        callback: (result: Boolean) -> Unit
    ) {
        // Before the policy is agreed, the pre-request dialog is skipped and true is passed on
        // directly.
        if (!AppState.isPolicyAgreed()) {
            callback(true)
        } else //确定->显示权限对话框获取权限
            PopupBuilder.Builder(activity)
                .asCustom(
                    Before2RequestPermissionDialog(activity, title, info) {
                        callback(it)
                    }
                ).show()
    }

    private fun showRequestDialog(
        activity: Activity,
        title: String,
        info: String,
        requestCode: Int,
        callback: PermissionCallback
    ) {
        RequestPermissionDialog.show(
            activity,
            title,
            info,
            RequestPermissionCallback(activity, requestCode, callback)
        )
    }

    private fun showHintDialog(context: Context, message: String) {
        // Any earlier hint dialog is dismissed first, so hint dialogs never stack.
        hintDialogRef?.get()?.dismiss()
        hintDialogRef = WeakReference(
            PermissionHintDialog(context, message)
        )
        PopupBuilder.Builder(context)
            .maxWidth(0)
            .popupAnimation(PopupAnimation.NoAnimation)
            .asCustom(hintDialogRef!!.get())
            .show()
    }

    private fun dismissHintDialog() {
        hintDialogRef?.get()?.dismiss()
    }

    /**
     * The count is read, incremented and written back. Nothing in this object ever resets it, so
     * it persists across launches.
     */
    fun incrementStorageRequestCount() {
        val count = getStorageRequestCount() + 1
        SPUtils.getInstance().put(rwRequestCountKey, count)
    }

    fun incrementCameraRequestCount() {
        val count = getCameraRequestCount() + 1
        SPUtils.getInstance().put(cameraRequestCountKey, count)
    }

    /**
     * Returns 0 when no count has been saved.
     */
    fun getStorageRequestCount(): Int =
        SPUtils.getInstance().typed(rwRequestCountKey, 0)

    fun getCameraRequestCount(): Int =
        SPUtils.getInstance().typed(cameraRequestCountKey, 0)

    /**
     * 读写权限的系统申请结果：拒绝次数达到上限后引导去设置页
     */
    private class RwRequestCallback(
        private val callback: PermissionCallback,
        private val activity: Activity,
        private val title: String,
        private val info: String
    ) : PermissionUtils.SimpleCallback {
        override fun onGranted() {
            dismissHintDialog()
            callback.onGranted()
        }

        // The hint is dismissed before the callback runs, on both the granted and the denied path.
        override fun onDenied() {
            dismissHintDialog()
            incrementStorageRequestCount()
            val requestCount = getStorageRequestCount()
            // After the increment the count is at least 1, so only the first denial is reported
            // directly. Later denials lead to the settings dialog.
            if (requestCount == 0 || requestCount == 1) {
                callback.onDenied()
                return
            }
            showRequestDialog(activity, title, info, RequestCodeHolder.storageRequestCode, callback)
        }
    }

    /**
     * 去设置页开启权限的弹窗：确认去设置页，取消视为拒绝
     */
    private class RequestPermissionCallback(
        private val activity: Activity,
        private val requestCode: Int,
        private val callback: PermissionCallback
    ) : RequestPermissionDialog.Callback {
        /**
         * Confirming only opens the settings screen. The PermissionCallback is not called here.
         */
        override fun onConfirm() {
            openAppSettings(activity, requestCode)
        }

        /**
         * Cancelling the settings dialog counts as a denial, but the saved count is not raised.
         */
        override fun onCancel() {
            callback.onDenied()
        }
    }

}
