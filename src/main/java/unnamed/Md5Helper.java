/*
 * Static helper that turns a string into the MD5 hex from EncryptUtils, lowercased.
 */
package unnamed;

import com.blankj.utilcode.util.EncryptUtils;

/**
 * 字符串的 MD5 摘要（小写十六进制），空值得到空串
 */
public final class Md5Helper {

    private Md5Helper() {
    }

    public static String md5(String value) {
        return value == null ? "" : EncryptUtils.encryptMD5ToString(value).toLowerCase();
    }
}
