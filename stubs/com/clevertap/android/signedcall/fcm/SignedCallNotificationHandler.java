// Stands in for the CleverTap Signed Call SDK's SignedCallNotificationHandler (clevertap-signedcall-sdk is not served).
package com.clevertap.android.signedcall.fcm;

import android.content.Context;
import android.os.Bundle;

import com.clevertap.android.sdk.interfaces.NotificationHandler;
import com.clevertap.android.signedcall.init.SignedCallAPI;

/** Hands the Signed Call pushes that CleverTap receives to SignedCallAPI. */
public class SignedCallNotificationHandler implements NotificationHandler {

    @Override
    public boolean onMessageReceived(Context context, Bundle messageBundle, String pushType) {
        SignedCallAPI.getInstance().handleFcmMessage(context, messageBundle);
        return true;
    }

    @Override
    public boolean onNewToken(Context context, String token, String pushType) {
        return true;
    }
}
