/*
 * Shows a send-us-a-message form: the user picks one of three categories by tapping icons, fills
 * in name, email, optional mobile and message, then submits. Setup order matters: onAttach keeps
 * the host, onCreateView inflates the layout, and onActivityCreated binds views in initViews
 * before attachListeners wires them, since the listeners dereference the bound fields. Submit runs
 * validateForm, then loadData(110), whose callback reaches onResponse to show the server's message
 * and leave the screen on success. Each field icon's selected flag marks empty text and its
 * activated flag marks a failed check; watchers, focus changes and the validator all write these
 * flags.
 */
package co.miderel.mahindraholidays.Fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.nonMember.BaseModel;
import co.miderel.mahindraholidays.utils.EditTextWithBackPressEvent;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsEvents;
import co.miderel.mahindraholidays.utils.analytics.ScreenAnalytics;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.RequestPayloads;

import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.miderel.volley.ext.RequestManager;
import com.facebook.FacebookSdk;

import core.common.ui.base.BaseActivity;
import core.common.utils.NetworkUtils;
import core.common.util.StringUtils;
import core.common.utils.ToastUtils;

public class SendMessageFragment extends NonMemberBaseFragment
        implements View.OnClickListener, View.OnFocusChangeListener {
    private static final String TAG = SendMessageFragment.class.getSimpleName();
    private EditTextWithBackPressEvent emailInput;
    private EditTextWithBackPressEvent messageInput;
    private EditTextWithBackPressEvent mobileInput;
    private EditTextWithBackPressEvent nameInput;
    /**
     * Attached activity, cast in onAttach; showToast loads its font from this activity's assets,
     * and onResponse checks it is still alive before touching the UI.
     */
    private BaseActivity host;
    /**
     * appreciationIcon, complaintIcon and messageIcon form one choice: onClick selects one of
     * them, and loadData reads their selected flags to pick the request mode.
     */
    private ImageView appreciationIcon;
    private ImageView messageIcon;
    private ImageView complaintIcon;
    private ImageView nameIcon;
    private ImageView emailIcon;
    private ImageView mobileIcon;
    /**
     * Icon beside the message input, distinct from messageIcon, which is the Message category
     * choice.
     */
    private ImageView messageIconView;
    /**
     * Focus target used to pull focus off the edit fields on a background tap, a scroll, a back
     * press in a field or a category pick.
     */
    private View rootView;
    private Button submitButton;

    //region private methods
    private boolean validateForm() {
        // Runs every check in one pass instead of stopping at the first failure, so each bad field
        // gets its error flags, yet only one toast is shown. The first empty field names itself
        // through its hint. A second empty field replaces that text with the generic emptyField
        // message. The email-format and mobile-length checks set text only when nothing failed
        // before them. Example: name and message empty with a valid email gives emptyField.
        String name = nameInput.getText().toString().trim();
        String email = emailInput.getText().toString().trim();
        String mobile = mobileInput.getText().toString().trim();
        String message = messageInput.getText().toString().trim();
        boolean valid = true;
        // Stays empty until a check fails; later checks test its emptiness to learn whether an
        // earlier one already produced a message.
        String toastMsg = "";

        if (StringUtils.isEmpty(name)) {
            nameInput.setSelected(true);
            nameIcon.setSelected(false);
            nameIcon.setActivated(true);
            // The input's hint is the format argument, so the message names the field as the user
            // sees it.
            toastMsg = getString(R.string.error, nameInput.getHint());
            valid = false;
        }

        if (StringUtils.isEmpty(email)) {
            emailInput.setSelected(true);
            emailIcon.setSelected(false);
            emailIcon.setActivated(true);
            if (StringUtils.isEmpty(toastMsg)) {
                toastMsg = getString(R.string.error, emailInput.getHint());
            } else {
                toastMsg = getString(R.string.emptyField);
            }
            valid = false;
        }

        if (StringUtils.isEmpty(message)) {
            messageInput.setSelected(true);
            messageIconView.setSelected(false);
            messageIconView.setActivated(true);
            if (StringUtils.isEmpty(toastMsg)) {
                toastMsg = getString(R.string.error, messageInput.getHint());
            } else {
                toastMsg = getString(R.string.emptyField);
            }
            valid = false;
        }

        // Also runs when the email is empty: the field is flagged again, but the toast keeps the
        // empty-field text set above.
        if (!StringUtils.isValidEmail(email, false)) {
            emailInput.setSelected(true);
            emailIcon.setSelected(false);
            emailIcon.setActivated(true);
            if (StringUtils.isEmpty(toastMsg)) {
                toastMsg = getString(R.string.please_enter_a_valid_email_id);
            }
            valid = false;
        }

        // Mobile is optional: empty passes, 1 to 9 characters fail, and 10 or more pass because
        // there is no upper bound. For example, "98765" fails.
        if (mobile.length() > 0 && mobile.length() < 10) {
            mobileInput.setSelected(true);
            mobileIcon.setSelected(false);
            mobileIcon.setActivated(true);
            if (StringUtils.isEmpty(toastMsg)) {
                toastMsg = getString(R.string.please_enter_a_valid_phone_number);
            }
            valid = false;
        }

        if (!valid) showToast(toastMsg);

        return valid;
    }

    /**
     * Routes the category icons and submit button to onClick, and each field's focus changes to
     * onFocusChange. Each watcher resets its field's error look as soon as the text changes: it
     * clears activated and the input's selected flag, and sets the icon's selected flag only if
     * the trimmed text is empty. Typing only spaces therefore keeps the icon selected.
     */
    private void attachListeners() {
        submitButton.setOnClickListener(this);
        appreciationIcon.setOnClickListener(this);
        complaintIcon.setOnClickListener(this);
        messageIcon.setOnClickListener(this);
        nameInput.setOnFocusChangeListener(this);
        emailInput.setOnFocusChangeListener(this);
        messageInput.setOnFocusChangeListener(this);
        mobileInput.setOnFocusChangeListener(this);

        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Logger.logDebug(TAG, "beforeTextChanged");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                nameIcon.setActivated(false);
                nameIcon.setSelected(s.toString().trim().length() == 0);
                nameInput.setSelected(false);
            }

            @Override
            public void afterTextChanged(Editable s) {
                Logger.logDebug(TAG, "afterTextChanged");
            }
        });
        emailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Logger.logDebug(TAG, "beforeTextChanged");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                emailIcon.setActivated(false);
                emailIcon.setSelected(s.toString().trim().length() == 0);
                emailInput.setSelected(false);
            }

            @Override
            public void afterTextChanged(Editable s) {
                Logger.logDebug(TAG, "afterTextChanged");
            }
        });
        messageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Logger.logDebug(TAG, "beforeTextChanged");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                messageIconView.setActivated(false);
                messageIconView.setSelected(s.toString().trim().length() == 0);
                messageInput.setSelected(false);
            }

            @Override
            public void afterTextChanged(Editable s) {
                Logger.logDebug(TAG, "afterTextChanged");
            }
        });
        mobileInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Logger.logDebug(TAG, "beforeTextChanged");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mobileIcon.setActivated(false);
                mobileIcon.setSelected(s.toString().trim().length() == 0);
                mobileInput.setSelected(false);
            }

            @Override
            public void afterTextChanged(Editable s) {
                Logger.logDebug(TAG, "afterTextChanged");
            }
        });
    }

    /**
     * Builds a long toast from the toast_layout view rather than plain text: black text, no
     * shadow, the regular font from the host's assets, placed bottom centre and 15 pixels up.
     * Because the font comes from host, the fragment must be attached when this runs.
     */
    private void showToast(String text) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_layout, null);

        TextView tv = layout.findViewById(R.id.tv_toast);
        tv.setText(text);
        tv.setShadowLayer(0, 0, 0, 0);
        tv.setTextColor(Color.BLACK);
        Typeface typeface = Typeface.createFromAsset(
                host.getAssets(), "fonts/Poppins-Regular.ttf");
        tv.setTypeface(typeface);

        Toast toast = new Toast(FacebookSdk.getApplicationContext());
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 15);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    private void initViews(View v) {
        // Makes this screen's toolbar the action bar, with a back arrow and the sendUsAMessage
        // title, before binding the other views.
        Toolbar toolbar = v.findViewById(R.id.supportSendMsgToolbar);
        activity.setSupportActionBar(toolbar);

        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
            actionBar.setTitle(getString(R.string.sendUsAMessage));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        appreciationIcon = v.findViewById(R.id.supportSendMsgAppreciationIv);
        complaintIcon = v.findViewById(R.id.supportSendMsgComplaintIv);
        messageIcon = v.findViewById(R.id.supportSendMsgMessageIv);
        nameIcon = v.findViewById(R.id.supportSendMsgNameIv);
        emailIcon = v.findViewById(R.id.supportSendMsgEmailIv);
        mobileIcon = v.findViewById(R.id.supportSendMsgMobileIv);
        messageIconView = v.findViewById(R.id.supportSendMsgMessageIconIv);

        nameInput = v.findViewById(R.id.supportSendMsgNameEt);
        emailInput = v.findViewById(R.id.supportSendMsgEmailEt);
        mobileInput = v.findViewById(R.id.supportSendMsgMobileEt);
        messageInput = v.findViewById(R.id.supportSendMsgMessageEt);

        submitButton = v.findViewById(R.id.supportSendMsgSubmitBtn);
        rootView = v.findViewById(R.id.root_view);

        // All four field icons start selected, matching the empty-text state the watchers and
        // onFocusChange maintain.
        nameIcon.setSelected(true);
        emailIcon.setSelected(true);
        mobileIcon.setSelected(true);
        messageIconView.setSelected(true);

        // A background tap requests focus on rootView and hides the keyboard; when a field loses
        // focus this way, onFocusChange re-evaluates its icon.
        v.findViewById(R.id.ll_base_layout).setOnClickListener(v1 -> {
            rootView.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        });

        // Each field's back-press callback only requests focus on rootView, taking focus off that
        // field.
        messageInput.setBackPressedListener(editText -> {
            rootView.requestFocus();
        });

        nameInput.setBackPressedListener(editText -> {
            rootView.requestFocus();
        });

        emailInput.setBackPressedListener(editText -> {
            rootView.requestFocus();
        });

        mobileInput.setBackPressedListener(editText -> {
            rootView.requestFocus();
        });

        NestedScrollView nestedScrollView = v.findViewById(R.id.nScroll);
        // The cast picks NestedScrollView's own listener type, because the lambda would also fit
        // View's scroll listener and the call would be ambiguous. Every scroll event, however
        // small, drops focus and hides the keyboard.
        nestedScrollView.setOnScrollChangeListener(
                (NestedScrollView.OnScrollChangeListener) (scrollView, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                    rootView.requestFocus();
                    InputMethodManager inputManager = (InputMethodManager) getActivity()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
                });

        // The edit fields use the light font while toasts use the regular one; each is loaded by
        // asset path where it is used.
        Typeface typeface = Typeface.createFromAsset(
                getContext().getAssets(), "fonts/Poppins-Light.ttf");
        nameInput.setTypeface(typeface);
        emailInput.setTypeface(typeface);
        mobileInput.setTypeface(typeface);
        messageInput.setTypeface(typeface);
    }
    //endregion

    @Override
    public void loadData(int type) {
        // Connectivity is checked first. Offline, only the no-internet snackbar appears and no
        // progress or request starts. Online, progress shows before dispatch, and 110 is the only
        // type this screen sends.
        super.loadData(type);
        if (NetworkUtils.isNetworkAvailable(activity)) {
            showProgress(getResources().getString(R.string.please_wait));
            switch (type) {
                case 110:
                    // Defaults to "Message". Only the appreciation and complaint selections are
                    // checked, in that order.
                    String mode = "Message";
                    if (appreciationIcon.isSelected()) {
                        mode = "Appreciation";
                    } else if (complaintIcon.isSelected()) {
                        mode = "Complaint";
                    }
                    // Logged before the request is queued, so it counts attempts whatever the
                    // outcome.
                    AnalyticsEvents.logSendMessageRequest(CommonUtils.getDeviceId(getActivity()));
                    // The body uses the raw field text, not the trimmed values validateForm
                    // checked, so surrounding spaces are sent as typed. Status 1 in the parsed
                    // BaseModel counts as success; request errors go to VolleyErrorListener with
                    // this fragment and the same type.
                    RequestManager.addRequest(new JsonObjectRequestEncrypted<>(
                            ApiEndpoints.NON_MEMBER_SUPPORT_SEND_MESSAGE,
                            RequestPayloads.requestHeaders(activity),
                            RequestPayloads.messageParams(
                                    mode,
                                    nameInput.getText().toString(),
                                    mobileInput.getText().toString(),
                                    messageInput.getText().toString(),
                                    emailInput.getText().toString()
                            ).toString(),
                            BaseModel.class,
                            new VolleyErrorListener(this, type),
                            (IEncryption<BaseModel>) model -> onResponse(model.getStatus() == 1, type, model)));
                    break;
                default:
                    Logger.logError("", getString(R.string.wrong_case_selection));
            }
        } else {
            activity.showNoInternetSnackbar();
        }
    }

    @Override
    public void onResponse(boolean success, int type, Object result) {
        // Responses arriving after the host is finishing or destroyed, or after the fragment is
        // detached, are dropped without touching views or progress. An expired-password result is
        // handled by CommonUtils first and stops here, after progress is dismissed and before the
        // base class sees it.
        if (host != null && !host.isDestroyed() && !host.isFinishing() && isAdded()) {
            if (CommonUtils.checkPasswordExpired(success, result, host)) {
                dismissProgress();
                return;
            }
            super.onResponse(success, type, result);

            switch (type) {
                case 110:
                    if (success) {
                        // On success the server's message is shown and the screen is left through
                        // the activity's back handling. A success result of another type leaves
                        // the screen in place.
                        if (result instanceof BaseModel) {
                            ToastUtils.show(activity, ((BaseModel) result).getResponseMessage());
                            activity.onBackPressed();
                            AnalyticsEvents.logSendMessageSuccess(CommonUtils.getDeviceId(getActivity()));
                        }
                    } else {
                        // A failure may carry a BaseModel or a plain String; both are shown and
                        // logged to analytics, and any other type shows nothing.
                        if (result instanceof BaseModel) {
                            ToastUtils.show(activity, ((BaseModel) result).getResponseMessage());
                            AnalyticsEvents.logSendMessageFailure(
                                    CommonUtils.getDeviceId(getActivity()),
                                    ((BaseModel) result).getResponseMessage());
                        } else if (result instanceof String) {
                            AnalyticsEvents.logSendMessageFailure(
                                    CommonUtils.getDeviceId(getActivity()),
                                    result.toString());
                            ToastUtils.show(activity, result.toString());
                        }
                    }
                    // Reached on both outcomes, so progress is cleared whether the send succeeded
                    // or failed.
                    dismissProgress();
                    break;
                default:
                    Logger.logError("", getString(R.string.wrong_case_selection));
            }
        }
    }

    //region life cycle
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Appreciation is preselected after wiring, so a form submitted without tapping a category
        // goes out as Appreciation, not the Message fallback in loadData.
        super.onActivityCreated(savedInstanceState);
        initViews(getView());
        attachListeners();
        appreciationIcon.setSelected(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity; any other activity makes this cast throw
        // ClassCastException.
        host = (BaseActivity) context;
    }

    @Override
    public void onClick(View view) {
        // The category cases act like radio buttons: each selects its icon, clears the other two
        // and pulls focus off the fields. Submit sends only when validateForm passes; otherwise
        // the fields are already flagged and a toast is shown.
        switch (view.getId()) {
            case R.id.supportSendMsgAppreciationIv:
                appreciationIcon.setSelected(true);
                complaintIcon.setSelected(false);
                messageIcon.setSelected(false);
                rootView.requestFocus();
                break;

            case R.id.supportSendMsgComplaintIv:
                appreciationIcon.setSelected(false);
                complaintIcon.setSelected(true);
                messageIcon.setSelected(false);
                rootView.requestFocus();
                break;

            case R.id.supportSendMsgMessageIv:
                appreciationIcon.setSelected(false);
                complaintIcon.setSelected(false);
                messageIcon.setSelected(true);
                rootView.requestFocus();
                break;

            case R.id.supportSendMsgSubmitBtn:
                if (validateForm()) {
                    loadData(110);
                }
                break;

            default:
                Logger.logError("", getString(R.string.wrong_case_selection));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Pan mode keeps the window size fixed and shifts content so the focused field stays above
        // the keyboard.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return inflater.inflate(R.layout.fragment_non_member_support_send_msg, null);
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // Runs on both gaining and losing focus, since b is not read. It recomputes the icon's
        // selected flag from the trimmed text and clears the input's error flag, leaving the
        // icon's activated flag to the text watcher.
        switch (view.getId()) {
            case R.id.supportSendMsgNameEt:
                nameIcon.setSelected(TextUtils.isEmpty(nameInput.getText().toString().trim()));
                nameInput.setSelected(false);
                break;

            case R.id.supportSendMsgEmailEt:
                emailIcon.setSelected(TextUtils.isEmpty(emailInput.getText().toString().trim()));
                emailInput.setSelected(false);
                break;

            case R.id.supportSendMsgMobileEt:
                mobileIcon.setSelected(TextUtils.isEmpty(mobileInput.getText().toString().trim()));
                mobileInput.setSelected(false);
                break;

            case R.id.supportSendMsgMessageEt:
                messageIconView.setSelected(TextUtils.isEmpty(messageInput.getText().toString().trim()));
                messageInput.setSelected(false);
                break;

            default:
                Logger.logError("", getString(R.string.wrong_case_selection));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume: it reports this screen with false when it leaves the foreground
        // and true when it returns.
        ScreenAnalytics.logScreenSendMessageNonMember(getAnalyticsContext(), false);
    }

    @Override
    public void onResume() {
        super.onResume();
        ScreenAnalytics.logScreenSendMessageNonMember(getAnalyticsContext(), true);
    }
    //endregion
}
