/*
 * Forwards to CryptoUtils.encrypt, so the key and the format are the same, and a failure also
 * gives null.
 */
package core.common.utils;

import common.core.util.CryptoUtils;

/**
 * Request-body encryption; the same envelope as CryptoUtils.
 */
public class EncryptionUtils {

    public static String encrypt(String text) {
        return CryptoUtils.encrypt(text);
    }
}
