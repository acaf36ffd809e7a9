/*
 * Drives the app's prospect screens end to end under Robolectric and checks both what they show
 * and what they send to the server reached through the inherited `server` field. Each test starts
 * from the splash screen and follows the intro screen's links to the non-member home or to the
 * join-the-club form. From there it works the tabs, forms and child screens through shared helpers
 * that tap views, idle the main looper and read the intents that screens start. Server data is
 * reset before every test, and a test seeds or changes it first when it needs a different answer.
 * The static controller saved by nonMember() lets a test stop and resume the home screen around a
 * result handed back to it.
 */
package co.miderel.mahindraholidays;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;

import co.miderel.mahindraholidays.Fragments.AboutMembershipFragment;
import co.miderel.mahindraholidays.Fragments.ContainerFragment;
import co.miderel.mahindraholidays.activities.ActivityJoinClub;
import co.miderel.mahindraholidays.activities.ActivityNonMember;
import co.miderel.mahindraholidays.activities.IntroActivity;
import co.miderel.mahindraholidays.activities.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import android.app.AlertDialog;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 13-21: the prospect's side of the app, from Intro's "not a member" path on the stand-in server. */
public class NonMemberTest extends AppTest {

    /**
     * Resets server data before every test, so a test's edits, such as a removed resort or a
     * voucher marked registered, don't change what the next test sees. One test removes a resort
     * and expects four while another expects five, and both can pass in any run order only with
     * this reset.
     */
    @Before
    public void freshData() {
        server.reset();
    }

    /** Launcher → Intro → "not a member": the non-member home with its tabs. */
    private static ActivityNonMember nonMember() {
        // The splash screen runs its full setup and starts the intro screen itself; the test then
        // opens the intent that was started, so the path follows the app's own hand-off instead of
        // building the intro screen directly.
        Robolectric.buildActivity(SplashActivity.class).setup();
        IntroActivity intro = open(IntroActivity.class, nextScreen());
        tap(intro.findViewById(R.id.tv_new_member));
        Intent next = nextScreen();
        // Fails early with a clear comparison if the "not a member" tap leads to any screen other
        // than the non-member home.
        assertEquals(ActivityNonMember.class.getName(), next.getComponent().getClassName());
        // Kept in the static field rather than a local so tests can later pause, stop, restart and
        // resume this same controller while delivering activity results; each call to nonMember()
        // overwrites it.
        nonMemberScreen = Robolectric.buildActivity(ActivityNonMember.class, next).setup();
        // Idling the main looper runs work the screen posted during setup, so it has finished
        // before the caller looks up tabs or views.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        return nonMemberScreen.get();
    }

    /** The lifecycle of the screen nonMember() opened, to take it back to the front after another screen. */
    private static org.robolectric.android.controller.ActivityController<ActivityNonMember> nonMemberScreen;

