package co.miderel.mahindraholidays;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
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

    @BeforeClass
    public static void startServer() {
        server = StandInServer.start();
        System.setProperty("configurationServer", server.url());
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
        introScreen.findViewById(R.id.btn_member_login).performClick();
        co.miderel.mahindraholidays.activities.LoginActivity login = open(co.miderel.mahindraholidays.activities.LoginActivity.class, nextScreen());
        ((android.widget.EditText) login.findViewById(R.id.et_user_id)).setText(memberId);
        ((android.widget.EditText) login.findViewById(R.id.et_user_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return nextScreen();
    }

    /** Opens the screen an intent names, as the system would. */
    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }
}
