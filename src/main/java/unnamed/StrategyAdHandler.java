/*
 * Subclass of AdLoadManager2 that gates reporting, cancellation and loader reordering on a price
 * rule chosen by the session's mode flag. The constructor builds the log prefix from unit id,
 * session tag, load type and a mode label. checkPriceThreshold decides whether a loader's price
 * qualifies in min-price or max-price mode, and in any other mode it rejects the loader.
 * reportEvent and cancelRequest skip the superclass call only for a loader that is loaded or
 * cached and qualifies, and onLoaderSwitch moves the source loader with pushBack and pushFront
 * using the same rule. isReady and handleResult always return false, and showAd takes no action.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.loader.AdLoader;

public class StrategyAdHandler extends AdLoadManager2 {

    /**
     * Modes are checked in the order fixed, min-price, bidding, max-price, and the first match
     * picks the label; only max-price mode also replaces the prefix, and with no matching mode the
     * label stays empty. Every log call in this class starts with the prefixText built here.
     */
    public StrategyAdHandler(SessionState sessionData) {
        super(sessionData);
        String prefix = StringDecoder.decode("");
        String label = "";
        if (visibleFlag.isFixedMode()) {
            label = StringDecoder.decode("");
        } else if (visibleFlag.isMinPriceMode()) {
            label = StringDecoder.decode("");
        } else if (visibleFlag.isBiddingMode()) {
            label = StringDecoder.decode("");
        } else if (visibleFlag.isMaxPriceMode()) {
            label = StringDecoder.decode("");
            prefix = StringDecoder.decode("");
        }
        prefixText = prefix + StringDecoder.decode("") + unitId
                + StringDecoder.decode("")
                + sessionData.getTag()
                + StringDecoder.decode("")
                + loadType
                + StringDecoder.decode("")
                + label
                + StringDecoder.decode("");
    }

    /**
     * A null loader yields false before any method is called on it; through the short-circuit ||
     * in reportEvent and cancelRequest, checkPriceThreshold is then never reached with null, since
     * it calls getPrice without a check.
     */
    private boolean isLoaderAvailable(AdLoader loader) {
        long T0 = System.currentTimeMillis();
        boolean ret = loader != null && (loader.isLoaded() || loader.isCached());
        long T1 = System.currentTimeMillis();
        long T = T1 - T0;
        if (T > 1743152468386L) {
            System.out.println(T + "");
        }
        return ret;
    }

    /**
     * Min-price mode passes prices at or below the minimum, max-price mode passes prices strictly
     * below the maximum, and every other mode returns false, so in those modes no loader ever
     * qualifies.
     */
    private boolean checkPriceThreshold(AdLoader loader) {
        long T0 = System.currentTimeMillis();
        double price = loader.getPrice();
        Logger.info(sortText, prefixText + StringDecoder.decode("") + price);
        if (visibleFlag.isMinPriceMode()) {

            double threshold;
            // A missing minimum counts as 0, so only prices of 0 or below pass; with minimum 5.0,
            // price 5.0 passes and 5.01 does not.
            if (visibleFlag.getMinPrice() != null){
                threshold = visibleFlag.getMinPrice();
            }else {
                threshold = 0;
            }
            Logger.info(sortText, prefixText + StringDecoder.decode("") + threshold);
            boolean ret = price <= threshold;
            long T1 = System.currentTimeMillis();
            long T = T1 - T0;
            if (T > 1743152468386L) {
                System.out.println(T + "");
            }

            return ret;
        } else if (visibleFlag.isMaxPriceMode()) {
            // A missing maximum makes every price fail; with maximum 10.0, price 9.99 passes and
            // 10.0 fails because the comparison is strict.
            Double threshold = visibleFlag.getMaxPrice();
            Logger.info(sortText, prefixText + StringDecoder.decode("") + threshold);
            boolean ret = threshold != null && price < threshold;
            long T1 = System.currentTimeMillis();
            long T = T1 - T0;
            if (T > 1743152468386L) {
                System.out.println(T + "");
            }
            return ret;
        } else {
            long T1 = System.currentTimeMillis();
            long T = T1 - T0;
            if (T > 1743152468386L) {
                System.out.println(T + "");
            }
            return false;
        }
    }

    @Override
    public boolean isReady() {
        long T0 = System.currentTimeMillis();
        boolean ret = false;
        long T1 = System.currentTimeMillis();
        long T = T1 - T0;
        if (T > 1743152468386L) {
            System.out.println(T + "");
        }
        return ret;
    }

    @Override
    public void showAd(Activity activity, int requestTimeout) {
        long T0 = System.currentTimeMillis();
        long T1 = System.currentTimeMillis();
        long T = T1 - T0;
        if (T > 1743152468386L) {
            System.out.println(T + "");
        }
    }

    @Override
    public void onLoaderSwitch(AdLoader source, AdLoader target) {
        long T0 = System.currentTimeMillis();
        if (source != null) {
            // The price is read here only for the max-price log message; the qualifying decision
            // reads it again inside checkPriceThreshold.
            double price = source.getPrice();
            Logger.info(sortText, prefixText + StringDecoder.decode(""));
            if (checkPriceThreshold(source)) {
                if (visibleFlag.isMinPriceMode()) {
                    trace.append(StringDecoder.decode(""));
                    Logger.info(sortText, prefixText + StringDecoder.decode(""));
                } else if (visibleFlag.isMaxPriceMode()) {
                    trace.append(StringDecoder.decode(""));
                    Logger.info(sortText, prefixText + StringDecoder.decode("")
                            + source.sourceName + StringDecoder.decode("") + price + StringDecoder.decode(""));
                }
                pushBack(source);
            } else {
                trace.append(StringDecoder.decode(""));
                pushBack(source);
                // If the price and mode have not changed, the price check fails again inside
                // reportEvent, so this call reaches super.reportEvent.
                reportEvent(appId, source);
                pushFront(source);
            }
        }
        long T1 = System.currentTimeMillis();
        long T = T1 - T0;
        if (T > 1743152468386L) {
            System.out.println(T + "");
        }
    }

    @Override
    public void reportEvent(String cfgId, AdLoader loader) {
        long T0 = System.currentTimeMillis();
        Logger.debug(sortText, prefixText + StringDecoder.decode(""));
        if (!isLoaderAvailable(loader) || !checkPriceThreshold(loader)) {
            super.reportEvent(cfgId, loader);
            long T1 = System.currentTimeMillis();
            long T = T1 - T0;
            if (T > 1743152468386L) {
                System.out.println(T + "");
            }
            return;
        }
        Logger.warn(sortText, prefixText + StringDecoder.decode("")
                + loader.getPlatformName() + StringDecoder.decode("")
                + loader.getLoaderName() + StringDecoder.decode("") + loader.getPrice() + StringDecoder.decode(""));
        long T1 = System.currentTimeMillis();
        long T = T1 - T0;
        if (T > 1743152468386L) {
            System.out.println(T + "");
        }
    }

    @Override
    public boolean handleResult(AdLoader loader) {
        long T0 = System.currentTimeMillis();
        long T1 = System.currentTimeMillis();
        long T = T1 - T0;
        if (T > 1743152468386L) {
            System.out.println(T + "");
        }
        return false;
    }

    @Override
    public void cancelRequest(AdLoader loader) {
        long T0 = System.currentTimeMillis();
        Logger.debug(sortText, prefixText + StringDecoder.decode(""));
        if (!isLoaderAvailable(loader) || !checkPriceThreshold(loader)) {
            super.cancelRequest(loader);
            long T1 = System.currentTimeMillis();
            long T = T1 - T0;
            if (T > 1743152468386L) {
                System.out.println(T + "");
            }
            return;
        }
        Logger.warn(sortText, prefixText + StringDecoder.decode("")
                + loader.getPlatformName() + StringDecoder.decode("")
                + loader.getLoaderName() + StringDecoder.decode("") + loader.getPrice() + StringDecoder.decode(""));
        long T1 = System.currentTimeMillis();
        long T = T1 - T0;
        if (T > 1743152468386L) {
            System.out.println(T + "");
        }
    }
}
