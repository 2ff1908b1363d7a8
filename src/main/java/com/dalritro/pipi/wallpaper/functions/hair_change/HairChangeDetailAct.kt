/*
 * Shows a hair-change preview page: a gender toggle image and a looping Lottie animation, both
 * picked by the current gender. `start` packs a page tag and a back-to-main flag into the intent,
 * `initObservers` reads that flag back, and `initViews` either asks for a gender first or draws
 * the preview at once. Tapping the animation or the set button opens a face picker. Its chosen
 * media goes to `HairChangeExecVBAct` or `HairChangeDetectResultDialog`, depending on
 * `TestGroupConfig`. Gender has no field of its own: every read and write goes through
 * `SpecialEffectsModuleHelper`.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.SPUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.functions.hair_change.dialog.GenderSelectDialog
import com.dalritro.pipi.wallpaper.functions.hair_change.exec.HairChangeExecVBAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.main.MainActivity
import kotlinx.android.synthetic.main.activity_hair_change_detail.*
import unnamed.AppState
import unnamed.Callback2
import unnamed.EventTracker
import unnamed.ImageLoader
import unnamed.IntentHelper
import unnamed.ObfuscatedStrings
import unnamed.TestGroupConfig
import com.airbnb.lottie.LottieCompositionFactory

/**
 * 换发型详情页
 */
class HairChangeDetailAct : BaseActivity() {

    /**
     * Both picker buttons use this one key, so a tap on `ivSet` and a tap on `ivImage` share a
     * single 800 ms debounce window.
     */
    private val debounceKey = ObfuscatedStrings.decrypt("")

    companion object Launcher {

        fun start(context: Context, pageTag: PageTag, backToMain: Boolean = false) {
            context.startActivity(Intent(context, HairChangeDetailAct::class.java).apply {
                IntentHelper.putPageTag(
                    this,
                    pageTag
                )
                putExtra(ObfuscatedStrings.decrypt(""), backToMain)
                // With backToMain set, CLEAR_TOP plus NEW_TASK let this start from a non-activity
                // context and clear activities above an existing instance.
                if (backToMain) {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            })
        }
    }

    private val extraKey = ObfuscatedStrings.decrypt("")
    /**
     * Stays false unless `initObservers` finds the flag in the intent, which keeps the normal back
     * behaviour.
     */
    private var backToMain = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Writes a true flag to preferences on every creation, including recreation after a
        // configuration change.
        SPUtils.getInstance().put(ObfuscatedStrings.decrypt(""), true)
    }

    override fun initListeners() {
        super.initListeners()
        ivClose.setOnClickListener {
            reportEvent(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""))
            onBackPressed()
        }

        ivChangeGender.setOnClickListener {
            // 切换性别：男 -> 女 -> 男 循环
            gender = if (gender == GenderEnum.BOY) GenderEnum.GIRL else GenderEnum.BOY
            // The toggle maps any value other than BOY, UNKNOWN included, to BOY. The refresh then
            // keeps the icon and animation in step with the stored gender.
            refreshPreview()
            reportEvent(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""))
        }

        ivSet.setOnClickListener {
            openImagePicker()
        }

        ivImage.setOnClickListener {
            openImagePicker()
        }
    }

    override fun initViews() {
        super.initViews()
        // With no stored gender the preview waits for the dialog callback, so nothing plays until
        // a gender is chosen.
        if (gender == GenderEnum.UNKNOWN) {
            GenderSelectDialog.show(this, object : Callback2<GenderEnum> {
                override fun call(selected: GenderEnum) {
                    gender = selected
                    refreshPreview()
                }
            })
        } else {
            refreshPreview()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_hair_change_detail
    }

    override fun initObservers() {
        backToMain = intent.getBooleanExtra(extraKey, false)
        reportEvent(ObfuscatedStrings.decrypt(""))
    }

    /**
     * The non-BOY branch covers GIRL and any other value. The animation file and its image folder
     * share the same gender prefix, so the composition loads its images from the matching folder.
     */
    private fun refreshPreview() {
        ImageLoader.with(this)
            .load(if (gender == GenderEnum.BOY) R.mipmap.img_hair_change_detail_gender_0 else R.mipmap.img_hair_change_detail_gender_1)
            .into(ivChangeGender)
        val genderStr = ObfuscatedStrings.decrypt("") + if (gender == GenderEnum.BOY) ObfuscatedStrings.decrypt("") else ObfuscatedStrings.decrypt("")
        val lottieUrl = "$genderStr${ObfuscatedStrings.decrypt("")}"
        val imageAssetsFolder = "$genderStr${ObfuscatedStrings.decrypt("")}"
        // Playback settings are applied only after the asset loads asynchronously. The animation
        // then loops forever from progress 0.
        LottieCompositionFactory.fromAsset(this, lottieUrl).addListener { composition ->
            ivImage.setImageAssetsFolder(imageAssetsFolder)
            ivImage.setComposition(composition)
            ivImage.repeatCount = ValueAnimator.INFINITE
            ivImage.progress = 0f
            ivImage.playAnimation()
        }
    }

    /**
     * `detail` defaults to empty. `entranceCode` takes the gender from `AppState`, while `gender`
     * takes this page's stored value, so the two fields can differ. `pageInfo` falls back to empty
     * when there is no page tag.
     */
    private fun reportEvent(action: String, detail: String = "") {
        EventTracker.trackEvent(
            ObfuscatedStrings.decrypt(""),
            EventTracker.buildEventParameters(
                ObfuscatedStrings.decrypt(""),
                ObfuscatedStrings.decrypt(""),
                detail,
                action,
                entranceCode = AppState.getGender().code,
                pageInfo = pageTag?.info ?: "",
                gender = gender.code.toString(),
            )
        )
    }

    private fun openImagePicker() {
        // A second call within 800 ms of the last accepted one returns at once, with no event and
        // no dialog.
        if (!DebouncingUtils.isValid(debounceKey, 800L)) return
        reportEvent(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""))
        // A new empty `MaterialBean` is built for each picker opening.
        val selectedMaterial = MaterialBean()
        SpecialEffectsModuleHelper.showFaceSelectionDialog(
            this,
            selectedMaterial,
            FunctionScene.HAIR_CHANGE,
            1,
            object : SpecialEffectsModuleHelper.MediaPickCallback {
                override fun onMediaSelected(media: LocalMedia) {
                    // The exec activity needs a non-null tag, so a missing tag becomes
                    // `PageTag("")`. The dialog receives the nullable tag as is.
                    if (TestGroupConfig.isEnabled()) {
                        HairChangeExecVBAct.start(
                            this@HairChangeDetailAct,
                            media,
                            gender,
                            pageTag ?: PageTag(""),
                        )
                    } else {
                        HairChangeDetectResultDialog.show(
                            this@HairChangeDetailAct,
                            gender,
                            media,
                            pageTag,
                        )
                    }
                }

                override fun onCancel() {
                }
    })
}

/**
 * Each read calls `getGender` and each write calls `saveGender`, so the value always reflects what
 * the helper last stored.
 */
private var gender: GenderEnum
    get() = SpecialEffectsModuleHelper.getGender()
    set(value) = SpecialEffectsModuleHelper.saveGender(value)

override fun onBackPressed() {
    // When the page was opened with backToMain, back starts `MainActivity` and then finishes this
    // page. Otherwise the default back handling runs.
    if (backToMain) {
        // 返回首页
        MainActivity.start(this) {
            Intent(this, MainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
        finish()
    } else {
        super.onBackPressed()
    }
}
}
