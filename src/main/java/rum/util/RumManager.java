/*
 * Static helpers shared by the monitoring code: they hold the current activity and context, derive
 * device and app facts, find methods reflectively, and manage a session id kept in shared
 * preferences. setContext must run before helpers that go through getContext, which otherwise fail
 * or fall back. Session ids have the form startMillis-uuid: getSessionId creates one when none is
 * stored and renews the time prefix once it is over an hour old, and getSessionKey, getAppName and
 * stripSessionPrefix split that string.
 */
package rum.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.UUID;

import org.json.JSONObject;

public class RumManager {
    private static RumConfig config;
    private static String networkType = "";
    private static Activity currentActivity;
    private static Context appContext;
    private static String appName;

    /**
     * Lets findMethod compare against wrapper types; void and non-primitive types come back
     * unchanged.
     */
    private static Class<?> toBoxedClass(Class<?> type) {
        if (type.isPrimitive()) {
            switch (type.getName()) {
                case "int":
                    return Integer.class;
                case "boolean":
                    return Boolean.class;
                case "float":
                    return Float.class;
                case "long":
                    return Long.class;
                case "double":
                    return Double.class;
                case "short":
                    return Short.class;
                case "byte":
                    return Byte.class;
                case "char":
                    return Character.class;

            }
        }
        return type;
    }

    /**
     * Matches name and exact parameter types after boxing, across the class and all its
     * superclasses and interfaces below Object, private methods included. Callers must pass
     * wrappers, e.g. Integer.class for an int parameter, and a subtype never matches a declared
     * supertype. Candidates sit in a HashSet, so when an override and the method it overrides both
     * match, which one is returned is not defined.
     */
    public static Method findMethod(Class<?> clazz, String methodName, Class<?>[] types) throws NoSuchMethodException {
        final Collection<Method> allMethods = getAllMethods(clazz);
        Method method = null;
        for (Method currentMethod : allMethods) {
            if (currentMethod.getName().equals(methodName)) {
                final Class<?>[] parameterTypes = currentMethod.getParameterTypes();
                if (parameterTypes.length == types.length) {
                    boolean found = true;
                    for (int j = 0; j < parameterTypes.length; j++) {
                        final Class<?> methodClass = toBoxedClass(parameterTypes[j]);
                        if (methodClass != types[j]) {
                            found = false;
                            break;
                        }
                    }
                    if (found) {
                        method = currentMethod;
                        break;
                    }
                }
            }
        }

        if (method == null) {
            throw new NoSuchMethodException("Cannot find method: " + methodName);
        }

        return method;
    }

    public static void startNewSession() {
        final Long sessionTime = System.currentTimeMillis();
        final String sessionId = UUID.randomUUID().toString();

        saveSession(sessionTime, sessionId);
    }

    /**
     * Stores currentMillis-sessionId; nothing is saved while no context is set.
     */
    public static void saveSession(Long sessionStartTime, String sessionId) {
        Context ctx = getContext();
        if (ctx != null) {
            String finalSessionId = System.currentTimeMillis() + "-" + sessionId;
            RumPrefs.saveSessionId(ctx, finalSessionId);
        }
    }

    private static Collection<Method> getAllMethods(Class<?> clazz) {
        final Collection<Method> allMethods = new HashSet<>();
        allMethods.addAll(Arrays.asList(clazz.getDeclaredMethods()));

        final Collection<Class<?>> allTypes = getAllTypes(clazz);
        for (Class<?> currentClass : allTypes) {
            allMethods.addAll(Arrays.asList(currentClass.getDeclaredMethods()));
        }

        return allMethods;
    }

    /**
     * Stops at null or Object, so Object's methods are never searched; an interface's null
     * superclass ends that branch.
     */
    private static Collection<Class<?>> getAllTypes(Class clazz) {
        final Collection<Class<?>> allTypes = new HashSet();
        if (clazz != null && !clazz.equals(Object.class)) {
            allTypes.add(clazz);
            allTypes.addAll(getAllTypes(clazz.getSuperclass()));
            final Class<?>[] interfaces = clazz.getInterfaces();
            for (Class<?> currentInterface : interfaces) {
                allTypes.addAll(getAllTypes(currentInterface));
            }
        }
        return allTypes;
    }


