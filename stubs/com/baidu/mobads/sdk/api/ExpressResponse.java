// Plain stand-in for the Baidu Mobads ad SDK (com.baidu.mobads.sdk.api, not served by Maven Central): no network, no real ads; only what this app calls.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import adstandin.Placeholder;

/** The placeholder express ad: a box that reports its exposure when it is first attached. */
public class ExpressResponse extends PlaceholderBid {
    private final Context context;
    private ExpressInteractionListener listener;
    private View view;

    ExpressResponse(Context context) {
        this.context = context;
    }

    public void setInteractionListener(ExpressInteractionListener listener) {
        this.listener = listener;
    }

    public boolean isAdAvailable() {
        return true;
    }

    public int getStyleType() {
        return 0;
    }

    public void bindInteractionActivity(Activity activity) {
    }

    public View getExpressAdView() {
        if (view == null) {
            view = Placeholder.view(context);
            Placeholder.onFirstAttach(view, () -> {
                if (listener != null) listener.onAdExposed();
            });
        }
        return view;
    }

    /** Rendering the placeholder always succeeds, reported later on the main looper. */
    public void render() {
        final View v = getExpressAdView();
        Placeholder.post(() -> {
            if (listener != null) listener.onAdRenderSuccess(v, Placeholder.screenWidthDp(context), Placeholder.HEIGHT_DP);
        });
    }

    public interface ExpressInteractionListener {
        void onAdClick();

        void onAdExposed();

        void onAdRenderSuccess(View view, float width, float height);

        void onAdRenderFail(View view, String reason, int code);

        void onAdUnionClick();
    }
}
