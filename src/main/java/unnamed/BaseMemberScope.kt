/*
 * Supplies defaults for a MemberScope so subclasses override only the lookups they support. Every
 * lookup returns null or an empty collection by default. The function and variable name sets are
 * built from getContributedDescriptors, so a subclass that overrides only that method also gets
 * matching name sets.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.utils.alwaysTrue

abstract class BaseMemberScope : MemberScope {
    override fun getClassifierNames(): Set<Name>? = null

    override fun getContributedClassifier(name: Name, location: LookupLocation): ClassifierDescriptor? = null

    override fun getContributedDescriptors(
        kindFilter: DescriptorKindFilter,
        nameFilter: (Name) -> Boolean
    ): Collection<DeclarationDescriptor> = emptyList()

    override fun getContributedFunctions(name: Name, location: LookupLocation): Collection<FunctionDescriptor> = emptyList()

    override fun getContributedVariables(name: Name, location: LookupLocation): Collection<VariableDescriptor> = emptyList()

    /**
     * Keeps only FunctionDescriptor results in first-seen order, and the set drops repeats, so two
     * overloads named foo give one entry.
     */
    override fun getFunctionNames(): Set<Name> = LinkedHashSet<Name>().apply {
        for (declaration in getContributedDescriptors(DescriptorKindFilter.FUNCTIONS, alwaysTrue())) {
            if (declaration is FunctionDescriptor) {
                add(declaration.name)
            }
        }
    }

    /**
     * Works like getFunctionNames but keeps only VariableDescriptor results; with the empty
     * default for getContributedDescriptors it returns an empty set.
     */
    override fun getVariableNames(): Set<Name> = LinkedHashSet<Name>().apply {
        for (declaration in getContributedDescriptors(DescriptorKindFilter.VARIABLES, alwaysTrue())) {
            if (declaration is VariableDescriptor) {
                add(declaration.name)
            }
        }
    }
}
