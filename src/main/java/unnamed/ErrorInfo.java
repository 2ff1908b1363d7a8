/*
 * Plain mutable record with four public string fields and no behavior.
 */
package unnamed;

/**
 * 本地缓存的配置读不出来时上报的记录：出错的键、原始内容与标记。
 */
public class ErrorInfo {
    public String tag;
    public String positionId;
    public String rawValue;
    public String message;
}
