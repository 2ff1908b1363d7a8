/*
 * Shows a bottom-anchored popup where the user picks up to two face images for a material, then
 * opens the making screen with them. When the popup's view is created, it parses the face
 * templates from the material's extra JSON and fills `materialBean.parsedTemplateInfoList` (shared
 * state). It then builds one sample image URL per template for `targetBundleView` and connects the
 * image library view to that target view. On confirm, non-VIP users get the VIP dialog. VIP users
 * need at least one filled slot before the selection is handed on as a two-element list.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.selecting

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.tc.TCFaceTemplateInfoItem
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.DialogDualFaceSelectingBinding
import com.dalritro.pipi.wallpaper.functions.dual_face_change.making.DualFaceMakingActivity
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig
import unnamed.AlertHelper
import unnamed.AppState
import unnamed.ObfuscatedStrings
import unnamed.VipCallback
import unnamed.VipManager

/**
 * 双人换脸素材选择对话框
 *
 * 底部弹出式对话框，用于用户选择图片
 * 作为双人换脸功能的源图片素材。
 *
 * 主要功能：
 * - 从图片库选择人脸图片素材
 * - VIP功能权限检查
 * - 双人换脸功能跳转
 *
 * 交互流程：
 * 1. 显示图片库选择界面
 * 2. 用户选择源图片素材
 * 3. VIP权限验证
 * 4. 跳转到换脸处理页面
 *
 * @param activity 宿主Activity
 * @param materialBean 素材数据对象
 */
