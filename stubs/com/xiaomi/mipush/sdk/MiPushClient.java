// Stand-in for the Xiaomi MiPush client (Xiaomi mipush sdk, not served by Maven Central).
// A plain push stand-in: nothing registers with a push service, so no registration id is ever issued.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    private static String regId;

    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static String getRegId(Context context) {
        return regId;
    }

    public static String getAppRegion(Context context) {
        return null;
    }
}
