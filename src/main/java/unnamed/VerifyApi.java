/*
 * An empty service interface whose nested callback reports success, an error code, a message and
 * the raw response.
 */
package unnamed;

import org.json.JSONObject;

/** 验证码服务（模块表中登记的接口） */
public interface VerifyApi {

    /** 发送、校验验证码的结果：是否成功、错误码、提示与应答 */
    interface VerifyErrorCallback {
        void onResult(boolean success, String code, String message, JSONObject response);
    }
}
