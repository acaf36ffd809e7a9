/*
 * Abstract description of the host app, which supplies the base URL, session timeout, API key,
 * context and activity; version code, version name and OS version come statically from
 * AppInfoHelper.
 */
package com.zoho.zanalytics.corePackage;

import android.app.Activity;
import android.content.Context;

public abstract class AppInfo {

    public abstract String getBaseUrl() throws Exception;

    public abstract int getSessionTimeout() throws Exception;

    public abstract String getApiKey();

    public static String getVersionCode(){
        return AppInfoHelper.getVersionCode();
    }

    public static String getVersionName(){
        return AppInfoHelper.getVersionName();
    }

    public abstract Context getContext();

    public abstract Activity getActivity();

    public static String getOsVersion() {
        return AppInfoHelper.getOsVersion();
    }
}
