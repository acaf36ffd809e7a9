/*
 * Receives pass-through push messages from the Xiaomi push SDK and asks CleverTap to build a
 * notification from each message's content.
 */
package co.miderel.mahindraholidays;

import android.content.Context;

import co.miderel.mahindraholidays.utils.Logger;

import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.Utils;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.json.JSONException;

public class MiBraodcaste extends PushMessageReceiver {


    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        try {

            // The content string is parsed into a Bundle first; if that throws JSONException no
            // notification is created and only a verbose log line is written.
            CleverTapAPI.createNotification(context, Utils.stringToBundle(message.getContent()));
        } catch (JSONException e) {
            // Concatenating with "" turns a null exception message into the text "null" instead of
            // passing null to the logger.
            Logger.logVerbose("TAG", "" + e.getMessage());

        }

    }


}
