// Stands in for the Site24x7 RUM SDK's rum.util.StringHelper (not served by any registry).
package rum.util;

public final class StringHelper {

    private StringHelper() {
    }

    public static boolean isEmpty(CharSequence value) {
        return value == null || value.toString().trim().length() == 0;
    }

    /** Parses a decimal number; text that is no number reads as 0. */
    public static Long toLong(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0L;
        }
    }
}
