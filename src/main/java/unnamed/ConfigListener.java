/*
 * Callback that receives the AdConfig produced by an SDK configuration request.
 */
package unnamed;

/**
 * SDK 配置请求的结果回调
 */
public interface ConfigListener {
    void onConfigLoaded(AdConfig config);
}
