// Stands in for the Zoho ZAnalytics SDK's HashMapCallback (the SDK is not served by any registry).
package com.zoho.zanalytics;

import java.util.HashMap;

/** Implemented by an Application that wants the install referrer's attributes. */
public interface HashMapCallback {

    void onResult(HashMap<String, String> attributes);
}
