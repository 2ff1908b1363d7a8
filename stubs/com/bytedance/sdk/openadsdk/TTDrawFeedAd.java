// Plain stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk, not served by Maven Central): no network, no real ads; only what this app calls.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import adstandin.Placeholder;

/** The placeholder draw-feed ad: its view is the box, with no text of its own, no video to interrupt and nothing to download. */
public class TTDrawFeedAd {
    private final View view;

    TTDrawFeedAd(Context context) {
        view = Placeholder.view(context);
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    public void setActivityForDownloadApp(Activity activity) {
    }

    public String getTitle() {
        return "";
    }

    public String getDescription() {
        return "";
    }

    public String getButtonText() {
        return "";
    }

    public String getSource() {
        return "";
    }

    /** The placeholder opens no app download. */
    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;
    }

    public View getAdView() {
        return view;
    }

    /** Reports a tap on any of the click views, and the show when the container is first attached. */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, final AdInteractionListener listener) {
        for (View v : clickViews) {
            v.setOnClickListener(clicked -> listener.onAdClicked(clicked));
        }
        if (container.isAttachedToWindow()) {
            listener.onAdShow();
        } else {
            Placeholder.onFirstAttach(container, listener::onAdShow);
        }
    }

    public void destroy() {
    }

    public interface AdInteractionListener {
        void onAdClicked(View view);

        void onAdShow();
    }
}
