package co.miderel.mahindraholidays.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES envelope shared with the server: Base64 (no line breaks) of a random 16-byte IV followed by
 * AES/CBC/PKCS5Padding cipher text of the UTF-8 text. The 256-bit key is the SHA-256 of the key
 * text, so both sides need only the same key text.
 */
public class AesCrypto {

    public static class AesDecryptor {

        private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
        private static final int IV_LENGTH = 16;

        public static String encrypt(String key, String text) throws GeneralSecurityException {
            if (text == null) {
                return null;
            }
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), new IvParameterSpec(iv));
            byte[] cipherText = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[IV_LENGTH + cipherText.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(cipherText, 0, out, IV_LENGTH, cipherText.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        }

        public static String decrypt(String key, String encrypted) throws GeneralSecurityException {
            if (encrypted == null) {
                return null;
            }
            byte[] in;
            try {
                in = Base64.decode(encrypted, Base64.DEFAULT);
            } catch (IllegalArgumentException e) {
                throw new GeneralSecurityException("not Base64", e);
            }
            if (in.length <= IV_LENGTH) {
                throw new GeneralSecurityException("too short");
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, secretKey(key), new IvParameterSpec(Arrays.copyOf(in, IV_LENGTH)));
            byte[] plain = cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
            return new String(plain, StandardCharsets.UTF_8);
        }

        private static SecretKeySpec secretKey(String key) throws GeneralSecurityException {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
            return new SecretKeySpec(digest, "AES");
        }
    }
}
