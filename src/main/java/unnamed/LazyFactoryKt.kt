package unnamed

/**
 * Lazy Factory Utility
 * 提供创建惰性加载委托的工具函数
 */

/**
 * 根据给定的线程安全模式创建惰性值初始化委托
 *
 * @param mode 线程安全模式
 * @param initializer 初始化函数
 * @return 惰性值委托
 */
fun <T> lazyByMode(
    mode: kotlin.LazyThreadSafetyMode,
    initializer: () -> T
): Lazy<T> = lazy(mode, initializer)

/**
 * 创建线程安全的惰性值委托（使用SYNCHRONIZED模式）
 *
 * @param initializer 初始化函数
 * @return 同步惰性值委托
 */
fun <T> synchronizedLazy(initializer: () -> T): Lazy<T> =
    lazyByMode(kotlin.LazyThreadSafetyMode.SYNCHRONIZED, initializer)

/**
 * 创建以给定对象作为同步锁的惰性值委托
 *
 * @param lock 同步锁对象
 * @param initializer 初始化函数
 * @return 同步惰性值委托
 */
fun <T> synchronizedLazyWithLock(lock: Any?, initializer: () -> T): Lazy<T> =
    lazy(lock, initializer)
