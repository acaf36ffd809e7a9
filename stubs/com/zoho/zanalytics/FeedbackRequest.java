// Stands in for the Zoho ZAnalytics SDK's FeedbackRequest (the SDK is not served by any registry).
package com.zoho.zanalytics;

import android.graphics.Bitmap;

/** A bug or feedback report with its screenshot. */
class FeedbackRequest {

    final String type;
    final Bitmap screenshot;

    FeedbackRequest(String type, Bitmap screenshot) {
        this.type = type;
        this.screenshot = screenshot;
    }
}
