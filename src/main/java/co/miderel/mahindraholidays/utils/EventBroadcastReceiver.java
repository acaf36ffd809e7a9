/*
 * When a received broadcast's extras contain NOTIFICATION_TYPE_BROADCAST, reports a push-open
 * failure to analytics. The report carries the stored member id, the membership number, that
 * notification type and the device id. An intent with no extras, or without that key, is ignored.
 */
package co.miderel.mahindraholidays.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import co.miderel.mahindraholidays.utils.analytics.AnalyticsUtil;
import co.miderel.mahindraholidays.utils.gcm.PushMessage;

import core.common.util.StringUtils;

public class EventBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            if (bundle.containsKey("NOTIFICATION_TYPE_BROADCAST")) {
                String memberid = AppPreferences.getMemberId(context);
                String membershipNo = AppPreferences.getMembershipId(context);
                String messageType = bundle.getString("NOTIFICATION_TYPE_BROADCAST");
                PushMessage pushModel = (PushMessage) bundle.getSerializable("PUSH_MODEL");
                String deviceId = CommonUtils.getDeviceId(context);
                // When StringUtils.isEmpty reports either stored id as empty, an empty string is
                // sent in its place.
                AnalyticsUtil.trackPushOpenFailure(StringUtils.isEmpty(memberid) || memberid.equals("") ? "" : memberid, StringUtils.isEmpty(membershipNo) || membershipNo.equals("") ? "" : membershipNo, messageType, deviceId);
            }
        }
    }
}
