/*
 * Runs the waiting screen for one effect task. start() packs the chosen material and local media
 * into an Intent. initViews reads them back, shows the material thumbnail and submits the task
 * through VideoChangeFaceHelper. The submit callback animates a progress bar when the task is
 * accepted, sends a ready video to the result screen, or shows a toast and closes on failure. In
 * the first-make guide, a non-VIP user's video is downloaded first and a VIP dialog then decides
 * the next screen. Both scenes are read in initViews and steer every later branch, including the
 * buttons shown in initObservers and the back-press handling.
 */
package com.dalritro.pipi.wallpaper.detail.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.drake.net.Get
import com.drake.net.utils.scopeNetLife
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.core.FaceTaskVideoInfo
import com.dalritro.pipi.wallpaper.core.RequestTaskParams
import com.dalritro.pipi.wallpaper.core.SubmitTaskBean
import com.dalritro.pipi.wallpaper.core.VideoChangeFaceHelper
import com.dalritro.pipi.wallpaper.detail.MakeEffectsExtParams
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.elment.MakingProgressBar
import com.dalritro.pipi.wallpaper.detail.elment.MakingRetainDialog
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeDetailAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.new_user_guide.FirstMakeAct
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import unnamed.loadImage
import unnamed.AdContainer
import unnamed.AdController as AdRequest
import unnamed.Callback2
import unnamed.EventTracker
import unnamed.FunctionSceneHelper
import unnamed.ObfuscatedStrings
import unnamed.PopupBuilder
import unnamed.StringHolder
import unnamed.SubmitTaskCallback
import unnamed.TaskFailure
import unnamed.UserManager
import unnamed.VipCallback
import unnamed.VipManager
import java.io.File
import kotlin.random.Random

class MakingAct : BaseActivity() {


    companion object {
        /**
         * Material and media travel together as one JSON string, while both scenes are passed as
         * Serializable extras. The keys read in initViews must match these keys for the values to
         * arrive.
         */
        fun start(
            context: Context,
            bean: MaterialBean,
            media: LocalMedia,
            scene: FunctionScene,
            businessScene: BusinessScene = BusinessScene.COMMON
        ) {
            val params = MakingParams(bean, media)
            val json = GsonUtils.toJson(params)
            val intent = Intent(context, MakingAct::class.java)
            intent.putExtra(ObfuscatedStrings.decode(""), json)
            intent.putExtra(ObfuscatedStrings.decode(""), scene)
            intent.putExtra(ObfuscatedStrings.decode(""), businessScene)
            context.startActivity(intent)
        }
    }

    /**
     * Gson turns this wrapper into the single string extra and back, so the material and media
     * round-trip through one extra.
     */
    data class MakingParams(
        val material: MaterialBean,
        val media: LocalMedia
    )

    /**
     * Stays null until the JSON parse in initViews succeeds. The pass and back handlers read it
     * with safe calls, so they still work when it is null.
     */
    private var currentParams: MakingParams? = null
    /**
     * Epoch millis taken when the task is submitted. The back-press report subtracts it to get the
     * elapsed time.
     */
    private var startTime: Long = 0
    private var functionScene:FunctionScene = FunctionScene.UNKNOWN

    private var businessScene:BusinessScene = BusinessScene.COMMON




    override fun initViews() {
        super.initViews()

        // A missing or wrongly typed extra falls back to UNKNOWN or COMMON through as? and the
        // elvis operator, instead of throwing.
        functionScene = intent.getSerializableExtra(ObfuscatedStrings.decode("")) as? FunctionScene ?: FunctionScene.UNKNOWN
        businessScene = intent.getSerializableExtra(ObfuscatedStrings.decode("")) as? BusinessScene ?: BusinessScene.COMMON

        val mText: String = intent.getStringExtra(ObfuscatedStrings.decode("")) ?: ObfuscatedStrings.decode("")

        // Any exception thrown here, including one from parsing a malformed or absent JSON extra,
        // prints its trace and closes the screen instead of crashing it.
        try {
            val params = GsonUtils.fromJson(mText, MakingParams::class.java)
            currentParams = params

            val imageview = findViewById<ImageView>(R.id.ivImage)
            // A null thumbnail URL becomes an empty string, and the same placeholder is used while
            // loading and on error.
            imageview.loadImage(
                params.material.thumbUrl ?: "",
                R.mipmap.img_defalut_item_placeholder,
                R.mipmap.img_defalut_item_placeholder
            )

            submitTask(params)
        } catch (e: Exception) {
            e.printStackTrace()
            finish()
        }
    }

