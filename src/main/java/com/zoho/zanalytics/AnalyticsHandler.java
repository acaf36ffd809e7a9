/*
 * Base for handlers that are set up with an Application and then process Android Messages; the
 * static status fields start at -1 and are shared by all instances.
 */
package com.zoho.zanalytics;

import android.app.Application;
import android.os.Message;

import com.zoho.zanalytics.corePackage.AppInfo;

abstract class AnalyticsHandler extends AppInfo {
    AnalyticsDbHelper settings;
    static int lastStatus = -1;
    static int lastResult = -1;
    String sessionId;
    abstract void initialize(Application application, boolean z);

    abstract void processMessage(Message message);
}
