// Stands in for the Zoho ZAnalytics SDK's Attachment (the SDK is not served by any registry).
package com.zoho.zanalytics;

import android.graphics.Bitmap;

/** A file attached to a feedback report. */
public class Attachment {

    String title;
    String filePath;
    String url;
    String size;
    Bitmap thumbnail;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }
}
