package unnamed

/**
 * Holds a suspending block that computes a result of type [R] from a value of type [T]
 * inside a [BuilderScope].
 */
@SinceKotlin("1.7")
@WasExperimental(ExperimentalStdlibApi::class)
public class BuilderBlock<T, R>(
    val block: suspend BuilderScope<T, R>.(value: T) -> R
)
