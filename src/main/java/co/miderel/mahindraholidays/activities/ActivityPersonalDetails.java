package co.miderel.mahindraholidays.activities;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.adapters.SpinnerAdapter2;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.interfaces.AppConstant;
import co.miderel.mahindraholidays.models.AddItemImageModel;
import co.miderel.mahindraholidays.models.ContractListModel;
import co.miderel.mahindraholidays.models.CountryCode;
import co.miderel.mahindraholidays.models.CountryListModel;
import co.miderel.mahindraholidays.models.EditPersonalDetailsModel;
import co.miderel.mahindraholidays.models.GetMyProfileModel;
import co.miderel.mahindraholidays.models.StateListModel;
import co.miderel.mahindraholidays.models.SuccessResponseModel;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.FilePathResolver;
import co.miderel.mahindraholidays.utils.ApplicationClass;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.Coroutines;
import co.miderel.mahindraholidays.utils.DateUtils2;
import co.miderel.mahindraholidays.utils.EditTextWithBackPressEvent;
import co.miderel.mahindraholidays.utils.FilePathResolver;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.PermissionUtils;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.ResortDatabaseHelper;
import co.miderel.mahindraholidays.utils.ImageLoader;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsEvents;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsUtil;
import co.miderel.mahindraholidays.utils.analytics.ScreenAnalytics;
import co.miderel.mahindraholidays.utils.countrycode.CountryCodes;
import co.miderel.mahindraholidays.utils.countrycode.CountryPickerDialog;
import co.miderel.mahindraholidays.utils.upload.MediaUploadTask;

import com.miderel.model.BaseModelCM;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestAESEncrypted;
import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.miderel.volley.ext.NetworkHeaderResponse;
import com.miderel.volley.ext.RequestManager;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;

import core.common.ui.base.BaseActivity;
import core.common.utils.NetworkUtils;
import core.common.util.StringUtils;
import core.common.utils.ToastUtils;

import io.michaelrocks.libphonenumber.android.NumberParseException;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

public class ActivityPersonalDetails extends BaseActivity implements View.OnClickListener, FacebookCallback<LoginResult>, MediaUploadTask.UploadListener, CountryPickerDialog.OnCountrySelectedListener {

    private final String logTag = ActivityPersonalDetails.class.getSimpleName();
    /**
     * Text for the unlink dialog. Both onClick paths that open showDisconnectDialog set it to the
     * matching logout string just before the call, so the dialog shows the text for the account
     * being unlinked.
     */
    String alertMessage = "";
    /**
     * googleSignInRequested is set only when the Google row is tapped while unlinked. It lets
     * loadGoogleAccount write the account into the row once after that sign-in.
     * isGoogleSignOutPending is only ever cleared, when a sign-out task completes.
     */
    private boolean isGoogleSignOutPending, googleSignInRequested = false;
    private Spinner stateSpinner;
    private ImageView anniversaryIcon;
    private TextView stateLabel;
    private ImageView serviceLocationIcon, addressIcon, cityIcon, pinIcon;
    private EditTextWithBackPressEvent streetEditText, doorEditText;
    private ImageView doorIcon, streetIcon, professionIcon;
    private GoogleSignInClient googleSignInClient;
    private Spinner genderSpinner;
    private CallbackManager callbackManager;
    private LoginButton facebookLoginButton;
    /**
     * The literal string "null", not Java null, means no Facebook link; onClick compares against
     * it ignoring case and the value is sent as is in the edit payload. After a Graph login it
     * holds the account email, or the account name when no email is returned.
     */
    private String facebookToken = "null";
    private ConnectionResult connectionResult;
    private GetMyProfileModel profileModel;
    /**
     * These follow the same "null" string convention as facebookToken. googleId becomes the Google
     * account email after a sign-in, or the stored id from the profile; showDisconnectDialog puts
     * the marker back.
     */
    private String googleId = "null", twitterId = "null";
    /**
     * Limits the automatic retry in onCancel, so a cancelled Facebook login is relaunched at most
     * once until onSuccess clears this flag again.
     */
    private boolean facebookLoginPending = false;
    private TextView genderLabel, serviceLocationLabel;
    private ImageView genderIcon;
    private Spinner countrySpinner, professionSpinner, serviceLocationSpinner;
    private Spinner maritalStatusSpinner;
    private String[] genderOptions, professionOptions;
    private ArrayList<String> maritalStatusList, stateList, countryList, serviceLocationList;
    private TextView countryLabel;
    /**
     * Becomes true when populateProfileFields finds the server gender in genderOptions. After
     * that, taps on the gender row or label no longer open the dropdown, and the spinner listener
     * stops changing the label colour.
     */
    private boolean genderSelected = false;
    /**
     * Set by a successful photo removal just before the profile refresh. handleResponse case 27
     * then updates only the image, resets this flag and returns, instead of filling the form or
     * showing the save dialog.
     */
    private boolean profileUpdated = false;
    /**
     * Text of the state item last chosen. The value "No State Foreign Country" puts the country
     * label into must-pick mode through updateCountryDisplay and enables the country dropdown in
     * onClick.
     */
    private String selectedStateValue = "";
    /**
     * True while the foreign-country state is chosen and the country label still shows the Select
     * country prompt. A save is refused with a toast while it is set, before any field validation
     * runs.
     */
    private boolean countrySelectionPending = false;
    /**
     * False while marital status is single. The anniversary row is then not clickable, and
     * validateFields skips both the empty-anniversary rule and the date comparisons against the
     * date of birth.
     */
    private boolean anniversaryEnabled = true;
    /**
     * Set when the launch intent has no extras at all. The contract-list response then fetches the
     * profile, and the profile response fills and highlights the form instead of showing the save
     * dialog; the flag is cleared once the form is filled.
     */
    private boolean noProfileData = false;

    /**
     * False while the sale is under a year old. The restriction overlays then open
     * showContactLockedDialog and the main dial-code picker stays closed. setContactFieldsEnabled
     * writes it inside work posted to the main thread.
     */
    boolean profileEditable = true;
    private RelativeLayout anniversaryContainer;
    private ConstraintLayout emailContainer;

    /**
     * Form values captured when save is tapped. loadData case 29 reads the same fields again to
     * build its payload, so they hold whatever the last save click collected.
     */
    private String dobValue, maritalStatusValue, anniversaryValue, cityValue, countryValue, stateValue, pinValue, addressValue;

    /**
     * Message from the last edit response. handleResponse case 29 stores it, and case 27 shows it
     * in the success dialog after the profile refresh.
     */
    private String responseMessage;

    private EditText mobileEditText;
    private EditText alternateMobileEditText;
    private ConstraintLayout mobileContainer;
    private ConstraintLayout alternateMobileContainer;
    private View mobileRestrictionView;
    private View emailRestrictionView;
    private View alternateMobileRestrictionView;
    private ImageView profileImage;
    private View subRootLayout;
    private EditText emailEditText;
    private FirebaseAuth firebaseAuth;
    /**
     * Sale posted date parsed in handleResponse case 17. showContactLockedDialog adds one year to
     * it, or to the current date while it is still null.
     */
    private Date saleDate;
    private PopupWindow imagePopup;
    private View blackOverlayView;
    private ImageView maritalStatusIcon, nationalityIcon, stateIcon, countryIcon, emailIcon;
    private TextView dobLabel, anniversaryDateView;

    private ImageView dobIcon;
    private ImageView userFlagIcon;
    private TextView countryCodeLabel;
    private String mobileNumberValue;
    private CountryCode selectedCountry, alternateCountry;
    private String nationalityValue;
    private EditTextWithBackPressEvent nationalityEditText;
    /**
     * Photo URL sent with the edit payload, in two argument positions. It starts from the stored
     * preference in onCreate, and each upload result either replaces it or sets it to null.
     */
    private String profileImageUrl;
    /**
     * File the camera writes into. openCamera creates it and onActivityResult reads its path back
     * when request 1000 returns.
     */
    private File capturedImageFile;
    private String emailValue;
    private EditTextWithBackPressEvent addressEditText, cityEditText, pinEditText;
    private String professionValue;
    private String genderValue;
    private String serviceLocationValue;
    private View facebookView, googleView, twitterView;
    private TextView facebookLabel, googleLabel, twitterLabel;
    private String secondaryDialCode;
    private ImageView alternateFlagIcon;
    private TextView alternateCountryCodeLabel;
    private TextView errorMessageLabel;
    private String alternateMobileValue;
    private String doorValue;
    private String streetValue;
    /**
     * Date header of the contract-list response. handleResponse case 17 parses it with the pattern
     * "EEE, dd MMM yyyy HH:mm:ss zzz" and uses it as the current time when measuring how old the
     * sale is.
     */
    private String serverDateHeader;
    private TextView maritalStatusLabel, professionLabel;
    private SwitchCompat whatsAppSwitch;
    private TextView whatsAppOffLabel;
    private View rootView;
    /**
     * The yes or no resource string, chosen from the switch when an edit succeeds (case 29) and
     * sent by loadData case 169.
     */
    private String whatsAppOptInValue;
    private String uploadParams;

    /**
     * @param path the path of the file
     * @return file size in megabytes
     */
    private float getFileSizeMb(String path) {
        float size = 0;
        if (StringUtils.isEmpty(path)) {
            return size;
        } else {
            // Bytes are divided by 1024 twice, so 5,242,880 bytes gives exactly 5.0, which the
            // caller's "> 5" check still accepts. File.length() returns 0 for a file that does not
            // exist, so a missing file reads as 0 MB, like an empty path.
            File file = new File(path);
            size = file.length() / 1024f;
            size = size / 1024f;
            return size;
        }
    }

    /**
     * Reads the account the Google client last signed in. It updates the Google row only when a
     * sign-in was just requested through that row, and clears the flag so later calls, such as the
     * one made by initGoogleSignIn at startup, leave the row alone. Any exception, including one
     * from a missing photo URL, is caught and logged.
     */
    private void loadGoogleAccount() {
        try {
            GoogleSignInAccount googleSignInAccount = GoogleSignIn.getLastSignedInAccount(ActivityPersonalDetails.this);
            if (googleSignInAccount != null) {
                if (!googleSignInRequested) {
                    return;
                } else {
                    googleSignInRequested = false;
                }
                String googleName = googleSignInAccount.getDisplayName();
                String googlePhotoUrl = googleSignInAccount.getPhotoUrl().toString().replace("https", "http");
                // The photo URL loses its last two characters and gets "200" appended, so a URL
                // ending in "96" would end in "200". The result is only logged.
                googlePhotoUrl = googlePhotoUrl.substring(0, googlePhotoUrl.length() - 2);
                googlePhotoUrl = googlePhotoUrl + "200";
                String googleEmail = googleSignInAccount.getEmail();
                Logger.logVerbose(logTag, googleEmail + " " + googleName + " " + googlePhotoUrl);

                // The email, not an account id, becomes googleId, and googleId is what the next
                // save sends to the server.
                googleId = googleEmail;
                googleView.setBackground(getResources().getDrawable(R.drawable.round_tick));
                googleLabel.setText(googleId);
                googleLabel.setTextColor(getResources().getColor(R.color.fontPrimary80));
            } else {
                Logger.logVerbose(logTag, "Person information is null");
            }
        } catch (Exception e) {
            Logger.logError(logTag, e.toString());
        }
    }

