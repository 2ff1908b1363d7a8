package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * 可提供描述信息的对象
 */
public interface Describable {

    /**
     * @return 不能为空的描述字符串
     */
    @NotNull
    String getDescription();
}
