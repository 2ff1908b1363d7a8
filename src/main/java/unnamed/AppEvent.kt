package unnamed

/**
 * 回到应用事件：在栈顶页面展示 AD_22002
 */
class AppEvent
