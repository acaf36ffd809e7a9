/*
 * Builds a React Native instance in onCreate, starts the "MideRel" app in a root view with a
 * Bundle of launch props, and then passes back presses, activity results, permission results,
 * pause, resume and destroy on to that instance. The props combine the auth header token, intent
 * extras, stored preferences and endpoint constants. For the member, contract and contact ids, an
 * intent extra beats the stored value only when it is non-empty. The fields set in onCreate must
 * be filled before getLaunchOptions runs, because it reads them. Permission requests from React
 * keep one pending listener until that listener reports it is done.
 */
package co.miderel.mahindraholidays.activities;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.utils.AppConfigLoader;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.RequestPayloads;

import com.facebook.react.common.LifecycleState;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.facebook.react.ReactRootView;
import com.facebook.soloader.SoLoader;

import core.common.util.StringUtils;

import java.util.Objects;

/**
 * Hosts the React Native screen "MideRel" and forwards activity lifecycle, back presses and
 * activity results to its ReactInstanceManager, so the JS side sees the same state as the
 * activity.
 */
public class ReactActivity extends AppCompatActivity implements DefaultHardwareBackBtnHandler, PermissionAwareActivity {

    /**
     * Created once in onCreate. Every callback checks it for null, so an event that arrives before
     * it exists either gets the default activity behaviour or is not forwarded.
     */
    private ReactInstanceManager reactInstanceManager;
    /**
     * Holds the listener from the latest requestPermissions call. A new request replaces it, and
     * it is cleared only after it returns true for a result.
     */
    private PermissionListener permissionListener;
    /**
     * productId, redirectionType and authToken are captured in onCreate before the React app
     * starts, because getLaunchOptions reads them. Any of them may be null when its extra or
     * header entry is missing.
     */
    private String productId;
    private String redirectionType;
    private String authToken;
    /**
     * The activity itself, used by getLaunchOptions to read the device id.
     */
    Context context = this;

   @Override
   protected void onCreate(final Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       // Loads React Native's native libraries. This has to happen before the instance manager
       // below is built.
       SoLoader.init(this, false);
       // Marks the user as logged in each time this screen is created, before any props are read.
       AppPreferences.setUserLoggedIn(this, true);
       // Takes the token from the request header map. If the map has no "authToken" entry, the
       // prop is sent as null.
       authToken = RequestPayloads.requestHeaders(this).get("authToken");
       productId = getIntent().getStringExtra("productID");
       redirectionType = getIntent().getStringExtra("redirectionType");

       /*Reset the member EVC status when entering the React section*/
       AppPreferences.setMemberEvcStatus(ReactActivity.this, "InComplete");

       final ReactRootView rootView = new ReactRootView(this);
       // Developer support is off, so the JS comes from the bundled asset index.android.bundle.
       // The instance starts in the RESUMED state, and onResume and onPause keep it in step after
       // that. Every native module the JS calls must come from one of these packages.
       reactInstanceManager = ReactInstanceManager.builder().setApplication(getApplication()).setCurrentActivity(this)
               .setBundleAssetName("index.android.bundle").setJSMainModulePath("index")
               .addPackage(new com.facebook.react.shell.MainReactPackage())
               .addPackage(new AppReactPackage())
               .addPackage(new com.reactnativecommunity.webview.RNCWebViewPackage())
               .addPackage(new com.reactnativecommunity.viewpager.PagerViewPackage())
               .addPackage(new com.reactnative.ivpusic.imagepicker.PickerPackage())
               .addPackage(new com.azendoo.reactnativesnackbar.SnackbarPackage())
               .addPackage(new com.reactnativecommunity.netinfo.NetInfoPackage())
               .addPackage(new com.reactcommunity.rndatetimepicker.RNDateTimePickerPackage())
               .addPackage(new com.BV.LinearGradient.LinearGradientPackage())
               .addPackage(new io.github.elyx0.reactnativedocumentpicker.DocumentPickerPackage())
               .addPackage(new com.swmansion.gesturehandler.react.RNGestureHandlerPackage())
               .addPackage(new com.th3rdwave.safeareacontext.SafeAreaContextPackage())
               .addPackage(new NativeBridgePackage())
               .setUseDeveloperSupport(false)
               .setInitialLifecycleState(LifecycleState.RESUMED)
               .build();

       // The name must match the component that the JS bundle registers. getLaunchOptions runs
       // here, after the fields above are set, and its Bundle becomes the root component's initial
       // props.
       rootView.startReactApplication(
               reactInstanceManager,
               "MideRel",
               getLaunchOptions());

       setContentView(rootView);
   }

