/*
 * Shows a full-screen popup that plays the video at type.url on repeat with sound, with a close
 * button that dismisses it. The player is built and prepared lazily, and that happens in onCreate
 * when it is attached to the player view. onDismiss pauses and releases it. View lookups are
 * cached by id.
 */
package com.brimelor.wallpaper.base

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.utils.R
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ExoPlayer as VideoPlayerEngine

class CourseVideoDialog(var mContext: Context, var type: CourseType) :
    BaseFullScreenPopupView(mContext) {
    private val videoPlayer by lazy {
        // 使用构建器初始化视频播放器
        VideoPlayerEngine.Builder(mContext).build().apply {
            // 设置视频播放器重复播放模式
            setRepeatMode(Player.REPEAT_MODE_ONE)
            setPlayWhenReady(true) // 准备就绪后自动播放
            // 创建媒体项
            val mediaItem = MediaItem.fromUri(type.url)
            // 设置媒体源
            setMediaItem(mediaItem)
            setVolume(1f)
            // prepare starts loading, and because playWhenReady is true, playback begins once
            // enough is buffered.
            prepare() // 准备播放器
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_course_video

    override fun onDismiss() {
        super.onDismiss()
        videoPlayer.pause()
        // After release, this player instance cannot play again.
        videoPlayer.release()
    }

    override fun onCreate() {
        super.onCreate()
        //关闭
        (findCachedViewById(R.id.imgClose) as ImageView).setOnClickListener { dismiss() }
        //播放器视图
        (findCachedViewById(R.id.playerView) as StyledPlayerView).apply {
            useController = true
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
            // Reading videoPlayer here is what first creates the player.
            player = videoPlayer
        }
    }

    /**
     * 缓存并查找视图
     */
    override fun findCachedViewById(viewId: Int): View? {
        var view = viewCache[viewId]
        if (view == null) {
            // Misses are resolved with the popup's own findViewById, and null results are not
            // stored, so later lookups retry.
            view = findViewById<View>(viewId)
            if (view != null) {
                viewCache[viewId] = view
            }
        }
        return view
    }

    /**
     * 清除缓存
     */
    override fun clearViewCache() {
        viewCache.clear()
    }
}
