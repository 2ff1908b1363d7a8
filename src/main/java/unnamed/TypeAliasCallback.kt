/*
 * Declares four hooks that receive a type alias, an annotation, or a type parameter with its
 * argument before and after substitution by a TypeSubstitutor. NoOp implements each hook as an
 * empty body returning Unit, so it can be passed wherever a callback is required but nothing
 * should react.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor

interface TypeAliasCallback {
    fun onAnnotation(annotation: AnnotationDescriptor)
    /**
     * typeParameterDescriptor is nullable, so implementations must accept a call with no type
     * parameter.
     */
    fun onTypeAliasArgument(
        typeAlias: TypeAliasDescriptor,
        typeParameterDescriptor: TypeParameter?,
        substitutedArgument: AdResponse
    )

    fun onTypeParameterSubstituted(
        substitutor: TypeSubstitutor,
        unsubstitutedArgument: AdResponse,
        argument: AdResponse,
        typeParameter: TypeParameter
    )

    fun onTypeAliasExpansion(typeAlias: TypeAliasDescriptor)

    object NoOp : TypeAliasCallback {
        override fun onAnnotation(annotation: AnnotationDescriptor) = Unit

        override fun onTypeAliasArgument(
            typeAlias: TypeAliasDescriptor,
            typeParameterDescriptor: TypeParameter?,
            substitutedArgument: AdResponse
        ) = Unit

        override fun onTypeParameterSubstituted(
            substitutor: TypeSubstitutor,
            unsubstitutedArgument: AdResponse,
            argument: AdResponse,
            typeParameter: TypeParameter
        ) = Unit

        override fun onTypeAliasExpansion(
            typeAlias: TypeAliasDescriptor
        ) = Unit
    }
}
