// Plain stand-in for the Kuaishou ad SDK (com.kwad.sdk, not served by Maven Central): no network, no real ads; only what this app calls.
package com.kwad.sdk.api;

import java.util.Collections;
import java.util.List;

import adstandin.Placeholder;

/** Loads placeholder ads: each load succeeds later on the main looper. */
public class KsLoadManager {
    KsLoadManager() {
    }

    /** Server-side bidding is not supported: no token. */
    public String getBidRequestToken(KsScene scene) {
        return "";
    }

    /**
     * Every load here ignores the scene, never calls onError and always delivers exactly one ad,
     * whereas the Kuaishou ad SDK requests ads for the scene's position and can fail or return
     * none.
     */
    public void loadDrawAd(KsScene scene, DrawAdListener listener) {
        Placeholder.post(() -> listener.onDrawAdLoad(Collections.singletonList(new KsDrawAd())));
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        Placeholder.post(() -> {
            listener.onRequestResult(1);
            listener.onInterstitialAdLoad(Collections.singletonList(new KsInterstitialAd()));
        });
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        Placeholder.post(() -> {
            List<KsFullScreenVideoAd> ads = Collections.singletonList(new KsFullScreenVideoAd());
            listener.onFullScreenVideoResult(ads);
            listener.onFullScreenVideoAdLoad(ads);
        });
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        Placeholder.post(() -> {
            List<KsRewardVideoAd> ads = Collections.singletonList(new KsRewardVideoAd());
            listener.onRewardVideoResult(ads);
            listener.onRewardVideoAdLoad(ads);
        });
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        Placeholder.post(() -> {
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(new KsSplashScreenAd());
        });
    }

    public interface DrawAdListener {
        void onError(int code, String msg);

        void onDrawAdLoad(List<KsDrawAd> ads);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adCount);

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoResult(List<KsFullScreenVideoAd> ads);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoResult(List<KsRewardVideoAd> ads);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adCount);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }
}
