package com.brimelor.wallpaper.base.play_list

import android.net.Uri
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.brimelor.wallpaper.base.DownloadTask
import unnamed.DownloadQueue
import com.google.android.exoplayer2.MediaItem
import unnamed.PlayItem
import unnamed.PlayItemHost
import com.google.android.exoplayer2.ExoPlayer as VideoPlayerEngine
import java.io.File
import java.lang.ref.WeakReference

/**
 * Base adapter for a play list of [T].
 *
 * This base class centralizes:
 * - player lifecycle wiring
 * - per-item download + playback preparation
 *
 * Subclasses map each bound item to a [PlayItem] through [createPlayItem].
 */
abstract class BasePlayListAdapter<T>(
    layoutResId: Int
) : BaseQuickAdapter<T, BaseViewHolder>(layoutResId), PlayItemHost {

    /**
     * Weak reference to the currently bound [StyledPlayerView] to avoid memory leaks.
     */
    private var playerViewRef: WeakReference<StyledPlayerView>? = null

    var currentUrl: String? = ""

    val downloader: DownloadQueue = DownloadQueue()

    override val itemHolders: HashMap<Int, PlayItem> = hashMapOf()

    /**
     * Lazily created player engine with preconfigured options:
     * - Repeat of the current item
     */
    val player: VideoPlayerEngine by lazy {
        VideoPlayerEngine.Builder(context)
            .build()
            .apply {
                repeatMode = Player.REPEAT_MODE_ONE
                addListener(PlayerEventListener(this@BasePlayListAdapter))
            }
    }

    public override fun convert(holder: BaseViewHolder, item: T) {
        itemHolders[holder.layoutPosition] = createPlayItem(holder, item)
    }

    /**
     * Create a [PlayItem] for the given holder and item.
     * Subclasses should construct the playUrl and local path as needed.
     */
    abstract fun createPlayItem(holder: BaseViewHolder, item: T): PlayItem

    /**
     * Play the video for current position. Handles:
     * - pause player
     * - reset player
     * - resolve the cached file path
     * - enqueue background download if needed
     * - prepare player
     * - bind to current [StyledPlayerView]
     */
    fun playCurrent() {
        player.pause()
        resetPlayer()
        val pos = currentPosition().run {
            val item = itemHolders[this] ?: return@playCurrent
            Pair(this, item)
        }

        val item = pos.second
        val cachePath: String = item.videoLocalPath
        val videoUrl: String = item.playUrl

        val cacheFile = File(cachePath)
        val destUri = if (cacheFile.exists()) {
            Uri.fromFile(cacheFile)
        } else if (cachePath.isNotEmpty()) {
            // Queue the background download but continue to prepare player with remote url first
            downloader.enqueue(DownloadTask(cachePath, videoUrl))
            Uri.parse(videoUrl)
        } else {
            null
        } ?: return

        player.prepare()

        val playerView: StyledPlayerView = item.viewHolder.getViewOrNull(com.dalritro.pipi.wallpaper.utils.R.id.surfaceView) ?: return

        // Rebind player view to the latest view instance
        playerViewRef?.get()?.player = null
        playerViewRef = WeakReference(playerView)
        playerView.player = player

        val mediaItem = MediaItem.fromUri(destUri)
        player.setMediaItem(mediaItem)
    }

    /**
     * Resume playing the current item.
     */
    fun resume() {
        player.play()
    }

    /** Mute the player output volume. */
    fun mute() {
        player.volume = 0f
    }

    /** Restore the player output volume to normal. */
    fun unmute() {
        player.volume = 1.0f
    }

    /** Pause playback. */
    fun pausePlayer() {
        player.pause()
    }

    /**
     * Release underlying resources.
     */
    fun releasePlayer() {
        try {
            player.release()
            playerViewRef = null
            downloader.clear()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
