/*
 * Immutable pair of code and message for a failed request, built directly or from a Volley error.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.yao.guang.base.net.YGServerError;

/**
 * 请求错误：错误码与错误信息
 */
public class RequestError {

    private final int code;

    private final String message;

    public RequestError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** 由 Volley 错误转换：服务端业务错误取其错误码，否则取 HTTP 状态码（无应答时为 -1） */
    public static RequestError from(VolleyError error) {
        // A server business error carries its own code, which is used instead of the HTTP status.
        if (error instanceof YGServerError) {
            return new RequestError(((YGServerError) error).getErrorCode(), error.getMessage());
        }
        // A null error, or one without a network response, gives -1. For example, a 404 response
        // gives code 404 with the error's message.
        int code = error != null && error.networkResponse != null ? error.networkResponse.statusCode : -1;
        return new RequestError(code, error != null ? error.getMessage() : null);
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
