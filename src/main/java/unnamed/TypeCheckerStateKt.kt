/*
 * Builds a TypeCheckerState, filling unset options with their Default objects and always passing
 * true as the third flag.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.types.TypeCheckerState
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypePreparator

/**
 * Stub types count as equal to anything unless the caller passes false.
 */
fun createTypeCheckerState(
    isErrorTypeEqualsToAnything: Boolean, isStubTypeEqualsToAnything: Boolean = true,
    typeSystemContext: TypeSystemContext = DefaultTypeSystemContext,
    kotlinTypePreparator: KotlinTypePreparator = KotlinTypePreparator.Default,
    kotlinTypeRefiner: KotlinTypeRefiner = KotlinTypeRefiner.Default
) = TypeCheckerState(
    isErrorTypeEqualsToAnything, isStubTypeEqualsToAnything,
    true, typeSystemContext,
    kotlinTypePreparator, kotlinTypeRefiner
)
