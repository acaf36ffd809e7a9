/*
 * Holder with public fields and no logic: the call context, the callee and caller cuids, and an
 * action id with its label.
 */
package com.clevertap.android.signedcall.models;

public class MissedCallNotificationOpenResult {
    public static class CallDetails{
        public String callContext;
        public String calleeCuid;
        public String callerCuid;
    }

    public static  final class MissedCallNotificationAction{
        public String actionID;
        public String actionLabel;
    }

    public CallDetails callDetails;
    public MissedCallNotificationAction action;
}
