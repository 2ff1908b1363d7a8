package unnamed

/**
 * 首页消息
 */
class HomeMessage
