/*
 * Drives the launcher screen through the app's start-up paths under Robolectric, with the network
 * answered by the `server` inherited from `AppTest`. Each test builds the splash activity, takes
 * the screen it started (from `nextScreen` or `nextScreenOf`) and opens that screen by hand with
 * `open`, so the chain is followed one hop at a time. Background replies land later, so results
 * are polled with `waitUntil` rather than asserted at once. Tests that need a member go through
 * `memberSignedIn` first. State that outlives a test, such as the envelope key, the stored
 * session, `AppConfigLoader.baseUrl` and the application's review flag, is either reset in
 * `appKeyAgain` or set explicitly at the start of a test.
 */
package co.miderel.mahindraholidays;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import co.miderel.mahindraholidays.Fragments.BookingFragment;
import co.miderel.mahindraholidays.Fragments.ExploreFragment;
import co.miderel.mahindraholidays.Fragments.GetHelpFragment;
import co.miderel.mahindraholidays.Fragments.AccountFragment;
import co.miderel.mahindraholidays.activities.AppReviewActivity;
import co.miderel.mahindraholidays.activities.HomeActivity;
import co.miderel.mahindraholidays.activities.IntroActivity;
import co.miderel.mahindraholidays.activities.SplashActivity;
import co.miderel.mahindraholidays.utils.AppConfigLoader;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.AppNotification;
import co.miderel.mahindraholidays.models.NotificationModel;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.Envelope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 1 (cold start) and the home shell: the launcher's chain against the stand-in server. */
public class StartTest extends AppTest {

    /**
     * Runs after every test, so a changed key or a stored session never reaches the next test,
     * whatever order JUnit picks.
     */
    @After
    public void appKeyAgain() throws ReflectiveOperationException {
        // Undoes the key that `wrongEnvelopeKeyLeavesTheAppUnconfigured` sets, so the replies that
        // later tests receive decrypt again.
        Envelope.useKey(null);
        // Clears the session left by `memberSignedIn`, so tests that expect a start without a
        // session see one.
        new SignInTest().forgetSession();
    }

