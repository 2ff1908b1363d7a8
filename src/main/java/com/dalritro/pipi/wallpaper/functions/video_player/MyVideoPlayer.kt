/*
 * Wraps one looping ExoPlayer and plays a raw resource, a URI string or a cached file on a
 * StyledPlayerView. Each play path hides the controller, zooms to fill, and then posts the steps
 * attach, setMediaItem, prepare and play to the view's UI thread. For an AppCompatActivity, a
 * lifecycle observer registered at construction plays on resume, pauses on pause and releases on
 * destroy; for any other activity, the caller must drive playback and call release4.
 */
package com.dalritro.pipi.wallpaper.functions.video_player

import android.app.Activity
import android.content.Context
import android.net.Uri

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView

import com.google.android.exoplayer2.MediaItem
import unnamed.ObfuscatedStrings
import com.google.android.exoplayer2.ExoPlayer as VideoPlayerEngine
import unnamed.VipManager

class MyVideoPlayer(private var activity: Activity, private var volume: Float = 0f) {

    // Follows the host activity's lifecycle to drive the player
    private class PlayerObserver(private val player: MyVideoPlayer) : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onResume() {
            player.getPlayer().play()
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun onPause() {
            player.getPlayer().pause()
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            player.getPlayer().release()
        }
    }

    /**
     * Overrides nothing, so it reacts to no player events.
     */
    private class PlayerListener : Player.Listener


    /**
     * The JVM getter is renamed so it does not clash with the explicit getPlayer() below.
     */
    @get:JvmName("lazyPlayer")
    private val player by lazy {
        // Built on first access, from whichever activity is set at that moment and with the
        // constructor volume; it is never rebuilt afterwards.
        VideoPlayerEngine.Builder(activity)
            .build()
            .apply {
                repeatMode = Player.REPEAT_MODE_ALL
                addListener(PlayerListener())
                setVolume(this@MyVideoPlayer.volume)
            }
    }

    /**
     * Creating the observer does not build the player; the first ON_RESUME or the first play call
     * does.
     */
    private val observer by lazy { PlayerObserver(this) }

    private fun getPlayer(): VideoPlayerEngine = player

    private fun getObserver(): LifecycleObserver = observer

    private fun registerLifecycleObserver() {
        if (activity is AppCompatActivity) {
            (activity as AppCompatActivity).lifecycle.addObserver(getObserver())
        }
    }

    /**
     * Must come after the observer declaration: init blocks and property delegates run in source
     * order, so the lazy delegate would still be unset above it.
     */
    init {
        registerLifecycleObserver()
    }

    fun getActivity(): Activity = activity

    fun playRawResource(playerView: StyledPlayerView, resId: Int) {
        playerView.run {
            useController = false
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            post { setRawResource(playerView, this@MyVideoPlayer, resId) }
        }
    }

    private fun setRawResource(
        playerView: StyledPlayerView,
        myVideoPlayer: MyVideoPlayer,
        resId: Int
    ) {
        playerView.player = myVideoPlayer.getPlayer()

        // 创建一个MediaItem
        val mediaItem = MediaItem.fromUri(
            ObfuscatedStrings.decode("") + myVideoPlayer.activity.packageName + "/" + resId
        )
        myVideoPlayer.getPlayer().setMediaItem(mediaItem)

        myVideoPlayer.getPlayer().prepare()

        // 播放
        myVideoPlayer.getPlayer().play()
    }

    fun playUri(playerView: StyledPlayerView, myVideoUri: String) {
        val mediaItem = MediaItem.fromUri(Uri.parse(myVideoUri))
        preparePlayback(playerView, mediaItem)
    }

    private fun preparePlayback(playerView: StyledPlayerView, mediaItem: MediaItem) {
        playerView.run {
            useController = false
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            post { attachAndPlay(playerView, this@MyVideoPlayer, mediaItem) }
        }
    }

    private fun attachAndPlay(
        playerView: StyledPlayerView,
        myVideoPlayer: MyVideoPlayer,
        mediaItem: MediaItem
    ) {
        playerView.player = myVideoPlayer.getPlayer()
        myVideoPlayer.getPlayer().setMediaItem(mediaItem)
        myVideoPlayer.getPlayer().prepare()
        myVideoPlayer.getPlayer().play()
    }

    /**
     * Only replaces the stored reference; the observer stays on the first activity's lifecycle,
     * and a player already built keeps its context.
     */
    fun setActivity(activity: Activity) {
        this.activity = activity
    }

    /**
     * Uses VipManager's cached file when one is found; on null, falls back to a URI made of a
     * decoded prefix, the package name and a decoded suffix.
     */
    fun playLocalOrDefault(context: Context, playerView: StyledPlayerView) {
        val cacheFile = VipManager.findCacheFile(context)
        val mediaItem = cacheFile?.let { MediaItem.fromUri(Uri.fromFile(it)) } ?: run {
            MediaItem.fromUri(
                ObfuscatedStrings.decode("") + getActivity().packageName + ObfuscatedStrings.decode("")
            )
        }
        preparePlayback(playerView, mediaItem)
    }

    /**
     * The lazy property keeps this released instance.
     */
    fun release4() {
        getPlayer().release()
    }

}
