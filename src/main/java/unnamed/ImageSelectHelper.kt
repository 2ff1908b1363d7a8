/*
 * Runs single-image picking for the app's features. A public entry first asks for a runtime
 * permission through PermissionHelper, and only when it is granted does it open the
 * PictureSelectorEntry gallery, set up for one image with direct return. On the general path, the
 * chosen image goes through a face-count check for face-change scenes before MediaSelectCallback
 * receives it. The image-to-video path instead hands the whole non-null result list to
 * MediaPickCallback. Each gallery registers an open interceptor that builds an ImageSelectorConfig
 * with the same scene and page and starts it from the hosting fragment.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.ad.AdTag
import com.brimelor.base.helper.PermissionHelper
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.dialog.ImgFaceSelectDialog
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VImgSelectParams

/**
 * 图片选择辅助类
 */
object ImageSelectHelper {

    //进入选图界面的相关参数
    class SelectRequest(
            openScene: FunctionScene = FunctionScene.UNKNOWN,
            val fromPage: PageTag,
            selectorOpenType: String = StringDecoder.decode("")
    ) {
        /**
         * Mutable, so the scene given to the constructor can be changed later. Every permission
         * request, gallery launch, relaunch and face check for this request reads it again.
         */
        var scene: FunctionScene = openScene
        /**
         * Read only through getSelectorOpenType. Its value decides which permission pickMedia
         * requests, and it is passed on as the gallery's open type.
         */
        var selectorOpenType: String = selectorOpenType
    }

    /**
     * Public entry for the general flow. The callbacks below capture the request object, so the
     * same scene and page reach the permission, gallery and face-check steps.
     */
    fun pickMedia(activity: Activity, selectRequest: SelectRequest, callback: MediaSelectCallback) {
        val selectorOpenType: String = getSelectorOpenType(selectRequest)
        // When the open type equals the decoded constant, the camera permission is requested; any
        // other open type requests read/write storage permission. Apart from that, both branches
        // behave the same.
        if (selectorOpenType == StringDecoder.decode("")) {
            PermissionHelper.requestPermission4Camera(
                activity,
                PermissionHelper.Params(selectRequest.scene, selectRequest.fromPage),
                object : PermissionHelper.PermissionCallback {
                    override fun onGranted() {
                        // The gallery opens only from the grant callback, so it starts only after
                        // the permission is reported granted.
                        startMediaSelect(activity, selectRequest, callback, selectorOpenType)
                    }

                    override fun onDenied() {
                        // A denial does not notify the MediaSelectCallback; it starts the
                        // interstitial ad chain instead.
                        showInterstitialAd(activity)
                    }
                })
        } else {
            PermissionHelper.requestPermission4RW(
                activity,
                PermissionHelper.Params(selectRequest.scene, selectRequest.fromPage),
                object : PermissionHelper.PermissionCallback {
                    override fun onGranted() {
                        startMediaSelect(activity, selectRequest, callback, selectorOpenType)
                    }

                    override fun onDenied() {
                        showInterstitialAd(activity)
                    }
                })
        }
    }

    /**
     * Builds and launches the gallery. When a caller omits selectorOpenType, it defaults to the
     * decoded constant, as in the face-dialog relaunches.
     */
    private fun startMediaSelect(
        activity: Activity,
        selectRequest: SelectRequest,
        callback: MediaSelectCallback,
        selectorOpenType: String = StringDecoder.decode("")
    ) {
        //全局配置
        PictureSelectorEntry.create(activity)
            .openGallery(MediaType2.ofImage())
            .setImageEngine(MediaLoaderProvider.create())
            .setSelectorParams(
                SelectorParams(
                    selectRequest.scene,
                    selectRequest.fromPage
                )
            )
            .setFunctionScene(selectRequest.scene)
            //图片最多选择数量
            .setMaxSelectNum(1)
            .setSingleDirectReturn(true)
            .setImageSpanCount(3)
            .setPreviewEnabled(true)
            .setOpenType(selectorOpenType)
            .setOpenInterceptor { fragment, resultCode, requestCode ->
                configureSelect(selectRequest, fragment, resultCode, requestCode)
            }
            .forResult(object : SelectResultListener<LocalMedia> {
                // Results arrive as a nullable list of nullable entries. Only the first entry is
                // used, because at most one image can be selected.
                override fun onResult(list: ArrayList<LocalMedia?>?) {
                    // A null list ends here without calling either cancel or onMediaSelected.
                    list ?: return
                    // An empty list also produces no callback at all.
                    if (list.size > 0) {
                        val media: LocalMedia = list[0]!!
                        handleSelectedMedia(
                            activity,
                            media,
                            selectRequest,
                            callback
                        )
                    }
                }

                override fun onCancel() {
                    // Closing the gallery without a pick is forwarded directly as callback.cancel.
                    callback.cancel()
                }
            })
    }

