package co.miderel.mahindraholidays;

/**
 * The build constants the Android build generates for this app; the version is the app version
 * the requests send (AppConfigLoader.appVersion).
 */
public final class BuildConfig {
    public static final String VERSION_NAME = "6.4";
}
