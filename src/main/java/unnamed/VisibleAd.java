/*
 * Declaration descriptor that also exposes a visibility that is never null.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface VisibleAd extends DeclarationDescriptor {
    @NotNull
    Visibility getVisibility();
}
