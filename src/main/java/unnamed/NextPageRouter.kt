/*
 * Picks the activity to open after the splash page from app state, and may then start a material
 * detail page on top of it.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import com.brimelor.base.my_enum.GenderEnum
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.launcher.TransitionPageAct
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.new_user_guide.GenderSelectAct

/**
 * 启动页结束后的下一页：未选性别进入新手引导（选性别），非会员当天首次进入过渡页，否则进入首页；
 * 带素材编号（小组件预览图）时随后进入该素材详情
 */
object NextPageRouter {
    fun openMainPage(activity: Activity) {
        // The first true branch wins, so once the policy is agreed MainActivity opens even when
        // the gender is unknown or the transition page has not been shown today.
        when {
            AppState.isPolicyAgreed() -> MainActivity.start(activity)
            AppState.getGender() == GenderEnum.UNKNOWN -> GenderSelectAct.start(activity)
            !AppState.isVip() && !TransitionPageAct.isShownToday() -> TransitionPageAct.start(activity)
            else -> MainActivity.start(activity)
        }
        // 小组件预览图带来的素材编号：接着进入该素材详情
        if (!activity.intent.getStringExtra(EffectsDetailAct.getMaterialIdKey()).isNullOrEmpty()) {
            // Copies the launching intent with its extras and retargets it to EffectsDetailAct, so
            // that page receives the material id.
            activity.startActivity(Intent(activity.intent).setClass(activity, EffectsDetailAct::class.java))
        }
    }
}
