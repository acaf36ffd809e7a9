// Stands in for the Zoho ZAnalytics SDK's ImageAttachment (the SDK is not served by any registry).
package com.zoho.zanalytics;

import android.graphics.Bitmap;

/** A screenshot sent as a named form part. */
class ImageAttachment {

    final String name;
    final Bitmap bitmap;

    ImageAttachment(String name, Bitmap bitmap) {
        this.name = name;
        this.bitmap = bitmap;
    }
}
