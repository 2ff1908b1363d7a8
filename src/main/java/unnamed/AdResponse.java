package unnamed;

/**
 * SDK 全局配置请求的结果：状态码、提示、配置来源与对应的广告位。
 */
public class AdResponse {
    public int code;
    public String message;
    public String source;
    public String positionId;
}
