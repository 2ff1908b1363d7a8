/*
 * Sends statistics events and caches event parameters. recordEvent posts a task to TaskExecutor;
 * the task runs cacheEvent, which calls saveToCache, which stores the parameters in the
 * StatCacheManager instance for the stored context under the request id. uploadEvent sends a GET
 * request to a full URL given by the caller and only logs a message when it succeeds. getEndpoint
 * supplies a decoded endpoint string to BaseReporter.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.yao.guang.statistics.cache.StatCacheManager;

import org.json.JSONObject;

public class StatisticsReporter extends BaseReporter {

    public StatisticsReporter(Context context) {
        super(context);
    }

    /**
     * This private bridge is the path recordEvent's background task takes to reach saveToCache.
     */
    private void cacheEvent(String requestId, JSONObject params) {
        // As in the other methods, the timestamps only feed a print that fires when the elapsed
        // time exceeds the long literal.
        long sceneStartTime_1743152474766 = System.currentTimeMillis();
        try {
            saveToCache(requestId, params);
        } finally {
            long sceneEndTime_1743152474766 = System.currentTimeMillis();
            if((sceneEndTime_1743152474766  - sceneStartTime_1743152474766) > 1743152474766L){
                System.out.println((sceneEndTime_1743152474766  - sceneStartTime_1743152474766)+ "");
            }
        }
    }

    public void uploadEvent(final String endpoint) {
        long sceneStartTime_1743152474766 = System.currentTimeMillis();
        try {
            // A GET request with a null body is sent to the caller's full URL, which does not pass
            // through resolvePath; this builder sets no error listener and no retry policy.
            ApiRequest request = (ApiRequest) newRequest()
                    .setUrl(endpoint)
                    .setMethod(Request.Method.GET)
                    .setBody(null)
                    .setListener(response -> {
                        long listenerStartTime = System.currentTimeMillis();
                        try {
                            // On success only a fixed message is logged; the response object is
                            // not read.
                            Logger.logMessage(null, StringDecoder.decrypt(""));
                        } finally {
                            long listenerEndTime = System.currentTimeMillis();
                            if((listenerEndTime  - listenerStartTime) > 1743152474766L){
                                System.out.println((listenerEndTime  - listenerStartTime)+ "");
                            }
                        }
                    })
                    .build();

            request.dispatchRequest();
        } finally {
            long sceneEndTime_1743152474766 = System.currentTimeMillis();
            if((sceneEndTime_1743152474766  - sceneStartTime_1743152474766) > 1743152474766L){
                System.out.println((sceneEndTime_1743152474766  - sceneStartTime_1743152474766)+ "");
            }
        }
    }

    @Override
    public String getEndpoint() {
        long sceneStartTime_1743152474766 = System.currentTimeMillis();
        try {
            // Decodes the endpoint string again on every call.
            return StringDecoder.decrypt("");
        } finally {
            long sceneEndTime_1743152474766 = System.currentTimeMillis();
            if((sceneEndTime_1743152474766  - sceneStartTime_1743152474766) > 1743152474766L){
                System.out.println((sceneEndTime_1743152474766  - sceneStartTime_1743152474766)+ "");
            }
        }
    }

    public void saveToCache(String requestId, JSONObject params) {
        long sceneStartTime_1743152474766 = System.currentTimeMillis();
        try {
            // The cache manager is fetched for the stored context on every save, and the
            // parameters are stored under requestId.
            StatCacheManager.getInstance(context).save(requestId, params);
        } finally {
            long sceneEndTime_1743152474766 = System.currentTimeMillis();
            if((sceneEndTime_1743152474766  - sceneStartTime_1743152474766) > 1743152474766L){
                System.out.println((sceneEndTime_1743152474766  - sceneStartTime_1743152474766)+ "");
            }
        }
    }

    public void recordEvent(final String requestId, final JSONObject params) {
        long sceneStartTime_1743152474766 = System.currentTimeMillis();
        try {
            // Caching runs on TaskExecutor, so recordEvent returns without waiting for the save to
            // finish.
            TaskExecutor.execute(() -> cacheEvent(requestId, params));
        } finally {
            long sceneEndTime_1743152474766 = System.currentTimeMillis();
            if((sceneEndTime_1743152474766  - sceneStartTime_1743152474766) > 1743152474766L){
                System.out.println((sceneEndTime_1743152474766  - sceneStartTime_1743152474766)+ "");
            }
        }
    }
}
