/*
 * Presents a sign-up form for prospective club members that collects a name, email, mobile number,
 * location and birth year, checks them on the device, and posts them as one encrypted request.
 * onCreate picks an optional dialog-style theme from an intent extra and inflates the layout. It
 * then sets up the toolbar, binds views, attaches listeners and wires the country suggestions, in
 * that order. The icon beside each input carries shared state: selected marks an empty field and
 * activated marks a field that failed validation, and the text watchers, the focus handler and
 * validateForm all write it. Tapping submit runs validateForm and then submitJoinRequest, whose
 * decrypted reply arrives in onResponse under request code 96.
 */
package co.miderel.mahindraholidays.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.nonMember.BaseModel;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsUtil;
import co.miderel.mahindraholidays.utils.analytics.CleverTapAnalytics;
import co.miderel.mahindraholidays.utils.widgets.InstantAutoComplete;

import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.miderel.volley.ext.RequestManager;
import com.google.android.material.snackbar.Snackbar;

import core.common.ui.base.BaseActivity;
import core.common.utils.NetworkUtils;
import core.common.util.StringUtils;

import java.util.Calendar;

/**
 * Also acts as the click listener for submit, the terms row, the location field and both close
 * controls, and as the focus listener for four text inputs; each handler dispatches on the view
 * id.
 */
