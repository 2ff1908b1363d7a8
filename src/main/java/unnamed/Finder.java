/*
 * Single-method interface; the probe's type parameter fixes the result type.
 */
package unnamed;

/** 从一个对象出发，用探针查找目标 */
public interface Finder<T> {
    T find(Object from, Probe<T> probe);
}
