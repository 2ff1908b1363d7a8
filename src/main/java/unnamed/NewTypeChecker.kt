/*
 * Answers subtype and equality checks between two AdResponse values. Each check builds a
 * TypeCheckerState from the refiner and preparator, then passes each response's data to
 * AbstractTypeChecker. A fresh state is built per call, so no checker state is shared between
 * calls. The overriding helper is built once from the same refiner.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.OverridingUtil
import kotlin.reflect.jvm.internal.impl.types.TypeCheckerState
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypePreparator

class NewTypeChecker(
    override val kotlinTypeRefiner: KotlinTypeRefiner,
    val kotlinTypePreparator: KotlinTypePreparator = KotlinTypePreparator.Default
) : TypeCheckerContext {
    override val overridingUtil = OverridingUtil.createWithTypeRefiner(kotlinTypeRefiner)

    /**
     * Runs the subtype check on an existing state. isSubtype goes through isSubtypeWithDefaults
     * instead.
     */
    fun TypeCheckerState.checkSubtypeWithState(a: AdData2, b: AdData2) =
        AbstractTypeChecker.runIsSubtype(this, a, b)

    /**
     * Error types count as matching anything here, so a subtype check is more lenient than
     * equalTypes on broken types.
     */
    override fun isSubtype(subtype: AdResponse, supertype: AdResponse): Boolean = createTypeCheckerState(
        isErrorTypeEqualsToAnything = true,
        kotlinTypePreparator = kotlinTypePreparator,
        kotlinTypeRefiner = kotlinTypeRefiner
    ).isSubtypeWithDefaults(subtype.data, supertype.data)

    fun TypeCheckerState.isSubtypeWithDefaults(subType: AdData2, superType: AdData2): Boolean {
        return AbstractTypeChecker.isSubtypeOf(this, subType, superType)
    }

    /**
     * Uses a stricter state in which error types are not treated as equal to everything.
     */
    override fun equalTypes(a: AdResponse, b: AdResponse): Boolean = createTypeCheckerState(
        isErrorTypeEqualsToAnything = false,
        kotlinTypePreparator = kotlinTypePreparator,
        kotlinTypeRefiner = kotlinTypeRefiner
    ).run { AbstractTypeChecker.equalTypes(this, a.data, b.data) }
}
