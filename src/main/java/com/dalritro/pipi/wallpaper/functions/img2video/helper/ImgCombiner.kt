/*
 * Decodes both images, scales each to the smaller of the two heights, draws them side by side, and
 * writes the result as one timestamped JPEG in the cache directory.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 图片生成视频 组图：两张图等高左右拼成一张，存到缓存目录（在 IO 线程）
 */
object ImgCombiner {

    suspend fun combine(context: Context, firstPath: String, secondPath: String): File = withContext(Dispatchers.IO) {
        val first = BitmapFactory.decodeFile(firstPath)
        val second = BitmapFactory.decodeFile(secondPath)
        // Example: images of 1000x2000 and 600x900 give height 900, widths 450 and 600, and a
        // 1050x900 result. Multiplying before dividing keeps integer division from truncating too
        // early.
        val height = minOf(first.height, second.height)
        val firstWidth = first.width * height / first.height
        val secondWidth = second.width * height / second.height
        val combined = Bitmap.createBitmap(firstWidth + secondWidth, height, Bitmap.Config.ARGB_8888)
        Canvas(combined).apply {
            drawBitmap(first, null, Rect(0, 0, firstWidth, height), null)
            drawBitmap(second, null, Rect(firstWidth, 0, firstWidth + secondWidth, height), null)
        }
        val file = File(context.cacheDir, "i2v_combined_" + System.currentTimeMillis() + ".jpg")
        // The JPEG is written at quality 90; use closes the stream even if compress throws.
        FileOutputStream(file).use { combined.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // The bitmaps are recycled only after the file has been written.
        first.recycle()
        second.recycle()
        combined.recycle()
        file
    }
}
