/*
 * Runs one ad source as a bidder: requestLoad starts a bid request, and setBidData takes the
 * reply, stores its id, price and report fields, sets the bid price and signals a successful load.
 * After the auction, the superclass calls onLoaderWon or onLoaderLost with the other loader. On a
 * win, the price to report is worked out in cents with computeMaxPrice; on a loss, the other
 * loader's eCPM is turned into cents with toCents. Each path then calls its subclass hook
 * (onBidReport or onLossReport) and reports the switch to AdReporter. Showing the ad goes through
 * loadAd, which hands over to the subclass's onWinReport.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 参与竞价的广告加载器：记录竞价胜负结果，计算并上报竞价价格。
 */
public abstract class BiddingAdLoader2 extends AdLoader {
    /**
     * Set only by setBidData, together with bidId, reportUrl and extraInfo; reportUrl and
     * extraInfo decide whether the win or loss is sent to AdReporter.
     */
    public Double price;
    public String reportUrl;
    public String extraInfo;
    public String bidId;
    /**
     * Price in cents taken from the other loader when this one loses; computedPrice is the cents
     * value worked out when it wins.
     */
    public int winPrice;
    public int computedPrice;
    /**
     * 竞价胜出时传入的加载器，用于计算报价。
     */
    public AdLoader higherPriceLoader;
    public AdLoader nextLoader;
    public AdLoader lowerPriceLoader;
    @Deprecated
    public boolean hasWon;

    public BiddingAdLoader2(Context context, AdPlatform request, PositionConfigBean.PositionConfigItem item, AdListener callback, AdContainer container, String s) {
        super(context, request, item, callback, container, s);
    }

    @Override
    public void onLoaderWon(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        super.onLoaderWon(loader);
        // When the loader is not reportable, only the superclass bookkeeping runs, and no fields
        // or statuses change here.
        if (!this.isReportable()) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743152468372L) {
                System.out.println(elapsed + "");
            }

