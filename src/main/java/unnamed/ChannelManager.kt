/*
 * Sets the app channel to the package name, but only when no channel is configured.
 */
package unnamed

import android.content.Context

/**
 * 渠道：同意隐私政策前初始化，未配置渠道时以应用包名为渠道
 */
object ChannelManager {
    fun init(context: Context) {
        if (AppInfo2.channel.isEmpty()) {
            AppInfo2.setChannel(context.packageName)
        }
    }
}
