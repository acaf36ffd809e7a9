package com.zoho.zanalytics;

/**
 * A listener for screenshot events.
 */
public interface ScreenshotListener {

    /**
     * Called when a screenshot file is created.
     * @param data Path of the screenshot file taken.
     */
    void onScreenshotTaken(String data);
}
