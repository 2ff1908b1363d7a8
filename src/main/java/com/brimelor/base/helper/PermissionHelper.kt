/*
 * Guards the read/write and camera permission requests behind a chain of dialogs and a persisted
 * denial counter. Each request returns at once if its permissions are already granted. Otherwise,
 * once the stored deny count reaches denyLimit, it skips the system prompt and shows
 * RequestPermissionDialog, whose confirm opens the app's settings page with a request code. Below
 * the limit, an explanation dialog runs first, then a hint dialog stays up while PermissionUtils
 * asks the system. A denial raises the count in SPUtils and logs an event, and a grant logs an
 * event and reaches the caller's callback.
 */
package com.brimelor.base.helper

import android.app.Activity
import unnamed.typed
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.annotation.Keep

import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.SPUtils
import com.lxj.xpopup.enums.PopupAnimation
import com.brimelor.base.dialog.Before2RequestPermissionDialog
import com.brimelor.base.dialog.PermissionHintDialog
import com.brimelor.base.dialog.RequestPermissionDialog
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene

import java.lang.ref.WeakReference

import unnamed.AppState
import unnamed.EventTracker
import unnamed.FunctionSceneHelper
import unnamed.ObfuscatedStrings
import unnamed.PopupBuilder

// 存储与相机权限申请：先弹说明，拒绝次数达到上限后引导去应用设置
object PermissionHelper {

    @JvmField
    val rwDenyCountKey = ObfuscatedStrings.decrypt("")
    /**
     * SPUtils key for the camera denial count, kept apart from the read/write one so each
     * permission counts its own refusals.
     */
    @JvmField
    val cameraDenyCountKey = ObfuscatedStrings.decrypt("")

    /**
     * On vivo a single refusal is enough to stop further system prompts; elsewhere the system
     * prompt can be refused twice before the settings dialog takes over.
     */
    private val denyLimit = if (RomUtils.isVivo()) 1 else 2 // 拒绝次数达到该值后，不再走申请流程，直接弹去设置的对话框

    @Keep
    data class Params(val scene: FunctionScene, var fromPage: PageTag)

    /**
     * Result sink for both request methods. onDenied is called only when the deny count after a
     * refusal is 0 or 1; a refusal past that point shows the settings dialog instead.
     */
    interface PermissionCallback {
        fun onGranted()
        fun onDenied()
    }

    /**
     * Request codes passed to startActivityForResult when opening settings, with distinct values
     * so the activity's onActivityResult can tell read/write from camera; they are var, so
     * changing one changes what later calls send.
     */
    object RequestCodes {
        var rwRequestCode = 0x00010001
        var cameraRequestCode = 0x00010002
    }



    /**
     * Held weakly so this process-wide object does not keep a dismissed dialog or its context
     * alive; it refers only to the most recent hint dialog.
     */
    private var hintDialogRef: WeakReference<PermissionHintDialog>? = null

    /**
     * Shows the explanation dialog and forwards its Boolean to callback; when
     * AppState.isPolicyAgreed() is false, callback runs at once with true and no dialog appears.
     */
    private fun doBefore2RequestPermission (
        activity: Activity,
        title: String,
        content: String,
        callback: (Boolean) -> Unit
    ) {
        if (!AppState.isPolicyAgreed()){
            callback.invoke(true)
            return
        }

        PopupBuilder.Builder(activity)
            .asCustom(
                Before2RequestPermissionDialog(activity, title, content) {
                    callback.invoke(it)
                }
            )
            .show()
    }

    /**
     * Does nothing when no hint was shown or the dialog has already been collected.
     */
    private fun dismissHintDialog () {
        hintDialogRef?.get()?.dismiss()
    }

    /**
     * Dismisses any previous hint first so two hints never overlap, then shows the new one with
     * zero animation duration and no popup animation.
     */
    private fun showHintDialog (context: Context, message: String) {
        hintDialogRef?.get()?.dismiss()
        hintDialogRef = WeakReference(PermissionHintDialog(context, message))
        PopupBuilder.Builder(context)
            .animationDuration(0)
            .popupAnimation(PopupAnimation.NoAnimation)
            .asCustom(hintDialogRef!!.get())
            .show()
    }