    /**
     * Decides whether the picked image goes straight to the caller or needs the user to choose a
     * face first.
     */
    private fun handleSelectedMedia(
        activity: Activity,
        media: LocalMedia,
        selectRequest: SelectRequest,
        callback: MediaSelectCallback
    ) {
        // Only VIDEO_FACE_CHANGE and DUAL_FACE_IMG need face handling; every other scene delivers
        // the image at once.
        if(selectRequest.scene != FunctionScene.VIDEO_FACE_CHANGE &&
            selectRequest.scene != FunctionScene.DUAL_FACE_IMG){
            //不需要弹窗
            callback.onMediaSelected(media)
        }else {
            // A null faceInfos counts as one face, so an image without detection data is delivered
            // directly. An empty faceInfos list gives 0 instead.
            val count = (media.detectResponse.faceInfos?.size) ?: 1
            when {
                count == 1 -> {
                    callback.onMediaSelected(media)
                }
                count > 1 -> {
                    // With two or more faces, for example a count of 3, the user chooses in
                    // ImgFaceSelectDialog, and confirming delivers the same media object.
                    ImgFaceSelectDialog.show(
                        activity,
                        ImgFaceSelectDialog.FaceSelectParams(media, selectRequest.scene),
                        object : ImgFaceSelectDialog.FaceSelectCallback {
                            override fun onConfirm() {
                                callback.onMediaSelected(media)
                            }

                            override fun onChange() {
                                // Changing or cancelling in the dialog reopens the gallery with
                                // the same request and callback instead of reporting cancel. The
                                // caller therefore keeps waiting until an image is confirmed or
                                // the gallery itself is cancelled.
                                startMediaSelect(activity, selectRequest, callback)
                            }

                            override fun onCancel() {
                                startMediaSelect(activity, selectRequest, callback)
                            }
                        })
                }
                else -> {
                    // Reached when the count is zero or below, such as an empty faceInfos list. A
                    // toast is shown, and the image is not delivered and no callback fires.
                    ToastUtils.showShort(StringDecoder.decode(""))
                }
            }
        }
    }

    /**
     * *****************************以下为图生视频专用*****************************
     */

    fun pickImgToVideo(
        activity: Activity,
        params: I2VImgSelectParams,
        isFrame: Boolean,
        callback: MediaPickCallback
    ) {
        // The image-to-video flow always uses IMG_TO_VIDEO and a PageTag built from a literal,
        // whatever page the caller is on.
        val selectRequest = SelectRequest(FunctionScene.IMG_TO_VIDEO, PageTag(""))
        PermissionHelper.requestPermission4RW(
            activity,
            PermissionHelper.Params(selectRequest.scene, selectRequest.fromPage),
            object : PermissionHelper.PermissionCallback {
                override fun onGranted() {
                    startImgToVideo(activity, selectRequest, params, isFrame, callback)
                }

                // Denial here does nothing: no ad and no callback.
                override fun onDenied() {}
            })
    }

    /**
     * Like startMediaSelect, but it also passes on the face-check, single-image-type and
     * sample-list settings from params, enables image-to-video mode, and picks the open type from
     * isFrame.
     */
    private fun startImgToVideo(
        activity: Activity,
        selectRequest: SelectRequest,
        params: I2VImgSelectParams,
        isFrame: Boolean,
        callback: MediaPickCallback
    ) {
        //全局配置
        PictureSelectorEntry.create(activity)
            .openGallery(MediaType2.ofImage())
            .setImageEngine(MediaLoaderProvider.create())
            .setSelectorParams(
                SelectorParams(
                    selectRequest.scene,
                    selectRequest.fromPage
                )
            )
            .setFunctionScene(FunctionScene.IMG_TO_VIDEO)
            .setCheckFace(params.isCheckFace)
            .setSingleImgType(params.isSingleImgType)
            .setSampleList(params.sampleList)
            //图片最多选择数量
            .setMaxSelectNum(1)
            .setOpenType(StringDecoder.decode(if (isFrame) "" else ""))
            .setSingleDirectReturn(true)
            .setImageSpanCount(3)
            .setImgToVideoMode(true)
            .setPreviewEnabled(true)
            .setOpenInterceptor { fragment, resultCode, requestCode ->
                configureSingleSelect(selectRequest, fragment, resultCode, requestCode)
            }
            .forResult(object : SelectResultListener<LocalMedia> {
                override fun onResult(list: ArrayList<LocalMedia?>?) {
                    // Null entries are dropped and the remaining list, which may be empty, is
                    // delivered whole. A null list calls cancel instead, and the return leaves
                    // onResult before onMediaSelected runs.
                    callback.onMediaSelected(list?.filterNotNull()?.toList() ?: run {
                        callback.cancel()
                        return
                    })
                }

                override fun onCancel() {
                    callback.cancel()
                }
            })
    }

