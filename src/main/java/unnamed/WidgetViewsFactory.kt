/*
 * Builds the remote views for a widget: every bean, whatever it holds, gets quick-entry views made
 * from the context and bean.
 */
package unnamed

import android.content.Context
import com.dalritro.pipi.wallpaper.widget.base.BaseRemoteViews
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.elments.quick_entry.QuickEntryRemoteViews

/**
 * 按小组件信息创建其视图（目前只有快捷入口一种）
 */
object WidgetViewsFactory {
    fun create(context: Context, bean: WidgetBean): BaseRemoteViews = QuickEntryRemoteViews(context, bean)
}
