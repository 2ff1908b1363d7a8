/*
 * Reports one outcome: onSuccess, or onFailure with a code and a message.
 */
package unnamed;

/** 一次支付的结果 */
public interface PayCallback {
    void onSuccess();

    void onFailure(int code, String message);
}
