/*
 * Shows a bottom popup in which the user picks a face picture for a hair-change material, either
 * from the saved list or from a fresh image pick, and reports the outcome through Callback2. The
 * companion keeps one instance and closes any previous dialog before building and showing a new
 * one. Every pick goes through selectMedia, which sends onMediaSelected, sets mediaSelected and
 * dismisses. The overridden dismiss sends onCancel while mediaSelected is still false. The edit
 * button flips an edit mode that disables the set button, and most taps and destruction send
 * tracking events.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ClickUtils
import com.luck.picture.lib.entity.LocalMedia
import com.noober.background.view.BLTextView
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.dialog.BaseBottomPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangePictureListView
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.AppState
import unnamed.EventTracker
import unnamed.FunctionSceneHelper
import unnamed.ImageSelectHelper
import unnamed.MediaSelectCallback
import unnamed.ObfuscatedStrings
import unnamed.PopupBuilder

@SuppressLint("ViewConstructor")
class HairChangeFaceListDialog private constructor(
    context: Context,
    private val params: Params,
    private val callback: Callback2
) : BaseBottomPopupView(context) {

    companion object Launcher {
        /**
         * Holds the last dialog built by show, so the next show can close it first.
         */
        private var instance: HairChangeFaceListDialog? = null

        fun show(activity: Activity, params: Params, callback: Callback2) {
            try {
                // This goes through the overridden dismiss, so the previous caller gets onCancel
                // unless it already received a pick. Exceptions are printed and ignored, so the
                // new dialog is still shown.
                instance?.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            instance = null
            instance = HairChangeFaceListDialog(activity, params, callback)

            PopupBuilder.Builder(activity)
                .asCustom(instance)
                .show()
        }
    }

    data class Params(
        val item: MaterialBean,
        val scene: FunctionScene
    )

    interface Callback2 {
        fun onMediaSelected(select: LocalMedia)
        fun onCancel()
    }

    /**
     * Written only by selectMedia and read by dismiss to choose between a pick and a cancel.
     */
    private var mediaSelected = false

    override fun getImplLayoutId(): Int = R.layout.dialog_hair_change_face_list

    /**
     * Clears the list's selection and flips edit mode if the list has pictures. It then hands the
     * media to selectMedia, which closes the dialog.
     */
    private fun applyMedia(select: LocalMedia) {
        findViewById<HairChangePictureListView>(R.id.minePicList).clearSelection()
        if (findViewById<HairChangePictureListView>(R.id.minePicList).hasPictures()) {
            toggleEdit()
        }
        selectMedia(select)
    }

    private fun toggleEdit() {
        // The selected state of tvEdit is the edit-mode flag. Each call flips it, sets the label,
        // enables tvSet only outside edit mode and puts the list in the same mode.
        val edit = !findViewById<TextView>(R.id.tvEdit).isSelected
        findViewById<TextView>(R.id.tvEdit).isSelected = edit
        findViewById<TextView>(R.id.tvEdit).text = ObfuscatedStrings.decrypt(if (edit) "" else "")

        findViewById<BLTextView>(R.id.tvSet).isEnabled = !edit
        findViewById<HairChangePictureListView>(R.id.minePicList).setEditMode(edit)
    }

    private fun selectMedia(media: LocalMedia?) {
        // A null media sends no callback and leaves the dialog open.
        if (media == null) {
            return
        }
        callback.onMediaSelected(media)
        // Set after the callback but before dismiss, so the overridden dismiss does not also send
        // onCancel.
        mediaSelected = true
        dismiss()
    }

    private fun reportEvent(
        eventNo: String,
        eventPage: String = ObfuscatedStrings.decrypt(""),
        content: String = ObfuscatedStrings.decrypt("")
    ) {
        // The category name falls back to an empty string when there is no current material list,
        // and the video number does the same when it is null.
        EventTracker.trackEvent(
            ObfuscatedStrings.decrypt(""),
            EventTracker.buildEventParameters(
                ObfuscatedStrings.decrypt(""),
                eventPage,
                eventNo,
                content,
                EffectsDetailAct.getCurrentMaterialList()?.category?.categoryName ?: "",
                params.item.unlockType().des,
                AppState.getGender().code,
                params.item.videoNo ?: "",
                FunctionSceneHelper.getSceneName(params.scene)
            )
        )
    }

    override fun dismiss() {
        // Closing without a picked face notifies the cancel
        if (!mediaSelected) {
            callback.onCancel()
        }
        super.dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Sends a tracking event each time the popup is destroyed, whether it ended with a pick or
        // a cancel.
        reportEvent("", content = ObfuscatedStrings.decrypt(""))
    }

    override fun onCreate() {
        super.onCreate()
        // The list is configured in MAKE mode for this scene before its callback is attached and
        // before setItem loads the material.
        findViewById<HairChangePictureListView>(R.id.minePicList).setConfig(
            HairChangePictureListView.Config(
                HairChangePictureListView.SceneMode.MAKE,
                params.scene
            )
        )
        findViewById<TextView>(R.id.tvEdit).setOnClickListener {
            // The tracking event fires only when the list is empty, but edit mode is flipped
            // either way.
            if (!findViewById<HairChangePictureListView>(R.id.minePicList).hasPictures()) {
                reportEvent(ObfuscatedStrings.decrypt(""))
            }
            toggleEdit()
        }
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            reportEvent(ObfuscatedStrings.decrypt(""))
            dismiss()
        }
        // Single debouncing ignores rapid repeated taps on the set button.
        ClickUtils.applySingleDebouncing(findViewById<BLTextView>(R.id.tvSet)) {
            reportEvent(ObfuscatedStrings.decrypt(""))
            val select = findViewById<HairChangePictureListView>(R.id.minePicList).getSelectedItem()
            // With nothing selected in the list, the image picker opens, but only when the context
            // is an Activity. A picked image is stored with addMyFaceMedia and then applied, which
            // closes the dialog.
            if (select == null) {
                (context as? Activity)?.let {
                    ImageSelectHelper.pickMedia(
                        it,
                        ImageSelectHelper.SelectRequest(
                            FunctionScene.VIDEO_FACE_CHANGE,
                            PageTag(ObfuscatedStrings.decrypt(""))
                        ),
                        object : MediaSelectCallback {
                            override fun onMediaSelected(media: LocalMedia) {
                                SpecialEffectsModuleHelper.addMyFaceMedia(media)
                                applyMedia(media)
                            }

                            // Cancelling the picker does nothing, so the dialog stays open.
                            override fun cancel() {
                            }
                        }
                    )
                }
            } else {
                selectMedia(select)
            }
        }
        findViewById<HairChangePictureListView>(R.id.minePicList).setEventCallback(
            object : HairChangePictureListView.EventCallback {
                override fun onListChanged() {
                    // After a list change, edit mode flips only when the list is both full and
                    // non-empty.
                    findViewById<HairChangePictureListView>(R.id.minePicList).resetPosition()
                    if (findViewById<HairChangePictureListView>(R.id.minePicList).isFull() && findViewById<HairChangePictureListView>(R.id.minePicList).hasPictures()) {
                        toggleEdit()
                    }
                }

                override fun onPicSelected(select: LocalMedia) {
                    applyMedia(select)
                }
            }
        )
        // The material is set last, after the list's config and callback are in place.
        findViewById<HairChangePictureListView>(R.id.minePicList).setItem(params.item)
    }
}
