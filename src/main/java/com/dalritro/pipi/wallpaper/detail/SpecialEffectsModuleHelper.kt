/*
 * Runs the effect buttons of the material detail screens: it can put a rewarded ad in front of a
 * paid effect, lets the user pick or reuse a saved face photo, and keeps small counters and flags
 * in local storage. Callers pass a MakeEffectsExtParams and an ActionCallback to
 * unlockWithAdOrRun. It either runs the callback at once or goes through a dialog and ad listeners
 * that end by calling it. Two saved face lists are kept as JSON arrays of MinePictureBeanWrapper,
 * newest first, one in SPUtils and one in LocalStore. Each change to a list rewrites the whole
 * list. Usage counters, a per-scene usage map, the gender choice and feedback texts loaded from
 * the server are state that the other methods read.
 */
package com.dalritro.pipi.wallpaper.detail

import android.app.Activity
import unnamed.fromOwnJson
import unnamed.typed
import android.content.Context
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.ad.AdTag
import com.brimelor.base.ad.bean.AppConfigBean
import com.brimelor.base.bean.BaseBean
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.detail.elment.AdsUnlockedDialog
import com.dalritro.pipi.wallpaper.detail.elment.MyFaceListDialog
import com.dalritro.pipi.wallpaper.dialog.MakeSuccess4FirstDialog
import com.dalritro.pipi.wallpaper.functions.hair_change.dialog.HairChangeFaceListDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.mine.bean.FeedbackConfig
import com.dalritro.pipi.wallpaper.mine.bean.MinePictureBeanWrapper
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import unnamed.AdContainer
import unnamed.AdController
import unnamed.AdListener2
import unnamed.AppState
import unnamed.ConfigLoader
import unnamed.EventTracker
import unnamed.FunctionSceneHelper
import unnamed.ImageSelectHelper
import unnamed.LoadingHelper
import unnamed.LocalStore
import unnamed.MediaSelectCallback
import unnamed.MinePictureChangeEvent
import unnamed.ObfuscatedStrings
import unnamed.PopupBuilder
import unnamed.RequestLoader
import unnamed.UnlockAdManager
import java.io.File

/**
 * 特效按钮功能相关逻辑管理
 */
object SpecialEffectsModuleHelper {

    /**
     * Returns the object itself, so callers can reach it as SpecialEffectsModuleHelper.instance.
     */
    val instance: SpecialEffectsModuleHelper get() = this


    /**
     * The storage keys are decrypted once, when the object is first used; MY_FACE_LIST_KEY holds
     * the SPUtils face list that getMyFaceList reads and that saveMyFaceMedia, removeMyFace and
     * selectMyFace rewrite.
     */
    private val MY_FACE_LIST_KEY =
        ObfuscatedStrings.decrypt("")

    /**素材详情换脸选择"我的"里的脸，从图库拿图保存在这里*/
    private val WALLPAPER_LIST_KEY =
        ObfuscatedStrings.decrypt("")

    /**
     * Boolean flag read by isEffectShown and set by markFirstEffectShown; an absent value reads as
     * false.
     */
    private val FIRST_EFFECT_KEY =
        ObfuscatedStrings.decrypt("")

    /**旧的性别存储键，仅在新键无值时读取*/
    private val GENDER_KEY =
        ObfuscatedStrings.decrypt("")


    /**
     * Current gender key; getGender reads GENDER_KEY only while this key is unset, and saveGender
     * writes only here.
     */
    private val GENDER_FLAG = ObfuscatedStrings.decrypt("")
    /**各场景使用次数*/
    private val SCENE_USAGE_KEY = ObfuscatedStrings.decrypt("")

    /**
     * 是否解锁过特效 如果未解锁过 广告解锁生效
     */
    fun hasUsedEffect():Boolean{
        // A stored count of zero, or no stored value at all, means no effect has been used yet.
        return getUsageCount() != 0
    }

    /**
     * 是否可以看广告解锁收费特效
     */
    fun canShowAd():Boolean{
        // Ad unlock is offered only while the unlock manager is enabled and the usage count is
        // still zero.
        return UnlockAdManager.isEnabled() && !hasUsedEffect()
    }

