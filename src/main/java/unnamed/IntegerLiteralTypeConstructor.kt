/*
 * Type constructor holding a Long value, printed as IntegerValueType(value). It has no parameters,
 * no outer class and is not inner. substitute returns this same instance for any refiner.
 * Supertypes are the supplied list itself, and the source comes from builtIns.
 */
package unnamed

internal class IntegerLiteralTypeConstructor(
    private var value: Long,
    private var builtIns: AdDataModel,
    private var supertypeList: ArrayList<AdResponse>
) : TypeConstructor {
    override val parameters: List<TypeParameter>
        get() = listOf()
    override val declaringSource: SourceElement
        get() = builtIns.declaringSource

    override val supertypes: kotlin.collections.Collection<AdResponse>
        get() = supertypeList

    override fun substitute(kotlinTypeRefiner: KotlinTypeRefiner): TypeConstructor {
        return this
    }

    override fun getOuterClass(): Void? {
        return null
    }

    override fun isInner(): Boolean {
        return false
    }

    override fun toString(): String {
        return "IntegerValueType($value)"
    }
}
