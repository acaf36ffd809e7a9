package common.core.util;

import co.miderel.mahindraholidays.utils.AesCrypto;

/**
 * Encrypts request bodies and decrypts the "str" of the server's reply envelopes with the app's
 * AES key (see AesCrypto for the format).
 */
public class CryptoUtils {

    /**
     * The one key text of the request envelope; the server uses the same.
     */
    public static final String AES_KEY = "e9c7930281541a5c4aaf7df586d111422de3706aa7391beef69e415d662f9f99";

    /**
     * Returns null when the text cannot be encrypted.
     */
    public static String encrypt(String text) {
        try {
            return AesCrypto.AesDecryptor.encrypt(AES_KEY, text);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns "" when the text is not an envelope made with this key, so callers see an empty
     * reply.
     */
    public static String decrypt(String encrypted) {
        try {
            return AesCrypto.AesDecryptor.decrypt(AES_KEY, encrypted);
        } catch (Exception e) {
            return "";
        }
    }
}
