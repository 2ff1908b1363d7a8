/*
 * One chosen cached ad; all three fields are final and set only by the constructor.
 */
package unnamed;

/** 选中的缓存广告：类型、价格和广告位 */
public class AdResult {
    public final int type;
    public final double price;
    public final String position;

    public AdResult(int type, double price, String position) {
        this.type = type;
        this.price = price;
        this.position = position;
    }
}
