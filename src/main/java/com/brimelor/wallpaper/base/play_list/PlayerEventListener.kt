/*
 * Reacts only to playback errors by asking its host to reset the player; the other Player.Listener
 * callbacks keep their empty defaults.
 */
package com.brimelor.wallpaper.base.play_list

import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import unnamed.PlayItemHost

/**
 * 播放列表的播放器监听：播放出错时重置播放器
 */
class PlayerEventListener(private val host: PlayItemHost) : Player.Listener {
    override fun onPlayerError(error: PlaybackException) {
        host.resetPlayer()
    }
}
