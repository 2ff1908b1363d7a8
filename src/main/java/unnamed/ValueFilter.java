package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * 对AdResponse内容进行过滤的接口
 */
public interface ValueFilter {
    /**
     * 对AdResponse内容进行过滤
     * @param adResponse 广告返回数据
     * @return 过滤后的广告返回数据
     */
    @NotNull AdResponse transform(@NotNull AdResponse adResponse);

    /**
     * 是否进行过滤
     * @return 是否进行过滤
     */
    boolean isEnabled();
}
