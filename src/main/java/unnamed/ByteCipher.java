/*
 * Two-way byte array transform with encrypt and decrypt operations.
 */
package unnamed;

/** 字节数据的加密与解密 */
public interface ByteCipher {
    byte[] encrypt(byte[] data);

    byte[] decrypt(byte[] data);
}
