package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Base64 文本解码 */
public final class Base64Util {

    public static String decode(String text) {
        return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
