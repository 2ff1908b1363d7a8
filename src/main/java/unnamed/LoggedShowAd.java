/*
 * Shows an ad by delegating to the inherited showAd and timing that call, printing the elapsed
 * milliseconds only when they exceed a fixed constant.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

public class LoggedShowAd extends BaseAdView {
    /**
     * Passes all arguments to BaseAdView unchanged.
     */
    public LoggedShowAd(
            Context context, AdPlatform adRequest,
            PositionConfigBean.PositionConfigItem configItem,
            AdListener adConfig,
            AdContainer adContainer, String positionId
    ) {

        super(context,
                adRequest, configItem, adConfig,
                adContainer, positionId
        );
    }

    @Override
    public void show(Activity activity) {

        long addressHigh = System.currentTimeMillis();
        showAd(activity);
        long l = System.currentTimeMillis();

        long elapsed = l - addressHigh;
        // Output is the elapsed value followed by a literal suffix.
        long i = 1743152469577L; if ( elapsed > i ) {
            System.out.println(elapsed + "ms)");
        }
    }

}
