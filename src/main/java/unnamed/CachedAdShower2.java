package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Iterator;

public class CachedAdShower2 extends AdLoadManager2 {
    public CachedAdShower2(SessionState2 state) {
        super(state);
        this.logTag = EncodedStrings.decode("") + this.adUnitId + EncodedStrings.decode("") + state.getTag() + EncodedStrings.decode("") + this.logSuffix + EncodedStrings.decode("");
    }

    @Override
    public void showAd(Activity activity, int mode) {
        long startTime = System.currentTimeMillis();
        AdLogger.log(this.logChannel, this.logTag + EncodedStrings.decode(""), this.logFlag);
        AdLoader currentLoader = null;
        AdLoader cachedLoader = this.pollFirst();
        if (cachedLoader == null) {
            // 从缓存中选择最佳加载器
            AdLoader[] bestLoaders = AdLoaderSelector.selectBestLoaders(this.adUnitId, this.adConfig, null, true, false);
            cachedLoader = bestLoaders.length > 0 ? bestLoaders[0] : null;
            if (cachedLoader != null) {
                this.loadingFlag = true;
                this.pushFront(cachedLoader);
            } else {
                AdLogger.warn(this.logChannel, this.logTag + EncodedStrings.decode(""));
            }
        }

        AdLoader topLoader = this.takeAvailableLoader();
        if (cachedLoader != null) {
            cachedLoader.setOwner(this);
            AdLogger.log(this.logChannel, this.logTag + EncodedStrings.decode(""), this.logFlag);
            boolean enabled = cachedLoader.isAvailable();
            boolean expired = AdLoaderEntry.isExpired(cachedLoader);
            boolean isOpen = !enabled && !expired && AdPreloadManager.isPlacementEnabled(cachedLoader.getAdSource().getSourceKey(), cachedLoader.getPlacementId(), cachedLoader.getRetryCount() == 0);
            if (isOpen && this.verifyAndSend(cachedLoader)) {
                enabled = true;
            }
            if (enabled || expired) {
                // 仅在需要回退的场景构造错误与尝试备用加载器/分发错误。
                AdError2 error = this.createError(cachedLoader, enabled, expired);
                AdLogger.log(this.logChannel, this.logTag + error.getMessage() + EncodedStrings.decode("") + cachedLoader.getLoaderName(), this.logFlag);
                AdLoader nextCached = topLoader;
                if (topLoader != null) {
                    AdLogger.log(this.logChannel, this.logTag + EncodedStrings.decode("") + nextCached.getLoaderName(), this.logFlag);
                } else {
                    this.pushBack(cachedLoader);
                    nextCached = this.pickLoader(cachedLoader.getLoaderKey(), true);
                    if (nextCached == cachedLoader) {
                        nextCached = null;
                    }
                    if (nextCached != null) {
                        AdLogger.log(this.logChannel, this.logTag + EncodedStrings.decode("") + nextCached.getLoaderName(), this.logFlag);
                    }
                }
                if (nextCached != null) {
                    this.logBuilder.append(EncodedStrings.decode(""));
                    this.detachLoader(cachedLoader, false);
                    this.pushFront(nextCached);
                    this.showAd(activity, mode);

                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1743152468386L) {
                        System.out.println(elapsed + "");
                    }
                    return;
                }
                AdLogger.log(this.logChannel, this.logTag + EncodedStrings.decode(""), this.logFlag);
                String errorMsg = error.getCode() + EncodedStrings.decode("") + error.getMessage();
                cachedLoader.fail(this.getAdConfig(), errorMsg);
                AdError2 outerError = new AdError2(503, error.getMessage());
                this.dispatchError(outerError);

                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1743152468386L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
            AdLogger.info(this.logChannel, this.logTag + EncodedStrings.decode("") + cachedLoader.getLoaderName());
            boolean retryable = AdLoaderChecker.isRetryable(cachedLoader);
            if (!this.interceptor) {
                // 非拦截模式下，选更优者
                if (this.comparePriority(cachedLoader, topLoader) < 0) {
                    this.logBuilder.append(EncodedStrings.decode(""));
                    this.pushBack(topLoader);
                    this.pushFront(topLoader);
                    cachedLoader = topLoader;
                }

                AdLoader replaceLoader = this.findLoader(cachedLoader, retryable);
                if (replaceLoader != null) {
                    this.logBuilder.append(EncodedStrings.decode(""));
                    this.pushBack(cachedLoader);
                    this.pushFront(replaceLoader);
                    if (!cachedLoader.isClosed()) {
                        this.removeLoader(this.failedLoaders, cachedLoader);
                        this.getAdConfig().setLoadState(this.failedLoaders);
                    }
                    AdLogger.info(this.logChannel, this.logTag + EncodedStrings.decode("") + replaceLoader.getName() + EncodedStrings.decode("") + cachedLoader.getName() + EncodedStrings.decode(""));
                    currentLoader = replaceLoader;
                } else {
                    if (AdLoaderChecker.isSkippable(cachedLoader)) {
                        EncodedStrings.decode("");
                        AdLogger.debug(this.logChannel, this.logTag + EncodedStrings.decode(""));
                        this.loadingFlag = false;
                        AdReporter.reportError(cachedLoader.getRequestId(), 1);
                        if (!cachedLoader.isClosed()) {
                            this.removeLoader(this.failedLoaders, cachedLoader);
                            this.getAdConfig().setLoadState(this.failedLoaders);
                        } else {
                            AdLogger.info(this.logChannel, this.logTag + EncodedStrings.decode(""));
                            cachedLoader.cancel();
                        }
                        if (this.listener != null) {
                            this.listener.onError(new AdError2(-500, EncodedStrings.decode("")));
                        }

                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1743152468386L) {
                            System.out.println(elapsed + "");
                        }
                        return;
                    }
                    AdLogger.info(this.logChannel, this.logTag + EncodedStrings.decode(""));
                    currentLoader = cachedLoader;
                }
            } else {
                AdLoader[] replacePair = this.getLoaders(cachedLoader, retryable);
                AdLoader replaceLoader = replacePair[0];
                AdLoader replaceLoaderFailed = replacePair[1];
                if (replaceLoader != null) {
                    if (cachedLoader.isClosed()) {
                        cachedLoader.cancel();
                    }
                    this.logBuilder.append(EncodedStrings.decode(""));
                    this.pushBack(cachedLoader);
                    this.pushFront(replaceLoader);
                    if (!cachedLoader.isClosed()) {
                        this.removeLoader(this.failedLoaders, cachedLoader);
                        this.getAdConfig().setLoadState(this.failedLoaders);
                    }

                    if (AdLoaderChecker.isSkippable(cachedLoader)) {
                        AdReporter.reportError(cachedLoader.getRequestId(), 1);
                    }
                    AdLogger.info(this.logChannel, this.logTag + EncodedStrings.decode("") + replaceLoader.getName() + EncodedStrings.decode("") + cachedLoader.getName() + EncodedStrings.decode(""));
                    currentLoader = replaceLoader;
                } else {
                    if (AdLoaderChecker.isSkippable(cachedLoader)) {
                        EncodedStrings.decode("");
                        AdLogger.debug(this.logChannel, this.logTag + EncodedStrings.decode(""));
                        this.loadingFlag = false;
                        AdReporter.reportError(cachedLoader.getRequestId(), 1);
                        if (!cachedLoader.isClosed()) {
                            this.removeLoader(this.failedLoaders, cachedLoader);
                            this.getAdConfig().setLoadState(this.failedLoaders);
                        } else {
                            AdLogger.info(this.logChannel, this.logTag + EncodedStrings.decode(""));
                            cachedLoader.cancel();
                        }
                        if (this.listener != null) {
                            this.listener.onError(new AdError2(-500, EncodedStrings.decode("")));
                        }

                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1743152468386L) {
                            System.out.println(elapsed + "");
                        }
                        return;
                    }
                    AdLogger.info(this.logChannel, this.logTag + EncodedStrings.decode(""));
                    currentLoader = cachedLoader;
                }

                if (this.adConfig != null && !this.adConfig.checkEcpmLimit(null, currentLoader)) {
                    AdLoaderChain2.attachWithFallback(currentLoader, cachedLoader, replaceLoaderFailed);
                }
            }

