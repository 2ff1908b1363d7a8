/*
 * A named descriptor that also exposes a non-null Container through getSource.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface SourceProvider extends NamedDescriptor2 {
    @NotNull
    Container getSource();
}