    /**
     * Continuation that unlockWithAdOrRun and the ad flows call so that the effect goes ahead.
     */
    interface ActionCallback{
        fun onDone()
    }

    /**
     * Result of the face pickers: onMediaSelected receives the chosen photo, and onCancel fires
     * when the user backs out of the gallery or the saved-face dialog.
     */
    interface MediaPickCallback{
        fun onMediaSelected(media: LocalMedia)
        fun onCancel()
    }

    /**
     * Example: when params.adUnlock() and canShowAd() are both true, an AdsUnlockedDialog that
     * cannot be cancelled opens; confirming starts the rewarded ad, while closing does nothing, so
     * callback is not reached. In every other case callback.onDone() runs immediately.
     */
    fun unlockWithAdOrRun(activity: Activity,params: MakeEffectsExtParams, callback: ActionCallback){
        if (params.adUnlock() && canShowAd()) {
            val dialog = AdsUnlockedDialog(
                activity,
                params,
                object : AdsUnlockedDialog.AdsUnlockedDialogListener {
                    override fun onConfirm() {
                        // isDev is false here, so the reward-verified branch of
                        // showRewardAdThenRun adds nothing to the usage count.
                        showRewardAdThenRun(activity, false, params,callback)
                    }

                    override fun onClose() {}
                }
            )
            PopupBuilder.Builder(activity).setCancelable(false).asCustom(dialog).show()

        } else {
            callback.onDone()
        }
    }

    /**
     * Shows a loading indicator, then loads the rewarded ad for AD_44005 and shows it once it has
     * loaded. Reward verified, rewarded and failed each report the click and move on to
     * showFinishAd, which ends in callback.onDone(). A failed load therefore still lets the effect
     * run.
     */
    private fun showRewardAdThenRun(
        context: Activity, isDev: Boolean, params: MakeEffectsExtParams, callback: ActionCallback,
    ) {
        LoadingHelper.showLoading()
        AdController.Builder(AdTag.AD_44005)
            .enableShowWhenLoaded()
            .setAdView(AdContainer())
            .setListener(object : AdListener2() {
                override fun onRewardVerified(mn: AdController) {
                    if (isDev) {
                        // Only when isDev is true does a verified reward count as one use; this
                        // makes hasUsedEffect true and ends the ad unlock offer.
                        addUsageCount(1)
                    }
                    reportEffectClick(params)
                    showFinishAd(context, params, callback)
                }

                override fun onAdRewarded(mn: AdController) {
                    LoadingHelper.dismissLoading()
                    reportEffectClick(params)
                    showFinishAd(context, params, callback)
                }

                override fun onAdFailed(mn: AdController) {
                    LoadingHelper.dismissLoading()
                    reportEffectClick(params)
                    showFinishAd(context, params, callback)
                }

                // A click only dismisses the loader and logs an event; it does not call the
                // callback, which waits for a reward or failure event.
                override fun onAdClicked(mn: AdController) {
                    LoadingHelper.dismissLoading()
                    EventTracker.trackEvent(
                        ObfuscatedStrings.decrypt(""),
                        EventTracker.buildEventParameters(
                            ObfuscatedStrings.decrypt(""),
                            ObfuscatedStrings.decrypt(""),
                            ObfuscatedStrings.decrypt(""),
                            ObfuscatedStrings.decrypt(""),
                            eventType = params.eventType
                        )
                    )
                }

                override fun onVideoComplete(mn: AdController) {
                }
            }).build().loadAd(context)

    }