class DualFaceSelectingDialog(
    private val activity: Activity,
    private val materialBean: MaterialBean,
) : BasePopupWindow(activity) {

    /** 数据绑定对象 */
    private val binding: DialogDualFaceSelectingBinding = DialogDualFaceSelectingBinding
        .inflate(LayoutInflater.from(activity))

    /**
     * The popup's content is the inflated binding root, so every view used later comes from this
     * single binding instance.
     */
    init {
        setContentView(binding.root)
        setPopupGravity(Gravity.BOTTOM)
    }

    /**
     * 解析模板信息列表
     * 
     * 从素材的额外JSON数据中解析人脸模板信息
     */
    private fun parseTemplateInfoList() {
        // 检查JSON数据是否为空
        if (materialBean.extraJsonUrl.isNullOrEmpty()) {
            return
        }
        
        // If parsing fails, a short toast is shown and the list keeps whatever state it reached.
        try {
            // 解析JSON数据
            val jsonArray = JsonParser().parse(materialBean.extraJsonUrl).asJsonArray
            // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
            // builds `TCFaceTemplateInfoItem` objects rather than untyped maps.
            val listType = object : TypeToken<ArrayList<TCFaceTemplateInfoItem>>(){}.type
            
            // 清空现有数据并重新填充
            materialBean.parsedTemplateInfoList.clear()
            // The clear happens before `fromJson` runs, so a failure inside `fromJson` leaves the
            // list empty, not stale.
            materialBean.parsedTemplateInfoList.addAll(Gson().fromJson(jsonArray, listType))
        } catch (e: Exception) {
            ToastUtils.showShort(ObfuscatedStrings.decode(""))
            e.printStackTrace()
        }
    }

    /**
     * 切换管理模式
     * 
     * 切换图片库的管理状态，更新UI显示
     */
    private fun toggleManageMode() {
        // The icon is chosen after the refresh, so it reflects the refreshed list: an empty list
        // shows the finish icon, and any items show the manage icon.
        binding.userImgLibView.refreshList()
        
        // 根据列表状态更新管理按钮图标
        binding.manageButton.setImageResource(
            if (binding.userImgLibView.isListEmpty()) {
                R.mipmap.ic_activity_dual_face_selecting_btn_manage_finish
            } else {
                R.mipmap.ic_activity_dual_face_selecting_btn_manage
            }
        )
    }

    /**
     * 初始化图片库视图
     * 
     * 绑定图片库视图和目标展示视图
     */
    private fun initImgLib() {
        // Linking the library to the target view lets picks made in the library show up in the
        // target slots.
        binding.userImgLibView.bindTargetBundleView(binding.targetBundleView)
        binding.userImgLibView.attachActivity(activity)
    }

    /**
     * 提交人脸选择
     * 
     * 验证用户选择的图片和VIP权限，
     * 通过后跳转到双人换脸处理页面
     */
    private fun submitSelection() {
        // VIP权限检查
        if (!AppState.isVip()) {
            // For a non-VIP user, the method returns right after opening the VIP dialog, so no
            // selection is read or forwarded.
            VipManager.showVipDialog(
                activity,
                VipViewCommon.Params(
                    VipViewCommon.GrantScene.FUNCTION_UNLOCK,
                    FunctionScene.DUAL_FACE_IMG,
                    null
                ),
                object : VipCallback {
                    override fun onVipPurchased() {
                    }
                }
            )
            return
        }
        
        // 构建选中的图片列表
        val selectedMediaList = ArrayList<LocalMedia>()
        // The map is read by slot keys 0 and 1 only; any other keys are ignored.
        val selectedMediaMap = binding.userImgLibView.selectedMediaMap
        
        // 获取索引0的图片
        if (selectedMediaMap[0] != null) {
            selectedMediaList.add(selectedMediaMap[0]!!)
        } else {
            // A blank `LocalMedia` fills a missing slot, so the list always has two entries and
            // each image stays at its slot position.
            selectedMediaList.add(LocalMedia())
        }
        
        // 获取索引1的图片
        if (selectedMediaMap[1] != null) {
            selectedMediaList.add(selectedMediaMap[1]!!)
        } else {
            selectedMediaList.add(LocalMedia())
        }
        
        // 检查空位数量（最多允许1个空位）
        var emptyCount = 0
        // A slot counts as empty when its path is null or empty, which covers the blank
        // placeholders. For example, only slot 1 chosen gives one empty slot and the flow
        // continues; nothing chosen gives two empty slots, so the alert is shown.
        for (media: LocalMedia in selectedMediaList) {
            if (!media.path.isNullOrEmpty()) {
                continue
            }
            emptyCount++
        }
        
        // 如果空位超过1个，显示错误提示
        if (emptyCount > 1) {
            AlertHelper.showAlert(
                ObfuscatedStrings.decode(""),
                context
            )
            return
        }
        
        // 跳转到双人换脸处理页面
        DualFaceMakingActivity.start(activity, materialBean, selectedMediaList)
    }

    /**
     * 构建示例图片列表
     * 
     * 根据解析的模板信息，生成用于展示的示例图片路径列表，
     * 包含人脸区域的坐标和尺寸信息
     */
    private fun buildSampleImgList() {
        // 检查模板信息是否有效
        if (materialBean.parsedTemplateInfoList.isEmpty()) {
            return
        }
        
        // One URL is built per template item, in template order. If parsing left no templates, the
        // early return above leaves the target view's sample list untouched.
        val sampleImgList = ArrayList<String>()
        
        // 遍历模板信息，构建示例图片URL
        for (templateInfoItem: TCFaceTemplateInfoItem in materialBean.parsedTemplateInfoList) {
            // 构建包含人脸区域信息的图片URL
            val url = "${materialBean.thumbUrl ?: materialBean.videoUrl ?: ""}" +
                    ObfuscatedStrings.decode("") +
                    "${templateInfoItem.faceInfo.x}" +
                    ObfuscatedStrings.decode("") +
                    "${templateInfoItem.faceInfo.y}" +
                    ObfuscatedStrings.decode("") +
                    "${templateInfoItem.faceInfo.width}" +
                    ObfuscatedStrings.decode("") +
                    "${templateInfoItem.faceInfo.height}"
            
            sampleImgList.add(url)
        }
        
        // The list is handed over whole after the loop, not item by item.
        binding.targetBundleView.setSampleImgList(sampleImgList)
    }

    /**
     * 创建显示动画
     * 
     * @return 底部滑入动画
     */
    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_BOTTOM).toShow()
    }

    /**
     * 创建隐藏动画
     * 
     * @return 底部滑出动画
     */
    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_BOTTOM).toDismiss()
    }

    /**
     * 视图创建完成回调
     * 
     * 设置按钮点击事件监听器，
     * 初始化模板解析、示例图片构建和图片库
     */
    override fun onViewCreated(contentView: View) {
        // `parseTemplateInfoList` must run before `buildSampleImgList`, because the latter reads
        // the list the former fills; called the other way round, no samples would be built.
        super.onViewCreated(contentView)
        
        // 设置各按钮的点击事件
        binding.backButton.setOnClickListener { dismiss() }
        binding.manageButton.setOnClickListener { toggleManageMode() }
        binding.confirmButton.setOnClickListener { submitSelection() }
        
        // 初始化各个组件
        parseTemplateInfoList()  // 解析模板信息
        buildSampleImgList()     // 构建示例图片
        initImgLib()            // 初始化图片库
    }

    companion object {
        /**
         * 显示人脸选择对话框
         * 
         * 便捷方法，用于创建并显示对话框实例
         * 
         * @param activity 宿主Activity
         * @param materialBean 素材数据对象
         */
        fun show(activity: Activity, materialBean: MaterialBean) {
            // Each call creates a new dialog instance, so the templates are parsed again every
            // time it is shown.
            DualFaceSelectingDialog(activity, materialBean).showPopupWindow()
        }
    }
}
