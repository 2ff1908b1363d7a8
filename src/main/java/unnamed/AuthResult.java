/*
 * Holds the authorized user id, which is written only through setUserId.
 */
package unnamed;

/**
 * 支付宝授权的结果：授权的支付宝用户 id
 */
public class AuthResult {
    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
