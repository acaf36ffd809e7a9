/*
 * Static helpers shared across the app's screens. They build SHA-256 request hashes from
 * '|'-joined fields, show alert and progress dialogs that first check the activity is still alive,
 * and check booking constraints and build their error text. They also resolve content Uris to file
 * paths, queue DownloadManager requests with session headers, normalise room grids, format numbers
 * and dates, and map travel-type codes to labels and back. Most methods keep no state; the shared
 * static state is the auth token, the cached device id, the latest progress dialog and the
 * single-instance alert dialog. A session starts with initAppData, which reads the device id and
 * raises ApplicationClass.sessionFlag, and ends with clearSessionData, which wipes stored
 * preferences and in-memory app data and then lowers that flag through resetAppFlag.
 */
package co.miderel.mahindraholidays.utils;

import ai.haptik.android.wrapper.sdk.model.InitData;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.activities.LoginActivity;
import co.miderel.mahindraholidays.interfaces.AppConstant;
import co.miderel.mahindraholidays.models.BookingConfirmationResponseModel;
import co.miderel.mahindraholidays.models.BookingWaitListResponseModel;
import co.miderel.mahindraholidays.models.CheckInDetailModel;
import co.miderel.mahindraholidays.models.ContractListModel;
import co.miderel.mahindraholidays.models.NotificationModel;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsUtil;
import co.miderel.mahindraholidays.utils.tasks.AuthKeyAsyncTask;

import com.android.volley.VolleyError;
import com.miderel.model.BaseModelCM;
import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.facebook.login.LoginManager;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import core.common.ui.base.BaseActivity;
import core.common.util.Base64Utils;
import core.common.util.StringUtils;
import core.common.utils.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.math.RoundingMode;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so the fields below act as process-wide state shared by every caller on
 * every screen.
 */
public class CommonUtils {


