package co.miderel.mahindraholidays;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import co.miderel.mahindraholidays.activities.ReactActivity;

import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.signedcall.fcm.FcmPushService;
import com.clevertap.android.signedcall.models.CallConfig;
import com.facebook.react.ReactRootView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zoho.zanalytics.bindings.ActionButtonsBindingImpl;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
        signIn("M1001", "Holiday@123");
        // the extras HomeActivity.openFoodMenu puts on the intent (Home does not open under the tests yet)
        Intent reactIntent = new Intent(RuntimeEnvironment.getApplication(), ReactActivity.class)
                .putExtra("comingFrom", "FoodMenu").putExtra("BOOKING_RESORT_ID", "R10")
                .putExtra("BOOKING_BOOKING_ID", "B20").putExtra("memberId", "")
                .putExtra("MEMBER_NAME", "Asha Rao").putExtra("MEMBER_EMAIL", "asha@example.com")
                .putExtra("MEMBER_MOBILE", "9800000001").putExtra("travellerType", "Member");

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
        // an empty member id on the intent falls back to the signed-in member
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
