/*
 * Opens URLs in an outside app through ACTION_VIEW, and copies JSON values or single strings into
 * intent extras. openUrl and sendFeedback both go through view, which adds a new-task flag only
 * when the context is not an Activity.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONObject;

import java.util.Iterator;

/** 打开网页（协议、客服反馈）与给 Intent 放参数 */
public class IntentExtras {

    /** 桌面小组件点击打开的页面：1 分类，2 我的作品，4 素材详情 */
    public static final class Keys {
        public static final int keyOne = 1;
        public static final int keyTwo = 2;
        public static final int keyFour = 4;
    }

    public static void openUrl(Activity activity, String url) {
        view(activity, url);
    }

    /** 打开客服反馈页 */
    public static void sendFeedback(Context context, String url) {
        view(context, url);
    }

    /** JSON 的每个键值作为字符串参数放入 Intent */
    public static void putJsonExtras(Intent intent, JSONObject json) {
        if (json == null) {
            return;
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // optString stores every value as text, so a number 3 becomes the extra "3".
            intent.putExtra(key, json.optString(key));
        }
    }

    public static void putStringExtra(Intent intent, String key, String value) {
        intent.putExtra(key, value);
    }

    private static void view(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // When no app can open the URL, the error is only printed and nothing opens.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
