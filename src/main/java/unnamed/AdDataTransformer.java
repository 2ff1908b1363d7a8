/*
 * Declares one conversion from an ad data model to another, possibly null, model.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AdDataTransformer {
    @Nullable
    AdDataModel transform(@NotNull AdDataModel source);
}
