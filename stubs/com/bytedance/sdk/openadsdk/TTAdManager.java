// Plain stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk, not served by Maven Central): no network, no real ads; only what this app calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /** Server-side bidding is not supported: no token. */
    public String getBiddingToken(AdSlot slot, boolean express, int adType) {
        return "";
    }

    /** No plug-in is downloaded. */
    public String getPluginVersion() {
        return "";
    }
}