            if (this.adConfig == null || this.adConfig.checkEcpmLimit(null, currentLoader)) {
                this.showLoader(currentLoader);
            } else {
                AdLoader nextLoader = currentLoader.createNext(this.context, this.getAdConfig(), this.tagValue, this.slotId, this.listener);
                nextLoader.setOwner(this);
                nextLoader.show(activity, mode);
            }

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743152468386L) {
                System.out.println(elapsed + "");
            }
        } else {
            AdLogger.log(this.logChannel, this.logTag + EncodedStrings.decode(""), this.logFlag);
            // 直接给出错误码与描述
            this.loadingFlag = false;
            String desc;
            int code;
            if (this.getAdConfig().isSlotOpen(this.slotId)) {
                code = 509;
                desc = EncodedStrings.decode("");
            } else {
                code = 500;
                desc = EncodedStrings.decode("");
            }
            this.dispatchError(new AdError2(code, desc));

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743152468386L) {
                System.out.println(elapsed + "");
            }
        }
    }

    // 从缓存池中取出一个可用的加载器，不可用的顺带移除
    private AdLoader takeAvailableLoader() {
        long startTime = System.currentTimeMillis();

        AdLoader result = null;
        if (this.cachedLoaders != null && this.cachedLoaders.size() != 0) {
            Iterator<AdLoader> iterator = this.cachedLoaders.iterator();

            try {
                while (iterator.hasNext()) {
                    AdLoader loader = iterator.next();
                    if (!loader.isAvailable() && !AdLoaderEntry.isExpired(loader)) {
                        result = loader;
                        break;
                    }

                    iterator.remove();
                }
            } catch (Exception e) {
                result = null;
            }

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743152468386L) {
                System.out.println(elapsed + "");
            }

            return result;
        } else {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743152468386L) {
                System.out.println(elapsed + "");
            }
            return null;
        }
    }

    @Override
    public void releaseLoaders(AdLoader loader, AdLoader loader2) {
        long startTime = System.currentTimeMillis();

        if (loader2 != null) {
            if (loader2.getOwner() != null) {
                this.logBuilder.append(EncodedStrings.decode(""));
                loader2.getOwner().pushBack(loader2);
            }

            if (!loader2.isClosed()) {
                this.removeLoader(this.failedLoaders, loader2);
            }
        }

        if (!loader.isClosed()) {
            this.logBuilder.append(EncodedStrings.decode(""));
            this.pushBack(loader);
            this.removeLoader(this.failedLoaders, loader);
            this.pushFront(loader);
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743152468386L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public boolean isReady() {
        long startTime = System.currentTimeMillis();
        boolean result = false;

        AdLoader bestLoader = this.pollFirst();
        if (bestLoader != null) {
            if (!bestLoader.isClosed() && !bestLoader.isRequesting() && !bestLoader.getLoaderKey()
                    || !bestLoader.isAvailable() && !AdLoaderEntry.isExpired(bestLoader)) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1743152468386L) {
                    System.out.println(elapsed + "");
                }
                return true;
            }
            AdLoader sameKeyLoader = this.findLoaderByKey(bestLoader.getLoaderKey());
            if (sameKeyLoader != null) {
                AdLogger.log(this.logChannel, this.logTag + EncodedStrings.decode("") + sameKeyLoader.getLoaderName(), this.logFlag);
                this.logBuilder.append(EncodedStrings.decode(""));
                this.pushBack(bestLoader);
                this.pushFront(sameKeyLoader);
                result = this.isReady();

                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1743152468386L) {
                    System.out.println(elapsed + "");
                }
                return result;
            }

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743152468386L) {
                System.out.println(elapsed + "");
            }
            return false;
        } else {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743152468386L) {
                System.out.println(elapsed + "");
            }
        }

        return result;
    }
}
