/*
 * Holds a bitmap; the path given to the constructor is not kept.
 */
package com.zoho.zanalytics;

import android.graphics.Bitmap;

class ThumbnailHolder {
    Bitmap bitmap;


    ThumbnailHolder(String path, Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
