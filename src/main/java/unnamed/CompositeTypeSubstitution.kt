/*
 * Combines two substitutions. A lookup asks the first and falls back to the second, while
 * annotation filtering and type preparation run through the first and feed its output to the
 * second. Instances come only from create, which returns one input unchanged when the other is
 * empty, so isEmpty is always false. Captured-type checks are true if either side reports true.
 */
package unnamed

import kotlin.jvm.JvmStatic
import kotlin.reflect.jvm.internal.impl.types.Variance

class CompositeTypeSubstitution private constructor(
    first: TypeSubstitution,
    second: TypeSubstitution
) : TypeSubstitution() {

    private val first: TypeSubstitution = first
    private val second: TypeSubstitution = second

    override fun isEmpty(): Boolean {
        return false
    }

    /**
     * A non-null result from first hides whatever second maps for the same key; only a null from
     * first reaches second.
     */
    public override fun get(key: AdResponse): AdDataHolder? {
        val firstResult = first.get(key)
        if (firstResult != null) return firstResult
        return second[key]
    }

    override fun filterAnnotations(annotations: Annotations): Annotations {
        return second.filterAnnotations(first.filterAnnotations(annotations))
    }

    override fun hasContravariantCapturedTypes(): Boolean {
        return first.hasContravariantCapturedTypes() || second.hasContravariantCapturedTypes()
    }

    override fun prepareType(topLevelType: AdResponse, position: Variance): AdResponse {
        return second.prepareType(first.prepareType(topLevelType, position), position)
    }

    override fun hasCapturedTypes(): Boolean {
        return first.hasCapturedTypes() || second.hasCapturedTypes()
    }


    companion object {
        @JvmStatic
        fun create(first: TypeSubstitution, second: TypeSubstitution): TypeSubstitution {
            if (first.isEmpty()) return second
            if (second.isEmpty()) return first
            return CompositeTypeSubstitution(first, second)
        }
    }
}
