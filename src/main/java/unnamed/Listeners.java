/*
 * Bridges SDK callbacks and Volley. SuccessListener's onSuccess forwards to Volley's onResponse,
 * and ErrorListener routes Volley's onErrorResponse to onError, so either can be handed straight
 * to a Volley request.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * SDK 接口请求的回调：成功与失败。也是 Volley 的监听（{@link Response.Listener}、{@link Response.ErrorListener}），
 * 可直接交给 Volley 请求
 */
public class Listeners {

    public interface SuccessListener<T> extends Response.Listener<T> {
        default void onSuccess(T response) {
            onResponse(response);
        }
    }

    public interface ErrorListener extends Response.ErrorListener {
        void onError(VolleyError error);

        @Override
        default void onErrorResponse(VolleyError error) {
            onError(error);
        }
    }
}
