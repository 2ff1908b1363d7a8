/*
 * Single-method callback that receives the RequestError of a failed request.
 */
package unnamed;

/**
 * 请求失败回调
 */
public interface ErrorCallback {
    void onError(RequestError error);
}
