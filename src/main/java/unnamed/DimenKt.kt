package unnamed

import android.content.Context

/** dp 转 px */
fun Int.dpToPx(context: Context): Int = DimenUtils.dp2pxInt(this, context)