public class ActivityJoinClub extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

    private View rootView;
    private EditText nameInput;
    private EditText emailInput;
    private EditText mobileInput;
    private InstantAutoComplete locationInput;
    private EditText dobInput;
    private ImageView nameIcon;
    private ImageView emailIcon;
    private ImageView mobileIcon;
    private ImageView locationIcon;
    private ImageView dobIcon;
    private TextView termsConditionsText;
    /**
     * A plain image used as a checkbox: its selected state is the checked state, toggled in
     * onClick and read by validateForm.
     */
    private ImageView termsCheckBox;
    private Button submitButton;
    private RelativeLayout authorizeContentLayout;
    private RelativeLayout authorizeLayout;
    private TextView descriptionText;
    private Toolbar toolbar;
    private ImageView headerImage;
    private TextView descriptionDialogText;
    private TextView imageText;
    private TextView imageTextDialog;
    /**
     * Set from the NavigateASDialog intent extra before any view is bound; bindViews reads it to
     * switch to the compact dialog layout.
     */
    private boolean isDialogMode = false;
    private TextView closeText;
    /**
     * Only opened from code, when the location field is tapped.
     */
    private Spinner countrySpinner;
    private ImageView closeIcon;

    /**
     * Looks up every view by id. In dialog mode it shows the close controls and the dialog texts,
     * and hides the header image, toolbar, standard description and authorize content. It must run
     * after setupToolbar, because the toolbar field is only assigned there and is null-checked
     * here.
     */
    private void bindViews() {
        rootView = findViewById(R.id.joinClubRoot);
        nameInput = (EditText) findViewById(R.id.joinClubNameEt);
        emailInput = (EditText) findViewById(R.id.joinClubEmailEt);
        mobileInput = (EditText) findViewById(R.id.joinClubMobileEt);
        locationInput = (InstantAutoComplete) findViewById(R.id.joinClubLocationEt);
        countrySpinner = (Spinner) findViewById(R.id.non_member_locationSpinner);
        dobInput = (EditText) findViewById(R.id.joinClubDobEt);
        nameIcon = (ImageView) findViewById(R.id.joinClubNameIv);
        emailIcon = (ImageView) findViewById(R.id.joinClubEmailIv);
        mobileIcon = (ImageView) findViewById(R.id.joinClubMobileIv);
        locationIcon = (ImageView) findViewById(R.id.joinClubLocationIv);
        dobIcon = (ImageView) findViewById(R.id.joinClubDobIv);
        termsConditionsText = (TextView) findViewById(R.id.joinClubTermsConditionsTv);
        authorizeContentLayout = (RelativeLayout) findViewById(R.id.rl_view2);
        authorizeLayout = (RelativeLayout) findViewById(R.id.joinClubAuthorizeRl);
        termsCheckBox = (ImageView) findViewById(R.id.joinClubCheckBox);
        submitButton = (Button) findViewById(R.id.joinClubSubmitBtn);
        imageTextDialog = (TextView) findViewById(R.id.tv_image_text_d);
        imageText = (TextView) findViewById(R.id.tv_image_text);
        descriptionDialogText = (TextView) findViewById(R.id.tv_desc_d);
        descriptionText = (TextView) findViewById(R.id.tv_desc);
        closeText = (TextView) findViewById(R.id.tv_close);
        headerImage = (ImageView) findViewById(R.id.iv_headerView);
        closeIcon = (ImageView) findViewById(R.id.iv_cross_icon);
        if (isDialogMode) {
            closeText.setVisibility(View.VISIBLE);
            closeIcon.setVisibility(View.VISIBLE);
            headerImage.setVisibility(View.GONE);
            if (toolbar != null) {
                toolbar.setVisibility(View.GONE);
            }
            descriptionText.setVisibility(View.GONE);
            descriptionDialogText.setVisibility(View.VISIBLE);
            imageText.setVisibility(View.GONE);
            authorizeContentLayout.setVisibility(View.GONE);
            imageTextDialog.setVisibility(View.VISIBLE);
        }
        // Every field starts empty, so each icon begins selected, the same value the text watchers
        // give an empty input.
        nameIcon.setSelected(true);
        emailIcon.setSelected(true);
        mobileIcon.setSelected(true);
        locationIcon.setSelected(true);
        dobIcon.setSelected(true);
        locationIcon.setSelected(true);
        // The terms box starts checked, so the form passes the terms check unless the user unticks
        // it.
        termsCheckBox.setSelected(true);
        setupTermsText();
    }


    /**
     * Checks every field without stopping at the first failure, so all bad inputs get their error
     * highlight in one pass, and shows at most one snackbar message. The first empty field yields
     * its own message built from its hint, and a second empty field replaces that with the generic
     * emptyField text. Format checks that follow set a message only when none is set yet. For
     * example, an empty name alone gives the name-specific message, while an empty name and an
     * empty email give emptyField. Returns false on any failure.
     */
    private boolean validateForm() {
        boolean isValid = true;
        String errorMessage = "";
        if (StringUtils.isEmpty(nameInput.getText().toString())) {
            isValid = false;
            // Error look: the input is selected and the icon is deselected and activated; the text
            // watchers undo all three as soon as the field's text changes.
            nameInput.setSelected(true);
            nameIcon.setSelected(false);
            nameIcon.setActivated(true);
            errorMessage = getString(R.string.error, nameInput.getHint());
        }
        if (StringUtils.isEmpty(emailInput.getText().toString().trim())) {
            isValid = false;
            emailInput.setSelected(true);
            emailIcon.setSelected(false);
            emailIcon.setActivated(true);
            if (StringUtils.isEmpty(errorMessage)) {
                errorMessage = getString(R.string.error, emailInput.getHint());
            } else {
                errorMessage = getString(R.string.emptyField);//If more than one field is empty or invalid. This will be visible in snackbar.
            }
        }

        if (StringUtils.isEmpty(locationInput.getText().toString())) {
            isValid = false;
            locationInput.setSelected(true);
            locationIcon.setSelected(false);
            locationIcon.setActivated(true);
            if (StringUtils.isEmpty(errorMessage)) {
                errorMessage = getString(R.string.error, locationInput.getHint());
            } else {
                errorMessage = getString(R.string.emptyField);//If more than one field is empty or invalid. This will be visible in snackbar.
            }
        }
        if (StringUtils.isEmpty(mobileInput.getText().toString())) {
            isValid = false;
            mobileInput.setSelected(true);
            mobileIcon.setSelected(false);
            mobileIcon.setActivated(true);
            if (StringUtils.isEmpty(errorMessage)) {
                errorMessage = getString(R.string.error, mobileInput.getHint());
            } else {
                errorMessage = getString(R.string.emptyField);//If more than one field is empty or invalid. This will be visible in snackbar.
            }
        }
        if (StringUtils.isEmpty(dobInput.getText().toString())) {
            isValid = false;
            dobInput.setSelected(true);
            dobIcon.setSelected(false);
            dobIcon.setActivated(true);
            if (StringUtils.isEmpty(errorMessage)) {
                errorMessage = getString(R.string.error, dobInput.getHint());
            } else {
                errorMessage = getString(R.string.emptyField);//If more than one field is empty or invalid. This will be visible in snackbar.
            }
        }

        // Runs even when the email was empty, so an empty email can be highlighted again here
        // while it keeps the message chosen above.
        if (!StringUtils.isValidEmail(emailInput.getText().toString().trim(), false)) {
            isValid = false;
            emailInput.setSelected(true);
            emailIcon.setSelected(false);
            emailIcon.setActivated(true);
            if (StringUtils.isEmpty(errorMessage)) {
                errorMessage = getString(R.string.please_enter_a_valid_email_id);
            }
        }

        // Only the length is checked: a 5-character entry such as 98765 fails, while any 10 or
        // more characters pass.
        if (mobileInput.getText().toString().length() < 10) {
            isValid = false;
            mobileInput.setSelected(true);
            mobileIcon.setSelected(false);
            mobileIcon.setActivated(true);
            if (StringUtils.isEmpty(errorMessage)) {
                errorMessage = getString(R.string.please_enter_a_valid_phone_number);
            }

        }

        // Catches entries shorter than four characters, such as 198, with the year-specific
        // message before the numeric parse runs.
        if (StringUtils.isEmpty(dobInput.getText().toString()) || dobInput.getText().toString().length() < 4) {
            isValid = false;
            dobInput.setSelected(true);
            dobIcon.setSelected(false);
            dobIcon.setActivated(true);
            if (StringUtils.isEmpty(errorMessage)) {
                errorMessage = getString(R.string.pleaseEnterValidYear);
            }
        }

        // The year must parse and lie from 1900 up to one below the current year. Entering the
        // current year or 1899 fails with errorBirthYear. A four-character non-number such as 19a5
        // passes the length test above but throws here and fails with pleaseEnterValidYear.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        try {
            int minYear = Integer.parseInt(dobInput.getText().toString());
            if (minYear >= year || minYear < 1900) {
                isValid = false;
                dobInput.setSelected(true);
                dobIcon.setSelected(false);
                dobIcon.setActivated(true);
                if (StringUtils.isEmpty(errorMessage)) {
                    errorMessage = getString(R.string.errorBirthYear);
                }
            }
        } catch (NumberFormatException e) {
            isValid = false;
            dobInput.setSelected(true);
            dobIcon.setSelected(false);
            dobIcon.setActivated(true);
            if (StringUtils.isEmpty(errorMessage)) {
                errorMessage = getString(R.string.pleaseEnterValidYear);
            }
        }


        // The terms message is used only when every field passed, since any earlier failure has
        // already set a message.
        if (!termsCheckBox.isSelected()) {
            isValid = false;
            if (StringUtils.isEmpty(errorMessage)) {
                errorMessage = getString(R.string.termsConditionsError);
            }
        }

        if (!errorMessage.isEmpty()) {
            Snackbar.make(rootView, errorMessage, Snackbar.LENGTH_LONG).show();
        }

        return isValid;
    }

    /**
     * Registers this activity for clicks and focus changes, then adds a watcher to each input that
     * clears its error look as soon as the text changes. The location field gets only a click
     * listener here; its focus and text listeners are added in setupCountrySuggestions.
     */
    private void attachListeners() {
        submitButton.setOnClickListener(this);
        authorizeLayout.setOnClickListener(this);
        nameInput.setOnFocusChangeListener(this);
        emailInput.setOnFocusChangeListener(this);
        mobileInput.setOnFocusChangeListener(this);
        locationInput.setOnClickListener(this);
        closeText.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
        dobInput.setOnFocusChangeListener(this);
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Logger.logDebug(ActivityJoinClub.class.getSimpleName(), "beforeTextChanged");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-derives the empty marker from the trimmed text, so input made only of
                // whitespace still counts as empty.
                nameIcon.setSelected(s.toString().trim().length() == 0);
                nameIcon.setActivated(false);
                nameInput.setSelected(false);

            }

            @Override
            public void afterTextChanged(Editable s) {
                Logger.logDebug(ActivityJoinClub.class.getSimpleName(), "afterTextChanged");

            }
        });
        emailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Logger.logDebug(ActivityJoinClub.class.getSimpleName(), "beforeTextChanged");

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                emailIcon.setSelected(s.toString().trim().length() == 0);
                emailInput.setSelected(false);
                emailIcon.setActivated(false);

            }

            @Override
            public void afterTextChanged(Editable s) {
                Logger.logDebug(ActivityJoinClub.class.getSimpleName(), "afterTextChanged");

            }
        });
        mobileInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Logger.logDebug(ActivityJoinClub.class.getSimpleName(), "beforeTextChanged");

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Strips a leading zero by writing the shortened text back, which fires this
                // watcher again. Each pass removes one zero, so 007 becomes 07 and then 7, and a
                // lone 0 becomes empty.
                if (s.toString().trim().startsWith("0")) {
                    if (s.length() > 1) {
                        s = s.subSequence(1, s.length());
                    } else {
                        s = "";
                    }
                    // After setText returns, this call continues with the shortened local value,
                    // so the icon state below matches the text now shown.
                    mobileInput.setText(s);
                }
                mobileIcon.setSelected(s.toString().trim().length() == 0);
                mobileInput.setSelected(false);
                mobileIcon.setActivated(false);

            }

            @Override
            public void afterTextChanged(Editable s) {
                Logger.logDebug(ActivityJoinClub.class.getSimpleName(), "afterTextChanged");

            }
        });
        dobInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Logger.logDebug(ActivityJoinClub.class.getSimpleName(), "beforeTextChanged");

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                dobIcon.setSelected(s.toString().trim().length() == 0);
                dobInput.setSelected(false);
                dobIcon.setActivated(false);
            }

            @Override
            public void afterTextChanged(Editable s) {
                Logger.logDebug(ActivityJoinClub.class.getSimpleName(), "afterTextChanged");

            }
        });


    }

    /**
     * Builds the terms sentence from the onTappingConfirm string, split on the character 1. The
     * text before the first 1 stays plain, and the text between the first and second 1 becomes an
     * enlarged, colored, tappable link that opens the non-member terms screen. The resource must
     * contain at least one 1, or pieces[1] does not exist, and anything after a second 1 is
     * dropped. For A1B1C, A is plain, B is the link and C is not shown.
     */
    private void setupTermsText() {
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        termsConditionsText.setMovementMethod(LinkMovementMethod.getInstance());
        String termsConditions = getString(R.string.onTappingConfirm);
        String[] pieces = termsConditions.split("1");
        termsConditionsText.setText("");

        SpannableStringBuilder builder = new SpannableStringBuilder();

        builder.append(pieces[0]);
        final int startIndex = builder.length();
        builder.append(pieces[1]);
        builder.setSpan(new RelativeSizeSpan(1.2f), startIndex, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The clickable range is computed from the piece lengths, which equals startIndex to the
        // builder's end because the builder starts empty.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intentTermsConditions = new Intent(ActivityJoinClub.this, ActivityNonMemberTermsConditions.class);
                startActivity(intentTermsConditions);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Removes the default link underline; the link's color comes from the
                // ForegroundColorSpan added below.
                ds.setUnderlineText(false);
            }


        }, pieces[0].length(), pieces[0].length() + pieces[1].length(), 0);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blueButtonBackground)), startIndex, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        termsConditionsText.append(builder);
    }

    /**
     * Assigns the toolbar field used by bindViews and installs it as the action bar with a back
     * arrow and the Join Club title; a tap on the arrow is handled in onOptionsItemSelected.
     */
    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.joinClubToolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
            actionBar.setTitle(R.string.joinClub);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void submitJoinRequest(int menuRequestCode) {
        showProgressDialog(getResources().getString(R.string.please_wait));
        switch (menuRequestCode) {
            case 96:
                AnalyticsUtil.trackJoinClubProspect(CommonUtils.getDeviceId(this));
                // The birth year is sent as a full date on the first of January: a year entered as
                // YYYY becomes 01-01-YYYY and is passed as the second argument to enquiryParams.
                String lastName = "01-01-" + dobInput.getText().toString();
                String payload = RequestPayloads.enquiryParams(nameInput.getText().toString().trim(), lastName, mobileInput.getText().toString(),
                        emailInput.getText().toString(), locationInput.getText().toString()).toString();
                String url = ApiEndpoints.NON_MEMBER_JOIN_CLUB;
                // The payload goes out through JsonObjectRequestEncrypted. The decrypted BaseModel
                // reaches onResponse through the IEncryption callback, and failures go to
                // VolleyErrorListener with the same request code.
                JsonObjectRequestEncrypted<BaseModel> request = new JsonObjectRequestEncrypted<>(
                        url, RequestPayloads.requestHeaders(this), payload,
                        BaseModel.class, new VolleyErrorListener(this, menuRequestCode), new IEncryption<BaseModel>() {
                    @Override
                    public void deliverResponseDecrypted(BaseModel obj) {
                        // Always reports success here; onResponse tells outcomes apart by the
                        // status field in the body.
                        onResponse(true, 96, obj);
                    }
                });
                RequestManager.addRequest(request);
                break;
            default:
                Logger.logError("", getString(R.string.wrong_case_selection));
                break;
        }
    }

    @Override
    public void onResponse(boolean isResponseOk, int requestCode, Object response) {
        // A reply can arrive after the user has left the screen, and dialogs cannot be shown on a
        // finishing or destroyed activity, so such replies are dropped.
        if (isDestroyed() || isFinishing()) return;
        // When checkPasswordExpired returns true, only the progress dialog is closed and nothing
        // else runs.
        if (CommonUtils.checkPasswordExpired(isResponseOk, response, this)) {
            hideProgressDialog();
            return;
        }
        switch (requestCode) {
            case 96:
                if (isResponseOk) {
                    if (response != null) {
                        BaseModel result = (BaseModel) response;
                        if (result.getStatus() == 1) {
                            CommonUtils.showSingleButtonHtmlDialog(((BaseModel) response).responseMessage, getString(R.string.ok), this, (dialog, which) -> {
                                // parseInt relies on the birth year having passed validateForm's
                                // numeric check before submission.
                                CleverTapAnalytics.trackUserDemographics("Prospect Join The Club Submit Clicked", locationInput.getText().toString(), Integer.parseInt(dobInput.getText().toString()), emailInput.getText().toString());
                                CleverTapAnalytics.INSTANCE.loginWithEmail(emailInput.getText().toString());
                                Snackbar.make(rootView, ((BaseModel) response).getResponseMessage(), Snackbar.LENGTH_LONG).show();
                                Intent intentThankYou = new Intent(this, ActivityNonMember.class);
                                intentThankYou.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //Clears the activities above ActivityNonMember in the stack
                                startActivity(intentThankYou);
                                // Removing this form means the back button does not lead to it
                                // again after a successful join.
                                finish();
                            });
                        } else if (result.getStatus() == 0 && result.getResponseCode() == 0) {
                            CommonUtils.showSingleButtonHtmlDialog(((BaseModel) response).responseMessage, getResources().getString(R.string.ok), this, (dialog, which) -> {
                                dialog.dismiss();
                            });
                        } else {
                            CommonUtils.showSingleButtonDialog(((BaseModel) response).responseMessage, getString(R.string.ok), this);
                        }
                    } else {
                        Snackbar.make(rootView, getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
                    }
                } else {
                    Snackbar.make(rootView, getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
                }
                // Only the 96 branch hides the progress dialog; any other code is only logged.
                hideProgressDialog();
                break;
            default:
                Logger.logError("", getString(R.string.wrong_case_selection));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.joinClubLocationEt:
                // The location field hands its tap to the country spinner, which opens its own
                // picker.
                countrySpinner.performClick();
                break;
            case R.id.joinClubAuthorizeRl:
                // A tap anywhere on the authorize row flips the terms box.
                termsCheckBox.setSelected(!termsCheckBox.isSelected());
                break;
            case R.id.tv_close:
            case R.id.iv_cross_icon:
                finish();
                break;
            case R.id.joinClubSubmitBtn:
                if (validateForm()) {
                    if (NetworkUtils.isConnected(this)) {
                        showProgressDialog(getResources().getString(R.string.please_wait));
                        submitJoinRequest(96);
                    } else {
                        Snackbar.make(rootView, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
                    }
                }
                break;
            default:
                Logger.logError("", getString(R.string.wrong_case_selection));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        isDialogMode = getIntent().getBooleanExtra("NavigateASDialog", false);
        if (isDialogMode) {
            setTheme(R.style.AppThemeJoinTheClub);
        }
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_join_club);
        AnalyticsUtil.trackClickEvent(this, " Join The Club");
        // setupToolbar has to come before bindViews, which hides the toolbar in dialog mode.
        setupToolbar();
        bindViews();
        attachListeners();
        setupCountrySuggestions();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.joinClubDobEt:
                dobIcon.setSelected(TextUtils.isEmpty(dobInput.getText().toString().trim()));
                dobInput.setSelected(false);
                break;
            case R.id.joinClubEmailEt:
                emailIcon.setSelected(TextUtils.isEmpty(emailInput.getText().toString().trim()));
                emailInput.setSelected(false);
                break;
            // The location field is not registered with this handler; its focus listener is the
            // lambda set in setupCountrySuggestions, so this case is not reached through the
            // listeners set in this class.
            case R.id.joinClubLocationEt:
                locationIcon.setSelected(TextUtils.isEmpty(locationInput.getText().toString().trim()));
                locationInput.setSelected(false);
                break;
            case R.id.joinClubMobileEt:
                mobileIcon.setSelected(TextUtils.isEmpty(mobileInput.getText().toString().trim()));
                mobileInput.setSelected(false);
                break;
            case R.id.joinClubNameEt:
                nameIcon.setSelected(TextUtils.isEmpty(nameInput.getText().toString().trim()));
                nameInput.setSelected(false);
                break;
            default:
                Logger.logError("", getString(R.string.wrong_case_selection));
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        Logger.logError("", getString(R.string.wrong_case_selection));
        return super.onOptionsItemSelected(item);
    }

    /**
     * True only while the location text came from a picked suggestion. Any text change sets it to
     * false, so the flag stays true only when no edit follows the pick.
     */
    private boolean locationSelected;

    /**
     * Fills the location field's dropdown with the countries array and requires the final value to
     * be one picked from it. A pick sets locationSelected and any later edit clears it. Losing
     * focus while the flag is false empties the field, which then fails validateForm's location
     * check.
     */
    public void setupCountrySuggestions() {
        String[] countries = getResources().getStringArray(R.array.countries);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, countries);
        locationInput.setAdapter(adapter);
        locationInput.setOnItemClickListener((adapterView, view, i, l) -> {
            locationSelected = true;
        });

        locationInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Logger.logDebug(ActivityJoinClub.class.getSimpleName(), "beforeTextChanged");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing, deleting or any programmatic setText counts as a change and invalidates
                // an earlier pick.
                locationSelected = false;

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Typed text that was not picked from the suggestions is cleared when focus leaves
        locationInput.setOnFocusChangeListener((view, b) -> {
            if (!b && !locationSelected) {
                locationInput.setText("");
            }
        });
    }
}
