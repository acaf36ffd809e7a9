/*
 * Shows a booking's member contact details, resort address and house rules, and submits a
 * pre-check-in request once the guest ticks the acceptance box. onCreateContent reads the
 * launching intent's extras before bindViews fills the views, so readIntentExtras must run first.
 * The Done button sends the ready-made precheckinData payload as request code 60 through callApi,
 * and the decrypted reply comes back to onApiResponse. On success that stores the booking id,
 * clears cached holidays and opens the home screen's booking tab. One lazily created progress
 * dialog is shown for each call and dismissed at the end of onApiResponse unless the activity is
 * already finishing.
 */
package co.miderel.mahindraholidays.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.SuccessResponseModel;
import co.miderel.mahindraholidays.utils.ApplicationClass;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.MultiShrinkScrollerCustom;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.analytics.ScreenAnalytics;

import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.miderel.volley.ext.RequestManager;

import app.base.ui.ApiCallback;
import core.common.util.StringUtils;
import core.common.utils.ToastUtils;

public class OtherDetailsAndHouseRulesActivity extends MultiShrinkScrollerActivity implements ApiCallback,View.OnClickListener {

    private ImageView backButton;
    private TextView referTextView;
    private RelativeLayout headerLayout;
    private static final String TAG = OtherDetailsAndHouseRulesActivity.class.getSimpleName();
    /**
     * Contact details for the member card; each is taken from the intent extras, with a fallback
     * to the stored member preferences when the key is absent.
     */
    private String memberName, memberType, phoneNumber, email;
    /**
     * houseDetail and resortAddress are display text only; bookingId is saved as the pre-check-in
     * booking after a successful submit; precheckinData is the request body that callApi sends as
     * given.
     */
    private String houseDetail, resortAddress, bookingId, precheckinData;


    /**
     * The checkbox's selected state is the acceptance flag: onClick toggles it and the Done button
     * reads it.
     */
    private ImageView checkBox;
    private Dialog progressDialog;

