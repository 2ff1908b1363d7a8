/*
 * Runs the hair-change screen's work: it reads the chosen photo, gender and page tag from the
 * launch Intent, then unlocks hairstyle results either by material id or by hairstylist level.
 * Either unlock path first looks for a cached result, or uploads the photo once and posts a
 * request; the response flows through handleUnlockResult, which stores it in the active
 * repository, reports it and rebuilds the UI state. isTestGroupEnabled picks, on each call,
 * whether HairSlotStore or the test-group holder supplies slots, caches and state. Only one
 * request scope is kept at a time. Saving downloads the current result image to a cache file,
 * writes it to the gallery and reports the outcome through saveResultLiveData.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.exec

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.drake.net.Get
import com.drake.net.Post
import com.drake.net.convert.NetConverter
import com.drake.net.scope.AndroidScope
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.detail.MakeEffectsExtParams
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.dialog.MakeSuccess4FirstDialog
import com.dalritro.pipi.wallpaper.functions.hair_change.bean.HairResultBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.concurrent.CancellationException
import kotlin.Pair
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.AppState
import unnamed.ColorUtils2
import unnamed.EventTracker
import unnamed.HairSlotStore
import unnamed.IntentHelper
import unnamed.MediaSaver
import unnamed.ObfuscatedStrings
import unnamed.OssManager
import unnamed.ResponseConverter
import unnamed.TestGroupConfig
import unnamed.UiState
import unnamed.UploadCallback

/**
 * 变发
 */
class HairChangeExecVM : ViewModel() {

    /**
     * 已选择的图片
     */
    var selectedMedia: LocalMedia? = null

    /**
     * 网络请求 scope
     */
    var requestScope: AndroidScope? = null

    var isPendingSave = false

    var isHairstylistMode = false

    /**
     * Set by initFromIntent; sent as its code in the hairstylist request and in events, and a code
     * of -1 becomes an empty nicePayType.
     */
    var gender: GenderEnum = GenderEnum.UNKNOWN
    /**
     * Only its info value is read, as the version field of reported events; the empty tag is the
     * fallback when the Intent carries none.
     */
    var pageTag: PageTag = PageTag("")

    /**
     * source id
     */
    var sourceId = ""

    /**
     * 默认实验组 数据仓库
     */
    val defaultRepo = HairSlotStore()

    /**
     * 测试组 数据仓库
     */
    val testGroupRepo = HairChangeExecTestGroupHolder()

    /**
     * 界面状态数据
     */
    var stateLiveData = MutableLiveData<UiState<*>>()

    /**
     * 保存结果回调
     */
    var saveResultLiveData = MutableLiveData<HairChangeSaveResult>()

    /**
     * 测试组选中的发型
     */
    var materialLiveData = MutableLiveData<Pair<MaterialBean, Boolean>>()

    /**
     * loading 状态
     */
    var loadingLiveData = MutableLiveData<Boolean>()

    /**
     * 解锁成功后更新界面
     *
     * @param from        解锁位置
     * @param materialId  素材 id
     * @param hairResult  解锁成功结果
     */
    private fun handleUnlockResult(from: Int, materialId: String, hairResult: HairResultBean) {
        // 更新缓存
        if (isTestGroupEnabled()) {
            // Results are keyed by slot (from) and material id, so a later unlock of the same pair
            // can be served from cache without a request.
            testGroupRepo.saveResult(from, materialId, hairResult)
        } else {
            defaultRepo.saveResult(from, materialId, hairResult)
        }

        // 上报
        val scene = FunctionScene.HAIR_CHANGE
        // Reporting runs after the cache write, so a reported unlock is already stored.
        SpecialEffectsModuleHelper.recordSceneUsage(scene)
        SpecialEffectsModuleHelper.reportEffectWithObjectState(
            MakeEffectsExtParams().apply {
                // 对象id
                objectId = resolveObjectId(from)
                // 页面状态
                objectState = ObfuscatedStrings.decrypt("")
                // Both this and algExpName read the default repository's entry for the slot,
                // whichever group is active.
                activityEnter = defaultRepo.getResult(from)?.materialId.orEmpty()
                // 事件类型
                eventType = ObfuscatedStrings.decrypt("")
                algExpName = defaultRepo.getResult(from)?.name.orEmpty()
                nicePayType = if (gender.code == -1) "" else gender.code.toString()
                this.scene = scene
            }
        )

        // Loading is hidden here for both the cached and the network paths.
        loadingLiveData.postValue(false)

        SpecialEffectsModuleHelper.handleMakeSuccessParams(
            MakeSuccess4FirstDialog.Params(scene)
        )

        // 刷新页面
        if (isTestGroupEnabled()) {
            // The state is rebuilt from the same repository that just stored the result, so the UI
            // shows the new entry.
            stateLiveData.postValue(testGroupRepo.buildUiState())
        } else {
            stateLiveData.postValue(defaultRepo.buildUiState())
        }
    }

