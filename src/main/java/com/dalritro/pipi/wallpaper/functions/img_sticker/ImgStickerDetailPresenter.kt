/*
 * Drives an image-sticker screen: it fetches sticker categories and stickers from a backend,
 * passes the results to one attached view and to any registered listeners, saves a rendered view
 * as an image, and processes a user-picked photo. A successful category response refills a private
 * list, which selectCategory indexes into before publishing the chosen category through LiveData.
 * Sticker requests include currentSticker's material id whenever one is set. The photo flow runs
 * pickMedia, then uploadToOss, then postCaptureRequest, then decodeBase64Bitmap; the loading
 * indicator appears when the upload starts, and a wrapping callback dismisses it on success or
 * error.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.view.View
import androidx.annotation.Keep
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.base.TaskError
import com.dalritro.pipi.wallpaper.dialog.SaveSuccessDialog
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import org.json.JSONObject
import unnamed.ImageSelectHelper
import unnamed.ImgStickerListener
import unnamed.ImgStickerView
import unnamed.LoadingHelper
import unnamed.MediaSaver
import unnamed.MediaSelectCallback
import unnamed.ObfuscatedStrings
import unnamed.OssManager
import unnamed.RequestLoader
import unnamed.RequestSender2
import unnamed.StickerApi
import unnamed.UploadCallback

class ImgStickerDetailPresenter {

    /**
     * Nullable so that responses arriving after detachView are dropped through the safe calls
     * below instead of reaching a stale view.
     */
    private var stickerView: ImgStickerView? = null

    /**
     * Every loaded sticker page goes to these listeners, while the view only receives the
     * auto-selected first sticker.
     */
    private val listeners = mutableListOf<ImgStickerListener>()

    fun addListener(listener: ImgStickerListener){
        listeners.add(listener)
    }

    fun removeListener(listener: ImgStickerListener){
        listeners.remove(listener)
    }

    /**
     * 绑定view
     */
    fun attachView(view: ImgStickerView) {
        // Replaces any earlier view, so only one view is ever notified.
        stickerView = view
    }

    /**
     * 解绑view
     */
    fun detachView() {
        stickerView = null
    }



    /**
     * Written only by selectCategory, so observers see each category the user switches to.
     */
    val selectedCategory = MutableLiveData<CategoryBean>()

    /**
     * Holds the items of the last successful category response, in the same order as the list
     * given to showCategories, so view positions map straight onto it.
     */
    private val categories = mutableListOf<CategoryBean>()

    /**
     * Set from outside this class; while it is non-null, its materialId is added to every sticker
     * request.
     */
    var currentSticker : ImgStickerBean? = null


    fun loadCategories(){
        val params = JSONObject().apply {
            put(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""))
        }

        StickerApi.fetchCategories(params, object : RequestLoader.ResultCallback{
            override fun onSuccess(response: JSONObject?) {
                // A null response, or a null parse result, falls back to an empty list, so the
                // stored categories are cleared and the view is shown an empty list.
                val items = response?.let {
                    GsonUtils.fromJson<ArrayList<CategoryBean>>(it.optString(ObfuscatedStrings.decrypt("")), GsonUtils.getListType(CategoryBean::class.java))
                }?: emptyList()
                // 分类数据更新
                categories.clear()
                // The list is cleared before adding, so indices always refer to the newest
                // response only.
                categories.addAll(items)
                stickerView?.showCategories(items)
            }

            override fun onError(response: JSONObject?) {
                // On failure the stored categories stay as they were, and the view is only asked
                // to render its state.
                stickerView?.renderState()
            }
        })
    }

    fun selectCategory(position: Int) {
        // The position must be inside the last loaded list; before any successful load the list is
        // empty, and any index throws IndexOutOfBoundsException.
        val category = categories[position]
        selectedCategory.value = category
    }

    /**
     * Pages start at 1, going by the auto-select check below. For example, loadStickers(cat, page
     * = 1, position = 0) returning three stickers shows items[0] on the view, while page 2 or
     * position 1 only notifies listeners.
     */
    fun loadStickers(category: CategoryBean, page: Int, size: Int = 10, position: Int) {
        val params = JSONObject().apply {
            put(ObfuscatedStrings.decrypt(""), category.modelCode ?: "")
            put(ObfuscatedStrings.decrypt(""), category.categoryCode ?: "")
            put(ObfuscatedStrings.decrypt(""), page)
            put(ObfuscatedStrings.decrypt(""), size)
            if (currentSticker!=null){
                // If materialId is null, org.json's put with a null value leaves the key out.
                put(ObfuscatedStrings.decrypt(""), currentSticker?.materialId)
            }
        }
        StickerApi.fetchStickers(params, object :RequestLoader.ResultCallback{
            override fun onSuccess(response: JSONObject?) {
                val items = response?.let {
                    GsonUtils.fromJson<ArrayList<ImgStickerBean>>(it.optString(ObfuscatedStrings.decrypt("")), GsonUtils.getListType(ImgStickerBean::class.java))
                }?: ArrayList()

                // Listeners are notified even when the list is empty, so they can show an empty
                // page.
                listeners.forEach {
                    it.onStickersLoaded(category, items)
                }
                // position 为 0 且加载第一页时，默认选中第一个贴纸
                if (position == 0 && page == 1) {
                    val stickerToShow: ImgStickerBean? = if (items.isEmpty()) null else items[0]
                    if (stickerToShow != null) {
                        stickerView?.onStickerSelected(category, stickerToShow)
                    }
                }
            }

            // On a failed request neither the listeners nor the view hear anything.
            override fun onError(response: JSONObject?) {
                // 请求失败
            }
        })
    }

    fun notifyStickerSelected(category: CategoryBean,sticker: ImgStickerBean) {
        stickerView?.onStickerSelected(category,sticker)
    }

    fun saveImage(activity: Activity, view: View) {
        // Captures what the view currently draws; a dialog appears if saving succeeds, and a toast
        // appears otherwise.
        val bitmap = ConvertUtils.view2Bitmap(view)
        if (MediaSaver.saveBitmap(activity, bitmap)){
            SaveSuccessDialog.show(activity)
        }else{
            ToastUtils.showShort(ObfuscatedStrings.decrypt(""))
        }
    }


    /**
     * 选择图片
     */
    fun pickMedia(activity: Activity, sceneHolder: SceneHolder, callback: CaptureCallback) {
        // Wraps the caller's callback so the loading indicator is dismissed before the caller
        // hears either outcome.
        val captureCallback = object : CaptureCallback {
            override fun onSuccess(bitmap: Bitmap) {
                LoadingHelper.dismissLoading()
                callback.onSuccess(bitmap)
            }

            override fun onError(e: TaskError) {
                LoadingHelper.dismissLoading()
                callback.onError(e)
            }
        }
        ImageSelectHelper.pickMedia(
            activity,
            ImageSelectHelper.SelectRequest(FunctionScene.IMG_STICKER, PageTag("")),
            object : MediaSelectCallback {
                override fun onMediaSelected(media: LocalMedia) {
                    uploadToOss(activity, sceneHolder, media, captureCallback)
                }

                // Nothing to undo here, because the loading indicator is only shown once the
                // upload starts.
                override fun cancel() {}
            }
        )
    }

    private fun uploadToOss(
        activity: Activity,
        sceneHolder: SceneHolder,
        media: LocalMedia,
        captureCallback: CaptureCallback
    ) {
        // Shown here and dismissed only through the wrapping callback passed in as
        // captureCallback.
        LoadingHelper.showLoading(ObfuscatedStrings.decrypt(""), activity)
        val ossPathConfig = OssManager.OssPathConfig
        val parameters = OssParameters().apply {
            // The remote path is the configured base path plus the media file name, and the local
            // source is the media's cached file.
            ossFilePath = ossPathConfig.basePath + media.fileName
            contentType = ossPathConfig.folder
            path = media.cacheFileName
        }
        OssManager.upload(activity, parameters, object : UploadCallback {
            override fun onSuccess(url: String) {
                Tag.log(ObfuscatedStrings.decrypt("") + url)
                postCaptureRequest(activity, sceneHolder, media, url, captureCallback)
            }

            override fun onFailed() {
                // Routed through the wrapper so that a failed upload still hides the loading
                // indicator.
                captureCallback.onError(TaskError.OSS_UPLOAD_ERROR)
            }
        })
    }

    private fun postCaptureRequest(
        activity: Activity,
        sceneHolder: SceneHolder,
        media: LocalMedia,
        imageUrl: String,
        captureCallback: CaptureCallback
    ) {
        val params = JSONObject().apply {
            put(ObfuscatedStrings.decrypt(""), imageUrl)
            put(ObfuscatedStrings.decrypt(""), 1)
        }
        RequestSender2().requestWithBody12(params, object : RequestLoader.ResultCallback {
            override fun onSuccess(response: JSONObject?) {
                val resp: CaptureImgResultBean? = response?.let {
                    val data = it.optString(ObfuscatedStrings.decrypt(""))
                    GsonUtils.fromJson(data, CaptureImgResultBean::class.java)
                }
                // resultUrl is handled as base64 image data, not as a link. A null response,
                // missing data or a null field shows a toast and reports TASK_EXECUTE_FAILED.
                resp?.resultUrl?.let { base64 ->
                    Tag.log(ObfuscatedStrings.decrypt("") + base64)
                    decodeBase64Bitmap(activity, base64, captureCallback)
                }?:run {
                    ToastUtils.showShort(ObfuscatedStrings.decrypt(""))
                    captureCallback.onError(TaskError.TASK_EXECUTE_FAILED)
                }
            }

            override fun onError(response: JSONObject?) {
                ToastUtils.showShort(ObfuscatedStrings.decrypt(""))
                captureCallback.onError(TaskError.TASK_EXECUTE_FAILED)
            }
        })
    }

    private fun decodeBase64Bitmap(activity: Activity, base64: String, captureCallback: CaptureCallback) {
        // With the DEFAULT flag, Base64.decode accepts the standard alphabet, including line
        // breaks in the input.
        val bytes = Base64.decode(base64, Base64.DEFAULT)
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        captureCallback.onSuccess(bitmap)
    }

    /**
     * Mutable holder passed down the photo flow, defaulting to the sticker scene.
     */
    data class SceneHolder(var scene: FunctionScene = FunctionScene.IMG_STICKER)

    /**
     * Receives the outcome of the photo flow, either a decoded bitmap or a TaskError naming the
     * step that failed.
     */
    interface CaptureCallback {
        fun onSuccess(bitmap: Bitmap)
        fun onError(e: TaskError)
    }

    @Keep
    data class CaptureImgResultBean(var resultUrl: String = "")

}
