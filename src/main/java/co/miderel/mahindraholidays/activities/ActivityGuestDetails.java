/*
 * Collects a guest's gender, name, mobile number, email and city for a booking, checks them, and
 * forwards them to a booking summary screen or, through a guest booking request, to a confirmation
 * screen. onCreate runs readIntentExtras first, because setUpToolBar reads the tafType it sets,
 * and initUi wires the views after that. readIntentExtras may swap the incoming extras for an
 * inner circuit bundle and set isGuestMember. onClick and handleResponse later read both of these
 * to choose the next screen and its extras. The guest name, mobile and email fields stay null
 * until Continue is pressed, and requestData sends whatever they hold then.
 */
package co.miderel.mahindraholidays.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.activities.booking.BookingSummaryActivity;
import co.miderel.mahindraholidays.activities.booking.CircuitBookingSummaryActivity;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.GuestBookingResponseModel;
import co.miderel.mahindraholidays.models.IEFGuestFeeModel;
import co.miderel.mahindraholidays.utils.ApplicationClass;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.EditTextWithBackPressEvent;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.analytics.ScreenAnalytics;

import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.miderel.volley.ext.RequestManager;
import com.google.gson.JsonObject;

import core.common.ui.base.BaseActivity;
import core.common.util.StringUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Set;

/**
 * This class is used to collect information about the guest booking
 */
public class ActivityGuestDetails extends BaseActivity implements View.OnClickListener {

    private final String logTag = ActivityGuestDetails.class.getSimpleName();
    private Spinner genderSpinner;
    private EditText nameEditText;
    private EditText mobileEditText;
    private EditText emailEditText;
    private EditTextWithBackPressEvent cityEditText;
    private TextView genderSelectedText;
    private TextView errorMessageText;
    /**
     * Starts as the intent's extras but may be replaced by an inner "cirucit resorts data" bundle,
     * so every later lookup reads whichever bundle won in readIntentExtras.
     */
    private Bundle extras;
    private View rootView;
    /**
     * Loaded in initUi and indexed by the spinner position, so the spinner adapter and this array
     * must stay the same list.
     */
    private String[] genderArray;
    /**
     * Filled only by the Continue click and then used by requestData to build the guest booking
     * payload.
     */
    private String guestName;
    private String guestMobile;
    private String guestEmail;
    /**
     * Stays empty unless the TAF extra contains "TAF". setUpToolBar uses it to pick the screen
     * title.
     */
    private String tafType = "";
    /**
     * Set when a circuit bundle with MEMBER_TYPE "Guest" is found. onClick then sends the user to
     * the circuit summary screen instead of the plain one.
     */
    private boolean isGuestMember = false;
    /**
     * Read from the "iefGuestFee" extra and passed on unchanged to the next screen. It is null
     * when that extra is absent.
     */
    private IEFGuestFeeModel guestFeeModel;

