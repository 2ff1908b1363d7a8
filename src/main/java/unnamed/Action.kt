package unnamed

/** 无参数的动作，返回 [T] */
typealias Action<T> = () -> T

/** 没有返回值 */
typealias NoResult = Unit
