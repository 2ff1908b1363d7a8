/*
 * Shows a finished result: a looping video in a player or a still image. From here the user can
 * save it, open a share app, pick another material or go home. Launcher.launch puts the result
 * model in the shared companion field data and passes the path, function scene and business scene
 * as intent extras. initViews reads the extras first, then initObservers uses them to choose the
 * visible buttons and preview view. Most actions also log an analytics event through shareTo,
 * which logs only when data holds a MaterialBean or MineWorkBean.
 */
package com.dalritro.pipi.wallpaper.detail.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.elment.CustomerFeedbackDispleasureDialog
import com.dalritro.pipi.wallpaper.detail.elment.CustomerFeedbackSatisfyDialog
import com.dalritro.pipi.wallpaper.detail.elment.MakeResultSaveSuccessDialog
import com.dalritro.pipi.wallpaper.detail.elment.SaveSuccessCustomerFeedbackDialog
import com.dalritro.pipi.wallpaper.dialog.MakeSuccess4FirstDialog
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeDetailAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBean
import com.dalritro.pipi.wallpaper.new_user_guide.FirstMakeAct
import org.greenrobot.eventbus.EventBus
import unnamed.AppState
import unnamed.ContentItem
import unnamed.EventTracker
import unnamed.FunctionSceneHelper
import unnamed.ImageLoader
import unnamed.LoadingHelper
import unnamed.MediaSaver
import unnamed.ObfuscatedStrings
import unnamed.PopupBuilder
import unnamed.ResetWorkEvent
import unnamed.MediaSaveCallback
import com.google.android.exoplayer2.ExoPlayer as VideoPlayerEngine
import com.google.android.exoplayer2.MediaItem

/**
 * 制作结果页面
 * 
 * 包含媒体预览（本地视频/图片）以及点击保存后的操作。
 */
class MakeResultAct : BaseActivity() {
    /**
     * Local path or URI string of the result, filled in initViews; it stays empty when the extra
     * is missing.
     */
    private var mediaPath: String = ""
    /**
     * Chooses both the preview view in initObservers and the MediaSaver method in saveResult;
     * defaults to VIDEO_FACE_CHANGE when the extra is missing or not a FunctionScene.
     */
    private var functionScene: FunctionScene = FunctionScene.VIDEO_FACE_CHANGE
    /**
     * FIRST_MAKE_GUIDE shows the home button, hides the change button, makes back presses do
     * nothing and makes close open MainActivity.
     */
    private var businessScene: BusinessScene = BusinessScene.COMMON
    /**
     * Built on first access, and onStart touches it for every scene, not only video ones;
     * REPEAT_MODE_ONE loops the single result clip.
     */
    private val player: VideoPlayerEngine by lazy {
        VideoPlayerEngine.Builder(this)
            .build().apply {
                setRepeatMode(Player.REPEAT_MODE_ONE)
                addListener(object : Player.Listener {
                    // Each move into STATE_READY while not playing calls play, so playback starts
                    // once loading finishes even if an earlier play call came before the media was
                    // ready.
                    override fun onPlaybackStateChanged(playbackState: Int) {
                        //当准备好后才播放
                        if (playbackState == Player.STATE_READY && !player.isPlaying) {
                            player.play()
                        }
                    }
                })
            }
    }
    /**
     * Set to true when a save starts and not reset in this class; exitPage reads it.
     */
    private var isSaving: Boolean = false

    override fun getLayoutId() = R.layout.activity_make_result

    override fun initViews() {
        super.initViews()
        // The extras must be read here, before initObservers uses them; the as? casts fall back to
        // defaults, so a missing or wrong-typed extra does not throw.
        mediaPath = intent.getStringExtra(ObfuscatedStrings.decode("")) ?: ""
        functionScene = intent.getSerializableExtra(ObfuscatedStrings.decode("")) as? FunctionScene ?: FunctionScene.VIDEO_FACE_CHANGE
        businessScene = intent.getSerializableExtra(ObfuscatedStrings.decode("")) as? BusinessScene ?: BusinessScene.COMMON
        // Logs the page-show event; shareTo logs nothing when data is null or holds another item
        // type.
        shareTo("", ObfuscatedStrings.decode(""))
    }

