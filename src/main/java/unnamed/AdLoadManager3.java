/*
 * Tracks one ad position's load attempt in a single AdStats record and hands that record to
 * AdReporter at set points. Config calls such as setConfig, applyPositionConfig and onAdIdChanged
 * fill the record. recordStartTime and loadAdFromConfig then stamp times, copy cached price values
 * and derive a final code by walking the callback chain from the AdPoolLoader's head, and report a
 * summary. onAdLoaderReady and onLoadFailed record the outcome and go through handleResult to
 * saveAdResult. The two flags reported and requested are shared by these paths so request
 * reporting and summary loading do not repeat until handleResult clears them, and reset clears
 * per-attempt fields so the instance can be reused.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.atomic.AtomicBoolean;

public class AdLoadManager3 {

    /**
     * Position id given at construction; setConfig writes it into the record again in case the
     * record's value was changed.
     */
    private final String adPosId;
    /**
     * Set by reportRequest and cleared only by handleResult; loadIfNeeded reads it, and
     * loadAdFromConfig uses compareAndSet so it reports at most once while the flag stays set.
     */
    private final AtomicBoolean reported;
    /**
     * Set only in loadAdFromConfig once the ad id and slot id checks pass, and cleared by
     * handleResult; together with reported it lets loadIfNeeded skip a second load.
     */
    private final AtomicBoolean requested;
    /**
     * The one mutable record every method writes to; getAdRecord returns this same instance, so
     * outside writes are seen here too.
     */
    private final AdStats adRecord;
    /**
     * Uptime-clock start of the attempt, null until the first recordStartTime that passes the
     * offline check; reset sets it back to null.
     */
    private Long startTimeMillis;

    public static final String TAG = ObfuscatedStrings.decrypt("");
    /**
     * Passed to applyCacheState; only STATE_ON can lead to setPositionId, while STATE_OFF just
     * enables loading.
     */
    public static final int STATE_ON = 1;
    public static final int STATE_OFF = 0;

    public AdLoadManager3(String adPosId) {
        this.adPosId = adPosId;
        // The position id is set on the record at once so the record carries it even if setConfig
        // is never called.
        this.adRecord = new AdStats();
        this.adRecord.setAdPosId(adPosId);
        this.reported = new AtomicBoolean(false);
        this.requested = new AtomicBoolean(false);
    }

    /**
     * Stamps the current session id on the record and marks the request as reported; it sends
     * nothing itself, and callers follow it with a report call or a load.
     */
    private void reportRequest() {
        long _st = System.currentTimeMillis();
        adRecord.setSessionId(SessionManager.getSessionId());
        Logger.log(TAG, ObfuscatedStrings.decrypt("") + adRecord.getAdId());
        reported.set(true);

        // Times the method with the wall clock and prints the duration only when it passes the
        // fixed threshold; every method here ends with the same bracket.
        long _et = System.currentTimeMillis();
        if ((_et - _st) > 1743152468435L)
            System.out.println((_et - _st) + "");
    }

    /**
     * Status 500 with a non-empty loader key is deferred once: the first time, that key's cache
     * entry is marked and nothing is saved, so the flags stay set; the next 500 for the same key
     * finds the mark and goes on to save. Any other status saves at once.
     */
    private void handleResult(AdPoolLoader facade) {
        long _st = System.currentTimeMillis();
        boolean ok = adRecord.getStatusCode() == 500;
        boolean canProceed = true;
        if (ok) {
            String adId = adRecord.getLoaderKey();
            if (!TextUtils.isEmpty(adId)) {
                AdCacheEntry rec = facade.getLoaderState(adId);
                // the first status 500 result only marks the record and is not saved
                if (!rec.isMarked()) {
                    rec.setMarked(true);
                    canProceed = false;
                }
            }
        }
        // The fail code is written before the branch, so even a deferred result leaves the current
        // chain's code on the record.
        adRecord.setFailCode(getFailCode(facade.getChainHead()));
        if (canProceed) {
            // Clearing both flags lets the next loadIfNeeded report and load again for a new
            // attempt.
            requested.set(false);
            reported.set(false);
            saveAdResult(facade.getChainHead());
        } else {
            Logger.log(TAG, ObfuscatedStrings.decrypt(""));
        }

        long _et = System.currentTimeMillis();
        if ((_et - _st) > 1743152468435L)
            System.out.println((_et - _st) + "");
    }

    private void saveAdResult(AdCallback2 chain) {
        long _st = System.currentTimeMillis();
        adRecord.setLoadErrorCode(getErrorCode(chain));
        Logger.log(TAG, ObfuscatedStrings.decrypt(""));
        AdReporter.reportEaResult(adRecord);

        long _et = System.currentTimeMillis();
        if ((_et - _st) > 1743152468435L)
            System.out.println((_et - _st) + "");
    }

    /**
     * Walks the chain from the unwrapped root and returns a code for where loading stopped. It
     * returns -1 for a null root, -2 if unwrapping gives null, 0 for an empty node when the root
     * is paused or the node is a BidWaterfallChain, and the node's load type for a non-valid node
     * that is not paused. A paused non-valid node gives its first idle loader's error code, or -2
     * if there is none. A successful node, or a last node that is neither stopped nor empty,
     * leaves val at its initial -2.
     */
    private int getFailCode(AdCallback2 root) {
        long _st = System.currentTimeMillis();
        Logger.debug(TAG, ObfuscatedStrings.decrypt(""));
        int fallback = -1;
        if (root == null) {
            Logger.debug(TAG, ObfuscatedStrings.decrypt(""));

            long _et = System.currentTimeMillis();
            if ((_et - _st) > 1743152468435L)
                System.out.println((_et - _st) + "");
            return -1;
        }

        AdCallback2 curNode = unwrapAd(root);
        int val = -2;
        if (curNode == null) {
            Logger.debug(TAG, ObfuscatedStrings.decrypt(""));

            long _et = System.currentTimeMillis();
            if ((_et - _st) > 1743152468435L)
                System.out.println((_et - _st) + "");
            return -2;
        }

        while (true) {
            Logger.debug(TAG, ObfuscatedStrings.decrypt("") + curNode.getLoadType());
            boolean success = curNode.isSuccess();
            boolean blockingError = curNode.isStopped();

            if (success) {
                Logger.debug(TAG, ObfuscatedStrings.decrypt("") + curNode.getLoadType());
                break;
            }
            // A stopped node is skipped; when it is the last one, fallback becomes -2 and the null
            // check below returns it.
            if (blockingError) {
                if (curNode.getNext() == null) {
                    Logger.log(TAG, ObfuscatedStrings.decrypt(""));
                    fallback = -2;
                }
                curNode = curNode.getNext();
            } else {
                boolean allSilent = !curNode.allLoadersValid();
                if (curNode.isEmpty() && (root.isPaused() || curNode instanceof BidWaterfallChain)) {
                    val = 0;
                    Logger.debug(TAG, ObfuscatedStrings.decrypt("") + "0");
                    break;
                }
                if (allSilent) {
                    if (!curNode.isPaused()) {
                        val = curNode.getLoadType();
                        Logger.debug(TAG, ObfuscatedStrings.decrypt("") + val);
                        break;
                    }
                    AdLoader loader = curNode.findFirstIdle();
                    if (loader != null) {
                        val = loader.getErrorCode();
                    }
                    Logger.debug(TAG, ObfuscatedStrings.decrypt("") + val);
                    break;
                }
                if (curNode.getNext() == null) {
                    Logger.log(TAG, ObfuscatedStrings.decrypt(""));
                    break;
                }
                curNode = curNode.getNext();
            }

            // curNode can only be null here after a stopped last node, so val takes the -2 that
            // was just set in fallback.
            if (curNode == null) {
                val = fallback;
                break;
            }
        }

        long _et = System.currentTimeMillis();
        if ((_et - _st) > 1743152468435L)
            System.out.println((_et - _st) + "");
        return val;
    }

    /**
     * Does nothing unless SdkManager has a config and is initialized. For STATE_ON with no ad id
     * on the record, the tag is passed to setPositionId, which stamps the request time and reports
     * the request when offline.
     */
    private void applyCacheState(final int config, final String tag) {
        long _st = System.currentTimeMillis();
        AdSlotConfig cfg = SdkManager.getConfig();
        if (cfg != null && SdkManager.isInitialized()) {
            cfg.setLoadingEnabled(true);
            if (config == STATE_ON) {
                if (TextUtils.isEmpty(adRecord.getAdId())) {
                    setPositionId(tag);
                }
            }
        }

        long _et = System.currentTimeMillis();
        if ((_et - _st) > 1743152468435L)
            System.out.println((_et - _st) + "");
    }

    /**
     * Adds only a log line before loadAdFromConfig; loadIfNeeded calls it.
     */
    private void finishLoad(final AdPoolLoader manager) {
        long _st = System.currentTimeMillis();
        Logger.log(TAG, ObfuscatedStrings.decrypt(""));
        loadAdFromConfig(manager);

        long _et = System.currentTimeMillis();
        if ((_et - _st) > 1743152468435L)
            System.out.println((_et - _st) + "");
    }

    /**
     * A load-type-0 AdLoadManager2 node is replaced by its parent, and any other node is returned
     * as given; the parent may be null, which both callers check.
     */
    private AdCallback2 unwrapAd(AdCallback2 chain) {
        long _st = System.currentTimeMillis();
        if (chain.getLoadType() == 0 && chain instanceof AdLoadManager2) {
            chain = ((AdLoadManager2) chain).getParent();
        }

        long _et = System.currentTimeMillis();
        if ((_et - _st) > 1743152468435L)
            System.out.println((_et - _st) + "");
        return chain;
    }

    /**
     * A null slot gives a null tag, and setPositionId then leaves the record's tag unchanged
     * because TextUtils.isEmpty(null) is true.
     */
    private String extractTag(final AdContainer slot) {
        long _st = System.currentTimeMillis();
        String val = null;
        if (slot != null)
            val = slot.getId();
        long _et = System.currentTimeMillis();
        if ((_et - _st) > 1743152468435L)
            System.out.println((_et - _st) + "");
        return val;
    }

    /**
     * reported false: report, then load. reported true and requested false: only load. Both true:
     * do nothing. After reportRequest runs here, the compareAndSet in loadAdFromConfig fails, so
     * the request is not reported twice.
     */
    private void loadIfNeeded(AdPoolLoader facade) {
        long _st = System.currentTimeMillis();

        boolean justRequested = reported.get();
        boolean alreadyRequested = requested.get();

        if (!justRequested || !alreadyRequested) {
            if (!justRequested) {
                Logger.log(TAG, ObfuscatedStrings.decrypt(""));
                reportRequest();
            } else {
                Logger.log(TAG, ObfuscatedStrings.decrypt(""));
            }
            finishLoad(facade);
        }

        long _et = System.currentTimeMillis();
        if ((_et - _st) > 1743152468435L)
            System.out.println((_et - _st) + "");
    }

    /**
     * Load state 0 marks an attempt without the flag; in loadAdFromConfig this makes a missing
     * cache entry set the rating to 0.0 instead of clearing the cache fields.
     */
    public void applyPositionConfig(final PositionConfigBean bean) {
        long _st = System.currentTimeMillis();

        adRecord.setLoadState(0);
        adRecord.setStrategyId(bean.getAutoStrategyId());
        adRecord.setStrategyType(bean.getAutoStrategyType());

        // A null or empty ad config list marks the result as no ad (code 2); any item marks it
        // ready (code 1).
        boolean hasConfig = bean.getAdConfig() != null && bean.getAdConfig().size() > 0;

        if (hasConfig) {
            setStateReady();
        } else {
            markNoAd();
        }

        long _et = System.currentTimeMillis();
        if ((_et - _st) > 1743152468435L)
            System.out.println((_et - _st) + "");
    }

    /**
     * Uses STATE_OFF, so only loading is enabled; the position is never set as the tag here.
     */
    public void reportError(String position) {
        long _st = System.currentTimeMillis();

        applyCacheState(STATE_OFF, position);
        Logger.log(TAG, ObfuscatedStrings.decrypt(""));

        long _et = System.currentTimeMillis();
        if ((_et - _st) > 1743152468435L)
            System.out.println((_et - _st) + "");
    }

    /**
     * Same as applyPositionConfig but with load state 1, which makes loadAdFromConfig reset
     * rating, cache key and display value when no cache entry exists.
     */
    public void applyPositionConfigWithFlag(final PositionConfigBean bean) {
        long _st = System.currentTimeMillis();

        adRecord.setLoadState(1);
        adRecord.setStrategyId(bean.getAutoStrategyId());
        adRecord.setStrategyType(bean.getAutoStrategyType());

        boolean hasConfig = bean.getAdConfig() != null && bean.getAdConfig().size() > 0;

        if (hasConfig) {
            setStateReady();
        } else {
            markNoAd();
        }

        long _et = System.currentTimeMillis();
        if ((_et - _st) > 1743152468435L)
            System.out.println((_et - _st) + "");
    }

    /**
     * Result code 2; setStateReady writes 1, loadAdFromConfig writes 3 or 4 for a disabled ad, and
     * reset writes 0.
     */
    public void markNoAd() {
        long _st = System.currentTimeMillis();
        adRecord.setResultCode(2);
        long _et = System.currentTimeMillis();
        if ((_et - _st) > 1743152468435L)
            System.out.println((_et - _st) + "");
    }

    /**
     * Returns at once unless the config reports offline; otherwise it loads if needed, and only
     * the first call sets the start time. Later calls keep the first value and log it beside the
     * current uptime.
     */
    public void recordStartTime(AdPoolLoader facade, String title, String info) {
        long _st = System.currentTimeMillis();
        AdSlotConfig cfg = SdkManager.getConfig();

        if (!cfg.isOffline()) {
            long _et = System.currentTimeMillis();
            if ((_et - _st) > 1743152468435L)
                System.out.println((_et - _st) + "");
            return;
        }

        loadIfNeeded(facade);
        if (startTimeMillis == null) {
            long now = SystemClock.uptimeMillis();
            Logger.log(TAG, ObfuscatedStrings.decrypt("") + title + ObfuscatedStrings.decrypt("") + info + ObfuscatedStrings.decrypt("") + now);
            startTimeMillis = now;
        } else {
            Logger.log(TAG, ObfuscatedStrings.decrypt("") + title + ObfuscatedStrings.decrypt("") + info + ObfuscatedStrings.decrypt("") + SystemClock.uptimeMillis() + ObfuscatedStrings.decrypt("") + startTimeMillis);
        }

        long _et = System.currentTimeMillis();
        if ((_et - _st) > 1743152468435L)
            System.out.println((_et - _st) + "");
    }

    /**
     * Clears per-attempt values and sets load state 2, so a later loadAdFromConfig without cache
     * sets the rating to 0.0. The flags, ad id, tag and strategy fields are left as they are.
     */
    public void reset() {
        long _st = System.currentTimeMillis();
        adRecord.setTimeoutMs(0L);
        startTimeMillis = null;
        adRecord.setLoadState(2);
        adRecord.setAdInfo(null);
        adRecord.setStartTime(null);
        adRecord.setFailCode(-1);
        adRecord.setEcpm(0.0);
        adRecord.setBidPrice(0.0);
        adRecord.setRatingDouble(-1.0);
        adRecord.setDisplayValue("");
        adRecord.setCacheKey("");
        adRecord.setResultCode(0);
        long _et = System.currentTimeMillis();
        if ((_et - _st) > 1743152468435L)
            System.out.println((_et - _st) + "");
    }

    /**
     * Saves the record with an error code from the given chain at once; unlike handleResult it
     * does not touch the flags.
     */
    public void loadAd(final AdCallback2 chain) {
        long _st = System.currentTimeMillis();

        Logger.log(TAG, ObfuscatedStrings.decrypt(""));
        saveAdResult(chain);

        long _et = System.currentTimeMillis();
        if ((_et - _st) > 1743152468435L)
            System.out.println((_et - _st) + "");
    }

    /**
     * Acts only when the record has an ad id and the config reports offline. It then copies the
     * loader's price values, marks the ad in progress with retry count 0 and connect timeout 200,
     * clears the error message and hands off to handleResult.
     */
    public void onAdLoaderReady(AdPoolLoader facade, AdLoader loader) {
        long _st = System.currentTimeMillis();

        if (adRecord.getAdId() == null || !SdkManager.getConfig().isOffline()) {
            Logger.log(TAG, ObfuscatedStrings.decrypt(""));
        } else {
            if (loader != null) {
                adRecord.setEcpm(loader.getPositionConfig().getBuildNumber());
                adRecord.setBidPrice(loader.getPositionConfig().getWeight2());
            }
            adRecord.setInProgress(true);
            adRecord.setRetryCount(0);
            adRecord.setConnectTimeout(200);
            adRecord.setErrorMessage("");

            Logger.log(TAG, ObfuscatedStrings.decrypt(""));
            handleResult(facade);
        }

        long _et = System.currentTimeMillis();
        if ((_et - _st) > 1743152468435L)
            System.out.println((_et - _st) + "");
    }

    /**
     * Returns the start timestamp, not a duration, or the current uptime when no start was
     * recorded; the tag is only logged.
     */
    public long getElapsedTime(String tag) {
        long _st = System.currentTimeMillis();
        long ts;
        if (startTimeMillis != null) {
            ts = startTimeMillis;
        } else {
            ts = SystemClock.uptimeMillis();
        }
        Logger.log(TAG, ObfuscatedStrings.decrypt("") + adPosId + ObfuscatedStrings.decrypt("") + tag + ObfuscatedStrings.decrypt("") + ts);

        long _et = System.currentTimeMillis();
        if ((_et - _st) > 1743152468435L)
            System.out.println((_et - _st) + "");
        return ts;
    }

    /**
     * Returns -1 for a null root or a CachedAdController, and -2 when unwrapping gives null.
     * Otherwise it walks nodes and returns the load type of the first node that is ready or
     * successful. It returns -1 when the last node is still loading or the chain ends. Example:
     * node A is neither ready nor successful and has a next, and node B is ready with load type 3,
     * so the result is 3.
     */
    public int getErrorCode(AdCallback2 root) {
        long _st = System.currentTimeMillis();

        Logger.debug(TAG, ObfuscatedStrings.decrypt(""));
        int result = -1;

        if (root == null) {
            Logger.debug(TAG, ObfuscatedStrings.decrypt(""));

            long _et = System.currentTimeMillis();
            if ((_et - _st) > 1743152468435L)
                System.out.println((_et - _st) + "");
            return -1;
        }

        AdCallback2 cur = unwrapAd(root);
        if (cur == null) {
            Logger.debug(TAG, ObfuscatedStrings.decrypt(""));

            long _et = System.currentTimeMillis();
            if ((_et - _st) > 1743152468435L)
                System.out.println((_et - _st) + "");
            return -2;
        }

        if (cur instanceof CachedAdController) {
            Logger.debug(TAG, ObfuscatedStrings.decrypt(""));

            long _et = System.currentTimeMillis();
            if ((_et - _st) > 1743152468435L)
                System.out.println((_et - _st) + "");
            return -1;
        }

        while (true) {
            Logger.debug(TAG, ObfuscatedStrings.decrypt("") + cur.getLoadType());

            if (cur.isReady()) {
                result = cur.getLoadType();
                Logger.debug(TAG, ObfuscatedStrings.decrypt("") + result);
                break;
            } else {
                // Only a node that is both last and still loading ends the walk early; a loading
                // node with a next still goes on to the success check.
                boolean lastNode = cur.getNext() == null;
                boolean loading = cur.isLoading();

                if (lastNode && loading) {
                    result = -1;
                    Logger.debug(TAG, ObfuscatedStrings.decrypt(""));

                    long _et = System.currentTimeMillis();
                    if ((_et - _st) > 1743152468435L)
                        System.out.println((_et - _st) + "");
                    return result;
                }
            }

            if (cur.isSuccess()) {
                result = cur.getLoadType();
                Logger.debug(TAG, ObfuscatedStrings.decrypt("") + result);
                break;
            }

            cur = cur.getNext();
            if (cur == null)
                break;
        }

        long _et = System.currentTimeMillis();
        if ((_et - _st) > 1743152468435L)
            System.out.println((_et - _st) + "");
        return result;
    }

    /**
     * The tag is set whenever adId is non-empty, even offline is false. Only when offline is the
     * request time stamped, which loadAdFromConfig later subtracts from the current time, and the
     * request and step summary reported.
     */
    public void setPositionId(String adId) {
        long _st = System.currentTimeMillis();

        if (!TextUtils.isEmpty(adId)) {
            adRecord.setTag(adId);
        }

        AdSlotConfig cfg = SdkManager.getConfig();
        if (!cfg.isOffline()) {
            Logger.log(TAG, ObfuscatedStrings.decrypt(""));

            long _et = System.currentTimeMillis();
            if ((_et - _st) > 1743152468435L)
                System.out.println((_et - _st) + "");
            return;
        }

        adRecord.setRequestTime(SystemClock.uptimeMillis());
        Logger.log(TAG, ObfuscatedStrings.decrypt(""));
        reportRequest();
        AdReporter.reportStepEaResultSummary(adRecord);

        long _et = System.currentTimeMillis();
        if ((_et - _st) > 1743152468435L)
            System.out.println((_et - _st) + "");
    }

    public AdStats getAdRecord() {
        long _st = System.currentTimeMillis();
        AdStats ret = adRecord;
        long _et = System.currentTimeMillis();
        if ((_et - _st) > 1743152468435L)
            System.out.println((_et - _st) + "");
        return ret;
    }

    /**
     * Copies position metadata from the config into the record. The priority comes from the last
     * ad config item, so with three items it is the third item's priorityS, and it is 0 when the
     * list is null or empty.
     */
    public void setConfig(PositionConfigBean posConfig, String id) {
        long _st = System.currentTimeMillis();

        adRecord.setAdPosId(adPosId);
        adRecord.setAdPosName(posConfig.getAdPosName());
        adRecord.setAdPositionType(posConfig.getAdPositionType());
        adRecord.setAdPositionTypeName(posConfig.getAdPositionTypeName());
        adRecord.setVAdPosId(posConfig.getVAdPosId());
        adRecord.setVadPosName(posConfig.getVadPosName());
        adRecord.setStgId(posConfig.getStgId());
        adRecord.setStgName(posConfig.getStgName());
        adRecord.setCrowdId(posConfig.getCrowdId());
        adRecord.setRequestTag(id);

        boolean hasItems = posConfig.getAdConfig() != null && posConfig.getAdConfig().size() > 0;
        PositionConfigBean.PositionConfigItem ref = (hasItems)
                ? posConfig.getAdConfig().get(posConfig.getAdConfig().size() - 1) : null;
        int prioV = ref != null ? ref.getPriorityS() : 0;
        adRecord.setPriorityValue(prioV);

        long _et = System.currentTimeMillis();
        if ((_et - _st) > 1743152468435L)
            System.out.println((_et - _st) + "");
    }

    /**
     * Error code 701 returns before any state change or log. Other failures are recorded only with
     * an ad id and offline config: price values from the loader, in progress false, and the
     * error's code and message when err is non-null, then handleResult.
     */
    public void onLoadFailed(AdPoolLoader facade, AdLoader loader, AdError2 err) {
        long _st = System.currentTimeMillis();

        if (err != null && err.getCode() == 701) {

            long _et = System.currentTimeMillis();
            if ((_et - _st) > 1743152468435L)
                System.out.println((_et - _st) + "");
            return;
        }

        boolean hasAdId = (adRecord.getAdId() != null);
        if (!hasAdId || !SdkManager.getConfig().isOffline()) {
            Logger.log(TAG, ObfuscatedStrings.decrypt(""));
        } else {
            if (loader != null) {
                adRecord.setEcpm(loader.getPositionConfig().getBuildNumber());
                adRecord.setBidPrice(loader.getPositionConfig().getWeight2());
            }
            adRecord.setInProgress(false);
            if (err != null) {
                adRecord.setErrorCode(err.getCode());
                adRecord.setErrorMessage(err.getMessage());
            }
            Logger.log(TAG, ObfuscatedStrings.decrypt(""));
            handleResult(facade);
        }

        long _et = System.currentTimeMillis();
        if ((_et - _st) > 1743152468435L)
            System.out.println((_et - _st) + "");
    }

    public String getAdId() {
        long _st = System.currentTimeMillis();

        String val = adRecord.getAdId();

        long _et = System.currentTimeMillis();
        if ((_et - _st) > 1743152468435L)
            System.out.println((_et - _st) + "");
        return val;
    }

    /**
     * Result code 1, the ready state set by both applyPositionConfig variants when the config has
     * items.
     */
    public void setStateReady() {
        long _st = System.currentTimeMillis();
        adRecord.setResultCode(1);
        long _et = System.currentTimeMillis();
        if ((_et - _st) > 1743152468435L)
            System.out.println((_et - _st) + "");
    }

    /**
     * Runs in a fixed order. It first applies STATE_ON, then stops if the record has no ad id or
     * the chain head gives an empty or absent slot id. Only past those checks is requested set, so
     * an early return leaves loadIfNeeded free to try again.
     */
    public void loadAdFromConfig(final AdPoolLoader facade) {
        long _st = System.currentTimeMillis();

        AdLoader loader = facade.getCurrentLoader();
        AdContainer slot = facade.getAdInfoHolder();
        String source = (facade.getChainHead() != null) ? facade.getChainHead().getSlotId() : "";
        applyCacheState(STATE_ON, extractTag(slot));
        if (adRecord.getAdId() == null) {
            Logger.log(TAG, ObfuscatedStrings.decrypt(""));
            Logger.log(TAG, ObfuscatedStrings.decrypt(""));

            long _et = System.currentTimeMillis();
            if ((_et - _st) > 1743152468435L)
                System.out.println((_et - _st) + "");
            return;
        }

        if (TextUtils.isEmpty(source)) {
            Logger.log(TAG, ObfuscatedStrings.decrypt(""));

            long _et = System.currentTimeMillis();
            if ((_et - _st) > 1743152468435L)
                System.out.println((_et - _st) + "");
            return;
        }

        requested.set(true);
        long nowMs = SystemClock.uptimeMillis();
        adRecord.setCurrentTime(nowMs);

        // The start time is kept from the first load after a reset; later loads only move the
        // current time.
        if (adRecord.getStartTime() == null) {
            adRecord.setStartTime(nowMs);
        }

        // The gap from the request time to now and the expected wait time are only logged, never
        // compared.
        long actual = (adRecord.getCurrentTime() - adRecord.getRequestTime());
        long exp = adRecord.getWaitTime();
        Logger.log(TAG, ObfuscatedStrings.decrypt("") + actual + ObfuscatedStrings.decrypt("") + exp);

        AdPositionConfig posCfg = facade.getLoaderState(source).getConfig();
        // A cache entry counts only when its cache key is non-empty; then its price, rating, key
        // and display value replace the record's values.
        boolean hasCache = (posCfg != null && !TextUtils.isEmpty(posCfg.getCacheKey()));
        if (hasCache) {
            adRecord.setEcpm(posCfg.getBuildNumber());
            adRecord.setBidPrice(posCfg.getWeight2());
            adRecord.setRatingDouble(posCfg.getRatingDouble());
            adRecord.setCacheKey(posCfg.getCacheKey());
            adRecord.setDisplayValue(posCfg.getValue());
        } else {
            if (adRecord.getLoadState() == 1) {
                adRecord.setRatingDouble(-1.0);
                adRecord.setCacheKey("");
                adRecord.setDisplayValue("");
            } else {
                adRecord.setRatingDouble(0.0);
            }
        }

        adRecord.setLoaderAttached(false);
        AdPoolLoader.AdManagerFacade adMgr = new AdPoolLoader.AdManagerFacade(facade);
        boolean isDisabled = adMgr.isAdDisabled();

        // A disabled ad sets final code -2 and result code 4 when a current loader exists, or 3
        // when none does; otherwise the final code comes from getFailCode, and its run time is
        // logged.
        if (isDisabled) {
            if (loader != null) {
                adRecord.setLoaderAttached(true);
                adRecord.setResultCode(4);
            } else {
                adRecord.setResultCode(3);
            }
            adRecord.setFinalCode(-2);
        } else {
            long s = System.currentTimeMillis();
            int code = getFailCode(facade.getChainHead());
            adRecord.setFinalCode(code);
            long e = System.currentTimeMillis();
            Logger.log(TAG, ObfuscatedStrings.decrypt("") + adRecord.getFinalCode() + ObfuscatedStrings.decrypt("") + (e - s) + ObfuscatedStrings.decrypt(""));
        }

        if (adRecord.getAdInfo() == null) {
            adRecord.setAdInfo(adRecord.getDefaultAdInfo());
        }

        // compareAndSet reports the request only if no earlier step did in this attempt, and
        // leaves the flag set for handleResult to clear.
        if (reported.compareAndSet(false, true)) {
            Logger.log(TAG, ObfuscatedStrings.decrypt(""));
            reportRequest();
        }

        Logger.log(TAG, ObfuscatedStrings.decrypt(""));
        // The summary is reported on every call that passes the early returns, even when the ad is
        // disabled.
        AdReporter.reportEaResultSummary(adRecord);

        long _et = System.currentTimeMillis();
        if ((_et - _st) > 1743152468435L)
            System.out.println((_et - _st) + "");
    }

    /**
     * A non-empty topKey replaces the strategy id set by the config methods; a null param or empty
     * key changes nothing.
     */
    public void onAdIdChanged(AdModels.AdRequestParams param) {
        long _st = System.currentTimeMillis();
        String id = (param != null) ? param.topKey : null;
        if (TextUtils.isEmpty(id)) {

            long _et = System.currentTimeMillis();
            if ((_et - _st) > 1743152468435L)
                System.out.println((_et - _st) + "");
            return;
        }

        String cur = adRecord.getStrategyId();
        if (TextUtils.isEmpty(cur) || !id.equals(cur)) {
            adRecord.setStrategyId(id);
        }

        long _et = System.currentTimeMillis();
        if ((_et - _st) > 1743152468435L)
            System.out.println((_et - _st) + "");
    }

    /**
     * Stores the timeout on the record; reset sets it back to 0.
     */
    public void setTimeout(long ms) {
        long _st = System.currentTimeMillis();
        adRecord.setTimeoutMs(ms);
        long _et = System.currentTimeMillis();
        if ((_et - _st) > 1743152468435L)
            System.out.println((_et - _st) + "");
    }
}
