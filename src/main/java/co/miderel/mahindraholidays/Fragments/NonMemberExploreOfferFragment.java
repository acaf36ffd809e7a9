/*
 * Collects a non-member's name, date of birth, mobile number, email and location, checks them, and
 * posts them as an encrypted JSON request. On success, the form is replaced by a list of offers.
 * Control runs from onCreateView through bindViews and setupListeners. The submit button then goes
 * to validateForm and submitRequest(94), whose callback reaches onResponse and then showOffers.
 * Each field's icon and input share a selected/activated state that the text watchers, focus
 * handler and validateForm keep updating. The date of birth comes back from a separate picker
 * activity through datePickerLauncher.
 */
package co.miderel.mahindraholidays.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.activities.DatePickerActvity;
import co.miderel.mahindraholidays.adapters.NonMemberOffersAdapter;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.nonMember.BaseModel;
import co.miderel.mahindraholidays.models.nonMember.OfferModel2;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.DateUtils2;
import co.miderel.mahindraholidays.utils.EditTextWithBackPressEvent;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsEvents;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsUtil;
import co.miderel.mahindraholidays.utils.analytics.CleverTapAnalytics;
import co.miderel.mahindraholidays.utils.analytics.ScreenAnalytics;
import co.miderel.mahindraholidays.utils.widgets.InstantAutoComplete;

import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.miderel.volley.ext.RequestManager;
import com.google.gson.JsonObject;

import core.common.ui.base.BaseActivity;
import core.common.utils.NetworkUtils;
import core.common.util.StringUtils;
import core.common.utils.ToastUtils;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Also implements PlayerControl, so an outer screen can call pause and stop; both only move focus
 * to the root view and hide the keyboard.
 */
public class NonMemberExploreOfferFragment extends LoadingBaseFragment implements View.OnClickListener, View.OnFocusChangeListener, AboutMembershipFragment.PlayerControl {
    private EditTextWithBackPressEvent emailEditText;
    private EditTextWithBackPressEvent nameEditText;
    private EditTextWithBackPressEvent mobileEditText;
    private InstantAutoComplete locationEditText;
    private Spinner locationSpinner;
    private TextView dobTextView;
    private RecyclerView offersRecyclerView;
    private RelativeLayout authorizeLayout;
    /**
     * Host activity captured in onAttach. onResponse reads it to drop callbacks that arrive after
     * the activity is finishing or destroyed, and passes it to the password-expiry check.
     */
    private BaseActivity listener;
    private ImageView termsCheckBox;
    private ImageView nameIcon;
    private ImageView emailIcon;
    private ImageView mobileIcon;
    private ImageView locationIcon;
    private ImageView dobIcon;
    private Button submitButton;
    private View rootView;
    private LinearLayout formLayout;
    /**
     * True only while the location text is an entry picked from the dropdown. The focus listener
     * in setupLocationAutoComplete clears the field when it is false.
     */
    private boolean locationSelected = false;

