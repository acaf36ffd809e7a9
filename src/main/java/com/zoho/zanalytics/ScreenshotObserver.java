package com.zoho.zanalytics;

import android.os.FileObserver;

/**
 * Watches a directory and reports files created in it as screenshots.
 */
public class ScreenshotObserver extends FileObserver {
    public String paths;
    public ScreenshotListener listener;
    /**
     * Initializes a FileObserver instance to receive create events for the given directory.
     * @param path directory to watch.
     */
    public ScreenshotObserver(String path,ScreenshotListener listener) {
        // The mask limits delivery to CREATE events; onEvent checks the event code again.
        super(path, FileObserver.CREATE);
        this.paths = path;
        this.listener = listener;
    }

    @Override
    public void onEvent(int event, String path) 
    {
        //On screenshot event
        if(event == FileObserver.CREATE) 
        {
        	AppUtils.logDebug("Screenshot Taken "+paths+"/"+path);
            // The listener is called on the observer's own event thread, not the main thread.
            listener.onScreenshotTaken(paths+"/"+path);
        }
    }
}
