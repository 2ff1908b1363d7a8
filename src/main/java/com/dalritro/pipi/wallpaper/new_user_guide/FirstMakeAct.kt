/*
 * Guides a new user through a first video face-change. On start it fetches a material list from
 * the server, picks the first entry whose gender matches the user's stored gender (or the first
 * entry otherwise), and plays that material's preview video. The make button needs that pick: it
 * opens a media picker and hands the material and the picked media to MakingAct. The skip button
 * sends special users to HairChangeDetailAct and everyone else to MainActivity, then finishes.
 * selectedMaterial is the shared state: onMaterialsLoaded writes it, and startMake and reportEvent
 * read it.
 */
package com.dalritro.pipi.wallpaper.new_user_guide

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.animation.AnimationUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.MakingAct
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeDetailAct
import com.dalritro.pipi.wallpaper.functions.video_player.MyVideoPlayer
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.main.MainActivity
import kotlinx.android.synthetic.main.activity_first_make.*
import org.json.JSONObject
import unnamed.AppState
import unnamed.EventTracker
import unnamed.ImageSelectHelper
import unnamed.LoadingHelper
import unnamed.MediaSelectCallback
import unnamed.ObfuscatedStrings
import unnamed.RequestLoader
import unnamed.RequestSender2

/**
 * 首访制作引导落地页
 * 展示默认推荐素材的预览视频，引导用户完成首次视频换脸体验
 */
class FirstMakeAct : BaseActivity() {

    /**
     * 当前选中（推荐）的素材
     */
    private var selectedMaterial: MaterialBean? = null

    /**
     * Created when the activity object is constructed and released in onDestroy, so one player
     * serves the whole life of the page.
     */
    private var videoPlayer = MyVideoPlayer(this, 1.0f)

    override fun getLayoutId(): Int = R.layout.activity_first_make

    /**
     * 打开媒体选择器，选中后回调结果
     *
     * @param callback 选择结果回调
     */
    private fun pickVideo(callback: (LocalMedia) -> Unit) {

        // 构建选择请求参数
        val selectRequest = ImageSelectHelper.SelectRequest(
            FunctionScene.VIDEO_FACE_CHANGE_FIRST_MAKE,  // 视频换脸功能场景
            PageTag("")
        )

        // The outer callback runs only on a real selection; on cancel the user stays on this page
        // and nothing is started.
        ImageSelectHelper.pickMedia(this@FirstMakeAct, selectRequest, object : MediaSelectCallback {
            override fun onMediaSelected(result: LocalMedia) {
                callback.invoke(result)
            }
            override fun cancel() {
                // 用户取消选择，无额外处理
            }
        })
    }

    override fun initObservers() {
        super.initObservers()

        // 为制作按钮加载缩放动画
        val shakeAnim = AnimationUtils.loadAnimation(this, R.anim.scale_anim)
        // Started during setup so the make button pulses from the moment the page appears.
        tvMake.startAnimation(shakeAnim)

        // 显示跳过按钮
        tvPass.visibility = View.VISIBLE
    }

    override fun initData() {
        super.initData()
        // Both callbacks below dismiss this indicator first, whether the request succeeds or
        // fails.
        LoadingHelper.showLoading()
        // 向服务端请求素材数据
        RequestSender2().requestEndpoint25(object : RequestLoader.ResultCallback {
            override fun onSuccess(json: JSONObject?) {
                LoadingHelper.dismissLoading()
                // A null body skips onMaterialsLoaded, so selectedMaterial stays null and the make
                // button only shows a toast.
                json?.let { responseJson ->
                    val materialsJsonStr = responseJson.optString(ObfuscatedStrings.decrypt(""))

                    // Reads the string as a JSON array of MaterialBean; a null parse result
                    // becomes an empty list through orEmpty.
                    val parsedList: ArrayList<MaterialBean>? = GsonUtils.fromJson(materialsJsonStr, GsonUtils.getListType(MaterialBean::class.java))
                    onMaterialsLoaded(parsedList.orEmpty())
                }
            }

            override fun onError(json: JSONObject?) {
                LoadingHelper.dismissLoading()
                // On failure only an event is reported, so selectedMaterial stays null.
                reportEvent(step = ObfuscatedStrings.decrypt(""))
            }

        })
    }

