/*
 * Passes the given text to CryptoUtils.encrypt and returns that result unchanged, adding no logic
 * of its own.
 */
package lib.common.util;

import common.core.util.CryptoUtils;

/**
 * Encodes a request body into the encrypted envelope the server expects (as CryptoUtils).
 */
public class EncodingUtils {

    public static String encode(String text) {
        return CryptoUtils.encrypt(text);
    }
}
