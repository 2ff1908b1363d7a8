package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Base64 文本编码 */
public final class Base64Util {

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
