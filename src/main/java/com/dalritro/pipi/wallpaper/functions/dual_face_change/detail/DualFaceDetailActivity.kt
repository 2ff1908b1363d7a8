/*
 * Shows a list of dual-face materials that pages one item at a time and lets the user open a
 * selecting dialog for the current one. start puts a MaterialListBean into the launch intent.
 * initData reads it back, gives its dataList to the list and jumps to its pos. A tap on the set
 * button, a settled scroll and a back press each send an event through reportEvent, which adds
 * category, gender code and scene fields to every event.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.ActivityDualFaceDetailBinding
import com.dalritro.pipi.wallpaper.databinding.ItemDualFaceDetailBinding
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.functions.dual_face_change.selecting.DualFaceSelectingDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialListBean
import unnamed.AppState
import unnamed.EventTracker
import unnamed.FunctionSceneHelper
import unnamed.loadImage
import unnamed.ObfuscatedStrings

/***********************************************
 * @Description : 双面详情页
 ***********************************************/
class DualFaceDetailActivity : BaseNatureActivity<ActivityDualFaceDetailBinding, DualFaceDetailVM>() {
    companion object {
        /**
         * Intent extra key used by both start and initData; if the two differ, initData gets null
         * and the list stays empty.
         */
        private val EXTRA_MATERIAL_LIST = ObfuscatedStrings.decode("")

        fun start(
            context: Context,
            list: MaterialListBean,
            params: EffectsDetailAct.Params
        ) {
            val intent = Intent(context, DualFaceDetailActivity::class.java)
            // The bean is read back with getSerializableExtra, so MaterialListBean and its items
            // must stay serializable.
            intent.putExtra(EXTRA_MATERIAL_LIST, list)
            // No new-task flag is added, so context should be an Activity; a plain application
            // context makes startActivity throw on Android.
            context.startActivity(intent)
        }
    }

    override fun initData() {
        // A missing extra yields null and skips the block; an extra of another type throws
        // ClassCastException at this cast.
        val list = intent.getSerializableExtra(EXTRA_MATERIAL_LIST) as MaterialListBean?
        if (list != null) {
            // pos indexes dataList, e.g. pos 3 opens on the fourth material.
            binding.recyclerView.models = list.dataList
            // 滚动到指定位置
            binding.recyclerView.scrollToPosition(list.pos)
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        binding.ivBack.setOnClickListener { onBackPressed() }

        reportEvent(action = "", element = ObfuscatedStrings.decode(""))

        initListView()
    }

    private fun initListView() {
        // Orientation 1 is RecyclerView.VERTICAL, so pages stack top to bottom.
        binding.recyclerView.linear(1).setup {
            addType<MaterialBean>(R.layout.item_dual_face_detail)

            onClick(R.id.tv_btn_set) {
                reportEvent(action = ObfuscatedStrings.decode(""), element = ObfuscatedStrings.decode(""))
                // getModel gives the MaterialBean of the row whose button was clicked, not the
                // first visible page.
                DualFaceSelectingDialog.show(this@DualFaceDetailActivity, getModel<MaterialBean>())
            }
            onBind {
                val model = getModel<MaterialBean>()
                // The binding is rebuilt from itemView on every bind rather than cached in the
                // holder.
                val itemBinding = ItemDualFaceDetailBinding.bind(itemView)
                // 优先显示缩略图，没有则用视频地址
                itemBinding.ivCover.loadImage(model.thumbUrl ?: model.videoUrl ?: "", 0)
            }
        }

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only the idle state is reported, so each drag and fling gives one event once
                // motion stops.
                when (newState) {
                    // 滚动停止
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        reportEvent(action = "", element = ObfuscatedStrings.decode(""))
                    }
                }
            }
        })

        // The snap helper stops each fling exactly on one item, so the idle event marks landing on
        // a page.
        PagerSnapHelper().attachToRecyclerView(binding.recyclerView)
    }

    /**
     * Callers pass only action and element; the other parameters keep their defaults.
     */
    private fun reportEvent(
        action: String,
        page: String = ObfuscatedStrings.decode(""),
        element: String = ObfuscatedStrings.decode(""),
        分享形式: String = "",
        position: String = "",
        extra: String = ""
    ) {
        // The category comes from EffectsDetailAct's current list, not from the list in this
        // activity's intent.
        EventTracker.trackEvent(
            ObfuscatedStrings.decode(""),
            EventTracker.buildEventParameters(
                module = ObfuscatedStrings.decode(""),
                page = page,
                action = action,
                element = element,
                分类名 = EffectsDetailAct.getCurrentMaterialList()?.category?.categoryName ?: "",
                分享形式 = 分享形式,
                主色 = AppState.getGender().code,
                position = position,
                页面来源 = FunctionSceneHelper.getSceneName(FunctionScene.DUAL_FACE_IMG),
                extra = extra,
                场景 = FunctionSceneHelper.getDualFaceFlag(FunctionScene.DUAL_FACE_IMG),
            )
        )
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The event is sent after super runs; finishing is asynchronous, so the activity is still
        // alive here.
        reportEvent(action = ObfuscatedStrings.decode(""), element = ObfuscatedStrings.decode(""))
    }
}
