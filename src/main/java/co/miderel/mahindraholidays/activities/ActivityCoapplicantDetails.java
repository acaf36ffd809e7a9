/*
 * Lets a member edit the co-applicant's relationship, date of birth, mobile number and email,
 * after showing the values already stored in their profile. onCreate binds the views, fills them
 * from a profile object passed in the launching Intent, and builds the relationship popup. The
 * update button checks the inputs, builds an edit payload and hands it to OTPMobileNumberActivity
 * instead of sending it here. When that screen returns RESULT_OK, this activity passes RESULT_OK
 * back and finishes. requestData and updateUi can also send the edit, fetch the profile again,
 * show the server message in a dialog, and return the fresh profile.
 */
package co.miderel.mahindraholidays.activities;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.CoApplicantEditDetailsModel;
import co.miderel.mahindraholidays.models.CountryCode;
import co.miderel.mahindraholidays.models.GetMyProfileModel;
import co.miderel.mahindraholidays.utils.ApplicationClass;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.DateUtils2;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsEvents;
import co.miderel.mahindraholidays.utils.analytics.ScreenAnalytics;
import co.miderel.mahindraholidays.utils.countrycode.CountryCodes;
import co.miderel.mahindraholidays.utils.countrycode.CountryPickerDialog;

import com.miderel.model.BaseModelCM;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.miderel.volley.ext.RequestManager;
import com.google.android.material.snackbar.Snackbar;

import core.common.ui.base.BaseActivity;
import core.common.util.StringUtils;

import io.michaelrocks.libphonenumber.android.NumberParseException;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Screen for editing co-applicant details. It handles its own clicks and receives the country
 * picked in CountryPickerDialog. Its fields hold the form values between the click that collects
 * them and the payload that uses them.
 */
