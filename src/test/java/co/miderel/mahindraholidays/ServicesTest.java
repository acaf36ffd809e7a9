/*
 * Drives the member-service flows through the app's own screens under Robolectric, one scenario
 * per test, and checks both what the screens show and what reached the `server` inherited from
 * AppTest. Most scenarios start from a row on Home's Bookings tab, either the seeded upcoming stay
 * or an ongoing stay created on the fly, then follow a fixed order: tap a view, take the intent
 * the tap started with `nextScreenOf`, build that screen with `open`, and poll with `waitUntil`
 * for asynchronous results. The server's record lists and its `calls` are shared by every test, so
 * `freshData` resets them before each one. Several private helpers (`texts`, `loaded`, `pressOk`,
 * `delivered`, `chosenOffer`, `paidOffers`) carry the lookup and layout steps that the tests
 * repeat.
 */
package co.miderel.mahindraholidays;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.activities.RequestServicesActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 45-55: member services before and during a stay, for M1001's booking 70001 at resort 201. */
public class ServicesTest extends AppTest {

    /**
     * Runs before every test. Many assertions read `get(0)` or the last element of a server list
     * as the record the test just caused, and that only holds when no earlier test has left
     * records there.
     */
    @Before
    public void freshData() {
        // After this reset, `server.calls` and lists such as serviceRequests hold only what the
        // current test produces, so counts like `size() == 2` or `size() > 0` refer to this test
        // alone.
        server.reset();
        // the analytics SDK makes its default instance only for an app with an account (the Home page uses it)
        com.clevertap.android.sdk.CleverTapAPI.changeCredentials("TEST-ACCOUNT", "TEST-TOKEN");
    }

    /** The row of M1001's upcoming stay 70001 at Palm Shore on Home's Bookings tab. */
    private static View upcomingRow() {
        // The row is found by the check-in text it displays, so this depends on the seeded booking
        // being rendered in the "d MMMM yyyy" form that `memberRequestsACabForABooking` also
        // builds.
        return ManageBookingsTest.row(ManageBookingsTest.bookingsTab(), "10 February 2027");
    }

