// Stands in for the Zoho ZAnalytics SDK's TextAttachment (the SDK is not served by any registry).
package com.zoho.zanalytics;

/** A text file sent with a report. */
class TextAttachment {

    final String fileName;
    final String content;

    TextAttachment(String fileName, String content) {
        this.fileName = fileName;
        this.content = content;
    }
}
