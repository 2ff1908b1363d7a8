package com.dalritro.pipi.wallpaper.mine

import android.os.Bundle
import android.view.View

import com.blankj.utilcode.util.AppUtils
import com.brimelor.base.message.DevicesLoginMessage
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.expand.setDebouncedClickListener
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.vip.VipViewCommon

import kotlinx.android.synthetic.main.layout_fragment_mine.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.AppState
import unnamed.EventTracker
import unnamed.FeedbackUtils
import unnamed.MinePictureChangeEvent
import unnamed.ObfuscatedStrings
import unnamed.SdkManager
import unnamed.VipCallback
import unnamed.VipManager

/**
 * 个人页界面。
 */
class MineFragment : BaseFragment() {
    ///<editor-fold desc="生命周期">

    override fun getLayoutId() = R.layout.layout_fragment_mine

    override fun initListeners() {
        super.initListeners()
        clMineWork.setOnClickListener {
            trackEvent(ObfuscatedStrings.decrypt(""))
            context?.let { MineWorkAct.start(it) }
        }
        clMineStyle.setOnClickListener {
            trackEvent(ObfuscatedStrings.decrypt(""))
            context?.let { MineStyleAct.start(it) }
        }
        clAbout.setOnClickListener {
            trackEvent(ObfuscatedStrings.decrypt(""))
            context?.let { AboutAct.start(it) }
        }
        clSetting.setOnClickListener {
            // 个人设置点击
            trackEvent(ObfuscatedStrings.decrypt(""))
            context?.let {
                FeedbackUtils.sendVersionFeedback(it)
            }
        }
        tvMineEdit.setOnClickListener {
            if (!tvMineEdit.isSelected) {
                trackEvent(ObfuscatedStrings.decrypt(""))
            }
            toggleEditMode()
        }
        clGrantVip.setOnClickListener {
            VipManager.showVipDialog(
                activity = requireActivity(),
                params = VipViewCommon.Params(VipViewCommon.GrantScene.MINE_ENTRY),
                callback = object : VipCallback {}
            )
        }
    }

    override fun initViews() {
        super.initViews()
        minePicList.setParams(
            MinePictureListView.Params(
                mode = MinePictureListView.SceneMode.MINE, scene = FunctionScene.UNKNOWN
            )
        )
        tv_vip_card_title.text = String.format(
            java.util.Locale.CHINA,
            ObfuscatedStrings.decrypt(""),
            AppUtils.getAppName()
        )
        refreshVipInfo()
        setupMessageEntry()
    }

    /** 设置消息入口的未读提示与点击打开消息列表 */
    private fun setupMessageEntry() {
        // 监听未读状态
        SdkManager.getAdManager()?.setOnUnreadChanged { has ->
            viewHasMessage.visibility = if (has == true) android.view.View.VISIBLE else android.view.View.GONE
        }
        // 点击图标打开消息列表
        ivMessage.setDebouncedClickListener {
            SdkManager.getAdManager()?.openMessageList(requireContext())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }
    ///</editor-fold>

    ///<editor-fold desc="Vip相关">

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVipStateChange(message: DevicesLoginMessage) {
        refreshVipInfo()
    }

    private fun refreshVipInfo() {
        if (AppState.isVip()) {
            tvGrantVip.text = ObfuscatedStrings.decrypt("")
            tvVipDes.text = AppState.loadUserInfo()?.vipDate ?: ObfuscatedStrings.decrypt("")
        } else {
            tvGrantVip.text = ObfuscatedStrings.decrypt("")
            tvVipDes.text = ObfuscatedStrings.decrypt("")
        }
    }
    ///</editor-fold>

    ///<editor-fold desc="事件&作品状态">

    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            trackEvent("", scheduleValue = ObfuscatedStrings.decrypt(""))
        }
    }

    /** 事件上报 */
    private fun trackEvent(event: String, scene: String = ObfuscatedStrings.decrypt(""), scheduleValue: String = ObfuscatedStrings.decrypt("")) {
        EventTracker.trackEvent(
            ObfuscatedStrings.decrypt(""),
            EventTracker.buildEventParameters(
                ObfuscatedStrings.decrypt(""),
                scene,
                event,
                scheduleValue,
            )
        )
    }

    /** 列表状态变化。 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMinePictureListChange(event: MinePictureChangeEvent) {
        minePicList.refresh()
        if (event.isChanged() && minePicList.hasItems()) {
            toggleEditMode()
        }
    }

    /**
     * 切换编辑模式
     */
    private fun toggleEditMode() {
        tvMineEdit.isSelected = !tvMineEdit.isSelected
        tvMineEdit.text = if (tvMineEdit.isSelected) {
            ObfuscatedStrings.decrypt("")
        } else {
            ObfuscatedStrings.decrypt("")
        }
        minePicList.setEditMode(tvMineEdit.isSelected)
    }
    ///</editor-fold>
}
