/*
 * Collects a guest's gender, name, mobile number, email and city for a reservation, checks them,
 * and sends them to the server. onCreate reads the launching intent's extras, which hold the
 * reserve number and optional prefill values; later calls keep reading that same bundle. Tapping
 * continue copies the field texts into fields, validates them, and calls callApi(130) to post the
 * guest details. When handleResponse gets a good reply for 130, it calls callApi(131) to confirm
 * the reservation, and a good reply for 131 opens the blocked booking confirmation screen. Request
 * type 37 is a separate voucher-based path that handleResponse also routes.
 */
package co.miderel.mahindraholidays.activities;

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
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.GuestBookingResponseModel;
import co.miderel.mahindraholidays.models.SuccessResponseModel;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.EditTextWithBackPressEvent;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsEvents;
import co.miderel.mahindraholidays.utils.analytics.ScreenAnalytics;

import com.miderel.model.BaseModelCM;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.miderel.volley.ext.RequestManager;
import com.google.android.material.snackbar.Snackbar;

import core.common.ui.base.BaseActivity;
import core.common.util.StringUtils;

public class ActivityBlockedGuestDetails extends BaseActivity implements View.OnClickListener {

    /**
     * Drop-down of gender labels. Its selection is copied into genderText, and genderText's text,
     * not the spinner, is what requests and next-screen intents carry.
     */
    private Spinner genderSpinner;
    /**
     * Intent extras captured in readReserveNumber. initViews uses them to prefill fields, case 37
     * reads the voucher from them, and handleResponse copies the whole bundle into the next
     * screen's intent. They must be non-null, or readReserveNumber throws a NullPointerException.
     */
    private Bundle extras;
    private EditText nameEt, mobileEt, emailEt;
    private EditTextWithBackPressEvent cityEt;
    private View rootView;
    private String reserveNumber;
    private TextView genderText;
    /**
     * Labels loaded from R.array.gender_array. The spinner's position indexes into this array in
     * onItemSelected.
     */
    private String[] genders;
    private final String logTag = ActivityBlockedGuestDetails.class.getSimpleName();

    /**
     * Snapshot of the field texts taken in onClick just before validation. callApi builds its
     * payloads from these fields rather than from the live views, so edits made after the tap do
     * not change the request.
     */
    private String guestName, guestPhone, guestEmail;
    /**
     * One shared label for the combined validation message. Every field's text watcher hides it
     * again on the next edit.
     */
    private TextView errorMessage;

