package unnamed

import android.content.Context

/** XPopup 构建器的另一种叫法，见 [unnamed.PopupBuilder] */
object PopupHelper {
    class PopupBuilder(context: Context) : unnamed.PopupBuilder(context)
}
