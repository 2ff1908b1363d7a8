/*
 * Narrows newCopyBuilder to a non-null task whose type extends this interface.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * 广告任务提供者基接口
 */
public interface AdTaskProvider extends AdTaskBase {

    @Override
    @NotNull
    AdTaskBase.AdTask<? extends AdTaskProvider> newCopyBuilder();
}