    private fun submitTask(params: MakingParams) {
        startTime = System.currentTimeMillis()
        // Null ids become empty strings, so RequestTaskParams always receives non-null values.
        val activityId = params.material.activityId ?: ""
        val videoNo = params.material.videoNo ?: ""
        val code = params.material.materialId ?: ""

        // 根据功能场景选择对应的场景标识
        val sceneFlag = when (functionScene) {
            // Any scene other than the three listed, including UNKNOWN, shares the video face
            // change flag.
            FunctionScene.VIDEO_FACE_CHANGE -> StringHolder.Strings.firstString
            FunctionScene.IMG_FACE_CHANGE -> StringHolder.Strings.secondString
            FunctionScene.PORTRAIT_DRIVER -> StringHolder.Strings.thirdString
            else -> StringHolder.Strings.firstString
        }

        VideoChangeFaceHelper.submit(this,
            RequestTaskParams(activityId, videoNo, code, sceneFlag),
            params.media,
            functionScene,
            object : SubmitTaskCallback {
            override fun onSubmitted(bean: SubmitTaskBean) {
                // The animation length is processTime times a random multiplier from 100 to 299,
                // since nextInt excludes its upper bound. For example, processTime 20 with
                // multiplier 150 passes 3000 to animateProgress.
                val processInterval = Random.nextInt(100, 300)
                val makingProgressBar = findViewById<MakingProgressBar>(R.id.makingProgressBar)
                makingProgressBar.animateProgress(bean.processTime * processInterval)

                // The processTime value is sent as a string in the templateId slot of the event.
                reportEvent(
                    seriesName = ObfuscatedStrings.decode(""),
                    seriesId = params.material.unlockType().des,
                    position = params.material.videoNo ?: "",
                    templateId = bean.processTime.toString(),
                    effectName = params.material.name ?: ""
                )
            }

            override fun onVideoReady(info: FaceTaskVideoInfo) {
                onFaceTaskSuccess(params, info)
            }

            override fun onFailed(d: TaskFailure) {
                // A fixed message is shown when the failure message is null or empty, and the
                // screen closes either way.
                if (!TextUtils.isEmpty(d.message)) ToastUtils.showShort(d.message)
                else ToastUtils.showShort(ObfuscatedStrings.decode(""))
                finish()
            }
        })
    }

    /**
     * 任务执行成功
     */
    private fun onFaceTaskSuccess(data: MakingParams, info: FaceTaskVideoInfo) {
        Tag.logWithDefaultTag(ObfuscatedStrings.decode(""))
        // Effect usage is recorded and reported before the branch below, so both routes count the
        // run.
        saveEffectParams(data.material)

        SpecialEffectsModuleHelper.markFirstEffectShown()

        // Only a non-VIP user in FIRST_MAKE_GUIDE takes the download path. A VIP user in the
        // guide, or any user in COMMON, goes straight to the result and this screen finishes.
        if (UserManager.isVip() || businessScene != BusinessScene.FIRST_MAKE_GUIDE) {
            Tag.logWithDefaultTag(ObfuscatedStrings.decode(""))
            openResult(data, info)
            finish()
        } else {
            Tag.logWithDefaultTag(ObfuscatedStrings.decode(""))
            downloadVideo(data, info)
        }
    }

    // 特效参数保存工具
    private fun saveEffectParams(bean: MaterialBean) {
        val effectsAct = SpecialEffectsModuleHelper
        effectsAct.recordSceneUsage(functionScene)

        val params = MakeEffectsExtParams()
        params.bean = bean
        // The category name comes from EffectsDetailAct's current material list, and is empty when
        // there is no list or category.
        params.objectId = EffectsDetailAct.getCurrentMaterialList()?.category?.categoryName
            ?: ""
        params.activityEnter = bean.videoNo ?: ""
        params.eventType = FunctionSceneHelper.getSceneName(functionScene)
        params.scene = functionScene
        params.algExpName = bean.name ?: ""

        effectsAct.reportEffectWithObjectState(params)
    }



