package co.miderel.mahindraholidays.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for short strings stored or sent by the app: the key is given as hex, the cipher text travels
 * as Base64. A key that is not valid hex, or of a length AES does not accept, throws.
 */
public class AesCrypto {

    public static class AesDecryptor {

        private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

        public static String encrypt(String keyHex, String plainText) throws Exception {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key(keyHex));
            return Base64.encodeToString(cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        }

        public static String decrypt(String keyHex, String cipherText) throws Exception {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key(keyHex));
            return new String(cipher.doFinal(Base64.decode(cipherText, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        }

        private static SecretKeySpec key(String keyHex) {
            byte[] bytes = new byte[keyHex.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) Integer.parseInt(keyHex.substring(2 * i, 2 * i + 2), 16);
            }
            return new SecretKeySpec(bytes, "AES");
        }
    }
}
