/*
 * Shows the confirmation screen for a non-member booking. onCreate reads the booking from intent
 * extras, fills the resort header from the local database and builds one row per night. It also
 * sends an encrypted ticket request whose response replaces the voucher URL. Tapping the voucher
 * downloads that URL through DownloadManager, asking for storage permission only below Android Q.
 * The share button sends a plain-text summary through ACTION_SEND. Both back and cancel return the
 * booking values to the caller through setResult.
 */
package co.miderel.mahindraholidays.activities;

import android.Manifest;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.nonMember.GvmsTicketResponseModel;
import co.miderel.mahindraholidays.utils.AppConfigLoader;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.DateUtils2;
import co.miderel.mahindraholidays.utils.DatabaseHelper;
import co.miderel.mahindraholidays.utils.ImageLoader;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.PermissionUtils;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsUtil;
import co.miderel.mahindraholidays.utils.analytics.ScreenAnalytics;

import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestBase64Encrypted;
import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.miderel.volley.ext.RequestManager;
import com.google.android.material.snackbar.Snackbar;

import core.common.ui.base.BaseActivity;
import core.common.util.Base64Utils;
import core.common.utils.NetworkUtils;
import core.common.util.StringUtils;
import core.common.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Relies on the BaseActivity contract: callApi sends a request for a request code, onApiResponse
 * receives the result, and the progress dialog is shown and hidden around that exchange.
 */
public class BookingConfirmationActivityNonMember extends BaseActivity implements View.OnClickListener {

