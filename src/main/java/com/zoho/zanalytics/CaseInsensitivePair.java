/*
 * Pairs two strings that compare equal regardless of case, so equals and hashCode agree and the
 * pair works as a hash key.
 */
package com.zoho.zanalytics;

class CaseInsensitivePair {
    String firstPart;
    String secondPart;

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof CaseInsensitivePair) {
            CaseInsensitivePair pair = (CaseInsensitivePair) obj;
            return pair.firstPart.equalsIgnoreCase(firstPart) && pair.secondPart.equalsIgnoreCase(secondPart);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hash folds the case of each character, so pairs equal only by case hash alike.
        return 31 * foldedHash(firstPart) + foldedHash(secondPart);
    }

    /**
     * Null hashes to 0; otherwise each character is mapped to lower(upper(c)) before the usual
     * multiply-by-31 mixing, so "Ab" and "aB" give the same value.
     */
    private static int foldedHash(String s) {
        if (s == null) {
            return 0;
        }
        int h = 0;
        for (int i = 0; i < s.length(); i++) {
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(s.charAt(i)));
        }
        return h;
    }
}
