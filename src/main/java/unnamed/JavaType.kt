/*
 * Models JVM types as a closed hierarchy of primitive, class and array types, with rendering
 * handed to TypeRenderer.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType

sealed class JavaType {
    /**
     * One shared PrimitiveType instance per primitive, so code can compare against these constants
     * by reference.
     */
    companion object {
        val BOOLEAN = PrimitiveType(JvmPrimitiveType.BOOLEAN)
        val CHAR = PrimitiveType(JvmPrimitiveType.CHAR)
        val BYTE = PrimitiveType(JvmPrimitiveType.BYTE)
        val SHORT = PrimitiveType(JvmPrimitiveType.SHORT)
        val INT = PrimitiveType(JvmPrimitiveType.INT)
        val FLOAT = PrimitiveType(JvmPrimitiveType.FLOAT)
        val LONG = PrimitiveType(JvmPrimitiveType.LONG)
        val DOUBLE = PrimitiveType(JvmPrimitiveType.DOUBLE)
    }

    class PrimitiveType(val type: JvmPrimitiveType?) : JavaType()

    class ClassType(val internalName: String) : JavaType()

    /**
     * Arrays nest through the element type, so a two-dimensional int array is
     * ArrayType(ArrayType(INT)).
     */
    class ArrayType(val elementType: JavaType) : JavaType()

    override fun toString(): String = TypeRenderer.render(this)
}
