/*
 * Turns objects into Java-serialized bytes and back, and bytes into lowercase hex and back. The
 * serialization pair prints any exception and returns null instead. The hex pair returns null for
 * null input.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/** 对象序列化与 16 进制转换；失败时为 null */
public final class Utils {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static byte[] writeObject(Object obj) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The stream is closed before toByteArray is read, so buffered block data is flushed into
        // bytes first. A non-serializable object fails here and yields null.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(obj);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return bytes.toByteArray();
    }

    public static Object readObject(byte[] data) {
        if (data == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String bytes2Hex(byte[] data) {
        if (data == null) {
            return null;
        }
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // The high nibble comes first. For byte 0xA5 (-91), (-91 >> 4) & 0xF is 10, giving
            // 'a', then the low nibble gives '5'. The mask removes the sign extension of the
            // shift.
            out[i * 2] = HEX[(data[i] >> 4) & 0xF];
            out[i * 2 + 1] = HEX[data[i] & 0xF];
        }
        return new String(out);
    }

    public static byte[] hex2Bytes(char[] hex) {
        // Each byte needs exactly two digits, so an odd length returns null.
        if (hex == null || hex.length % 2 != 0) {
            return null;
        }
        byte[] out = new byte[hex.length / 2];
        for (int i = 0; i < out.length; i++) {
            // Each byte is rebuilt from two digits. For "a5", (10 << 4) | 5 is 165, and the cast
            // to byte gives -91.
            out[i] = (byte) ((Character.digit(hex[i * 2], 16) << 4) | Character.digit(hex[i * 2 + 1], 16));
        }
        return out;
    }
}
