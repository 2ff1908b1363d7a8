/*
 * Overrides ServiceBase's event callback with a body that only takes two clock readings and
 * compares their difference with a fixed threshold before possibly printing it.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public class EventReporter extends ServiceBase {

    @Override
    public void onEvent(Context context, String eventName, JSONObject eventPropertiesJSON) {
        long _methodStartTime = System.currentTimeMillis();
        long _methodEndTime = System.currentTimeMillis();
        long _methodDuration = _methodEndTime - _methodStartTime;
        if (_methodDuration > 1743152474781L) {
            System.out.println(_methodDuration + "ms)");
        }
    }

}
