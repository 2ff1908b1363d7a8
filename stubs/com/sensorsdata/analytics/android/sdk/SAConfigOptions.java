// Plain stand-in for the Sensors Analytics SDK (com.sensorsdata.analytics.android.sdk, not served by Maven Central): events are kept in memory, nothing is uploaded.
package com.sensorsdata.analytics.android.sdk;

/** Start-up options; with no upload and no automatic tracking they only pass through. */
public class SAConfigOptions {
    public SAConfigOptions(String serverUrl) {
    }

    public SAConfigOptions enableHeatMap(boolean enable) {
        return this;
    }

    public SAConfigOptions setAutoTrackEventType(int types) {
        return this;
    }

    public SAConfigOptions enableLog(boolean enable) {
        return this;
    }
}
