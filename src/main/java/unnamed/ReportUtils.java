/*
 * Builds small JSON payloads for three kinds of events and sends each one through
 * AdReporter.reportJson under a fixed event key. A JSONException while filling the object is
 * printed and swallowed. The report is still sent, carrying whatever fields were added before the
 * failure. The nested interfaces group the integer codes and string keys that callers pass in.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportUtils {

    public static void reportEvent(int eventId) {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(ObfuscatedStrings.decrypt(""), eventId);
            // The status text is added only when it is non-empty, so the field is left out rather
            // than sent empty. getConfig is called twice, so the value written is read again after
            // the check.
            if (!TextUtils.isEmpty(SdkManager.getConfig().getStatusText())) {
                jsonObject.put(ObfuscatedStrings.decrypt(""), SdkManager.getConfig().getStatusText());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdReporter.reportJson(ObfuscatedStrings.decrypt(""), jsonObject);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743152468542L) {
            System.out.println(l + "");
        }
    }


    public static void reportProgress(int progress, int eventId) {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        try {
            // The event id is written first; if that put throws, progress is never added.
            jsonObject.put(ObfuscatedStrings.decrypt(""), eventId);
            jsonObject.put(ObfuscatedStrings.decrypt(""), progress);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdReporter.reportJson(ObfuscatedStrings.decrypt(""), jsonObject);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743152468542L) {
            System.out.println(l + "");
        }
    }


    public static void reportSelection(int type, int code) {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        try {
            // code is written before type, the reverse of the parameter order.
            jsonObject.put(ObfuscatedStrings.decrypt(""), code);
            jsonObject.put(ObfuscatedStrings.decrypt(""), type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdReporter.reportJson(ObfuscatedStrings.decrypt(""), jsonObject);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743152468542L) {
            System.out.println(l + "");
        }
    }

    public interface StringKeys {
        String KEY_FIRST = ObfuscatedStrings.decrypt("");
        String KEY_SECOND = ObfuscatedStrings.decrypt("");
        String KEY_THIRD = ObfuscatedStrings.decrypt("");
        String KEY_FOURTH = ObfuscatedStrings.decrypt("");
    }


    public interface ShortKeys {
        String KEY_ONE = ObfuscatedStrings.decrypt("");
        String KEY_TWO = ObfuscatedStrings.decrypt("");
    }

    /**
     * Stage values passed as progress codes.
     */
    public interface ProgressStage {
        int STAGE_1 = 1;
        int STAGE_2 = 2;
    }

    public interface SelectionType {
        int TYPE_1 = 1;
        int TYPE_2 = 2;
        int TYPE_3 = 3;
        int TYPE_4 = 4;
    }

    public interface EventType {
        int TYPE_1 = 1;
        int TYPE_2 = 2;
        int TYPE_3 = 3;
        int TYPE_4 = 4;
        int TYPE_5 = 5;
        int TYPE_6 = 6;
    }
}
