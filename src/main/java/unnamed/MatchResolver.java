/*
 * Contract for finding ClassDescriptor values: one nullable match per MatchRequest, every match
 * for a DataFilter, and a yes-or-no test of a Name against a filter.
 */
package unnamed;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface MatchResolver {

    @Nullable
    ClassDescriptor findMatch(@NotNull MatchRequest matchRequest);

    @NotNull
    Collection<ClassDescriptor> getMatches(@NotNull DataFilter request);

    boolean matches(@NotNull DataFilter request, @NotNull Name name);
}
