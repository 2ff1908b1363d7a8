/*
 * Shared types for the VIP dialog: where it was opened, its state, and its params. bgVideoResId is
 * computed on every read, so it follows the current gender: the boy video for BOY and the girl
 * video for any other value.
 */
package com.dalritro.pipi.wallpaper.vip

import com.brimelor.base.bean.BaseBean
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import unnamed.AppState

/**
 * 会员弹窗公共定义
 */
object VipViewCommon {

    /** 打开会员弹窗的入口 */
    enum class GrantScene {
        UNKNOWN, FIRST_LAUNCH, OTHER_LAUNCH, HOME_ENTRY, MINE_ENTRY, PORTRAIT_DRIVER_ENTRY, FUNCTION_UNLOCK
    }

    /** 弹窗状态：普通、开通成功 */
    enum class ViewState {
        COMMON, GRANT_SUCCESS
    }

    /**
     * @param grantScene 入口
     * @param functionScene 解锁的功能
     * @param baseBean 解锁的素材
     */
    class Params(
        val grantScene: GrantScene = GrantScene.UNKNOWN,
        val functionScene: FunctionScene = FunctionScene.UNKNOWN,
        val baseBean: BaseBean? = null
    ) {
        /** 背景视频 */
        val bgVideoResId: Int
            get() = if (AppState.getGender() == GenderEnum.BOY) R.raw.guide_video_boy else R.raw.guide_video_girl
    }
}
