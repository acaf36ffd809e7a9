/*
 * Both methods pass AES_KEY and the text to AesCrypto.AesDecryptor. Failures become return values
 * instead of exceptions: null from encrypt and "" from decrypt. Callers must check each method for
 * its own failure value.
 */
package common.core.util;

import co.miderel.mahindraholidays.utils.AesCrypto;

/**
 * Encrypts request bodies and decrypts the "str" of the server's reply envelopes with the app's
 * AES key (see AesCrypto for the format).
 */
public class CryptoUtils {

    /**
     * The one key text of the envelope, also the one CommonUtils.encryptString/decryptString pass
     * (a reply to a CryptoUtils body is read with CommonUtils.decryptString); the server uses the
     * same.
     */
    public static final String AES_KEY = "AES_KEY_PLACEHOLDER";

    /**
     * Returns null when the text cannot be encrypted.
     */
    public static String encrypt(String text) {
        try {
            // Any exception, including one caused by null text, is caught.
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
        // Because every exception is caught, a bad envelope reaches callers as an empty reply and
        // never as an error.
        try {
            return AesCrypto.AesDecryptor.decrypt(AES_KEY, encrypted);
        } catch (Exception e) {
            return "";
        }
    }
}
