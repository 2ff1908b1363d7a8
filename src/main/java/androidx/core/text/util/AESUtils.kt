/*
 * Builds an AES/CBC/PKCS5Padding cipher from the key and IV strings in app resources. The same
 * cipher serves encrypt here and decryption in EncodeUtils. encrypt returns the ciphertext as
 * unwrapped Base64. generateSign joins the timestamp digits, the secret and a resource salt, then
 * passes the string to Md5Helper.md5.
 */
package androidx.core.text.util

import android.util.Base64
import com.dalritro.pipi.wallpaper.R
import unnamed.AppEnvironment
import unnamed.Md5Helper
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * 接口加密与签名：AES-128-CBC（PKCS5）加密后 Base64；签名为 MD5(时间戳 + 密钥 + 盐) 的十六进制。
 * 密钥、IV 与盐取自设置 res/values/wire_settings.xml。
 */
object AESUtils {

    /**
     * A new Cipher is created and initialised on every call, so no cipher state is shared between
     * callers.
     */
    internal fun cipher(mode: Int): Cipher {
        val context = AppEnvironment.appContext()
        val key = SecretKeySpec(context.getString(R.string.wire_aes_key).toByteArray(), "AES")
        val iv = IvParameterSpec(context.getString(R.string.wire_aes_iv).toByteArray())
        return Cipher.getInstance("AES/CBC/PKCS5Padding").apply { init(mode, key, iv) }
    }

    fun encrypt(plainText: String): String =
        Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(plainText.toByteArray()), Base64.NO_WRAP)

    fun generateSign(timestamp: Long, secret: String): String {
        val salt = AppEnvironment.appContext().getString(R.string.wire_sign_salt)
        return Md5Helper.md5(timestamp.toString() + secret + salt)
    }
}
