/*
 * Drives the app's sign-in screens under Robolectric against a fake server, one test per route:
 * member id and password, product and contract pickers, mobile number with OTP, Google sign-in,
 * registration, password reset, logout, and the booking-reference logins. Each test starts from
 * the splash screen or from the intent a sign-in helper returns, fills fields, taps views and
 * follows the next started activity. It then checks what the server recorded in its calls and data
 * and what AppPreferences stored. Setup resets the server and gives the image and analytics
 * libraries what the manifest would give them; teardown finishes the screens before it clears the
 * static preferences, so no session leaks into the next test.
 */
package co.miderel.mahindraholidays;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.activities.ContractListActivity;
import co.miderel.mahindraholidays.activities.EnterMobileNumberActivity;
import co.miderel.mahindraholidays.activities.ForgetPasswordActivity;
import co.miderel.mahindraholidays.activities.MemberRegistration;
import co.miderel.mahindraholidays.activities.OTPMobileNumberActivity;
import co.miderel.mahindraholidays.activities.OtpActivity;
import co.miderel.mahindraholidays.activities.HomeActivity;
import co.miderel.mahindraholidays.activities.IntroActivity;
import co.miderel.mahindraholidays.activities.LoginActivity;
import co.miderel.mahindraholidays.activities.ProductListActivity;
import co.miderel.mahindraholidays.activities.SplashActivity;
import co.miderel.mahindraholidays.activities.zestlogin.ZestLoginActivity;
import co.miderel.mahindraholidays.models.SearchFTIBookingResponse;
import co.miderel.mahindraholidays.models.ContractListModel;
import co.miderel.mahindraholidays.utils.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.Envelope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 2-12 of group A: intro, login by member id, contract picker, mobile + OTP, social, registration, trouble, logout. */
public class SignInTest extends AppTest {

    @Before
    public void freshData() {
        // Tests edit the server's members (removing a contract, dropping a field, storing new
        // passwords), so the shared server data is reset before every test rather than once.
        server.reset();
        // the library's own provider (merged into the app's manifest on a build) gives Picasso its context
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        // Called before any activity is built, so the analytics credentials are in place by the
        // time the splash screen runs.
        analyticsAccount();
    }

    /** The app keeps its preferences in a static; a signed-in member must not outlast the test. */
    @After
    public void forgetSession() throws ReflectiveOperationException {
        finishScreens(); // first: what the screens still do on the way out stores nothing once the session is forgotten
        // getDeclaredField plus setAccessible lets reflection write the field whatever its access
        // modifier; a static field takes null as its target object, so set(null, null) drops the
        // stored preferences object.
        java.lang.reflect.Field preferences = AppPreferences.class.getDeclaredField("preferences");
        preferences.setAccessible(true);
        preferences.set(null, null);
    }

    /** The analytics account the app's manifest names on a build (CleverTap reads it from there). */
    static void analyticsAccount() {
        com.clevertap.android.sdk.CleverTapAPI.changeCredentials("TEST-000-000-0000", "000-000");
    }

    /**
     * Returns the latest framework AlertDialog's message, or "" when none has shown yet, so
     * callers can poll with isEmpty() without a null check. String.valueOf turns a null message
     * into "null" instead of throwing. Dialogs from androidx are not seen here.
     */
    static String dialogMessage() {
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? "" : String.valueOf(Shadows.shadowOf(dialog).getMessage());
    }

