/*
 * Shows effect videos in a paged detail list and reports viewing events. bindItem sets up each
 * row's cover, player view and set button. startPlayingCurrent hides the current cover and records
 * start times, and showNeighborCovers shows adjacent covers again and reports a view. The recorded
 * times feed reportUnlockTime on a button tap and reportPlayDuration when it is called from
 * outside, and both send their data through reportEvent.
 */
package com.dalritro.pipi.wallpaper.detail.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ClickUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout.RESIZE_MODE_ZOOM
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.AppState
import unnamed.EventTracker
import unnamed.FunctionSceneHelper
import unnamed.MaterialPlayer
import unnamed.ObfuscatedStrings
import unnamed.PlayItem
import unnamed.loadImage

class EffectsDetailAdapter(mActivity: AppCompatActivity, var scene: FunctionScene) : BaseDetailAdapter(mActivity, R.layout.item_detail_face_change_video), MaterialPlayer {

    var activity2: AppCompatActivity = mActivity

    /**
     * This is the item that reportPlayDuration measures. It is set in startPlayingCurrent and
     * never cleared here, so a later call reports on the last bean started.
     */
    private var playingBean: MaterialBean? = null
    /**
     * Epoch millis when that bean started playing; 0 means not started and suppresses the duration
     * report.
     */
    private var playStartTime: Long = 0L

    // 开始播放或恢复时记录，用于计算点击前的停留秒数
    private var pauseTimeMillis: Long = 0L

    /**
     * The cache key is built per bean by SpecialEffectsModuleHelper, and a missing videoUrl
     * becomes an empty URL.
     */
    override fun createPlayItem(holder: BaseViewHolder, bean: MaterialBean): PlayItem {
        val cacheKey = SpecialEffectsModuleHelper.buildCachePath(getHostContext(), bean)
        return PlayItem(holder, bean.videoUrl ?: "", cacheKey)
    }

    /**
     * Every report goes through here, so category name, gender code and scene name are filled the
     * same way; callers supply the event name and item fields.
     */
    private fun reportEvent(
        eventName: String,
        fromPage: String = ObfuscatedStrings.decrypt(""),
        fromId: String = ObfuscatedStrings.decrypt(""),
        unLockType: String = "",
        objectId: String = "",
        duration: String = "",
        dataName: String = ""
    ) {
        // dataId becomes an empty string when there is no current material list or category.
        EventTracker.trackEvent(
            ObfuscatedStrings.decrypt(""), EventTracker.buildEventParameters(
                fromPage = fromPage, fromId = fromId, event = eventName,
                dataId = EffectsDetailAct.getCurrentMaterialList()?.category?.categoryName ?: "",
                dataType = ObfuscatedStrings.decrypt(""),
                userType = AppState.getGender().code,
                unLockType = unLockType, objectId = objectId,
                scene = FunctionSceneHelper.getSceneName(scene),
                extra = duration, tag = dataName
            )
        )
    }

    // 上报从开始播放（或恢复）到点击之间的秒数
    private fun reportUnlockTime(bean: MaterialBean) {
        val now = System.currentTimeMillis()
        val start = pauseTimeMillis
        // Skips the report when no start was recorded or the clock moved backwards.
        if (start != 0L && now > start) {
            // Integer division drops the remainder: 7,999 ms reports 7 seconds and 999 ms reports
            // 0.
            val seconds = (now - start) / 1000
            reportEvent(
                ObfuscatedStrings.decrypt(""),
                unLockType = bean.unlockType().des, objectId = bean.videoNo ?: "",
                duration = seconds.toString(), dataName = bean.name ?: ""
            )
        }
    }

    fun reportPlayDuration() {
        val bean = playingBean ?: return
        val now = System.currentTimeMillis()
        val start = playStartTime
        if (start != 0L && now > start) {
            val seconds = (now - start) / 1000
            reportEvent(
                ObfuscatedStrings.decrypt(""),
                unLockType = bean.unlockType().des, objectId = bean.videoNo ?: "",
                duration = seconds.toString()
            )
        }
    }

    /**
     * Returns -1 when no RecyclerView is attached and 0 for non-linear layout managers. Otherwise
     * it returns the first completely visible position, which is also -1 while no row is fully
     * shown, for example mid-swipe.
     */
    override fun getFirstVisiblePosition(): Int {
        val recyclerView = getAttachedRecyclerView() ?: return -1
        return if (recyclerView.layoutManager is LinearLayoutManager) {
            (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
        } else {
            0
        }
    }

    override fun startPlayingCurrent() {
        val pos = getFirstVisiblePosition()
        val holders = itemHolders
        // Only rows tracked in itemHolders are handled; for any other row nothing is hidden and no
        // timing starts.
        if (holders.containsKey(pos)) {
            val item = holders[pos]
            if (item != null) {
                item.viewHolder.itemView.findViewById<ImageView>(R.id.imgCover)?.visibility = View.GONE
                val bean = getCurrentBean()
                if (bean != null) {
                    // Both clocks restart together, but markPauseTime later moves only
                    // pauseTimeMillis, so the unlock delay can be shorter than the play duration.
                    pauseTimeMillis = System.currentTimeMillis()
                    playStartTime = System.currentTimeMillis()
                    playingBean = bean
                }
            }
        }
    }

    override fun markPauseTime() {
        pauseTimeMillis = System.currentTimeMillis()
    }

    override fun bindItem(holder: BaseViewHolder, bean: MaterialBean) {
        super.bindItem(holder, bean)
        //默认显示缩略图
        holder.itemView.findViewById<ImageView>(R.id.imgCover).setImageResource(R.color.color_888888)
        holder.itemView.findViewById<ImageView>(R.id.imgCover).loadImage(
            bean.thumbUrl ?: "",
            R.color.color_888888, R.color.color_888888
        )
        // Zoom fills the row by cropping the video, and the built-in controls are hidden.
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).setResizeMode(RESIZE_MODE_ZOOM)
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).useController = false

        // Debounced so that a quick double tap gives one unlock report and one playMaterial call.
        ClickUtils.applySingleDebouncing(holder.itemView.findViewById<TextView>(R.id.tvSet)) {
            // The report is sent before playMaterial, so the measured delay ends at the tap.
            reportUnlockTime(bean)
            playMaterial(activity2, bean, scene)
        }
    }

    override fun showNeighborCovers() {
        val pos = getFirstVisiblePosition()
        // At the first or last row the neighbour index has no holder, so the null lookup leaves
        // nothing to change.
        itemHolders[pos - 1]?.viewHolder?.itemView?.findViewById<ImageView>(R.id.imgCover)?.visibility = View.VISIBLE
        itemHolders[pos + 1]?.viewHolder?.itemView?.findViewById<ImageView>(R.id.imgCover)?.visibility = View.VISIBLE
        // A view event is reported on every call while a bean sits at the current position.
        val bean = getCurrentBean()
        if (null != bean) {
            reportEvent(
                ObfuscatedStrings.decrypt(""), fromId = ObfuscatedStrings.decrypt(""),
                unLockType = bean.unlockType().des, objectId = bean.videoNo ?: "",
                dataName = bean.name ?: ""
            )
        }
    }

    /**
     * 获取当前播放的数据
     */
    override fun getCurrentBean(): MaterialBean? = getBeanAt(getFirstVisiblePosition())
}
