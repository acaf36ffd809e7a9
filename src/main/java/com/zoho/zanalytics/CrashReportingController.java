/*
 * Switches crash reporting on and off for the current user. When UserStore has user info, each
 * setting is written through updateUserInfo, which resends every current field and replaces one.
 * With no user info, a shared preference is written instead. When no app context exists, every
 * method returns early and isCrashReportingDisabled returns false. enableCrashReporting and
 * disableCrashReporting then call SdkHolder.sdk.initialize, and CrashToggle sends message 8 or 7
 * to SdkHolder.sdk.processMessage; both happen only when the sdk holder is set.
 */
package com.zoho.zanalytics;

import android.app.Application;
import android.os.Message;

public class CrashReportingController {

    /**
     * Holds the most recent toggle from getToggle and is replaced on each call.
     */
    private static CrashToggle toggle;

    /**
     * The constructor is private, so instances come only from getToggle.
     */
    public static class CrashToggle{

        private CrashToggle(){

        }

        /**
         * Rewrites the user info with "true" in the third argument, the slot the other methods
         * fill from getDclIsPrefix, then sends message code 8 to the SDK. With no user info,
         * nothing is stored and no message is sent.
         */
        public void activate(){
            if(AppUtils.getAppContext() == null){
                return;
            }

            if(UserStore.getUserInfo() != null){
                UserStore.updateUserInfo(UserStore.getUserInfo().getEmailId(),true, "true", UserStore.getUserInfo().getShouldSendCrash(), UserStore.getUserInfo().getIsCurrent(),
                        UserStore.getUserInfo().getAnonymous(), UserStore.getUserInfo().getDclPrefix(), UserStore.getUserInfo().getDclBody());

                if(SdkHolder.sdk != null) {
                    Message m  = new Message();
                    m.what = 8;
                    SdkHolder.sdk.processMessage(m);
                }
            }

        }

        /**
         * Mirrors activate: it writes "false" into the same slot and sends message code 7.
         */
        public void deactivate(){
            if(AppUtils.getAppContext() == null){
                return;
            }

            if(UserStore.getUserInfo() != null){
                UserStore.updateUserInfo(UserStore.getUserInfo().getEmailId(),true, "false", UserStore.getUserInfo().getShouldSendCrash(), UserStore.getUserInfo().getIsCurrent(),
                        UserStore.getUserInfo().getAnonymous(), UserStore.getUserInfo().getDclPrefix(), UserStore.getUserInfo().getDclBody());

                if(SdkHolder.sdk != null) {
                    Message m  = new Message();
                    m.what = 7;
                    SdkHolder.sdk.processMessage(m);
                }
            }
        }

    }

    /**
     * Enable crash reporting for the current user.<br>
     * This method enables crash reporting by enabling the
     * crash monitor. 
     * @param application Application object passed on to the crash monitor
     */
    public static void enableCrashReporting(final Application application){
        if(AppUtils.getAppContext() == null){
            return;
        }

        if(UserStore.getUserInfo() != null){
            // Skips the write when the stored flag already equals "true".
            if(!UserStore.getUserInfo().getShouldSendCrash().equals("true")) {
                UserStore.updateUserInfo(UserStore.getUserInfo().getEmailId(),true, UserStore.getUserInfo().getDclIsPrefix(), "true", UserStore.getUserInfo().getIsCurrent(),
                        UserStore.getUserInfo().getAnonymous(), UserStore.getUserInfo().getDclPrefix(), UserStore.getUserInfo().getDclBody());
            }
        }else{
            // Without a user, the flag lives in the "is_enabled" pref, stored inverted: false
            // after enabling and true after disabling. isCrashReportingDisabled returns it as is.
            PrefsUtil.putBooleanPref(false, "is_enabled");
        }

        if(SdkHolder.sdk != null) {
            // initialize runs whether or not user info exists. Its second argument is false here
            // and true in disableCrashReporting.
            SdkHolder.sdk.initialize(application, false);
        }
    }

    /**
     * Enable sending crash reports alone for the current user.
     * @see #enableCrashReporting(Application)
     */
    public static void enableCrashAlone(){
        if(AppUtils.getAppContext() == null){
            return;
        }

        if(UserStore.getUserInfo() != null){
            // Replaces the fifth argument, which the other calls fill from getIsCurrent, with
            // "true". Without user info, the "default_send_crash_alone" pref is set instead.
            UserStore.updateUserInfo(UserStore.getUserInfo().getEmailId(),true, UserStore.getUserInfo().getDclIsPrefix(), UserStore.getUserInfo().getShouldSendCrash(), "true",
                    UserStore.getUserInfo().getAnonymous(), UserStore.getUserInfo().getDclPrefix(), UserStore.getUserInfo().getDclBody());
        }else{
            PrefsUtil.putBooleanPref(true, "default_send_crash_alone");
        }
    }

    /**
     * Disable sending crash reports alone for the current user.
     * @see #disableCrashReporting(Application)
     */
    public static void disableCrashAlone(){
        if(AppUtils.getAppContext() == null){
            return;
        }

        if(UserStore.getUserInfo() != null){
            // Same as enableCrashAlone but with "false"; neither method reinitialises the SDK.
            UserStore.updateUserInfo(UserStore.getUserInfo().getEmailId(),true, UserStore.getUserInfo().getDclIsPrefix(), UserStore.getUserInfo().getShouldSendCrash(), "false",
                    UserStore.getUserInfo().getAnonymous(), UserStore.getUserInfo().getDclPrefix(), UserStore.getUserInfo().getDclBody());
        }else{
            PrefsUtil.putBooleanPref(false, "default_send_crash_alone");
        }
    }

    /**
     * Disable crash reporting for the current user.<br>
     * This method disables crash reporting by disabling the
     * crash monitor.
     * @param application Application object passed on to the crash monitor
     */
    public static void disableCrashReporting(final Application application){
        if(AppUtils.getAppContext() == null){
            return;
        }

        if(UserStore.getUserInfo() != null){
            // Writes only when the stored flag is currently "true".
            if(UserStore.getUserInfo().getShouldSendCrash().equals("true")) {
                UserStore.updateUserInfo(UserStore.getUserInfo().getEmailId(),true, UserStore.getUserInfo().getDclIsPrefix(), "false", UserStore.getUserInfo().getIsCurrent(),
                        UserStore.getUserInfo().getAnonymous(), UserStore.getUserInfo().getDclPrefix(), UserStore.getUserInfo().getDclBody());
            }
        }else{
            PrefsUtil.putBooleanPref(true, "is_enabled");
        }

        if(SdkHolder.sdk != null) {
            SdkHolder.sdk.initialize(application, true);
        }
    }

    /**
     * @return true if crash reporting is disabled for the current user
     * @see #disableCrashReporting(Application) to disable this
     */
    public static boolean isCrashReportingDisabled(){
        if(AppUtils.getAppContext() == null){
            return false;
        }

        if(UserStore.getUserInfo() != null){
            // Only the exact string "false" counts as disabled, so "true" or any other value
            // returns false.
            return UserStore.getUserInfo().getShouldSendCrash().equals("false");
        }else{
            // With no user, the inverted "is_enabled" pref is the answer (see
            // enableCrashReporting).
            return PrefsUtil.getBooleanPref("is_enabled");
        }
    }

    /**
     * @return a new {@link CrashToggle} for switching the current user's toggle flag
     */
    public static CrashToggle getToggle(){
        // Each call creates a fresh toggle. Earlier toggles keep working, since they hold no state
        // of their own.
        toggle = new CrashToggle();
        return toggle;
    }
}
