/*
 * Reverses AESUtils.encrypt by Base64-decoding the text and then decrypting it; null input returns
 * null.
 */
package androidx.core.text.util

import android.util.Base64
import javax.crypto.Cipher

/**
 * 接口回包解码：Base64 解码后按 [AESUtils] 的密钥解密
 */
object EncodeUtils {
    fun aDe3(encoded: String?): String? = encoded?.let {
        String(AESUtils.cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(it, Base64.NO_WRAP)))
    }
}