    //instantiate ActivityResultLauncher Object
    private ActivityResultLauncher<Intent> datePickerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // Handles the picker activity's result. The launcher is registered in a field
                // initializer so it exists before the fragment starts, which AndroidX requires. If
                // there is no data, no extras or no OK_CLICKED key, the current date is left
                // unchanged.
                Intent data = result.getData();
                if (data == null) return;
                if (data.getExtras() != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle.containsKey("OK_CLICKED")) {
                        String dob = bundle.getString("OK_CLICKED");
                        setDobText(dob);
                    }
                }
            }
    );

    /**
     * Must run after bindViews, because every listener here dereferences a view field bound there.
     */
    private void setupListeners() {
        submitButton.setOnClickListener(this);
        dobTextView.setOnClickListener(this);
        locationEditText.setOnClickListener(this);
        authorizeLayout.setOnClickListener(this);
        nameEditText.setOnFocusChangeListener(this);
        emailEditText.setOnFocusChangeListener(this);
        mobileEditText.setOnFocusChangeListener(this);
        // Pressing Next on the name field hides the keyboard and then opens the date picker,
        // because the date field is not focusable and cannot take focus itself. Returning true
        // consumes the action, so the default move to the next field does not happen.
        nameEditText.setOnEditorActionListener((v, actionId, event) -> {
            boolean ret = false;
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                InputMethodManager imm = (InputMethodManager) getHostActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(nameEditText.getWindowToken(), 0);

                // The click is posted 200 ms after the hide request rather than run immediately. A
                // new Handler binds to the current thread's looper, which is the main thread here.
                new Handler().postDelayed(() -> dobTextView.performClick(), 200);

                ret = true;
            }

            return ret;
        });

        nameEditText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                Logger.logDebug(NonMemberExploreOfferFragment.class.getSimpleName(), "afterTextChanged");
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                Logger.logDebug(NonMemberExploreOfferFragment.class.getSimpleName(), "beforeTextChanged");
            }

            // Editing clears the error state (activated false, field not selected) and marks the
            // icon selected only while the trimmed text is empty. For example, typing "A" gives
            // selected false, and deleting back to "" gives selected true.
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                nameIcon.setActivated(false);
                nameIcon.setSelected(s.toString().trim().length() == 0);
                nameEditText.setSelected(false);
            }
        });

        emailEditText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                Logger.logDebug(NonMemberExploreOfferFragment.class.getSimpleName(), "afterTextChanged");
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                Logger.logDebug(NonMemberExploreOfferFragment.class.getSimpleName(), "beforeTextChanged");
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                emailIcon.setActivated(false);
                emailIcon.setSelected(s.toString().trim().length() == 0);
                emailEditText.setSelected(false);
            }
        });

        mobileEditText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                Logger.logDebug(NonMemberExploreOfferFragment.class.getSimpleName(), "afterTextChanged");
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                Logger.logDebug(NonMemberExploreOfferFragment.class.getSimpleName(), "beforeTextChanged");
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                mobileIcon.setActivated(false);
                mobileIcon.setSelected(s.toString().trim().length() == 0);
                mobileEditText.setSelected(false);
            }
        });

        emailEditText.setBackPressedListener(event -> rootView.requestFocus());
    }

    /**
     * Finds every form view, installs the handlers that move focus to root_view and hide the
     * keyboard, applies the custom font and sets the starting icon states. It ends by wiring the
     * location dropdown.
     */
    private void bindViews(View view) {
        emailEditText = view.findViewById(R.id.exploreOfferEmailEt);
        nameEditText = view.findViewById(R.id.exploreOfferNameEt);
        mobileEditText = view.findViewById(R.id.exploreOfferMobileEt);
        locationEditText = view.findViewById(R.id.exploreOfferLocationEt);
        locationSpinner = view.findViewById(R.id.non_member_locationSpinner);
        dobTextView = view.findViewById(R.id.exploreOfferDobTv);
        authorizeLayout = view.findViewById(R.id.joinClubAuthorizeRl);
        termsCheckBox = view.findViewById(R.id.joinClubCheckBox);
        nameIcon = view.findViewById(R.id.exploreOfferNameIv);
        emailIcon = view.findViewById(R.id.exploreOfferEmailIv);
        mobileIcon = view.findViewById(R.id.exploreOfferMobileIv);
        locationIcon = view.findViewById(R.id.exploreOfferLocationIv);
        dobIcon = view.findViewById(R.id.exploreOfferDobIv);
        submitButton = view.findViewById(R.id.exploreOfferSubmitBtn);
        formLayout = view.findViewById(R.id.exploreOfferFormLl);
        offersRecyclerView = view.findViewById(R.id.exploreOfferList);

        rootView = view.findViewById(R.id.root_view);
        NestedScrollView mainNestedScrollView = view.findViewById(R.id.nScroll);
        // Any scroll of the page moves focus to the root view and hides the keyboard, so an open
        // keyboard never stays up while the form scrolls.
        mainNestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            rootView.requestFocus();
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        });

        // If the font asset cannot be loaded, the exception is swallowed and the fields keep their
        // default typeface.
        try {
            Typeface customFont = Typeface.createFromAsset(getContext().getAssets(),
                    "fonts/Poppins-Light.ttf");

            nameEditText.setTypeface(customFont);
            dobTextView.setTypeface(customFont);
            locationEditText.setTypeface(customFont);
            mobileEditText.setTypeface(customFont);
            emailEditText.setTypeface(customFont);
        } catch (Exception ignored) {

        }
        // Starting state: every icon is selected, matching the empty-field state the text watchers
        // use. The terms box starts selected, which validateForm treats as accepted.
        nameIcon.setSelected(true);
        emailIcon.setSelected(true);
        mobileIcon.setSelected(true);
        dobIcon.setSelected(true);
        termsCheckBox.setSelected(true);
        // Not focusable, so a tap goes straight to onClick and opens the date picker instead of
        // focusing a text view.
        dobTextView.setFocusable(false);
        locationIcon.setSelected(true);
        // Only ACTION_DOWN dismisses the keyboard; every other action type is logged as an
        // unexpected case.
        formLayout.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    rootView.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
                    break;
                default:
                    Logger.logError("", getString(R.string.wrong_case_selection));
                    break;
            }
            // Returning false leaves the touch unconsumed, so the form's children still receive
            // it.
            return false;
        });
        emailEditText.setBackPressedListener(event -> rootView.requestFocus());
        nameEditText.setBackPressedListener(event -> rootView.requestFocus());
        mobileEditText.setBackPressedListener(event -> rootView.requestFocus());
        setupLocationAutoComplete();
    }

    /**
     * Checks every field, not just the first failing one, and flags each failing field and its
     * icon. Only one toast is shown. A single empty field yields the error string formatted with
     * that field's hint, and two or more empty fields switch to the generic emptyField text. For
     * example, empty name and empty mobile give emptyField, while an empty name alone names the
     * name hint.
     */
    private boolean validateForm() {
        boolean valid = true;
        String message = "";
        if (StringUtils.isEmpty(nameEditText.getText().toString())) {
            valid = false;
            nameEditText.setSelected(true);
            nameIcon.setSelected(false);
            nameIcon.setActivated(true);
            message = getString(R.string.error, nameEditText.getHint());
        }
        if (StringUtils.isEmpty(locationEditText.getText().toString())) {
            valid = false;
            locationEditText.setSelected(true);
            locationIcon.setSelected(false);
            locationIcon.setActivated(true);
            if (StringUtils.isEmpty(message)) {
                message = getString(R.string.error, locationEditText.getHint());
            } else {
                message = getString(R.string.emptyField);
            }
        }
        if (StringUtils.isEmpty(mobileEditText.getText().toString())) {
            valid = false;
            mobileEditText.setSelected(true);
            mobileIcon.setSelected(false);
            mobileIcon.setActivated(true);
            if (StringUtils.isEmpty(message)) {
                message = getString(R.string.error, mobileEditText.getHint());
            } else {
                message = getString(R.string.emptyField);
            }
        }
        if (StringUtils.isEmpty(emailEditText.getText().toString().trim())) {
            valid = false;
            emailEditText.setSelected(true);
            emailIcon.setSelected(false);
            emailIcon.setActivated(true);
            if (StringUtils.isEmpty(message)) {
                message = getString(R.string.error, emailEditText.getHint());
            } else {
                message = getString(R.string.emptyField);
            }
        }
        // Only the length is checked here, with a minimum of 10 characters. For "98765" the field
        // is flagged, and mobileNotValid is shown only if no earlier message was set.
        if (mobileEditText.getText().toString().length() < 10) {
            valid = false;
            mobileEditText.setSelected(true);
            mobileIcon.setSelected(false);
            mobileIcon.setActivated(true);
            if (StringUtils.isEmpty(message)) {
                message = getString(R.string.mobileNotValid);
            }
        }
        if (!StringUtils.isValidEmail(emailEditText.getText().toString().trim(), false)) {
            valid = false;
            emailEditText.setSelected(true);
            emailIcon.setSelected(false);
            emailIcon.setActivated(true);
            if (StringUtils.isEmpty(message)) {
                message = getString(R.string.please_enter_a_valid_email_id);
            }
        }
        if (StringUtils.isEmpty(dobTextView.getText().toString())) {
            valid = false;
            dobTextView.setSelected(true);
            dobIcon.setSelected(false);
            dobIcon.setActivated(true);
            if (StringUtils.isEmpty(message)) {
                message = getString(R.string.error, dobTextView.getHint());
            } else {
                message = getString(R.string.emptyField);
            }
        }
        // The terms box counts as accepted while its ImageView is selected; onClick toggles that
        // state.
        if (!termsCheckBox.isSelected()) {
            valid = false;
            if (StringUtils.isEmpty(message)) {
                message = getString(R.string.termsConditionsError);
            }
        }

        if (!valid) {
            ToastUtils.show(getContext(), message);
        }
        return valid;
    }

    @Override
    public void submitRequest(int requestCode) {
        showProgress(getResources().getString(R.string.please_wait));
        switch (requestCode) {
            default:
                Logger.logError("", getString(R.string.wrong_case_selection));
                break;
            // non-member offers request
            case 94:
                AnalyticsEvents.logLeadGenerationOffersRequest(CommonUtils.getDeviceId(getActivity()));
                // The payload order is name, date of birth, mobile, email, location. Only the name
                // is trimmed before sending.
                JsonObject object = RequestPayloads.enquiryParams(nameEditText.getText().toString().trim(), dobTextView.getText().toString(), mobileEditText.getText().toString(), emailEditText.getText().toString(), locationEditText.getText().toString());
                JsonObjectRequestEncrypted<BaseModel> jsonRequest = new JsonObjectRequestEncrypted<>(ApiEndpoints.NON_MEMBER_OFFERS, RequestPayloads.requestHeaders(getContext()), object.toString(), BaseModel.class, new VolleyErrorListener(this, requestCode), (data) -> {
                    onResponse(true, requestCode, data);
                });
                RequestManager.addRequest(jsonRequest);
                break;
        }
    }

    /**
     * Backs the location field with the countries string array. locationSelected is raised on a
     * dropdown pick and lowered on any text change. As a result, picking an entry and then typing
     * one more character leaves the flag false, and the text is cleared when the field loses
     * focus.
     */
    public void setupLocationAutoComplete() {
        Resources res = getActivity().getResources();
        String[] countries = res.getStringArray(R.array.countries);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_spinner_dropdown_item, countries);
        locationEditText.setAdapter(adapter);
        locationEditText.setOnItemClickListener((parent, view, position, id) -> {
            locationSelected = true;
        });

        locationEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                locationSelected = false;
            }

            @Override
            public void afterTextChanged(Editable s) {
                Logger.logDebug(NonMemberExploreOfferFragment.class.getSimpleName(), "afterTextChanged");
            }
        });

        // only a location picked from the list is kept
        locationEditText.setOnFocusChangeListener((view, hasFocus) -> {
            if(!hasFocus && !locationSelected) {
                locationEditText.setText("");
            }
        });
    }

    /**
     * A null list logs a failure analytics event and leaves the form visible. A non-null list,
     * even an empty one, hides the form and shows the list.
     */
    public void showOffers(ArrayList<OfferModel2> offerModel2s) {
        if (offerModel2s != null) {
            // The date text gets a fixed midnight time appended before parsing. For example,
            // "05-03-1990" becomes "05-03-1990 12:00:00 am", which the pattern dd-MM-yyyy hh:mm:ss
            // a reads as 00:00 on 5 March 1990.
            CleverTapAnalytics.trackUserProfile("Prospect Offers Send Clicked", locationEditText.getText().toString(),
                    DateUtils2.parseDateWithPattern(dobTextView.getText().toString() + " 12:00:00 am", "dd-MM-yyyy hh:mm:ss a"), emailEditText.getText().toString());
            AnalyticsEvents.logLeadGenerationOffersSuccess(CommonUtils.getDeviceId(getActivity()));
            ArrayList<OfferModel2> offers = new ArrayList<>();
            // The adapter receives a copy, so later changes to the caller's list do not reach the
            // displayed offers.
            offers.addAll(offerModel2s);

            NonMemberOffersAdapter adapter = new NonMemberOffersAdapter(offers, getContext());
            offersRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            offersRecyclerView.setAdapter(adapter);
            offersRecyclerView.setVisibility(View.VISIBLE);
            formLayout.setVisibility(View.GONE);
        } else {
            AnalyticsEvents.logLeadGenerationOffersFailure(CommonUtils.getDeviceId(getActivity()), "An error occurred");
        }
    }

    @Override
    public void onResponse(boolean success, int apiSwitchType, Object response) {
        if (listener == null || listener.isDestroyed() || listener.isFinishing() || !isAdded()) return;

        if (CommonUtils.checkPasswordExpired(success, response, listener)) {
            dismissProgress();
            return;
        }

        dismissProgress();
        if (success) {
            switch (apiSwitchType) {
                default:
                    Logger.logError("", getString(R.string.wrong_case_selection));
                    break;
                case 94:

                    BaseModel baseModel = (BaseModel) response;
                    ToastUtils.show(getContext(), baseModel.getResponseMessage());
                    // The offers shown come from host.getOfferList2(), not from this response. The
                    // response supplies only the toast message.
                    showOffers(host.getOfferList2());
                    break;
            }
        }
    }


    /**
     * A null date is ignored. An empty string clears the error state and marks the icon selected,
     * the same as an empty text field.
     */
    public void setDobText(String dob) {
        if(dob != null) {
            dobTextView.setText(dob);
            dobIcon.setActivated(false);
            dobIcon.setSelected(dob.length() == 0);
            dobTextView.setSelected(false);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AnalyticsUtil.trackOfferProspectClick(CommonUtils.getDeviceId(getActivity()));
        AnalyticsUtil.trackLeadGenerationProspect(CommonUtils.getDeviceId(getActivity()),"Offers");
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast fails with a ClassCastException if the host activity is not a BaseActivity.
        listener = (BaseActivity) context;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                Logger.logError("", getString(R.string.wrong_case_selection));
                break;
            case R.id.exploreOfferDobTv:
                Intent dateIntent = new Intent(getContext(), DatePickerActvity.class);
                // Passes the current time and the mmddyyyy_format flag to the picker. The result
                // comes back to the datePickerLauncher callback, not to onActivityResult.
                dateIntent.putExtra("CANDEL_CLICKED", System.currentTimeMillis());
                dateIntent.putExtra("mmddyyyy_format", true);
                datePickerLauncher.launch(dateIntent);
                rootView.requestFocus();
                break;
            case R.id.exploreOfferLocationEt:
                locationSpinner.performClick();
                break;
            case R.id.joinClubAuthorizeRl:
                // Toggles the terms state that validateForm reads, then hides the keyboard.
                termsCheckBox.setSelected(!termsCheckBox.isSelected());

                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
                break;
            case R.id.exploreOfferSubmitBtn:
                // A request is sent only when validation passes and the network is connected;
                // otherwise the host shows a no-internet snackbar.
                if (validateForm()) {
                    if (NetworkUtils.isConnected(getContext())) {
                        submitRequest(94);
                    } else {
                        host.showNoInternetSnackbar();
                    }
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getHostActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        View view = inflater.inflate(R.layout.fragment_non_member_explore_offer, container, false);
        bindViews(view);
        setupListeners();
        return view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            default:
                Logger.logError("", getString(R.string.wrong_case_selection));
                break;
            case R.id.exploreOfferNameEt:
                nameIcon.setSelected(TextUtils.isEmpty(nameEditText.getText().toString().trim()));
                nameEditText.setSelected(false);
                break;
            case R.id.exploreOfferEmailEt:
                emailIcon.setSelected(TextUtils.isEmpty(emailEditText.getText().toString().trim()));
                emailEditText.setSelected(false);
                break;
            case R.id.exploreOfferMobileEt:
                mobileIcon.setSelected(TextUtils.isEmpty(mobileEditText.getText().toString().trim()));
                mobileEditText.setSelected(false);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ScreenAnalytics.logScreenAboutMembershipOffersNonMember(getHostActivity(), false);
    }

    @Override
    public void onResume() {
        super.onResume();
        ScreenAnalytics.logScreenAboutMembershipOffersNonMember(getHostActivity(), true);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if(intent == null) {
            intent = new Intent();
        }
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void pause() {
        rootView.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
    }

    @Override
    public void stop() {
        rootView.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        Logger.logError("", "");
    }
}