    /**
     * Switches the tab host to the given tag and returns the fragment that tab shows; the tags are
     * the tab labels used across the tests, such as "Voucher" or "Get Help".
     */
    private static Fragment tab(ActivityNonMember screen, String tag) {
        FragmentTabHost tabs = screen.findViewById(android.R.id.tabhost);
        tabs.setCurrentTabByTag(tag);
        // A tab change may only schedule its fragment transaction; committing pending transactions
        // here makes sure findFragmentByTag can find a tab that was never shown before.
        screen.getSupportFragmentManager().executePendingTransactions();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        return screen.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void notAMemberOpensTheMembershipPage() {
        ActivityNonMember screen = nonMember();
        // The other membership tests cast this tab's fragment to the about-membership type without
        // checking, so this test pins that type.
        assertTrue(tab(screen, "Membership") instanceof AboutMembershipFragment);
    }

    /** The voucher tab with a code typed and submitted; returns the tab's container. */
    private static ContainerFragment submitVoucher(ActivityNonMember screen, String code) {
        // The voucher tab holds a container whose child in the frame layout is the page shown now:
        // first the code entry page, and later the code page, the resort list or an upcoming
        // booking, as other tests wait for.
        ContainerFragment voucher = (ContainerFragment) tab(screen, "Voucher");
        Fragment child = voucher.getChildFragmentManager().findFragmentById(R.id.container_framelayout);
        ((EditText) child.getView().findViewById(R.id.voucherCodeEt)).setText(code);
        // The code is typed before the tap so the submit handler reads it from the field; a code
        // of only spaces is tried in another test and sends no voucher request.
        tap(child.getView().findViewById(R.id.voucherSubmitBtn));
        return voucher;
    }

    @Test
    public void voucherHolderRegistersAnUnregisteredVoucher() {
        ActivityNonMember screen = nonMember();
        // With the seeded voucher not yet registered, the submit leads to the registration form
        // rather than the resort list, and the test opens the started intent to act as the user
        // there.
        ContainerFragment voucher = submitVoucher(screen, "HV2001");
        Intent next = nextScreen();
        co.miderel.mahindraholidays.activities.ActivityNonMemberVoucherRegistration form =
                open(co.miderel.mahindraholidays.activities.ActivityNonMemberVoucherRegistration.class, next);
        // the form comes filled from the voucher's holder, the salutations from the voucher system
        android.widget.Spinner salutations = form.findViewById(R.id.sp_salutation);
        // The salutations come from a separate request, so the spinner only gets an adapter once
        // that answer is read; reading the selection before then would find nothing.
        waitUntil("the salutations", () -> salutations.getAdapter() != null);
        // The form is prefilled from the holder's record, while the email and city are left for
        // the user to type.
        assertEquals("Mr", salutations.getSelectedItem());
        assertEquals("Kiran Das", ((TextView) form.findViewById(R.id.et_name)).getText().toString());
        ((TextView) form.findViewById(R.id.et_email)).setText("kiran.das@example.com");
        ((TextView) form.findViewById(R.id.et_city)).setText("Candolim");
        // The form finishing is the signal that the server accepted the registration, since the
        // request completes asynchronously.
        tap(form.findViewById(R.id.btn_register));
        waitUntil("the registration", form::isFinishing);
        // The stored voucher record then holds the typed email and a state the test never typed,
        // derived from the typed city.
        JsonObject held = server.find("vouchers", "HV2001", "voucherId");
        assertEquals("kiran.das@example.com", held.get("email").getAsString());
        assertEquals("Goa", held.get("state").getAsString());
        // back on the voucher tab, the holder types the code sent to them (and may have it sent again)
        nonMemberScreen.pause().stop();
        // Mirrors Android's order for a returned result: the home screen is paused and stopped,
        // the form's result is delivered for the intent that started the form, then the screen
        // restarts and resumes, so code that reacts in either callback runs as on a device.
        org.robolectric.Shadows.shadowOf(screen).receiveResult(next, android.app.Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(form).getResultIntent());
        nonMemberScreen.restart().resume();
        // After that result the voucher container swaps its page to the code entry page without
        // starting another screen.
        waitUntil("the code page", () -> voucher.getChildFragmentManager().findFragmentById(R.id.container_framelayout)
                instanceof co.miderel.mahindraholidays.Fragments.VoucherCodeFragment);
        View page = voucher.getChildFragmentManager().findFragmentById(R.id.container_framelayout).getView();
        // Asking for the code again shows an alert dialog whose text is compared with the screen's
        // own string resource, so the check follows the resource rather than a copied literal.
        tap(page.findViewById(R.id.tv_resend_code));
        waitUntil("the code sent again", () -> dialogMessage() != null);
        assertEquals(screen.getString(R.string.varification_code_has_been), dialogMessage());
        ((EditText) page.findViewById(R.id.voucherCodeEt)).setText("R2001");
        // Submitting the code the server holds for this voucher moves the container to the
        // voucher's resort list, and the stored voucher is then marked registered.
        tap(page.findViewById(R.id.voucherSubmitBtn));
        waitUntil("the voucher's resort list", () -> voucher.getChildFragmentManager().findFragmentById(R.id.container_framelayout)
                instanceof co.miderel.mahindraholidays.Fragments.NonMemberResortListFragment);
        assertTrue(held.get("registered").getAsBoolean());
    }

    @Test
    public void loginTabShowsAFailedSignInUnderTheForm() {
        ActivityNonMember screen = nonMember();
        // The login tab also uses a container; its current child fragment's view is the sign-in
        // form with the error text under it.
        View form = tab(screen, "Login").getChildFragmentManager().findFragmentById(R.id.container_framelayout).getView();
        TextView error = form.findViewById(R.id.tv_error_message);
        // the server can't read the request: the product lookup fails after the member has typed
        standin.Envelope.useKey("another key");
        try {
            ((EditText) form.findViewById(R.id.et_user_id)).setText("M1001");
            ((EditText) form.findViewById(R.id.et_user_password)).setText("Holiday@123");
            tap(form.findViewById(R.id.btn_login));
            // Waits until any error text appears rather than for a fixed time, since the request's
            // failure arrives asynchronously.
            waitUntil("the lookup to fail", () -> error.getText().length() > 0);
        } finally {
            // Reset inside finally so a failed wait above can't leave later tests sending requests
            // with the mismatched key.
            standin.Envelope.useKey(null);
            // the form stored the typed id; the app keeps its preferences in a static, which outlasts the test
            co.miderel.mahindraholidays.utils.AppPreferences.setMemberId(screen, "");
        }
        // Checked after the finally block, so the key is already reset; the error view must be
        // visible and hold the server's message.
        assertTrue(error.isShown());
        // the server's own message, not the error's object name
        assertEquals("Request could not be read", error.getText().toString());
    }

    /** Launcher → Intro → "join the club": the call-back form. */
    private static ActivityJoinClub joinClub() {
        // Same start as nonMember(), but through the join-the-club button; the form is opened from
        // the started intent and its controller is not kept.
        Robolectric.buildActivity(SplashActivity.class).setup();
        IntroActivity intro = open(IntroActivity.class, nextScreen());
        tap(intro.findViewById(R.id.btn_join_the_club));
        return open(ActivityJoinClub.class, nextScreen());
    }

    /**
     * Fills the five join-the-club fields; location is always the same country text, and the birth
     * field gets a bare four-digit year, which is stored as a full date, as
     * prospectAsksToJoinTheClub checks.
     */
    private static void fill(ActivityJoinClub form, String name, String email, String mobile, String year) {
        ((TextView) form.findViewById(R.id.joinClubNameEt)).setText(name);
        ((TextView) form.findViewById(R.id.joinClubEmailEt)).setText(email);
        ((TextView) form.findViewById(R.id.joinClubMobileEt)).setText(mobile);
        ((TextView) form.findViewById(R.id.joinClubLocationEt)).setText("India");
        ((TextView) form.findViewById(R.id.joinClubDobEt)).setText(year);
    }

    /** The message of the latest answer dialog (not the progress dialog), or null. */
    private static String dialogMessage() {
        // Robolectric keeps the most recently shown AlertDialog, and a ProgressDialog is also an
        // AlertDialog, so the please-wait message is filtered out below to tell "still waiting"
        // from "answered".
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The shadow's message is turned into a String so it can be compared with the resource
        // text.
        String message = dialog == null ? null : String.valueOf(org.robolectric.Shadows.shadowOf(dialog).getMessage());
        // Returns null both when no dialog has been shown and while the latest one is the
        // please-wait dialog, so a wait for a non-null message waits through the loading phase to
        // the real answer.
        return message == null || message.equals(dialog.getContext().getString(R.string.please_wait)) ? null : message;
    }

    @Test
    public void prospectAsksToJoinTheClub() {
        ActivityJoinClub form = joinClub();
        // A valid entry: a ten-digit mobile and a past birth year; the thank-you dialog is
        // expected to repeat the mobile number.
        fill(form, "Asha Rao", "asha@example.com", "9876543210", "1985");
        tap(form.findViewById(R.id.joinClubSubmitBtn));
        waitUntil("the thank-you dialog", () -> dialogMessage() != null);
        // The dialog text itself is the failure message, so a failed check shows what the dialog
        // actually said.
        assertTrue(dialogMessage(), dialogMessage().contains("9876543210"));
        // The first lead in the server's list is the one this form created, since the data was
        // reset before the test.
        JsonObject lead = server.list("leads").get(0).getAsJsonObject();
        assertEquals("Asha Rao", lead.get("name").getAsString());
        // The form sends only a year, and the stored birth date is the first of January of that
        // year in day-month-year order: 1985 becomes 01-01-1985.
        assertEquals("01-01-1985", lead.get("dateofBirth").getAsString());
        assertEquals("India", lead.get("location").getAsString());
        // OK takes the prospect back to the non-member home
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        // After the OK button on the thank-you dialog is tapped, peekNextStartedActivity is null
        // until a screen starts, so the lambda maps that case to null and equals stays false until
        // the home screen's intent appears. Peeking leaves the intent in place for the second
        // read.
        waitUntil("the non-member home", () -> ActivityNonMember.class.getName().equals(
                org.robolectric.Shadows.shadowOf(form).peekNextStartedActivity() == null ? null
                        : org.robolectric.Shadows.shadowOf(form).peekNextStartedActivity().getComponent().getClassName()));
    }

    @Test
    public void joinTheClubFormChecksItsFieldsAndTheTerms() {
        ActivityJoinClub form = joinClub();
        // an empty field is named in the message
        fill(form, "", "asha@example.com", "9876543210", "1985");
        // Only the name is empty here, and the snackbar names that field.
        tap(form.findViewById(R.id.joinClubSubmitBtn));
        // The snackbar appears through posted work, so the looper is idled before its text view is
        // searched in the window's view tree.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Please enter Name", ((TextView) views(form.getWindow().getDecorView(), R.id.snackbar_text).get(0)).getText().toString());
        // the birth year must lie before this year, the mobile number have 10 digits and the terms (ticked at first)
        // stay ticked; nothing is sent until then
        fill(form, "Asha Rao", "asha@example.com", "9876543210", String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR)));
        tap(form.findViewById(R.id.joinClubSubmitBtn));
        // The form marks a rejected field by setting it selected, and the test uses that flag to
        // tell which check failed.
        assertTrue(form.findViewById(R.id.joinClubDobEt).isSelected());
        assertEquals("Please enter a birth year from 1900 to last year", snackbar(form));
        // Five digits instead of the ten the mobile field needs.
        fill(form, "Asha Rao", "asha@example.com", "98765", "1985");
        tap(form.findViewById(R.id.joinClubSubmitBtn));
        assertTrue(form.findViewById(R.id.joinClubMobileEt).isSelected());
        fill(form, "Asha Rao", "asha@example.com", "9876543210", "1985");
        // The terms start ticked, so this first tap unticks them, and an otherwise valid submit
        // must then be refused with the terms message.
        tap(form.findViewById(R.id.joinClubAuthorizeRl));
        tap(form.findViewById(R.id.joinClubSubmitBtn));
        waitUntil("the form's answer", () -> true);
        assertEquals("Please accept the terms and conditions", snackbar(form));
        // The server records the names of the calls it served; no join-the-club call shows that
        // none of the refused submits sent a request.
        assertFalse(server.calls.contains("JointheClub_Sec"));
        // a second request from a mobile number the server already holds is answered in a dialog, with no new lead
        JsonObject known = new JsonObject();
        // A lead holding only the same mobile number is enough for the server to treat the next
        // request as a repeat.
        known.addProperty("mobilenumber", "9876543210");
        server.list("leads").add(known);
        // This second tap ticks the terms again, so the submit passes the form's own checks and
        // reaches the server.
        tap(form.findViewById(R.id.joinClubAuthorizeRl));
        tap(form.findViewById(R.id.joinClubSubmitBtn));
        waitUntil("the answer dialog", () -> dialogMessage() != null);
        assertTrue(dialogMessage(), dialogMessage().contains("already"));
        // Still one lead, the seeded one: nothing was added for the repeated number.
        assertEquals(1, server.list("leads").size());
    }

    @Test
    public void registeredVoucherLeadsToTheResortsItCovers() {
        // Marking the voucher registered before the home screen opens makes the same submit go
        // straight to the resort list instead of the registration form.
        server.find("vouchers", "HV2001", "voucherId").addProperty("registered", true);
        ActivityNonMember screen = nonMember();
        ContainerFragment voucher = submitVoucher(screen, "HV2001");
        waitUntil("the voucher's resort list", () -> voucher.getChildFragmentManager().findFragmentById(R.id.container_framelayout)
                instanceof co.miderel.mahindraholidays.Fragments.NonMemberResortListFragment);
    }

    @Test
    public void redeemedVoucherOpensItsBookingConfirmation() {
        ActivityNonMember screen = nonMember();
        // The second seeded voucher is treated by the server as already used, so a notice dialog
        // comes before any screen starts.
        submitVoucher(screen, "HV2002");
        // the stay is over: the server's message comes first, then the confirmation of the voucher's booking
        waitUntil("the redeemed voucher's notice", () -> dialogMessage() != null);
        assertTrue(dialogMessage(), dialogMessage().contains("redeemed"));
        // The confirmation screen only starts after the notice is confirmed, and it carries the
        // booking's confirmation number and the holder's email as extras.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        Intent confirmation = nextScreen();
        assertEquals("co.miderel.mahindraholidays.activities.BookingConfirmationActivityNonMember", confirmation.getComponent().getClassName());
        assertEquals("CV60002", confirmation.getStringExtra("CV_NUMBER"));
        assertEquals("neha.iyer@example.com", confirmation.getStringExtra("email"));
    }

    @Test
    public void unknownOrEmptyVoucherCodeIsRefused() {
        ActivityNonMember screen = nonMember();
        // Reads the voucher page directly, without submitting, so the info toggle can be checked
        // first.
        View page = ((ContainerFragment) tab(screen, "Voucher")).getChildFragmentManager().findFragmentById(R.id.container_framelayout).getView();
        // the info icon's first tap shows the voucher's info, a second tap hides it
        assertFalse(page.findViewById(R.id.voucherCouponInfoTv1).isShown());
        // The first tap shows the info and the second hides it; the checks on both sides pin the
        // toggle.
        tap(page.findViewById(R.id.voucherInfoIv));
        assertTrue(page.findViewById(R.id.voucherCouponInfoTv1).isShown());
        tap(page.findViewById(R.id.voucherInfoIv));
        assertFalse(page.findViewById(R.id.voucherCouponInfoTv1).isShown());
        // A code of only spaces counts as empty, so no voucher request, logged as "gvms", is sent.
        submitVoucher(screen, "   ");
        assertFalse(server.calls.contains("gvms"));
        // An unknown code does reach the server, and the server's refusal text is shown in a
        // dialog.
        submitVoucher(screen, "HV9999");
        waitUntil("the server's answer", () -> dialogMessage() != null);
        assertEquals("Invalid voucher code", dialogMessage());
    }

    /** The pre-check-in tab with a booking id and reference typed and submitted. */
    private static void preCheckIn(ActivityNonMember screen, String bookingId, String reference) {
        // The pre-check-in page uses the same ids as the voucher page for the booking id field and
        // the submit button, plus its own field for the reference.
        Fragment tab = tab(screen, "Pre Check in");
        Fragment login = tab.getChildFragmentManager().findFragmentById(R.id.container_framelayout);
        ((EditText) login.getView().findViewById(R.id.voucherCodeEt)).setText(bookingId);
        ((EditText) login.getView().findViewById(R.id.reference_code_edtv)).setText(reference);
        tap(login.getView().findViewById(R.id.voucherSubmitBtn));
    }

    @Test
    public void guestLooksUpABookingForPreCheckIn() {
        // The reference is stored in upper case and typed in lower case below, so a match shows
        // the lookup ignores case.
        server.find("bookings", "70001", "bookingId").addProperty("BookingRefNo", "REF701");
        ActivityNonMember screen = nonMember();
        preCheckIn(screen, "70001", "ref701");
        Intent details = nextScreen();
        assertEquals("co.miderel.mahindraholidays.activities.BookingDetailsActivity", details.getComponent().getClassName());
        // The details screen learns through a boolean extra that it was opened from pre-check-in,
        // and gets the found booking as a serializable extra.
        assertTrue(details.getBooleanExtra("Is coming from pre check in", false));
        co.miderel.mahindraholidays.models.SearchFTIBookingResponse found = (co.miderel.mahindraholidays.models.SearchFTIBookingResponse)
                details.getSerializableExtra("Pre Check In Details");
        // The serialized booking keeps the server's check-in text as sent, and the resort id as a
        // string.
        assertEquals("02/10/2027 12:00:00 AM", found.getSearchFITBooking().getCheckInDate());
        assertEquals("201", found.getSearchFITBooking().getResortId());
        // the booking's three nights; its check-in is more than five days away, so pre-check-in is not offered yet
        co.miderel.mahindraholidays.activities.BookingDetailsActivity booking =
                open(co.miderel.mahindraholidays.activities.BookingDetailsActivity.class, details);
        // One summary row per night: three rows for this three-night stay.
        assertEquals(3, ((android.view.ViewGroup) booking.findViewById(R.id.linearBookingSummary)).getChildCount());
        assertEquals("13 Feb 2027", ((TextView) booking.findViewById(R.id.tv_date_two)).getText().toString());
        // The details screen asks separately for the pre-check-in state; the test waits for that
        // call and then for its answer to be handled before checking the button.
        waitUntil("the pre-check-in state", () -> server.calls.contains("get-precheckin-details"));
        waitUntil("the answer read", () -> true);
        // With check-in more than five days away the button is removed from the layout (GONE), not
        // merely hidden.
        assertEquals(View.GONE, booking.findViewById(R.id.btn_pre_check_in).getVisibility());
    }

    @Test
    public void guestStartsPreCheckInOfAStayWithinFiveDays() {
        // Seeds a stay that checks in two days from today and out four days from today, which is
        // inside the five-day window, with its own reference.
        seedStay("70005", java.time.LocalDate.now().plusDays(2).toString(), java.time.LocalDate.now().plusDays(4).toString())
                .addProperty("BookingRefNo", "REF705");
        ActivityNonMember screen = nonMember();
        preCheckIn(screen, "70005", "REF705");
        co.miderel.mahindraholidays.activities.BookingDetailsActivity details =
                open(co.miderel.mahindraholidays.activities.BookingDetailsActivity.class, nextScreen());
        View start = details.findViewById(R.id.btn_pre_check_in);
        // The button only becomes visible once the pre-check-in state has come back, so the test
        // waits for it.
        waitUntil("the pre-check-in button", () -> start.getVisibility() == View.VISIBLE);
        tap(start);
        Intent form = nextScreen();
        assertEquals("co.miderel.mahindraholidays.activities.CMSimpleWebBrowserActivity", form.getComponent().getClassName());
        // The web form's URL is the server's base URL plus a path ending in the booking id, passed
        // to an in-app browser screen.
        assertEquals(server.url() + "web/precheckin/70005", form.getStringExtra("url"));
    }

    @Test
    public void preCheckInWithAWrongReferenceOpensNothing() {
        server.find("bookings", "70001", "bookingId").addProperty("BookingRefNo", "REF701");
        ActivityNonMember screen = nonMember();
        // An empty reference is refused before any request, so no booking search shows in the call
        // log.
        preCheckIn(screen, "70001", "");
        assertFalse(server.calls.contains("SearchFITBookings"));
        // A wrong but non-empty reference does send the search, and the server's answer then leads
        // nowhere.
        preCheckIn(screen, "70001", "REF702");
        waitUntil("the server's answer", () -> server.calls.contains("SearchFITBookings"));
        waitUntil("the answer shown", () -> true);
        // No screen was started anywhere in the application after the refused lookup.
        assertNull(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void nonMemberBrowsesResortsAndOpensOne() {
        // remove(4) drops the fifth seeded resort, so a list of four proves the list comes from
        // the server's answer.
        server.list("resorts").remove(4); // the server no longer offers Lagoon Island: the list follows the server
        ActivityNonMember screen = nonMember();
        // The plan button on the membership page opens the explore screen.
        tap(tab(screen, "Membership").getView().findViewById(R.id.exploreHeaderViewPlanBtn));
        co.miderel.mahindraholidays.activities.ActivityNonMemberExplore explore =
                open(co.miderel.mahindraholidays.activities.ActivityNonMemberExplore.class, nextScreen());
        androidx.recyclerview.widget.RecyclerView list = explore.findViewById(R.id.exploreResortsListRecyclerView);
        waitUntil("the resort list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // the four resorts of the server's answer (the bundled database alone would list five)
        assertEquals(4, list.getAdapter().getItemCount());
        // measure(0, 0) passes an unspecified size and layout gives a 1080 by 4000 pixel frame, so
        // the RecyclerView creates views for its items; without a layout pass getChildAt would
        // return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        // Index 2 is the third row.
        TextView name = list.getChildAt(2).findViewById(R.id.tv_resort_name);
        assertEquals("Palm Shore", name.getText().toString());
        tap(list.getChildAt(2).findViewById(R.id.iv_resort_image));
        Intent detail = nextScreen();
        // Here the resort id travels as a string extra.
        assertEquals("201", detail.getStringExtra("RESORT_ID"));
        co.miderel.mahindraholidays.activities.ActivityNonMemberResortDetail resort =
                open(co.miderel.mahindraholidays.activities.ActivityNonMemberResortDetail.class, detail);
        assertEquals("Palm Shore", ((TextView) resort.findViewById(R.id.resortTitle)).getText().toString());
        assertEquals("Candolim", ((TextView) resort.findViewById(R.id.resortLocation)).getText().toString());
        // For a visitor without a booking, the upcoming-stay block is hidden.
        assertFalse(resort.findViewById(R.id.ll_upcoming_view).isShown());
        tap(resort.findViewById(R.id.imgBoogmark));
        // The gallery screen gets the same resort as an int extra, 201, while the detail screen
        // got the string "201".
        assertEquals(201, nextScreenOf(co.miderel.mahindraholidays.activities.GalleryViewActivity.class).getIntExtra("resortId", 0));
        // The summer range is shown as digits, a hyphen, digits, then the degree sign and C, for
        // example "24-32°C".
        assertTrue(((TextView) resort.findViewById(R.id.tvSummerTemp)).getText().toString().matches("\\d+-\\d+\u00b0C"));
        // the current temperature comes from the server
        waitUntil("the resort's weather", () -> server.calls.contains("resortTemperature")
                && ((TextView) resort.findViewById(R.id.tvCurrentTemp)).getText().toString().matches("-?\\d+.*"));
    }

    /** The help tab's current page (support, offices or message form). */
    private static Fragment helpPage(ActivityNonMember screen) {
        // The help tab is looked up by its tag on each call, so the caller gets whichever page its
        // container shows now.
        Fragment help = screen.getSupportFragmentManager().findFragmentByTag("Get Help");
        return help.getChildFragmentManager().findFragmentById(R.id.container_framelayout);
    }

    /**
     * The same measure and layout pass as in the resort test, for lists whose rows are read by
     * index.
     */
    private static void layOut(androidx.recyclerview.widget.RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
    }

    /** Taps an office finder's field and picks this entry from the list it opens; the field then shows it. */
    private static void pick(View header, int field, String entry) {
        // The field opens an AppCompat alert dialog with a list; the check makes sure the latest
        // dialog is that kind and is showing.
        tap(header.findViewById(field));
        assertTrue(ShadowAlertDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog && ShadowAlertDialog.getLatestDialog().isShowing());
        android.widget.ListView choices = ((androidx.appcompat.app.AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView();
        // The dialog's ListView has no child rows until it is laid out.
        layOut(choices);
        // Every row whose text equals the entry is clicked; performItemClick takes the row view,
        // its position and an id, and the position is passed as the id too.
        for (int i = 0; i < choices.getChildCount(); i++) {
            TextView shown = choices.getChildAt(i).findViewById(R.id.inflateSpinnerTv);
            if (shown != null && shown.getText().toString().equals(entry)) choices.performItemClick(choices.getChildAt(i), i, i);
        }
        // A pick is complete once the field shows the entry.
        waitUntil(entry + " in its field", () -> ((TextView) header.findViewById(field)).getText().toString().equals(entry));
    }

    @Test
    public void prospectCallsSupportAndFindsAnOffice() {
        ActivityNonMember screen = nonMember();
        tab(screen, "Get Help");
        // the number shown is the number dialled
        TextView india = helpPage(screen).getView().findViewById(R.id.supportPhoneNumberTv);
        // The pattern needs a leading plus or digit followed by at least seven digits or spaces,
        // so an empty or placeholder text fails.
        assertTrue(india.getText().toString(), india.getText().toString().matches("[+\\d][\\d ]{7,}"));
        tap(india);
        Intent dial = nextScreen();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Uri.encode escapes the plus and the spaces, for example "+12 34" becomes "%2B12%2034",
        // so the dial intent's data has to be built from exactly the shown text.
        assertEquals("tel:" + android.net.Uri.encode(india.getText().toString()), dial.getData().toString());

        tap(helpPage(screen).getView().findViewById(R.id.supportFindLocalOfficeBtn));
        androidx.recyclerview.widget.RecyclerView offices = helpPage(screen).getView().findViewById(R.id.supportOfficeAddressList);
        // The office finder's list only gets an adapter once its choices are loaded.
        waitUntil("the office finder's choices", () -> offices.getAdapter() != null);
        layOut(offices);
        // channels, states and cities come sorted: Sales office, then Goa / Maharashtra, then Mumbai / Pune
        View header = offices.getChildAt(0);
        // Row 0 is the header holding the selectors; the state field starts empty and shows its
        // hint.
        assertEquals("State", ((TextView) header.findViewById(R.id.supportStateEt)).getHint().toString());
        // the pickers show no arrows of their own: each opens from its field, in order
        for (int picker : new int[] {R.id.supportOfficeContactTypeSpinner, R.id.supportOfficeStateSpinner, R.id.supportOfficeCitySpinner}) {
            // The spinners exist in the header but stay hidden, because each choice opens as a
            // dialog from its text field instead.
            assertFalse(header.findViewById(picker).isShown());
        }
        tap(header.findViewById(R.id.supportStateEt));
        // Choosing a state before a contact type is refused with a toast.
        assertEquals("Please select a contact type", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        pick(header, R.id.supportContactTypeEt, "Sales office");
        pick(header, R.id.supportStateEt, "Maharashtra");
        pick(header, R.id.supportCityEt, "Pune");
        // Two items: the header and the one office that matches all three choices.
        waitUntil("the offices found", () -> offices.getAdapter().getItemCount() == 2);
        layOut(offices);
        // The header view is read again after the new layout pass, since the adapter's contents
        // have changed.
        header = offices.getChildAt(0);
        TextView summary = header.findViewById(R.id.supportOfficeAddressTextTv);
        // Once all three choices are made the header collapses into one line that joins them with
        // commas.
        assertEquals("Sales office, Maharashtra, Pune", summary.getText().toString());
        // the summary shows alone; a tap on it brings the selectors back
        assertFalse(header.findViewById(R.id.supportContactTypeEt).isShown());
        assertFalse(header.findViewById(R.id.supportCityEt).isShown());
        View office = offices.getChildAt(1);
        assertEquals("Club sales desk, \n2nd floor, Lake View Plaza, Kothrud, Pune 411038",
                ((TextView) office.findViewById(R.id.supportOfficeAddressTv)).getText().toString());
        assertEquals("pune.sales@example.com", ((TextView) office.findViewById(R.id.supportOfficeEmailTv)).getText().toString());
        // Tapping the summary area brings the selectors back, still holding the earlier choices.
        tap(header.findViewById(R.id.view3));
        assertFalse(summary.isShown());
        assertEquals("Sales office", ((TextView) header.findViewById(R.id.supportContactTypeEt)).getText().toString());
        assertTrue(header.findViewById(R.id.supportCityEt).isShown());
    }

    /**
     * Types the four fields of the support message form; the message type is chosen separately
     * with the type icons.
     */
    private static void message(Fragment form, String name, String email, String mobile, String text) {
        ((EditText) form.getView().findViewById(R.id.supportSendMsgNameEt)).setText(name);
        ((EditText) form.getView().findViewById(R.id.supportSendMsgEmailEt)).setText(email);
        ((EditText) form.getView().findViewById(R.id.supportSendMsgMobileEt)).setText(mobile);
        ((EditText) form.getView().findViewById(R.id.supportSendMsgMessageEt)).setText(text);
    }

    @Test
    public void prospectSendsSupportAMessage() {
        ActivityNonMember screen = nonMember();
        tab(screen, "Get Help");
        // The send-message row replaces the help page with the message form in the same container,
        // so helpPage then returns the form.
        tap(helpPage(screen).getView().findViewById(R.id.supportSendMsgRl));
        Fragment form = helpPage(screen);
        // The complaint icon switches the type away from the one chosen at first.
        tap(form.getView().findViewById(R.id.supportSendMsgComplaintIv));
        message(form, "Ravi Kumar", "ravi@example.com", "9876501234", "Nobody called me back.");
        tap(form.getView().findViewById(R.id.supportSendMsgSubmitBtn));
        // The message reaches the server's message list, and its stored fields mirror the typed
        // ones and the chosen type.
        waitUntil("the message kept", () -> server.list("messages").size() == 1);
        JsonObject kept = server.list("messages").get(0).getAsJsonObject();
        assertEquals("Complaint", kept.get("messageType").getAsString());
        assertEquals("Ravi Kumar", kept.get("name").getAsString());
        assertEquals("ravi@example.com", kept.get("email").getAsString());
        assertEquals("9876501234", kept.get("mobileNumber").getAsString());
        assertEquals("Nobody called me back.", kept.get("message").getAsString());
        // the form closes back to the help page
        waitUntil("the help page", () -> helpPage(screen) instanceof co.miderel.mahindraholidays.Fragments.NonMemberSupportFragment);
    }

    /** The membership page's pager moved to a page (0 overview, 1 benefits, 2 offers, 3 testimonials); returns that page. */
    private static Fragment membershipPage(AboutMembershipFragment membership, int page) {
        // The membership page pages through a ViewPager, with positions as listed in the method's
        // doc comment.
        androidx.viewpager.widget.ViewPager pager = membership.getView().findViewById(R.id.viewPager);
        pager.setCurrentItem(page);
        // Idling lets the pager create and attach the page's fragment before its view is read.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // The page fragment is taken from the pager's adapter by position rather than from the
        // fragment manager.
        return ((co.miderel.mahindraholidays.adapters.TabFragmentAdapter) pager.getAdapter()).getItem(page);
    }

    @Test
    public void nonMemberLearnsAboutTheMembership() {
        ActivityNonMember screen = nonMember();
        AboutMembershipFragment membership = (AboutMembershipFragment) tab(screen, "Membership");
        Fragment overview = membershipPage(membership, 0);
        TextView title = overview.getView().findViewById(R.id.overviewTitleTv);
        // The overview title fills in when the membership content arrives, so the test waits for
        // the expected text.
        waitUntil("the overview", () -> "A holiday every year".equals(title.getText().toString()));
        android.widget.LinearLayout points = overview.getView().findViewById(R.id.overviewSubDescriptionLl);
        // Three bullet points and two room types come from the same answer.
        assertEquals(3, points.getChildCount());
        androidx.recyclerview.widget.RecyclerView rooms = overview.getView().findViewById(R.id.overviewRoomTypeRecyclerView);
        assertEquals(2, rooms.getAdapter().getItemCount());

        Fragment benefits = membershipPage(membership, 1);
        androidx.recyclerview.widget.RecyclerView benefitList = benefits.getView().findViewById(R.id.exploreBenefitsList);
        // Benefits load separately and must reach three rows before the first row's header is
        // read.
        waitUntil("the benefits", () -> benefitList.getAdapter() != null && benefitList.getAdapter().getItemCount() == 3);
        layOut(benefitList);
        assertEquals("Assured holidays", ((TextView) benefitList.getChildAt(0).findViewById(R.id.benefitsHeaderTv)).getText().toString());

        // Page 3 holds the testimonials; page 2, the offers, is skipped here.
        Fragment testimonials = membershipPage(membership, 3);
        androidx.recyclerview.widget.RecyclerView stories = testimonials.getView().findViewById(R.id.testimonialRecycleView);
        waitUntil("the testimonials", () -> stories.getAdapter() != null && stories.getAdapter().getItemCount() == 3);
        layOut(stories);
        View first = stories.getChildAt(0);
        assertEquals("Sunsets to remember", ((TextView) first.findViewById(R.id.testimonialTitleTv)).getText().toString());
        assertEquals("Palm Shore Beach Resort", ((TextView) first.findViewById(R.id.testimonialResortNameTv)).getText().toString());
    }

    @Test
    public void testimonialsNarrowToThePickedResort() {
        ActivityNonMember screen = nonMember();
        // Starts on the testimonials page, with the unfiltered list of three.
        Fragment testimonials = membershipPage((AboutMembershipFragment) tab(screen, "Membership"), 3);
        androidx.recyclerview.widget.RecyclerView stories = testimonials.getView().findViewById(R.id.testimonialRecycleView);
        waitUntil("the testimonials", () -> stories.getAdapter() != null && stories.getAdapter().getItemCount() == 3);
        // The all-resorts label opens the search screen for a result.
        tap(testimonials.getView().findViewById(R.id.testimonialsAllResortTv));
        Intent search = nextScreen();
        assertEquals("co.miderel.mahindraholidays.activities.ActivityNonMemberSearch", search.getComponent().getClassName());
        nonMemberScreen.pause().stop();
        // The search's result names the resort with an int id and a display name.
        org.robolectric.Shadows.shadowOf(screen).receiveResult(search, android.app.Activity.RESULT_OK,
                new Intent().putExtra("RESORT_ID", 101).putExtra("RESORT_NAME", "Pine Ridge"));
        nonMemberScreen.restart().resume();
        // After the result the list narrows from three testimonials to one, and the page title
        // shows the chosen resort's name.
        waitUntil("the resort's testimonials", () -> stories.getAdapter().getItemCount() == 1);
        layOut(stories);
        assertEquals("Quiet hills", ((TextView) stories.getChildAt(0).findViewById(R.id.testimonialTitleTv)).getText().toString());
        assertEquals("Pine Ridge", ((TextView) testimonials.getView().findViewById(R.id.testimonialResortTitleTv)).getText().toString());
    }

    @Test
    public void prospectLeavesDetailsForOffers() {
        ActivityNonMember screen = nonMember();
        AboutMembershipFragment membership = (AboutMembershipFragment) tab(screen, "Membership");
        // Waits for the membership page's own content request before moving to the offers page, so
        // the form works on loaded data.
        waitUntil("the membership page", () -> server.calls.contains("aboutclubmahindra"));
        Fragment offers = membershipPage(membership, 2);
        View form = offers.getView();
        ((EditText) form.findViewById(R.id.exploreOfferNameEt)).setText("Meena Joshi");
        ((EditText) form.findViewById(R.id.exploreOfferMobileEt)).setText("9876512345");
        ((EditText) form.findViewById(R.id.exploreOfferEmailEt)).setText("meena@example.com");
        android.widget.AutoCompleteTextView location = form.findViewById(R.id.exploreOfferLocationEt);
        location.setText("India");
        // The location listener is called directly, as if the first suggestion had been picked;
        // typing alone isn't enough, since the offer form test shows a typed but unpicked location
        // being dropped.
        location.getOnItemClickListener().onItemClick(null, null, 0, 0);
        // the birth date comes back from the date picker
        tap(form.findViewById(R.id.exploreOfferDobTv));
        // The birth date comes from a separate date picker screen started for a result.
        Intent picker = nextScreen();
        assertEquals("co.miderel.mahindraholidays.activities.DatePickerActvity", picker.getComponent().getClassName());
        // The picker hands back the date as day-month-year text under its OK extra, and that exact
        // text is what the server stores.
        org.robolectric.Shadows.shadowOf(screen).receiveResult(picker, android.app.Activity.RESULT_OK, new Intent().putExtra("OK_CLICKED", "05-03-1990"));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        tap(form.findViewById(R.id.exploreOfferSubmitBtn));
        // The submitted lead carries all five fields under the server's own field names.
        waitUntil("the lead kept", () -> server.list("leads").size() == 1);
        JsonObject lead = server.list("leads").get(0).getAsJsonObject();
        assertEquals("Meena Joshi", lead.get("name").getAsString());
        assertEquals("05-03-1990", lead.get("dateofBirth").getAsString());
        assertEquals("9876512345", lead.get("mobilenumber").getAsString());
        assertEquals("meena@example.com", lead.get("emailAddress").getAsString());
        assertEquals("India", lead.get("location").getAsString());
        // the form gives way to the current offers
        androidx.recyclerview.widget.RecyclerView list = form.findViewById(R.id.exploreOfferList);
        // After a successful submit the offers list becomes visible and gets an adapter, while the
        // form block is hidden.
        waitUntil("the offers", () -> list.getVisibility() == View.VISIBLE && list.getAdapter() != null);
        assertEquals(View.GONE, form.findViewById(R.id.exploreOfferFormLl).getVisibility());
        layOut(list); // a header, then the offers valid today
        // Index 1 is the first offer, because index 0 is the list's header.
        assertEquals("Monsoon getaway", ((TextView) list.getChildAt(1).findViewById(R.id.adapterExploreOfferTitleTv)).getText().toString());
    }

    @Test
    public void voucherHolderSharesAndDownloadsTheConfirmation() {
        ActivityNonMember screen = nonMember();
        // The same used voucher as in the earlier test, with its notice dismissed the same way.
        submitVoucher(screen, "HV2002");
        waitUntil("the redeemed voucher's notice", () -> dialogMessage() != null);
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        co.miderel.mahindraholidays.activities.BookingConfirmationActivityNonMember confirmation =
                open(co.miderel.mahindraholidays.activities.BookingConfirmationActivityNonMember.class, nextScreen());
        assertEquals("CV60002", ((TextView) confirmation.findViewById(R.id.tv_voucher_no)).getText().toString());
        assertEquals("Pine Ridge", ((TextView) confirmation.findViewById(R.id.tv_heading_name)).getText().toString());
        // Two voucher requests in the call log: the submit and a second one that the confirmation
        // screen makes for the resort's address.
        waitUntil("the confirmation's address", () -> server.calls.stream().filter("gvms"::equals).count() == 2);
        waitUntil("the answer read", () -> true);

        // share: the text names the resort and the stay
        messengerInstalled(confirmation);
        tap(confirmation.findViewById(R.id.iv_share));
        Intent shared = nextScreen();
        // Sharing starts a send intent whose text begins with a fixed sentence naming the resort.
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        String text = shared.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("I had successfully booked holiday at Pine Ridge from "));

        // download: the voucher's PDF is handed to the download manager
        tap(confirmation.findViewById(R.id.rlt_rounded_voucher));
        android.app.DownloadManager downloads = (android.app.DownloadManager) confirmation.getSystemService(android.content.Context.DOWNLOAD_SERVICE);
        org.robolectric.shadows.ShadowDownloadManager shadow = org.robolectric.Shadows.shadowOf(downloads);
        // Exactly one request is queued with the system download manager, and a toast confirms the
        // start.
        assertEquals(1, shadow.getRequestCount());
        assertEquals("Download started", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Querying with an empty Query returns all requests, and the first row's URI is the
        // server's media path for this confirmation number.
        android.database.Cursor queued = downloads.query(new android.app.DownloadManager.Query());
        assertTrue(queued.moveToFirst());
        assertEquals(server.url() + "media/cv-CV60002.pdf", queued.getString(queued.getColumnIndex(android.app.DownloadManager.COLUMN_URI)));
    }

    @Test
    public void supportMessageFormChecksItsFields() {
        ActivityNonMember screen = nonMember();
        tab(screen, "Get Help");
        tap(helpPage(screen).getView().findViewById(R.id.supportSendMsgRl));
        Fragment form = helpPage(screen);
        View submit = form.getView().findViewById(R.id.supportSendMsgSubmitBtn);
        // a name, a valid email and a message are needed; a mobile number, if given, has 10 digits
        message(form, "", "ravi@example.com", "", "Hello");
        // Name empty, mobile empty, message present.
        tap(submit);
        // The rejected field is marked selected, and a custom toast shows the message in its own
        // text view.
        assertTrue(form.getView().findViewById(R.id.supportSendMsgNameEt).isSelected());
        assertEquals("Please enter Name", ((TextView) org.robolectric.shadows.ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString());
        // An email without a domain suffix is refused.
        message(form, "Ravi Kumar", "ravi@example", "", "Hello");
        tap(submit);
        assertTrue(form.getView().findViewById(R.id.supportSendMsgEmailEt).isSelected());
        // A mobile number that is given must have ten digits, so five digits is refused.
        message(form, "Ravi Kumar", "ravi@example.com", "98765", "Hello");
        tap(submit);
        assertTrue(form.getView().findViewById(R.id.supportSendMsgMobileEt).isSelected());
        waitUntil("any answer", () -> true);
        // None of the three refused submits reached the server's message call.
        assertFalse(server.calls.contains("sendmessage"));
        // without a mobile number the message goes, as an appreciation (the type chosen at first)
        message(form, "Ravi Kumar", "ravi@example.com", "", "Hello");
        // The mobile field is left empty, which the form allows.
        tap(submit);
        waitUntil("the message kept", () -> server.list("messages").size() == 1);
        // The type stays the one selected at first, since no type icon was tapped.
        assertEquals("Appreciation", server.list("messages").get(0).getAsJsonObject().get("messageType").getAsString());
    }

    /** The voucher's resort list, once it lists the two resorts the voucher covers. */
    private static View resortList(ContainerFragment voucher) {
        // Waits first for the container to show the resort list page and then for its list to hold
        // two resorts; it returns the page so callers can also reach its search and date fields.
        waitUntil("the voucher's resort list", () -> voucher.getChildFragmentManager().findFragmentById(R.id.container_framelayout)
                instanceof co.miderel.mahindraholidays.Fragments.NonMemberResortListFragment);
        View page = voucher.getChildFragmentManager().findFragmentById(R.id.container_framelayout).getView();
        androidx.recyclerview.widget.RecyclerView resorts = page.findViewById(R.id.gvmsResortListRecyclerView);
        waitUntil("the voucher's resorts", () -> resorts.getAdapter() != null && resorts.getAdapter().getItemCount() == 2);
        return page;
    }

    @Test
    public void voucherHolderPicksAResortDatesAndRoomAndBooks() {
        // The voucher is registered, so the submit lands on the resort list.
        server.find("vouchers", "HV2001", "voucherId").addProperty("registered", true);
        ActivityNonMember screen = nonMember();
        ContainerFragment voucher = submitVoucher(screen, "HV2001");
        androidx.recyclerview.widget.RecyclerView resorts = resortList(voucher).findViewById(R.id.gvmsResortListRecyclerView);
        layOut(resorts);
        // the resort's picture is loaded in the background; the member taps it once it shows
        waitUntil("the resort's picture", () -> ((android.widget.ImageView) resorts.getChildAt(0).findViewById(R.id.iv_resort_image)).getDrawable() != null);
        assertEquals("Palm Shore", ((TextView) resorts.getChildAt(0).findViewById(R.id.tv_resort_name)).getText().toString());
        // Images load in the background, so the tap only comes once the row's picture has a
        // drawable.
        tap(resorts.getChildAt(0).findViewById(R.id.iv_resort_image));
        Intent detail = nextScreen();
        // The detail intent carries both the resort id and the voucher code, which the later
        // booking steps need.
        assertEquals("201", detail.getStringExtra("RESORT_ID"));
        assertEquals("HV2001", detail.getStringExtra("voucherId"));
        co.miderel.mahindraholidays.activities.ActivityNonMemberResortDetail resort =
                open(co.miderel.mahindraholidays.activities.ActivityNonMemberResortDetail.class, detail);
        // Confirming on the resort starts the availability calendar with the voucher's night
        // count, three here.
        tap(resort.findViewById(R.id.btn_confirm));
        Intent calendarIntent = nextScreen();
        assertEquals(3, calendarIntent.getIntExtra("days", 0));
        co.miderel.mahindraholidays.activities.ActivityNonMemberAvailabilityCalendar calendar =
                open(co.miderel.mahindraholidays.activities.ActivityNonMemberAvailabilityCalendar.class, calendarIntent);
        co.miderel.customtwowayscroll.TableFixHeaders table = calendar.findViewById(R.id.table);
        // The grid only fills after the free-room answer arrives.
        waitUntil("the free rooms by date", () -> table.getAdapter() != null && table.getAdapter().getRowCount() > 4);
        // a free room cell (tomorrow's row heads the grid): picking it selects the voucher's three nights
        java.time.LocalDate tomorrow = java.time.LocalDate.now().plusDays(1);
        // Before the booking, tomorrow's studio cell shows four free rooms.
        assertEquals("4", ((TextView) cell(table, tomorrow, "Studio").findViewById(R.id.tv_status)).getText().toString()); // Palm Shore has four studios free
        tapCell(table, tomorrow, "Studio");
        // Tapping a free cell shows a popup with a proceed button rather than starting a screen.
        android.widget.PopupWindow proceed = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(proceed.isShowing());
        tap(proceed.getContentView().findViewById(R.id.iv_proceed));
        Intent summaryIntent = nextScreen();
        co.miderel.mahindraholidays.activities.BookingSummaryActivityNonMember summary =
                open(co.miderel.mahindraholidays.activities.BookingSummaryActivityNonMember.class, summaryIntent);
        assertEquals("Studio", ((TextView) summary.findViewById(R.id.tv_room_type)).getText().toString());
        String checkIn = ((TextView) summary.findViewById(R.id.tv_check_in_date)).getText().toString();
        // The summary shows ISO dates, which LocalDate.parse needs, and check-out is check-in plus
        // three days: a check-in on day N gives a check-out on day N+3.
        assertEquals(java.time.LocalDate.parse(checkIn).plusDays(3).toString(), ((TextView) summary.findViewById(R.id.tv_check_out_date)).getText().toString());
        tap(summary.findViewById(R.id.btn_confirm_booking));
        // The summary finishes once the booking is confirmed on the server.
        waitUntil("the booking", summary::isFinishing);
        // the voucher is redeemed with the booking
        JsonObject booked = server.find("vouchers", "HV2001", "voucherId");
        // The server marks the voucher used and attaches the booking, whose resort, room type and
        // check-in match the choices made.
        assertTrue(booked.get("used").getAsBoolean());
        JsonObject booking = booked.getAsJsonObject("booking");
        assertEquals("201", booking.get("resort_id").getAsString());
        assertEquals("Studio", booking.get("room_type").getAsString());
        assertEquals(checkIn, booking.get("checkin_date").getAsString());
        Intent result = org.robolectric.Shadows.shadowOf(summary).getResultIntent();
        // The summary's result intent hands the new confirmation number back.
        assertEquals(booking.get("cv_no").getAsString(), result.getStringExtra("CV_NUMBER"));
        // the result goes back through the calendar and the resort to the voucher tab, which shows the booking
        org.robolectric.Shadows.shadowOf(calendar).receiveResult(summaryIntent, android.app.Activity.RESULT_OK, result);
        assertTrue(calendar.isFinishing());
        org.robolectric.Shadows.shadowOf(resort).receiveResult(calendarIntent, android.app.Activity.RESULT_OK, result);
        assertTrue(resort.isFinishing());
        nonMemberScreen.pause().stop();
        org.robolectric.Shadows.shadowOf(screen).receiveResult(detail, android.app.Activity.RESULT_OK, result);
        nonMemberScreen.restart().resume();
        // With the booking made, the voucher tab's page becomes the upcoming-booking card.
        waitUntil("the upcoming booking", () -> voucher.getChildFragmentManager().findFragmentById(R.id.container_framelayout)
                instanceof co.miderel.mahindraholidays.Fragments.UpcomingBookingFragment);
        // the card opens the booking's confirmation
        tap(voucher.getChildFragmentManager().findFragmentById(R.id.container_framelayout).getView().findViewById(R.id.bookingDetailRl));
        // The card opens the confirmation screen for the new booking's number.
        assertEquals(booking.get("cv_no").getAsString(), nextScreenOf(co.miderel.mahindraholidays.activities.BookingConfirmationActivityNonMember.class).getStringExtra("CV_NUMBER"));
        // the stay took its room: the calendar shows one studio fewer that night
        co.miderel.customtwowayscroll.TableFixHeaders again = open(co.miderel.mahindraholidays.activities.ActivityNonMemberAvailabilityCalendar.class, calendarIntent).findViewById(R.id.table);
        waitUntil("the free rooms again", () -> again.getAdapter() != null && again.getAdapter().getRowCount() > 4);
        assertEquals("3", ((TextView) cell(again, java.time.LocalDate.parse(checkIn), "Studio").findViewById(R.id.tv_status)).getText().toString());
    }

    @Test
    public void voucherResortWithOnlyALaterRoomTypeFreeOpensTheResort() {
        server.find("vouchers", "HV2001", "voucherId").addProperty("registered", true);
        // tomorrow night Palm Shore's four studios (its first room type) are taken; its one-bedrooms are free
        java.time.LocalDate tomorrow = java.time.LocalDate.now().plusDays(1);
        // A confirmed booking of four studios for tomorrow night only, leaving no studio free that
        // night.
        JsonObject studios = new JsonObject();
        studios.addProperty("resortId", "201");
        studios.addProperty("roomType", "Studio");
        studios.addProperty("checkInDate", tomorrow.toString());
        studios.addProperty("checkoutDate", tomorrow.plusDays(1).toString());
        studios.addProperty("BookingStatus", "Confirmed");
        studios.addProperty("rooms", 4);
        server.list("bookings").add(studios);
        ActivityNonMember screen = nonMember();
        View page = resortList(submitVoucher(screen, "HV2001"));
        // the search hands back the resort, then the check-in row's calendar tomorrow
        tap(page.findViewById(R.id.et_search));
        Intent search = nextScreen();
        nonMemberScreen.pause().stop();
        org.robolectric.Shadows.shadowOf(screen).receiveResult(search, android.app.Activity.RESULT_OK,
                new Intent().putExtra("RESORT_ID", 201).putExtra("RESORT_NAME", "Palm Shore"));
        nonMemberScreen.restart().resume();
        // The check-in field opens a calendar dialog screen.
        tap(page.findViewById(R.id.selectcheckinTv));
        Intent pickDate = nextScreen();
        co.miderel.dailogcalendar1.CalendarDialogActivity calendar = open(co.miderel.dailogcalendar1.CalendarDialogActivity.class, pickDate);
        // The calendar grid's items are dates as day/month/year text, and the same text comes back
        // as the detail's check-in extra.
        String day = tomorrow.format(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        androidx.viewpager.widget.ViewPager months = calendar.findViewById(R.id.vp_calendar);
        // instantiateItem returns the fragment for the pager's current month, whose grid is then
        // searched.
        android.widget.GridView grid = ((Fragment) months.getAdapter().instantiateItem(months, months.getCurrentItem())).getView().findViewById(R.id.gridview);
        tap(grid);
        for (int i = 0; i < grid.getCount(); i++) {
            // Adapter positions are turned into child indexes by subtracting the first visible
            // position before the click.
            if (day.equals(grid.getItemAtPosition(i))) grid.performItemClick(grid.getChildAt(i - grid.getFirstVisiblePosition()), i, i);
        }
        // Picking a day finishes the calendar with a result.
        assertTrue(calendar.isFinishing());
        nonMemberScreen.pause().stop();
        org.robolectric.Shadows.shadowOf(screen).receiveResult(pickDate, android.app.Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(calendar).getResultIntent());
        nonMemberScreen.restart().resume();
        // the one-bedrooms are free that night: the resort opens on the date
        Intent detail = nextScreen();
        // A later room type is free on that date, so the home screen starts the resort detail with
        // the resort and the date instead of refusing.
        assertEquals("co.miderel.mahindraholidays.activities.ActivityNonMemberResortDetail", detail.getComponent().getClassName());
        assertEquals("201", detail.getStringExtra("RESORT_ID"));
        assertEquals(day, detail.getStringExtra("CHECK_IN_DATE"));
    }

    @Test
    public void offerFormChecksItsFieldsAndTheTerms() {
        ActivityNonMember screen = nonMember();
        AboutMembershipFragment membership = (AboutMembershipFragment) tab(screen, "Membership");
        View form = membershipPage(membership, 2).getView();
        View submit = form.findViewById(R.id.exploreOfferSubmitBtn);
        ((EditText) form.findViewById(R.id.exploreOfferNameEt)).setText("Meena Joshi");
        ((EditText) form.findViewById(R.id.exploreOfferEmailEt)).setText("meena@example.com");
        ((TextView) form.findViewById(R.id.exploreOfferDobTv)).setText("05-03-1990");
        android.widget.AutoCompleteTextView location = form.findViewById(R.id.exploreOfferLocationEt);
        // a location typed but not picked from the list is dropped when the field is left
        location.setText("Atlantis");
        // The focus listener is called with false to act as leaving the field; the unpicked text
        // is then dropped, and the submit flags the location.
        location.getOnFocusChangeListener().onFocusChange(location, false);
        ((EditText) form.findViewById(R.id.exploreOfferMobileEt)).setText("9876512345");
        tap(submit);
        assertTrue(location.isSelected());
        location.setText("India");
        location.getOnItemClickListener().onItemClick(null, null, 0, 0);
        // the mobile number needs 10 digits
        ((EditText) form.findViewById(R.id.exploreOfferMobileEt)).setText("987651234");
        // Nine digits is refused.
        tap(submit);
        assertTrue(form.findViewById(R.id.exploreOfferMobileEt).isSelected());
        // the terms (ticked at first) must stay ticked
        ((EditText) form.findViewById(R.id.exploreOfferMobileEt)).setText("9876512345");
        // The terms row uses the join-the-club form's id; this tap unticks the terms, which start
        // ticked.
        tap(form.findViewById(R.id.joinClubAuthorizeRl));
        tap(submit);
        waitUntil("any answer", () -> true);
        // No lead request was sent, and the form stays visible.
        assertFalse(server.calls.contains("leadgenerationoffers"));
        assertEquals(View.VISIBLE, form.findViewById(R.id.exploreOfferFormLl).getVisibility());
    }

    @Test
    public void resortSearchNarrowsTheListToThePickedResort() {
        ActivityNonMember screen = nonMember();
        tap(tab(screen, "Membership").getView().findViewById(R.id.exploreHeaderViewPlanBtn));
        co.miderel.mahindraholidays.activities.ActivityNonMemberExplore explore =
                open(co.miderel.mahindraholidays.activities.ActivityNonMemberExplore.class, nextScreen());
        androidx.recyclerview.widget.RecyclerView list = explore.findViewById(R.id.exploreResortsListRecyclerView);
        // With the data reset, the list shows all five seeded resorts.
        waitUntil("the resort list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        tap(explore.findViewById(R.id.exploreSearchResortEt));
        Intent search = nextScreen();
        assertEquals("co.miderel.mahindraholidays.activities.ActivityNonMemberSearch", search.getComponent().getClassName());
        // the search screen hands back the resort picked
        org.robolectric.Shadows.shadowOf(explore).receiveResult(search, android.app.Activity.RESULT_OK,
                new Intent().putExtra("RESORT_ID", 202).putExtra("RESORT_NAME", "Coral Bay"));
        // The result is delivered straight to the explore screen with an int id and a name, and
        // idling lets the filter apply before the count is read.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
        layOut(list);
        assertEquals("Coral Bay", ((TextView) list.getChildAt(0).findViewById(R.id.tv_resort_name)).getText().toString());
        // the cross clears the search: all resorts again
        tap(explore.findViewById(R.id.ivCross));
        // The cross clears the filter and brings back all five.
        assertEquals(5, list.getAdapter().getItemCount());
    }

    @Test
    public void resortListShowsOnceAfterTheScreenTurns() {
        ActivityNonMember screen = nonMember();
        tap(tab(screen, "Membership").getView().findViewById(R.id.exploreHeaderViewPlanBtn));
        // Kept as a controller so the screen can be recreated and later destroyed.
        org.robolectric.android.controller.ActivityController<co.miderel.mahindraholidays.activities.ActivityNonMemberExplore> explore =
                Robolectric.buildActivity(co.miderel.mahindraholidays.activities.ActivityNonMemberExplore.class, nextScreen()).setup();
        androidx.recyclerview.widget.RecyclerView list = explore.get().findViewById(R.id.exploreResortsListRecyclerView);
        waitUntil("the resort list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        // recreate destroys and rebuilds the activity, as for a configuration change such as a
        // screen rotation.
        explore.recreate();
        androidx.recyclerview.widget.RecyclerView turned = explore.get().findViewById(R.id.exploreResortsListRecyclerView);
        waitUntil("the resort list again", () -> turned.getAdapter() != null && turned.getAdapter().getItemCount() == 5);
        // Exactly one list in the rebuilt window shows that recreating leaves no second list view
        // behind.
        assertEquals(1, views(explore.get().getWindow().getDecorView(), R.id.exploreResortsListRecyclerView).size());
        // Takes the screen through the rest of its lifecycle at the end of the test.
        explore.pause().stop().destroy();
    }
}
