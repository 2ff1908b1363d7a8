/*
 * Immutable result of a config request: status code, enabled flag and raw reply text.
 * SdkManager.registerAdListener delivers one with code -1, enabled false and empty text.
 */
package unnamed;

/**
 * 广告 SDK 配置请求的结果：状态码、是否开启与应答内容
 */
public class SdkConfigResult {

    private final int code;

    private final boolean enabled;

    private final String responseBody;

    public SdkConfigResult(int code, boolean enabled, String responseBody) {
        this.code = code;
        this.enabled = enabled;
        this.responseBody = responseBody;
    }

    public int getCode() {
        return code;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public String getResponseBody() {
        return responseBody;
    }
}
