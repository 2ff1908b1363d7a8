// Plain stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk, not served by Maven Central): no network, no real ads; only what this app calls.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/** The placeholder draw-feed ad: no video, nothing to interrupt and nothing to download. */
public class TTDrawFeedAd {
    TTDrawFeedAd() {
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    public void setActivityForDownloadApp(Activity activity) {
    }

    public void destroy() {
    }
}
