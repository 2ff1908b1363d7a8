// Plain stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk, not served by Maven Central): no network, no real ads; only what this app calls.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import adstandin.Placeholder;

/** The placeholder express ad: a box that reports its show when it is first attached. */
public class TTNativeExpressAd {
    private final Context context;
    private final View view;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context) {
        this.context = context;
        view = Placeholder.view(context);
        Placeholder.onFirstAttach(view, () -> {
            if (listener != null) listener.onAdShow(view, 3);
        });
    }

    public View getExpressAdView() {
        return view;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    /** The placeholder is a single ad, so there is nothing to slide to. */
    public void setSlideIntervalTime(int millis) {
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Rendering the placeholder always succeeds, reported later on the main looper. */
    public void render() {
        Placeholder.post(() -> {
            if (listener != null) listener.onRenderSuccess(view, Placeholder.screenWidthDp(context), Placeholder.HEIGHT_DP);
        });
    }

    public void destroy() {
        listener = null;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