    private fun openResult(data: MakingParams, info: FaceTaskVideoInfo) {
        // The result screen receives the remote video URL from the task info, not a downloaded
        // file. Its label uses the same category lookup as the effect report.
        MakeResultAct.launch(
            this,
            MakeResultAct.MediaState().also {
                it.data = data.material
                it.label = EffectsDetailAct.getCurrentMaterialList()?.category?.categoryName
                    ?: ""
            },
            info.videoUrl,
            functionScene, businessScene
        )
    }

    private fun downloadVideo(data: MakingParams, videoInfo: FaceTaskVideoInfo) {
        // scopeNetLife ties the download to this activity's lifecycle. Any failure inside the
        // block reaches catch, which shows a toast, logs and finishes.
        scopeNetLife {
            val targetFilePath =
                "${getExternalFilesDir(ObfuscatedStrings.decode(""))?.absolutePath}${File.separator}${ObfuscatedStrings.decode("")}"
            val videoFile = File(targetFilePath)
            // Any earlier file at the target path is removed before the new download starts.
            if (videoFile.exists()) {
                videoFile.delete()
            }
            val url = videoInfo.videoUrl
            Get<File>(url) {
                setDownloadFileName(ObfuscatedStrings.decode(""))
                setDownloadDir(targetFilePath)
            }.await()
            // Reached only after the download's await returns normally, so the VIP dialog never
            // appears over a failed download.
            showVipDialog(data, videoInfo)
        }.catch {
            ToastUtils.showShort(ObfuscatedStrings.decode(""))
            Tag.logWithDefaultTag(ObfuscatedStrings.decode(""))
            finish()
        }
    }

    private fun loadAd() {
        val request = AdRequest.Builder(AdTag.AD_55001).enableShowWhenLoaded()
        val createContainer = AdContainer()
        createContainer.setContainerView(findViewById<FrameLayout>(R.id.flAd))
        request
            .setAdView(createContainer)
            .build().loadAd(this)
    }

    private fun showVipDialog(data: MakingParams, info: FaceTaskVideoInfo) {
        // showVipDialog is called only from downloadVideo, which runs only in the guide scene, so
        // this resolves to FIRST_LAUNCH in every call here.
        val scene = when (businessScene) {
            BusinessScene.FIRST_MAKE_GUIDE ->
                VipViewCommon.GrantScene.FIRST_LAUNCH

            else -> VipViewCommon.GrantScene.UNKNOWN
        }

        VipManager.showVipDialog(
            this,
            VipViewCommon.Params(
                scene,
                FunctionScene.UNKNOWN,
                data.material
            ),
            object : VipCallback {
                // Closing the dialog without buying sends special users to HairChangeDetailAct and
                // everyone else to MainActivity, then ends this screen.
                override fun close() {
                    if (UserManager.isSpecialUser()) {

                        HairChangeDetailAct.start(this@MakingAct, PageTag(ObfuscatedStrings.decode("")), true)
                    } else {
                        MainActivity.start(this@MakingAct)
                    }
                    finish()
                }

                // A purchase opens the result screen with the remote URL, the same way the VIP
                // path does.
                override fun onVipPurchased() {
                    openResult(data, info)
                    finish()
                }
            }
        )
    }

