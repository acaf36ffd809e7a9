/*
 * Stand-in for the app's backend: the envelope its requests and replies travel in. An encrypted body is {"str": AES
 * text} with the app's own cipher (AesCrypto, key setting CryptoUtils.AES_KEY); the voucher service's body is
 * {"str": Base64 of the JSON} (JsonObjectRequestBase64Encrypted).
 */
package standin;

import co.miderel.mahindraholidays.utils.AesCrypto;
import common.core.util.CryptoUtils;
import core.common.util.Base64Utils;

import java.security.GeneralSecurityException;

public class Envelope {

    /** How a request's str was made; its reply is made the same way. */
    public enum Kind { AES, BASE64 }

    private static String key = CryptoUtils.AES_KEY;

    /** Lets a test run the server with another key than the app's (null: the app's key again). */
    public static void useKey(String newKey) {
        key = newKey == null ? CryptoUtils.AES_KEY : newKey;
    }

    public static String key() {
        return key;
    }

    /** The JSON text inside an AES str; throws when it was not made with this server's key. */
    public static String open(String str) throws GeneralSecurityException {
        return AesCrypto.AesDecryptor.decrypt(key, str);
    }

    public static String seal(String json) {
        try {
            return AesCrypto.AesDecryptor.encrypt(key, json);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String openBase64(String str) {
        return Base64Utils.decode(str);
    }

    public static String sealBase64(String json) {
        return Base64Utils.encode(json);
    }

    public static String seal(Kind kind, String json) {
        return kind == Kind.BASE64 ? sealBase64(json) : seal(json);
    }
}
