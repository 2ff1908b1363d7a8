/*
 * Runnable that reports one usage event, with its duration in milliseconds and today's use count,
 * under SessionTracker's event name.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** 上报一次使用时长：本次时长（毫秒）与当天的使用次数 */
public class UsageEvent implements Runnable {
    private final long duration;
    private final int dayCount;

    public UsageEvent(long duration, int dayCount) {
        this.duration = duration;
        this.dayCount = dayCount;
    }

    @Override
    public void run() {
        JSONObject json = new JSONObject();
        try {
            json.put("duration", duration);
            json.put("dayCount", dayCount);
        } catch (JSONException e) {
            // A failed put is logged, and the partial JSON is still reported.
            e.printStackTrace();
        }
        AdReporter.reportJson(SessionTracker.EVENT_NAME, json);
    }
}
