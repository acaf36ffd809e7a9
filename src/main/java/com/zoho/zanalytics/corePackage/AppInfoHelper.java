/*
 * Static helpers that read the OS release, and the app's version code and name from the
 * PackageManager, through one shared static context.
 */
package com.zoho.zanalytics.corePackage;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

class AppInfoHelper {

    /**
     * Must be set before the version getters run. While it is null, getVersionCode prints the
     * error and returns "", but getVersionName throws, since it catches only
     * NameNotFoundException.
     */
    static Context context;

    static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    static String getVersionCode() {
        try {
            // versionCode is an int, so prefixing "" turns it into a String; for example, 42
            // becomes "42".
            return "" + getContext().getPackageManager()
                    .getPackageInfo(getContext().getPackageName(), 0).versionCode;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return "";
    }

    static String getVersionName(){
        try {
            return getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    static Context getContext(){
        return context;
    }


}
