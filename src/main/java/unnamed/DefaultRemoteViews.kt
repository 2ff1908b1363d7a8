/*
 * Builds a widget's RemoteViews from one fixed layout and attaches a click PendingIntent to its
 * imgSet view. The values used for the intent come from the WidgetBean passed in, or from a
 * default bean.
 */
package unnamed

import android.content.Context
import android.widget.RemoteViews
import com.raltavik.show.R
import com.dalritro.pipi.wallpaper.widget.base.BaseRemoteViews
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean

class DefaultRemoteViews(context: Context, widgetBean: WidgetBean = WidgetBean()) : BaseRemoteViews(context, widgetBean) {
    override fun reloadViews() {

        // The widget type passed here is the bean's rowNum and the item count is its colNum, so
        // the intent depends on those two values.
        val pendingIntent = createPendingIntent(getWidgetType(), getItemCount())
        remoteViews.setOnClickPendingIntent(R.id.imgSet, pendingIntent)
    }

    override fun bindContent() {

    }

    override fun getWidgetType(): Int {
        return widgetBean.rowNum
    }


    override fun getItemCount(): Int {
        return widgetBean.colNum
    }

    override fun createRemoteViews(): RemoteViews {
        return RemoteViews(context.packageName, getSizedLayoutId(getWidgetType(), getItemCount()))
    }

    /**
     * Both arguments are ignored: every size maps to widget_default_22.
     */
    private fun getSizedLayoutId(widgetType: Int, itemCount: Int): Int {
        return R.layout.widget_default_22
    }

    override fun getLayoutId(): Int {
        return 0
    }
}
