/*
 * Text checks built on isEmpty, which trims before testing. The email and mobile checks trim too,
 * and take allowEmpty to decide the result for blank input. The other isEmpty and email names are
 * aliases.
 */
package core.common.util;

import android.text.TextUtils;
import android.util.Patterns;

/**
 * Text checks shared by the screens and adapters.
 */
public class StringUtils {

    /**
     * True for null, "" and text that is only white space.
     */
    public static boolean isEmpty(CharSequence text) {
        // Example: "  " gives true and " a " gives false.
        return text == null || text.toString().trim().length() == 0;
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return isEmpty(text);
    }

    public static boolean isEmptyOrNull(CharSequence text) {
        return isEmpty(text);
    }

    public static boolean isNullOrBlank(CharSequence text) {
        return isEmpty(text);
    }

    /**
     * Also treats the literal "null" that some replies carry as empty.
     */
    public static boolean isEmptyValue(CharSequence text) {
        // Example: " NULL " counts as empty.
        return isEmpty(text) || "null".equalsIgnoreCase(text.toString().trim());
    }

    public static boolean isValidEmail(CharSequence email) {
        return !isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email.toString().trim()).matches();
    }

    /**
     * allowEmpty decides what a blank value counts as.
     */
    public static boolean isValidEmail(CharSequence email, boolean allowEmpty) {
        // Example: ("", true) gives true, and ("x", true) gives false because "x" is not an
        // address.
        return isEmpty(email) ? allowEmpty : isValidEmail(email);
    }

    public static boolean isEmail(String email, boolean allowEmpty) {
        return isValidEmail(email, allowEmpty);
    }

    public static boolean isEmailFormat(String email, boolean allowEmpty) {
        return isValidEmail(email, allowEmpty);
    }

    /**
     * A mobile number is valid when it has exactly length digits.
     */
    public static boolean isValidMobile(String mobile, boolean allowEmpty, int length) {
        if (isEmpty(mobile)) {
            return allowEmpty;
        }
        String number = mobile.trim();
        // Example: with length 10, "9876543210" is valid and "98765 43210" is not, because of the
        // space. The digit check uses Character.isDigit, so digits from other scripts also pass.
        return number.length() == length && TextUtils.isDigitsOnly(number);
    }
}
