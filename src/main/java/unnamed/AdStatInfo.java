/*
 * Pairs an ad id with its type; the constructor sets both once and the two getters read them.
 */
package unnamed;

/**
 * 统计上报里的一条广告：广告 id 与类型
 */
public class AdStatInfo {
    private String id;
    private int type;

    public AdStatInfo(String id, int type) {
        this.id = id;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }
}
