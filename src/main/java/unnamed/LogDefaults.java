/*
 * Constants giving the logger's default level, DEBUG, and its default tag.
 */
package unnamed;

import dev.utils.app.logger.LogLevel;

/**
 * 日志配置的默认值
 */
public final class LogDefaults {
    public static final LogLevel DEFAULT_LEVEL = LogLevel.DEBUG;
    public static final String DEFAULT_TAG = "DevLogger";

    private LogDefaults() {
    }
}