    /**
     * Overwritten by each successful createProgressDialog call, so it always refers to the most
     * recently built loader dialog.
     */
    public static Dialog progressDialog;
    /**
     * Held only in memory through setToken/getToken; it is not persisted here, so after a process
     * restart it is null until some caller sets it again.
     */
    private static String token;
    /**
     * Filled lazily by getDeviceId on its first non-null read and then reused for the life of the
     * process.
     */
    private static String cachedDeviceId;
    /**
     * Set by showDialogOnce; while this dialog is still showing, later showDialogOnce calls return
     * without building a new one.
     */
    static public AlertDialog alertDialog;



    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        CommonUtils.token = token;
    }

    /**
     * The timestamp goes last here: ("t1","a","b") hashes "a|b|t1|" followed by the fixed salt
     * constant. Moving any field or separator changes the digest entirely.
     */
    public static String hashWithTime(String timeStamp, String first, String second) {

        String concatenatedValues = first + "|" + second + "|" + timeStamp + "|" + "HASH_SALT_PLACEHOLDER";
        return sha256Hex(concatenatedValues);
    }

    /**
     * The timestamp goes first here: ("t1","a","b") hashes "t1|a|b|" followed by the fixed key
     * constant. The result is the 64-character lowercase hex string produced by sha256Hex.
     */
    public static String hashWithThreeParts(String timeStamp, String first, String second) {

        String concatenatedValues = timeStamp + "|" + first + "|" + second + "|" + "HASH_KEY_PLACEHOLDER";
        String hashedData = sha256Hex(concatenatedValues);
        Logger.logError("Select header", "memberid -  , hash - " + hashedData);
        return hashedData;
    }

    /**
     * Fields are hashed in argument order followed by the key constant, so swapping two arguments
     * gives a different digest.
     */
    public static String hashThreeWithKey(String first, String second, String third) {

        String concatenatedValues = first + "|" + second + "|" + third + "|" + "HASH_KEY_PLACEHOLDER";
        String hashedData = sha256Hex(concatenatedValues);
        Logger.logError("Select header", "memberid -  , hash - " + hashedData);
        return hashedData;
    }

    /**
     * This is the only hash helper in the class with no trailing constant: ("a","b","c") hashes
     * exactly "a|b|c".
     */
    public static String hashThreeValues(String first, String second, String third) {

        String concatenatedValues = first + "|" + second + "|" + third;
        String hashedData = sha256Hex(concatenatedValues);
        Logger.logError("Select header", "memberid -  , hash - " + hashedData);
        return hashedData;
    }

    /**
     * For "t1" the hashed text is "t1|" plus the key constant. hashSingleWithKey and
     * hashOneWithKey build the identical string, so all three return the same digest for the same
     * input.
     */
    public static String hashSingle(String time) {

        String concatenatedValues = time + "|" + "HASH_KEY_PLACEHOLDER";

        String hashedData = sha256Hex(concatenatedValues);
        Logger.logError("Select header", "memberid -  , hash - " + hashedData);

        return hashedData;
    }

    public static String hashSingleWithKey(String value) {

        String concatenatedValues = value + "|" + "HASH_KEY_PLACEHOLDER";

        String hashedData = sha256Hex(concatenatedValues);
        Logger.logError("Select header", "memberid -  , hash - " + hashedData);

        return hashedData;
    }

    public static String hashOneWithKey(String value) {

        String concatenatedValues = value + "|" + "HASH_KEY_PLACEHOLDER";

        String hashedData = sha256Hex(concatenatedValues);
        Logger.logError("Select header", "memberid -  , hash - " + hashedData);

        return hashedData;
    }

    /**
     * Time comes first and member second: ("t1","m9") hashes "t1|m9|" plus the key constant. For
     * the same two arguments, hashPairWithKey, hashTwoWithKey and hashWithDefaultKey build the
     * same string.
     */
    public static String hashPair(String time, String member) {

        String concatenatedValues = time + "|" + member + "|" + "HASH_KEY_PLACEHOLDER";

        String hashedData = sha256Hex(concatenatedValues);
        Logger.logError("Select header", "memberid -  , hash - " + hashedData);

        return hashedData;
    }

    public static String hashPairWithKey(String first, String second) {

        String concatenatedValues = first + "|" + second + "|" + "HASH_KEY_PLACEHOLDER";

        String hashedData = sha256Hex(concatenatedValues);
        Logger.logError("Select header", "memberid -  , hash - " + hashedData);

        return hashedData;
    }

    public static String hashTwoWithKey(String first, String second) {

        String concatenatedValues = first + "|" + second + "|" + "HASH_KEY_PLACEHOLDER";

        String hashedData = sha256Hex(concatenatedValues);
        Logger.logError("Select header", "memberid -  , hash - " + hashedData);

        return hashedData;
    }

    /**
     * Builds a non-cancelable dialog titled with the app name, whose message is parsed as HTML.
     * The context must be an Activity, because it is cast to one before anything else runs; a
     * non-Activity context throws ClassCastException here.
     */
    public static void showHtmlAlertDialog(String message, String okText, String cancelText, Context context, DialogInterface.OnClickListener okClickListener, DialogInterface.OnClickListener cancelClickListener) {
        Logger.logVerbose(CommonUtils.class.getSimpleName(), "showAlertDialog");

        // check context
        if (context != null) {
            // Nothing is built for a destroyed or finishing activity, because Android refuses to
            // add a dialog window to an activity that is going away.
            if (!((Activity) context).isDestroyed() && !((Activity) context).isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomAlertDialog);

                //positive button listener
                builder.setPositiveButton(okText, okClickListener);

                //negative button listener
                builder.setNegativeButton(cancelText, cancelClickListener);

                //message
                builder.setMessage(Html.fromHtml(message));
                // With cancel disabled, the back key and outside taps do nothing, so the dialog
                // closes only through one of its two buttons.
                builder.setCancelable(false);

                //title
                String title = context.getResources().getString(R.string.app_name);
                builder.setTitle(title);
                // The activity state is checked again right before show(), and any exception from
                // show() is swallowed, so a race with the activity finishing cannot crash the
                // caller.
                if (!((Activity) context).isDestroyed() && !((Activity) context).isFinishing()) {
                    try {
                        builder.show();
                    } catch (Exception e) {
                    }

                }

            }
        }
    }

    /**
     * Same guards as showHtmlAlertDialog, but the caller supplies the title and there is only a
     * positive button.
     */
    public static void showTitledDialog(String title, String message, String okText, Context context, DialogInterface.OnClickListener okClickListener) {
        Logger.logVerbose(CommonUtils.class.getSimpleName(), "showAlertDialog");

        // check context
        if (context != null) {
            if (!((Activity) context).isDestroyed() && !((Activity) context).isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomAlertDialog);

                //positive button listener
                builder.setPositiveButton(okText, okClickListener);

                //message
                builder.setMessage(Html.fromHtml(message));
                builder.setCancelable(false);

                builder.setTitle(title);
                if (!((Activity) context).isDestroyed() && !((Activity) context).isFinishing()) {
                    try {
                        builder.show();
                    } catch (Exception e) {
                    }

                }

            }
        }
    }

    /**
     * The button labels come from the ok and cancel string resources, and the title is the app
     * name. Unlike the sibling helpers, show() here sits outside a try/catch, so any exception it
     * raises reaches the caller.
     */
    public static void showOkCancelDialog(String message, Context context, DialogInterface.OnClickListener okClickListener, DialogInterface.OnClickListener cancelClickListener) {
        Logger.logVerbose(CommonUtils.class.getSimpleName(), "showAlertDialog");

        // check context
        if (context != null) {
            if (!((Activity) context).isDestroyed() && !((Activity) context).isFinishing()) {
                // making alert dialog
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomAlertDialog);

                //positive button listener
                builder.setPositiveButton(context.getString(R.string.ok), okClickListener);

                //negative button listener
                builder.setNegativeButton(context.getString(R.string.cancel), cancelClickListener);

                //message
                builder.setMessage(Html.fromHtml(message));
                builder.setCancelable(false);

                //title
                String title = context.getResources().getString(R.string.app_name);
                builder.setTitle(title);

                // This is the last liveness check before show(); the dialog is only built, not
                // shown, if the activity started finishing in between.
                if (!((Activity) context).isDestroyed() && !((Activity) context).isFinishing())
                    builder.show();
            }

        }
    }

    /**
     * Plain-text variant: the message is set as given with no HTML parsing, and no title is set,
     * so the dialog shows only the message and its two buttons.
     */
    public static void showTextAlertDialog(String msg, String positive, String negative, Context context,
                                           DialogInterface.OnClickListener positive_click,
                                           DialogInterface.OnClickListener negative_click) {
        Logger.logVerbose(CommonUtils.class.getSimpleName(), "showAlertDialog");

        // check context
        if (context != null) {
            if (!((Activity) context).isDestroyed() && !((Activity) context).isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomAlertDialog);

                //positive button listener
                builder.setPositiveButton(positive, positive_click);

                //negative button listener
                builder.setNegativeButton(negative, negative_click);

                //message
                builder.setMessage(msg);
                builder.setCancelable(false);

                if (!((Activity) context).isDestroyed() && !((Activity) context).isFinishing()) {
                    try {
                        builder.show();
                    } catch (Exception e) {
                    }

                }

            }
        }
    }

    /**
     * The only button has a null listener, so tapping it just dismisses the dialog. The first
     * check casts the context to Activity and the second to BaseActivity, so the context must be a
     * BaseActivity; that second cast sits outside the try block.
     */
    public static void showSingleButtonDialog(String msg, String positive, Context context) {
        Logger.logVerbose(CommonUtils.class.getSimpleName(), "showAlertDialog");

        // check context
        if (context != null) {
            if (!((Activity) context).isDestroyed() && !((Activity) context).isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomAlertDialog);
                //positive button listener
                builder.setPositiveButton(positive, null);

                //message
                builder.setMessage(Html.fromHtml(msg));

                //title
                String title = context.getResources().getString(R.string.app_name);
                builder.setTitle(title);

                builder.setCancelable(false);
                // A ClassCastException from this cast is not caught, because only show() is inside
                // the try block.
                if (!((BaseActivity) context).isDestroyed() && !((BaseActivity) context).isFinishing()) {
                    try {
                        builder.show();
                    } catch (Exception e) {
                        Logger.logVerbose("TAG", "" + e.getMessage());
                    }

                }
            }
        }
    }
    /**
     * Accepts 6 to 15 characters. The upper bound is exclusive, so a 16-character password fails.
     * A null argument throws NullPointerException.
     */
    public static boolean isValidPasswordLength(String s) {
        return s.length() >= 6 && s.length() < 16;
    }

    /**
     * The allowed number length moves with the country code's length: 3 characters allow 9..15, 4
     * allow 10..16, 5 allow 11..17, and any other length allows 6..12. For example, a 13-character
     * number passes with a 3-, 4- or 5-character code but fails with a 2-character one.
     */
    public static boolean isValidLengthForCode(String s, String countryCode) {
        if (countryCode.length() == 3)
            return s.length() >= 9 && s.length() <= 15;
        else if (countryCode.length() == 4)
            return s.length() >= 10 && s.length() <= 16;
        else if (countryCode.length() == 5)
            return s.length() >= 11 && s.length() <= 17;
        else
            return s.length() >= 6 && s.length() <= 12;

    }

    /**
     * Parses with the number format of the hi-IN locale. NumberFormat.parse reads a leading number
     * and may ignore any trailing text. A ParseException, for example from text with no leading
     * digits, is logged and the method returns null, so callers must handle null.
     */
    public static Number parseLocaleNumber(String localeNumberString) {
        Number number = null;
        NumberFormat numberFormat = NumberFormat.getInstance(new Locale("hi", "IN"));
        try {
            number = numberFormat.parse(localeNumberString);
        } catch (ParseException ex) {

            Logger.logVerbose("TAG", "" + ex.getMessage());
        }
        return number;
    }

    /*Encryption and Decryption*/
    public static String encryptString(String originalString) {
        String decryptedString = originalString;
        try {
            decryptedString = AesCrypto.AesDecryptor.encrypt("AES_KEY_PLACEHOLDER", originalString);
        } catch (Exception e) {
            Logger.logVerbose("TAG", "" + e.getMessage());

        }
        return decryptedString;
    }

    /**
     * The inverse of encryptString, using the same key constant. On failure it logs and returns
     * the input as given, so text that was never encrypted passes straight through.
     */
    public static String decryptString(String encryptedString) {
        String originalString = encryptedString;
        try {

            originalString = AesCrypto.AesDecryptor.decrypt("AES_KEY_PLACEHOLDER", encryptedString);
        } catch (Exception e) {
            Logger.logVerbose("TAG", "" + e.getMessage());

        }
        return originalString;
    }

    /*Time Ago and old*/
    public static String getTimeAgo(Date date) {

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(date.getTime());

        long now = System.currentTimeMillis();
        Calendar nowcal = Calendar.getInstance();
        nowcal.setTimeInMillis(now);

        int years = nowcal.get(Calendar.YEAR) - cal.get(Calendar.YEAR);
        // The +1 on both sides cancels out, so this is just the difference in month-of-year, which
        // may be negative.
        int months = (nowcal.get(Calendar.MONTH) + 1) - (cal.get(Calendar.MONTH) + 1);

        // Now is earlier in the year than date's month, so the last year is not yet complete: one
        // year is taken back and the months are counted across the year boundary.
        if (months < 0) {
            years--;
            months = 12 - (cal.get(Calendar.MONTH) + 1) + (nowcal.get(Calendar.MONTH) + 1);
            if (nowcal.get(Calendar.DATE) < cal.get(Calendar.DATE)) {
                months--;
            }

        } else if (months == 0 && nowcal.get(Calendar.DATE) < cal.get(Calendar.DATE)) {
            years--;
            months = 11;
        }
        int days = 0;
        if (nowcal.get(Calendar.DATE) > cal.get(Calendar.DATE)) {
            days = nowcal.get(Calendar.DATE) - cal.get(Calendar.DATE);
        } else if (nowcal.get(Calendar.DATE) < cal.get(Calendar.DATE)) {
            // The day of the month has not been reached yet, so the days borrow the length of the
            // previous month. For example, a date on the 25th and today the 5th after a 30-day
            // month give 30-25+5=10.
            int today = nowcal.get(Calendar.DAY_OF_MONTH);
            nowcal.add(Calendar.MONTH, -1);

            days = nowcal.getActualMaximum(Calendar.DAY_OF_MONTH) - cal.get(Calendar.DATE) + today;


        } else if (months == 12) {
            years++;
            months = 0;
        }


        Logger.logDebug("days: ", days + " months: " + months);
        return years + "";
    }

    /**
     * Moves the MM-dd-yyyy date forward by the given number of years and checks it is still after
     * today. Example: a date exactly two years ago with years=3 lands a year ahead, giving true;
     * with years=2 it lands on today itself, which is not after today, giving false.
     */
    public static boolean isWithinYears(String date, int years) {

        Calendar calendarNew = Calendar.getInstance();

        Calendar nowCal = Calendar.getInstance();

        // Today is formatted with MM-dd-yyyy and parsed back through DateUtils2.parseDate with the
        // same pattern, so both sides of the comparison come from date-only text.
        Date dateNow = DateUtils2.parseDate("MM-dd-yyyy", new SimpleDateFormat("MM-dd-yyyy", Locale.US).format(nowCal.getTime()));
        nowCal.setTime(dateNow);


        calendarNew.setTime(DateUtils2.parseDate("MM-dd-yyyy", date));

        calendarNew.add(Calendar.YEAR, years);

        // The comparison is strict: a shifted date equal to today gives false.
        return calendarNew.after(nowCal);

    }

    /**
     * Reads the whole asset into a buffer sized by available() with a single read, then decodes it
     * as UTF-8. An IOException, such as a missing file, is logged and the method returns null.
     */
    public static String loadJsonFromAsset(Context context, String filename) {
        String TAG = CommonUtils.class.getSimpleName();
        Logger.logVerbose(TAG, "loadJSONFromAsset");
        String json = null;
        try {
            InputStream is = context.getAssets().open(filename);
            // For an asset stream, available() is used as the total size, so the buffer is
            // allocated once at that length.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            Logger.logError(TAG, "loadJSONFromAsset" + ex.toString());
            return null;
        }
        Logger.logDebug(TAG, json);
        return json;
    }

    /**
     * Splits the payload into pairs on the R.string.and separator, then each pair into key and
     * value on the R.string.dash separator. Only the notificationInfo value is used: it is
     * Base64-decoded and read by Gson into a NotificationModel. Without that key the result is
     * null.
     */
    public static NotificationModel parseNotification(String payload, Context context) {
        HashMap<String, String> values = new HashMap<>();
        // String.split treats both separators as regular expressions, so a separator containing
        // regex metacharacters would have to be escaped.
        for (String pair : payload.split(context.getString(R.string.and))) {
            if (pair != null && pair.contains(context.getString(R.string.dash))) {
                String[] keyValue = pair.split(context.getString(R.string.dash));
                if (keyValue.length > 1 && keyValue[0] != null && keyValue[1] != null) {
                    // Only the first two pieces of a pair are kept, so a value that contains the
                    // separator again is cut at that point. A repeated key overwrites the earlier
                    // one in the map.
                    values.put(keyValue[0], keyValue[1]);
                }
            }
        }
        // Missing the key gives null rather than an empty model, so callers must check for null
        // before reading fields.
        if (values.containsKey("notificationInfo")) {
            return new Gson().fromJson(Base64Utils.decode(values.get("notificationInfo")), NotificationModel.class);
        }
        return null;
    }

    public static Map<String, String> getBasicAuthHeaders() {
        // Both stored credentials are Base64-decoded, joined as "user:password" and re-encoded.
        // Base64.NO_WRAP keeps a line break out of the header value.
        String credentials = "Basic " + Base64.encodeToString((Base64Utils.decode(AppConfigLoader.imageDownloadUserName) + ":" + Base64Utils.decode(AppConfigLoader.imageDownloadPassword)).getBytes(), Base64.NO_WRAP);
        // A new mutable map is returned on every call, so a caller can add more headers without
        // affecting others.
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", credentials);
        return headers;
    }

    /**
     * Each key under "data" becomes one map entry. The entry object is read by Gson into a
     * CheckInDetailModel, and its checkedInDetail array becomes PersonDetail objects. A missing
     * "data" object or checkedInDetail array throws JSONException to the caller.
     */
    public static HashMap<String, CheckInDetailModel> parseCheckInDetails(JSONObject response) throws JSONException {
        JSONObject data = response.getJSONObject("data");
        Iterator<String> keys = data.keys();
        Gson gson = new Gson();
        HashMap<String, CheckInDetailModel> checkInDetails = new HashMap<>();
        while (keys.hasNext()) {
            List<CheckInDetailModel.PersonDetail> personDetails = new ArrayList<>();
            String key = keys.next();
            CheckInDetailModel flagModel = new CheckInDetailModel();
            personDetails.clear();
            JSONObject entry = data.getJSONObject(key);
            JSONArray checkedInDetail = entry.getJSONArray("checkedInDetail");
            flagModel.setFlag(entry.optString("flag").trim());
            // Gson fills the model from the whole entry first, so the adult and child increments
            // below add to whatever noOfAdult and noOfChildren the JSON already carried rather
            // than replacing them.
            CheckInDetailModel model = gson.fromJson(entry.toString(), CheckInDetailModel.class);
            // Example: an array with guestType 1, 1 and 0 raises noOfAdult by 2 and noOfChildren
            // by 1. Any other guestType value is still listed but counted in neither total.
            for (int i = 0; i < checkedInDetail.length(); i++) {
                String personJson = checkedInDetail.get(i).toString();
                JSONObject person = checkedInDetail.getJSONObject(i);
                // guestType 1 is an adult, 0 a child
                if (person.getInt("guestType") == 1) {
                    model.noOfAdult = model.noOfAdult.intValue() + 1;
                } else if (person.getInt("guestType") == 0) {
                    model.noOfChildren = model.noOfChildren.intValue() + 1;
                }
                CheckInDetailModel.PersonDetail detail = new CheckInDetailModel.PersonDetail();
                // If a person's JSON text is empty, the default PersonDetail is kept, so the list
                // gets exactly one item per array element.
                if (!StringUtils.isEmpty(personJson)) {
                    detail = gson.fromJson(personJson, CheckInDetailModel.PersonDetail.class);
                }
                personDetails.add(detail);
            }
            model.setPersonDetailList(personDetails);
            // Keys are stored trimmed. Two keys that differ only by surrounding spaces collapse
            // into one entry, and the one reached later in iteration wins.
            checkInDetails.put(key.trim(), model);
        }
        return checkInDetails;
    }

    /**
     * Returns true at the first non-null entry whose id is in the payment set below, which is the
     * same set isPaymentConstraint accepts. Null entries are skipped, an empty list gives false,
     * and a null list throws NullPointerException.
     */
    public static boolean hasPaymentConstraint(ArrayList<BookingConfirmationResponseModel.ConfirmationEntry> confirmationEntries) {
        for (BookingConfirmationResponseModel.ConfirmationEntry entry : confirmationEntries) {
            if (entry != null) {
                switch (entry.ConstraintID) {
                    case 5:
                    case 56:
                    case 82:
                    case 113:
                    case 48:
                    case 43:
                    case 10:
                    case 40:
                    case 109:
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * The wait-list twin of hasPaymentConstraint, with the same id set, reading the id through
     * getConstraintID.
     */
    public static boolean hasPaymentWaitListConstraint(ArrayList<BookingWaitListResponseModel.WaitListEntry> confirmationEntries) {
        for (BookingWaitListResponseModel.WaitListEntry entry : confirmationEntries) {
            if (entry != null) {
                switch (entry.getConstraintID()) {
                    case 5:
                    case 56:
                    case 82:
                    case 113:
                    case 48:
                    case 43:
                    case 10:
                    case 40:
                    case 109:
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * The same scan, but for the ids that isOverlapConstraint accepts, so buildBookingErrorMessage
     * shows the overlap message for exactly these entries.
     */
    public static boolean hasRestrictedConstraint(ArrayList<BookingConfirmationResponseModel.ConfirmationEntry> confirmationEntries) {
        for (BookingConfirmationResponseModel.ConfirmationEntry entry : confirmationEntries) {
            if (entry != null) {
                switch (entry.ConstraintID) {
                    case 49:
                    case 110:
                    case 131:
                    case 132:
                    case 11:
                    case 106:
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * The wait-list twin of hasRestrictedConstraint, with the same six ids.
     */
    public static boolean hasRestrictedWaitListConstraint(ArrayList<BookingWaitListResponseModel.WaitListEntry> confirmationEntries) {
        for (BookingWaitListResponseModel.WaitListEntry entry : confirmationEntries) {
            if (entry != null) {
                switch (entry.getConstraintID()) {
                    case 49:
                    case 110:
                    case 131:
                    case 132:
                    case 11:
                    case 106:
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * Gives the default display's size without system decorations, such as the navigation bar,
     * through Display.getSize. It returns (0,0) when the window service or the display is
     * unavailable.
     */
    private static Point getAppUsableScreenSize(Context context) {

        Logger.logVerbose(CommonUtils.class.getSimpleName(), "getAppUsableScreenSize");

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = null;
        if (windowManager != null) {
            display = windowManager.getDefaultDisplay();
        }
        Point size = new Point();
        if (display != null) {
            display.getSize(size);
        }
        return size;
    }

    /**
     * Gives the full physical size including system bars. From API 17 it uses getRealSize; on API
     * 14–16 it calls the hidden getRawWidth and getRawHeight by reflection. On older versions, or
     * if reflection fails, it returns (0,0).
     */
    private static Point getRealScreenSize(Context context) {

        Logger.logVerbose(CommonUtils.class.getSimpleName(), "getRealScreenSize");

        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        Point size = new Point();

        // The API-level branches matter because getRealSize does not exist before API 17, and
        // calling it there would throw.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(size);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            try {
                size.x = (Integer) Display.class.getMethod("getRawWidth").invoke(display);
                size.y = (Integer) Display.class.getMethod("getRawHeight").invoke(display);
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {

                Logger.logError(CommonUtils.class.getSimpleName(), e.toString());
            }
        }
        return size;
    }

    /**
     * The returned Point is the navigation bar's size, found as the gap between the real and the
     * usable screen size. A bar on the right gives (real.x-usable.x, usable.y); a bar at the
     * bottom gives (usable.x, real.y-usable.y). Example: usable 1080x2160 and real 1080x2280 give
     * (1080,120).
     */
    public static Point getNavigationBarHeight(Context context) {

        Logger.logVerbose(CommonUtils.class.getSimpleName(), "getNavigationBarHeight");

        Point size = getAppUsableScreenSize(context);
        Point realSize = getRealScreenSize(context);
        // When both sizes match there is no bar to measure, and the empty Point (0,0) is returned.
        boolean canMove = (size.x != realSize.x || size.y != realSize.y);
        Point barSize = new Point();
        if (canMove)// navigation bar on the right
            if (size.x < realSize.x)
                barSize.set(realSize.x - size.x, size.y);
            else// navigation bar at the bottom
                if (size.y < realSize.y)
                    barSize.set(size.x, realSize.y - size.y);
        return barSize;
    }

    /**
     * Sends the text with ACTION_SEND as text/plain and looks only at the first activity that
     * resolves. If that activity matches one of the two names tested below, the intent is pinned
     * to it with launcher category and new-task flags; otherwise it is started unpinned and the
     * system resolves it. Nothing happens when no activity can handle it.
     */
    public static void shareText(String text, Activity activity) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, text);
        // Flags 0 means every matching activity is listed, in the order the package manager
        // returns them, and only index 0 is inspected.
        List<ResolveInfo> resolvedInfoList = activity.getPackageManager().queryIntentActivities(share, 0);

        if (resolvedInfoList.size() > 0) {

            // The pinned component is built from the first resolved activity's package and class,
            // so the share goes straight to that activity with no chooser.
            if ("com.twitter.android.PostActivity".equals(resolvedInfoList.get(0).activityInfo.name)) {
                ActivityInfo activityInfo = resolvedInfoList.get(0).activityInfo;
                ComponentName name = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
                share.addCategory(Intent.CATEGORY_LAUNCHER);
                share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                share.setComponent(name);
                activity.startActivity(share);
            } else if (resolvedInfoList.get(0).activityInfo.name.startsWith("com.facebook.katana")) {
                ActivityInfo activityInfo = resolvedInfoList.get(0).activityInfo;
                ComponentName name = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
                share.addCategory(Intent.CATEGORY_LAUNCHER);
                share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                share.setComponent(name);
                activity.startActivity(share);
            } else {
                activity.startActivity(share);
            }
        }
    }

    /**
     * If the path is empty, a Toast reports the download error, but the method still goes on and
     * shares the text. When a FileProvider Uri can be built, the file is attached as an image/jpeg
     * stream with read permission; otherwise only the text is sent, as text/plain.
     */
    public static void shareFile(String text, Activity activity, String filePath) {
        // The Toast does not return, so an empty path still leads to a text-only share below.
        if (StringUtils.isEmpty(filePath))
            Toast.makeText(activity, R.string.server_error_from_api_download, Toast.LENGTH_SHORT).show();

        Uri uri = null;
        if (filePath != null) {
            File fileWithinMyDir = new File(filePath);
            try {
                // The authority must match the FileProvider declared for the app package. A file
                // outside the provider's configured paths raises IllegalArgumentException, which
                // leaves uri null, and the share falls back to text only.
                uri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", fileWithinMyDir);
            } catch (IllegalArgumentException ex) {
                Logger.logVerbose("TAG", "" + ex.getMessage());
            }
        }
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT, text);
        // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app open the content Uri; without it
        // the receiver cannot read the attached file.
        if (filePath != null && uri != null) {
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.setType("image/jpeg");
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            share.setType("text/plain");
        }
        PackageManager packageManager = activity.getPackageManager();
        List<ResolveInfo> resolvedInfoList = packageManager.queryIntentActivities(share, 0);

        // The first resolved activity is checked against four name patterns in turn. Each match
        // pins the intent to that component; if none matches, the intent is started as is.
        if (resolvedInfoList.size() > 0) {

            if ("com.twitter.android.PostActivity".equals(resolvedInfoList.get(0).activityInfo.name)) {
                ActivityInfo activityInfo = resolvedInfoList.get(0).activityInfo;
                ComponentName name = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
                share.addCategory(Intent.CATEGORY_LAUNCHER);
                share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                share.setPackage("com.twitter.android");
                share.setComponent(name);
                activity.startActivity(share);
            } else if (resolvedInfoList.get(0).activityInfo.name.startsWith("com.facebook.katana")) {
                ActivityInfo activityInfo = resolvedInfoList.get(0).activityInfo;
                ComponentName name = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
                share.addCategory(Intent.CATEGORY_LAUNCHER);
                share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                share.setComponent(name);
                activity.startActivity(share);

            } else if (resolvedInfoList.get(0).activityInfo.name.contains("com.whatsapp")) {
                ActivityInfo activityInfo = resolvedInfoList.get(0).activityInfo;
                ComponentName name = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
                share.addCategory(Intent.CATEGORY_LAUNCHER);
                share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                share.setComponent(name);
                activity.startActivity(share);

            } else if (resolvedInfoList.get(0).activityInfo.name.contains("android.gm")) {
                ActivityInfo activityInfo = resolvedInfoList.get(0).activityInfo;
                ComponentName name = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
                share.addCategory(Intent.CATEGORY_LAUNCHER);
                share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                share.setComponent(name);
                activity.startActivity(share);

            } else {
                activity.startActivity(share);
            }
        }
    }

    /**
     * The application argument is not used; the method always returns a default-constructed
     * InitData.
     */
    public static InitData createInitData(Application application) {
        return new InitData();
    }

    /**
     * Divides the byte count by 1024 twice, so 3,145,728 bytes gives 3.0. A null file gives 0, and
     * a missing file also gives 0 because File.length() returns 0 for it.
     */
    public static float getFileSizeMb(File file) {

        if (file == null)
            return 0.0f;
        return file.length() / 1024f / 1024f;

    }

    /**
     * Same arithmetic as getFileSizeMb. An empty path gives 0 without touching the file system,
     * and a path that does not exist also gives 0.
     */
    public static float getFileSizeMbFromPath(String absolutePath) {

        if (StringUtils.isEmpty(absolutePath))
            return 0.0f;

        File file = new File(absolutePath);
        return file.length() / 1024f / 1024f;

    }

    /**
     * URLUtil.isValidUrl accepts only Uris with a recognised scheme, so text such as "abc" shows
     * the invalid-link toast. A valid link with no app to open it shows a different toast instead
     * of crashing.
     */
    public static void openWebLink(Context context, String link) {
        try {
            // This check runs before any intent is built, so an invalid link never reaches
            // startActivity.
            if (!URLUtil.isValidUrl(link)) {
                Toast.makeText(context, " This is not a valid link", Toast.LENGTH_LONG).show();
                return;
            }

            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(link));
            context.startActivity(intent);

        } catch (ActivityNotFoundException exception) {
            Toast.makeText(context, " You don't have any browser to open web page", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Takes the last path segment as the video id and builds the hqdefault thumbnail URL from it.
     * If that segment contains "watch", the id comes from the v query parameter instead. Example:
     * ".../embed/abc123" gives the thumbnail for abc123, and "watch?v=abc123&t=5" also gives
     * abc123, taken from v.
     */
    public static String getYoutubeThumbnail(String url) {
        String videoId = "";
        if (!StringUtils.isEmpty(url)) {
            String[] split = url.split("/");
            if (split.length > 0) {
                videoId = split[split.length - 1];
                videoId = "http://i1.ytimg.com/vi/" + videoId + "/hqdefault.jpg";
                if (videoId.contains("watch")) {      // watch URLs carry the video id in the "v" query parameter
                    String id = null;
                    try {
                        URL urllink = new URL(url);
                        // getQuery returns only the text after '?', so "v=abc123&t=5" is split
                        // into its parameters here.
                        String query = urllink.getQuery();
                        String[] param = query.split("&");
                        for (String row : param) {
                            String[] param1 = row.split("=");
                            // If v never appears, id stays null and the built URL contains the
                            // text "null" in its place. If v appears more than once, the last
                            // value wins.
                            if (param1[0].equals("v")) {
                                id = param1[1];
                            }
                        }
                    } catch (MalformedURLException e) {

                        Logger.logVerbose("TAG", "" + e.getMessage());
                        return "";
                    }
                    url = "http://i1.ytimg.com/vi/" + id + "/hqdefault.jpg";
                    return url;
                }
            }
        }
        return videoId;
    }

    /**
     * Returns Calendar.DAY_OF_WEEK, from 1 for Sunday to 7 for Saturday, or -1 when the date does
     * not parse with the given format.
     */
    public static int getDayOfWeek(String date, String format) {
        Calendar c = Calendar.getInstance();
        // The formatter uses the device's default locale, which matters for patterns containing
        // month or day names.
        SimpleDateFormat df = new SimpleDateFormat(format);
        Date d = null;
        try {
            d = df.parse(date);
        } catch (ParseException e) {
            return -1;
        }
        c.setTime(d);

        return c.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Shows a long snackbar whose text uses the Poppins-Light font from assets. The font is loaded
     * from assets again on every call.
     */
    public static void showSnackbar(View view, String msg) {
        Snackbar snackbar = Snackbar.make(view, msg, Snackbar.LENGTH_LONG);

        View snackBarView = snackbar.getView(); // Snackbar's root view
        Typeface roboto = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/Poppins-Light.ttf");
        // snackbar_text is the id of the Material snackbar's message view, so its TextView can be
        // reached to change the font before show().
        TextView textView = (TextView) snackBarView.findViewById(R.id.snackbar_text);

        textView.setTypeface(roboto);

        snackbar.show();

    }

    /**
     * Turns a Uri into a file-system path. Document Uris are handled by their provider: primary
     * external storage, downloads and media each get their own lookup. Other content Uris read the
     * _data column, file Uris return their path, and any other scheme tries the MediaStore DATA
     * column and falls back to getPath. It returns null for a null Uri, a non-primary storage
     * document or an unknown document authority.
     */
    public static String getFilePath(final Context context, final Uri uri) {
        Uri contentUri = null;
        final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        if (uri != null) {
            // The KitKat check guards DocumentsContract, which first appeared in that API level.
            if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {
                if (isExternalStorageDocument(uri)) {
                    final String docId = DocumentsContract.getDocumentId(uri);
                    // A document id such as "primary:DCIM/a.jpg" splits into the volume "primary"
                    // and the relative path "DCIM/a.jpg", giving the external storage root plus
                    // "/DCIM/a.jpg".
                    final String[] split = docId.split(":");
                    final String type = split[0];

                    if ("primary".equalsIgnoreCase(type)) {
                        return Environment.getExternalStorageDirectory() + "/" + split[1];
                    }

                    // TODO handle non-primary volumes
                } else if (isDownloadsDocument(uri)) {
                    final String id = DocumentsContract.getDocumentId(uri);
                    Uri contentUris = null;
                    try {
                        // Long.parseLong fails for any download document id that is not a plain
                        // number; contentUris then stays null and the method returns "".
                        contentUris = ContentUris
                                .withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(id));
                    } catch (Exception exception) {
                        Logger.logVerbose("TAG", "" + exception.getMessage());
                    }

                    if (contentUris == null)
                        return "";

                    return getDataColumn(context, contentUris, null, null);

                    // MediaProvider
                } else if (isMediaDocument(uri)) {
                    final String docId = DocumentsContract.getDocumentId(uri);
                    final String[] split = docId.split(":");
                    final String type = split[0];

                    if ("image".equals(type)) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(type)) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(type)) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }
                    // Only image, video and audio are recognised; any other media type returns "".
                    if (contentUri == null)
                        return "";
                    // The part after ':' is the row id, so "image:42" queries the images table for
                    // _id 42.
                    final String selection = "_id=?";
                    final String[] selectionArgs = new String[]{split[1]};


                    return getDataColumn(context, contentUri, selection, selectionArgs);
                }
            } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                return getDataColumn(context, uri, null, null);
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                return uri.getPath();
            } else {
                // Any failure here, including a null cursor or a missing column, falls back to the
                // Uri's path.
                try {
                    String[] proj = {MediaStore.Images.Media.DATA};
                    Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    return cursor.getString(column_index);
                } catch (Exception exception) {
                    return uri.getPath();
                }
            }
        }


        return null;
    }

    /**
     * Asks only for the _data column and returns the first row's value. It returns null when the
     * query gives no cursor, no rows or an exception.
     */
    public static String getDataColumn(Context context, Uri uri, String selection,
                                       String[] selectionArgs) {

        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = {column};

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            // moveToFirst returns false for an empty result, which keeps getString from being
            // called on a cursor with no current row.
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(index);
            }
        } catch (Exception exception) {
            Logger.logVerbose("TAG", "" + exception.getMessage());
        } finally {
            // The finally block closes the cursor on every path, including the early return of the
            // value.
            if (cursor != null)
                cursor.close();
        }
        return null;
    }


    /**
     * Identifies Uris served by the system external-storage documents provider.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    /**
     * Identifies Uris served by the system downloads documents provider.
     */
    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    /**
     * Identifies Uris served by the system media documents provider.
     */
    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    public static void dismissIfFinishing(Activity activity) {
        if (activity != null && !activity.isDestroyed() && activity.isFinishing()) {

        }

    }

    /**
     * Uses two queries. The first reads column 0 of the given Uri's first row and keeps the text
     * after its last ':' as an image id; the second looks that id up in the external images table
     * and returns its DATA path. If either query returns a null cursor, the result is null. Both
     * queries are expected to return at least one row.
     */
    public static String getImagePathFromUri(Uri contentUri, Context context) {

        String wholeID = null;

        Cursor cursor = context.getContentResolver().query(contentUri, null, null, null, null);

        if (cursor == null)
            return null;

        cursor.moveToFirst();

        // Find data row
        String imageStr = cursor.getString(0); // cursor data
        // "image:57" gives "57". Text without ':' is kept whole, because lastIndexOf returns -1
        // and the substring then starts at 0.
        wholeID = imageStr.substring(imageStr.lastIndexOf(":") + 1); // get image id from cursor string

        cursor.close();

        // Now access MediaStore class through image id from external storage
        String filePathFromDatabase = null;

        // The id is passed as a selection argument rather than joined into the SQL, so characters
        // in it cannot change the query.
        cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, MediaStore.Images.Media._ID + " = ? ", new String[]{wholeID}, null);

        if (cursor == null)
            return null;

        cursor.moveToFirst();
        filePathFromDatabase = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));

        cursor.close();

        return filePathFromDatabase;
    }


    /**
     * Parses the text as a double and truncates toward zero: "12.9" gives "12" and "-3.7" gives
     * "-3". The int cast clamps large values, so "1e12" gives "2147483647". Empty or unparseable
     * input gives "0".
     */
    static String parseIntegerString(String stringValue) {
        String convertStringToIntValue = "0";
        try {
            if (!StringUtils.isEmpty(stringValue))
                convertStringToIntValue = String.valueOf((int) (Double.parseDouble(stringValue)));

        } catch (Exception exception) {

            Logger.logVerbose("TAG", "" + exception.getMessage());
        }
        return convertStringToIntValue;
    }

    /**
     * Strips the first and last characters, which are the outer '|' delimiters, and counts the
     * '|'-separated entries that remain. "|A|B|C|" becomes "A|B|C" and gives 3. An empty grid "||"
     * gives 1, because splitting "" yields one empty string. Null or empty input gives 0.
     */
    public static int countGridRooms(String grid) {

        Logger.logVerbose(CommonUtils.class.getSimpleName(), "getCountOfGrid");

        if (grid == null || grid.length() == 0) {
            Logger.logError(CommonUtils.class.getSimpleName(), "room grid is null");
            return 0;
        }

        // Assumes the grid is wrapped in delimiters; without them, real characters at both ends
        // would be cut off instead.
        String trimmedGrid = grid.substring(1, grid.length() - 1);

        // Pattern.quote is needed because split takes a regex and a bare '|' is alternation of two
        // empty patterns, which would split between every character.
        String[] rooms = trimmedGrid.split(Pattern.quote("|"));

        if (rooms != null)
            return rooms.length;

        return 0;

    }


    /**
     * HTML message, app-name title and one button with a caller-supplied label and listener. The
     * dialog cannot be cancelled, and show() errors are swallowed.
     */
    public static void showSingleButtonHtmlDialog(String message, String okText, Context context, DialogInterface.OnClickListener okClickListener) {
        Logger.logVerbose(CommonUtils.class.getSimpleName(), "showAlertDialog");

        // check context
        if (context != null) {
            if (!((Activity) context).isDestroyed() && !((Activity) context).isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomAlertDialog);

                //positive button listener
                builder.setPositiveButton(okText, okClickListener);

                //message
                builder.setMessage(Html.fromHtml(message));
                builder.setCancelable(false);

                //title
                String title = context.getResources().getString(R.string.app_name);
                builder.setTitle(title);
                if (!((Activity) context).isDestroyed() && !((Activity) context).isFinishing()) {
                    try {
                        builder.show();
                    } catch (Exception e) {
                    }

                }

            }

        }
    }

    /**
     * Checks a response for session-level codes and returns true only when it has opened a
     * blocking dialog. Code 12 or the message "Invalid AuthToken" renews the token in the
     * background and returns false. Code 31 opens the password-expired dialog, and code 55 opens
     * the update prompt. The hasFragmentAdded argument is not read.
     */
    public static boolean checkPasswordExpired(boolean hasFragmentAdded, Object response, Activity activity) {
        Logger.logVerbose(CommonUtils.class.getSimpleName(), "checkForPasswordExpire");

        if (response == null)
            return false;

        if (activity == null || activity.isDestroyed() || activity.isFinishing())
            return false;

        // Raw strings and VolleyError carry no response code, so both are treated as "not a
        // session problem".
        if (response instanceof String)
            return false;

        if (response instanceof VolleyError)
            return false;

        // Any other object that gets this far must extend BaseModelCM, or this cast throws
        // ClassCastException.
        BaseModelCM abstractModel = (BaseModelCM) response;
        int responseCode = -1;
        String responseMessage = "";

        if (abstractModel != null) {
            responseCode = abstractModel.responseCode;
            responseMessage = abstractModel.responseMessage;

        }

        // Either a code of 12 or the exact message text triggers a renewal, so a response that
        // sets only one of them still counts.
        if (responseCode == 12 || (responseMessage != null && responseMessage.equals("Invalid AuthToken"))) {

            // AuthKeyAsyncTask runs on its own, and false tells the caller that no dialog took
            // over, so its normal handling continues.
            new AuthKeyAsyncTask(activity,null).execute();

            return false;
        } else if (responseCode == 31) {

            // For code 31, the OK button clears the stored session, records a logout, signs out
            // through the Facebook LoginManager (errors are only logged), and opens LoginActivity.
            // There is no cancel button and the dialog cannot be dismissed, so the user can only
            // sign out.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);

            //positive button listener
            builder.setPositiveButton(activity.getResources().getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            CommonUtils.clearSessionData(activity);
                            AnalyticsUtil.logLogout(AppPreferences.getMemberId(activity), activity);
                            // Clearing our credentials in Facebook.
                            try {

                                LoginManager.getInstance().logOut();
                            } catch (Exception e) {
                                Logger.logError(CommonUtils.class.getSimpleName(), "facebook logout == " + e.toString());
                            }

                            Intent intent = new Intent(activity, LoginActivity.class);
                            // NEW_TASK together with CLEAR_TASK removes every existing activity,
                            // so the back key cannot return to screens from the expired session.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            activity.startActivity(intent);

                        }
                    });

            //message
            builder.setMessage(activity.getString(R.string.password_expire));

            builder.setCancelable(false);

            //title
            String title = activity.getResources().getString(R.string.app_name);
            builder.setTitle(title);

            // The activity must be a BaseActivity here, because it is cast to one before the
            // liveness check.
            if (activity != null && !((BaseActivity) activity).isDestroyed() && !((BaseActivity) activity).isFinishing())
                builder.show();

            return true;
        } else if (responseCode == 55) {
            String message;

            // If the server sent no message, the bundled "please update" text is shown instead.
            if (StringUtils.isEmpty(responseMessage)) {
                message = activity.getString(R.string.please_update_new_version_of_app_to_continue);
            } else {
                message = responseMessage;
            }
            // OK opens the app_play_store_link resource and finishes the activity; Cancel only
            // finishes it. Either way, the current screen ends.
            showOkCancelDialog(message, activity, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                    Uri uri = Uri.parse(activity.getString(R.string.app_play_store_link));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    activity.startActivity(intent);
                    activity.finish();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    activity.finish();
                }
            });


            return true;
        }

        return false;
    }

    /**
     * Splits the nine payment ids into two texts: 5, 43 and 82 get payment_message_emi, and 10,
     * 40, 48, 56, 109 and 113 get payment_message_asf. Any other id, or a null context, gives "".
     */
    private static String getPaymentMessageForConstraint(int constraintID, Context context) {
        if (context == null)
            return "";
        switch (constraintID) {
            case 5:
            case 43:
            case 82:
                return context.getResources().getString(R.string.payment_message_emi);
            case 10:
            case 40:
            case 48:
            case 56:
            case 109:
            case 113:
                return context.getResources().getString(R.string.payment_message_asf);
        }
        return "";
    }

    /**
     * The same nine ids as hasPaymentConstraint, checked for a single id. Each id here also has a
     * message in getPaymentMessageForConstraint.
     */
    private static boolean isPaymentConstraint(int constraintID) {
        switch (constraintID) {
            case 5:
            case 56:
            case 82:
            case 113:
            case 48:
            case 43:
            case 10:
            case 40:
            case 109:
                return true;
        }

        return false;
    }

    /**
     * The same six ids as hasRestrictedConstraint. buildBookingErrorMessage checks these before
     * the payment ids, although the two sets do not overlap.
     */
    private static boolean isOverlapConstraint(int constraintID) {
        switch (constraintID) {
            case 49:
            case 110:
            case 131:
            case 132:
            case 11:
            case 106:
                return true;
        }

        return false;
    }

    /**
     * Builds one message per non-null entry, joined with "<p>", so the result is HTML for the
     * Html-based dialogs. Example: entries with ids 49, 5 and 7 (details "X") give
     * overlap_message, then "<p>", payment_message_emi, "<p>" and "X". A null or empty list, or
     * one with only null entries, gives the generic server error text.
     */
    public static String buildBookingErrorMessage(ArrayList<BookingConfirmationResponseModel.ConfirmationEntry> confirmationEntries, Context context) {
        String errorMessage = context.getString(R.string.api_server_error_message);
        if (confirmationEntries == null || confirmationEntries.size() == 0)
            return errorMessage;

        StringBuilder details = new StringBuilder();

        for (BookingConfirmationResponseModel.ConfirmationEntry entry : confirmationEntries) {
            if (entry != null) {

                // The separator goes before every entry except the first. Testing the builder's
                // length instead of a loop index also keeps leading null entries from producing a
                // stray "<p>".
                if (details.toString().length() != 0) {
                    details.append("<p>");
                }

                // An entry is checked for an overlap id first, then a payment id, and otherwise
                // uses its own Details text.
                if (isOverlapConstraint(entry.ConstraintID)) {
                    details.append(context.getResources().getString(R.string.overlap_message));
                } else if (isPaymentConstraint(entry.ConstraintID)) {
                    details.append(CommonUtils.getPaymentMessageForConstraint(entry.ConstraintID,context));
                } else {
                    details.append(entry.Details);
                }


            }
        }
        // The generic error text is replaced only when at least one entry added something.
        if (details.toString().length() != 0) {
            errorMessage = details.toString();
        }
        return errorMessage;
    }

    /**
     * The wait-list twin of buildBookingErrorMessage, with the same ordering and "<p>" joining,
     * reading fields through the entry's getters.
     */
    public static String buildWaitListErrorMessage(ArrayList<BookingWaitListResponseModel.WaitListEntry> confirmationEntries, Context context) {
        String errorMessage = context.getString(R.string.api_server_error_message);

        if (confirmationEntries == null || confirmationEntries.size() == 0)
            return errorMessage;

        StringBuilder details = new StringBuilder();
        for (BookingWaitListResponseModel.WaitListEntry entry : confirmationEntries) {
            if (entry != null) {
                if (details.toString().length() != 0) {
                    details.append("<p>");
                }
                if (isOverlapConstraint(entry.getConstraintID()))
                    details.append(context.getResources().getString(R.string.overlap_message));
                else if (isPaymentConstraint(entry.getConstraintID()))
                    details.append(CommonUtils.getPaymentMessageForConstraint(entry.getConstraintID(), context));
                else
                    details.append(entry.getDetails());


            }
        }
        if (details.toString().length() != 0) {
            errorMessage = details.toString();
        }

        return errorMessage;
    }

    /**
     * The field order is enc|memberId|token, then the salt constant, then the timestamp. This is
     * the only helper in the class that puts anything after its constant.
     */
    public static String buildAuthHash(String timestamp, String enc, String memberId, String token) {
        String combinedStr = enc + "|" + memberId + "|" + token + "|" + "HASH_SALT_PLACEHOLDER" + "|" + timestamp;
        String hashData = sha256Hex(combinedStr);
        Logger.logError("Select header", "memberid - SH1EncodedPassword , timeStamp - " + timestamp + " , hash - " + hashData);
        return hashData;
    }

    /**
     * Maps 0..3 to PURPLE, RED, WHITE and BLUE. Any other value also gives BLUE, whereas
     * getSeasonBySeasonValue gives NO_SEASON for the same input.
     */
    public static AppConstant.Season getSeasonByContractValue(int contractVal) {
        Logger.logVerbose(CommonUtils.class.getSimpleName(), "getContractEnumByContractValue");

        switch (contractVal) {
            case 0:
                return AppConstant.Season.PURPLE;
            case 1:
                return AppConstant.Season.RED;
            case 2:
                return AppConstant.Season.WHITE;
            case 3:
                return AppConstant.Season.BLUE;
        }

        return AppConstant.Season.BLUE;
    }

    /**
     * Called when the span set up by setSpannableClick is tapped.
     */
    public interface ClickCallback {
        void onClicked();
    }

    /*SetSpannableClickedByUser*/
    public static void setSpannableClick(Context context, TextView textView, final int startIndex, final int endIndex, float textSizeRatio, int textColor, final ClickCallback callback) {
        Logger.logVerbose(CommonUtils.class.getSimpleName(), "setSpannableClick");

        if (context == null) {
            Logger.logError(CommonUtils.class.getSimpleName(), "context is null");
            return;
        }

        if (textView == null) {
            Logger.logError(CommonUtils.class.getSimpleName(), "TextView is null");
            return;
        }

        String text = textView.getText().toString();

        // A start index at or past the end of the text leaves nothing to style, so the method logs
        // and returns without touching the view.
        if (text.length() <= startIndex) {
            Logger.logError(CommonUtils.class.getSimpleName(), "start index is out of bound");
            return;
        }

        if (text.length() < endIndex) {
            Logger.logError(CommonUtils.class.getSimpleName(), "end Index is out of bound");
            return;
        }

        // LinkMovementMethod is what delivers taps to a ClickableSpan; without it, onClick never
        // fires.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        final String text1 = text.substring(0, startIndex);
        final String text2 = text.substring(startIndex, endIndex);
        final String text3 = text.substring(endIndex);
        // Only the plain string was kept, so any spans already on the view are dropped when the
        // new text replaces it.
        textView.setText("");

        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
        spannableBuilder.append(text1);
        spannableBuilder.append(text2);
        spannableBuilder.append(text3);
        // EXCLUSIVE_EXCLUSIVE keeps the size change from spreading to text typed next to the range
        // later.
        spannableBuilder.setSpan(new RelativeSizeSpan(textSizeRatio), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan1 = new ClickSpan() {
            @Override
            public void onClick(View widget) {
                if (callback != null)
                    callback.onClicked();
                else
                    Logger.logError(CommonUtils.class.getSimpleName(), "IClickAbleSpanCallback is null");

            }
        };
        // The click span covers exactly the same range as the size and colour spans, so the whole
        // styled part responds to taps.
        spannableBuilder.setSpan(clickableSpan1, startIndex, endIndex, 0);
        // textColor is a colour resource id, which is resolved here; passing a raw ARGB value
        // would not work.
        spannableBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(textColor)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.append(spannableBuilder);

    }

    /**
     * Returns the absolute value as Java double text: "-5" gives "5.0" and "2.50" gives "2.5".
     * Empty or non-numeric input gives "0".
     */
    public static String absoluteValueString(String stringValue) {
        Logger.logVerbose("OtherUtil", "convertIntoPositive");
        if (StringUtils.isEmpty(stringValue)) {
            return String.valueOf(0);
        }
        try {
            double value = Double.parseDouble(stringValue);
            // Negating with *-1 only when the value is negative leaves positive values and zero
            // unchanged.
            value = value < 0 ? value * -1 : value;

            return String.valueOf(value);

        } catch (NumberFormatException e) {
            Logger.logError("OtherUtil", "NumberFormatException");
            return String.valueOf(0);
        }
    }


    /**
     * Maps a travel code to its Pascal-case label. Codes 45, 46, 4752 and 47 pick entries 0–3 of
     * person_travelling_array_pascal_case; 5052 and 5053 pick entries 0–1 of
     * person_travelling_authrozed_signatory_copliant. Codes are trimmed and compared ignoring
     * case. A null code throws NullPointerException.
     */
    public static String getPersonTravelPascalCase(String personTravel, Context context) {
        Logger.logVerbose(CommonUtils.class.getSimpleName(), "getPersonTravel");
        // Entry 0 is the default, so an unknown code gets the same label as 45.
        String personTravelStringValue = context.getResources().getStringArray(R.array.person_travelling_array_pascal_case)[0];
        if (personTravel.trim().equalsIgnoreCase("45"))
            personTravelStringValue = context.getResources().getStringArray(R.array.person_travelling_array_pascal_case)[0];
        else if (personTravel.trim().equalsIgnoreCase("46"))
            personTravelStringValue = context.getResources().getStringArray(R.array.person_travelling_array_pascal_case)[1];
        else if (personTravel.trim().equalsIgnoreCase("4752"))
            personTravelStringValue = context.getResources().getStringArray(R.array.person_travelling_array_pascal_case)[2];
        else if (personTravel.trim().equalsIgnoreCase("47"))
            personTravelStringValue = context.getResources().getStringArray(R.array.person_travelling_array_pascal_case)[3];
        else if (personTravel.trim().equalsIgnoreCase("5052"))
            personTravelStringValue = context.getResources().getStringArray(R.array.person_travelling_authrozed_signatory_copliant)[0];
        else if (personTravel.trim().equalsIgnoreCase("5053"))
            personTravelStringValue = context.getResources().getStringArray(R.array.person_travelling_authrozed_signatory_copliant)[1];

        return personTravelStringValue;
    }

    /**
     * Same mapping and defaults as getPersonTravelPascalCase, but reading person_travelling_array
     * for the first four codes.
     */
    public static String getPersonTravelType(String personTravel, Context context) {
        Logger.logVerbose(CommonUtils.class.getSimpleName(), "getPersonTravel");

        String personTravelStringValue = context.getResources().getStringArray(R.array.person_travelling_array)[0];
        if (personTravel.trim().equalsIgnoreCase("45"))
            personTravelStringValue = context.getResources().getStringArray(R.array.person_travelling_array)[0];
        else if (personTravel.trim().equalsIgnoreCase("46"))
            personTravelStringValue = context.getResources().getStringArray(R.array.person_travelling_array)[1];
        else if (personTravel.trim().equalsIgnoreCase("4752"))
            personTravelStringValue = context.getResources().getStringArray(R.array.person_travelling_array)[2];
        else if (personTravel.trim().equalsIgnoreCase("47"))
            personTravelStringValue = context.getResources().getStringArray(R.array.person_travelling_array)[3];
        else if (personTravel.trim().equalsIgnoreCase("5052"))
            personTravelStringValue = context.getResources().getStringArray(R.array.person_travelling_authrozed_signatory_copliant)[0];
        else if (personTravel.trim().equalsIgnoreCase("5053"))
            personTravelStringValue = context.getResources().getStringArray(R.array.person_travelling_authrozed_signatory_copliant)[1];


        return personTravelStringValue;
    }

    /**
     * Exact-match variant with no trimming and no 5052/5053 codes. Empty or unknown values give ""
     * instead of a default label.
     */
    public static String getPersonTravelLabel(Context context, String value) {
        String personTravelStringValue;
        if (StringUtils.isEmpty(value))
            return "";
        if (value.equals("45"))
            personTravelStringValue = context.getResources().getStringArray(R.array.person_travelling_array)[0];
        else if (value.equals("46"))
            personTravelStringValue = context.getResources().getStringArray(R.array.person_travelling_array)[1];
        else if (value.equals("4752"))
            personTravelStringValue = context.getResources().getStringArray(R.array.person_travelling_array)[2];
        else if (value.equals("47"))
            personTravelStringValue = context.getResources().getStringArray(R.array.person_travelling_array)[3];
        else
            personTravelStringValue = "";

        return personTravelStringValue;
    }

    /**
     * Returns "" for unknown codes, which normalizeMemberType relies on to tell a label from a
     * code. The first four codes must match exactly, while 5052 and 5053 are trimmed and compared
     * ignoring case.
     */
    public static String getPersonTravelName(String personTravel, Context context) {
        Logger.logVerbose(CommonUtils.class.getSimpleName(), "getPersonTravelValue");

        if (personTravel.equals("45"))
            return context.getResources().getStringArray(R.array.person_travelling_array)[0];
        else if (personTravel.equals("46"))
            return context.getResources().getStringArray(R.array.person_travelling_array)[1];
        else if (personTravel.equals("4752"))
            return context.getResources().getStringArray(R.array.person_travelling_array)[2];
        else if (personTravel.equals("47"))
            return context.getResources().getStringArray(R.array.person_travelling_array)[3];
        else if (personTravel.trim().equalsIgnoreCase("5052"))
            return context.getResources().getStringArray(R.array.person_travelling_authrozed_signatory_copliant)[0];
        else if (personTravel.trim().equalsIgnoreCase("5053"))
            return context.getResources().getStringArray(R.array.person_travelling_authrozed_signatory_copliant)[1];

        return "";
    }



    /**
     * Inverse of getPersonTravelType: a label, compared ignoring case, goes back to its code. For
     * example, the label at person_travelling_array[2] gives "4752". Anything that is not a known
     * label gives "".
     */
    public static String getPersonTravelSearchValue(String personTravel, Context context) {

        Logger.logVerbose(CommonUtils.class.getSimpleName(), "getPersonTravelValueForSearchApi");


        if (personTravel.equalsIgnoreCase(context.getResources().getStringArray(R.array.person_travelling_array)[0])) {
            personTravel = "45";
        } else if (personTravel.equalsIgnoreCase(context.getResources().getStringArray(R.array.person_travelling_array)[1])) {
            personTravel = "46";
        } else if (personTravel.equalsIgnoreCase(context.getResources().getStringArray(R.array.person_travelling_array)[2])) {
            personTravel = "4752";
        } else if (personTravel.equalsIgnoreCase(context.getResources().getStringArray(R.array.person_travelling_array)[3])) {
            personTravel = "47";
        } else if (personTravel.equalsIgnoreCase(context.getResources().getStringArray(R.array.person_travelling_authrozed_signatory_copliant)[0])) {
            personTravel = "5052";
        } else if (personTravel.equalsIgnoreCase(context.getResources().getStringArray(R.array.person_travelling_authrozed_signatory_copliant)[1])) {
            personTravel = "5053";
        } else {
            personTravel = "";
        }


        return personTravel;
    }

    /**
     * Case-sensitive inverse covering only the four person_travelling_array labels. Unmatched
     * input comes back unchanged, so a code passed in returns as itself.
     */
    public static String getPersonTravelValueForLabel(String personTravel, Context context) {

        Logger.logVerbose(CommonUtils.class.getSimpleName(), "getPersonTravelValue");


        if (personTravel.equals(context.getResources().getStringArray(R.array.person_travelling_array)[0])) {
            personTravel = "45";
        } else if (personTravel.equals(context.getResources().getStringArray(R.array.person_travelling_array)[1])) {
            personTravel = "46";
        } else if (personTravel.equals(context.getResources().getStringArray(R.array.person_travelling_array)[2])) {
            personTravel = "4752";
        } else if (personTravel.equals(context.getResources().getStringArray(R.array.person_travelling_array)[3])) {
            personTravel = "47";
        }


        return personTravel;
    }

    /**
     * MATCH_DEFAULT_ONLY counts only activities that accept an implicit startActivity. Checking
     * this first lets callers avoid an ActivityNotFoundException.
     */
    public static boolean isIntentResolvable(Context context, Intent intent) {
        return context
                .getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    /**
     * Called at the end of clearSessionData; it lowers the flag that initAppData raises.
     */
    static private void resetAppFlag() {

        ApplicationClass.sessionFlag = false;

    }

    /**
     * A ClickableSpan with no underline. The empty onClick is replaced by the anonymous subclass
     * in setSpannableClick.
     */
    static class ClickSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            // super.updateDrawState is not called, so the TextView's link colour is not applied
            // and the ForegroundColorSpan set alongside decides the colour.
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {

        }
    }

    /**
     * Hashes token|time followed by the salt constant. The log line here writes the token, time
     * and digest at error level.
     */
    public static String hashWithTokenAndTime(String token, String time) {

        String concatenatedValues = token + "|" + time + "|" + "HASH_SALT_PLACEHOLDER";

        String hashedData = sha256Hex(concatenatedValues);
        Logger.logError("Select header", "token - " + token + " , timeStamp - " + time + " , hash - " + hashedData);
        return hashedData;
    }

    /**
     * Hashes member|timeStamp followed by the key constant, which for the same two arguments is
     * the same string hashPair builds.
     */
    public static String hashWithDefaultKey(String member, String timeStamp) {
        String concatenatedValues = member + "|" + timeStamp + "|" + "HASH_KEY_PLACEHOLDER";
        String hashedData = sha256Hex(concatenatedValues);
        Logger.logError("Select header", "memberid -  , hash - " + hashedData);

        return hashedData;
    }

    /**
     * The order is secret|enc|time, then the salt constant. Putting secret first sets this apart
     * from hashWithSecretV2.
     */
    public static String hashWithSecretAndTime(String time, String enc, String secret) {
        String concatenatedValues = secret + "|" + enc + "|" + time + "|" + "HASH_SALT_PLACEHOLDER";
        String hashedData = sha256Hex(concatenatedValues);
        Logger.logError("Select header", "memberid - SH1EncodedPassword , timeStamp - " + time + " , hash - " + hashedData);

        return hashedData;
    }

    /**
     * Hashes enc|time followed by the salt constant. hashWithMemberAndTime builds the identical
     * string, so both return the same digest.
     */
    public static String hashWithSecretV2(String time, String enc) {
        String concatenatedValues = enc + "|" + time + "|" + "HASH_SALT_PLACEHOLDER";
        String hashedData = sha256Hex(concatenatedValues);
        Logger.logError("Select header", "memberid - SH1EncodedPassword , timeStamp - " + time + " , hash - " + hashedData);

        return hashedData;
    }


    /**
     * Returns ANDROID_ID from Settings.Secure, read once and cached in cachedDeviceId.
     */
    public static String getDeviceId(Context context) {
        // If the read returns null, the cache stays empty and the next call reads again.
        if (cachedDeviceId == null) {
            cachedDeviceId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
        return cachedDeviceId;
    }

    /**
     * Resets stored user state to logged-out defaults, with the season set to "Blue" and no
     * selected contract (the next sign-in reads the first, 0). It then clears the in-memory app data and the session flag.
     */
    public static void clearSessionData(Context context) {
        if (context == null)
            return;

        // The season is reset to "Blue", which getColorCode maps to 3.
        AppPreferences.setContractSeason(context, "Blue");
        AppPreferences.setLoginId(context, "");
        AppPreferences.setLoginId(context, "");
        AppPreferences.setUserLoggedIn(context, false);
        AppPreferences.clearUserDetails(context);
        AppPreferences.clearContractDetails(context);
        AppPreferences.setUserProfileImage(context, "");
        AppPreferences.setMemberPhone(context, "");
        AppPreferences.setMemberEmail(context, "");
        AppPreferences.setCountryMobileCode(context, "");
        AppPreferences.setMemberType(context, "");
        // The member address is reset to an empty MemberAddress object rather than null.
        AppPreferences.setMemberAddress(context, new co.miderel.mahindraholidays.models.clubMSelect.MemberAddress());
        AppPreferences.setContractListModel(context, null);
        AppPreferences.setContractId(context, null);
        AppPreferences.clearContractSelected(context);


        ((ApplicationClass) context.getApplicationContext()).clearCachedHolidays();
        ((ApplicationClass) context.getApplicationContext()).clearSelections();
        ((ApplicationClass) context.getApplicationContext()).setMemberProfile(null);
        ((ApplicationClass) context.getApplicationContext()).setNotificationCount(0);

        resetAppFlag();

    }

    /**
     * Builds a light-theme dialog with a transparent background whose WebView plays the
     * progress_loader.html asset; the dialog is not shown here. If the activity is gone, it
     * returns null and leaves progressDialog as it was. Showing and dismissing are left to the
     * caller.
     */
    public static Dialog createProgressDialog(Context context) {
        if (context != null && !((Activity) context).isDestroyed() && !((Activity) context).isFinishing()) {
            progressDialog = new Dialog(context, android.R.style.Theme_Light);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(R.layout.activity_web_view_test);
            // ColorDrawable(0) is fully transparent, so only the WebView's loader content shows
            // over the screen.
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            progressDialog.setCancelable(false);

            WebView webView = (WebView) progressDialog.findViewById(R.id.webview);
            // LOAD_NO_CACHE makes the WebView load the loader page anew each time rather than from
            // its cache.
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setBackgroundColor(Color.TRANSPARENT);
            // Setting any WebViewClient keeps navigation inside this WebView instead of handing
            // links to a browser app.
            webView.setWebViewClient(new LoaderWebViewClient());
            webView.loadUrl("file:///android_asset/progress_loader.html");
            return progressDialog;
        }
        return null;
    }

    /**
     * After trimming, expands the codes 1BR, 2BR, HUS, HU and STU into display names. Other values
     * and null come back unchanged, and are not trimmed.
     */
    public static String expandRoomType(String roomType) {
        if (roomType != null) {
            if (roomType.trim().equals("1BR"))
                roomType = "1 Bedroom";
            else if (roomType.trim().equals("2BR"))
                roomType = "2 Bedroom";
            else if (roomType.trim().equals("HUS"))
                roomType = "Hotel Unit Suite";
            else if (roomType.trim().equals("HU"))
                roomType = "Hotel Unit";
            else if (roomType.trim().equals("STU"))
                roomType = "Studio";
        }

        return roomType;
    }

    /**
     * Shows a single dialog at a time: while the previous dialog from this method is still
     * showing, the call returns without building another. Every exception, including a
     * ClassCastException from a non-Activity context, is logged and swallowed.
     */
    public static void showDialogOnce(String msg, String positive, Context context) {
        try {
            Logger.logVerbose(CommonUtils.class.getSimpleName(), "showAlertDialog");

            // check context
            if (context != null) {
                if (!((Activity) context).isDestroyed() && !((Activity) context).isFinishing()) {

                    // A dialog that was dismissed still leaves its reference here, but isShowing()
                    // is false, so a new one is allowed.
                    if(alertDialog !=null) {
                        if (alertDialog.isShowing()) {
                            return;
                        }
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomAlertDialog);

                    //positive button listener
                    builder.setPositiveButton(positive, null);

                    //message
                    builder.setMessage(Html.fromHtml(msg));

                    //title
                    String title = context.getResources().getString(R.string.app_name);
                    builder.setTitle(title);

                    builder.setCancelable(false);
                    if (!((BaseActivity) context).isDestroyed() && !((BaseActivity) context).isFinishing()) {
                         // create() followed by show() keeps a reference to the dialog, so the
                         // next call can check whether it is still showing.
                         alertDialog= builder.create();
                        alertDialog.show();


                    }
                }
            }
        } catch (Exception exception) {
            Logger.logVerbose("TAG", "" + exception.getMessage());
        }
    }

    /**
     * Asks for one openable PDF or JPEG file through ACTION_GET_CONTENT.
     */
    public static Intent createPickFileIntent() {
        //Create array of Strings
        String[] mimeTypes = {"application/pdf","image/jpeg"};

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/jpeg|application/pdf");

        // From KitKat onward, EXTRA_MIME_TYPES carries the allowed types as an array.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        } else {
            String mimeTypesStr = "";
            for (String mimeType : mimeTypes) {
                mimeTypesStr += mimeType + "|";
            }
            // Before KitKat, the types are joined with '|' and the trailing '|' is removed, giving
            // "application/pdf|image/jpeg".
            intent.setType(mimeTypesStr.substring(0,mimeTypesStr.length() - 1));
        }
        return intent;
    }

    /**
     * Drops guest contracts, whose MemberTypeProfileID is "3" in any case, and also drops entries
     * with a null MemberTypeProfileID. It returns a new list, except that null or empty input, or
     * any null element, returns the input list unfiltered.
     */
    public static ArrayList<ContractListModel.Data> filterContractsByMemberType(ArrayList<ContractListModel.Data> contractData) {

        if (contractData == null || contractData.size() == 0)
            return contractData;

        // exclude contracts of guest members
        ArrayList<ContractListModel.Data> contractArrayList = new ArrayList<>();

        for (ContractListModel.Data data : contractData) {
            // A single null element returns the whole input list as it was, guest contracts
            // included.
            if (data == null)
                return contractData;

            // The null check comes first, so an entry with no profile id is treated like a guest
            // and left out.
            if (data.MemberTypeProfileID != null && !data.MemberTypeProfileID.equalsIgnoreCase("3")) {
                contractArrayList.add(data);
            }
        }


        return contractArrayList;
    }

    /**
     * Moves guest contracts to the end of contractData.data while keeping their order within each
     * group, and returns the same model. Example: [G1, A, G2, B] becomes [A, B, G1, G2]. Entries
     * with a null MemberTypeProfileID stay among the non-guests. A null contractData throws
     * NullPointerException.
     */
    public static ContractListModel sortContractsByMemberType(ContractListModel contractData) {

        // fetching data array from contract api response
        ArrayList<ContractListModel.Data> usData = contractData.data;

        boolean isListEmpty = usData == null || usData.size() == 0;

        // No data to process
        if (isListEmpty)
            return contractData;

        ArrayList<ContractListModel.Data> usContractWithoutGuest = new ArrayList<>();

        ArrayList<ContractListModel.Data> usGuestContracts = new ArrayList<>();

        // MemberTypeProfileID 3 marks a guest member
        for (ContractListModel.Data data : usData) {
            // A null element leaves the model untouched, because the list is rewritten only after
            // the loop finishes.
            if (data == null)
                return contractData;

            if (data.MemberTypeProfileID != null && data.MemberTypeProfileID.equalsIgnoreCase("3")) {
                usGuestContracts.add(data);
            } else {
                usContractWithoutGuest.add(data);
            }
        }

        // moving guest contract to end of list
        if (usGuestContracts.size() > 0) {
            usContractWithoutGuest.addAll(usGuestContracts);
        }

        // now clearing data array list
        contractData.data.clear();
        // The existing list object is cleared and refilled rather than replaced, so anyone holding
        // contractData.data sees the new order.
        contractData.data.addAll(usContractWithoutGuest);

        return contractData;
    }

    /**
     * Formats with "#0.00" in the US locale, so the decimal separator is always '.', there is no
     * grouping and at least one integer digit: 1234.5 gives "1234.50" and 0.456 gives "0.46". On
     * any exception it returns "0.00".
     */
    public static String formatTwoDecimals(double value) {
        String result;
        try {

            // NumberFormat.getNumberInstance returns a DecimalFormat for the US locale, which the
            // cast relies on in order to call applyPattern.
            DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
            decimalFormat.applyPattern("#0.00");

            result = decimalFormat.format(value);

        } catch (Exception exception) {
            result = "0.00";
            Logger.logVerbose("TAG", "" + exception.getMessage());
        }

        return result;

    }

    /**
     * "#.#" keeps at most one decimal, using HALF_DOWN rounding and the default locale's symbols.
     * A whole number then gets ".0" appended, so 3.0 gives "3.0", 2.25 gives "2.2" and 2.26 gives
     * "2.3". A null Double makes format throw, which is caught, so "0.0" comes back.
     */
    public static String formatOneDecimal(Double value) {
        String result = "0.0";

        try {
            DecimalFormat decimalFormat = new DecimalFormat("#.#");
            // HALF_DOWN rounds an exact tie toward zero, so 2.25, which double holds exactly,
            // becomes 2.2 rather than 2.3.
            decimalFormat.setRoundingMode(RoundingMode.HALF_DOWN);

            result = decimalFormat.format(value);
            // "#.#" prints whole numbers with no decimal point, and this step adds ".0" so every
            // result has one decimal place.
            result = !StringUtils.isEmpty(result) && !result.contains(".") ? result + ".0" : result;

        } catch (Exception e) {
            Logger.logVerbose("TAG", "" + e.getMessage());

        }


        return result;
    }


    /**
     * Parses the string and formats it exactly as formatOneDecimal does: "4" gives "4.0" and
     * "7.25" gives "7.2". Null or unparseable text gives "0.0".
     */
    public static String formatDouble(String stringValue, String seperator) {
        String result = "0.0";

        try {
            double value = Double.parseDouble(stringValue);
            DecimalFormat decimalFormat = new DecimalFormat("#.#");
            decimalFormat.setRoundingMode(RoundingMode.HALF_DOWN);

            result = decimalFormat.format(value);
            result = !StringUtils.isEmpty(result) && !result.contains(".") ? result + ".0" : result;

        } catch (Exception e) {
            Logger.logVerbose("TAG", "" + e.getMessage());

        }


        return result;
    }


    /**
     * Returns 0.0 for empty or unparseable input. Double.parseDouble trims surrounding whitespace
     * and accepts forms such as "1e3", which gives 1000.0.
     */
    public static double parseDoubleSafe(String doubleStr) {

        double doubleValue = 0.0;

        if (!StringUtils.isEmpty(doubleStr)) {

            try {

                doubleValue = Double.parseDouble(doubleStr);

            } catch (Exception exception) {
                Logger.logVerbose("TAG", "" + exception.getMessage());
            }

        }

        return doubleValue;
    }

    /**
     * Rounds by formatting with "#0.00" (HALF_EVEN rounding by default) and parsing the text back:
     * 3.14159 gives 3.14. On any failure the input comes back unrounded.
     */
    public static double roundTwoDecimals(double value) {

        try {

            DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
            decimalFormat.applyPattern("#0.00");
            // The US locale guarantees '.' in the formatted text, which Double.parseDouble
            // requires; a ',' separator would make the parse fail.
            value = Double.parseDouble(decimalFormat.format(value));

        } catch (Exception exception) {
            Logger.logVerbose("TAG", "" + exception.getMessage());
        }
        return value;

    }

    /**
     * Queues a PDF download into the public Downloads folder, named with the app name, then the
     * current time in milliseconds, then ".pdf". Every folder branch below sets that destination,
     * enqueues the request, shows the start toast and records a success event. Any exception
     * records a failure event instead. Nothing happens unless the context is a live Activity.
     */
    public static void downloadUrl(String urlAdress, String description, String filename, Context context) {

        Logger.logVerbose(CommonUtils.class.getSimpleName(), "downloadURL");

        if (context != null && !((Activity) context).isDestroyed() && !((Activity) context).isFinishing()) {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(urlAdress));

            // Session headers are added only when encrypted requests are enabled. In this branch,
            // API_VERSION is always added as well, because the inner check tests the same flag.
            if (JsonObjectRequestEncrypted.isEncryptionRequired) {
                request.addRequestHeader("authToken", AppPreferences.getAuthToken(context));
                request.addRequestHeader("deviceId", getDeviceId(context));
                request.addRequestHeader("APP_VERSION", AppConfigLoader.appVersion);

                if (JsonObjectRequestEncrypted.isEncryptionRequired) {
                    request.addRequestHeader("API_VERSION", AppConfigLoader.apiVersion);
                }

                String memberId = AppPreferences.getMemberId(context);

                // memberid and ExpiryToken are sent together, and only when a member id is stored.
                if (!StringUtils.isEmpty(memberId) && !memberId.equals("")) {
                    request.addRequestHeader("memberid", memberId);
                    request.addRequestHeader("ExpiryToken", AppPreferences.getExpiryToken(context));
                }
            }
            request.setDescription(description);
            request.setTitle(filename);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            }

            try {
                // This File is a relative path named by the constant, not the public Downloads
                // directory. The real destination is set by setDestinationInExternalPublicDir
                // whichever branch runs.
                File folder = new File(Environment.DIRECTORY_DOWNLOADS);

                if (folder.isDirectory()) {
                    // The millisecond suffix gives each download its own file name, so repeated
                    // downloads do not reuse one name.
                    String trackingFilePath =context.getResources().getString(R.string.app_name)+Calendar.getInstance().getTimeInMillis()+".pdf";
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, trackingFilePath);
                    DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                    manager.enqueue(request);
                    AnalyticsUtil.trackMembershipDownloadSuccess(AppPreferences.getMemberId(context), AppPreferences.getMemberName(context), AppPreferences.getContractType(context));
                    ToastUtils.show(context, context.getResources().getString(R.string.downloadStart));

                } else {
                    boolean success = folder.mkdirs();

                    if (success) {
                        String trackingFilePath =context.getResources().getString(R.string.app_name)+Calendar.getInstance().getTimeInMillis()+".pdf";
                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, trackingFilePath);
                        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                        manager.enqueue(request);
                        ToastUtils.show(context, context.getResources().getString(R.string.downloadStart));
                        AnalyticsUtil.trackMembershipDownloadSuccess(AppPreferences.getMemberId(context), AppPreferences.getMemberName(context), AppPreferences.getContractType(context));
                    }else{
                        String trackingFilePath =context.getResources().getString(R.string.app_name)+Calendar.getInstance().getTimeInMillis()+".pdf";
                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, trackingFilePath);
                        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                        manager.enqueue(request);
                        AnalyticsUtil.trackMembershipDownloadSuccess(AppPreferences.getMemberId(context), AppPreferences.getMemberName(context), AppPreferences.getContractType(context));
                        ToastUtils.show(context, context.getResources().getString(R.string.downloadStart));
                    }
                }

            } catch (Exception exception) {
                AnalyticsUtil.trackMembershipDownloadFailure(AppPreferences.getMemberId(context), AppPreferences.getMemberName(context), AppPreferences.getContractType(context),"Error Found");
                Logger.logVerbose("TAG", "" + exception.getMessage());
            }
        }

    }

    /**
     * Decides whether the stored blackout-date fetch should be redone. There is no stored value
     * gives true. A fetch two or more years back gives true, and one year back gives true from
     * September (Calendar.MONTH 8) onward. Example: fetched last year, it is false in July (MONTH
     * 6) and true in October (MONTH 9).
     */
    public static boolean isBlackoutDateOutdated(Context context) {

        Logger.logVerbose(CommonUtils.class.getSimpleName(), "isBlackOutDateOutDated");

        String blackoutDateFetchedOn = AppPreferences.getBlackoutFetchedDate(context);

        // Only a null value counts as never fetched; any other string goes on to be parsed.
        if (blackoutDateFetchedOn == null)
            return true;

        Calendar currentCalender = Calendar.getInstance();

        Calendar blackoutFetchedCalendar = Calendar.getInstance();

        // The stored value is parsed with the pattern "yyyy", so only its year takes part in the
        // comparison.
        blackoutFetchedCalendar.setTime(DateUtils2.parseDate("yyyy", blackoutDateFetchedOn));

        // When the stored year is the current year, or a later one, no refresh is needed and the
        // result is false.
        if (currentCalender.get(Calendar.YEAR) > blackoutFetchedCalendar.get(Calendar.YEAR)) {

            if ((currentCalender.get(Calendar.YEAR) - blackoutFetchedCalendar.get(Calendar.YEAR)) >= 2) {
                return true;
            }

            // Calendar.MONTH is zero-based, so 8 is September: from then on, data fetched the year
            // before counts as outdated.
            return currentCalender.get(Calendar.MONTH) >= 8;
        }

        return false;
    }


    /**
     * Same mapping as getSeasonByContractValue for 0..3, but any other value gives NO_SEASON
     * instead of BLUE.
     */
    public static AppConstant.Season getSeasonBySeasonValue(int seasonVal) {
        AppConstant.Season season;

        Logger.logVerbose(CommonUtils.class.getSimpleName(), "getSeasonEnumBySeasonValue");

        switch (seasonVal) {
            case 0:
                season = AppConstant.Season.PURPLE;
                break;
            case 1:
                season = AppConstant.Season.RED;
                break;
            case 2:
                season = AppConstant.Season.WHITE;
                break;
            case 3:
                season = AppConstant.Season.BLUE;
                break;

            default:
                season = AppConstant.Season.NO_SEASON;
        }

        return season;
    }

    /**
     * Multiplies dp by densityDpi/160 and rounds to a whole pixel: 16dp at 480dpi gives 48.0, and
     * 10dp at 420dpi gives 26.25, rounded to 26.0. It reads the system resources, so any
     * per-context configuration override is not applied.
     */
    public static float dpToPx(float dp) {
        return Math.round(dp * ((float) Resources.getSystem().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * The inverse of the season mapping, ignoring case: Purple 0, Red 1, White 2, Blue 3. Null,
     * empty or unknown names give 4.
     */
    public static int getColorCode(String seasonName) {
        if (TextUtils.isEmpty(seasonName))
            return 4;

        if (seasonName.equalsIgnoreCase("Purple"))
            return 0;
        else if (seasonName.equalsIgnoreCase("Red"))
            return 1;

        else if (seasonName.equalsIgnoreCase("White"))
            return 2;

        else if (seasonName.equalsIgnoreCase("Blue"))
            return 3;
        else {
            return 4;
        }
    }

    /**
     * Normalises a '|'-delimited grid of "roomType,start,end,guests" items. Each multi-night item
     * is split into one-night items, all items are sorted by start date, and the grid is rebuilt
     * with a leading and a trailing '|'. Example: "|2BR,d1,d3,g|" becomes
     * "|2BR,d1,d2,g|2BR,d2,d3,g|". On a parse problem it returns trimmedGrid, which lacks the
     * outer delimiters.
     */
    public static String correctRoomGrid(String grid, String dateFormat) {

        Logger.logVerbose(CommonUtils.class.getSimpleName(), "correctGrid");

        Logger.logDebug(CommonUtils.class.getSimpleName(), "Grid = " + grid);

        // Null, or fewer than 5 characters after trimming, comes back exactly as given.
        if (grid == null || grid.trim().length() < 5) {
            Logger.logError(CommonUtils.class.getSimpleName(), "Grid is empty or null");
            return grid;
        }

        // The first and last characters are assumed to be the outer '|' delimiters and are removed
        // without checking.
        String trimmedGrid = grid.substring(1, grid.length() - 1);

        String[] rooms = trimmedGrid.split(Pattern.quote("|"));

        ArrayList<RoomGridItem> garbageRoomGrid = new ArrayList<>();

        for (String roomGridItem : rooms) {
            String[] components = roomGridItem.split(",");

            // Every item must have exactly four comma-separated parts; one malformed item stops
            // the whole correction.
            if (components.length != 4) {
                Logger.logError(CommonUtils.class.getSimpleName(), "Room grid is not parsable");
                return trimmedGrid;
            }

            RoomGridItem roomGridItem1 = new RoomGridItem(components[0], components[1], components[2], components[3]);
            garbageRoomGrid.add(roomGridItem1);
        }

        if (garbageRoomGrid.size() == 0) {
            Logger.logError(CommonUtils.class.getSimpleName(), "Room grid is not parsable");
            return trimmedGrid;
        }

        // DATE_ORDER always parses start dates as dd-MM-yyyy, whatever dateFormat says, so the
        // grid's dates are expected in that pattern.
        Collections.sort(garbageRoomGrid, RoomGridItem.DATE_ORDER);

        ArrayList<RoomGridItem> processedGrid = new ArrayList<>();

        // split multi-night entries into one entry per night
        for (RoomGridItem item : garbageRoomGrid) {
            ArrayList<String> dates = DateUtils2.getDateStrings(item.startDate, item.endDate, dateFormat, dateFormat);

            // getDateStrings returns both end points. A one-night stay (e.g. 01-05 to
            // 02-05) gives 2 dates and is kept as it is. A three-night stay (01-05 to 04-05) gives
            // 4 dates, and the loop emits 01-05→02-05, 02-05→03-05 and 03-05→04-05, one entry per
            // night.
            if (dates.size() > 2) {
                for (int i = 0; i < dates.size() - 1; i++) {

                    // Each one-night item ends one day after its start, computed by
                    // DateUtils2.addDays in the same format. roomType and guestInfo are copied
                    // unchanged.
                    RoomGridItem roomGridItem = new RoomGridItem(item.roomType, dates.get(i),
                            DateUtils2.addDays(dateFormat, dates.get(i), 1),
                            item.guestInfo);

                    processedGrid.add(roomGridItem);
                }
            } else {
                processedGrid.add(item);
            }
        }

        if (processedGrid.size() == 0) {
            Logger.logError(CommonUtils.class.getSimpleName(), "Room grid is not parsable");
            return trimmedGrid;
        }

        // A second sort is needed because the nights split from one stay can interleave with other
        // stays' dates. Collections.sort is stable, so items with equal start dates keep their
        // earlier relative order.
        Collections.sort(processedGrid, RoomGridItem.DATE_ORDER);

        StringBuilder correctedGrid = new StringBuilder();
        // A leading '|' and one '|' after each item rebuild the delimited form, so two items give
        // "|a,b,c,d|e,f,g,h|".
        correctedGrid.append("|");

        for (RoomGridItem item : processedGrid) {
            correctedGrid.append(item.roomType);
            correctedGrid.append(",");
            correctedGrid.append(item.startDate);
            correctedGrid.append(",");
            correctedGrid.append(item.endDate);
            correctedGrid.append(",");
            correctedGrid.append(item.guestInfo);
            correctedGrid.append("|");
        }

        return correctedGrid.toString();
    }

    /**
     * 1 gives "High" and 2 gives "Medium". Anything else gives "Low", including null, empty, other
     * numbers and non-numeric text.
     */
    public static String getChancesLabel(String chancesValue) {
        Logger.logVerbose(CommonUtils.class.getSimpleName(), "getChancesAsPerValue");

        if (chancesValue == null || chancesValue.equals(""))
            return "Low";


        try {
            // Integer.parseInt rejects text such as "1.0" or " 1"; that exception is logged and
            // the method falls through to "Low".
            int value = Integer.parseInt(chancesValue);
            switch (value) {
                case 1:
                    return "High";

                case 2:
                    return "Medium";
            }
        } catch (NumberFormatException numberFormatException) {

            Logger.logError(CommonUtils.class.getSimpleName(), numberFormatException.toString());
        }

        return "Low";
    }

    /**
     * True when every character of searchString appears somewhere in originalString, ignoring
     * case. Repeats are not counted, so "aa" passes against "a". Example: "Holiday" with "lod" is
     * true, and with "loz" is false. Null or empty on either side gives false.
     */
    public static boolean containsAllChars(String originalString, String searchString) {
        if (originalString == null || searchString == null || originalString.length() == 0 || searchString.length() == 0)
            return false;

        // A whole-string match, ignoring case, returns true at once, before the
        // character-by-character scan.
        if (searchString.equalsIgnoreCase(originalString)) {
            return true;
        }

        char[] searchcharArray = searchString.toCharArray();
        char[] charsAsInStringArray = originalString.toCharArray();
        int matchedChars = 0;

        for (char findString : searchcharArray) {
            boolean matchfound = false;

            for (char searchInString : charsAsInStringArray) {

                // Comparing one-character strings with equalsIgnoreCase makes each character match
                // ignore case.
                if (String.valueOf(searchInString).equalsIgnoreCase((String.valueOf(findString)))) {
                    matchfound = true;
                    break;
                }
            }

            if (matchfound)
                matchedChars++;
        }

        // Every search character has to be found; a single miss makes the count fall short and the
        // result false.
        return matchedChars == searchcharArray.length;
    }

    /**
     * With no query, the last path segment is the id; otherwise the id is the value of v. Example:
     * ".../abc123" gives "abc123", and "...watch?v=abc123&t=5" also gives "abc123". A query
     * without v gives null. Text that is not an absolute URL throws MalformedURLException.
     */
    static public String getYoutubeVideoId(String urlAddress) throws MalformedURLException {

        if (StringUtils.isEmpty(urlAddress))
            return "";

        String id = null;
        URL url = new URL(urlAddress);
        String query = url.getQuery();
        // A URL without '?' has a null query, which this check treats as empty, sending it to the
        // path-segment branch.
        if (StringUtils.isEmpty(query)) {
            String[] split = urlAddress.split("/");
            if (split.length > 0) {
                id = split[split.length - 1];
            } else {
                return "";
            }
        } else {
            String[] param = query.split("&");
            for (String row : param) {
                String[] param1 = row.split("=");
                // If v appears more than once, the last value wins.
                if (param1[0].equals("v")) {
                    id = param1[1];
                }
            }
        }
        return id;
    }

    /**
     * Extracts the id the same way as getYoutubeVideoId, but a missing v leaves id as "" rather
     * than null. For any non-empty input that parses, it returns the hqdefault thumbnail URL built
     * from that id.
     */
    static public String getYoutubeThumbnailUrl(String urlAddress) throws MalformedURLException {

        if (StringUtils.isEmpty(urlAddress))
            return "";

        String id = "";
        URL url = new URL(urlAddress);
        String query = url.getQuery();
        if (StringUtils.isEmpty(query)) {
            String[] split = urlAddress.split("/");
            if (split.length > 0) {
                id = split[split.length - 1];
            } else {
                id = "";
            }
        } else {
            String[] param = query.split("&");
            for (String row : param) {
                String[] param1 = row.split("=");
                if (param1[0].equals("v")) {
                    id = param1[1];
                }
            }
        }

        return "http://i1.ytimg.com/vi/" + id + "/hqdefault.jpg";
    }

    /**
     * Creates an empty file named "JPEG_<yyyyMMdd_HHmmss>_<random>.jpg" in the app's external
     * Pictures directory and returns it. Throws IOException if the file cannot be created.
     */
    public static File createImageFile(BaseActivity baseActivity) throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = baseActivity.getExternalFilesDir(
                Environment.DIRECTORY_PICTURES);
        // createTempFile adds a random part to the name, so two calls in the same second do not
        // collide. If getExternalFilesDir returned null, the file goes to the system temp
        // directory instead.
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        return image;
    }

    /**
     * Returns the lowercase hex SHA-1 of the UTF-8 bytes, 40 characters long. It returns "" only
     * when the platform lacks SHA-1.
     */
    public static String sha1Hex(String rawData) {

        String sha1 = "";
        try {
            MessageDigest crypt = MessageDigest.getInstance("SHA-1");
            crypt.reset();
            crypt.update(rawData.getBytes(StandardCharsets.UTF_8));
            sha1 = bytesToHex(crypt.digest());

        } catch (NoSuchAlgorithmException e) {

            Logger.logVerbose("TAG", "" + e.getMessage());

        }

        return sha1;

    }

    /**
     * Returns the SHA-256 digest of the string's bytes, encoded as lowercase hex. The bytes use
     * the default charset, which is UTF-8 on Android. Each byte becomes two characters, so the
     * result is always 64 characters long: 0x0a becomes "0a" and 0xff becomes "ff". Every hash
     * helper in the class depends on this exact format.
     */
    public static String sha256Hex(String rawData) {

        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // getBytes() with no argument uses the platform default charset, so non-ASCII input
            // hashes as its UTF-8 bytes on Android.
            digest.update(rawData.getBytes());
            byte[] hash = digest.digest();

            StringBuilder unusedBuilder = new StringBuilder();
            for (byte aHash : hash) {
                unusedBuilder.append(Integer.toString((aHash & 0xff) + 256, 16).substring(1));
            }

            StringBuilder stringBuilder = new StringBuilder();

            for (byte aHash : hash) {
                // Masking with 0xff turns the signed byte into 0..255 first; without it, a byte of
                // -1 would print as "ffffffff".
                String hex = Integer.toHexString(0xff & aHash);
                if (hex.length() == 1) stringBuilder.append('0');
                stringBuilder.append(hex);
            }

            Logger.logDebug(CommonUtils.class.getSimpleName(), "encrypted key = " + stringBuilder.toString());
            return stringBuilder.toString();
        } catch (NoSuchAlgorithmException e) {
            Logger.logVerbose("TAG", "" + e.getMessage());

        }

        return "";

    }

    /**
     * Formats each byte with "%02x" and returns the concatenation, two lowercase hex digits per
     * byte.
     */
    private static String bytesToHex(byte[] hash) {

        Formatter formatter = new Formatter();
        for (byte b : hash) {
            // For a byte argument, Formatter prints the value as unsigned, so -1 gives "ff", and
            // the 02 width pads 0x0a to "0a".
            formatter.format("%02x", b);
        }

        String result = formatter.toString();
        formatter.close();
        return result;
    }

    /**
     * Formats the number with two decimals and '.' whatever the device locale: "3.456" gives
     * "3.46" and "7" gives "7.00". Unparseable text comes back unchanged, and null stays null.
     */
    static public String formatTwoDecimalString(String str) {

        if (str != null) {

            try {
                // Locale.US pins the decimal point; the default locale could print ',' instead.
                str = String.format(Locale.US, "%.2f", Double.parseDouble(str));


            } catch (Exception e) {
                Logger.logError("Exception", e.toString());

            }
        }
        return str;
    }

    /**
     * Replaces each space with "%20" and leaves every other character as it is. A null input
     * throws inside the try block, which is caught, so the result is "".
     */
    public static String encodeSpaces(String original) {
        String result = "";
        try {
            result = original.replaceAll(" ", "%20");
        } catch (Exception e) {
            Logger.logVerbose("TAG", "" + e.getMessage());

        }
        return result;
    }

    /**
     * Returning the superclass result, which is false, lets the WebView load each URL itself.
     */
    private static class LoaderWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    /**
     * One "roomType,startDate,endDate,guestInfo" entry of a room grid, with the dates kept as
     * text.
     */
    public static class RoomGridItem {
        /**
         * Orders items by start date parsed as dd-MM-yyyy. endDate is not compared, so two items
         * starting on the same day compare as equal.
         */
        public static final Comparator<RoomGridItem> DATE_ORDER = new Comparator<RoomGridItem>() {
            @Override
            public int compare(RoomGridItem one, RoomGridItem two) {

                Date date1 = DateUtils2.parseDate("dd-MM-yyyy", one.startDate);
                Date date2 = DateUtils2.parseDate("dd-MM-yyyy", two.startDate);

                // before/after cover the two unequal cases, and equal dates fall through to 0.
                if (date1.before(date2))
                    return -1;

                if (date1.after(date2))
                    return 1;

                return 0;
            }
        };
        public String roomType;
        public String startDate;
        public String endDate;
        public String guestInfo;

        public RoomGridItem(String roomType, String startDate, String endDate, String guestInfo) {
            this.roomType = roomType;
            this.startDate = startDate;
            this.endDate = endDate;
            this.guestInfo = guestInfo;
        }
    }

    /**
     * Returns an int animator from beforeHeight to afterHeight that has not been started. On each
     * frame it writes the value into the view group's layout height. Duration, interpolator and
     * start are left to the caller.
     */
    public static ValueAnimator animateHeight(final ViewGroup viewGroup, int beforeHeight, int afterHeight) {

        Logger.logVerbose(CommonUtils.class.getSimpleName(), "loadJSONFromAsset");

        Logger.logDebug(CommonUtils.class.getSimpleName(), "Start==" + beforeHeight + " End==" + afterHeight);

        //Animation effect created

        ValueAnimator animator = ValueAnimator.ofInt(beforeHeight, afterHeight);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {

                int animatedValue = (int) valueAnimator.getAnimatedValue();

                ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();

                layoutParams.height = animatedValue;

                // setLayoutParams requests a new layout; changing height on the existing params
                // object alone would not resize the view.
                viewGroup.setLayoutParams(layoutParams);

                Logger.logVerbose(CommonUtils.class.getSimpleName(), "onAnimationUpdate");
            }
        });
        return animator;
    }

    /**
     * Appends token, hash, member id, contract id, card id, timestamp and app version as query
     * parameters to clubMSelectUrl followed by "Mobile?". Values are joined without URL encoding,
     * so they must already be URL-safe. The WeakReference must still hold its context when this
     * runs.
     */
    public static String buildUrlWithoutType(String token, String hash, WeakReference<Context> context, String cardId, String time) {
        String url = AppConfigLoader.clubMSelectUrl + "Mobile?";
        url += "token=" + token;
        url += "&hash=" + hash;
        url += "&memberid=" + AppPreferences.getMemberId(context.get());
        url += "&contractid=" + AppPreferences.getContractId(context.get());
        url += "&cardid=" + cardId;
        url += "&timestamp=" + time;
        url += "&appversion=" + AppConfigLoader.appVersion;

        return url;
    }

    /**
     * Same parameters as buildUrlWithoutType plus type. Note the argument order: type, then
     * timeStamp, then cardId.
     */
    public static String buildMobileUrl(String token, String hash, WeakReference<Context> context, String type, String timeStamp, String cardId) {

        String url = AppConfigLoader.clubMSelectUrl + "Mobile?";
        url += "token=" + token;
        url += "&hash=" + hash;
        url += "&memberid=" + AppPreferences.getMemberId(context.get());
        url += "&contractid=" + AppPreferences.getContractId(context.get());
        url += "&cardid=" + cardId;
        url += "&timestamp=" + timeStamp;
        url += "&appversion=" + AppConfigLoader.appVersion;
        url += "&type=" + type;

        return url;

    }

    /**
     * Adds a fixed type of "community", plus dest and redirect_type. cardId is an Integer, so a
     * null card id appears as the text "null".
     */
    public static String buildCommunityUrl(String token, String hash, WeakReference<Context> context, Integer cardId, String time, String dest, String destType) {
        String url = AppConfigLoader.clubMSelectUrl + "Mobile?";
        url += "token=" + token;
        url += "&hash=" + hash;
        url += "&memberid=" + AppPreferences.getMemberId(context.get());
        url += "&contractid=" + AppPreferences.getContractId(context.get());
        url += "&cardid=" + cardId;
        url += "&timestamp=" + time;
        url += "&appversion=" + AppConfigLoader.appVersion;
        url += "&type=" + "community";
        url += "&dest=" + dest;
        url += "&redirect_type=" + destType;

        return url;
    }

    /**
     * Hashes enc|time followed by the salt constant, the same string hashWithSecretV2 builds.
     */
    public static String hashWithMemberAndTime(String enc, String time) {

        String concatenatedValues = enc + "|" + time + "|" + "HASH_SALT_PLACEHOLDER";

        String hashedData = sha256Hex(concatenatedValues);
        Logger.logError("Select header", "memberid - SH1EncodedPassword , timeStamp - " + time + " , hash - " + hashedData);
        return hashedData;
    }

    /**
     * Queues an invoice PDF into the public Downloads folder with a notification, then shows the
     * start toast. The authToken argument is sent as the secretHashKey header instead of the
     * session headers the other download helpers add. Exceptions propagate to the caller.
     */
    public static void downloadPdf(Context context, String urlAdress, String memberId, String description, String authToken) throws Exception {
        String requiredFileName;
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(urlAdress));

        // Create header for request
        request.addRequestHeader("Content-Type","application/pdf");
        // The PDF content type and mime type are set so the finished download is handled as a PDF.
        request.addRequestHeader("secretHashKey",authToken);
        // Set Descriptoin
        request.setDescription(description);
        request.setMimeType("application/pdf");
        // With a member id the file is "ASFInvoice_<memberId>.pdf"; without one it is "ASF.pdf".
        // Each member's invoice therefore keeps the same file name across downloads.
        if(memberId !=null) {
            requiredFileName = "ASFInvoice_" + memberId+".pdf";
        }else{
            requiredFileName = "ASF.pdf";
        }

        request.setTitle(requiredFileName);
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, requiredFileName);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager != null)
            manager.enqueue(request);
        ToastUtils.show(context, context.getResources().getString(R.string.downloadStart));
    }

    /**
     * Always sends the session headers; only API_VERSION depends on isEncryptionRequired. The file
     * is named "CM_<memberId>_<fileName>.pdf", or "CM_<fileName>.pdf" without a member id. Returns
     * the DownloadManager id so the caller can track completion, or 0 when the service is
     * unavailable. No toast is shown.
     */
    public static long downloadCmPdfWithHeaders(Context context, String urlAdress,String memberId ,String fileName, String description) throws Exception {
        String requiredFileName;
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(urlAdress));

        request.addRequestHeader("authToken", AppPreferences.getAuthToken(context));
        request.addRequestHeader("deviceId", getDeviceId(context));
        request.addRequestHeader("APP_VERSION", AppConfigLoader.appVersion);

        // This flag adds only API_VERSION here, whereas downloadUrl uses it to decide whether any
        // session header is sent.
        if (JsonObjectRequestEncrypted.isEncryptionRequired) {
            request.addRequestHeader("API_VERSION", AppConfigLoader.apiVersion);
        }

        String memberIdApiHeader = AppPreferences.getMemberId(context);

        if (!StringUtils.isEmpty(memberIdApiHeader) && !memberIdApiHeader.equals("")) {
            request.addRequestHeader("memberid", memberIdApiHeader);
            request.addRequestHeader("ExpiryToken", AppPreferences.getExpiryToken(context));
        }
        // Set Descriptoin
        request.setDescription(description);

        if(memberId !=null) {
            requiredFileName = "CM_" + memberId+"_"+fileName + ".pdf";
        }else{
            requiredFileName = "CM_"+fileName + ".pdf";
        }

        request.setTitle(requiredFileName);
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, requiredFileName);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // 0 stands for "not enqueued", so a caller tracking the id can tell that nothing started.
        long downloadReference = 0;
        if (manager != null) {
            downloadReference = manager.enqueue(request);
        }
        return downloadReference;
    }

    /**
     * Builds the same request as downloadCmPdfWithHeaders, but discards the download id and shows
     * the start toast instead.
     */
    public static void downloadPdfAndNotify(Context context, String urlAdress, String memberId ,String fileName, String description) throws Exception {
        String requiredFileName;
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(urlAdress));

        request.addRequestHeader("authToken", AppPreferences.getAuthToken(context));
        request.addRequestHeader("deviceId", getDeviceId(context));
        request.addRequestHeader("APP_VERSION", AppConfigLoader.appVersion);

        if (JsonObjectRequestEncrypted.isEncryptionRequired) {
            request.addRequestHeader("API_VERSION", AppConfigLoader.apiVersion);
        }

        String memberIdApiHeader = AppPreferences.getMemberId(context);

        if (!StringUtils.isEmpty(memberIdApiHeader) && !memberIdApiHeader.equals("")) {
            request.addRequestHeader("memberid", memberIdApiHeader);
            request.addRequestHeader("ExpiryToken", AppPreferences.getExpiryToken(context));
        }
        // Set Descriptoin
        request.setDescription(description);

        if(memberId !=null) {
            requiredFileName = "CM_" + memberId+"_"+fileName + ".pdf";
        }else{
            requiredFileName = "CM_"+fileName + ".pdf";
        }

        request.setTitle(requiredFileName);
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, requiredFileName);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager != null) {
            manager.enqueue(request);
        }
        ToastUtils.show(context, context.getResources().getString(R.string.downloadStart));
    }

    /**
     * Start of a signed-in session on the home screen: the device id is read once, and the flag
     * that asks the explore screen to refresh the resort data is raised until it has done so
     * (resetAppFlag lowers it again on sign-out).
     */
    public static void initAppData(Context context) {
        // Reading the device id here fills the cache, so later header builders get it without
        // another Settings lookup.
        getDeviceId(context);
        ApplicationClass.sessionFlag = true;
    }

    /**
     * The member type arrives either as a travel code ("45", "46", ...) or already as its label;
     * codes are turned into labels and labels are kept.
     */
    public static String normalizeMemberType(String memberType, Context context) {
        if (StringUtils.isEmpty(memberType))
            return memberType;
        // getPersonTravelName returns "" for anything that is not a known code. For example, "46"
        // becomes its label, while a label passed in gives "" and is returned as is.
        String label = getPersonTravelName(memberType, context);
        return StringUtils.isEmpty(label) ? memberType : label;
    }
}
