// Plain stand-in for the Tencent GDT ad SDK (com.qq.e, not served by Maven Central): no network, no real ads; only what this app calls.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;

import java.util.HashMap;
import java.util.Map;

import adstandin.Placeholder;

/** The placeholder express ad: a box that reports its exposure when it is first attached. */
public class NativeExpressADView extends FrameLayout {
    private NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        Placeholder.onFirstAttach(this, () -> {
            if (this.listener != null) this.listener.onADExposure(this);
        });
    }

    public void render() {
        if (getChildCount() == 0) {
            addView(Placeholder.view(getContext()), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        Placeholder.post(() -> {
            if (listener != null) listener.onRenderSuccess(this);
        });
    }

    public AdData getBoundData() {
        return new AdData() {
            @Override
            public int getECPM() {
                return Placeholder.ECPM;
            }

            @Override
            public String getECPMLevel() {
                return String.valueOf(Placeholder.ECPM);
            }
        };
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
