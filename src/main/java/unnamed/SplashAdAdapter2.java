/*
 * Wraps one splash ad from the mobads SDK as a BiddingAdLoader, so that the shared ad pipeline can
 * load, show, price and destroy it. load builds the request, creates the SplashAd with an
 * anonymous SplashInteractionListener and starts loading. That listener turns SDK callbacks into
 * Logger events and into calls on the base adListener. The static accessors at the end give the
 * anonymous class plain reads of the inherited summaryText and adListener fields. The splashAd
 * field is set only by load, so show, getBidTarget and getReflectSource depend on load having run
 * first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

/**
 * Adapter for one splash placement: the base class supplies context, the listener, the container,
 * summaryText and searchText, and this subclass supplies SDK-specific loading, display and price
 * reporting.
 */
public class SplashAdAdapter2 extends BiddingAdLoader {

    /**
     * Set only by load and read by show, destroy, getBidTarget, getReflectSource and the
     * cache-success callback; it stays null until load runs.
     */
    private SplashAd splashAd;

    /**
     * Every argument goes straight to the base constructor, and no SDK object is created here, so
     * a new adapter has no splashAd until load is called.
     */
    public SplashAdAdapter2(Context context, AdPlatform adRequest, PositionConfigBean.PositionConfigItem position, AdListener adListener, AdContainer container, String adPositionId) {
        super(context, adRequest, position, adListener, container, adPositionId);
    }


