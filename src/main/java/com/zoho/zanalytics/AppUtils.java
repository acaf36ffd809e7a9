/*
 * Static helpers shared across the SDK. They reach the app's context and activity through
 * SdkHolder, and they gather device, network, screen and time-zone details. They also write debug
 * logs behind a config flag and move images and attachments between URIs, bitmaps and the app's
 * files directory. Most helpers read SdkHolder.sdk, so it must be populated before they run; the
 * screenshot callback and the getSecondary methods read SdkHolder.shakeState instead. logLines and
 * pageName are static state seen by every caller.
 */
package com.zoho.zanalytics;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.WindowManager;

import com.zoho.zanalytics.corePackage.AppInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimeZone;

public class AppUtils {
    static HashMap<String, String> propertyMap = new HashMap<>();

    static HashMap<String, String> stringCache = new HashMap<>();
    /**
     * Backing list for getLogText, getLogs and setLogs; the SDK keeps one shared instance, which
     * setLogs can swap for another.
     */
    static ArrayList<String> logLines = new ArrayList<>();
    static ArrayList<String> pendingLogs = new ArrayList<>();
    static String appName;

    /**
     * Starts as an empty string, so getPageNameValue returns "" rather than null until setPageName
     * stores something else.
     */
    static String pageName = "";

