/*
 * Declares signatures only: events can be queued under a name, sent directly as a payload, or
 * flushed.
 */
package unnamed;

import org.json.JSONObject;

/** 事件的去处：排队、发送、清空队列 */
public interface EventSink {
    void enqueue(String event, JSONObject payload);

    void send(JSONObject payload);

    void flush();

    void flushQueue();

    String getApiKey();
}