    @Test
    public void startWithoutSessionLoadsConfigurationAndOpensIntro() {
        // no member stored, whatever a previous test's background work left behind
        AppPreferences.setMemberId(RuntimeEnvironment.getApplication(), "");
        // `setup()` takes the splash activity through create, start and resume, which launches the
        // start-up chain.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = nextScreen();
        assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());
        // the configuration answer pointed the app at the server, and the authentication stored a key
        assertEquals(server.url(), AppConfigLoader.baseUrl);
        assertFalse(AppPreferences.getAuthKey(RuntimeEnvironment.getApplication()).isEmpty());
    }

    @Test
    public void startBelowTheMinimumVersionAsksForTheUpdate() {
        // A fresh server here makes the added `minimumAppVersion` the only change to the default
        // configuration reply.
        server.reset();
        android.content.Context app = RuntimeEnvironment.getApplication();
        // the installed build is 6.4; the club now requires 6.5
        server.object("config").addProperty("minimumAppVersion", "6.5");
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = nextScreen();
        assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());
        // The forced-update dialog belongs to the intro screen, so that screen must actually be
        // opened for the dialog to appear.
        IntroActivity intro = open(IntroActivity.class, next);
        waitUntil("the forced update", () -> app.getString(R.string.please_update_new_version_of_app_to_continue).equals(SignInTest.dialogMessage()));
        // the launcher fetched the app-version state too: the update is mandatory
        waitUntil("the app-version state", () -> AppPreferences.getSystemUpdateModel(app) != null
                && Integer.valueOf(3).equals(AppPreferences.getSystemUpdateModel(app).getData().getAppUpdateRequired()));
        // OK opens the store and closes the app's screen
        tap(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        // The store is opened through an implicit view intent, so the test looks it up by action
        // rather than by class name.
        assertEquals(Intent.ACTION_VIEW, nextAction(Intent.ACTION_VIEW).getAction());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void wrongEnvelopeKeyLeavesTheAppUnconfigured() {
        // With a key the server does not encrypt with, every reply fails to decrypt.
        Envelope.useKey("another key");
        // Cleared first so that the empty value checked afterwards proves that nothing set it,
        // rather than showing a value an earlier test left behind.
        AppConfigLoader.baseUrl = "";
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = nextScreen();
        // the reply can't be decrypted: the chain reports failure, no settings are applied, Intro opens
        assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", AppConfigLoader.baseUrl);
    }

    /** A fresh server, and M1001 signed in as the login screen signs a member in. */
    private static void memberSignedIn() {
        // Drops the calls and configuration changes that earlier tests recorded, so every member
        // test starts from the server's defaults.
        server.reset();
        // Home and its tabs load images through Picasso, and its provider is registered here
        // because Robolectric does not start content providers on its own.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        SignInTest.analyticsAccount();
        signIn("M1001", "Holiday@123");
    }

    @Test
    public void startWithSessionOpensHomeAndEachTabItsPage() {
        // A stored session is what sends the launcher to Home instead of to Intro.
        memberSignedIn();
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = nextScreen();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity home = open(HomeActivity.class, next);
        BottomNavigationView tabs = home.findViewById(R.id.bottom_navigation);
        // `items` and `pages` are parallel arrays: for example, i = 1 pairs the account tab with
        // `AccountFragment`. Home comes last, so Explore is checked only after the test has
        // switched away from it.
        int[] items = {R.id.booking, R.id.account, R.id.support, R.id.home};
        Class<?>[] pages = {BookingFragment.class, AccountFragment.class, GetHelpFragment.class, ExploreFragment.class};
        for (int i = 0; i < items.length; i++) {
            Class<?> page = pages[i];
            View tab = tabs.findViewById(items[i]);
            // Home may still be taking its first tab when the member taps: tap until the page shows
            waitUntil(page.getSimpleName(), () -> {
                // Reads whatever fragment currently fills the container, which is null before Home
                // has attached its first page.
                Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.container);
                if (page.isInstance(shown)) return true;
                tap(tab);
                return false;
            });
        }
    }

    @Test
    public void linkToTheBookingsOpensTheBookingsTab() {
        memberSignedIn();
        android.content.Context app = RuntimeEnvironment.getApplication();
        // a first start stores the recommendations, so Explore no longer takes the tab back when they arrive
        Robolectric.buildActivity(SplashActivity.class).setup();
        open(HomeActivity.class, nextScreenOf(HomeActivity.class));
        // This start only has to store the recommendations, so that Explore does not take the tab
        // back during the linked start that follows.
        waitUntil("the recommendations", () -> AppPreferences.getReshapeDemandModel(app) != null);
        // the member opens the app's link to the bookings
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("resortapp://clubmahindrahaptik/mybooking"))).setup();
        HomeActivity home = open(HomeActivity.class, nextScreenOf(HomeActivity.class));
        waitUntil("the bookings tab", () -> ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).getSelectedItemId() == R.id.booking);
        // Lets delayed main-thread work run for a second, so a late switch back to Explore would
        // show up before the assertion.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof BookingFragment);
    }

    /** Opens the app from its launcher with the member signed in and taps the Help tab twice; returns the rate-the-app prompts it started. */
    private static java.util.List<Intent> openingPrompts() {
        // Each call counts as one more opening of the app.
        Robolectric.buildActivity(SplashActivity.class).setup();
        HomeActivity home = open(HomeActivity.class, nextScreenOf(HomeActivity.class));
        View tab = home.findViewById(R.id.support);
        tap(tab);
        waitUntil("the Help tab", () -> {
            if (home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof GetHelpFragment) return true;
            tap(tab);
            return false;
        });
        // Gives any delayed launch of the review prompt time to fire before the started screens
        // are collected.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        java.util.List<Intent> prompts = new java.util.ArrayList<>();
        // `getNextStartedActivity` removes each intent as it returns it, so this loop empties the
        // queue and the next call sees only the screens its own opening started.
        for (Intent started; (started = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            // Implicit intents such as store links have no component, so they are skipped rather
            // than dereferenced.
            if (started.getComponent() != null && started.getComponent().getClassName().equals(AppReviewActivity.class.getName())) prompts.add(started);
        }
        return prompts;
    }

    @Test
    public void rateTheAppPromptComesOnEveryFourthOpening() {
        // The count starts at the sign-in: openings 2 and 3 give no prompt and opening 4 gives
        // one. After "Later", opening 5 gives none because of the run flag, openings 6 and 7 give
        // none, and opening 8 brings the prompt back.
        memberSignedIn();
        android.content.Context app = RuntimeEnvironment.getApplication();
        // the sign-in was the first opening; the prompt comes once, on the fourth
        assertEquals(0, openingPrompts().size());
        assertEquals(0, openingPrompts().size());
        java.util.List<Intent> prompts = openingPrompts();
        assertEquals(1, prompts.size());
        AppReviewActivity prompt = open(AppReviewActivity.class, prompts.get(0));
        tap(prompt.findViewById(R.id.tv_later));
        assertTrue(prompt.isFinishing());
        assertFalse(AppPreferences.isInAppReviewShown(app));
        // "Later": not again in this run, and again on the fourth opening after in a later run (its run flag unset)
        assertEquals(0, openingPrompts().size());
        ((co.miderel.mahindraholidays.utils.ApplicationClass) app).appReviewShown = false;
        assertEquals(0, openingPrompts().size());
        assertEquals(0, openingPrompts().size());
        prompts = openingPrompts();
        assertEquals(1, prompts.size());
        // "Rate now" opens the app's store page, and the prompt is done with
        prompt = open(AppReviewActivity.class, prompts.get(0));
        tap(prompt.findViewById(R.id.btn_rate_now));
        // The store page is addressed by this app's package name.
        assertEquals("market://details?id=" + app.getPackageName(), nextAction(Intent.ACTION_VIEW).getDataString());
        assertTrue(AppPreferences.isInAppReviewShown(app));
    }

    @Test
    public void plainStartOffersTheNewerVersionTheLastStartFetched() {
        memberSignedIn();
        android.content.Context app = RuntimeEnvironment.getApplication();
        // Only the latest version is raised, so this start stores an offer and not the forced
        // update.
        server.object("config").addProperty("latestAppVersion", "6.5");
        // a start fetches the app's version state; Home offers it from the stored state at the next start
        Robolectric.buildActivity(SplashActivity.class).setup();
        open(HomeActivity.class, nextScreenOf(HomeActivity.class));
        waitUntil("the app-version state", () -> AppPreferences.getSystemUpdateModel(app) != null
                && Integer.valueOf(2).equals(AppPreferences.getSystemUpdateModel(app).getData().getAppUpdateRequired()));
        // The second start is the one that finds the state stored by the first start and shows the
        // offer from it.
        Robolectric.buildActivity(SplashActivity.class).setup();
        HomeActivity home = open(HomeActivity.class, nextScreenOf(HomeActivity.class));
        // The offer is a dialog fragment added under the tag "dialog", so it is found through the
        // fragment manager and not through the view tree.
        waitUntil("the update offer", () -> home.getSupportFragmentManager().findFragmentByTag("dialog") instanceof SystemUpdateDialog);
        View offer = ((SystemUpdateDialog) home.getSupportFragmentManager().findFragmentByTag("dialog")).requireView();
        assertEquals("6.5", ((TextView) offer.findViewById(R.id.latest_version)).getText().toString());
    }

    @Test
    public void homeOpenedFromANotificationOffersANewerVersion() {
        memberSignedIn();
        // the installed build is 6.4 (the manifest's versionName); the store now has 6.5
        android.content.Context app = RuntimeEnvironment.getApplication();
        server.object("config").addProperty("latestAppVersion", "6.5");
        server.object("config").addProperty("latestAppVersionDate", "02 Dec 2026");
        // a tapped notification opens Home: it reloads the configuration and the app's version state
        Intent tapped = AppNotification.getInstance(app).buildIntent(AppNotification.NotificationType.general, app, new NotificationModel());
        HomeActivity home = open(HomeActivity.class, tapped);
        waitUntil("the update offer", () -> home.getSupportFragmentManager().findFragmentByTag("dialog") instanceof SystemUpdateDialog);
        // `server.calls` records the names of the requests that reached the server, which shows
        // that Home fetched the version state itself.
        assertTrue(server.calls.contains("appVersionInfo"));
        View offer = ((SystemUpdateDialog) home.getSupportFragmentManager().findFragmentByTag("dialog")).requireView();
        assertEquals("6.5", ((TextView) offer.findViewById(R.id.latest_version)).getText().toString());
        assertEquals("6.4", ((TextView) offer.findViewById(R.id.current_version)).getText().toString());
        assertEquals("Updated on 02 Dec 2026", ((TextView) offer.findViewById(R.id.updated_date)).getText().toString());
        // "Later" closes the offer; the version offered is remembered
        tap(offer.findViewById(R.id.negative_button));
        // Dismissing the dialog removes its fragment, so the tag lookup returns null once it has
        // closed.
        waitUntil("the offer to close", () -> home.getSupportFragmentManager().findFragmentByTag("dialog") == null);
        // The version that was declined is kept in preferences, separate from the stored version
        // state.
        assertEquals("6.5", AppPreferences.getSystemUpdatePopup(app));
    }
}
