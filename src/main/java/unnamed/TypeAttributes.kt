/*
 * Provides helpers for Java type usage: a DataFilter built from the name java.lang.Class, an
 * extension that builds TypeUsageAttributes from a TypeUsage, and a choice of projection for a
 * type parameter.
 */
@file:JvmName("TypeAttributes")

package unnamed

import kotlin.reflect.jvm.internal.impl.load.java.components.TypeUsage
import kotlin.reflect.jvm.internal.impl.types.StarProjectionImpl

val classFqName: DataFilter = DataFilter("java.lang.Class")

fun TypeUsage.create(isForAnnotationParameter: Boolean=false, upperBoundForTypeParameter: TypeParameter?=null): TypeUsageAttributes {
    // A null type parameter leaves the upper-bound set null, otherwise it becomes a one-element
    // set.
    val p = upperBoundForTypeParameter?.let { setOf(it) }
    return TypeUsageAttributes(this, isForAnnotationParameter = isForAnnotationParameter, upperBoundOfTypeParameter = p)
}

fun typeProjection(typeParameter: TypeParameter, attr: TypeUsageAttributes): AdDataHolder {
    // Supertype usage gets StarProjections' projection type wrapped in TypeProjectionValue, and
    // every other usage gets StarProjectionImpl.
    if (attr.howThisTypeIsUsed == TypeUsage.SUPERTYPE) {
        return TypeProjectionValue(StarProjections.projectionType(typeParameter));
    }

    return StarProjectionImpl(typeParameter)
}
