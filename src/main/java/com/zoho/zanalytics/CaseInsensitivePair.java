package com.zoho.zanalytics;

/**
 * Pair compared case-insensitively on both parts.
 */
class CaseInsensitivePair {
    String firstPart;
    String secondPart;

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof CaseInsensitivePair) {
            CaseInsensitivePair pair = (CaseInsensitivePair) obj;
            // A null part in either pair throws NullPointerException.
            return pair.firstPart.equalsIgnoreCase(firstPart) && pair.secondPart.equalsIgnoreCase(secondPart);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hash uses the raw case, so pairs equal only by case can hash differently; HashMap or
        // HashSet lookups may miss them.
        return (firstPart + secondPart).hashCode();
    }
}
