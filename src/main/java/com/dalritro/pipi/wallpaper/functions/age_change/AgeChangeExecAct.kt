/*
 * Turns one picked photo into a chosen age. The horizontal list holds the original photo plus
 * three ages. Tapping an age either previews a result already made, makes it when unlocked, or
 * first runs the VIP or ad unlock. makeAge uploads the photo to OSS once, caches the URL in
 * ossUrl, and posts it with the age to the ageChange/ endpoint, reporting the outcome to
 * AgeChangeExecActTaskCallback. The companion functions onTaskSuccess and notifyUnlocked take the
 * activity and work on its private adapter. save writes the selected result to the gallery and
 * opens SaveSuccessDialog.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.event_helper.SaveSuccessEventHelper
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.TaskError
import com.dalritro.pipi.wallpaper.core.AgeChangeTaskBean
import com.dalritro.pipi.wallpaper.detail.MakeEffectsExtParams
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import com.luck.picture.lib.entity.LocalMedia
import org.json.JSONObject
import unnamed.ApiRequests
import unnamed.AppState
import unnamed.ImageLoader
import unnamed.LoadingHelper
import unnamed.MediaSaveCallback
import unnamed.MediaSaver
import unnamed.OssManager
import unnamed.RequestLoader
import unnamed.TaskCallback
import unnamed.UploadCallback
import unnamed.VipManager

/**
 * 变年轻 / 变老：选中照片后在年龄列表里选一个年龄，解锁后生成该年龄的照片，可保存到相册
 */
class AgeChangeExecAct : BaseActivity() {

    /**
     * The code travels as an int extra between handleMedia and initViews.
     */
    enum class Type(val code: Int) {
        CHANGE_TO_YOUNG(0),
        CHANGE_TO_OLD(1);

        companion object {
            /**
             * Unknown codes fall back to CHANGE_TO_YOUNG; for example, 7 gives CHANGE_TO_YOUNG.
             */
            fun fromCode(code: Int): Type = values().firstOrNull { it.code == code } ?: CHANGE_TO_YOUNG
        }
    }

    companion object {
        private const val EXTRA_MEDIA = "media"
        private const val EXTRA_TYPE = "type"
        /**
         * Relative path that requestAge posts to.
         */
        private const val AGE_CHANGE = "ageChange/"

        /** 选好照片后进入制作页 */
        fun handleMedia(context: Context, media: LocalMedia, type: Type) {
            // initViews reads these extras back and finishes if the media is missing.
            context.startActivity(Intent(context, AgeChangeExecAct::class.java).apply {
                putExtra(EXTRA_MEDIA, media)
                putExtra(EXTRA_TYPE, type.code)
            })
        }

        /**
         * Redraws the list, and shows the preview only when the bean is the selected row. The ===
         * comparison matches the exact object, so a bean no longer in the list gives -1 and no
         * preview.
         */
        fun onTaskSuccess(act: AgeChangeExecAct, bean: AgeChangeBean) {
            act.adapter.notifyDataSetChanged()
            if (act.adapter.data.indexOfFirst { it === bean } == act.adapter.selectedPosition) act.showPreview(bean)
        }

        /**
         * Refreshes the row and immediately starts making that age.
         */
        fun notifyUnlocked(act: AgeChangeExecAct, position: Int) {
            act.adapter.notifyItemChanged(position)
            act.makeAge(act.adapter.data[position])
        }
    }

    private val adapter = AgeChangeExecActAdapterProvider()
    private lateinit var media: LocalMedia
    private var type = Type.CHANGE_TO_YOUNG

    /** 原图上传后的地址，只上传一次 */
    private var ossUrl = ""

    private val scene
        get() = if (type == Type.CHANGE_TO_OLD) FunctionScene.AGE_CHANGE_OLD else FunctionScene.AGE_CHANGE_YOUNG

    override fun getLayoutId(): Int = R.layout.activity_age_change_exec

