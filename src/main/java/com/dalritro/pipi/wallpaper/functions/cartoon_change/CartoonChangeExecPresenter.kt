/*
 * Turns a picked photo into a cartoon-style image and saves the result. selectItem checks the
 * index, then either tells the listener about the bean at once or runs a chain: upload the media
 * through OssManager, send the returned URL in a JSON request, and store the parsed
 * CartoonResultBean on the bean at the current position. A failure at any step of that chain is
 * reported as updateProgress(100) instead of a selection. saveResult saves the stored result's
 * resultUrl image and opens SaveSuccessDialog on success. Every callback goes through the nullable
 * listener, so once clearListener runs, late responses have no effect.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import android.content.Context
import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.R
import org.json.JSONObject
import unnamed.CartoonChangeView
import unnamed.EventTracker
import unnamed.LoadingHelper
import unnamed.MediaSaveCallback
import unnamed.MediaSaver
import unnamed.OssManager
import unnamed.RequestLoader
import unnamed.RequestSender2
import unnamed.StringDecoder
import unnamed.UploadCallback

class CartoonChangeExecPresenter {

    /**
     * Two fixed entries, and index 0 has icon 0; saveResult shows a toast when index 0 is
     * selected.
     */
    private val cartoonBeans = arrayListOf(
        CartoonChangeBean(0, 0),
        CartoonChangeBean(R.mipmap.img_cartoon_1, 1)
    )

    /**
     * The last index passed to selectItem; both the request callback and saveResult read it.
     */
    private var position = 0
    private var listener: CartoonChangeView? = null

    // An empty string passed to the callback signals a failed upload
    private fun uploadMedia(context: Context, media: LocalMedia, ux:(String)->Unit) {
        // The remote path is basePath plus the media's file name, while the bytes come from the
        // local cacheFileName.
        OssManager.upload(context, OssParameters().apply {
            ossFilePath = OssManager.OssPathConfig.basePath + media.fileName
            contentType = OssManager.OssPathConfig.folder
            path = media.cacheFileName
        }, object : UploadCallback {
            override fun onSuccess(url: String) {
                ux.invoke(url)
            }

            override fun onFailed() {
                ux.invoke("")
            }
        })
    }

    private fun requestCartoon(url: String) {
        // The request body carries the uploaded URL plus a constant 1 under decoded keys.
        RequestSender2().requestWithBody2(JSONObject().apply {
            put(StringDecoder.decrypt(""), url)
            put(StringDecoder.decrypt(""), 1)
        }, object : RequestLoader.ResultCallback {
            override fun onSuccess(response: JSONObject?) {
                // A null response gives a null result, which leads to the failure branch below.
                val result = response?.let {
                    GsonUtils.fromJson(it.optString(StringDecoder.decrypt("")), CartoonResultBean::class.java)
                }
                if (result != null) {
                    // The result is written to the bean at position as it stands when the response
                    // arrives, and selectItem sets that after starting the upload.
                    val cartoon = cartoonBeans[position].also {
                        it.result = result
                    }
                    // A converted entry is always reported as not default.
                    listener?.onCartoonSelected(cartoon, position, false)
                } else {
                    // Progress 100 ends the progress display without a selection; the error and
                    // upload-failure paths do the same.
                    listener?.updateProgress(100)
                }
            }

            override fun onError(response: JSONObject?) {
                listener?.updateProgress(100)
            }

        })
    }

    /**
     * Only the request step follows a successful upload; an empty URL ends the chain here.
     */
    private fun uploadAndConvert(context: Context, media: LocalMedia) {
        uploadMedia(context, media) { url ->
            if (TextUtils.isEmpty(url)) {
                listener?.updateProgress(100)
            } else {
                requestCartoon(url)
            }
        }
    }

    fun clearListener() {
        listener = null
    }

    fun setListener(listener: CartoonChangeView) {
        this.listener = listener
    }

    /**
     * An out-of-range index returns early and leaves position unchanged.
     */
    fun selectItem(context: Context, media: LocalMedia, position: Int) {
        if (position < 0 || position >= cartoonBeans.size) {
            return
        }
        val cartoon = cartoonBeans[position]
        // Default or unlocked entries skip the upload and are reported at once with their own
        // isDefault flag.
        if (!cartoon.isDefault && !cartoon.isUnlock) {
            uploadAndConvert(context, media)
        } else {
            listener?.onCartoonSelected(cartoon, position, cartoon.isDefault)
        }
        this.position = position
    }

    fun saveResult(context: Context) {
        if (position < 0 || position >= cartoonBeans.size) {
            return
        }
        // The toast does not stop the method; saving still goes ahead if bean 0 holds a result.
        if (position == 0) {
            ToastUtils.showShort(StringDecoder.decrypt(""))
        }
        // With no stored result, nothing is tracked or saved.
        cartoonBeans[position].result?.let {
            EventTracker.trackEvent(StringDecoder.decrypt(""))
            MediaSaver.saveImage(context, it.resultUrl, object : MediaSaveCallback {
                override fun onSuccess() {
                    // The loading indicator is dismissed on both outcomes before the dialog or
                    // toast appears.
                    LoadingHelper.dismissLoading()
                    SaveSuccessDialog.show(context)
                }

                override fun onError(reason: MediaSaveError) {
                    LoadingHelper.dismissLoading()
                    ToastUtils.showShort(StringDecoder.decrypt(""))
                }
            })
        }

    }

    fun refreshList() {
        listener?.updateList(cartoonBeans)
    }
}
