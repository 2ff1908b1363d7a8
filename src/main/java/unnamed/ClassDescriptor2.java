/*
 * Describes a named class-like element that exposes its source data model, a MemberScope, its
 * member listeners, an emptiness flag and a type-constructor filter.
 */
package unnamed;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

import org.jetbrains.annotations.NotNull;

public interface ClassDescriptor2 extends NamedDescriptor2 {
    @NotNull
    AdDataModel getSource();

    @NotNull
    MemberScope getMemberScope();

    @NotNull
    List<BaseListener> getMembers();

    boolean isEmpty();

    @NotNull
    DataFilter getTypeConstructor();
}
