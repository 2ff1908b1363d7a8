/*
 * Combines TypeConstructor and AdLifecycle and requires a non-null ad data accessor.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface ExpressAdSource extends TypeConstructor, AdLifecycle {

    @NotNull
    AdDataHolder getAdData();
}