    override fun initViews() {
        super.initViews()
        // Without a media extra the activity finishes and the rest of initViews is skipped.
        media = intent.getParcelableExtra(EXTRA_MEDIA) ?: return finish()
        type = Type.fromCode(intent.getIntExtra(EXTRA_TYPE, Type.CHANGE_TO_YOUNG.code))
        val icon = if (type == Type.CHANGE_TO_OLD) R.mipmap.img_age_change3 else R.mipmap.img_age_change1
        // Young ages are 5, 10 and 18; old ages are 50, 60 and 80.
        val ages = if (type == Type.CHANGE_TO_OLD) listOf(50, 60, 80) else listOf(5, 10, 18)
        // Row 0 is the original photo with itemType 0. Of the age rows, only the last one, 18 or
        // 80, gets vipStatus 1.
        adapter.setList(listOf(AgeChangeBean(0, 0, "原图", itemType = 0)) + ages.mapIndexed { index, age ->
            AgeChangeBean(icon, age, "${age}岁", vipStatus = if (index == ages.lastIndex) 1 else 0)
        })
        findViewById<RecyclerView>(R.id.ageList).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = this@AgeChangeExecAct.adapter
        }
        // Starts by previewing the original photo.
        showPreview(adapter.data[0])
    }

    override fun initListeners() {
        super.initListeners()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener { finish() }
        findViewById<TextView>(R.id.btSave).setOnClickListener { save() }
        adapter.setOnItemClickListener { _, _, position -> onAgeSelected(position) }
    }

    private fun onAgeSelected(position: Int) {
        // The selection is stored first, so onTaskSuccess and save see the row just tapped.
        adapter.selectedPosition = position
        adapter.notifyDataSetChanged()
        val bean = adapter.data[position]
        when {
            // The original photo and ages already made only preview. An unlocked age without a
            // result is made. Everything else goes through unlock.
            bean.itemType == 0 || bean.ageChangeTaskBean != null -> showPreview(bean)
            bean.isUnlock -> makeAge(bean)
            else -> unlock(bean, position)
        }
    }

    /** 会员素材先开通会员，其余按需看广告解锁 */
    private fun unlock(bean: AgeChangeBean, position: Int) {
        val unlockAction = AgeChangeExecActUnlockAction(bean, this, position)
        // Only a VIP row tapped by a non-member opens the VIP dialog. VIP rows for members and all
        // other rows go to unlockWithAdOrRun.
        if (bean.vipStatus == 1 && !AppState.isVip()) {
            VipManager.showVipDialog(
                this,
                VipViewCommon.Params(VipViewCommon.GrantScene.FUNCTION_UNLOCK, scene, bean),
                AgeChangeExecActConfirmListener(unlockAction)
            )
        } else {
            val params = MakeEffectsExtParams().also {
                it.bean = bean
                it.scene = scene
            }
            SpecialEffectsModuleHelper.unlockWithAdOrRun(this, params, object : SpecialEffectsModuleHelper.ActionCallback {
                // Both branches finish with the same unlock action, which runs once the helper
                // reports done.
                override fun onDone() = unlockAction()
            })
        }
    }

    /** 上传原图（已上传过则直接用），再请求生成该年龄的照片 */
    private fun makeAge(bean: AgeChangeBean) {
        val callback = AgeChangeExecActTaskCallback(bean, this)
        LoadingHelper.showLoading()
        // Reusing the uploaded URL means choosing several ages uploads the photo only once.
        if (ossUrl.isNotEmpty()) {
            requestAge(ossUrl, bean, callback)
            return
        }
        OssManager.upload(this, OssParameters().apply {
            ossFilePath = OssManager.OssPathConfig.basePath + media.fileName
            contentType = OssManager.OssPathConfig.folder
            path = media.cacheFileName
        }, object : UploadCallback {
            override fun onSuccess(url: String) {
                // Cached before the request so later ages skip the upload.
                ossUrl = url
                requestAge(url, bean, callback)
            }

            // Upload failure is reported as OSS_UPLOAD_ERROR through the same callback.
            override fun onFailed() = callback.onError(TaskError.OSS_UPLOAD_ERROR)
        })
    }

    private fun requestAge(url: String, bean: AgeChangeBean, callback: TaskCallback<AgeChangeTaskBean>) {
        // The body looks like {"url": "<uploaded url>", "age": 18}.
        val params = JSONObject().put("url", url).put("age", bean.age)
        ApiRequests().post(AGE_CHANGE, object : RequestLoader.ResultCallback {
            override fun onSuccess(param: JSONObject?) {
                // The DATA field is parsed as AgeChangeTaskBean; a null response gives no result.
                val result = param?.optString(ApiRequests.DATA)?.let { GsonUtils.fromJson(it, AgeChangeTaskBean::class.java) }
                // Success requires a non-empty resultUrl; otherwise the task counts as
                // TASK_EXECUTE_FAILED. A failed request maps to TASK_SUBMIT_FAILED instead.
                if (result != null && result.resultUrl.isNotEmpty()) {
                    callback.onSuccess(result)
                } else {
                    callback.onError(TaskError.TASK_EXECUTE_FAILED)
                }
            }

            override fun onError(param: JSONObject?) = callback.onError(TaskError.TASK_SUBMIT_FAILED)
        }, params)
    }

    private fun showPreview(bean: AgeChangeBean) {
        // Shows the generated image when there is one, otherwise the original photo path.
        ImageLoader.with(this).load(bean.ageChangeTaskBean?.resultUrl ?: media.path)
            .into(findViewById<ImageView>(R.id.imgPreView))
    }

    private fun save() {
        // A selection outside the list does nothing.
        val bean = adapter.data.getOrNull(adapter.selectedPosition) ?: return
        // The original row, or an age not yet made, has no result, so this shows a toast and
        // returns.
        val url = bean.ageChangeTaskBean?.resultUrl ?: return ToastUtils.showShort("请先选择要变化的年龄")
        LoadingHelper.showLoading()
        MediaSaver.saveImage(this, url, object : MediaSaveCallback {
            override fun onSuccess() {
                // Loading is dismissed on both outcomes.
                LoadingHelper.dismissLoading()
                SaveSuccessDialog.show(this@AgeChangeExecAct, SaveSuccessEventHelper().apply {
                    fromPage = PageTag(scene.name)
                    unlockScene = bean.unlockType().des
                    ageId = bean.age.toString()
                })
            }

            override fun onError(reason: MediaSaveError) {
                LoadingHelper.dismissLoading()
                ToastUtils.showShort("保存失败")
            }
        })
    }
}