    /**
     * Checks name, phone, email and city in that order and paints each failing field red. All
     * failures go into one message: the first failure uses a "please enter" string and each later
     * one adds an "and ..." string after a space. For example, an empty name plus an invalid email
     * gives please_enter_name + " " + and_valid_email. Returns true only when no check failed. It
     * never turns fields back to gray; the text watchers do that.
     */
    private boolean validateGuestDetails(String guestName, String guestPhone, String guestEmail, String cityName) {
        boolean isValid = true;
        String errorMsg = "";

        if (TextUtils.isEmpty(guestName)) {
            nameEt.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
            // The ternary starts the sentence when errorMsg is still empty and otherwise appends
            // the connecting fragment. Each branch below reuses the same pattern.
            errorMsg = !TextUtils.isEmpty(errorMsg) ? errorMsg + " " + getString(R.string.and_name) : getString(R.string.please_enter_name);
            isValid = false;

        }
        if (TextUtils.isEmpty(guestPhone)) {
            mobileEt.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
            mobileEt.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.drawable.mobile_red), null, null, null);
            errorMsg = !TextUtils.isEmpty(errorMsg) ? errorMsg + " " + getString(R.string.and_mobile_number) : getString(R.string
                    .please_enter_a_mobile_number);
            isValid = false;
        } else if (guestPhone.length() < 10) {
            mobileEt.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
            mobileEt.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.drawable.mobile_red), null, null, null);
            errorMsg = !TextUtils.isEmpty(errorMsg) ? errorMsg + " " + getString(R.string.and_valid_phone_number) : getString(R.string
                    .please_enter_a_valid_phone_number);
            isValid = false;

        } else {
            // Reached only when the number has at least 10 characters, so reading charAt(0) and
            // charAt(1) cannot go out of range. Only the first two characters are compared:
            // "0012345678" fails, while "0123456789" passes.
            if (!StringUtils.isEmpty(guestPhone) && guestPhone.length() > 2) {
                // Numbers starting with "00" are rejected
                if (String.valueOf(guestPhone.charAt(0)).equals("0") && String.valueOf(guestPhone.charAt(1)).equals("0")) {
                    mobileEt.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
                    mobileEt.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.drawable.mobile_red), null, null, null);
                    errorMsg = !TextUtils.isEmpty(errorMsg) ? errorMsg + " " + getString(R.string.and_valid_phone_number) : getString(R.string
                            .please_enter_a_valid_phone_number);
                    Logger.logVerbose(logTag, "else part");
                    isValid = false;
                }
            }

        }
        // An empty email gets the "please enter" message. A non-empty one is then format-checked
        // by StringUtils.isValidEmail.
        if (TextUtils.isEmpty(guestEmail)) {
            emailEt.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
            emailEt.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.drawable.email_red), null, null, null);
            errorMsg = !TextUtils.isEmpty(errorMsg) ? errorMsg + " " + getString(R.string.and_email) : getString(R.string.please_enter_email);
            isValid = false;

        } else if (!StringUtils.isValidEmail(guestEmail, false)) {
            emailEt.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
            emailEt.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.drawable.email_red), null, null, null);
            errorMsg = !TextUtils.isEmpty(errorMsg) ? errorMsg + " " + getString(R.string.and_valid_email) : getString(R.string.and_enter_email);
            isValid = false;
        }

        // The city is only checked for emptiness; its content is not validated.
        if (TextUtils.isEmpty(cityName)) {
            cityEt.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
            cityEt.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.drawable.city_red), null, null, null);
            errorMsg = !TextUtils.isEmpty(errorMsg) ? errorMsg + " " + getString(R.string.and_city) : getString(R.string.please_enter_city);
            isValid = false;
        }

        // The label is only changed when some check failed. When everything passes, it keeps
        // whatever visibility the watchers left it with.
        if (!isValid) {
            errorMessage.setText(errorMsg);
            errorMessage.setVisibility(View.VISIBLE);
        }
        return isValid;
    }

    /**
     * Filled from the city field in onClick and sent as the city in the 130 payload.
     */
    private String cityName = "";

    /**
     * Must run before initViews and before any callApi, because both read extras. reserveNumber is
     * null if the key is absent.
     */
    private void readReserveNumber() {
        extras = getIntent().getExtras();
        reserveNumber = extras.getString("reserveNumber");

    }


    /**
     * Binds the views and attaches the spinner, text-watcher, back-press and touch listeners, then
     * prefills fields from extras. Prefilling comes after the watchers are attached, so each
     * setText triggers onTextChanged: the field resets to a gray background and shows the icon for
     * a non-empty value.
     */
    private void initViews() {
        Logger.logVerbose(logTag, "initUi");
        genderSpinner = (Spinner) findViewById(R.id.mGenderSpinner);
        rootView = findViewById(R.id.root_view);
        mobileEt = (EditText) findViewById(R.id.mMobileEt);
        emailEt = (EditText) findViewById(R.id.mEmailEt);
        cityEt = (EditTextWithBackPressEvent) findViewById(R.id.mCityEt);
        nameEt = (EditText) findViewById(R.id.mNameEt);
        genderText = (TextView) findViewById(R.id.tv_gender_selected);
        errorMessage = findViewById(R.id.tv_error_message);
        // Only the continue button is given this activity as its click listener here; the null
        // check skips wiring if the layout lacks it.
        View btn = findViewById(R.id.btn_continue);
        if (btn != null) {
            btn.setOnClickListener(this);
        }

        genders = getResources().getStringArray(R.array.gender_array);
        // Each row is inflated from R.layout.spiiner_item_gender, and genders supplies the row
        // text.
        ArrayAdapter genderAdapter = new ArrayAdapter<String>(this, R.layout.spiiner_item_gender, genders);
        genderSpinner.setAdapter(genderAdapter);
        genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Logger.logVerbose(logTag, "onItemSelected");
                Logger.logDebug(logTag, genders[position]);
                // Keeps the visible gender label equal to the chosen spinner entry. This text is
                // read later as the gender value.
                genderText.setText(genders[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                Logger.logVerbose(logTag, "onItemSelected");
            }
        });
        // Editing the name clears its red state and hides the shared error label.
        nameEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
                Logger.logVerbose(logTag, "afterTextChanged");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                Logger.logVerbose(logTag, "beforeTextChanged");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                Logger.logVerbose(logTag, "onTextChanged");
                nameEt.setBackground(getResources().getDrawable(R.drawable.edit_text_gray_custom));
                errorMessage.setVisibility(View.GONE);
            }
        });

        mobileEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
                Logger.logVerbose(logTag, "afterTextChanged");

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                Logger.logVerbose(logTag, "beforeTextChanged");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                Logger.logVerbose(logTag, "onTextChanged");
                mobileEt.setBackground(getResources().getDrawable(R.drawable.edit_text_gray_custom));
                // A field containing non-whitespace text gets the gray icon variant; a field that
                // is empty or only spaces gets the plain icon. The email and city watchers below
                // do the same.
                if (s.toString().trim().length() > 0) {
                    mobileEt.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.drawable.mobile_gray), null, null, null);
                } else {
                    mobileEt.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.drawable.mobile), null, null, null);
                }
                errorMessage.setVisibility(View.GONE);
            }
        });

        emailEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
                Logger.logVerbose(logTag, "afterTextChanged");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                Logger.logVerbose(logTag, "beforeTextChanged");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                Logger.logVerbose(logTag, "onTextChanged");
                emailEt.setBackground(getResources().getDrawable(R.drawable.edit_text_gray_custom));
                if (s.toString().trim().length() > 0) {
                    emailEt.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.drawable.email_gray), null, null, null);
                } else {
                    emailEt.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.drawable.email), null, null, null);
                }
                errorMessage.setVisibility(View.GONE);
            }
        });

        cityEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
                Logger.logVerbose(logTag, "afterTextChanged");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                Logger.logVerbose(logTag, "beforeTextChanged");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                Logger.logVerbose(logTag, "onTextChanged");
                cityEt.setBackground(getResources().getDrawable(R.drawable.edit_text_gray_custom));
                if (s.toString().trim().length() > 0) {
                    cityEt.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.drawable.city_gray), null, null, null);
                } else {
                    cityEt.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.drawable.city), null, null, null);
                }
                errorMessage.setVisibility(View.GONE);
            }
        });

        // Back pressed while the city field has focus moves focus to the root view, so the field
        // no longer holds it.
        cityEt.setBackPressedListener(new EditTextWithBackPressEvent.BackPressedListener() {
            @Override
            public void onBackPressed(EditTextWithBackPressEvent editTextWithBackPressEvent) {
                rootView.requestFocus();
            }
        });

        // A touch-down on the root view takes focus and hides the soft keyboard. Returning false
        // leaves the event unconsumed, so normal touch handling still happens.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        rootView.requestFocus();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
                        break;
                    }
                    default:
                        Logger.logError(logTag, getString(R.string.wrong_case_selection));
                        break;
                }
                return false;
            }
        });

        // Splits the prefilled name on single spaces. If the first word contains gender entry 0 or
        // 1, the spinner is set to that entry and the word is dropped. For example, "X A B", where
        // X contains entry 1, becomes "A B " with spinner position 1. Every word kept is followed
        // by a space, so the result always ends with one even when nothing is dropped. A null name
        // or a gender array with fewer than two entries throws an exception, which the catch below
        // only logs.
        if (extras.containsKey("name")) {
            String name = extras.getString("name");
            try {
                // Drop a leading salutation that matches one of the gender entries
                boolean eliminate = true;
                String spl[] = name.split(" ");
                if (spl != null && spl.length > 0) {
                    // Entry 0 is tested before entry 1, so a first word that contains both labels
                    // selects position 0.
                    if (spl[0].contains(getResources().getStringArray(R.array.gender_array)[0])) {
                        genderSpinner.setSelection(0);
                    } else if (spl[0].contains(getResources().getStringArray(R.array.gender_array)[1])) {
                        genderSpinner.setSelection(1);
                    } else
                        eliminate = false;

                    StringBuilder temp = new StringBuilder();
                    // The eliminate flag can skip at most the first word; after one skip it is
                    // false for the rest of the loop.
                    for (int k = 0; k < spl.length; k++) {
                        if (eliminate) {
                            eliminate = false;
                            continue;
                        }
                        temp.append(spl[k]);
                        temp.append(" ");
                    }
                    name = temp.toString();
                    nameEt.setText(name);
                }
            } catch (Exception e) {
                Logger.logError("error", e.toString());
            }

        }
        // Phone, email and city prefills are copied into their fields unchanged.
        if (extras.containsKey("phone")) {
            final String phone = extras.getString("phone");
            mobileEt.setText(phone);
        }
        if (extras.containsKey("email")) {
            final String email = extras.getString("email");
            emailEt.setText(email);
        }

        if (extras.containsKey("KEY_CITY_NAME")) {
            final String city = extras.getString("KEY_CITY_NAME");
            cityEt.setText(city);
        }
    }

    /**
     * Sets the toolbar as the action bar with a back-arrow up indicator. The tap on that arrow is
     * handled in onOptionsItemSelected.
     */
    private void setUpToolbar() {
        Logger.logVerbose(logTag, "setUpToolBar");
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
            actionBar.setTitle(getString(R.string.guest_details));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Shows the progress dialog, then queues one encrypted request chosen by requestType: 130
     * posts the guest details, 131 confirms the reservation, and 37 books by voucher. Each reply
     * is passed to handleResponse with the same code, and network errors go to a
     * VolleyErrorListener built with that code.
     */
    @Override
    public void callApi(int requestType) {
        showProgressDialog(getResources().getString(R.string.please_wait));
        switch (requestType) {

            case 130: {
                // Last word becomes the last name, the rest the first name
                String name = guestName;
                // Example: guestName "A B C" gives firstName "A B " with a trailing space and
                // lastName "C". A single word "A" stays the whole first name with an empty
                // lastName. If the split throws, firstName keeps the unsplit value and lastName
                // stays "".
                String lastName1 = "";
                String name1 = name;
                try {
                    String[] split = name.split(" ");
                    if (split != null && split.length > 1) {
                        String lastString = split[split.length - 1];
                        lastName1 = lastString;
                        name1 = "";
                        for (int i = 0; i < split.length - 1; i++)
                            name1 = name1 + split[i] + " ";
                    }
                } catch (Exception ex) {
                    Logger.logVerbose(logTag, "" + ex.getMessage());
                }
                final String firstName = name1;
                final String lastName = lastName1;
                AnalyticsEvents.logInsertBlockHolidayGuestDetailsRequest(AppPreferences.getMemberId(this), AppPreferences.getUserId(this));
                // The JSON body combines the reserve number, the current gender label, the split
                // name, and the email, phone and city snapshots taken in onClick.
                RequestManager.addRequest(new JsonObjectRequestEncrypted<SuccessResponseModel>(ApiEndpoints.BLOCKED_INSERT_GUEST_HOLIDAYS,
                        RequestPayloads.requestHeaders(this),
                        RequestPayloads.confirmBlockedGuestParams(reserveNumber, genderText.getText().toString(),
                                firstName, lastName, guestEmail, guestPhone, cityName).toString(),
                        SuccessResponseModel.class,
                        new VolleyErrorListener(this, 130),
                        new IEncryption<SuccessResponseModel>() {
                            @Override
                            public void deliverResponseDecrypted(SuccessResponseModel response) {
                                handleResponse(true, 130, response);
                            }
                        }));
                break;
            }
            case 131: {
                // The confirm step sends only the reserve number and the stored member id; the
                // guest details were already sent by the 130 request.
                AnalyticsEvents.logConfirmBlockedHolidayGuestRequest(AppPreferences.getMemberId(this), AppPreferences.getUserId(this), reserveNumber);

                RequestManager.addRequest(new JsonObjectRequestEncrypted<SuccessResponseModel>(ApiEndpoints.BLOCKED_GUEST_CONFIRM_HOLIDAYS,
                        RequestPayloads.requestHeaders(this),
                        RequestPayloads.confirmBlockedParams(reserveNumber, AppPreferences.getMemberId(this)).toString(),
                        SuccessResponseModel.class, new VolleyErrorListener(this, 131),
                        new IEncryption<SuccessResponseModel>() {
                            @Override
                            public void deliverResponseDecrypted(SuccessResponseModel response) {
                                handleResponse(true, 131, response);
                            }
                        }));
                break;
            }


            // Without a VOUCHER_no extra, this path hides the dialog and sends nothing. This
            // payload carries the unsplit guestName and no city.
            case 37: {
                String votcherNo = null;
                if (extras.containsKey("VOUCHER_no")) {
                    votcherNo = extras.getString("VOUCHER_no");
                }

                if (votcherNo == null) {
                    hideProgressDialog();
                    return;
                }
                final String guestBookingRequest = RequestPayloads.guestBookingParams(votcherNo, genderText.getText().toString(), guestName, guestEmail, guestPhone).toString();
                RequestManager.addRequest(new JsonObjectRequestEncrypted<GuestBookingResponseModel>(ApiEndpoints.GET_GUEST_BOOKING,
                        RequestPayloads.requestHeaders(this), guestBookingRequest,
                        GuestBookingResponseModel.class, new VolleyErrorListener(this, 37),
                        new IEncryption<GuestBookingResponseModel>() {
                            @Override
                            public void deliverResponseDecrypted(GuestBookingResponseModel response) {
                                handleResponse(true, 37, response);
                            }
                        }));
                break;
            }
            default:
                Logger.logError(logTag, getString(R.string.wrong_case_selection));
                break;
        }


    }

    @Override
    public void handleResponse(boolean isSuccess, int action, Object response) {

        // Stops before touching any UI when the activity is finishing or already destroyed.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        // Runs for both success and error replies. If it returns true, the dialog is hidden and
        // the reply is not processed further.
        if (CommonUtils.checkPasswordExpired(isSuccess, response, this)) {
            hideProgressDialog();
            return;
        }
        if (isSuccess) {
            switch (action) {
                case 37: {
                    BaseModelCM guestBookingResponseModel = (GuestBookingResponseModel) response;
                    // For 37, success means responseCode == 1, unlike 130 and 131, which need
                    // responseCode 0 and status 1. The new intent takes the original extras and
                    // then overwrites name, phone, email and city with the current field texts.
                    if (guestBookingResponseModel != null && guestBookingResponseModel.responseCode == 1) {
                        Intent intent = new Intent(this, BookingConfirmationActivity.class);
                        intent.putExtras(extras);
                        intent.putExtra("name", nameEt.getText().toString());
                        intent.putExtra("phone", mobileEt.getText().toString());
                        intent.putExtra("email", emailEt.getText().toString());
                        intent.putExtra("KEY_CITY_NAME", cityEt.getText().toString());
                        startActivity(intent);

                    }
                    break;

                }

                case 130: {
                    BaseModelCM guestBookingResponseModel = (SuccessResponseModel) response;
                    // On success the dialog stays up and the confirm request 131 follows at once,
                    // so the user sees one continuous wait across both calls.
                    if (guestBookingResponseModel != null && guestBookingResponseModel.responseCode == 0 && guestBookingResponseModel.status == 1) {
                        AnalyticsEvents.logInsertBlockHolidayGuestDetailsSuccess(AppPreferences.getMemberId(this), AppPreferences.getUserId(this));
                        callApi(131);
                    } else {
                        AnalyticsEvents.logInsertBlockHolidayGuestDetailsFailure(AppPreferences.getMemberId(this), AppPreferences.getUserId(this), guestBookingResponseModel != null ? guestBookingResponseModel.responseMessage : "");
                        hideProgressDialog();
                        // The Snackbar shows the server's message when it is present and
                        // non-empty, and the generic server-error string otherwise.
                        if (guestBookingResponseModel != null && !StringUtils.isEmpty(guestBookingResponseModel.responseMessage)) {
                            Snackbar.make(rootView, guestBookingResponseModel.responseMessage, Snackbar.LENGTH_LONG).show();
                        } else
                            Snackbar.make(rootView, getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
                    }
                    break;

                }

                case 131: {
                    BaseModelCM guestBookingResponseModel = (SuccessResponseModel) response;
                    // Extras are copied first, so the gender, name, phone, email and city put
                    // afterwards replace any values the bundle had under those keys.
                    if (guestBookingResponseModel != null && guestBookingResponseModel.responseCode == 0 && guestBookingResponseModel.status == 1) {

                        AnalyticsEvents.logConfirmBlockedHolidayGuestSuccess(AppPreferences.getMemberId(this), AppPreferences.getUserId(this), reserveNumber);

                        Intent intent = new Intent(this, BookingConfirmationBlockedActivity.class);
                        intent.putExtras(extras);
                        intent.putExtra("gender", genderText.getText().toString());
                        intent.putExtra("name", nameEt.getText().toString());
                        intent.putExtra("phone", mobileEt.getText().toString());
                        intent.putExtra("email", emailEt.getText().toString());
                        intent.putExtra("KEY_CITY_NAME", cityEt.getText().toString());
                        startActivity(intent);

                    } else {
                        AnalyticsEvents.logConfirmBlockedHolidayGuestFailure(AppPreferences.getMemberId(this), AppPreferences.getUserId(this), guestBookingResponseModel == null ? "" : guestBookingResponseModel.responseMessage, reserveNumber);

                        // Message choice matches the 130 failure branch: the server text if
                        // non-empty, otherwise the generic error string.
                        if (guestBookingResponseModel != null && !StringUtils.isEmpty(guestBookingResponseModel.responseMessage)) {
                            Snackbar.make(rootView, guestBookingResponseModel.responseMessage, Snackbar.LENGTH_LONG).show();
                        } else {
                            AnalyticsEvents.logConfirmBlockedHolidayGuestFailure(AppPreferences.getMemberId(this), AppPreferences.getUserId(this), guestBookingResponseModel != null ? guestBookingResponseModel.responseMessage : "", reserveNumber);
                            Snackbar.make(rootView, getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();

                        }
                    }
                    // Hidden after both the success and failure outcomes of the confirm step,
                    // which ends the 130 to 131 chain.
                    hideProgressDialog();
                    break;

                }
                default:
                    break;
            }

        } else {
            // For an error reply, the response object's toString text is shown when it is
            // non-null. The dialog is hidden in both cases.
            if (response != null) {
                Snackbar.make(rootView, response.toString(), Snackbar.LENGTH_LONG).show();
            }
            hideProgressDialog();
        }

    }

    /**
     * Continue first snapshots all four field texts into fields, then validates. Only valid input
     * leads to callApi(130); invalid input leaves the error label showing.
     */
    @Override
    public void onClick(View v) {
        Logger.logVerbose(logTag, "onClick");
        Intent intent = null;
        switch (v.getId()) {
            case R.id.btn_continue: {
                guestName = nameEt.getText().toString();
                guestPhone = mobileEt.getText().toString();
                guestEmail = emailEt.getText().toString();
                cityName = cityEt.getText().toString();
                Logger.logDebug(logTag, guestName + guestPhone + guestEmail + cityName);
                if (validateGuestDetails(guestName, guestPhone, guestEmail, cityName)) {
                    intent = new Intent(this, BookingSummaryActivity.class);
                    if (extras.containsKey("comingFromBlocked")) {
                        intent = new Intent(this, BookingSummaryBlockedActivity.class);
                    }
                    intent.putExtras(extras);
                    intent.putExtra("guest_book", true);
                    intent.putExtra("gender", genderText.getText().toString());
                    intent.putExtra("name", nameEt.getText().toString());
                    intent.putExtra("phone", mobileEt.getText().toString());
                    intent.putExtra("email", emailEt.getText().toString());
                    intent.putExtra("KEY_CITY_NAME", cityEt.getText().toString());
                    callApi(130);

                }


                break;
            }
            // Tapping the gender label opens the spinner's drop-down, as if the spinner itself
            // were tapped.
            case R.id.tv_gender_selected: {
                genderSpinner.performClick();
                break;
            }


            default:
                Logger.logError(logTag, getString(R.string.wrong_case_selection));
                break;
        }


    }

    /**
     * The order matters: the layout must exist before views are found, and readReserveNumber must
     * fill extras before initViews reads them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guest_details);
        Logger.logVerbose(logTag, "onCreate");
        readReserveNumber();
        setUpToolbar();
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow closes this screen. Other items are logged and passed to the
        // superclass.
        if (id == android.R.id.home) {
            finish();
            return true;
        } else {
            Logger.logError("", getString(R.string.wrong_case_selection));
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Records that the screen left the foreground. onResume records the matching return with true.
     */
    @Override
    protected void onPause() {
        super.onPause();
        ScreenAnalytics.logScreenBlockedDetails(this, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ScreenAnalytics.logScreenBlockedDetails(this, true);
    }

}
