package co.miderel.mahindraholidays;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import co.miderel.mahindraholidays.activities.HomeActivity;
import co.miderel.mahindraholidays.activities.ReactActivity;
import co.miderel.mahindraholidays.utils.AppPreferences;

import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.signedcall.SignedCallSessionConfig;
import com.clevertap.android.signedcall.fcm.FcmPushService;
import com.clevertap.android.signedcall.init.SignedCallInitConfiguration;
import com.clevertap.android.signedcall.models.AuthProfileRequestBody;
import com.clevertap.android.signedcall.models.AuthProfileResponseBody;
import com.clevertap.android.signedcall.models.CallConfig;
import com.clevertap.android.signedcall.utils.DataStore;
import com.facebook.react.ReactRootView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zoho.zanalytics.bindings.ActionButtonsBindingImpl;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import rum.upload.Site24x7Rum;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The app's calls into the repo's copies of outside libraries, where the app's code joins them. */
public class SdkCopiesTest extends AppTest {

    @Test
    public void imagesShownThroughTheAppsLoaderFadeIn() throws Exception {
        // ApplicationClass set up the shared loader with the copied fade-in displayer (300 ms) as the default
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "resort.png");
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", picture);
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());

        ImageLoader.getInstance().displayImage("file://" + picture.getAbsolutePath(), view);

        waitUntil("the picture to show", () -> view.getDrawable() != null);
        List<Animation> played = Shadows.shadowOf(view).getAnimations();
        assertEquals(1, played.size());
        assertTrue(played.get(0) instanceof AlphaAnimation);
        assertEquals(300, played.get(0).getDuration());
    }

    @Test
    public void theAppsBindingMapperHandsZohoLayoutsToTheZohoMapper() {
        // DataBindingUtil asks the app's mapper, which collected the Zoho mapper for the library's layouts
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()),
                R.layout.email_prompt_dialog, null, false);

        assertTrue(binding instanceof ActionButtonsBindingImpl);
        ViewGroup root = (ViewGroup) binding.getRoot();
        assertEquals(root.getChildAt(1), ((ActionButtonsBindingImpl) binding).firstButton);
        assertEquals(root.getChildAt(0), ((ActionButtonsBindingImpl) binding).secondButton);
    }

    @Test
    public void theFoodMenuOpensTheReactHostWithTheMembersProps() throws Exception {
        // job 52: the food menu of a stay under way, from its row on the Bookings tab
        tap(ServicesTest.ongoingRow().findViewById(R.id.rl_foodMenu));
        Intent reactIntent = nextScreenOf(ReactActivity.class);

        // a device always has a native library folder, which SoLoader reads
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getAbsolutePath();
        ReactActivity react = open(ReactActivity.class, reactIntent);

        // the host view got the app's module name and the props built from the member and the intent
        ReactRootView host = (ReactRootView) ((ViewGroup) react.findViewById(android.R.id.content)).getChildAt(0);
        Field module = ReactRootView.class.getDeclaredField("moduleName");
        Field props = ReactRootView.class.getDeclaredField("initialProperties");
        module.setAccessible(true);
        props.setAccessible(true);
        assertEquals("MideRel", module.get(host));
        Bundle handed = (Bundle) props.get(host);
        assertNotNull(handed);
        assertEquals("M1001", handed.getString("memberId"));
        assertEquals("Asha Rao", handed.getString("MemberName"));
        assertEquals("9800000001", handed.getString("MemberPhone"));
        assertFalse(handed.getString("authToken", "").isEmpty());
    }

    @Test
    public void aSignedCallPushReachesTheCallServiceThroughTheHandlerTheAppRegistered() {
        // ApplicationClass gave CleverTap the signed call handler; CleverTap hands it a signed call push
        Bundle push = new Bundle();
        push.putString("action", "incoming-call");
        push.putString("payload", "{\"call\":\"call-7\",\"context\":\"Booking help\",\"accountId\":\"A1\"}");

        CleverTapAPI.getSignedCallNotificationHandler().onMessageReceived(RuntimeEnvironment.getApplication(), push, "fcm");

        Intent started = callServiceStarted();
        assertNotNull(started);
        assertEquals("incoming-call", started.getAction());
        CallConfig call = started.getParcelableExtra("callConfig");
        assertEquals("call-7", call.getCallId());
        assertEquals("incoming", call.getCallDirection());
    }

    @Test
    public void signedCallPushesWithoutAReadablePayloadStartNoCall() {
        Bundle withoutPayload = new Bundle();
        withoutPayload.putString("action", "incoming-call");
        Bundle unreadable = new Bundle();
        unreadable.putString("action", "incoming-call");
        unreadable.putString("payload", "not json");

        CleverTapAPI.getSignedCallNotificationHandler().onMessageReceived(RuntimeEnvironment.getApplication(), withoutPayload, "fcm");
        CleverTapAPI.getSignedCallNotificationHandler().onMessageReceived(RuntimeEnvironment.getApplication(), unreadable, "fcm");

        assertNull(callServiceStarted());
    }

    @Test
    @org.robolectric.annotation.Config(shadows = SdkCopiesTest.PushTokenOnRequest.class)
    public void theExploreTabSetsUpTheSignedCallWithTheMembersIdAndName() throws Exception {
        forgetPreferences();
        DataStore.getInstance().setInitConfiguration(null);
        open(HomeActivity.class, signIn("M1001", "Holiday@123"));
        CleverTapAPI cleverTap = CleverTapAPI.getDefaultInstance(RuntimeEnvironment.getApplication());
        waitUntil("the signed call set-up to wait for CleverTap's domain",
                () -> cleverTap.getCoreState().getCallbackManager().getSCDomainListener() != null);
        assertTrue(AppPreferences.isSignedCallInitialized(RuntimeEnvironment.getApplication()));

        // the VoIP service is not here: the device has no internet, so the set-up stops before the service's sign-in
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        Shadows.shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        // CleverTap's first answer names the account's domain, and CleverTap hands it to the listener the set-up left
        cleverTap.getCoreState().getCallbackManager().getSCDomainListener().onSCDomainAvailable("in1.auth.wzrkt.com");

        waitUntil("the signed call set-up", () -> DataStore.getInstance().getInitConfiguration() != null);
        // the signed call identifies the member by the stored member id and name, with this device's push token
        JSONObject init = DataStore.getInstance().getInitConfiguration().getInitJson();
        assertEquals("CMH_M1001", init.getString("cuid"));
        assertEquals("Asha Rao", init.getString("name").trim());
        assertEquals("co.miderel.mahindraholidays", init.getString("appId"));
        assertEquals("fcm-token-1", init.getString("fcmToken"));
        assertEquals(cleverTap.getCleverTapID(), init.getString("guid"));
        // without internet the set-up gives up and tells the app's callback, which logs it
        waitUntil("the set-up to give up", () -> ShadowLog.getLogsForTag("cleverTap").stream().anyMatch(log -> "init Failed".equals(log.msg)));
    }

    @Test
    public void theSignedCallIsSetUpOncePerInstall() throws Exception {
        forgetPreferences();
        Intent home = signIn("M1001", "Holiday@123");
        open(HomeActivity.class, home);
        CleverTapAPI cleverTap = CleverTapAPI.getDefaultInstance(RuntimeEnvironment.getApplication());
        waitUntil("the signed call set-up to wait for CleverTap's domain",
                () -> cleverTap.getCoreState().getCallbackManager().getSCDomainListener() != null);
        Object firstSetUp = cleverTap.getCoreState().getCallbackManager().getSCDomainListener();

        // Home opens again: its Explore tab finds the set-up done and starts no second one
        HomeActivity again = open(HomeActivity.class, home);
        waitUntil("the Explore tab", () -> again.getSupportFragmentManager().getFragments().stream()
                .anyMatch(tab -> tab instanceof co.miderel.mahindraholidays.Fragments.ExploreFragment && tab.getView() != null));
        assertSame(firstSetUp, cleverTap.getCoreState().getCallbackManager().getSCDomainListener());
    }

    @Test
    public void aSignedCallSessionReadBackFromItsJsonKeepsItsSocketConfig() throws Exception {
        // the session built from the member's auth request and the server's answer, turned into JSON and read back
        JSONObject member = new JSONObject().put("accountId", "A1").put("apiKey", "K1").put("cuid", "CMH_M1001").put("guid", "g-1");
        JSONObject answer = new JSONObject().put("status", true).put("data", new JSONObject().put("sna", "sna-1")
                .put("signallingJwt", "jwt-1").put("sigSockConfiguration", new JSONObject().put("url", "wss://sig.example")));
        SignedCallSessionConfig session = SignedCallSessionConfig.createInstance(AuthProfileRequestBody.createInstance(
                RuntimeEnvironment.getApplication(), new SignedCallInitConfiguration.Builder(member, false).build()),
                AuthProfileResponseBody.fromJson(answer).payload());

        SignedCallSessionConfig restored = SignedCallSessionConfig.createInstance(session.toJSONString());

        assertEquals("CMH_M1001", restored.getCuid());
        assertEquals("jwt-1", restored.getSignallingJwt());
        assertNotNull(restored.getSignallingSocketConfig());
        assertEquals("wss://sig.example", new JSONObject(restored.getSignallingSocketConfig().toString()).getString("url"));
    }

    @Test
    public void monitoringSetUpWithoutAKeyIsHandledInsteadOfCrashingTheCaller() {
        // the app names no zanal_config_apm_token string, so the monitoring key stays empty
        Site24x7Rum.initialize(RuntimeEnvironment.getApplication());

        assertTrue(ShadowLog.getLogsForTag("Site24x7").stream().anyMatch(log -> log.msg.startsWith("Exception while starting monitoring")));
    }

    /** The push service: a token request answers with this device's token (FCM does not run under the tests). */
    @org.robolectric.annotation.Implements(CleverTapAPI.class)
    public static class PushTokenOnRequest {
        @org.robolectric.annotation.Implementation
        protected void setRequestDevicePushTokenListener(CleverTapAPI.RequestDevicePushTokenListener listener) {
            listener.onDevicePushToken("fcm-token-1", com.clevertap.android.sdk.pushnotification.PushConstants.PushType.FCM);
        }
    }

    /** The app keeps its preferences in a static: an earlier test's member (and its signed call flag) must not count. */
    private static void forgetPreferences() throws ReflectiveOperationException {
        Field preferences = AppPreferences.class.getDeclaredField("preferences");
        preferences.setAccessible(true);
        preferences.set(null, null);
    }

    private static Intent callServiceStarted() {
        Intent started = null;
        for (Intent service : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
            if (service.getComponent() != null && FcmPushService.class.getName().equals(service.getComponent().getClassName())) {
                started = service;
            }
        }
        return started;
    }
}
