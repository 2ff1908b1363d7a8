/*
 * Reads the url argument as JSON text and, when a string field in it matches an expected value and
 * a nested parameter object is present, builds an explicit Intent for YGSdkWebActivity from that
 * object's values and starts it in a new task. Returns true only after startActivity returned;
 * parse or launch failures are printed and give false.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.yao.guang.pack.activity.YGSdkWebActivity;

import org.json.JSONObject;

public class WebLaunchHandler extends AbstractUrlHandler {
    @Override
    public boolean launchWebActivity(Context context, String url) {
        long lStartTime = System.currentTimeMillis();
        try {
            JSONObject jsonobj = new JSONObject(url);
            // optString yields an empty string when the key is missing, so the isEmpty check
            // rejects that case.
            String strOp = jsonobj.optString(StringDecoder.decrypt(""));
            // optJSONObject yields null when the key is missing or its value is not an object,
            // which also rejects the request.
            JSONObject jsaJsonobj = jsonobj.optJSONObject(StringDecoder.decrypt(""));
            if (!TextUtils.isEmpty(strOp) && strOp.equals(StringDecoder.decrypt("")) && jsaJsonobj != null) {
                // optInt gives 0 when the key is missing or not numeric.
                int nSdkType = jsaJsonobj.optInt(StringDecoder.decrypt(""));

                Intent sdkWebIntent = new Intent();
                sdkWebIntent.putExtra(StringDecoder.decrypt(""), nSdkType);
                sdkWebIntent.putExtra(StringDecoder.decrypt(""), jsaJsonobj.optString(StringDecoder.decrypt("")));
                // The title is read once and written under several extras: here, below, and again
                // after the JSON extras are copied.
                String strTitle = jsaJsonobj.optString(StringDecoder.decrypt(""));
                sdkWebIntent.putExtra(StringDecoder.decrypt(""), strTitle);
                // Each optBoolean with a second argument returns that default when the key is
                // absent, so absent flags become true at some extras and false at others.
                sdkWebIntent.putExtra(StringDecoder.decrypt(""), jsaJsonobj.optBoolean(StringDecoder.decrypt(""),  true));
                sdkWebIntent.putExtra(StringDecoder.decrypt(""), jsaJsonobj.optBoolean(StringDecoder.decrypt(""), false));
                sdkWebIntent.putExtra(StringDecoder.decrypt(""), jsaJsonobj.optBoolean(StringDecoder.decrypt(""), false));
                sdkWebIntent.putExtra(StringDecoder.decrypt(""), jsaJsonobj.optString(StringDecoder.decrypt("")));
                sdkWebIntent.putExtra(StringDecoder.decrypt(""), jsaJsonobj.optBoolean(StringDecoder.decrypt(""), false));
                sdkWebIntent.putExtra(StringDecoder.decrypt(""), jsaJsonobj.optBoolean(StringDecoder.decrypt(""), false));
                sdkWebIntent.putExtra(StringDecoder.decrypt(""), jsaJsonobj.optBoolean(StringDecoder.decrypt(""), false));
                sdkWebIntent.putExtra(StringDecoder.decrypt(""), jsaJsonobj.optBoolean(StringDecoder.decrypt(""), true));
                sdkWebIntent.putExtra(StringDecoder.decrypt(""), jsaJsonobj.optString(StringDecoder.decrypt("")));
                sdkWebIntent.putExtra(StringDecoder.decrypt(""), jsaJsonobj.optBoolean(StringDecoder.decrypt(""), false));
                sdkWebIntent.putExtra(StringDecoder.decrypt(""), jsaJsonobj.optString(StringDecoder.decrypt("")));
                sdkWebIntent.putExtra(StringDecoder.decrypt(""), jsaJsonobj.optString(StringDecoder.decrypt("")));
                sdkWebIntent.putExtra(StringDecoder.decrypt(""), jsaJsonobj.optString(StringDecoder.decrypt("")));
                sdkWebIntent.putExtra(StringDecoder.decrypt(""), jsaJsonobj.optString(StringDecoder.decrypt("")));
                sdkWebIntent.putExtra(StringDecoder.decrypt(""), jsaJsonobj.optString(StringDecoder.decrypt("")));
                sdkWebIntent.putExtra(StringDecoder.decrypt(""), jsaJsonobj.optString(StringDecoder.decrypt("")));
                sdkWebIntent.putExtra(StringDecoder.decrypt(""), jsaJsonobj.optBoolean(StringDecoder.decrypt(""), true));
                sdkWebIntent.putExtra(StringDecoder.decrypt(""), jsaJsonobj.optBoolean(StringDecoder.decrypt(""),  true));

                String strChannelID = jsaJsonobj.optString(StringDecoder.decrypt(""));
                String clickId = jsaJsonobj.optString(StringDecoder.decrypt(""));
                sdkWebIntent.putExtra(StringDecoder.decrypt(""), strChannelID);
                sdkWebIntent.putExtra(StringDecoder.decrypt(""), clickId);
                sdkWebIntent.putExtra(StringDecoder.decrypt(""), strTitle);
                // A Context that is not an Activity cannot start an activity without
                // FLAG_ACTIVITY_NEW_TASK; with it the launch works from any context.
                sdkWebIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // optBoolean without a default gives false when the key is absent.
                sdkWebIntent.putExtra(StringDecoder.decrypt(""), jsaJsonobj.optBoolean(StringDecoder.decrypt("")));
                // Runs after the explicit extras, so any keys it writes that were already set
                // replace those values.
                IntentExtras.putJsonExtras(sdkWebIntent, jsaJsonobj);
                IntentExtras.putStringExtra(sdkWebIntent, StringDecoder.decrypt(""), strTitle);
                // setClass makes the intent explicit, so only YGSdkWebActivity can receive it.
                sdkWebIntent.setClass(context, YGSdkWebActivity.class);
                context.startActivity(sdkWebIntent);
                long lDirectLoadSo = System.currentTimeMillis() - lStartTime;
                if (lDirectLoadSo > 1743152468454L) {
                    System.out.println(lDirectLoadSo + "");
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        long lDirectLoadSo = System.currentTimeMillis() - lStartTime;
        if (lDirectLoadSo > 1743152468454L) {
            System.out.println(lDirectLoadSo + "");
        }
        return false;
    }
}
