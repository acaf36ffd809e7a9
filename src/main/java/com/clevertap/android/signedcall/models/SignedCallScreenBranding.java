/*
 * Describes the look of the call screen: colours, logo, button theme and whether a powered-by mark
 * is shown. It converts this to and from JSON, storing the font colour under "color" and the logo
 * under "logo" in both directions. The powered-by flag defaults to true both in the constructor
 * and in fromJson, and it is the only field that can change after construction.
 */
package com.clevertap.android.signedcall.models;

import android.annotation.SuppressLint;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONException;
import org.json.JSONObject;

public class SignedCallScreenBranding {
    private final String bgColor;
    private final String fontColor;
    private final String logoUrl;
    private final String buttonTheme;
    private boolean showPoweredBySignedCall;

    public SignedCallScreenBranding(String bgColor, String fontColor, String logoUrl, String buttonTheme) {
        this.bgColor = bgColor;
        this.fontColor = fontColor;
        this.logoUrl = logoUrl;
        this.buttonTheme = buttonTheme;
        this.showPoweredBySignedCall = true; // default is true
    }

    /**
     * Any exception, including a flag that cannot be read as a boolean, yields null rather than a
     * partly filled object.
     */
    @SuppressLint("ResourceType")
    public static SignedCallScreenBranding fromJson(JSONObject jsonObject) {
        SignedCallScreenBranding branding = null;

        try {
            if (jsonObject != null) {
                String bgColor = jsonObject.has("bgColor") ? jsonObject.getString("bgColor") : null;
                String fontColor = jsonObject.has("color") ? jsonObject.getString("color") : null;
                String logoUrl = jsonObject.has("logo") ? jsonObject.getString("logo") : null;
                String buttonTheme = jsonObject.has("buttonTheme") ? jsonObject.getString("buttonTheme") : null;
                // A missing key keeps the default of true, and only an explicit false turns the
                // flag off. Example: {} gives true, while {"showPoweredBySignedCall":false} gives
                // false.
                boolean showBranding = !jsonObject.has("showPoweredBySignedCall") || jsonObject.getBoolean("showPoweredBySignedCall");

                branding = new SignedCallScreenBranding(bgColor, fontColor, logoUrl, buttonTheme);
                branding.setShowPoweredBySignedCall(showBranding);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return branding;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getButtonTheme() {
        return buttonTheme;
    }

    public String getFontColor() {
        return fontColor;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public boolean getShowPoweredBySignedCall() {
        return showPoweredBySignedCall;
    }

    public void setShowPoweredBySignedCall(boolean showPoweredBySignedCall) {
        this.showPoweredBySignedCall = showPoweredBySignedCall;
    }

    /**
     * The flag is always written. Null strings are left out, because put with a null value removes
     * the key, and fromJson then reads them back as null.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("bgColor", this.bgColor);
            jsonObject.put("color", this.fontColor);
            jsonObject.put("logo", this.logoUrl);
            jsonObject.put("buttonTheme", this.buttonTheme);
            jsonObject.put("showPoweredBySignedCall", this.showPoweredBySignedCall);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Lists the expected buttonTheme strings. With SOURCE retention it exists only at compile
     * time, and nothing in this class checks that a stored theme is one of them.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ButtonTheme {
        String DARK = "dark";
        String LIGHT = "light";
    }
}
