/*
 * Returns the SDK channel when it is non-null, else the environment channel, so an empty but
 * non-null SDK channel is still returned. resolve is an alias.
 */
package unnamed;

import android.content.Context;

/** SDK 上报用的渠道：初始化参数给出的渠道，没有时为应用的渠道 */
public final class ChannelResolver {

    public static String getChannel(Context context) {
        String channel = SdkManager.getAppChannel();
        return channel != null ? channel : AppEnvironment.INSTANCE.getChannel();
    }

    public static String resolve(Context context) {
        return getChannel(context);
    }
}
