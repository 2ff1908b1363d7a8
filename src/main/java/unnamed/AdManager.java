/*
 * Merges config fetches into one request. load queues each callback and starts a fetch only when
 * none is running. deliver clears the running flag and hands the single boolean result to every
 * queued callback, running them outside the lock. A fetched config is saved to AdPositionCache
 * before delivery. requestBid later reads that saved config to find the strategy file URL and
 * downloads the file through a lazily created FileDownloader.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动策略用的全局广告配置（AdConfig4）的拉取：同一时间只发一次请求，结果交给所有在等的回调。
 */
public final class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    private final List<ResultCallback3<Boolean>> pending = new ArrayList<>();
    private boolean requesting;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /** 已经在拉取时不再重复拉取 */
    public synchronized boolean hasAvailableAd() {
        return requesting;
    }

    public synchronized void load(ResultCallback3<Boolean> callback) {
        pending.add(callback);
        // Calls that arrive during a fetch only queue. For example, three load calls during one
        // fetch share one request, and all three receive the same boolean.
        if (requesting) {
            return;
        }
        requesting = true;
        AdConfigManager.getInstance(SdkManager.getApplication()).fetchConfig(new BidCallback<AdConfig4>() {
            @Override
            public void onSuccess(AdConfig4 result) {
                AdPositionCache.saveAdConfig(result);
                // The config is saved even when it is null, but a null result is delivered as
                // failure.
                deliver(result != null);
            }

            @Override
            public void onFail(String msg) {
                Logger.w(null, msg);
                deliver(false);
            }
        });
    }

    private FileDownloader downloader;

    /** 下载广告位的策略文件：地址取自全局配置 addr 列表里同一策略 id 的一条 */
    public void requestBid(String positionId, String strategyId, BidCallback<String> callback) {
        String url = null;
        AdConfig4 config = AdPositionCache.getAdConfig();
        if (config != null && config.getAddrList() != null) {
            for (AdConfig4.AdConfigSettings settings : config.getAddrList()) {
                // The loop does not stop at the first match, so when several entries share the
                // strategy id, the last one's URL is used.
                if (strategyId != null && strategyId.equals(settings.getStgId())) {
                    url = settings.getUrl();
                }
            }
        }
        if (url == null) {
            // When no URL is found, the failure message is the strategy id itself, which may be
            // null.
            callback.onFail(strategyId);
            return;
        }
        // Creation is locked so that concurrent callers end up with one downloader instance.
        synchronized (this) {
            if (downloader == null) {
                downloader = new FileDownloader(AdStrategyManager.getInstance());
            }
        }
        downloader.fetchFile(positionId, url, new ResultCallback<String>() {
            @Override
            public void onSuccess(String path) {
                callback.onSuccess(path);
            }

            @Override
            public void onFail(String msg) {
                callback.onFail(msg);
            }
        });
    }

    /** 策略文件无效：删掉，下次重新下载 */
    public void onStrategyInvalid(String positionId, String strategyId) {
        AdStrategyManager manager = AdStrategyManager.getInstance();
        manager.deleteFile(manager.getExistingFile(positionId));
    }

    /** 等待超时的回调不再等结果 */
    public synchronized void onTimeout(ResultCallback3<Boolean> callback) {
        // A callback removed here before deliver copies the list is not called. One removed after
        // the copy is still called.
        pending.remove(callback);
    }

    private void deliver(boolean success) {
        List<ResultCallback3<Boolean>> callbacks;
        synchronized (this) {
            requesting = false;
            // Copying and clearing under the lock lets the callbacks run without holding it. A
            // callback can therefore call load again and start a new fetch.
            callbacks = new ArrayList<>(pending);
            pending.clear();
        }
        for (ResultCallback3<Boolean> callback : callbacks) {
            callback.onResult(success);
        }
    }
}
