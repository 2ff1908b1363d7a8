/*
 * Declares an ad source that yields a non-null response type and a non-null config.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface AdSource extends ConfigProvider {
    @NotNull
    AdResponse getType();

    @Override
    @NotNull
    NamedDescriptor2 getConfig();
}
