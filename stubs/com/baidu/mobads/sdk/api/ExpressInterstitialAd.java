// Plain stand-in for the Baidu Mobads ad SDK (com.baidu.mobads.sdk.api, not served by Maven Central): no network, no real ads; only what this app calls.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

import adstandin.Placeholder;

/**
 * Unlike the real SDK, which requests its ad over the network, load fetches nothing and only marks
 * the ad ready and reports success; show then passes onADExposed and onAdClose to a placeholder
 * full-screen view.
 */
public class ExpressInterstitialAd extends PlaceholderBid {
    private final Context context;
    private ExpressInterstitialListener listener;
    private boolean ready;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
        this.context = context;
    }

    public void setAppSid(String appSid) {
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void setRequestParameters(RequestParameters parameters) {
    }

    public void load() {
        Placeholder.post(() -> {
            ready = true;
            if (listener == null) return;
            listener.onADLoaded();
            listener.onAdCacheSuccess();
            listener.onVideoDownloadSuccess();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity) {
        if (!ready || listener == null) return;
        ready = false;
        Placeholder.showFullScreen(activity != null ? activity : context, listener::onADExposed, listener::onAdClose);
    }
}
