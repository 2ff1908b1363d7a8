// Plain stand-in for the Baidu Mobads ad SDK (com.baidu.mobads.sdk.api, not served by Maven Central): no network, no real ads; only what this app calls.
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class BDAdConfig {
    private BDAdConfig() {
    }

    /** Nothing to set up: the stand-in has no server and no plug-in. */
    public void init() {
    }

    public static class Builder {
        public Builder setAppName(String appName) {
            return this;
        }

        public Builder setAppsid(String appSid) {
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig();
        }
    }
}
