package unnamed

/**
 * 新用户礼包事件：type 为 1 时用 AD_44015，否则 AD_44001
 */
class NewUserEvent(val type: Int)
