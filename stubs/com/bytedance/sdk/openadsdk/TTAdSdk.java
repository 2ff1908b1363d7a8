// Plain stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk, not served by Maven Central): no network, no real ads; only what this app calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import adstandin.Placeholder;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    public static void init(Context context, TTAdConfig config) {
    }

    /** Starting always succeeds, reported later on the main looper. */
    public static void start(Callback callback) {
        Placeholder.post(callback::success);
    }

    public static void updateAdConfig(TTAdConfig config) {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }
}