    /**
     * Follows the real launch route: setup runs the splash screen, which starts the intro, whose
     * member-login button starts the login form. Each open() takes the intent the previous screen
     * started, so the nextScreen calls must come in the order the screens start each other.
     */
    private static LoginActivity loginScreen() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        IntroActivity intro = open(IntroActivity.class, nextScreen());
        tap(intro.findViewById(R.id.btn_member_login));
        return open(LoginActivity.class, nextScreen());
    }

    /** Lays a list out and clicks its row at the position once it holds the given count of rows. */
    static void clickRow(RecyclerView list, int position, int count) {
        // The adapter can be set and filled after a server answer, so the wait is for exactly
        // count rows; a list that settles on another count keeps the wait going.
        waitUntil("the list's rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        // A RecyclerView creates no view holders until it is measured and laid out; an exact 1080
        // by 4000 pixel box is tall enough for the two-row lists these tests click, so
        // findViewHolderForAdapterPosition finds the row rather than null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // Breadth-first search from the row for the first view with a click listener, since the
        // listener may sit on the row or on a child. For a row holding a layout with a clickable
        // child, the queue goes [row], [layout], [children], and stops with the child at its head.
        java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>(java.util.Collections.singleton(row));
        while (!views.isEmpty() && !views.peek().hasOnClickListeners()) {
            View view = views.poll();
            if (view instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) views.add(((android.view.ViewGroup) view).getChildAt(i));
            }
        }
        tap(views.peek());
    }

    @Test
    public void memberWithOneContractLogsInToHome() {
        // signIn comes from AppTest and returns the intent of the screen the login started; only
        // its component is checked here.
        Intent home = signIn("M1001", "Holiday@123");
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The member id and the chosen contract are read back from AppPreferences, which
        // forgetSession clears after the test.
        assertEquals("M1001", AppPreferences.getMemberId(RuntimeEnvironment.getApplication()));
        assertEquals("C5001", AppPreferences.getContractId(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void contractWithoutApartmentTypeStillLogsInToHome() {
        // the contract list leaves the apartment type out: Home opens all the same
        server.member("M1001").getAsJsonArray("contracts").get(0).getAsJsonObject().remove("ContactApartmentType");
        Intent home = signIn("M1001", "Holiday@123");
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("C5001", AppPreferences.getContractId(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = loginScreen();
        ((EditText) login.findViewById(R.id.et_user_id)).setText("M1001");
        ((EditText) login.findViewById(R.id.et_user_password)).setText("Holiday@999");
        tap(login.findViewById(R.id.btn_login));
        // The progress dialog's message is "Please wait", so the wait skips it and ends on the
        // first other message shown.
        waitUntil("the error", () -> !dialogMessage().isEmpty() && !dialogMessage().equals("Please wait"));
        assertEquals("Invalid Member ID or Password", dialogMessage());
        // The login call was made but the contract list was never asked for: the refusal stops the
        // flow before that step.
        assertTrue(server.calls.contains("login"));
        assertFalse(server.calls.contains("getcontractlist"));
        // a restart from the launcher is still no session
        Robolectric.buildActivity(SplashActivity.class).setup();
        // With no session stored, the splash screen's next screen is the intro again rather than
        // Home.
        assertEquals(IntroActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void failedProductLookupKeepsTheLoginForm() {
        LoginActivity login = loginScreen();
        // the server's answer can't be read: the lookup fails, and the app reloads its configuration from S3
        Envelope.useKey("another key");
        try {
            ((EditText) login.findViewById(R.id.et_user_id)).setText("M1001");
            ((EditText) login.findViewById(R.id.et_user_password)).setText("Holiday@123");
            tap(login.findViewById(R.id.btn_login));
            // Ends once the product lookup was requested and the progress dialog closed; idleFor
            // then runs the main looper 10 ms further, so a screen start or preference write
            // posted after the failure would happen before the checks below.
            waitUntil("the lookup to fail", () -> server.calls.contains("getProductTypedetails") && !ShadowDialog.getLatestDialog().isShowing());
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
        } finally {
            Envelope.useKey(null);
        }
        // the form stays, nothing signed in, no screen opened
        assertFalse(login.isFinishing());
        assertEquals("", AppPreferences.getMemberId(RuntimeEnvironment.getApplication()));
        // The screens opened on the way here were all read by nextScreen, so any started activity
        // left now would have come from the failed login.
        assertEquals(null, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void memberWithTwoContractsPicksOne() {
        // the member holds two products: the picker comes first, then the app's own product's contracts
        Intent next = signIn("M1002", "Sunrise#2024");
        assertEquals(ProductListActivity.class.getName(), next.getComponent().getClassName());
        ProductListActivity products = open(ProductListActivity.class, next);
        // A count of 2 makes the click wait until both products are listed; row 0 is the product
        // whose contracts are shown next.
        clickRow(products.findViewById(R.id.rv_memberId), 0, 2);
        next = nextScreen();
        assertEquals(ContractListActivity.class.getName(), next.getComponent().getClassName());
        ContractListActivity contracts = open(ContractListActivity.class, next);
        // Row 1 picks the second of the two contracts.
        clickRow(contracts.findViewById(R.id.rv_contracts), 1, 2);
        // each row tells the member's days left on the contract
        assertTrue(((TextView) views(contracts.findViewById(R.id.rv_contracts), R.id.tv_info_days).get(1)).getText().toString().matches("[0-9.]+ Days"));
        Intent home = nextScreen();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("M1002", AppPreferences.getMemberId(RuntimeEnvironment.getApplication()));
        // The expected id is taken from the intent that opened the contract list, row 1 of its
        // data, so the check holds whatever contract ids the server hands out.
        assertEquals(((ContractListModel) next.getSerializableExtra("CONTRACT_LIST_MODEL")).data.get(1).ContractID,
                AppPreferences.getContractId(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void memberLogsInWithMobileNumberAndOtp() {
        LoginActivity login = loginScreen();
        tap(login.findViewById(R.id.rl_mobile_login));
        EnterMobileNumberActivity mobile = open(EnterMobileNumberActivity.class, nextScreen());
        ((EditText) mobile.findViewById(R.id.et_enter_phone_number)).setText("9800000001");
        tap(mobile.findViewById(R.id.btn_sendOtp));
        Intent next = nextScreen();
        assertEquals(OTPMobileNumberActivity.class.getName(), next.getComponent().getClassName());
        OTPMobileNumberActivity otp = open(OTPMobileNumberActivity.class, next);
        ((EditText) otp.findViewById(R.id.et_otp)).setText(server.otp("9800000001"));
        tap(otp.findViewById(R.id.btn_submit));
        Intent home = nextScreen();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("M1001", AppPreferences.getMemberId(RuntimeEnvironment.getApplication()));
    }

    /** On the OTP screen: the OTP the server sent and a new password, confirmed; returns the OTP screen. */
    private static OtpActivity setPasswordWithOtp(Intent otpScreen, String mobile, String password) {
        assertEquals(OtpActivity.class.getName(), otpScreen.getComponent().getClassName());
        OtpActivity otp = open(OtpActivity.class, otpScreen);
        ((EditText) otp.findViewById(R.id.et_otp)).setText(server.otp(mobile));
        ((EditText) otp.findViewById(R.id.et_user_password)).setText(password);
        tap(otp.findViewById(R.id.btn_submit));
        // the app confirms the new password in a dialog; its OK goes on
        waitUntil("the confirmation", () -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing() && !dialogMessage().equals("Please wait"));
        // Tapping the positive button is what moves on; the caller reads the next started screen
        // after this returns.
        android.app.AlertDialog confirmation = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        tap(confirmation.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        // Returned so a caller can feed the OTP screen a result, as the Google sign-up test does
        // with its onboarding screen.
        return otp;
    }

    private static String storedPassword(String memberId) {
        // Returns the stored hash when the member has PasswordSha256, else the plain Password, and
        // "" when no member has the id. Callers only check it no longer equals the old password,
        // which holds whether the new one is hashed or plain.
        for (com.google.gson.JsonElement member : server.data.getAsJsonArray("members")) {
            if (member.getAsJsonObject().get("MemberID").getAsString().equals(memberId)) {
                com.google.gson.JsonObject m = member.getAsJsonObject();
                return m.has("PasswordSha256") ? m.get("PasswordSha256").getAsString() : m.get("Password").getAsString();
            }
        }
        return "";
    }

    @Test
    public void memberRegistersForAppAccess() {
        LoginActivity login = loginScreen();
        tap(login.findViewById(R.id.tv_register));
        MemberRegistration registration = open(MemberRegistration.class, nextScreen());
        ((EditText) registration.findViewById(R.id.et_user_id)).setText("M1002");
        ((EditText) registration.findViewById(R.id.et_user_mobile_number)).setText("9800000002");
        tap(registration.findViewById(R.id.btn_register));
        // Registration uses the same OTP-and-new-password step as the password reset.
        setPasswordWithOtp(nextScreen(), "9800000002", "Monsoon@2025");
        Intent next = nextScreen();
        assertTrue(server.calls.contains("setpassword"));
        assertFalse(storedPassword("M1002").equals("Sunrise#2024"));
        // After registering, this member lands on the contract list.
        assertEquals(ContractListActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void troubleLoggingInSetsANewPassword() {
        LoginActivity login = loginScreen();
        tap(login.findViewById(R.id.tv_trouble_in_login));
        ForgetPasswordActivity trouble = open(ForgetPasswordActivity.class, nextScreen());
        ((EditText) trouble.findViewById(R.id.et_user_id)).setText("M1001");
        ((EditText) trouble.findViewById(R.id.et_user_mobile_number)).setText("9800000001");
        tap(trouble.findViewById(R.id.btn_submit));
        setPasswordWithOtp(nextScreen(), "9800000001", "Monsoon@2025");
        Intent next = nextScreen();
        // Read after nextScreen: the latest framework AlertDialog still carries the reset message.
        assertEquals("Your password has been reset successfully", dialogMessage());
        assertTrue(server.calls.contains("logintrouble"));
        assertFalse(storedPassword("M1001").equals("Holiday@123"));
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void memberLogsOutFromTheAccountTab() {
        HomeActivity home = open(HomeActivity.class, signIn("M1001", "Holiday@123"));
        // the Explore page takes the tab back when its data arrives (the logout's answer would then find no page):
        // the member goes to Account once the dashboard is filled
        waitUntil("the dashboard", () -> dashboardFilled(home));
        // Re-taps the Account tab on every poll until the logout view exists, since the Explore
        // page can take the tab back; returning false keeps waitUntil polling.
        waitUntil("the profile page", () -> {
            if (home.findViewById(R.id.tvLogout) != null) return true;
            com.google.android.material.bottomnavigation.BottomNavigationView tabs = home.findViewById(R.id.bottom_navigation);
            if (tabs.getSelectedItemId() != R.id.account) tap(tabs.findViewById(R.id.account));
            return false;
        });
        tap(home.findViewById(R.id.tvLogout));
        String question = home.getString(R.string.are_you_sure_you_want_to_logout);
        // The logout question is an androidx AlertDialog, which dialogMessage can't see, so its
        // text is read from the android.R.id.message view.
        waitUntil("the question", () -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && question.equals(String.valueOf(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText())));
        tap(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        // First the request is recorded, then the sessions end, so the waits come in that order.
        waitUntil("the logout request", () -> server.calls.contains("logout"));
        waitUntil("the server's sessions to end", () -> server.data.getAsJsonObject("sessions").keySet().isEmpty());
        assertTrue(server.data.getAsJsonObject("sessions").keySet().isEmpty());
        // signed in again from the login form the logout opened, with the app's key kept: Home fills
        LoginActivity login = open(LoginActivity.class, nextScreenOf(LoginActivity.class));
        ((EditText) login.findViewById(R.id.et_user_id)).setText("M1001");
        ((EditText) login.findViewById(R.id.et_user_password)).setText("Holiday@123");
        tap(login.findViewById(R.id.btn_login));
        HomeActivity again = open(HomeActivity.class, nextScreenOf(HomeActivity.class));
        waitUntil("the dashboard", () -> dashboardFilled(again));
        // the first contract shows again, as on a first sign-in; the offer reads its own nights
        waitUntil("the contract line", () -> text(again, R.id.tv_contract_info1).equals("WHITE - STU"));
        assertEquals("Stay 3 nights, pay for 2.\n2 Complimentary Nights", text(again, R.id.tv_offer_desc));
        // the travellers the logout left: two adults, no children
        tap(again.findViewById(R.id.rlAdultChildren));
        // popup() is read once per count, from the popup the travellers row opened.
        assertEquals("2", ((TextView) popup().getContentView().findViewById(R.id.tv_adults_count)).getText().toString());
        assertEquals("0", ((TextView) popup().getContentView().findViewById(R.id.tv_kids_count)).getText().toString());
    }

    /**
     * True once the member name and the second offer line hold text; the null check lets the wait
     * poll while the name view is still absent instead of throwing.
     */
    private static boolean dashboardFilled(HomeActivity home) {
        return home.findViewById(R.id.tv_member_name) != null
                && ((TextView) home.findViewById(R.id.tv_member_name)).getText().length() > 0
                && ((TextView) home.findViewById(R.id.tv_offer_info2)).getText().length() > 0;
    }

    /** The booking a booking-reference login opened: the pre-check-in details it carries. */
    private static SearchFTIBookingResponse.SearchFTIDetails bookingOpened(Intent details) {
        assertEquals("co.miderel.mahindraholidays.activities.BookingDetailsActivity", details.getComponent().getClassName());
        assertTrue(details.getBooleanExtra("Is coming from pre check in", false));
        // Each test calls this helper twice, so each call re-reads the same extras from the same
        // intent.
        return ((SearchFTIBookingResponse) details.getSerializableExtra("Pre Check In Details")).getSearchFITBooking();
    }

    @Test
    public void cfdMemberOpensTheNextBookingFromTheLoginForm() {
        // a CFD member types "c:" before the id: the server hands back the next stay's booking, no session
        LoginActivity login = loginScreen();
        ((EditText) login.findViewById(R.id.et_user_id)).setText("c:M1001");
        ((EditText) login.findViewById(R.id.et_user_password)).setText("Holiday@123");
        tap(login.findViewById(R.id.btn_login));
        Intent details = nextScreen();
        assertTrue(details.getBooleanExtra("forCfdMember", false));
        assertEquals("70001", bookingOpened(details).getBookingId());
        assertEquals("02/10/2027 12:00:00 AM", bookingOpened(details).getCheckInDate());
        // The "c:" prefix sends the form to cfdLogin; the ordinary login call is never made.
        assertTrue(server.calls.contains("cfdLogin"));
        assertFalse(server.calls.contains("login"));
        assertTrue(server.object("sessions").keySet().isEmpty());
    }

    private static ZestLoginActivity zestScreen() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        IntroActivity intro = open(IntroActivity.class, nextScreen());
        tap(intro.findViewById(R.id.tv_zest_view));
        return open(ZestLoginActivity.class, nextScreen());
    }

    @Test
    public void zestGuestOpensABookingWithItsCodeAndMembership() {
        ZestLoginActivity zest = zestScreen();
        ((EditText) zest.findViewById(R.id.zestCodeEt)).setText("70001");
        ((EditText) zest.findViewById(R.id.memberShip_Id)).setText("MS5001");
        tap(zest.findViewById(R.id.zest_SubmitBtn));
        Intent details = nextScreen();
        assertTrue(details.getBooleanExtra("isComingFromZestlogin", false));
        assertEquals("70001", bookingOpened(details).getBookingId());
        assertEquals("201", bookingOpened(details).getResortId());
        assertEquals("C5001", bookingOpened(details).getContractId());
    }

    /** An id token as Google's sign-in hands it back: a JWT naming the account (unsigned here). */
    private static String googleIdToken(String accountId, String email, String name) {
        // JWT segments are base64url without padding. The header names no algorithm and the
        // signature part is empty, so the token ends in a dot but still has three dot-separated
        // parts. The values go into the claims JSON unescaped, so they must hold no quotes or
        // backslashes.
        java.util.Base64.Encoder base64 = java.util.Base64.getUrlEncoder().withoutPadding();
        String claims = "{\"sub\":\"" + accountId + "\",\"email\":\"" + email + "\",\"name\":\"" + name + "\"}";
        return base64.encodeToString("{\"alg\":\"none\"}".getBytes()) + "." + base64.encodeToString(claims.getBytes()) + ".";
    }

    /** Google sign-in from the login screen: the account picker hands back the account; returns the screen opened then. */
    private static Intent signInWithGoogle(String accountId, String email, String first, String last) {
        LoginActivity login = loginScreen();
        tap(login.findViewById(R.id.rl_google_login));
        Intent picker = nextScreen();
        // Builds the account the picker would return, carrying the token above and an expiry of
        // now in seconds plus 3600, one hour ahead, with an empty set of scopes.
        com.google.android.gms.auth.api.signin.GoogleSignInAccount account = com.google.android.gms.auth.api.signin.GoogleSignInAccount.zaa(
                accountId, googleIdToken(accountId, email, first + " " + last), email, first + " " + last,
                first, last, null, System.currentTimeMillis() / 1000 + 3600, accountId, new java.util.HashSet<>());
        // receiveResult delivers the account to the login screen's onActivityResult for the picker
        // intent, under the extra name "googleSignInAccount".
        Shadows.shadowOf(login).receiveResult(picker, android.app.Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        return nextScreen();
    }

    @Test
    public void memberLogsInWithGoogle() {
        // the member picks the Google account linked to the membership
        Intent home = signInWithGoogle("google-asha", "asha.rao@example.com", "Asha", "Rao");
        assertTrue(server.calls.contains("socialLogin"));
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("M1001", AppPreferences.getMemberId(RuntimeEnvironment.getApplication()));
        assertEquals("C5001", AppPreferences.getContractId(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void memberWithTwoProductsAndOneContractOpensHomeSignedIn() {
        // the member's second contract has ended: picking the product opens Home straight away
        server.member("M1002").getAsJsonArray("contracts").remove(1);
        ProductListActivity products = open(ProductListActivity.class, signIn("M1002", "Sunrise#2024"));
        clickRow(products.findViewById(R.id.rv_memberId), 0, 2);
        assertEquals(HomeActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertEquals("C5002", AppPreferences.getContractId(RuntimeEnvironment.getApplication()));
        assertTrue(AppPreferences.isSessionValid(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void memberOpensAnotherProductsPortal() {
        // the member holds two products: the one signed in to on the web opens its portal in the app's browser
        ProductListActivity products = open(ProductListActivity.class, signIn("M1002", "Sunrise#2024"));
        // Row 1 is the other product; its intent carries an access token the server recorded in
        // sessions against M1002.
        clickRow(products.findViewById(R.id.rv_memberId), 1, 2);
        Intent portal = nextScreen();
        assertEquals(co.miderel.mahindraholidays.activities.CMSimpleWebBrowserActivity.class.getName(), portal.getComponent().getClassName());
        String token = portal.getStringExtra("acess_token");
        assertEquals("M1002", server.object("sessions").get(token).getAsString());
        // the browser opens the product's portal signed in with the session the server handed out
        co.miderel.mahindraholidays.activities.CMSimpleWebBrowserActivity browser =
                open(co.miderel.mahindraholidays.activities.CMSimpleWebBrowserActivity.class, portal);
        // The WebView's last loaded URL is the server's base url, the portal path and the same
        // token.
        assertEquals(server.url() + "web/portal/ZEST?token=" + token,
                Shadows.shadowOf((android.webkit.WebView) browser.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void unlinkedGoogleAccountSignsUpAndEndsOnHomeLinked() {
        Intent next = signInWithGoogle("google-new", "new.user@example.com", "Nisha", "Iyer");
        assertTrue(server.calls.contains("socialLogin"));
        // An unlinked account gets no session; the app opens YouAreAlmostDone with the email, full
        // name and flag 1 as extras.
        assertEquals(co.miderel.mahindraholidays.activities.YouAreAlmostDone.class.getName(), next.getComponent().getClassName());
        assertEquals("new.user@example.com", next.getStringExtra("USER_SOCIAL_ID"));
        assertEquals("Nisha Iyer", next.getStringExtra("USER_SOCIAL_NAME"));
        assertEquals(1, next.getIntExtra("USER_SOCIAL_FLAG", 0));
        assertTrue(server.object("sessions").keySet().isEmpty());
        // the member registers for app access from there; the new password links the Google account
        tap(open(co.miderel.mahindraholidays.activities.YouAreAlmostDone.class, next).findViewById(R.id.btn_register));
        MemberRegistration registration = open(MemberRegistration.class, nextScreen());
        ((EditText) registration.findViewById(R.id.et_user_id)).setText("M1003");
        ((EditText) registration.findViewById(R.id.et_user_mobile_number)).setText("9800000002");
        tap(registration.findViewById(R.id.btn_register));
        OtpActivity otp = setPasswordWithOtp(nextScreen(), "9800000002", "Monsoon@2025");
        // one contract: the member onboarding (React screens) comes first, and its return opens Home
        Intent onboarding = nextScreen();
        assertEquals(co.miderel.mahindraholidays.activities.ReactActivity.class.getName(), onboarding.getComponent().getClassName());
        // The onboarding screen is not run: receiveResult hands OK back to the OTP screen as if
        // onboarding had finished, and that starts Home.
        Shadows.shadowOf(otp).receiveResult(onboarding, android.app.Activity.RESULT_OK, null);
        assertEquals(HomeActivity.class.getName(), nextScreen().getComponent().getClassName());
        // The Google account id is stored on M1003 under G-Android.
        assertEquals("google-new", server.member("M1003").getAsJsonObject("socialIds").get("G-Android").getAsString());
        assertEquals("M1003", AppPreferences.getMemberId(RuntimeEnvironment.getApplication()));
        assertTrue(AppPreferences.isUserLoggedIn(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void bookingReferenceLoginsRefuseWrongDetails() {
        // a CFD member with a wrong password gets no booking
        LoginActivity login = loginScreen();
        ((EditText) login.findViewById(R.id.et_user_id)).setText("c:M1001");
        ((EditText) login.findViewById(R.id.et_user_password)).setText("Holiday@999");
        tap(login.findViewById(R.id.btn_login));
        waitUntil("the server's answer", () -> server.calls.contains("cfdLogin") && !ShadowDialog.getLatestDialog().isShowing());
        // the refusal carries no data: the form's fallback message, read once it shows
        waitUntil("the fallback message", () -> "Something went wrong. Please try again.".equals(snackbar(login)));
        assertFalse(server.calls.contains("SearchFITBookings"));
        // the Zest form asks for its two fields before asking the server
        ZestLoginActivity zest = zestScreen();
        tap(zest.findViewById(R.id.zest_SubmitBtn));
        // Checks run before any request: an empty code gives please_enter_cv, then with the code
        // filled, please_memberShipId; neither reaches SearchFITBookings.
        assertEquals(zest.getString(R.string.please_enter_cv), dialogMessage());
        ((EditText) zest.findViewById(R.id.zestCodeEt)).setText("70001");
        tap(zest.findViewById(R.id.zest_SubmitBtn));
        assertEquals(zest.getString(R.string.please_memberShipId), dialogMessage());
        assertFalse(server.calls.contains("SearchFITBookings"));
        // a booking of another membership is not shown
        ((EditText) zest.findViewById(R.id.memberShip_Id)).setText("MS5002");
        tap(zest.findViewById(R.id.zest_SubmitBtn));
        // The refusal comes as a toast, and no activity is started.
        waitUntil("the server's answer", () -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No booking matches this booking ID and reference number", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(null, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
