// Plain stand-in for the Tencent GDT ad SDK (com.qq.e, not served by Maven Central): no network, no real ads; only what this app calls.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

import adstandin.Placeholder;

/** The placeholder banner: a box that reports its exposure when it is first attached. */
public class UnifiedBannerView extends FrameLayout {
    private UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
        Placeholder.onFirstAttach(this, () -> {
            if (this.listener != null) this.listener.onADExposure();
        });
    }

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener,
                             Map<String, String> params, String token) {
        this(activity, posId, listener);
    }

    /** Seconds between refreshes; the placeholder never changes, so nothing refreshes. */
    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        Placeholder.post(() -> {
            if (listener == null) return;
            if (getChildCount() == 0) {
                addView(Placeholder.view(getContext()), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            listener.onADReceive();
        });
    }

    public int getECPM() {
        return Placeholder.ECPM;
    }

    public String getECPMLevel() {
        return String.valueOf(Placeholder.ECPM);
    }

    public Map<String, Object> getExtraInfo() {
        return new HashMap<>();
    }

    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String adnId) {
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
