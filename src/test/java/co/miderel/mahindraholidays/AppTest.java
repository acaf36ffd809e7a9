package co.miderel.mahindraholidays;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

import static org.junit.Assert.assertTrue;

/**
 * Runs the app under Robolectric against the stand-in server: the server starts once, the setting
 * "configurationServer" points the app's configuration address at it, and the helpers drive the
 * main looper while answers arrive on the network threads.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTest {

    protected static StandInServer server;

    /**
     * The screens the test opened: taken off the window and finished when it ends, so none acts on a later test's
     * broadcasts or on late answers, and no message they show holds a later test's messages back.
     */
    private static final List<Activity> opened = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        server = StandInServer.start();
        System.setProperty("configurationServer", server.url());
    }

    /**
     * Each app start has the ads SDK publish the install on its executor, where it waits for good on an advertising
     * service no test binds; on its default (the 25 AsyncTask threads) a class would run out of them after 22 starts.
     */
    @org.junit.Before
    public void ownExecutorForTheAdsSdk() {
        if (com.facebook.FacebookSdk.getExecutor() == android.os.AsyncTask.THREAD_POOL_EXECUTOR) {
            com.facebook.FacebookSdk.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        }
    }

    @After
    public void finishScreens() {
        if (opened.isEmpty()) return;
        for (Activity screen : opened) {
            if (screen.getWindow().getDecorView().isAttachedToWindow()) screen.getWindowManager().removeViewImmediate(screen.getWindow().getDecorView());
            screen.finish();
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        opened.clear();
    }

    /**
     * Runs the main looper (its clock moving on with the waiting) until the condition holds, for at most about
     * 60 seconds of real time while the network threads answer.
     */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.interrupted(); // a finished background task may leave the test thread interrupted
                new CountDownLatch(1).await(20, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** Waits for the next screen the app starts and returns its intent. */
    protected static Intent nextScreen() {
        Intent[] started = new Intent[1];
        waitUntil("a screen to start", () -> started[0] != null
                || (started[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        System.out.println("screen reached: " + started[0].getComponent());
        return started[0];
    }

    /**
     * Signs a member in the way the app does: launcher, Intro's member button, the login form; returns the screen
     * the login opened (Home, or the contract list for a member with several contracts).
     */
    protected static Intent signIn(String memberId, String password) {
        Robolectric.buildActivity(co.miderel.mahindraholidays.activities.SplashActivity.class).setup();
        Intent intro = nextScreen();
        co.miderel.mahindraholidays.activities.IntroActivity introScreen = open(co.miderel.mahindraholidays.activities.IntroActivity.class, intro);
        tap(introScreen.findViewById(R.id.btn_member_login));
        co.miderel.mahindraholidays.activities.LoginActivity login = open(co.miderel.mahindraholidays.activities.LoginActivity.class, nextScreen());
        ((android.widget.EditText) login.findViewById(R.id.et_user_id)).setText(memberId);
        ((android.widget.EditText) login.findViewById(R.id.et_user_password)).setText(password);
        tap(login.findViewById(R.id.btn_login));
        return nextScreen();
    }

    /**
     * Signs M1001 in and waits for Home's Explore page to show this sign-in's answers: offers an earlier sign-in stored
     * show at once, so it waits for this sign-in's offers answer too (it stops the banner shimmer of the Explore page
     * Home rebuilds once the recommendations arrive).
     */
    protected static co.miderel.mahindraholidays.activities.HomeActivity home() {
        co.miderel.mahindraholidays.activities.HomeActivity screen = open(co.miderel.mahindraholidays.activities.HomeActivity.class, signIn("M1001", "Holiday@123"));
        waitUntil("the dashboard", () -> text(screen, R.id.tv_member_name).length() > 0
                && text(screen, R.id.tv_offer_info2).length() > 0 && text(screen, R.id.tv_availbale_resort).contains("5")
                && screen.findViewById(R.id.shimmer_view).getVisibility() == View.GONE);
        return screen;
    }

    protected static String text(Activity screen, int id) {
        View view = screen.findViewById(id);
        return view == null ? "" : ((TextView) view).getText().toString();
    }

    /** A messenger that takes shared text, installed on the phone the screen runs on. */
    protected static void messengerInstalled(Activity screen) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        android.content.pm.ResolveInfo sharer = new android.content.pm.ResolveInfo();
        sharer.activityInfo = new android.content.pm.ActivityInfo();
        sharer.activityInfo.packageName = "org.example.messenger";
        sharer.activityInfo.name = "org.example.messenger.Share";
        sharer.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        Shadows.shadowOf(screen.getPackageManager()).addResolveInfoForIntent(send, sharer);
    }

    /** Opens the screen an intent names, as the system would. */
    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        opened.add(controller.get());
        return controller.get();
    }

    /** The next screen of the given class the app starts, past others started meanwhile (permission, app review). */
    protected static Intent nextScreenOf(Class<?> screen) {
        Intent next = nextScreen();
        while (next.getComponent() == null || !next.getComponent().getClassName().equals(screen.getName())) next = nextScreen();
        return next;
    }

    /** The next intent the app starts with the given action (one no screen of the app takes: a web page, the camera). */
    protected static Intent nextAction(String action) {
        Intent next = nextScreen();
        while (!action.equals(next.getAction())) next = nextScreen();
        return next;
    }

    /** The views with this id anywhere under a view. */
    protected static List<View> views(View root, int id) {
        List<View> found = new ArrayList<>();
        if (root.getId() == id) found.add(root);
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(views(((ViewGroup) root).getChildAt(i), id));
        return found;
    }

    /**
     * Taps a view as a member does: lays its screen out at a phone's size (1080 x 2280 px) and fails unless the view
     * is shown there with a width and a height.
     */
    protected static void tap(View view) {
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2280);
        String name = view.getId() > 0 && (view.getId() >>> 24) != 0 ? view.getResources().getResourceEntryName(view.getId()) : view.toString();
        assertTrue(name + " is not shown", view.isShown());
        assertTrue(name + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
        view.performClick();
    }

    /** The browser follows the redirect the gateway page at the address makes (to the app's success or failure address). */
    protected static void redirect(co.miderel.mahindraholidays.activities.CMWebBrowserActivity browser, String url) throws java.io.IOException {
        String html = page(url);
        String redirect = html.substring(html.indexOf("url=") + 4, html.indexOf('"', html.indexOf("url=")));
        android.webkit.WebView web = browser.findViewById(R.id.webView);
        org.robolectric.Shadows.shadowOf(web).getWebViewClient().onPageFinished(web, redirect);
    }

    /** What the gateway page at the address shows (the browser's part). */
    protected static String page(String url) throws java.io.IOException {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** The text of the latest snackbar a screen shows, or null (a second of the looper's clock on: one shown before has made way). */
    protected static String snackbar(Activity screen) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<View> shown = views(screen.getWindow().getDecorView(), R.id.snackbar_text);
        return shown.isEmpty() ? null : ((TextView) shown.get(shown.size() - 1)).getText().toString();
    }

    /** Lays a view out tall enough to bind every row of its lists. */
    protected static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 8000);
    }

    protected static android.widget.PopupWindow popup() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The availability grid's cell of this room type on this night (the grid's rows are the nights from today). */
    protected static View cell(View table, LocalDate night, String roomType) {
        LocalDate today = LocalDate.now();
        int skip = (night.getYear() - today.getYear()) * 12 + night.getMonthValue() - today.getMonthValue() - (today.getDayOfMonth() > night.getDayOfMonth() ? 1 : 0);
        layOut(table);
        List<View> headers = new ArrayList<>();
        for (View header : views(table, R.id.tv_room_type)) {
            while (header.getParent() != table) header = (View) header.getParent();
            if (header.getLeft() > 0) headers.add(header);
        }
        headers.sort((a, b) -> a.getLeft() - b.getLeft());
        int column = -1;
        for (int i = 0; i < headers.size(); i++) {
            if (((TextView) views(headers.get(i), R.id.tv_room_type).get(0)).getText().toString().equals(roomType)) column = i;
        }
        for (View day : views(table, R.id.tv_day)) {
            if (!((TextView) day).getText().toString().equals(String.valueOf(night.getDayOfMonth())) || skip-- != 0) continue;
            while (day.getParent() != table) day = (View) day.getParent();
            List<View> cells = new ArrayList<>();
            for (View status : views(table, R.id.tv_status)) {
                while (status.getParent() != table) status = (View) status.getParent();
                if (status.getTop() == day.getTop()) cells.add(status);
            }
            cells.sort((a, b) -> a.getLeft() - b.getLeft());
            return cells.get(column);
        }
        throw new AssertionError("no night " + night);
    }

    /** Lays a view's screen out as the phone shows it (1080 x 2280 px). */
    protected static void layOutOnPhone(View view) {
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2280);
    }

    /** Taps the grid's cell of this room type on this night where the phone shows it (the grid lays its cells anew each layout). */
    protected static void tapCell(View table, LocalDate night, String roomType) {
        View cell = cell(table, night, roomType);
        int left = cell.getLeft(), top = cell.getTop(), bottom = cell.getBottom();
        layOutOnPhone(table);
        // a night below the screen: the member swipes the grid up until it stands mid-screen
        int swiped = bottom > table.getHeight() ? bottom - table.getHeight() / 2 : 0;
        if (swiped > 0) {
            long t = android.os.SystemClock.uptimeMillis();
            float x = table.getWidth() / 2f, y = table.getHeight() - 1;
            table.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            table.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_MOVE, x, y - swiped, 0));
            table.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 200, android.view.MotionEvent.ACTION_MOVE, x, y - swiped, 0));
            table.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1000, android.view.MotionEvent.ACTION_UP, x, y - swiped, 0));
        }
        for (int i = 0; i < ((ViewGroup) table).getChildCount(); i++) {
            View shown = ((ViewGroup) table).getChildAt(i);
            if (shown.getLeft() == left && shown.getTop() == top - swiped) { tap(shown); return; }
        }
        throw new AssertionError("the night " + night + " is not on the screen");
    }

    /** Another stay like M1001's first one (Palm Shore), under this id and these dates, added to the server's bookings. */
    protected static com.google.gson.JsonObject seedStay(String bookingId, String checkIn, String checkOut) {
        com.google.gson.JsonObject stay = server.data.getAsJsonArray("bookings").get(0).getAsJsonObject().deepCopy();
        stay.addProperty("bookingId", bookingId);
        stay.addProperty("checkInDate", checkIn);
        stay.addProperty("checkoutDate", checkOut);
        server.data.getAsJsonArray("bookings").add(stay);
        return stay;
    }
}