    @Override
    public void load() {
        long _timestamp = System.currentTimeMillis();
        // Starts from the base class's request parameters, then sets the requested size from the
        // current configuration's screenHeightDp and screenWidthDp, which are in dp rather than
        // pixels, before adding three extra key/value pairs.
        RequestParameters.Builder builder = buildRequestParams()
                .setHeight(context.getResources().getConfiguration().screenHeightDp)
                .setWidth(context.getResources().getConfiguration().screenWidthDp)
                .addExtra(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""))
                .addExtra(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""))
                .addExtra(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""))
                ;
        // The application context is passed instead of the adapter's context, so the SDK object
        // does not hold the caller's context directly; searchText is the second argument, and
        // every callback below reports back through this adapter.
        splashAd = new SplashAd(context.getApplicationContext(), searchText, builder.build(), new SplashInteractionListener() {
            @Override
            public void onADLoaded() {
                long _timestamp = System.currentTimeMillis();

                long _taskCostTimestamp = System.currentTimeMillis() - _timestamp;
                if (_taskCostTimestamp > 1743152475265L) {
                    System.out.println(_taskCostTimestamp + "");
                }
            }

            @Override
            public void onAdExposed() {
                long _timestamp = System.currentTimeMillis();
                // Logs the exposure event under the adapter's summaryText; no listener is notified
                // here, unlike onAdPresent.
                Logger.logEvent(SplashAdAdapter2.getPositionId(SplashAdAdapter2.this), ObfuscatedStrings.decrypt(""));

                long _taskCostTimestamp = System.currentTimeMillis() - _timestamp;
                if (_taskCostTimestamp > 1743152475265L) {
                    System.out.println(_taskCostTimestamp + "");
                }
            }

            @Override
            public void onLpClosed() {
                long _timestamp = System.currentTimeMillis();
                // Only a log entry is written when the landing page closes, and the listener is
                // not told.
                Logger.logEvent(SplashAdAdapter2.getLpClosePositionId(SplashAdAdapter2.this), ObfuscatedStrings.decrypt(""));

                long _taskCostTimestamp = System.currentTimeMillis() - _timestamp;
                if (_taskCostTimestamp > 1743152475265L) {
                    System.out.println(_taskCostTimestamp + "");
                }
            }

            @Override
            public void onAdPresent() {
                long _timestamp = System.currentTimeMillis();
                // On presentation the event is logged, and then onAdShow is sent to the listener
                // only when adListener is non-null; getPresentCheckListener and getPresentListener
                // read the same field.
                Logger.logEvent(SplashAdAdapter2.getExposePositionId(SplashAdAdapter2.this), ObfuscatedStrings.decrypt(""));
                if (SplashAdAdapter2.getPresentCheckListener(SplashAdAdapter2.this) != null) {
                    getPresentListener(SplashAdAdapter2.this).onAdShow();
                }

                long _taskCostTimestamp = System.currentTimeMillis() - _timestamp;
                if (_taskCostTimestamp > 1743152475265L) {
                    System.out.println(_taskCostTimestamp + "");
                }
            }

            @Override
            public void onAdDismissed() {
                long _timestamp = System.currentTimeMillis();
                // A dismissal is logged and then forwarded as onAdClosed, again guarded by a null
                // check on adListener.
                Logger.logEvent(SplashAdAdapter2.getDismissPositionId(SplashAdAdapter2.this), ObfuscatedStrings.decrypt(""));
                if (SplashAdAdapter2.getCloseListenerCheck(SplashAdAdapter2.this) != null) {
                    getCloseListener(SplashAdAdapter2.this).onAdClosed();
                }

                long _taskCostTimestamp = System.currentTimeMillis() - _timestamp;
                if (_taskCostTimestamp > 1743152475265L) {
                    System.out.println(_taskCostTimestamp + "");
                }
            }

            @Override
            public void onAdClick() {
                long _timestamp = System.currentTimeMillis();
                // A click is logged and forwarded as onAdClicked; the check and the call both read
                // adListener, so a null listener just skips the call.
                Logger.logEvent(SplashAdAdapter2.getClickPositionId(SplashAdAdapter2.this), ObfuscatedStrings.decrypt(""));
                if (SplashAdAdapter2.getAdListener(SplashAdAdapter2.this) != null) {
                    getClickListener(SplashAdAdapter2.this).onAdClicked();
                }

                long _taskCostTimestamp = System.currentTimeMillis() - _timestamp;
                if (_taskCostTimestamp > 1743152475265L) {
                    System.out.println(_taskCostTimestamp + "");
                }
            }

            @Override
            public void onAdFailed(String s) {
                long _timestamp = System.currentTimeMillis();
                // Failure order matters: the SDK message is logged first, then onLoadFailed
                // receives the raw message, and only after that is reload started. Reordering
                // would start the reload before the failure has been recorded.
                Logger.logWarning(SplashAdAdapter2.getFailPositionId(SplashAdAdapter2.this), ObfuscatedStrings.decrypt("") + s);
                SplashAdAdapter2.reportFailure(SplashAdAdapter2.this, s);
                SplashAdAdapter2.reloadAd(SplashAdAdapter2.this);

                long _taskCostTimestamp = System.currentTimeMillis() - _timestamp;
                if (_taskCostTimestamp > 1743152475265L) {
                    System.out.println(_taskCostTimestamp + "");
                }
            }

            @Override
            public void onAdSkip() {
                long _timestamp = System.currentTimeMillis();
                // A skip is logged and sent to the listener as onSkippedVideo, the same callback
                // the base listener uses for skipping.
                Logger.logEvent(SplashAdAdapter2.getSkipPositionId(SplashAdAdapter2.this), ObfuscatedStrings.decrypt(""));
                if (SplashAdAdapter2.getSkipListener(SplashAdAdapter2.this) != null) {
                    getSkipAdListener(SplashAdAdapter2.this).onSkippedVideo();
                }

                long _taskCostTimestamp = System.currentTimeMillis() - _timestamp;
                if (_taskCostTimestamp > 1743152475265L) {
                    System.out.println(_taskCostTimestamp + "");
                }
            }

            @Override
            public void onAdCacheFailed() {
                long _timestamp = System.currentTimeMillis();

                long _taskCostTimestamp = System.currentTimeMillis() - _timestamp;
                if (_taskCostTimestamp > 1743152475265L) {
                    System.out.println(_taskCostTimestamp + "");
                }
            }

            @Override
            public void onAdCacheSuccess() {
                long _timestamp = System.currentTimeMillis();
                // Load success is reported only after caching. The SDK's PECPM value and ECPM
                // level are passed to reportPrice before onAdLoaded, so the bidding price is
                // already recorded when the listener hears that the ad is ready.
                Logger.logEvent(SplashAdAdapter2.getLoadPositionId(SplashAdAdapter2.this), ObfuscatedStrings.decrypt(""));
                reportPrice(getSplashAd(SplashAdAdapter2.this).getPECPM(), getSplashAd(SplashAdAdapter2.this).getECPMLevel());
                if (SplashAdAdapter2.getLoadListenerCheck(SplashAdAdapter2.this) != null) {
                    getLoadListener(SplashAdAdapter2.this).onAdLoaded();
                }

                long _taskCostTimestamp = System.currentTimeMillis() - _timestamp;
                if (_taskCostTimestamp > 1743152475265L) {
                    System.out.println(_taskCostTimestamp + "");
                }
            }
        });
        // The user JSON from the SDK configuration is set on the ad before load, so it is in place
        // for the request.
        splashAd.setAppSid(SdkManager.getConfig().buildUserJson());
        // Starts the request; its outcome arrives only through the listener callbacks above.
        splashAd.load();

        long _taskCostTimestamp = System.currentTimeMillis() - _timestamp;
        if (_taskCostTimestamp > 1743152475265L) {
            System.out.println(_taskCostTimestamp + "");
        }
    }

    /**
     * Static bridge that lets the anonymous listener call the inherited reload on the given
     * adapter.
     */
    public static void reloadAd(SplashAdAdapter2 adAdapter) {
        long _timestamp = System.currentTimeMillis();
        adAdapter.reload();

        long _taskCostTimestamp = System.currentTimeMillis() - _timestamp;
        if (_taskCostTimestamp > 1743152475265L) {
            System.out.println(_taskCostTimestamp + "");
        }
    }

    /**
     * Static bridge from the listener to the inherited onLoadFailed, passing the SDK's failure
     * text unchanged.
     */
    public static void reportFailure(SplashAdAdapter2 adAdapter, String message) {
        long _timestamp = System.currentTimeMillis();
        adAdapter.onLoadFailed(message);

        long _taskCostTimestamp = System.currentTimeMillis() - _timestamp;
        if (_taskCostTimestamp > 1743152475265L) {
            System.out.println(_taskCostTimestamp + "");
        }
    }

    /**
     * Shows the loaded splash ad inside the container's view; load must have run first so that
     * splashAd is set.
     */
    @Override
    public void show(Activity activity) {
        long _timestamp = System.currentTimeMillis();
        // Without a container view there is nowhere to attach the ad, so the adapter logs a
        // warning, reports a show failure through reportShowFailure and returns without calling
        // the SDK.
        if (this.container.getContainerView() == null) {
            String message = ObfuscatedStrings.decrypt("");
            Logger.logWarning(this.summaryText, message);
            this.reportShowFailure(message);
            long _taskCostTimestamp = System.currentTimeMillis() - _timestamp;
            if (_taskCostTimestamp > 1743152475265L) {
                System.out.println(_taskCostTimestamp + "");
            }
            return;
        }

        // The SDK draws the splash into the container view; the display callbacks above then
        // report presentation, clicks, skips and dismissal.
        splashAd.show(this.container.getContainerView());

        long _taskCostTimestamp = System.currentTimeMillis() - _timestamp;
        if (_taskCostTimestamp > 1743152475265L) {
            System.out.println(_taskCostTimestamp + "");
        }
    }

    /**
     * Adds no logic of its own: the bidding decision is whatever the base class returns.
     */
    @Override
    public boolean supportsBidding() {
        long _timestamp = System.currentTimeMillis();
        boolean result0 = super.supportsBidding();

        long _taskCostTimestamp = System.currentTimeMillis() - _timestamp;
        if (_taskCostTimestamp > 1743152475265L) {
            System.out.println(_taskCostTimestamp + "");
        }
        return result0;
    }

    /**
     * The base class is cleaned up first. The SDK object is destroyed only when load has created
     * one, so destroy also works on an adapter that never loaded.
     */
    @Override
    public void destroy() {
        long _timestamp = System.currentTimeMillis();
        super.destroy();
        if (splashAd != null) {
            splashAd.destroy();
        }

        long _taskCostTimestamp = System.currentTimeMillis() - _timestamp;
        if (_taskCostTimestamp > 1743152475265L) {
            System.out.println(_taskCostTimestamp + "");
        }
    }

    /**
     * Always SPLASH, so the pipeline treats this adapter as the splash ad type.
     */
    @Override
    public AdSourceType getSourceType() {
        long _timestamp = System.currentTimeMillis();
        AdSourceType result = AdSourceType.SPLASH;
        long _taskCostTimestamp = System.currentTimeMillis() - _timestamp;
        if (_taskCostTimestamp > 1743152475265L) {
            System.out.println(_taskCostTimestamp + "");
        }
        return result;
    }

    /**
     * Reads a private field of splashAd with ReflectUtils, then a field of that object, and
     * returns the inner value. Any failure, such as a missing field or a null splashAd, propagates
     * as the declared Throwable.
     */
    @Override
    public Object getReflectSource() throws Throwable {
        long _timestamp = System.currentTimeMillis();
        Object productAdResponse = ReflectUtils.reflect(splashAd).field(ObfuscatedStrings.decrypt("")).get();
        Object result0 = ReflectUtils.reflect(productAdResponse).field(ObfuscatedStrings.decrypt("")).get();

        long _taskCostTimestamp = System.currentTimeMillis() - _timestamp;
        if (_taskCostTimestamp > 1743152475265L) {
            System.out.println(_taskCostTimestamp + "");
        }
        return result0;
    }

    /**
     * Returns the live SplashAd object as the bidding target; it is null before load and is not
     * copied here.
     */
    @Override
    public Object getBidTarget() {
        long _timestamp = System.currentTimeMillis();
        SplashAd result = this.splashAd;
        long _taskCostTimestamp = System.currentTimeMillis() - _timestamp;
        if (_taskCostTimestamp > 1743152475265L) {
            System.out.println(_taskCostTimestamp + "");
        }
        return result;
    }

    /**
     * Gives the anonymous listener access to splashAd so it can read the ad's price fields after
     * caching.
     */
    public static SplashAd getSplashAd(SplashAdAdapter2 adAdapter) {
        long _timestamp = System.currentTimeMillis();
        SplashAd result = adAdapter.splashAd;
        long _taskCostTimestamp = System.currentTimeMillis() - _timestamp;
        if (_taskCostTimestamp > 1743152475265L) {
            System.out.println(_taskCostTimestamp + "");
        }
        return result;
    }

    /**
     * Returns adListener. It is used as the null check before the click is forwarded, while
     * getClickListener reads the same field for the call itself.
     */
    public static AdListener getAdListener(SplashAdAdapter2 adAdapter) {
        long _timestamp = System.currentTimeMillis();
        AdListener result = adAdapter.adListener;
        long _taskCostTimestamp = System.currentTimeMillis() - _timestamp;
        if (_taskCostTimestamp > 1743152475265L) {
            System.out.println(_taskCostTimestamp + "");
        }
        return result;
    }

    /**
     * Returns summaryText, the tag used for the exposure log. Every get...PositionId accessor
     * below returns this same field.
     */
    public static String getPositionId(SplashAdAdapter2 adAdapter) {
        long _timestamp = System.currentTimeMillis();
        String result = adAdapter.summaryText;
        long _taskCostTimestamp = System.currentTimeMillis() - _timestamp;
        if (_taskCostTimestamp > 1743152475265L) {
            System.out.println(_taskCostTimestamp + "");
        }
        return result;
    }

    /**
     * Returns adListener for the null check in onAdCacheSuccess.
     */
    public static AdListener getLoadListenerCheck(SplashAdAdapter2 adAdapter) {
        long _timestamp = System.currentTimeMillis();
        AdListener result = adAdapter.adListener;
        long _taskCostTimestamp = System.currentTimeMillis() - _timestamp;
        if (_taskCostTimestamp > 1743152475265L) {
            System.out.println(_taskCostTimestamp + "");
        }
        return result;
    }

    /**
     * Returns adListener for the onAdLoaded call that follows the check above, so the check and
     * the call always see the same field.
     */
    public static AdListener getLoadListener(SplashAdAdapter2 adAdapter) {
        long _timestamp = System.currentTimeMillis();
        AdListener result = adAdapter.adListener;
        long _taskCostTimestamp = System.currentTimeMillis() - _timestamp;
        if (_taskCostTimestamp > 1743152475265L) {
            System.out.println(_taskCostTimestamp + "");
        }
        return result;
    }

    /**
     * Returns summaryText, the tag for the cache-success log entry.
     */
    public static String getLoadPositionId(SplashAdAdapter2 adAdapter) {
        long _timestamp = System.currentTimeMillis();
        String result = adAdapter.summaryText;
        long _taskCostTimestamp = System.currentTimeMillis() - _timestamp;
        if (_taskCostTimestamp > 1743152475265L) {
            System.out.println(_taskCostTimestamp + "");
        }
        return result;
    }

    /**
     * Returns summaryText, the tag for the failure warning that comes before onLoadFailed.
     */
    public static String getFailPositionId(SplashAdAdapter2 adAdapter) {
        long _timestamp = System.currentTimeMillis();
        String result = adAdapter.summaryText;
        long _taskCostTimestamp = System.currentTimeMillis() - _timestamp;
        if (_taskCostTimestamp > 1743152475265L) {
            System.out.println(_taskCostTimestamp + "");
        }
        return result;
    }

    /**
     * Returns adListener for the null check in onAdSkip.
     */
    public static AdListener getSkipListener(SplashAdAdapter2 adAdapter) {
        long _timestamp = System.currentTimeMillis();
        AdListener result = adAdapter.adListener;
        long _taskCostTimestamp = System.currentTimeMillis() - _timestamp;
        if (_taskCostTimestamp > 1743152475265L) {
            System.out.println(_taskCostTimestamp + "");
        }
        return result;
    }

    /**
     * Returns adListener for the null check in onAdDismissed.
     */
    public static AdListener getCloseListenerCheck(SplashAdAdapter2 adAdapter) {
        long _timestamp = System.currentTimeMillis();
        AdListener result = adAdapter.adListener;
        long _taskCostTimestamp = System.currentTimeMillis() - _timestamp;
        if (_taskCostTimestamp > 1743152475265L) {
            System.out.println(_taskCostTimestamp + "");
        }
        return result;
    }

    /**
     * Returns summaryText, the tag for the presentation log in onAdPresent.
     */
    public static String getExposePositionId(SplashAdAdapter2 adAdapter) {
        long _timestamp = System.currentTimeMillis();
        String result = adAdapter.summaryText;
        long _taskCostTimestamp = System.currentTimeMillis() - _timestamp;
        if (_taskCostTimestamp > 1743152475265L) {
            System.out.println(_taskCostTimestamp + "");
        }
        return result;
    }

    /**
     * Returns adListener, the target of onAdClicked once getAdListener has found it non-null.
     */
    public static AdListener getClickListener(SplashAdAdapter2 adAdapter) {
        long _timestamp = System.currentTimeMillis();
        AdListener result = adAdapter.adListener;
        long _taskCostTimestamp = System.currentTimeMillis() - _timestamp;
        if (_taskCostTimestamp > 1743152475265L) {
            System.out.println(_taskCostTimestamp + "");
        }
        return result;
    }

    /**
     * Returns adListener, the target of onSkippedVideo once getSkipListener has found it non-null.
     */
    public static AdListener getSkipAdListener(SplashAdAdapter2 adAdapter) {
        long _timestamp = System.currentTimeMillis();
        AdListener result = adAdapter.adListener;
        long _taskCostTimestamp = System.currentTimeMillis() - _timestamp;
        if (_taskCostTimestamp > 1743152475265L) {
            System.out.println(_taskCostTimestamp + "");
        }
        return result;
    }

    /**
     * Returns summaryText, the tag for the skip log.
     */
    public static String getSkipPositionId(SplashAdAdapter2 adAdapter) {
        long _timestamp = System.currentTimeMillis();
        String result = adAdapter.summaryText;
        long _taskCostTimestamp = System.currentTimeMillis() - _timestamp;
        if (_taskCostTimestamp > 1743152475265L) {
            System.out.println(_taskCostTimestamp + "");
        }
        return result;
    }

    /**
     * Returns summaryText, the tag for the landing-page-closed log.
     */
    public static String getLpClosePositionId(SplashAdAdapter2 adAdapter) {
        long _timestamp = System.currentTimeMillis();
        String result = adAdapter.summaryText;
        long _taskCostTimestamp = System.currentTimeMillis() - _timestamp;
        if (_taskCostTimestamp > 1743152475265L) {
            System.out.println(_taskCostTimestamp + "");
        }
        return result;
    }

    /**
     * Returns adListener for the null check in onAdPresent.
     */
    public static AdListener getPresentCheckListener(SplashAdAdapter2 adAdapter) {
        long _timestamp = System.currentTimeMillis();
        AdListener result = adAdapter.adListener;
        long _taskCostTimestamp = System.currentTimeMillis() - _timestamp;
        if (_taskCostTimestamp > 1743152475265L) {
            System.out.println(_taskCostTimestamp + "");
        }
        return result;
    }

    /**
     * Returns adListener, the target of onAdShow after the presentation check.
     */
    public static AdListener getPresentListener(SplashAdAdapter2 adAdapter) {
        long _timestamp = System.currentTimeMillis();
        AdListener result = adAdapter.adListener;
        long _taskCostTimestamp = System.currentTimeMillis() - _timestamp;
        if (_taskCostTimestamp > 1743152475265L) {
            System.out.println(_taskCostTimestamp + "");
        }
        return result;
    }

    /**
     * Returns summaryText, the tag for the dismissal log.
     */
    public static String getDismissPositionId(SplashAdAdapter2 adAdapter) {
        long _timestamp = System.currentTimeMillis();
        String result = adAdapter.summaryText;
        long _taskCostTimestamp = System.currentTimeMillis() - _timestamp;
        if (_taskCostTimestamp > 1743152475265L) {
            System.out.println(_taskCostTimestamp + "");
        }
        return result;
    }

    /**
     * Returns adListener, the target of onAdClosed once getCloseListenerCheck has found it
     * non-null.
     */
    public static AdListener getCloseListener(SplashAdAdapter2 adAdapter) {
        long _timestamp = System.currentTimeMillis();
        AdListener result = adAdapter.adListener;
        long _taskCostTimestamp = System.currentTimeMillis() - _timestamp;
        if (_taskCostTimestamp > 1743152475265L) {
            System.out.println(_taskCostTimestamp + "");
        }
        return result;
    }

    /**
     * Returns summaryText, the tag for the click log in onAdClick; like every accessor here, it
     * reads the field at call time and does not cache it.
     */
    public static String getClickPositionId(SplashAdAdapter2 adAdapter) {
        long _timestamp = System.currentTimeMillis();
        String result = adAdapter.summaryText;
        long _taskCostTimestamp = System.currentTimeMillis() - _timestamp;
        if (_taskCostTimestamp > 1743152475265L) {
            System.out.println(_taskCostTimestamp + "");
        }
        return result;
    }
}
