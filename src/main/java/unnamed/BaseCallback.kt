package unnamed

/**
 * 回调的公共父接口
 */
interface BaseCallback
