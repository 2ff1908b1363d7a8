package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 素材查找接口
 *
 * 提供根据匹配请求查找素材的能力。
 *
 */
public interface ItemLookup {

    /**
     * 查找素材列表
     *
     * 根据素材匹配请求，查找并返回匹配的素材列表。
     *
     * @param request 素材匹配请求
     * @return 匹配的素材列表，可能为null
     */
    @Nullable
    List<LookupItem> lookupItems(@NotNull MatchRequest request);
}
