/*
 * Argument checks that throw IllegalArgumentException naming the argument and otherwise return it
 * unchanged, so a check can be used inline in an assignment.
 */
package rum.util;

public final class Preconditions {

    public static <T extends CharSequence> T requireNonEmpty(T stringParam, String name) {
        if (stringParam == null) {
            throw new IllegalArgumentException(name + " may not be null");
        }

        // Throw IAE.
        if (StringHelper.isEmpty(stringParam)) {
            throw new IllegalArgumentException(name + " may not be empty");
        }

        return stringParam;
    }

    public static <T> T requireNonNull(T objectParam, String name) {
        if (objectParam == null) {
            throw new IllegalArgumentException(name + " may not be null");
        }

        return objectParam;
    }

    /**
     * Zero is rejected too, so only values of 1 or more pass.
     */
    public static long requirePositive(long numberParam, String name) {
        if (numberParam <= 0) {
            throw new IllegalArgumentException(name + " may not be negative or zero");
        }

        return numberParam;
    }

}