    override fun initListeners() {
        super.initListeners()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            exitPage()
        }
        // Each share button first logs its own event, then asks AppLinkHelper to open the target
        // app; this call passes no file to that app.
        findViewById<ImageView>(R.id.ivWxShared).setOnClickListener {
            shareTo(ObfuscatedStrings.decode(""), ext3 = ObfuscatedStrings.decode(""))
            AppLinkHelper.openApp(this@MakeResultAct, AppLinkHelper.AppInfo.Wechat)
        }
        findViewById<ImageView>(R.id.ivDyShared).setOnClickListener {
            shareTo(ObfuscatedStrings.decode(""), ext3 = ObfuscatedStrings.decode(""))
            AppLinkHelper.openApp(this@MakeResultAct, AppLinkHelper.AppInfo.DouYin)
        }
        findViewById<ImageView>(R.id.ivKsShared).setOnClickListener {
            shareTo(ObfuscatedStrings.decode(""), ext3 = ObfuscatedStrings.decode(""))
            AppLinkHelper.openApp(this@MakeResultAct, AppLinkHelper.AppInfo.KS)
        }
        findViewById<LinearLayout>(R.id.llChange).setOnClickListener {
            //重新选择作品
            val bean = data?.data as? MaterialBean
            EventTracker.trackEvent(ObfuscatedStrings.decode(""),
                EventTracker.buildEventParameters(event = ObfuscatedStrings.decode(""), eid = ObfuscatedStrings.decode(""),
                    page = ObfuscatedStrings.decode(""), pageName = ObfuscatedStrings.decode(""),
                    category = data?.label ?: "", unlockWay = (bean?.unlockType()?.getDes() ?: ""),
                    gender = AppState.getGender().code, videoNo = bean?.videoNo ?: "", fname = bean?.name ?: "",
                    function_scene = FunctionSceneHelper.getSceneName(functionScene),
                    is_dual = FunctionSceneHelper.getDualFaceFlag(functionScene)))
            // Posts ResetWorkEvent on the default EventBus for its subscribers before closing this
            // page.
            EventBus.getDefault().post(ResetWorkEvent())
            finish()
        }
        findViewById<LinearLayout>(R.id.llMain).setOnClickListener {
            // Closes FirstMakeAct first, so the guide screen is not left under the next screen;
            // special users then go to HairChangeDetailAct and everyone else goes to MainActivity.
            ActivityUtils.finishActivity(FirstMakeAct::class.java)
            if (AppState.isSpecialUser()) {
                HairChangeDetailAct.start(this@MakeResultAct, PageTag(ObfuscatedStrings.decode("")), true)
            } else {
                MainActivity.start(
                    this@MakeResultAct,
                    {
                        // CLEAR_TOP removes activities above an existing MainActivity in its task
                        // instead of stacking a new copy; NEW_TASK lets the start run from this
                        // context.
                        Intent(this@MakeResultAct, MainActivity::class.java).apply {
                            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                    }
                )
            }
        }

        findViewById<LinearLayout>(R.id.llSave).setOnClickListener {
            shareTo(ObfuscatedStrings.decode(""))
            // saveResult disables this button until its callback answers, so a second tap cannot
            // start a parallel save.
            saveResult()
        }
    }

