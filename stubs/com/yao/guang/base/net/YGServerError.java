// Stand-in for the app maker's ad SDK (com.yao.guang, not public): only the members this app calls.
package com.yao.guang.base.net;

import com.android.volley.VolleyError;

/** 服务端返回业务错误码时的 Volley 错误 */
public class YGServerError extends VolleyError {
    private int errorCode;
    private String message;

    public int getErrorCode() { return errorCode; }
    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }

    @Override
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
}
