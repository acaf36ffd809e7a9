package co.miderel.mahindraholidays;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import co.miderel.mahindraholidays.Fragments.BookingFragment;
import co.miderel.mahindraholidays.activities.ActivityBlockedGuestDetails;
import co.miderel.mahindraholidays.activities.AvailabilityCalendar;
import co.miderel.mahindraholidays.activities.BookingCancelActivity;
import co.miderel.mahindraholidays.activities.BookingConfirmationActivity;
import co.miderel.mahindraholidays.activities.BookingConfirmationBlockedActivity;
import co.miderel.mahindraholidays.activities.BookingModificationActivity;
import co.miderel.mahindraholidays.activities.BookingSummaryBlockedActivity;
import co.miderel.mahindraholidays.activities.BookingDetailsActivity;
import co.miderel.mahindraholidays.activities.CMWebBrowserActivity;
import co.miderel.mahindraholidays.activities.CancelPrepurchaseBookedActivity;
import co.miderel.mahindraholidays.activities.HomeActivity;
import co.miderel.mahindraholidays.activities.IEFandGuestFeeTnCActivity;
import co.miderel.mahindraholidays.activities.PaymentSuccessActivity;
import co.miderel.mahindraholidays.activities.PreCheckInActivity;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 37-44: the member's holidays on the Bookings tab and what can be done with one. */
public class ManageBookingsTest extends AppTest {

    @Before
    public void freshData() {
        server.reset();
        // the analytics SDK makes its default instance only for an app with an account (the Home page uses it)
        com.clevertap.android.sdk.CleverTapAPI.changeCredentials("TEST-ACCOUNT", "TEST-TOKEN");
    }

