/*
 * Minimal contract for any element that exposes a non-null Name.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface NamedDescriptor {
    @NotNull
    Name getName();
}