    /**
     * 按场景展示激励广告，结束后执行回调
     */
    private fun showSceneRewardAd(activity: Activity, params: MakeEffectsExtParams, callback: ActionCallback) {
        // Picks the ad tag by scene: for example AGE_CHANGE_OLD maps to AD_44004, and any scene
        // not listed gets AD_44003, the same tag as VIDEO_FACE_CHANGE. A reward, a failure or a
        // close reports the event and calls callback.onDone().
        val tag = when (params.scene) {
            FunctionScene.VIDEO_FACE_CHANGE -> AdTag.AD_44003
            FunctionScene.IMG_FACE_CHANGE -> AdTag.AD_44011
            FunctionScene.AGE_CHANGE_YOUNG, FunctionScene.AGE_CHANGE_OLD -> AdTag.AD_44004
            else -> AdTag.AD_44003
        }
        LoadingHelper.showLoading()
        AdController.Builder(tag)
            .enableShowWhenLoaded()
            .setAdPosition(ObfuscatedStrings.decrypt(""))
            .setAdView(AdContainer())
            .setListener(object : AdListener2() {
                override fun onAdRewarded(mn: AdController) {
                    LoadingHelper.dismissLoading()
                    reportEffectEvent(params)
                    callback.onDone()
                }

                override fun onAdFailed(mn: AdController) {
                    LoadingHelper.dismissLoading()
                    reportEffectEvent(params)
                    callback.onDone()
                }

                // Besides reporting, the showing is recorded through UnlockAdManager.markShown();
                // the callback waits for a reward, failure or close event.
                override fun onAdShown(mn: AdController) {
                    super.onAdShown(mn)
                    reportEffectEvent(params)
                    UnlockAdManager.markShown()
                }

                override fun onAdClicked(mn: AdController) {
                    LoadingHelper.dismissLoading()
                    EventTracker.trackEvent(
                        ObfuscatedStrings.decrypt(""),
                        EventTracker.buildEventParameters(
                            ObfuscatedStrings.decrypt(""),
                            ObfuscatedStrings.decrypt(""),
                            ObfuscatedStrings.decrypt(""),
                            ObfuscatedStrings.decrypt(""),
                            eventType = params.eventType
                        )
                    )
                }

                override fun onAdClosed(mn: AdController) {
                    super.onAdClosed(mn)
                    reportEffectEvent(params)
                    callback.onDone()
                }
            }).build().loadAd(activity)
    }

    /**
     * Starts loading AD_22008 with show-when-loaded and calls callback.onDone() straight away; the
     * effect does not wait for this ad to load, show or close.
     */
    private fun showFinishAd(activity: Activity, params: MakeEffectsExtParams, callback: ActionCallback) {
        AdController.Builder(AdTag.AD_22008)
            .enableShowWhenLoaded()
            .setAdView(AdContainer())
            .build().loadAd(activity)
        callback.onDone()
    }

    /**
     * 按配置的概率在关闭解锁弹窗后展示广告
     */
    private fun showAdOnNoFirstClose4UnLockDialog(activity: Activity, params: MakeEffectsExtParams, callback: ActionCallback) {
        // Takes close4UnlockDialogProbability_sm from the app config, or 50 when the config or
        // that field is null, and hands it to UnlockAdManager.runWithProbability, which decides
        // whether the AD_22007 block runs.
        val config: AppConfigBean? = AppState.appConfig
        val probability = config?.close4UnlockDialogProbability_sm ?: 50
        UnlockAdManager.runWithProbability(probability) {
            AdController.Builder(AdTag.AD_22007)
                .enableShowWhenLoaded()
                .setAdView(AdContainer())
                .build().loadAd(activity)
        }
    }

    /**
     * 保存自己的脸 用于我的脸换脸
     * @param type 为0时只保存单人脸的图片
     */
    fun saveMyFaceMedia(media: LocalMedia,type: Int){
        // With type 0, an image whose face detection found more than one face is dropped without
        // notice; a missing detection result counts as zero faces, so that image is kept. Any
        // other type saves the image whatever its face count.
        if (type == 0){
            val size =  media.detectResponse?.faceInfos?.size ?:0
            if (size>1) return
        }
        // 获取当前已存在的图片列表
        val oldList = getMyFaceList()
        // Inserting at index 0 keeps the list newest first.
        oldList.add(0, MinePictureBeanWrapper(media))
        // 将新列表转换为 JSON 字符串
        val json = GsonUtils.toJson(oldList)
        // 保存回 SharedPreferences
        SPUtils.getInstance().put(MY_FACE_LIST_KEY, json)
        // EventBus listeners learn that the saved-face list changed; here the event is built with
        // true, while removeMyFace posts it with its default argument.
        EventBus.getDefault().post(MinePictureChangeEvent(true))

    }

    /**
     * Both idea lists stay empty until loadFeedbackConfig has stored a parsed config.
     */
    fun getGoodIdeas():List<String>{
        return feedbackConfig?.goodIdeas ?: emptyList()
    }

