/*
 * Signs a member in by member id or email and password, as a "c:"-prefixed CFD member, or through
 * Facebook or Google, then routes to the next screen. Each network step is sent by
 * fetchData(requestId), and its result comes back to updateUi under the same id. updateUi often
 * starts the next step, for example 202 → 2 → 17 for a password login, 187 → 177 for a CFD member,
 * and 6 → 17 for a social login. The steps share state through fields: memberId, authToken, the
 * retry flag, cfdResponse, productIdentifier and contractList. Social sign-ins first collect a
 * profile and token from the provider's SDK, then enter the same request chain. A successful chain
 * ends by storing member and contract data in preferences and opening the home, contract list,
 * booking or web screen.
 */
package co.miderel.mahindraholidays.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.CFDResponseModel;
import co.miderel.mahindraholidays.models.ConfigurationSettingUrlsModels;
import co.miderel.mahindraholidays.models.ContractListModel;
import co.miderel.mahindraholidays.models.LoginModel;
import co.miderel.mahindraholidays.models.LoginPortalResponse;
import co.miderel.mahindraholidays.models.NotificationModel;
import co.miderel.mahindraholidays.models.ProductDynamicTypeModel;
import co.miderel.mahindraholidays.models.SearchFTIBookingResponse;
import co.miderel.mahindraholidays.models.SocialLoginModel;
import co.miderel.mahindraholidays.models.SystemUpdateModel;
import co.miderel.mahindraholidays.models.contactless.ProductTypeModel;
import co.miderel.mahindraholidays.SystemUpdateDialog;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.utils.ApplicationClass;
import co.miderel.mahindraholidays.utils.EditTextWithBackPressEvent;
import co.miderel.mahindraholidays.utils.AppConfigLoader;
import co.miderel.mahindraholidays.utils.ConfigLoader;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsEvents;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsUtil;
import co.miderel.mahindraholidays.utils.analytics.CleverTapAnalytics;
import co.miderel.mahindraholidays.utils.analytics.ScreenAnalytics;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestAESEncrypted;
import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.miderel.volley.ext.RequestManager;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.FirebaseApp;
import com.google.gson.JsonObject;

import core.common.ui.base.BaseActivity;
import core.common.utils.NetworkUtils;
import core.common.util.StringUtils;
import core.common.utils.ToastUtils;