    @Override
    public void invokeDefaultOnBackPressed() {
        // React calls this when the JS side does not handle back. It goes straight to the
        // superclass, because this class's onBackPressed would hand the press back to React again.
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (reactInstanceManager != null) {
            // Lets native modules that started another activity receive its result.
            reactInstanceManager.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (reactInstanceManager != null) {
            // React gets the press first and calls invokeDefaultOnBackPressed if the JS does not
            // consume it.
            reactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    protected Bundle getLaunchOptions(){
        // Every value is a String except the two dues counts. putString accepts null, so a missing
        // extra, header or preference reaches JS as null instead of being left out.
        Bundle initialProps = new Bundle();

        /*For sending Auth token*/
        initialProps.putString("authToken", authToken);

        /*For sending Product Id*/
        initialProps.putString("productID", productId);

        /*For Redirection Type*/
        initialProps.putString("redirectionType", redirectionType);

        /*For API BASE URL*/
        initialProps.putString("base", ApiEndpoints.BASE_URL_CLUB_M_SELECT);

        initialProps.putString("base_mob", ApiEndpoints.BASE_URL);
        initialProps.putString("getPayementDetailsBaseURL", ApiEndpoints.BASE_URL);
        initialProps.putString("CM_WEB_BASE", ApiEndpoints.BASE_URL_WEB);

        /*For sending expiry token*/
        initialProps.putString("expiryToken", AppPreferences.getExpiryToken(this));

        // Upgrade web base url
        initialProps.putString("CM_WEB_UPGRADE_BASEURL", ApiEndpoints.BASE_URL_WEB_UPGRADE);

        /*For sending APP Version number*/
        initialProps.putString("APP_VERSION", AppConfigLoader.appVersion);


        /*For sending API LEVEL number*/
        initialProps.putString("API_VERSION", AppConfigLoader.apiVersion);

        /*For Sending Salt Key to React Native Side*/
        initialProps.putString("SALT_KEY", "YOUR_SALT_KEY");

        // Passing Device Id to react native
        String deviceId = CommonUtils.getDeviceId(context);
        initialProps.putString("deviceId", deviceId);

        // hfrp base url
        initialProps.putString("hfrpBaseUrl", AppConfigLoader.hfrpBaseUrl);

        //appkey
        initialProps.putString("appKey", "YOUR_APP_KEY");


        // Sent as ints, so JS receives numbers for these two keys.
        initialProps.putInt("numberOfAsfDues", AppPreferences.getNumberOfAsfDues(this));
        initialProps.putInt("emiOverdueCount", AppPreferences.getEmiOverdueCount(this));
        initialProps.putString("membershipId", AppPreferences.getMembershipId(this));

        // requireNonNull throws NullPointerException when the intent has no extras at all, so this
        // screen must be started with at least one extra. The later bare getExtras() calls rely on
        // this check having passed.
        if(Objects.requireNonNull(getIntent().getExtras()).containsKey("MEMBER_NAME")){
            initialProps.putString("MemberName", getIntent().getStringExtra("MEMBER_NAME"));
        }

        if(Objects.requireNonNull(getIntent().getExtras()).containsKey("MEMBER_EMAIL")){
            initialProps.putString("MemberEmail", getIntent().getStringExtra("MEMBER_EMAIL"));
        }

        if(Objects.requireNonNull(getIntent().getExtras()).containsKey("MEMBER_MOBILE")){
            initialProps.putString("MemberPhone", getIntent().getStringExtra("MEMBER_MOBILE"));
        }

        if(Objects.requireNonNull(getIntent().getExtras()).containsKey("travellerType")){
            initialProps.putString("travellerType", getIntent().getStringExtra("travellerType"));
        }

        // An id extra is used only when it is non-empty; otherwise the stored preference is sent.
        // For example, memberId "" or no memberId key sends the stored member id, while memberId
        // "42" sends "42". Either way the same value goes under both MEMBER_ID and memberId.
        if(getIntent().getExtras().containsKey("memberId")){
            String memberIdhashfrp=getIntent().getStringExtra("memberId");
            if(!StringUtils.isNullOrEmpty(memberIdhashfrp)) {
                initialProps.putString("MEMBER_ID", memberIdhashfrp);
                initialProps.putString("memberId", memberIdhashfrp);
            }else{
                initialProps.putString("MEMBER_ID", AppPreferences.getMemberId(this));
                initialProps.putString("memberId", AppPreferences.getMemberId(this));
            }

        }else{
            initialProps.putString("MEMBER_ID", AppPreferences.getMemberId(this));
            initialProps.putString("memberId", AppPreferences.getMemberId(this));
        }

        // The contract id follows the same rule, under CONTRACT_ID and ContractId.
        if(getIntent().getExtras().containsKey("ContractId")){
            String ContractIdhashfrp=getIntent().getStringExtra("ContractId");
            if(!StringUtils.isNullOrEmpty(ContractIdhashfrp)) {
                initialProps.putString("CONTRACT_ID", ContractIdhashfrp);
                initialProps.putString("ContractId", ContractIdhashfrp);
            }else{
                initialProps.putString("CONTRACT_ID", AppPreferences.getContractId(this));
                initialProps.putString("ContractId", AppPreferences.getContractId(this));
            }

        }else{
            initialProps.putString("CONTRACT_ID", AppPreferences.getContractId(this));
            initialProps.putString("ContractId", AppPreferences.getContractId(this));
        }

        // The contact id follows the same rule, under CONTACT_ID and ContactId.
        if(getIntent().getExtras().containsKey("ContactId")){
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



        // The extras from here on are optional. A key the intent lacks is left out of the props
        // instead of being sent as null.
        if (getIntent().hasExtra("contract_season")) {
            initialProps.putString("SEASON", getIntent().getStringExtra("contract_season"));
        }

        if (getIntent().hasExtra("comingFrom")) {
            initialProps.putString("comingFrom", getIntent().getStringExtra("comingFrom"));
        }

        // Booking extras are renamed for JS: BOOKING_RESORT_ID becomes resortID and
        // BOOKING_BOOKING_ID becomes bookingID.
        if (getIntent().getExtras().containsKey("BOOKING_RESORT_ID")) {
            initialProps.putString("resortID", getIntent().getStringExtra("BOOKING_RESORT_ID"));
        }

        if (getIntent().getExtras().containsKey("BOOKING_BOOKING_ID")) {
            initialProps.putString("bookingID", getIntent().getStringExtra("BOOKING_BOOKING_ID"));
        }

        initialProps.putString("ASFDUE", AppPreferences.getAsfDue(this));
        initialProps.putString("EMIDUE", AppPreferences.getEmiDue(this));

        if (getIntent().hasExtra("hfrpToken")) {
            initialProps.putString("hfrpToken", getIntent().getStringExtra("hfrpToken"));
        }

        if (getIntent().hasExtra("totalPoints")) {
            initialProps.putString("totalPoints", getIntent().getStringExtra("totalPoints"));
        }

        if (getIntent().hasExtra("baseURLMobAPI")) {
            initialProps.putString("baseURLMobAPI", getIntent().getStringExtra("baseURLMobAPI"));
        }

        // This key comes only from the intent. It is separate from the "base" prop set above,
        // which always holds the BASE_URL_CLUB_M_SELECT constant.
        if (getIntent().hasExtra("BASE_URL_CLUB_M_SELECT")) {
            initialProps.putString("BASE_URL_CLUB_M_SELECT", getIntent().getStringExtra("BASE_URL_CLUB_M_SELECT"));
        }

        if (getIntent().hasExtra("HolidayProfile")) {
            initialProps.putString("HolidayProfile", getIntent().getStringExtra("HolidayProfile"));
        }

        if (getIntent().hasExtra("ContractSeason")) {
            initialProps.putString("ContractSeason", getIntent().getStringExtra("ContractSeason"));
        }

        if (getIntent().hasExtra("ContractApartmentType")) {
            initialProps.putString("ContractApartmentType", getIntent().getStringExtra("ContractApartmentType"));
        }

        if (getIntent().hasExtra("hfrpInprocessText")) {
            initialProps.putString("hfrpInprocessText", getIntent().getStringExtra("hfrpInprocessText"));
        }

        // These run after the MEMBER_NAME and MEMBER_EMAIL checks. When both spellings are
        // present, the MemberName and MemberEmail extras overwrite the earlier values.
        if (getIntent().hasExtra("MemberName")) {
            initialProps.putString("MemberName", getIntent().getStringExtra("MemberName"));
        }

        if (getIntent().hasExtra("MemberEmail")) {
            initialProps.putString("MemberEmail", getIntent().getStringExtra("MemberEmail"));
        }

        return initialProps;
    }

    /*Menu key opens the React dev options*/
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returning true consumes the key. Any other key, or a press before the manager exists,
        // gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU && reactInstanceManager != null) {
            reactInstanceManager.showDevOptionsDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Tells React the host is gone and then destroys the instance, so the JS context does not
        // outlive the activity.
        super.onDestroy();
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostDestroy(this);
            reactInstanceManager.destroy();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (reactInstanceManager != null) {
            // Keeps React's lifecycle state matched to the activity, so JS sees the pause.
            reactInstanceManager.onHostPause(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (reactInstanceManager != null) {
            // Passing the activity as the back-button handler is what sends presses the JS does
            // not handle to invokeDefaultOnBackPressed.
            reactInstanceManager.onHostResume(this, this);
        }

    }

    /**
     * Calls the platform method requestPermissions, which exists from API 23. The listener is
     * stored and called back from onRequestPermissionsResult.
     */
    @TargetApi(23)
    @Override
    public void requestPermissions(final String[] permissions, final int requestCode, final PermissionListener listener) {
        // Only one listener is kept. A request made before the previous result arrives replaces
        // the earlier listener.
        permissionListener = listener;
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The listener stays registered while it returns false, so it can receive later results.
        // It is dropped once it returns true.
        if (permissionListener != null
                && permissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            permissionListener = null;
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

}