    fun getBadIdeas():List<String>{
        return feedbackConfig?.badIdeas ?: emptyList()
    }

    /**
     * Reads the list that showFaceSelectionDialog offers and that addMyFaceMedia and
     * removeWallpaperFace rewrite. It is kept in LocalStore, apart from the SPUtils list of
     * getMyFaceList. Each call parses a new list, so changes to the result are lost unless written
     * back.
     */
    fun getWallpaperFaceList() : ArrayList<MinePictureBeanWrapper>{
        return GsonUtils.fromJson(
            LocalStore.getString(key = WALLPAPER_LIST_KEY, default = ObfuscatedStrings.decrypt("")),
            object : TypeToken<ArrayList<MinePictureBeanWrapper>>() {}.type
        ) ?: arrayListOf() // 隐藏的默认值读作空串，解析不出列表：为空列表
    }
    /**
     * Each call returns a newly parsed list; removeMyFace and selectMyFace change that list and
     * then write the whole of it back under MY_FACE_LIST_KEY.
     */
    fun getMyFaceList() : ArrayList<MinePictureBeanWrapper>{
        return fromOwnJson(
            SPUtils.getInstance().typed(MY_FACE_LIST_KEY, ObfuscatedStrings.decrypt("")),
            object : TypeToken<ArrayList<MinePictureBeanWrapper>>() {}.type
        ) ?: arrayListOf() // 隐藏的默认值读作空串，解析不出列表：为空列表
    }

    /**
     * Example: with needHasFaceSize 1 and no saved faces, the gallery opens, and the chosen image
     * is saved with type 0 before it is passed on. With one or more saved faces, MyFaceListDialog
     * opens instead. Because of the isEmpty check, an empty list opens the gallery even when
     * needHasFaceSize is 0.
     */
    fun showMaterialFaceDialog(activity: Activity, materialBean: MaterialBean, scene:FunctionScene,needHasFaceSize : Int = 1,callback: MediaPickCallback){
        // 尝试初始化人头选择弹窗
        val myFaceList = getMyFaceList()
        if (myFaceList.isEmpty()||myFaceList.size<needHasFaceSize) {
            ImageSelectHelper.pickMedia(
                activity,
                ImageSelectHelper.SelectRequest(scene, PageTag(ObfuscatedStrings.decrypt(""))),
                object : MediaSelectCallback {
                    override fun onMediaSelected(media: LocalMedia) {
                        // saveMyFaceMedia with type 0 may drop a multi-face image, but the
                        // callback still receives it, so the current effect goes on with that
                        // image.
                        saveMyFaceMedia(media, 0)
                        callback.onMediaSelected(media)
                    }

                    override fun cancel() {
                        callback.onCancel()
                    }
                }
            )
            return
        } else {
            MyFaceListDialog.show(
                activity, MyFaceListDialog.ShowParams(materialBean, scene), object :
                    MyFaceListDialog.Callback {
                    override fun onSelect(media: LocalMedia) {
                        callback.onMediaSelected(media)
                    }

                    override fun onCancel() {
                        callback.onCancel()
                    }
                }
            )
        }
    }


    /**
     * Follows the flow of showMaterialFaceDialog but uses the LocalStore list: too few saved faces
     * opens the gallery and stores the pick through addMyFaceMedia, and otherwise
     * HairChangeFaceListDialog shows the saved faces.
     */
    fun showFaceSelectionDialog(activity: Activity, materialBean: MaterialBean, scene: FunctionScene,needHasFaceSize : Int = 1,callback: MediaPickCallback){
        // 尝试初始化人头选择弹窗
        val myFaceList = getWallpaperFaceList()
        if (myFaceList.isEmpty()||myFaceList.size<needHasFaceSize) {
            ImageSelectHelper.pickMedia(
                activity,
                ImageSelectHelper.SelectRequest(scene, PageTag(ObfuscatedStrings.decrypt(""))),
                object : MediaSelectCallback {
                    override fun onMediaSelected(media: LocalMedia) {
                        // This path has no face-count check, so every picked image is stored.
                        addMyFaceMedia(media)
                        callback.onMediaSelected(media)
                    }

                    override fun cancel() {
                        callback.onCancel()
                    }
                }
            )
            return
        } else {
            HairChangeFaceListDialog.show(
                activity, HairChangeFaceListDialog.Params(materialBean, scene), object :
                    HairChangeFaceListDialog.Callback2 {
                    override fun onMediaSelected(media: LocalMedia) {
                        callback.onMediaSelected(media)
                    }

                    override fun onCancel() {
                        callback.onCancel()
                    }
                }
            )
        }
    }


