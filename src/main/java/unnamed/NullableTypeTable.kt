/*
 * Wraps a protobuf type table and rebuilds every type at or after firstNullable with the nullable
 * flag set. It then serves the types by index.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf

internal class NullableTypeTable(typeTable: ProtoBuf.TypeTable) {
    private val types: List<ProtoBuf.Type> = run {
        var types = typeTable.typeList
        if (typeTable.hasFirstNullable()) {
            val firstNullable = typeTable.firstNullable
            types = types.mapIndexed { index, type ->
                if (index >= firstNullable) type.toBuilder().setNullable(true).build()
                else type
            }
        }
        types
    }

    /**
     * Ids index the adjusted list, and an id outside it throws.
     */
    fun getType(id: Int): ProtoBuf.Type = types[id]
}
