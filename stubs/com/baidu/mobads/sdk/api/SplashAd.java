// Plain stand-in for the Baidu Mobads ad SDK (com.baidu.mobads.sdk.api, not served by Maven Central): no network, no real ads; only what this app calls.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import adstandin.Placeholder;

/** The placeholder splash: a box in the container, gone after a few seconds or when tapped (a skip). */
public class SplashAd extends PlaceholderBid {
    private static final long SHOW_MILLIS = 3000;

    private final SplashInteractionListener listener;
    private boolean ready;

    public SplashAd(Context context, String adPlaceId, RequestParameters parameters, SplashInteractionListener listener) {
        this.listener = listener;
    }

    public void setAppSid(String appSid) {
    }

    public void load() {
        Placeholder.post(() -> {
            ready = true;
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        });
    }

    public void show(ViewGroup container) {
        if (!ready || container == null) return;
        ready = false;
        final View box = Placeholder.view(container.getContext());
        final boolean[] dismissed = {false};
        final Runnable dismiss = () -> {
            if (dismissed[0]) return;
            dismissed[0] = true;
            container.removeView(box);
            listener.onAdDismissed();
        };
        box.setOnClickListener(v -> {
            if (!dismissed[0]) listener.onAdSkip();
            dismiss.run();
        });
        Placeholder.onFirstAttach(box, () -> {
            listener.onAdPresent();
            listener.onAdExposed();
            box.postDelayed(dismiss, SHOW_MILLIS);
        });
        container.addView(box, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void destroy() {
    }
}
