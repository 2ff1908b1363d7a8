/*
 * Drives the views of the hair-change screen from a feature flag and a material holder. When the
 * feature is on, setupViewByTestGroup wires a horizontal material list and a hide button; when it
 * is off, it removes both views. showPanel and hidePanel then switch the panel between its two
 * layouts, and both do nothing while the feature is off. The selected material lives in
 * testGroupHolder: the list's click and bind callbacks read and update it, and the models assigned
 * in showPanel render through those callbacks. applyLevel swaps the level artwork and avatar
 * highlight and records currentLevel, while startPulseAnimation loops a scale effect that ends
 * with the activity.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.exec

import android.animation.ValueAnimator
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.ActivityHairChangeExecBinding
import com.dalritro.pipi.wallpaper.databinding.ItemActivityHairChangeExecHaircutListBinding
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.DimenUtils
import unnamed.HairSelectedForeground
import unnamed.ObfuscatedStrings
import unnamed.TestGroupConfig
import unnamed.loadRoundedUrl

/**
 * 换发面板视图助手
 * 负责处理换发页面的视图逻辑，包括发型列表、等级切换、面板显示/隐藏等功能
 */
class ChangeHairViewHelper(
    val activity: FragmentActivity,
    val binding: ActivityHairChangeExecBinding,
    val testGroupHolder: HairChangeExecTestGroupHolder
) {

    // 面板当前状态，false 为收起，true 为展开
    var isPanelOpen = false

    /**
     * Read-only view of isPanelOpen for callers outside the class.
     */
    val isShowing: Boolean
        get() = isPanelOpen

    /**
     * 面板收起时的回调
     */
    var onCloseCallback: (() -> Unit)? = null

    /**
     * 开始播放缩放呼吸动画
     */
    fun startPulseAnimation() {
        // Animates 100 → 105 → 100 and divides by 100, so the container scales from 1.0 to 1.05
        // and back; halfway through the 1500 ms cycle the value is 105, giving scale 1.05.
        ValueAnimator.ofFloat(100f, 105f, 100f).apply {
            addUpdateListener { animator ->
                val scale = animator.animatedValue as Float
                binding.scaleContainer.scaleX = scale / 100
                binding.scaleContainer.scaleY = scale / 100
            }
            duration = 1500
            // Repeats until cancelled; each call to this method starts another animator and adds
            // another lifecycle observer.
            repeatCount = ValueAnimator.INFINITE
            start()
            // Cancels the animator when the activity is destroyed; the observer itself stays
            // registered.
            activity.lifecycle.addObserver(LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_DESTROY) cancel() })
        }
    }

    /**
     * 显示面板
     */
    fun showPanel() {
        // Returns early when the feature is off, since setupViewByTestGroup may have removed the
        // list and hide button; a second call while already open is ignored.
        if (!isAvailable()) return
        if (isPanelOpen) return

        isPanelOpen = true
        binding.openPanelButton.visibility = View.GONE
        binding.collapsedPanelView.visibility = View.GONE
        binding.haircutRecycler.visibility = View.VISIBLE
        binding.panelTitle.visibility = View.VISIBLE
        binding.panelSubtitle.visibility = View.VISIBLE
        binding.timeText.text = ObfuscatedStrings.decode("")
        binding.hideButton.visibility = View.VISIBLE

        // Picks the first material when nothing is selected yet, otherwise re-applies the current
        // selection; both paths pass false, whereas a tap in the list passes true.
        val materialList = testGroupHolder.getMaterialList(testGroupHolder.groupKey)
        if (testGroupHolder.selectedMaterial == null && materialList.isNotEmpty()) {
            testGroupHolder.selectMaterial(materialList.first(), false)
        } else {
            testGroupHolder.selectedMaterial?.let {
                testGroupHolder.selectMaterial(it, false)
            }
        }

        // Models are assigned after the selection is settled, so onBind draws the highlight on the
        // right item; with an empty list nothing is selected and the list shows nothing.
        binding.haircutRecycler.models = materialList
    }

    /**
     * 隐藏面板
     */
    fun hidePanel() {
        if (!isAvailable()) return

        // Unlike showPanel there is no open check here, so onCloseCallback fires on every call
        // while the feature is on, even if the panel was already closed.
        isPanelOpen = false
        binding.haircutRecycler.visibility = View.GONE
        binding.collapsedPanelView.visibility = View.VISIBLE
        binding.openPanelButton.visibility = View.VISIBLE
        binding.timeText.text = ObfuscatedStrings.decode("")
        binding.panelTitle.visibility = View.GONE
        binding.panelSubtitle.visibility = View.GONE
        binding.hideButton.visibility = View.GONE

        // 通知收起回调
        onCloseCallback?.invoke()
    }

    /**
     * 根据测试组设置视图
     */
    fun setupViewByTestGroup() {
        // When the feature is on, the three level icons are hidden, which is why applyLevel only
        // sets their artwork when it is off.
        if (isAvailable()) {
            // 实验组：隐藏等级图标，设置发型列表和收起按钮
            binding.iconLevel1.visibility = View.GONE
            binding.iconLevel2.visibility = View.GONE
            binding.iconLevel3.visibility = View.GONE
            binding.hideButton.setOnClickListener {
                hidePanel()
            }
            // Horizontal list with an 8 dp gap between items, converted to pixels using the
            // levelBackground view's context.
            binding.haircutRecycler.linear(RecyclerView.HORIZONTAL).divider {
                setDivider(DimenUtils.dp2px(8, binding.levelBackground.context))
            }.setup {
                _ ->
                // 注册列表项类型
                addType<MaterialBean>(
                     R.layout.item_activity_hair_change_exec_haircut_list
                )

                R.id.iv_haircut.onClick {
                    val materialBean = getModel<MaterialBean>()
                    // The old position must be read before selectMaterial replaces the selection;
                    // it is -1 when models is null or the old selection is not in the list.
                    // Tapping the already-selected item makes both notifications hit the same
                    // position.
                    val holdPosition = this@setup.models?.indexOf(testGroupHolder.selectedMaterial) ?: -1
                    testGroupHolder.selectMaterial(materialBean, true)
                    // 通知上一个选中的项刷新
                    if (holdPosition != -1) {
                        notifyItemChanged(holdPosition)
                    }
                    notifyItemChanged(modelPosition)
                }

                onBind {
                    val materialBean = getModel<MaterialBean>()
                    val binding = ItemActivityHairChangeExecHaircutListBinding.bind(itemView)
                    // Matches by materialId rather than object identity, so a different bean with
                    // the same id still shows as selected.
                    val isSelected =  testGroupHolder.selectedMaterial?.materialId == materialBean.materialId


                    // A missing thumbUrl is passed as an empty string; corners are rounded by 12
                    // dp.
                    binding.haircutImage.loadRoundedUrl( materialBean.thumbUrl ?: "",  DimenUtils.dp2px(12, context))
                    binding.selectedMask.isVisible = isSelected
                    // 应用边框效果
                    if (isSelected) {
                        // The else branch resets foreground to null because recycled item views
                        // would otherwise keep the border from an earlier binding.
                        binding.haircutImage.foreground =  HairSelectedForeground( context, testGroupHolder.groupKey)
                    } else {
                        binding.haircutImage.foreground = null // 取消边框效果
                    }

                }
            }
        } else {
            // 对照组：移除发型列表和收起按钮
            binding.panelContainer.removeView(binding.haircutRecycler)
            // In the control group the list and hide button are removed from panelContainer rather
            // than just hidden.
            binding.panelContainer.removeView(binding.hideButton)
        }

    }

    /**
     * 根据等级更新界面显示
     * @param level 当前等级（1-3）
     */
    fun applyLevel(level: Int) {
        // The hint and badge are hidden on every call, whatever the level.
        binding.levelHint.visibility = View.GONE
        binding.levelBadge.visibility = View.GONE
        when (level) {
            1 -> {
                binding.levelText.text = ObfuscatedStrings.decode("")
                binding.levelBackground.setBackgroundResource(R.mipmap.bg_change_hair_level_1)
                binding.levelIcon.setImageResource(R.mipmap.bt_change_hair_level_1)
                binding.levelBorder.setBackgroundResource(R.mipmap.img_change_hair_border_level_1)
                // Step icons are set only when the feature is off, because the feature-on path
                // hides them.
                if (!isAvailable()) {
                    binding.iconLevel1.setBackgroundResource(R.mipmap.icon_change_hair_sel)
                    binding.iconLevel2.setBackgroundResource(R.mipmap.icon_change_hair_un_sel)
                    binding.iconLevel3.setBackgroundResource(R.mipmap.icon_change_hair_un_sel)
                }
                // The avatar for the current level gets its selected image and is animated larger,
                // while the other two get unselected images and are reset to normal size.
                binding.tony1.setImageResource(R.mipmap.tony1_sel)
                binding.tony2.setImageResource(R.mipmap.tony2_un_sel)
                binding.tony3.setImageResource(R.mipmap.tony3_un_sel)
                // 给当前选中的头像添加放大动画效果
                animateScaleUp(binding.tony1, binding.tony2, binding.tony3)
            }
            2 -> {
                var stamp: String = ""
                try {
                    // Takes the first six characters of the millisecond clock as text; for a
                    // 13-digit value such as 1234567890123 that gives "123456". The catch covers
                    // substring throwing on a shorter string.
                    stamp = System.currentTimeMillis().toString().substring(0, 6)
                } catch (e: Exception) {
                    stamp = ObfuscatedStrings.decode("")
                }
                binding.levelText.text = stamp + ObfuscatedStrings.decode("")
                binding.levelBackground.setBackgroundResource(R.mipmap.bg_change_hair_level_2)
                binding.levelIcon.setImageResource(R.mipmap.bt_change_hair_level_2)
                binding.levelBorder.setBackgroundResource(R.mipmap.img_change_hair_border_level_2)
                if (!isAvailable()) {
                    binding.iconLevel1.setBackgroundResource(R.mipmap.icon_change_hair_un_sel)
                    binding.iconLevel2.setBackgroundResource(R.mipmap.icon_change_hair_sel)
                    binding.iconLevel3.setBackgroundResource(R.mipmap.icon_change_hair_un_sel)
                }
                binding.tony1.setImageResource(R.mipmap.tony1_un_sel)
                binding.tony2.setImageResource(R.mipmap.tony2_sel)
                binding.tony3.setImageResource(R.mipmap.tony3_un_sel)
                animateScaleUp(binding.tony2, binding.tony1, binding.tony3)
            }
            3 -> {
                binding.levelText.text = ObfuscatedStrings.decode("")
                binding.levelBackground.setBackgroundResource(R.mipmap.bg_change_hair_level_3)
                binding.levelIcon.setImageResource(R.mipmap.bt_change_hair_level_3)
                binding.levelBorder.setBackgroundResource(R.mipmap.img_change_hair_border_level_3)
                if (!isAvailable()) {
                    binding.iconLevel1.setBackgroundResource(R.mipmap.icon_change_hair_un_sel)
                    binding.iconLevel2.setBackgroundResource(R.mipmap.icon_change_hair_un_sel)
                    binding.iconLevel3.setBackgroundResource(R.mipmap.icon_change_hair_sel)
                }
                binding.tony1.setImageResource(R.mipmap.tony1_un_sel)
                binding.tony2.setImageResource(R.mipmap.tony2_un_sel)
                binding.tony3.setImageResource(R.mipmap.tony3_sel)
                // 给当前选中的头像添加放大动画效果
                animateScaleUp(binding.tony3, binding.tony1, binding.tony2)
            }
        }
        // Set after the when, so a level outside 1 to 3 still updates currentLevel while the views
        // keep their previous state.
        currentLevel = level
    }

    /**
     * 给当前选中的头像添加放大动画效果
     * @param selectedView 选中的头像视图
     * @param unselectedViews 未选中的头像视图们
     */
    private fun animateScaleUp(selectedView: View, vararg unselectedViews: View) {
        // 放大选中的头像
        selectedView.animate()
            .scaleXBy(1.0f)
            .scaleYBy(1.0f)
            .scaleX(1.2f)
            .scaleY(1.2f)
            .setDuration(150)
            .start()

        // 恢复未选中头像的原始大小
        unselectedViews.forEach { view ->
            view.scaleX = 1.0f
            // Unselected avatars return to 1.0 immediately, without animation.
            view.scaleY = 1.0f
        }
    }

    /**
     * 检查功能是否可用
     */
    private fun isAvailable(): Boolean {
        // Read on every call rather than cached, so each method sees the flag's current value.
        return TestGroupConfig.isEnabled()
    }

    // 当前等级
    var currentLevel = 1


}
