/*
 * A first-run guide screen for video face change: it plays a guide video chosen by the user's
 * gender with an animated finger hint, and fetches materials to keep one for that gender. Tapping
 * make leads to face selection and then an unlock step. The flow is initData's request filling
 * material, then tvMake, startEffectMaking, the face picker and proceedToMaking, which either
 * opens MakingAct directly or goes through a VIP dialog or an ad unlock dialog. Both outcomes of
 * the ad dialog finish this activity. videoPlayer lives as long as the activity and is released in
 * onDestroy.
 */
package com.dalritro.pipi.wallpaper.functions.first_make_guide

import android.content.Context
import android.content.Intent
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.detail.activity.MakingAct
import com.dalritro.pipi.wallpaper.functions.video_face_change.EffectsFaceChangeAdUnlockDialog
import com.dalritro.pipi.wallpaper.functions.video_player.MyVideoPlayer
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import org.json.JSONObject
import unnamed.AppState
import unnamed.LoadingHelper
import unnamed.ObfuscatedStrings
import unnamed.RequestLoader
import unnamed.RequestSender2
import unnamed.VipCallback
import unnamed.VipManager
import unnamed.EventTracker

class FirstMakeGuide4VideoFaceChangeAct : BaseActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, FirstMakeGuide4VideoFaceChangeAct::class.java))
        }
    }

    /**
     * Stays null until the request succeeds and some item matches the user's gender;
     * startEffectMaking checks it before use.
     */
    private var material: MaterialBean? = null
    /**
     * Built when the activity instance is constructed, before onCreate; playback starts in
     * initObservers and ends in onDestroy.
     */
    private var videoPlayer = MyVideoPlayer(this)

    override fun getLayoutId(): Int {
        return R.layout.act_first_make_guide_video_face_change
    }

    override fun initData() {
        super.initData()
        RequestSender2().requestEndpoint25(object : RequestLoader.ResultCallback {
            override fun onSuccess(jsonObject: JSONObject?) {
                LoadingHelper.dismissLoading()
                if (jsonObject != null) {
                    // A null parse result becomes an empty list through orEmpty, which leaves
                    // material unchanged.
                    val list: ArrayList<MaterialBean>? = GsonUtils.fromJson(jsonObject.optString(ObfuscatedStrings.decrypt("")), GsonUtils.getListType(MaterialBean::class.java))
                    selectMaterialByGender(list.orEmpty())
                }
            }

            override fun onError(jsonObject: JSONObject?) {
                // On failure material keeps its prior value, so a later tap on make shows the
                // toast instead of the picker.
                LoadingHelper.dismissLoading()
            }
        })
    }

    // Keeps the last material whose gender matches the current user's gender
    private fun selectMaterialByGender(list: List<MaterialBean>) {
        val gender: GenderEnum = AppState.getGender()
        // Later matches overwrite earlier ones: with items A (girl), B (boy), C (boy) and a boy
        // user, material ends as C; with no match it is not touched.
        for (materialBean in list) {
            if (materialBean.gender == gender.code) {
                material = materialBean
            }
        }
    }

    override fun initListeners() {
        super.initListeners()
        findViewById<RelativeLayout>(R.id.rlBack).setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.tvMake).setOnClickListener {
            // The click is tracked before the null check, so it is recorded even when no material
            // is ready.
            EventTracker.trackEvent(ObfuscatedStrings.decrypt(""), EventTracker.buildEventParameters(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""), null, null, AppState.getGender().code, null, null, null, null, 0, null, null, null, null, 0, null))
            startEffectMaking()
        }
    }

    private fun startEffectMaking() {
        // Covers taps made before the request returns or when no material matched the gender.
        if (material == null) {
            ToastUtils.showShort(ObfuscatedStrings.decrypt(""))
            return
        }
        // Cancelling the picker does nothing, leaving the user on this guide screen.
        SpecialEffectsModuleHelper.showMaterialFaceDialog(this, material!!, FunctionScene.VIDEO_FACE_CHANGE, 1, object : SpecialEffectsModuleHelper.MediaPickCallback{
            override fun onMediaSelected(localMedia: LocalMedia) {
                proceedToMaking(material!!, localMedia)
            }
            override fun onCancel() {
            }
        })
    }

    private fun proceedToMaking(material: MaterialBean, media: LocalMedia) {
        // VIP users and users who have already used an effect skip every unlock dialog.
        if (AppState.isVip() || SpecialEffectsModuleHelper.hasUsedEffect()) {
            openMakingPage(material, media)
            return
        }
        // Example for a non-VIP first use: policy agreed goes straight to the ad dialog; otherwise
        // a usage count of 0 shows the VIP dialog first, and any other count shows the ad dialog.
        if (AppState.isPolicyAgreed()) {
            showAdUnlockDialog(material, media)
        } else {
            if (SpecialEffectsModuleHelper.getFaceChangeUsageCount() == 0) {
                showVipUnlockDialog(material, media)
            } else {
                showAdUnlockDialog(material, media)
            }
        }
    }

    private fun showVipUnlockDialog(material: MaterialBean, media: LocalMedia) {
        VipManager.showVipDialog(this, VipViewCommon.Params(
            VipViewCommon.GrantScene.FUNCTION_UNLOCK,
            FunctionScene.VIDEO_FACE_CHANGE,
            material
        ), object : VipCallback {
            // Closing the VIP dialog without buying still offers the ad unlock as a fallback.
            override fun close() {
                super.close()
                showAdUnlockDialog(material, media)
            }

            // Unlike the ad path, buying VIP opens the making page without finishing this
            // activity.
            override fun onVipPurchased() {
                openMakingPage(material, media)
            }
        })
    }

    private fun showAdUnlockDialog(material: MaterialBean, face: LocalMedia) {
        // The category name comes from EffectsDetailAct's current material list and falls back to
        // a blank name when that list or its category is absent.
        EffectsFaceChangeAdUnlockDialog.show(this, EffectsFaceChangeAdUnlockDialog.Params(material, face, EffectsDetailAct.getCurrentMaterialList()?.category?.categoryName ?: "", FunctionScene.VIDEO_FACE_CHANGE), object : EffectsFaceChangeAdUnlockDialog.Callback2{
            override fun onUnlock() {
                openMakingPage(material, face)
                // Finishing after starting MakingAct means back from the making page skips this
                // guide.
                finish()
            }
            override fun close() {
                finish()
            }
        })
    }

    private fun openMakingPage(material: MaterialBean, media: LocalMedia) {
        MakingAct.start(this, material, media, FunctionScene.VIDEO_FACE_CHANGE, BusinessScene.FIRST_MAKE_GUIDE)
    }

    override fun initObservers() {
        super.initObservers()
        val imgFinger: ImageView = findViewById(R.id.imgFinger)
        val fingerAnim = AnimationUtils.loadAnimation(this, R.anim.anim_effects_guide_dialog_finger)
        imgFinger.startAnimation(fingerAnim)
        // Only GenderEnum.BOY gets the boy video; every other gender plays the girl video.
        videoPlayer.playRawResource(findViewById(R.id.surfaceView), if (AppState.getGender() == GenderEnum.BOY) R.raw.guide_video_boy else R.raw.guide_video_girl)
    }

    override fun onStart() {
        super.onStart()
        EventTracker.trackEvent(ObfuscatedStrings.decrypt(""), EventTracker.buildEventParameters(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""), null, ObfuscatedStrings.decrypt(""), null, null, AppState.getGender().code, null, null, null, null, 0, null, null, null, null, 0, null))
    }

    /**
     * The back button in rlBack also routes here, so both system back and that button are tracked
     * before the activity closes.
     */
    override fun onBackPressed() {
        EventTracker.trackEvent(ObfuscatedStrings.decrypt(""), EventTracker.buildEventParameters(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""), null, null, AppState.getGender().code, null, null, null, null, 0, null, null, null, null, 0, null))
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the player after the base teardown so the surface playback does not outlive the
        // activity.
        videoPlayer.release4()
    }

}
