// Stands in for the CleverTap Signed Call SDK's CallScreenUtil (clevertap-signedcall-sdk is not served).
package com.clevertap.android.signedcall.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.clevertap.android.signedcall.SignedCallSessionConfig;
import com.clevertap.android.signedcall.models.SignedCallScreenBranding;

import java.util.Map;

/** Paints a call screen in the session's branding: background, text colour, logo and the caller's image. */
public final class CallScreenUtil {

    public enum SCCallScreenType {
        INCOMING,
        OUTGOING,
        ONGOING
    }

    private CallScreenUtil() {
    }

    public static void setBranding(Context context, SignedCallSessionConfig config, Map<String, View> views,
                                   SCCallScreenType screenType, String userImage) {
        SignedCallScreenBranding branding = config == null ? null : config.getBranding();
        if (branding == null) {
            return;
        }
        View background = views.get("rootViewBackground");
        if (background != null && branding.getBgColor() != null) {
            background.setBackgroundColor(Color.parseColor(branding.getBgColor()));
        }
        if (branding.getFontColor() != null) {
            int fontColor = Color.parseColor(branding.getFontColor());
            for (View view : views.values()) {
                if (view instanceof TextView) {
                    ((TextView) view).setTextColor(fontColor);
                }
            }
        }
        View poweredBy = views.get("tvPoweredBy");
        if (poweredBy != null) {
            poweredBy.setVisibility(branding.getShowPoweredBySignedCall() ? View.VISIBLE : View.GONE);
        }
        View logo = views.get("ivLogo");
        String image = userImage != null ? userImage : branding.getLogoUrl();
        if (logo instanceof ImageView && image != null) {
            Glide.with(context).load(image).into((ImageView) logo);
        }
    }
}
