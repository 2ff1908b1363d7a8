/*
 * Stores events in StatCacheManager and, when built with a sink, flushes the cache into a
 * StatBuffer bound to that sink. The Context constructor leaves the sink null, so flush,
 * flushQueue and push do nothing, though recording still works. uploadEvent sends a GET to a full
 * URL and only logs failures.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.yao.guang.statistics.cache.StatCacheManager;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/** 统计事件的队列：事件先存入统计缓存，flush 时打包交给上报方；上报地址可直接请求 */
public class EventQueue {
    private final Context context;
    private final EventSink sink;

    public EventQueue(EventSink sink) {
        // Uses the context SdkManager holds rather than one passed in.
        this.context = SdkManager.getContext();
        this.sink = sink;
    }

    public EventQueue(Context context) {
        this.context = context.getApplicationContext();
        this.sink = null;
    }

    public void recordEvent(String eventName, JSONObject params) {
        StatCacheManager.getInstance(context).save(eventName, params);
    }

    public void enqueue(String eventName, JSONObject params) {
        recordEvent(eventName, params);
    }

    public void flush() {
        if (sink != null) {
            // Whatever the cache's flush returns goes to a new StatBuffer on each call.
            new StatBuffer(sink).store(StatCacheManager.getInstance(context).flush());
        }
    }

    public void flushQueue() {
        flush();
    }

    /** 上报成功后接着发出这期间缓存的事件 */
    public void push(JSONObject response) {
        // Only a non-null response triggers flush, so cached events wait for the next report that
        // returns one.
        if (response != null) {
            flush();
        }
    }

    /** 请求上报地址（参数都在地址里） */
    public void uploadEvent(String url) {
        HttpUtils.getClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // Failures are only logged, and the request is not retried.
                Logger.warn(null, url + " " + e.getMessage());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // The body is not needed; closing the response releases its connection.
                response.close();
            }
        });
    }
}
