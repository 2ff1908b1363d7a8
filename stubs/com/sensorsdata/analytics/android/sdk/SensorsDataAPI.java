// Plain stand-in for the Sensors Analytics SDK (com.sensorsdata.analytics.android.sdk, not served by Maven Central): events are kept in memory, nothing is uploaded.
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;

import com.sensorsdata.analytics.android.sdk.listener.SAEventListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class SensorsDataAPI {
    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    private final List<JSONObject> events = new ArrayList<>();
    private final List<SAEventListener> listeners = new ArrayList<>();
    private final JSONObject superProperties = new JSONObject();
    private final JSONObject profile = new JSONObject();
    private SensorsDataDynamicSuperProperties dynamicSuperProperties;
    private SensorsDataTrackEventCallBack trackEventCallBack;
    private String distinctId = UUID.randomUUID().toString();

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    /**
     * Ignores both arguments, and tracking here works even without this call, while the Sensors
     * SDK tracks nothing until it has been started.
     */
    public static void startWithConfigOptions(Context context, SAConfigOptions options) {
    }

    public void enableLog(boolean enable) {
    }

    /** Automatic tracking of fragment page views; the stand-in tracks only what the app tracks itself. */
    public void trackFragmentAppViewScreen() {
    }

    /** Nothing is uploaded, so there is nothing to send. */
    public void flush() {
    }

    public synchronized void identify(String distinctId) {
        this.distinctId = distinctId;
        for (SAEventListener l : new ArrayList<>(listeners)) {
            l.identify();
        }
    }

    public synchronized void profileSetOnce(JSONObject properties) {
        for (Iterator<String> it = properties.keys(); it.hasNext(); ) {
            String key = it.next();
            if (!profile.has(key)) {
                copy(properties, key, profile);
            }
        }
    }

    public synchronized void registerSuperProperties(JSONObject properties) {
        merge(properties, superProperties);
    }

    public synchronized void registerDynamicSuperProperties(SensorsDataDynamicSuperProperties properties) {
        dynamicSuperProperties = properties;
    }

    public synchronized void addEventListener(SAEventListener listener) {
        listeners.add(listener);
    }

    public synchronized void setTrackEventCallBack(SensorsDataTrackEventCallBack callBack) {
        trackEventCallBack = callBack;
    }

    /**
     * Records a plain event with no channel properties on every call, whereas the Sensors SDK
     * sends its install event only once per install.
     */
    public void trackInstallation(String eventName) {
        track(eventName, null);
    }

    /** Records the event with the super properties, unless the track callback drops it, and tells the listeners. */
    public void track(String eventName, JSONObject properties) {
        JSONObject event;
        List<SAEventListener> toTell;
        synchronized (this) {
            JSONObject all = new JSONObject();
            merge(superProperties, all);
            if (dynamicSuperProperties != null) merge(dynamicSuperProperties.getDynamicSuperProperties(), all);
            merge(properties, all);
            if (trackEventCallBack != null && !trackEventCallBack.onTrackEvent(eventName, all)) return;
            event = new JSONObject();
            try {
                event.put("event", eventName);
                event.put("distinct_id", distinctId);
                event.put("time", System.currentTimeMillis());
                event.put("properties", all);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            events.add(event);
            toTell = new ArrayList<>(listeners);
        }
        for (SAEventListener l : toTell) {
            l.trackEvent(event);
        }
    }

    /** The events tracked so far (kept in memory only). */
    public synchronized List<JSONObject> getTrackedEvents() {
        return new ArrayList<>(events);
    }

    private static void merge(JSONObject from, JSONObject to) {
        if (from == null) return;
        for (Iterator<String> it = from.keys(); it.hasNext(); ) {
            copy(from, it.next(), to);
        }
    }

    private static void copy(JSONObject from, String key, JSONObject to) {
        try {
            to.put(key, from.opt(key));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
