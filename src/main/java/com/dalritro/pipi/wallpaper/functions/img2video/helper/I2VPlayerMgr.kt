/*
 * Plays a single video URL on loop in a StyledPlayerView through ExoPlayer, reading media through
 * one disk cache shared by every instance. Construction builds a cache-backed data source factory.
 * attach then registers the manager as a lifecycle observer, builds the player and starts
 * preparing it. Actual playback depends on three flags (player ready, caller wants play, host
 * resumed), and every change to them goes through updatePlayback. ON_DESTROY releases the player,
 * and playback errors are passed on to PlayerErrorListener.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import android.content.Context
import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider as DbProvider
import com.google.android.exoplayer2.upstream.cache.SimpleCache as ExoCache
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource as HttpSource
import unnamed.Logger
import com.google.android.exoplayer2.MediaItem
import unnamed.ObfuscatedStrings
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor as SizeEvictor
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory as SourceFactory
import com.google.android.exoplayer2.ExoPlayer as VideoPlayerEngine

class I2VPlayerMgr(private val context: Context, private val lifecycle: Lifecycle) : LifecycleEventObserver {
    // 视频播放相关
    private lateinit var cacheDataSourceFactory: CacheDataSource.Factory

    /**
     * This runs before the property initializers below it, so initCacheFactory may only use
     * context, the companion cache and cacheDataSourceFactory.
     */
    init {
        initCacheFactory()
    }

    // ExoPlayer实例
    private var player: VideoPlayerEngine? = null
    /**
     * Called with no error details, after the player has already reported the failure.
     */
    var playerErrorListener: PlayerErrorListener? = null

    // 播放器状态相关
    private var isReady = false
    /**
     * Starts true, matching the playWhenReady = true that attach sets.
     */
    private var wantsPlay = true
    /**
     * Starts true, so a player attached before any ON_PAUSE plays once it is ready.
     */
    private var isResumed = true
    private var windowIndex = 0
    private var position = 0L
    
    private val playerListener = object : Player.Listener {
        // Only READY and BUFFERING change isReady. BUFFERING clears the flag but does not pause.
        // Other states leave it as it is.
        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                Player.STATE_READY -> {
                    Logger.log(TAG, ObfuscatedStrings.decrypt(""))
                    isReady = true
                    updatePlayback()
                }

                Player.STATE_BUFFERING -> {
                    Logger.log(TAG, ObfuscatedStrings.decrypt(""))
                    isReady = false
                }
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)
            playerErrorListener?.onError()
        }
    }

    /**
     * Playback is on only while all three flags hold. For example, if the player is ready and the
     * host is resumed but pause() has set wantsPlay to false, this pauses. Both calls do nothing
     * while player is null.
     */
    private fun updatePlayback() {
        if (isReady && wantsPlay && isResumed) {
            Logger.log(TAG, ObfuscatedStrings.decrypt(""))
            player?.play()
        } else {
            Logger.log(TAG, ObfuscatedStrings.decrypt(""))
            player?.pause()
        }
    }

    /**
     * Reads position, item index and playWhenReady before the player is released. The listener is
     * removed first so no callback reaches this manager from a released player.
     */
    private fun release() {
        player?.let {
            position = it.currentPosition
            windowIndex = it.currentMediaItemIndex
            wantsPlay = it.playWhenReady
            it.removeListener(playerListener)
            it.release()
        }
        Logger.log(TAG, ObfuscatedStrings.decrypt(""))
        player = null
    }

    private fun initCacheFactory() {
        val cache = obtainCache(context)
        val upstreamFactory = HttpSource.Factory()
        // With FLAG_IGNORE_CACHE_ON_ERROR, a cache read error sends reads straight to the HTTP
        // source instead of failing playback.
        cacheDataSourceFactory = CacheDataSource.Factory()
            .setCache(cache)
            .setUpstreamDataSourceFactory(upstreamFactory)
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_PAUSE -> {
                Logger.log(TAG, ObfuscatedStrings.decrypt(""))
                isResumed = false
                updatePlayback()
            }

            Lifecycle.Event.ON_RESUME -> {
                Logger.log(TAG, ObfuscatedStrings.decrypt(""))
                isResumed = true
                updatePlayback()
            }

            Lifecycle.Event.ON_DESTROY -> {
                Logger.log(TAG, ObfuscatedStrings.decrypt(""))
                release()
            }

            else -> {}
        }
    }

    /**
     * The listener is added before prepare() so the first READY reaches updatePlayback.
     * REPEAT_MODE_ALL loops the single item.
     */
    fun attach(playerView: StyledPlayerView, videoUrl: String) {
        lifecycle.addObserver(this)

        val videoSource = SourceFactory(cacheDataSourceFactory)
        val newPlayer = VideoPlayerEngine.Builder(context)
            .setMediaSourceFactory(videoSource)
            .build()

        playerView.player = newPlayer
        newPlayer.volume = 1.0f // 设置音量为原始大小1.0f，0.0f = 无音频
        
        val mediaItem = MediaItem.fromUri(Uri.parse(videoUrl))
        newPlayer.setMediaItem(mediaItem)
        newPlayer.playWhenReady = true
        newPlayer.repeatMode = Player.REPEAT_MODE_ALL
        newPlayer.addListener(playerListener)
        newPlayer.prepare()

        Logger.log(TAG, ObfuscatedStrings.decrypt(""))
        this.player = newPlayer
    }

    fun play() {
        wantsPlay = true
        updatePlayback()
    }

    fun pause() {
        wantsPlay = false
        updatePlayback()
    }
    companion object {
        private val TAG = ObfuscatedStrings.decrypt("")

        // 缓存相关
        private var cache: ExoCache? = null
        
        /**
         * Synchronized so that concurrent callers share one SimpleCache. ExoPlayer allows only one
         * SimpleCache per folder. The LRU evictor removes least recently used entries once the
         * total exceeds 100 MB (104,857,600 bytes).
         */
        @Synchronized
        fun obtainCache(context: Context): ExoCache {
            if (cache == null) {
                val cacheDir = File(context.cacheDir, ObfuscatedStrings.decrypt(""))
                if (cacheDir?.exists() == false) {
                    cacheDir.mkdirs()
                }
                val evictor = SizeEvictor(100 * 1024 * 1024L) // 100MB
                val provider = DbProvider(context)
                cache = ExoCache(cacheDir!!, evictor, provider)
            }
            return cache!!
        }

        /**
         * Releases the cache on an IO coroutine, then clears the reference so the next obtainCache
         * builds a new cache.
         */
        fun clearCache() {
            cache?.let {
                CoroutineScope(Dispatchers.IO).launch {
                    it.release()
                    cache = null
                }
            }
        }
    }

    /**
     * Implemented by the owner to react to playback failures.
     */
    interface PlayerErrorListener {
        fun onError()
    }
}
