/*
 * Holds one country entry as public fields and resolves its flag drawable on demand, preferring an
 * id given at construction.
 */
package co.miderel.mahindraholidays.models;

import android.content.Context;

import java.io.Serializable;
import java.util.Locale;

/**
 * One entry of the country list (countryCode.json): ISO code, name and dial code. The flag is the
 * drawable named "flag_" plus the lowercase ISO code.
 */
public class CountryCode implements Serializable {

    public String code;
    public String name;
    public String dial_code;
    /**
     * 0 means no id was given; loadFlagByCode then looks the drawable up by name.
     */
    public int flag;
    public String currency;

    public CountryCode(String code, String name, String dial_code, int flag, String currency) {
        this.code = code;
        this.name = name;
        this.dial_code = dial_code;
        this.flag = flag;
        this.currency = currency;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getDial_code() {
        return dial_code;
    }

    public int loadFlagByCode(Context context) {
        if (flag != 0) {
            return flag;
        }
        // Locale.ENGLISH keeps the lowercasing independent of the device language, so code IN
        // gives flag_in. The lookup returns 0 when no such drawable exists. The result is not
        // stored, so every call looks it up again.
        return context.getResources().getIdentifier("flag_" + code.toLowerCase(Locale.ENGLISH), "drawable", context.getPackageName());
    }
}
