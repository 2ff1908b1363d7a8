/*
 * Each create call returns a new engine that loads a url into an ImageView with Glide.
 */
package unnamed

import com.bumptech.glide.Glide

/**
 * 选图页的图片加载引擎
 */
object MediaLoaderProvider {
    fun create() = PictureImageEngine { context, url, imageView ->
        Glide.with(context).load(url).into(imageView)
    }
}
