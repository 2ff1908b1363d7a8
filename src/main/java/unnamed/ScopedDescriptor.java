/*
 * A Container that also exposes a non-null Descriptor.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface ScopedDescriptor extends Container {
    @NotNull
    Descriptor getDescriptor();
}
