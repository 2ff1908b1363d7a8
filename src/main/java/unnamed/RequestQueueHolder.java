/*
 * Creates one process-wide Volley queue on the first call and returns the same queue afterwards.
 */
package unnamed;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/** SDK 共用的 Volley 请求队列 */
public class RequestQueueHolder {
    private static RequestQueue queue;

    public static synchronized RequestQueue getQueue(Context context) {
        if (queue == null) {
            // The application context keeps the shared queue from holding an activity.
            // synchronized stops two first calls from each creating a queue.
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return queue;
    }
}