    /**
     * 素材列表加载成功回调
     * 匹配用户性别，选取第一个符合条件的素材作为推荐素材，并播放其预览视频
     *
     * @param materialList 服务端返回的素材列表
     */
    private fun onMaterialsLoaded(materialList: List<MaterialBean>) {

        var hasVideoToPlay = false

        // For an empty list nothing is selected and nothing plays.
        if (materialList.isNotEmpty()) {

            // 查找与当前用户性别匹配的第一个素材
            var matchedIndex = materialList.indexOfFirst { material ->
                material.gender == AppState.getGender().code
            }
            // 若未找到匹配性别的素材，回退选取第一个
            if (matchedIndex < 0) {
                matchedIndex = 0
            }

            selectedMaterial = materialList[matchedIndex]

            selectedMaterial?.let { material ->
                material.videoUrl?.let { videoUrl ->
                    Tag.logWithTag(ObfuscatedStrings.decrypt("") + videoUrl)
                    // This line runs only when the chosen material has a videoUrl. A material
                    // without one is still selected, so make still works, but no preview plays.
                    videoPlayer.playUri(playerView, videoUrl)
                    hasVideoToPlay = true

                    reportEvent(step = ObfuscatedStrings.decrypt(""))
                }
            }
        }

        // Covers the empty-list and missing-URL cases, where nothing is playing.
        if (!hasVideoToPlay) {
            LoadingHelper.dismissLoading()
        }
    }


    override fun initListeners() {
        super.initListeners()

        // 制作按钮：选择媒体后跳转制作流程
        tvMake.setOnClickListener {
            reportEvent(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""))
            startMake()
        }

        // 跳过按钮：进入换发型详情页或首页
        tvPass.setOnClickListener {
            // 上报跳过引导事件
            reportEvent(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""))
            // Same routing as the skip button on GenderSelectAct.
            if (AppState.isSpecialUser()){
                openHairChange()
            }else {
                MainActivity.start(this@FirstMakeAct)
            }
            // Finishing keeps this guide out of the back stack after leaving.
            finish()
        }

    }

    /**
     * 启动制作流程的核心方法
     * 先请求用户选择媒体，再将选中的推荐素材和所选媒体传入制作页面
     */
    private fun startMake() {

        // Reached when the request failed or returned no usable material.
        if (null == selectedMaterial) {
            ToastUtils.showShort(ObfuscatedStrings.decrypt(""))
            return
        }

        // 打开选择器，选取后启动制作页面
        pickVideo { videoResult ->

            MakingAct.start(
                this@FirstMakeAct,
                selectedMaterial!!, videoResult,
                FunctionScene.VIDEO_FACE_CHANGE, // 视频换脸功能场景
                BusinessScene.FIRST_MAKE_GUIDE    // 来源：首访制作引导
            )
        }
    }

    /**
     * 上报首访制作引导相关事件
     *
     * @param operate 操作类型
     * @param step    触发步骤标识
     */
    private fun reportEvent(operate: String = "", step: String) {
        // The selected material's name goes in as the material id, or an empty string before any
        // material is chosen.
        EventTracker.trackEvent(
            ObfuscatedStrings.decrypt(""),
            EventTracker.buildEventParameters(
                ObfuscatedStrings.decrypt(""),
                ObfuscatedStrings.decrypt(""),
                operate,
                step,
                materialId = selectedMaterial?.name ?: ""
            )
        )
    }

    companion object {
        /**
         * 启动 FirstMakeAct 的快捷方法
         *
         * @param context 启动上下文（通常为当前 Activity）
         */
        fun start(context: Context) {
            val intent = Intent(context, FirstMakeAct::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Back does nothing here. Only the skip button leaves and finishes this page. Make opens
     * MakingAct on top without finishing it.
     */
    override fun onBackPressed() {
        // 拦截返回事件
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the player created with the activity.
        videoPlayer.release4()
    }

    private fun openHairChange(){
        HairChangeDetailAct.start(this, PageTag(ObfuscatedStrings.decrypt("")), true)
    }
}
