/*
 * Supplies shield drawables, preferring the resource ids stored in AnalyticsHandler.lastStatus and
 * lastResult. When a field holds -1, it falls back to the fixed shield-line or shield-tick
 * drawable.
 */
package com.zoho.zanalytics;

import android.graphics.drawable.Drawable;

public class ShieldIcons {

    public Drawable getShieldIcon() {
        // -1 means no id is recorded. Any other value goes straight to getDrawable, which throws
        // if it is not a valid drawable resource id.
        if (AnalyticsHandler.lastStatus != -1)
            return AppUtils.getAppContext().getResources().getDrawable(AnalyticsHandler.lastStatus);
        return AppUtils.getAppContext().getResources().getDrawable(DrawableResources.janalytics_ic_shield_line);
    }

    public Drawable getShieldTickIcon() {
        if (AnalyticsHandler.lastResult != -1)
            return AppUtils.getAppContext().getResources().getDrawable(AnalyticsHandler.lastResult);
        return AppUtils.getAppContext().getResources().getDrawable(DrawableResources.janalytics_ic_shield_tick);
    }
}
