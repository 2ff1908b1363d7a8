/*
 * Fans tracking calls out to two reporters created in the constructor, a FirstEventHandler
 * followed by a FrequencyLimiter, and getInstance lazily creates one shared dispatcher.
 * dispatchBatch routes settings to each reporter by its concrete type. queryFirstResult stops at
 * the first positive answer in list order. notifyHandlers and dispatchEvent reach every reporter.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton that forwards events to multiple tracking reporters.
 */
public class AnalyticsDispatcher {
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile AnalyticsDispatcher instance;

    private ArrayList<TrackingReporter> handlers = new ArrayList<>();

    public AnalyticsDispatcher() {
        handlers.add(new FirstEventHandler());
        handlers.add(new FrequencyLimiter());
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating one; the public constructor still allows separate instances.
     */
    public static AnalyticsDispatcher getInstance() {
        if (instance == null) {
            synchronized (AnalyticsDispatcher.class) {
                if (instance == null) {
                    instance = new AnalyticsDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * Passes the limit settings to the matching handlers.
     */
    public void dispatchBatch(int firstLimit, int secondLimit, int config, List<String> configList) {
        // Each setting reaches only the handler of the matching type: the two limits go to
        // FirstEventHandler, config and configList to FrequencyLimiter.
        for (TrackingReporter reporter : handlers) {
            if (reporter instanceof FirstEventHandler) {
                ((FirstEventHandler) reporter).setLimits(firstLimit, secondLimit);
            } else if (reporter instanceof FrequencyLimiter) {
                ((FrequencyLimiter) reporter).setConfig(config, configList);
            }
        }
    }

    /**
     * Returns the first positive result from the handlers, or 0.
     */
    public int queryFirstResult(String key, String name, String value, boolean firstFlag, boolean secondFlag) {
        // List order decides the result: if FirstEventHandler returns 3, FrequencyLimiter is never
        // asked for this event. Zero or negative answers fall through to the next reporter.
        for (TrackingReporter reporter : handlers) {
            int recordResult = reporter.recordResult(key, name, value, firstFlag, secondFlag);
            if (recordResult > 0) {
                return recordResult;
            }
        }
        return 0;
    }

    /**
     * Forwards the values to every handler.
     */
    public void notifyHandlers(String key, String name, String value) {
        for (TrackingReporter reporter : handlers) {
            reporter.reportError(key, name, value);
        }
    }

    /**
     * Forwards the event to every handler.
     */
    public void dispatchEvent(String key, String name, String value, int code, String message) {
        for (TrackingReporter reporter : handlers) {
            reporter.reportStatus(key, name, value, code, message);
        }
    }

    /**
     * The log tag is a constant prefix followed by tagSuffix.
     */
    public void logMessage(String tagSuffix, String message) {
        Logger.log(ObfuscatedStrings.decrypt("") + tagSuffix, message);
    }
}
