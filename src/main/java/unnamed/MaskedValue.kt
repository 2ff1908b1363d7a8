package unnamed

/**
 * Mask Value Interface
 * 表示带有掩码的标志值
 *
 */
interface MaskedValue {
    /**
     * 获取掩码值
     * @return 掩码整数
     */
    fun getMask(): Int

    /**
     * 获取实际值
     * @return 实际值
     */
    fun getValue(): Int
}