    /**
     * index must lie between 0 and the list size minus one; otherwise removeAt throws and nothing
     * is written. After a valid removal the list is rewritten and a change event is posted.
     */
    fun removeMyFace(index: Int){
        val oldList = getMyFaceList()
        oldList.removeAt(index)
        val json = GsonUtils.toJson(oldList)
        // 保存回 SharedPreferences
        SPUtils.getInstance().put(MY_FACE_LIST_KEY, json)
        EventBus.getDefault().post(MinePictureChangeEvent())
    }

    /**
     * Writes the LocalStore list read by getWallpaperFaceList, not the list of getMyFaceList; the
     * new face goes to index 0 and no change event is posted.
     */
    fun addMyFaceMedia(faceBean: LocalMedia){
        // 获取当前已存在的图片列表
        val oldList = getWallpaperFaceList()
        oldList.add(0, MinePictureBeanWrapper(faceBean))
        // 将新列表转换为 JSON 字符串
        val json = GsonUtils.toJson(oldList)
        // 保存回本地
        LocalStore.putString(
            key = WALLPAPER_LIST_KEY,
            value = json
        )
    }

    /**
     * Follows the index rule of removeMyFace: an index outside the list makes removeAt throw
     * before anything is saved. This method posts no EventBus event.
     */
    fun removeWallpaperFace(index: Int){
        val oldList = getWallpaperFaceList()
        oldList.removeAt(index)
        val json = GsonUtils.toJson(oldList)
        // 保存回本地
        LocalStore.putString(
            key = WALLPAPER_LIST_KEY,
            value = json
        )
    }

    /**
     * 获取已解锁的使用次数
     */

    private fun getUsageCount():Int{
        // Reads an Int that defaults to 0 when nothing is stored; hasUsedEffect and canShowAd
        // depend on it.
        return SPUtils.getInstance().typed(ObfuscatedStrings.decrypt(""), 0)
    }

    fun addUsageCount(increaseCount:Int){
        val oldCount = getUsageCount()
        // Example: a stored 2 with increaseCount 1 gives 3; the log line shows the old value, the
        // increase and the new value.
        val newUsageCount = oldCount + increaseCount
        Tag.logWithOptionalToast("${ObfuscatedStrings.decrypt("")}${oldCount}${ObfuscatedStrings.decrypt("")}${increaseCount}${ObfuscatedStrings.decrypt("")}${newUsageCount}")
        SPUtils.getInstance().put(ObfuscatedStrings.decrypt(""), newUsageCount)
    }

    fun decrementUsageCount(){
        val oldCount = getUsageCount()
        // The count never goes below zero here: at 0 nothing is written.
        if (oldCount > 0) {
            SPUtils.getInstance().put(ObfuscatedStrings.decrypt(""), oldCount - 1)
        }
    }
    /**
     * 存储用户各场景的使用次数
     */
    fun recordSceneUsage(scene: FunctionScene) {
        // The map is keyed by FunctionScene.code and stored as JSON; an empty or unreadable value
        // starts a new map, so bad data is replaced instead of causing an exception.
        val json = SPUtils.getInstance().typed(SCENE_USAGE_KEY, "")
        val map: HashMap<Int, Int> = try {
            if (json.isNullOrEmpty()) {
                HashMap()
            } else {
                GsonUtils.fromJson(
                    json,
                    object : TypeToken<HashMap<Int, Int>>() {}.type
                )
            }
        } catch (e: Exception) {
            HashMap()
        }
        // Example: stored {5=2} with scene.code 5 gives {5=3}; a code not yet present is added
        // with 1, and so is a key whose value is null.
        if (map.keys.contains(scene.code)) {
            val currentCount = map[scene.code]
            currentCount?.let {
                map[scene.code] = it + 1
            } ?: run {
                map[scene.code] = 1   // key 存在但没有值，这里兜底
            }
        }else{
            map[scene.code] = 1
        }
        Tag.logWithOptionalToast("${ObfuscatedStrings.decrypt("")}$map")

        SPUtils.getInstance().put(SCENE_USAGE_KEY, GsonUtils.toJson(map))
    }

