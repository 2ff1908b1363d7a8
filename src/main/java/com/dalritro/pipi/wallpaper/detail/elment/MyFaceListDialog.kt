/*
 * Shows a bottom sheet of the user's saved face pictures for a material and returns the chosen
 * LocalMedia through Callback. show keeps one sheet open by dismissing the previous one before
 * creating the next. A picture can be picked by tapping it in MinePictureListView, or with the set
 * button, which returns the current selection or opens the media picker and saves the new picture
 * first. Both paths end in selectMedia, which sets mediaSelected before dismissing, so dismiss
 * reports onCancel only when nothing was picked. Button taps and destruction send tracking events
 * tagged with the material and scene.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.widget.TextView

import com.blankj.utilcode.util.ClickUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.dialog.BaseBottomPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.mine.MinePictureListView

import unnamed.AppState
import unnamed.EventTracker
import unnamed.FunctionSceneHelper
import unnamed.ImageSelectHelper
import unnamed.MediaSelectCallback
import unnamed.ObfuscatedStrings
import unnamed.PopupBuilder

@SuppressLint("ViewConstructor")
class MyFaceListDialog private constructor(
    context: Context,
    private val params: ShowParams,
    private val callback: Callback,
) : BaseBottomPopupView(context) {

    companion object {
        /**
         * Holds the last sheet shown, so that the next show call can close it.
         */
        private var instance: MyFaceListDialog? = null

        /**
         * 展示“我的脸”列表
         */
        fun show(activity: Activity, params: ShowParams, callback: Callback) {
            // The old sheet closes through the overridden dismiss, so its callback gets onCancel
            // if it had no picked media; an exception is only printed.
            this.instance?.let { instance ->
                try {
                    instance.dismiss()
                } catch (ignore: Exception) {
                    ignore.printStackTrace()
                }
            }
            this.instance = null
            this.instance = MyFaceListDialog(activity, params, callback)
            PopupBuilder.Builder(activity).asCustom(instance).show()
        }
    }

    /**
     * Set only by selectMedia and read by dismiss.
     */
    private var mediaSelected = false

    /**
     * After a pick, this clears the list's selection and flips edit mode if the list then reports
     * no selection. It then returns the media.
     */
    private fun refreshSelection(media: LocalMedia?) {
        findViewById<MinePictureListView>(R.id.minePicList).clearSelection()

        if (findViewById<MinePictureListView>(R.id.minePicList).isSelectionEmpty) {
            toggleEditMode()
        }

        selectMedia(media)
    }

    /**
     * 切换编辑模式
     */
    private fun toggleEditMode() {
        // The edit label's selected state is the edit-mode flag. Flipping it changes the label
        // text, disables the set button while editing and passes the mode to the list.
        findViewById<TextView>(R.id.tvEdit).isSelected =
            !findViewById<TextView>(R.id.tvEdit).isSelected
        val isEditMode = findViewById<TextView>(R.id.tvEdit).isSelected
        val tvEditTxt = ObfuscatedStrings.decode(if (isEditMode) "" else "")
        findViewById<TextView>(R.id.tvEdit).text = tvEditTxt

        findViewById<TextView>(R.id.tvSet).isEnabled = !isEditMode

        // 设置图片编辑
        findViewById<MinePictureListView>(R.id.minePicList).setEditMode(isEditMode)
    }


    private fun selectMedia(media: LocalMedia?) {
        // A null media does nothing, and the sheet stays open.
        media ?: return
        callback.onSelect(media)
        // This must be set before dismiss, so that dismiss skips onCancel.
        mediaSelected = true
        dismiss()
    }

    /**
     * 数据上报
     */
    private fun reportSaveEvent(
        btnName: String,
        float: String = ObfuscatedStrings.decode(""),
        where: String = ObfuscatedStrings.decode("")
    ) {
        // Adds the current material list's category name, the unlock type, the gender code, the
        // video number and the scene name. A missing category or video number falls back to an
        // empty value.
        val saveClickMap = EventTracker.buildEventParameters(
            ObfuscatedStrings.decode(""),
            float ,
            btnName,
            where,
            EffectsDetailAct.getCurrentMaterialList()?.category?.categoryName?: "",
            params.material.unlockType().des,
            AppState.getGender().code,
            params.material.videoNo ?: "",
            FunctionSceneHelper.getSceneName(params.scene)
        )

        EventTracker.trackEvent(ObfuscatedStrings.decode(""), saveClickMap)
    }

    interface Callback {
        fun onCancel()

        fun onSelect(media: LocalMedia)
    }

    data class ShowParams(
        val material: MaterialBean,
        val scene: FunctionScene
    )

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_my_face_list
    }

    override fun dismiss() {
        // 未选择照片就关闭时通知取消
        if (!mediaSelected) {
            callback.onCancel()
        }

        super.dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Reported once on destruction, however the sheet was closed.
        reportSaveEvent(
            "",
            where = ObfuscatedStrings.decode("")
        )
    }

    override fun onCreate() {
        super.onCreate()

        findViewById<MinePictureListView>(R.id.minePicList).setParams(
            MinePictureListView.Params(
                MinePictureListView.SceneMode.MAKE,
                params.scene
            )
        )

        findViewById<TextView>(R.id.tvEdit).setOnClickListener {
            // The edit tap is reported only while an item is selected.
            if (!findViewById<MinePictureListView>(R.id.minePicList).isSelectionEmpty) {
                reportSaveEvent(ObfuscatedStrings.decode(""))
            }
            toggleEditMode()
        }

        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            reportSaveEvent(ObfuscatedStrings.decode(""))
            dismiss()
        }

        // Debounced so that a quick double tap cannot return media or open the picker twice.
        ClickUtils.applySingleDebouncing(findViewById<TextView>(R.id.tvSet)) {
            reportSaveEvent(ObfuscatedStrings.decode(""))
            val selectedData = findViewById<MinePictureListView>(R.id.minePicList).getSelectedItem()
            if (selectedData == null) {
                // With no selection, the face-change picker opens; if the context is not an
                // Activity, the tap does nothing.
                ImageSelectHelper.pickMedia(
                    context as? Activity ?: return@applySingleDebouncing,
                    ImageSelectHelper.SelectRequest(
                        FunctionScene.VIDEO_FACE_CHANGE,
                        PageTag(ObfuscatedStrings.decode(""))
                    ),
                    object : MediaSelectCallback {
                        override fun onMediaSelected(media: LocalMedia) {
                            // The new picture is saved to the face list before it is treated as
                            // picked.
                            SpecialEffectsModuleHelper.saveMyFaceMedia(media, 0)
                            refreshSelection(media)
                        }

                        override fun cancel() {

                        }
                    })
            } else {
                selectMedia(selectedData)
            }
        }

        findViewById<MinePictureListView>(R.id.minePicList).setEventCallback(object :
            MinePictureListView.EventCallback {
            override fun onMediaSelected(media: LocalMedia) {
                refreshSelection(media)
            }

            // Reloads the list, then leaves edit mode once nothing is selected.
            override fun onListChanged() {
                findViewById<MinePictureListView>(R.id.minePicList).refresh()
                if (findViewById<MinePictureListView>(R.id.minePicList).isEditMode
                    && findViewById<MinePictureListView>(R.id.minePicList).isSelectionEmpty
                ) {
                    toggleEditMode()
                }
            }
        })

        findViewById<MinePictureListView>(R.id.minePicList).setMaterial(params.material)
    }
}
