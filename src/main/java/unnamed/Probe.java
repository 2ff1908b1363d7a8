/*
 * Contract for a search probe: resolve a result from an object, and skip excluded classes.
 */
package unnamed;

/** 探针：判断一个对象是否为要找的目标，并取出结果 */
public interface Probe<T> {
    T resolve(Object source, Class<?> type) throws Exception;

    boolean isExcluded(Class<?> cls);
}
