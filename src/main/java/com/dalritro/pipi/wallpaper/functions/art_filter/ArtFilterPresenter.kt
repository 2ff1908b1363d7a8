/*
 * Keeps a fixed list of art filters in four tabs and runs the steps that apply one filter to an
 * image the user picked. showFilters sends the tabs and items to the attached view. selectFilter
 * either shows an item at once or uploads the media through OssManager. It then posts the returned
 * file reference with the filter id through RequestSender2 and stores the parsed response on the
 * item. saveResult passes the stored result URL of the current item to MediaSaver.saveImage.
 * selectedIndex and each item's result field are the state these calls share, and UI updates
 * appear only while a view is attached.
 */
package com.dalritro.pipi.wallpaper.functions.art_filter

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.dialog.SaveSuccessDialog
import org.json.JSONObject
import unnamed.ArtFilterItem
import unnamed.ArtFilterView
import unnamed.FilterCategory
import unnamed.LoadingHelper
import unnamed.MediaSaveCallback
import unnamed.MediaSaver
import unnamed.ObfuscatedStrings
import unnamed.OssManager
import unnamed.RequestLoader
import unnamed.RequestSender2
import unnamed.UploadCallback

/**
 * ART滤镜列表/展示
 */
class ArtFilterPresenter {
    /**
     * The second argument runs from 1 to 4 and matches the type values used by the items in
     * artFilters.
     */
    private val tabs = listOf(
        FilterCategory(ObfuscatedStrings.decode(""), 1),
        FilterCategory(ObfuscatedStrings.decode(""), 2),
        FilterCategory(ObfuscatedStrings.decode(""), 3),
        FilterCategory(ObfuscatedStrings.decode(""), 4)
    )
    /**
     * The list is built on first access and kept for the life of the presenter. Each item's result
     * field is written by uploadAndFilter and read by saveResult.
     */
    private val artFilters: List<ArtFilterItem> by lazy {
        // Only the first entry has type 0 and icon resource 0. The other 29 entries are split into
        // types 1, 2, 3 and 4, with 10, 7, 6 and 6 items.
        listOf(
            ArtFilterItem(ObfuscatedStrings.decode(""), 0, 11, type = 0),
            ArtFilterItem(ObfuscatedStrings.decode(""), R.mipmap.img_art_filter_1, 1, type = 1),
            ArtFilterItem(ObfuscatedStrings.decode(""), R.mipmap.img_art_filter_2, 2, type = 1),
            ArtFilterItem(ObfuscatedStrings.decode(""), R.mipmap.img_art_filter_27, 27, type = 1),
            ArtFilterItem(ObfuscatedStrings.decode(""), R.mipmap.img_art_filter_8, 8, type = 1),
            ArtFilterItem(ObfuscatedStrings.decode(""), R.mipmap.img_art_filter_9, 9, type = 1),
            ArtFilterItem(ObfuscatedStrings.decode(""), R.mipmap.img_art_filter_16, 16, type = 1),
            ArtFilterItem(ObfuscatedStrings.decode(""), R.mipmap.img_art_filter_28, 28, type = 1),
            ArtFilterItem(ObfuscatedStrings.decode(""), R.mipmap.img_art_filter_23, 23, type = 1),
            ArtFilterItem(ObfuscatedStrings.decode(""), R.mipmap.img_art_filter_13, 13, type = 1),
            ArtFilterItem(ObfuscatedStrings.decode(""), R.mipmap.img_art_filter_15, 15, type = 1),
            ArtFilterItem(ObfuscatedStrings.decode(""), R.mipmap.img_art_filter_3, 3, type = 2),
            ArtFilterItem(ObfuscatedStrings.decode(""), R.mipmap.img_art_filter_4, 4, type = 2),
            ArtFilterItem(ObfuscatedStrings.decode(""), R.mipmap.img_art_filter_20, 20, type = 2),
            ArtFilterItem(ObfuscatedStrings.decode(""), R.mipmap.img_art_filter_6, 6, type = 2),
            ArtFilterItem(ObfuscatedStrings.decode(""), R.mipmap.img_art_filter_26, 26, type = 2),
            ArtFilterItem(ObfuscatedStrings.decode(""), R.mipmap.img_art_filter_30, 30, type = 2),
            ArtFilterItem(ObfuscatedStrings.decode(""), R.mipmap.img_art_filter_22, 22, type = 2),
            ArtFilterItem(ObfuscatedStrings.decode(""), R.mipmap.img_art_filter_19, 19, type = 3),
            ArtFilterItem(ObfuscatedStrings.decode(""), R.mipmap.img_art_filter_29, 29, type = 3),
            ArtFilterItem(ObfuscatedStrings.decode(""), R.mipmap.img_art_filter_5, 5, type = 3),
            ArtFilterItem(ObfuscatedStrings.decode(""), R.mipmap.img_art_filter_25, 25, type = 3),
            ArtFilterItem(ObfuscatedStrings.decode(""), R.mipmap.img_art_filter_24, 24, type = 3),
            ArtFilterItem(ObfuscatedStrings.decode(""), R.mipmap.img_art_filter_12, 12, type = 3),
            ArtFilterItem(ObfuscatedStrings.decode(""), R.mipmap.img_art_filter_17, 17, type = 4),
            ArtFilterItem(ObfuscatedStrings.decode(""), R.mipmap.img_art_filter_7, 7, type = 4),
            ArtFilterItem(ObfuscatedStrings.decode(""), R.mipmap.img_art_filter_18, 18, type = 4),
            ArtFilterItem(ObfuscatedStrings.decode(""), R.mipmap.img_art_filter_10, 10, type = 4),
            ArtFilterItem(ObfuscatedStrings.decode(""), R.mipmap.img_art_filter_21, 21, type = 4),
            ArtFilterItem(ObfuscatedStrings.decode(""), R.mipmap.img_art_filter_14, 14, type = 4)

        )
    }

