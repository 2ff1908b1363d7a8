// Plain billing stand-in for the Alipay SDK (com.alipay.sdk.app, not served by Maven Central): nothing is ever paid or
// authorised; every call answers as a user cancel (resultStatus 6001), unless a test's own call sets another answer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {
    private static Map<String, String> answer;

    public AuthTask(Activity activity) {
    }

    /** For tests only: the answer authV2 gives from now on (null: back to the user-cancel answer). */
    public static void setAnswerForTest(Map<String, String> result) {
        answer = result;
    }

    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        return answer != null ? new HashMap<>(answer) : PayTask.cancelled();
    }
}
