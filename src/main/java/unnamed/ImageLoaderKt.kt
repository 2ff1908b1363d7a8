/*
 * Loads images into an ImageView with Glide from a file path, a string source or a drawable
 * resource. The string loaders pick a pipeline by the source's prefix: an animated GIF request, a
 * drawable request that crops WebP frames, or a static bitmap request that uses the shared disk
 * cache strategy. The rounded variants center-crop and then round the corners. loadImage adds
 * optional placeholder and error drawables, and loadResourceWithOptions uses only the caller's
 * options.
 */
package unnamed

import android.widget.ImageView
import com.bumptech.glide.Glide as ImageLoader2
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation as WebpDrawableTranscoder
import com.bumptech.glide.load.resource.bitmap.CenterCrop as DefaultBitmapTransform
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import java.io.File
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import unnamed.ImageScaleType as ScaleMode

fun ImageView.loadRoundedFile(source: String, radius: Int) {
    // CenterCrop runs before rounding, so the corners are cut on the already cropped frame; the 0
    // is the corner margin, so the rounded corners sit flush with the image edge.
    val options = RequestOptions()
        .transform(DefaultBitmapTransform(), RoundedCornersTransformation(radius, 0))
        .scaleType(ScaleMode.DEFAULT)
    ImageLoader2.with(context)
        .asBitmap()
        .load(File(source))
        .diskCacheStrategy(DiskCacheStrategyProvider.get())
        .apply(options)
        .into(this)
}

fun ImageView.loadRoundedUrl(source: String, radius: Int) {
    val options = RequestOptions()
        .transform(DefaultBitmapTransform(), RoundedCornersTransformation(radius, 0))
        .scaleType(ScaleMode.DEFAULT)
    // Branches are tested in order, so a source matching the first prefix is never checked against
    // the second.
    when {
        source.startsWith(decrypt("")) -> {
            ImageLoader2.with(context)
                .asGif()
                .load(source)
                .apply(options)
                .into(this)
        }

        source.startsWith(decrypt("")) -> {
            // optionalTransform center-crops each frame of an animated WebP drawable and is
            // skipped when the decoded result is not a WebpDrawable.
            ImageLoader2.with(context)
                .load(source)
                .optionalTransform(
                    WebpDrawable::class.java,
                    WebpDrawableTranscoder(DefaultBitmapTransform())
                )
                .apply(options)
                .into(this)
        }

        else -> {
            // asBitmap decodes one static frame, so an animated source that falls through to here
            // is shown still.
            ImageLoader2.with(context)
                .asBitmap()
                .load(source)
                .diskCacheStrategy(DiskCacheStrategyProvider.get())
                .apply(options)
                .into(this)
        }
    }

}

fun ImageView.loadResourceWithOptions(resId: Int, options: RequestOptions) {

    // The caller's options are applied last, so a disk cache strategy set in them replaces the
    // provider's.
    ImageLoader2.with(context)
        .asBitmap()
        .load(resId)
        .diskCacheStrategy(DiskCacheStrategyProvider.get())
        .apply(options)
        .into(this)
}

fun ImageView.loadRoundedResource(resId: Int, radius: Int) {
    val options = RequestOptions()
        .transform(DefaultBitmapTransform(), RoundedCornersTransformation(radius, 0))
        .scaleType(ScaleMode.DEFAULT)
    ImageLoader2.with(context)
        .asBitmap()
        .load(resId)
        .diskCacheStrategy(DiskCacheStrategyProvider.get())
        .apply(options)
        .into(this)
}

fun ImageView.loadImage(
    source: String,
    placeholderResId: Int = 0,
    errorResId: Int = 0,
) {
    // Resource id 0 stands for no drawable, so the placeholder and error slots stay unset unless a
    // nonzero id is given; loadImage(url) therefore shows nothing while loading.
    var options = RequestOptions()
    if (placeholderResId != 0) {
        options = options.placeholder(placeholderResId)
    }
    if (errorResId != 0) {
        options = options.error(errorResId)
    }

    options = options.scaleType(ScaleMode.DEFAULT)

    when {
        source.startsWith(decrypt("")) -> {
            ImageLoader2.with(context)
                .asGif()
                .load(source)
                .apply(options)
                .into(this)
        }

        source.startsWith(decrypt("")) -> {
            ImageLoader2.with(context)
                .load(source)
                .optionalTransform(
                    WebpDrawable::class.java,
                    WebpDrawableTranscoder(
                        DefaultBitmapTransform()
                    )
                )
                .apply(options)
                .into(this)
        }

        else -> {
            ImageLoader2.with(context)
                .asBitmap()
                .load(source)
                .diskCacheStrategy(DiskCacheStrategyProvider.get())
                .apply(options)
                .into(this)
        }
    }
}
