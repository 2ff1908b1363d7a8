/*
 * Plain data holder extending AdConfig; all fields are public and mutable with no checks, so each
 * may stay null, false or 0 until a parser fills it.
 */
package unnamed;

import java.util.List;

/**
 * SDK 全局配置请求的结果：状态码、提示、配置来源与对应的广告位，以及解析出的配置与广告内容。
 */
public class AdResponse extends AdConfig {
    public String message;
    public String source;
    public String positionId;
    public boolean success;
    public String adId;
    public String requestId;
    public String adType;
    public String adUrl;
    public boolean clickable;
    public boolean closable;
    public long expireTime;
    public boolean muted;
    public String landingUrl;
    public String sign;
    public List<String> tags;
    public String extra;
    public String trackingUrl;
    /** 要上报的状态码；为空时都上报，不在其中的只在本机记录 */
    public List<String> packages;
}
