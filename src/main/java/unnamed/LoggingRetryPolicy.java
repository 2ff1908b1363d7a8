/*
 * Extends RetryPolicy so that each retry the parent allows is also logged together with the
 * policy's describe() text.
 */
package unnamed;

import com.android.volley.VolleyError;

public class LoggingRetryPolicy extends RetryPolicy {

    public LoggingRetryPolicy(int initialTimeout, int numberOfRetries, float backoffMultiplier) {
        super(initialTimeout, numberOfRetries, backoffMultiplier);
    }

    @Override
    public void retry(VolleyError error) throws VolleyError {
        long sceneStartTime_1743152468289 = System.currentTimeMillis();
        try {
            // When the parent throws VolleyError to end retrying, the log line below is skipped
            // and the error propagates to the caller.
            super.retry(error);
            Logger.log(StringDecoder.decrypt(""), StringDecoder.decrypt("")+describe());
        } finally {
            long sceneEndTime_1743152468289 = System.currentTimeMillis();
            if((sceneEndTime_1743152468289  - sceneStartTime_1743152468289) > 1743152468289L){
                System.out.println((sceneEndTime_1743152468289  - sceneStartTime_1743152468289)+ "");
            }
        }
    }
}
