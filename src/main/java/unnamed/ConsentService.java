/*
 * Single-method event sink that takes a context, an event name and JSON properties.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

/** SDK 事件的接收方：{@link SingletonProvider} 取得的实现收到每个上报的事件 */
public interface ConsentService {
    void onEvent(Context context, String eventName, JSONObject properties);
}
