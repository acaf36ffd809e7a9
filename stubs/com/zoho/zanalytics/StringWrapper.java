// Stands in for the Zoho ZAnalytics SDK's StringWrapper (the SDK is not served by any registry).
package com.zoho.zanalytics;

/** A request body, or a holder for the reply text. */
class StringWrapper {

    String value;

    StringWrapper(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
