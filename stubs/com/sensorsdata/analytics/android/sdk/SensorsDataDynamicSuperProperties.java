// Plain stand-in for the Sensors Analytics SDK (com.sensorsdata.analytics.android.sdk, not served by Maven Central): events are kept in memory, nothing is uploaded.
package com.sensorsdata.analytics.android.sdk;

import org.json.JSONObject;

public interface SensorsDataDynamicSuperProperties {
    JSONObject getDynamicSuperProperties();
}
