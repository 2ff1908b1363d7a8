// Plain stand-in for the Baidu Mobads ad SDK (com.baidu.mobads.sdk.api, not served by Maven Central): no network, no real ads; only what this app calls.
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.Collections;
import java.util.List;

import adstandin.Placeholder;

/** The placeholder feed ad: the word "Ad" as its title, no pictures and no video. */
public class XAdNativeResponse extends PlaceholderBid implements NativeResponse {
    private AdInteractionListener listener;
    private boolean exposed;

    @Override
    public String getTitle() {
        return "Ad";
    }

    @Override
    public String getDesc() {
        return "";
    }

    @Override
    public String getIconUrl() {
        return "";
    }

    @Override
    public String getImageUrl() {
        return "";
    }

    @Override
    public List<String> getMultiPicUrls() {
        return Collections.emptyList();
    }

    @Override
    public String getBaiduLogoUrl() {
        return "";
    }

    @Override
    public String getBrandName() {
        return "";
    }

    @Override
    public String getVideoUrl() {
        return "";
    }

    @Override
    public int getDuration() {
        return 0;
    }

    /** 1: opens a page (2 would be an app download). */
    @Override
    public int getAdActionType() {
        return 1;
    }

    /** Not style 37, which the app renders apart. */
    @Override
    public int getStyleType() {
        return 0;
    }

    /** No video to preload. */
    public void preloadVideoMaterial() {
    }

    @Override
    public void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        this.listener = listener;
        if (container == null) return;
        if (container.isAttachedToWindow()) {
            Placeholder.post(this::expose);
        } else {
            Placeholder.onFirstAttach(container, this::expose);
        }
    }

    private void expose() {
        if (!exposed && listener != null) {
            exposed = true;
            listener.onADExposed();
        }
    }

    /** The app's own exposure record; the stand-in reports to no server. */
    @Override
    public void recordImpression(View view) {
    }
}
