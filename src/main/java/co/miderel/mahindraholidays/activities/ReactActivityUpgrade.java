/*
 * Starts the same "MideRel" React Native app as ReactActivity for the upgrade flow, with the same
 * packages but a different set of launch props. onCreate first resolves comingFrom: a matching
 * deep-link URI overrides the intent extra and logs an upgrade click for analytics. It then reads
 * the token, device id and contract data into fields, which getLaunchOptions sends as props.
 * Lifecycle events, back presses and activity results are passed to the instance, and onDestroy
 * also unmounts the root view.
 */
package co.miderel.mahindraholidays.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.utils.AppConfigLoader;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.analytics.CleverTapAnalytics;

import com.facebook.react.common.LifecycleState;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.ReactRootView;
import com.facebook.soloader.SoLoader;

import core.common.util.StringUtils;

import java.util.HashMap;

/**
 * Unlike ReactActivity, most props here come from stored preferences rather than intent extras,
 * and a few id, season and booking keys are always sent as empty strings.
 */
public class ReactActivityUpgrade extends AppCompatActivity implements DefaultHardwareBackBtnHandler {

    /**
     * Kept as a field so onDestroy can unmount it.
     */
    private ReactRootView reactRootView;
    private ReactInstanceManager reactInstanceManager;
    /**
     * Filled in onCreate before startReactApplication, because getLaunchOptions reads them. Each
     * may be null when its source has no value.
     */
    private String authToken, base;
    String expiryToken, deviceId;
    /**
     * comingFrom starts from the intent extra and can be overwritten by the deep link.
     * holidayProfile stays null unless the stored profile contains "LTH".
     */
    private String comingFrom, contractSeason, holidayProfile, contractApartmentType;
    Context context = this;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SoLoader.init(this, false);
        // The header map is read once, and only authToken is taken from it.
        HashMap<String, String> authhead = RequestPayloads.requestHeaders(this);

        if (getIntent() != null &&  getIntent().getExtras() != null){
            comingFrom = getIntent().getExtras().getString("comingFrom");
        }
        // A deep-link URI takes priority. When its full text contains both markers anywhere as
        // substrings, the upgrade click is tracked with membership type HRC and comingFrom becomes
        // UpgradeMembership, replacing any extra.
        Uri uri = getIntent().getData();
        if (uri != null){
            String uriComingFrom = uri.toString();
            boolean isCleverTapOpen = uriComingFrom.contains("clubmahindrahaptik");
            boolean isCleverTapUpgrade = uriComingFrom.contains("upgrade");
            if (isCleverTapOpen && isCleverTapUpgrade) {
                String membershipType = "HRC";
                CleverTapAnalytics.trackUpgradeClicked(membershipType);
                comingFrom = "UpgradeMembership";
            }
        }
        authToken = authhead.get("authToken");
        expiryToken = AppPreferences.getExpiryToken(context);
        base = ApiEndpoints.BASE_URL;
        deviceId = CommonUtils.getDeviceId(context);
        // Converted with String.valueOf because the prop is sent as a String.
        contractSeason = String.valueOf(AppPreferences.getContractSeason(context));
        contractApartmentType=AppPreferences.getContactApartmentType(context);
        // Keeps only the text after the first "LTH". If "LTH" is at the very end, the kept text is
        // empty.
        if (!StringUtils.isNullOrEmpty(AppPreferences.getHolidayUsageProfileDate(this) ) && AppPreferences.getHolidayUsageProfileDate(this).contains("LTH")
        ){
            // A limit of -1 keeps trailing empty pieces, so index 1 exists whenever "LTH" was
            // found. For example, "ABLTHCD" gives "CD", and "ABLTH" gives an empty string.
            holidayProfile=(AppPreferences.getHolidayUsageProfileDate(this).split("LTH", -1)[1]);
        }



        reactRootView = new ReactRootView(this);

        // Registers the same 13 packages as ReactActivity, in a different order. With developer
        // support off, the bundled asset is loaded.
        reactInstanceManager = ReactInstanceManager.builder()
                .setApplication(getApplication())
                .setCurrentActivity(this)
                .setBundleAssetName("index.android.bundle")
                .setJSMainModulePath("index")
                .addPackage(new com.facebook.react.shell.MainReactPackage())
                .addPackage(new AppReactPackage())
                .addPackage(new com.reactnativecommunity.webview.RNCWebViewPackage())
                .addPackage(new io.github.elyx0.reactnativedocumentpicker.DocumentPickerPackage())
                .addPackage(new NativeBridgePackage())
                .addPackage(new com.reactnativecommunity.viewpager.PagerViewPackage())
                .addPackage(new com.reactnative.ivpusic.imagepicker.PickerPackage())
                .addPackage(new com.azendoo.reactnativesnackbar.SnackbarPackage())
                .addPackage(new com.reactnativecommunity.netinfo.NetInfoPackage())
                .addPackage(new com.swmansion.gesturehandler.react.RNGestureHandlerPackage())
                .addPackage(new com.th3rdwave.safeareacontext.SafeAreaContextPackage())
                .addPackage(new com.reactcommunity.rndatetimepicker.RNDateTimePickerPackage())
                .addPackage(new com.BV.LinearGradient.LinearGradientPackage())
                .setUseDeveloperSupport(false)
                .setInitialLifecycleState(LifecycleState.RESUMED)
                .build();


