// Stands in for CleverTap 4.7's push primer methods of CleverTapAPI (promptPushPrimer and the permission
// response listeners; only clevertap-android-sdk 4.6.4 is served): a prompt answers with the notification
// permission the app holds now.
package com.clevertap.android.sdk;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public final class PushPrimer {

    private static final List<PushPermissionResponseListener> listeners = new CopyOnWriteArrayList<>();

    private PushPrimer() {
    }

    public static void register(PushPermissionResponseListener listener) {
        listeners.add(listener);
    }

    public static void unregister(PushPermissionResponseListener listener) {
        listeners.remove(listener);
    }

    /**
     * Shows no prompt and ignores the payload, unlike CleverTap, which shows that primer when
     * permission is missing.
     */
    public static void prompt(Context context, JSONObject pushPrimerPayload) {
        boolean granted = NotificationManagerCompat.from(context).areNotificationsEnabled();
        for (PushPermissionResponseListener listener : listeners) {
            listener.onPushPermissionResponse(granted);
        }
    }
}
