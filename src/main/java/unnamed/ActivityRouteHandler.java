/*
 * Parses the route string as JSON, reads a type field from it and, when that type equals one
 * expected value, starts the launch activity configured in SdkManager as a new task. It returns
 * true for every matching type, even when no config or launch activity is set, and false for any
 * other type or when parsing throws. The finally block measures elapsed time and prints it only
 * above a fixed threshold.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import org.json.JSONObject;

public class ActivityRouteHandler extends BaseRouteHandler {
    @Override
    public boolean handleRoute(Context context, String routeInfo) {
        long startTime = System.currentTimeMillis();
        try {
            JSONObject jsonRoute = new JSONObject(routeInfo);
            String type = jsonRoute.optString(StringDecoder.decrypt(""));
            // An empty or missing type fails here and falls through to return false.
            if (!TextUtils.isEmpty(type) && type.equals(StringDecoder.decrypt(""))) {
                if (SdkManager.getConfig() != null && SdkManager.getConfig().getLaunchActivity() != null) {
                    Intent intent = new Intent(context, SdkManager.getConfig().getLaunchActivity());
                    // Starting an activity from a Context that is not an Activity requires
                    // FLAG_ACTIVITY_NEW_TASK, and any Context may be passed in.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return true;
                }
                // A matching type counts as handled even when nothing was launched.
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        } finally {
            long method_exec_time = System.currentTimeMillis() - startTime;
            if (method_exec_time > 1743152468454L) {
                System.out.println(method_exec_time + "");
            }
        }
    }
}
