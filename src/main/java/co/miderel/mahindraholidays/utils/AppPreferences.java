/*
 * Keeps the app's login state, member, contract and booking identifiers, counters, flags and whole
 * API models in one key-value preferences file, all through static methods. getPreferences opens
 * that file on first use and keeps it in a static field that later calls reuse. It opens the file
 * encrypted through the androidx security library, or as a plain private file if that fails.
 * Setters write through an editor and apply(). Getters pass a default that comes back for unset
 * keys, and most accessors also catch any exception and return that same default. Model objects
 * are stored as Gson JSON, where an empty string means nothing is stored; a few identifiers are
 * also mirrored in static caches that getters refresh and fall back on when the context is null.
 */
package co.miderel.mahindraholidays.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Base64;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import co.miderel.mahindraholidays.interfaces.AppConstant;
import co.miderel.mahindraholidays.models.CancellationPolicyModel;
import co.miderel.mahindraholidays.models.ClubMSelectModel;
import co.miderel.mahindraholidays.models.ConfigurationSettingUrlsModels;
import co.miderel.mahindraholidays.models.ContractListModel;
import co.miderel.mahindraholidays.models.ExperianceZoneModel;
import co.miderel.mahindraholidays.models.ReshapeDemandModel;
import co.miderel.mahindraholidays.models.SystemUpdateModel;
import co.miderel.mahindraholidays.models.WowResortsModel;
import co.miderel.mahindraholidays.models.clubMSelect.MemberAddress;
import co.miderel.mahindraholidays.models.nonMember.AboutMideRelModel;
import co.miderel.mahindraholidays.utils.analytics.CleverTapAnalytics;

import com.google.gson.Gson;

import core.common.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Holds no instance state: every field and method is static, so all callers in the process share
 * one opened preferences file and one set of caches.
 */
@SuppressWarnings("unused")
public class AppPreferences {
    /**
     * Each constant below is the key string under which one value lives in the preferences file.
     * The Java name and the stored string can differ, and changing a string leaves data written
     * under the old string unread.
     */
    private static final String AUTH_KEY = "AUTH_KEY";
    private static final String ACCESS_TOKEN = "ACCESS_TOKEN";
    private static final String MEMBER_ID = "MEMBER_ID";
    private static final String MEMBER_TYPE_PROFILE_ID = "MEMBER_TYPE_PROFILE_ID";
    private static final String PRODUCT_ID = "PRODUCT_ID";
    private static final String PRODUCT_TYPE = "PRODUCT_TYPE";
    private static final String CONTRACT_ID = "CONTRACT_ID";
    private static final String MEMBERSHIP_ID = "MEMBERSHIP_ID";
    private static final String IS_USER_LOGGED_IN = "IS_USER_LOGGED_IN";
    private static final String MEMBER_EMAIL = "MEMBER_EMAIL";
    private static final String MEMBER_PHONE = "MEMBER_PHONE";
    private static final String MEMBER_NAME = "MEMBER_NAME";
    private static final String MEMBER_PHONE_RES = "MEMBER_PHONE_RES";
    private static final String CO_APPLICANT_NAME = "CO_APPLICANT_NAME";
    private static final String APP_COUNT = "APP_COUNT";
    private static final String CANCELLATION_RESULT = "CANCELLATION_RESULT";
    private static final String CANCELLATION_POLICY = "CANCELLATION_POLICY";
    private static final String APP_COUNT_MAX = "APP_COUNT_MAX";
    private static final String VERSION_CODE = "VERSION_CODE";
    private static final String ASF_DUE = "ASF_DUE";
    private static final String EMI_DUE = "EMI_DUE";
    private static final String CONTRACT_APARTMENT_TYPE = "CONTRACT_APARTMENT_TYPE";
    private static final String DEVICE_TOKEN = "DEVICE_TOKEN";
    private static final String INVENTORY_DAY_BALANCE = "INVENTORY_DAY_BALANCE";
    private static final String RIGHT_PIN_INDEX = "RIGHT_PIN_INDEX";
    private static final String LEFT_PIN_INDEX = "LEFT_PIN_INDEX";
    private static final String IS_DATA_BASE_COPIED = "IS_DATA_BASE_COPIED";
    private static final String IS_CONTRACT_SELECTED = "IS_CONTRACT_SELECTED";
    private static final String CONTRACT_SEASON = "CONTRACT_SEASON";
    private static final String SMS_HASH = "SMS_HASH";
    private static final String BLACK_OUT_LAST_UPDATE = "BLACK_OUT_LAST_UPDATE";
    /**
     * ASFDue and EMIDue are keys apart from ASF_DUE and EMI_DUE. setAsfDueValue and
     * getAsfDueCached use ASFDue, while setAsfDue and getAsfDue use ASF_DUE, so a value written
     * through one pair is never seen by the other; the EMI pairs are split the same way.
     */
    private static final String ASFDue = "ASFDue";
    private static final String EMIDue = "EMIDue";
    private static final String DB_PATH = "DB_PATH";
    private static final String INSTALL = "INSTALL";
    /**
     * Its stored key string is CONTACT_ID; getContactId and getTenantCode both read it, and
     * setContactId writes it.
     */
    private static final String CONATCT_ID = "CONTACT_ID";
    private static final String API_ERROR_MESSAGE = "api_error_message";
    private static final String EXPERIENCE_ZONE_MODEL = "EXPERIENCE_ZONE_MODEL";
    private static final String COUNTRY_MOBILE_CODE = "COUNTRY_MOBILE_CODE";
    private static final String ALT_COUNTRY_MOBILE_CODE = "ALT_COUNTRY_MOBILE_CODE";


    /**
     * Key for an int count, read by getNumberOfAsfDues with 0 when unset and written by
     * setNumberOfAsfDues.
     */
    private static final String numberOfAsfDues = "numberOfAsfDues";
    private static final String PRE_CHECKIN_THNKS_FLAG = "PRE_CHECKIN_THNKS_FLAG";
    private static final String CONTRACT_MODEL = "CONTRACT_MODEL";
    private static final String USER_PROFILE_IMAGE = "USER_PROFILE_IMAGE";
    private static final String USER_PROFILE_IMAGE_DATA = "USER_PROFILE_IMAGE_DATA";
    private static final String INAPP_REVIEW_SHOW = "INAPP_REVIEW_SHOW";
    private static final String APP_REVIEW_PROMPTED = "APP_REVIEW_PROMPTED";
    private static final String SALE_LOCATION = "SALE_LOCATION";
    private static final String ASF_DATE = "ASF_DATE";


    private static final String SYSTEM_UPDATE_POPUP = "SYSTEM_UPDATE_POPUP";
    private static final String RESORT_ID = "RESORT_ID";
    private static final String RESERVATION_ID = "RESERVATION_ID";

    private static final String HOLIDAY_START_DATE = "HOLIDAY_START_DATE";
    private static final String HOLIDAY_END_DATE = "HOLIDAY_END_DATE";
    /**
     * The stored key is the lower camel case string, and the emiOverdueCount field further down
     * holds the same string under another name.
     */
    private static final String EMI_OVERDUE_COUNT = "emiOverdueCount";
    private static final String STATIC_MODEL = "STATIC_MODEL";
    private static final String IS_REFRESH_REQUIRED = "IS_REFRESH_REQUIRED";
    private static final String HOLIDAY_USAGE_PROFILE_DATE = "HOLIDAY_USAGE_PROFILE_DATE";
    private static final String CHECK_OUT_DATE = "CHECK_OUT_DATE";


    private static final String MEMBER_ADDRESS = "memberAddress";

    private static final String RESHAPE_MODEL = "RESHAPE_MODEL";
    private static final String ABOUT_MODEL = "ABOUT_MODEL";
    private static final String INTRO_SCREEN_POSITION = "INTRO_SCREEN_POSITION";
    private static final String CONGRATS_STATUS = "CONGRATS_STATUS";
    private static final String SEASON_CHART_URL = "SEASON_CHART_URL";
    /**
     * The stored key string contains a space. It holds the SystemUpdateModel JSON, while
     * SYSTEM_UPDATE_POPUP holds a separate plain string whose default is 0.0.
     */
    private static final String SYSTEM_UPDATE = "SYSTEM UPDATE";

    private static final String R_METHOD = "r_Method";

    private static final String SERVER_DATE = "SERVER_DATE";


    /**
     * Holds the full ConfigurationSettingUrlsModels JSON written by setBaseUrlKeys, or the empty
     * string when a null model was passed.
     */
    private static final String BASEURL_KEYS = "BASEURL_KEYS";
    private static final String CLUB_M_SELECT_MODEL = "CLUB_M_SELECT_MODEL";
    private static final String USER_ID = "USER_ID";
    private static final String MEMBER_TYPE = "MEMBER_TYPE";
    private static final String TRAVELLER_COUNT = "TRAVELLER_COUNT";
    private static final String PRE_CHECK_IN_BOOKING_ID = "PRE_CHECK_IN_BOOKING_ID";
    private static final String BLACKOUT_FETCHED_DATE = "BLACKOUT_FETCHED_DATE";
    private static final String REVIEW_RESERVATION_ID = "REVIEW_RESERVATION_ID";
    private static final String REVIEW_RESORT_ID = "REVIEW_RESORT_ID";
    private static final String SESSION_INFO = "SESSION_INFO";
    private static final String SESSION_KEY = "SESSION_KEY";
    private static final String BOOKING_SOURCE = "BOOKING_SOURCE";
    private static final String NAVIGATION_SOURCE = "NAVIGATION_SOURCE";
    private static final String PENDING_REDIRECT = "PENDING_REDIRECT";
    private static final String CONTRACT_LIST_LOADING = "CONTRACT_LIST_LOADING";
    private static final String EXPLORE_OPENED = "EXPLORE_OPENED";
    private static final String RESHAPE_DEMAND_FAILED = "RESHAPE_DEMAND_FAILED";
    private static final String RESHAPE_DEMAND_PENDING = "RESHAPE_DEMAND_PENDING";
    private static final String HOME_LAUNCHED = "HOME_LAUNCHED";
    private static final String ANALYTICS_ENABLED = "ANALYTICS_ENABLED";

