/*
 * Builds a JSON snapshot of server-adjusted time, session id, app channel and SDK version code.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** 当前状态的快照：时间、会话、渠道与 SDK 版本 */
public class SnapshotBuilder {

    public JSONObject build() {
        JSONObject json = new JSONObject();
        try {
            json.put("time", SessionTimer.getCurrentTime());
            // Reading the session id here creates one if none exists yet.
            json.put("sessionId", SessionManager.getSessionId());
            json.put("channel", SdkManager.getAppChannel());
            json.put("sdkVersion", SdkManager.getVersionCode());
        } catch (JSONException e) {
            // A failed put is logged, and the fields added so far are still returned.
            e.printStackTrace();
        }
        return json;
    }
}
