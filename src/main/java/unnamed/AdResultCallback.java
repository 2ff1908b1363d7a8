/*
 * Single-method callback that receives the chosen cached ad.
 */
package unnamed;

/** 取缓存广告的结果回调，没有可用广告时结果为 null */
public interface AdResultCallback {
    void onResult(AdResult result);
}
