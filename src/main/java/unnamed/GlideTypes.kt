/*
 * The aliases give Glide types the app's own names, and the objects map named choices to Glide
 * disk cache strategies. scaleType only sets the disk cache strategy on the options.
 */
package unnamed

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

// 应用里的 ImageLoader / RequestOptions 就是 Glide 本身
typealias ImageLoader = Glide
typealias RequestOptions = com.bumptech.glide.request.RequestOptions

/**
 * 磁盘缓存策略：DEFAULT 为 Glide 默认策略，ROUNDED 只缓存变换（圆角）后的结果
 */
object ImageScaleType {
    val DEFAULT: DiskCacheStrategy = DiskCacheStrategy.AUTOMATIC
    val ROUNDED: DiskCacheStrategy = DiskCacheStrategy.RESOURCE
}

object DiskCacheStrategyProvider {
    /**
     * Always DiskCacheStrategy.ALL, independent of the two values above.
     */
    fun get(): DiskCacheStrategy = DiskCacheStrategy.ALL
}

fun RequestOptions.scaleType(strategy: DiskCacheStrategy): RequestOptions = diskCacheStrategy(strategy)
