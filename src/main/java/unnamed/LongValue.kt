/*
 * Long constant whose type is the module's built-in long type.
 */
package unnamed

class LongValue(value: Long) : ConstantValue<Long>(value) {
    override fun getType(module: AdDataModel): KotlinType {
        return module.builtIns.longType
    }

    override fun toString() = "$value.toLong()"
}
