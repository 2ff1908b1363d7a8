/*
 * A plain mutable holder for an expiry time and an order number. Its setters store values as
 * given, with no checks.
 */
package unnamed;

/**
 * 会员状态：到期时间与订单号
 */
public class VipStatus {

    /**
     * Stays 0 until setExpireTime is called.
     */
    private long expireTime;

    private String orderNo;

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
