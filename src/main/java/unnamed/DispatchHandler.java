/*
 * Single-method interface that takes and returns an untyped Object.
 */
package unnamed;

/** 分发处理器：从给定对象中取出所需的数据 */
public interface DispatchHandler {
    Object handle(Object params);
}
