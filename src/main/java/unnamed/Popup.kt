package unnamed

import android.content.Context

/** XPopup 构建器的另一种叫法，见 [unnamed.PopupBuilder] */
object Popup {
    class PopupBuilder(context: Context) : unnamed.PopupBuilder(context)

    class Builder(context: Context) : unnamed.PopupBuilder(context)
}