    // Check if all fields taken from user are appropriate or not.
    private boolean validateFields(String name, String mobile, String email, String cityName) {
        // Every field is checked, with no early return, so each invalid field turns red at once.
        // The message is built up as one sentence: the first failure supplies a "please enter"
        // string and each later failure appends a space and an "and ..." fragment.
        boolean isValid = true;
        String message = "";
        if (TextUtils.isEmpty(name)) {
            nameEditText.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
            isValid = false;
            if (!TextUtils.isEmpty(message)) {
                message += " " + getString(R.string.and_name);
            } else {
                message = getString(R.string.please_enter_name);
            }
        }
        // Example: name empty and mobile "98765". The name check sets the "please enter name"
        // text, then the length branch appends " " plus the "and valid phone number" text, and
        // isValid ends false.
        if (TextUtils.isEmpty(mobile)) {
            mobileEditText.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
            mobileEditText.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.drawable.mobile1_red), null, null, null);
            isValid = false;
            if (!TextUtils.isEmpty(message)) {
                message += " " + getString(R.string.and_mobile_number_new);
            } else {
                message = getString(R.string.please_enter_a_mobile_number);
            }
        } else if (mobile.length() < 10) {
            mobileEditText.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
            mobileEditText.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.drawable.mobile1_red), null, null, null);
            isValid = false;
            if (!TextUtils.isEmpty(message)) {
                message += " " + getString(R.string.and_valid_phone_number_new);
            } else {
                message = getString(R.string.please_enter_a_valid_phone_number);
            }
        } else if (!StringUtils.isNullOrEmpty(mobile) && mobile.length() > 2 && String.valueOf(mobile.charAt(0)).equals("0") && (String.valueOf(mobile.charAt(1))).equals("0")) {
            mobileEditText.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
            mobileEditText.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.drawable.mobile1_red), null, null, null);
            isValid = false;
            if (!TextUtils.isEmpty(message)) {
                message += " " + getString(R.string.and_valid_phone_number_new);
            } else {
                message = getString(R.string.please_enter_a_valid_phone_number);
            }
        }
        if (TextUtils.isEmpty(email)) {
            emailEditText.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
            emailEditText.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.drawable.email_red), null, null, null);
            isValid = false;
            if (!TextUtils.isEmpty(message)) {
                message += " " + getString(R.string.and_email_new);
            } else {
                message = getString(R.string.please_enter_email);
            }
        } else if (!StringUtils.isValidEmail(email, false)) {
            emailEditText.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
            emailEditText.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.drawable.email_red), null, null, null);
            isValid = false;
            if (!TextUtils.isEmpty(message)) {
                message += " " + getString(R.string.and_valid_email_new);
            } else {
                message = getString(R.string.and_enter_email);
            }
        }
        // City has only an emptiness check. Any non-empty text passes.
        if (TextUtils.isEmpty(cityName)) {
            isValid = false;
            cityEditText.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
            cityEditText.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.drawable.city_red), null, null, null);
            if (!TextUtils.isEmpty(message)) {
                message = message + " " + getString(R.string.and_city);
            } else {
                message = getString(R.string.please_enter_city);
            }
        }
        // The error label is only shown here. The TextWatchers in initUi hide it again as soon as
        // any field is edited.
        if (!isValid) {
            errorMessageText.setText(message);
            errorMessageText.setVisibility(View.VISIBLE);
        }
        return isValid;
    }

    /**
     * Must run before setUpToolBar and before any click, because it decides which bundle `extras`
     * refers to and sets tafType, guestFeeModel and isGuestMember.
     */
    private void readIntentExtras () {
        extras = getIntent().getExtras();

        // Without the calendar flag, indices 0 to 2 of the circuit bundles are checked.
        int maxResortDataCalls = 3;
        if (extras != null && extras.containsKey("fromAvailabilityCalender")
                && extras.getBoolean("fromAvailabilityCalender")) {
            // Copies every cached bundle from the application into extras under its own key, so
            // the loop below can find them. The loop bound then becomes the cache size, e.g. a
            // cache of 5 keys checks indices 0 to 4.
            HashMap<String, Bundle> bundles = ((ApplicationClass) getApplication()).getBundleCache();
            Set<String> keys = bundles.keySet();
            for (String key : keys) {
                extras.putBundle(key, bundles.get(key));
            }
            maxResortDataCalls = keys.size();
        }
        if (extras != null) {
            // Each "cirucit resorts data<i>" bundle whose MEMBER_TYPE is "Guest" replaces extras
            // entirely. If several match, the one with the highest index wins, and later lookups
            // (TAF, iefGuestFee, VOUCHER_no, comingFromBlocked) read from that inner bundle, not
            // the intent's top-level extras.
            for (int i = 0; i < maxResortDataCalls; i++) {
                if (extras.containsKey("cirucit resorts data" + i)) {
                    Bundle bundle = extras.getBundle("cirucit resorts data" + i);
                    if (bundle.containsKey("MEMBER_TYPE") && bundle.getString("MEMBER_TYPE", "").equals("Guest")) {
                        extras = bundle;
                        isGuestMember = true;
                    }
                }
            }
        }

        // Runs after the possible swap, so TAF and iefGuestFee come from the selected inner bundle
        // when a guest circuit entry matched.
        if (extras != null) {
            if (extras.containsKey("TAF")) {
                if(!StringUtils.isNullOrEmpty(extras.getString("TAF"))){
                    // Any value containing "TAF", not only an exact match, sets tafType to "TAF".
                    // Otherwise tafType keeps its empty default.
                    if (extras.getString("TAF").contains("TAF")){
                        tafType = "TAF";
                    }
                }
            }
            if (extras.containsKey("iefGuestFee")) {
                guestFeeModel = (IEFGuestFeeModel) extras.get("iefGuestFee");
            }
        }


    }

    /**
     * Binds views, fills the gender spinner and adds listeners that reset each field's red error
     * styling as the user edits it.
     */
    private void initUi() {
        Logger.logVerbose(logTag, "initUi");
        genderSpinner = findViewById(R.id.mGenderSpinner);
        rootView = findViewById(R.id.root_view);
        mobileEditText = (EditText) findViewById(R.id.mMobileEt);
        emailEditText = (EditText) findViewById(R.id.mEmailEt);
        cityEditText = (EditTextWithBackPressEvent) findViewById(R.id.mCityEt);
        nameEditText = (EditText) findViewById(R.id.mNameEt);
        genderSelectedText = (TextView) findViewById(R.id.tv_gender_selected);
        errorMessageText = (TextView) findViewById(R.id.tv_error_message);

        View continueBtn = findViewById(R.id.btn_continue);
        // Tapping the gender label opens the hidden spinner through onClick. The choice is then
        // written back into this label, which is what gets sent as gender and salute.
        genderSelectedText.setOnClickListener(this);
        if (continueBtn != null) {
            continueBtn.setOnClickListener(this);
        }
        genderArray = getResources().getStringArray(R.array.gender_array);
        genderSpinner.setAdapter(new ArrayAdapter<>(this, R.layout.spiiner_item_gender, genderArray));
        genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                Logger.logVerbose(logTag, "onItemSelected");
                Logger.logDebug(logTag, genderArray[position]);
                // The label text, not the spinner position, is the value read later in onClick and
                // requestData.
                genderSelectedText.setText(genderArray[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                Logger.logVerbose(logTag, "onItemSelected");
            }
        });

        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Logger.logVerbose(logTag, "beforeTextChanged");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Logger.logVerbose(logTag, "onTextChanged");
                // Any edit to the name clears the red background from validateFields and hides the
                // shared error message.
                nameEditText.setBackground(getResources().getDrawable(R.drawable.edit_text_gray_custom));
                errorMessageText.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Logger.logVerbose(logTag, "afterTextChanged");
            }
        });

        mobileEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Logger.logVerbose(logTag, "beforeTextChanged");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Logger.logVerbose(logTag, "onTextChanged");
                mobileEditText.setBackground(getResources().getDrawable(R.drawable.edit_text_gray_custom));
                // Shows the gray icon while the trimmed text is non-empty and the default icon
                // when the field is blank or only spaces.
                if (charSequence.toString().trim().length() > 0) {
                    mobileEditText.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.drawable.mobile1_gray), null, null, null);
                } else {
                    mobileEditText.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.drawable.mobile), null, null, null);
                }
                errorMessageText.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Logger.logVerbose(logTag, "afterTextChanged");
            }
        });

        emailEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Logger.logVerbose(logTag, "beforeTextChanged");
            }

            @SuppressLint("UseCompatLoadingForDrawables")
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Logger.logVerbose(logTag, "onTextChanged");
                emailEditText.setBackground(getResources().getDrawable(R.drawable.edit_text_gray_custom));
                // Unlike mobile and city, the email icon is always reset to gray, whether or not
                // the field is empty.
                emailEditText.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.drawable.email_gray), null, null, null);
                errorMessageText.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Logger.logVerbose(logTag, "afterTextChanged");
            }
        });

        cityEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Logger.logVerbose(logTag, "beforeTextChanged");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Logger.logVerbose(logTag, "onTextChanged");
                cityEditText.setBackground(getResources().getDrawable(R.drawable.edit_text_gray_custom));
                if (charSequence.toString().trim().length() > 0) {
                    cityEditText.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.drawable.city_gray), null, null, null);
                } else {
                    cityEditText.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.drawable.city), null, null, null);
                }
                errorMessageText.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Logger.logVerbose(logTag, "afterTextChanged");
            }
        });

        cityEditText.setBackPressedListener(new EditTextWithBackPressEvent.BackPressedListener() {
            @Override
            public void onBackPressed(EditTextWithBackPressEvent editText) {
                // Moving focus to the root view takes focus off the city field when back is
                // pressed inside it.
                rootView.requestFocus();
            }
        });


        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // On touch-down anywhere on the root, focus moves to the root and the soft
                        // keyboard is hidden using the root's window token.
                        rootView.requestFocus();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        View currentFocus = rootView;
                        imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                        break;
                    default:
                        Logger.logError(logTag, getString(R.string.wrong_case_selection));
                        break;
                }
                // Returning false leaves the touch unconsumed, so other views still receive the
                // event.
                return false;
            }
        });


    }

    private void setUpToolBar() {
        Logger.logVerbose(logTag, "setUpToolBar");
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
            // Depends on tafType, so readIntentExtras must already have run.
            if(!StringUtils.isNullOrEmpty(tafType) && tafType.contains("TAF")) {
                actionBar.setTitle(getString(R.string.taf_text));
            } else {
                actionBar.setTitle(getString(R.string.guest_details));
            }
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void requestData(final int requestCode) {
        // Progress is shown before the request code is checked. It is hidden when the voucher is
        // missing, or later in handleResponse.
        showProgress(getResources().getString(R.string.please_wait));

        switch (requestCode) {
            case 37:
                String voucherID = null;
                // Reads from the current extras, which may be the inner circuit bundle chosen in
                // readIntentExtras.
                if (extras.containsKey("VOUCHER_no")) {
                    voucherID = extras.getString("VOUCHER_no");
                }
                // With no voucher, no request is sent and the progress dialog is dismissed
                // straight away.
                if (voucherID == null) {
                    hideProgress();
                    return;
                }
                // Gender comes from the visible label, while name, email and mobile come from the
                // fields captured when Continue was last pressed.
                JsonObject requestParams = RequestPayloads.guestBookingParams(voucherID, genderSelectedText.getText().toString(), guestName, guestEmail, guestMobile);
                // Failures go to VolleyErrorListener with the same request code. A decrypted
                // response is routed to handleResponse as a success for code 37.
                RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints.GET_GUEST_BOOKING, RequestPayloads.requestHeaders(this),
                        requestParams.toString(), GuestBookingResponseModel.class, new VolleyErrorListener(this, requestCode),
                        new IEncryption<GuestBookingResponseModel>() {
                            @Override
                            public void deliverResponseDecrypted(GuestBookingResponseModel response) {
                                handleResponse(true, requestCode, response);
                            }
                        }
                ));
                break;
            default:
                Logger.logError(logTag, getString(R.string.wrong_case_selection));
                break;
        }

    }

    @Override
    public void handleResponse(final boolean success, int requestId, Object object) {
        // Ignores responses that arrive after the activity is closing, so no screen is started
        // from a dead activity.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        // When CommonUtils reports an expired password, nothing else is processed and only the
        // progress dialog is hidden.
        if (CommonUtils.checkPasswordExpired(success, object, ActivityGuestDetails.this)) {
            hideProgress();
            return;
        }


        if (success) {
            switch (requestId) {
                case 37:
                    GuestBookingResponseModel guestBookingResponseModel = (GuestBookingResponseModel) object;
                    // Only responseCode 1 opens the confirmation screen. Any other code just falls
                    // through to hiding the progress dialog.
                    if (guestBookingResponseModel.responseCode == 1) {
                        Intent intent = new Intent(ActivityGuestDetails.this, BookingConfirmationActivity.class);
                        // The confirmation screen gets the current extras plus the values read
                        // directly from the edit fields.
                        intent.putExtras(extras);
                        intent.putExtra("name", nameEditText.getText().toString());
                        intent.putExtra("phone", mobileEditText.getText().toString());
                        intent.putExtra("email", emailEditText.getText().toString());
                        intent.putExtra("KEY_CITY_NAME", cityEditText.getText().toString());
                        startActivity(intent);
                    }
                    break;
                default:
                    break;
            }
        }
        // Reached for every success or failure path that did not return early, so the dialog shown
        // in requestData is always dismissed here.
        hideProgress();
    }

    @Override
    public void onClick(View view) {
        Logger.logVerbose(logTag, "onClick");
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_gender_selected:
                genderSpinner.performClick();
                break;
            case R.id.btn_continue:
                // Stored in fields, not locals, so a later requestData call can send the same
                // values.
                guestName = nameEditText.getText().toString();
                guestMobile = mobileEditText.getText().toString();
                guestEmail = emailEditText.getText().toString();
                String cityName = cityEditText.getText().toString();
                Logger.logDebug(logTag, guestName + guestMobile + guestEmail + cityName);
                if (validateFields(guestName, guestMobile, guestEmail, cityName)) {
                    intent = new Intent(this, BookingSummaryActivity.class);
                    // Guest circuit bookings go to the circuit summary screen, and every other
                    // booking goes to BookingSummaryActivity or BookingSummaryBlockedActivity.
                    if (isGuestMember) {
                        intent = new Intent(ActivityGuestDetails.this, CircuitBookingSummaryActivity.class);

                        // Copies the intent's original extras, not the inner bundle chosen in
                        // readIntentExtras. The guest values are also nested under "GUEST_DATA".
                        intent.putExtras(getIntent().getExtras());
                        Bundle extras = new Bundle();
                        extras.putBoolean("guest_book", true);
                        extras.putString("gender", genderSelectedText.getText().toString());
                        extras.putString("name", nameEditText.getText().toString());
                        extras.putString("phone", mobileEditText.getText().toString());
                        extras.putString("email", emailEditText.getText().toString());
                        extras.putSerializable("iefGuestFee",guestFeeModel);
                        extras.putString("key_salute", genderSelectedText.getText().toString());
                        extras.putString("KEY_CITY_NAME", cityEditText.getText().toString());
                        // CLEAR_TOP brings an existing CircuitBookingSummaryActivity in the back
                        // stack to the front, finishing the activities above it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("GUEST_DATA", extras);
                    } else {
                        // When "comingFromBlocked" is present, the new intent carries only the
                        // guest values added below, not the existing extras.
                        if (extras.containsKey("comingFromBlocked")) {
                            intent = new Intent(ActivityGuestDetails.this, BookingSummaryBlockedActivity.class);
                        } else {
                            intent.putExtras(extras);
                        }
                    }
                    // Added to whichever screen was chosen above, so all three summary screens
                    // receive the same top-level guest keys.
                    intent.putExtra("guest_book", true);
                    intent.putExtra("gender", genderSelectedText.getText().toString());
                    intent.putExtra("name", nameEditText.getText().toString());
                    intent.putExtra("phone", mobileEditText.getText().toString());
                    intent.putExtra("email", emailEditText.getText().toString());
                    intent.putExtra("iefGuestFee",guestFeeModel);
                    intent.putExtra("key_salute", genderSelectedText.getText().toString());
                    intent.putExtra("KEY_CITY_NAME", cityEditText.getText().toString());
                    startActivity(intent);
                }
                break;
            default:
                Logger.logError(logTag, getString(R.string.wrong_case_selection));
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before readIntentExtras, setUpToolBar and initUi, since the last
        // two look up views by id.
        setContentView(R.layout.activity_guest_details);
        Logger.logVerbose(logTag, "onCreate");
        readIntentExtras();
        setUpToolBar();
        initUi();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes this screen. Other item ids are logged and passed to
            // the superclass.
            case android.R.id.home:
                finish();
                return true;
            default:
                Logger.logError("", getString(R.string.wrong_case_selection));
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports the screen to analytics with false on pause and true on resume.
        ScreenAnalytics.logScreenGuestDetailsActivity(this,false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ScreenAnalytics.logScreenGuestDetailsActivity(this,true);
    }
}