    /**
     * Writes the code under COUNTRY_MOBILE_CODE. The alternate code below has its own key, so
     * setting one leaves the other unchanged. Any exception, such as one from opening the file
     * with a null context, is logged and the write is dropped.
     */
    public static void setCountryMobileCode(Context context, String countryCode) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "setcountrycode");

        try {
            // The local named preferences shadows the static field of the same name; it holds the
            // same object that getPreferences returns and caches.
            SharedPreferences preferences = getPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(COUNTRY_MOBILE_CODE, countryCode);
            // apply() updates the in-memory values at once and writes to disk in the background,
            // so a reader called right after already sees the new code, and a disk failure is not
            // reported back here.
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    /**
     * Same steps as setCountryMobileCode but under ALT_COUNTRY_MOBILE_CODE; both setters log the
     * same verbose text.
     */
    public static void setAltCountryMobileCode(Context context, String countryCode) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "setcountrycode");

        try {
            SharedPreferences preferences = getPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(ALT_COUNTRY_MOBILE_CODE, countryCode);
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    /**
     * The opened preferences file, assigned only by getPreferences and returned by it on every
     * later call. Nothing in this class resets it, so whichever file was opened first, encrypted
     * or plain, stays in use for the life of the process.
     */
    private static SharedPreferences preferences;

    /**
     * In-memory copy of the auth key that setAuthKey updates. getAuthKey returns it only when
     * reading the file throws; before any set in this process it is the empty string.
     */
    private static String authKey = "";
    /**
     * Last values read by the matching getters when those had a non-null context. Each getter
     * returns its cache when the context is null or the read throws, turning a null cache into the
     * empty string, or into 0 for productTypeCache. Setters do not touch these, so a cache keeps
     * the previous read until its getter runs again with a context; clearContractDetails and
     * clearUserDetails set some of them back to null.
     */
    private static String accessTokenCache;
    private static String memberIdCache;
    private static String membershipIdCache;
    private static String productIdCache;
    private static String productTypeCache;
    private static String contractIdCache;
    private static String contactIdCache;
    private static String asfDueCache;
    private static String emiDueCache;
    private static String expiryTokenCache;
    /**
     * Key for the value mirrored in expiryTokenCache; it is declared among the caches but used
     * like the key constants above.
     */
    private static final String EXPIRY_TOKEN = "EXPIRY_TOKEN";

    /**
     * Gives 0.0 both when nothing was stored and when the read fails, so callers cannot tell those
     * two cases apart.
     */
    public static String getSystemUpdatePopup(Context context) {
        try {
            return getPreferences(context).getString(SYSTEM_UPDATE_POPUP, "0.0");
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return "0.0";

        }
    }


    /**
     * Stores the given string unchanged; getSystemUpdatePopup returns it in place of the 0.0
     * default from then on.
     */
    public static void setSystemUpdatePopup(Context context, String value) {
        try {
            SharedPreferences preferences = getPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(SYSTEM_UPDATE_POPUP, value);
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    /**
     * A null model is written as the empty string, which getSystemUpdateModel reads as nothing
     * stored and turns into null; any other model is stored as its Gson JSON.
     */
    public static void setSystemUpdateModel(Context context, SystemUpdateModel model) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "setContractModel");
        try {
            SharedPreferences prefs = getPreferences(context);
            SharedPreferences.Editor editor = prefs.edit();
            String json = model == null ? "" : new Gson().toJson(model);
            editor.putString(SYSTEM_UPDATE, json);
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    /**
     * Returns null for an empty or unset key without parsing. JSON that no longer fits
     * SystemUpdateModel throws inside Gson, is caught, and also gives null.
     */
    public static SystemUpdateModel getSystemUpdateModel(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getContractModel");
        try {
            SharedPreferences prefs = getPreferences(context);
            String json = prefs.getString(SYSTEM_UPDATE, "");
            if (json.equals("")) {
                return null;
            } else {
                return new Gson().fromJson(json, SystemUpdateModel.class);
            }
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return null;
        }
    }

    /**
     * The null context check comes before getPreferences, so false comes back without touching the
     * file. The flag uses the literal key RATE_BY_USER, which has no constant among the keys
     * above.
     */
    public static boolean getRateByUser(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getRatebyUser");
        if (context == null) {
            return false;
        }
        try {
            SharedPreferences preferences = getPreferences(context);
            return preferences.getBoolean("RATE_BY_USER", false);
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return false;
        }
    }

    /**
     * Only ever stores true. Nothing in this class sets RATE_BY_USER back to false, so after one
     * call getRateByUser reports true on every later read.
     */
    public static void setRateByUser(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getRatebyUser");
        if (context == null) {
            return;
        }
        try {
            SharedPreferences preferences = getPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("RATE_BY_USER", true);
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    /**
     * Writes the key to the file and also to the authKey field. The field is assigned only after
     * getPreferences and edit succeed, so if opening the file throws, the field keeps its old
     * value as well.
     */
    public static void setAuthKey(Context context, String authKeyValue) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "setAuthKey");
        try {
            SharedPreferences preferences = getPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(AUTH_KEY, authKeyValue);
            authKey = authKeyValue;
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    /**
     * Stores the date string exactly as given; getServerDate substitutes the device's current date
     * whenever this key is empty or unset.
     */
    public static void setServerDate(Context context, String serverDate) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "setServerDate");
        try {
            SharedPreferences preferences = getPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(SERVER_DATE, serverDate);
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    /**
     * Start and end dates are plain strings under separate keys; nothing here checks their format
     * or that the start comes before the end.
     */
    public static void setHolidayStartDate(Context context, String holidayStartDate) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "setHolidayStartDate");
        try {
            SharedPreferences preferences = getPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(HOLIDAY_START_DATE, holidayStartDate);
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }


    /**
     * Returns the empty string both when no start date is stored and when the read throws.
     */
    @SuppressWarnings("ConstantConditions")
    public static String getHolidayStartDate(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getHolidayStartDate");
        try {
            SharedPreferences preferences = getPreferences(context);
            return preferences.getString(HOLIDAY_START_DATE, "");
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return "";
        }
    }

    /**
     * Written independently of the start date, so a caller that sets only one of them leaves the
     * other at its previous value.
     */
    public static void setHolidayEndDate(Context context, String holidayEndDate) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "setHolidayEndDate");
        try {
            SharedPreferences preferences = getPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(HOLIDAY_END_DATE, holidayEndDate);
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }


    /**
     * Same empty-string default as the start date, for both an unset key and a failed read.
     */
    @SuppressWarnings("ConstantConditions")
    public static String getHolidayEndDate(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getHolidayEndDate");
        try {
            SharedPreferences preferences = getPreferences(context);
            return preferences.getString(HOLIDAY_END_DATE, "");
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return "";
        }
    }

    /**
     * Reverse of setClubMSelectData. The empty string means no card data and gives null; otherwise
     * the JSON is parsed into ClubMSelectData, and a parse failure is caught and also gives null.
     */
    public static ClubMSelectModel.ClubMSelectData getClubMSelectData(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getContractModel");
        try {
            SharedPreferences prefs = getPreferences(context);
            String json = prefs.getString(CLUB_M_SELECT_MODEL, "");
            if (json.equals("")) {
                return null;
            } else {
                return new Gson().fromJson(json, ClubMSelectModel.ClubMSelectData.class);
            }
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return null;
        }
    }

    /**
     * Storing null writes the empty string, which getClubMSelectData treats as no card data and
     * turns into null.
     */
    public static void setClubMSelectData(Context context, ClubMSelectModel.ClubMSelectData model) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "club m card data");
        try {
            SharedPreferences prefs = getPreferences(context);
            SharedPreferences.Editor editor = prefs.edit();
            String json = model == null ? "" : new Gson().toJson(model);
            editor.putString(CLUB_M_SELECT_MODEL, json);
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }



    /**
     * Boolean flag under IS_REFRESH_REQUIRED; isRefreshRequired reads false until true is stored
     * here.
     */
    public static void setRefreshRequired(Context context, boolean refreshRequired) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "setIsRefreshRequired");
        try {
            SharedPreferences preferences = getPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(IS_REFRESH_REQUIRED, refreshRequired);
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    /**
     * False when unset and also when the read throws, so a failure to open the file reads as no
     * refresh needed.
     */
    public static boolean isRefreshRequired(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "isRefreshRequired");
        try {
            SharedPreferences prefs = getPreferences(context);
            return prefs.getBoolean(IS_REFRESH_REQUIRED, false);
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return false;
        }
    }


    /**
     * The balance is stored as text. getInventoryDayBalance falls back to 0.00, while
     * getAvailablePoints and getTotalPoints read the same key with an empty default.
     */
    public static void setInventoryDayBalance(Context context, String inventoryDayBalance) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "setInventoryDayBalance");
        try {
            SharedPreferences preferences = getPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(INVENTORY_DAY_BALANCE, inventoryDayBalance);
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    /**
     * The 0.00 default applies both to an unset key and to a failed read.
     */
    @SuppressWarnings("ConstantConditions")
    public static String getInventoryDayBalance(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getInventoryDayBalance");
        try {
            SharedPreferences preferences = getPreferences(context);
            return preferences.getString(INVENTORY_DAY_BALANCE, "0.00");
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return "0.00";
        }
    }

    /**
     * Stores the usage profile date string unchanged under its own key, separate from the holiday
     * start and end dates.
     */
    public static void setHolidayUsageProfileDate(Context context, String holidayUsageProfileDate) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "setAuthKey");
        try {
            SharedPreferences preferences = getPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(HOLIDAY_USAGE_PROFILE_DATE, holidayUsageProfileDate);
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    /**
     * Empty string when no usage profile date is stored or the read throws.
     */
    @SuppressWarnings("ConstantConditions")
    public static String getHolidayUsageProfileDate(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getAuthKey");
        try {
            SharedPreferences preferences = getPreferences(context);
            return preferences.getString(HOLIDAY_USAGE_PROFILE_DATE, "");
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return "";
        }
    }


    /**
     * The check-out date, reservation id and resort id are each stored as a string under its own
     * key and read back with an empty default. They are separate from REVIEW_RESERVATION_ID and
     * REVIEW_RESORT_ID, which the review setters further down use.
     */
    public static void setCheckOutDate(Context context, String checkOutDate) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "setAuthKey");
        try {
            SharedPreferences preferences = getPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(CHECK_OUT_DATE, checkOutDate);
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    @SuppressWarnings("ConstantConditions")
    public static String getCheckOutDate(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getAuthKey");
        try {
            SharedPreferences preferences = getPreferences(context);
            return preferences.getString(CHECK_OUT_DATE, "");
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return "";
        }
    }


    /**
     * RESERVATION_ID is not the key that setReviewReservationId writes, so the two ids can differ.
     */
    public static void setReservationId(Context context, String reservationId) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "setAuthKey");
        try {
            SharedPreferences preferences = getPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(RESERVATION_ID, reservationId);
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    @SuppressWarnings("ConstantConditions")
    public static String getReservationId(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getAuthKey");
        try {
            SharedPreferences preferences = getPreferences(context);
            return preferences.getString(RESERVATION_ID, "");
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return "";
        }
    }




    /**
     * RESORT_ID is separate from REVIEW_RESORT_ID in the same way.
     */
    public static void setResortId(Context context, String resortId) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "setAuthKey");
        try {
            SharedPreferences preferences = getPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(RESORT_ID, resortId);
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    @SuppressWarnings("ConstantConditions")
    public static String getResortId(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getAuthKey");
        try {
            SharedPreferences preferences = getPreferences(context);
            return preferences.getString(RESORT_ID, "");
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return "";
        }
    }





    /**
     * Reads AUTH_KEY from the file. Only when that read throws does it return the authKey field,
     * which holds what setAuthKey last stored in this process, or the empty string. getAuthToken
     * reads the same key without this fallback.
     */
    @SuppressWarnings("ConstantConditions")
    public static String getAuthKey(Context context) {
        try {
            Logger.logVerbose(AppPreferences.class.getSimpleName(), "getAuthKey");
            return getPreferences(context).getString(AUTH_KEY, "");
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "getAuthKey ==" + e.toString());
            return authKey;
        }
    }

    /**
     * Unlike most model setters here, a null model is not mapped to the empty string first; Gson's
     * toJson writes the text null for a null object.
     */
    public static void setStaticDataModel(Context context, WowResortsModel wowResortModel) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "setStaticDataModel");
        try {
            SharedPreferences preferences = getPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(STATIC_MODEL, new Gson().toJson(wowResortModel));
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    /**
     * The empty string gives null without parsing. A stored text null also comes back from Gson as
     * null, and malformed JSON is caught and gives null.
     */
    public static WowResortsModel getStaticDataModel(Context context) {
        try {
            SharedPreferences preferences = getPreferences(context);
            String json = preferences.getString(STATIC_MODEL, "");
            if (json.equals("")) {
                return null;
            } else {
                return new Gson().fromJson(json, WowResortsModel.class);
            }
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return null;
        }
    }

    /**
     * Saves the generic API error message before the config JSON is stored. That message sits
     * under its own key.
     */
    public static void setBaseUrlKeys(Context context, ConfigurationSettingUrlsModels model) {
        // If model.data.appConstants is null, the getter call throws before the JSON is written,
        // so the previous BASEURL_KEYS value stays and only the log records the failure.
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "Expzonemodel");
        try {
            if (model != null && model.data != null) {
                setApiErrorMessage(context, model.data.appConstants.getGenericAPIErrorMessage());
            }

            // A null model is stored as the empty string, which getBaseUrlKeys turns back into
            // null.
            SharedPreferences prefs = getPreferences(context);
            SharedPreferences.Editor editor = prefs.edit();
            String json = model == null ? "" : new Gson().toJson(model);
            editor.putString(BASEURL_KEYS, json);
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    /**
     * Returns null for nothing stored, for the empty string written for a null model, and for JSON
     * that fails to parse.
     */
    public static ConfigurationSettingUrlsModels getBaseUrlKeys(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getContractModel");
        try {
            SharedPreferences prefs = getPreferences(context);
            String json = prefs.getString(BASEURL_KEYS, "");
            if (json.equals("")) {
                return null;
            } else {
                return new Gson().fromJson(json, ConfigurationSettingUrlsModels.class);
            }
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return null;
        }
    }

    /**
     * The status is an arbitrary string, and the getter returns empty when unset, so an empty
     * status and no stored status read the same.
     */
    public static void setCongratsScreenStatus(Context context, String status) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "setCongratsScreenStatus");
        try {
            SharedPreferences preferences = getPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(CONGRATS_STATUS, status);
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    /**
     * Empty both when unset and when the read throws.
     */
    @SuppressWarnings("ConstantConditions")
    public static String getCongratsScreenStatus(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "setCongratsScreenStatus");
        try {
            SharedPreferences preferences = getPreferences(context);
            return preferences.getString(CONGRATS_STATUS, "");
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return "";
        }
    }


    /**
     * Stores an int position. getIntroScreenPosition returns 0 when unset, so the first screen and
     * no saved position read the same.
     */
    public static void setIntroScreenPosition(Context context, int pos) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "setIntroScreenPosition");
        try {
            SharedPreferences preferences = getPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(INTRO_SCREEN_POSITION, pos);
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    /**
     * The verbose log sits inside the try here, so an exception from logging also leads to the 0
     * return.
     */
    public static int getIntroScreenPosition(Context context) {
        try {
            Logger.logVerbose(AppPreferences.class.getSimpleName(), "getIntroScreenPosition");
            SharedPreferences preferences = getPreferences(context);
            return preferences.getInt(INTRO_SCREEN_POSITION, 0);
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return 0;
        }
    }


    /**
     * Login flag read by isUserLoggedIn, isMember and isSessionValid. clearUserDetails does not
     * remove this key, so it keeps its value until it is set again here.
     */
    public static void setUserLoggedIn(Context context, boolean loggedIn) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "setUserLoggedIn");
        try {
            SharedPreferences preferences = getPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(IS_USER_LOGGED_IN, loggedIn);
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    /**
     * False when unset or when the read throws, so a failure to open the file is treated as logged
     * out.
     */
    public static boolean isUserLoggedIn(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "isUserLoggedIn");
        try {
            SharedPreferences prefs = getPreferences(context);
            return prefs.getBoolean(IS_USER_LOGGED_IN, false);
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return false;
        }
    }

    /**
     * When the stored value is empty or the read throws, returns today's device date formatted as
     * day/month/four-digit year with Locale.US digits. Callers therefore get a date in that form
     * unless setServerDate stored a string in some other form.
     */
    public static String getServerDate(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getServerDate");
        try {
            SharedPreferences preferences = getPreferences(context);
            String serverDate = preferences.getString(SERVER_DATE, "");
            // Only an empty stored string triggers the substitution; any non-empty text, whatever
            // its format, is returned as is.
            if (serverDate.equals(""))
                serverDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(Calendar.getInstance().getTime());
            return serverDate;
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(Calendar.getInstance().getTime());
        }
    }

    /**
     * Despite the key name IS_CONTRACT_SELECTED, the value is an int position.
     * clearContractSelected and clearContractDetails remove it, after which getSelectedContract
     * gives 0.
     */
    public static void setSelectedContract(Context context, int position) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "setSelectedContract");
        try {
            SharedPreferences preferences = getPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(IS_CONTRACT_SELECTED, position);
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    /**
     * Position 0 comes back both when unset and on failure, so the first contract is the fallback
     * selection.
     */
    public static int getSelectedContract(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getSelectedContract");
        try {
            SharedPreferences preferences = getPreferences(context);
            return preferences.getInt(IS_CONTRACT_SELECTED, 0);
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return 0;
        }
    }


    /**
     * Package-private, so only code in this package can store the version code.
     */
    static void setVersionCode(Context context, int versionCode) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "setAuthKey");
        try {
            SharedPreferences preferences = getPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(VERSION_CODE, versionCode);
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    /**
     * Defaults to 1 both when no version code is stored and when the read throws.
     */
    public static int getVersionCode(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getAuthKey");
        try {
            SharedPreferences preferences = getPreferences(context);
            return preferences.getInt(VERSION_CODE, 1);
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return 1;
        }
    }

    /**
     * When nothing is stored or the read fails, a fixed non-empty literal comes back instead of
     * the empty string, so a caller checking for an empty token will not see one.
     */
    @SuppressWarnings("ConstantConditions")
    public static String getDeviceToken(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getDeviceToken");
        try {
            SharedPreferences preferences = getPreferences(context);
            return preferences.getString(DEVICE_TOKEN, "asddgajgddgadjgajdgajdgad");
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return "asddgajgddgadjgajdgajdgad";
        }
    }

    /**
     * The analytics call runs before the try block. The value therefore reaches
     * CleverTapAnalytics.INSTANCE before it is written, and an exception thrown there propagates
     * out and skips the write.
     */
    public static void setContractApartmentType(Context context, String contractApartmentType) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "setContactApartmentType");
        CleverTapAnalytics.INSTANCE.setApartmentType(contractApartmentType);
        try {
            SharedPreferences preferences = getPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(CONTRACT_APARTMENT_TYPE, contractApartmentType);
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    /**
     * Reads the key written by setContractApartmentType; getRoomType returns the same value.
     */
    public static String getContactApartmentType(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getContactApartmentType");
        try {
            SharedPreferences preferences = getPreferences(context);
            return preferences.getString(CONTRACT_APARTMENT_TYPE, "");
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return "";
        }
    }

    /**
     * Writes the ASFDue key that getAsfDueCached reads; setAsfDue writes the different ASF_DUE
     * key.
     */
    public static void setAsfDueValue(Context context, String ASFDUE) {
        try {
            SharedPreferences preferences = getPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(ASFDue, ASFDUE);
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    /**
     * With a context, reads ASFDue twice, once into asfDueCache and once for the result. With a
     * null context, or when the read throws, returns the last cached value, or empty if there is
     * none. Example: a read with a context that gives 1200 leaves the cache at 1200, so a later
     * call with null returns 1200 even if setAsfDueValue has stored another value since.
     */
    public static String getAsfDueCached(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getASFDue");
        try {
            if (context != null) {
                SharedPreferences prefs = getPreferences(context);
                asfDueCache = prefs.getString(ASFDue, "");
                return prefs.getString(ASFDue, "");
            } else {
                if (asfDueCache == null) {
                    return "";
                }
                return asfDueCache;
            }
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            if (asfDueCache == null) {
                return "";
            }
            return asfDueCache;
        }
    }


    /**
     * Writes the EMIDue key read by getEmiDueCached, not the EMI_DUE key behind getEmiDue.
     */
    public static void setEmiDueValue(Context context, String EMIDUE) {
        try {
            SharedPreferences preferences = getPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(EMIDue, EMIDUE);
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    /**
     * Same cache steps as getAsfDueCached, applied to the EMIDue key and emiDueCache.
     */
    public static String getEmiDueCached(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getEMIDue");
        try {
            if (context != null) {
                SharedPreferences prefs = getPreferences(context);
                emiDueCache = prefs.getString(EMIDue, "");
                return prefs.getString(EMIDue, "");
            } else {
                if (emiDueCache == null) {
                    return "";
                }
                return emiDueCache;
            }
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            if (emiDueCache == null) {
                return "";
            }
            return emiDueCache;
        }
    }

    /**
     * Writes ASF_DUE, which only getAsfDue reads; getAsfDueCached reads ASFDue instead.
     */
    public static void setAsfDue(Context context, String asfDue) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "setASFDue");
        try {
            SharedPreferences preferences = getPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(ASF_DUE, asfDue);
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    /**
     * Reads the file directly with no cache, so a null context gives the empty string unless an
     * earlier call has already opened the file.
     */
    public static String getAsfDue(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getAsfDue");
        try {
            SharedPreferences preferences = getPreferences(context);
            return preferences.getString(ASF_DUE, "");
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return "";
        }
    }

    /**
     * Stores the season chart URL string unchanged, without validation.
     */
    public static void setSeasonChartUrl(Context context, String seasonChartUrl) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "seasonchart_url");
        try {
            SharedPreferences preferences = getPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(SEASON_CHART_URL, seasonChartUrl);
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    public static String getSeasonChartUrl(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "seasonchart_url");
        try {
            SharedPreferences preferences = getPreferences(context);
            return preferences.getString(SEASON_CHART_URL, "");
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return "";
        }
    }

    /**
     * Writes EMI_DUE for getEmiDue; the EMIDue key used by setEmiDueValue is kept apart.
     */
    public static void setEmiDue(Context context, String emiDue) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "setEMIDue");
        try {
            SharedPreferences preferences = getPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(EMI_DUE, emiDue);
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    /**
     * Empty when unset or on failure, with no cache fallback.
     */
    public static String getEmiDue(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getEMIDue");
        try {
            SharedPreferences preferences = getPreferences(context);
            return preferences.getString(EMI_DUE, "");
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return "";
        }
    }

    /**
     * Maps the season name to an int code, comparing case-insensitively after trimming: Purple to
     * 0, Red to 1, White to 2, and any other text to 3. Example: " red " is stored as 1 and read
     * back as RED, while Blue or Gold is stored as 3 and read back as BLUE. A null name throws on
     * trim, so nothing is applied.
     */
    public static void setContractSeason(Context context, String contractSeason) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "setContractSeason");
        try {
            SharedPreferences preferences = getPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            // trim() runs again for each comparison, so surrounding spaces never change the match.
            if (contractSeason.trim().equalsIgnoreCase("Purple")) {
                editor.putInt(CONTRACT_SEASON, 0);
            } else if (contractSeason.trim().equalsIgnoreCase("Red")) {
                editor.putInt(CONTRACT_SEASON, 1);
            } else if (contractSeason.trim().equalsIgnoreCase("White")) {
                editor.putInt(CONTRACT_SEASON, 2);
            } else {
                // Every name that is not one of the three listed lands here, including an empty
                // string.
                editor.putInt(CONTRACT_SEASON, 3);
            }
            editor.apply();


        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
        // Runs after the try block, so the analytics member data reloads even when the write
        // failed. When the write succeeded, apply() has already updated the in-memory values.
        CleverTapAnalytics.INSTANCE.loadMemberData();
    }

    /**
     * Turns the stored code back into a Season constant. An unset key defaults to 3, so a member
     * with no stored season reads as BLUE.
     */
    public static AppConstant.Season getContractSeason(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getContractSeason");
        try {
            SharedPreferences preferences = getPreferences(context);
            int season = preferences.getInt(CONTRACT_SEASON, 3);
            switch (season) {
                case 0:
                    return AppConstant.Season.PURPLE;
                case 1:
                    return AppConstant.Season.RED;
                case 2:
                    return AppConstant.Season.WHITE;
                case 3:
                    return AppConstant.Season.BLUE;
                default:
                    // Reached only for a stored code outside 0 to 3; a failed read also returns
                    // Empty from the catch.
                    return AppConstant.Season.Empty;
            }
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return AppConstant.Season.Empty;
        }
    }

    /**
     * Uses the literal key EVC_STATUS, which has no constant above and no getter in this class.
     */
    public static void setMemberEvcStatus(Context context, String memberEvcStatus) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "setMemberEVCStatus");
        try {
            SharedPreferences preferences = getPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("EVC_STATUS", memberEvcStatus);
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    /**
     * Leaves accessTokenCache alone; that cache changes only when getAccessToken reads with a
     * context or clearUserDetails resets it.
     */
    public static void setAccessToken(Context context, String accessToken) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "setAccessToken");
        try {
            SharedPreferences preferences = getPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(ACCESS_TOKEN, accessToken);
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    /**
     * With a context, refreshes accessTokenCache from the file and returns the stored token, empty
     * if unset. With a null context it skips the file, even one already opened, and returns the
     * cache, or empty when the cache is null. getSessionToken reads the same key without any
     * cache.
     */
    @SuppressWarnings("ConstantConditions")
    public static String getAccessToken(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getAccessToken");
        try {
            if (context != null) {

                SharedPreferences prefs = getPreferences(context);
                // The cache is filled before the return, so a later null-context call gets this
                // same value.
                accessTokenCache = prefs.getString(ACCESS_TOKEN, "");
                return prefs.getString(ACCESS_TOKEN, "");
            } else {
                if (accessTokenCache == null) {
                    return "";
                }
                return accessTokenCache;
            }
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            if (accessTokenCache == null) {
                return "";
            }
            return accessTokenCache;
        }
    }

    /**
     * Stores only the current four-digit year from the device clock and default calendar, with
     * Locale.US digits; getBlackOutLastUpdate returns this text.
     */
    public static void setBlackOutLastUpdateYear(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "setYearOfLastTimBlackOutUpdate");
        try {
            SharedPreferences preferences = getPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(BLACK_OUT_LAST_UPDATE, new SimpleDateFormat("yyyy", Locale.US).format(Calendar.getInstance().getTime()));
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    /**
     * Package-private, and the only getter here whose string default is null, so callers get null
     * both when no year was stored and when the read throws.
     */
    @SuppressWarnings("ConstantConditions")
    static String getBlackOutLastUpdate(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getYearOfLastTimBlackOutUpdate");
        try {
            SharedPreferences preferences = getPreferences(context);
            return preferences.getString(BLACK_OUT_LAST_UPDATE, null);
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return null;
        }
    }

    /**
     * The analytics reload runs outside the try, so it happens whether or not the write succeeded.
     * memberIdCache is not updated here.
     */
    public static void setMemberId(Context context, String memberId) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "setMemberId");
        try {
            SharedPreferences preferences = getPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(MEMBER_ID, memberId);
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
        CleverTapAnalytics.INSTANCE.loadMemberData();
    }

    /**
     * Same cache steps as getAccessToken, using memberIdCache. isSessionValid relies on this
     * returning a non-empty id.
     */
    @SuppressWarnings("ConstantConditions")
    public static String getMemberId(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getMemberId");
        try {
            if (context != null) {

                SharedPreferences prefs = getPreferences(context);
                memberIdCache = prefs.getString(MEMBER_ID, "");

                return prefs.getString(MEMBER_ID, "");
            } else {
                if (memberIdCache == null) {
                    return "";
                }
                return memberIdCache;
            }
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            if (memberIdCache == null) {
                return "";
            }
            return memberIdCache;
        }
    }

    /**
     * Removes MEMBER_ID, so getMemberId with a context returns empty afterwards. memberIdCache is
     * not touched, so a call with a null context still returns the last id read.
     */
    static void clearMemberId(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "clearMemberId");
        try {
            SharedPreferences preferences = getPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.remove(MEMBER_ID);
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    /**
     * productIdCache is not updated here; getProductId refreshes it on its next read with a
     * context. getSessionId reads the same key.
     */
    public static void setProductId(Context context, String productId) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "setProductId");
        try {
            SharedPreferences preferences = getPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(PRODUCT_ID, productId);
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    /**
     * Same cache steps as getMemberId, using productIdCache and the PRODUCT_ID key.
     */
    @SuppressWarnings("ConstantConditions")
    public static String getProductId(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getProductId");
        try {
            if (context != null) {
                SharedPreferences prefs = getPreferences(context);
                productIdCache = prefs.getString(PRODUCT_ID, "");
                return prefs.getString(PRODUCT_ID, "");
            } else {
                if (productIdCache == null) {
                    return "";
                }
                return productIdCache;
            }
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            if (productIdCache == null) {
                return "";
            }
            return productIdCache;
        }
    }

    /**
     * Stores the value as given; expiryTokenCache picks it up only on the next getExpiryToken call
     * with a context.
     */
    public static void setExpiryToken(Context context, String value) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "setExpiryToken");
        try {
            SharedPreferences preferences = getPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(EXPIRY_TOKEN, value);
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    /**
     * With a context, one assignment both updates expiryTokenCache and supplies the return value.
     * A null context or a failed read falls back to the cache, or to empty.
     */
    @SuppressWarnings("ConstantConditions")
    public static String getExpiryToken(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getExpiryToken");
        try {
            if (context != null) {
                SharedPreferences prefs = getPreferences(context);
                return expiryTokenCache = prefs.getString(EXPIRY_TOKEN, "");
            } else {
                if (expiryTokenCache == null) {
                    return "";
                }
                return expiryTokenCache;
            }
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            if (expiryTokenCache == null) {
                return "";
            }
            return expiryTokenCache;
        }
    }

    /**
     * getProductType reads this key with default 0. getUserType, getMembershipType,
     * getMemberCategory and getContractType read it with an empty default, so an unset key reads
     * as 0 through the first and as empty through the others.
     */
    public static void setProductType(Context context, String productType) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "setProductType");
        try {
            SharedPreferences preferences = getPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(PRODUCT_TYPE, productType);
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    /**
     * The default is the string 0 rather than empty, both for an unset key and for a null cache.
     */
    @SuppressWarnings("ConstantConditions")
    public static String getProductType(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getProductType");
        try {
            if (context != null) {
                SharedPreferences prefs = getPreferences(context);
                productTypeCache = prefs.getString(PRODUCT_TYPE, "0");
                return prefs.getString(PRODUCT_TYPE, "0");
            } else {
                if (productTypeCache == null) {
                    return "0";
                }
                return productTypeCache;
            }
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            if (productTypeCache == null) {
                return "0";
            }
            return productTypeCache;
        }
    }

    /**
     * getMemberTypeProfileId, getMemberProfileType and getProfileId all read this one key.
     */
    public static void setMemberTypeProfileId(Context context, String memberTypeProfileId) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "setMemberTypeProfileId");
        try {
            SharedPreferences preferences = getPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(MEMBER_TYPE_PROFILE_ID, memberTypeProfileId);
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    /**
     * Empty when unset or on failure; there is no cache for this key.
     */
    @SuppressWarnings("ConstantConditions")
    public static String getMemberTypeProfileId(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getMemberTypeProfileId");
        try {
            SharedPreferences prefs = getPreferences(context);
            return prefs.getString(MEMBER_TYPE_PROFILE_ID, "");
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return "";
        }
    }

    /**
     * getLocationId reads the same SALE_LOCATION key.
     */
    @SuppressWarnings("ConstantConditions")
    public static String getSaleLocation(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getSaleLocation");
        try {
            SharedPreferences prefs = getPreferences(context);
            return prefs.getString(SALE_LOCATION, "");
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return "";
        }
    }

    /**
     * Overwrites the sale location read by getSaleLocation and getLocationId.
     */
    public static void setSaleLocation(Context context, String saleLocation) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "setSaleLocation");
        try {
            SharedPreferences preferences = getPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(SALE_LOCATION, saleLocation);
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }


    /**
     * Stores the given string under ASF_DATE only; the sale location key is not touched.
     */
    public static void setAsfDate(Context context, String saleLocation) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "setSaleLocation");
        try {
            SharedPreferences preferences = getPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(ASF_DATE, saleLocation);
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    /**
     * Empty string when unset, but a single space when the read throws, so a check for an empty
     * result treats those two cases differently.
     */
    @SuppressWarnings("ConstantConditions")
    public static String getAsfDate(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getSaleLocation");
        try {
            SharedPreferences prefs = getPreferences(context);
            return prefs.getString(ASF_DATE, "");
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return " ";
        }
    }


    /**
     * setBaseUrlKeys also calls this, passing the generic error message from the config model
     * before that model's JSON is stored.
     */
    public static void setApiErrorMessage(Context context, String apiErrorMessage) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "setSaleLocation");
        try {
            SharedPreferences preferences = getPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            // Stored under its own key, apart from the cancellation policy.
            editor.putString(API_ERROR_MESSAGE, apiErrorMessage);
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    /**
     * Like getAsfDate: empty when unset, a single space when the read throws.
     */
    @SuppressWarnings("ConstantConditions")
    public static String getApiErrorMessage(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getSaleLocation");
        try {
            SharedPreferences prefs = getPreferences(context);
            return prefs.getString(API_ERROR_MESSAGE, "");
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return " ";
        }
    }

    public static void setCancellationPolicy(Context context, CancellationPolicyModel cancellationModel) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "CancellationPolicyModel");
        try {
            // Nothing is written when the model or its data is null, so the previous value under
            // its key stays in place.
            if (cancellationModel != null && cancellationModel.getData() != null) {
                SharedPreferences preferences = getPreferences(context);
                SharedPreferences.Editor editor = preferences.edit();
                // This JSON is written under its own key, which only getCancellationPolicy
                // reads.
                editor.putString(CANCELLATION_POLICY, new Gson().toJson(cancellationModel));
                editor.apply();
                Logger.logDebug("CancellatioActivity", "CANCEL====>>>>>");
            }
        } catch (Exception er) {
            Logger.logError(AppPreferences.class.getSimpleName(), "Exception");
        }
    }

    /**
     * Parse failures are caught and also return null, so a null result does not tell an empty
     * store from unreadable JSON.
     */
    @SuppressWarnings("ConstantConditions")
    public static CancellationPolicyModel getCancellationPolicy(Context context) {
        try {

            SharedPreferences prefs = getPreferences(context);
            // Reads the cancellation policy key. An empty string means nothing
            // is stored and gives null without parsing.
            String json = prefs.getString(CANCELLATION_POLICY, "");
            if (json.equals("")) {
                return null;
            } else {
                return new Gson().fromJson(json, CancellationPolicyModel.class);
            }
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return null;
        }
    }

    /**
     * Stores the string under the r_Method key exactly as given.
     */
    public static void setRMethod(Context context, String rMethod) {
        try {
            SharedPreferences preferences = getPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(R_METHOD, rMethod);
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    /**
     * Its catch returns the empty string without logging anything.
     */
    @SuppressWarnings("ConstantConditions")
    public static String getRMethod(Context context) {
        try {
            SharedPreferences prefs = getPreferences(context);
            return prefs.getString(R_METHOD, "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Same cache steps as getMemberId, using membershipIdCache and MEMBERSHIP_ID. getMemberNumber
     * reads the same key without the cache.
     */
    @SuppressWarnings("ConstantConditions")
    public static String getMembershipId(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getMembershipId");
        try {
            if (context != null) {

                SharedPreferences prefs = getPreferences(context);
                membershipIdCache = prefs.getString(MEMBERSHIP_ID, "");
                return prefs.getString(MEMBERSHIP_ID, "");
            } else {
                if (membershipIdCache == null) {
                    return "";
                }
                return membershipIdCache;
            }
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            if (membershipIdCache == null) {
                return "";
            }
            return membershipIdCache;
        }
    }

    /**
     * Unlike setMemberId and setContractSeason, the analytics reload sits inside the try, so it is
     * skipped when opening the file or editing throws.
     */
    public static void setMembershipId(Context context, String membershipId) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "setMembershipId");
        try {
            SharedPreferences preferences = getPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(MEMBERSHIP_ID, membershipId);
            editor.apply();
            // Called after apply(), whose in-memory update is immediate, so code reading these
            // preferences during the reload sees the new membership id.
            CleverTapAnalytics.INSTANCE.loadMemberData();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    /**
     * Stores any int; getCancellationResult maps unset and negative values to -1.
     */
    public static void setCancellationResult(Context context, int result) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "setCancellationResult");
        try {
            SharedPreferences preferences = getPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(CANCELLATION_RESULT, result);
            editor.apply();
            Logger.logDebug("CancellatioActivity", "CANCEL====>>>>>");
        } catch (Exception er) {
            Logger.logError(AppPreferences.class.getSimpleName(), "Exception");
        }
    }

    /**
     * An unset key gives -1 through the default, and any stored negative value is also mapped to
     * -1. Example: stored 2 returns 2, stored -7 returns -1, nothing stored returns -1.
     */
    public static int getCancellationResult(Context context) {
        try {
            int result = getPreferences(context).getInt(CANCELLATION_RESULT, -1);
            if (result < 0)
                return -1;
            return result;
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return -1;
        }
    }


    /**
     * Upper bound for the launch counter, 4 by default. A null context returns 4 without touching
     * the file.
     */
    public static int getAppLaunchMax(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getAppLaunchCount");
        if (context == null) {
            return 4;
        }
        try {
            SharedPreferences preferences = getPreferences(context);
            return preferences.getInt(APP_COUNT_MAX, 4);
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return 4;
        }
    }

    /**
     * Stores 3 as the new maximum. With maximum 3, incrementAppLaunchCount cycles 1, 2, 0 instead
     * of 1, 2, 3, 0 under the default 4.
     */
    public static void resetAppLaunchMax(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getAppLaunchCount");
        if (context == null) {
            return;
        }
        try {
            SharedPreferences preferences = getPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(APP_COUNT_MAX, 3);
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    /**
     * Reads APP_COUNT (0 when unset), adds one, resets the result to 0 when it exceeds the maximum
     * minus one, then stores and returns it. Example with the default maximum 4: stored 0 gives 1,
     * then 2 and 3; the next call computes 4, which exceeds 3, so 0 is stored and returned.
     */
    public static int incrementAppLaunchCount(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getAppLaunchCount");
        // A null context returns 1 and stores nothing, as does any exception below.
        if (context == null) return 1;
        int appCount = 1;
        try {
            SharedPreferences preferences = getPreferences(context);
            appCount = preferences.getInt(APP_COUNT, 0) + 1;
            // wraps back to 0 once the configured maximum is reached
            if (appCount > getAppLaunchMax(context) - 1) {
                appCount = 0;
            }
            // getPreferences returns the same cached object here, so this editor writes to the
            // file that was just read.
            SharedPreferences.Editor editor = getPreferences(context).edit();
            editor.putInt(APP_COUNT, appCount);
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return 1;
        }
        return appCount;
    }

    /**
     * Stored as given; getCoApplicantName returns empty when unset.
     */
    public static void setCoApplicantName(Context context, String coApplicantName) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "setCoApplicantName");
        try {
            SharedPreferences preferences = getPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(CO_APPLICANT_NAME, coApplicantName);
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    @SuppressWarnings("ConstantConditions")
    public static String getCoApplicantName(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getCoApplicantName");
        try {
            SharedPreferences prefs = getPreferences(context);
            return prefs.getString(CO_APPLICANT_NAME, "");
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return "";
        }
    }



    /**
     * The flag is a string, not a boolean; getPreCheckinThanksFlag returns empty until one is
     * stored.
     */
    public static void setPreCheckinThanksFlag(Context context, String preCheckinThanksFlag) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "setPreCheckinThnksFlag");
        try {
            SharedPreferences preferences = getPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(PRE_CHECKIN_THNKS_FLAG, preCheckinThanksFlag);
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    /**
     * Empty both when unset and when the read throws.
     */
    @SuppressWarnings("ConstantConditions")
    public static String getPreCheckinThanksFlag(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getPreCheckinThnksFlag");
        try {
            SharedPreferences prefs = getPreferences(context);
            return prefs.getString(PRE_CHECKIN_THNKS_FLAG, "");
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return "";
        }
    }

    /**
     * A null list writes the empty string, which getContractListModel returns as null;
     * clearContractDetails removes this key altogether.
     */
    public static void setContractListModel(Context context, ContractListModel contractListModel) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "setContractModel");
        try {
            SharedPreferences prefs = getPreferences(context);
            SharedPreferences.Editor editor = prefs.edit();
            String json = contractListModel == null ? "" : new Gson().toJson(contractListModel);
            editor.putString(CONTRACT_MODEL, json);
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    /**
     * Null for an empty, unset or unparsable value, since Gson's exception is caught.
     */
    public static ContractListModel getContractListModel(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getContractModel");
        try {
            SharedPreferences prefs = getPreferences(context);
            String json = prefs.getString(CONTRACT_MODEL, "");
            if (json.equals("")) {
                return null;
            } else {
                return new Gson().fromJson(json, ContractListModel.class);
            }
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return null;
        }
    }


    /**
     * contractIdCache is not touched here; getContractNumber reads the same key without any cache.
     */
    public static void setContractId(Context context, String contractId) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "setContractId");
        try {
            SharedPreferences preferences = getPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(CONTRACT_ID, contractId);
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    /**
     * Same cache steps as getMemberId, using contractIdCache. clearContractDetails nulls that
     * cache, after which a null-context call returns empty.
     */
    @SuppressWarnings("ConstantConditions")
    public static String getContractId(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getContractId");
        try {
            if (context != null) {

                SharedPreferences prefs = getPreferences(context);
                contractIdCache = prefs.getString(CONTRACT_ID, "");
                return prefs.getString(CONTRACT_ID, "");
            } else {
                if (contractIdCache == null) {
                    return "";
                }
                return contractIdCache;
            }
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            if (contractIdCache == null) {
                return "";
            }
            return contractIdCache;
        }
    }

    /**
     * Writes the CONTACT_ID key, whose value getTenantCode also returns.
     */
    public static void setContactId(Context context, String contactId) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "setContactId");
        try {
            SharedPreferences preferences = getPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(CONATCT_ID, contactId);
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    /**
     * Same cache steps as getMemberId, using contactIdCache, which neither clear method resets.
     */
    @SuppressWarnings("ConstantConditions")
    public static String getContactId(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getContactId");
        try {
            if (context != null) {

                SharedPreferences prefs = getPreferences(context);
                contactIdCache = prefs.getString(CONATCT_ID, "");
                return prefs.getString(CONATCT_ID, "");
            } else {
                if (contactIdCache == null) {
                    return "";
                }
                return contactIdCache;
            }
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            if (contactIdCache == null) {
                return "";
            }
            return contactIdCache;
        }
    }

    /**
     * Stores only the inner ExperianceZoneData, not a whole ExperianceZoneModel; a null value is
     * stored as the empty string.
     */
    public static void setExperienceZone(Context context, ExperianceZoneModel.ExperianceZoneData model) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "Expzonemodel");
        try {
            SharedPreferences prefs = getPreferences(context);
            SharedPreferences.Editor editor = prefs.edit();
            String json = model == null ? "" : new Gson().toJson(model);
            editor.putString(EXPERIENCE_ZONE_MODEL, json);
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    /**
     * Parses back into ExperianceZoneData; an empty or unparsable value gives null.
     */
    public static ExperianceZoneModel.ExperianceZoneData getExperienceZone(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getContractModel");
        try {
            SharedPreferences prefs = getPreferences(context);
            String json = prefs.getString(EXPERIENCE_ZONE_MODEL, "");
            if (json.equals("")) {
                return null;
            } else {
                return new Gson().fromJson(json, ExperianceZoneModel.ExperianceZoneData.class);
            }
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return null;
        }
    }

    /**
     * Stores the SMS hash string as given, under SMS_HASH.
     */
    public static void setSmsHash(Context context, String smshash) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "setSmsHash");
        try {
            SharedPreferences preferences = getPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(SMS_HASH, smshash);
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    @SuppressWarnings("ConstantConditions")
    public static String getSmsHash(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getSmsHash");
        try {
            SharedPreferences prefs = getPreferences(context);
            return prefs.getString(SMS_HASH, "");
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return "";
        }
    }


    /**
     * Member email, removed again by clearUserDetails.
     */
    public static void setMemberEmail(Context context, String memberEmail) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "setMemberEmail");
        try {
            SharedPreferences preferences = getPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(MEMBER_EMAIL, memberEmail);
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    public static String getMemberEmail(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getMemberEmail");
        try {
            SharedPreferences prefs = getPreferences(context);
            return prefs.getString(MEMBER_EMAIL, "");
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return "";
        }
    }

    /**
     * MEMBER_PHONE is the primary number; getMemberPhone falls back to MEMBER_PHONE_RES only when
     * this one is empty.
     */
    public static void setMemberPhone(Context context, String memberPhone) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "setMemberPhone");
        try {
            SharedPreferences preferences = getPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(MEMBER_PHONE, memberPhone);
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    /**
     * Returns MEMBER_PHONE when StringUtils.isEmpty reports it as not empty, and otherwise
     * MEMBER_PHONE_RES, which is itself empty when unset. Example: primary unset and the second
     * number stored gives the second number.
     */
    public static String getMemberPhone(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getMemberPhone");
        try {
            SharedPreferences prefs = getPreferences(context);
            String phoneRs = prefs.getString(MEMBER_PHONE, "");
            if (StringUtils.isEmpty(phoneRs)) {
                return prefs.getString(MEMBER_PHONE_RES, "");
            }
            return phoneRs;
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return "";
        }
    }

    /**
     * Writes the fallback number only; clearUserDetails removes both phone keys.
     */
    public static void setMemberPhoneRes(Context context, String memberPhone) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "setMemberPhone");
        try {
            SharedPreferences preferences = getPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(MEMBER_PHONE_RES, memberPhone);
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    /**
     * Member name, removed by clearUserDetails.
     */
    public static void setMemberName(Context context, String memberName) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "setMemberName");
        try {
            SharedPreferences preferences = getPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(MEMBER_NAME, memberName);
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    public static String getMemberName(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getMemberName");
        try {
            SharedPreferences prefs = getPreferences(context);
            return prefs.getString(MEMBER_NAME, "");
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return "";
        }
    }

    /**
     * Returns true on the first call for an install and false afterwards, storing true when
     * INSTALL is unset. apply() updates the in-memory map at once, so a second call in the same
     * process already sees true. An exception gives false, so a failed read is not taken as a
     * first install.
     */
    @SuppressWarnings("ConstantConditions")
    static boolean checkAndMarkInstall(Context context) {
        try {
            SharedPreferences prefs = getPreferences(context);
            // getPreferences is called again for the editor but returns the same cached object.
            if (!prefs.getBoolean(INSTALL, false)) {
                SharedPreferences.Editor editor = getPreferences(context).edit();
                editor.putBoolean(INSTALL, true);
                editor.apply();
                return true;
            }
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return false;
        }
        return false;
    }

    /**
     * Package-private path setter; getDbPath returns empty when unset.
     */
    static void setDbPath(Context context, String dbPath) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "setDbPath");
        try {
            SharedPreferences preferences = getPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(DB_PATH, dbPath);
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    @SuppressWarnings("ConstantConditions")
    static String getDbPath(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getDbPath");
        try {
            SharedPreferences prefs = getPreferences(context);
            return prefs.getString(DB_PATH, "");
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return "";
        }
    }

    /**
     * Package-private writer, while isDataBaseCopied is public and reads false until true is
     * stored.
     */
    static void setDataBaseCopied(Context context, boolean isDataBaseCopied) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "setDataBaseCopied");
        try {
            SharedPreferences preferences = getPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(IS_DATA_BASE_COPIED, isDataBaseCopied);
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    /**
     * False both when unset and when the read throws.
     */
    public static boolean isDataBaseCopied(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "isDataBaseCopied");
        try {
            SharedPreferences preferences = getPreferences(context);
            return preferences.getBoolean(IS_DATA_BASE_COPIED, false);
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return false;
        }
    }

    /**
     * Removes only the selected-contract position, so getSelectedContract returns 0 again; the
     * other contract keys stay.
     */
    static void clearContractSelected(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "clearContractSelected");
        try {
            SharedPreferences preferences = getPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.remove(IS_CONTRACT_SELECTED);
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    /**
     * The pin indexes are strings. getReshapeToIndex reads RIGHT_PIN_INDEX and getReshapeFromIndex
     * reads LEFT_PIN_INDEX.
     */
    public static void setRightPinIndex(Context context, String right) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "setRightPinIndex");
        try {
            SharedPreferences preferences = getPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(RIGHT_PIN_INDEX, right);
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    @SuppressWarnings("ConstantConditions")
    public static String getRightPinIndex(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getRightPinIndex");
        try {
            SharedPreferences preferences = getPreferences(context);
            return preferences.getString(RIGHT_PIN_INDEX, "");
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return "";
        }
    }

    /**
     * Counterpart of setRightPinIndex for LEFT_PIN_INDEX, also read by getReshapeFromIndex.
     */
    public static void setLeftPinIndex(Context context, String left) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "setLeftPinIndex");
        try {
            SharedPreferences preferences = getPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(LEFT_PIN_INDEX, left);
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    @SuppressWarnings("ConstantConditions")
    public static String getLeftPinIndex(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getLeftPinIndex");
        try {
            SharedPreferences preferences = getPreferences(context);
            return preferences.getString(LEFT_PIN_INDEX, "");
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return "";
        }
    }



    /**
     * If the stored URL equals the new one, it returns at once and keeps the stored image data.
     * Otherwise the image data is blanked first and the URL written afterwards, each with its own
     * apply, so image data never stays paired with a different URL.
     */
    public static void setUserProfileImage(Context context, String imageUrl) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "setUserProfileImage");
        try {
            // A null imageUrl compares as not equal, so it goes on to clear the image data and
            // write null.
            if (getUserProfileImage(context) != null && getUserProfileImage(context).equals(imageUrl)) {
                return;
            }
            saveProfileImageData(context, null);
            SharedPreferences preferences = getPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(USER_PROFILE_IMAGE, imageUrl);
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }


    /**
     * Empty string when unset or when the read throws.
     */
    public static String getUserProfileImage(Context context) {
        try {
            Logger.logVerbose(AppPreferences.class.getSimpleName(), "getUserProfileImage");
            SharedPreferences preferences = getPreferences(context);
            return preferences.getString(USER_PROFILE_IMAGE, "");
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return "";
        }
    }

    /**
     * A null bitmap writes the empty string. Otherwise the bitmap is compressed to PNG, where the
     * quality 100 has no effect because PNG is lossless, and then Base64-encoded.
     */
    private static void saveProfileImageData(Context context, Bitmap bitmap) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "setUserProfileImage");
        try {
            SharedPreferences preferences = getPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            if (bitmap == null) {
                editor.putString(USER_PROFILE_IMAGE_DATA, "");
            } else {
                try {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // Base64.DEFAULT, used just below, inserts line breaks into the encoded text;
                    // any failure during compression or encoding stores the empty string instead.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] b = baos.toByteArray();
                    String encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
                    editor.putString(USER_PROFILE_IMAGE_DATA, encodedImage);
                } catch (Exception e) {
                    Logger.logError("Exception", e.toString());
                    editor.putString(USER_PROFILE_IMAGE_DATA, "");
                }

            }
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    /**
     * Returns a new empty MemberAddress instead of null when the context is null, nothing is
     * stored, or parsing throws; otherwise it returns the parsed address.
     */
    @SuppressWarnings("ConstantConditions")
    public static MemberAddress getMemberAddress(Context context) {
        try {
            if (context != null) {
                SharedPreferences prefs = getPreferences(context);
                String memberAddress = prefs.getString(MEMBER_ADDRESS, "");
                Gson gson = new Gson();
                if (memberAddress.isEmpty()) {
                    return new MemberAddress();
                }
                return gson.fromJson(memberAddress, MemberAddress.class);
            }
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            e.printStackTrace();
        }

        return new MemberAddress();
    }

    /**
     * A null context is skipped silently, without opening the file or logging.
     */
    public static void setMemberAddress(Context context, MemberAddress memberAddress) {
        if (context != null) {
            try {
                SharedPreferences preferences = getPreferences(context);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString(MEMBER_ADDRESS, new Gson().toJson(memberAddress));
                editor.apply();
            } catch (Exception e) {
                Logger.logError(AppPreferences.class.getSimpleName(), "error");
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the flag under the isreshapeapi key held in reshapeApiKey, declared below. Static
     * initialisation sets that field before any static method runs, so its position does not
     * matter.
     */
    public static void setReshapeApi(Context context, boolean isReshape) {
        try {
            SharedPreferences preferences = getPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(reshapeApiKey, isReshape);
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    /**
     * Key string used by setReshapeApi.
     */
    private static String reshapeApiKey = "isreshapeapi";

    /**
     * False for a null context, when unset, or when the read throws.
     */
    public static boolean isSignedCallInitialized(Context context) {
        try {
            if (context != null) {
                SharedPreferences sharedPreferences = getPreferences(context);
                return sharedPreferences.getBoolean("signedCallInitializeStatus", false);
            }
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            e.printStackTrace();
        }
        return false;
    }

    /**
     * With a null context nothing is written and nothing is logged.
     */
    public static void setSignedCallInitializeStatus(Context context, boolean initializeStatus) {
        try {
            if (context != null) {
                SharedPreferences sharedPreferences = getPreferences(context);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("signedCallInitializeStatus", initializeStatus);
                editor.apply();
            }
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            e.printStackTrace();
        }
    }


    /**
     * A failed read returns false without logging.
     */
    public static boolean isInAppReviewShown(Context context) {
        try {
            SharedPreferences sharedPreferences = getPreferences(context);
            return sharedPreferences.getBoolean(INAPP_REVIEW_SHOW, false);
        } catch (Exception e) {
            return false;
        }
    }

    public static void setInAppReviewShow(Context context, boolean isReviewShown) {
        try {
            SharedPreferences preferences = getPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(INAPP_REVIEW_SHOW, isReviewShown);
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    // Encrypted preferences are created once and cached; plain preferences are used if encryption fails.
    @SuppressWarnings({"ConstantConditions", "unused"})
    private static SharedPreferences getPreferences(Context context) {
        // Once the field is set it is returned without looking at the context, so later calls work
        // even with a null context.
        if (preferences != null) {
            return preferences;
        }
        try {
            // The master key uses AES-256 GCM and, through the androidx security library, lives in
            // the Android Keystore.
            MasterKey masterKey =
                    new MasterKey.Builder(context)
                            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                            .build();
            // Key names are encrypted with AES-256 SIV, which is deterministic, so the same key
            // name always maps to the same stored entry and lookups work; values are encrypted
            // with AES-256 GCM.
            preferences = EncryptedSharedPreferences.create(
                    context,
                    "CLUB_MAHINDRA_SHARED_PREF",
                    masterKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            );
            return preferences;

        } catch (Exception e) {
            // If building the key or the encrypted file fails, the plain private file of the same
            // name is opened instead and cached, so the rest of the process reads and writes
            // unencrypted values. This branch calls the context directly, so a null context here
            // throws out to the caller's catch.
            Logger.logError("Exception", e.toString());
            preferences = context.getSharedPreferences("CLUB_MAHINDRA_SHARED_PREF",
                    Context.MODE_PRIVATE
            );
            return preferences;

        }
    }

    /**
     * Count read as an int with 0 when unset or on failure.
     */
    public static int getNumberOfAsfDues(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getNumberOfAsfDues");
        try {
            SharedPreferences preferences = getPreferences(context);
            return preferences.getInt(numberOfAsfDues, 0);
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return 0;
        }
    }

    /**
     * Stores the count as given; getNumberOfAsfDues returns it.
     */
    public static void setNumberOfAsfDues(Context context, int count) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "numberOfAsfDues");
        try {
            SharedPreferences preferences = getPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(numberOfAsfDues, count);
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    /**
     * Alias of EMI_OVERDUE_COUNT; the two methods below use it.
     */
    static private final String emiOverdueCount = EMI_OVERDUE_COUNT;

    /**
     * Stores the int passed as user under the emiOverdueCount key.
     */
    public static void saveEmiOverdueCount(Context context, int user) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "saveEMIOverdueCount");
        try {
            SharedPreferences preferences = getPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(emiOverdueCount, user);
            editor.apply();
        } catch (Exception e) {

            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }

    }

    /**
     * 0 both when no overdue count is stored and when the read throws.
     */
    public static int getEmiOverdueCount(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getEMIOverdueCount");
        try {
            SharedPreferences preferences = getPreferences(context);
            return preferences.getInt(emiOverdueCount, 0);
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return 0;
        }
    }



    /**
     * Uses the literal key iscontractapi, with no constant and no getter in this class.
     */
    public static void setIsContractApi(Context context, boolean flag) {
        try {
            SharedPreferences preferences = getPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("iscontractapi", flag);
            editor.apply();
        } catch (Exception ex) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    /**
     * A null model is stored as the empty string, which getReshapeDemandModel returns as null.
     */
    public static void setReshapeDemandModel(Context context, ReshapeDemandModel model) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "setReshapeDemandModel");
        try {
            SharedPreferences prefs = getPreferences(context);
            SharedPreferences.Editor editor = prefs.edit();
            String json = model == null ? "" : new Gson().toJson(model);
            editor.putString(RESHAPE_MODEL, json);
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    /**
     * Null for an empty, unset or unparsable value.
     */
    public static ReshapeDemandModel getReshapeDemandModel(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getReshapeDemandModel");
        try {
            SharedPreferences prefs = getPreferences(context);
            String json = prefs.getString(RESHAPE_MODEL, "");
            if (json.equals("")) {
                return null;
            } else {
                return new Gson().fromJson(json, ReshapeDemandModel.class);
            }
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return null;
        }
    }

    /**
     * A null model goes to Gson as is and is stored as the text null, which getAboutModel parses
     * back to null.
     */
    public static void setAboutModel(Context context, AboutMideRelModel aboutMideRelModel) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "setAboutModel");
        try {
            SharedPreferences preferences = getPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            String json = new Gson().toJson(aboutMideRelModel);
            editor.putString(ABOUT_MODEL, json);
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    /**
     * Empty gives null without parsing; malformed JSON is caught and also gives null.
     */
    public static AboutMideRelModel getAboutModel(Context context) {
        try {
            SharedPreferences prefs = getPreferences(context);
            String json = prefs.getString(ABOUT_MODEL, "");
            if (json.equals("")) {
                return null;
            } else {
                return new Gson().fromJson(json, AboutMideRelModel.class);
            }
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return null;
        }
    }

    /**
     * Reads AUTH_KEY like getAuthKey, but returns empty on failure instead of the in-memory
     * authKey.
     */
    public static String getAuthToken(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getAuthToken");
        try {
            SharedPreferences prefs = getPreferences(context);
            return prefs.getString(AUTH_KEY, "");
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return "";
        }
    }

    /**
     * Reads ACCESS_TOKEN straight from the file. Unlike getAccessToken it neither refreshes nor
     * falls back on accessTokenCache, though a null context still works once an earlier call has
     * opened the file.
     */
    public static String getSessionToken(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getSessionToken");
        try {
            SharedPreferences prefs = getPreferences(context);
            return prefs.getString(ACCESS_TOKEN, "");
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return "";
        }
    }

    /**
     * Returns the value stored under PRODUCT_ID, the same one getProductId returns, but without
     * the cache.
     */
    public static String getSessionId(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getSessionId");
        try {
            SharedPreferences prefs = getPreferences(context);
            return prefs.getString(PRODUCT_ID, "");
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return "";
        }
    }

    /**
     * USER_ID is written by setLoginId and removed by clearUserDetails.
     */
    public static String getUserId(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getUserId");
        try {
            SharedPreferences prefs = getPreferences(context);
            return prefs.getString(USER_ID, "");
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return "";
        }
    }

    /**
     * Writes the USER_ID key that getUserId reads.
     */
    public static void setLoginId(Context context, String value) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "setLoginId");
        try {
            SharedPreferences.Editor editor = getPreferences(context).edit();
            editor.putString(USER_ID, value);
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    /**
     * Reads PRODUCT_TYPE with an empty default, whereas getProductType reads the same key with
     * default 0.
     */
    public static String getUserType(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getUserType");
        try {
            SharedPreferences prefs = getPreferences(context);
            return prefs.getString(PRODUCT_TYPE, "");
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return "";
        }
    }

    /**
     * MEMBER_TYPE is written by setMemberType and removed by clearUserDetails.
     */
    public static String getMemberType(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getMemberType");
        try {
            SharedPreferences prefs = getPreferences(context);
            return prefs.getString(MEMBER_TYPE, "");
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return "";
        }
    }

    public static void setMemberType(Context context, String value) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "setMemberType");
        try {
            SharedPreferences.Editor editor = getPreferences(context).edit();
            editor.putString(MEMBER_TYPE, value);
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    /**
     * Returns exactly what getUserType returns, since both read PRODUCT_TYPE with an empty
     * default.
     */
    public static String getMembershipType(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getMembershipType");
        try {
            SharedPreferences prefs = getPreferences(context);
            return prefs.getString(PRODUCT_TYPE, "");
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return "";
        }
    }

    /**
     * Same key and default as getMemberTypeProfileId and getProfileId.
     */
    public static String getMemberProfileType(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getMemberProfileType");
        try {
            SharedPreferences prefs = getPreferences(context);
            return prefs.getString(MEMBER_TYPE_PROFILE_ID, "");
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return "";
        }
    }

    /**
     * PRODUCT_TYPE again, with an empty default.
     */
    public static String getMemberCategory(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getMemberCategory");
        try {
            SharedPreferences prefs = getPreferences(context);
            return prefs.getString(PRODUCT_TYPE, "");
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return "";
        }
    }

    /**
     * Reads MEMBERSHIP_ID directly, without membershipIdCache.
     */
    public static String getMemberNumber(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getMemberNumber");
        try {
            SharedPreferences prefs = getPreferences(context);
            return prefs.getString(MEMBERSHIP_ID, "");
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return "";
        }
    }

    /**
     * Delegates to getContractSeason and returns the String.valueOf text of the Season constant;
     * with no stored season that constant is BLUE.
     */
    public static String getMemberTier(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getMemberTier");
        try {
            return String.valueOf(getContractSeason(context));
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return "";
        }
    }

    /**
     * Reads CONTRACT_ID directly, without contractIdCache.
     */
    public static String getContractNumber(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getContractNumber");
        try {
            SharedPreferences prefs = getPreferences(context);
            return prefs.getString(CONTRACT_ID, "");
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return "";
        }
    }

    /**
     * PRODUCT_TYPE once more, empty when unset.
     */
    public static String getContractType(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getContractType");
        try {
            SharedPreferences prefs = getPreferences(context);
            return prefs.getString(PRODUCT_TYPE, "");
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return "";
        }
    }

    /**
     * Reads MEMBER_TYPE_PROFILE_ID, the key setMemberTypeProfileId writes.
     */
    public static String getProfileId(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getProfileId");
        try {
            SharedPreferences prefs = getPreferences(context);
            return prefs.getString(MEMBER_TYPE_PROFILE_ID, "");
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return "";
        }
    }

    /**
     * Returns the CONTACT_ID value, the same one getContactId returns.
     */
    public static String getTenantCode(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getTenantCode");
        try {
            SharedPreferences prefs = getPreferences(context);
            return prefs.getString(CONATCT_ID, "");
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return "";
        }
    }

    /**
     * Nothing is read from the preferences file here: the value comes from
     * CommonUtils.getDeviceId, and any exception maps to the empty string.
     */
    public static String getDeviceId(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getDeviceId");
        try {
            return CommonUtils.getDeviceId(context);
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return "";
        }
    }

    /**
     * Returns the SALE_LOCATION value written by setSaleLocation.
     */
    public static String getLocationId(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getLocationId");
        try {
            SharedPreferences prefs = getPreferences(context);
            return prefs.getString(SALE_LOCATION, "");
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return "";
        }
    }

    /**
     * Returns the CONTRACT_APARTMENT_TYPE value written by setContractApartmentType.
     */
    public static String getRoomType(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getRoomType");
        try {
            SharedPreferences prefs = getPreferences(context);
            return prefs.getString(CONTRACT_APARTMENT_TYPE, "");
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return "";
        }
    }

    /**
     * Empty when unset or on failure.
     */
    public static String getTravellerCount(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getTravellerCount");
        try {
            SharedPreferences prefs = getPreferences(context);
            return prefs.getString(TRAVELLER_COUNT, "");
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return "";
        }
    }

    /**
     * Same key as getInventoryDayBalance, but with an empty default instead of 0.00.
     */
    public static String getAvailablePoints(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getAvailablePoints");
        try {
            SharedPreferences prefs = getPreferences(context);
            return prefs.getString(INVENTORY_DAY_BALANCE, "");
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return "";
        }
    }

    /**
     * Same key again: empty when unset but 0 when the read throws. Example: with nothing stored
     * this gives empty, while getInventoryDayBalance gives 0.00.
     */
    public static String getTotalPoints(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getTotalPoints");
        try {
            SharedPreferences prefs = getPreferences(context);
            return prefs.getString(INVENTORY_DAY_BALANCE, "");
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return "0";
        }
    }

    /**
     * Reads LEFT_PIN_INDEX, written by setLeftPinIndex.
     */
    public static String getReshapeFromIndex(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getReshapeFromIndex");
        try {
            SharedPreferences prefs = getPreferences(context);
            return prefs.getString(LEFT_PIN_INDEX, "");
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return "";
        }
    }

    /**
     * Reads RIGHT_PIN_INDEX, written by setRightPinIndex.
     */
    public static String getReshapeToIndex(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getReshapeToIndex");
        try {
            SharedPreferences prefs = getPreferences(context);
            return prefs.getString(RIGHT_PIN_INDEX, "");
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return "";
        }
    }

    /**
     * Empty until setPreCheckInBookingId stores an id.
     */
    public static String getPreCheckInBookingId(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getPreCheckInBookingId");
        try {
            SharedPreferences prefs = getPreferences(context);
            return prefs.getString(PRE_CHECK_IN_BOOKING_ID, "");
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return "";
        }
    }

    public static void setPreCheckInBookingId(Context context, String value) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "setPreCheckInBookingId");
        try {
            SharedPreferences.Editor editor = getPreferences(context).edit();
            editor.putString(PRE_CHECK_IN_BOOKING_ID, value);
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    /**
     * Reads the day/month/year date that saveBlackoutSyncTime writes, empty until the first save.
     * This key is separate from BLACK_OUT_LAST_UPDATE, which holds only a year.
     */
    public static String getBlackoutFetchedDate(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getBlackoutFetchedDate");
        try {
            SharedPreferences prefs = getPreferences(context);
            return prefs.getString(BLACKOUT_FETCHED_DATE, "");
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return "";
        }
    }



    /**
     * Kept apart from RESERVATION_ID, so setting the review id leaves getReservationId unchanged.
     */
    public static void setReviewReservationId(Context context, String value) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "setReviewReservationId");
        try {
            SharedPreferences.Editor editor = getPreferences(context).edit();
            editor.putString(REVIEW_RESERVATION_ID, value);
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    /**
     * Empty until setReviewReservationId stores a value, or on failure.
     */
    public static String getReviewReservationId(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getReviewReservationId");
        try {
            return getPreferences(context).getString(REVIEW_RESERVATION_ID, "");
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return "";
        }
    }

    /**
     * Empty until setReviewResortId stores a value, or on failure.
     */
    public static String getReviewResortId(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getReviewResortId");
        try {
            return getPreferences(context).getString(REVIEW_RESORT_ID, "");
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return "";
        }
    }

    /**
     * Kept apart from RESORT_ID, which setResortId writes.
     */
    public static void setReviewResortId(Context context, String value) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "setReviewResortId");
        try {
            SharedPreferences.Editor editor = getPreferences(context).edit();
            editor.putString(REVIEW_RESORT_ID, value);
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }


    /**
     * Session info and session key are stored as given under separate keys.
     */
    public static void setSessionInfo(Context context, String value) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "setSessionInfo");
        try {
            SharedPreferences.Editor editor = getPreferences(context).edit();
            editor.putString(SESSION_INFO, value);
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    public static void setSessionKey(Context context, String value) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "setSessionKey");
        try {
            SharedPreferences.Editor editor = getPreferences(context).edit();
            editor.putString(SESSION_KEY, value);
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    /**
     * Booking source, navigation source and pending redirect are plain strings, each stored under
     * its own key.
     */
    public static void setBookingSource(Context context, String value) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "setBookingSource");
        try {
            SharedPreferences.Editor editor = getPreferences(context).edit();
            editor.putString(BOOKING_SOURCE, value);
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    public static void setNavigationSource(Context context, String value) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "setNavigationSource");
        try {
            SharedPreferences.Editor editor = getPreferences(context).edit();
            editor.putString(NAVIGATION_SOURCE, value);
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    public static void setPendingRedirect(Context context, String value) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "setPendingRedirect");
        try {
            SharedPreferences.Editor editor = getPreferences(context).edit();
            editor.putString(PENDING_REDIRECT, value);
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    /**
     * The boolean flags from here to setHomeLaunched are each stored as given under their own key.
     */
    public static void setContractListLoading(Context context, boolean value) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "setContractListLoading");
        try {
            SharedPreferences.Editor editor = getPreferences(context).edit();
            editor.putBoolean(CONTRACT_LIST_LOADING, value);
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    public static void setExploreOpened(Context context, boolean value) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "setExploreOpened");
        try {
            SharedPreferences.Editor editor = getPreferences(context).edit();
            editor.putBoolean(EXPLORE_OPENED, value);
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    public static void setReshapeDemandFailed(Context context, boolean value) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "setReshapeDemandFailed");
        try {
            SharedPreferences.Editor editor = getPreferences(context).edit();
            editor.putBoolean(RESHAPE_DEMAND_FAILED, value);
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    public static void setReshapeDemandPending(Context context, boolean value) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "setReshapeDemandPending");
        try {
            SharedPreferences.Editor editor = getPreferences(context).edit();
            editor.putBoolean(RESHAPE_DEMAND_PENDING, value);
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    public static void setHomeLaunched(Context context, boolean value) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "setHomeLaunched");
        try {
            SharedPreferences.Editor editor = getPreferences(context).edit();
            editor.putBoolean(HOME_LAUNCHED, value);
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    /**
     * Defaults to true: analytics counts as enabled when the key is unset and also when the read
     * throws.
     */
    public static boolean isAnalyticsEnabled(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "isAnalyticsEnabled");
        try {
            SharedPreferences prefs = getPreferences(context);
            return prefs.getBoolean(ANALYTICS_ENABLED, true);
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return true;
        }
    }

    /**
     * Reads the counter that incrementAppLaunchCount writes, without changing it; 0 when unset.
     */
    public static int getAppOpenCount(Context context) {
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "getAppOpenCount");
        try {
            SharedPreferences prefs = getPreferences(context);
            return prefs.getInt(APP_COUNT, 0);
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return 0;
        }
    }

    // The version name of the installed app, e.g. "6.4".
    public static String getAppVersionName(Context context) {
        // A null context or a failed package lookup gives the empty string.
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
            return "";
        }
    }

    // A member session is open while a member whose login succeeded is stored (logout clears the flag).
    public static boolean isSessionValid(Context context) {
        // Needs both the login flag and a non-empty member id, so a flag still at true with the
        // member id removed reads as no session. With a context, getMemberId also refreshes
        // memberIdCache.
        return isUserLoggedIn(context) && !StringUtils.isEmpty(getMemberId(context));
    }

    /**
     * Checks only the login flag, not the member id, so it can be true where isSessionValid is
     * false.
     */
    public static boolean isMember(Context context) {
        return isUserLoggedIn(context);
    }

    /**
     * Only ever sets APP_REVIEW_PROMPTED to true, in one chained edit.
     */
    public static void setAppReviewPrompted(Context context) {
        try {
            getPreferences(context).edit().putBoolean(APP_REVIEW_PROMPTED, true).apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    // Stores the day the blackout dates were last fetched, as dd/MM/yyyy.
    public static void saveBlackoutSyncTime(Context context) {
        // Uses the device clock and default time zone, with Locale.US digits.
        Logger.logVerbose(AppPreferences.class.getSimpleName(), "saveBlackoutSyncTime");
        try {
            SharedPreferences.Editor editor = getPreferences(context).edit();
            editor.putString(BLACKOUT_FETCHED_DATE, new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(Calendar.getInstance().getTime()));
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }

    // Drops the stored contract: its id, membership id, contract list and season.
    public static void clearContractDetails(Context context) {
        // The keys are removed in one editor and one apply. Afterwards getContractSeason reads the
        // default 3, which is BLUE, and getSelectedContract reads 0.
        removeKeys(context, CONTRACT_ID, MEMBERSHIP_ID, CONTRACT_MODEL, CONTRACT_SEASON, IS_CONTRACT_SELECTED);
        // Nulling the caches makes null-context calls to getContractId and getMembershipId return
        // empty rather than the removed values.
        contractIdCache = null;
        membershipIdCache = null;
    }

    // Drops the stored member: ids, name, contact details, tokens and profile. The app's auth key
    // is not the member's and stays.
    public static void clearUserDetails(Context context) {
        // IS_USER_LOGGED_IN is not in the list, so isUserLoggedIn keeps its value, but
        // isSessionValid turns false because the member id is gone.
        removeKeys(context, MEMBER_ID, USER_ID, MEMBER_NAME, MEMBER_EMAIL, MEMBER_PHONE, ACCESS_TOKEN,
                USER_PROFILE_IMAGE, MEMBER_TYPE, MEMBER_PHONE_RES);
        // Only the access-token and member-id caches are reset here; the other caches keep their
        // last values.
        accessTokenCache = null;
        memberIdCache = null;
    }

    /**
     * All keys go through a single editor and are applied together. Removing a key that is absent
     * has no effect, and an empty key list applies an empty edit.
     */
    private static void removeKeys(Context context, String... keys) {
        try {
            SharedPreferences.Editor editor = getPreferences(context).edit();
            for (String key : keys) {
                editor.remove(key);
            }
            // A single apply() lands every removal in the in-memory map at once, so no reader sees
            // some of the keys removed and others still present.
            editor.apply();
        } catch (Exception e) {
            Logger.logError(AppPreferences.class.getSimpleName(), "error");
        }
    }
}
