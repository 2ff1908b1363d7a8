package unnamed;

/** 数据源的标记接口 */
public interface SourceMarker {
}
