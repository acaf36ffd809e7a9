/*
 * Converts text to and from Base64 through UTF-8 bytes. null passes through both directions
 * unchanged.
 */
package core.common.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 of UTF-8 text, as the server's query parameters and stored settings use it.
 */
public class Base64Utils {

    public static String encode(String text) {
        if (text == null) {
            return null;
        }
        // NO_WRAP leaves out line breaks, so the result fits in one query value or stored string.
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * Returns "" for text that is not Base64.
     */
    public static String decode(String text) {
        if (text == null) {
            return null;
        }
        try {
            // DEFAULT also accepts input that contains line breaks. Bytes that are not valid UTF-8
            // turn into replacement characters instead of an error.
            return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
