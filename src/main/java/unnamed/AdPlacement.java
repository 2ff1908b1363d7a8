/*
 * Wraps one immutable position string and renders it as a JSON object with a single key.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一次广告请求所针对的广告位。
 */
public class AdPlacement {
    private final String position;

    public AdPlacement(String position) {
        this.position = position;
    }

    public String getPosition() {
        return position;
    }

    /** 上报用的请求配置 */
    public String getConfigJson() {
        JSONObject json = new JSONObject();
        try {
            // For org.json, putting a null value removes the key, so a null position yields {}.
            json.put("position", position);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }
}
