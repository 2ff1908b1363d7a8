/*
 * Lets playlist code look up play items by position, read the current position and reset playback.
 */
package unnamed

/**
 * 播放列表宿主：各条目的播放信息、当前条目位置、重置播放器
 */
interface PlayItemHost {
    val itemHolders: HashMap<Int, PlayItem>

    /** 当前应播放条目的位置 */
    fun currentPosition(): Int

    /** 停止播放并清空播放内容 */
    fun resetPlayer()
}
