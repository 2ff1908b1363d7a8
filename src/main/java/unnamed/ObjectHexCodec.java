package unnamed;

/**
 * detail: Object 16 进制转换器
 */
public final class ObjectHexCodec {

    private ObjectHexCodec() {
    }

    /**
     * 序列化操作
     *
     * @param obj 对象
     * @return 对象的 16 进制字符串
     */
    public static String serialize(final Object obj) {
        return serialize(obj, null);
    }

    /**
     * 序列化操作
     *
     * @param obj     对象
     * @param encoder 编码器
     * @return 对象的 16 进制字符串
     */
    public static String serialize(final Object obj, final ByteCipher encoder) {
        if (obj == null) return null;
        byte[] serialize = Utils.writeObject(obj); // 获得对象序列化数据
        return Utils.bytes2Hex(encoder != null ? encoder.encrypt(serialize) : serialize); // 转换 16 进制
    }

    /**
     * 反序列化操作
     *
     * @param hex 对象的 16 进制字符串
     * @return 对象
     */
    public static Object deserialize(final String hex) {
        return deserialize(hex, null);
    }

    /**
     * 反序列化操作
     *
     * @param hex     对象的 16 进制字符串
     * @param encoder 编码器
     * @return 对象
     */
    public static Object deserialize(final String hex, final ByteCipher encoder) {
        if (hex == null) return null;
        byte[] hexBytes = Utils.hex2Bytes(hex.toCharArray()); // 16 进制字符串 -> byte[]
        return Utils.readObject(encoder != null ? encoder.decrypt(hexBytes) : hexBytes); // 读取对象
    }
}
