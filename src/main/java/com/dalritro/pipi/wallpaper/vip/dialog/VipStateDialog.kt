/*
 * Shows a full-screen popup with the user's VIP state, backed by a video player; it can only be
 * opened through the companion show(), because the constructor is private. As an Executable,
 * onCreate calls execute(), which may drive the overridden hooks that play the background video,
 * reveal the player, load the VIP date and wire the back button. The player is shared by those
 * hooks and released on dismiss. sceneName is resolved from params after execute() and feeds both
 * the back-click event and the destroy event. On destroy, VipManager saves a check date and is
 * marked for refresh before the page event is logged.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.google.android.exoplayer2.ui.StyledPlayerView
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.video_player.MyVideoPlayer
import com.dalritro.pipi.wallpaper.vip.VipViewCommon

import unnamed.AppState
import unnamed.EventTracker
import unnamed.Executable
import unnamed.ObfuscatedStrings
import unnamed.PopupBuilder
import unnamed.UserManager
import unnamed.VipManager

@SuppressLint("ViewConstructor")
open class VipStateDialog private constructor(var mActivity: Activity, var params: VipViewCommon.Params) :
    BaseFullScreenPopupView(mActivity),Executable{

    companion object{
        /**
         * Wraps a new instance in PopupBuilder, so every caller gets a fresh dialog and player.
         */
        fun show(activity: Activity,params: VipViewCommon.Params){
            PopupBuilder.Builder(activity)
                .asCustom(VipStateDialog(activity,params))
                .show()
        }
    }

    /**
     * Built with the activity at construction, and freed by release4() in dismiss().
     */
    private var player = MyVideoPlayer(mActivity)
    /**
     * Holds "" until onCreate resolves it after execute(), so anything that execute() reads
     * synchronously still sees it empty.
     */
    private var sceneName = ""

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_vip_state
    }

    override fun onDismiss() {
        super.onDismiss()
        // VipManager is told on every dismissal, whether from the back button or elsewhere.
        VipManager.onVipStateDialogDismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The check date and refresh flag are set before tracking, so a failure while logging does
        // not skip them.
        VipManager.saveCheckDate()
        VipManager.markNeedsRefresh()
        EventTracker.trackEvent(
            ObfuscatedStrings.decrypt(""),
            EventTracker.buildEventParameters(
                pageName = ObfuscatedStrings.decrypt(""),
                pageTitle = ObfuscatedStrings.decrypt(""),
                pageState = ObfuscatedStrings.decrypt(""),
                sex = AppState.getGender().code,
                uPicId = params.baseBean?.execId.orEmpty(),
                act = params.baseBean?.extName.orEmpty(),
                pageSource = sceneName
            )
        )
    }

    override fun onCreate() {
        super.onCreate()
        execute()
        // Unlisted grant scenes, and FUNCTION_UNLOCK with any function scene other than the three
        // named, leave sceneName empty; for example, FUNCTION_UNLOCK with PORTRAIT_DRIVER gets its
        // own label.
        sceneName = when (params.grantScene) {
            VipViewCommon.GrantScene.FIRST_LAUNCH -> ObfuscatedStrings.decrypt("")
            VipViewCommon.GrantScene.OTHER_LAUNCH -> ObfuscatedStrings.decrypt("")
            VipViewCommon.GrantScene.HOME_ENTRY -> ObfuscatedStrings.decrypt("")
            VipViewCommon.GrantScene.MINE_ENTRY -> ObfuscatedStrings.decrypt("")
            VipViewCommon.GrantScene.PORTRAIT_DRIVER_ENTRY -> ObfuscatedStrings.decrypt("")
            VipViewCommon.GrantScene.FUNCTION_UNLOCK -> {
                when (params.functionScene) {
                    FunctionScene.IMG_FACE_CHANGE -> ObfuscatedStrings.decrypt("")
                    FunctionScene.VIDEO_FACE_CHANGE -> ObfuscatedStrings.decrypt("")
                    FunctionScene.PORTRAIT_DRIVER -> ObfuscatedStrings.decrypt("")
                    else -> ""
                }
            }
            else -> ""
        }
    }

    private fun getBgVideoResId(): Int {
        return params.bgVideoResId
    }

    override fun refreshBgVideo() {
        // Plays the raw resource given in params.bgVideoResId into playerView.
        player.playRawResource(findViewById(R.id.playerView), getBgVideoResId())
    }

    override fun startVideoDelayed() {
        val caller = this
        // A 0ms delay still queues the block on the UI thread, so it runs after the current pass.
        // It hides the cover, shows the player, and plays a local or default video.
        findViewById<FrameLayout>(R.id.flCover).postDelayed({
            caller.findViewById<FrameLayout>(R.id.flCover).visibility = View.GONE
            caller.findViewById<StyledPlayerView>(R.id.playerView).visibility = View.VISIBLE
            caller.player.playLocalOrDefault(caller.mActivity, caller.findViewById(R.id.playerView))
        }, 0)
    }

    override fun dismiss() {
        super.dismiss()
        // The player is released after base dismissal, on every dismiss path.
        player.release4()
    }

    override fun bindVipDate() {
        // The date text is set only once fetchDeviceInfo calls back, whatever the result code. It
        // falls back to a fixed string when there is no user info or no vipDate.
        AppState.fetchDeviceInfo(object : UserManager.ResultCallback {
            override fun onResult(result: Int) {
                findViewById<TextView>(R.id.tvVipDate).text =
                    AppState.loadUserInfo()?.vipDate ?: ObfuscatedStrings.decrypt("")
            }
        })
    }

    override fun bindBackClick() {
        // sceneName is read at click time, so it carries the value resolved in onCreate.
        findViewById<ImageView>(R.id.imgBack).setOnClickListener {
            EventTracker.trackEvent(
                ObfuscatedStrings.decrypt(""),
                EventTracker.buildEventParameters(
                    pageName = ObfuscatedStrings.decrypt(""),
                    pageTitle = ObfuscatedStrings.decrypt(""),
                    clickName = ObfuscatedStrings.decrypt(""),
                    pageState = ObfuscatedStrings.decrypt(""),
                    pageSource = sceneName,
                    sex = AppState.getGender().code,
                    act = params.baseBean?.extName.orEmpty(),
                )
            )
            dismiss()
        }
    }

}
