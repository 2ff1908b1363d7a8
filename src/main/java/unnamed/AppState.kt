package unnamed

/**
 * 应用状态：[UserManager] 的另一个名字
 */
typealias AppState = UserManager