    /**
     * This is handed to the view. index is the position in artFilters, and isLocked copies the
     * item's locked flag when the selection is shown.
     */
    data class ArtFilterSelection(val filter: ArtFilterItem, val index: Int, val isLocked: Boolean)

    /**
     * The view is held only between attachView and detachView. Every UI call goes through ?., so a
     * callback that finishes after detach updates nothing.
     */
    private var view: ArtFilterView? = null
    /**
     * This is the position in artFilters of the last selection. It starts at 0, so saveResult
     * called before any selection acts on the first entry.
     */
    private var selectedIndex = 0


    fun detachView() {
        view = null
    }

    fun attachView(view: ArtFilterView) {
        this.view = view
    }

    /**
     * The caller has already shown loading, and every path out of this method dismisses it: empty
     * upload, request success and request error.
     */
    private fun uploadAndFilter(context: Context, media: LocalMedia) {
        uploadMedia(context, media) {
            // uploadMedia reports a failed upload as an empty string.
            if (it.isEmpty()) {
                LoadingHelper.dismissLoading()
                ToastUtils.showShort(ObfuscatedStrings.decode(""))
                return@uploadMedia
            }
            // selectedIndex is read when the upload callback runs, not when the upload starts. The
            // item that gets the result is whichever position is selected at that moment.
            val artFilter = artFilters[selectedIndex]
            val body = JSONObject().apply {
                put(ObfuscatedStrings.decode(""), it)
                put(ObfuscatedStrings.decode(""), 1)
                put(ObfuscatedStrings.decode(""), artFilter.id)
            }
            RequestSender2().requestWithBody1(
                params = body,
                callback = object : RequestLoader.ResultCallback {
                    override fun onSuccess(json: JSONObject?) {
                        LoadingHelper.dismissLoading()
                        // If json is null, result is null and overwrites any earlier result on the
                        // item.
                        val result = json?.let {
                            GsonUtils.fromJson(
                                json.optString(ObfuscatedStrings.decode("")),
                                ArtFilterResultBean::class.java
                            )
                        }
                        artFilter.result = result
                        // The index comes from selectedIndex again, so it matches the item whose
                        // result was just set.
                        view?.showSelection(ArtFilterSelection(artFilter, selectedIndex, artFilter.locked))
                    }

                    override fun onError(json: JSONObject?) {
                        LoadingHelper.dismissLoading()
                        ToastUtils.showShort(ObfuscatedStrings.decode(""))
                    }
                })
        }
    }

    private fun uploadMedia(context: Context, media: LocalMedia, callback: (String) -> Unit) {
        OssManager.upload(
            context,
            OssParameters().apply {
                // The remote path is the base path plus the media's file name. Two files with the
                // same name therefore map to the same remote path.
                ossFilePath = OssManager.OssPathConfig.basePath + media.fileName
                contentType = OssManager.OssPathConfig.folder
                path = media.realPath
            },
            object : UploadCallback {
                override fun onFailed() {
                    // A failure is turned into "" for the caller.
                    callback.invoke("")
                }

                override fun onSuccess(file: String) {
                    callback.invoke(file)
                }
            }
        )
    }

    fun saveResult(context: Context) {
        // An index outside the list ends the method quietly.
        if (selectedIndex !in 0 until  artFilters.size) return
        // If there is no stored result there is nothing to save, so the method returns before
        // loading is shown and without a message.
        val result = artFilters[selectedIndex].result ?: return
        LoadingHelper.showLoading(ObfuscatedStrings.decode(""))
        // The loading shown just above is dismissed on both success and error.
        MediaSaver.saveImage(context, result.resultUrl, object : MediaSaveCallback {
            override fun onSuccess() {
                LoadingHelper.dismissLoading()
                SaveSuccessDialog.show(context)
            }

            override fun onError(e: MediaSaveError) {
                LoadingHelper.dismissLoading()
                ToastUtils.showShort(ObfuscatedStrings.decode(""))
            }
        })
    }

    /**
     * Positions outside the list are ignored. An unlocked item without a result goes through
     * upload and filtering. A locked item, or one that already has a result, is shown at once with
     * its lock flag.
     */
    fun selectFilter(context: Context, media: LocalMedia, position: Int) {
        if (position !in 0 until artFilters.size) return
        val artFilter = artFilters[position]
        if (!artFilter.locked && !artFilter.hasResult()) {
            LoadingHelper.showLoading()
            uploadAndFilter(context, media)
        } else {
            // 展示选中的
            view?.showSelection(ArtFilterSelection(artFilter, position, artFilter.locked))
        }
        // The upload callback reads selectedIndex later, so this assignment decides which item
        // receives the filtered result. Making another selection before the callback runs sends
        // the result to that newer position.
        selectedIndex = position
    }

    /**
     * Tabs are sent first, then the whole item list unfiltered; grouping the items by type is left
     * to the view.
     */
    fun showFilters() {
        view?.showTabs(tabs)
        view?.showItems(artFilters)
    }
}
