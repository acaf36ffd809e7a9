/*
 * Static AES helpers in which encrypt and decrypt each build a fresh cipher through one shared
 * setup method. Both directions therefore derive the same key from the key text and use the same
 * IV and padding, and nothing is kept between calls.
 */
package co.miderel.mahindraholidays.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES text cipher shared with the server: AES/CBC/PKCS5Padding of the UTF-8 text with the SHA-256
 * of the key text as the 256-bit key and a zero IV, sent as Base64 without line breaks. The same
 * text and key always give the same result, so the server can also recompute hashes built from it.
 */
public class AesCrypto {

    public static class AesDecryptor {

        private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

        public static String encrypt(String key, String text) throws GeneralSecurityException {
            // Null text passes through as null instead of failing, but a null key still throws a
            // NullPointerException in cipher.
            if (text == null) {
                return null;
            }
            byte[] cipherText = cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(cipherText, Base64.NO_WRAP);
        }

        public static String decrypt(String key, String encrypted) throws GeneralSecurityException {
            if (encrypted == null) {
                return null;
            }
            byte[] cipherText;
            try {
                // Base64.DEFAULT accepts input with or without line breaks, so NO_WRAP output from
                // encrypt decodes here. Malformed input is rethrown as GeneralSecurityException,
                // so callers handle one exception type.
                cipherText = Base64.decode(encrypted, Base64.DEFAULT);
            } catch (IllegalArgumentException e) {
                throw new GeneralSecurityException("not Base64", e);
            }
            // A wrong key or damaged cipher text normally fails in doFinal with a padding error,
            // which is a GeneralSecurityException.
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(cipherText), StandardCharsets.UTF_8);
        }

        private static Cipher cipher(int mode, String key) throws GeneralSecurityException {
            // A SHA-256 digest is always 32 bytes, so the key is AES-256 whatever the length of
            // the key text.
            byte[] keyBytes = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(new byte[16]));
            return cipher;
        }
    }
}
