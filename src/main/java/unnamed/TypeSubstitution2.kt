/*
 * Narrows TypeSubstitution lookup from a whole KotlinType to its TypeConstructor and provides
 * factories. Map-backed substitutions answer get from the map and report empty when the map is.
 * createWithArguments maps parameters to arguments when the first parameter is outer-captured, and
 * otherwise returns an IndexedParametersSubstitution.
 */
package unnamed

abstract class TypeSubstitution2 : TypeSubstitution() {
    abstract fun get(key: TypeConstructor): TypeProjection?

    override fun getFromType(key: KotlinType): TypeProjection? {
        // Only the constructor is used, so the type's own arguments play no part in the lookup.
        return key.constructor.let { get(it) }
    }

    companion object {
        @JvmStatic
        fun fromMap(map: Map<TypeConstructor, TypeProjection>): TypeSubstitution2 {
            return createFromMap(map)
        }

        @JvmStatic
        fun createFromMap(map: Map<TypeConstructor, TypeProjection>, approximateContravariant: Boolean = false): TypeSubstitution2 {
            return object: TypeSubstitution2() {
                override fun isEmpty(): Boolean {
                    return map.isEmpty()
                }

                override fun get(key: TypeConstructor): TypeProjection? {
                    return map[key]
                }

                override fun approximateContravariantCapturedTypes(): Boolean {
                    return approximateContravariant
                }
            }
        }

        @JvmStatic
        fun createFromKotlinType(kotlinType: KotlinType): TypeSubstitution {
            return createWithArguments(kotlinType.constructor, kotlinType.arguments)
        }

        @JvmStatic
        fun createWithArguments(typeConstructor: TypeConstructor, arguments: List<TypeProjection>): TypeSubstitution {
            val parameters = typeConstructor.parameters
            if (parameters.firstOrNull()?.isOuterCaptured == true) {
                val declarations = typeConstructor.parameters.map { it.typeConstructor }
                // zip stops at the shorter list, so extra parameters or arguments get no entry.
                return TypeSubstitution2.createFromMap(declarations.zip(arguments).toMap())
            }
            return IndexedParametersSubstitution(parameters, arguments)
        }
    }
}
