/*
 * Builds a GET request to a notice URL on the shared Volley queue. setBody, withBody and url all
 * set only the URL. build() returns a private request whose parser passes the raw body text to the
 * success listener without JSON parsing.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.Request;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 竞价结果通知：向平台给出的通知地址（已替换好宏）发一个 GET，响应原文交给成功回调。
 */
public final class RequestFactory extends ApiRequest.RequestBuilder<String, RequestFactory> {

    private RequestFactory(Context context) {
        super(context, RequestQueueHolder.getQueue(context));
        // GET is set in the constructor, so every builder from create or with starts as a GET.
        setMethod(Request.Method.GET);
    }

    public static RequestFactory create(Context context) {
        return new RequestFactory(context);
    }

    /**
     * with is another name for create.
     */
    public static RequestFactory with(Context context) {
        return create(context);
    }

    /** 通知地址 */
    public RequestFactory setBody(String noticeUrl) {
        setUrl(noticeUrl);
        return this;
    }

    public RequestFactory withBody(String noticeUrl) {
        return setBody(noticeUrl);
    }

    @Override
    public RequestFactory url(String noticeUrl) {
        return setBody(noticeUrl);
    }

    @Override
    public ApiRequest<String> build() {
        return new NoticeRequest(this);
    }

    private static final class NoticeRequest extends ApiRequest<String> {
        NoticeRequest(RequestFactory builder) {
            super(builder);
        }

        @Override
        public void parseResponse(@NonNull ResponseBody responseBody, JSONObject request,
                                  Listeners.SuccessListener<String> successListener,
                                  Listeners.ErrorListener errorListener) throws Throwable {
            // The whole body is read as one string, so any reply text, JSON or not, reaches
            // onSuccess.
            successListener.onSuccess(responseBody.string());
        }
    }
}
