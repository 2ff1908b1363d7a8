package unnamed;

/**
 * 请求字段的编码：protobuf 字段不收 null，空值编码为空串；此处没有 SDK 服务端的字段密钥，其余值原样发出
 */
public final class StringEncoder {

    private StringEncoder() {
    }

    public static String encode(String value) {
        return value == null ? "" : value;
    }
}