    /**
     * Builds the Google client with an ID-token request, which firebaseAuthWithGoogle needs, and
     * an email request, which loadGoogleAccount reads. The loadGoogleAccount call at the end
     * changes nothing unless a sign-in was requested first.
     */
    private void initGoogleSignIn() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(this, gso);
        loadGoogleAccount();
    }

    /**
     * Inflates the change/remove photo sheet once, at full width and wrapped height. Both rows
     * route to onClick, which shows the next dialog and then dismisses the sheet.
     */
    private void initImagePopup() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.popup_image_change_layout, null);
        imagePopup = new PopupWindow(popupView,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        imagePopup.setBackgroundDrawable(new BitmapDrawable());
        imagePopup.setAnimationStyle(R.style.PopUpAnimation);

        popupView.findViewById(R.id.ll_remove_photo).setOnClickListener(this);
        popupView.findViewById(R.id.ll_change_photo).setOnClickListener(this);
    }

    /**
     * Shows the stored photo URL, with the default user icon as the placeholder. With no stored
     * URL it clears the loader cache and uses the bitmap that handleResponse case 27 saved in the
     * application object, or the default icon when there is none. It does nothing once the
     * activity is finishing or destroyed.
     */
    private void loadProfileImage() {
        if (this.isDestroyed() || this.isFinishing()) {
            return;
        }
        if (!StringUtils.isEmpty(AppPreferences.getUserProfileImage(ActivityPersonalDetails.this))) {

            ImageLoader.getInstance().displayImageWithDrawable(profileImage, AppPreferences.getUserProfileImage(ActivityPersonalDetails.this), ActivityPersonalDetails.this, getResources().getDrawable(R.drawable.usericon));
        } else {
            ImageLoader.getInstance().clearCache();
            if (profileImage != null) {
                if (((ApplicationClass) getApplicationContext()).getBannerBitmap() == null) {
                    profileImage.setImageDrawable(getResources().getDrawable(R.drawable.usericon));
                } else {
                    profileImage.setImageBitmap(((ApplicationClass) getApplicationContext()).getBannerBitmap());
                }
            }

        }
    }

    /**
     * Ends the screen with RESULT_CANCELED and an empty intent, so the caller receives no profile
     * model.
     */
    private void cancelAndFinish() {
        Intent setGoalIntent = new Intent();
        setResult(RESULT_CANCELED, setGoalIntent);
        finish();
    }

    /**
     * Asks the user to confirm unlinking one social account, chosen by type: TOKEN_FB, TOKEN_GPLUS
     * or TOKEN_TWITTER. On OK the matching id goes back to the "null" string and the row returns
     * to its gray unlinked style; the server only learns of the change with the next save. Cancel
     * leaves everything as it was.
     */
    private void showDisconnectDialog(final String type) {
        if (this.isFinishing() || this.isDestroyed()) {
            return;
        }
        final androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(ActivityPersonalDetails.this, R.style.CustomAlertDialog);
        alertDialog.setPositiveButton(getResources().getString(R.string.ok_upper_text), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (type.equalsIgnoreCase("TOKEN_FB")) {
                    LoginManager.getInstance().logOut();
                    facebookToken = "null";
                    facebookView.setBackground(getResources().getDrawable(R.drawable.round_tick_gray));
                    facebookLabel.setText(getResources().getString(R.string.coonect_with_fb));
                    facebookLabel.setTextColor(getResources().getColor(R.color.fontPrimary40));
                }
                if (type.equalsIgnoreCase("TOKEN_GPLUS")) {
                    try {
                        // The Google sign-out runs asynchronously; the row is reset right away
                        // without waiting for it, and a thrown exception is logged without
                        // stopping the reset.
                        googleSignInClient.signOut()
                                .addOnCompleteListener(ActivityPersonalDetails.this, new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(Task<Void> task) {
                                        isGoogleSignOutPending = false;
                                    }
                                });
                    } catch (Exception ex) {
                        Logger.logError(logTag, logTag + " in catch");

                    }
                    googleId = "null";
                    googleView.setBackground(getResources().getDrawable(R.drawable.round_tick_gray));
                    googleLabel.setText(getResources().getString(R.string.connect_with_google_account));
                    googleLabel.setTextColor(getResources().getColor(R.color.fontPrimary40));
                }
                if (type.equalsIgnoreCase("TOKEN_TWITTER")) {
                    try {
                        // Clears the web cookie session and the Twitter session. A failure is
                        // logged and twitterId and the row are still reset below.
                        CookieSyncManager.createInstance(ActivityPersonalDetails.this);
                        CookieManager cookieManager = CookieManager.getInstance();
                        cookieManager.removeSessionCookie();
                        Twitter.getSessionManager().clearActiveSession();
                        Twitter.logOut();
                    } catch (Exception ex) {

                        Logger.logError(logTag, logTag + " in catch");

                    }
                    twitterId = "null";

                    twitterView.setBackground(getResources().getDrawable(R.drawable.round_tick_gray));
                    twitterLabel.setText(getResources().getString(R.string.connect_with_twitter));
                    twitterLabel.setTextColor(getResources().getColor(R.color.fontPrimary40));
                }
            }
        });
        alertDialog.setNegativeButton(getResources().getString(R.string.cancel_upeer_text), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
            }
        });
        alertDialog.setMessage("" + alertMessage);
        alertDialog.setTitle(getResources().getString(R.string.app_name));
        alertDialog.show();
    }

    /**
     * Copies the MemberInfo entry whose ContractID equals the stored contract id into the views;
     * other entries are skipped, and an empty server value leaves its view unchanged. Spinner
     * selections go through indexOfList and indexOfOption, which fall back to position 0 when a
     * value is not found. It must run after bindViews, because it needs the views, the reversed
     * marital list and the option arrays.
     */
    private void populateProfileFields() {
        String status = "";

        if (profileModel != null && profileModel.data != null && profileModel.data.MemberInfo != null) {

            loadProfileImage();
            for (int i = 0; i < profileModel.data.MemberInfo.size(); i++) {

                if (profileModel.data.MemberInfo.get(i).ContractID.equals(AppPreferences.getContractId(ActivityPersonalDetails.this))) {
                    if (!StringUtils.isEmpty(profileModel.data.MemberInfo.get(i).EmailID))
                        emailEditText.setText(profileModel.data.MemberInfo.get(i).EmailID);
                    if (!StringUtils.isEmpty(profileModel.data.MemberInfo.get(i).MobileNo))
                        setMobileNumber(profileModel.data.MemberInfo.get(i).MobileNo);
                    if (!StringUtils.isEmpty(profileModel.data.MemberInfo.get(i).AlternateMobile))
                        setAlternateMobile(profileModel.data.MemberInfo.get(i).AlternateMobile);
                    if (!StringUtils.isEmpty(profileModel.data.MemberInfo.get(i).dateofbirth))
                        if (!profileModel.data.MemberInfo.get(i).dateofbirth.equalsIgnoreCase("Date of birth")) {

                            // A slash-formatted date is shown as MM-dd-yyyy. A date that reformats
                            // to 01-01-1900 is treated as no date and leaves the placeholder. A
                            // dash-formatted date is shown unchanged unless it reformats to that
                            // same value.
                            if (profileModel.data.MemberInfo.get(i).dateofbirth.contains("/") && !DateUtils2.reformatDate(profileModel.data.MemberInfo.get(i).dateofbirth, "MM/dd/yyy", "MM-dd-yyyy").equalsIgnoreCase("01-01-1900")) {
                                dobLabel.setText(DateUtils2.reformatDate(profileModel.data.MemberInfo.get(i).dateofbirth, "MM/dd/yyy", "MM-dd-yyyy"));
                            } else if (profileModel.data.MemberInfo.get(i).dateofbirth.contains("-") && !DateUtils2.reformatDate(profileModel.data.MemberInfo.get(i).dateofbirth, "yyyy-MM-dd", "MM-dd-yyyy").equalsIgnoreCase("01-01-1900")) {
                                dobLabel.setText(profileModel.data.MemberInfo.get(i).dateofbirth);
                            }
                        }
                    // Anniversary dates follow the same slash/dash rule and 01-01-1900 check as
                    // the date of birth; a shown date also gets the darker text colour.
                    if (!StringUtils.isEmpty(profileModel.data.MemberInfo.get(i).anniversoryDate))
                        if (profileModel.data.MemberInfo.get(i).anniversoryDate.contains("/") && !DateUtils2.reformatDate(profileModel.data.MemberInfo.get(i).anniversoryDate, "MM/dd/yyy", "MM-dd-yyyy").equalsIgnoreCase("01-01-1900")) {
                            anniversaryDateView.setText(DateUtils2.reformatDate(profileModel.data.MemberInfo.get(i).anniversoryDate, "MM/dd/yyy", "MM-dd-yyyy"));
                            anniversaryDateView.setTextColor(getResources().getColor(R.color.fontPrimary80));
                        } else if (profileModel.data.MemberInfo.get(i).anniversoryDate.contains("-") && !DateUtils2.reformatDate(profileModel.data.MemberInfo.get(i).anniversoryDate, "yyyy-MM-dd", "MM-dd-yyyy").equalsIgnoreCase("01-01-1900")) {
                            anniversaryDateView.setText(profileModel.data.MemberInfo.get(i).anniversoryDate);
                            anniversaryDateView.setTextColor(getResources().getColor(R.color.fontPrimary80));
                        }
                    if (!StringUtils.isEmpty(profileModel.data.MemberInfo.get(i).tResPinCode))
                        pinEditText.setText(profileModel.data.MemberInfo.get(i).tResPinCode);
                    if (!StringUtils.isEmpty(profileModel.data.MemberInfo.get(i).tResDoorNo))
                        doorEditText.setText(profileModel.data.MemberInfo.get(i).tResDoorNo);
                    if (!StringUtils.isEmpty(profileModel.data.MemberInfo.get(i).tResStreet))
                        streetEditText.setText(profileModel.data.MemberInfo.get(i).tResStreet);
                    if (!StringUtils.isEmpty(profileModel.data.MemberInfo.get(i).tResArea))
                        addressEditText.setText(profileModel.data.MemberInfo.get(i).tResArea);
                    if (!StringUtils.isEmpty(profileModel.data.MemberInfo.get(i).nationality))
                        nationalityEditText.setText("" + profileModel.data.MemberInfo.get(i).nationality);


                    // setSelection only marks the item, and the spinner delivers its own selection
                    // callback later. The raw status is kept in status for the delayed anniversary
                    // check below.
                    maritalStatusSpinner.setSelection(indexOfList(maritalStatusList, profileModel.data.MemberInfo.get(i).tMaritalstatus));
                    status = profileModel.data.MemberInfo.get(i).tMaritalstatus;
                    int genderIndex = 0;
                    // The last option that matches the server gender, ignoring case, wins. Any
                    // match also sets genderSelected, which locks the gender dropdown for this
                    // visit; with no match, index 0 is selected.
                    for (int loop = 0; loop < genderOptions.length; loop++) {
                        if (genderOptions[loop].equalsIgnoreCase(profileModel.data.MemberInfo.get(i).tGender)) {
                            genderSelected = true;
                            genderLabel.setTextColor(getResources().getColor(R.color.fontPrimary40));
                            genderIndex = loop;
                        }
                    }
                    genderSpinner.setSelection(genderIndex);

                    serviceLocationSpinner.setSelection(indexOfList(serviceLocationList, profileModel.data.MemberInfo.get(i).SALELOCATION));
                    professionSpinner.setSelection(indexOfOption(professionOptions, profileModel.data.MemberInfo.get(i).profession));

                    if (!StringUtils.isEmpty(profileModel.data.MemberInfo.get(i).tResCity))
                        cityEditText.setText(profileModel.data.MemberInfo.get(i).tResCity);
                    stateSpinner.setSelection(indexOfList(stateList, profileModel.data.MemberInfo.get(i).tResState));
                    countrySpinner.setSelection(indexOfList(countryList, profileModel.data.MemberInfo.get(i).tResCountry));
                    // Server-linked social ids fill the labels and become the current ids, so a
                    // save that does not touch these rows sends the same ids back.
                    if (!StringUtils.isEmpty(profileModel.data.MemberInfo.get(i).facebookId)) {
                        facebookLabel.setText("" + profileModel.data.MemberInfo.get(i).facebookId);
                        facebookToken = profileModel.data.MemberInfo.get(i).facebookId;
                        facebookView.setBackground(getResources().getDrawable(R.drawable.round_tick));
                        facebookLabel.setTextColor(getResources().getColor(R.color.fontPrimary80));
                    }
                    if (!StringUtils.isEmpty(profileModel.data.MemberInfo.get(i).googleplusID)) {
                        googleLabel.setText("" + profileModel.data.MemberInfo.get(i).googleplusID);
                        googleId = profileModel.data.MemberInfo.get(i).googleplusID;
                        googleView.setBackground(getResources().getDrawable(R.drawable.round_tick));
                        googleLabel.setTextColor(getResources().getColor(R.color.fontPrimary80));
                    }
                    if (!StringUtils.isEmpty(profileModel.data.MemberInfo.get(i).twitterId)) {
                        twitterLabel.setText("" + profileModel.data.MemberInfo.get(i).twitterId);
                        twitterId = profileModel.data.MemberInfo.get(i).twitterId;
                        twitterView.setBackground(getResources().getDrawable(R.drawable.round_tick));
                        twitterLabel.setTextColor(getResources().getColor(R.color.fontPrimary80));
                    }

                    final String maritalStatus = status;
                    // Runs 500 ms later so it comes after the marital spinner's own selection
                    // callback, which also changes the anniversary row. A single status, compared
                    // with the single_text string ignoring case, locks and clears the anniversary;
                    // any other or empty status unlocks it.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!StringUtils.isEmpty(maritalStatus)) {
                                if (maritalStatus.equalsIgnoreCase(getResources().getString(R.string.single_text))) {
                                    anniversaryContainer.setClickable(false);
                                    anniversaryEnabled = false;
                                    anniversaryDateView.setText("");
                                    anniversaryIcon.setImageResource(R.drawable.calendar);
                                    anniversaryDateView.setHint(getResources().getString(R.string.anniversary_date));
                                } else {
                                    anniversaryEnabled = true;
                                    anniversaryContainer.setClickable(true);
                                }
                            } else {
                                anniversaryEnabled = true;
                                anniversaryContainer.setClickable(true);
                            }
                        }
                    }, 500);

                }
            }
        }
    }

    /**
     * Starts the Play services resolution screen only when a ConnectionResult with a resolution is
     * held. Its result comes back with request code 0, the same code onActivityResult treats as a
     * Google sign-in result.
     */
    private void resolveConnectionError() {
        if (connectionResult != null) {
            if (connectionResult.hasResolution()) {
                try {
                    connectionResult.startResolutionForResult(this, 0);
                } catch (IntentSender.SendIntentException e) {
                    // The intent was canceled before it was sent.
                }
            }
        }
    }

    /**
     * Returns a new bitmap rotated clockwise by the given degrees, with filtering on; for 90 and
     * 270 the width and height swap.
     */
    private static Bitmap rotateBitmap(Bitmap bitmap, int angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * For content URIs the angle comes from the media store ORIENTATION column, in degrees. For
     * any other URI the path is opened as a file and its EXIF tag is mapped to 90, 180 or 270.
     * Other EXIF values, or a query that returns no row, leave the bitmap as given; a missing file
     * throws IOException to the caller.
     */
    public static Bitmap correctImageOrientation(Bitmap bitmap, Context context, Uri worksImageUri) throws IOException {
        int rotationAngle = 0;

        if (worksImageUri.getScheme() != null && worksImageUri.getScheme().equals("content")) {

            String[] orientationColumn = {MediaStore.Images.Media.ORIENTATION};
            Cursor cursor = context.getContentResolver().query(worksImageUri, orientationColumn, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                rotationAngle = cursor.getInt(0);
                cursor.close();
                bitmap = rotateBitmap(bitmap, rotationAngle);
            }
        } else {

            ExifInterface ei = new ExifInterface(worksImageUri.getPath());
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    bitmap = rotateBitmap(bitmap, 90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    bitmap = rotateBitmap(bitmap, 180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    bitmap = rotateBitmap(bitmap, 270);
                    break;
            }
        }
        return bitmap;
    }

    /**
     * Offers camera, gallery or cancel, matching the choice by its literal label, so an item's
     * text and its comparison must change together. On Android 13 and later the gallery uses the
     * system photo picker action with no storage permission. Below that it needs read storage,
     * plus write storage before Android 10; otherwise it requests them with code 2001. Gallery
     * results return as request 1001.
     */
    private void showImagePickerDialog() {
        if (this.isFinishing() || this.isDestroyed()) {
            return;
        }
        final CharSequence[] items = {"Take Photo", "Choose from Library",
                "Cancel"};
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(ActivityPersonalDetails.this, R.style.CustomAlertDialog);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    openCamera();
                } else if (items[item].equals("Choose from Library")) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        Intent pickIntent = new Intent(
                                "android.provider.action.PICK_IMAGES");
                        pickIntent.setType("image/*");
                        startActivityForResult(
                                Intent.createChooser(pickIntent,
                                        "Select File"), 1001);
                    } else if (PermissionUtils.hasPermissions(ActivityPersonalDetails.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                            && (PermissionUtils.hasPermissions(ActivityPersonalDetails.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)) {
                        Intent pickIntent = new Intent(
                                Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(
                                Intent.createChooser(pickIntent,
                                        "Select File"), 1001);
                    } else {
                        PermissionUtils.requestPermissions(
                                ActivityPersonalDetails.this,
                                2001,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE);
                    }

                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.setTitle(this.getResources().getString(R.string.app_name));
        builder.show();

    }

    /**
     * For the foreign-country state the label becomes the Select country prompt and saving is
     * blocked until a country is picked. For any other state the country label is set to India and
     * the block is lifted. It runs on every state selection, including the one made while the form
     * is being filled.
     */
    private void updateCountryDisplay() {
        if (selectedStateValue.equals("No State Foreign Country")) {
            countryLabel.setText("Select country");
            countryIcon.setImageResource(R.drawable.country_gray);
            countryLabel.setTextColor(getResources().getColor(R.color.fontPrimary80));
            countrySelectionPending = true;
        } else {
            countrySelectionPending = false;
            countryLabel.setText("India");
            countryIcon.setImageResource(R.drawable.country_gray);
            countryLabel.setTextColor(getResources().getColor(R.color.fontPrimary80));
        }

    }

    /**
     * With extras, the serialized profile under MY_PROFILE_MODEL_TO_PERSONAL_DETAILS is read and
     * shown. No extras at all sets noProfileData so the profile is fetched later. Extras without
     * that key leave profileModel null and noProfileData false, so nothing fills the form.
     */
    private void readIntentExtras() {
        Bundle data = getIntent().getExtras();
        if (data != null) {
            if (data.containsKey("MY_PROFILE_MODEL_TO_PERSONAL_DETAILS")) {
                profileModel = (GetMyProfileModel) data.getSerializable("MY_PROFILE_MODEL_TO_PERSONAL_DETAILS");
                populateProfileFields();
            }
        } else {
            noProfileData = true;
        }
    }


    /**
     * Colours the status bar and the header background to match the stored contract season. A
     * season other than the four handled leaves both as laid out. The status bar call is limited
     * to Lollipop and later.
     */
    private void applySeasonTheme() {
        AppConstant.Season season = AppPreferences.getContractSeason(ActivityPersonalDetails.this);
        final View imageView = findViewById(R.id.rl_me_background);
        if (season.equals(AppConstant.Season.BLUE)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.fontSeasonBlue));
            }
            if (imageView != null) {
                imageView.setBackgroundColor(getResources().getColor(R.color.fontSeasonBlue));
            }
        } else if (season.equals(AppConstant.Season.RED)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.fontSeasonRed));
            }
            if (imageView != null) {
                imageView.setBackgroundColor(getResources().getColor(R.color.fontSeasonRed));
            }
        } else if (season.equals(AppConstant.Season.WHITE)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.fontSeasonWhite));
            }
            if (imageView != null) {
                imageView.setBackgroundColor(getResources().getColor(R.color.fontSeasonWhite));
            }
        } else if (season.equals(AppConstant.Season.PURPLE)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.fontSeasonPurple));
            }
            if (imageView != null) {
                imageView.setBackgroundColor(getResources().getColor(R.color.fontSeasonPurple));
            }
        }
    }

    /**
     * OK sends the remove request (api 116) only when the first MemberInfo entry has a non-null
     * image URL. Cancel closes the photo sheet and overlay if they are still showing.
     */
    private void showRemovePhotoDialog() {
        androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(ActivityPersonalDetails.this, R.style.CustomAlertDialog);
        alertDialog.setPositiveButton(getResources().getString(R.string.ok_upper_text), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (profileModel != null && profileModel.data != null && profileModel.data.MemberInfo != null && profileModel.data.MemberInfo.get(0).ImageURL != null) {
                    loadData(116);
                }

            }
        });
        alertDialog.setNegativeButton(getResources().getString(R.string.cancel_upeer_text), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {

                if (imagePopup != null && imagePopup.isShowing()) {
                    dismissImagePopup();
                    blackOverlayView.setVisibility(View.GONE);
                }
            }
        });
        alertDialog.setMessage(R.string.are_you_sure_you_want_delete);
        alertDialog.setTitle(getResources().getString(R.string.app_name));
        alertDialog.show();
    }

    /**
     * Marks empty or placeholder values from the loaded profile in red, without messages and
     * without blocking anything; validateFields does the blocking at save time. It is called after
     * the form is filled, from onCreate for an intent profile or from case 27 for a fetched one. A
     * slash date of birth that is not the 1900 value is also written into the label as MM-dd-yyyy.
     */
    private void highlightInvalidFields(String mobileNumberValue, String alternateMobileValue, String dobValue, String anniversaryValue,
                                        String addressValue, String pinValue, String nationalityValue, String doorValue, String streetValue, String emailValue, String cityValue) {

        if (TextUtils.isEmpty(emailValue)) {
            emailEditText.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
            emailIcon.setImageResource(R.drawable.email_red);
        }

        if (TextUtils.isEmpty(alternateMobileValue))
            alternateMobileContainer.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
        if (TextUtils.isEmpty(mobileNumberValue))
            mobileContainer.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
        if (!StringUtils.isEmpty(dobValue)) {
            if (dobValue.equals(getResources().getString(R.string.date_of_birth))) {
                dobLabel.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
                dobIcon.setImageResource(R.drawable.calendar_red);
            } else {
                if (dobValue.contains("/") && !DateUtils2.reformatDate(dobValue, "MM/dd/yyy", "MM-dd-yyyy").equalsIgnoreCase("01-01-1900")) {
                    dobLabel.setText("" + DateUtils2.reformatDate(dobValue, "MM/dd/yyy", "MM-dd-yyyy"));
                    dobLabel.setTextColor(getResources().getColor(R.color.fontPrimary80));
                } else if (dobValue.contains("-") && DateUtils2.reformatDate(dobValue, "yyyy-MM-dd", "MM-dd-yyyy").equalsIgnoreCase("01-01-1900")) {
                    dobLabel.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
                    dobIcon.setImageResource(R.drawable.calendar_red);
                }
            }
        } else {
            dobLabel.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
            dobIcon.setImageResource(R.drawable.calendar_red);
        }
        // An anniversary that is empty or still the placeholder is marked whatever the marital
        // status; the next check repeats the empty case only while the anniversary is enabled.
        if (StringUtils.isEmpty(anniversaryValue) || anniversaryValue.equals(getResources().getString(R.string.anniversary_date))) {
            anniversaryDateView.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
            anniversaryIcon.setImageResource(R.drawable.calendar_red);
        }
        if (anniversaryEnabled && StringUtils.isEmpty(anniversaryValue)) {
            anniversaryDateView.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
            anniversaryIcon.setImageResource(R.drawable.calendar_red);
        }
        if (TextUtils.isEmpty(nationalityValue)) {
            nationalityEditText.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
            nationalityIcon.setImageResource(R.drawable.nationality_red);
        }
        if (TextUtils.isEmpty(cityValue)) {
            cityEditText.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
            cityIcon.setImageResource(R.drawable.city_red);
        }
        if (TextUtils.isEmpty(doorValue)) {
            doorEditText.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
            doorIcon.setImageResource(R.drawable.address_edit_red);
        }
        if (TextUtils.isEmpty(streetValue)) {
            streetEditText.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
            streetIcon.setImageResource(R.drawable.address_edit_red);
        }
        if (TextUtils.isEmpty(addressValue)) {
            addressEditText.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
            addressIcon.setImageResource(R.drawable.address_edit_red);
        }
        if (TextUtils.isEmpty(pinValue)) {
            pinEditText.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
            pinIcon.setImageResource(R.drawable.pin_red);
        }

    }

    /**
     * Anchors the sheet to the bottom of the decor view, raised by the navigation bar height that
     * CommonUtils reports, and shows the dimming overlay. A tap on the overlay closes both through
     * onClick.
     */
    private void showImagePopup() {
        if (imagePopup != null) {
            View rootView = this.getWindow().getDecorView().getRootView();
            Point point = CommonUtils.getNavigationBarHeight(ActivityPersonalDetails.this);
            imagePopup.showAtLocation(rootView, Gravity.BOTTOM, 0, point.y);
            blackOverlayView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The chooser starts from the Google sign-out callback with request code 0. onActivityResult
     * hands the chosen account to firebaseAuthWithGoogle, which then calls loadGoogleAccount to
     * fill the row.
     */
    private void signInWithGoogle() {

        Logger.logVerbose(logTag, "signInWithGPlus");
        try {
            // firebaseAuth.signOut() runs first, then the Google client signs out, so the chooser opens
            // fresh instead of reusing the cached account.
            firebaseAuth.signOut();
            googleSignInClient.signOut()
                    .addOnCompleteListener(ActivityPersonalDetails.this, new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            Intent signInIntent = googleSignInClient.getSignInIntent();
                            startActivityForResult(signInIntent, 0);
                        }
                    });
        } catch (Exception ex) {
            Logger.logError(logTag, ex.toString());

        }
        // Runs at once, not after the chooser returns; with no held ConnectionResult it does
        // nothing.
        resolveConnectionError();
    }

    /**
     * Looks up every view and wires click targets to onClick. It installs text watchers that drop
     * a field's red error style while the user types, loads the option lists and sets up all
     * spinners with their selection listeners. It must run before readIntentExtras, because
     * populateProfileFields writes into these views and lists.
     */
    private void bindViews() {
        blackOverlayView = findViewById(R.id.view_black_new);
        blackOverlayView.setOnClickListener(this);

        rootView = findViewById(R.id.root_view);
        facebookView = findViewById(R.id.view_fb);
        googleView = findViewById(R.id.view_google);
        twitterView = findViewById(R.id.view_twitter);

        maritalStatusIcon = findViewById(R.id.iv_maritial_status);
        nationalityIcon = findViewById(R.id.iv_nationality);
        stateIcon = findViewById(R.id.iv_state);
        countryIcon = findViewById(R.id.iv_country);
        emailIcon = findViewById(R.id.iv_email_id);
        dobIcon = findViewById(R.id.iv_dob);
        anniversaryIcon = findViewById(R.id.iv_aniverssary_date);
        professionIcon = findViewById(R.id.iv_profession);
        serviceLocationIcon = findViewById(R.id.iv_service_location);
        addressIcon = findViewById(R.id.iv_address_icon);
        cityIcon = findViewById(R.id.iv_city_icon);
        pinIcon = findViewById(R.id.iv_user_pin);


        RelativeLayout dobContainer = findViewById(R.id.rl_dob);
        anniversaryContainer = findViewById(R.id.rl_anniversary_date);
        maritalStatusIcon = findViewById(R.id.iv_maritial_status);
        nationalityIcon = findViewById(R.id.iv_nationality);
        stateIcon = findViewById(R.id.iv_state);
        countryIcon = findViewById(R.id.iv_country);
        emailIcon = findViewById(R.id.iv_email_id);
        emailContainer = findViewById(R.id.rl_user_email);
        dobIcon = findViewById(R.id.iv_dob);
        anniversaryIcon = findViewById(R.id.iv_aniverssary_date);
        professionIcon = findViewById(R.id.iv_profession);
        serviceLocationIcon = findViewById(R.id.iv_service_location);
        addressIcon = findViewById(R.id.iv_address_icon);
        pinIcon = findViewById(R.id.iv_user_pin);
        anniversaryContainer = findViewById(R.id.rl_anniversary_date);
        View countryCodeContainer = findViewById(R.id.rl_country_code_flag);
        userFlagIcon = findViewById(R.id.iv_user_flag);
        countryCodeLabel = findViewById(R.id.tv_country_code);
        View altPhoneContainer = findViewById(R.id.rl_altrnate_mobile);
        alternateFlagIcon = findViewById(R.id.iv_alternate_user_flag);
        alternateCountryCodeLabel = findViewById(R.id.tv_alternate_country_code);
        whatsAppSwitch = findViewById(R.id.switch_compat);

        mobileContainer = findViewById(R.id.rl_user_mobile_number);
        alternateMobileContainer = findViewById(R.id.rl_alt_user_mobile_number);

        emailRestrictionView = findViewById(R.id.emailRestriction);
        mobileRestrictionView = findViewById(R.id.userMobileRestriction);
        alternateMobileRestrictionView = findViewById(R.id.userAltMobileRestriction);

        emailRestrictionView.setOnClickListener(this);
        mobileRestrictionView.setOnClickListener(this);
        alternateMobileRestrictionView.setOnClickListener(this);

        if (anniversaryContainer != null) {
            anniversaryContainer.setOnClickListener(this);
        }
        if (dobContainer != null) {
            dobContainer.setOnClickListener(this);
            dobContainer.setClickable(true);
        }
        if (countryCodeContainer != null) {
            countryCodeContainer.setOnClickListener(this);
        }
        if (altPhoneContainer != null) {
            altPhoneContainer.setOnClickListener(this);
        }

        ImageView goBack = findViewById(R.id.iv_back_arrow);
        profileImage = findViewById(R.id.iv_profile);
        ActivityUserProfile.defaultPhoto = null;
        TextView name = findViewById(R.id.tv_user_name);
        TextView contract = findViewById(R.id.tv_user_contract);
        emailEditText = findViewById(R.id.et_email_id);
        mobileEditText = findViewById(R.id.et_user_mobile_number);
        errorMessageLabel = findViewById(R.id.tv_error_message);
        alternateMobileEditText = findViewById(R.id.et_alt_ph_no);
        maritalStatusSpinner = findViewById(R.id.sp_maritial_status);
        doorEditText = findViewById(R.id.et_door);
        streetEditText = findViewById(R.id.et_street);
        doorIcon = findViewById(R.id.iv_door);
        streetIcon = findViewById(R.id.iv_street);
        RelativeLayout maritalStatusRl = findViewById(R.id.rl_maritial_status);
        RelativeLayout genderRl = findViewById(R.id.rl_gender);
        RelativeLayout professionRl = findViewById(R.id.rl_profession);
        maritalStatusLabel = findViewById(R.id.tv_maritial_status);

        professionLabel = findViewById(R.id.tv_profession);
        nationalityEditText = findViewById(R.id.et_nationality);
        facebookLabel = findViewById(R.id.tv_fb_name);
        googleLabel = findViewById(R.id.tv_google_text);
        twitterLabel = findViewById(R.id.tv_twitter_text);
        addressEditText = findViewById(R.id.et_address_text);
        dobLabel = findViewById(R.id.tv_dob);
        // Any change to the date-of-birth text clears the red background. The icon turns gray for
        // a real date and goes back to the plain calendar when the text equals the date_of_birth
        // placeholder.
        dobLabel.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        Logger.logVerbose(logTag, "beforeTextChanged");
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        Logger.logVerbose(logTag, "onTextChanged");
                        dobLabel.setBackground(getResources().getDrawable(R.drawable.edit_text_gray_custom));
                        if (!s.toString().equals(getResources().getString(R.string.date_of_birth)))
                            dobIcon.setImageResource(R.drawable.calendar_gray);
                        else
                            dobIcon.setImageResource(R.drawable.calendar);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        Logger.logVerbose(logTag, "afterTextChanged");
                    }
                });

        anniversaryDateView = findViewById(R.id.et_aniverssary_date);
        anniversaryDateView.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        Logger.logVerbose(logTag, "beforeTextChanged");
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        Logger.logVerbose(logTag, "onTextChanged");
                        // The anniversary label behaves the same way against the anniversary_date
                        // placeholder, so setting a picked date or clearing it for single status
                        // updates the icon.
                        anniversaryDateView.setBackground(getResources().getDrawable(R.drawable.edit_text_gray_custom));
                        if (!s.toString().equals(getResources().getString(R.string.anniversary_date)))
                            anniversaryIcon.setImageResource(R.drawable.calendar_gray);
                        else
                            anniversaryIcon.setImageResource(R.drawable.calendar);

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        Logger.logVerbose(logTag, "afterTextChanged");

                    }
                });
        cityEditText = findViewById(R.id.et_city_text);
        stateSpinner = findViewById(R.id.sp_state);
        stateLabel = findViewById(R.id.tv_state);
        genderLabel = findViewById(R.id.tv_gender);
        genderIcon = findViewById(R.id.iv_gender);
        serviceLocationLabel = findViewById(R.id.tv_service_location);
        pinEditText = findViewById(R.id.et_user_pin);
        countrySpinner = findViewById(R.id.sp_country);
        genderSpinner = findViewById(R.id.sp_gender);
        professionSpinner = findViewById(R.id.sp_profession);
        serviceLocationSpinner = findViewById(R.id.sp_service_location);
        countryLabel = findViewById(R.id.tv_country);
        subRootLayout = findViewById(R.id.ll_sub_root);
        whatsAppOffLabel = findViewById(R.id.tv_whts_app_off);

        emailEditText.requestFocus();
        View facebookBtnBg = findViewById(R.id.rl_social_fb);
        View googlePlusBtnBg = findViewById(R.id.rl_social_google_plus);
        View twitterBtnBg = findViewById(R.id.rl_social_twitter);
        View updateImageBtn = findViewById(R.id.iv_upload);
        View updateChangesBtn = findViewById(R.id.btn_updated_changes);

        // If the font asset fails to load, the exception is ignored and these fields keep their
        // default typeface.
        try {
            Typeface type = Typeface.createFromAsset(ApplicationClass.getInstance().getAssets(), "fonts/Poppins-Light.ttf");

            addressEditText.setTypeface(type);
            streetEditText.setTypeface(type);
            doorEditText.setTypeface(type);
            nationalityEditText.setTypeface(type);
            cityEditText.setTypeface(type);
            anniversaryDateView.setTypeface(type);
        } catch (Exception ex) {

        }

        if (googlePlusBtnBg != null) {
            googlePlusBtnBg.setOnClickListener(this);
        }
        if (twitterBtnBg != null) {
            twitterBtnBg.setOnClickListener(this);
        }
        if (updateImageBtn != null) {
            updateImageBtn.setOnClickListener(this);
        }
        if (updateChangesBtn != null) {
            updateChangesBtn.setOnClickListener(this);
        }
        if (facebookBtnBg != null) {
            facebookBtnBg.setOnClickListener(this);
        }

        if (mobileEditText != null) {
            mobileEditText.setOnClickListener(this);
        }
        profileImage.setOnClickListener(this);
        name.setText(AppPreferences.getMemberName(this));
        contract.setText(AppPreferences.getMemberId(this));
        //--------------Email id---------
        emailEditText.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        Logger.logVerbose(logTag, "beforeTextChanged");
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        Logger.logVerbose(logTag, "onTextChanged");
                        // Whitespace-only input counts as empty, so the field turns red with the
                        // red icon as soon as only spaces remain.
                        emailEditText.setBackground(getResources().getDrawable(R.drawable.edit_text_gray_custom));
                        if (s.toString().trim().length() > 0)
                            emailIcon.setImageResource(R.drawable.email_gray);
                        else {
                            emailEditText.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
                            emailIcon.setImageResource(R.drawable.email_red);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        Logger.logVerbose(logTag, "afterTextChanged");

                    }
                });
        //-----------Mobile number----------

        mobileEditText.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        Logger.logVerbose(logTag, "beforeTextChanged");
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        Logger.logVerbose(logTag, "onTextChanged");
                        // Calling setText inside onTextChanged runs this watcher again with the
                        // shorter text, so each leading zero is removed in turn: 007 becomes 07,
                        // then 7. An emptied field gets the red error style.
                        mobileContainer.setBackground(getResources().getDrawable(R.drawable.edit_text_gray_custom));
                        // Also remove first "0"'s when number starts with 0
                        if (mobileEditText.getText().toString().startsWith("0")) {
                            if (mobileEditText.getText().toString().length() > 0) {
                                String txt = mobileEditText.getText().toString().substring(1);
                                mobileEditText.setText(txt);
                            } else {
                                mobileEditText.setText("");
                                mobileContainer.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
                            }
                        } else if (s.length() == 0)
                            mobileContainer.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        Logger.logVerbose(logTag, "afterTextChanged");
                    }
                });


        //---------------City-------------
        cityEditText.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        Logger.logVerbose(logTag, "beforeTextChanged");
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        Logger.logVerbose(logTag, "onTextChanged");
                        cityEditText.setBackground(getResources().getDrawable(R.drawable.edit_text_gray_custom));
                        if (s.toString().trim().length() > 0)
                            cityIcon.setImageResource(R.drawable.email_gray);
                        else {
                            cityEditText.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
                            cityIcon.setImageResource(R.drawable.email_red);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        Logger.logVerbose(logTag, "afterTextChanged");

                    }
                });

        //------------Alternate mobile Phone no-----------
        alternateMobileEditText.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        Logger.logVerbose(logTag, "beforeTextChanged");
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        Logger.logVerbose(logTag, "onTextChanged");
                        // The alternate number uses the same leading-zero stripping and
                        // red-when-empty rule as the main mobile field.
                        alternateMobileContainer.setBackground(getResources().getDrawable(R.drawable.edit_text_gray_custom));
                        // Also remove first "0"'s when number starts with 0
                        if (alternateMobileEditText.getText().toString().startsWith("0")) {
                            if (alternateMobileEditText.getText().toString().length() > 0) {
                                String txt = alternateMobileEditText.getText().toString().substring(1);
                                alternateMobileEditText.setText(txt);
                            } else {
                                alternateMobileEditText.setText("");
                                alternateMobileContainer.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
                            }
                        } else if (s.length() == 0)
                            alternateMobileContainer.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        Logger.logVerbose(logTag, "afterTextChanged");

                    }
                });
        //--------------Address----------------
        addressEditText.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        Logger.logVerbose(logTag, "beforeTextChanged");
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        Logger.logVerbose(logTag, "onTextChanged");
                        // The address, door, street, pin and nationality watchers share one rule:
                        // gray style and gray icon while the text has a non-blank character, red
                        // style and red icon when it is blank.
                        addressEditText.setBackground(getResources().getDrawable(R.drawable.edit_text_gray_custom));
                        if (s.toString().trim().length() > 0)
                            addressIcon.setImageResource(R.drawable.address_edit_gray);
                        else {
                            addressEditText.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
                            addressIcon.setImageResource(R.drawable.address_edit_red);
                        }

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        Logger.logVerbose(logTag, "afterTextChanged");
                    }
                });
        // When the field reports a back press, focus moves to the root view, so the field stops
        // holding focus once the keyboard is closed.
        addressEditText.setBackPressedListener(new EditTextWithBackPressEvent.BackPressedListener() {
            @Override
            public void onBackPressed(EditTextWithBackPressEvent editText) {
                rootView.requestFocus();
            }
        });

        //--------------Door Address----------------
        doorEditText.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        Logger.logVerbose(logTag, "beforeTextChanged");
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        Logger.logVerbose(logTag, "onTextChanged");
                        doorEditText.setBackground(getResources().getDrawable(R.drawable.edit_text_gray_custom));
                        if (s.toString().trim().length() > 0)
                            doorIcon.setImageResource(R.drawable.address_edit_gray);
                        else {
                            doorEditText.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
                            doorIcon.setImageResource(R.drawable.address_edit_red);
                        }

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        Logger.logVerbose(logTag, "afterTextChanged");
                    }
                });

        doorEditText.setBackPressedListener(new EditTextWithBackPressEvent.BackPressedListener() {
            @Override
            public void onBackPressed(EditTextWithBackPressEvent editText) {
                rootView.requestFocus();
            }
        });

        //--------------Street----------------
        streetEditText.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        Logger.logVerbose(logTag, "beforeTextChanged");
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        Logger.logVerbose(logTag, "onTextChanged");
                        streetEditText.setBackground(getResources().getDrawable(R.drawable.edit_text_gray_custom));
                        if (s.toString().trim().length() > 0)
                            streetIcon.setImageResource(R.drawable.address_edit_gray);
                        else {
                            streetEditText.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
                            streetIcon.setImageResource(R.drawable.address_edit_red);
                        }

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        Logger.logVerbose(logTag, "afterTextChanged");
                    }
                });

        streetEditText.setBackPressedListener(new EditTextWithBackPressEvent.BackPressedListener() {
            @Override
            public void onBackPressed(EditTextWithBackPressEvent editText) {
                streetEditText.requestFocus();
            }
        });

        //---------------City-------------
        cityEditText.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        Logger.logVerbose(logTag, "beforeTextChanged");
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        Logger.logVerbose(logTag, "onTextChanged");
                        cityEditText.setBackground(getResources().getDrawable(R.drawable.edit_text_gray_custom));
                        if (s.toString().trim().length() > 0)
                            cityIcon.setImageResource(R.drawable.city_gray);
                        else {
                            cityIcon.setImageResource(R.drawable.city);
                        }

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        Logger.logVerbose(logTag, "afterTextChanged");
                    }
                });
        addressEditText.setBackPressedListener(new EditTextWithBackPressEvent.BackPressedListener() {
            @Override
            public void onBackPressed(EditTextWithBackPressEvent editText) {
                rootView.requestFocus();
            }
        });

        //---------------Pin-------------
        pinEditText.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        Logger.logVerbose(logTag, "beforeTextChanged");
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        Logger.logVerbose(logTag, "onTextChanged");
                        pinEditText.setBackground(getResources().getDrawable(R.drawable.edit_text_gray_custom));
                        if (s.toString().trim().length() > 0)
                            pinIcon.setImageResource(R.drawable.pin_gray);
                        else {
                            pinEditText.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
                            pinIcon.setImageResource(R.drawable.pin_red);
                        }

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        Logger.logVerbose(logTag, "afterTextChanged");
                    }
                });
        pinEditText.setBackPressedListener(new EditTextWithBackPressEvent.BackPressedListener() {
            @Override
            public void onBackPressed(EditTextWithBackPressEvent editText) {
                rootView.requestFocus();
            }
        });


        nationalityEditText.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        Logger.logVerbose(logTag, "beforeTextChanged");
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        Logger.logVerbose(logTag, "onTextChanged");
                        nationalityEditText.setBackground(getResources().getDrawable(R.drawable.edit_text_gray_custom));
                        if (s.toString().trim().length() > 0)
                            nationalityIcon.setImageResource(R.drawable.nationality_gray);
                        else {
                            nationalityEditText.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
                            nationalityIcon.setImageResource(R.drawable.nationality_red);
                        }

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        Logger.logVerbose(logTag, "afterTextChanged");
                    }
                });
        nationalityEditText.setBackPressedListener(new EditTextWithBackPressEvent.BackPressedListener() {
            @Override
            public void onBackPressed(EditTextWithBackPressEvent editText) {
                rootView.requestFocus();
            }
        });

        maritalStatusLabel.setOnClickListener(this);
        genderLabel.setOnClickListener(this);
        professionLabel.setOnClickListener(this);

        stateLabel.setOnClickListener(this);
        countryLabel.setOnClickListener(this);

        if (goBack != null) {
            goBack.setOnClickListener(this);
        }
        if (maritalStatusRl != null) {
            maritalStatusRl.setOnClickListener(this);
        }
        if (genderRl != null) {
            genderRl.setOnClickListener(this);
        }
        if (professionRl != null) {
            professionRl.setOnClickListener(this);
        }
        // Marital statuses and service locations come from the local resort database. States and
        // countries come from the state.json and country.json assets, parsed with Gson.
        ResortDatabaseHelper helper = ResortDatabaseHelper.getInstance(this);
        maritalStatusList = helper.getMaritalStatusList();
        StateListModel stateListModel = new Gson().fromJson(CommonUtils.loadJsonFromAsset(ActivityPersonalDetails.this, "state.json"), StateListModel.class);
        if (stateListModel != null) {
            stateList = stateListModel.state;
        }
        CountryListModel countryListModel = new Gson().fromJson(CommonUtils.loadJsonFromAsset(ActivityPersonalDetails.this, "country.json"), CountryListModel.class);
        if (stateListModel != null) {
            countryList = countryListModel.country;
        }
        serviceLocationList = helper.getServiceLocations();
        genderOptions = getResources().getStringArray(R.array.gender);
        professionOptions = getResources().getStringArray(R.array.profession);
        // The marital list is reversed in place before its adapter is built. indexOfList in
        // populateProfileFields searches this reversed list, so positions line up only because
        // bindViews runs before the intent is read.
        Collections.reverse(maritalStatusList);
        maritalStatusSpinner.setAdapter(new SpinnerAdapter2(this, maritalStatusList));
        // Choosing single makes the anniversary row unclickable and clears its date. Any other
        // choice, or an empty item, enables the row again and marks it red while it is still
        // empty. The label always takes the chosen text, and save reads the label, not the spinner
        // position.
        maritalStatusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!StringUtils.isEmpty(maritalStatusList.get(position)))
                    if (maritalStatusList.get(position).equalsIgnoreCase(getResources().getString(R.string.single_text))) {
                        anniversaryContainer.setClickable(false);
                        anniversaryEnabled = false;
                        if (anniversaryContainer != null) {
                            anniversaryDateView.setText("");
                        }
                        anniversaryIcon.setImageResource(R.drawable.calendar);
                        anniversaryDateView.setHint(getResources().getString(R.string.anniversary_date));
                    } else {
                        anniversaryEnabled = true;
                        anniversaryContainer.setClickable(true);
                        if (StringUtils.isEmpty(anniversaryDateView.getText().toString()))
                            anniversaryDateView.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
                    }
                else {
                    anniversaryEnabled = true;
                    anniversaryContainer.setClickable(true);
                    if (StringUtils.isEmpty(anniversaryDateView.getText().toString()))
                        anniversaryDateView.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
                }


                maritalStatusLabel.setText(maritalStatusList.get(position));
                maritalStatusIcon.setImageResource(R.drawable.selected_marital_status);
                maritalStatusLabel.setTextColor(getResources().getColor(R.color.fontPrimary80));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        stateSpinner.setAdapter(new SpinnerAdapter2(this, stateList));
        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The state label text is what the save sends. updateCountryDisplay then either
                // requires a country pick or sets the country to India.
                selectedStateValue = stateList.get(position);
                stateLabel.setText(stateList.get(position));
                stateIcon.setImageResource(R.drawable.state_gray);
                stateLabel.setTextColor(getResources().getColor(R.color.fontPrimary80));
                updateCountryDisplay();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        countrySpinner.setAdapter(new SpinnerAdapter2(this, countryList));
        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // With the foreign-country state, picking any country except India copies it into
                // the label; picking India leaves the prompt in place. Once the label no longer
                // reads Select country, the save block is lifted.
                if (selectedStateValue.equals("No State Foreign Country")) {
                    if (!countryList.get(position).equals("India")) {
                        countryLabel.setText(countryList.get(position));
                    }
                }
                if (!countryLabel.getText().toString().equals("Select country"))
                    countrySelectionPending = false;
                countryIcon.setImageResource(R.drawable.country_gray);
                countryLabel.setTextColor(getResources().getColor(R.color.fontPrimary80));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        genderSpinner.setAdapter(new ArrayAdapter(this, R.layout.spinner_item, genderOptions));
        genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The label colour changes only while no server gender was matched; a matched
                // gender keeps the lighter colour set by populateProfileFields.
                genderLabel.setText(genderOptions[position]);
                genderIcon.setImageResource(R.drawable.user_gray);
                if (!genderSelected)
                    genderLabel.setTextColor(getResources().getColor(R.color.fontPrimary80));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        serviceLocationSpinner.setAdapter(new SpinnerAdapter2(this, serviceLocationList));
        serviceLocationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The chosen text goes into the label that save reads; onClick turns the
                // service_location placeholder text into an empty string before sending.
                serviceLocationLabel.setText(serviceLocationList.get(position));
                serviceLocationIcon.setImageResource(R.drawable.state);
                serviceLocationLabel.setTextColor(getResources().getColor(R.color.fontPrimary40));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        professionSpinner.setAdapter(new ArrayAdapter(this, R.layout.spinner_item, professionOptions));
        professionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                professionLabel.setText(professionOptions[position]);
                professionIcon.setImageResource(R.drawable.profession_gray);
                professionLabel.setTextColor(getResources().getColor(R.color.fontPrimary80));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * This method enables or disables the mobile and email fields
     *
     * @param enabled
     */
    private void setContactFieldsEnabled(final boolean enabled) {
        // Posts its work to the main coroutine scope, because its caller in handleResponse case 17
        // runs on an IO scope. Locking dims the mobile field, dial code and email block to 60%
        // alpha and shows the email and mobile restriction overlays, whose taps open
        // showContactLockedDialog; unlocking reverses this. profileEditable is set inside the
        // posted block, so it changes only when that work runs.
        Coroutines.INSTANCE.launchMain(uiScope -> {

            profileEditable = enabled;

            mobileEditText.setEnabled(enabled);
            mobileEditText.setClickable(enabled);
            emailEditText.setEnabled(enabled);
            emailEditText.setClickable(enabled);

            if (enabled) {
                // Enable fields
                mobileEditText.setAlpha(1.0f);
                countryCodeLabel.setAlpha(1.0f);
                emailContainer.setAlpha(1.0f);
                emailRestrictionView.setVisibility(View.GONE);
                mobileRestrictionView.setVisibility(View.GONE);
            } else {
                // Disable fields
                mobileEditText.setAlpha(0.6f);
                countryCodeLabel.setAlpha(0.6f);
                emailContainer.setAlpha(0.6f);
                emailRestrictionView.setVisibility(View.VISIBLE);
                mobileRestrictionView.setVisibility(View.VISIBLE);
            }
            return uiScope;
        });
    }

    /**
     * Works in two passes. The first counts empty fields, paints each one red and keeps the
     * message of the last one found; any count above zero shows a snackbar and returns false. The
     * second stops at the first failing format rule, checked in this order: email, alternate
     * mobile, mobile, pin, birth date against anniversary, and age. True lets onClick build the
     * payload.
     */
    private boolean validateFields(String mobileNumberValue, String alternateMobileValue, String dobValue, String anniversaryValue,
                                   String addressValue, String pinValue, String nationalityValue, String doorValue, String streetValue, String emailValue) {
        int emptyCount = 0;
        String msg = "";
        //------------For Email Validation------------
        if (TextUtils.isEmpty(emailValue)) {
            emptyCount++;
            msg = getString(R.string.email_id_needed);
            emailEditText.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
            emailIcon.setImageResource(R.drawable.email_red);
        }

        if (TextUtils.isEmpty(alternateMobileValue)) {
            emptyCount++;
            msg = getString(R.string.please_fill_alt_mob_no);
            alternateMobileContainer.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
        }
        if (TextUtils.isEmpty(mobileNumberValue)) {
            emptyCount++;
            msg = getString(R.string.pls_fill_ph_no);
            mobileContainer.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
        }
        // The date of birth counts as empty here only when it still shows the date_of_birth
        // placeholder; an empty string is not counted in this pass.
        if (!StringUtils.isEmpty(dobValue)) {
            if (dobValue.equals(getResources().getString(R.string.date_of_birth))) {
                dobLabel.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
                dobIcon.setImageResource(R.drawable.calendar_red);
                emptyCount++;
                msg = getString(R.string.pls_fill_dob);
            }
        }

        // A placeholder anniversary is counted whatever the marital status; an empty anniversary
        // is counted only while anniversaryEnabled is true.
        if (anniversaryValue.equals(getResources().getString(R.string.anniversary_date))) {
            anniversaryDateView.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
            anniversaryIcon.setImageResource(R.drawable.calendar_red);
            emptyCount++;
            msg = getString(R.string.pls_fill_anvs_date);
        }

        if (anniversaryEnabled && StringUtils.isEmpty(anniversaryValue)) {
            anniversaryDateView.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
            anniversaryIcon.setImageResource(R.drawable.calendar_red);
            emptyCount++;
            msg = getString(R.string.pls_fill_anv_date);
        }
        if (TextUtils.isEmpty(nationalityValue)) {
            emptyCount++;
            msg = getString(R.string.pls_fill_nationality);
            nationalityEditText.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
            nationalityIcon.setImageResource(R.drawable.nationality_red);
        }

        if (TextUtils.isEmpty(doorValue)) {
            emptyCount++;
            msg = getString(R.string.pls_fill_door_apt);
            doorEditText.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
            doorIcon.setImageResource(R.drawable.address_edit_red);
        }
        if (TextUtils.isEmpty(streetValue)) {
            emptyCount++;
            msg = getString(R.string.pls_fill_road_street);
            streetEditText.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
            streetIcon.setImageResource(R.drawable.address_edit_red);
        }
        if (TextUtils.isEmpty(addressValue)) {
            emptyCount++;
            msg = getString(R.string.pls_fill_area);
            addressEditText.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
            addressIcon.setImageResource(R.drawable.address_edit_red);
        }
        if (TextUtils.isEmpty(pinValue)) {
            emptyCount++;
            msg = getString(R.string.pls_fill_pin);
            pinEditText.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
            pinIcon.setImageResource(R.drawable.pin_red);
        }
        // Example: email and pin both empty give emptyCount 2 and the generic emptyField snackbar;
        // pin alone empty gives 1 and the pls_fill_pin message.
        if (emptyCount == 1) {
            Snackbar.make(rootView, msg, Snackbar.LENGTH_LONG).show();
            return false;
        } else if (emptyCount > 1) {
            Snackbar snackBar = Snackbar.make(rootView, getString(R.string.emptyField), Snackbar.LENGTH_LONG);
            View view = snackBar.getView();
            Typeface type = Typeface.createFromAsset(ApplicationClass.getInstance().getAssets(), "fonts/Poppins-Light.ttf");
            TextView tv = view.findViewById(R.id.snackbar_text);
            tv.setTypeface(type);
            snackBar.show();
            return false;
        }

        //------------For Email Validation------------
        if (!TextUtils.isEmpty(emailValue) && !StringUtils.isValidEmail(emailValue, false)) {
            emailEditText.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
            emailIcon.setImageResource(R.drawable.email_red);
            errorMessageLabel.setVisibility(View.VISIBLE);
            Snackbar snackBar = Snackbar.make(rootView, getString(R.string.please_enter_a_valid_email_id), Snackbar.LENGTH_LONG);
            View view = snackBar.getView();
            Typeface type = Typeface.createFromAsset(ApplicationClass.getInstance().getAssets(), "fonts/Poppins-Light.ttf");
            TextView tv = view.findViewById(R.id.snackbar_text);
            tv.setTypeface(type);
            snackBar.show();
            return false;
        } else {
            errorMessageLabel.setVisibility(View.GONE);
        }
        // The alternate number fails when its length does not suit the alternate dial-code label,
        // or when it starts with two zeros. By this point onClick has already put the dial code in
        // front of it.
        if (!StringUtils.isEmpty(alternateMobileValue) && !CommonUtils.isValidLengthForCode(alternateMobileValue, alternateCountryCodeLabel.getText().toString())
                ||
                (String.valueOf(alternateMobileValue.charAt(0)).equals("0") && String.valueOf(alternateMobileValue.charAt(1)).equals("0"))) {
            alternateMobileContainer.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
            Snackbar snackBar = Snackbar.make(rootView, getString(R.string.mobileNotValid_new), Snackbar.LENGTH_LONG);
            View view = snackBar.getView();
            Typeface type = Typeface.createFromAsset(ApplicationClass.getInstance().getAssets(), "fonts/Poppins-Light.ttf");
            TextView tv = view.findViewById(R.id.snackbar_text);
            tv.setTypeface(type);
            snackBar.show();

            return false;

        } else if ((!StringUtils.isEmpty(mobileNumberValue) && !CommonUtils.isValidLengthForCode(mobileNumberValue, countryCodeLabel.getText().toString())
        ) || (String.valueOf(mobileNumberValue.charAt(0)).equals("0") && String.valueOf(mobileNumberValue.charAt(1)).equals("0"))) {
            //--------------------Mobile validation
            mobileContainer.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
            Snackbar snackBar = Snackbar.make(rootView, getString(R.string.mobileNotValid), Snackbar.LENGTH_LONG);
            View view = snackBar.getView();
            Typeface type = Typeface.createFromAsset(ApplicationClass.getInstance().getAssets(), "fonts/Poppins-Light.ttf");
            TextView tv = view.findViewById(R.id.snackbar_text);
            tv.setTypeface(type);
            snackBar.show();

            return false;
        } else if (pinValue.length() < 6) {
            pinEditText.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
            pinIcon.setImageResource(R.drawable.pin_red);
            Snackbar snackBar = Snackbar.make(rootView, "Please enter a valid pin", Snackbar.LENGTH_LONG);
            View view = snackBar.getView();
            Typeface type = Typeface.createFromAsset(ApplicationClass.getInstance().getAssets(), "fonts/Poppins-Light.ttf");
            TextView tv = view.findViewById(R.id.snackbar_text);
            tv.setTypeface(type);
            snackBar.show();
            return false;
        } else if (!TextUtils.isEmpty(pinValue) && pinValue.trim().length() == 6 && pinValue.trim().equalsIgnoreCase("000000")) {
            pinEditText.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
            pinIcon.setImageResource(R.drawable.pin_red);
            Snackbar snackBar = Snackbar.make(rootView, "Please enter a valid pin", Snackbar.LENGTH_LONG);
            View view = snackBar.getView();
            Typeface type = Typeface.createFromAsset(ApplicationClass.getInstance().getAssets(), "fonts/Poppins-Light.ttf");
            TextView tv = view.findViewById(R.id.snackbar_text);
            tv.setTypeface(type);
            snackBar.show();
            return false;
        } else if (anniversaryEnabled && !StringUtils.isEmpty(dobValue) && !dobValue.equalsIgnoreCase(getResources().getString(R.string.date_of_birth))
                && !StringUtils.isEmpty(anniversaryValue) && !anniversaryValue.equalsIgnoreCase(getResources().getString(R.string.anniversary))
                && (dobValue.equals(anniversaryValue))
                ) {
            Snackbar snackBar = Snackbar.make(rootView, getString(R.string.date_restriction_message), Snackbar.LENGTH_LONG);
            View view = snackBar.getView();
            Typeface type = Typeface.createFromAsset(ApplicationClass.getInstance().getAssets(), "fonts/Poppins-Light.ttf");
            TextView tv = view.findViewById(R.id.snackbar_text);
            tv.setTypeface(type);
            snackBar.show();
            return false;

        } else if (anniversaryEnabled && !StringUtils.isEmpty(dobValue) && !dobValue.equalsIgnoreCase(getResources().getString(R.string.date_of_birth))
                && !StringUtils.isEmpty(anniversaryValue) && !anniversaryValue.equalsIgnoreCase(getResources().getString(R.string.anniversary))
                && !DateUtils2.isDateBefore(dobValue, anniversaryValue)
                ) {
            Snackbar snackBar = Snackbar.make(rootView, getString(R.string.smaller_dob_message_new), Snackbar.LENGTH_LONG);
            View view = snackBar.getView();
            Typeface type = Typeface.createFromAsset(ApplicationClass.getInstance().getAssets(), "fonts/Poppins-Light.ttf");
            TextView tv = view.findViewById(R.id.snackbar_text);
            tv.setTypeface(type);
            snackBar.show();
            return false;

        } else if (!dobValue.equalsIgnoreCase(getResources().getString(R.string.date_of_birth))
                && !StringUtils.isEmpty(dobValue)) {
            if (dobValue.contains("-")) {
                try {
                    if (CommonUtils.isWithinYears(dobValue, 18)) {
                        Snackbar snackBar = Snackbar.make(rootView, getString(R.string.member_age_restriction_message), Snackbar.LENGTH_LONG);
                        View view = snackBar.getView();
                        Typeface type = Typeface.createFromAsset(ApplicationClass.getInstance().getAssets(), "fonts/Poppins-Light.ttf");
                        TextView tv = view.findViewById(R.id.snackbar_text);
                        tv.setTypeface(type);
                        snackBar.show();
                        return false;
                    }
                } catch (Exception ex) {
                    Logger.logError(logTag, ex.toString());

                }
            }
        }
        return true;
    }

    /**
     * Takes focus from the text fields and gives it to the sub root layout. It is called before a
     * dropdown opens and before the hidden Facebook button is clicked.
     */
    private void clearFieldFocus() {
        emailEditText.clearFocus();
        mobileEditText.clearFocus();
        alternateMobileEditText.clearFocus();
        nationalityEditText.clearFocus();
        addressEditText.clearFocus();
        pinEditText.clearFocus();

        subRootLayout.requestFocus();
    }

    /**
     * Needs the camera permission, plus write storage before Android 10. Otherwise it requests
     * read, write and camera with code 2000, and a grant reopens the picker dialog, not the
     * camera. The photo goes to a new file shared through FileProvider with the authority
     * packageName.provider, which must match a provider declared with that authority; the camera
     * starts only when capturedImageFile is non-null.
     */
    private void openCamera() {
        if (PermissionUtils.hasPermissions(this, Manifest.permission.CAMERA)
                && (PermissionUtils.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)) {

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            try {
                capturedImageFile = CommonUtils.createImageFile(ActivityPersonalDetails.this);
            } catch (IOException ex) {
                Logger.logVerbose("TAG", "" + ex.getMessage());
            }
            // Continue only if the File was successfully created
            if (capturedImageFile != null) {

                Uri photoURI = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", capturedImageFile);

                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(intent, 1000);
            }
        } else {
            PermissionUtils.requestPermissions(
                    ActivityPersonalDetails.this,
                    2000,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
            );
        }
    }

    /**
     * Registers this activity as the callback of the hidden login button. onActivityResult passes
     * results with the button's request code to callbackManager, which then calls onSuccess,
     * onCancel or onError.
     */
    private void initFacebookLogin() {
        callbackManager = CallbackManager.Factory.create();
        facebookLoginButton = findViewById(R.id.login_button);
        facebookLoginButton.setPermissions(Collections.singletonList("public_profile, email"));
        // Callback registration
        facebookLoginButton.registerCallback(callbackManager, this);
    }

    /**
     * Asks the Graph API for the user's id, name, email, gender and a 300-pixel-wide picture. The
     * progress dialog opens after the request is queued and is hidden in the callback. The email,
     * or the name when no email is returned, becomes both facebookToken and the row label; the
     * picture URL is only logged, and errors are logged.
     */
    private void requestFacebookProfile(LoginResult loginResult) {
        GraphRequest request = GraphRequest.newMeRequest(
                loginResult.getAccessToken(),
                (jsonObject, response) -> {

                    Logger.logVerbose(logTag, response.toString());

                    try {
                        String facebookEmail;
                        hideProgressDialog();
                        String id = jsonObject.getString("id");
                        String name = jsonObject.getString("name");
                        if (jsonObject.has("email")) {
                            facebookEmail = jsonObject.getString("email");
                        } else {
                            facebookEmail = name;
                        }

                        facebookLabel.setText(facebookEmail);
                        facebookLabel.setTextColor(getResources().getColor(R.color.fontPrimary80));
                        facebookView.setBackground(ContextCompat.getDrawable(this, R.drawable.round_tick));
                        facebookToken = facebookEmail;

                        String profile_pic = jsonObject.getJSONObject("picture").getJSONObject("data").getString("url");
                        Logger.logVerbose(logTag, id + name + profile_pic);
                    } catch (Exception e) {
                        Logger.logError(logTag, e.toString());
                    }
                });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,email,gender,picture.width(300)");
        request.setParameters(parameters);
        request.executeAsync();
        showProgressDialog(getResources().getString(R.string.please_wait));
    }

    /**
     * Signs in to Firebase with the Google ID token. Both success and failure end in
     * loadGoogleAccount, so the Google row follows the Google account even when the Firebase step
     * fails.
     */
    private void firebaseAuthWithGoogle(GoogleSignInAccount account) {
        AuthCredential credential = GoogleAuthProvider.getCredential(account.getIdToken(), null);
        firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(ActivityPersonalDetails.this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            firebaseAuth.getCurrentUser();
                            loadGoogleAccount();
                        } else {
                            loadGoogleAccount();
                        }
                    }
                });
    }

    /**
     * While offline, every click shows a toast and does nothing, including back and the dropdown
     * rows. Each case maps a view id to one action. The three restriction overlays share one case,
     * as do the photo and upload icons, and the gender and profession rows fall through to their
     * label cases.
     */
    @Override
    public void onClick(View v) {
        if (!NetworkUtils.isConnected(ActivityPersonalDetails.this)) {
            ToastUtils.showToast(ActivityPersonalDetails.this, getResources().getString(R.string.no_internet_connection));
            return;
        }
        switch (v.getId()) {
            case R.id.btn_updated_changes: {
                // Values are read from the fields and labels, not from spinner positions, so
                // placeholder label text such as service_location has to be mapped here.
                emailValue = emailEditText.getText().toString();
                mobileNumberValue = mobileEditText.getText().toString();
                alternateMobileValue = alternateMobileEditText.getText().toString();
                dobValue = dobLabel.getText().toString();
                maritalStatusValue = maritalStatusLabel.getText().toString();
                anniversaryValue = anniversaryDateView.getText().toString();
                nationalityValue = nationalityEditText.getText().toString();
                professionValue = professionLabel.getText().toString();
                serviceLocationValue = serviceLocationLabel.getText().toString();
                if (serviceLocationValue.equals(getString(R.string.service_location))) {
                    serviceLocationValue = "";
                }
                genderValue = genderLabel.getText().toString();
                addressValue = addressEditText.getText().toString();
                doorValue = doorEditText.getText().toString();
                streetValue = streetEditText.getText().toString();
                cityValue = cityEditText.getText().toString();
                stateValue = stateLabel.getText().toString();
                pinValue = pinEditText.getText().toString();
                countryValue = countryLabel.getText().toString();
                String dialCode = countryCodeLabel.getText().toString();
                secondaryDialCode = alternateCountryCodeLabel.getText().toString();
                // Each dial-code label is put in front of its number, e.g. +91 and 12345 give
                // +9112345; validateFields and the payload both receive the joined form.
                if (countryCodeLabel != null) {
                    mobileNumberValue = dialCode.concat(mobileNumberValue);
                }
                if (alternateCountryCodeLabel != null) {
                    alternateMobileValue = secondaryDialCode.concat(alternateMobileValue);
                }
                if (countrySelectionPending) {
                    ToastUtils.showToast(ActivityPersonalDetails.this, getResources().getString(R.string.pls_select_country));
                    return;
                }
                if (!validateFields(mobileNumberValue, alternateMobileValue, dobValue, anniversaryValue, addressValue, pinValue,
                        nationalityValue, doorValue, streetValue, emailValue)) {
                    return;
                }
                // The dial codes are stored as country codes through CountryCodes before the OTP
                // step, whatever the OTP result turns out to be.
                AppPreferences.setCountryMobileCode(this, CountryCodes.getInstance().findCodeByDialCode(countryCodeLabel.getText().toString()));
                AppPreferences.setAltCountryMobileCode(this, CountryCodes.getInstance().findCodeByDialCode(alternateCountryCodeLabel.getText().toString()));
                // The edit is not sent from here. The serialized payload goes to
                // OTPMobileNumberActivity together with the stored member phone, and its result
                // comes back as request 1009.
                String paramsEditPersonalDetails = RequestPayloads.editPersonalDetailsParams(AppPreferences.getMemberId(ActivityPersonalDetails.this), mobileNumberValue, alternateMobileValue, dobValue, maritalStatusValue, anniversaryValue, professionValue,
                        nationalityValue, serviceLocationValue, addressValue, twitterId, googleId, facebookToken, cityValue, countryValue, stateValue, pinValue, profileImageUrl,
                        emailValue, genderValue, profileImageUrl, doorValue, streetValue).toString();
                Intent otpIntent = new Intent(this, OTPMobileNumberActivity.class);
                otpIntent.putExtra("event_id", "EPD001");
                otpIntent.putExtra("mobileNumber", AppPreferences.getMemberPhone(this));
                otpIntent.putExtra("api_request_model", paramsEditPersonalDetails);
                startActivityForResult(otpIntent, 1009);
                break;
            }
            case R.id.iv_upload:
            case R.id.iv_profile:
                // The change/remove sheet opens only when the first entry has an image URL that is
                // non-empty and does not contain img1.jpg; in every other case the picker dialog
                // opens directly.
                if (profileModel != null && profileModel.data != null && profileModel.data.MemberInfo != null
                        && profileModel.data.MemberInfo.get(0) != null && profileModel.data.MemberInfo.get(0).ImageURL != null) {
                    if (StringUtils.isEmpty(profileModel.data.MemberInfo.get(0).ImageURL) || profileModel.data.MemberInfo.get(0).ImageURL.contains("img1.jpg")) {
                        showImagePickerDialog();
                    } else {
                        showImagePopup();
                    }
                } else {
                    showImagePickerDialog();
                }
                break;
            case R.id.ll_change_photo:
                showImagePickerDialog();
                dismissImagePopup();
                break;
            case R.id.ll_remove_photo:
                showRemovePhotoDialog();
                dismissImagePopup();
                break;
            case R.id.rl_social_fb:
                try {
                    // The Facebook session is logged out before the check. A linked token opens
                    // the unlink dialog; otherwise focus is cleared and the hidden login button
                    // starts a fresh login.
                    LoginManager.getInstance().logOut();
                } catch (Exception e) {
                    Logger.logError(logTag, e.toString());

                }
                if (facebookToken != null && !facebookToken.equalsIgnoreCase("null")) {
                    alertMessage = getResources().getString(R.string.logout_from_fb);
                    showDisconnectDialog("TOKEN_FB");
                } else {
                    clearFieldFocus();
                    facebookLoginButton.performClick();
                }
                break;
            case R.id.rl_social_google_plus:
                if (googleId != null && !googleId.equalsIgnoreCase("null")) {
                    alertMessage = getResources().getString(R.string.logout_from_google);
                    showDisconnectDialog("TOKEN_GPLUS");
                } else {
                    // The flag lets loadGoogleAccount show the account once the chooser returns.
                    googleSignInRequested = true;
                    signInWithGoogle();
                }

                break;
            case R.id.rl_dob:
                // The picker gets the current date unless the label shows the placeholder. Its
                // result comes back as request 35, and onActivityResult writes it into the
                // birth-date label.
                Intent i = new Intent(ActivityPersonalDetails.this, DatePickerActvity.class);
                if (!dobLabel.getText().toString().equals(getString(R.string.date_of_birth))) {
                    i.putExtra("SELECTED_DATE", dobLabel.getText().toString());
                }
                i.putExtra("CANDEL_CLICKED", System.currentTimeMillis());
                startActivityForResult(i, 35);
                break;
            case R.id.emailRestriction:
            case R.id.userAltMobileRestriction:
            case R.id.userMobileRestriction:
                // The overlays are shown only while the fields are locked, and this check repeats
                // that condition before opening the dialog.
                if (!profileEditable) {
                    showContactLockedDialog();
                }
                break;
            case R.id.rl_maritial_status:
                clearFieldFocus();
                maritalStatusSpinner.performClick();
                break;
            case R.id.rl_anniversary_date:
                // The anniversary picker uses request 2. onActivityResult writes an OK_CLICKED
                // date into the anniversary label for any request code other than 35.
                Intent intent = new Intent(this, DatePickerActvity.class);
                if (!anniversaryDateView.getText().toString().equals(getString(R.string.anniversary_date))) {
                    intent.putExtra("SELECTED_DATE", anniversaryDateView.getText().toString());
                }
                intent.putExtra("CANDEL_CLICKED", System.currentTimeMillis());

                startActivityForResult(intent, 2);
                break;
            case R.id.rl_gender:
                //To handle gender dropdown behaviour
            case R.id.tv_gender:
                // The dropdown opens only while no server gender was matched.
                if (!genderSelected) {
                    clearFieldFocus();
                    genderSpinner.performClick();
                }
                break;
            case R.id.rl_profession:
                //To handle profession dropdown behaviour
            case R.id.tv_profession:
                clearFieldFocus();
                professionSpinner.performClick();
                break;

            case R.id.iv_back_arrow:
                cancelAndFinish();
                break;
            case R.id.tv_state:
                clearFieldFocus();
                stateSpinner.performClick();

                break;
            case R.id.tv_country:
                clearFieldFocus();
                // The country dropdown opens only for the foreign-country state; for any other
                // state the country stays India.
                if (selectedStateValue.equals("No State Foreign Country"))
                    countrySpinner.performClick();

                break;
            case R.id.tv_maritial_status:
                clearFieldFocus();
                maritalStatusSpinner.performClick();
                break;
            case R.id.view_black_new:
                dismissImagePopup();
                blackOverlayView.setVisibility(View.GONE);
                break;
            case R.id.rl_country_code_flag:
                // The main dial code can change only while the fields are unlocked; the alternate
                // picker is always allowed. Selections come back through onCountrySelected with
                // request code 1 or 2.
                if (profileEditable) {
                    new CountryPickerDialog(this, selectedCountry, 1);
                }
                break;
            case R.id.rl_altrnate_mobile:
                new CountryPickerDialog(this, alternateCountry, 2);
                break;
            default:
                Logger.logError(logTag, getString(R.string.wrong_case_selection));
                break;
        }
    }

    /**
     * Tells the user when contact details can change: the sale date plus one year, or the current
     * date plus one year if no sale date was parsed. The date is formatted as dd MMMM yyyy in US
     * English and bolded through Html.fromHtml. If building that message throws, the plain message
     * without a date is shown.
     */
    public void showContactLockedDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(ActivityPersonalDetails.this, R.style.ProfileRestrictionDialogStyle);
        builder.setPositiveButton(getResources().getString(R.string.ok_upper_text), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
            }
        });
        try {
            Calendar cal = Calendar.getInstance();
            if (saleDate != null) {
                cal.setTime(saleDate);
            } else {
                cal.setTime(new Date());
            }
            cal.add(Calendar.YEAR, 1);
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy", Locale.US);
            builder.setMessage(Html.fromHtml(getString(R.string.msg_contact_details_cannot_be_updated1, "<br><br>", "<b>" + sdf.format(cal.getTime()) + "</b>", "<br><br>", "<b>support@members.example</b>")));
        } catch (Exception e) {
            builder.setMessage(getString(R.string.msg_contact_details_cannot_be_updated));
            e.printStackTrace();
        }
        builder.show();
    }

    /**
     * Called by MediaUploadTask when an upload ends. A successful upload whose JSON carries a URL
     * stores it in profileImageUrl and in preferences and shows it. Any other outcome sets
     * profileImageUrl to null and shows the server error dialog. The new URL reaches the profile
     * only through the next save payload.
     */
    @Override
    public void onUploadResult(boolean flag, String result) {
        if (this.isFinishing() || this.isDestroyed()) {
            return;
        }

        if (result != null) {
            AddItemImageModel addItemImageModel = new Gson().fromJson(result, AddItemImageModel.class);
            if (flag) {
                if (addItemImageModel != null && addItemImageModel.url != null) {
                    AddItemImageModel.ImageUrl imageUrl = addItemImageModel.url;
                    profileImageUrl = imageUrl.url;
                    AppPreferences.setUserProfileImage(this, profileImageUrl);
                    ImageLoader.getInstance().displayImageWithDrawable(profileImage, AppPreferences.getUserProfileImage(this), this, getResources().getDrawable(R.drawable.usericon));
                } else {
                    profileImageUrl = null;
                }
            } else {
                profileImageUrl = null;
            }
        } else {
            profileImageUrl = null;
        }
        if (StringUtils.isEmpty(profileImageUrl)) {
            androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(ActivityPersonalDetails.this, R.style.CustomAlertDialog);
            alertDialog.setPositiveButton(getResources().getString(R.string.ok_upper_text), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.setMessage(getResources().getString(R.string.server_error_from_api));
            alertDialog.setTitle(getResources().getString(R.string.app_name));
            alertDialog.show();
        }
    }

    /**
     * Starts one request by id. The progress dialog is shown first for every id, including unknown
     * ones. Responses return through handleResponse with the same id, and errors through a
     * VolleyErrorListener built with that id. Ids 17 and 169 use the AES request class; 27, 29 and
     * 116 use the other encrypted request class.
     */
    @Override
    public void loadData(int apiCId) {
        Logger.logVerbose(logTag, "getData");
        showProgressDialog(getResources().getString(R.string.please_wait));
        switch (apiCId) {
            case 17:

                // Marks the contract list as loading; handleResponse case 17 clears the mark on
                // its IO coroutine.
                AppPreferences.setContractListLoading(ActivityPersonalDetails.this, true);

                // The contract-list body is built with logoutParams, which takes only the member
                // id.
                String paramsContractList = RequestPayloads.logoutParams(AppPreferences.getMemberId(ActivityPersonalDetails.this)).toString();
                JsonObjectRequestAESEncrypted<ContractListModel> jsonObjectRequest = new JsonObjectRequestAESEncrypted<ContractListModel>(
                        ApiEndpoints.GET_CONTRACT_LIST,
                        RequestPayloads.requestHeaders(ActivityPersonalDetails.this),
                        paramsContractList,
                        ContractListModel.class,
                        new VolleyErrorListener(this, 17),
                        new IEncryption<ContractListModel>() {
                            @Override
                            public void deliverResponseDecrypted(ContractListModel model) {
                                handleResponse(true, 17, model);
                            }
                        },
                        new NetworkHeaderResponse() {
                            // Keeps the server's date header; handleResponse case 17 parses it as
                            // the current time when working out the sale's age.
                            @Override
                            public void getHeadersDataFormNetworks(String serverDate) {
                                Logger.logDebug("getHeadersDate", serverDate);

                                serverDateHeader = serverDate;
                            }
                        });
                RequestManager.addRequest(jsonObjectRequest);
                break;

            case 27:

                String paramsGetProfile = RequestPayloads.profileParams(AppPreferences.getMemberId(ActivityPersonalDetails.this)).toString();
                JsonObjectRequestEncrypted<GetMyProfileModel> jsonRequestGetProfile = new JsonObjectRequestEncrypted<GetMyProfileModel>(
                        ApiEndpoints.GET_MY_PROFILE,
                        RequestPayloads.requestHeaders(ActivityPersonalDetails.this),
                        paramsGetProfile,
                        GetMyProfileModel.class,
                        new VolleyErrorListener(this, 27),
                        new IEncryption<GetMyProfileModel>() {
                            @Override
                            public void deliverResponseDecrypted(GetMyProfileModel model) {
                                //Handle Successful Response here
                                Logger.logVerbose(logTag, "deliverResponse");
                                handleResponse(true, 27, model);
                            }
                        });

                RequestManager.addRequest(jsonRequestGetProfile);
                break;
            case 29:
                AnalyticsUtil.trackPersonalDetailsUpdate(AppPreferences.getMemberId(ActivityPersonalDetails.this), AppPreferences.getUserId(ActivityPersonalDetails.this), AppPreferences.getUserType(ActivityPersonalDetails.this));

                // Built from the fields captured at the last save click, with the current social
                // ids and profileImageUrl.
                String paramsEditPersonalDetails = RequestPayloads.editPersonalDetailsParams(AppPreferences.getMemberId(ActivityPersonalDetails.this), mobileNumberValue, alternateMobileValue, dobValue, maritalStatusValue, anniversaryValue, professionValue,
                        nationalityValue, serviceLocationValue, addressValue, twitterId, googleId, facebookToken, cityValue, countryValue, stateValue, pinValue, profileImageUrl,
                        emailValue, genderValue, profileImageUrl, doorValue, streetValue).toString();
                JsonObjectRequestEncrypted<EditPersonalDetailsModel> jsonRequestEditPersonalDetails = new JsonObjectRequestEncrypted<EditPersonalDetailsModel>(
                        ApiEndpoints.GET_EDIT_PERSONAL_DETAILS,
                        RequestPayloads.requestHeaders(ActivityPersonalDetails.this),
                        paramsEditPersonalDetails,
                        EditPersonalDetailsModel.class,
                        new VolleyErrorListener(this, 29),
                        new IEncryption<EditPersonalDetailsModel>() {
                            @Override
                            public void deliverResponseDecrypted(EditPersonalDetailsModel model) {
                                //Handle Successful Response here
                                Logger.logVerbose(logTag, "deliverResponse");
                                handleResponse(true, 29, model);
                            }
                        });
                RequestManager.addRequest(jsonRequestEditPersonalDetails);
                break;
            case 116:
                AnalyticsEvents.logRemoveProfilePictureRequest(AppPreferences.getMemberId(ActivityPersonalDetails.this), AppPreferences.getUserId(ActivityPersonalDetails.this));

                // Asks the server to remove the image at the first MemberInfo entry's URL;
                // showRemovePhotoDialog checked that this URL is non-null before calling.
                String params = RequestPayloads.removeProfilePicParams(AppPreferences.getMemberId(ActivityPersonalDetails.this), profileModel.data.MemberInfo.get(0).ImageURL).toString();
                JsonObjectRequestEncrypted<SuccessResponseModel> jsonRequest = new JsonObjectRequestEncrypted<SuccessResponseModel>(
                        ApiEndpoints.REMOVE_PROFILE_PIC,
                        RequestPayloads.requestHeaders(ActivityPersonalDetails.this),
                        params,
                        SuccessResponseModel.class,
                        new VolleyErrorListener(this, 116),
                        new IEncryption<SuccessResponseModel>() {
                            @Override
                            public void deliverResponseDecrypted(SuccessResponseModel model) {
                                //Handle Successful Response here
                                Logger.logVerbose(logTag, "deliverResponse");

                                handleResponse(true, 116, model);
                            }
                        });
                RequestManager.addRequest(jsonRequest);
                break;
            case 169:
                String whatsAppParams = "";
                // whatsAppOptInValue comes from handleResponse case 29. A null JSON object leaves
                // the body as an empty string. The response body is ignored.
                JsonObject whatsAppJsonObject = RequestPayloads.whatsAppContactParams(AppPreferences.getMemberId(ActivityPersonalDetails.this), whatsAppOptInValue);
                if (whatsAppJsonObject != null) {
                    whatsAppParams = whatsAppJsonObject.toString();
                }
                JsonObjectRequestAESEncrypted<BaseModelCM> whatsAppOptInRequest = new JsonObjectRequestAESEncrypted<BaseModelCM>(
                        ApiEndpoints.GET_WHATS_APP_URL,
                        RequestPayloads.requestHeaders(ActivityPersonalDetails.this),
                        whatsAppParams,
                        BaseModelCM.class,
                        new VolleyErrorListener(this, 169),
                        new IEncryption<BaseModelCM>() {
                            @Override
                            public void deliverResponseDecrypted(BaseModelCM model) {
                            }
                        });
                RequestManager.addRequest(whatsAppOptInRequest);
                break;
            default:
                Logger.logError(logTag, getString(R.string.wrong_case_selection));
        }

    }

    public void dismissImagePopup() {
        if (imagePopup != null) {
            imagePopup.dismiss();
            blackOverlayView.setVisibility(View.GONE);
        }
    }

    /**
     * Single, synchronized entry for every response. It stops if the activity is finishing, and
     * lets CommonUtils.checkPasswordExpired handle the result first. When flag is false it toasts
     * the result's text and hides the dialog; otherwise each case hides the progress dialog at its
     * own point.
     */
    @Override
    public synchronized void handleResponse(boolean flag, int apiCId, Object result) {
        if (this.isDestroyed() || this.isFinishing()) {
            return;
        }
        if (CommonUtils.checkPasswordExpired(flag, result, ActivityPersonalDetails.this)) {
            hideProgressDialog();
            return;
        }
        Logger.logVerbose(logTag, "updateUi");
        if (flag) {
            switch (apiCId) {
                case 17:
                    // Parsing and preference writes run on an IO coroutine, and changes to the
                    // switch and the lock are posted to the main scope. The code after this block
                    // runs without waiting for it.
                    Coroutines.INSTANCE.launchIo(ioScope -> {
                        AppPreferences.setContractListLoading(ActivityPersonalDetails.this, false);
                        ContractListModel model = (ContractListModel) result;
                        if (model != null && model.status == 1 && model.data != null) {
                            AppPreferences.setContractListModel(ActivityPersonalDetails.this, model);
                            // The first contract sets the switch: when validateWhatsAppOptInKey
                            // equals the no string, ignoring case, the switch is turned off and
                            // the off label shown; any other value turns it on.
                            if (model.data.get(0).validateWhatsAppOptInKey().equalsIgnoreCase(getResources().getString(R.string.no))) {
                                Coroutines.INSTANCE.launchMain(uiScope -> {
                                    whatsAppSwitch.setChecked(false);
                                    whatsAppOffLabel.setVisibility(View.VISIBLE);
                                    return uiScope;
                                });
                            } else {
                                Coroutines.INSTANCE.launchMain(uiScope -> {

                                    whatsAppSwitch.setChecked(true);
                                    whatsAppOffLabel.setVisibility(View.GONE);

                                    return uiScope;
                                });
                            }

                            // The sale's age is the parsed server date header minus the parsed
                            // sale date. Any parse failure, including a missing header, locks the
                            // contact fields. An empty sale date, or a model that is missing or
                            // not successful, leaves them as they are and logs an analytics event.
                            if (!model.data.get(0).SalePostedDate.isEmpty()) {
                                SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
                                Date date1 = null;
                                try {
                                    date1 = dateFormat.parse(serverDateHeader);

                                    // Sale posted date arrives as MM/dd/yyyy HH:mm:ss aa
                                    SimpleDateFormat dateFormatServer = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss aa", Locale.US);
                                    saleDate = dateFormatServer.parse(model.data.get(0).SalePostedDate);
                                    long diff = date1.getTime() - saleDate.getTime();
                                    // Whole 365-day years, rounded down: 800 days gives 2. The
                                    // fields unlock once year >= 1, so a sale about 1.5 years
                                    // old gives 1 and is unlocked, matching the one-year date
                                    // shown in the lock dialog.
                                    long year = (diff / (365L * 24 * 60 * 60 * 1000));

                                    Logger.logDebug("getHeadersDate", "year - " + year);

                                    if (year >= 1) {
                                        setContactFieldsEnabled(true);
                                    } else {
                                        setContactFieldsEnabled(false);
                                    }
                                } catch (Exception e) {
                                    setContactFieldsEnabled(false);
                                    e.printStackTrace();
                                }
                            } else {
                                AnalyticsUtil.logSalePostedDateMissing(AppPreferences.getMemberId(ActivityPersonalDetails.this));
                            }
                        } else {
                            AnalyticsUtil.logSalePostedDateMissing(AppPreferences.getMemberId(ActivityPersonalDetails.this));
                        }
                        return ioScope;
                    });
                    // Without an intent profile, the profile fetch comes next and keeps the dialog
                    // up; otherwise the dialog closes here.
                    if (noProfileData) {
                        loadData(27);
                    } else {
                        hideProgressDialog();
                    }
                    break;
                case 27:
                    // Serves the first fill, the refresh after a save and the refresh after a
                    // photo removal; profileUpdated and noProfileData below decide which one
                    // applies.
                    profileModel = (GetMyProfileModel) result;
                    if (profileModel.responseCode == 0 && profileModel.status == 1) {
                        if (profileModel.data != null && profileModel.data.MemberInfo != null && profileModel.data.MemberInfo.size() > 0 && profileModel.data.MemberInfo.get(0).ImageURL != null) {
                            // The view's current drawable is the placeholder. The bitmap copied
                            // into the application object is whatever the view holds at this
                            // moment, and loadProfileImage falls back to it later when no URL is
                            // stored.
                            ImageLoader.getInstance().displayImageWithDrawable(profileImage, profileModel.data.MemberInfo.get(0).ImageURL, ActivityPersonalDetails.this, profileImage.getDrawable());
                            AppPreferences.setUserProfileImage(ActivityPersonalDetails.this, profileModel.data.MemberInfo.get(0).ImageURL);
                            Bitmap bitmap = ((BitmapDrawable) profileImage.getDrawable()).getBitmap();
                            ((ApplicationClass) ActivityPersonalDetails.this.getApplicationContext()).setBannerBitmap(bitmap);
                        } else {
                            AppPreferences.setUserProfileImage(ActivityPersonalDetails.this, null);

                            profileImage.setImageDrawable(getResources().getDrawable(R.drawable.usericon));
                            Bitmap bitmap = ((BitmapDrawable) profileImage.getDrawable()).getBitmap();
                            ((ApplicationClass) ActivityPersonalDetails.this.getApplicationContext()).setBannerBitmap(bitmap);
                        }
                        // After a photo removal the refresh ends here, before the 500 ms hide
                        // below. The 5 s hide scheduled by case 116 closes the dialog that this
                        // fetch opened.
                        if (profileUpdated) {
                            profileUpdated = false;
                            return;
                        } else {
                            if (noProfileData) {
                                populateProfileFields();
                                noProfileData = false;
                                highlightInvalidFields(profileModel.data.MemberInfo.get(0).MobileNo, profileModel.data.MemberInfo.get(0).AlternateMobile,
                                        profileModel.data.MemberInfo.get(0).dateofbirth, profileModel.data.MemberInfo.get(0).anniversoryDate,
                                        profileModel.data.MemberInfo.get(0).tResArea, profileModel.data.MemberInfo.get(0).tResPinCode,
                                        profileModel.data.MemberInfo.get(0).nationality, profileModel.data.MemberInfo.get(0).tResDoorNo,
                                        profileModel.data.MemberInfo.get(0).tResStreet, profileModel.data.MemberInfo.get(0).EmailID, profileModel.data.MemberInfo.get(0).tResCity);
                            } else {
                                // After a save, the dialog shows the message kept by case 29 and
                                // cannot be cancelled. OK returns the refreshed profile with
                                // RESULT_OK, sends the opt-in request and finishes.
                                androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(ActivityPersonalDetails.this, R.style.CustomAlertDialog);
                                alertDialog.setPositiveButton(getResources().getString(R.string.ok_upper_text), (dialog, which) -> {
                                    AnalyticsUtil.trackPersonalDetailsUpdateSuccess(AppPreferences.getMemberId(ActivityPersonalDetails.this), AppPreferences.getUserId(ActivityPersonalDetails.this), AppPreferences.getUserType(ActivityPersonalDetails.this));

                                    Intent returnIntent = new Intent();
                                    returnIntent.putExtra("MY_PROFILE_MODEL", profileModel);
                                    setResult(RESULT_OK, returnIntent);
                                    // Update the WhatsApp opt-in preference before leaving
                                    loadData(169);

                                    finish();
                                });
                                alertDialog.setMessage(responseMessage);
                                alertDialog.setCancelable(false);
                                alertDialog.setTitle(getResources().getString(R.string.app_name));
                                alertDialog.show();

                            }
                        }

                    } else {
                        // A response code other than 0 or a status other than 1 is logged as an
                        // update failure and toasted, even on the first fetch.
                        AnalyticsUtil.trackPersonalDetailsUpdateFailure(AppPreferences.getMemberId(ActivityPersonalDetails.this), AppPreferences.getUserId(ActivityPersonalDetails.this), AppPreferences.getUserType(ActivityPersonalDetails.this), profileModel == null ? "" : profileModel.responseMessage);
                        ToastUtils.showToast(ActivityPersonalDetails.this, profileModel == null ? getString(R.string.server_error_from_api) : profileModel.responseMessage);
                    }

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideProgressDialog();
                        }
                    }, 500);
                    break;

                // Keeps the response message for the dialog in case 27. On success it records the
                // switch as the yes or no string and refreshes the profile. On failure it shows
                // the message in a snackbar and the form stays open.
                case 29:
                    hideProgressDialog();
                    if (((EditPersonalDetailsModel) result).responseMessage != null) {
                        responseMessage = ((EditPersonalDetailsModel) result).responseMessage;
                    } else {
                        responseMessage = getString(R.string.server_error_from_api);
                    }
                    EditPersonalDetailsModel editPersonalDetailsModel = (EditPersonalDetailsModel) result;
                    if (editPersonalDetailsModel.responseCode == 0 && editPersonalDetailsModel.status == 1) {
                        responseMessage = editPersonalDetailsModel.responseMessage;
                        if (whatsAppSwitch.isChecked()) {
                            whatsAppOptInValue = getString(R.string.yes);
                        } else {
                            whatsAppOptInValue = getString(R.string.no);
                        }
                        loadData(27);
                    } else {
                        Snackbar snackBar = Snackbar.make(rootView, responseMessage, Snackbar.LENGTH_LONG);
                        View view = snackBar.getView();
                        Typeface type = Typeface.createFromAsset(ApplicationClass.getInstance().getAssets(), "fonts/Poppins-Light.ttf");
                        TextView tv = view.findViewById(R.id.snackbar_text);
                        tv.setTypeface(type);
                        snackBar.show();
                    }
                    break;

                // A successful removal sets profileUpdated, so the refresh that follows only
                // replaces the image, and then shows the server message. Either way the photo
                // sheet is closed.
                case 116:
                    hideProgressDialog();
                    SuccessResponseModel successResponseModel = (SuccessResponseModel) result;
                    if (successResponseModel != null && successResponseModel.status == 1 && successResponseModel.responseCode == 0) {
                        AnalyticsEvents.logRemoveProfilePictureSuccess(AppPreferences.getMemberId(ActivityPersonalDetails.this), AppPreferences.getUserId(ActivityPersonalDetails.this));

                        profileUpdated = true;
                        loadData(27);
                        Toast.makeText(ActivityPersonalDetails.this, successResponseModel.responseMessage, Toast.LENGTH_SHORT).show();
                    } else {

                        AnalyticsEvents.logRemoveProfilePictureFailure(AppPreferences.getMemberId(ActivityPersonalDetails.this), AppPreferences.getUserId(ActivityPersonalDetails.this), getString(R.string.server_error_from_api));
                        if (successResponseModel != null && !StringUtils.isEmpty(successResponseModel.responseMessage)) {
                            ToastUtils.showToast(ActivityPersonalDetails.this, successResponseModel.responseMessage);
                        } else {
                            ToastUtils.showToast(ActivityPersonalDetails.this, getString(R.string.server_error_from_api));
                        }

                    }
                    if (imagePopup != null && imagePopup.isShowing()) {
                        dismissImagePopup();
                        blackOverlayView.setVisibility(View.GONE);
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideProgressDialog();
                        }
                    }, 5000);
                    break;
                default:
                    Logger.logError(logTag, getString(R.string.wrong_case_selection));
                    break;
            }
        } else {
            ToastUtils.showToast(ActivityPersonalDetails.this, result.toString());
            hideProgressDialog();
        }
    }

    /**
     * A successful login clears the retry guard and fetches the profile that fills the Facebook
     * row.
     */
    @Override
    public void onSuccess(LoginResult loginResult) {
        facebookLoginPending = false;
        requestFacebookProfile(loginResult);
    }

    /**
     * Splits a full international number into dial code and local part with libphonenumber. With
     * an empty default region only numbers that start with + parse; +441234567890 gives the label
     * +44 and the field 1234567890, and the flag is looked up from that dial code. On a parse
     * failure the raw text goes into the field and the dial-code label keeps its value.
     */
    public void setAlternateMobile(String mobileEncrypted) {
        PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.createInstance(getApplicationContext());

        try {
            String country_code = String.format("+%s",
                    String.valueOf(
                            phoneNumberUtil.parse(mobileEncrypted, "").getCountryCode()
                    ));
            String robot_number = mobileEncrypted.substring(country_code.length());

            alternateMobileEditText.setText(robot_number);
            alternateCountryCodeLabel.setText(country_code);
            alternateFlagIcon.setImageResource(CountryCodes.getInstance().getFlagResId(CountryCodes.getInstance().findCodeByDialCode(alternateCountryCodeLabel.getText().toString()), this));

        } catch (NumberParseException numberParseException) {
            alternateMobileEditText.setText(mobileEncrypted);
            Logger.logError("NumberParseException", numberParseException.toString());
        } catch (Exception exception) {
            Logger.logError(logTag, exception.toString());
        }
    }

    /**
     * Request code 1 updates the main dial code and flag, and 2 the alternate ones; a null
     * selection or any other code changes nothing. These labels feed the number prefix and the
     * length checks on save.
     */
    @Override
    public void onCountrySelected(CountryCode countryCode, int requestCode) {
        if (countryCode != null) {
            if (requestCode == 1) {
                selectedCountry = countryCode;
                countryCodeLabel.setText(countryCode.getDial_code());
                userFlagIcon.setImageResource(selectedCountry.loadFlagByCode(this));

            } else if (requestCode == 2) {
                alternateCountry = countryCode;
                alternateCountryCodeLabel.setText(countryCode.getDial_code());
                alternateFlagIcon.setImageResource(alternateCountry.loadFlagByCode(this));
            }

        }
    }

    /**
     * Splits the main number the same way as setAlternateMobile, filling the main field, dial-code
     * label and flag.
     */
    public void setMobileNumber(String mobileEncrypted) {
        PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.createInstance(getApplicationContext());

        try {
            String country_code = String.format("+%s",
                    String.valueOf(
                            phoneNumberUtil.parse(mobileEncrypted, "").getCountryCode()
                    ));
            String robot_number = mobileEncrypted.substring(country_code.length());

            mobileEditText.setText(robot_number);
            countryCodeLabel.setText(country_code);
            userFlagIcon.setImageResource(CountryCodes.getInstance().getFlagResId(CountryCodes.getInstance().findCodeByDialCode(countryCodeLabel.getText().toString()), this));

        } catch (NumberParseException numberParseException) {
            mobileEditText.setText(mobileEncrypted);
            Logger.logError("NumberParseException", numberParseException.toString());
        } catch (Exception exception) {
            Logger.logError(logTag, exception.toString());
        }
    }

    /**
     * Runs two separate chains. The first handles the OTP result (1009) and date-picker results.
     * The second handles Google sign-in (0), the Facebook button's request code, the camera (1000)
     * and the gallery (1001).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK from OTP means the edit went through: send the opt-in request, set RESULT_OK and
        // finish. Any other result keeps the form open with its values.
        if (requestCode == 1009) {
            if (resultCode == RESULT_OK) {
                loadData(169);
                setResult(RESULT_OK);
                finish();
            }
        } else if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            Bundle bundle = data.getExtras();
            if (bundle.containsKey("OK_CLICKED")) {
                String dateVal = bundle.getString("OK_CLICKED");
                // Any OK result carrying OK_CLICKED that is not from the birth-date picker (35) is
                // written to the anniversary label.
                if (requestCode == 35) {
                    dobLabel.setText(dateVal);
                    dobLabel.setTextColor(getResources().getColor(R.color.fontPrimary80));
                } else {
                    anniversaryDateView.setText(dateVal);
                    anniversaryDateView.setTextColor(getResources().getColor(R.color.fontPrimary80));
                }

            }
        }
        if (requestCode == 0) {
            // getResult throws ApiException when the chooser fails or is cancelled; that case is
            // only logged and the Google row stays as it was.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

            try {

                GoogleSignInAccount account = task.getResult(ApiException.class);
                firebaseAuthWithGoogle(account);
                // Signed in successfully, show authenticated UI.
            } catch (ApiException e) {
                // The ApiException status code indicates the detailed failure reason.
                Logger.logVerbose(logTag, "Google sign in failed " + e);
            }
        } else if (requestCode == facebookLoginButton.getRequestCode()) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                // The camera wrote into capturedImageFile. Its path becomes a Uri with no scheme,
                // so correctImageOrientation takes the EXIF branch.
                String imageFilePath = null;
                if (capturedImageFile != null) {
                    imageFilePath = capturedImageFile.getPath();
                }
                Uri imageUri = null;
                if (imageFilePath != null) {
                    imageUri = Uri.parse(imageFilePath);
                }
                if (imageUri == null) {
                    Toast.makeText(ActivityPersonalDetails.this,
                            this.getResources()
                                    .getString(R.string.hardware_isue_camera),
                            Toast.LENGTH_SHORT).show();
                } else {
                    imageFilePath = FilePathResolver.getFilePath(
                            ActivityPersonalDetails.this, imageUri);
                    float fSizeMb = getFileSizeMb(imageFilePath);

                    // A photo larger than 5 MB is refused with a toast; exactly 5 MB passes.
                    if (fSizeMb > 5) {
                        ToastUtils.showToast(ActivityPersonalDetails.this,
                                getResources().getString(
                                        R.string.cant_upload_more_thna_five_mb));
                        return;
                    }
                    Bitmap bitmap = BitmapFactory.decodeFile(imageUri.getPath());
                    try {
                        bitmap = correctImageOrientation(bitmap, this, imageUri);
                    } catch (IOException e) {
                        Logger.logError(logTag, e.toString());

                    }

                    // The upload runs asynchronously and reports back through onUploadResult.
                    new MediaUploadTask(ActivityPersonalDetails.this,
                            imageUri, RequestPayloads.mediaApiHeaders(ActivityPersonalDetails.this),
                            ActivityPersonalDetails.this, true, uploadParams)
                            .execute();
                }
            }
        } else if (requestCode == 1001) {
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                Uri uri = data.getData();
                // A gallery pick is measured through its resolved file path and refused above 5 MB
                // with a snackbar, before anything is uploaded.
                float fSizeMb = CommonUtils.getFileSizeMbFromPath(FilePathResolver.getFilePath(this, uri));

                if (fSizeMb > 5) {

                    Snackbar snackBar = Snackbar.make(rootView,
                            this.getResources()
                                    .getString(R.string.cant_upload_more_thna_five_mb), Snackbar.LENGTH_LONG);
                    View view = snackBar.getView();
                    Typeface type = Typeface.createFromAsset(ApplicationClass.getInstance().getAssets(), "fonts/Poppins-Light.ttf");
                    TextView tv = view.findViewById(R.id.snackbar_text);
                    tv.setTypeface(type);
                    snackBar.show();
                    return;
                }
                // Closes the photo sheet if it is still up, then uploads the picked Uri as is.
                if (imagePopup.isShowing()) {
                    dismissImagePopup();
                    blackOverlayView.setVisibility(View.GONE);
                }
                new MediaUploadTask(ActivityPersonalDetails.this,
                        uri, RequestPayloads.mediaApiHeaders(ActivityPersonalDetails.this), ActivityPersonalDetails.this, true, uploadParams)
                        .execute();
            }

        }
    }

    /**
     * Back first closes the photo sheet when it is showing. Otherwise the screen finishes without
     * setting a result, so the caller gets RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        if (imagePopup != null) {
            if (imagePopup.isShowing()) {
                dismissImagePopup();
                blackOverlayView.setVisibility(View.GONE);
            } else {
                finish();
            }
        }
    }

    /**
     * The first cancel clicks the login button again and sets facebookLoginPending. A second
     * cancel before any success does nothing, so the retry happens only once.
     */
    @Override
    public void onCancel() {
        Logger.logError(logTag, "Facebook cancel");
        if (!facebookLoginPending) {
            facebookLoginButton.performClick();
            facebookLoginPending = true;
        }
    }

    /**
     * The order of calls matters. Views are bound before the intent fills them, and
     * selectedCountry and alternateCountry are read after filling, so the dial-code pickers open
     * on the loaded codes. The contract-list request (17) starts the server chain. The switch
     * listener only toggles the off label; the switch state is read when an edit succeeds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_details);
        firebaseAuth = FirebaseAuth.getInstance();
        new TwitterAuthConfig(getString(R.string.twitter_customer_id), getString(R.string.twitter_customer_secret));
        profileImageUrl = AppPreferences.getUserProfileImage(this);
        bindViews();
        initFacebookLogin();
        initGoogleSignIn();
        readIntentExtras();
        // Highlights empty values from the intent profile, always using the first MemberInfo
        // entry.
        if (profileModel != null && !noProfileData) {
            highlightInvalidFields(profileModel.data.MemberInfo.get(0).MobileNo, profileModel.data.MemberInfo.get(0).AlternateMobile,
                    profileModel.data.MemberInfo.get(0).dateofbirth, profileModel.data.MemberInfo.get(0).anniversoryDate,
                    profileModel.data.MemberInfo.get(0).tResArea, profileModel.data.MemberInfo.get(0).tResPinCode,
                    profileModel.data.MemberInfo.get(0).nationality, profileModel.data.MemberInfo.get(0).tResDoorNo,
                    profileModel.data.MemberInfo.get(0).tResStreet, profileModel.data.MemberInfo.get(0).EmailID, profileModel.data.MemberInfo.get(0).tResCity);
        }
        selectedCountry = CountryCodes.findCountryByDialCode(countryCodeLabel.getText().toString());
        alternateCountry = CountryCodes.findCountryByDialCode(alternateCountryCodeLabel.getText().toString());
        initImagePopup();
        applySeasonTheme();
        loadData(17);
        whatsAppSwitch.setOnCheckedChangeListener((button, isChecked) -> {
            if (isChecked) {
                whatsAppOffLabel.setVisibility(View.GONE);
            } else {
                whatsAppOffLabel.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Facebook login errors are only logged; the row stays unlinked.
     */
    @Override
    public void onError(FacebookException error) {
        Logger.logError(logTag, error.getMessage());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Logs the screen as hidden; onResume logs it as visible again.
        ScreenAnalytics.logScreenPersonalDetails(this, false);
    }

    /**
     * Both codes reopen the picker dialog when the first requested permission was granted: read
     * storage for 2000 and write storage for 2001. The user then chooses again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 2000:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showImagePickerDialog();
                }
                break;
            case 2001:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showImagePickerDialog();
                }
                break;
            default:
                Logger.logDebug(logTag, "Wrong case selection");
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        ScreenAnalytics.logScreenPersonalDetails(this, true);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * A null intent is replaced with an empty one before the call is passed to the superclass.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (intent == null) {
            intent = new Intent();
        }
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * Returns the last index whose non-empty entry equals str, ignoring case, or 0 when there is
     * no match, the list is null or empty, or str is null. For ["Single", "Married", "married"]
     * and "MARRIED" it returns 2. Falling back to 0 makes the spinner show its first item.
     */
    public int indexOfList(ArrayList<String> arrList, String str) {
        int indexVal = 0;
        if ((arrList != null) && (arrList.size() > 0)) {
            for (int i = 0; i < arrList.size(); i++) {
                if (!StringUtils.isEmpty(arrList.get(i))) {
                    if (arrList.get(i).equalsIgnoreCase(str)) {
                        indexVal = i;
                    }
                }
            }
        }

        return indexVal;
    }

    /**
     * The array form of indexOfList, with the same rules: the last case-insensitive match wins,
     * and a miss, a null array or an empty array gives 0.
     */
    public int indexOfOption(String[] arrList, String str) {
        int indexVal = 0;
        if ((arrList != null) && (arrList.length > 0)) {
            for (int i = 0; i < arrList.length; i++) {
                if (!StringUtils.isEmpty(arrList[i])) {
                    if (arrList[i].equalsIgnoreCase(str)) {
                        indexVal = i;
                    }
                }
            }
        }

        return indexVal;
    }

}
