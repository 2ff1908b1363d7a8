/*
 * compareDoubles swaps its arguments, so higher prices sort first: compareDoubles(5, 3) is
 * negative.
 */
package unnamed;

/**
 * 按价格从高到低排列的比较器基类。
 */
public abstract class BaseAdComparator {

    protected int compareDoubles(double first, double second) {
        return Double.compare(second, first);
    }
}
