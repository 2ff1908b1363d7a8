package unnamed;

/** 网页容器关闭前暂存、返回后取出的结果 */
public interface WebPageResult {
}
