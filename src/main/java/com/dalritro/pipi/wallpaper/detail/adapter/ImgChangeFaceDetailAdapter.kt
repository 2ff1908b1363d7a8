/*
 * Shows one image face-change material per list item with a grey placeholder cover and a set
 * button. A tap on that button reports how long the page was viewed, then passes the item to
 * handleAd from FaceChangeActions with the image face-change scene. The view time is measured from
 * the last recordStartTime call, so that call must come before a tap for the duration event to be
 * sent. currentItem uses the first fully visible position, so it is null when the list is detached
 * or no item is fully visible.
 */
package com.dalritro.pipi.wallpaper.detail.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ClickUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.AppState
import unnamed.EventTracker
import unnamed.FaceChangeActions
import unnamed.FunctionSceneHelper
import unnamed.ObfuscatedStrings
import unnamed.loadImage

/**
 * 图片换脸详情页面适配器
 */
class ImgChangeFaceDetailAdapter(var activity: AppCompatActivity) :
    BaseQuickAdapter<MaterialBean, BaseViewHolder>(R.layout.item_detail_face_change_video), FaceChangeActions {

    /** 页面开始时间（用于统计停留时长） */
    private var startTime = 0L

    /** 获取当前可见项 */
    override val currentItem: MaterialBean?
        get() = getItemOrNull(findFirstVisiblePosition())

    /** 上报使用事件 */
    private fun reportUsage(
        usageType: String,
        pageType: String = ObfuscatedStrings.decrypt(""),
        featureSource: String = ObfuscatedStrings.decrypt(""),
        position: String = "",
        videoId: String = "",
        watchTime: String = "",
        videoContent: String = ""
    ) {
        // The category name comes from the detail activity's current material list and is empty
        // when that list or its category is missing.
        val currentMaterialList = EffectsDetailAct.getCurrentMaterialList()
        val categoryName = currentMaterialList?.category?.categoryName ?: ""
        val scene = FunctionScene.IMG_FACE_CHANGE
        val sceneName = FunctionSceneHelper.getSceneName(scene)
        val gender = AppState.getGender().code
        val dualFaceFlag = FunctionSceneHelper.getDualFaceFlag(scene)

        // The scene is always IMG_FACE_CHANGE here, so the scene name and dual-face flag never
        // depend on the item being reported.
        val ext = EventTracker.buildEventParameters(
            ObfuscatedStrings.decrypt(""),
            pageName = pageType,
            eventName = usageType,
            moduleName = featureSource,
            locationName = categoryName,
            actionName = position,
            objectType = gender,
            sourceName = videoId,
            actionParams = sceneName,
            userStatus = watchTime,
            videoDuration = videoContent,
            hasPermission = dualFaceFlag
        )

        EventTracker.trackEvent(ObfuscatedStrings.decrypt(""), ext)
    }

    /** 绑定视图 */
    override fun convert(holder: BaseViewHolder, item: MaterialBean) {
        // Resetting to the grey color first clears any cover left on a recycled holder while the
        // new thumbnail loads; a null thumbUrl loads an empty path with the same placeholder and
        // error color.
        holder.itemView.findViewById<ImageView>(R.id.imgCover).setImageResource(R.color.color_888888)
        holder.itemView.findViewById<ImageView>(R.id.imgCover)
            .loadImage(item.thumbUrl ?: "", R.color.color_888888, R.color.color_888888)

        // 设置按钮点击
        ClickUtils.applySingleDebouncing(holder.itemView.findViewById<TextView>(R.id.tvSet)) {
            // Single debouncing drops repeated taps that come within the debounce window, so a
            // double tap does not start handleAd twice.
            onSetClick(item)
        }
    }

    /** 设置按钮点击 */
    private fun onSetClick(item: MaterialBean) {
        // 记录预览时长
        reportPreviewDuration(item)

        // The duration is reported before the ad flow starts, so it stops at the moment of the
        // tap.
        handleAd(
            activity = activity,
            item = item,
            scene = FunctionScene.IMG_FACE_CHANGE,
        )
    }

    /** 查找第一个完全可见项的位置 */
    private fun findFirstVisiblePosition(): Int {
        // Returns -1 when not attached; getItemOrNull(-1) yields null, and the layout manager also
        // returns -1 when no item is completely visible.
        val view = recyclerView ?: return -1
        return if (view.layoutManager is LinearLayoutManager) {
            (view.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
        } else {
            // Layout managers other than LinearLayoutManager fall back to the first item.
            0
        }
    }

    /** 统计预览时长 */
    private fun reportPreviewDuration(item: MaterialBean) {
        val currentTime = System.currentTimeMillis()
        // Skips reporting when recordStartTime was never called or the clock did not move forward.
        if (startTime == 0L || currentTime <= startTime) return

        // Integer division truncates, e.g. a start of 10000 ms and a tap at 14500 ms gives 4
        // seconds.
        val duration = (currentTime - startTime) / 1000
        reportUsage(
            usageType = ObfuscatedStrings.decrypt(""),
            position = item.unlockType().des,
            videoId = item.videoNo ?: "",
            watchTime = duration.toString(),
            videoContent = item.name ?: ""
        )
    }

    /** 记录开始时间 */
    override fun recordStartTime() {
        // startTime is not cleared after a report, so later taps measure from this same start.
        startTime = System.currentTimeMillis()
    }

}