    override fun initObservers() {
        super.initObservers()
        Tag.logWithDefaultTag(ObfuscatedStrings.decode("") + functionScene.des)
        // Visibility rules: in FIRST_MAKE_GUIDE the home button is shown and change is hidden;
        // otherwise change shows only for a MaterialBean result, and both are hidden for my-work
        // results or null data.
        when (businessScene) {
            BusinessScene.FIRST_MAKE_GUIDE -> {
                findViewById<LinearLayout>(R.id.llMain).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.llChange).visibility = View.GONE
            }
            else -> {
                if (data?.isMaterial() == true) {
                    findViewById<LinearLayout>(R.id.llMain).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.llChange).visibility = View.VISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.llMain).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.llChange).visibility = View.GONE
                }
            }
        }
        // Video scenes bind the player to the StyledPlayerView with controls off and zoom
        // cropping; image scenes load the file with ImageLoader; any other scene leaves both views
        // as the layout sets them.
        when (functionScene) {
            FunctionScene.VIDEO_FACE_CHANGE, FunctionScene.PORTRAIT_DRIVER -> {
                findViewById<StyledPlayerView>(R.id.surfaceView).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.imgPreView).visibility = View.GONE
                findViewById<StyledPlayerView>(R.id.surfaceView).setUseController(false)
                findViewById<StyledPlayerView>(R.id.surfaceView).resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                findViewById<StyledPlayerView>(R.id.surfaceView).player = player
                // setMediaItem and prepare run before play; the READY listener also calls play
                // once loading ends.
                player.setMediaItem(MediaItem.fromUri(Uri.parse(mediaPath)))
                player.prepare()
                player.play()
            }
            FunctionScene.IMG_FACE_CHANGE, FunctionScene.DUAL_FACE_IMG -> {
                findViewById<ImageView>(R.id.imgPreView).visibility = View.VISIBLE
                findViewById<StyledPlayerView>(R.id.surfaceView).visibility = View.GONE
                ImageLoader.with(this).load(mediaPath)
                    .into(findViewById<ImageView>(R.id.imgPreView))
            }
            else -> {
            }
        }
        // Material results get a short centered toast, and MakeSuccess4FirstDialog params for this
        // scene are handed to SpecialEffectsModuleHelper.
        if (data?.isMaterial() == true) {
            ToastUtils.make()
                .setGravity(Gravity.CENTER, 0, 0)
                .setDurationIsLong(false)
                .show(ObfuscatedStrings.decode(""))
            SpecialEffectsModuleHelper.instance.handleMakeSuccessParams(
                MakeSuccess4FirstDialog.Params(functionScene)
            )
        }
    }

    /**
     * In the first-make guide, close opens MainActivity; for a material result it logs an event
     * first; every path ends in finish.
     */
    private fun exitPage() {
        if (businessScene == BusinessScene.FIRST_MAKE_GUIDE) {
            MainActivity.start(this@MakeResultAct)
            finish()
            return
        }
        if (data?.isMaterial() == true) {
            shareTo(ObfuscatedStrings.decode(""))
            if (!isSaving) {
                finish()
            } else {
                finish()
            }
        } else {
            finish()
        }
    }

    /**
     * Back is ignored in FIRST_MAKE_GUIDE, so the user must leave through close or home; otherwise
     * it goes through exitPage without calling super.
     */
    override fun onBackPressed() {
        if (businessScene == BusinessScene.FIRST_MAKE_GUIDE) {
            return
        }
        exitPage()
    }

    private fun saveResult() {
        // Shows the loading indicator, then dispatches by scene; both callback branches dismiss it
        // and re-enable the save button.
        isSaving = true
        findViewById<LinearLayout>(R.id.llSave).setEnabled(false)
        val listener = object : MediaSaveCallback {
            override fun onSuccess() {
                findViewById<LinearLayout>(R.id.llSave).setEnabled(true)
                LoadingHelper.dismissLoading()
                afterSaveSuccess()
            }

            override fun onError(error: MediaSaveError) {
                findViewById<LinearLayout>(R.id.llSave).setEnabled(true)
                LoadingHelper.dismissLoading()
                ToastUtils.showShort(ObfuscatedStrings.decode(""))
            }
        }
        LoadingHelper.showLoading(ObfuscatedStrings.decode(""))
        // Only the two video scenes and the two image scenes reach MediaSaver; any other scene
        // just gets a toast.
        when (functionScene) {
            FunctionScene.VIDEO_FACE_CHANGE, FunctionScene.PORTRAIT_DRIVER -> {
                MediaSaver.saveVideo(this@MakeResultAct, mediaPath, listener)
            }
            FunctionScene.IMG_FACE_CHANGE, FunctionScene.DUAL_FACE_IMG -> {
                MediaSaver.saveImage(this@MakeResultAct, mediaPath, listener)
            }
            else -> {
                ToastUtils.showShort(ObfuscatedStrings.decode(""))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Release is wrapped in try-catch so any exception from it is only printed and does not
        // stop destruction.
        try {
            player.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Clears the shared companion field, so the result model is not kept after this page is
        // gone.
        data = null
    }

    override fun onStart() {
        super.onStart()
        // Playback follows visibility: it resumes in onStart and pauses in onStop; for image
        // scenes the player has no media item, so play starts nothing.
        player.play()
    }

    override fun onStop() {
        super.onStop()
        player.pause()
    }

    private fun afterSaveSuccess() {
        // Only material results log the save-success event; material and my-work results both get
        // the success dialog; null data shows nothing.
        if (data?.isMaterial() == true) {
            shareTo(ObfuscatedStrings.decode(""), ObfuscatedStrings.decode(""))
            showSaveSuccessDialog()
        } else if (data?.isMineWork() == true) {
            showSaveSuccessDialog()
        }
    }

    private fun showSaveSuccessDialog() {
        val showFunctionScene = functionScene
        // The dialog gets the current function scene and is shown through PopupBuilder as a custom
        // popup.
        val dialog = MakeResultSaveSuccessDialog(this@MakeResultAct, showFunctionScene)
        PopupBuilder.Builder(this@MakeResultAct).asCustom(dialog).show()
    }

    private fun showFeedbackDialog(isSelfFinish: Boolean) {
        // Chains feedback dialogs. A positive result opens CustomerFeedbackSatisfyDialog only if
        // good ideas exist; a negative one opens CustomerFeedbackDispleasureDialog only if bad
        // ideas exist. Every path finishes this page unless isSelfFinish is true.
        SaveSuccessCustomerFeedbackDialog.show(this, isSelfFinish, functionScene, { result ->
            if (result) {
                if (SpecialEffectsModuleHelper.instance.getGoodIdeas().isEmpty()) {
                    if (!isSelfFinish) finish()
                } else {
                    CustomerFeedbackSatisfyDialog.show(this, functionScene, {
                        if (!isSelfFinish) finish()
                    })
                }
            } else {
                if (SpecialEffectsModuleHelper.instance.getBadIdeas().isEmpty()) {
                    if (!isSelfFinish) finish()
                } else {
                    CustomerFeedbackDispleasureDialog.show(this, functionScene, {
                        if (!isSelfFinish) finish()
                    })
                }
            }
        }, {
            // This second callback follows the same rule: finish only when isSelfFinish is false.
            if (!isSelfFinish) finish()
        })
    }

    // 按作品类型（素材/我的作品）上报事件
    private fun shareTo(url: String, tid: String = ObfuscatedStrings.decode(""), ext: String = "", ext2: String = "", ext3: String = "") {
        // Arguments are renamed on the way: url becomes the event page, tid becomes pageid and
        // ext3 becomes fid.
        if (data?.isMaterial() == true) {
            reportMaterialWork(url, pageid = tid, fname = ext, extra = ext2, fid = ext3)
        } else if (data?.isMineWork() == true) {
            reportMineWork(url, pageid = tid, fname = ext, extra = ext2, fid = ext3)
        }
    }

    private fun reportMaterialWork(url: String, eid: String = ObfuscatedStrings.decode(""), pageid: String = ObfuscatedStrings.decode(""), fname: String = "", extra: String = "", fid: String = "") {
        // Returns without logging unless data holds a MaterialBean. The category comes from
        // EffectsDetailAct's current material list and is empty when that list is null.
        val bean = data?.data as? MaterialBean ?: return
        val listBean = EffectsDetailAct.getCurrentMaterialList()
        EventTracker.trackEvent(ObfuscatedStrings.decode(""),
            EventTracker.buildEventParameters(event = ObfuscatedStrings.decode(""), eid = eid, page = url, pageName = pageid,
                category = (listBean?.category?.categoryName ?: ""),
                unlockWay = (bean.unlockType().getDes()),
                gender = AppState.getGender().code, videoNo = bean.videoNo ?: "", function_scene = FunctionSceneHelper.getSceneName(functionScene),
                fname = bean.name ?: "",
                fid = fid,
                is_dual = FunctionSceneHelper.getDualFaceFlag(functionScene)))
    }

    private fun reportMineWork(url: String, eid: String = ObfuscatedStrings.decode(""), pageid: String = ObfuscatedStrings.decode(""), fname: String = "", extra: String = "", fid: String = "") {
        // Returns unless data holds a MineWorkBean. Its event carries materialId as videoNo plus
        // the scene and dual flag, with no category, unlock way or gender.
        val bean = data?.data as? MineWorkBean ?: return
        EventTracker.trackEvent(ObfuscatedStrings.decode(""),
            EventTracker.buildEventParameters(event = ObfuscatedStrings.decode(""), eid = eid, page = url, pageName = pageid,
                videoNo = bean.materialId ?: "",
                function_scene = FunctionSceneHelper.getSceneName(functionScene),
                fid = fid,
                is_dual = FunctionSceneHelper.getDualFaceFlag(functionScene)))
    }

    companion object Launcher {
        /**
         * @param businessScene 业务类型，不设置就是默认类型，如果设置首次制作引导完成进入的业务类型 则页面会
         * 显示去首页按钮，返回时会直接跳转首页
         */
        fun launch(context: Context, data: MediaState, mediaPath: String, functionScene: FunctionScene, businessScene: BusinessScene = BusinessScene.COMMON) {
            // Set before startActivity so the new instance can read it in initViews and
            // initObservers. A second launch replaces the value that every open instance sees.
            this@Launcher.data = data
            context.startActivity(Intent(context, MakeResultAct::class.java).apply {
                putExtra(ObfuscatedStrings.decode(""), mediaPath)
                putExtra(ObfuscatedStrings.decode(""), functionScene)
                putExtra(ObfuscatedStrings.decode(""), businessScene)
            })
        }

        /**
         * One field shared by all MakeResultAct instances; instance code reads it as data, and
         * onDestroy sets it back to null.
         */
        var data: MediaState? = null
    }

    /**
     * Wraps the result item and its label; the runtime type of data decides which reporter runs
     * and which buttons show.
     */
    class MediaState {
        var data: ContentItem? = null

        var label: String = ""

        fun isMaterial() = data is MaterialBean

        fun isMineWork() = data is MineWorkBean
    }
}
