// Stands in for the CleverTap Signed Call SDK's IncomingCallNotificationHandler (clevertap-signedcall-sdk is not served).
package com.clevertap.android.signedcall.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.clevertap.android.signedcall.models.CallConfig;

/** Shows the one call notification of the SDK: incoming, outgoing, ongoing or missed. */
public class IncomingCallNotificationHandler {

    private static final String CHANNEL_ID = "SignedCallChannel";
    private static final int NOTIFICATION_ID = 103;
    private static IncomingCallNotificationHandler instance;

    private final Context context;
    private CallConfig callConfig;
    private String callNotificationStatus;

    private IncomingCallNotificationHandler(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized IncomingCallNotificationHandler getInstance(Context context) {
        if (instance == null) {
            instance = new IncomingCallNotificationHandler(context);
        }
        return instance;
    }

    public Notification getIncomingCallNotification(Context context, CallConfig callConfig) {
        this.callConfig = callConfig;
        this.callNotificationStatus = "incoming";
        return build(context, callConfig, "incoming");
    }

    public void showCallNotification(Context context, CallConfig callConfig, String status) {
        this.callConfig = callConfig;
        this.callNotificationStatus = status;
        manager(context).notify(NOTIFICATION_ID, build(context, callConfig, status));
    }

    public String getCallNotificationStatus() {
        return callNotificationStatus;
    }

    public void rebuildNotification(String status) {
        if (callConfig != null) {
            showCallNotification(context, callConfig, status);
        }
    }

    public void removeNotification(String status) {
        if (status != null && status.equals(callNotificationStatus)) {
            manager(context).cancel(NOTIFICATION_ID);
            callNotificationStatus = null;
        }
    }

    private static NotificationManager manager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static Notification build(Context context, CallConfig callConfig, String status) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager(context).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "Calls", NotificationManager.IMPORTANCE_HIGH));
        }
        String title;
        switch (status) {
            case "incoming":
                title = "Incoming call";
                break;
            case "outgoing":
                title = "Calling...";
                break;
            case "missed":
                title = "Missed call";
                break;
            default:
                title = "Ongoing call";
        }
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.sym_action_call)
                .setContentTitle(title)
                .setContentText(callConfig.getCallContext())
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setOngoing(!"missed".equals(status))
                .setAutoCancel("missed".equals(status))
                .build();
    }
}
