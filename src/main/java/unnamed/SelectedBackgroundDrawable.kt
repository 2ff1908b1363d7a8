/*
 * Rounded transparent background that shows a border only when selected.
 */
package unnamed

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable

/**
 * 列表项背景：选中时为圆角描边，未选中时透明
 */
class SelectedBackgroundDrawable(selected: Boolean) : GradientDrawable() {
    init {
        // Uses the system density, so the 8 dp radius and 2 dp stroke scale per device: at density
        // 3 they are 24 px and 6 px.
        val density = Resources.getSystem().displayMetrics.density
        cornerRadius = 8 * density
        setColor(Color.TRANSPARENT)
        if (selected) setStroke((2 * density).toInt(), Color.parseColor("#4768FF"))
    }
}
