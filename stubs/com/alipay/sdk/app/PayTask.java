// Plain billing stand-in for the Alipay SDK (com.alipay.sdk.app, not served by Maven Central): nothing is ever paid or
// authorised; every call answers as a user cancel (resultStatus 6001), unless a test's own call sets another answer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static Map<String, String> answer;

    public PayTask(Activity activity) {
    }

    /** For tests only: the answer payV2 gives from now on (null: back to the user-cancel answer). */
    public static void setAnswerForTest(Map<String, String> result) {
        answer = result;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        return answer != null ? new HashMap<>(answer) : cancelled();
    }

    static Map<String, String> cancelled() {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
