package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 素材源接口
 *
 * <p>提供素材列表的获取，并继承了 ConfigSource 和 ValueSource 接口。
 *
 */
public interface ItemSource extends ConfigSource, ValueSource {

    /**
     * 获取素材列表
     *
     * @return 素材列表，不为null
     */
    @NotNull
    List<SourceItem> getItems();
}