    /**
     * *****************************以下为配置相关*****************************
     *
     */

    private fun getSelectorOpenType(selectRequest: SelectRequest): String {
        // Single accessor for the open type, used by pickMedia to choose the permission.
        return selectRequest.selectorOpenType
    }

    /**
     * *****************************以下为广告相关*****************************
     *
     */
    private fun showRewardAd(activity: Activity) {
        // Loads the AD_22004 reward ad and shows it once loaded; no listener is attached.
        AdController.Builder(AdTag.AD_22004).enableShowWhenLoaded().build()
            .loadAd(activity)
    }


    private fun showInterstitialAd(activity: Activity) {
        // enableShowWhenLoaded shows the AD_44002 interstitial as soon as its load completes.
        val adController = AdController.Builder(AdTag.AD_44002).enableShowWhenLoaded()
            .setListener(object : AdListener2() {
                override fun onAdLoaded(adController: AdController) {
                    super.onAdLoaded(adController)
                    // Each successful interstitial load also starts a reward ad load, so one
                    // permission denial can lead to two ads in a row.
                    showRewardAd(activity)
                }
            }).build()
        adController.loadAd(activity)
    }

    /**
     * *****************************以下为辅助函数*****************************
     *
     */


    private fun configureSelect(
        selectRequest: SelectRequest,
        fragment: Fragment,
        resultCode: Int,
        requestCode: Int
    ) {
        // Called from the gallery's open interceptor. It builds a separate selector with the
        // request's scene and page and starts it with the interceptor's requestCode, so the result
        // returns to the given fragment.
        ImageSelectorConfig
            .create().apply {
                // Unlike configureSingleSelect, this variant shows a camera entry and loads
                // previews through loadThumbnail.
                setShowCamera(true)
                //图片最多选择数量
                setMaxSelectNum(1)
                setSingleDirectReturn(true)
                setSelectorParams(
                    SelectorParams(
                        selectRequest.scene,
                        selectRequest.fromPage
                    )
                )
                setImageLoader { context, url, imageView ->
                    loadThumbnail(context, url, imageView)
                }
                // requireActivity throws if the fragment is not attached to an activity at this
                // point.
                start(fragment.requireActivity(), fragment, requestCode)
            }
    }

    /**
     * Interceptor for the image-to-video gallery. It matches configureSelect except that it has no
     * camera entry and loads previews through loadImage.
     */
    private fun configureSingleSelect(
        selectRequest: SelectRequest,
        fragment: Fragment,
        resultCode: Int,
        requestCode: Int
    ) {
        ImageSelectorConfig
            .create().apply {
                //图片最多选择数量
                setMaxSelectNum(1)
                setSingleDirectReturn(true)
                setSelectorParams(
                    SelectorParams(
                        selectRequest.scene,
                        selectRequest.fromPage
                    )
                )
                setImageLoader { context, url, imageView ->
                    loadImage(context, url, imageView)
                }
                start(fragment.requireActivity(), fragment, requestCode)
            }
    }

    /**
     * 加载图片
     */
    private fun loadThumbnail(context: Context, url: String?, imageView: ImageView?) {
        // Loads url into the view through ImageLoader; loadImage below has the same body.
        ImageLoader.with(context)
            .load(url)
            .into(imageView!!)
    }

    /**
     * 加载图片
     */
    private fun loadImage(context: Context, url: String?, imageView: ImageView?) {
        // Same steps as loadThumbnail, kept as the loader for the image-to-video selector.
        ImageLoader.with(context)
            .load(url)
            .into(imageView!!)
    }
}
