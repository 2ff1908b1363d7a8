/*
 * Asks a new user to choose a gender and then routes them onward. The entrance button stores the
 * checked gender in AppState and reports it. It then opens FirstMakeAct for non-VIP users or
 * MainActivity for VIP users; FirstMakeAct later reads that gender to pick its recommended
 * material. The skip button reports a skip and sends special users to HairChangeDetailAct and
 * others to MainActivity, leaving the stored gender unchanged. Both paths finish this page, and
 * back presses are ignored.
 */
package com.dalritro.pipi.wallpaper.new_user_guide

import android.content.Context
import android.content.Intent
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeDetailAct
import com.dalritro.pipi.wallpaper.main.MainActivity
import kotlinx.android.synthetic.main.activity_gender_select.*
import unnamed.AppState
import unnamed.EventTracker
import unnamed.ObfuscatedStrings

/**
 * 性别选择引导页
 * 收集用户性别偏好，根据用户会员状态分流跳转
 */
class GenderSelectAct : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_gender_select

    override fun initObservers() {
        super.initObservers()

    }

    /**
     * Sent from onStart, so it fires each time the page becomes visible, not just on creation.
     */
    override fun onStart() {
        super.onStart()
        // 上报页面展示事件
        EventTracker.trackEvent(ObfuscatedStrings.decrypt(""), EventTracker.buildEventParameters(
            ObfuscatedStrings.decrypt(""),
            ObfuscatedStrings.decrypt(""),
            step = ObfuscatedStrings.decrypt("")
    ))
    }

    override fun initListeners() {
        super.initListeners()
        // 跳过按钮：跳过性别选择
        tvPass.setOnClickListener {
            // 上报跳过引导事件
            EventTracker.trackEvent(ObfuscatedStrings.decrypt(""), EventTracker.buildEventParameters(
                ObfuscatedStrings.decrypt(""),
                ObfuscatedStrings.decrypt(""),
                ObfuscatedStrings.decrypt(""),
                ObfuscatedStrings.decrypt("")
            ))
            // Special users skip straight to the hair-change detail page; all others go to the
            // home screen.
            if (AppState.isSpecialUser()){
                openHairChange()
            }else {
                MainActivity.start(this@GenderSelectAct)
            }
            finish()
        }


        // 入口按钮：提交性别选择，根据会员状态分流跳转
        tvEntrance.setOnClickListener {
            saveGenderAndProceed()
        }
    }

    /**
     * 保存性别选择并进行页面分流
     * 1. 记录用户选择的性别
     * 2. 上报性别选择事件
     * 3. 非 VIP 跳转 FirstMakeAct，否则进入 MainActivity
     */
    private fun saveGenderAndProceed() {
        // 根据单选框选中状态映射对应的性别常量

        if (imgGirl.isChecked) {
            // Girl wins if both are checked. If neither is checked, AppState keeps its earlier
            // gender, and that value is both reported and used later.
            AppState.setGender(GenderEnum.GIRL)
        }else{
            if (imgBoy.isChecked) {
                AppState.setGender(GenderEnum.BOY)
            }
        }

        // 上报性别选择事件
        EventTracker.trackEvent(ObfuscatedStrings.decrypt(""), EventTracker.buildEventParameters(
            ObfuscatedStrings.decrypt(""),
            ObfuscatedStrings.decrypt(""),
            ObfuscatedStrings.decrypt(""),
            ObfuscatedStrings.decrypt(""),
            gender = AppState.getGender().code,
        ))

        // Only non-VIP users are sent through the first-make guide.
        if (!AppState.isVip()) {
            // 非VIP用户：引导至首访制作页
            FirstMakeAct.start(this@GenderSelectAct)
        } else {
            MainActivity.start(this@GenderSelectAct)
        }
        // 结束当前性别选择页
        finish()
    }

    companion object {
        /**
         * 启动 GenderSelectAct 的快捷方法
         *
         * @param context 启动上下文（通常为当前 Activity）
         */
        fun start(context: Context) {
            val intent = Intent(context, GenderSelectAct::class.java)
            context.startActivity(intent)
        }
    }

    private fun openHairChange(){
        HairChangeDetailAct.start(this, PageTag(ObfuscatedStrings.decrypt("")), true)
    }

    /**
     * Back is ignored, so the page can be left only through the skip or entrance button.
     */
    override fun onBackPressed() {
        // 拦截返回事件
    }
}
