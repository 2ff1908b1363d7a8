/*
 * Bundles one step of the server bidding flow into an ad_waterfall_flow event and sends it through
 * AdReporter's asynchronous report.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** 服务端竞价流程的统计：每一步的结果、耗时与经过的步骤，交给广告上报 */
public final class StatsReporter {
    private static final String EVENT = "ad_waterfall_flow";

    private StatsReporter() {
    }

    public static void reportStats(JSONObject requestParams, JSONObject response, int stage, String desc,
                                   long tScore, long tScore2, long totalTime, String flow) {
        JSONObject data = new JSONObject();
        try {
            // Request and response are nested as given, and JSONObject.put drops the key when the
            // value is null.
            data.put("request", requestParams);
            data.put("response", response);
            data.put("stage", stage);
            data.put("desc", desc);
            // The two scores and the total time go in as longs.
            data.put("t_score", tScore);
            data.put("t_score2", tScore2);
            data.put("total_time", totalTime);
            data.put("flow", flow);
        } catch (JSONException e) {
            // A failed put is logged, and the event is still sent with the fields already set.
            e.printStackTrace();
        }
        AdReporter.getReporter().reportAsync(EVENT, data);
    }
}