    /**
     * Confirm opens the app settings page with requestCode, so the outcome arrives in the
     * activity's onActivityResult; cancel does nothing.
     */
    private fun showRequestDialog (activity: Activity, title: String, content: String, requestCode: Int, callback: PermissionCallback) {
        RequestPermissionDialog.show(
            activity,
            title,
            content,
            object : RequestPermissionDialog.Callback {
                override fun onConfirm() {
                    openAppSettings(activity, requestCode)
                }

                override fun onCancel() {}
            }
        )
    }



    /**
     * The grant check runs before the deny-count check, so a user who later allowed both
     * permissions in settings gets onGranted without any dialog.
     */
    fun requestPermission4RW (activity: Activity, params: Params, callback: PermissionCallback) {
        if (PermissionUtils.isGranted(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""))) {
            callback.onGranted()
            return
        }

        if (getRwDenyCount() >= denyLimit) {
            showRequestDialog(activity, ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""), RequestCodes.rwRequestCode, callback)
            return
        }

        // Runs once the explanation dialog reports back; the hint, the event and the system
        // request all follow inside this block.
        doBefore2RequestPermission(activity, ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("")) {
            showHintDialog(activity, ObfuscatedStrings.decrypt(""))

            EventTracker.trackEvent(ObfuscatedStrings.decrypt(""), EventTracker.buildEventParameters (
                category = ObfuscatedStrings.decrypt(""),
                action = ObfuscatedStrings.decrypt(""),
                label = ObfuscatedStrings.decrypt(""),
                value = ObfuscatedStrings.decrypt(""),
                sceneName = FunctionSceneHelper.getSceneName(params.scene),
                dualFaceFlag = FunctionSceneHelper.getDualFaceFlag(params.scene),
            ))

            PermissionUtils.permission(
                ObfuscatedStrings.decrypt(""),
                ObfuscatedStrings.decrypt("")
            )
                .callback(object : PermissionUtils.SimpleCallback {
                    // The hint is dismissed before the count is raised and before any settings
                    // dialog can appear on top of it.
                    override fun onDenied() {
                        dismissHintDialog()

                        increaseRwDenyCount()

                        EventTracker.trackEvent(ObfuscatedStrings.decrypt(""), EventTracker.buildEventParameters (
                            category = ObfuscatedStrings.decrypt(""),
                            action = ObfuscatedStrings.decrypt(""),
                            label = ObfuscatedStrings.decrypt(""),
                            value = ObfuscatedStrings.decrypt(""),
                            sceneName = FunctionSceneHelper.getSceneName(params.scene),
                            dualFaceFlag = FunctionSceneHelper.getDualFaceFlag(params.scene),
                        ))

                        // The count is read back after the increment. On a non-vivo device the
                        // first refusal gives 1 and reaches onDenied; the next call is still below
                        // 2 and asks again, and a second refusal gives 2, which shows the settings
                        // dialog at once.
                        val count = getRwDenyCount()
                        if (count == 0 || count == 1) {
                            callback.onDenied()
                        } else {
                            showRequestDialog(
                                activity,
                                ObfuscatedStrings.decrypt(""),
                                ObfuscatedStrings.decrypt(""),
                                RequestCodes.rwRequestCode,
                                callback
                            )
                        }
                    }

                    // The event is logged first, then the hint closes, then the caller is told.
                    override fun onGranted() {
                        EventTracker.trackEvent(ObfuscatedStrings.decrypt(""), EventTracker.buildEventParameters (
                            category = ObfuscatedStrings.decrypt(""),
                            action = ObfuscatedStrings.decrypt(""),
                            label = ObfuscatedStrings.decrypt(""),
                            value = ObfuscatedStrings.decrypt(""),
                            sceneName = FunctionSceneHelper.getSceneName(params.scene),
                            dualFaceFlag = FunctionSceneHelper.getDualFaceFlag(params.scene),
                        ))

                        dismissHintDialog()

                        callback.onGranted()
                    }
                })
                .request()
        }
    }



    /**
     * Same flow as requestPermission4RW for a single permission, with its own deny counter and
     * request code; refusing one permission does not raise the other's count.
     */
    fun requestPermission4Camera (activity: Activity, params: Params, callback: PermissionCallback) {
        if (PermissionUtils.isGranted(ObfuscatedStrings.decrypt(""))) {
            callback.onGranted()
            return
        }

        if (getCameraDenyCount() >= denyLimit) {
            showRequestDialog(activity, ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""), RequestCodes.cameraRequestCode, callback)
            return
        }

        doBefore2RequestPermission (activity, ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("")) {
            showHintDialog(activity, ObfuscatedStrings.decrypt(""))

            EventTracker.trackEvent(ObfuscatedStrings.decrypt(""), EventTracker.buildEventParameters (
                category = ObfuscatedStrings.decrypt(""),
                action = ObfuscatedStrings.decrypt(""),
                label = ObfuscatedStrings.decrypt(""),
                value = ObfuscatedStrings.decrypt(""),
                sceneName = FunctionSceneHelper.getSceneName(params.scene),
                dualFaceFlag = FunctionSceneHelper.getDualFaceFlag(params.scene),
            ))


            PermissionUtils.permission(ObfuscatedStrings.decrypt(""))
                .callback(object : PermissionUtils.SimpleCallback {
                    override fun onDenied() {
                        dismissHintDialog()

                        increaseCameraDenyCount()

                        EventTracker.trackEvent(ObfuscatedStrings.decrypt(""), EventTracker.buildEventParameters (
                            category = ObfuscatedStrings.decrypt(""),
                            action = ObfuscatedStrings.decrypt(""),
                            label = ObfuscatedStrings.decrypt(""),
                            value = ObfuscatedStrings.decrypt(""),
                            sceneName = FunctionSceneHelper.getSceneName(params.scene),
                            dualFaceFlag = FunctionSceneHelper.getDualFaceFlag(params.scene),
                        ))


                        // On vivo the first refusal gives 1 and goes to onDenied; any later call
                        // finds 1 >= denyLimit and opens the settings dialog without asking the
                        // system again.
                        val count = getCameraDenyCount()
                        if (count == 0 || count == 1) {
                            callback.onDenied()
                        } else {
                            showRequestDialog(
                                activity,
                                ObfuscatedStrings.decrypt(""),
                                ObfuscatedStrings.decrypt(""),
                                RequestCodes.cameraRequestCode,
                                callback
                            )
                        }
                    }

                    override fun onGranted() {
                        EventTracker.trackEvent(ObfuscatedStrings.decrypt(""), EventTracker.buildEventParameters (
                            category = ObfuscatedStrings.decrypt(""),
                            action = ObfuscatedStrings.decrypt(""),
                            label = ObfuscatedStrings.decrypt(""),
                            value = ObfuscatedStrings.decrypt(""),
                            sceneName = FunctionSceneHelper.getSceneName(params.scene),
                            dualFaceFlag = FunctionSceneHelper.getDualFaceFlag(params.scene),
                        ))

                        dismissHintDialog()

                        callback.onGranted()
                    }

                })
                .request()


        }
    }


    /**
     * Returns the persisted count with 0 as the default, so a fresh install starts at 0; nothing
     * in this object resets it.
     */
    fun getRwDenyCount(): Int {
        return SPUtils.getInstance().typed(rwDenyCountKey, 0)
    }

    /**
     * Read, add one, write back; the value stays in SPUtils across app restarts.
     */
    fun increaseRwDenyCount() {
        val count = getRwDenyCount() + 1
        SPUtils.getInstance().put(rwDenyCountKey, count)
    }

    /**
     * Same as getRwDenyCount but under cameraDenyCountKey, defaulting to 0.
     */
    fun getCameraDenyCount(): Int {
        return SPUtils.getInstance().typed(cameraDenyCountKey, 0)
    }

    /**
     * Persists the camera count plus one, which the next requestPermission4Camera call compares
     * against denyLimit.
     */
    fun increaseCameraDenyCount() {
        val count = getCameraDenyCount() + 1
        SPUtils.getInstance().put(cameraDenyCountKey, count)
    }


    /**
     * Builds an intent from the action and a URI made of a scheme plus this app's package name,
     * then starts it for a result under requestCode.
     */
    fun openAppSettings(activity: Activity, requestCode: Int) {
        try {
            val action = ObfuscatedStrings.decrypt("")
            val intent = Intent(action)
            val uri = Uri.fromParts(ObfuscatedStrings.decrypt(""), activity.packageName, null)
            intent.data = uri
            activity.startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