    /**
     * 上传原图，已上传过则直接返回 source id，失败时返回空串
     */
    private suspend fun uploadMedia(): String = suspendCoroutine {
        // A non-empty sourceId means the photo was already uploaded in this ViewModel, so later
        // unlocks reuse it instead of uploading again.
        if (ColorUtils2.isNotEmpty(sourceId)) {
            it.resume(sourceId)
        } else {
            // Callers treat an empty result as upload failure and show a toast.
            if (selectedMedia == null) {
                it.resume("")
                return@suspendCoroutine
            }

            OssManager.upload(
                Utils.getApp(),
                OssParameters().apply {
                    // The null case resumed and returned above, so selectedMedia is set at this
                    // point.
                    val realFile = File(selectedMedia!!.realPath)
                    val fileName = realFile.nameWithoutExtension
                    val fileSuffixName = realFile.extension
                    // A real path ending in a file named ".jpg" gives an empty
                    // nameWithoutExtension and extension "jpg", so the name becomes a fixed
                    // prefix, the current millis and ".jpg"; otherwise the media's own fileName is
                    // used.
                    val ossFileName = if (ColorUtils2.isEmpty(fileName)) {
                        ObfuscatedStrings.decrypt("") + System.currentTimeMillis() + "." + fileSuffixName
                    } else {
                        selectedMedia?.fileName
                    }
                    ossFilePath = OssManager.OssPathConfig
                        .basePath + ossFileName
                    contentType = OssManager.OssPathConfig.folder
                    path = selectedMedia?.cacheFileName
                },
                object : UploadCallback {
                    // sourceId stays empty on failure, so the next unlock attempt uploads again.
                    override fun onFailed() {
                        it.resume("")
                    }

                    override fun onSuccess(objectName: String) {
                        // Stored before resuming, so a second unlock call finds it and skips the
                        // upload.
                        sourceId = objectName
                        it.resume(objectName)
                    }
                }
            )
        }
    }

    /**
     * 保存成功回调
     *
     * @param url 保存url
     */
    private fun postSuccessResult(url: String) {
        // postValue lets this run from the IO dispatcher in onClickSave.
        saveResultLiveData.postValue(HairChangeSaveResult.Success(url))
    }

    /**
     * 保存失败回调
     *
     * @param msg 提示信息
     */
    private fun postErrorResult(msg: String) {
        saveResultLiveData.postValue(HairChangeSaveResult.Failure(msg))
    }

    /**
     * 显示提示，并停止 loading 动画
     *
     * @param message
     */
    private fun showToastAndHideLoading(message: String) {
        ToastUtils.showShort(message)
        // Clearing loading here lets the error paths end the spinner in one call.
        loadingLiveData.postValue(false)
    }

    /**
     * 对象id
     *
     * @param from  解锁位置
     * @return      对象 id
     */
    private fun resolveObjectId(from: Int) = when (from) {
        // from is either a slot or a hairstylist level; values 1 to 3 map to fixed object ids, and
        // any other value gives an empty id.
        1 -> ObfuscatedStrings.decrypt("")
        2 -> ObfuscatedStrings.decrypt("")
        3 -> ObfuscatedStrings.decrypt("")
        else -> ""
    }

