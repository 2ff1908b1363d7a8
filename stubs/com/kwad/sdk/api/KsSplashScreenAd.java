// Plain stand-in for the Kuaishou ad SDK (com.kwad.sdk, not served by Maven Central): no network, no real ads; only what this app calls.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import adstandin.Placeholder;

/** The placeholder splash: a box that ends after a few seconds, or is skipped when tapped. */
public class KsSplashScreenAd {
    private static final long SHOW_MILLIS = 3000;

    KsSplashScreenAd() {
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        final View view = Placeholder.view(context);
        final boolean[] ended = {false};
        view.setOnClickListener(v -> {
            if (ended[0]) return;
            ended[0] = true;
            listener.onSkippedAd();
        });
        Placeholder.onFirstAttach(view, () -> {
            listener.onAdShowStart();
            view.postDelayed(() -> {
                if (ended[0]) return;
                ended[0] = true;
                listener.onAdShowEnd();
            }, SHOW_MILLIS);
        });
        return view;
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowStart();

        void onAdShowEnd();

        void onAdShowError(int code, String extra);

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }
}
