/*
 * Subclass of the CSJ bidding ad loader. onActivityShown does nothing. onWinReport reports an
 * event and then calls finishLoad. getCodeId returns a bidding token from TTAdSdk for the slot
 * made by buildAdSlot.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

public class TouTiaoAdLoader extends AbstractCsjBiddingAd {
    public TouTiaoAdLoader(Context ctx, AdPlatform manager, PositionConfigBean.PositionConfigItem pair,
                           AdListener callback, AdContainer view, String appId) {
        // All six arguments go straight to the superclass; this class keeps no state of its own.
        super(ctx, manager, pair, callback, view, appId);
    }

    @Override
    public void onActivityShown(Activity act) {
        long t0 = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1743152469577L) System.out.println(elapsed + "");
    }

    @Override
    public void onWinReport() {
        long t0 = System.currentTimeMillis();
        reportEvent(ObfuscatedStrings.decrypt(""));
        finishLoad();
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1743152469577L) System.out.println(elapsed + "");
    }

    @Override
    public String getCodeId() {
        long t0 = System.currentTimeMillis();
        // A fresh token is requested on each call, so callers receive this token instead of a
        // fixed code id.
        String token = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 2);
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1743152469577L) System.out.println(elapsed + "");
        return token;
    }

}
