/*
 * Keeps one JSON object as a string in a private SharedPreferences file. load returns an empty
 * object when nothing is stored or the text does not parse. save replaces the stored text through
 * apply.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/** 持久保存的一份 JSON（统计的公共属性） */
public class JsonCache {
    private static final String PREFS = "yg_json_cache";
    private static final String KEY = "json";

    public JSONObject load() {
        try {
            return new JSONObject(prefs().getString(KEY, "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public void save(JSONObject json) {
        prefs().edit().putString(KEY, json.toString()).apply();
    }

    private static SharedPreferences prefs() {
        return SdkManager.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
