// Plain stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk, not served by Maven Central): no network, no real ads; only what this app calls.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import adstandin.Placeholder;

public class TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;
    private boolean shown;

    TTFullScreenVideoAd() {
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Shows the placeholder once; closing it counts as watched to the end. */
    public void showFullScreenVideoAd(Activity activity) {
        if (shown) return;
        shown = true;
        Placeholder.showFullScreen(activity,
                () -> {
                    if (listener != null) listener.onAdShow();
                },
                () -> {
                    if (listener == null) return;
                    listener.onVideoComplete();
                    listener.onAdClose();
                });
    }

    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
        showFullScreenVideoAd(activity);
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
