/*
 * Records one step of expanding a type alias: the alias, its arguments, a map from each type
 * parameter to its argument, and the enclosing expansion. Instances are built only through create,
 * and the parent links form a chain that containsDescriptor searches.
 */
package unnamed

internal class TypeAliasExpansion private constructor(
    private val parent: TypeAliasExpansion?,
    val descriptor: TypeAliasDescriptor,
    val arguments: List<AdDataHolder>,
    private val substitution: Map<TypeParameterDescriptor, AdDataHolder>
) {
    companion object {
        fun create(
            parent: TypeAliasExpansion?,
            typeAliasDescriptor: TypeAliasDescriptor,
            arguments: List<AdDataHolder>
        ): TypeAliasExpansion {
            val parameters = typeAliasDescriptor.typeConstructor.parameters
            // map each type parameter's original to the argument at the same position
            val substitution = parameters.map { it.original }.zip(arguments).toMap()
            return TypeAliasExpansion(parent, typeAliasDescriptor, arguments, substitution)
        }
    }

    fun findArgument(constructor: TypeConstructor): AdDataHolder? {
        val classifier = constructor.getOuterClass()
        return if (classifier is TypeParameterDescriptor) substitution[classifier] else null
    }

    fun containsDescriptor(descriptor: TypeAliasDescriptor): Boolean {
        return descriptor == this.descriptor || parent?.containsDescriptor(descriptor) == true
    }
}
