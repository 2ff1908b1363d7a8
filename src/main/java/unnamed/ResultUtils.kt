/*
 * Holds a success Result wrapping the coroutine-suspended marker. Also defines invokeWith, which
 * runs a BuilderBlock's block with a value through a DeepRecursiveRunner.
 */
package unnamed

@PublishedApi
internal val emptyValue: Result<Any> = Result.success(CoroutineIntrinsics.COROUTINE_SUSPENDED)

@SinceKotlin("1.7")
@WasExperimental(markerClass = ExperimentalStdlibApi::class)
public fun <T, R> BuilderBlock<T, R>.invokeWith(value: T): R {
    val deepRecursiveRunner = DeepRecursiveRunner(this.block, value)
    return deepRecursiveRunner.runCoroutine()
}

private fun reserved() {
}
