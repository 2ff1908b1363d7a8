/*
 * Downloads a file for a key through the shared OkHttp client into the file AdStrategyManager
 * supplies, then reports its absolute path through a ResultCallback. fetchFile returns an already
 * cached file without downloading, while prefetchFile downloads again even when a cached file
 * exists. Both put the key in the synchronized downloading set before calling download and remove
 * it in the wrapper callback, so a second request for the same key is dropped while one is in
 * flight. prefetchFile also stamps lastAttempt, so a key is prefetched at most once per
 * RETRY_INTERVAL_MS.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

/**
 * 内部工具类：用于下载文件并写入 AdStrategyManager 缓存
 */
public class FileDownloader {

    public static final int RETRY_INTERVAL_MS = 300000; // 5 分钟内不重复触发 prefetch

    /**
     * Keys with a download in progress. Both wrapper callbacks remove keys here on OkHttp's
     * callback thread, which is why the set is synchronized.
     */
    private final Set<String> downloading;
    private final AdStrategyManager cache;
    /**
     * Wall-clock milliseconds of the last prefetch attempt for each key; fetchFile neither reads
     * nor writes it.
     */
    private final Map<String, Long> lastAttempt;

    public FileDownloader(AdStrategyManager cache) {
        this.cache = cache;
        this.downloading = Collections.synchronizedSet(new HashSet<>());
        this.lastAttempt = new HashMap<>();
    }

    /** 下载文件，优先走缓存 */
    public void fetchFile(String key, String url, ResultCallback<String> callback) {
        File file = cache.getExistingFile(key);
        if (file != null) {
            Logger.info(StringDecoder.decode(""), StringDecoder.decode("") + key + StringDecoder.decode(""));
            callback.onSuccess(file.getAbsolutePath());
            return;
        }
        // A key already in flight returns here without calling callback, so only the first caller
        // receives the result.
        if (downloading.contains(key)) {
            Logger.info(StringDecoder.decode(""), StringDecoder.decode("") + key + StringDecoder.decode(""));
            return;
        }
        downloading.add(key);
        download(key, url, new ResultCallback<String>() {
            @Override
            public void onFail(String msg) {
                downloading.remove(key);
                if (callback != null) {
                    callback.onFail(msg);
                }
            }

            @Override
            public void onSuccess(String s) {
                downloading.remove(key);
                if (callback != null) {
                    callback.onSuccess(s);
                }
            }
        });
    }

    /**
     * Writes the response body into cache.getStrategyFile(key) and calls back with that file's
     * absolute path. Both outcomes run on OkHttp's dispatcher thread, not on the caller's thread.
     */
    private void download(String key, String url, final ResultCallback<String> callback) {
        Request request = new Request.Builder()
                .url(url)
                .build();

        OkHttpClient client = HttpClientHolder.getClient();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onFail(e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                File cacheFile = cache.getStrategyFile(key);
                Logger.info(StringDecoder.decode(""), Thread.currentThread().getName() + StringDecoder.decode("") + cacheFile.getAbsolutePath());
                boolean success = false;
                String errMsg = null;
                BufferedSink sink = null;
                try {
                    // A non-2xx status becomes an IOException so it takes the same failure path as
                    // a write error; for example, a 404 gives the message "HTTP 404".
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // Okio.sink opens the file without append, so any earlier content is replaced.
                    sink = Okio.buffer(Okio.sink(cacheFile));
                    sink.writeAll(response.body().source());
                    sink.close();
                    success = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    errMsg = e.getMessage();
                } finally {
                    if (sink != null) {
                        sink.close();
                    }
                }

                if (callback != null) {
                    if (success) {
                        callback.onSuccess(cacheFile.getAbsolutePath());
                    } else {
                        callback.onFail(StringDecoder.decode("") + errMsg);
                    }
                }
            }
        });
    }

    /** 预取下载（不关心回调结果） */
    public void prefetchFile(String key, String url) {
        if (downloading.contains(key)) {
            return;
        }
        Long last = lastAttempt.get(key);
        // A key never tried counts as time 0, so the elapsed time is the whole epoch offset and
        // the check passes. A retry 60000 ms after the last attempt is skipped because 60000 <
        // 300000.
        long lastTime = last != null ? last : 0;
        if (System.currentTimeMillis() - lastTime < RETRY_INTERVAL_MS) {
            return;
        }
        lastAttempt.put(key, System.currentTimeMillis());
        downloading.add(key);

        // An existing file does not stop the prefetch: it is passed to cache.touch and then
        // downloaded again.
        File file = cache.getExistingFile(key);
        if (file != null) {
            cache.touch(file);
        }

        // The outcome is ignored apart from clearing the in-flight mark, which lets later fetch or
        // prefetch calls for this key proceed.
        download(key, url, new ResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                downloading.remove(key);
            }

            @Override
            public void onFail(String errorMsg) {
                downloading.remove(key);
            }
        });
    }
}