        // The launch props are built here, after every field above has been set.
        reactRootView.startReactApplication(
                reactInstanceManager,
                "MideRel",
                getLaunchOptions());

        setContentView(reactRootView);
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Goes straight to the superclass, so this class's onBackPressed does not send the press
        // back to React.
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (reactInstanceManager != null) {
            reactInstanceManager.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (reactInstanceManager != null) {
            // React handles the press first and falls back to invokeDefaultOnBackPressed.
            reactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    protected Bundle getLaunchOptions() {
        Bundle initialProps = new Bundle();
        /*For sending Auth token*/
        initialProps.putString("authToken", authToken);

        /*For sending expiry token*/
        initialProps.putString("expiryToken", expiryToken);

        // Passing Device Id to react native
        initialProps.putString("deviceId", deviceId);
        // Here "base" is BASE_URL, while ReactActivity sends BASE_URL_CLUB_M_SELECT under this
        // key. That constant goes out below under its own name.
        initialProps.putString("base", base);

        /*For sending APP Version number*/
        initialProps.putString("APP_VERSION", AppConfigLoader.appVersion);

        /*For sending API LEVEL number*/
        initialProps.putString("API_VERSION", AppConfigLoader.apiVersion);

        /*For Sending Salt Key to React Native Side*/
        initialProps.putString("SALT_KEY", "YOUR_SALT_KEY");

        //appkey
        initialProps.putString("appKey","YOUR_APP_KEY");

        initialProps.putString("CM_WEB_BASE", ApiEndpoints.BASE_URL_WEB);
        initialProps.putString("CM_WEB_UPGRADE_BASEURL", ApiEndpoints.BASE_URL_WEB_UPGRADE);

    /*For API BASE URL*/
        initialProps.putString("BASE_URL_CLUB_M_SELECT", ApiEndpoints.BASE_URL_CLUB_M_SELECT);

        // May be null when there was neither a comingFrom extra nor a matching deep link.
        initialProps.putString("comingFrom", comingFrom);
        // getting prefilling data from set preferences
        initialProps.putString("MemberName", AppPreferences.getMemberName(this));
        initialProps.putString("MemberEmail", AppPreferences.getMemberEmail(this));
        initialProps.putString("memberId", AppPreferences.getMemberId(this));
        initialProps.putString("membershipId", AppPreferences.getMembershipId(this));
        initialProps.putString("ContractId", AppPreferences.getContractId(this));
        initialProps.putString("HolidayProfile",holidayProfile);
        initialProps.putString("ContractSeason",contractSeason);
        initialProps.putString("ContractApartmentType",contractApartmentType);
        initialProps.putString("hfrpBaseUrl", AppConfigLoader.hfrpBaseUrl);

        // These keys are always present but empty, so JS sees an empty string rather than a
        // missing key.
        initialProps.putString("MEMBER_ID", "");
        initialProps.putString("SEASON", "");
        initialProps.putString("resortID", "");
        initialProps.putString("bookingID", "");

        if (getIntent().hasExtra("hfrpToken")) {
            initialProps.putString("hfrpToken", getIntent().getStringExtra("hfrpToken"));
        }

        if (getIntent().hasExtra("totalPoints")) {
            initialProps.putString("totalPoints", getIntent().getStringExtra("totalPoints"));
        }

        // hasExtra is false when the intent has no extras, so no extras are required here.
        // Otherwise the contact id follows ReactActivity's rule: a non-empty extra is used, else
        // the stored id, under both CONTACT_ID and ContactId.
        if(getIntent().hasExtra("ContactId")){
            String ContactIdhashfrp=getIntent().getStringExtra("ContactId");
            if(!StringUtils.isNullOrEmpty(ContactIdhashfrp)) {
                initialProps.putString("CONTACT_ID", ContactIdhashfrp);
                initialProps.putString("ContactId", ContactIdhashfrp);
            }else{
                initialProps.putString("CONTACT_ID", AppPreferences.getContactId(this));
                initialProps.putString("ContactId", AppPreferences.getContactId(this));

            }
        }else{
            initialProps.putString("CONTACT_ID", AppPreferences.getContactId(this));
            initialProps.putString("ContactId", AppPreferences.getContactId(this));
        }

        if (getIntent().hasExtra("baseURLMobAPI")) {
            initialProps.putString("baseURLMobAPI", getIntent().getStringExtra("baseURLMobAPI"));
        }



        return initialProps;
    }

    /*Menu key opens the React dev options*/
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returning true consumes the menu key. Any other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU && reactInstanceManager != null) {
            reactInstanceManager.showDevOptionsDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The host is destroyed and the instance released first, and then the root view is
        // unmounted.
        super.onDestroy();
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostDestroy(this);
            reactInstanceManager.destroy();
        }

        if (reactRootView != null) {
            reactRootView.unmountReactApplication();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostPause(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (reactInstanceManager != null) {
            // The activity is passed as the back handler, so presses the JS does not handle reach
            // invokeDefaultOnBackPressed.
            reactInstanceManager.onHostResume(this, this);
        }

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

}