public class ActivityCoapplicantDetails extends BaseActivity implements View.OnClickListener,
        CountryPickerDialog.OnCountrySelectedListener {

    /**
     * Tag for every log line this screen writes, except one in setMobileNumber that logs under
     * "TAG".
     */
    private final String logTag = ActivityCoapplicantDetails.class.getSimpleName();

    /**
     * Values sent in the edit payload. They start with the profile data and are replaced with the
     * current field text when the update button is pressed.
     */
    private String coApplicantName = "";
    private String dateOfBirth = "";
    private String emailAddress = "";
    private String mobileNumber = "";
    /**
     * Relationship dropdown. It is built once in onCreate and shown below relationAnchorView
     * whenever the relationship row is tapped.
     */
    private PopupWindow popUpRelation;
    private View layoutRoot;
    private TextView tvDob, tvCoAppName, tvRelation, tvErrorMessage, tvCountryCode;
    private EditText etMobileNumber, etEmail;
    private ImageView ivDob, ivEmail, ivUserFlag, ivRelation;

    private View relationAnchorView;
    /**
     * Relationship picked in the popup or loaded from the profile. The spouse age rule in
     * validateInputs uses it, while the payload uses relationship.
     */
    private String strRelation;
    private ArrayList<String> relationArrayList;
    private String userId = "";
    /**
     * Relationship text for the payload. onClick overwrites it with the current label text before
     * validation runs.
     */
    private String relationship = "";
    private RelativeLayout countryCodeLayout;
    /**
     * Server message from a successful edit (request 21). It is kept so the dialog shown after the
     * profile reload (request 27) can display it.
     */
    private String dialogMessage;

    /**
     * Country whose dial code is shown. It starts from the code shown after onCreate and changes
     * when CountryPickerDialog reports a choice.
     */
    private CountryCode selectedCountry;
    /**
     * Profile read from the launch extras. A successful reload replaces it, and the reloaded copy
     * is returned to the caller.
     */
    private GetMyProfileModel profileModel;

    /**
     * Checks the form and shows one Snackbar for the first rule that fails. Missing relationship,
     * unpicked date of birth and empty mobile number are counted together: exactly one gives its
     * own message, two or more give the generic emptyField message. Only when none is missing does
     * the country-specific length check run. The spouse age rule and the leading "00" rule run
     * only while check is still true. Fields that fail are given the red background. The email
     * argument is never checked.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private boolean validateInputs(final String mobileNumber, String email, final String Relation, final String DOB) {
        // Stays true unless some rule shows an error; onClick returns without doing anything when
        // this method returns false.
        boolean check = true;
        // Counts the missing required fields, so one Snackbar can hold either the one specific
        // message or the generic one.
        int notEmpty = 0;
        String message = "";
        // The placeholder relation_text label counts as no relationship. So does any text equal to
        // it, ignoring case.
        if (TextUtils.isEmpty(Relation) || Relation
                .equalsIgnoreCase(getString(R.string.relation_text))) {
            notEmpty++;
            message = getString(R.string.please_enter_relationship_with_co_app);
            tvRelation.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
            ivRelation.setImageResource(R.drawable.relative_icon_red);
        }
        // The date counts as missing only when it still shows the date_of_birth placeholder. An
        // empty string passes this check.
        if (!TextUtils.isEmpty(DOB)) {
            if (DOB.equalsIgnoreCase(getResources().getString(R.string.date_of_birth))) {
                notEmpty++;
                message = "please enter date of birth";
                tvDob.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
                ivDob.setImageResource(R.drawable.calendar_red);
            }
        }
        // The caller passes the dial code plus the local digits, so this is empty only when both
        // the dial code and the number are empty.
        if (TextUtils.isEmpty(mobileNumber)) {
            notEmpty++;
            message = getString(R.string.please_enter_a_mobile_number);
            etMobileNumber.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
        }
        // Exactly one missing field, so its own message (the last one set) is shown.
        if (notEmpty == 1) {
            final Snackbar snackbar;
            snackbar = Snackbar.make(layoutRoot, message, Snackbar.LENGTH_LONG);
            snackbar.show();
            check = false;
        } else if (notEmpty > 1) {
            final Snackbar snackbar = Snackbar.make(layoutRoot, R.string.emptyField, Snackbar.LENGTH_LONG);
            final View view = snackbar.getView();
            final Typeface faceMadeTablet = Typeface
                    .createFromAsset(ApplicationClass.getInstance().getAssets(), "fonts/Poppins-Light.ttf");
            ((TextView) view.findViewById(R.id.snackbar_text)).setTypeface(faceMadeTablet);
            snackbar.show();
            check = false;
        } else if (!CommonUtils.isValidLengthForCode(mobileNumber, tvCountryCode.getText().toString())) {
            etMobileNumber.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
            message = getString(R.string.please_enter_a_valid_phone_number);
            final Snackbar snackbar = Snackbar.make(layoutRoot, message, Snackbar.LENGTH_LONG);
            final View view = snackbar.getView();
            final Typeface faceMadeTablet = Typeface
                    .createFromAsset(ApplicationClass.getInstance().getAssets(), "fonts/Poppins-Light.ttf");
            ((TextView) view.findViewById(R.id.snackbar_text)).setTypeface(faceMadeTablet);
            snackbar.show();
            check = false;
        }
        // A spouse must be at least 18 years old
        if (check && (!StringUtils.isEmpty(strRelation) &&
                strRelation.equalsIgnoreCase(getResources().getString(R.string.spouce_text)))
                && (!DOB.equalsIgnoreCase(getResources().getString(R.string.date_of_birth))
                && !StringUtils.isEmpty(DOB) && DOB.contains("-"))
        ) {
            // The date is only checked here if it contains a dash, as the formats written by
            // populateFromProfile and the date picker do. A parsing error is logged and the rule
            // is skipped, so the save can still go ahead.
            final String myDateOfBirth = DOB;
            try {
                // When CommonUtils.isWithinYears says the date is less than 18 years back, the
                // spouse is rejected.
                if (CommonUtils.isWithinYears(myDateOfBirth, 18)) {
                    message = getString(R.string.member_age_restriction_message);
                    final Snackbar snackbar = Snackbar.make(layoutRoot, message, Snackbar.LENGTH_LONG);
                    final View view = snackbar.getView();
                    final Typeface faceMadeTablet = Typeface
                            .createFromAsset(ApplicationClass.getInstance().getAssets(), "fonts/Poppins-Light.ttf");
                    ((TextView) view.findViewById(R.id.snackbar_text)).setTypeface(faceMadeTablet);
                    snackbar.show();
                    check = false;
                }
            } catch (Exception exception) {
                Logger.logVerbose(logTag, exception.getMessage() + "");
            }
        }
        // Repeats the length check and also rejects any value whose first two characters are both
        // '0'.
        if (check && ((!StringUtils.isEmpty(mobileNumber)
                && !CommonUtils.isValidLengthForCode(mobileNumber,
                tvCountryCode.getText().toString()))
                || (((mobileNumber.charAt(0) + "").equals("0") &&
                (mobileNumber.charAt(1) + "").equals("0"))))) {
            etMobileNumber.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
            message = getString(R.string.please_enter_a_valid_phone_number);
            final Snackbar snackbar = Snackbar.make(layoutRoot, message, Snackbar.LENGTH_LONG);
            final View view = snackbar.getView();
            final Typeface faceMadeTablet = Typeface
                    .createFromAsset(ApplicationClass.getInstance().getAssets(), "fonts/Poppins-Light.ttf");
            ((TextView) view.findViewById(R.id.snackbar_text)).setTypeface(faceMadeTablet);
            snackbar.show();
            check = false;
        }
        return check;
    }

    /**
     * Ends the screen with RESULT_CANCELED and an empty Intent, so the caller gets no profile.
     */
    private void cancelAndFinish() {
        final Intent i = new Intent();
        setResult(RESULT_CANCELED, i);
        finish();
    }

    /**
     * Reads the profile passed under "MY_PROFILE_MODEL_TO_PERSONAL_DETAILS" and fills the form
     * from the co-applicant whose ContractID matches the stored contract id. It writes to the
     * views, so onCreate must call bindViews first. It also creates relationArrayList, which
     * initRelationPopup needs afterwards.
     */
    private void populateFromProfile() {
        // Options for the relationship popup and for matching the stored relationship. They come
        // from the relation_array resource.
        relationArrayList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.relation_array)));

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("MY_PROFILE_MODEL_TO_PERSONAL_DETAILS")) {
                profileModel = (GetMyProfileModel) bundle.getSerializable("MY_PROFILE_MODEL_TO_PERSONAL_DETAILS");
                if (profileModel != null) {
                    if (profileModel.data != null && profileModel.data.CoApplicantDetails != null) {
                        // Every entry with a matching contract id is applied in turn, so if
                        // several match, the last one decides the form values.
                        for (int i = 0; i < profileModel.data.CoApplicantDetails.size(); i++) {

                            if (profileModel.data.CoApplicantDetails.get(i).ContractID.equals(AppPreferences.getContractId(this))) {
                                coApplicantName = profileModel.data.CoApplicantDetails.get(i).Name;
                                emailAddress = profileModel.data.CoApplicantDetails.get(i).EmailAddres;
                                dateOfBirth = profileModel.data.CoApplicantDetails.get(i).DateOfBirth;
                                mobileNumber = profileModel.data.CoApplicantDetails.get(i).CoApplicantMobileNo;

                                // Stored dates are yyyy-MM-dd and are shown as MM-dd-yyyy, so
                                // 1985-04-23 becomes 04-23-1985. A date that comes out as
                                // 01-01-1900 is treated as no date, and the placeholder stays.
                                if (!StringUtils.isEmpty(dateOfBirth) &&
                                        !DateUtils2.reformatDate(dateOfBirth, "yyyy-MM-dd",
                                                "MM-dd-yyyy").equalsIgnoreCase("01-01-1900")) {
                                    tvDob.setText(DateUtils2.reformatDate(dateOfBirth, "yyyy-MM-dd",
                                            "MM-dd-yyyy"));
                                    tvDob.setTextColor(getResources().getColor(R.color.fontPrimary80));
                                }

                                if (!StringUtils.isEmpty(coApplicantName)) {
                                    tvCoAppName.setText(coApplicantName);
                                }

                                if (!StringUtils.isEmpty(emailAddress)) {
                                    etEmail.setText(emailAddress);
                                }

                                if (!StringUtils.isEmpty(mobileNumber)) {
                                    // Splits the stored international number into the dial code
                                    // label and the local digits.
                                    setMobileNumber(mobileNumber);
                                }

                                if (!StringUtils.isEmpty(profileModel.data.CoApplicantDetails.get(i).CoApplicantRelationship)) {
                                    int j;
                                    // Finds the option that matches the stored relationship,
                                    // ignoring case and surrounding spaces.
                                    for (j = 0; j < relationArrayList.size(); j++) {
                                        if (relationArrayList.get(j).equalsIgnoreCase(
                                                profileModel.data.CoApplicantDetails.get(i).CoApplicantRelationship.trim()))
                                            break;// to get the index
                                    }
                                    // With no match, j ends equal to the list size and is stepped
                                    // back one, so the last option is shown. With five options and
                                    // no match, j goes from 5 to 4.
                                    if (relationArrayList.size() == j) {
                                        j--;
                                    }
                                    strRelation = relationArrayList.get(j);
                                    tvRelation.setText(relationArrayList.get(j));
                                    relationship = relationArrayList.get(j);
                                    tvRelation.setTextColor(getResources().getColor(R.color.fontPrimary100));
                                    tvRelation.setBackground(getResources().getDrawable(R.drawable.edit_text_gray_custom));
                                    ivRelation.setImageResource(R.drawable.relative_icon);
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Puts the layout's Toolbar in the action bar with a back arrow. onOptionsItemSelected handles
     * that arrow as a cancel.
     */
    private void setupActionBar() {
        final Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
            actionBar.setTitle(getString(R.string.edit_profile));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Finds every view used by this screen and attaches its listeners. The update button,
     * relationship row, date row and country code row all go to onClick. The three text watchers
     * clear the error styling as the user edits.
     */
    private void bindViews() {
        layoutRoot = findViewById(R.id.root_view);
        RelativeLayout rlDob = findViewById(R.id.rl_dob);
        tvDob = findViewById(R.id.tv_dob);
        ivDob = findViewById(R.id.iv_dob);
        tvCoAppName = findViewById(R.id.tv_co_app_name);
        tvErrorMessage = findViewById(R.id.tv_error_message);
        etMobileNumber = findViewById(R.id.et_user_mobile_number);
        etEmail = findViewById(R.id.et_email_id);
        ivEmail = findViewById(R.id.iv_email_id);
        tvRelation = findViewById(R.id.tv_relative);
        ivRelation = findViewById(R.id.iv_relative);
        countryCodeLayout = findViewById(R.id.rl_country_code_flag);
        ivUserFlag = findViewById(R.id.iv_user_flag);
        tvCountryCode = findViewById(R.id.tv_country_code);
        View btnLayout = findViewById(R.id.btn_updated_changes);
        if (btnLayout != null) {
            btnLayout.setOnClickListener(this);
        }
        View rlLayout = findViewById(R.id.rl_relative);
        // The relationship row is also where the relationship popup is anchored.
        relationAnchorView = rlLayout;
        if (rlLayout != null) {
            rlLayout.setOnClickListener(this);
        }
        if (rlDob != null) {
            rlDob.setOnClickListener(this);
        }
        if (countryCodeLayout != null) {
            countryCodeLayout.setOnClickListener(this);
        }
        etMobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Logger.logVerbose(logTag, "beforeTextChanged");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Logger.logVerbose(logTag, "onTextChanged");
                etMobileNumber.setBackground(getResources().getDrawable(R.drawable.edit_text_gray_custom));
                etMobileNumber.setBackground(getResources().getDrawable(R.drawable.edit_text_gray_custom));
                // Leading zeros are stripped from the number
                if (etMobileNumber.getText().toString().startsWith("0")) {
                    if (etMobileNumber.getText().toString().length() > 0) {
                        final String mobileNumberCopy = etMobileNumber.getText().toString().substring(1);
                        etMobileNumber.setText(mobileNumberCopy);
                    } else {
                        etMobileNumber.setText("");
                    }
                }
                tvErrorMessage.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                Logger.logVerbose(logTag, "afterTextChanged");
            }
        });
        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Logger.logVerbose(logTag, "beforeTextChanged");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The email icon changes to the gray version once the field holds any text other
                // than spaces.
                Logger.logVerbose(logTag, "onTextChanged");
                etEmail.setBackground(getResources().getDrawable(R.drawable.edit_text_gray_custom));
                if (s.toString().trim().length() > 0)
                    ivEmail.setImageResource(R.drawable.email_gray);
                else
                    ivEmail.setImageResource(R.drawable.email);
                tvErrorMessage.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                Logger.logVerbose(logTag, "afterTextChanged");
            }
        });
        tvDob.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Logger.logVerbose(logTag, "beforeTextChanged");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Logger.logVerbose(logTag, "onTextChanged");
                tvDob.setBackground(getResources().getDrawable(R.drawable.edit_text_gray_custom));
                // Any text other than the date_of_birth placeholder counts as a chosen date and
                // gets the gray calendar icon.
                if (!s.toString().equals(getResources().getString(R.string.date_of_birth))) {
                    ivDob.setImageResource(R.drawable.calendar_gray);
                } else {
                    ivDob.setImageResource(R.drawable.calendar);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Logger.logVerbose(logTag, "afterTextChanged");
            }
        });
    }

    /**
     * Sends one of two encrypted requests and shows a progress dialog, which updateUi hides. Case
     * 21 sends the co-applicant edit built from the current fields. Case 27 fetches the member's
     * profile. Both success callbacks and the VolleyErrorListener are set up with the same request
     * number, so updateUi knows which one answered.
     */
    @Override
    public void requestData(int requestType) {
        Logger.logVerbose(logTag, "getData");
        // The progress dialog opens before the switch, so an unknown request type also shows it.
        showProgressDialog(getResources().getString(R.string.please_wait));

        switch (requestType) {

            case 21:
                AnalyticsEvents.logCoAppDetailsRequest(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this));
                String payload = RequestPayloads.coApplicantEditParams(userId, relationship, coApplicantName,
                        dateOfBirth, mobileNumber, emailAddress, AppPreferences.getContractId(this)).toString();
                RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints.GET_EDIT_CO_APPLICANT_DETAILS,
                        RequestPayloads.requestHeaders(this),
                        payload, CoApplicantEditDetailsModel.class,
                        new VolleyErrorListener(this, 21),
                        new IEncryption<CoApplicantEditDetailsModel>() {
                            @Override
                            public void deliverResponseDecrypted(CoApplicantEditDetailsModel result) {
                                Logger.logVerbose(logTag, "deliverResponse");
                                updateUi(true, 21, result);
                            }

                        }

                ));
                break;
            case 27:
                String myProfilePayload = RequestPayloads.profileParams(AppPreferences.getMemberId(this)).toString();
                RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints.GET_MY_PROFILE,
                        RequestPayloads.requestHeaders(this),
                        myProfilePayload, GetMyProfileModel.class,
                        new VolleyErrorListener(this, 27),
                        new IEncryption<GetMyProfileModel>() {
                            @Override
                            public void deliverResponseDecrypted(GetMyProfileModel result) {
                                Logger.logVerbose(logTag, "deliverResponse");
                                updateUi(true, 27, result);
                            }

                        }

                ));
                break;
            default:
                Logger.logError(logTag, getString(R.string.wrong_case_selection));
                break;
        }

    }

    /**
     * Handles the replies to requestData. Nothing happens if the activity is being destroyed or
     * finishing. An expired password only hides the progress dialog. A successful edit (21) keeps
     * the server message and fetches the profile (27). A successful profile reply shows that
     * message in a dialog that cannot be cancelled. Its OK button returns the new profile to the
     * caller.
     */
    @Override
    public void updateUi(final boolean isSuccess, final int requestType, final Object result) {
        Logger.logVerbose(logTag, "updateUi");

        if (!isDestroyed() && !isFinishing()) {

            // An expired password is checked before any other handling, whichever request
            // answered.
            if (CommonUtils.checkPasswordExpired(isSuccess, result, this)) {
                hideProgressDialog();
                return;
            }

            if (isSuccess) {
                switch (requestType) {
                    case 21:
                        hideProgressDialog();
                        // The edit counts as done only when status is 1 and responseCode is 0.
                        // Anything else, or a null reply, shows the server message or
                        // server_error_from_api in a Snackbar.
                        final BaseModelCM responseModel = (CoApplicantEditDetailsModel) result;

                        if (responseModel != null && responseModel.status == 1 && responseModel.responseCode == 0) {
                            dialogMessage = responseModel.responseMessage;
                            AnalyticsEvents.logCoAppDetailsSuccess(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this));
                            // The profile is fetched again before the screen closes, so the caller
                            // gets the profile as the server now holds it.
                            requestData(27);
                        } else {
                            AnalyticsEvents.logCoAppDetailsFailure(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this), responseModel == null ? "" : responseModel.responseMessage);
                            final Snackbar snackbar = Snackbar.make(layoutRoot,
                                    responseModel == null ? getResources().getString(R.string.server_error_from_api) : responseModel.responseMessage, Snackbar.LENGTH_LONG);
                            final View view = snackbar.getView();
                            final Typeface faceMadeTablet = Typeface
                                    .createFromAsset(ApplicationClass.getInstance().getAssets(), "fonts/Poppins-Light.ttf");
                            ((TextView) view.findViewById(R.id.snackbar_text)).setTypeface(faceMadeTablet);
                            snackbar.show();
                        }

                        break;
                    case 27:
                        hideProgressDialog();
                        if (isSuccess) {
                            profileModel = (GetMyProfileModel) result;

                            // The reloaded profile is accepted only when responseCode is 0 and
                            // status is 1. Then the message saved from request 21 is shown.
                            if (profileModel != null && profileModel.responseCode == 0 && profileModel.status == 1) {
                                final AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.CustomAlertDialog);
                                dialog.setPositiveButton(getResources().getString(R.string.ok_upper_text), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        final Intent i = new Intent();
                                        // The caller reads the refreshed profile from the
                                        // "MY_PROFILE_MODEL" extra.
                                        i.putExtra("MY_PROFILE_MODEL", profileModel);
                                        setResult(RESULT_OK, i);
                                        finish();
                                    }
                                });
                                dialog.setMessage(dialogMessage);
                                dialog.setCancelable(false);
                                dialog.setTitle(getResources().getString(R.string.app_name));
                                dialog.show();
                            } else {
                                final Snackbar snackbar = Snackbar.make(layoutRoot,
                                        profileModel == null ? getResources().getString(R.string.server_error_from_api) : profileModel.responseMessage, Snackbar.LENGTH_LONG);
                                final View view = snackbar.getView();
                                final Typeface faceMadeTablet = Typeface.createFromAsset(ApplicationClass.getInstance().getAssets(), "fonts/Poppins-Light.ttf");
                                ((TextView) view.findViewById(R.id.snackbar_text)).setTypeface(faceMadeTablet);
                                snackbar.show();
                            }
                        }
                        break;
                    default:
                        Logger.logError(logTag, getString(R.string.wrong_case_selection));
                        break;
                }
            } else {
                // On failure the result is shown through its toString, or as server_error_from_api
                // when it is null.
                final Snackbar snackbar = Snackbar.make(layoutRoot,
                        result == null ? getResources().getString(R.string.server_error_from_api) :
                                result.toString(), Snackbar.LENGTH_LONG);
                final View view = snackbar.getView();
                final Typeface faceMadeTablet = Typeface
                        .createFromAsset(ApplicationClass.getInstance().getAssets(), "fonts/Poppins-Light.ttf");
                ((TextView) view.findViewById(R.id.snackbar_text)).setTypeface(faceMadeTablet);
                snackbar.show();
                hideProgressDialog();
            }
        }


    }

    /**
     * Called by CountryPickerDialog. Only picks tagged with 1, the value onClick passes when
     * opening the picker, change the dial code label and flag. A null country is ignored.
     */
    @Override
    public void onCountrySelected(final CountryCode country, final int flagResId) {
        if (country != null) {
            if (flagResId == 1) {
                selectedCountry = country;
                tvCountryCode.setText(country.getDial_code());
                ivUserFlag.setImageResource(selectedCountry.loadFlagByCode(this));
            }
        }
    }

    /**
     * Builds the relationship dropdown from relationArrayList, so it must run after
     * populateFromProfile. Picking an option sets both strRelation and relationship, shows the
     * option in the label and resets the error styling.
     */
    public void initRelationPopup() {
        Logger.logVerbose(logTag, "popupRelationInit");
        final LayoutInflater inflater = (LayoutInflater) getSystemService(
                LAYOUT_INFLATER_SERVICE);
        final View layout = inflater.inflate(R.layout.relation_list, null);
        popUpRelation = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup gets a plain background drawable and is made focusable, so it takes input
        // while it is open.
        popUpRelation.setBackgroundDrawable(new BitmapDrawable());
        popUpRelation.setFocusable(true);
        ListView lvItems = layout.findViewById(R.id.lv_relation);

        ArrayAdapter<String> relationAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, relationArrayList);
        lvItems.setAdapter(relationAdapter);
        lvItems.setOnItemClickListener((parent, view, position, id) -> {
            strRelation = relationArrayList.get(position);
            popUpRelation.dismiss();
            tvRelation.setText(relationArrayList.get(position));
            tvRelation.setTextColor(getResources().getColor(R.color.fontPrimary100));
            tvRelation.setBackground(getResources().getDrawable(R.drawable.edit_text_gray_custom));
            relationship = relationArrayList.get(position);
            ivRelation.setImageResource(R.drawable.relative_icon);
        });
    }


    /**
     * Request 1009 is the OTP screen opened by the update button. After it returns, this screen
     * always finishes, and it passes RESULT_OK on only if the OTP screen gave RESULT_OK. Every
     * other request code, including 35 from the date picker, is treated as a date result. The date
     * is taken from the "OK_CLICKED" extra and shown exactly as the picker returned it.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case 1009:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                }
                finish();
                break;
            default:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        if (data.getExtras() != null) {
                            Bundle bundle = data.getExtras();
                            if (bundle.containsKey("OK_CLICKED")) {
                                // This is stored in dateOfBirth directly, but onClick reads the
                                // date from tvDob again before saving.
                                dateOfBirth = bundle.getString("OK_CLICKED");
                                tvDob.setText(dateOfBirth);
                                tvDob.setTextColor(getResources().getColor(R.color.fontPrimary80));
                                tvDob.setBackground(getResources().getDrawable(R.drawable.edit_text_gray_custom));

                            }
                        }
                    }
                }
                break;
        }

    }

    /**
     * Runs the default back behaviour and then ends with RESULT_CANCELED, the same way the toolbar
     * back arrow does.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        cancelAndFinish();
    }

    /**
     * Sends each clickable row to its action: save, pick a country, pick a date, or open the
     * relationship popup.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId){
            case R.id.btn_updated_changes: {

                // The saved number is the dial code followed by the local digits, so "+91" and
                // "9876543210" give "+919876543210".
                mobileNumber = etMobileNumber.getText().toString();
                mobileNumber = tvCountryCode.getText().toString().concat(mobileNumber);
                emailAddress = etEmail.getText().toString();
                relationship = tvRelation.getText().toString();
                dateOfBirth = tvDob.getText().toString();
                boolean check = validateInputs(mobileNumber, emailAddress, relationship, dateOfBirth);
                if (!check) {
                    return;
                }
                // The date placeholder is sent as an empty date.
                if (dateOfBirth != null) {
                    if (dateOfBirth.equals(getString(R.string.date_of_birth))) {
                        dateOfBirth = "";
                    }
                }
                // The payload is not sent from here. It goes to OTPMobileNumberActivity as
                // "api_request_model" with event id "EPD002", and the result comes back to
                // onActivityResult under 1009.
                String payload = RequestPayloads.coApplicantEditParams(userId, relationship, coApplicantName,
                        dateOfBirth, mobileNumber, emailAddress, AppPreferences.getContractId(this)).toString();

                Intent intent = new Intent(this, OTPMobileNumberActivity.class);
                intent.putExtra("event_id", "EPD002");
                intent.putExtra("api_request_model", payload);
                startActivityForResult(intent, 1009);

            }
            break;
            case R.id.rl_country_code_flag:{

                // Opens the picker with the current country and tag 1. onCountrySelected only
                // accepts picks with that tag.
                new CountryPickerDialog(this, selectedCountry, 1);
            }
                break;
            case R.id.rl_dob:{
                final Intent dateIntent = new Intent(this, DatePickerActvity.class);
                // The current date is handed to the picker only when one has been chosen, so the
                // picker does not get the placeholder.
                if (!tvDob.getText().toString().equals(getString(R.string.date_of_birth))) {
                    dateIntent.putExtra("SELECTED_DATE", tvDob.getText().toString());
                }
                // Puts the current time in milliseconds under "CANDEL_CLICKED".
                dateIntent.putExtra("CANDEL_CLICKED", System.currentTimeMillis());
                startActivityForResult(dateIntent, 35);
            }break;
            case R.id.rl_relative:{
                // The popup is built in onCreate, so it already exists by the time this click can
                // happen.
                popUpRelation.showAsDropDown(relationAnchorView);
            }
                break;
            default:{
                Logger.logError(logTag, getString(R.string.wrong_case_selection));
            }
        }

    }

    /**
     * The order matters. Views are bound first, then the form is filled from the profile, which
     * may change the dial code label. The selected country is looked up from that label
     * afterwards, and the relationship popup is built last, from the list populateFromProfile
     * created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coapplicant_details);
        // The member id goes into the edit payload as the user id.
        userId = AppPreferences.getMemberId(this);
        bindViews();
        setupActionBar();
        populateFromProfile();
        // Makes sure the country table exists before the static lookup below runs.
        CountryCodes.getInstance();
        selectedCountry = CountryCodes.findCountryByDialCode(tvCountryCode.getText().toString());
        initRelationPopup();
    }

    /**
     * The toolbar back arrow cancels the screen. Any other item is logged and passed to the
     * default handling.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                cancelAndFinish();
                break;
            default:
                Logger.logError(logTag, getString(R.string.wrong_case_selection));
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Logs screen analytics with false when the screen is paused and true when it resumes.
     */
    @Override
    public void onPause() {
        super.onPause();
        ScreenAnalytics.logScreenCoApplicantDetails(this, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        ScreenAnalytics.logScreenCoApplicantDetails(this, true);
    }

    /**
     * Splits an international number into its dial code and local digits. The empty default region
     * means the input has to carry its own "+code" prefix. For "+919876543210" the code is 91, the
     * label becomes "+91", the field gets "9876543210", and the flag is looked up from "+91". If
     * the number cannot be parsed, the whole input goes into the number field and the dial code
     * label is left as it is.
     */
    public void setMobileNumber(String input) {
        PhoneNumberUtil instance;
        instance = PhoneNumberUtil.createInstance(getApplicationContext());
        try {
            // Split the stored number into its dial code and the local part
            int code = instance.parse(input, "").getCountryCode();
            String concat = "+";
            String finalCode = concat.concat(String.valueOf(code));
            // Removes the dial code by length, which assumes the input begins with exactly "+" and
            // the code's digits.
            String substring = input.substring(finalCode.length());
            etMobileNumber.setText(substring);
            tvCountryCode.setText(finalCode);
            ImageView flagView = ivUserFlag;
            CountryCodes.getInstance();
            CountryCodes.getInstance();
            String countryCode = CountryCodes.findCodeByDialCode(tvCountryCode.getText().toString());
            flagView.setImageResource(CountryCodes.getFlagResId(countryCode, this));
        } catch (NumberParseException exception) {
            etMobileNumber.setText(input);
            Logger.logVerbose(logTag, exception.getMessage() + "");
        } catch (Exception e) {
            Logger.logVerbose("TAG", e.getMessage() + "");
        }
    }

    /**
     * Replaces a null Intent with an empty one before the default method is called.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (intent == null) {
            intent = new Intent();
        }
        super.startActivityForResult(intent, requestCode);
    }
}
