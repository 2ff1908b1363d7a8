package unnamed

import android.content.Context
import com.brimelor.base.view.stickerview.DecorationView

object DecorationHelper {
    fun showDecoration(context: Context, bitmap: Bitmap = Bitmap.createDefault()) {
        DecorationView.show(context.resources, context, bitmap)
    }
}