    public static String getOsVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * Gives an empty string if the package lookup fails; a null context throws instead.
     */
    public static String getAppVersion() {
        String appVersion = "";
        try {
            PackageInfo info = getContext().getPackageManager().getPackageInfo(
                    getContext().getPackageName(), 0);
            appVersion = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appVersion;
    }

    /**
     * Wi-Fi wins when both networks are up. Any exception, such as a null context or missing
     * NetworkInfo, is logged and the last found value is returned, an empty string before any
     * success.
     */
    public static String getNetworkType() {
        try {

            ConnectivityManager conMan = (ConnectivityManager) getContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo_wifi = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo netInfo_3g = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (netInfo_wifi.isConnectedOrConnecting()) {
                networkType = "wifi";
            }
            // Checking mobile network
            else if (netInfo_3g.isConnectedOrConnecting()) {
                networkType = "mobile";
            } else {
                networkType = "none";
            }

        } catch (Exception e) {
            Log.d("Site24x7", "Exception while fetching connectivity type"
                    + e);
        }

        return networkType;
    }

    public static Activity getActivity() {
        return currentActivity;
    }

    public static Context getContext() {
        return appContext;
    }

    public static String getBuildType() {
        return getConfig().isDebuggable() ? "debug" : "release";
    }

    public static String getAppName() {
        // Returns the UUID part of the current session id, creating or renewing the session as
        // getSessionId does.
        return stripSessionPrefix(getSessionId());

    }

    /**
     * Drops everything through the first hyphen, so "1000-a-b" becomes "a-b"; with no hyphen
     * indexOf gives -1 and the whole string is returned.
     */
    public static String stripSessionPrefix(String sessionId) {
        return sessionId.substring(sessionId.indexOf("-") + 1);
    }

    /**
     * Anything but landscape, undefined included, reports portrait; a null context or an exception
     * gives "-".
     */
    public static String getOrientation() {
        try {
            Context ctx = getContext();
            if (ctx != null) {
                int cfgOrient = ctx.getResources().getConfiguration().orientation;
                if (cfgOrient == Configuration.ORIENTATION_LANDSCAPE) {
                    return "landscape";
                } else {
                    return "portrait";
                }
            }
        } catch (Exception e) {
            Log.d("Site24x7", "exception while getting orientation" + e);
        }
        return "-";
    }

    /**
     * The prefix before the first hyphen is the start time. For stored "1000-abc" read at 3601001,
     * 3601001 - 1000 = 3600001 exceeds 3600000 ms (one hour), so updateSession stores about
     * "3601001-abc", keeping the UUID, and that is returned.
     */
    public static String getSessionId() {
        String session_id = RumPrefs.getStoredSessionId(getContext());
        if (session_id == null) {
            startNewSession();
            session_id = RumPrefs.getStoredSessionId(getContext());
        }
        Long sessionStartTime = StringHelper.toLong(session_id.split("-")[0]);
        if (System.currentTimeMillis() - sessionStartTime > 3600000) {
            updateSession(session_id);
            session_id = RumPrefs.getStoredSessionId(getContext());
        }
        return session_id;
    }

    /**
     * Returns the start-time prefix, e.g. "1000" from "1000-abc".
     */
    public static String getSessionKey() {
        String sessionId = getSessionId();
        String sessionStartTime = sessionId.split("-")[0];
        return sessionStartTime;
    }

    public static RumConfig getConfig() {
        // With no held config a new RumConfig is built on every call, and its constructor writes
        // the stored authority back to preferences.
        return config != null ? config : new RumConfig(getContext(), RumPrefs.getProviderAuthority(getContext()));
    }

    /**
     * Returns 0 for null, non-HTTP connections, or when reading the code throws; getResponseCode
     * may itself send the request.
     */
    public static int getResponseCode2(URLConnection conn) {
        if (conn != null) {
            if (conn instanceof HttpURLConnection) {
                try {
                    return ((HttpURLConnection) conn).getResponseCode();
                } catch (Exception e) {
                    return 0;
                }
            }
            return 0;
        }
        return 0;
    }

    public static String getCachedAppName() {
        // Without a set appName the name is recomputed on every call and not stored.
        return appName == null ? getAppName() : appName;
    }

    public static void logDebug(String message) {
        // Logs only in debuggable builds, tagged with the context's class name; failures such as a
        // null context are printed, not thrown.
        if (!getConfig().isDebuggable()) {
            return;
        }
        try {
            Log.d(getContext().getClass().getCanonicalName().toString(), message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setActivity(Activity activity) {
        RumManager.currentActivity = activity;
    }

    public static void setContext(Context ctx) {
        RumManager.appContext = ctx;
    }

    public static void checkDeviceInfo(JSONObject deviceInfo) throws Exception {
        if (deviceInfo == null) {
            throw new Exception("device info errors");
        }
    }

    /**
     * Keeps the UUID and stores it under a new time prefix, e.g. "1000-abc" becomes "<now>-abc".
     */
    public static void updateSession(String sessionId) {
        final Long sessionTime = System.currentTimeMillis();
        sessionId = stripSessionPrefix(sessionId);
        saveSession(sessionTime, sessionId);
    }

}