    /**
     * 上报埋点
     *
     * @param eventType            事件类型
     * @param resultVersion        算法效果版本
     * @param contentType          内容类型
     * @param hairStyleContentName 发型内容名称
     * @param hairStyleContentID   发型内容id
     */
    fun reportSaveEvent(
        eventType: String,
        resultVersion: String = "",
        contentType: String,
        hairStyleContentName: String = "",
        hairStyleContentID: String = ""
    ) {
        // The arguments are filled as written: pageTag takes the global gender code from AppState,
        // version takes pageTag.info, FaceStyleContentName takes this ViewModel's gender code, and
        // faceStyleContentID falls back to "-1" when there is no media or no face shape.
        EventTracker.trackEvent(
            ObfuscatedStrings.decrypt(""),
            EventTracker.buildEventParameters(
                pageName = ObfuscatedStrings.decrypt(""),
                eventType = eventType,
                pageTag = AppState.getGender().code,
                version = pageTag.info,
                contentType = contentType,
                hairStyleContentName = hairStyleContentName,
                hairStyleContentID = hairStyleContentID,
                FaceStyleContentName = gender.code.toString(),
                faceStyleContentID = selectedMedia?.faceShape?.toString() ?: "-1",
                resultVersion = resultVersion
            )
        )
    }

    /**
     * 上报页面埋点
     *
     * @param eventType    事件类型
     * @param action       动作
     * @param contentType  内容类型
     * @param materialName 发型名称
     */
    fun reportEvent(eventType: String, action: String = "", contentType: String = "", materialName: String? = "") =
        reportSaveEvent(eventType, action, contentType, materialName.orEmpty())

    companion object {
        // Passed as the cancellation message in cancelRequest, so the request's catch handler can
        // receive it as the failure message.
        private val cancelMessage = ObfuscatedStrings.decrypt("")
    }

    /**
     * 保存
     *
     * @param context 上下文
     */
    fun onClickSave(context: Context) {
        // In the default group the current result is the one stored for the current slot; a slot
        // with no result gives null and an empty URL below.
        val currentHairResultItem = if (isTestGroupEnabled()) {
            // 获取当前实验组已解锁的素材
            testGroupRepo.getCurrentResult()
        } else {
            // 获取当前默认组已解锁的素材
            defaultRepo.getResult(
                defaultRepo.getCurrentSlot()
            )
        }

        // 结果URL
        val resultUrl = currentHairResultItem?.resultUrl.orEmpty()

        // The save click is reported before the URL check, so it is tracked even when there is
        // nothing to save.
        reportSaveEvent(
            eventType = ObfuscatedStrings.decrypt(""),
            resultVersion = ObfuscatedStrings.decrypt(""),
            contentType = ObfuscatedStrings.decrypt(""),
            hairStyleContentName = currentHairResultItem?.name.orEmpty()
        )

        // Nothing is downloaded without a result URL; the failure is posted at once.
        if (resultUrl.isEmpty()) {
            postErrorResult(ObfuscatedStrings.decrypt(""))
            return
        }

        // viewModelScope ends the download if the ViewModel is cleared.
        this@HairChangeExecVM.viewModelScope.launch {
            // 下载结果图到缓存目录
            val cacheDir = "${context.externalCacheDir?.absolutePath}${File.separator}${ObfuscatedStrings.decrypt("")}"
            // The current millis in the name keeps repeated saves from overwriting each other's
            // cache file.
            val fileName = "${ObfuscatedStrings.decrypt("")}${System.currentTimeMillis()}${ObfuscatedStrings.decrypt("")}"
            // The download directory must exist before the request writes into it.
            FileUtils.createOrExistsDir(
                FileUtils.getFileByPath(cacheDir)
            )

            try {
                // With the DEFAULT converter and a download name and directory, the request yields
                // the downloaded File once awaited.
                val file = Get<File>(resultUrl) {
                    converter = NetConverter.DEFAULT
                    setDownloadFileName(fileName)
                    setDownloadDir(cacheDir)
                }.await()
                // Writing the image into the gallery is file I/O, so it runs off the main thread.
                withContext(Dispatchers.IO) {
                    if (MediaSaver.saveImage(context, file.absolutePath)) {
                        // 保存成功
                        postSuccessResult(resultUrl)
                    } else {
                        // 保存失败
                        postErrorResult(ObfuscatedStrings.decrypt(""))
                    }
                }
                // 删除缓存
                FileUtils.delete(file)
            } catch (e: Exception) {
                // Any failure of the download or the gallery write ends as a Failure result rather
                // than a crash.
                postErrorResult(ObfuscatedStrings.decrypt(""))
            }
        }
    }

