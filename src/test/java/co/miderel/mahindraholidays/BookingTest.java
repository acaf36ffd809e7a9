package co.miderel.mahindraholidays;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.clevertap.android.sdk.CleverTapAPI;

import co.miderel.mahindraholidays.activities.ActivityAllResort;
import co.miderel.mahindraholidays.activities.ActivityGuestDetails;
import co.miderel.mahindraholidays.activities.AvailabilityCalendar;
import co.miderel.mahindraholidays.activities.BookingConfirmationActivity;
import co.miderel.mahindraholidays.activities.HomeActivity;
import co.miderel.mahindraholidays.activities.ResortDetailActivity;
import co.miderel.mahindraholidays.activities.booking.BookingSummaryActivity;

import org.junit.Before;
import org.junit.Test;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 30-36: booking a holiday (availability calendar, traveller details, summary, confirmation). */
public class BookingTest extends AppTest {

    /** A stay in the member's own (White) season at Palm Shore, clear of the data's bookings and blackout dates. */
    private static final LocalDate IN = LocalDate.of(2027, 1, 20), OUT = IN.plusDays(3);

    @Before
    public void freshData() {
        server.reset();
        // the built app's manifest carries the analytics account; the generated one here does not
        CleverTapAPI.changeCredentials("TEST-000-000-0000", "TEST-token");
    }

    /** Signs M1001 in and opens the detail page of the resort at this row of "Show all resorts". */
    private ResortDetailActivity resortPage(int row) {
        HomeActivity screen = home();
        ActivityAllResort all = open(ActivityAllResort.class, startedByTap(screen, R.id.tv_availbale_resort, ActivityAllResort.class));
        RecyclerView rows = all.findViewById(R.id.rv_resorts);
        layOut(rows);
        // the list scrolls to the row
        View picked = views(rows, R.id.root_view).get(row);
        rows.scrollToPosition(row);
        tap(picked);
        ResortDetailActivity resort = open(ResortDetailActivity.class, nextScreenOf(ResortDetailActivity.class));
        waitUntil("the resort's weather", () -> text(resort, R.id.tvSummerTemp).matches("\\d+-\\d+\u00b0C"));
        return resort;
    }

    @Test
    public void bookAtOneResort() {
        ResortDetailActivity resort = resortPage(2);
        View table = calendar(resort);
        // Palm Shore has four studios a night; the member picks one for each of three nights
        assertEquals("4", status(cell(table, IN, "Studio")));
        BookingConfirmationActivity confirmation = confirm(pickStay(table, "Studio"));
        // the voucher the server gave is shown, and the server holds the stay it stands for
        String voucher = text(confirmation, R.id.tv_voucher_no);
        com.google.gson.JsonObject booking = booking(voucher);
        assertEquals("M1001", booking.get("MemberID").getAsString());
        assertEquals("201", booking.get("resortId").getAsString());
        assertEquals("Studio", booking.get("roomType").getAsString());
        assertEquals(IN.toString(), booking.get("checkInDate").getAsString());
        assertEquals(OUT.toString(), booking.get("checkoutDate").getAsString());
        assertEquals("Confirmed", booking.get("BookingStatus").getAsString());
        // the member's annual fee falls due later: the confirmation holds no fee block
        assertEquals(View.GONE, confirmation.findViewById(R.id.combineCardView).getVisibility());
        // checking availability again: one studio fewer on each night of the stay
        View again = calendar(resort);
        for (LocalDate night = IN; night.isBefore(OUT); night = night.plusDays(1)) assertEquals("3", status(cell(again, night, "Studio")));
        assertEquals("4", status(cell(again, OUT, "Studio")));
        // another studio on the stay's last night crosses the stay the member holds: the server refuses it, the calendar says why
        int bookings = server.data.getAsJsonArray("bookings").size();
        pickNights(again, "Studio", OUT.minusDays(1), 1);
        waitUntil("the overlap refusal", () -> dialogText().contains(resort.getString(R.string.overlap_message)));
        assertEquals(bookings, server.data.getAsJsonArray("bookings").size());
    }

