/*
 * Loads the country list from the countryCode.json asset with Gson into a static list and offers
 * lookups over it by dial code or by code. The list is filled only when getInstance first builds
 * the singleton; before that, or when the asset can't be read, it stays empty and each lookup
 * falls back to India values. Callers read the static list directly after calling getInstance.
 */
package co.miderel.mahindraholidays.utils.countrycode;

import android.content.Context;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.CountryCode;
import co.miderel.mahindraholidays.utils.ApplicationClass;
import co.miderel.mahindraholidays.utils.Logger;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import core.common.util.StringUtils;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * This class store all countries name and flag from the countryCode.json file and load it form assetManger
 */
public class CountryCodes {

    /**
     * Public and static, so other classes read and reorder this same list object; it starts empty
     * and is replaced by the parsed list.
     */
    public static List<CountryCode> countries = new ArrayList<>();
    private static CountryCodes instance;


    private CountryCodes() {

        Gson gson = new Gson();
        String jsonString = readCountryJson();

        // When reading fails readCountryJson returns null, and the empty list is kept.
        if (!StringUtils.isEmpty(jsonString))
            countries = gson.fromJson(jsonString, new TypeToken<List<CountryCode>>() {
            }.getType());
    }

    /**
     * Returns the code of the first country whose dial code matches ignoring case; no match, or an
     * empty list, gives "IN".
     */
    public static String findCodeByDialCode(String diaCode) {

        for (CountryCode country : countries) {
            if (country.getDial_code().equalsIgnoreCase(diaCode)) {
                return country.getCode();

            }
        }
        return "IN";
    }

    /**
     * Builds the drawable name from "flag_" plus the lowercased code, e.g. "US" gives flag_us, but
     * only for codes present in the list; getIdentifier returns 0 when no such drawable exists,
     * and unknown codes get flag_in.
     */
    public static int getFlagResId(String code, Context context) {
        for (CountryCode country : countries) {
            if (country.getCode().equalsIgnoreCase(code)) {
                return context.getResources().getIdentifier("flag_" + code.toLowerCase(Locale.ENGLISH), "drawable", context.getPackageName());
            }
        }
        return R.drawable.flag_in;
    }

    /**
     * Returns the first matching entry, or a new India entry built on each call when nothing
     * matches.
     */
    public static CountryCode findCountryByDialCode(String dailCode) {

        for (CountryCode country : countries) {
            if (country.getDial_code().equalsIgnoreCase(dailCode)) {
                return country;
            }
        }
        return new CountryCode("IN", "India", "+91", R.drawable.flag_in, "INR");

    }

    /**
     * The first call reads and parses the asset on the caller's thread; later calls return the
     * same instance.
     */
    public static CountryCodes getInstance() {
        if (instance == null) {
            instance = new CountryCodes();

        }
        return instance;
    }

    /**
     * this method load countryCode.json file from asstes and read the all country list and code
     *
     * @return
     */
    private static String readCountryJson() {
        String json = null;

        try {

            Context context = ApplicationClass.getCurrentContext();
            try (InputStream is = context.getAssets().open("countryCode.json")) {
                // The buffer is sized from available() and filled by a single read call; the count
                // read is only logged.
                int size = is.available();
                byte[] buffer = new byte[size];
                int numBytes = is.read(buffer); // read data into buffer

                Logger.logDebug(CountryCodes.class.getSimpleName(), "No. of bytes " + numBytes);
                json = new String(buffer, StandardCharsets.UTF_8);

                return json;
            }
        } catch (Exception e) {
            Logger.logVerbose("TAG", "" + e.getMessage());
            return null;
        }
    }

}