    /**
     * 取消请求
     */
    fun cancelRequest() {
        // Loading is hidden even when no request is running.
        loadingLiveData.postValue(false)

        // Cancelling with this message lets the catch in unlockWithMaterialId recognise the
        // cancellation when its fixed message matches.
        requestScope?.cancel(CancellationException(cancelMessage))
    }

    /**
     * Checked on each call, so every method reads the current group setting.
     */
    public fun isTestGroupEnabled() = TestGroupConfig.isEnabled()

    /**
     * 根据发型id解锁
     *
     * @param materialBean 素材信息
     */
    public fun unlockWithMaterialId(
        materialBean: MaterialBean,
    ) {
        // 防止多次重复调用接口（之前网络请求如果正在进行，则调用取消）
        if (requestScope?.isActive == true) {
            // The scope is replaced below, so cancelling first leaves at most one unlock request
            // in flight.
            requestScope?.cancel()
        }

        // 查询本地是否已有该素材结果
        val testGroup = isTestGroupEnabled()
        // The lookup uses the active repository's current slot with the material id; a missing id
        // becomes empty.
        val cachedList = if (testGroup) {
            testGroupRepo.getCachedUrl(
                testGroupRepo.getCurrentSlot(),
                materialBean.materialId.orEmpty()
            )
        } else {
            defaultRepo.getCachedUrl(
                defaultRepo.getCurrentSlot(),
                materialBean.materialId.orEmpty()
            )
        }

        // Any cached entry means this slot and material were unlocked before, so no upload or
        // request is made.
        if (!cachedList.isNullOrEmpty()) {
            // 缓存里有这个素材，直接拿，不必上传图片
            val hairResultBean = if (testGroup) {
                testGroupRepo.getCachedResult(
                    testGroupRepo.getCurrentSlot(),
                    materialBean.materialId.orEmpty()
                )
            } else {
                defaultRepo.getCachedResult(
                    defaultRepo.getCurrentSlot(),
                    materialBean.materialId.orEmpty()
                )
            }

            // If the list exists but no result is found, the method still returns without a
            // request.
            if (hairResultBean != null) {
                handleUnlockResult(
                    from = if (testGroup) {
                        testGroupRepo.getCurrentSlot()
                    } else {
                        defaultRepo.getCurrentSlot()
                    },
                    materialId = materialBean.materialId.orEmpty(),
                    hairResult = hairResultBean
                )
            }
            return
        }

        // 本地没有，则调用接口请求
        requestScope = scopeNetLife {
            // Shown before the upload, so the spinner covers both the upload and the request.
            loadingLiveData.postValue(true)

            // The upload is skipped when sourceId is already set, and its result is awaited here.
            val orgFileUrl = uploadMedia()

            // An empty result means no media or a failed upload; the request is not sent.
            if (TextUtils.isEmpty(orgFileUrl)) {
                showToastAndHideLoading(ObfuscatedStrings.decrypt(""))
                return@scopeNetLife
            }

            val url = ObfuscatedStrings.decrypt("")
            // ResponseConverter turns the response into a HairResultBean; the body pairs the
            // material id with the sourceId set by the upload.
            val hairResultBean = Post<HairResultBean>(url) {
                converter = ResponseConverter()
                json(
                    ObfuscatedStrings.decrypt("") to materialBean.materialId,
                    // 源图sourceId
                    ObfuscatedStrings.decrypt("") to sourceId
                )
            }.await()

            // 解锁成功
            handleUnlockResult(
                from = if (isTestGroupEnabled()) {
                    // The slot is read after the response arrives, and the result is stored under
                    // that slot.
                    testGroupRepo.getCurrentSlot()
                } else {
                    defaultRepo.getCurrentSlot()
                },
                materialId = materialBean.materialId.orEmpty(),
                hairResult = hairResultBean
            )
        }.catch { throwable ->
            if (throwable.message == ObfuscatedStrings.decrypt("")) {
                // A failure whose message equals this fixed string ends silently, leaving loading
                // as cancelRequest set it.
                return@catch
            }
            // Any other failure shows its message, or a fixed one when null, and hides loading.
            showToastAndHideLoading(throwable.message ?: ObfuscatedStrings.decrypt(""))
        }
    }