    @Test
    public void aRoomTypesPageFromTheCalendarHeader() {
        // Pine Ridge, whose data no test changes: its rooms as the bundled database describes them
        View table = calendar(resortPage(0));
        layOutOnPhone(table);
        for (View header : views(table, R.id.tv_room_type)) {
            if (!((TextView) header).getText().toString().equals("Studio")) continue;
            while (header.getParent() != table) header = (View) header.getParent();
            tap(header);
            break;
        }
        co.miderel.mahindraholidays.activities.ActivityRoomTypeDetail page = open(co.miderel.mahindraholidays.activities.ActivityRoomTypeDetail.class,
                nextScreenOf(co.miderel.mahindraholidays.activities.ActivityRoomTypeDetail.class));
        layOut(page.getWindow().getDecorView());
        // the room's description, its "#$$#"-separated lines one under another
        List<String> shown = texts(page.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("Studio apartment for two", "Sleeps 2", "Kitchenette")));
    }

    @Test
    public void aBlackoutNightIsNotOffered() {
        View table = calendar(resortPage(2));
        // New Year's Day lies in the data's blackout dates: neither a room nor the waitlist is offered
        assertEquals("-", status(cell(table, LocalDate.of(2027, 1, 1), "Studio")));
        tapCell(table, LocalDate.of(2027, 1, 1), "Studio");
        assertTrue(popup() == null || !popup().isShowing() || popup().getContentView().findViewById(R.id.btn_done) == null);
    }

    @Test
    public void staysTheMembershipDoesNotCoverAreRefused() {
        ResortDetailActivity resort = resortPage(2);
        View table = calendar(resort);
        int bookings = server.data.getAsJsonArray("bookings").size();
        // December is a peak (Purple) season, two above the member's White one
        pickNights(table, "Studio", LocalDate.of(2026, 12, 19));
        waitUntil("the season refusal", () -> dialogText().contains(resort.getString(R.string.you_are_trying_to_book_two_up)));
        assertTrue(!server.calls.contains("bookingconfirmationwithguest"));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        // three nights in a one-bedroom take six holiday days; the member has four left: the calendar refuses
        pickNights(calendar(resort), "1BR", IN);
        waitUntil("the balance refusal", () -> dialogText().contains(resort.getString(R.string.you_dont_have_balenace)));
        assertTrue(!server.calls.contains("bookingconfirmationwithguest"));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        // the annual fee overdue since yesterday: the server refuses the stay, the calendar says it is the fee
        server.data.getAsJsonArray("dues").get(0).getAsJsonObject().addProperty("dueDate", LocalDate.now().minusDays(1).toString());
        pickNights(calendar(resort), "Studio", IN);
        waitUntil("the fee refusal", () -> dialogText().contains(resort.getString(R.string.payment_message_asf)));
        assertEquals(bookings, server.data.getAsJsonArray("bookings").size());
        assertTrue(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null
                || !BookingSummaryActivity.class.getName().equals(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent().getClassName()));
    }

    private static String dialogText() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? "" : String.join(" ", texts(dialog.getWindow().getDecorView()));
    }

    /** Another member's confirmed stay taking Coral Bay's only studio from this night to OUT. */
    private static void coralBayFullFrom(LocalDate from) {
        com.google.gson.JsonObject other = seedStay("79999", from.toString(), OUT.toString());
        other.addProperty("MemberID", "M1003");
        other.addProperty("ContractID", "C5004");
        other.addProperty("resortId", "202");
    }

    @Test
    public void splitStayBooksTheFreeNightsAndWaitlistsTheRest() {
        coralBayFullFrom(OUT.minusDays(1));
        changedNow(3);
        ResortDetailActivity resort = resortPage(3);
        View table = calendar(resort);
        assertEquals("1", status(cell(table, IN, "Studio")));
        assertEquals("W", status(cell(table, OUT.minusDays(1), "Studio")));
        pickNights(table, "Studio");
        // the stay is offered split: book the free nights, waitlist the full one
        waitUntil("the split offer", () -> popup().isShowing() && popup().getContentView().findViewById(R.id.rv_book_for_date_tv) != null);
        View split = popup().getContentView();
        layOut(split);
        splitShown(split, "BOOK FOR", "WAITLIST FOR");
        tap(views(split.findViewById(R.id.rv_book_for_date_tv), R.id.view_root).get(0));
        BookingSummaryActivity summary = open(BookingSummaryActivity.class, nextScreenOf(BookingSummaryActivity.class));
        splitShown(summary.getWindow().getDecorView(), "Confirmed booking dates", "Waitlisted dates");
        BookingConfirmationActivity confirmation = confirm(summary);
        // the server books the two free nights and waitlists the full one, which takes no room
        com.google.gson.JsonObject booking = booking(text(confirmation, R.id.tv_voucher_no));
        assertEquals("202", booking.get("resortId").getAsString());
        assertEquals(IN.toString(), booking.get("checkInDate").getAsString());
        assertEquals(OUT.minusDays(1).toString(), booking.get("checkoutDate").getAsString());
        assertEquals("Confirmed", booking.get("BookingStatus").getAsString());
        com.google.gson.JsonArray bookings = server.data.getAsJsonArray("bookings");
        com.google.gson.JsonObject waitlisted = bookings.get(bookings.size() - 1).getAsJsonObject();
        assertEquals(java.util.Arrays.asList("Waitlisted", "M1001", "202", OUT.minusDays(1).toString(), OUT.toString()), java.util.Arrays.asList(
                waitlisted.get("BookingStatus").getAsString(), waitlisted.get("MemberID").getAsString(), waitlisted.get("resortId").getAsString(),
                waitlisted.get("checkInDate").getAsString(), waitlisted.get("checkoutDate").getAsString()));
        splitShown(confirmation.getWindow().getDecorView(), "Confirmed booking dates", "Waitlisted dates");
        assertTrue(texts(confirmation.getWindow().getDecorView()).contains(waitlisted.get("bookingId").getAsString()));
        assertEquals("W", status(cell(calendar(resort), IN, "Studio")));
    }

    /** The stay's free nights (IN and the next) stand under the booked heading, its full last night under the waitlisted one. */
    private static void splitShown(View root, String booked, String waitlisted) {
        List<String> book = under(root, booked, waitlisted), wait = under(root, waitlisted, booked);
        assertTrue(book + " / " + wait, book.containsAll(java.util.Arrays.asList("20 Jan 2027", "21 Jan 2027")) && !book.contains("22 Jan 2027")
                && wait.contains("22 Jan 2027") && !wait.contains("20 Jan 2027") && !wait.contains("21 Jan 2027"));
    }

    /** The texts after this heading in its group, up to the other heading. */
    private static List<String> under(View root, String heading, String other) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(heading)) {
            List<String> shown = texts((View) root.getParent());
            int from = shown.indexOf(heading) + 1, to = shown.indexOf(other);
            return shown.subList(from, to > from ? to : shown.size());
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            List<String> found = under(((ViewGroup) root).getChildAt(i), heading, other);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void waitlistWhenFull() {
        // another member holds Coral Bay's only studio on the nights of the stay
        coralBayFullFrom(IN);
        // Coral Bay's data changed since the bundled resort database: the app takes it in at sign-in, not a
        // holiday-club resort (those offer no waitlist)
        changedNow(3);
        ResortDetailActivity resort = resortPage(3);
        View table = calendar(resort);
        // the full nights offer the waitlist
        assertEquals("W", status(cell(table, IN, "Studio")));
        BookingSummaryActivity summary = pickStay(table, "Studio");
        tap(summary.findViewById(R.id.btn_booking_confirm));
        BookingConfirmationActivity confirmation = open(BookingConfirmationActivity.class, nextScreenOf(BookingConfirmationActivity.class));
        // the waitlist number shown is the server's waitlisted stay, first in the queue, and its chances come from the server
        String number = text(confirmation, R.id.tv_voucher_no_waiting);
        com.google.gson.JsonObject booking = booking(number);
        assertEquals("M1001", booking.get("MemberID").getAsString());
        assertEquals("202", booking.get("resortId").getAsString());
        assertEquals(IN.toString(), booking.get("checkInDate").getAsString());
        assertEquals("Waitlisted", booking.get("BookingStatus").getAsString());
        assertEquals("1", booking.get("WLnumber").getAsString());
        waitUntil("the waitlist's chances", () -> text(confirmation, R.id.tvPercentWaitlist).matches("\\d+"));
        assertTrue(server.calls.contains("WLPrediction"));
        // a waitlisted stay takes no room
        assertEquals("W", status(cell(calendar(resort), IN, "Studio")));
    }

    @Test
    public void rateTheBookingAndDownloadItsVoucher() {
        ResortDetailActivity resort = resortPage(2);
        BookingConfirmationActivity confirmation = confirm(pickStay(calendar(resort), "Studio"));
        String voucher = text(confirmation, R.id.tv_voucher_no);
        // rating without a comment is refused on the screen
        tap(confirmation.findViewById(R.id.btn_booking_confirm_submit));
        assertTrue(booking(voucher).get("Rating") == null);
        // the member drags the scale to 8 and says why: the server keeps both with the booking
        waitUntil("the rating scale", () -> ((android.widget.SeekBar) confirmation.findViewById(R.id.seekBar)).getProgress() == 9);
        ((android.widget.SeekBar) confirmation.findViewById(R.id.seekBar)).setProgress(8);
        ((TextView) confirmation.findViewById(R.id.etfeedback)).setText("Quick and clear");
        tap(confirmation.findViewById(R.id.btn_booking_confirm_submit));
        waitUntil("the feedback form to close", () -> confirmation.findViewById(R.id.btn_booking_confirm_submit).getVisibility() == View.GONE);
        assertEquals(8, booking(voucher).get("Rating").getAsInt());
        assertEquals("Quick and clear", booking(voucher).get("Comments").getAsString());
        assertEquals(View.VISIBLE, confirmation.findViewById(R.id.tv_booking_feeback).getVisibility());
        // the voucher's download asks the server for this booking's voucher and gets it
        tap(confirmation.findViewById(R.id.rlt_rounded_voucher));
        waitUntil("the voucher", () -> server.calls.contains("GenerateCVText") && !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == null
                || !org.robolectric.shadows.ShadowToast.getTextOfLatestToast().equals(confirmation.getString(R.string.server_error_from_api)));
    }

    @Test
    public void bookForAGuest() throws Exception {
        // Coral Bay, an associate resort, whose data changed since the bundled resort database (taken in at sign-in):
        // not a holiday-club resort, so guests may travel, for a guest fee
        changedNow(3);
        // the member's annual fee falls due later: only the guest fee holds the stay
        ResortDetailActivity resort = resortPage(3);
        View table = calendar(resort);
        // the travel preferences: a guest travels instead of the member
        travelling(table, "Guest");
        pickNights(table, "Studio");
        // the guest's details come before the summary
        ActivityGuestDetails guest = open(ActivityGuestDetails.class, nextScreenOf(ActivityGuestDetails.class));
        // an empty form, then a mobile number too short, are refused on the screen
        tap(guest.findViewById(R.id.btn_continue));
        assertTrue(text(guest, R.id.tv_error_message).startsWith(guest.getString(R.string.please_enter_name)));
        assertTrue(org.robolectric.Shadows.shadowOf(guest).peekNextStartedActivity() == null);
        ((TextView) guest.findViewById(R.id.mNameEt)).setText("Kiran Das");
        ((TextView) guest.findViewById(R.id.mMobileEt)).setText("98111");
        ((TextView) guest.findViewById(R.id.mEmailEt)).setText("kiran.das@example.com");
        ((TextView) guest.findViewById(R.id.mCityEt)).setText("Pune");
        tap(guest.findViewById(R.id.btn_continue));
        assertEquals(View.VISIBLE, guest.findViewById(R.id.tv_error_message).getVisibility());
        assertTrue(org.robolectric.Shadows.shadowOf(guest).peekNextStartedActivity() == null);
        ((TextView) guest.findViewById(R.id.mMobileEt)).setText("9811111111");
        tap(guest.findViewById(R.id.btn_continue));
        BookingSummaryActivity summary = open(BookingSummaryActivity.class, nextScreenOf(BookingSummaryActivity.class));
        // the summary names the guest as the traveller; the server books the stay for a guest (code 47)
        List<String> shown = texts(summary.getWindow().getDecorView());
        assertTrue(shown.containsAll(java.util.Arrays.asList("Guest", "Kiran Das", "9811111111", "kiran.das@example.com")));
        BookingConfirmationActivity confirmation = confirm(summary);
        com.google.gson.JsonObject booking = booking(text(confirmation, R.id.tv_voucher_no));
        assertEquals("47", booking.get("personTravelling").getAsString());
        // the guest fee for three room nights (the data's 500 a night); the stay is held until it is paid
        assertEquals("1500", booking.get("GFAmt").getAsString());
        assertEquals("Blocked", booking.get("BookingStatus").getAsString());
        assertEquals("M1001", booking.get("MemberID").getAsString());
        assertEquals(IN.toString(), booking.get("checkInDate").getAsString());
        // the fee's sheet names the stay and the fee
        tap(confirmation.findViewById(R.id.textViewGuestFee));
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("Coral Bay, 20/01/2027 to 23/01/2027", ((TextView) sheet.findViewById(R.id.tvAddress)).getText().toString());
        assertTrue(((TextView) sheet.findViewById(R.id.tvTotalCharges)).getText().toString().endsWith(" 1500.00"));
        sheet.dismiss();
        // leaving the confirmation for the Bookings tab: the held stay's row counts down its five minutes' hold
        tap(confirmation.findViewById(R.id.imgCancel));
        HomeActivity home = open(HomeActivity.class, nextScreenOf(HomeActivity.class));
        ManageBookingsTest.listing(home, "Coral Bay");
        View held = ManageBookingsTest.row(home, "Coral Bay");
        assertTrue(((TextView) held.findViewById(R.id.tv_blocked_time_left)).getText().toString().matches("\\d Minutes"));
        // Pay on its row: the fee's terms, then the gateway with the booking's fee pending
        tap(held.findViewById(R.id.btn_ief_guest_fee));
        co.miderel.mahindraholidays.activities.IEFandGuestFeeTnCActivity terms = open(co.miderel.mahindraholidays.activities.IEFandGuestFeeTnCActivity.class,
                nextScreenOf(co.miderel.mahindraholidays.activities.IEFandGuestFeeTnCActivity.class));
        // the guest fee's terms, as the server keeps them
        String term = server.data.getAsJsonObject("paymentSettings").getAsJsonObject("autoDebitTerms").getAsJsonArray("GuestIEF-T&C").get(0).getAsString();
        waitUntil("the fee's terms", () -> text(terms, R.id.tvTermsConditions).startsWith(term));
        ((android.widget.CheckBox) terms.findViewById(R.id.radioButtonTerms)).setChecked(true);
        tap(terms.findViewById(R.id.btnAccept));
        Intent gateway = nextScreenOf(co.miderel.mahindraholidays.activities.CMWebBrowserActivity.class);
        com.google.gson.JsonArray payments = server.data.getAsJsonArray("payments");
        com.google.gson.JsonObject payment = payments.get(payments.size() - 1).getAsJsonObject();
        assertEquals(java.util.Arrays.asList(booking.get("bookingId").getAsString(), "GF", "1500.0", "Pending"), java.util.Arrays.asList(payment.get("bookingId").getAsString(),
                payment.get("mode").getAsString(), payment.get("amount").getAsString(), payment.get("status").getAsString()));
        assertTrue(gateway.getStringExtra("url").endsWith("transactionId=" + payment.get("transactionId").getAsString()));
        // the bank's callback settles the fee: the stay is confirmed, upcoming on the Bookings tab
        assertTrue(server.markPaid(payment.get("transactionId").getAsString()));
        assertEquals("Confirmed", booking.get("BookingStatus").getAsString());
        ManageBookingsTest.upcomingAfterPaying(gateway, "Coral Bay");
    }

    @Test
    public void bookTheSuggestedRoomFromTheResortPage() {
        HomeActivity screen = home();
        // Explore: the destination Goa, then the dates of the stay
        tap(screen.findViewById(R.id.tvDestination));
        waitUntil("the destination search", () -> screen.findViewById(R.id.et_search) != null);
        ((TextView) screen.findViewById(R.id.et_search)).setText("Goa");
        RecyclerView places = screen.findViewById(R.id.rv_search_list);
        waitUntil("the places", () -> { layOut(places); return !views(places, R.id.tv_place_name).isEmpty(); });
        layOutOnPhone(places);
        for (View row : views(places, R.id.root_view)) {
            if (texts(row).contains("Goa")) { tap(row.findViewById(R.id.rlPlace) != null ? row.findViewById(R.id.rlPlace) : row); break; }
        }
        Intent picker = startedByTap(screen, R.id.tvDates, co.miderel.dailogcalendar1.CalenderViewActivity.class);
        co.miderel.dailogcalendar1.CalenderViewActivity dates = open(co.miderel.dailogcalendar1.CalenderViewActivity.class, picker);
        tap(dates.findViewById(R.id.iv_next_month));
        tapDay(dates, IN);
        tapDay(dates, OUT);
        tap(dates.findViewById(R.id.btn_done));
        org.robolectric.Shadows.shadowOf(screen).receiveResult(picker, android.app.Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(dates).getResultIntent());
        // the search results: Palm Shore's picture opens its page with the stay
        int[] waits = {0};
        waitUntil("the search results", () -> {
            RecyclerView results = screen.findViewById(R.id.rv_search_result_list);
            if ((results == null || results.getAdapter() == null) && waits[0]++ % 250 == 0) tap(screen.findViewById(R.id.rlShowResort));
            if (results == null || results.getAdapter() == null) return false;
            layOut(results);
            return views(results, R.id.tv_resort_name).stream().anyMatch(name -> ((TextView) name).getText().toString().equals("Palm Shore"));
        });
        RecyclerView results = screen.findViewById(R.id.rv_search_result_list);
        layOutOnPhone(results);
        for (View row : views(results, R.id.rlImage)) {
            View item = row;
            while (item.getParent() != results) item = (View) item.getParent();
            if (texts(item).contains("Palm Shore")) { tap(row); break; }
        }
        ResortDetailActivity resort = open(ResortDetailActivity.class, nextScreenOf(ResortDetailActivity.class));
        // the suggestion panel: the room that takes the party, for the three nights
        waitUntil("the suggested room", () -> resort.findViewById(R.id.rl_suggestion).getVisibility() == View.VISIBLE
                && text(resort, R.id.tv_room_type_text).matches("1-\\w+"));
        String room = text(resort, R.id.tv_room_type_text).substring(2);
        assertEquals("3 " + resort.getString(R.string.nights), text(resort, R.id.tv_night));
        tap(resort.findViewById(R.id.btn_get_wait_listed));
        BookingConfirmationActivity confirmation = confirm(open(BookingSummaryActivity.class, nextScreenOf(BookingSummaryActivity.class)));
        com.google.gson.JsonObject booking = booking(text(confirmation, R.id.tv_voucher_no));
        assertEquals("201", booking.get("resortId").getAsString());
        assertEquals(room, booking.get("roomType").getAsString());
        // the request carried the member's profile id (the contract's)
        assertEquals("1", booking.get("CreProfileMasterID").getAsString());
        assertEquals(IN.toString(), booking.get("checkInDate").getAsString());
        assertEquals(OUT.toString(), booking.get("checkoutDate").getAsString());
        assertEquals("Confirmed", booking.get("BookingStatus").getAsString());
    }

    /** Taps this day on the date picker's month pages. */
    private static void tapDay(android.app.Activity picker, LocalDate day) {
        String wanted = String.format("%02d/%02d/%d", day.getDayOfMonth(), day.getMonthValue(), day.getYear());
        layOut(picker.getWindow().getDecorView());
        for (View grid : views(picker.getWindow().getDecorView(), R.id.gridview)) {
            android.widget.GridView days = (android.widget.GridView) grid;
            for (int i = 8; i < days.getAdapter().getCount() && i < days.getChildCount(); i++) {
                if (wanted.equals(days.getAdapter().getItem(i))) { days.performItemClick(days.getChildAt(i), i, i); return; }
            }
        }
        throw new AssertionError("no day " + wanted + " on the picker");
    }

    /**
     * A stay at Palm Shore for one of M1001's family (her contract lets them travel in her place): their screen, the
     * relation at this row of its list picked, and that relative's name filled in from the member's family data.
     */
    private co.miderel.mahindraholidays.activities.DirectDependentActivity family(int row, String relation, String name) {
        server.member("M1001").getAsJsonArray("contracts").get(0).getAsJsonObject().addProperty("CoApplicantEligible", true);
        View table = calendar(resortPage(2));
        travelling(table, "Direct dependent");
        pickNights(table, "Studio");
        co.miderel.mahindraholidays.activities.DirectDependentActivity family = open(co.miderel.mahindraholidays.activities.DirectDependentActivity.class,
                nextScreenOf(co.miderel.mahindraholidays.activities.DirectDependentActivity.class));
        waitUntil("the relations", () -> {
            tap(family.findViewById(R.id.rl_relative));
            return popup().isShowing() && popup().getContentView().findViewById(R.id.lv_relation) != null;
        });
        layOut(popup().getContentView());
        android.widget.ListView relations = popup().getContentView().findViewById(R.id.lv_relation);
        // each relation once: her parents, her spouse and her one child
        List<Object> listed = new ArrayList<>();
        for (int i = 0; i < relations.getCount(); i++) listed.add(relations.getItemAtPosition(i));
        assertEquals(java.util.Arrays.asList("Father", "Mother", "Spouse", "Child 1"), listed);
        assertEquals(relation, relations.getItemAtPosition(row));
        relations.performItemClick(relations.getChildAt(row), row, row);
        assertEquals(name, text(family, R.id.mNameEt));
        return family;
    }

    @Test
    public void bookForAFamilyMember() {
        // the member's daughter travels: her details come from the member's family data
        co.miderel.mahindraholidays.activities.DirectDependentActivity family = family(3, "Child 1", "Meera Rao");
        // her e-mail is not on record: going on without it is refused on the screen
        assertEquals("", text(family, R.id.et_email_id));
        tap(family.findViewById(R.id.btn_continue));
        assertTrue(!server.calls.contains("directdependent"));
        assertTrue(org.robolectric.Shadows.shadowOf(family).peekNextStartedActivity() == null);
        ((TextView) family.findViewById(R.id.et_email_id)).setText("meera.rao@example.com");
        tap(family.findViewById(R.id.btn_continue));
        BookingSummaryActivity summary = open(BookingSummaryActivity.class, nextScreenOf(BookingSummaryActivity.class));
        // the server keeps the e-mail with her in the member's family data; the summary names her
        com.google.gson.JsonObject child = server.member("M1001").getAsJsonArray("children").get(0).getAsJsonObject();
        assertEquals("meera.rao@example.com", child.get("EmailID").getAsString());
        assertTrue(texts(summary.getWindow().getDecorView()).contains("Meera Rao"));
        BookingConfirmationActivity confirmation = confirm(summary);
        com.google.gson.JsonObject booking = booking(text(confirmation, R.id.tv_voucher_no));
        assertEquals("M1001", booking.get("MemberID").getAsString());
        assertEquals(IN.toString(), booking.get("checkInDate").getAsString());
        assertTrue(!booking.get("personTravelling").getAsString().equals("47"));
    }

    @Test
    public void bookForAParentOlderThanTheMember() {
        // her father, born 1955, thirty years before her, travels
        co.miderel.mahindraholidays.activities.DirectDependentActivity family = family(0, "Father", "Mohan Rao");
        ((TextView) family.findViewById(R.id.et_email_id)).setText("mohan.rao@example.com");
        tap(family.findViewById(R.id.btn_continue));
        BookingConfirmationActivity confirmation = confirm(open(BookingSummaryActivity.class, nextScreenOf(BookingSummaryActivity.class)));
        assertEquals("Confirmed", booking(text(confirmation, R.id.tv_voucher_no)).get("BookingStatus").getAsString());
    }

    /** Chooses who travels in the calendar's travel preferences, back to the grid. */
    private static void travelling(View table, String who) {
        AvailabilityCalendar calendar = (AvailabilityCalendar) table.getContext();
        tap(calendar.findViewById(R.id.ll_member));
        waitUntil("the travel preferences", () -> popup().isShowing() && popup().getContentView().findViewById(R.id.sp_person_travelling) != null);
        View preferences = popup().getContentView();
        android.widget.Spinner travellers = preferences.findViewById(R.id.sp_person_travelling);
        long settle = System.currentTimeMillis() + 1000;
        waitUntil("the preferences to settle", () -> System.currentTimeMillis() > settle);
        for (int i = 0; i < travellers.getCount(); i++) if (who.equals(travellers.getItemAtPosition(i))) travellers.setSelection(i);
        layOut(preferences);
        waitUntil("the traveller chosen", () -> { layOut(preferences); return ((TextView) preferences.findViewById(R.id.tv_person_travelling_selected)).getText().toString().equals(who); });
        tap(preferences.findViewById(R.id.btn_done_modify));
        waitUntil("the grid again", () -> { layOut(table); return !views(table, R.id.tv_status).isEmpty(); });
    }

    /**
     * Marks the server's resort at this index changed now, later than anything the app took in before (the app
     * asks for the resorts changed since its latest one).
     */
    private static void changedNow(int resort) {
        server.data.getAsJsonArray("resorts").get(resort).getAsJsonObject().addProperty("LastUpdated",
                java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
    }

    /** Confirm on the summary screen: the confirmation screen it leads to. */
    private BookingConfirmationActivity confirm(BookingSummaryActivity summary) {
        tap(summary.findViewById(R.id.btn_booking_confirm));
        return open(BookingConfirmationActivity.class, nextScreenOf(BookingConfirmationActivity.class));
    }

    /** Check availability on the resort page: the calendar screen it opens, once its grid has loaded. */
    private View calendar(ResortDetailActivity resort) {
        tap(resort.findViewById(R.id.btn_confirm));
        AvailabilityCalendar calendar = open(AvailabilityCalendar.class, nextScreenOf(AvailabilityCalendar.class));
        View table = calendar.findViewById(R.id.table);
        waitUntil("the availability grid", () -> { layOut(table); return !views(table, R.id.tv_status).isEmpty(); });
        return table;
    }

    /** Picks one room of this type for each night IN to OUT, goes on from the stay's bar: the summary screen. */
    private BookingSummaryActivity pickStay(View table, String roomType) {
        pickNights(table, roomType);
        return open(BookingSummaryActivity.class, nextScreenOf(BookingSummaryActivity.class));
    }

    /** Picks one room of this type for each night IN to OUT and goes on from the stay's bar. */
    private void pickNights(View table, String roomType) {
        pickNights(table, roomType, IN);
    }

    /** Picks one room of this type for each of three nights from this one and goes on from the stay's bar. */
    private void pickNights(View table, String roomType, LocalDate from) {
        pickNights(table, roomType, from, 3);
    }

    /** Picks one room of this type for each of these nights from this one and goes on from the stay's bar. */
    private void pickNights(View table, String roomType, LocalDate from, int nights) {
        for (LocalDate night = from; night.isBefore(from.plusDays(nights)); night = night.plusDays(1)) {
            tapCell(table, night, roomType);
            waitUntil("the room count popup", () -> popup().isShowing() && popup().getContentView().findViewById(R.id.btn_done) != null);
            tap(popup().getContentView().findViewById(R.id.btn_done));
        }
        waitUntil("the stay's bar", () -> popup().isShowing() && popup().getContentView().findViewById(R.id.iv_proceed) != null);
        assertEquals(nights + (nights == 1 ? " Night" : " Nights"), ((TextView) popup().getContentView().findViewById(R.id.tv_being_text)).getText().toString());
        tap(popup().getContentView().findViewById(R.id.iv_proceed));
    }

    /** Lays the screen out as a phone shows it (as tap does), so that its lists and grid hold what a member sees. */
    private static String status(View cell) {
        return ((TextView) cell.findViewById(R.id.tv_status)).getText().toString();
    }

    /** The server's booking with this voucher or waitlist number. */
    private static com.google.gson.JsonObject booking(String id) {
        for (com.google.gson.JsonElement booking : server.data.getAsJsonArray("bookings")) {
            if (booking.getAsJsonObject().get("bookingId").getAsString().equals(id)) return booking.getAsJsonObject();
        }
        throw new AssertionError("the server holds no booking " + id);
    }

    // ---- helpers ----

    /**
     * Taps this view of Home and waits for the screen it starts; the tap is repeated while the Explore page's own
     * loading (sharing the token retry) swallows it.
     */
    private static Intent startedByTap(HomeActivity screen, int view, Class<?> started) {
        Intent[] next = new Intent[1];
        int[] waits = {0};
        waitUntil("the screen the tap opens", () -> {
            for (Intent intent; (intent = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(started.getName())) next[0] = intent;
            }
            if (next[0] == null && waits[0]++ % 250 == 0) tap(screen.findViewById(view));
            return next[0] != null;
        });
        return next[0];
    }

    private static List<String> texts(View root) {
        List<String> found = new ArrayList<>();
        if (root instanceof TextView) found.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(texts(((ViewGroup) root).getChildAt(i)));
        return found;
    }

    @Test
    public void bookACircuitHoliday() {
        View table = circuitCalendar();
        // the calendar in circuit mode: Palm Shore first, two nights from the check-in
        assertEquals("4", status(cell(table, IN, "Studio")));
        firstCircuitStay(table);
        pickCircuitNights(table, IN.plusDays(2));
        co.miderel.mahindraholidays.activities.booking.CircuitBookingSummaryActivity summary = open(
                co.miderel.mahindraholidays.activities.booking.CircuitBookingSummaryActivity.class,
                nextScreenOf(co.miderel.mahindraholidays.activities.booking.CircuitBookingSummaryActivity.class));
        // the summary: both stays in order, each with its resort's house rules from the server
        RecyclerView stays = summary.findViewById(R.id.rv_Circuit_summary);
        waitUntil("the circuit's stays", () -> { layOut(stays); return stays.getAdapter() != null && stays.getChildCount() == 2; });
        List<String> shown = texts(stays);
        assertTrue(shown.indexOf("Palm Shore") < shown.indexOf("Coral Bay"));
        for (com.google.gson.JsonElement rules : server.data.getAsJsonArray("houseRules")) assertTrue(shown.contains(rules.getAsJsonObject().get("rules").getAsString()));
        // the holiday days both stays take (two nights each in a studio)
        assertEquals("4.0", views(summary.getWindow().getDecorView(), R.id.tvDaysUtilised).stream().filter(v -> v.getParent() == stays.getParent())
                .map(v -> ((TextView) v).getText().toString()).findFirst().get());
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); // the rows' cancellation policies
        tap(summary.findViewById(R.id.btn_booking_confirm));
        BookingConfirmationActivity confirmation = open(BookingConfirmationActivity.class, nextScreenOf(BookingConfirmationActivity.class));
        // the confirmation: both resorts confirmed, Palm Shore's voucher first, Coral Bay's on tapping it
        RecyclerView resorts = confirmation.findViewById(R.id.rvCircuitConfirm);
        layOut(resorts);
        assertEquals(java.util.Arrays.asList("Palm Shore", "Coral Bay"), views(resorts, R.id.tvResortName).stream().map(v -> ((TextView) v).getText().toString()).collect(java.util.stream.Collectors.toList()));
        assertEquals(2, java.util.Collections.frequency(texts(resorts), confirmation.getString(R.string.confirmed)));
        com.google.gson.JsonObject first = booking(text(confirmation, R.id.tv_voucher_no));
        tap(views(resorts, R.id.rootCard).get(1));
        com.google.gson.JsonObject second = booking(text(confirmation, R.id.tv_voucher_no));
        // the server holds the two stays in sequence, confirmed for the member
        assertEquals(java.util.Arrays.asList("201", IN.toString(), IN.plusDays(2).toString(), "Confirmed", "M1001"), java.util.Arrays.asList(
                first.get("resortId").getAsString(), first.get("checkInDate").getAsString(), first.get("checkoutDate").getAsString(), first.get("BookingStatus").getAsString(), first.get("MemberID").getAsString()));
        assertEquals(java.util.Arrays.asList("202", IN.plusDays(2).toString(), IN.plusDays(4).toString(), "Confirmed", "M1001"), java.util.Arrays.asList(
                second.get("resortId").getAsString(), second.get("checkInDate").getAsString(), second.get("checkoutDate").getAsString(), second.get("BookingStatus").getAsString(), second.get("MemberID").getAsString()));
        // and its availability changed: one studio fewer at Palm Shore, Coral Bay's only one taken
        assertEquals(3, studiosFree("201", IN));
        assertEquals(0, studiosFree("202", IN.plusDays(3)));
        assertEquals(1, studiosFree("202", IN.plusDays(4)));
    }

    @Test
    public void aCircuitsNextStayMustStartWhereTheLastEnds() {
        View table = circuitCalendar();
        firstCircuitStay(table);
        int bookings = server.data.getAsJsonArray("bookings").size();
        // at Coral Bay the member clears the suggested nights and picks two from a day after Palm Shore's check-out
        waitUntil("the stay's bar", () -> popup().isShowing() && popup().getContentView().findViewById(R.id.ll_reset) != null);
        tap(popup().getContentView().findViewById(R.id.ll_reset));
        pickCircuitNights(table, IN.plusDays(3));
        AvailabilityCalendar calendar = (AvailabilityCalendar) table.getContext();
        waitUntil("the refusal", () -> dialogText().contains("Resort booking dates should be continuous of previous checkout date."));
        // the stay is not put to the server and no summary opens
        assertEquals(1, java.util.Collections.frequency(server.calls, "bookingconfirmationwithguest"));
        assertTrue(org.robolectric.Shadows.shadowOf(calendar).peekNextStartedActivity() == null);
        assertEquals(bookings, server.data.getAsJsonArray("bookings").size());
    }

    /**
     * Picks Palm Shore's two studio nights from IN in the circuit calendar and goes on: the server checks the stay
     * and the calendar moves to Coral Bay (one studio), from the day the first stay ends.
     */
    private static void firstCircuitStay(View table) {
        int loads = java.util.Collections.frequency(server.calls, "getavailability");
        pickCircuitNights(table, IN);
        waitUntil("the circuit's next resort", () -> java.util.Collections.frequency(server.calls, "getavailability") > loads);
        waitUntil("its grid", () -> { layOut(table); return !views(table, R.id.tv_status).isEmpty() && status(cell(table, IN, "Studio")).equals("1"); });
    }

    /** Picks one studio for each of two nights from this one in the circuit calendar and goes on from the stay's bar. */
    private static void pickCircuitNights(View table, LocalDate from) {
        for (LocalDate night = from; night.isBefore(from.plusDays(2)); night = night.plusDays(1)) {
            tapCell(table, night, "Studio");
            waitUntil("the room count popup", () -> popup().isShowing() && popup().getContentView().findViewById(R.id.btn_done) != null);
            tap(popup().getContentView().findViewById(R.id.btn_done));
        }
        waitUntil("the stay's bar", () -> popup().isShowing() && popup().getContentView().findViewById(R.id.iv_proceed) != null);
        assertEquals("2 Nights", ((TextView) popup().getContentView().findViewById(R.id.tv_being_text)).getText().toString());
        tap(popup().getContentView().findViewById(R.id.iv_proceed));
    }

    /** Studios free at a resort on a night, as the server's availability answers it. */
    private static int studiosFree(String resortId, LocalDate night) {
        try {
            java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(server.url() + "getavailability").openConnection();
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/json");
            http.setRequestProperty("authToken", co.miderel.mahindraholidays.utils.AppPreferences.getAuthToken(org.robolectric.RuntimeEnvironment.getApplication()));
            http.getOutputStream().write(("{\"ResortId\":\"" + resortId + "\",\"RoomType\":\"Studio\",\"CheckIn\":\"" + night + "\"}").getBytes(java.nio.charset.StandardCharsets.UTF_8));
            com.google.gson.JsonObject answer = com.google.gson.JsonParser.parseReader(new java.io.InputStreamReader(http.getInputStream(), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
            return answer.getAsJsonObject("data").getAsJsonArray("available").get(0).getAsJsonObject().get("Available").getAsInt();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Signs M1001 in and opens a circuit from Explore as a member does: the circuit chip, the circuit Goa (the
     * server's circuits: states with several resorts), its check-in; the calendar in circuit mode, once its grid
     * (Palm Shore, the circuit's first resort) has loaded.
     */
    private View circuitCalendar() {
        HomeActivity screen = home();
        tap(screen.findViewById(R.id.chipCircuitResort));
        int[] waits = {0};
        waitUntil("the circuits", () -> {
            RecyclerView list = screen.findViewById(R.id.rv_search_list);
            if (list == null && waits[0]++ % 250 == 0) tap(screen.findViewById(R.id.tvCircuitDestination));
            if (list == null) return false;
            layOut(list);
            return !views(list, R.id.tv_place_name).isEmpty();
        });
        RecyclerView circuits = screen.findViewById(R.id.rv_search_list);
        assertEquals(java.util.Arrays.asList("Goa", "Himachal Pradesh"), texts(circuits));
        layOutOnPhone(circuits);
        tap(views(circuits, R.id.root_view).get(0));
        waitUntil("the circuit chosen", () -> text(screen, R.id.tvCircuitDestination).equals("Goa"));
        Intent picker = startedByTap(screen, R.id.tvCircuitDates, co.miderel.dailogcalendar1.CalenderViewActivity.class);
        co.miderel.dailogcalendar1.CalenderViewActivity dates = open(co.miderel.dailogcalendar1.CalenderViewActivity.class, picker);
        tap(dates.findViewById(R.id.iv_next_month));
        tapDay(dates, IN);
        tapDay(dates, IN.plusDays(1));
        tap(dates.findViewById(R.id.btn_done));
        org.robolectric.Shadows.shadowOf(screen).receiveResult(picker, android.app.Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(dates).getResultIntent());
        waitUntil("the circuit's check-in", () -> text(screen, R.id.tvCircuitDates).length() > 0);
        AvailabilityCalendar calendar = open(AvailabilityCalendar.class, startedByTap(screen, R.id.rlShowResort, AvailabilityCalendar.class));
        View table = calendar.findViewById(R.id.table);
        waitUntil("the availability grid", () -> { layOut(table); return !views(table, R.id.tv_status).isEmpty(); });
        return table;
    }
}
