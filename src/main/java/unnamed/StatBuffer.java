/*
 * Packs a batch of cached stats into one upload JSON stamped with server-adjusted time and sends
 * it to the EventSink.
 */
package unnamed;

import com.yao.guang.statistics.cache.repository.Stat;

import org.json.JSONObject;

import java.util.List;

/** 把缓存的统计事件打包交给上报方 */
public class StatBuffer {
    private final EventSink eventSink;

    public StatBuffer(EventSink eventSink) {
        this.eventSink = eventSink;
    }

    public void store(List<Stat> stats) {
        // Null or empty batches send nothing.
        if (stats == null || stats.isEmpty()) {
            return;
        }
        JSONObject json = StatHelper.buildUploadJson(stats, SessionTimer.getCurrentTime());
        // A null result from buildUploadJson skips the send.
        if (json != null) {
            eventSink.send(json);
        }
    }
}