    /**
     * If the intent carries no extras bundle, every field stays null and no preference fallback
     * runs. House detail, address, booking id and payload have no fallback, so any of them is null
     * when its key is missing.
     */
    private void readIntentExtras() {
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            if (mBundle.containsKey("house_detail")) {
                houseDetail = mBundle.getString("house_detail");
            }
            if (mBundle.containsKey("resort_address")) {
                resortAddress = mBundle.getString("resort_address");
            }
            if (mBundle.containsKey("BOOKING_BOOKING_ID")) {
                bookingId = mBundle.getString("BOOKING_BOOKING_ID");
            }
            if (mBundle.containsKey("precheckin_data")) {
                precheckinData = mBundle.getString("precheckin_data");

            }
            if (mBundle.containsKey("NAME_UPCOMING")) {
                memberName = mBundle.getString("NAME_UPCOMING");
            } else {
                memberName = AppPreferences.getMemberName(this);
            }

            if (mBundle.containsKey("MEMBER_TYPE")) {
                memberType = mBundle.getString("MEMBER_TYPE");
                // The raw extra is mapped to display text by CommonUtils.getPersonTravelType;
                // without the key, a fixed default code is mapped instead.
                memberType = CommonUtils.getPersonTravelType(mBundle.getString("MEMBER_TYPE"), this);

            } else {
                memberType = CommonUtils.getPersonTravelType("45", this);
            }

            if (mBundle.containsKey("MOBILE_UPCOMING")) {
                phoneNumber = mBundle.getString("MOBILE_UPCOMING");
            } else {
                phoneNumber = AppPreferences.getMemberPhone(this);
            }

            if (mBundle.containsKey("EMAIL_UPCOMING")) {
                email = mBundle.getString("EMAIL_UPCOMING");
            } else {
                email = AppPreferences.getMemberEmail(this);
            }
        }
    }

    /**
     * Needs the content layout already set and the fields already read. Only the checkbox row
     * routes to this activity's onClick; the back and Done buttons use their own lambdas.
     */
    private void bindViews() {
        backButton = findViewById(R.id.imgBack);
        referTextView = findViewById(R.id.tvRefer);
        headerLayout = findViewById(R.id.rlHeader);
        TextView membersName = findViewById(R.id.tvMember);
        TextView contactNumber = findViewById(R.id.tvPhoneNo);
        TextView memberTypeTextview = findViewById(R.id.tv_memeber_text);
        TextView emailId = findViewById(R.id.tvEmail);
        TextView address = findViewById(R.id.tvAddress);
        TextView houseRules = findViewById(R.id.tvHouseRules);
        checkBox = findViewById(R.id.ivChk);
        RelativeLayout checkboxLayout = findViewById(R.id.rltCheckbox);
        checkboxLayout.setOnClickListener(this);
        Button btnDone = findViewById(R.id.btnDone);

        //handling back button pressed
        backButton.setOnClickListener((view -> {
            finish();
        }));
        //handling done button: submit when the rules are accepted, else show an alert dialog
        btnDone.setOnClickListener(view -> {
            // Nothing is sent until the box is selected; otherwise an alert shows the
            // houseRuleErrorMsg text, and its OK button only closes the dialog.
            if (checkBox.isSelected()) {
                callApi(60);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(OtherDetailsAndHouseRulesActivity.this,
                        R.style.CustomAlertDialog);
                builder.setPositiveButton(getResources().getString(R.string.ok_upper_text), (dialog, which) -> {
                });
                builder.setMessage(getResources().getString(R.string.houseRuleErrorMsg));
                builder.setTitle(getResources().getString(R.string.app_name));
                builder.show();
            }
        });

        //setting name
        membersName.setText(memberName);

        //setting number
        //hiding view divider when there is no phone number
        if (StringUtils.isEmpty(phoneNumber)) {
            findViewById(R.id.view_div).setVisibility(View.GONE);
        }
        contactNumber.setText(phoneNumber);

        //setting memberTypeTextview
        memberTypeTextview.setText(memberType);

        //setting email
        emailId.setText(email);

        //setting address here
        address.setText("# " + resortAddress);

        //setting house rules here
        houseRules.setText(houseDetail);

    }


    /**
     * Clears the holiday data cached in ApplicationClass and stores bookingId as the
     * pre-checked-in booking before opening HomeActivity with booking_fragment set to 2. If a
     * HomeActivity is already in the task, FLAG_ACTIVITY_CLEAR_TOP closes the activities above it,
     * this one included.
     */
    private void openBookingHome() {
        ((ApplicationClass) getApplicationContext()).clearCachedHolidays();
        AppPreferences.setPreCheckInBookingId(this,bookingId);
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("booking_fragment", 2);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);


    }

    /**
     * Does nothing when no dialog exists or it is already hidden; an exception from dismiss is
     * logged instead of being thrown.
     */
    public void dismissProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            Logger.logError ("System exception:", e.toString());
        }
    }

    @Override
    public void callApi( int requestCode) {
        showProgress();
        switch (requestCode) {
            case 60: {
                // The request goes to PRE_CHECKIN with the standard request headers. Failures
                // reach VolleyErrorListener tagged 60, and the decrypted SuccessResponseModel is
                // passed to onApiResponse with status true.
                RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints.PRE_CHECKIN, RequestPayloads.requestHeaders(this), precheckinData, SuccessResponseModel.class, new VolleyErrorListener(this, 60), new IEncryption<SuccessResponseModel>() {
                    @Override
                    public void deliverResponseDecrypted(SuccessResponseModel o) {
                        onApiResponse(true, 60, o);

                    }
                }));
                break;
            }
            default:
                Logger.logDebug (TAG, "Wrong case selection");
                break;
        }
    }


    /**
     * Creates the dialog once and reuses it on later calls. If CommonUtils returns no dialog,
     * nothing is shown and the next call tries again. The key listener consumes the Search and
     * Camera keys while the dialog is up; other keys, Back included, are not consumed.
     */
    public void showProgress() {
        try {
            if (progressDialog == null) {
                progressDialog = CommonUtils.createProgressDialog(this);
                if (progressDialog == null) {
                    return;
                }
                progressDialog.setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_CAMERA);
            }

            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }

        } catch (Exception e) {
            Logger.logError ("System exception:", e.toString());
        }
    }

    @Override
    public void onApiResponse(boolean status, int requestCode, Object object) {
        // A response that arrives after the screen began finishing causes no navigation and no
        // toast; the progress dialog is left as it is on this path.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        //Handling password expiry appropriately
        if(CommonUtils.checkPasswordExpired(status,object,this)){
            dismissProgress();
            return;
        }
        if (status) {
            switch (requestCode) {
                case 60: {
                    SuccessResponseModel model = (SuccessResponseModel) object;
                    // Success needs status 1 and responseCode 0 together; any other reply shows
                    // the server's responseMessage when one is present, else a generic server
                    // error string.
                    if (model != null && model.status==1 && model.responseCode==0 ) {

                        openBookingHome();
                        Logger.logError ("PreCheckInActivity", "no data");

                    } else {
                        if(model!=null && !StringUtils.isEmpty(model.responseMessage))
                        {
                            ToastUtils.showToast(this, model.responseMessage);
                        }
                        else
                        {
                            ToastUtils.showToast(this, getString(R.string.server_error_from_api));
                        }


                    }
                    break;
                }
                default: {
                    break;
                }
            }
        }
        // Reached for successful and failed replies alike, because a status false reply skips the
        // switch.
        dismissProgress();

    }

    @Override
    protected void configureScroller(MultiShrinkScrollerCustom multiShrinkScroller) {
        super.configureScroller(multiShrinkScroller);
        // Keeps the base scroller setup and then sets the intermediate header height ratio to 1.
        multiShrinkScroller.setIntermediateHeaderHeightRatio(1);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // Order matters here: window and theme first, then the content layout, then the extras,
        // then the views, because bindViews looks up views in the layout set just before.
        setupWindow();
        setTitle(R.string.otherDetails);
        setThemeColors(getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimaryDark));
        setContentLayout(R.layout.activity_other_details_and_house_rules);


        readIntentExtras();
        bindViews();


        final Intent intent = getIntent();
        // With arg_use_expansion the screen expands from the given bounds; any offset or size that
        // is missing defaults to 0.
        if (intent.getBooleanExtra("arg_use_expansion", false)) {
            setExpansionBounds(intent.getIntExtra("arg_left_offset", 0),
                    intent.getIntExtra("arg_top_offset", 0),
                    intent.getIntExtra("arg_view_width", 0),
                    intent.getIntExtra("arg_view_height", 0));
        }
        this.setHeaderListener(new MultiShrinkScrollerActivity.HeaderListener() {
            @Override
            public void onHeaderShown() {
                // Once the header is shown, it gets the primary colour, the back button appears
                // and the title turns white. The work is posted through a Handler, so it runs on a
                // later pass of the current thread's message loop rather than inside the callback.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        headerLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        backButton.setVisibility(View.VISIBLE);
                        referTextView.setTextColor(getResources().getColor(R.color.white));
                    }
                });

            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rltCheckbox: {
                checkBox.setSelected(!checkBox.isSelected());
                break;
            }
            default:
                Logger.logDebug (TAG, "Wrong case selection");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Screen analytics are logged with false on pause and true on resume.
        ScreenAnalytics.logScreenMemberHouseRuleActivity (this,false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ScreenAnalytics.logScreenMemberHouseRuleActivity (this,true);
    }
}
