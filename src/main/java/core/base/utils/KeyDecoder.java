/*
 * Passes the key text to Base64Utils.decode. null stays null, and text that is not Base64 becomes
 * "".
 */
package core.base.utils;

import core.common.util.Base64Utils;

/**
 * The app token key and id arrive Base64-encoded in the configuration.
 */
public class KeyDecoder {

    public static String decode(String key) {
        return Base64Utils.decode(key);
    }
}
