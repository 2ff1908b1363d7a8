/*
 * Sorts ad loaders by eCPM, highest first, with null entries after all the others.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Comparator;

/**
 * 候选加载器排序：价格高的在前，空位排在最后。
 */
public class LoaderComparator implements Comparator<AdLoader> {
    @Override
    public int compare(AdLoader left, AdLoader right) {
        if (left == right) {
            return 0;
        }
        if (left == null) {
            return 1;
        }
        if (right == null) {
            return -1;
        }
        // The arguments are swapped for descending order, so eCPM 5 sorts before 3.
        return Double.compare(right.getEcpm(), left.getEcpm());
    }
}