    /**
     * Built once when the class loads and pointed at the Screenshots folder under external
     * storage. Each path it reports is posted to the shake-state activity's UI thread, because
     * dialogs must be created on the main thread, so SdkHolder.shakeState must hold an activity
     * whenever a path arrives.
     */
    public static ScreenshotObserver screenshotObserver =
            new ScreenshotObserver(Environment.getExternalStorageDirectory().getAbsolutePath()+"/Pictures/Screenshots",
                    new ScreenshotListener() {
                        @Override
                        public void onScreenshotTaken(final String path) {
                            getSecondaryActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    FeedbackDialogs.showDialog(path, ShakeState.shakeHandler);
                                }
                            });
                        }
                    });

    public static Context getAppContext() {
        return SdkHolder.sdk.getContext();
    }

    /**
     * The secondary context and activity come from the shake-state holder, not the main SDK
     * holder; the screenshot callback above depends on getSecondaryActivity.
     */
    public static Context getSecondaryContext() {
        return SdkHolder.shakeState.getContext();
    }

    public static Activity getAppActivity() {
        return  SdkHolder.sdk.getActivity();
    }

    public static Activity getSecondaryActivity() {
        return  SdkHolder.shakeState.getActivity();
    }

    /**
     * Keeps the RGB channels and scales only the existing alpha, rounding to the nearest value:
     * 0xFF336699 with ratio 0.5 gives alpha round(127.5) = 128, so the result is 0x80336699. A
     * fully transparent color stays transparent for any ratio.
     */
    public static int withAlpha(int color, float ratio) {
        int alpha = Math.round(Color.alpha(color) * ratio);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        return Color.argb(alpha, r, g, b);
    }

    /**
     * Logs only when isEnabled reports the flag on, which includes the case where the string
     * resource is missing. The tag embeds getVersion, giving "ZAnalytics V1.0". Any exception is
     * swallowed so logging never fails the caller.
     */
    static void logDebug(String msg) {
        try {
            if (!ConfigFlags.isEnabled("zanal_config_show_logs")) return;
            if (msg != null) {
                Log.d("ZAnalytics V" + getVersion(), msg);
            }
        } catch (Exception e) {

        }


    }

    public static void stopScreenshotObserver() {
        screenshotObserver.stopWatching();
    }

    static void logError(String msg) {
        return;
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static String getAppIdentifier() {
        return SdkHolder.sdk.getApiKey();
    }

    /**
     * The three getCore methods forward in turn to AppInfo's OS version, version code and version
     * name.
     */
    static String getCoreFirst() {
        return AppInfo.getOsVersion();
    }

    static String getCoreSecond() {
        return AppInfo.getVersionCode();
    }

    static String getCoreThird() {
        return AppInfo.getVersionName();
    }

    /**
     * Reads ANDROID_ID first, but Build.SERIAL wins whenever it is non-null and not "unknown".
     * Otherwise ANDROID_ID is returned, and only a null ANDROID_ID triggers the telephony lookup.
     * Any exception on the way yields "".
     */
    static String getDeviceId2() {

        String deviceId = "";
        String serial = "";

        try {

            deviceId = Settings.Secure.getString(AppUtils.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);

            if ((serial = Build.SERIAL) != null) {
                if (!serial.equals("unknown")) {
                    return serial;
                }
            }

            if (deviceId == null) {
                TelephonyManager telephonyManager = (TelephonyManager) AppUtils.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
                deviceId = telephonyManager.getDeviceId();
            }
        } catch (Exception e) {
            logError(e.getMessage());
            return "";
        }

        return deviceId;

    }



    /**
     * Copies the stream in 1024-byte chunks until read returns -1; a 2500-byte stream takes reads
     * of 1024, 1024 and 452 bytes. The stream is left open, so closing it is the caller's job.
     */
    public static byte[] readAllBytes(InputStream stream) throws IOException {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final byte[] buffer = new byte[1024];
        for (int len; (len = stream.read(buffer)) != -1;)
            byteArrayOutputStream.write(buffer, 0, len);
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Joins the shared lines with newlines; an empty list gives an empty string.
     */
    public static String getLogText() {
        return TextUtils.join("\n",logLines);
    }

    /**
     * Returns the live shared list, not a copy, so changes made by the caller show up in
     * getLogText.
     */
    public static ArrayList<String> getLogs() {
        return logLines;
    }

    /**
     * Replaces the shared reference outright; later getLogs and getLogText calls see the list
     * passed here.
     */
    public static void setLogs(ArrayList<String> logs){
        logLines = logs;
    }

    /**
     * Groups the telephony network type into a generation label; any type not listed here gives
     * "Unknown". The call has no try block, so an exception from the telephony service reaches the
     * caller.
     */
    static String getNetworkGeneration() {

        TelephonyManager telephonyManager = ((TelephonyManager) getAppContext().getSystemService(Context.TELEPHONY_SERVICE));
        switch (telephonyManager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_EDGE:return "2G";
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_UMTS:return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:return "4G";

        }
        return "Unknown";

    }

    /**
     * For content URIs, asks the resolver for the display name of the first row. File URIs, or a
     * content query with no row, fall back to the part of the path after the last slash.
     */
    public static String getFileName(Context context,Uri returnUri){
        String fileName = null;
        if (returnUri.getScheme().equals("content")) {

            Cursor cursor = context.getContentResolver().query(returnUri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    fileName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

        }
        // Example: a file URI with path /sdcard/Pictures/a.png yields "a.png"; a path with no
        // slash is returned whole.
        if (fileName == null) {
            fileName = returnUri.getPath();
            int cut = fileName.lastIndexOf('/');
            if (cut != -1) {
                fileName = fileName.substring(cut + 1);
            }
        }
        return fileName;

    }

    /**
     * Returns the size as a decimal string. Content URIs use available() on a freshly opened
     * stream, and file URIs use File.length(), which is 0 for a missing file. Other schemes, and
     * any caught exception, leave the result as "".
     */
    public static String getFileSize(Context context, Uri returnUri) {
        String fileSize = "";

        if (returnUri.getScheme().equals("content")) {

            try {
                fileSize = context.getContentResolver().openInputStream(returnUri).available() + "";
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (returnUri.getScheme().equals("file")) {
            String path = returnUri.getPath();

            try {
                fileSize = new File(path).length()+"";
            } catch (Exception e) {
                e.printStackTrace();
                }
        }
        return fileSize;
    }

    public static String getPageNameValue(){
        return pageName;
    }

    static void setPageName(String name) {
        pageName = name;
    }

    static String getVersion() {
        return "1.0";
    }

    /**
     * Maps the display rotation to a label: 0 is portrait, 90 landscape and 180 reverse portrait.
     */
    static String getScreenOrientation() {
        String rotationDir = "";

        WindowManager winManager = (WindowManager) getAppContext().getSystemService(Context.WINDOW_SERVICE);
        switch (winManager.getDefaultDisplay().getRotation()) {

            // ROTATION_270 and any unexpected value share this branch and both report reverse
            // landscape.
            case Surface.ROTATION_270:
            default:rotationDir = "reverse landscape"; break;
            case Surface.ROTATION_180:rotationDir = "reverse portrait"; break;
            case Surface.ROTATION_90: rotationDir = "landscape"; break;
            case Surface.ROTATION_0: rotationDir = "portrait"; break;

        }

        return rotationDir;

    }

    /**
     * Reports false both when there is no active network and when looking it up throws.
     */
    static boolean isNetworkConnected() {
        boolean isConnected = false;

        try {
            ConnectivityManager cm = (ConnectivityManager) getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            isConnected = activeNetwork != null && activeNetwork.isConnected();
        } catch (Exception e) {

        }

        return isConnected;
    }

    /**
     * Returns the operator name trimmed. A null name makes trim throw, which the catch turns into
     * "".
     */
    static String getNetworkOperator() {
        String operator = "";

        try {
            TelephonyManager telephonyManager = ((TelephonyManager) getAppContext().getSystemService(Context.TELEPHONY_SERVICE));

            operator = telephonyManager.getNetworkOperatorName();
            operator = operator.trim();
        } catch (Exception e) {
            return "";
        }

        return operator;

    }

    /**
     * getIdentifier returns 0 for a missing name, and getString(0) then throws, so a missing
     * resource comes back as null. ConfigFlags relies on that null.
     */
    static String getStringResource(String resourceName) {
        try {
            int resId = getAppContext().getResources().getIdentifier(resourceName, "string", getAppContext().getPackageName());
            return getAppContext().getString(resId);
        } catch (Exception e) {

        }

        return null;

    }

    /**
     * Both checks mask screenLayout with SCREENLAYOUT_SIZE_MASK, so bits outside the size field do
     * not change the result.
     */
    static boolean isTablet() {
        boolean xlarge = ((getAppContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 4);
        boolean large = ((getAppContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (xlarge || large);
    }

    static String getTimeZoneId() {
        return TimeZone.getDefault().getID();
    }

    /**
     * Writes the bitmap as PNG into the app's files directory, replacing any file with the same
     * name. PNG is lossless, so the quality argument of 100 has no effect. The absolute path is
     * returned even if writing failed.
     */
    static String saveBitmapToFile(Context context, String filename, Bitmap image) {

        File dir = context.getFilesDir();
        if (!dir.exists()) {
            dir.mkdir();
        }

        File screenShotFile = new File(dir, filename);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(screenShotFile);
            image.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
        } finally {
            try {
                fos.close();
            } catch (IOException e) {
            }
        }

        return screenShotFile.getAbsolutePath();

    }

    /**
     * Returns null for a null URI or an IOException; other exceptions propagate to the caller.
     */
    public static Bitmap getBitmapFromUri(Context context,Uri path) {
        if (path != null) {

            try {
                return MediaStore.Images.Media.getBitmap( context.getApplicationContext().getContentResolver(), path);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Copies the URI's content into a "ZAnalytics Images" folder under the files directory,
     * creating the folder when missing. An existing file with the same name is overwritten.
     */
    static String copyUriToFile(Context context,String filename, Uri path) throws IOException {

        String dir = context.getFilesDir()+"/";
        File d = new File(dir + "ZAnalytics Images/");
        if (!d.exists()) {
            d.mkdir();
        }

        File file = new File(dir + "ZAnalytics Images/" + filename);
        InputStream stream = context.getContentResolver().openInputStream(path);
        // The whole content is read into memory before writing. Read failures throw IOException to
        // the caller, but write failures are swallowed and the path is still returned.
        byte[] targetArray = readAllBytes(stream);
        try {
            file.createNewFile();
            OutputStream outputStream = new FileOutputStream(file);
            outputStream.write(targetArray);
            outputStream.close();
        } catch (Exception e) {
        }
        return file.getAbsolutePath();

    }

}