    /** The row of a stay of M1001 at Palm Shore under way today (70021) on Home's Bookings tab. */
    static View ongoingRow() {
        // The dates are computed from today: check-in yesterday, check-out two days on. Whatever
        // day the suite runs, the stay counts as under way, and its row gets the in-stay buttons
        // the tests tap.
        seedStay("70021", LocalDate.now().minusDays(1).toString(), LocalDate.now().plusDays(2).toString());
        RecyclerView list = ManageBookingsTest.bookingsTab().findViewById(R.id.rv_booking);
        // A one-slot array because the lambda below can only capture effectively final locals; the
        // poll writes the row it finds into the slot, and the method returns it afterwards.
        View[] row = {null};
        // the member scrolls the list to the stay's row
        waitUntil("the stay under way's row on the screen", () -> {
            // Called for its effect on the list; the value it returns is not used in this poll.
            ManageBookingsTest.rows(list);
            // Only the ongoing stay's row is expected to carry a Complain button. Scrolling to
            // that child's adapter position brings the row into the attached children even when it
            // starts below the fold.
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildAt(i).findViewById(R.id.btn_complain) != null) list.scrollToPosition(list.getChildAdapterPosition(list.getChildAt(i)));
            }
            // `scrollToPosition` only requests a new layout, so the list is laid out here before
            // the children are read again. Without this step the indices below would still
            // describe the old scroll position.
            layOutOnPhone(list);
            // Searched a second time because child indices change after the scroll. If several
            // children match, the last one wins.
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildAt(i).findViewById(R.id.btn_complain) != null) row[0] = list.getChildAt(i);
            }
            // `isShown` needs the button and all of its ancestors to be visible and attached, so
            // the poll keeps going until the row is really on screen, not merely bound by the
            // adapter.
            return row[0] != null && row[0].findViewById(R.id.btn_complain).isShown();
        });
        return row[0];
    }

    /** The services screen the upcoming stay's Request service opens. */
    private static RequestServicesActivity requestServices() {
        // The tap must come before `nextScreenOf`, which reads the intent the tap started. `open`
        // then builds the screen from that intent, so the screen gets exactly what the row sent.
        tap(upcomingRow().findViewById(R.id.rl_Request_service));
        return open(RequestServicesActivity.class, nextScreenOf(RequestServicesActivity.class));
    }

    /** The texts shown in a view tree. */
    private static List<String> texts(View view) {
        // A depth-first walk that lists a parent's text before its children's. Buttons, check
        // boxes and edit fields are TextView subclasses, so their labels and contents are included
        // as well.
        List<String> found = new ArrayList<>();
        if (view instanceof TextView) found.add(((TextView) view).getText().toString());
        // A view that is neither a TextView nor a ViewGroup adds nothing. An empty group gives an
        // empty list, and assertions then print "[]" as their message.
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) found.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return found;
    }

    @Test
    public void memberSeesTheResortsServicesForABooking() {
        RequestServicesActivity screen = requestServices();
        RecyclerView list = screen.findViewById(R.id.recycleView);
        // Waits for the adapter to report at least one item, then gives the list a fixed 1000 by
        // 4000 layout so the children exist and `getChildAt(0)` below returns a row.
        loaded("the resort's services", list);
        List<String> shown = texts(list);
        // Passing `shown.toString()` as the message means a failure prints every text the list
        // showed.
        assertTrue(shown.toString(), shown.contains("Sunset cruise"));
    }

    @Test
    public void memberRequestsAServiceForABooking() {
        RequestServicesActivity screen = requestServices();
        RecyclerView list = screen.findViewById(R.id.recycleView);
        loaded("the resort's services", list);
        // the request bar shows once a service is ticked; nothing is sent without a message
        tap(list.getChildAt(0).findViewById(R.id.checkBoxService));
        // First press with the service ticked but no message.
        tap(screen.findViewById(R.id.btn_send_request));
        // The empty-message press must not have produced a requestservices call on the server.
        assertFalse(server.calls.contains("requestservices"));
        ((TextView) screen.findViewById(R.id.etMessage)).setText("At 6 pm please");
        tap(screen.findViewById(R.id.btn_send_request));
        // The poll ends at the first stored request. Because `freshData` emptied the list,
        // `get(0)` below is this request.
        waitUntil("the request to reach the resort", () -> server.list("serviceRequests").size() > 0);
        com.google.gson.JsonObject open = server.list("serviceRequests").get(0).getAsJsonObject();
        // S3 is the id of the first listed service. The cancel test shows the same id rendered as
        // Sunset cruise.
        assertEquals("S3", open.get("serviceId").getAsString());
        assertEquals("70001", open.get("bookingId").getAsString());
        // A new request is stored with the status "Requested"; the cancel and withdraw tests later
        // move such records to other statuses.
        assertEquals("Requested", open.get("status").getAsString());
        assertEquals("At 6 pm please", open.get("comment").getAsString());
    }

    /** Two of the resort's services asked for at once: both are offered, reach the resort and are listed as requested. */
    @Test
    public void memberRequestsTwoServicesForABooking() {
        RequestServicesActivity screen = requestServices();
        RecyclerView list = screen.findViewById(R.id.recycleView);
        loaded("the resort's services", list);
        // Both service names must be on screen before ticking, because the ticks below go by row
        // position 0 and 1.
        assertTrue(texts(list).toString(), texts(list).contains("Sunset cruise") && texts(list).contains("Room cleaning"));
        tap(list.getChildAt(0).findViewById(R.id.checkBoxService));
        tap(list.getChildAt(1).findViewById(R.id.checkBoxService));
        ((TextView) screen.findViewById(R.id.etMessage)).setText("At 6 pm please");
        tap(screen.findViewById(R.id.btn_send_request));
        // An exact count: a duplicate sent for either service would leave the size at 3, and the
        // wait would never pass.
        waitUntil("the requests to reach the resort", () -> server.list("serviceRequests").size() == 2);
        // The requested-services link only becomes visible once the booking has requests, so its
        // visibility shows that the screen has taken in the new records.
        waitUntil("the booking's requested services", () -> screen.findViewById(R.id.tvRequestedService).isShown());
        tap(screen.findViewById(R.id.tvRequestedService));
        RecyclerView requested = open(co.miderel.mahindraholidays.activities.RequestedServiceActivityForMahindra.class,
                nextScreenOf(co.miderel.mahindraholidays.activities.RequestedServiceActivityForMahindra.class)).findViewById(R.id.recycleView);
        loaded("the requested services", requested);
        // The second screen lists the same two names, which means both stored requests are tied to
        // this booking.
        assertTrue(texts(requested).toString(), texts(requested).contains("Sunset cruise") && texts(requested).contains("Room cleaning"));
    }

    /** Job 45 during a stay: the row of the stay under way shows the resort's services; one is asked for, with the room. */
    @Test
    public void memberRequestsAServiceDuringTheStay() {
        // A one-slot array so the poll below can replace the row with a fresh child each time the
        // list re-binds.
        View[] row = {ongoingRow()};
        // The row is a direct child of the bookings RecyclerView, so its parent is the list to
        // poll.
        RecyclerView list = (RecyclerView) row[0].getParent();
        waitUntil("the resort's services on the stay's row", () -> {
            ManageBookingsTest.rows(list);
            // Re-fetched on every pass, because the adapter re-binds rows as the resort's services
            // arrive and an earlier child reference may be stale.
            for (int i = 0; i < list.getChildCount(); i++) if (list.getChildAt(i).findViewById(R.id.btn_complain) != null) row[0] = list.getChildAt(i);
            // The poll ends when the second service slot on the row reads Room cleaning, which
            // means the resort's services have been bound to the stay's row.
            return "Room cleaning".equals(((TextView) row[0].findViewById(R.id.tvService2)).getText().toString());
        });
        // The `rlCallDoctor` tap opens the ongoing request screen for the service shown on the
        // row; the title check below confirms which service it carries.
        tap(row[0].findViewById(R.id.rlCallDoctor));
        co.miderel.mahindraholidays.activities.ActivityRequestServiceOthersOngoing screen = open(co.miderel.mahindraholidays.activities.ActivityRequestServiceOthersOngoing.class,
                nextScreenOf(co.miderel.mahindraholidays.activities.ActivityRequestServiceOthersOngoing.class));
        assertEquals("Room cleaning", ((TextView) screen.findViewById(R.id.tv_service_title)).getText().toString());
        ((TextView) screen.findViewById(R.id.et_message)).setText("Before noon please");
        ((TextView) screen.findViewById(R.id.et_room_number)).setText("214");
        tap(screen.findViewById(R.id.btn_request_service));
        waitUntil("the request to reach the resort", () -> server.list("serviceRequests").size() > 0);
        com.google.gson.JsonObject open = server.list("serviceRequests").get(0).getAsJsonObject();
        // The five fields are compared as one list, so a failure reports all of them at once. S4
        // is the service the screen titled Room cleaning, 70021 is the stay `ongoingRow` seeded,
        // and 214 is the room typed above.
        assertEquals(java.util.Arrays.asList("S4", "70021", "Before noon please", "214", "Requested"), java.util.Arrays.asList(open.get("serviceId").getAsString(),
                open.get("bookingId").getAsString(), open.get("comment").getAsString(), open.get("roomNumber").getAsString(), open.get("status").getAsString()));
        // After a successful send the screen finishes itself; the wait covers the asynchronous
        // answer.
        waitUntil("the screen to close", screen::isFinishing);
    }

    /** Presses OK on the latest dialog, of either AlertDialog kind. */
    private static void pressOk() {
        // `getLatestDialog` returns the most recently created dialog, whichever class made it.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The androidx AlertDialog is not a subclass of the platform one, so the two need separate
        // casts. If the latest dialog is neither kind, or there is none, the else branch throws
        // and the test fails.
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            tap(((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        } else {
            tap(((android.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        }
    }

    @Test
    public void memberSeesAndCancelsARequestedService() {
        // A request record is built by hand and added before the screen opens, so the app loads it
        // as an existing request for booking 70001.
        com.google.gson.JsonObject requested = new com.google.gson.JsonObject();
        requested.addProperty("requestId", "SR1");
        requested.addProperty("serviceId", "S3");
        requested.addProperty("bookingId", "70001");
        requested.addProperty("MemberID", "M1001");
        requested.addProperty("status", "Requested");
        // An ISO-style local timestamp without seconds. The row text asserted below shows it
        // reformatted with a month abbreviation and a 12-hour clock.
        requested.addProperty("requested", "2026-12-01T10:00");
        // The server keeps this very object, so later changes the app makes through the server can
        // be read from `requested` directly.
        server.list("serviceRequests").add(requested);
        RequestServicesActivity screen = requestServices();
        waitUntil("the booking's requested services", () -> screen.findViewById(R.id.tvRequestedService).isShown());
        tap(screen.findViewById(R.id.tvRequestedService));
        co.miderel.mahindraholidays.activities.RequestedServiceActivityForMahindra requestedScreen =
                open(co.miderel.mahindraholidays.activities.RequestedServiceActivityForMahindra.class,
                        nextScreenOf(co.miderel.mahindraholidays.activities.RequestedServiceActivityForMahindra.class));
        RecyclerView list = requestedScreen.findViewById(R.id.recycleView);
        loaded("the requested services", list);
        assertTrue(texts(list).toString(), texts(list).contains("Sunset cruise") && texts(list).contains("Requested on 1 Dec 2026, 10:00 AM"));
        // Cancel on the first row, which is the only requested service, then OK on the
        // confirmation dialog.
        tap(list.getChildAt(0).findViewById(R.id.tvCancel));
        pressOk();
        // The cancellation call rewrites the status on the same JsonObject added above, so polling
        // its field observes the change with no lookup.
        waitUntil("the cancellation", () -> "Cancelled".equals(requested.get("status").getAsString()));
    }

    /** Job 48: the cab button of a stay's row (one not yet in the online check-in's window), the request sent, back to the bookings. */
    @Test
    public void memberRequestsACabForABooking() {
        // Check-in 150 days away puts the stay outside the online check-in window, so its row
        // shows the cab button this test needs.
        LocalDate in = LocalDate.now().plusDays(150);
        seedStay("70022", in.toString(), in.plusDays(2).toString());
        co.miderel.mahindraholidays.activities.HomeActivity bookings = ManageBookingsTest.bookingsTab();
        // Formats the day the way the row shows it, with an English locale and no leading zero on
        // the day, so the text search below matches.
        String day = in.format(java.time.format.DateTimeFormatter.ofPattern("d MMMM yyyy", java.util.Locale.ENGLISH));
        // The stay is created only a moment before, so the test waits for the Bookings list to
        // render its row before tapping.
        waitUntil("the stay's row", () -> ManageBookingsTest.rows(bookings.findViewById(R.id.rv_booking)).contains(day));
        tap(ManageBookingsTest.row(bookings, day).findViewById(R.id.btn_cab));
        co.miderel.mahindraholidays.activities.ActivityRequestCab screen = open(co.miderel.mahindraholidays.activities.ActivityRequestCab.class,
                nextScreenOf(co.miderel.mahindraholidays.activities.ActivityRequestCab.class));
        TextView title = screen.findViewById(R.id.tvTitle);
        // The title is filled in when the resort's cab service arrives, so the check on the
        // subtitle waits for this.
        waitUntil("the resort's cab service", () -> "Cab on arrival".equals(title.getText().toString()));
        assertEquals("Pick-up from Goa airport or Thivim station", ((TextView) screen.findViewById(R.id.tvSubTitleTime)).getText().toString());
        // nothing is sent without a message
        tap(screen.findViewById(R.id.btnSendRequest));
        ((TextView) screen.findViewById(R.id.etMessage)).setText("Flight lands 10 Feb, 11 am");
        // The typed message has 26 characters; the assertion pins the count of remaining
        // characters that the screen shows for it.
        assertEquals("[ 224 Characters ]", ((TextView) screen.findViewById(R.id.tvRemainingCharacter)).getText().toString());
        // Still no cabrequest call at this point: the earlier press was made with an empty
        // message.
        assertFalse(server.calls.contains("cabrequest"));
        tap(screen.findViewById(R.id.btnSendRequest));
        waitUntil("the cab request to reach the resort", () -> server.list("cabRequests").size() > 0);
        com.google.gson.JsonObject cab = server.list("cabRequests").get(0).getAsJsonObject();
        assertEquals("70022", cab.get("bookingId").getAsString());
        // The stored request's trip type for this cab screen is "arrival".
        assertEquals("arrival", cab.get("tripType").getAsString());
        assertEquals("Flight lands 10 Feb, 11 am", cab.get("message").getAsString());
        // The resort's answer comes as an androidx AlertDialog. Both the type and `isShowing` are
        // checked so that the OK press hits this answer and not an earlier dialog.
        waitUntil("the resort's answer", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        pressOk();
        Intent home = nextScreenOf(co.miderel.mahindraholidays.activities.HomeActivity.class);
        // The OK leads back to Home with the int extra booking_fragment set to 2; the default of 0
        // makes a missing extra fail.
        assertEquals(2, home.getIntExtra("booking_fragment", 0));
    }

    /** Job 47: the "others" screen the upcoming stay's resort activities menu opens (tv_others); an event asked for moves to the requested ones. */
    @Test
    public void memberRequestsAnEventForAnUpcomingStay() {
        // The resort activities button opens a popup menu, not a screen; `popup()` returns it so
        // its entries can be tapped.
        tap(upcomingRow().findViewById(R.id.rl_resort_activities));
        tap(popup().getContentView().findViewById(R.id.tv_others));
        co.miderel.mahindraholidays.activities.UpcomingOthersActivity screen = open(co.miderel.mahindraholidays.activities.UpcomingOthersActivity.class,
                nextScreenOf(co.miderel.mahindraholidays.activities.UpcomingOthersActivity.class));
        RecyclerView list = screen.findViewById(R.id.recycleView);
        // Waits for the events list and lays it out, so the rows at positions 0 and 1 are
        // attached.
        loaded("the resort's events", list);
        List<String> shown = texts(list);
        // an event held only for guests already at the resort is not offered before the stay
        assertTrue(shown.toString(), shown.contains("Beach bonfire night") && shown.contains("Birthday cake in the room"));
        assertFalse(shown.toString(), shown.contains("Yoga at sunrise"));
        // Ticks the second offered event, whose id the server stores as E2.
        tap(list.getChildAt(1).findViewById(R.id.checkBoxService));
        // The request bar appears as soon as one event is ticked, before any message is typed.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_inner_bottom).getVisibility());
        // nothing is sent without a message
        tap(screen.findViewById(R.id.btn_send_request));
        ((TextView) screen.findViewById(R.id.etMessage)).setText("Chocolate, for Meera");
        tap(screen.findViewById(R.id.btn_send_request));
        // Like the other sends, the press with an empty message must not have stored anything, so
        // the first record here is the one with the message.
        waitUntil("the request to reach the resort", () -> server.list("eventRequests").size() > 0);
        com.google.gson.JsonObject open = server.list("eventRequests").get(0).getAsJsonObject();
        assertEquals("E2", open.get("eventId").getAsString());
        assertEquals("70001", open.get("bookingId").getAsString());
        assertEquals("Chocolate, for Meera", open.get("comment").getAsString());
        // Exactly one record: the empty-message press added nothing, and the second press sent the
        // request only once.
        assertEquals(1, server.list("eventRequests").size());
        // After the request the event leaves the offered list, leaving one item, and the link to
        // the requested ones is shown.
        waitUntil("the event to move to the requested ones", () -> list.getAdapter().getItemCount() == 1
                && screen.findViewById(R.id.linearRequestServices).getVisibility() == View.VISIBLE);
    }

    /** Job 49: the resort's activities from the row of a stay under way, one opened, the resort's activity desk called about it. */
    @Test
    public void memberSeesTheResortsActivitiesAndCallsTheDesk() {
        tap(ongoingRow().findViewById(R.id.rl_activities));
        co.miderel.mahindraholidays.activities.ViewResortActivities screen = open(co.miderel.mahindraholidays.activities.ViewResortActivities.class,
                nextScreenOf(co.miderel.mahindraholidays.activities.ViewResortActivities.class));
        RecyclerView list = screen.findViewById(R.id.recycleView);
        // Waits for the activities and lays the list out so the row at position 1 can be tapped.
        loaded("the resort's activities", list);
        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.contains("Kayaking") && shown.contains("Goan cooking class"));
        // An activity the resort also has, but one that this listing leaves out.
        assertFalse(shown.toString(), shown.contains("Trek to the ridge"));
        tap(list.getChildAt(1).findViewById(R.id.root_view));
        Intent chosen = nextScreenOf(co.miderel.mahindraholidays.activities.RequestAnActivityActivity.class);
        // The tapped row's index is passed as "position". The default of -1 means a missing extra
        // fails instead of matching.
        assertEquals(1, chosen.getIntExtra("position", -1));
        co.miderel.mahindraholidays.activities.RequestAnActivityActivity activity =
                open(co.miderel.mahindraholidays.activities.RequestAnActivityActivity.class, chosen);
        tap(activity.findViewById(R.id.btnClickToCall));
        // `nextAction` takes the next started intent with the dial action. The number reaches the
        // dialer as a tel: URI, with the spaces kept.
        Intent dial = nextAction(Intent.ACTION_DIAL);
        assertEquals("tel:+91 1800 000 211", dial.getData().toString());
    }

    /** The resort's events from the Events button of a stay under way's row, one opened, the resort's desk called about it. */
    @Test
    public void memberSeesTheResortsEventsAndCallsTheDesk() {
        tap(ongoingRow().findViewById(R.id.rl_event));
        co.miderel.mahindraholidays.activities.ActivityEventListing screen = open(co.miderel.mahindraholidays.activities.ActivityEventListing.class,
                nextScreenOf(co.miderel.mahindraholidays.activities.ActivityEventListing.class));
        RecyclerView list = screen.findViewById(R.id.rv_events);
        loaded("the resort's events", list);
        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.contains("Beach bonfire night") && shown.contains("Yoga at sunrise"));
        // An event the listing leaves out, which shows the screen filters the resort's events and
        // does not show them all.
        assertFalse(shown.toString(), shown.contains("Apple orchard walk"));
        tap(list.getChildAt(1).findViewById(R.id.root_view));
        Intent chosen = nextScreenOf(co.miderel.mahindraholidays.activities.HorizontalEventListingActivity.class);
        // As with activities, the details screen gets the tapped index, here 1.
        assertEquals(1, chosen.getIntExtra("position", -1));
        tap(open(co.miderel.mahindraholidays.activities.HorizontalEventListingActivity.class, chosen).findViewById(R.id.btnClickToCall));
        Intent dial = nextAction(Intent.ACTION_DIAL);
        assertEquals("tel:+91 1800 000 211", dial.getData().toString());
    }

    /** Job 52: the food menu's React screen; its script's back press closes it, and one the script sends after it closed is let pass. */
    @Test
    public void theFoodMenusScriptGoesBackAndALateBackPressIsLetPass() throws Exception {
        tap(ongoingRow().findViewById(R.id.rl_foodMenu));
        Intent menu = nextScreenOf(co.miderel.mahindraholidays.activities.ReactActivity.class);
        // a device always has a native library folder, which SoLoader reads
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = RuntimeEnvironment.getApplication().getCacheDir().getAbsolutePath();
        // Built with an ActivityController instead of `open`, so that the test can later pause,
        // stop and destroy this exact screen. `setup()` runs create, start and resume and makes
        // the screen visible.
        org.robolectric.android.controller.ActivityController<co.miderel.mahindraholidays.activities.ReactActivity> screen =
                org.robolectric.Robolectric.buildActivity(co.miderel.mahindraholidays.activities.ReactActivity.class, menu).setup();
        // the back-press module the host made for the screen's script
        java.lang.reflect.Field host = co.miderel.mahindraholidays.activities.ReactActivity.class.getDeclaredField("reactInstanceManager");
        java.lang.reflect.Field modules = com.facebook.react.ReactInstanceManager.class.getDeclaredField("nativeModules");
        host.setAccessible(true);
        modules.setAccessible(true);
        co.miderel.mahindraholidays.activities.RNBackPressModule backPress = null;
        // Scans the manager's modules; if more than one is an RNBackPressModule, the last one
        // found is used.
        for (Object module : (List<?>) modules.get(host.get(screen.get()))) {
            if (module instanceof co.miderel.mahindraholidays.activities.RNBackPressModule) backPress = (co.miderel.mahindraholidays.activities.RNBackPressModule) module;
        }
        // The same call the script makes when the member goes back.
        backPress.backPressed();
        // Runs the work the call queued on the main thread, so the screen has finished before the
        // check.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(screen.get().isFinishing());
        // Takes the screen through the rest of its lifecycle, so that the next calls find no
        // screen in front.
        screen.pause().stop().destroy();
        // the script's late back press, with no screen in front
        backPress.backPressed();
        backPress.backPressed12();
    }

    /** Job 50: the complaint screen the Complain button of a stay under way opens; a complaint raised moves to the raised ones. */
    @Test
    public void memberRaisesAComplaint() {
        tap(ongoingRow().findViewById(R.id.btn_complain));
        co.miderel.mahindraholidays.activities.ComplainReDressalServiceActivity screen =
                open(co.miderel.mahindraholidays.activities.ComplainReDressalServiceActivity.class,
                        nextScreenOf(co.miderel.mahindraholidays.activities.ComplainReDressalServiceActivity.class));
        RecyclerView list = screen.findViewById(R.id.recycleView);
        // Waits for the complaint topics and lays the list out so their rows can be tapped.
        loaded("the complaint topics", list);
        List<String> shown = texts(list);
        // Three topics when the member has no open complaint. After one is raised the list drops
        // to two.
        assertEquals(shown.toString(), 3, list.getAdapter().getItemCount());
        assertTrue(shown.toString(), shown.contains("Food and dining"));
        // Picks the second topic, which the server stores as topicId C2.
        tap(list.getChildAt(1).findViewById(R.id.tvTitle));
        Intent chosen = nextScreenOf(co.miderel.mahindraholidays.activities.ComplainRedressRequestActivity.class);
        co.miderel.mahindraholidays.activities.ComplainRedressRequestActivity form =
                open(co.miderel.mahindraholidays.activities.ComplainRedressRequestActivity.class, chosen);
        // nothing is sent without a description
        tap(form.findViewById(R.id.btnSendRequest));
        ((TextView) form.findViewById(R.id.etMessage)).setText("Dinner came cold twice");
        tap(form.findViewById(R.id.btnSendRequest));
        waitUntil("the complaint to reach member services", () -> server.list("memberRequests").size() > 0);
        com.google.gson.JsonObject raised = server.list("memberRequests").get(0).getAsJsonObject();
        // The complaint is stored among the member requests with kind "Complaint" and the typed
        // description as its message.
        assertEquals("C2", raised.get("topicId").getAsString());
        assertEquals("Complaint", raised.get("kind").getAsString());
        assertEquals("Dinner came cold twice", raised.get("message").getAsString());
        // ProgressDialog extends the platform AlertDialog, so the extra check keeps a still-open
        // progress spinner from being taken for the answer.
        waitUntil("the answer", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
                && !(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog)
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        pressOk();
        // After OK the form finishes with a result.
        waitUntil("the form to close", form::isFinishing);
        // The form's result is passed back to the topic screen by hand, because screens built one
        // by one in the test are not linked the way a real back stack would link them.
        org.robolectric.Shadows.shadowOf(screen).receiveResult(chosen, android.app.Activity.RESULT_OK,
                org.robolectric.Shadows.shadowOf(form).getResultIntent());
        // The raised topic leaves the list, 3 to 2, and the link to the raised complaints becomes
        // visible.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.linearRequestServices).getVisibility());
    }

    /** The intent as another screen receives it: its extras copied (in one process Robolectric hands over the very objects). */
    private static Intent delivered(Intent sent) {
        // Writes the intent to a Parcel and reads it back, so the receiving screen gets copies of
        // the extras, as it would on a device.
        android.os.Parcel parcel = android.os.Parcel.obtain();
        try {
            sent.writeToParcel(parcel, 0);
            // Rewinds to the start; without it the read would begin at the end of the written
            // data.
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            // In the finally block, so the parcel is returned to its pool even when the read
            // throws.
            parcel.recycle();
        }
    }

    /** M1001's open complaint ("Leaking tap", topic C1) among the stand-in's member requests. */
    private static com.google.gson.JsonObject raisedComplaint() {
        // An open complaint for topic C1, added before any screen loads. The object is returned so
        // the test can watch the app change its status.
        com.google.gson.JsonObject raised = new com.google.gson.JsonObject();
        raised.addProperty("requestId", "MR1");
        raised.addProperty("MemberID", "M1001");
        raised.addProperty("topicId", "C1");
        raised.addProperty("kind", "Complaint");
        raised.addProperty("message", "Leaking tap");
        raised.addProperty("status", "Open");
        // Added to the list the complaint screens read, so the topic list opens with C1 already
        // raised.
        server.list("memberRequests").add(raised);
        return raised;
    }

    /** Job 50, tracking: the complaints raised, shown apart from the topics; one withdrawn goes back among them. */
    @Test
    public void memberWithdrawsARaisedComplaint() {
        com.google.gson.JsonObject raised = raisedComplaint();
        tap(ongoingRow().findViewById(R.id.btn_complain));
        co.miderel.mahindraholidays.activities.ComplainReDressalServiceActivity screen =
                open(co.miderel.mahindraholidays.activities.ComplainReDressalServiceActivity.class,
                        nextScreenOf(co.miderel.mahindraholidays.activities.ComplainReDressalServiceActivity.class));
        RecyclerView list = screen.findViewById(R.id.recycleView);
        // Waits only for data, not layout, because only the item count and the link are checked on
        // this screen.
        waitUntil("the complaint topics", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Two topics instead of three, because C1 already has a raised complaint.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.linearRequestServices).getVisibility());
        tap(screen.findViewById(R.id.linearRequestServices));
        Intent appliedIntent = nextScreenOf(co.miderel.mahindraholidays.activities.ComplainReDressalServiceAppliedActivity.class);
        co.miderel.mahindraholidays.activities.ComplainReDressalServiceAppliedActivity applied =
                open(co.miderel.mahindraholidays.activities.ComplainReDressalServiceAppliedActivity.class, delivered(appliedIntent));
        RecyclerView raisedList = applied.findViewById(R.id.recycleView);
        // `measure(0, 0)` means unspecified in both directions; the fixed layout that follows
        // makes the rows exist for reading and tapping.
        raisedList.measure(0, 0);
        raisedList.layout(0, 0, 1000, 4000);
        assertEquals(1, raisedList.getAdapter().getItemCount());
        // C1 is shown under the topic name Room upkeep.
        assertTrue(texts(raisedList).toString(), texts(raisedList).contains("Room upkeep"));
        tap(raisedList.getChildAt(0).findViewById(R.id.tvCancel));
        pressOk();
        // Withdrawing sets the stored complaint's status to "Closed" on the same object
        // `raisedComplaint` returned.
        waitUntil("the complaint to be withdrawn", () -> "Closed".equals(raised.get("status").getAsString()));
        waitUntil("the raised list to close", applied::isFinishing);
        // As in `memberRaisesAComplaint`, the child screen's result is handed back by hand so that
        // the topic screen refreshes.
        org.robolectric.Shadows.shadowOf(screen).receiveResult(appliedIntent, android.app.Activity.RESULT_OK,
                org.robolectric.Shadows.shadowOf(applied).getResultIntent());
        // With nothing raised any more, the withdrawn topic is offered again, 2 to 3.
        waitUntil("the withdrawn topic back among the topics", () -> list.getAdapter().getItemCount() == 3);
        // over (raised three days ago, past the first escalation window), it offers no escalation among the Help tab's raised feedback
        raised.addProperty("raised", java.time.LocalDateTime.now().minusDays(3).withNano(0).toString());
        tap(feedbackForm(ManageBookingsTest.bookingsTab()).findViewById(R.id.tv_view_raised_feedback));
        RecyclerView feedback = open(co.miderel.mahindraholidays.activities.CompaintRaisedActivity.class,
                nextScreenOf(co.miderel.mahindraholidays.activities.CompaintRaisedActivity.class)).findViewById(R.id.rvRequestedFeedback);
        waitUntil("the withdrawn complaint", () -> {
            layOut(feedback);
            return texts(feedback).contains("Leaking tap");
        });
        // The only raised complaint is closed, and its escalate button must not be shown even
        // though its age is past the first window.
        assertFalse(feedback.getChildAt(0).findViewById(R.id.btn_click_here).isShown());
    }

    /** Job 50, escalation: an open complaint past its first window, escalated from the Help tab's raised feedback. */
    @Test
    public void memberEscalatesARaisedComplaint() {
        com.google.gson.JsonObject raised = raisedComplaint();
        // Raised three days ago, so the complaint is past its first escalation window and its row
        // offers escalation.
        raised.addProperty("raised", java.time.LocalDateTime.now().minusDays(3).withNano(0).toString());
        tap(feedbackForm(ManageBookingsTest.bookingsTab()).findViewById(R.id.tv_view_raised_feedback));
        co.miderel.mahindraholidays.activities.CompaintRaisedActivity screen = open(co.miderel.mahindraholidays.activities.CompaintRaisedActivity.class,
                nextScreenOf(co.miderel.mahindraholidays.activities.CompaintRaisedActivity.class));
        RecyclerView list = screen.findViewById(R.id.rvRequestedFeedback);
        View[] row = {null};
        waitUntil("the raised complaint", () -> {
            layOut(list);
            // The row is picked by its message text, not its position, so other raised feedback in
            // the list does not matter.
            for (int i = 0; i < list.getChildCount(); i++) if (texts(list.getChildAt(i)).contains("Leaking tap")) row[0] = list.getChildAt(i);
            return row[0] != null;
        });
        assertTrue(texts(row[0]).toString(), texts(row[0]).contains("Room upkeep"));
        // The escalate button opens a dialog whose message field and submit button are used next.
        tap(row[0].findViewById(R.id.btn_click_here));
        android.app.Dialog escalate = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((TextView) escalate.findViewById(R.id.etMessage)).setText("Still leaking after two days");
        tap(escalate.findViewById(R.id.btn_submit));
        // the complaint's escalation history lists the escalation
        waitUntil("the escalation listed", () -> {
            layOut(list);
            for (int i = 0; i < list.getChildCount(); i++) {
                View shown = list.getChildAt(i);
                // The row's inner list of escalation dates counts escalations, and the poll waits
                // for exactly one.
                if (texts(shown).contains("Leaking tap")) return ((RecyclerView) shown.findViewById(R.id.rv_exclate_date)).getAdapter().getItemCount() == 1;
            }
            return false;
        });
        // The escalation is appended to an "escalations" array on the stored complaint, with the
        // typed text as its comment.
        assertEquals("Still leaking after two days", raised.getAsJsonArray("escalations").get(0).getAsJsonObject().get("comment").getAsString());
    }

    /** Job 51: the feedback screen the Feedback button of a stay under way opens; the feedback reaches the resort. */
    @Test
    public void memberSharesFeedbackAboutAStay() {
        tap(ongoingRow().findViewById(R.id.btn_feedback));
        co.miderel.mahindraholidays.activities.ActivityShareFeedBack screen =
                open(co.miderel.mahindraholidays.activities.ActivityShareFeedBack.class,
                        nextScreenOf(co.miderel.mahindraholidays.activities.ActivityShareFeedBack.class));
        // nothing is sent without comments
        tap(screen.findViewById(R.id.btn_send_feedback));
        // The send with no comment must not have called serviceFeedback.
        assertFalse(server.calls.contains("serviceFeedback"));
        ((android.widget.Spinner) screen.findViewById(R.id.sp_feedback_type)).setSelection(1);
        ((TextView) screen.findViewById(R.id.et_feedback)).setText("More vegetarian dishes at breakfast");
        tap(screen.findViewById(R.id.btn_send_feedback));
        waitUntil("the feedback to reach the resort", () -> server.list("stayFeedback").size() > 0);
        com.google.gson.JsonObject feedback = server.list("stayFeedback").get(0).getAsJsonObject();
        // The feedback carries the ongoing stay's resort, 201, and the member's id.
        assertEquals("201", feedback.get("resortId").getAsString());
        assertEquals("Suggestion", feedback.get("feedbackType").getAsString());
        assertEquals("More vegetarian dishes at breakfast", feedback.get("feedback").getAsString());
        assertEquals("M1001", feedback.get("MemberID").getAsString());
        // The screen finishes itself once the feedback is stored.
        waitUntil("the screen to close", screen::isFinishing);
    }

    /** The feedback shared from the stay's row is listed by "View raised feedback" of the Help tab's feedback screen. */
    @Test
    public void sharedFeedbackIsListedAmongTheRaisedFeedback() {
        View row = ongoingRow();
        tap(row.findViewById(R.id.btn_feedback));
        co.miderel.mahindraholidays.activities.ActivityShareFeedBack screen =
                open(co.miderel.mahindraholidays.activities.ActivityShareFeedBack.class,
                        nextScreenOf(co.miderel.mahindraholidays.activities.ActivityShareFeedBack.class));
        ((TextView) screen.findViewById(R.id.et_feedback)).setText("More vegetarian dishes at breakfast");
        tap(screen.findViewById(R.id.btn_send_feedback));
        waitUntil("the screen to close", screen::isFinishing);
        // The row's context is the HomeActivity that hosts the Bookings tab, so the Help tab is
        // opened on that same Home.
        tap(feedbackForm((co.miderel.mahindraholidays.activities.HomeActivity) row.getContext()).findViewById(R.id.tv_view_raised_feedback));
        co.miderel.mahindraholidays.activities.CompaintRaisedActivity raised = open(co.miderel.mahindraholidays.activities.CompaintRaisedActivity.class,
                nextScreenOf(co.miderel.mahindraholidays.activities.CompaintRaisedActivity.class));
        RecyclerView list = raised.findViewById(R.id.rvRequestedFeedback);
        // Polls with a layout on each pass, because the raised feedback arrives after the screen
        // opens.
        waitUntil("the raised feedback", () -> {
            layOut(list);
            return texts(list).contains("More vegetarian dishes at breakfast");
        });
    }

    /** The feedback form Home's Help tab opens. */
    private static co.miderel.mahindraholidays.activities.FeedbackActivity feedbackForm(co.miderel.mahindraholidays.activities.HomeActivity home) {
        // Switches Home to the Help tab and waits until its complaint entry exists before tapping
        // it.
        tap(home.findViewById(R.id.support));
        waitUntil("the Help tab", () -> home.findViewById(R.id.tvComplain) != null);
        tap(home.findViewById(R.id.tvComplain));
        // The tap starts the feedback form, which is built from the intent the tap started.
        return open(co.miderel.mahindraholidays.activities.FeedbackActivity.class, nextScreenOf(co.miderel.mahindraholidays.activities.FeedbackActivity.class));
    }

    /** Feedback sent in a category of the Help tab's feedback form is confirmed, then listed by "View raised feedback". */
    @Test
    public void feedbackFromTheHelpTabIsListedAmongTheRaisedFeedback() {
        co.miderel.mahindraholidays.activities.HomeActivity home = ManageBookingsTest.bookingsTab();
        co.miderel.mahindraholidays.activities.FeedbackActivity form = feedbackForm(home);
        View types = form.findViewById(R.id.rv_feedback_types);
        waitUntil("the feedback categories", () -> {
            layOut(types);
            return texts(types).contains("Resort stay");
        });
        // `views` gathers the chips that have this id; the tap goes to the one whose label is
        // Resort stay.
        for (View chip : views(types, R.id.tag_feedback_type)) if (((TextView) chip).getText().toString().equals("Resort stay")) tap(chip);
        View subTypes = form.findViewById(R.id.rv_feedback_sub_types);
        // The sub-type chips appear after a category is chosen, so they are laid out before being
        // searched.
        layOut(subTypes);
        for (View chip : views(subTypes, R.id.tag_feedback_type)) if (((TextView) chip).getText().toString().equals("Room")) tap(chip);
        ((TextView) form.findViewById(R.id.et_feedback_comment)).setText("The breakfast buffet closes too early");
        tap(form.findViewById(R.id.btn_submit_feedback));
        // The platform AlertDialog's message is read through its shadow; `String.valueOf` turns a
        // missing message into "null", so the comparison fails instead of throwing.
        waitUntil("the confirmation", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
                && "Thank you for your feedback".equals(String.valueOf(org.robolectric.Shadows.shadowOf(
                        (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getMessage())));
        pressOk();
        waitUntil("the form to close", form::isFinishing);
        // three days on, past the first escalation window
        for (com.google.gson.JsonElement sent : server.list("stayFeedback")) {
            if (sent.getAsJsonObject().get("feedback").getAsString().equals("The breakfast buffet closes too early")) {
                // Back-dates the received time of the matching record only, three days, so this
                // feedback is past its first escalation window.
                sent.getAsJsonObject().addProperty("received", java.time.LocalDateTime.now().minusDays(3).withNano(0).toString());
            }
        }
        tap(feedbackForm(home).findViewById(R.id.tv_view_raised_feedback));
        co.miderel.mahindraholidays.activities.CompaintRaisedActivity raised = open(co.miderel.mahindraholidays.activities.CompaintRaisedActivity.class,
                nextScreenOf(co.miderel.mahindraholidays.activities.CompaintRaisedActivity.class));
        RecyclerView list = raised.findViewById(R.id.rvRequestedFeedback);
        waitUntil("the raised feedback", () -> {
            layOut(list);
            return texts(list).contains("The breakfast buffet closes too early");
        });
        assertTrue(texts(list).toString(), texts(list).contains("Resort stay"));
        for (int i = 0; i < list.getChildCount(); i++) {
            // Taps escalate on the row with this feedback, wherever it sits in the list.
            if (texts(list.getChildAt(i)).contains("The breakfast buffet closes too early")) tap(list.getChildAt(i).findViewById(R.id.btn_click_here));
        }
        android.app.Dialog escalate = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((TextView) escalate.findViewById(R.id.etMessage)).setText("Still closing at nine, please look into it");
        tap(escalate.findViewById(R.id.btn_submit));
        // the feedback's escalation history lists the escalation, and the next one waits for its own window
        waitUntil("the escalation listed", () -> {
            layOut(list);
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (texts(row).contains("The breakfast buffet closes too early")) {
                    // After one escalation the button is disabled, because the next escalation has
                    // its own window that has not yet opened.
                    return ((RecyclerView) row.findViewById(R.id.rv_exclate_date)).getAdapter().getItemCount() == 1 && !row.findViewById(R.id.btn_click_here).isEnabled();
                }
            }
            return false;
        });
    }

    /** The Help tab's requested services, sorted by the member: each row keeps its own request's status look. */
    @Test
    public void sortedRequestedServicesShowTheirOwnStatus() {
        // beside M1001's open payment request (SR900), a resolved and a cancelled one
        com.google.gson.JsonObject resolved = server.list("accountRequests").get(0).getAsJsonObject().deepCopy();
        resolved.addProperty("complaint_no", "SR901");
        resolved.addProperty("status", "Resolved");
        server.list("accountRequests").add(resolved);
        // Copied from the resolved one, so only the number and status differ.
        com.google.gson.JsonObject cancelled = resolved.deepCopy();
        cancelled.addProperty("complaint_no", "SR902");
        cancelled.addProperty("status", "Cancelled");
        server.list("accountRequests").add(cancelled);
        co.miderel.mahindraholidays.activities.HomeActivity home = home();
        tap(home.findViewById(R.id.support));
        waitUntil("the Help tab", () -> home.findViewById(R.id.tvRequestService) != null);
        tap(home.findViewById(R.id.tvRequestService));
        co.miderel.mahindraholidays.activities.UpdateAccountDetailsActivity categories = open(co.miderel.mahindraholidays.activities.UpdateAccountDetailsActivity.class,
                nextScreenOf(co.miderel.mahindraholidays.activities.UpdateAccountDetailsActivity.class));
        // The requested-services link shows once the member's requests are loaded.
        waitUntil("the requested services", () -> categories.findViewById(R.id.tvRequestedService).getVisibility() == View.VISIBLE);
        tap(categories.findViewById(R.id.tvRequestedService));
        co.miderel.mahindraholidays.activities.MRTabRequestedServicesActivity requests = open(co.miderel.mahindraholidays.activities.MRTabRequestedServicesActivity.class,
                nextScreenOf(co.miderel.mahindraholidays.activities.MRTabRequestedServicesActivity.class));
        RecyclerView list = requests.findViewById(R.id.rvRequestedService);
        layOut(list);
        // resolved ones first
        tap(requests.findViewById(R.id.tv_sort_by));
        // Sorts with resolved requests first, which changes which rows sit where.
        tap(popup().getContentView().findViewById(R.id.tv_resolved));
        layOut(list);
        // Rows are found by complaint number after sorting, because their positions depend on the
        // sort.
        View open = null, other = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).toString().contains("SR900")) open = list.getChildAt(i);
            if (texts(list.getChildAt(i)).toString().contains("SR902")) other = list.getChildAt(i);
        }
        // the open request shows in process (yellow), the cancelled one the row's own look, neither the resolved green
        assertEquals(requests.getColor(R.color.yellow), ((android.graphics.drawable.ColorDrawable) open.findViewById(R.id.view_status_line).getBackground()).getColor());
        // The cancelled row has no background on either the status line or the status label, so
        // the look its own layout defines stays.
        assertEquals(null, other.findViewById(R.id.view_status_line).getBackground());
        assertEquals(null, other.findViewById(R.id.tv_feedback_status).getBackground());
    }

    /** The paid-offers tab of the pre-purchase list a tapped "resortPreBookOffers" push for resort 201 opens through Home. */
    private static RecyclerView paidOffers() {
        // The push model is stored on ApplicationClass before Home opens, so Home finds it as it
        // starts and opens the pre-purchase list for resort 201.
        Intent home = signIn("M1001", "Holiday@123");
        co.miderel.mahindraholidays.models.NotificationModel push = new co.miderel.mahindraholidays.models.NotificationModel();
        push.notificationType = "resortPreBookOffers";
        push.resortId = "201";
        co.miderel.mahindraholidays.utils.ApplicationClass.setNotification(push);
        open(co.miderel.mahindraholidays.activities.HomeActivity.class, home);
        // The list screen is the one Home starts in response to the push.
        return paidOffers(nextScreenOf(co.miderel.mahindraholidays.activities.PrePurchaseListActivity.class));
    }

    /** The paid-offers tab of the pre-purchase list of resort 201 the intent opens. */
    private static RecyclerView paidOffers(Intent listIntent) {
        // The resort id travels as an int extra. The default of -1 makes a missing extra fail.
        assertEquals(201, listIntent.getIntExtra("RESORT_ID", -1));
        co.miderel.mahindraholidays.activities.PrePurchaseListActivity listScreen =
                open(co.miderel.mahindraholidays.activities.PrePurchaseListActivity.class, listIntent);
        View pager = listScreen.findViewById(R.id.viewPager);
        // An exact 1000 by 4000 measure gives the ViewPager a real size, so it creates the
        // fragments of its pages.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1000, 4000);
        waitUntil("the offer tabs", () -> true);
        co.miderel.mahindraholidays.Fragments.PaidPrePurchaseFragment paid = null;
        // The paid-offers fragment is found by class among the screen's fragments; with more than
        // one, the last is taken.
        for (androidx.fragment.app.Fragment fragment : listScreen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof co.miderel.mahindraholidays.Fragments.PaidPrePurchaseFragment) paid = (co.miderel.mahindraholidays.Fragments.PaidPrePurchaseFragment) fragment;
        }
        assertTrue("the paid offers tab", paid != null);
        // The list inside that fragment gets a fixed layout, so its rows can be tapped by
        // position.
        RecyclerView list = paid.getView().findViewById(R.id.recyclerViewlist);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    /** Job 53: a tapped "resortPreBookOffers" push opens Home, which loads the resort's pre-purchase offers and lists them. */
    @Test
    public void memberBrowsesPrePurchaseOffersForAResort() {
        RecyclerView list = paidOffers();
        List<String> shown = texts(list);
        // the paid offers of this resort that are live, not a withdrawn one, a free one or another resort's
        assertTrue(shown.toString(), shown.contains("DOLPHIN CRUISE") && shown.contains("SPA HOUR"));
        // Each of these is left out: a withdrawn offer, a free one and another resort's.
        assertFalse(shown.toString(), shown.contains("OLD GOA HERITAGE TOUR") || shown.contains("WELCOME DRINK") || shown.contains("PARAGLIDING"));
        tap(list.getChildAt(0).findViewById(R.id.root_view));
        // `nextScreen` takes whatever screen comes next, so the class is asserted separately.
        Intent details = nextScreen();
        assertEquals(co.miderel.mahindraholidays.activities.PrePurchaseDetailsActivity.class.getName(), details.getComponent().getClassName());
        java.util.ArrayList<?> passed = (java.util.ArrayList<?>) details.getSerializableExtra("prepurchaseActivityList");
        // The last item in the list handed to the details screen is the tapped offer, which the
        // model stores as Dolphin cruise; the list shows the same title in capitals.
        assertEquals("Dolphin cruise", ((co.miderel.mahindraholidays.models.PrePurchaseListModel.PrePurchaseDetails) passed.get(passed.size() - 1)).title);
        co.miderel.mahindraholidays.activities.PrePurchaseDetailsActivity detailsScreen =
                open(co.miderel.mahindraholidays.activities.PrePurchaseDetailsActivity.class, details);
        String title = ((TextView) detailsScreen.findViewById(R.id.tv_prebook_title)).getText().toString();
        // The details title starts with the offer's name in capitals and includes its adult price,
        // 1200.
        assertTrue(title, title.startsWith("DOLPHIN CRUISE") && title.contains("1200"));
        assertEquals("An hour at sea at dawn", ((TextView) detailsScreen.findViewById(R.id.tv_activity_details)).getText().toString());
    }

    /**
     * Job 55: a pre-purchase chosen from the stay's row on the Bookings tab and paid at the gateway; the app's redirect
     * opens its summary, whose voucher is downloaded; closed, the Bookings tab shows it with the stay.
     */
    @Test
    public void memberSeesAPurchasedActivityAndDownloadsItsVoucher() throws java.io.IOException {
        // This flow starts from the stay's own row on the Bookings tab, not from a push.
        tap(ManageBookingsTest.row(ManageBookingsTest.bookingsTab(), "Palm Shore").findViewById(R.id.tv_prebook_offer));
        co.miderel.mahindraholidays.activities.SelectedPreBookDetailsActivity chosen =
                chosenOffer(paidOffers(nextScreenOf(co.miderel.mahindraholidays.activities.PrePurchaseListActivity.class)));
        TextView full = chosen.findViewById(R.id.tvFullAmountPaid);
        // 5700 is three days at 1200 for one adult and 700 for one child: 3 × 1900.
        waitUntil("the chosen offer's price", () -> "5700".equals(full.getText().toString()));
        tap(chosen.findViewById(R.id.rl_full_payment_view));
        co.miderel.mahindraholidays.activities.PrepurchaseBookingSumBeforeConfirmActivity summary =
                open(co.miderel.mahindraholidays.activities.PrepurchaseBookingSumBeforeConfirmActivity.class, nextScreen());
        tap(summary.findViewById(R.id.btn_booking_confirm));
        Intent gateway = nextScreenOf(co.miderel.mahindraholidays.activities.CMWebBrowserActivity.class);
        co.miderel.mahindraholidays.activities.CMWebBrowserActivity browser = open(co.miderel.mahindraholidays.activities.CMWebBrowserActivity.class, gateway);
        // The last stored booking is the one the confirm press has just held.
        com.google.gson.JsonObject bought = server.list("prePurchaseBookings").get(server.list("prePurchaseBookings").size() - 1).getAsJsonObject();
        // the bank's callback settles the payment; the gateway page then sends the browser to the app's success address
        assertTrue(server.markPaid(bought.get("transactionId").getAsString()));
        // Navigates the browser as the gateway page would after payment, which leads the app to
        // its summary screen.
        redirect(browser, gateway.getStringExtra("url"));
        co.miderel.mahindraholidays.activities.PrePurchaseBookingSummaryActivity screen = open(co.miderel.mahindraholidays.activities.PrePurchaseBookingSummaryActivity.class,
                nextScreenOf(co.miderel.mahindraholidays.activities.PrePurchaseBookingSummaryActivity.class));
        TextView voucherNo = screen.findViewById(R.id.tv_activity_voucher_no);
        // The summary shows the voucher number the server gave the booking.
        waitUntil("the activity voucher number", () -> bought.get("activityCv").getAsString().equals(voucherNo.getText().toString()));
        tap(screen.findViewById(R.id.rlt_activity_cv_download));
        android.app.DownloadManager downloads = (android.app.DownloadManager) screen.getSystemService(android.content.Context.DOWNLOAD_SERVICE);
        // The download goes through the platform DownloadManager, whose shadow records each
        // request.
        waitUntil("the voucher download", () -> org.robolectric.Shadows.shadowOf(downloads).getRequestCount() > 0);
        // the voucher the download fetches: a PDF of this activity voucher
        String pdf = new String(fetch(org.robolectric.Shadows.shadowOf(org.robolectric.Shadows.shadowOf(downloads).getRequest(0)).getUri().toString()),
                java.nio.charset.StandardCharsets.ISO_8859_1);
        assertTrue(pdf.startsWith("%PDF") && pdf.contains("Activity voucher " + bought.get("activityCv").getAsString()));
        // closed, the Bookings tab lists it among the stay's booked activities, with its days, and it can be cancelled there
        tap(screen.findViewById(R.id.imgCancel));
        co.miderel.mahindraholidays.activities.HomeActivity home = open(co.miderel.mahindraholidays.activities.HomeActivity.class,
                nextScreenOf(co.miderel.mahindraholidays.activities.HomeActivity.class));
        ManageBookingsTest.listing(home, "Palm Shore");
        RecyclerView activities = ManageBookingsTest.row(home, "Palm Shore").findViewById(R.id.recycler_view_pre_purchase);
        waitUntil("the bought activity", () -> activities.getAdapter() != null && ManageBookingsTest.rows(activities).contains("Dolphin cruise"));
        // The row's dates appear joined by commas, with no spaces.
        assertTrue(ManageBookingsTest.rows(activities).contains("10 Feb 2027,11 Feb 2027,12 Feb 2027"));
        tap(activities.getChildAt(0).findViewById(R.id.tv_cancel));
        // Runs the queued main-thread work, so the cancel dialog is showing before its Yes button
        // is tapped.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes));
        Intent cancelled = ManageBookingsTest.next(co.miderel.mahindraholidays.activities.CancelPrepurchaseBookedActivity.class);
        // The cancel screen gets the voucher number, so it cancels this purchase.
        assertEquals(bought.get("activityCv").getAsString(), cancelled.getStringExtra("CV_NUMBER"));
    }

    /** What the server serves at an address (the browser's or the download manager's part). */
    private static byte[] fetch(String url) throws java.io.IOException {
        // try-with-resources closes the stream even when the read fails, and `readAllBytes`
        // returns the whole body.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** Waits until the list shows rows, then lays it out so its rows can be read and tapped. */
    private static void loaded(String what, RecyclerView list) {
        // An empty adapter keeps the wait going. With a timeout nothing is laid out.
        waitUntil(what, () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        // A fixed layout after the data arrives, so the rows exist and callers can read and tap
        // them by position.
        list.layout(0, 0, 1000, 4000);
    }

    /** The first paid offer of resort 201 in the list chosen (Interested, Book now) for M1001's stay there. */
    private static co.miderel.mahindraholidays.activities.SelectedPreBookDetailsActivity chosenOffer(RecyclerView list) {
        // Opens the first paid offer's details.
        tap(list.getChildAt(0).findViewById(R.id.root_view));
        co.miderel.mahindraholidays.activities.PrePurchaseDetailsActivity details =
                open(co.miderel.mahindraholidays.activities.PrePurchaseDetailsActivity.class, nextScreen());
        View interested = details.findViewById(R.id.btn_interested);
        // The Interested button becomes visible only once the member's stays are loaded.
        waitUntil("the member's stays", () -> interested.getVisibility() == View.VISIBLE);
        tap(interested);
        // The count shows 1 after one Interested press.
        assertEquals("1", ((TextView) details.findViewById(R.id.tv_activity_count)).getText().toString());
        tap(details.findViewById(R.id.btn_book_now));
        // Book now opens the selection screen, which callers use for dates, prices and payment
        // choice.
        return open(co.miderel.mahindraholidays.activities.SelectedPreBookDetailsActivity.class, nextScreen());
    }

    /**
     * Job 54: from an offer's details, Interested and Book now; the days picked from the stay, the amount split into part
     * paid now and the rest at the resort; confirmed, the purchase is held for the stay and the part asked for at the gateway.
     */
    @Test
    public void memberPicksADateAndGuestsForAPrePurchase() {
        co.miderel.mahindraholidays.activities.SelectedPreBookDetailsActivity chosen = chosenOffer(paidOffers());
        RecyclerView cart = chosen.findViewById(R.id.rv_pre_book_offer_listing);
        // the stay's three days, 10 to 12 February, all picked at first and priced once the resort's seasons are in:
        // one adult at 1200 and one child at 700 a day
        TextView full = chosen.findViewById(R.id.tvFullAmountPaid);
        // 5700 = 3 days × (1200 + 700), the full price with all three days picked.
        waitUntil("the chosen offer's price", () -> "5700".equals(full.getText().toString()));
        assertEquals(1, cart.getAdapter().getItemCount());
        cart.measure(0, 0);
        cart.layout(0, 0, 1000, 4000);
        RecyclerView days = cart.getChildAt(0).findViewById(R.id.rv_calender);
        days.measure(0, 0);
        // A wide layout lays the three day cells side by side, so all of them are attached.
        days.layout(0, 0, 4000, 400);
        assertEquals(3, days.getAdapter().getItemCount());
        // the member drops the 11th: 500 can be paid now, the rest at the resort
        tap(days.getChildAt(1).findViewById(R.id.rl_date_selection));
        // With two days left: 2 × 1900 = 3800.
        waitUntil("the price", () -> "3800".equals(full.getText().toString()));
        assertEquals("500", ((TextView) chosen.findViewById(R.id.tvPartialAmountPaid)).getText().toString());
        // 3300 is 3800 − 500, the part not paid now, which is to be paid at the resort.
        assertEquals("3300", ((TextView) chosen.findViewById(R.id.tvRmainingAmountPaid)).getText().toString());
        // the member pays part now
        tap(chosen.findViewById(R.id.rl_partial_payment_view));
        Intent confirm = nextScreen();
        assertEquals(co.miderel.mahindraholidays.activities.PrepurchaseBookingSumBeforeConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        // Choosing part payment sets IS_PARTIAL_PAYMENT to 1.
        assertEquals(1, confirm.getIntExtra("IS_PARTIAL_PAYMENT", 0));
        co.miderel.mahindraholidays.activities.PrepurchaseBookingSumBeforeConfirmActivity summary =
                open(co.miderel.mahindraholidays.activities.PrepurchaseBookingSumBeforeConfirmActivity.class, confirm);
        // the stay it is for, and the split
        assertEquals("70001", ((TextView) summary.findViewById(R.id.tv_voucher_no)).getText().toString());
        assertEquals("500", ((TextView) summary.findViewById(R.id.tvPartialAmountPaid)).getText().toString());
        assertEquals("3300", ((TextView) summary.findViewById(R.id.tvRmainingAmountPaid)).getText().toString());
        // confirmed: the purchase is held for the stay, unpaid, and the 500 is asked for at the gateway
        tap(summary.findViewById(R.id.btn_booking_confirm));
        Intent gateway = nextScreenOf(co.miderel.mahindraholidays.activities.CMWebBrowserActivity.class);
        // The last stored booking is the one this confirmation has just held.
        com.google.gson.JsonObject bought = server.list("prePurchaseBookings").get(server.list("prePurchaseBookings").size() - 1).getAsJsonObject();
        assertEquals("70001", bought.get("bookingId").getAsString());
        assertEquals(501, bought.get("prePurchaseId").getAsInt());
        // The dates array lists only the two kept days, in ISO form, without the dropped middle
        // day.
        assertEquals("[\"2027-02-10\",\"2027-02-12\"]", bought.get("dates").toString());
        // The held amount is the full 3800, while the payment record below asks only for 500.
        assertEquals(3800, bought.get("amount").getAsInt());
        assertEquals("Pending", bought.get("status").getAsString());
        com.google.gson.JsonObject payment = server.find("payments", bought.get("transactionId").getAsString(), "transactionId");
        assertEquals(500, payment.get("amount").getAsInt());
        assertEquals("Pending", payment.get("status").getAsString());
        // The gateway screen gets the server's payment page for this transaction, plus the amount
        // left to pay at the resort under a key that contains spaces.
        assertEquals(server.url() + "payment/gateway?transactionId=" + bought.get("transactionId").getAsString(), gateway.getStringExtra("url"));
        assertEquals("3300", gateway.getStringExtra("Amt payable at resort"));
    }

    /** Job 54, refused: the offer withdrawn by the resort before the member confirms; the resort's answer is shown, nothing held. */
    @Test
    public void aWithdrawnOfferIsNotSold() {
        co.miderel.mahindraholidays.activities.SelectedPreBookDetailsActivity chosen = chosenOffer(paidOffers());
        TextView full = chosen.findViewById(R.id.tvFullAmountPaid);
        waitUntil("the chosen offer's price", () -> "5700".equals(full.getText().toString()));
        tap(chosen.findViewById(R.id.rl_full_payment_view));
        Intent confirm = nextScreen();
        // A full payment sets IS_PARTIAL_PAYMENT to 0. The default of -1 makes a missing extra
        // fail.
        assertEquals(0, confirm.getIntExtra("IS_PARTIAL_PAYMENT", -1));
        co.miderel.mahindraholidays.activities.PrepurchaseBookingSumBeforeConfirmActivity summary =
                open(co.miderel.mahindraholidays.activities.PrepurchaseBookingSumBeforeConfirmActivity.class, confirm);
        // The offer is withdrawn on the server after the summary has opened but before
        // confirmation.
        server.find("prePurchases", "501", "id").addProperty("status", "0");
        // The count before the confirm press, so any booking held by the refused confirmation
        // would show up.
        int held = server.list("prePurchaseBookings").size();
        tap(summary.findViewById(R.id.btn_booking_confirm));
        // Waits for the save call, and also for a visible dialog that is not the progress spinner,
        // since ProgressDialog is itself an AlertDialog.
        waitUntil("the resort's answer", () -> server.calls.contains("savePrepurchaseBooking") && org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && !(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog)
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        // The dialog's message view has the platform id `android.R.id.message`.
        TextView message = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("This activity can no longer be booked", message.getText().toString());
        assertEquals(held, server.list("prePurchaseBookings").size());
        // No payment record either, so nothing was asked for at the gateway.
        assertEquals(0, server.list("payments").size());
    }
}