    private TextView resortName;
    private ImageView resortImage;
    private TextView cityName;
    private TextView voucherNumberView;
    /**
     * Falls back to 1 when RESORT_ID is absent or not numeric. The value feeds the database
     * lookup, the resort image and the downloaded file title.
     */
    private int resortId = 1;
    /**
     * Number of nights booked. It sets how many night rows are added and how far the end date lies
     * past check-in.
     */
    private int days;
    private String roomType;
    /**
     * Expected in yyyy-MM-dd form, since addNightRows parses it with that pattern.
     */
    private String checkInDate;
    /**
     * Holds the formatted date of the first night, set once in addNightRows and used as the "from"
     * date in the share text.
     */
    private String startDate;
    private String cvNumber;
    /**
     * Starts as the CV_URL extra and is overwritten when the ticket request succeeds, so a
     * download reads the latest value.
     */
    private String cvUrl;
    private View rootView;
    /**
     * Kept in step by onWindowFocusChanged. Share taps are ignored while the window lacks focus.
     */
    private boolean hasWindowFocus = true;
    private TextView endDateView;
    private TextView endDayView;
    private String voucherId;
    private View shareButton;
    private String email;
    private LinearLayout summaryLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppThemeGreen);
        setContentView(R.layout.activity_non_member_booking_confirmed);
        Bundle extras = getIntent().getExtras();
        // The six checked keys must all be present or every field keeps its default. voucherId and
        // email are read but not required.
        if (extras != null && extras.containsKey("RESORT_ID") && extras.containsKey("SELECTED_ROOM_TYPE") &&
                extras.containsKey("CHECK_IN_DATE") && extras.containsKey("days")
                && extras.containsKey("CV_NUMBER") && extras.containsKey("CV_URL")) {
            voucherId = extras.getString("voucherId");
            resortId = 1;
            try {
                // RESORT_ID arrives as a string extra. "12" becomes 12, while "abc" throws, is
                // logged and leaves the fallback 1 in place.
                resortId = Integer.parseInt(extras.getString("RESORT_ID"));

            } catch (Exception e) {
                Logger.logError("Exception", e.toString());
            }
            days = extras.getInt("days");
            roomType = extras.getString("SELECTED_ROOM_TYPE");
            checkInDate = extras.getString("CHECK_IN_DATE");
            cvNumber = extras.getString("CV_NUMBER");
            cvUrl = extras.getString("CV_URL");
            email = extras.getString("email");
        }

        // The dialog is closed in onApiResponse, or by callApi itself when it returns early because
        // there is no network.
        showProgressDialog(getString(R.string.please_wait));
        // 104 is the only request code callApi handles. The response arrives asynchronously, so it
        // can be sent before the views are bound.
        callApi(104);
        // Must run before populateSummary, which writes into the view fields assigned here.
        bindViews();
        populateSummary();
    }

    /**
     * Sends back every booking value, including a cvUrl that the ticket response may have
     * replaced. RESORT_ID goes back as an int, although it was read as a string extra.
     */
    private void finishWithResult() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("voucherId", voucherId);
        returnIntent.putExtra("RESORT_ID", resortId);
        returnIntent.putExtra("days", days);
        returnIntent.putExtra("SELECTED_ROOM_TYPE", roomType);
        returnIntent.putExtra("CV_NUMBER", cvNumber);
        returnIntent.putExtra("CV_URL", cvUrl);
        returnIntent.putExtra("CHECK_IN_DATE", checkInDate);
        returnIntent.putExtra("email", email);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Steps a calendar forward one day per night from the check-in date. After the loop the
     * calendar sits at check-in plus days, and that date becomes the end date. With days = 3, rows
     * show nights 1 to 3 at check-in, +1 and +2, and the end views show check-in +3.
     */
    private void addNightRows() {
        SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        SimpleDateFormat dayFormatter = new SimpleDateFormat("EEEE", Locale.US);

        Calendar calendar = Calendar.getInstance();
        Date checkInD = DateUtils2.parseDate("yyyy-MM-dd", checkInDate);
        calendar.setTime(checkInD);
        for (int i = 0; i < days; i++) {
            String date = formatter.format(calendar.getTime());
            String day = dayFormatter.format(calendar.getTime());

            summaryLayout.addView(createCheckInRow(date, roomType, i + 1, day));
            // Only the first iteration sets startDate. With days = 0 no row is added, startDate
            // stays null and the end date equals check-in.
            if (startDate == null) {
                startDate = date;
            }
            calendar.add(Calendar.DATE, 1);
        }
        endDateView.setText(formatter.format(calendar.getTime()));
        endDayView.setText(dayFormatter.format(calendar.getTime()));
    }

    /**
     * Inflates one summary row without a parent. day is the 1-based night number shown as "night
     * N", and it also decides whether the top connector view is shown.
     */
    private View createCheckInRow(String date, String roomTitle, int day, String dayName) {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View row = inflater.inflate(R.layout.booking_summary_checkin_view, null);
        TextView title, night, dateText, dayText;
        title = (TextView) row.findViewById(R.id.tv_br);
        night = (TextView) row.findViewById(R.id.tv_night);
        dateText = (TextView) row.findViewById(R.id.tv_date);
        dayText = (TextView) row.findViewById(R.id.tv_date_day);
        dateText.setText(date);
        night.setText(String.valueOf(getString(R.string.night) + " " + day));
        title.setText(roomTitle);
        dayText.setText(dayName);
        // INVISIBLE rather than GONE keeps the row height the same while hiding the connector
        // above the first night.
        if (day == 1) {
            row.findViewById(R.id.top_view).setVisibility(View.INVISIBLE);
        } else {
            row.findViewById(R.id.top_view).setVisibility(View.VISIBLE);
        }
        return row;
    }

    @Override
    public void callApi(int nRequestCode) {

        // Offline, nothing is sent, so the progress dialog is hidden here.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            hideProgressDialog();
            return;
        }
        switch (nRequestCode) {
            case 104:
                // The ticket payload is built from the guest email and voucher id taken from the
                // extras.
                String htTicketReq = RequestPayloads.ticketParams(email, voucherId).toString();

                IEncryption getTicketEncryption = new IEncryption<GvmsTicketResponseModel>() {

                    @Override
                    public void deliverResponseDecrypted(GvmsTicketResponseModel response) {
                        // The numeric status is turned into a boolean (1 means success) and passed
                        // to onApiResponse with the same request code.
                        onApiResponse(response.status == 1, nRequestCode, response);
                    }
                };

                // Request failures go to VolleyErrorListener with the request code, and the
                // request is sent with guest headers.
                RequestManager.addRequest(new JsonObjectRequestBase64Encrypted<>(ApiEndpoints.GVMS, RequestPayloads.guestRequestHeaders(this), htTicketReq,
                        GvmsTicketResponseModel.class, new VolleyErrorListener(this, nRequestCode),
                        getTicketEncryption
                ));
                break;
            default:
                Logger.logError("", getString(R.string.wrong_case_selection));
                break;
        }
    }

    @Override
    public void onApiResponse(boolean status, int nRequestCode, Object response) {

        // Drops responses that arrive after the activity has started closing, so no views or
        // dialogs are touched then.
        if (isDestroyed() || isFinishing())
            return;

        // When the helper reports an expired password, this method does nothing else beyond hiding
        // the dialog.
        if (CommonUtils.checkPasswordExpired(status, response, this)) {
            hideProgressDialog();
            return;
        }

        if (status) {
            switch (nRequestCode) {
                case 104:
                    if (response instanceof GvmsTicketResponseModel) {
                        // On success the ticket URL replaces the one from the extras. On failure
                        // the extras URL stays in use.
                        cvUrl = ((GvmsTicketResponseModel) response).getData().getTicket_url();
                    }
                    break;
                default:
                    Logger.logError("", getString(R.string.wrong_case_selection));
                    break;
            }
        }
        // Every path that gets past the two early returns ends here, so the dialog closes whatever
        // the status.
        hideProgressDialog();

    }

    private void populateSummary() {


        // Header text is set only when the lookup returns a map. The image call always runs and
        // passes resort1 as its fallback drawable.
        HashMap<String, String> map = DatabaseHelper.getInstance(this).getResortDetailInBrief(resortId);
        ImageLoader.getInstance().displayResortImage(resortImage, resortId, this, R.drawable.resort1);
        if (map != null) {
            resortName.setText(map.get("RESORT_NAME"));
            cityName.setText(map.get("RESORT_CITY"));
        }
        voucherNumberView.setText(cvNumber);

        addNightRows();
    }

    /**
     * Hands the text to the first activity that resolves ACTION_SEND. When that activity's class
     * name matches either of the two checked names, the intent targets it directly with the
     * launcher category and new-task flags. Otherwise the intent is started as is. With no handler
     * nothing is launched. In every case the share button is re-enabled at the end, undoing the
     * disable done in onClick.
     */
    private void shareText(String shareText) {
        //Create the ACTION_SEND intent
        Intent intent = new Intent(Intent.ACTION_SEND);

        //Set the MIME type
        intent.setType("text/plain");

        //Add the desired text to the intent as an extra
        intent.putExtra(Intent.EXTRA_TEXT, shareText);


        //Get the list of possible "handlers" for the intent
        List<ResolveInfo> list = this.getPackageManager().queryIntentActivities(intent, 0);

        if (list.size() > 0) {
            //Try to find the Twitter application and use it to send the Tweet
            if ("com.twitter.android.PostActivity".equals(list.get(0).activityInfo.name)) {
                //Locate the Twitter application and set it as the active activity for our intent.
                ActivityInfo activity = list.get(0).activityInfo;
                ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.setComponent(name);
                startActivity(intent);
            } else if (list.get(0).activityInfo.name.startsWith("com.facebook.katana")) {
                //Locate the Facebook application and set it as the active activity for our intent.
                ActivityInfo activity = list.get(0).activityInfo;
                ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.setComponent(name);
                startActivity(intent);
            } else {
                startActivity(intent);
            }

        }
        shareButton.setEnabled(true);
    }

    /**
     * Looks up the views used by the summary and the clicks. The three clickable views get the
     * listener only when they are found in the layout.
     */
    private void bindViews() {
        rootView = findViewById(R.id.root_sc_view);
        resortImage = (ImageView) findViewById(R.id.iv_user_image);
        resortName = (TextView) findViewById(R.id.tv_heading_name);
        cityName = (TextView) findViewById(R.id.tv_city_name);
        voucherNumberView = (TextView) findViewById(R.id.tv_voucher_no);
        endDateView = (TextView) findViewById(R.id.tv_date_two);
        endDayView = (TextView) findViewById(R.id.tv_date_two_day);
        summaryLayout = (LinearLayout) findViewById(R.id.linearBookingSummary);

        View rlt_voucher = findViewById(R.id.rlt_rounded_voucher);
        shareButton = findViewById(R.id.iv_share);
        View cancel = findViewById(R.id.imgCancel);
        if (rlt_voucher != null) {
            rlt_voucher.setOnClickListener(this);
        }
        if (shareButton != null) {
            shareButton.setOnClickListener(this);
        }
        if (cancel != null) {
            cancel.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_share:
                // The button stays disabled from here until shareText re-enables it, which blocks
                // repeat taps while the share is being launched.
                if (hasWindowFocus) {
                    shareButton.setEnabled(false);
                    shareText("I had successfully booked holiday at " + resortName.getText().toString() + " from " +
                            (startDate) + " to " + endDateView.getText().toString() + ".");
                }

                break;
            case R.id.imgCancel:
                finishWithResult();
                break;
            case R.id.rlt_rounded_voucher:
                if (NetworkUtils.isNetworkAvailable(this)) {
                    // Storage permission is requested only below Android Q and only when missing.
                    // On Q and above the flow goes straight to the download. Request code 2005 is
                    // matched in onRequestPermissionsResult.
                    if (!PermissionUtils.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                            && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        PermissionUtils.requestPermissions(this, 2005, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    } else {
                        AnalyticsUtil.trackDownloadVoucher(CommonUtils.getDeviceId(this), cvNumber);

                        // With no URL, a failure is tracked and nothing is downloaded.
                        if (!StringUtils.isNullOrEmpty(cvUrl)) {
                            try {
                                downloadVoucher(cvUrl, getResources().getString(R.string.app_name));
                            } catch (IllegalArgumentException e) {
                                AnalyticsUtil.trackDownloadVoucherFailure(CommonUtils.getDeviceId(this), cvNumber);
                                Toast.makeText(this, "invalid url", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            AnalyticsUtil.trackDownloadVoucherFailure(CommonUtils.getDeviceId(this), cvNumber);
                        }
                    }
                } else {
                    // Offline, the download is skipped and a snackbar is shown on the root view
                    // instead.
                    Snackbar.make(rootView, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
                }
                break;
            default:
                Logger.logError("", getString(R.string.wrong_case_selection));
                break;

        }

    }

    @Override
    public void onBackPressed() {
        // Back works the same as the cancel button, so the caller always receives the result
        // extras.
        finishWithResult();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            // Repeats the download step from onClick once the storage request is answered. Only
            // the first result is checked, and an empty array from a cancelled request skips the
            // download.
            case 2005: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    AnalyticsUtil.trackDownloadVoucher(CommonUtils.getDeviceId(this), cvNumber);
                    if (!StringUtils.isNullOrEmpty(cvUrl)) {
                        try {
                            downloadVoucher(cvUrl, getResources().getString(R.string.app_name));
                        } catch (IllegalArgumentException e) {
                            AnalyticsUtil.trackDownloadVoucherFailure(CommonUtils.getDeviceId(this), cvNumber);
                            Toast.makeText(this, "invalid url", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        AnalyticsUtil.trackDownloadVoucherFailure(CommonUtils.getDeviceId(this), cvNumber);
                    }
                }

                break;
            }
            default:
                Logger.logDebug(BookingConfirmationActivityNonMember.class.getSimpleName(), "Wrong case selection");
                break;
        }
    }

    /**
     * Returns silently if the activity is closing. Otherwise it builds a DownloadManager request
     * for the URL and shows a notification when it completes. It enqueues the request, then shows
     * a toast and tracks success. Any exception thrown while building or enqueuing is logged and
     * tracked as a failure.
     */
    private void downloadVoucher(String url, String desc) throws IllegalArgumentException {
        if (isDestroyed() || isFinishing()) return;

        try {
            DownloadManager.Request request;
            request = new DownloadManager.Request(Uri.parse(url));

            if (JsonObjectRequestEncrypted.isEncryptionRequired) {
                // Only when encryption is enabled, adds HTTP Basic auth from the decoded config
                // user name and password, joined as name:password. NO_WRAP keeps a line break out
                // of the header value.
                request.addRequestHeader("Authorization", "Basic " + Base64.encodeToString((Base64Utils.decode(AppConfigLoader.imageDownloadUserName) + ":" + Base64Utils.decode(AppConfigLoader.imageDownloadPassword)).getBytes(), Base64.NO_WRAP));
            }
            request.setDescription(desc);
            // The notification title follows the form CM_<resort short name>_<voucher number>.pdf,
            // and the resort id is passed as a string for the lookup.
            request.setTitle("CM_" + DatabaseHelper.getInstance(this).getResortShortName(resortId + "") + "_" + cvNumber + ".pdf");
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // The saved file is the app name plus the current time in milliseconds. Each download
            // therefore gets its own name in Downloads and none overwrites another.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, getResources().getString(R.string.app_name) + Calendar.getInstance().getTimeInMillis() + ".pdf");
            DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            downloadManager.enqueue(request);
            ToastUtils.showToast(this, getResources().getString(R.string.downloadStart));
            AnalyticsUtil.trackDownloadVoucherSuccess(CommonUtils.getDeviceId(this), cvNumber);
        } catch (Exception e) {
            Logger.logVerbose("TAG", e.getMessage() + "");
            AnalyticsUtil.trackDownloadVoucherFailure(CommonUtils.getDeviceId(this), cvNumber);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Logs the screen as inactive on pause, paired with the true call in onResume.
        ScreenAnalytics.logScreenBookingConfirmationNonMember(this, false);

    }

    @Override
    public void onResume() {
        super.onResume();
        ScreenAnalytics.logScreenBookingConfirmationNonMember(this, true);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Stored for the share handler in onClick.
        hasWindowFocus = hasFocus;

    }
}
