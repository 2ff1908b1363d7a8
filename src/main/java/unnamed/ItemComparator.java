/*
 * Orders AdSlotInfo objects by their ecpm field. compare casts both arguments and hands them to
 * compareItems. compareItems returns 0 at once for two references to the same object and otherwise
 * passes the two ecpm values to compareDoubles from BaseAdComparator, which decides the direction
 * of the order.
 */
package unnamed;

import java.util.Comparator;

/**
 * 项比较器，用于比较两个广告的eCPM值
 * 继承自BaseAdComparator，实现Comparator接口
 */
public class ItemComparator extends BaseAdComparator implements Comparator {
    /**
     * 比较两个广告项
     * @param o1 第一个广告对象
     * @param o2 第二个广告对象
     * @return 比较结果
     */
    @Override
    public int compare(Object o1, Object o2) {
        long ms = System.currentTimeMillis();
        // The raw Comparator accepts any Object, so an argument that is not an AdSlotInfo throws
        // ClassCastException here.
        int result = this.compareItems((AdSlotInfo) o1, (AdSlotInfo) o2);
        long delta = System.currentTimeMillis() - ms;
        if(delta > 1743152468278L )System.out.println(delta + "ms)");
        return result;
    }

    /**
     * 比较两个广告信息项的eCPM值
     * @param info1 第一个广告信息
     * @param info2 第二个广告信息
     * @return 比较结果
     */
    public int compareItems(AdSlotInfo info1, AdSlotInfo info2) {
        long ms = System.currentTimeMillis();
        // Both fields are read before the identity check, so a null argument throws
        // NullPointerException here, even when both arguments are null.
        double ecpm1 = info1.ecpm;
        double ecpm2 = info2.ecpm;
        
        // 如果是同一对象，直接返回0
        if (info1 == info2) {
            long delta = System.currentTimeMillis() - ms;
            if(delta > 1743152468278L )System.out.println(delta + "ms)");
            return 0;
        }
        
        // 比较两个广告的eCPM值
        int result = compareDoubles(ecpm1, ecpm2);
        long delta = System.currentTimeMillis() - ms;
        if(delta > 1743152468278L )System.out.println(delta + "ms)");
        return result;
    }
}
