/*
 * Lets the effects detail page drive playback through the abstract methods, while the default
 * playMaterial runs the make flow in chooseFaceAndMake. That flow opens the face dialog and, once
 * a face is picked, puts entry to MakingAct behind either a VIP purchase or the ad-unlock helper.
 */
package unnamed

import androidx.appcompat.app.AppCompatActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.detail.MakeEffectsExtParams
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.detail.activity.MakingAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import com.luck.picture.lib.entity.LocalMedia

/**
 * 视频特效详情页的播放控制，“制作”按钮走 [playMaterial]
 */
interface MaterialPlayer {
    fun getFirstVisiblePosition(): Int

    /** 当前条目开始播放 */
    fun startPlayingCurrent()

    /** 记录开始/恢复播放的时间 */
    fun markPauseTime()

    /** 显示上下相邻条目的封面 */
    fun showNeighborCovers()

    fun getCurrentBean(): MaterialBean?

    fun playMaterial(activity: AppCompatActivity, bean: MaterialBean, scene: FunctionScene) =
        chooseFaceAndMake(activity, bean, scene)
}

/**
 * 选择我的脸 → 会员素材要会员，其余按需看广告解锁 → 进入制作页
 */
internal fun chooseFaceAndMake(activity: AppCompatActivity, bean: MaterialBean, scene: FunctionScene) {
    // Nothing happens until the dialog reports a selected face; onCancel is empty, so cancelling
    // ends the flow with no page opened.
    SpecialEffectsModuleHelper.showMaterialFaceDialog(activity, bean, scene, callback = object : SpecialEffectsModuleHelper.MediaPickCallback {
        override fun onMediaSelected(media: LocalMedia) {
            val params = MakeEffectsExtParams().apply {
                this.bean = bean
                this.scene = scene
                // Falls back to an empty string when there is no current material list or no
                // category.
                objectId = EffectsDetailAct.getCurrentMaterialList()?.category?.categoryName ?: ""
                eventType = FunctionSceneHelper.getSceneName(scene)
            }
            // Deferred so that MakingAct starts only after the chosen gate completes, with the
            // picked media.
            val make = { MakingAct.start(activity, bean, media, scene) }
            // Only non-VIP users get the VIP dialog for VIP-unlock materials; a VIP user takes the
            // else branch like any other material.
            if (params.vipUnlock() && !AppState.isVip()) {
                VipManager.showVipDialog(
                    activity,
                    VipViewCommon.Params(VipViewCommon.GrantScene.FUNCTION_UNLOCK, scene, bean),
                    object : VipCallback {
                        // Only a completed purchase opens the making page.
                        override fun onVipPurchased() = make()
                    })
            } else {
                // The helper decides whether an ad must be watched; make runs when it reports
                // onDone.
                SpecialEffectsModuleHelper.unlockWithAdOrRun(activity, params, object : SpecialEffectsModuleHelper.ActionCallback {
                    override fun onDone() = make()
                })
            }
        }

        override fun onCancel() {}
    })
}