    /**
     * Every argument defaults to empty, so callers fill only the slots they need. Positional calls
     * must follow this order, which is the order passed to buildEventParameters. The event page
     * depends on the business scene, and the category name, gender code, scene name and dual-face
     * flag are added here.
     */
    private fun reportEvent(
        objectState: String = "",
        seriesName: String = "",
        seriesId: String = "",
        position: String = "",
        templateId: String = "",
        effectName: String = ""
    ) {

        val eventPage = when (businessScene) {

            BusinessScene.FIRST_MAKE_GUIDE -> ObfuscatedStrings.decode("")

            else -> ObfuscatedStrings.decode("")
        }
        val categoryName = EffectsDetailAct.getCurrentMaterialList()?.category?.categoryName ?: ""
        val trackEvent = EventTracker.buildEventParameters(
            ObfuscatedStrings.decode(""),
            eventPage,
            objectState,
            seriesName,
            categoryName,
            seriesId,
            UserManager.getGender().code,
            position,
            FunctionSceneHelper.getSceneName(functionScene),
            templateId = templateId,
            effectName = effectName,
            switchResource = FunctionSceneHelper.getDualFaceFlag(functionScene))
        EventTracker.trackEvent(ObfuscatedStrings.decode(""), trackEvent)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_making
    }

    override fun initListeners() {
        super.initListeners()

        // The close icon and the pass text both route to onBackPressed, so they share the retain
        // dialog with the back key.
        findViewById<ImageView>(R.id.ivClose).setOnClickListener { onCloseClick(it) }
        findViewById<TextView>(R.id.tvPass).setOnClickListener { onPassClick(it) }
    }

    override fun initObservers() {
        super.initObservers()

        // The guide shows the pass text instead of the close icon. Every other scene shows only
        // the close icon.
        when(businessScene){
            BusinessScene.FIRST_MAKE_GUIDE ->{
                findViewById<TextView>(R.id.tvPass).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.ivClose).visibility = View.GONE
            }
            else ->{
                findViewById<TextView>(R.id.tvPass).visibility = View.GONE
                findViewById<ImageView>(R.id.ivClose).visibility = View.VISIBLE
            }
        }
    }

    private fun onCloseClick(view: View) {
        onBackPressed()
    }

    private fun onPassClick(view: View) {
        // The pass text is visible only in the guide, where onBackPressed sends no report, so this
        // handler sends its own event with the effect name.
        reportEvent(ObfuscatedStrings.decode(""), ObfuscatedStrings.decode(""), effectName = currentParams?.material?.name ?: "")
        onBackPressed()
    }

    override fun onBackPressed() {

        if (businessScene == BusinessScene.FIRST_MAKE_GUIDE) {
            // 引导页不需要上报
        } else {
            // No event is sent if the params were never parsed.
            currentParams?.let {
                // Elapsed millis are floored to whole seconds and sent in the templateId slot. For
                // example, 12,800 ms is reported as "12".
                val phoneTime = System.currentTimeMillis() - startTime
                reportEvent(
                    ObfuscatedStrings.decode(""),
                    ObfuscatedStrings.decode(""),
                    it.material.unlockType().des,
                    it.material.videoNo ?: "",
                    (phoneTime / 1000).toString(),
                    it.material.name ?: "",
                )
            }
        }


        // The dialog opens on every back press. The system back action runs only when the callback
        // receives true, so false leaves the user on this screen with the task still running.
        MakingRetainDialog(this@MakingAct, functionScene, businessScene,
            currentParams?.material?.name ?: "",
            object : Callback2<Boolean>{
                override fun call(arg: Boolean) {
                    onRetain(arg)
                }

                fun onRetain(isReTain:Boolean) {
                    if (isReTain){
                        when(businessScene) {
                            BusinessScene.FIRST_MAKE_GUIDE -> {
                                if (UserManager.isSpecialUser()) {

                                    HairChangeDetailAct.start(this@MakingAct, PageTag(ObfuscatedStrings.decode("")), true)
                                } else {
                                    MainActivity.start(this@MakingAct)
                                }
                                // In the guide, the next screen is opened, FirstMakeAct is
                                // finished and this activity then goes back, so neither guide
                                // screen stays in the back stack.
                                ActivityUtils.finishActivity(FirstMakeAct::class.java)
                                super@MakingAct.onBackPressed()
                            }
                            else->{
                                // Other scenes cancel the running task before leaving the screen.
                                VideoChangeFaceHelper.cancel()
                                super@MakingAct.onBackPressed()
                            }
                        }
                    }
                }
        }).let {
                // The retain dialog is wrapped as a custom popup by PopupBuilder and then shown.
                PopupBuilder.Builder(this).asCustom(it)
            }.show()
    }
}
