/*
 * Shows materials in a vertical RecyclerView that moves one page at a time. It uses
 * ImgChangeFaceDetailAdapter for image face change and EffectsDetailAdapter for every other scene.
 * The list arrives either as an extra from start or is built from HomePresenter.loadMaterial when
 * only a material id is passed. The static currentList keeps the shown list so other screens can
 * read it through getCurrentMaterialList. Page changes, detected when scrolling goes idle and once
 * after the first layout, drive the video adapter's report-then-play steps. onResume, onPause and
 * onDestroy resume, pause and release the player.
 */
package com.dalritro.pipi.wallpaper.detail.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.adapter.EffectsDetailAdapter
import com.dalritro.pipi.wallpaper.detail.adapter.ImgChangeFaceDetailAdapter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialListBean
import unnamed.HomePresenter
import unnamed.HomeView
import java.io.Serializable

/**
 * 特效详情页：上下翻页浏览素材，视频素材自动播放，点“制作”选脸、解锁后进入制作页
 */
class EffectsDetailAct : BaseActivity() {

    companion object {
        private const val KEY_MATERIAL_LIST = "material_list"
        private const val KEY_PARAMS = "params"
        private const val KEY_MATERIAL_ID = "material_id"

        /** 当前详情页展示的素材列表（制作、结果页上报分类名用） */
        private var currentList: MaterialListBean? = null

        /**
         * Stores the list statically before launching, so getCurrentMaterialList returns it while
         * the new page opens.
         */
        fun start(context: Context, list: MaterialListBean, params: Params) {
            currentList = list
            context.startActivity(
                Intent(context, EffectsDetailAct::class.java)
                    .putExtra(KEY_MATERIAL_LIST, list)
                    .putExtra(KEY_PARAMS, params)
            )
        }

        /**
         * Key under which callers pass a bare material id instead of a list; start itself never
         * sets it.
         */
        fun getMaterialIdKey() = KEY_MATERIAL_ID

        fun getCurrentMaterialList() = currentList
    }

    data class Params(val scene: FunctionScene) : Serializable

    private var videoAdapter: EffectsDetailAdapter? = null
    private var imgAdapter: ImgChangeFaceDetailAdapter? = null

    override fun getLayoutId() = R.layout.act_effects_detail

    override fun initViews() {
        super.initViews()
        // A list extra takes priority over a material id, and with neither the page closes at
        // once.
        val list = intent.getSerializableExtra(KEY_MATERIAL_LIST) as? MaterialListBean
        val materialId = intent.getStringExtra(KEY_MATERIAL_ID)
        when {
            list != null -> showList(list)
            // 只带素材编号（小组件预览图）：按编号加载该素材
            !materialId.isNullOrEmpty() -> HomePresenter(object : HomeView {}).loadMaterial(materialId) {
                showList(MaterialListBean(CategoryBean(), arrayListOf(it), 0))
            }
            else -> finish()
        }
    }

    private fun showList(list: MaterialListBean) {
        // Set again here because the id path never passes through start.
        currentList = list
        // Missing params fall back to VIDEO_FACE_CHANGE.
        val scene = (intent.getSerializableExtra(KEY_PARAMS) as? Params)?.scene ?: FunctionScene.VIDEO_FACE_CHANGE
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        // Snaps each fling to a single item, so the vertical list behaves like pages.
        PagerSnapHelper().attachToRecyclerView(recyclerView)
        // Only one adapter is ever created. The other stays null, so the ?. calls below skip it.
        if (scene == FunctionScene.IMG_FACE_CHANGE) {
            imgAdapter = ImgChangeFaceDetailAdapter(this).also { recyclerView.adapter = it }
            imgAdapter?.setList(list.dataList)
        } else {
            videoAdapter = EffectsDetailAdapter(this, scene).also { recyclerView.adapter = it }
            videoAdapter?.setList(list.dataList)
        }
        recyclerView.scrollToPosition(list.pos)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Every return to idle counts as a page change, including a drag that settles back
                // on the same page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) onPageSelected()
            }
        })
        // post waits for the first layout so the starting page is handled once without any scroll.
        recyclerView.post { onPageSelected() }
    }

    override fun initListeners() {
        super.initListeners()
        findViewById<View>(R.id.ivBack).setOnClickListener { onBackPressed() }
    }

    /** 翻到新的一页：图片记录浏览开始时间，视频上报上一条的播放时长后播放当前条 */
    private fun onPageSelected() {
        imgAdapter?.recordStartTime()
        videoAdapter?.run {
            // The previous item's duration is reported before the current item starts playing.
            reportPlayDuration()
            playCurrent()
            resume()
            startPlayingCurrent()
            showNeighborCovers()
        }
    }

    override fun onResume() {
        super.onResume()
        videoAdapter?.run {
            resume()
            markPauseTime()
        }
    }

    override fun onPause() {
        super.onPause()
        videoAdapter?.pausePlayer()
    }

    override fun onDestroy() {
        super.onDestroy()
        videoAdapter?.run {
            // The final duration is reported before the player is released.
            reportPlayDuration()
            releasePlayer()
        }
    }
}
