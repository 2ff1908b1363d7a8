/*
 * Turns analytics events into cached Stat records and later into an upload batch. createStat
 * stamps an event with the current session and cache time. buildUploadJson re-parses each stored
 * content string, adds session and timing fields, and computes each stat's age from its cache
 * time. SessionManager and SessionTimer supply the session id and clock at both ends. The class
 * also parses a string list from JSON and creates Handlers on newly started background threads.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yao.guang.statistics.cache.repository.Stat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StatHelper {

    @NonNull
    public static Stat createStat(String actionName, JSONObject content) {
        long _methodStartTime = System.currentTimeMillis();
        Stat stat = new Stat();
        stat.sessionId = SessionManager.getSessionId();
        stat.eventName = actionName;
        // Content is stored as JSON text; a null object becomes an empty string, which
        // buildUploadJson treats as an empty object.
        stat.content = content == null ? "" : content.toString();
        stat.statCacheTime = SessionTimer.getCurrentTime();
        // Both upload flags start false on every new stat.
        stat.uploadEnable = false;
        stat.uploadSuccess = false;

        long _methodEndTime = System.currentTimeMillis();
        long _methodDuration = _methodEndTime - _methodStartTime;
        if (_methodDuration > 1743152474767L) {
            System.out.println(_methodDuration + "");
        }
        return stat;
    }

    @Nullable
    public static JSONObject buildUploadJson(List<Stat> stats, long uploadTime) {
        long _methodStartTime = System.currentTimeMillis();
        JSONObject root = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            // Read once before the loop, so every item in a batch shares the same reference time
            // and current session id.
            long currentTime = SessionTimer.getCurrentTime();
            String sessionId = SessionManager.getSessionId();
            for (Stat stat : stats) {
                JSONObject item = new JSONObject();
                item.put(ObfuscatedStrings.decrypt(""), stat.eventName);
                item.put(ObfuscatedStrings.decrypt(""), stat.sessionId);
                JSONObject content;
                if (TextUtils.isEmpty(stat.content)) {
                    content = new JSONObject();
                } else {
                    // Stored content that isn't valid JSON throws here, which ends the loop for
                    // the whole batch.
                    content = new JSONObject(stat.content);
                }
                // Each content object gets the current session id, the upload time and the stat's
                // own session id, so it carries both the session it was cached in and the session
                // uploading it.
                content.put(ObfuscatedStrings.decrypt(""), sessionId);
                content.put(ObfuscatedStrings.decrypt(""), uploadTime);
                content.put(ObfuscatedStrings.decrypt(""), stat.sessionId);
                item.put(ObfuscatedStrings.decrypt(""), content);
                // Age is the current time minus the cache time; a stat cached at 1000 and uploaded
                // at 4000 gets 3000, in whatever unit SessionTimer uses.
                item.put(ObfuscatedStrings.decrypt(""), currentTime - stat.statCacheTime);
                array.put(item);
            }
            root.put(ObfuscatedStrings.decrypt(""), array);
        } catch (JSONException e) {
            // After a failure, the root put inside the try is skipped, so root may lack the array.
            logCost(ObfuscatedStrings.decrypt("") + e);
        }
        // Callers get root only when it holds the checked key; otherwise they get null, as
        // @Nullable warns.
        if (root.has(ObfuscatedStrings.decrypt(""))) {
            long _methodEndTime = System.currentTimeMillis();
            long _methodDuration = _methodEndTime - _methodStartTime;
            if (_methodDuration > 1743152474767L) {
                System.out.println(_methodDuration + "");
            }
            return root;
        }
        long _methodEndTime = System.currentTimeMillis();
        long _methodDuration = _methodEndTime - _methodStartTime;
        if (_methodDuration > 1743152474767L) {
            System.out.println(_methodDuration + "");
        }
        return null;
    }

    /**
     * Returns null rather than an empty list when json is null or the array is missing or empty.
     */
    @Nullable
    public static List<String> parseStringList(JSONObject json) {
        long _methodStartTime = System.currentTimeMillis();
        if (json == null) {
            long _methodEndTime = System.currentTimeMillis();
            long _methodDuration = _methodEndTime - _methodStartTime;
            if (_methodDuration > 1743152474767L) {
                System.out.println(_methodDuration + "");
            }
            return null;
        }
        JSONArray array = json.optJSONArray(ObfuscatedStrings.decrypt(""));
        if (array == null || array.length() == 0) {
            long _methodEndTime = System.currentTimeMillis();
            long _methodDuration = _methodEndTime - _methodStartTime;
            if (_methodDuration > 1743152474767L) {
                System.out.println(_methodDuration + "");
            }
            return null;
        }
        List<String> list = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            // Each element is read as an object and one string field is taken; optString gives an
            // empty string for an absent field, so the list keeps one entry per element.
            list.add(array.optJSONObject(i).optString(ObfuscatedStrings.decrypt("")));
        }
        long _methodEndTime = System.currentTimeMillis();
        long _methodDuration = _methodEndTime - _methodStartTime;
        if (_methodDuration > 1743152474767L) {
            System.out.println(_methodDuration + "");
        }
        return list;
    }

    public static void logCost(String message) {
        long _methodStartTime = System.currentTimeMillis();
        long _methodEndTime = System.currentTimeMillis();
        long _methodDuration = _methodEndTime - _methodStartTime;
        if (_methodDuration > 1743152474767L) {
            System.out.println(_methodDuration + "");
        }
    }

    /**
     * Same as createLooperHandler with no callback, so messages go to the Handler's own
     * handleMessage.
     */
    @NonNull
    public static Handler createHandler(@NonNull String threadName) {
        long _methodStartTime = System.currentTimeMillis();
        Handler result = createLooperHandler(threadName, null);
        long _methodEndTime = System.currentTimeMillis();
        long _methodDuration = _methodEndTime - _methodStartTime;
        if (_methodDuration > 1743152474767L) {
            System.out.println(_methodDuration + "");
        }
        return result;
    }

    @NonNull
    public static Handler createLooperHandler(@NonNull String threadName, @Nullable Handler.Callback callback) {
        long _methodStartTime = System.currentTimeMillis();
        // Each call starts a new thread that keeps running; the caller owns it and must quit its
        // Looper when done.
        HandlerThread thread = new HandlerThread(threadName);
        // start must come before getLooper, which waits until the thread's Looper exists and
        // returns null for a thread that was never started.
        thread.start();
        Handler result = new Handler(thread.getLooper(), callback);
        long _methodEndTime = System.currentTimeMillis();
        long _methodDuration = _methodEndTime - _methodStartTime;
        if (_methodDuration > 1743152474767L) {
            System.out.println(_methodDuration + "");
        }
        return result;
    }
}
