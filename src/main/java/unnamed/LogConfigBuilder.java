/*
 * Holds the log output settings as public mutable fields with defaults: method depth, method
 * offset, thread info, whether all methods are shown, sorting, level and tag. The static factories
 * all go through create, which sets every field. Each setter changes one field and returns this,
 * so calls can be chained.
 */
package unnamed;

import dev.utils.app.logger.LogLevel;

/**
 * 建造者模式，用来配置日志输出的格式
 */
public class LogConfigBuilder {
    public int methodCount = 3;  // 要打印的方法深度（层级）。默认为3
    public int methodOffset = 0; // 隐藏内部方法调用到偏移量。默认为0
    public boolean showThreadInfo = false;// 要显示的线程信息(是否打印线程) -- 默认false
    public boolean showAllMethods = false;// 要展示的所有调用方法 -- 默认false
    public boolean sortLogs = false;	// 是否排序日志 -- 默认false
    public LogLevel logLevel = LogDefaults.DEFAULT_LEVEL;  // 日志级别
    public String tag = LogDefaults.DEFAULT_TAG; // 日志 TAG

    /**
     * @param cls 日志 TAG
     * @return LogConfigBuilder 对象
     */
    public static LogConfigBuilder createDebug(final String cls) {
        // Sets count 3, offset 0, all methods off, thread info on, no sorting and DEBUG. Thread
        // info is on here even though the field default is off.
        return create(cls, 3, 0, false, true, false, LogLevel.DEBUG);
    }

    public static LogConfigBuilder createSorted(final String cls, final LogLevel level) {
        // Same as createForLevel, except that sorting is on.
        return create(cls, 3, 0, false, true, true, level);
    }

    /**
     * Copies every argument into a new builder, so no field keeps its default. Nothing is checked:
     * a null tag or level, or a negative count, is stored as given. The parameters put all before
     * thread, which is the reverse of the field order, so swapping them by mistake still compiles.
     */
    public static LogConfigBuilder create(final String cls, final int count, final int offset, final boolean all, final boolean thread
            , final boolean sort, final LogLevel level) {
        final LogConfigBuilder builder = new LogConfigBuilder();
        builder.methodCount = count;
        builder.methodOffset = offset;
        builder.showAllMethods = all;
        builder.showThreadInfo = thread;
        builder.sortLogs = sort;
        builder.logLevel = level;
        builder.tag = cls;
        return builder;
    }

    /**
     * @param cls 日志 TAG
     * @param level 指定 {@link LogLevel }
     * @return LogConfigBuilder 对象
     */
    public static LogConfigBuilder createForLevel(final String cls, final LogLevel level) {
        // Thread info is on and sorting is off, with the given level.
        return create(cls, 3, 0, false, true, false, level);
    }

    public static LogConfigBuilder ofLevel(final String cls, final LogLevel level) {
        // Passes the same arguments as createForLevel, so the two factories build equal settings.
        return create(cls, 3, 0, false, true, false, level);
    }

    public static LogConfigBuilder createSortedDebug(final String cls) {
        // Sorted DEBUG settings, the same as createSorted(cls, LogLevel.DEBUG).
        return create(cls, 3, 0, false, true, true, LogLevel.DEBUG);
    }

    public static LogConfigBuilder createErrorLogger(final String cls) {
        // Uses the createForLevel settings fixed at ERROR.
        return create(cls, 3, 0, false, true, false, LogLevel.ERROR);
    }

    /** 设置是否排序日志 */
    public LogConfigBuilder setSortLog(final boolean isSort){
        // Setters can be chained after a factory. For example,
        // createDebug("Net").setMethodCount(5) gives depth 5 and keeps the other createDebug
        // values.
        sortLogs = isSort;
        return this;
    }

    /** 设置是否打印全部方法 */
    public LogConfigBuilder setShowAllMethods(final boolean isShow){
        showAllMethods = isShow;
        return this;
    }

    /** 设置输出的方法偏移量 */
    public LogConfigBuilder setMethodOffset(final int offset){
        methodOffset = offset;
        return this;
    }

    /** 设置是否打印线程信息 */
    public LogConfigBuilder setShowThreadInfo(final boolean isShow){
        showThreadInfo = isShow;
        return this;
    }

    /** 设置输出的方法数量 */
    public LogConfigBuilder setMethodCount(final int count){
        methodCount = count;
        return this;
    }

    /** 设置日志打印的级别 */
    public LogConfigBuilder setLogLevel(final LogLevel level){
        this.logLevel = level;
        return this;
    }

    /** 设置日志打印的TAG */
    public LogConfigBuilder setTag(final String TAG){
        this.tag = TAG;
        return this;
    }
}
