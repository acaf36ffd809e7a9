/*
 * Receives the install referrer broadcast, turns its URL-decoded referrer string into key/value
 * pairs and logs them as a campaign event, also passing them to the application object when it
 * implements HashMapCallback. Any failure is caught and reported only with a fixed log message.
 */
package com.zoho.zanalytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.net.URLDecoder;
import java.util.HashMap;

public class ZAnalyticsInstallReferrer extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AppUtils.logDebug("Install Referrer Received");
        try {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String referrer = bundle.getString("referrer");
                // Decoding comes before splitting, so an encoded & or = inside a value also acts
                // as a separator.
                referrer = URLDecoder.decode(referrer, "utf-8");
                if (referrer != null) {
                    if (!referrer.isEmpty()) {
                        String referrerArray[] = referrer.split("&");
                        HashMap<String, String> attribs = new HashMap<>();
                        for (String ref : referrerArray) {
                            String refArray[] = ref.split("=");
                            // Only exact key=value pairs are kept; a piece with no value, no = or
                            // more than one = is dropped, and a repeated key keeps its last value.
                            // For a=1&b=2&c the map is {a=1, b=2}.
                            if (refArray.length == 2) {
                                attribs.put(refArray[0], refArray[1]);
                            }
                        }

                        if (!attribs.isEmpty()) {
                            AppUtils.logDebug("Recording Campaign Data");
                            AnalyticsEvents.logEventWithProperties("JAnalyticsCampaignData", null, attribs);
                            AppUtils.logDebug(context.getApplicationContext().getClass().getCanonicalName());
                            if( context.getApplicationContext() instanceof HashMapCallback ){
                                AppUtils.logDebug("Throwing referrer data callback");
                                ((HashMapCallback)context.getApplicationContext()).onResult(attribs);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            AppUtils.logError("Problem while receiving referrer data");
        }
    }
}