import java.util.Collections;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener, Facebook login callback and ConfigLoader callback. A flow starts
 * from a click or SDK callback, passes through fetchData, and returns to updateUi, which may call
 * fetchData again for the next step.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, FacebookCallback<LoginResult>, ConfigLoader.ConfigCallback {

    /**
     * Logger Tag for Logger.
     */
    private final String logTag = LoginActivity.class.getSimpleName();
    /**
     * Login Button for facebook login.
     */
    private LoginButton mFbLoginButton;
    /**
     * EditText for memberId.
     */
    private EditTextWithBackPressEvent mEtMemberId;
    /**
     * EditText for password.
     */
    private EditTextWithBackPressEvent mEtPassword;
    /**
     * ImageView for memberId.
     */
    private ImageView mIvMemberId;
    /**
     * ImageView for password.
     */
    private ImageView mIvPassword;
    /**
     * TextView for show/hide password.
     */
    private TextView mTvHideShow;
    /**
     * TextView for errorMessage.
     */
    private TextView mTvErrorMessage;
    /**
     * Typed member id or email, trimmed by attemptLogin. A leading "c:" is stripped for the 187
     * path. After a successful 2 login it is replaced by the server's MemberID. Before a social 17
     * request it is replaced by socialMemberId.
     */
    private String memberId;
    /**
     * Last contract list returned by request 17. navigateToHome reads its first entry, so it must
     * be set and non-empty before that call.
     */
    private ContractListModel contractList;
    /**
     * Trimmed password text from the form. Request 2 sends its SHA-256 hex, request 178 mixes its
     * SHA-1 hex into an auth hash, and request 187 sends it as typed. It is also forwarded to
     * ProductListActivity.
     */
    private String password;
    /**
     * Root View.
     */
    private View mRootView;
    /**
     * A flag for show or hide password.
     */
    private boolean isPasswordVisible = false;
    /**
     * Firebase auth instance taken in onCreate. It is signed out before each Google sign-in and
     * exchanges the Google ID token for a Firebase user.
     */
    private FirebaseAuth mAuth;
    /**
     * Created in initFacebookLogin and fed from onActivityResult, so the Facebook SDK can deliver
     * onSuccess, onCancel or onError to this activity.
     */
    private CallbackManager mCallbackManager;

    /**
     * Built in initGoogleSignIn. signInWithGoogle signs it out first, so the account picker
     * appears on each attempt.
     */
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Profile values from the last social sign-in. socialId holds the Facebook id or the Google
     * email. With name and image, it is forwarded to YouAreAlmostDone when the server asks the
     * user to finish registration.
     */
    private String socialId;
    private String socialName;
    private String socialImage;
    /**
     * Provider-side user id (the Facebook id or the Google account id), sent to YouAreAlmostDone
     * as SOCIAL_ID_USER.
     */
    private String socialUserId;
    private String facebookUserId;
    /**
     * Picks the source string in the 6 request body: 1 sends "G-Android" and any other value sends
     * "Fb". handleFirebaseUser and the Facebook graph callback set it before calling request 6.
     */
    private int loginType; //Google = 1 and Facebook = 2.
    /**
     * Facebook access token or Google ID token, sent as the credential in request 6 and forwarded
     * to YouAreAlmostDone.
     */
    private String socialAccessToken;
    /**
     * Member id returned by a successful social login. Request 17 uses it only while
     * useSocialMemberId is true.
     */
    private String socialMemberId = "";
    /**
     * Result of request 187. Request 177 reads its data's cv as the booking reference, so 177 must
     * follow a 187 response whose data is non-null.
     */
    private CFDResponseModel cfdResponse;
    /**
     * Set by the Google button and cleared in handleFirebaseUser. This turns a Firebase sign-in
     * result into a server login once per click, and ignores results not started by that button.
     */
    private boolean isGooglePlusLoginClicked = false;
    /**
     * True after a social login succeeds and false after a password login. It decides whether
     * request 17 sends socialMemberId or memberId.
     */
    private boolean useSocialMemberId = false;
    /**
     * Starts true. The Facebook profile callback sets it true and proceedSocialLogin sets it
     * false. It picks the analytics login type, the SOURCE extra (1 or 0) and the
     * IS_FACEBOOK_CLICKED extra passed onward.
     */
    private boolean isFacebookLogin = true;
    /**
     * Created when a 202 request fails. The runnable is kept alongside it so onMaintenanceConfig
     * can cancel a reload still pending.
     */
    private Handler handler;
    private Runnable hideRunnable;
    /**
     * a flag for retry for getting new token
     */
    private boolean isRetryTokenFlag = true;
    /**
     * Token mixed into each request key hash. When a 6, 187 or 178 request fails, it is replaced
     * with the "token" header from the error response before the single retry.
     */
    private String authToken = "";
    /**
     * Key of the most recent 6 request. Requests 187 and 178 compute their own local key and do
     * not update this field.
     */
    private String requestKey;
    /**
     * Defaults to "CMH 25". The 176 path sets it to "Go-Zest" or "Bliss". The 178 result checks it
     * for "Bliss" before applying a notification redirect.
     */
    private String productType = "CMH 25";
    /**
     * Last 202 response. Its ProductDetail list decides between a direct login and the product
     * list screen.
     */
    private ProductDynamicTypeModel productDynamicTypeModel;
    /**
     * Identifier of the first product in the 202 response. It is saved in preferences and sent in
     * both the 178 body and its auth hash.
     */
    private String productIdentifier;

    /**
     * Switch the API version when the stored system update config requires it.
     */
    private void fetchSystemConfigDetails() {
        // Reads the stored system update model. A null model or null data throws inside the try,
        // and the exception is only logged.
        final SystemUpdateModel systemUpdateModel = AppPreferences.getSystemUpdateModel(this);
        try {
            // An AppUpdateRequired value equal to 3 switches AppConfigLoader.apiVersion to "3.0"
            // for later requests; any other value leaves it as it was. checkForAppUpdate calls
            // this only when the value is not 2.
            if (systemUpdateModel.getData().getAppUpdateRequired().compareTo(3) == 0) {
                AppConfigLoader.apiVersion = "3.0";
            }
        } catch (Exception ex) {
            Logger.logError(logTag, ex.toString());
        }
    }

    /**
     * focusChangeListener for focus in view.
     */
    View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            Logger.logVerbose(logTag, "onFocusChange");
            // Only gaining focus changes anything; losing focus keeps the current icon and
            // background.
            if (hasFocus) {
                switch (v.getId()) {
                    case R.id.et_user_id:
                        // An empty field shows the plain user icon and a filled one the gray icon,
                        // matching the text watcher. Focus also clears the red background and
                        // hides the message set by validateCredentials.
                        if (TextUtils.isEmpty(mEtMemberId.getText().toString().trim())) {
                            mIvMemberId.setImageResource(R.drawable.user);
                        } else {
                            mIvMemberId.setImageResource(R.drawable.user_gray);
                        }
                        mEtMemberId.setBackground(getResources().getDrawable(R.drawable.edit_text_white_custom));
                        mTvErrorMessage.setVisibility(View.GONE);
                        break;
                    case R.id.et_user_password:
                        // Same rule for the password field, using the password icons.
                        if (TextUtils.isEmpty(mEtPassword.getText().toString().trim())) {
                            mIvPassword.setImageResource(R.drawable.password);
                        } else {
                            mIvPassword.setImageResource(R.drawable.password_gray);
                        }
                        mEtPassword.setBackground(getResources().getDrawable(R.drawable.edit_text_white_custom));
                        mTvErrorMessage.setVisibility(View.GONE);
                        break;
                    default:

                        Logger.logError(logTag, getString(R.string.wrong_case_selection));
                        break;
                }
            }
        }
    };

    /**
     * Validate the login form.
     *
     * @return true if valid , false otherwise
     */
    private boolean validateCredentials(String username, String password) {
        Logger.logVerbose(logTag, "checkValidation");
        // Both fields are checked rather than stopping at the first failure, so both can turn red
        // at once.
        boolean isValid = true;
        String errorMessage = "";
        if (TextUtils.isEmpty(username)) {
            mEtMemberId.setBackground(getResources().getDrawable(R.drawable.edit_text_red_white_custom));
            mIvMemberId.setImageResource(R.drawable.user_red);
            isValid = false;
            // The messages combine into one line. If both fields are empty, the and_password
            // string is appended after a space to the member id message. If only the password is
            // empty, please_enter_a_password is shown alone.
            errorMessage = getString(R.string.please_enter_a_memberid);
        }
        if (TextUtils.isEmpty(password)) {
            mEtPassword.setBackground(getResources().getDrawable(R.drawable.edit_text_red_white_custom));
            mIvPassword.setImageResource(R.drawable.password_red);
            isValid = false;
            if (!TextUtils.isEmpty(errorMessage)) {
                errorMessage = errorMessage + " " + getString(R.string.and_password);
            } else {
                errorMessage = getString(R.string.please_enter_a_password);
            }
        }

        // Fields are only marked red here. The text watchers and focus listener reset the red
        // state once the user edits or focuses a field.
        if (!isValid) {
            mTvErrorMessage.setText(errorMessage);
            mTvErrorMessage.setVisibility(View.VISIBLE);
        }

        return isValid;
    }

    /**
     * Initialize  facebook login Button.
     */
    private void initFacebookLogin() {
        // The callback manager must exist before registerCallback below, and before
        // onActivityResult forwards the Facebook result to it.
        mCallbackManager = CallbackManager.Factory.create();
        // The SDK's own login button. The visible rl_facebook_login row triggers it with
        // performClick in onClick.
        mFbLoginButton = (LoginButton) findViewById(R.id.login_button);
        mFbLoginButton.setPermissions(Collections.singletonList("email,public_profile"));
        // Registers this activity as the FacebookCallback, so a successful login reaches onSuccess
        // and then fetchFacebookUserInfo.
        mFbLoginButton.registerCallback(mCallbackManager, this);

    }

    /**
     * Fetch the facebook user's profile and start the social login.
     */
    private void fetchFacebookUserInfo(final LoginResult loginResult) {
        // The token is saved now so request 6 can send it after the asynchronous graph call
        // returns.
        socialAccessToken = loginResult.getAccessToken().getToken();

        // Asks the Graph API for the user's profile. The callback runs later, and it is the place
        // where request 6 is started.
        final GraphRequest facebookGraphRequest = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {

                        Logger.logVerbose(logTag, response == null ? "fetchUserInfo: Graph Response is nul" : response.toString());
                        // If the graph call returns no object, nothing more happens: no profile is
                        // stored and no login request is sent.
                        if (null != object) {
                            try {
                                // id, name and picture.data.url are required. If any is missing,
                                // getString or getJSONObject throws JSONException, which is
                                // logged, and no login is sent.
                                String facebookId = object.getString("id");
                                String name = object.getString("name");
                                String imageUrl = object.getJSONObject("picture").getJSONObject("data").getString("url");

                                // Optional fields fall back to an empty string. For age_range,
                                // only its "min" value is kept.
                                final String email = object.has("email") ? object.getString("email") : "";
                                final String firstName = object.has("first_name") ? object.getString("first_name") : "";
                                final String lastName = object.has("last_name") ? object.getString("last_name") : "";
                                final String gender = object.has("gender") ? object.getString("gender") : "";
                                final String ageRange = object.has("age_range") ? object.getJSONObject("age_range").getString("min") : "";

                                Logger.logVerbose(logTag, "id: " + facebookId + ", name: " + name + ", Image: " + imageUrl);
                                // The Facebook id fills facebookUserId, socialUserId and socialId,
                                // so YouAreAlmostDone receives it both as the social id and as the
                                // provider user id.
                                facebookUserId = facebookId;
                                socialUserId = facebookId;

                                socialId = facebookUserId;
                                socialName = name;
                                socialImage = imageUrl;
                                loginType = 2;

                                ((ApplicationClass) getApplicationContext()).setFacebookId(facebookId);
                                ((ApplicationClass) getApplicationContext()).setFacebookEmail(email);
                                ((ApplicationClass) getApplicationContext()).setFacebookFirstName(firstName);
                                ((ApplicationClass) getApplicationContext()).setFacebookLastName(lastName);
                                ((ApplicationClass) getApplicationContext()).setFacebookImage(imageUrl);
                                ((ApplicationClass) getApplicationContext()).setFacebookGender(gender);
                                ((ApplicationClass) getApplicationContext()).setFacebookAgeRange(ageRange);
                                // Requests the granted permissions separately. Its result is only
                                // logged and does not hold up the login.
                                fetchFacebookPermissions();

                                // Set before fetchData so analytics and the extras passed onward
                                // report a Facebook login.
                                isFacebookLogin = true;
                                fetchData(6);
                            } catch (JSONException ex) {
                                Logger.logError(logTag, ex.toString());
                            }
                        }
                    }
                });
        //Creating parameters for facebook graph request and execute.
        final Bundle facebookGraphRequestParameters = new Bundle();
        // Field list for the /me request. picture.width(300) asks for a picture URL 300 pixels
        // wide.
        facebookGraphRequestParameters.putString("fields", "id,name,email,gender,picture.width(300),birthday,first_name,last_name,age_range");
        facebookGraphRequest.setParameters(facebookGraphRequestParameters);
        // Runs asynchronously, so the loading dialog shown next stays up while the profile
        // callback is pending.
        facebookGraphRequest.executeAsync();
        showLoadingDialog(getResources().getString(R.string.please_wait));
    }

    private void firebaseAuthWithGoogle(final GoogleSignInAccount acct) {
        // Wraps the Google ID token in a Firebase credential; the access token argument is null.
        AuthCredential credential = com.google.firebase.auth.GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        // Passing this activity scopes the listener to the activity's lifecycle, so the callback
        // is dropped once the activity stops.
        mAuth.signInWithCredential(credential).addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(Task<AuthResult> task) {
                // A failure is only logged: the user sees no message and no server request is
                // made.
                if (task.isSuccessful()) {
                    FirebaseUser user = mAuth.getCurrentUser();
                    if (user != null) {

                        handleFirebaseUser(user, acct);

                    }

                } else {
                    Logger.logVerbose(logTag, "signInWithCredential:failure " + task.getException());
                }

            }
        });
    }

    private void handleFirebaseUser(FirebaseUser user, GoogleSignInAccount acct) {
        // Ignores sign-ins not started by the Google button. Clearing the flag first means a
        // repeated completion is not sent to the server twice.
        if (!isGooglePlusLoginClicked) {
            return;
        }
        isGooglePlusLoginClicked = false;

        // Display name and email come from the Firebase user. image stays null when the account
        // has no photo.
        String name = user.getDisplayName(), image = null;

        if (user.getPhotoUrl() != null) {
            String imageUrl = user.getPhotoUrl().toString();

            imageUrl = imageUrl.replace("https", "http");

            // Drops the last two characters and appends "200", so a URL ending "/photo96" ends
            // "/photo200".
            imageUrl = imageUrl.substring(0, imageUrl.length() - 2);

            image = imageUrl + "200";
        }
        // The email becomes socialId, while the Google account id becomes socialUserId and the ID
        // token becomes socialAccessToken.
        String id = user.getEmail();
        Logger.logDebug(logTag, "id: " + id + ", name: " + name + ", Image: " + image + " ");
        socialUserId = acct.getId();
        socialAccessToken = acct.getIdToken();

        socialId = id;
        socialName = name;
        socialImage = image;
        loginType = 1;
        // Continues through proceedSocialLogin, which marks the login as non-Facebook before
        // sending request 6.
        proceedSocialLogin();
    }

    /**
     * Prepares the Google client to request an ID token and the email. onCreate calls it before
     * initViews, so the client exists before the Google row can be clicked.
     */
    private void initGoogleSignIn() {
        Logger.logVerbose(logTag, "googleLoginInitialization");
// Configure sign-in to request the user's ID, email address, and basic
// profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .requestEmail()
                .build();

// Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
    }

    /**
     * Attempt to initialize views.
     */
    private void initViews() {
        // Binds the form views and their listeners and picks the background. mRootView must
        // already be set, because several listeners move focus to it.
        Logger.logVerbose(logTag, "initUi");
        //ImageView.
        final ImageView ivBackground = (ImageView) findViewById(R.id.iv_background);

        //TextViews.
        mTvHideShow = (TextView) findViewById(R.id.tv_hide_show);

        // Touching the background moves focus to the root view and hides the keyboard. The field
        // losing focus keeps its current look.
        ivBackground.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mRootView.requestFocus();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(mRootView.getWindowToken(), 0);
                        break;

                    default:

                        Logger.logError(logTag, getString(R.string.wrong_case_selection));
                        break;
                }

                // Returning false leaves the touch unconsumed, so normal handling of the event
                // continues.
                return false;
            }
        });

        //Get and Show selected image from SharedPreferences.
        int selectedImage = AppPreferences.getIntroScreenPosition(LoginActivity.this);
        // The stored intro screen position 0, 1 or 2 picks the matching blurred background. Any
        // other value keeps the layout's own image and logs a debug line.
        switch (selectedImage) {
            case 0:
                Logger.logDebug(logTag, getString(R.string.selected_image_one));
                ivBackground.setImageResource(R.drawable.intro_one_blur);
                break;
            case 1:
                Logger.logDebug(logTag, getString(R.string.selected_image_two));
                ivBackground.setImageResource(R.drawable.intro_two_blur);

                break;
            case 2:
                Logger.logDebug(logTag, getString(R.string.selected_image_three));
                ivBackground.setImageResource(R.drawable.intro_three_blur);
                break;
            default:
                Logger.logDebug(logTag, getString(R.string.wrong_case_selection));
                break;
        }

        mEtMemberId = (EditTextWithBackPressEvent) findViewById(R.id.et_user_id);
        mEtPassword = (EditTextWithBackPressEvent) findViewById(R.id.et_user_password);
        // Starts masked, consistent with isPasswordVisible starting false.
        mEtPassword.setTransformationMethod(new PasswordTransformationMethod());

        //Handle key press with mobile keyboard.
        mEtPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {


                // The keyboard's Done action on the password field submits like the login button.
                // Returning false lets the keyboard keep its default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    attemptLogin();
                }
                return false;
            }
        });
        mIvMemberId = (ImageView) findViewById(R.id.iv_user_id);
        mIvPassword = (ImageView) findViewById(R.id.iv_user_password);
        mTvErrorMessage = (TextView) findViewById(R.id.tv_error_message);

        // Continue with facebook login button.
        View rlFacebookLogin = findViewById(R.id.rl_facebook_login);
        rlFacebookLogin.setOnClickListener(this);

        // Continue with google login button.
        View rlGoogleLogin = findViewById(R.id.rl_google_login);
        rlGoogleLogin.setOnClickListener(this);

        // Mobile Number Login
        findViewById(R.id.rl_mobile_login).setOnClickListener(this);
        findViewById(R.id.tv_trouble_in_login).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        // Each social row is shown only when its loaded config flag equals "1", ignoring case;
        // otherwise the row is removed from the layout.
        if ("1".equalsIgnoreCase(AppConfigLoader.googleAvailable)) {
            rlGoogleLogin.setVisibility(View.VISIBLE);
        } else {
            rlGoogleLogin.setVisibility(View.GONE);
        }
        if ("1".equalsIgnoreCase(AppConfigLoader.facebookAvailable)) {
            rlFacebookLogin.setVisibility(View.VISIBLE);
        } else {
            rlFacebookLogin.setVisibility(View.GONE);
        }

        //Handling onFocusChange event.
        mEtMemberId.setOnFocusChangeListener(focusChangeListener);
        mEtPassword.setOnFocusChangeListener(focusChangeListener);
        // The custom EditText reports a back press. Moving focus to the root view takes focus off
        // the field.
        mEtMemberId.setBackPressedListener((new EditTextWithBackPressEvent.BackPressedListener() {
            @Override
            public void onBackPressed(final EditTextWithBackPressEvent editTextWithBackPressEvent) {
                mRootView.requestFocus();
            }
        }));

        mEtPassword.setBackPressedListener(new EditTextWithBackPressEvent.BackPressedListener() {
            @Override
            public void onBackPressed(final EditTextWithBackPressEvent editTextWithBackPressEvent) {
                mRootView.requestFocus();
            }
        });
        /**
         * TextWatcher for memberId.
         */
        mEtMemberId.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
                // Any edit resets the red error state from validateCredentials: white background,
                // gray icon when text is present and the plain icon when empty, and the message
                // hidden.
                mEtMemberId.setBackground(getResources().getDrawable(R.drawable.edit_text_white_custom));
                if (charSequence.toString().trim().length() > 0) {
                    mIvMemberId.setImageResource(R.drawable.user_gray);
                } else {
                    mIvMemberId.setImageResource(R.drawable.user);
                }
                mTvErrorMessage.setVisibility(View.GONE);
            }

            @Override
            public void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {

            }

            @Override
            public void afterTextChanged(final Editable editable) {

            }
        });
        /**
         * TextWatcher for password.
         */
        mEtPassword.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
                // Same reset for the password field with the password icons.
                mEtPassword.setBackground(getResources().getDrawable(R.drawable.edit_text_white_custom));
                if (charSequence.toString().trim().length() > 0) {
                    mIvPassword.setImageResource(R.drawable.password_gray);
                } else {
                    mIvPassword.setImageResource(R.drawable.password);
                }
                mTvErrorMessage.setVisibility(View.GONE);
            }

            @Override
            public void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {

            }

            @Override
            public void afterTextChanged(final Editable editable) {

            }
        });

        /**
         * Click Listener view to show and hide password.
         */
        mTvHideShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.logVerbose(logTag, "mTvHideShow onClick");
                // Toggles between masked text (PasswordTransformationMethod) and plain text
                // (null), and sets the label to the opposite action.
                if (isPasswordVisible) {
                    isPasswordVisible = false;
                    mEtPassword.setTransformationMethod(new PasswordTransformationMethod());
                    mTvHideShow.setText(getString(R.string.show));
                } else {
                    isPasswordVisible = true;
                    mEtPassword.setTransformationMethod(null);
                    mTvHideShow.setText(getString(R.string.hide));
                }
                // Changing the transformation resets the cursor, so it is moved to the end. After
                // eight typed characters it lands at index 8.
                int index = mEtPassword.getText().toString().length();
                mEtPassword.setSelection(index);


            }
        });

    }

    /**
     * Reads both fields, validates them and picks the login path. An invalid form sends nothing
     * and only shows the error.
     */
    private void attemptLogin() {

        // Both values are trimmed, so "  1234 " is sent as "1234".
        memberId = mEtMemberId.getText().toString().trim();
        password = mEtPassword.getText().toString().trim();
        if (validateCredentials(memberId, password)) {
            //check if user is cfd
            if (memberId.startsWith("c:")) {
                // replace removes every "c:" in the id, not only the prefix: "c:1234" becomes
                // "1234". The stripped id then goes to request 187.
                memberId = memberId.replace("c:", "");
                fetchData(187);
            } else {
                // Any other id first asks request 202 for the member's products. The real login
                // request depends on that answer.
                fetchData(202);

            }
        }
    }

    /**
     * Attempt to setup toolbar.
     */
    private void setupToolbar() {
        Logger.logVerbose(logTag, "setUpToolBar");
        //Finding ToolBar using view ID from xml.
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        // Setting the custom title to toolbar.
        ((TextView) toolbar.findViewById(R.id.tv_title)).setText(R.string.member_login);

        // setSupportActionBar must run before getSupportActionBar. If the ActionBar is null, the
        // back arrow setup is skipped.
        this.setSupportActionBar(toolbar);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

    }

    /**
     * Check for an app update using the system update info stored in preferences
     * and show the update dialog when a newer version is available.
     */
    private void checkForAppUpdate() {
        try {
            final SystemUpdateModel systemUpdateModel = AppPreferences.getSystemUpdateModel(this);

            // Only an AppUpdateRequired value of 2 leads to the dialog check. A null model, null
            // data, a null value or any other value goes to fetchSystemConfigDetails instead.
            if (null != systemUpdateModel
                    && null != systemUpdateModel.getData()
                    && null != systemUpdateModel.getData().getAppUpdateRequired()
                    && systemUpdateModel.getData().getAppUpdateRequired().compareTo(2) == 0) {
                // The dialog appears when versionCompare ranks the server's current version above
                // the version stored by getSystemUpdatePopup and the model flags an update as
                // available.
                if (SystemUpdateModel.Companion.versionCompare(systemUpdateModel.getData().getSoftUpdateData().getCurrentVersion(), AppPreferences.getSystemUpdatePopup(this)) > 0 &&  systemUpdateModel.getIsUpdateAvailable()) {
                    SystemUpdateDialog.Companion.newInstance().show(getSupportFragmentManager(), "dialog");
                }
            } else {
                fetchSystemConfigDetails();
            }
        } catch (Exception ex) {
            Logger.logError(logTag, ex.toString());
        }
    }

    private void signInWithGoogle() {
        Logger.logVerbose(logTag, "signInWithGoogle");

        try {
            // Signing out of Firebase and Google first forces a fresh account choice. The sign-in
            // intent starts only after the Google sign-out completes, with request code 0, which
            // onActivityResult handles.
            mAuth.signOut();
            mGoogleSignInClient.signOut().addOnCompleteListener(this, new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                    startActivityForResult(signInIntent, 0);
                }
            });


        } catch (Exception ex) {

            Logger.logError(logTag, ex.toString());
        }
    }

    private void proceedSocialLogin() {
        // Marks the flow as non-Facebook so the Google path labels analytics and extras correctly.
        // The Facebook path sets the flag true itself before calling fetchData(6).
        isFacebookLogin = false;
        fetchData(6);
    }

    /**
     * Sends the request for requestId, and each response callback passes the same id to updateUi.
     * Ids: 6 social login, 2 password login, 17 contract list, 187 CFD token, 177 booking search,
     * 176 product type, 202 dynamic product type, 178 portal login.
     */
    @Override
    public void fetchData(final int requestId) {
        Logger.logVerbose(logTag, "getData");
        // Shown for every id, including chained and retried requests. The dialog therefore stays
        // up across steps such as 202 → 2 → 17 until a branch in updateUi or onResume dismisses
        // it.
        showProgressDialog(getResources().getString(R.string.please_wait));
        String body;
        switch (requestId) {
            case 6: {
                // One timestamp feeds both the key hash and the request headers, so the server can
                // recompute the key from the header value.
                final String timestamp = String.valueOf(System.currentTimeMillis());
                // The key hashes the current authToken with the timestamp. After a rejection,
                // authToken holds the token from the error header, so the retry hashes with the
                // new value.
                final String requestKey = CommonUtils.hashWithTokenAndTime(authToken, timestamp);
                this.requestKey = requestKey;
                JsonObject jsonObject;
                if (loginType == 1) {
                    // Both branches call googlePlusLoginParams; only the source string differs.
                    jsonObject = RequestPayloads.googlePlusLoginParams(socialAccessToken, "G-Android", authToken, requestKey);
                } else {
                    jsonObject = RequestPayloads.googlePlusLoginParams(socialAccessToken, "Fb", authToken, requestKey);
                }

                // Tracked as a login attempt (true) before the request is sent.
                AnalyticsUtil.trackLogin(true, isFacebookLogin ? AnalyticsUtil.LoginType.FACEBOOK : AnalyticsUtil.LoginType.GOOGLE, null);

                body = jsonObject.toString();
                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(
                        ApiEndpoints.GET_SOCIAL_LOGIN,
                        RequestPayloads.requestHeadersWithTimestamp(timestamp, this),
                        body, SocialLoginModel.class, new VolleyErrorListener(this, requestId),
                        new IEncryption<SocialLoginModel>() {

                            @Override
                            public void deliverResponseDecrypted(SocialLoginModel response) {
                                updateUi(true, requestId, response);
                            }
                        }
                ));
                break;
            }
            case 2: {
                // Identifies the user in analytics with the typed id before the server has
                // confirmed it.
                CleverTapAnalytics.INSTANCE.loginWithIdentity(memberId);
                String timestampLoginRequest = String.valueOf(System.currentTimeMillis());
                // An email uses loginEmailParams and anything else uses loginSetPasswordParams.
                // Both send the SHA-256 hex of the password and a secret hash of the timestamp and
                // member id. The same timestamp goes into the headers.
                body = StringUtils.isEmail(memberId, false) ? RequestPayloads.loginEmailParams(memberId, CommonUtils.sha256Hex(password), CommonUtils.hashWithSecretV2(timestampLoginRequest, memberId)).toString() : RequestPayloads.loginSetPasswordParams(memberId, CommonUtils.sha256Hex(password), CommonUtils.hashWithSecretV2(timestampLoginRequest, memberId)).toString();
                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(
                        ApiEndpoints.GET_LOGIN_REQUEST,
                        RequestPayloads.timestampRequestHeaders(this, timestampLoginRequest),
                        body, LoginModel.class, new VolleyErrorListener(this, requestId),
                        new IEncryption<LoginModel>() {
                            @Override
                            public void deliverResponseDecrypted(LoginModel response) {
                                updateUi(true, requestId, response);
                            }
                        }
                ));
                break;
            }
            case 17:
                // After a social login, the server's member id replaces memberId, so the contract
                // list is fetched for that member.
                if (useSocialMemberId) {
                    memberId = socialMemberId;
                }
                // The body is built by logoutParams from the member id. It is sent with
                // JsonObjectRequestEncrypted and requestHeaders, unlike the timestamped AES
                // requests.
                body = RequestPayloads.logoutParams(memberId).toString();

                RequestManager.addRequest(new JsonObjectRequestEncrypted<>(
                        ApiEndpoints.GET_CONTRACT_LIST,
                        RequestPayloads.requestHeaders(this),
                        body, ContractListModel.class, new VolleyErrorListener(this, requestId),
                        new IEncryption<ContractListModel>() {
                            @Override
                            public void deliverResponseDecrypted(ContractListModel response) {
                                updateUi(true, requestId, response);
                            }
                        }
                ));
                break;

            case 187: { // this url is used to get token for CFD members
                final String timestamp = String.valueOf(System.currentTimeMillis());
                // The key here is a local value; the requestKey field is not updated by this
                // request.
                final String requestKey = CommonUtils.hashWithTokenAndTime(authToken, timestamp);
                // Sends memberId with "c:" already stripped, and the trimmed password as typed.
                JsonObject jsonObject = RequestPayloads.loginPortalEmailParams(memberId, password, requestKey, authToken);
                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(
                        ApiEndpoints.GET_CFD_LOGIN_URL,
                        RequestPayloads.requestHeadersWithTimestamp(timestamp, this),
                        jsonObject.toString(), CFDResponseModel.class, new VolleyErrorListener(this, requestId),
                        new IEncryption<CFDResponseModel>() {
                            @Override
                            public void deliverResponseDecrypted(CFDResponseModel response) {
                                updateUi(true, requestId, response);
                            }
                        }
                ));
                break;
            }

            case 177: {
                String timeStampCfdLogin = String.valueOf(System.currentTimeMillis());
                // Reads cv from the stored 187 response. updateUi starts 177 only after checking
                // that the data is non-null and cv is non-empty.
                body = RequestPayloads.referenceParams(cfdResponse.getData().getCv(), "", timeStampCfdLogin).toString();
                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(
                        ApiEndpoints.GET_FTI_BOKINGS,
                        RequestPayloads.requestHeadersWithTimestamp(timeStampCfdLogin, this),
                        body, SearchFTIBookingResponse.class, new VolleyErrorListener(this, requestId),
                        new IEncryption<SearchFTIBookingResponse>() {

                            @Override
                            public void deliverResponseDecrypted(SearchFTIBookingResponse response) {
                                updateUi(true, requestId, response);
                            }
                        }
                ));
                break;
            }
            case 176: {
                String timestampLoginRequest = String.valueOf(System.currentTimeMillis());

                // An email is sent with type "EmailID" and anything else with "MemberID". The same
                // type string is hashed with the timestamp and member id.
                if (StringUtils.isEmail(memberId, false)) {
                    body = RequestPayloads.whatsAppParams(memberId, "EmailID", CommonUtils.hashWithSecretAndTime(timestampLoginRequest, memberId, "EmailID")).toString();

                } else {
                    body = RequestPayloads.whatsAppParams(memberId, "MemberID", CommonUtils.hashWithSecretAndTime(timestampLoginRequest, memberId, "MemberID")).toString();

                }

                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(
                        ApiEndpoints.GET_PRODUCT_TYPE,
                        RequestPayloads.timestampRequestHeaders(this, timestampLoginRequest),
                        body, ProductTypeModel.class, new VolleyErrorListener(this, requestId),
                        (IEncryption<ProductTypeModel>) response -> updateUi(true, requestId, response)
                ));
                break;
            }

            // Builds the same body as 176, but calls the dynamic product type endpoint and expects
            // a ProductDynamicTypeModel.
            case 202: {
                String timestampLoginRequest = String.valueOf(System.currentTimeMillis());

                if (StringUtils.isEmail(memberId, false)) {
                    body = RequestPayloads.whatsAppParams(memberId, "EmailID", CommonUtils.hashWithSecretAndTime(timestampLoginRequest, memberId, "EmailID")).toString();

                } else {
                    body = RequestPayloads.whatsAppParams(memberId, "MemberID", CommonUtils.hashWithSecretAndTime(timestampLoginRequest, memberId, "MemberID")).toString();

                }

                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(
                        ApiEndpoints.GET_DYNAMIC_PRODUCT_TYPE,
                        RequestPayloads.timestampRequestHeaders(this, timestampLoginRequest),
                        body, ProductDynamicTypeModel.class, new VolleyErrorListener(this, requestId),
                        (IEncryption<ProductDynamicTypeModel>) response -> updateUi(true, requestId, response)
                ));
                break;
            }

            case 178: {
                final String timestamp = String.valueOf(System.currentTimeMillis());
                final String requestKey = CommonUtils.hashWithTokenAndTime(authToken, timestamp);
                String pwd = password;
                // Wraps the password in brackets and quotes before it goes through
                // CommonUtils.decryptString: abc becomes ["abc"].
                pwd = "[" + "\"" + pwd + "\"" + "]";
                // The portal body carries memberId and productIdentifier. It also carries an auth
                // hash of the timestamp, member id, SHA-1 hex of the password and the identifier,
                // plus the request key and authToken. productIdentifier must have been set by a
                // 202 response first.
                body = RequestPayloads.loginPortalIdParams(memberId, productIdentifier, CommonUtils.buildAuthHash(timestamp, memberId, CommonUtils.sha1Hex(password), productIdentifier), requestKey, authToken, CommonUtils.decryptString(pwd)).toString();
                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(
                        ApiEndpoints.GET_LOGIN_PORTAL_WITH_APP,
                        RequestPayloads.requestHeadersWithTimestamp(timestamp, this),
                        body, LoginPortalResponse.class, new VolleyErrorListener(this, requestId),
                        new IEncryption<LoginPortalResponse>() {
                            @Override
                            public void deliverResponseDecrypted(LoginPortalResponse response) {
                                updateUi(true, requestId, response);
                            }
                        }
                ));
                break;
            }
            default:
                // An unknown id only logs, and the progress dialog shown above stays visible.
                Logger.logError(logTag, getString(R.string.wrong_case_selection));

        }
    }

    @Override
    public void onConfigResult(ConfigurationSettingUrlsModels configurationSettingUrlsModels) {
    }

    /**
     * ConfigLoader, created after a failed 202 request, calls back here. A non-null config cancels
     * any reload still pending and opens InfoBannerActivity with the banner fields. The flags
     * clear the task, so back navigation does not return to login.
     */
    @Override
    public void onMaintenanceConfig(ConfigurationSettingUrlsModels configurationSettingUrlsModels) {
        if (configurationSettingUrlsModels!=null) {
            if (handler != null && hideRunnable != null) {
                handler.removeCallbacks(hideRunnable);
            }
            Intent intent = new Intent(this, InfoBannerActivity.class);
            intent.putExtra("discription",configurationSettingUrlsModels.description);
            intent.putExtra("message",configurationSettingUrlsModels.message);
            intent.putExtra("title",configurationSettingUrlsModels.title);
            intent.putExtra("isImageType",configurationSettingUrlsModels.isImageType);
            intent.putExtra("background",configurationSettingUrlsModels.background);
            intent.putExtra("errorIcon",configurationSettingUrlsModels.error_image);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

        }
    }

    /**
     * Fetch Already Granted Permissions for Facebook Account.
     */
    protected void fetchFacebookPermissions() {

        // Graph request for /me/permissions, using the SDK's current access token.
        final GraphRequest request = new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "/me/permissions",
                null,
                HttpMethod.GET,
                new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse response) {
                        Logger.logError(logTag, "" + response);
                        try {
                            JSONObject fbObject = response.getJSONObject();
                            fbObject.getJSONArray("data");

                        } catch (Exception ex) {
                            Logger.logError(logTag, ex.toString());
                        }
                    }
                }
        );
        request.executeAsync();

    }

    /**
     * Facebook login succeeded; the profile fetch that follows starts request 6.
     */
    @Override
    public void onSuccess(LoginResult loginResult) {
        Logger.logVerbose(logTag, "onSuccess");

        fetchFacebookUserInfo(loginResult);
    }

    /**
     * Handles every response. isDataValid and the runtime type of response (a model, a VolleyError
     * or a String) choose the branch, and successful steps chain further fetchData calls.
     */
    @Override
    public void updateUi(final boolean isDataValid, final int requestId, final Object response) {
        Logger.logVerbose(logTag, "updateUi");
        // Drops responses that arrive after the activity is finishing or destroyed, so no dialog,
        // snackbar or new screen is started from a dead window.
        if (isDestroyed() || isFinishing()) {
            return;
        }

        // Runs before any id-specific handling. When it reports an expired password, the response
        // is considered handled and only the loading dialog is dismissed here.
        if (CommonUtils.checkPasswordExpired(isDataValid, response, this)) {
            dismissLoadingDialog();
            return;
        }

        switch (requestId) {
            case 6:
                if (isDataValid) {
                    // An error object means the server rejected the request. Its "token" header
                    // becomes authToken for one retry.
                    if (response instanceof VolleyError) {
                        //Get new auth token from volley error header response
                        final VolleyError volleyError = (VolleyError) response;
                        final NetworkResponse networkResponse = volleyError.networkResponse;
                        final Map<String, String> headers = networkResponse.headers;
                        String checkTokenResponseHeader = headers.get("token");
                        authToken = checkTokenResponseHeader;
                        //repeat the request for social login only once
                        if (isRetryTokenFlag) {
                            isRetryTokenFlag = false;
                            fetchData(6);
                        } else {
                            isRetryTokenFlag = true;
                            Snackbar.make(mRootView, getResources().getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
                            dismissProgressDialog();
                        }
                    } else if (response instanceof SocialLoginModel) {
                        final SocialLoginModel socialLoginModel = (SocialLoginModel) response;

                        //Always save MEMBER-ID in SharedPreferences which is provide by server.
                        if (null != socialLoginModel.data && null != socialLoginModel.data.memberid) {
                            AppPreferences.setMemberId(LoginActivity.this, socialLoginModel.data.memberid);
                        }

                        // Status 0 with response code 7 sends the user to YouAreAlmostDone to
                        // finish signup. It passes the social profile, provider id and token, with
                        // SOURCE 1 for Facebook and 0 for Google.
                        if (socialLoginModel.status == 0 && socialLoginModel.responseCode == 7) {
                            // redirect user to you are almost done screen
                            Intent i = new Intent(LoginActivity.this, YouAreAlmostDone.class);
                            i.putExtra("USER_SOCIAL_ID", socialId);
                            i.putExtra("USER_SOCIAL_NAME", socialName);
                            i.putExtra("USER_SOCIAL_IMAGE", socialImage);
                            i.putExtra("USER_SOCIAL_FLAG", loginType);
                            i.putExtra("SOCIAL_ID_USER", socialUserId);
                            i.putExtra("SOCIAL_ID_USER", socialUserId);
                            i.putExtra("acess_token", socialAccessToken);
                            i.putExtra("SOURCE", isFacebookLogin ? 1 : 0);
                            startActivity(i);
                            AnalyticsEvents.logSocialLoginSuccess(socialId);
                        } else if (socialLoginModel.status == 1 && null != socialLoginModel.data && null != socialLoginModel.data.memberid) {
                            useSocialMemberId = true;
                            socialMemberId = socialLoginModel.data.memberid;
                            AnalyticsUtil.trackLoginWithMemberId(isFacebookLogin ? AnalyticsUtil.LoginType.FACEBOOK : AnalyticsUtil.LoginType.GOOGLE, socialMemberId);
                            AnalyticsEvents.logSocialLoginSuccess(socialId);
                            CleverTapAnalytics.INSTANCE.loginWithIdentity(socialMemberId);
                            CleverTapAnalytics.INSTANCE.trackSuccessfulLogin(isFacebookLogin ? "FACEBOOK" : "GOOGLE", socialMemberId);

                            //Save ExpiryToken for requesting past transactions request's Headers.
                            AppPreferences.setExpiryToken(LoginActivity.this, socialLoginModel.data.MemberAuth);
                            AnalyticsUtil.trackLoginSuccess(isFacebookLogin ? AnalyticsUtil.LoginType.FACEBOOK : AnalyticsUtil.LoginType.GOOGLE, socialMemberId);
                            fetchData(17);

                        } else {
                            // Any other status shows the server's message in a single-button
                            // dialog when present, and a generic server error snackbar otherwise.
                            if (!StringUtils.isEmpty(socialLoginModel.responseMessage)) {
                                CommonUtils.showSingleButtonDialog(socialLoginModel.responseMessage, getResources().getString(R.string.ok), this);
                                AnalyticsUtil.trackLoginFailure(socialLoginModel.responseMessage, AnalyticsUtil.LoginType.MEMBER, memberId, this);
                                AnalyticsEvents.logSocialLoginFailure(socialId, socialLoginModel.responseMessage);
                            } else {
                                Snackbar.make(mRootView, getResources().getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
                                AnalyticsUtil.trackLoginFailure(socialLoginModel.responseMessage, AnalyticsUtil.LoginType.MEMBER, memberId, this);
                                AnalyticsEvents.logSocialLoginFailure(socialId, socialLoginModel.responseMessage);
                            }
                        }
                    } else if (response instanceof String) {
                        // A String response is shown lower-cased in a snackbar and recorded as a
                        // failure for the social login type.
                        Snackbar.make(mRootView, ((String) response).toLowerCase(), Snackbar.LENGTH_LONG).show();
                        AnalyticsUtil.trackLoginFailure(((String) response).toLowerCase(), isFacebookLogin ? AnalyticsUtil.LoginType.FACEBOOK : AnalyticsUtil.LoginType.GOOGLE, memberId, this);
                    } else {
                        //Show error in a Snackbar.
                        Snackbar.make(mRootView, getResources().getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
                        AnalyticsUtil.trackLoginFailure(getResources().getString(R.string.server_error_from_api), isFacebookLogin ? AnalyticsUtil.LoginType.FACEBOOK : AnalyticsUtil.LoginType.GOOGLE, memberId, this);

                    }
                }
                break;
            case 2:
                // Only a LoginModel counts here; status 1 means the password was accepted.
                if (isDataValid && response instanceof LoginModel) {
                    LoginModel loginModel = (LoginModel) response;
                    if (loginModel.status == 1) {
                        useSocialMemberId = false;

                        //Always save MEMBER-ID in SharedPreferences which is provide by server.
                        if (null != loginModel.data && null != loginModel.data.MemberID) {
                            AppPreferences.setMemberId(LoginActivity.this, loginModel.data.MemberID);
                            //Save ExpiryToken for requesting past transactions request's Headers.
                            AppPreferences.setExpiryToken(LoginActivity.this, loginModel.data.MemberAuth);
                            memberId = loginModel.data.MemberID;

                            CleverTapAnalytics.INSTANCE.loginWithIdentity(memberId);
                            CleverTapAnalytics.INSTANCE.trackSuccessfulLogin("MEMBER", memberId);
                            AnalyticsUtil.trackLoginSuccess(AnalyticsUtil.LoginType.MEMBER, memberId);
                        }
                        fetchData(17);
                    } else {
                        if (!StringUtils.isEmpty(loginModel.responseMessage)) {
                            CommonUtils.showSingleButtonDialog(loginModel.responseMessage, getResources().getString(R.string.ok), this);
                            AnalyticsUtil.trackLoginFailure(loginModel.responseMessage, AnalyticsUtil.LoginType.MEMBER, memberId, this);
                            dismissProgressDialog();
                        } else {
                            Snackbar.make(mRootView, getResources().getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
                            AnalyticsUtil.trackLoginFailure(getResources().getString(R.string.server_error_from_api), AnalyticsUtil.LoginType.MEMBER, memberId, this);
                            dismissProgressDialog();
                        }
                    }
                } else if (response instanceof String) {
                    Snackbar.make(mRootView, ((String) response).toLowerCase(), Snackbar.LENGTH_LONG).show();
                    AnalyticsUtil.trackLoginFailure(((String) response).toLowerCase(), AnalyticsUtil.LoginType.MEMBER, memberId, this);
                    dismissProgressDialog();
                } else {
                    Snackbar.make(mRootView, getResources().getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
                    AnalyticsUtil.trackLoginFailure(getResources().getString(R.string.server_error_from_api), AnalyticsUtil.LoginType.MEMBER, memberId, this);
                    dismissProgressDialog();
                }


                break;
            // Contract list result, reached from both password and social logins.
            case 17:
                if (isDataValid && response instanceof ContractListModel) {

                    contractList = (ContractListModel) response;
                    if (contractList.status == 1) {
                        AnalyticsUtil.trackContractsListSuccess(memberId);

                        // Sorted before anything else reads it. navigateToHome takes entry 0, so
                        // the sort decides which contract becomes the current one.
                        CommonUtils.sortContractsByMemberType(contractList);
                        if (null != contractList.data && contractList.data.size() > 0) {
                            AppPreferences.setContractListModel(LoginActivity.this, contractList);
                            // Long apartment names are shortened in place, ignoring case and
                            // surrounding spaces: " two bedroom " becomes "2BR". Null types are
                            // skipped and other values are kept.
                            for (int i = 0; i < contractList.data.size(); i++) {
                                if (null == contractList.data.get(i).ContactApartmentType) {
                                    continue;
                                }
                                if (contractList.data.get(i).ContactApartmentType.trim().equalsIgnoreCase("One Bedroom")) {
                                    contractList.data.get(i).ContactApartmentType = "1BR";

                                } else if (contractList.data.get(i).ContactApartmentType.trim().equalsIgnoreCase("Two Bedroom")) {
                                    contractList.data.get(i).ContactApartmentType = "2BR";

                                } else if (contractList.data.get(i).ContactApartmentType.trim().equalsIgnoreCase("Studio")) {
                                    contractList.data.get(i).ContactApartmentType = "STU";

                                }
                            }
                            // More than one contract left after filtering by member type opens
                            // ContractListActivity with the whole list. Exactly one goes on to the
                            // EV status check. Zero starts no screen.
                            if (CommonUtils.filterContractsByMemberType(contractList.data).size() > 1) {

                                Intent openContractList = new Intent(LoginActivity.this, ContractListActivity.class);
                                openContractList.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                openContractList.putExtra("CONTRACT_LIST_MODEL", contractList);
                                openContractList.putExtra("IS_FACEBOOK_CLICKED", isFacebookLogin);
                                startActivity(openContractList);

                            } else if (CommonUtils.filterContractsByMemberType(contractList.data).size() == 1) {
                                // A non-null false EVStatus on the first contract shows an info
                                // banner with its EVCMSG instead of the home screen. Null or true
                                // continues to navigateToHome.
                                if (contractList.data.get(0).getEVStatus()!=null && !contractList.data.get(0).getEVStatus()) {
                                    Intent intent = new Intent(this, InfoBannerActivity.class);
                                    intent.putExtra("title","Thank you for reaching out to us");
                                    intent.putExtra("message",contractList.data.get(0).getEVCMSG());
                                    intent.putExtra("errorIcon","https://cdn1.iconfinder.com/data/icons/fillio-web-internet-and-social-media-technology/48/web_-_customer_service-512.png");
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                } else {
                                    navigateToHome(contractList);
                                }
                            }
                        }
                    } else {
                        // A status other than 1 shows the server's message in a dialog, or a
                        // generic snackbar when it is empty.
                        if (!StringUtils.isEmpty(contractList.responseMessage)) {
                            CommonUtils.showSingleButtonDialog(contractList.responseMessage, getResources().getString(R.string.ok), this);
                            AnalyticsUtil.trackContractsListFailure(memberId);
                        } else {
                            Snackbar.make(mRootView, getResources().getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
                            AnalyticsUtil.trackContractsListFailure(memberId);
                        }
                    }
                } else if (response instanceof String) {
                    //show error data in a snackbar
                    Snackbar.make(mRootView, ((String) response).toLowerCase(), Snackbar.LENGTH_LONG).show();
                    AnalyticsUtil.trackContractsListFailure(memberId);
                } else {
                    //show error data in a snackbar.
                    Snackbar.make(mRootView, getResources().getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
                    AnalyticsUtil.trackContractsListFailure(memberId);
                }
                break;
            // CFD token result, using the same one-retry token scheme as request 6.
            case 187: {
                if (isDataValid) {
                    if (response instanceof VolleyError) {
                        //Get new auth token from volley error header response
                        final VolleyError volleyError = (VolleyError) response;
                        final NetworkResponse networkResponse = volleyError.networkResponse;
                        final Map<String, String> headers = networkResponse.headers;
                        String checkTokenResponseHeader = headers.get("token");
                        authToken = checkTokenResponseHeader;
                        //repeat the request for CFD login only once
                        if (isRetryTokenFlag) {
                            isRetryTokenFlag = false;
                            fetchData(187);
                        } else {
                            isRetryTokenFlag = true;
                            Snackbar.make(mRootView, getResources().getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
                            dismissProgressDialog();
                        }
                    } else if (response instanceof CFDResponseModel) {
                        // A model response resets the retry flag, so a later error gets its own
                        // retry.
                        isRetryTokenFlag = true;
                        cfdResponse = (CFDResponseModel) response;
                        // Outcomes: no data gives a server error. Status 1 with an empty cv gives
                        // "no bookings". Status 1 with a cv starts the 177 search. Any other
                        // status shows the server's message, or a generic one.
                        if (cfdResponse.getData() == null) {
                            Snackbar.make(mRootView, getResources().getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
                            dismissProgressDialog();
                        } else if (cfdResponse.status == 1 && StringUtils.isEmpty(cfdResponse.getData().getCv())) {//server returned a blank booking reference
                            Snackbar.make(mRootView, getResources().getString(R.string.no_bookings_available), Snackbar.LENGTH_LONG).show();
                            dismissProgressDialog();
                        } else if (cfdResponse.status == 1 && !StringUtils.isEmpty(cfdResponse.getData().getCv())) {
                            fetchData(177);

                        } else {
                            if (cfdResponse.responseMessage != null) {
                                Snackbar.make(mRootView, cfdResponse.responseMessage, Snackbar.LENGTH_LONG).show();
                            } else {
                                Snackbar.make(mRootView, getResources().getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
                            }
                            dismissProgressDialog();
                        }
                    } else {
                        Snackbar.make(mRootView, getResources().getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
                        dismissProgressDialog();
                    }
                } else {
                    Snackbar.make(mRootView, getResources().getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
                    dismissProgressDialog();
                }
                break;
            }
            case 177: {
                // Any SearchFTIBookingResponse is processed without checking isDataValid. Both
                // form fields are cleared before navigating or showing a toast.
                if (response instanceof SearchFTIBookingResponse) {
                    SearchFTIBookingResponse searchFTIBookingResponse = (SearchFTIBookingResponse) response;
                    mEtPassword.setText("");
                    mEtMemberId.setText("");
                    // A response message equal to R.string.success, ignoring case, opens booking
                    // details with the result. The extras tell that screen the user is a CFD
                    // member coming from login.
                    if (getString(R.string.success).equalsIgnoreCase(searchFTIBookingResponse.getResponseMessage())) {
                        //redirect to booking details activity.
                        Intent intent = new Intent(this, BookingDetailsActivity.class);
                        intent.putExtra("Is coming from pre check in", true);
                        intent.putExtra("Pre Check In Details", searchFTIBookingResponse);
                        intent.putExtra("forCfdMember", true);
                        intent.putExtra("isComingFromLoginActivity",true);
                        startActivity(intent);
                    } else {
                        ToastUtils.showToast(this, (searchFTIBookingResponse.responseMessage != null ? searchFTIBookingResponse.responseMessage : getString(R.string.no_data_available)));
                    }
                } else {
                    Snackbar.make(mRootView, getResources().getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
                }
                // Dismissed on every 177 outcome.
                dismissProgressDialog();
                break;
            }
             // Product type result. The value is a comma-separated list of the member's products.
             case 176:
                if (isDataValid && response instanceof ProductTypeModel) {
                    ProductTypeModel productTypeModel = (ProductTypeModel) response;
                    // "CMH 25" gives one entry and logs in directly. "CMH 25,Bliss" gives two and
                    // opens ProductListActivity with memberId and password so the user can choose.
                    String[] allProductDetails = productTypeModel.getProductType().split(",");
                    if (allProductDetails.length == 1) {

                        // The whole string is matched, so a single value must be exactly "CMH 25",
                        // "Go-Zest" or "Bliss". "CMH 25" uses password login (2), the other two
                        // set productType and use portal login (178), and anything else only logs.
                        switch (productTypeModel.getProductType()){
                            case "CMH 25":
                                CleverTapAnalytics.trackProductPurchase("Selected Product ID For Login", memberId, getString(R.string.cmh), "CMH 25");
                                fetchData(2);
                                break;
                            case "Go-Zest":
                                productType ="Go-Zest";
                                CleverTapAnalytics.trackProductPurchase("Selected Product ID For Login", memberId, getString(R.string.gozest), productType);
                                fetchData(178);
                                break;
                            case "Bliss":
                                productType ="Bliss";
                                CleverTapAnalytics.trackProductPurchase("Selected Product ID For Login", memberId, getString(R.string.bliss), productType);
                                fetchData(178);
                                break;

                            default:
                                Logger.logDebug(logTag,"Wrong case selection");
                        }
                    } else {
                        Intent intent = new Intent(LoginActivity.this,ProductListActivity.class);
                        intent.putExtra("productType",allProductDetails);
                        intent.putExtra("MEMBER_LOGIN",true);
                        intent.putExtra("memberId",memberId);
                        intent.putExtra("password",password);
                        startActivity(intent);
                        dismissProgressDialog();
                    }
                } else {
                    //show error data in a snackbar.
                    Snackbar.make(mRootView, getResources().getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
                    dismissProgressDialog();
                }
                break;

            case 202:
                if (isDataValid && response instanceof ProductDynamicTypeModel) {
                    productDynamicTypeModel = (ProductDynamicTypeModel) response;
                    // A null or empty ProductDetail list shows the server's message as a toast and
                    // dismisses the dialog.
                    if (productDynamicTypeModel.ProductDetail != null && !productDynamicTypeModel.ProductDetail.isEmpty()) {
                        productIdentifier = productDynamicTypeModel.ProductDetail.get(0).getIdentifier(); // passed on to get the login details

                        // memberId and the first identifier are saved to preferences before the
                        // login method is known.
                        AppPreferences.setMemberId(LoginActivity.this, memberId);
                        AppPreferences.setProductType(LoginActivity.this, productIdentifier);
                        // A null login method makes the string switch throw a
                        // NullPointerException, which is caught here and logged.
                        try {
                            // With one product, login method "0" leads to password login (2) and
                            // "1" to portal login (178). With several products,
                            // ProductListActivity opens and the dialog is dismissed.
                            if (productDynamicTypeModel.ProductDetail.size() == 1) {
                                switch (productDynamicTypeModel.ProductDetail.get(0).getLoginMethod()) {
                                    case "0":
                                        CleverTapAnalytics.trackProductPurchase("Selected Product ID For Login", memberId, getString(R.string.cmh), productIdentifier);
                                        fetchData(2);
                                        break;
                                    case "1":
                                        CleverTapAnalytics.trackProductPurchase("Selected Product ID For Login", memberId, getString(R.string.webportallogin), productIdentifier);
                                        fetchData(178);
                                        break;
                                }
                            } else {

                                Intent intent = new Intent(LoginActivity.this, ProductListActivity.class);
                                intent.putExtra("productType", productDynamicTypeModel.ProductDetail);
                                intent.putExtra("MEMBER_LOGIN", true);
                                intent.putExtra("memberId", memberId);
                                intent.putExtra("password", password);
                                startActivity(intent);
                                dismissProgressDialog();
                            }
                        }
                           catch (Exception ex){
                                Logger.logError("Exception",ex.toString());
                           }

                        } else {
                        Toast.makeText(this, productDynamicTypeModel.responseMessage, Toast.LENGTH_SHORT).show();
                        dismissProgressDialog();
                        }

                } else {
                    // A failed or unexpected 202 response dismisses the dialog, then reloads the
                    // configuration.
                    dismissProgressDialog();
                    // Reload the app configuration after a failed request.
                    hideRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // Creating the ConfigLoader with this activity as its callback means
                            // results arrive in onConfigResult or onMaintenanceConfig.
                            new ConfigLoader(LoginActivity.this, LoginActivity.this);
                        }
                    };
                    // Posting to the main looper with a 1 ms delay creates the ConfigLoader after
                    // this updateUi call returns. The handler and runnable stay in fields so
                    // onMaintenanceConfig can cancel a pending reload.
                    handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(hideRunnable, 1L);
                }
                break;


            case 178:

                // Portal login result, using the same one-retry token scheme as requests 6 and
                // 187.
                if(isDataValid){
                    if (response instanceof VolleyError) {
                        //Get new auth token from volley error header response
                        final VolleyError volleyError = (VolleyError) response;
                        final NetworkResponse networkResponse = volleyError.networkResponse;
                        final Map<String, String> headers = networkResponse.headers;
                        authToken = headers.get("token");
                        //repeat the request for portal login only once
                        if (isRetryTokenFlag) {
                            isRetryTokenFlag = false;
                            fetchData(178);
                        } else {
                            isRetryTokenFlag = true;
                            Snackbar.make(mRootView, getResources().getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
                            dismissProgressDialog();
                        }
                    }else if (response instanceof LoginPortalResponse) {
                        isRetryTokenFlag = true;

                        LoginPortalResponse loginPortalResponse = (LoginPortalResponse) response;
                        // Navigation needs data with both a token and a redirect URL. Otherwise
                        // the server's message is shown, or an empty snackbar when the message is
                        // null.
                        if(loginPortalResponse.data!=null && loginPortalResponse.data.getToken() !=null && loginPortalResponse.data.getRedirectUrl()!=null) {
                            Intent intent = new Intent(LoginActivity.this, CMSimpleWebBrowserActivity.class);
                            intent.putExtra("isComingFromLoginActivity", true);
                            String  redirectionUrl = loginPortalResponse.data.getRedirectUrl();
                            // A stored notification of type blissRedirection replaces the redirect
                            // URL, but only for the Bliss product. It appends "&token=", so
                            // "u?a=1" becomes "u?a=1&token=".
                            if (ApplicationClass.getNotification() != null) {

                                NotificationModel notification = ApplicationClass.getNotification();
                                if ("Bliss".equalsIgnoreCase(productType)) {
                                    if (notification.notificationType.equalsIgnoreCase("blissRedirection")) {
                                        redirectionUrl = String.format("%s&token=", notification.redirectionUrl);

                                    }
                                }

                            }
                            intent.putExtra("url",redirectionUrl);
                            intent.putExtra("acess_token",loginPortalResponse.data.getToken()); // token passed to the webview for the redirect
                            // The token goes to the web screen as an extra and is also saved in
                            // preferences.
                            AppPreferences.setAccessToken(LoginActivity.this,loginPortalResponse.data.getToken());
                            startActivity(intent);
                        }  else {
                            Snackbar.make(mRootView, loginPortalResponse.responseMessage != null ?   loginPortalResponse.responseMessage  : "" , Snackbar.LENGTH_LONG).show();
                        }
                        dismissProgressDialog();
                    } else {
                        //show error data in a snackbar.
                        Snackbar.make(mRootView, getResources().getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
                        dismissProgressDialog();
                    }
                }else{
                    //show error data in a snackbar.
                    Snackbar.make(mRootView, getResources().getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
                    dismissProgressDialog();
                }

                break;

            default:
                Logger.logDebug(logTag, "Wrong case selection");
                break;
        }
    }

    /**
     * Request code 0 is the Google sign-in started in signInWithGoogle. Other codes reach the
     * Facebook callback manager when they match the login button's request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.logVerbose(logTag, "onActivityResult");

        switch (requestCode) {
            case 0:
                // A cancelled picker (any result other than RESULT_OK) ends quietly.
                if (resultCode == RESULT_OK) {
                    Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                    try {
                        // Google Sign In was successful, authenticate with Firebase
                        GoogleSignInAccount account = task.getResult(ApiException.class);
                        if (account != null) {
                            firebaseAuthWithGoogle(account);
                        }
                    } catch (ApiException e) {
                        Logger.logVerbose(logTag, "Google sign in failed " + e);
                    }
                }
                break;
            default:
                if (requestCode == mFbLoginButton.getRequestCode()) {
                    try {
                        // Forwarding the result lets the Facebook SDK call onSuccess, onCancel or
                        // onError.
                        mCallbackManager.onActivityResult(requestCode, resultCode, data);
                    } catch (NullPointerException ex) {
                        ex.printStackTrace();
                    }
                }
        }

    }

    /**
     * When pressing Back button then Go to IntroActivity.
     */
    @Override
    public void onBackPressed() {
        // Returns to IntroActivity, reusing an existing instance through CLEAR_TOP and SINGLE_TOP,
        // and finishes this screen. The toolbar home button does the same.
        super.onBackPressed();
        Logger.logVerbose(logTag, "onBackPressed");
        Logger.logDebug(logTag, "finish = " + logTag);
        Intent intent = new Intent(this, IntroActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCancel() {
        Logger.logDebug(logTag, "Facebook cancel");
    }

    /**
     * Attempt to handle onClick Events.
     */
    @Override
    public void onClick(View v) {
        Logger.logVerbose(logTag, "onClick");

        // Every click, including the register and trouble links, is blocked without a network
        // connection and shows a snackbar instead.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Snackbar.make(mRootView, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
            return;
        }

        switch (v.getId()) {
            case R.id.tv_trouble_in_login:
                AnalyticsUtil.trackTroubleLogin(this);
                startActivity(new Intent(this,ForgetPasswordActivity.class));
                break;
            case R.id.tv_register:
                AnalyticsUtil.trackClickEventWithAndroidId(this,"Register_Click");
                startActivity(new Intent(this, MemberRegistration.class));
                break;
            case R.id.btn_login:
                attemptLogin();
                break;
            case R.id.rl_facebook_login:
                /**
                 * This code initialize FB login by getting the reference of default FB login button and perform click.
                 */
                mFbLoginButton.performClick();
                break;
            case R.id.rl_google_login:
                // Set before sign-in starts, so handleFirebaseUser accepts the Firebase result
                // that follows.
                isGooglePlusLoginClicked = true;
                signInWithGoogle();

                break;
            case R.id.rl_mobile_login:

                startActivity(new Intent(LoginActivity.this, EnterMobileNumberActivity.class));
                break;

            default:
                Logger.logError(logTag, getString(R.string.wrong_case_selection));
                break;
        }
    }

    /**
     * Attempt to handle create the Activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Order matters here: the Firebase app is initialized before getInstance, and the layout
        // is set before any view lookup. mRootView is found before initViews and before any
        // snackbar.
        super.onCreate(savedInstanceState);
        FirebaseApp.initializeApp(getApplicationContext());
        setContentView(R.layout.activity_login);

        // Initialize Firebase Auth
        mAuth = FirebaseAuth.getInstance();
        //Get RootView by its id.
        mRootView = findViewById(R.id.root_view);


        // Toolbar first, then the Facebook button (its callback manager must exist before
        // registration), then the Google client, then the views that trigger them.
        setupToolbar();
        initFacebookLogin();
        initGoogleSignIn();
        initViews();

        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // The COMING_FROM extra triggers CommonUtils.dismissIfFinishing. The
            // COMING_FROM_LOGOUT extra shows a dialog explaining the security logout.
            if (bundle.containsKey("COMING_FROM")) {
                CommonUtils.dismissIfFinishing(this);
            }
        }
        if (null != bundle) {
            if (bundle.containsKey("COMING_FROM_LOGOUT")) {
                //show dialog for user taken to login activity after logout
                CommonUtils.showSingleButtonDialog(getString(R.string.security_reason_logout), getResources().getString(R.string.ok), this);
            }
        }
        // A notification model in the extras is kept application-wide, where the portal redirect
        // and navigateToHome read it later. Type resortFood opens its non-member URL in an
        // external viewer straight away.
        if (bundle != null && bundle.containsKey("notification_model")) {
            ApplicationClass.setNotification((NotificationModel) bundle.getSerializable("notification_model"));
            if (ApplicationClass.getNotification().notificationType.equals("resortFood")) {
                String url = ApplicationClass.getNotification().nonMemberRedirectionUrl;
                if (!url.startsWith("http://") && !url.startsWith("https://"))
                    url = "http://" + url;

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }

        }

        // Runs last, after the views exist, because it may show a dialog fragment.
        checkForAppUpdate();

    }

    @Override
    public void onError(final FacebookException error) {
        // Facebook errors are only logged; no message reaches the user.
        Logger.logError(logTag, error.getMessage());
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        Logger.logVerbose(logTag, "onOptionsItemSelected");
        switch (item.getItemId()) {

            case android.R.id.home:
                Intent intent = new Intent(this, IntroActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                Logger.logDebug(logTag, "finish = " + logTag);
                finish();
                return true;
            default:
                Logger.logError(logTag, getString(R.string.wrong_case_selection));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Clears both dialogs on every return to this screen, including after a launched screen comes
     * back. Several success paths start an activity without dismissing the progress dialog.
     */
    @Override
    public void onResume() {
        super.onResume();
        ScreenAnalytics.logScreenMemberLogin(this, true);
        dismissProgressDialog();
        dismissLoadingDialog();
    }

    /**
     * Saves the first contract's details to preferences, marks the user logged in, and opens
     * HomeActivity as a new task. It reads the contractList field, which must hold at least one
     * entry.
     */
    public void navigateToHome(ContractListModel model) {
        //Redirect to HomeActivity.
        Intent intentHomeActivity = new Intent(LoginActivity.this, HomeActivity.class);
        // Notification types modificationHolidays, cancellationHoliday and clubmBookFlight add
        // deep-link extras that tell the home screen where to go next.
        if (ApplicationClass.getNotification() != null && ApplicationClass.getNotification().notificationType.equals("modificationHolidays")) {
            intentHomeActivity.putExtra("COMING_FROM_NOTIFICATION",true);
            intentHomeActivity.putExtra("FROM_CANCELLATION_BOOKINGID", ApplicationClass.getNotification().bookingId);
            intentHomeActivity.putExtra("COMING_FROM_NOTIFICATION_DEEPLINKS", "FROM_MODIFICATIONS_HOLIDAYS");
        }
        if (ApplicationClass.getNotification() != null && ApplicationClass.getNotification().notificationType.equals("cancellationHoliday")) {
            intentHomeActivity.putExtra("COMING_FROM_NOTIFICATION",true);
            intentHomeActivity.putExtra("FROM_CANCELLATION_BOOKINGID", ApplicationClass.getNotification().bookingId);
            intentHomeActivity.putExtra("FROM_CANCELLATION_HOLIDAYS_TYPE", ApplicationClass.getNotification().holidayType);
            intentHomeActivity.putExtra("COMING_FROM_NOTIFICATION_DEEPLINKS", "FROM_CANCELLATION_HOLIDAYS");

        }

        if(ApplicationClass.getNotification()!= null &&  ApplicationClass.getNotification().notificationType.equals("clubmBookFlight")){
            intentHomeActivity.putExtra("COMING_FROM_NOTIFICATION",true);
            intentHomeActivity.putExtra("COMING_FROM_NOTIFICATION_DEEPLINKS","clubmBookFlight");
        }

        // NEW_TASK with CLEAR_TASK removes the login screen from the back stack.
        intentHomeActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intentHomeActivity.putExtra("CONTRACT_LIST_MODEL", contractList);
        intentHomeActivity.putExtra("IS_FACEBOOK_CLICKED", isFacebookLogin);
        intentHomeActivity.putExtra("ContractId", contractList.data.get(0).ContractID);
        AppPreferences.setContractId(LoginActivity.this, contractList.data.get(0).ContractID);
        AppPreferences.setContactId(LoginActivity.this, contractList.data.get(0).getContactID());
        AppPreferences.setContractSeason(LoginActivity.this, contractList.data.get(0).ContractSeason);
        //If the apartment type is null, store "NA" instead.
        if (null != contractList.data.get(0).ContactApartmentType) {
            AppPreferences.setContractApartmentType(LoginActivity.this, contractList.data.get(0).ContactApartmentType);
        } else {
            AppPreferences.setContractApartmentType(LoginActivity.this, "NA");
        }
        AppPreferences.setUserLoggedIn(LoginActivity.this, true);

        AppPreferences.setProductId(LoginActivity.this, contractList.data.get(0).ProductID);
        AppPreferences.setMemberId(LoginActivity.this, contractList.data.get(0).MemberID);

        //Concatenating firstName + " " + middleName + " " + lastName and storing it as the member name.
        StringBuilder memberNameForPlatformName = new StringBuilder();
        if (!StringUtils.isEmpty(contractList.data.get(0).MemberFirstName)) {
            memberNameForPlatformName.append(contractList.data.get(0).MemberFirstName);
            memberNameForPlatformName.append(" ");
        }
        if (!StringUtils.isEmpty(contractList.data.get(0).MemberMiddleName)) {
            memberNameForPlatformName.append(contractList.data.get(0).MemberMiddleName);
            memberNameForPlatformName.append(" ");
        }
        if (!StringUtils.isEmpty(contractList.data.get(0).MemberLastName)) {
            memberNameForPlatformName.append(contractList.data.get(0).MemberLastName);
            memberNameForPlatformName.append(" ");
        }
        AppPreferences.setMemberName(LoginActivity.this, memberNameForPlatformName.toString());
        AppPreferences.setMemberEmail(LoginActivity.this, contractList.data.get(0).MemEmailID);
        AppPreferences.setMemberPhone(LoginActivity.this, contractList.data.get(0).memberMobileNumber);
        AppPreferences.setMemberPhoneRes(LoginActivity.this, contractList.data.get(0).RMMobileNum);

        AppPreferences.setMembershipId(LoginActivity.this, contractList.data.get(0).MembershipId);

        //Identify the member in CleverTapAnalytics.
        CleverTapAnalytics.INSTANCE.loginWithIdentity(contractList.data.get(0).MemberID);

        // Dues, profile id, inventory balance and holiday dates are copied into preferences
        // exactly as the server returned them.
        AppPreferences.setEmiDue(LoginActivity.this, contractList.data.get(0).EMIDue);
        AppPreferences.setAsfDue(LoginActivity.this, contractList.data.get(0).ASFDue);
        AppPreferences.setMemberTypeProfileId(LoginActivity.this, contractList.data.get(0).MemberTypeProfileID);
        AppPreferences.setInventoryDayBalance(LoginActivity.this, contractList.data.get(0).InventoryDayBalance);
        AppPreferences.setHolidayStartDate(LoginActivity.this, contractList.data.get(0).HolidayStartDate);
        AppPreferences.setHolidayEndDate(LoginActivity.this, contractList.data.get(0).HolidayEndDate);
        startActivity(intentHomeActivity);
    }

}
