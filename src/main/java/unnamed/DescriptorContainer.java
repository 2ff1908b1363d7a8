/*
 * Declares a container descriptor that exposes subclasses, a member scope and members filtered by
 * a descriptor-kind predicate.
 */
package unnamed;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;

public interface DescriptorContainer extends DescriptorBase, ScopeOwner {
    @NotNull
    Collection<DescriptorContainer> getSubclasses();

    @NotNull
    MemberScope2 getContainer();

    @NotNull
    Collection<MemberEntry> filterMembers(@NotNull PredicateFunction<? super DescriptorKind, Boolean> filter);
}
