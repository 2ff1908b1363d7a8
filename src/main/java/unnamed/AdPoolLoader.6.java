package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.SystemClock;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * Loader of a single ad position. Picks a cached {@link AdLoader} when an ad is
 * requested and reports what was shown.
 */
public class AdPoolLoader {

    /** Position id, appended to log tags. */
    private final String positionId;
    /** Log tag. */
    private String logTag;

    private boolean ecpmEnabled;
    /** Configuration of this position. */
    private AdConfigHolder adConfig;
    /** Tracks load statistics for this position. */
    private final AdLoadManager3 adReporter;
    /** High-eCPM configuration of this position, may be null. */
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;
    private boolean adDisplayed;

    private final Handler handler;
    /** Position key passed on once a request has been handled. */
    public String positionKey;
    /**
     * Loader bound to this position; used for a request of its unit when it
     * scores higher than the current loader.
     */
    private AdLoader boundLoader = null;

    private AdContainer configSource;

    /** Handed to the reporter when a record is still pending. */
    private AdLoaderChain adController;

    private AdLoader currentLoader;

    /** Position type. */
    private int adPositionType;

    /**
     * Sets the state of the record kept for the given unit.
     */
    public void updateStatus(String unit, int status) {
        long startMillis = System.currentTimeMillis();
        getLoaderState(unit).setState(status);
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1743152468440L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns whether flag 8 is set.
     */
    public boolean isAvailable() {
        long startMillis = System.currentTimeMillis();
        boolean result = hasFlag(8);
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1743152468440L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Bid limit price for current position, or null without a high-eCPM configuration.
     */
    public Double getBidLimitEcpm() {
        long startMillis = System.currentTimeMillis();
        HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item = highEcpmItem;
        if (item == null) {
            long elapsed = System.currentTimeMillis() - startMillis;
            if (elapsed > 1743152468440L) {
                System.out.println(elapsed + "");
            }
            return null;
        }
        Double bidLimitEcpm = item.bidLimitEcpm;
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1743152468440L) {
            System.out.println(elapsed + "");
        }
        return bidLimitEcpm;
    }

    /**
     * Returns whether flag 1 is set.
     */
    public boolean isLoaded() {
        long startMillis = System.currentTimeMillis();
        boolean result = hasFlag(1);
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1743152468440L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public void startLoad(Activity currentActivity1, int positionType, AdContainer configSource1) {
        long startMillis = System.currentTimeMillis();
        if (configSource1 != null) {
            this.configSource = configSource1;
        }

        ThreadUtils.post(() -> showAd(currentActivity1, positionType));
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1743152468440L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns the position type.
     */
    public int getAttemptIndex() {
        long startMillis = System.currentTimeMillis();
        int type = adPositionType;
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1743152468440L) {
            System.out.println(elapsed + "");
        }
        return type;
    }

    /**
     * Returns whether flag 4 is set.
     */
    public boolean isInterstitial() {
        long startMillis = System.currentTimeMillis();
        boolean result = hasFlag(4);
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1743152468440L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Returns the statistics entry of the reporter.
     */
    public AdStats getStatsEntry() {
        long startMillis = System.currentTimeMillis();
        AdStats stats = adReporter.getAdRecord();
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1743152468440L) {
            System.out.println(elapsed + "");
        }
        return stats;
    }

    /**
     * Returns a status code for the first state check that holds, from 2 to 7.
     *
     * @return the status code, or -1 if no check holds
     */
    public int getStatusCode() {
        long startMillis = System.currentTimeMillis();
        if (isInterstitial()) {
            long elapsed = System.currentTimeMillis() - startMillis;
            if (elapsed > 1743152468440L) {
                System.out.println(elapsed + "");
            }
            return 2;
        } else if (isAdReady()) {
            long elapsed = System.currentTimeMillis() - startMillis;
            if (elapsed > 1743152468440L) {
                System.out.println(elapsed + "");
            }
            return 3;
        } else if (checkFlag256()) {
            long elapsed = System.currentTimeMillis() - startMillis;
            if (elapsed > 1743152468440L) {
                System.out.println(elapsed + "");
            }
            return 4;
        } else if (checkFlag512()) {
            long elapsed = System.currentTimeMillis() - startMillis;
            if (elapsed > 1743152468440L) {
                System.out.println(elapsed + "");
            }
            return 5;
        } else if (isRefreshing()) {
            long elapsed = System.currentTimeMillis() - startMillis;
            if (elapsed > 1743152468440L) {
                System.out.println(elapsed + "");
            }
            return 6;
        } else if (checkFlag2048()) {
            long elapsed = System.currentTimeMillis() - startMillis;
            if (elapsed > 1743152468440L) {
                System.out.println(elapsed + "");
            }
            return 7;
        } else {
            long elapsed = System.currentTimeMillis() - startMillis;
            if (elapsed > 1743152468440L) {
                System.out.println(elapsed + "");
            }
            return -1;
        }
    }

    /**
     * Runs the release of this position off the calling thread.
     */
    public void scheduleLoad() {
        long startMillis = System.currentTimeMillis();
        ThreadUtils.runAsync(() -> release(), false);
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1743152468440L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Resets all flags, sets flag 1 and starts loading.
     */
    public void initState() {
        long startMillis = System.currentTimeMillis();
        AdLog.info(logTag, this + ObfuscatedStrings.decrypt(""));
        resetFlags();
        addFlag(1);
        enqueueLoad();
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1743152468440L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Handles a request for the given unit: picks the loader to show, fills in its
     * configuration and reports it, or reports the record's own configuration when
     * no loader is available.
     *
     * @param inJsonStr the unit id of the request
     */
    public synchronized void requestAd(String inJsonStr) {
        long startMillis = System.currentTimeMillis();
        boolean canLoadNext;
        AdPositionRecord record = getLoaderState(inJsonStr);
        boolean autoLoadEnabled = record.isLoading();
        int priority1 = record.getState();
        int totalPriority = record.getPriority();
        int count = record.getCount();
        String batchId = record.getCursor();
        AdPositionConfig adPositionConfig = record.getConfig();
        int j = adPositionConfig.getAttemptCount();
        boolean ignored = adPositionConfig.isComplete();
        String nonce = adPositionConfig.getVersion2();
        adPositionConfig.setAuthor(adReporter.getAdId());

        if (!autoLoadEnabled) {
            AdLoader inJsonStr1 = getCurrentLoader();
            long startTime = adPositionConfig.getTimeout();

            long k = SystemClock.uptimeMillis();
            // prefer the bound loader of this unit when it scores higher
            if (boundLoader != null && boundLoader.getUnitId().equals(inJsonStr)) {
                if (inJsonStr1 == null || inJsonStr1.getScore() < boundLoader.getScore()) {
                    inJsonStr1 = boundLoader;
                    AdLog.info(ObfuscatedStrings.decrypt("") + positionId, ObfuscatedStrings.decrypt("") + inJsonStr1.getLabel());
                }
            }
            if (inJsonStr1 != null) {
                AdPositionConfig inJsonStr2;
                if (inJsonStr1.isReady() && !inJsonStr1.getUnitId().equals(inJsonStr)) {
                    ObfuscatedStrings.decrypt("");
                    AdLog.warn(ObfuscatedStrings.decrypt("") + positionId, ObfuscatedStrings.decrypt(""));
                    if (isAdReady()) {
                        adPositionConfig.setBaseUrl(adPositionConfig.getDeviceId());
                        adPositionConfig.setEncoding(adPositionConfig.getPageUrl());
                        adPositionConfig.setScale(adPositionConfig.getBuildNumber());
                        adPositionConfig.setNickname(adPositionConfig.getHint());
                        adPositionConfig.setTimestamp(SystemClock.elapsedRealtime() - adConfig.getStartElapsed());
                    }
                    inJsonStr2 = adPositionConfig;
                } else {
                    inJsonStr2 = inJsonStr1.getConfig();
                    inJsonStr2.setLabel2(inJsonStr1.getLabel());
                    if (isAdReady()) {
                        inJsonStr2.setBaseUrl(inJsonStr1.getLabel());
                        inJsonStr2.setEncoding(inJsonStr1.getConfigHolder().getPageUrl());
                        inJsonStr2.setScale(inJsonStr1.getScore());
                        inJsonStr2.setNickname(inJsonStr1.getConfig().getHint());
                        inJsonStr2.setTimestamp(inJsonStr1.getLoadedTime() - adConfig.getStartElapsed());
                    }
                }
                AdLog.info(ObfuscatedStrings.decrypt("") + positionId, ObfuscatedStrings.decrypt("") + inJsonStr2.getDeviceId() + ObfuscatedStrings.decrypt("") + inJsonStr2.getPlatform() + ObfuscatedStrings.decrypt("") + inJsonStr2.getBuildNumber());
                applyLoadState(inJsonStr2, getStatsEntry());
                if (isAdReady()) {
                    inJsonStr2.setContentType(ObfuscatedStrings.decrypt(""));
                    inJsonStr2.setPageIndex(adConfig.getPageUrl());
                    inJsonStr2.setUrl(adConfig.getUrl());
                    inJsonStr2.setSpeed2(adConfig.getSpeed());
                    inJsonStr2.setTitle2(adConfig.getTitle());
                } else if (isAdAvailable()) {
                    inJsonStr2.setContentType(ObfuscatedStrings.decrypt(""));
                } else if (isRefreshing()) {
                    inJsonStr2.setContentType(ObfuscatedStrings.decrypt(""));
                } else if (checkFlag256()) {
                    inJsonStr2.setContentType(ObfuscatedStrings.decrypt(""));
                } else if (checkFlag512()) {
                    inJsonStr2.setContentType(ObfuscatedStrings.decrypt(""));
                } else if (checkFlag2048()) {
                    inJsonStr2.setContentType(ObfuscatedStrings.decrypt(""));
                }

                if (inJsonStr1.getAdObject() != null)
                    inJsonStr2.setMaxEntries(inJsonStr1.getAdObject().hashCode());
                inJsonStr2.setFlagOverride(adPositionConfig.getMarked());

                inJsonStr2.setPriority2(priority1);
                inJsonStr2.setPriority(totalPriority);
                inJsonStr2.setCount(count);
        inJsonStr2.setCursor(batchId);
                inJsonStr2.setAttemptCount(j);
                inJsonStr2.setDirty(ignored);

                inJsonStr2.setNonce( nonce);

                long j1 = record.getRequestTime();
                long k1 = k - j1;
                if(k1 <=0) {
                    k1=SystemClock.uptimeMillis() - j1;
                }
                adReporter.setTimeout(k1);
                AdLog.info(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
                AdLog.info(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + inJsonStr2.getDeviceId() + ObfuscatedStrings.decrypt("") + k1);
                AdLog.info(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
                AdStatReporter.reportAdDetail(inJsonStr2, j1, k, k1); // 广告信息上报
                record.setReported(true);

                if (record.isPending()) {
                    record.setPending(false);
                    adReporter.loadAd(adController);
                }

                AdPositionConfig inJsonStr3 = inJsonStr1.getConfig();
                AdManager2.getInstance().report(true, inJsonStr3.getEventType(), inJsonStr1.getSlotId(), inJsonStr3.getPlatform(), inJsonStr1.getLabel(), inJsonStr1.getCallbackUrl(), inJsonStr3.computeValue(), inJsonStr3.getPageUrl(), false, System.currentTimeMillis());

            } else {
                applyLoadState(adPositionConfig, getStatsEntry());
                if (isAdReady()) {
                    adPositionConfig.setContentType(ObfuscatedStrings.decrypt(""));
                } else if (isAdAvailable()) {
                    adPositionConfig.setContentType(ObfuscatedStrings.decrypt(""));
                } else if (isRefreshing()) {
                    adPositionConfig.setContentType(ObfuscatedStrings.decrypt(""));
                } else if (checkFlag256()) {
                    adPositionConfig.setContentType(ObfuscatedStrings.decrypt(""));
                } else if (checkFlag512()) {
                    adPositionConfig.setContentType(ObfuscatedStrings.decrypt(""));
                } else if (checkFlag2048()) {
                    adPositionConfig.setContentType(ObfuscatedStrings.decrypt(""));
                }
                adPositionConfig.setMaxEntries(hashCode());

                adPositionConfig.setPriority2(priority1);
                adPositionConfig.setPriority(totalPriority);
                adPositionConfig.setCount(count);
        adPositionConfig.setCursor(batchId);
                adPositionConfig.setCreatedTime(SystemClock.uptimeMillis());
                AdStatReporter.reportAdDetail(adPositionConfig, startTime, k, adPositionConfig.getRemainingDelay());
                AdLog.info(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
                AdLog.info(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt("") + positionId + ObfuscatedStrings.decrypt("") + adPositionConfig.getRemainingDelay());
                AdLog.info(ObfuscatedStrings.decrypt(""), ObfuscatedStrings.decrypt(""));
                adReporter.setTimeout(adPositionConfig.getRemainingDelay());
                record.setReported(true);

                if (record.isPending()) {
                    record.setPending(false);
                    adReporter.loadAd(adController);
                }
            }

            canLoadNext = true;
        } else {
            AdLog.info(ObfuscatedStrings.decrypt("") + positionId, ObfuscatedStrings.decrypt(""));
            canLoadNext = false;
        }

        onAdShown(positionKey);
        if (canLoadNext)
            bindLoader(null);
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1743152468440L) {
            System.out.println(elapsed + "");
        }
    }

}
