package unnamed

/**
 * 结果页点“换一个”时发出：回到素材页重新选择
 */
class ResetWorkEvent
