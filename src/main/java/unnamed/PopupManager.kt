package unnamed

import android.content.Context

/** XPopup 构建器的另一种叫法，见 [unnamed.PopupBuilder] */
object PopupManager {
    class Builder(context: Context) : PopupBuilder(context)
}