    /** All texts shown under a view. */
    static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) all.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /** The texts of a list's rows, laid out on a tall page (the test's screen leaves the list no height). */
    static String rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 8000);
        return texts(list);
    }

    static HomeActivity bookingsTab() {
        HomeActivity home = open(HomeActivity.class, signIn("M1001", "Holiday@123"));
        waitUntil("the home page's profile", () -> server.calls.contains("getmyprofile"));
        BottomNavigationView tabs = home.findViewById(R.id.bottom_navigation);
        waitUntil("the Bookings tab", () -> {
            if (home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof BookingFragment) return true;
            tap(tabs.findViewById(R.id.home)); // a tab pressed while Home still loads is let pass; press again
            tap(tabs.findViewById(R.id.booking));
            return false;
        });
        waitUntil("the holidays list", () -> {
            RecyclerView list = home.findViewById(R.id.rv_booking);
            return list != null && rows(list).contains("Palm Shore");
        });
        return home;
    }

    @Test
    public void bookingsTabListsTheMembersHolidays() {
        HomeActivity home = bookingsTab();
        String shown = rows(home.findViewById(R.id.rv_booking));
        // M1001's upcoming stay at resort 201, with its date and state
        assertTrue(shown, shown.contains("Upcoming holidays"));
        assertTrue(shown, shown.contains("10 February 2027"));
        assertTrue(shown, shown.contains("Palm Shore\nGoa"));
    }

    @Test
    public void pastHolidaysOpenFromTheirHeader() {
        HomeActivity home = bookingsTab();
        RecyclerView list = home.findViewById(R.id.rv_booking);
        tap(pastHeader(list));
        // M1001's stay at Pine Ridge in May 2026 is over
        waitUntil("the past holidays", () -> rows(list).contains("Pine Ridge"));
        // the row names who travelled
        assertEquals("Asha Rao", ((TextView) row(home, "Pine Ridge").findViewById(R.id.tv_member_name)).getText().toString());
    }

    @Test
    public void anActivityBookedWithoutAHolidayStaysListedAsPastHolidaysClose() {
        // a nature walk M1001 bought without a holiday (resort_cv 0)
        com.google.gson.JsonObject walk = natureWalk("AB6002", "0", "ACV502");
        walk.add("booking_dates", new com.google.gson.JsonArray());
        server.list("bookedActivities").add(walk);
        HomeActivity home = bookingsTab();
        RecyclerView list = home.findViewById(R.id.rv_booking);
        waitUntil("the booked activity", () -> rows(list).contains("Nature walk"));
        // past holidays opened, then closed again from their header
        tap(pastHeader(list));
        waitUntil("the past holidays", () -> rows(list).contains("Pine Ridge"));
        tap(pastHeader(list));
        waitUntil("the past holidays closed", () -> !rows(list).contains("Pine Ridge"));
        assertTrue(rows(list), rows(list).contains("Nature walk"));
    }

    /** A nature walk at Palm Shore for two that M1001 bought, booked under the id given, for the stay (resort_cv) given. */
    static com.google.gson.JsonObject natureWalk(String bookingId, String stay, String voucher) {
        com.google.gson.JsonObject walk = new com.google.gson.JsonObject();
        walk.addProperty("activity_booking_id", bookingId);
        walk.addProperty("activity_id", "2011");
        walk.addProperty("activity_title", "Nature walk");
        walk.addProperty("member_id", "M1001");
        walk.addProperty("resort_id", "201");
        walk.addProperty("resort_cv", stay);
        walk.addProperty("cv_number", voucher);
        walk.addProperty("shortName", "Palm Shore");
        walk.addProperty("is_confirmed", "1");
        walk.addProperty("is_cancelled", "0");
        walk.addProperty("adult_count", "2");
        walk.addProperty("kid_count", "0");
        walk.addProperty("activity_price", "1200");
        walk.addProperty("actImage", "");
        return walk;
    }

    /** The past holidays' header row, laid out. */
    static View pastHeader(RecyclerView list) {
        rows(list);
        for (View text : views(list, R.id.tv_header_text_past_un_expend)) {
            if ("Past holidays".equals(((TextView) text).getText().toString())) return (View) text.getParent();
        }
        throw new AssertionError("no past holidays header in " + texts(list));
    }

    /** The next screen of the given kind the app starts, past others started meanwhile (Home's app review prompt). */
    static Intent next(Class<?> screen) {
        Intent next = PaymentsTest.nextAppScreen();
        while (!screen.getName().equals(next.getComponent().getClassName())) next = PaymentsTest.nextAppScreen();
        return next;
    }

    /** The list row of a booking (the row whose texts hold the resort's name), laid out. */
    static View row(HomeActivity home, String shown) {
        RecyclerView list = home.findViewById(R.id.rv_booking);
        rows(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(shown)) return list.getChildAt(i);
        }
        throw new AssertionError("no row with " + shown + " in " + texts(list));
    }

    @Test
    public void bookingDetailsShowTheStay() {
        HomeActivity home = bookingsTab();
        tap(row(home, "Palm Shore").findViewById(R.id.tv_booking_details));
        Intent next = next(BookingDetailsActivity.class);
        BookingDetailsActivity details = open(BookingDetailsActivity.class, next);
        View page = details.getWindow().getDecorView();
        waitUntil("the booking's details", () -> texts(page).contains("70001"));
        String shown = texts(page);
        // the stay's resort, and its nights from the room grid
        assertTrue(shown, shown.contains("Palm Shore\nCandolim"));
        assertTrue(shown, shown.contains("Night 1\n10 Feb 2027\nWednesday\nStudio 1"));
        assertTrue(shown, shown.contains("Night 3\n12 Feb 2027"));
        assertTrue(shown, !shown.contains("Night 4"));
    }

    @Test
    public void cancelGivesTheBookingsDaysBack() {
        HomeActivity home = bookingsTab();
        tap(row(home, "Palm Shore").findViewById(R.id.tv_booking_cancel));
        Intent next = next(BookingCancelActivity.class);
        BookingCancelActivity cancel = open(BookingCancelActivity.class, next);
        TextView credit = cancel.findViewById(R.id.tv_days_credit);
        // the days 70001 takes (3 nights of a studio) come back to the contract
        waitUntil("the days the cancellation gives back", () -> "3.0".equals(credit.getText().toString()));
        assertEquals("Change of plans", ((TextView) cancel.findViewById(R.id.tv_move_to_alternate)).getText().toString());
        tap(cancel.findViewById(R.id.tv_other));
        tap(cancel.findViewById(R.id.btn_confirm_cancellation));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        tap(confirm.findViewById(R.id.tv_yes));
        waitUntil("the cancellation", () -> cancel.findViewById(R.id.ll_done).getVisibility() == View.VISIBLE);
        com.google.gson.JsonObject booking = server.data.getAsJsonArray("bookings").get(0).getAsJsonObject();
        assertEquals("Cancelled", booking.get("BookingStatus").getAsString());
        assertEquals("4", booking.get("cancelReason").getAsString());
    }

    @Test
    public void preCheckInListsTheBookingsPartyAndHoldsBackEmptyDetails() {
        HomeActivity home = bookingsTab();
        // 70001 begins within 120 days and has no check-in yet: its row offers the online check-in
        waitUntil("the pre-check-in button", () -> row(home, "Palm Shore").findViewById(R.id.btn_pre_check_in).getVisibility() == View.VISIBLE);
        tap(row(home, "Palm Shore").findViewById(R.id.btn_pre_check_in));
        Intent next = next(PreCheckInActivity.class);
        PreCheckInActivity checkIn = open(PreCheckInActivity.class, next);
        RecyclerView guests = checkIn.findViewById(R.id.recycleView);
        // the member, a second adult and the child, then the arrival details
        waitUntil("the guests", () -> guests.getAdapter() != null && guests.getAdapter().getItemCount() == 4);
        String shown = rows(guests);
        assertTrue(shown, shown.contains("Asha Rao"));
        assertTrue(shown, shown.contains("Adult 2"));
        assertTrue(shown, shown.contains("Child 1"));
        // proceeding with the guests' details still empty is held back on the screen
        guests.scrollToPosition(3);
        tap(guests.findViewById(R.id.btnSubmit));
        waitUntil("the missing details", () -> texts(checkIn.getWindow().getDecorView()).contains(checkIn.getString(R.string.please_fill_all_fields)));
        assertTrue(server.calls.toString(), !server.calls.contains("submit-precheckin-first-page-details"));
    }

    /** Drops the file provider's roots, which it keeps for the JVM (each test has its own storage). */
    static void forgetFileProviderRoots() {
        try {
            java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps this upload and the popup's camera, and photographs its document; the camera app saves the photo or not. */
    static void photograph(android.app.Activity screen, View upload, boolean saved) {
        // (the test's external storage is laid out as a device's: the app's own pictures lie within it)
        java.io.File external = screen.getExternalFilesDir(null);
        while (!external.getName().equals("external-files")) external = external.getParentFile();
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(external.toPath());
        forgetFileProviderRoots();
        org.robolectric.Shadows.shadowOf(screen.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        tap(upload);
        tap(popup().getContentView().findViewById(R.id.rl_camera));
        Intent camera = nextAction(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        java.io.File[] photos = screen.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES).listFiles();
        java.util.Arrays.sort(photos, java.util.Comparator.comparing(java.io.File::lastModified));
        if (saved) {
            try (java.io.FileOutputStream photo = new java.io.FileOutputStream(photos[photos.length - 1])) {
                android.graphics.Bitmap.createBitmap(64, 40, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, photo);
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        }
        org.robolectric.Shadows.shadowOf(screen).receiveResult(camera, android.app.Activity.RESULT_OK, new Intent());
    }

    @Test
    public void preCheckInWithAnIdProofIsSubmitted() {
        // a stay of M1001 at Palm Shore for one adult, within the online check-in's window
        com.google.gson.JsonObject stay = seedStay("70012", "2027-03-08", "2027-03-10");
        stay.addProperty("NoofAdults", "1");
        stay.addProperty("NoofChildren", "0");
        HomeActivity home = bookingsTab();
        waitUntil("the stay's pre-check-in button", () -> rows(home.findViewById(R.id.rv_booking)).contains("8 March 2027")
                && row(home, "8 March 2027").findViewById(R.id.btn_pre_check_in).getVisibility() == View.VISIBLE);
        tap(row(home, "8 March 2027").findViewById(R.id.btn_pre_check_in));
        PreCheckInActivity checkIn = open(PreCheckInActivity.class, next(PreCheckInActivity.class));
        RecyclerView guests = checkIn.findViewById(R.id.recycleView);
        waitUntil("the member's row", () -> guests.getAdapter() != null && guests.getAdapter().getItemCount() == 2);
        rows(guests);
        // the birth date, on the app's date picker
        tap(guests.getChildAt(0).findViewById(R.id.floatAge));
        Intent asked = next(co.miderel.mahindraholidays.activities.DatePickerActvity.class);
        co.miderel.mahindraholidays.activities.DatePickerActvity picker = open(co.miderel.mahindraholidays.activities.DatePickerActvity.class, asked);
        ((android.widget.DatePicker) picker.findViewById(R.id.datePicker)).updateDate(1985, 5, 20);
        tap(picker.findViewById(R.id.btn_ok));
        org.robolectric.Shadows.shadowOf(checkIn).receiveResult(asked, android.app.Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(picker).getResultIntent());
        rows(guests);
        // gender and ID type from their lists
        ((android.widget.Spinner) guests.getChildAt(0).findViewById(R.id.spGender)).setSelection(1);
        ((android.widget.Spinner) guests.getChildAt(0).findViewById(R.id.spIdTypeSpinner)).setSelection(1);
        rows(guests);
        // the ID proof, photographed with the camera
        photograph(checkIn, guests.getChildAt(0).findViewById(R.id.text_upload), true);
        // the row names the upload's reference once it is through
        waitUntil("the ID proof uploaded", () -> stay.has("preCheckInDocs")
                && rows(guests).contains(stay.getAsJsonObject("preCheckInDocs").keySet().iterator().next()));
        guests.scrollToPosition(guests.getAdapter().getItemCount() - 1);
        tap(guests.findViewById(R.id.btnSubmit));
        Intent form = next(co.miderel.mahindraholidays.activities.CMSimpleWebBrowserActivity.class);
        co.miderel.mahindraholidays.activities.CMSimpleWebBrowserActivity declaration = open(co.miderel.mahindraholidays.activities.CMSimpleWebBrowserActivity.class, form);
        // the declaration form (a web page of the server) ends at the app's success link
        android.webkit.WebView page = declaration.findViewById(R.id.webView);
        org.robolectric.Shadows.shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "makingmagical://type=member&status=success");
        Intent back = next(HomeActivity.class);
        assertEquals(2, back.getIntExtra("booking_fragment", 0));
        // the server holds the member checked in, with the ID proof uploaded, and the arrival
        com.google.gson.JsonObject member = stay.getAsJsonArray("preCheckInGuests").get(0).getAsJsonObject();
        assertEquals("Asha Rao", member.get("Name").getAsString());
        assertEquals(String.valueOf(java.time.Period.between(java.time.LocalDate.of(1985, 6, 20), java.time.LocalDate.now()).getYears()),
                member.get("Age").getAsString());
        assertEquals("Female", member.get("Gender").getAsString());
        assertEquals("Aadhaar Card", member.get("DocType").getAsString());
        String proof = stay.getAsJsonObject("preCheckInDocs").get(member.get("idReferenceNumber").getAsString()).getAsString();
        assertTrue(proof, server.media.get(proof).length > 0);
        assertEquals("01:00 PM", stay.getAsJsonObject("preCheckInArrival").get("estimatedTimeOfArrive").getAsString());
        forgetFileProviderRoots();
    }

    /** A holiday of M1001 held at Cedar Valley until its exchange fee is paid. */
    static com.google.gson.JsonObject heldHoliday() {
        com.google.gson.JsonObject held = new com.google.gson.JsonObject();
        held.addProperty("bookingId", "BL90001");
        held.addProperty("MemberID", "M1001");
        held.addProperty("ContractID", "C5001");
        held.addProperty("resortId", "102");
        held.addProperty("roomType", "Studio");
        held.addProperty("checkInDate", "2027-04-12");
        held.addProperty("checkoutDate", "2027-04-14");
        held.addProperty("NoofAdults", "2");
        held.addProperty("NoofChildren", "0");
        held.addProperty("noOfInfants", "0");
        held.addProperty("personTravelling", "45");
        held.addProperty("BookingStatus", "Blocked");
        held.addProperty("blockedType", "Ief");
        held.addProperty("IEFAmt", "4500");
        held.addProperty("GFAmt", "0");
        held.addProperty("IEXPAmt", "0");
        held.addProperty("releaseDate", java.time.LocalDate.now().plusDays(2).toString());
        server.data.getAsJsonArray("bookings").add(held);
        return held;
    }

    /** A hold the resort made by hand (a manual hold), with no fee to pay. */
    private static com.google.gson.JsonObject manualHold() {
        com.google.gson.JsonObject held = heldHoliday();
        held.addProperty("blockedType", "Manual");
        held.addProperty("IEFAmt", "0");
        return held;
    }

    /** The Bookings tab, once the held holiday's row shows. */
    private HomeActivity heldOnBookingsTab() {
        HomeActivity home = bookingsTab();
        waitUntil("the held holiday", () -> rows(home.findViewById(R.id.rv_booking)).contains("Cedar Valley"));
        return home;
    }

    /** The held holiday's summary, opened from its row's View details. */
    private BookingSummaryBlockedActivity heldSummary() {
        tap(row(heldOnBookingsTab(), "Cedar Valley").findViewById(R.id.tv_viewDetails));
        return open(BookingSummaryBlockedActivity.class, next(BookingSummaryBlockedActivity.class));
    }

    @Test
    public void releaseGivesUpAHeldHoliday() {
        com.google.gson.JsonObject held = heldHoliday();
        HomeActivity home = heldOnBookingsTab();
        tap(row(home, "Cedar Valley").findViewById(R.id.tv_blocked_booking_cancel));
        Intent next = next(BookingCancelActivity.class);
        BookingCancelActivity cancel = open(BookingCancelActivity.class, next);
        TextView reason = cancel.findViewById(R.id.tv_move_to_alternate);
        waitUntil("the reasons", () -> "Change of plans".equals(reason.getText().toString()));
        tap(reason);
        tap(cancel.findViewById(R.id.btn_confirm_cancellation));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes));
        waitUntil("the release", () -> cancel.findViewById(R.id.ll_done).getVisibility() == View.VISIBLE);
        assertEquals("Released", held.get("BookingStatus").getAsString());
        assertEquals("1", held.get("cancelReason").getAsString());
    }

    @Test
    public void heldHolidaysExchangeFeeGoesToTheGateway() throws Exception {
        com.google.gson.JsonObject held = heldHoliday();
        HomeActivity home = heldOnBookingsTab();
        tap(row(home, "Cedar Valley").findViewById(R.id.btn_ief_guest_fee));
        Intent next = next(IEFandGuestFeeTnCActivity.class);
        int asked = server.calls.size();
        IEFandGuestFeeTnCActivity terms = open(IEFandGuestFeeTnCActivity.class, next);
        // the terms are fetched first (a token handshake: two calls), then a moment for the answer to arrive
        waitUntil("the terms", () -> java.util.Collections.frequency(server.calls.subList(asked, server.calls.size()), "sendStaticData") >= 2);
        int[] moment = {0};
        waitUntil("the terms' answer", () -> ++moment[0] > 100);
        ((android.widget.CheckBox) terms.findViewById(R.id.radioButtonTerms)).setChecked(true);
        tap(terms.findViewById(R.id.btnAccept));
        Intent gateway = next(CMWebBrowserActivity.class);
        // a pending payment of the held holiday's fee, which the gateway page takes
        com.google.gson.JsonArray payments = server.data.getAsJsonArray("payments");
        com.google.gson.JsonObject payment = payments.get(payments.size() - 1).getAsJsonObject();
        assertEquals("BL90001", payment.get("bookingId").getAsString());
        assertEquals(4500.0, payment.get("amount").getAsDouble(), 0.001);
        assertEquals("Pending", payment.get("status").getAsString());
        assertTrue(gateway.getStringExtra("url"), gateway.getStringExtra("url").endsWith("transactionId=" + payment.get("transactionId").getAsString()));
        // the bank's callback settles it: the held holiday's exchange fee is paid
        assertTrue(server.markPaid(payment.get("transactionId").getAsString()));
        assertEquals("Paid", held.get("IEFAmtStatus").getAsString());
        // its only fee paid, the holiday is confirmed: back on the Bookings tab it is upcoming, no longer held
        assertEquals("Confirmed", held.get("BookingStatus").getAsString());
        upcomingAfterPaying(gateway, "Cedar Valley");
    }

    /**
     * The gateway page of a payment the bank settled leads on to the receipt; its close button leads Home, where the
     * member opens the Bookings tab: it lists the stay at this resort among the upcoming holidays, and no held ones.
     */
    static void upcomingAfterPaying(Intent gateway, String resort) throws java.io.IOException {
        CMWebBrowserActivity browser = open(CMWebBrowserActivity.class, gateway);
        redirect(browser, gateway.getStringExtra("url"));
        PaymentSuccessActivity receipt = open(PaymentSuccessActivity.class, next(PaymentSuccessActivity.class));
        tap(receipt.findViewById(R.id.imgCancel));
        HomeActivity home = open(HomeActivity.class, next(HomeActivity.class));
        listing(home, resort);
        String list = rows(home.findViewById(R.id.rv_booking));
        assertTrue(list, list.matches("(?s).*" + home.getString(R.string.title_upcoming_holidays) + ".*" + resort + ".*")
                && !list.contains(home.getString(R.string.your_blocked_holidays)));
    }

    /** Waits for the Bookings tab of a Home just opened to list a stay at the resort. */
    static void listing(HomeActivity home, String resort) {
        BottomNavigationView tabs = home.findViewById(R.id.bottom_navigation);
        waitUntil("the Bookings tab's list", () -> {
            if (!(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof BookingFragment)) {
                tap(tabs.findViewById(R.id.home)); // a tab pressed while Home still loads is let pass; press again
                tap(tabs.findViewById(R.id.booking));
            }
            RecyclerView list = home.findViewById(R.id.rv_booking);
            return list != null && rows(list).contains(resort);
        });
    }

    @Test
    public void cancelAPrePurchasedActivityOfABooking() {
        // a nature walk M1001 bought for the stay 70001
        com.google.gson.JsonObject walk = natureWalk("AB6001", "70001", "ACV501");
        walk.addProperty("adult_price", "600");
        walk.addProperty("kid_price", "300");
        com.google.gson.JsonArray dates = new com.google.gson.JsonArray();
        dates.add("11-02-2027");
        walk.add("booking_dates", dates);
        server.list("bookedActivities").add(walk);
        seedStay("70013", "2027-03-08", "2027-03-10");
        HomeActivity home = bookingsTab();
        RecyclerView activities = row(home, "Palm Shore").findViewById(R.id.recycler_view_pre_purchase);
        waitUntil("the booked activity", () -> activities.getAdapter() != null && rows(activities).contains("Nature walk"));
        // a stay with none shows no activities
        assertTrue(!row(home, "8 March 2027").findViewById(R.id.tv_activity).isShown());
        tap(activities.getChildAt(0).findViewById(R.id.tv_cancel));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes));
        Intent next = next(CancelPrepurchaseBookedActivity.class);
        assertEquals("ACV501", next.getStringExtra("CV_NUMBER"));
        assertEquals("1", walk.get("is_cancelled").getAsString());
        CancelPrepurchaseBookedActivity done = open(CancelPrepurchaseBookedActivity.class, next);
        assertTrue(texts(done.getWindow().getDecorView()).contains("ACV501"));
    }

    @Test
    public void cancelNeedsAReason() {
        HomeActivity home = bookingsTab();
        tap(row(home, "Palm Shore").findViewById(R.id.tv_booking_cancel));
        BookingCancelActivity cancel = open(BookingCancelActivity.class, next(BookingCancelActivity.class));
        TextView credit = cancel.findViewById(R.id.tv_days_credit);
        waitUntil("the days the cancellation gives back", () -> "3.0".equals(credit.getText().toString()));
        tap(cancel.findViewById(R.id.btn_confirm_cancellation));
        waitUntil("the reason asked for", () -> texts(cancel.getWindow().getDecorView()).contains(cancel.getString(R.string.radio_button_cancellation_message)));
        assertEquals("Confirmed", server.data.getAsJsonArray("bookings").get(0).getAsJsonObject().get("BookingStatus").getAsString());
        assertTrue(server.calls.toString(), !server.calls.contains("reservationcancellation"));
    }

    @Test
    public void holidayClubResortBookingsAreNotCancelledInTheApp() {
        // a Holiday Club resort (in Finland) the app learns of at start, and a stay of M1001 there
        com.google.gson.JsonObject resort = server.data.getAsJsonArray("resorts").get(1).getAsJsonObject().deepCopy();
        resort.addProperty("Resort_id", 401);
        resort.addProperty("ResortFullname", "Aurora Lake Resort");
        resort.addProperty("ResortShortname", "Aurora Lake");
        resort.addProperty("State", "Lapland");
        resort.addProperty("Country", "Finland");
        resort.addProperty("LastUpdated", "2026-01-01 00:00:00");
        server.data.getAsJsonArray("resorts").add(resort);
        com.google.gson.JsonObject stay = seedStay("70009", "2027-03-01", "2027-03-04");
        stay.addProperty("resortId", "401");
        HomeActivity home = bookingsTab();
        waitUntil("the stay at the Holiday Club resort", () -> rows(home.findViewById(R.id.rv_booking)).contains("1 March 2027"));
        tap(row(home, "1 March 2027").findViewById(R.id.tv_booking_cancel));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        android.app.Dialog refused = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        String said = texts(refused.getWindow().getDecorView());
        assertTrue(said, said.contains(home.getString(R.string.cancel_booking_of_holiday_club_resorts_can_not)));
        assertEquals("Confirmed", stay.get("BookingStatus").getAsString());
    }

    @Test
    public void waitlistedBookingDetailsShowTheHoldAndTheNights() {
        // M1001 waits for a 1BR at Palm Shore, days held until 10 March
        com.google.gson.JsonObject waiting = seedStay("WL80009", "2027-03-20", "2027-03-22");
        waiting.addProperty("roomType", "1BR");
        waiting.addProperty("NoofAdults", "3");
        waiting.addProperty("NoofChildren", "0");
        waiting.addProperty("BookingStatus", "Waitlisted");
        waiting.addProperty("WLnumber", "1");
        waiting.addProperty("holdDate", "2027-03-10");
        HomeActivity home = bookingsTab();
        waitUntil("the waitlisted stay", () -> rows(home.findViewById(R.id.rv_booking)).contains("20 March 2027"));
        // its row shows the day the days are held until
        assertEquals("10 Mar, 2027", ((TextView) row(home, "20 March 2027").findViewById(R.id.tv_date_text)).getText().toString());
        tap(row(home, "20 March 2027").findViewById(R.id.tv_booking_details));
        BookingDetailsActivity details = open(BookingDetailsActivity.class, next(BookingDetailsActivity.class));
        View page = details.getWindow().getDecorView();
        waitUntil("the waitlisted booking's details", () -> texts(page).contains("WL80009"));
        String shown = texts(page);
        // the days are held until 10 March, for its two nights
        assertTrue(shown, shown.contains("10 MARCH 2027"));
        assertTrue(shown, shown.contains("Night 2\n21 Mar 2027\nSunday\n1BR 1"));
    }

    @Test
    public void confirmAHeldHolidayWithNoFeeDue() {
        // held by the resort (a manual hold) with no fee to pay
        com.google.gson.JsonObject held = manualHold();
        BookingSummaryBlockedActivity summary = heldSummary();
        // the hold's release date; the cancellation policy's dates (check-in 12 April) as the policy words them
        assertEquals(java.time.LocalDate.now().plusDays(2).format(java.time.format.DateTimeFormatter.ofPattern("dd MMM, yyyy", java.util.Locale.US)),
                ((TextView) summary.findViewById(R.id.tvReleaseDate)).getText().toString());
        tap(summary.findViewById(R.id.relativeCancelAmendentPolicy));
        assertTrue(texts(summary.findViewById(R.id.linearCanceAment)), texts(summary.findViewById(R.id.linearCanceAment)).endsWith("Before\n27-03-2027\n"
                + "Cancelled well before the holiday\nBetween\n28-03-2027\n04-04-2027\nCancelled closer to the holiday\n05-04-2027\nCancelled shortly before the holiday\n"));
        View confirm = summary.findViewById(R.id.btn_booking_confirm);
        assertEquals(View.VISIBLE, confirm.getVisibility());
        tap(confirm);
        BookingConfirmationBlockedActivity confirmed = open(BookingConfirmationBlockedActivity.class, next(BookingConfirmationBlockedActivity.class));
        assertEquals("BL90001", ((TextView) confirmed.findViewById(R.id.tv_voucher_no)).getText().toString());
        assertEquals("Confirmed", held.get("BookingStatus").getAsString());
    }

    @Test
    public void aConfirmedHeldHolidayIsSharedWithItsDates() {
        manualHold();
        BookingSummaryBlockedActivity summary = heldSummary();
        tap(summary.findViewById(R.id.btn_booking_confirm));
        BookingConfirmationBlockedActivity confirmed = open(BookingConfirmationBlockedActivity.class, next(BookingConfirmationBlockedActivity.class));
        // the member rates the booking, then shares it
        ((TextView) confirmed.findViewById(R.id.etfeedback)).setText("Quick and clear");
        tap(confirmed.findViewById(R.id.btn_booking_confirm_submit));
        waitUntil("the share icon", () -> confirmed.findViewById(R.id.iv_share).getVisibility() == View.VISIBLE);
        messengerInstalled(confirmed);
        tap(confirmed.findViewById(R.id.iv_share));
        // the text names the stay from its first night to its check-out
        String text = nextAction(Intent.ACTION_SEND).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.endsWith(" from 12 Apr 2027 to 14 Apr 2027."));
    }

    @Test
    public void confirmAHeldHolidayForAGuest() {
        // a manual hold with no fee, for a guest (47) to travel
        com.google.gson.JsonObject held = manualHold();
        held.addProperty("personTravelling", "47");
        BookingSummaryBlockedActivity summary = heldSummary();
        tap(summary.findViewById(R.id.btn_booking_confirm));
        ActivityBlockedGuestDetails guest = open(ActivityBlockedGuestDetails.class, next(ActivityBlockedGuestDetails.class));
        ((android.widget.Spinner) guest.findViewById(R.id.mGenderSpinner)).setSelection(1);
        ((TextView) guest.findViewById(R.id.mNameEt)).setText("Meera Iyer");
        ((TextView) guest.findViewById(R.id.mMobileEt)).setText("9822012345");
        ((TextView) guest.findViewById(R.id.mEmailEt)).setText("meera.iyer@example.com");
        ((TextView) guest.findViewById(R.id.mCityEt)).setText("Pune");
        tap(guest.findViewById(R.id.btn_continue));
        BookingConfirmationBlockedActivity confirmed = open(BookingConfirmationBlockedActivity.class, next(BookingConfirmationBlockedActivity.class));
        assertEquals("BL90001", ((TextView) confirmed.findViewById(R.id.tv_voucher_no)).getText().toString());
        // the holiday is confirmed, with the guest who travels
        assertEquals("Confirmed", held.get("BookingStatus").getAsString());
        com.google.gson.JsonObject traveller = held.getAsJsonObject("guest");
        assertEquals("Female", traveller.get("Saluation").getAsString());
        assertEquals("Meera", traveller.get("FirstName").getAsString());
        assertEquals("Iyer", traveller.get("LastName").getAsString());
        assertEquals("9822012345", traveller.get("MobileNumber").getAsString());
        assertEquals("meera.iyer@example.com", traveller.get("EmailID").getAsString());
        assertEquals("Pune", traveller.get("City").getAsString());
    }

    @Test
    public void aHeldHolidayOwingItsFeeOffersNoConfirmation() {
        // held until its exchange fee (4500) is paid
        com.google.gson.JsonObject held = heldHoliday();
        BookingSummaryBlockedActivity summary = heldSummary();
        // the screen shows the booking's details only: no confirmation until the fee is paid
        assertEquals(View.GONE, summary.findViewById(R.id.btn_booking_confirm).getVisibility());
        assertEquals(summary.getString(R.string.booking_detail), summary.getSupportActionBar().getTitle().toString());
        assertEquals("Blocked", held.get("BookingStatus").getAsString());
    }

    /** Modify on CV70001's row: its nights (10 to 12 February, a studio) stand chosen; the member adds 13 February. */
    static BookingModificationActivity modifyScreen() {
        HomeActivity home = bookingsTab();
        tap(row(home, "Palm Shore").findViewById(R.id.tv_booking_modify));
        AvailabilityCalendar calendar = open(AvailabilityCalendar.class, next(AvailabilityCalendar.class));
        View table = calendar.findViewById(R.id.table);
        waitUntil("the availability grid", () -> { layOut(table); return !views(table, R.id.tv_status).isEmpty(); });
        tapCell(table, java.time.LocalDate.of(2027, 2, 13), "Studio");
        waitUntil("the room count popup", () -> popup().isShowing() && popup().getContentView().findViewById(R.id.btn_done) != null);
        tap(popup().getContentView().findViewById(R.id.btn_done));
        waitUntil("the stay's bar", () -> popup().isShowing() && popup().getContentView().findViewById(R.id.iv_proceed) != null);
        tap(popup().getContentView().findViewById(R.id.iv_proceed));
        return open(BookingModificationActivity.class, next(BookingModificationActivity.class));
    }

    @Test
    public void modifyAddsANightToTheStay() {
        BookingModificationActivity modify = modifyScreen();
        TextView required = modify.findViewById(R.id.tv_inventory_required_value);
        // the stay's 3 days come back and its 4 nights take 4: 7 days on the contract before, 3 after
        waitUntil("the days the new stay takes", () -> "4.0".equals(required.getText().toString()));
        assertEquals("3.0", ((TextView) modify.findViewById(R.id.tv_inventory_balance_value)).getText().toString());
        tap(modify.findViewById(R.id.btn_confirm_modification));
        open(BookingConfirmationActivity.class, next(BookingConfirmationActivity.class));
        com.google.gson.JsonObject booking = server.data.getAsJsonArray("bookings").get(0).getAsJsonObject();
        assertEquals("2027-02-10", booking.get("checkInDate").getAsString());
        assertEquals("2027-02-14", booking.get("checkoutDate").getAsString());
        assertEquals("Confirmed", booking.get("BookingStatus").getAsString());
    }

    @Test
    public void modifyNeedingMoreDaysThanTheContractHoldsIsHeldBack() {
        // C5001 has 3 days a year: all taken by CV70001, and its extra night needs one more
        for (com.google.gson.JsonElement contract : server.member("M1001").getAsJsonArray("contracts")) {
            contract.getAsJsonObject().addProperty("EntitlementDays", 3);
        }
        BookingModificationActivity modify = modifyScreen();
        TextView balance = modify.findViewById(R.id.tv_inventory_balance_value);
        waitUntil("the days after the change", () -> "-1.0".equals(balance.getText().toString()));
        tap(modify.findViewById(R.id.btn_confirm_modification));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        String said = texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(said, said.contains(modify.getString(R.string.you_dont_have_balenace)));
        assertEquals("2027-02-13", server.data.getAsJsonArray("bookings").get(0).getAsJsonObject().get("checkoutDate").getAsString());
    }
}