            return;
        }
        this.hasWon = true;
        this.updateStatus(4);
        this.updateRank(8);

        // This must be stored before computeMaxPrice runs, because that method reads it as the
        // opponent's eCPM.
        this.higherPriceLoader = loader;
        this.computedPrice = this.computeMaxPrice();
        Logger.log(summaryText, ObfuscatedStrings.decrypt("") + this.deviceInfo().getSourceType() + ObfuscatedStrings.decrypt("") + this.computedPrice + ObfuscatedStrings.decrypt(""));

        this.onBidReport();
        Logger.log(summaryText, ObfuscatedStrings.decrypt("") + this.deviceInfo().getSourceType() + ObfuscatedStrings.decrypt("") + this.searchText + ObfuscatedStrings.decrypt("") + this.computedPrice);
        // The win is reported only when the bid reply carried a non-empty reportUrl.
        if (!TextUtils.isEmpty(this.reportUrl)) {
            AdReporter.reportAdSwitch(AdReporter2, true, computedPrice);
        }
        long elapsedTotal = System.currentTimeMillis() - startTime;
        if (elapsedTotal > 1743152468372L) {
            System.out.println(elapsedTotal + "");
        }
    }

    @Override
    public void onLoaderLost(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        super.onLoaderLost(loader);
        if (!this.isReportable()) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743152468372L) {
                System.out.println(elapsed + "");
            }

            return;
        }
        this.hasWon = false;
        this.updateStatus(8);
        this.updateRank(4);

        // The loader must be non-null here, because its eCPM is read right away.
        this.lowerPriceLoader = loader;
        this.winPrice = toCents(loader.getEcpm());
        Logger.log(summaryText, ObfuscatedStrings.decrypt("") + this.lowerPriceLoader.getEcpm() + ObfuscatedStrings.decrypt("") + this.winPrice + ObfuscatedStrings.decrypt(""));
        Logger.log(summaryText, ObfuscatedStrings.decrypt("") + this.deviceInfo().getSourceType() + ObfuscatedStrings.decrypt("") + this.winPrice + ObfuscatedStrings.decrypt(""));

        this.onLossReport();
        Logger.log(summaryText, ObfuscatedStrings.decrypt("") + this.deviceInfo().getSourceType() + ObfuscatedStrings.decrypt("") + this.searchText + ObfuscatedStrings.decrypt("") + this.winPrice);

        // The loss event can be turned off through BiddingConfig; the platform hook above still
        // runs either way.
        if (!BiddingConfig.getInstance().isLossEventDisabled()) {
            this.reportEvent(ObfuscatedStrings.decrypt(""));
        }
        // On a loss, the extraInfo field, not reportUrl, decides whether the switch is reported.
        if (!TextUtils.isEmpty(this.extraInfo)) {
            AdReporter.reportAdSwitch(AdReporter2, false, winPrice);
        }
        long elapsedTotal = System.currentTimeMillis() - startTime;
        if (elapsedTotal > 1743152468372L) {
            System.out.println(elapsedTotal + "");
        }
    }

    @Override
    public boolean supportsBidding() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152468372L) {
            System.out.println(elapsed + "");
        }

        return true;
    }

    public void handleFailure() {
        long startTime = System.currentTimeMillis();
        Logger.log(summaryText, ObfuscatedStrings.decrypt("") + this.deviceInfo().getSourceType() + ObfuscatedStrings.decrypt("") + this.searchText + ObfuscatedStrings.decrypt(""));
        this.finishLoad();
        this.onWinReport();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152468372L) {
            System.out.println(elapsed + "");
        }

    }

    @Override
    public boolean isCacheable() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152468372L) {
            System.out.println(elapsed + "");
        }

        return true;
    }

    /**
     * Every field is stored before notifyLoadSucceeded, so listeners already see the bid data; the
     * load time uses uptimeMillis, which is not changed by wall-clock adjustments.
     */
    public void setBidData(String bidId, Double price, String reportUrl, String extraInfo) {
        long startTime = System.currentTimeMillis();
        this.bidId = bidId;
        this.price = price;
        this.reportUrl = reportUrl;
        this.extraInfo = extraInfo;

        this.setBidPrice(price);
        this.markLoadSucceeded();
        AdReporter2.setLoadTime(SystemClock.uptimeMillis());
        Logger.log(summaryText, ObfuscatedStrings.decrypt("") + this.deviceInfo().getSourceType() + ObfuscatedStrings.decrypt("") + this.searchText + ObfuscatedStrings.decrypt("") + price);
        this.notifyLoadSucceeded();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152468372L) {
            System.out.println(elapsed + "");
        }

    }

    /**
     * 计算竞价可以提升最高的价格。
     */
    public int computeMaxPrice() {
        long startTime = System.currentTimeMillis();

        // 尝试提价到刚好能赢，或者比自身价格低随机几分。
        BigDecimal increment = BiddingConfig.getInstance().getBidIncrement();
        // floor(1 + r*5) with r in [0,1) gives a whole number from 1 to 5, so this is a random cut
        // of 0.01 to 0.05.
        double randomCents = Math.floor(1.0D + Math.random() * 5.0D) * 0.01D;
        // With no opponent loader, the loader's own eCPM is used, so the min below usually picks
        // its own price less the random cut.
        double opponentEcpm = this.higherPriceLoader != null ? this.higherPriceLoader.getEcpm() : this.getEcpm();
        // Example: own eCPM 10.00, opponent 9.50, increment 0.01, cut 0.03 gives min(9.97, 9.51) =
        // 9.51, which is 951 cents below.
        BigDecimal bidPrice = BigDecimal.valueOf(Math.min(this.getEcpm() - randomCents, opponentEcpm + increment.doubleValue()));
        BigDecimal hundred = BigDecimal.valueOf(100L);
        // intValue truncates toward zero, and a negative result is raised to 0.
        int result = Math.max(0, bidPrice.multiply(hundred).intValue());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152468372L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public int toCents(double ecpm) {
        long startTime = System.currentTimeMillis();
        BigDecimal offset = BiddingConfig.getInstance().getLossPriceOffset();
        BigDecimal hundred = BigDecimal.valueOf(100L);
        // The configured offset is added before the value is scaled to cents, and
        // RoundingMode.DOWN drops the fraction; for example, eCPM 3.456 with a zero offset gives
        // 345.
        BigDecimal rounded = BigDecimal.valueOf(ecpm).add(offset).multiply(hundred).setScale(0, RoundingMode.DOWN);
        int result = rounded.intValue();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152468372L) {
            System.out.println(elapsed + "");
        }

        return result;
    }

    /** 向平台服务端发起竞价请求，结果由 setBidData 交回 */
    public void requestLoad() {
        startBidRequest();
    }

    /** 各平台的子类在 onWinReport 里向平台请求广告 */
    @Override
    public void loadAd() {
        // The platform-specific load is done in the subclass's onWinReport rather than in this
        // class.
        onWinReport();
    }

    public abstract void onWinReport();

    public abstract void onLossReport();

    public abstract void onBidReport();
}
