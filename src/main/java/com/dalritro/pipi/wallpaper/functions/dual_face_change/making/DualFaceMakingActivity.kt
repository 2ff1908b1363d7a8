/*
 * Runs the waiting screen for a two-person face swap, from submitting the task to handing off the
 * result. start() packs the chosen material and the encoded list of selected media into the
 * Intent, and initViews() unpacks them into DualFaceMakingVM. initData() then submits the task,
 * and the uiState observer decides the outcome. On Success the screen opens the result page and
 * finishes with RESULT_OK; on any other state it shows a toast and finishes with RESULT_CANCELED.
 * While waiting, the countdown value is multiplied by a random factor of 1 or 2 and shown as
 * points, and a back press goes through a retain dialog.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.making

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.databinding.ActivityDualFaceMakingBinding
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.detail.activity.MakeResultAct
import com.dalritro.pipi.wallpaper.detail.elment.MakingRetainDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import kotlin.random.Random
import unnamed.Callback2
import unnamed.DimenUtils
import unnamed.EventTracker
import unnamed.FunctionSceneHelper
import unnamed.IdListCodec
import unnamed.ObfuscatedStrings
import unnamed.PopupBuilder
import unnamed.UserManager
import unnamed.loadRoundedUrl

/**
 * [DualFaceMakingActivity] 双人换脸制作中页。
 *
 * 制作成功后跳转 [MakeResultAct] 结果页；
 * 失败时提示并直接关闭当前页。
 */
class DualFaceMakingActivity : BaseNatureActivity<ActivityDualFaceMakingBinding, DualFaceMakingVM>() {


    /**
     * Both extra keys are used by start() to write the Intent and by initViews() to read it, so
     * the two sides always agree on them.
     */
    companion object {


        private val EXTRA_MATERIAL = ObfuscatedStrings.decrypt("")


        private val EXTRA_IDS = ObfuscatedStrings.decrypt("")


        /**
         * [REQUEST_CODE]
         *
         * 常量值为：[10086]
         */
        const val REQUEST_CODE = 10086


        /**
         * The caller should handle REQUEST_CODE in onActivityResult: RESULT_OK means the result
         * page was opened, and RESULT_CANCELED means the task did not succeed.
         */
        fun start(activity: Activity, material: MaterialBean, selectedIds: List<LocalMedia>) {
            val intent = Intent(activity, DualFaceMakingActivity::class.java)
            intent.putExtra(EXTRA_MATERIAL, material)
            // 选中的图片编码成字符串后放入 Intent
            intent.putExtra(EXTRA_IDS, IdListCodec.encode(selectedIds))
            activity.startActivityForResult(intent, REQUEST_CODE)
        }
    }


    override fun initViews(savedInstanceState: Bundle?) {
        reportEvent(
            toPage = ObfuscatedStrings.decrypt("")
        )
        // 还原选中图片
        val ids = intent.getStringExtra(EXTRA_IDS) ?: ObfuscatedStrings.decrypt("")
        // If the ids extra is missing, a fallback string is decoded instead, so updateMediaList
        // still receives a decoded list.
        viewModel.updateMediaList(IdListCodec.decode(ids))
        // A missing or mismatched extra leaves material null, so every later read of material is
        // null-safe.
        viewModel.material = intent.getSerializableExtra(EXTRA_MATERIAL) as MaterialBean?
        // 加载主图
        viewModel.material?.thumbUrl?.let {
            binding.enabledValue.loadRoundedUrl(
                it,
                DimenUtils.dp(16, this)
            )
        }
        // 返回按钮
        binding.backButton.setOnClickListener { onBackPressed() }

        // Any state other than Success is treated as failure, so a new UiState subclass would also
        // close the page with a toast.
        viewModel.uiState.observe(this) { state ->
            if (state is DualFaceMakingVM.UiState.Success) {
                openMakeResult(state.imgUrl)
            } else {
                ToastUtils.showShort(ObfuscatedStrings.decrypt(""))
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }
        // 积分
        viewModel.countdown.observe(this) { it ->
            binding.pointsView.setPoints(it * Random.nextInt(1, 3).toLong())
        }
    }


    /**
     * The task's outcome comes back only through the uiState observer registered in initViews.
     */
    override fun initData() {
        viewModel.submitTask(this@DualFaceMakingActivity)
    }


    /** 跳转结果页
     *
     * @param path 结果路径
     */
    private fun openMakeResult(path: String) {
        // The material from the view model is passed along with an empty label, and path is the
        // image URL from the Success state.
        MakeResultAct.Launcher.launch(
            context = this@DualFaceMakingActivity,
            data = MakeResultAct.MediaState().apply {
                this.data = viewModel.material
                this.label = ""
            },
            mediaPath = path,
            functionScene = FunctionScene.DUAL_FACE_IMG,
            businessScene = BusinessScene.COMMON
        )

        // The result is set before finish() so the calling activity receives RESULT_OK.
        setResult(Activity.RESULT_OK)
        finish()
    }


    /** 埋点：拼装当前 [EffectsDetailAct.getCurrentMaterialList] 的分类名与通用字段，交给 [EventTracker.trackEvent]。
     * 调用方按 fromPage/toPage/unlockDesc/videoNo/duration/extra 传入所需字段。
     */
    private fun reportEvent(
        fromPage: String = "",
        toPage: String = "",
        unlockDesc: String = "",
        videoNo: String = "",
        duration: String = "",
        extra: String = "",
    ) {
        // If there is no current material list or category, subClass is reported as an empty
        // string.
        val bean = EffectsDetailAct.getCurrentMaterialList()
        EventTracker.trackEvent(
            pushId = ObfuscatedStrings.decrypt(""),
            dim = EventTracker.buildEventParameters(
                toolType = ObfuscatedStrings.decrypt(""),
                operateType = ObfuscatedStrings.decrypt(""),
                fromPage = fromPage, toPage = toPage,
                subClass = bean?.category?.categoryName ?: "",
                unlockDesc = unlockDesc,
                sex = UserManager.getGender().code,
                videoNo = videoNo,
                duplicate = FunctionSceneHelper.getSceneName(FunctionScene.DUAL_FACE_IMG),
                duration = duration,
                extra = extra,
                dualFace = FunctionSceneHelper.getDualFaceFlag(FunctionScene.DUAL_FACE_IMG)
            )
        )
    }

    override fun onBackPressed() {
        // This is whole seconds since processStartTime, using integer division; for example, 4500
        // ms gives 4.
        val duration = (System.currentTimeMillis() - viewModel.processStartTime) / 1000
        reportEvent(
            fromPage = ObfuscatedStrings.decrypt(""),
            toPage = ObfuscatedStrings.decrypt(""),
            unlockDesc = viewModel.material?.unlockType()?.des ?: "",
            videoNo = viewModel.material?.videoNo ?: "",
            duration = duration.toString()
        )

        // The page is not closed right away. Only when the dialog's callback passes true is the
        // task cancelled and the default back handling run; false keeps the user waiting on this
        // page.
        PopupBuilder.Builder(this)
            .asCustom(
                MakingRetainDialog(
                    this@DualFaceMakingActivity,
                    functionScene = FunctionScene.DUAL_FACE_IMG,
                    businessScene = BusinessScene.COMMON,
                    retainCallback = Callback2 { v: Boolean ->
                        if (!v) return@Callback2
                        // The task is cancelled before super.onBackPressed() closes the activity,
                        // so it does not keep running for a page that is gone.
                        viewModel.cancelTask()
                        super.onBackPressed()
                    }
                )
            )
            .show()
    }


}
