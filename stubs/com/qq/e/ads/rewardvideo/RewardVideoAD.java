// Plain stand-in for the Tencent GDT ad SDK (com.qq.e, not served by Maven Central): no network, no real ads; only what this app calls.
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.ads.LiteAbstractAD;

import java.util.HashMap;

import adstandin.Placeholder;

public class RewardVideoAD extends LiteAbstractAD {
    private final Context context;
    private final RewardVideoADListener listener;
    private boolean loaded;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this(context, posId, listener);
    }

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn, String token) {
        this(context, posId, listener);
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
    }

    public void loadAD() {
        Placeholder.post(() -> {
            loaded = true;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public boolean hasShown() {
        return shown;
    }

    /**
     * Unlike the real GDT SDK, where the reward follows the video's own end, this stub calls video
     * complete, reward with an empty map, and close together in the second callback given to
     * Placeholder.showFullScreen.
     */
    public void showAD() {
        if (!loaded || shown) return;
        shown = true;
        Placeholder.showFullScreen(context,
                () -> {
                    listener.onADShow();
                    listener.onADExpose();
                },
                () -> {
                    listener.onVideoComplete();
                    listener.onReward(new HashMap<>());
                    listener.onADClose();
                });
    }
}
