package lib.common.config;

/**
 * Build-wide switches.
 */
public class AppConfig {

    /**
     * Turns on the verbose logs (Logger, request and response bodies).
     */
    public static boolean DEBUG = false;
}