    /**
     * 获取 AI换脸 总次数
     */
    fun getFaceChangeUsageCount():Int{
        // Adds up only the video and image face-change entries of the scene map. Example: video 2,
        // image 3 and another scene 4 gives 5. Empty or unparseable data returns 0.
        val json = SPUtils.getInstance().typed(SCENE_USAGE_KEY, "")
        return try {
            if (json.isNullOrEmpty()) {
                0
            } else {
                val sceneMap: Map<Int, Int> = GsonUtils.fromJson(
                    json,
                    object : TypeToken<Map<Int, Int>>() {}.type
                )
                sceneMap.filterKeys {
                    // 条件1：key 是 VIDEO_FACE_CHANGE 视频换脸
                    // 条件2：key 是 IMG_FACE_CHANGE  图片换脸
                    it == FunctionScene.VIDEO_FACE_CHANGE.code || it == FunctionScene.IMG_FACE_CHANGE.code
                }.values.sum() // 对筛选出来的 values 求和
            }
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    /**
     * 获取 任意场景 总次数
     */
    private fun getStoredUsageTotal(): Int {
        // Counts uses across all scenes; handleMakeSuccessParams uses this total to find the first
        // finished creation.
        val json = SPUtils.getInstance().typed(SCENE_USAGE_KEY, "")
        return try {
            if (json.isNullOrEmpty()) {
                0
            } else {
                val sceneMap: Map<Int, Int> = GsonUtils.fromJson(
                    json,
                    object : TypeToken<Map<Int, Int>>() {}.type
                )
                sceneMap.values.sum() // 对所有次数求和
            }
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }
    /**
     * Holds the server feedback texts in memory only; it stays null until loadFeedbackConfig
     * succeeds and is not saved to storage.
     */
    private var feedbackConfig: FeedbackConfig? = null

    fun isFeedbackConfigMissing(): Boolean = feedbackConfig == null

    /**
     * On success, one field of the response is parsed into FeedbackConfig and kept. A null
     * response or a null parse result leaves the previous value, and an error only logs.
     */
    fun loadFeedbackConfig() {
        ConfigLoader.fetchFeedbackConfig(
            object : RequestLoader.ResultCallback {
                override fun onSuccess(response: JSONObject?) {
                    val config = response?.let {
                        GsonUtils.fromJson(
                            it.optString(ObfuscatedStrings.decrypt("")),
                            FeedbackConfig::class.java
                        )
                    } ?: return
                    feedbackConfig = config
                }

                override fun onError(response: JSONObject?) {
                    Tag.logWithOptionalToast(ObfuscatedStrings.decrypt(""))
                }
            }
        )
    }

    fun getGender():GenderEnum{
        val spUtils = SPUtils.getInstance()
        // SPUtils.getInt returns -1 when nothing is stored, so -1 means the new key is unset.
        // Example: with the new key unset and the old key holding GIRL's code, that code is copied
        // to GENDER_FLAG and GIRL is returned. With both unset, the result is UNKNOWN and nothing
        // is written. Any code other than BOY or GIRL also gives UNKNOWN.
        var genderFlag = spUtils.getInt(GENDER_FLAG)
        if (genderFlag == -1){
            genderFlag = spUtils.getInt(GENDER_KEY)
            if (genderFlag != -1)
                spUtils.put(GENDER_FLAG,genderFlag)
        }
        return when (genderFlag) {
            GenderEnum.BOY.code -> GenderEnum.BOY
            GenderEnum.GIRL.code -> GenderEnum.GIRL
            else -> GenderEnum.UNKNOWN
        }
    }


    fun saveGender(ge:GenderEnum){
        val spUtils = SPUtils.getInstance()
        // Only the new key is written, so once it is set, the old GENDER_KEY value is no longer
        // read.
        spUtils.put(GENDER_FLAG,ge.code)
    }




    /**
     * 首次制作成功时弹出看广告领奖励弹窗
     */
    fun handleMakeSuccessParams(params: MakeSuccess4FirstDialog.Params) {
        // The dialog shows only when exactly one scene use has been recorded; a total of 0, or of
        // 2 or more, returns at once, and with no top activity nothing shows.
        if (getStoredUsageTotal() != 1) return
        ActivityUtils.getTopActivity()?.let { MakeSuccess4FirstDialog.show(it, params) }
    }

    /**
     * 首次特效是否已展示
     */
    fun isEffectShown(): Boolean {
        // false means the first effect has not been shown yet; markFirstEffectShown sets it to
        // true, and nothing here sets it back.
        return SPUtils.getInstance().typed(FIRST_EFFECT_KEY, false)
    }

    /**
     * 标记首次特效已展示
     */
    fun markFirstEffectShown() {
        SPUtils.getInstance().put(FIRST_EFFECT_KEY, true)
    }
    /**
     * Builds a file path under the app's external cache directory: a fixed subfolder, then the
     * material id followed by a fixed suffix.
     */
    fun buildCachePath(context: Context,bean: MaterialBean):String{
        return "${context.externalCacheDir?.absolutePath}${File.separator}${ObfuscatedStrings.decrypt("")}${File.separator}${bean.materialId}${ObfuscatedStrings.decrypt("")}"
    }

    fun hasWallpaperFaces():Boolean {
        return getWallpaperFaceList().isNotEmpty()
    }

    fun selectMyFace(pos: Int) {
        val list = getMyFaceList()
        // Marks only the item at pos as selected and clears all others; a pos outside the list
        // leaves none selected.
        list.forEachIndexed { index, myFaceBean -> myFaceBean.isSelected=index==pos }
        SPUtils.getInstance().put(MY_FACE_LIST_KEY, GsonUtils.toJson(list))
    }

    /**
     * Sends a fixed tracking event tagged with params.eventType; the scene ad listeners call it on
     * a reward, a failure, a showing and a close.
     */
    private fun reportEffectEvent(params: MakeEffectsExtParams){
        EventTracker.trackEvent(
            ObfuscatedStrings.decrypt(""),
            EventTracker.buildEventParameters(
                ObfuscatedStrings.decrypt(""),
                ObfuscatedStrings.decrypt(""),
                ObfuscatedStrings.decrypt(""),
                ObfuscatedStrings.decrypt(""),
                eventType = params.eventType
            )
        )
    }

    /**
     * Called in each branch of the rewarded-ad listener of showRewardAdThenRun that goes on to
     * showFinishAd.
     */
    private fun reportEffectClick(params: MakeEffectsExtParams){
        EventTracker.trackEvent(
            ObfuscatedStrings.decrypt(""),
            EventTracker.buildEventParameters(
                ObfuscatedStrings.decrypt(""),
                ObfuscatedStrings.decrypt(""),
                ObfuscatedStrings.decrypt(""),
                ObfuscatedStrings.decrypt(""),
                eventType = params.eventType
            )
        )
    }

    /**
     * 上报 按钮点击点击事件
     */
    fun reportEffectWithObjectState(params: MakeEffectsExtParams){
        // objectState falls back to the unlock type description of params.bean when it is a
        // BaseBean, and otherwise to an empty string; the scene is turned into an event type name
        // and a dual-face flag.
        val objectState = params.objectState.ifEmpty {
            (params.bean as? BaseBean)?.unlockType()?.des ?: ""
        }
        EventTracker.trackEvent(
            ObfuscatedStrings.decrypt(""),
            EventTracker.buildEventParameters(
                eventName = ObfuscatedStrings.decrypt(""),
                pageName = ObfuscatedStrings.decrypt(""),
                actionType = ObfuscatedStrings.decrypt(""),
                objectId = params.objectId,
                objectState = objectState,
                gender = AppState.getGender().code,
                activityEnter = params.activityEnter,
                eventType = FunctionSceneHelper.getSceneName(params.scene),
                extAlgExp = params.algExpName,
                extNicePayType = params.nicePayType,
                extDualFaceFlag = FunctionSceneHelper.getDualFaceFlag(params.scene)
            )
        )
    }
}