    /**
     * 按发型师等级解锁
     *
     * @param level 等级
     */
    fun unlockByHairstylist(level: Int) {
        // 防止多次重复调用接口（之前网络请求如果正在进行，则调用取消）
        if (requestScope?.isActive == true) {
            // Same single-request rule as unlockWithMaterialId: the previous scope is cancelled
            // before this one replaces it.
            requestScope?.cancel()
        }

        // Follows the same upload-then-request flow as unlockWithMaterialId, but without any cache
        // lookup first.
        requestScope = scopeNetLife {
            loadingLiveData.postValue(true)

            val orgFileUrl = uploadMedia()

            // Stops before the request when the upload failed or no photo was chosen.
            if (TextUtils.isEmpty(orgFileUrl)) {
                showToastAndHideLoading(ObfuscatedStrings.decrypt(""))
                return@scopeNetLife
            }

            val url = ObfuscatedStrings.decrypt("")
            // The body carries the gender code, the level, the uploaded sourceId and the photo's
            // face shape, which may be null.
            val hairResultBean = Post<HairResultBean>(url) {
                converter = ResponseConverter()
                json(
                    ObfuscatedStrings.decrypt("") to gender.code,
                    ObfuscatedStrings.decrypt("") to level,
                    ObfuscatedStrings.decrypt("") to sourceId,
                    ObfuscatedStrings.decrypt("") to selectedMedia?.faceShape
                )
            }.await()

            // The level doubles as the slot, so levels 1 to 3 also pick the object id in
            // resolveObjectId; the material id is fixed.
            handleUnlockResult(
                from = level,
                materialId = ObfuscatedStrings.decrypt(""),
                hairResult = hairResultBean
            )
        }.catch { throwable ->
            showToastAndHideLoading(throwable.message ?: ObfuscatedStrings.decrypt(""))
        }
    }

    /**
     * 初始化数据，处理页面请求参数赋值
     *
     * @param intent   传递进来的 Intent
     */
    public fun initFromIntent(intent: Intent) {
        // May be null; uploads then resolve to an empty id and unlocks stop with a toast.
        this.selectedMedia = intent.getParcelableExtra(ObfuscatedStrings.decrypt(""))
        // The gender extra is required: a missing value throws NullPointerException, and a value
        // that is not a GenderEnum fails the cast.
        this.gender = (intent.getSerializableExtra(
            ObfuscatedStrings.decrypt("")
        ) ?: throw NullPointerException(ObfuscatedStrings.decrypt(""))) as GenderEnum
        // Falls back to an empty tag so pageTag is never null.
        this.pageTag = IntentHelper.getPageTag(intent) ?: PageTag("")

        // 测试组 -> 初始化测试组数据
        if (isTestGroupEnabled()) {
            // The listener is registered before data loads, so picks made while loading reach
            // materialLiveData as material and light-hair flag pairs.
            testGroupRepo.setOnMaterialSelected {
                materialBean, isLightHair ->
                materialLiveData.postValue(
                    materialBean to isLightHair
                )
            }
            /** 加载测试组数据 */
            viewModelScope.launch {
                // Loading runs in viewModelScope, so it stops when the ViewModel is cleared.
                testGroupRepo.loadData(gender)
            }
        }
    }
}
