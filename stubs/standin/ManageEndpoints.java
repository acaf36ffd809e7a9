/*
 * Stand-in for the app's backend: managing bookings (the member's upcoming, ongoing and waitlisted holidays, past
 * holidays, one booking's details, cancellation reasons, cancelling and modifying a booking — both change the
 * booking held, and with it availability and the contract's days).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import static standin.BookingEndpoints.date;
import static standin.StandInServer.failure;
import static standin.StandInServer.success;
import static standin.StandInServer.text;

public class ManageEndpoints {

    public static void register(StandInServer server) {
        server.on("allholidays", ManageEndpoints::allHolidays);
        server.on("pastholidays", ManageEndpoints::pastHolidays);
        server.on("bookingdetail", ManageEndpoints::bookingDetail);
        server.on("listofreasonforcancellation", ManageEndpoints::cancelReasons);
        server.on("getinventorydetails", ManageEndpoints::cancelInventory);
        server.on("reservationcancellation", ManageEndpoints::cancel);
        server.on("ammendmentreservation", ManageEndpoints::modify);
        server.on("getinventorymodification", ManageEndpoints::modifyInventory);
        server.on("cancelBlockedHoliday", ManageEndpoints::releaseBlocked);
        server.on("confirmBlockedHolidayMember", ManageEndpoints::confirmBlocked);
        server.on("insertblockedholidayguestdetails", ManageEndpoints::blockedGuestDetails);
        server.on("confirmblockedholidayguest", ManageEndpoints::confirmBlockedGuest);
        server.on("upload-precheckin-doc", ManageEndpoints::uploadPreCheckInDoc);
        server.on("submit-precheckin-first-page-details", ManageEndpoints::preCheckInFirstPage);
        server.on("precheckin", ManageEndpoints::preCheckIn);
        server.on("saveIEFGFDetails", ManageEndpoints::startFeePayment);
        server.on("bookedActivitiesList", ManageEndpoints::bookedActivities);
        server.on("modify-activity", ManageEndpoints::cancelActivity);
        server.on("get-precheckin-details", ManageEndpoints::preCheckInDetails);
        server.on("guest-max-limit", ManageEndpoints::guestMaxLimit);
    }

    /** The booking a request names (bookingId, ReservationID, PreservationID, cvNumber, ...), or null. */
    static JsonObject booking(StandInServer server, JsonObject request) {
        for (String field : new String[]{"bookingId", "BookingID", "ReservationID", "PreservationID", "cvNumber", "CV_NUMBER", "cv"}) {
            JsonObject booking = server.find("bookings", text(request, field), "bookingId");
            if (booking != null) return booking;
        }
        return null;
    }

    /** The address of a booking's confirmation voucher: a PDF made from the booking, served as the media files are. */
    static String voucher(StandInServer server, JsonObject booking) {
        String id = "cv-" + text(booking, "bookingId") + ".pdf";
        server.media.put(id, PaymentsEndpoints.pdf("Confirmation voucher " + text(booking, "bookingId"),
                text(server.resort(text(booking, "resortId")), "ResortFullname"),
                text(booking, "roomType") + ", " + text(booking, "checkInDate") + " to " + text(booking, "checkoutDate"),
                "Adults " + text(booking, "NoofAdults") + ", children " + text(booking, "NoofChildren")));
        return server.url() + "media/" + id;
    }

    /** A stay's date in the form the holidays lists carry (MM/dd/yyyy hh:mm:ss a): a day at its start, a moment (a hold's release) at its time. */
    static String appDate(String date) {
        if (date.contains("T")) return java.time.LocalDateTime.parse(date).format(java.time.format.DateTimeFormatter.ofPattern("MM/dd/yyyy hh:mm:ss a", java.util.Locale.US));
        LocalDate day = date(date);
        return day == null ? date : day.format(java.time.format.DateTimeFormatter.ofPattern("MM/dd/yyyy", java.util.Locale.US)) + " 12:00:00 AM";
    }

    static JsonObject holidayShape(StandInServer server, JsonObject member, JsonObject booking) {
        JsonObject shaped = StandInServer.pick(booking, "bookingId", "resortId", "roomType", "checkInDate", "checkoutDate",
                "NoofAdults", "NoofChildren", "noOfInfants", "personTravelling", "BookingStatus", "IEFAmt", "GFAmt", "IEXPAmt",
                "WLnumber", "IEFAmtStatus", "GFAmtStatus");
        shaped.addProperty("roomType", roomGrid(booking, "yyyy-MM-dd")); // the holidays lists carry the room grid
        shaped.addProperty("checkInDate", appDate(text(booking, "checkInDate")));
        shaped.addProperty("checkoutDate", appDate(text(booking, "checkoutDate")));
        shaped.addProperty("pointsUtilized", String.valueOf(BookingEndpoints.daysUsed(server, booking)));
        JsonObject resort = server.resort(text(booking, "resortId"));
        shaped.addProperty("name", (text(member, "FirstName") + " " + text(member, "LastName")).trim());
        shaped.addProperty("Phonenumber", text(member, "MobileNumber"));
        shaped.addProperty("email", text(member, "EmailID"));
        shaped.addProperty("nationality", text(member, "Nationality"));
        JsonObject traveller = new JsonObject(); // the member travels (personTravelling 45, the app's code for the member)
        traveller.addProperty("name", text(shaped, "name"));
        traveller.addProperty("mobileNumber", text(member, "MobileNumber"));
        traveller.addProperty("emailId", text(member, "EmailID"));
        traveller.addProperty("city", text(member, "City"));
        shaped.add("personTravelingDetails", traveller);
        shaped.addProperty("HotelName", text(resort, "ResortFullname"));
        shaped.addProperty("SiteName", text(resort, "ResortShortname"));
        shaped.addProperty("HotelAddress", text(resort, "State") + ", " + text(resort, "Country"));
        shaped.addProperty("CREProfileMasterID", text(booking, "ContractID"));
        shaped.addProperty("iscancelled", "Cancelled".equals(text(booking, "BookingStatus")) ? "1" : "0");
        shaped.addProperty("isAllowedCancellation", "Yes");
        shaped.addProperty("isAllowedModification", "Confirmed".equals(text(booking, "BookingStatus")) ? "Yes" : "No");
        shaped.addProperty("isCheckedIn", "0");
        shaped.addProperty("IsSplitBooking", "0");
        // the resort takes cab requests when it offers the cab service (1825); one asked for a booking is not asked again
        shaped.addProperty("ResortCabRequest", server.all("services", text(booking, "resortId"), "resortId").stream()
                .anyMatch(service -> "1825".equals(text(service, "serviceId"))) ? "True" : "False");
        shaped.addProperty("isCabRequested", server.all("cabRequests", text(booking, "bookingId"), "bookingId").isEmpty() ? "False" : "True");
        shaped.addProperty("CV_URL", voucher(server, booking));
        return shaped;
    }

    /** The member's holidays from today on: upcoming (confirmed, not begun), ongoing (today within) and waitlisted. */
    static JsonObject allHolidays(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        JsonObject member = server.member(request);
        if (member == null) return failure(7, "Invalid Member");
        LocalDate today = LocalDate.now();
        JsonArray upcoming = new JsonArray(), ongoing = new JsonArray(), waitlisted = new JsonArray();
        for (JsonObject booking : server.all("bookings", text(member, "MemberID"), "MemberID")) {
            LocalDate in = date(text(booking, "checkInDate"));
            LocalDate out = date(text(booking, "checkoutDate"));
            String status = text(booking, "BookingStatus");
            if (in == null || out == null || out.isBefore(today)) continue;
            if ("Waitlisted".equals(status)) {
                JsonObject shaped = holidayShape(server, member, booking);
                shaped.addProperty("WLnumber", text(booking, "bookingId")); // the app's id of a waitlisted booking
                shaped.addProperty("HoldDate", text(booking, "holdDate")); // the day the member's days are held until
                waitlisted.add(shaped);
            } else if ("Confirmed".equals(status)) {
                if (in.isAfter(today)) {
                    upcoming.add(holidayShape(server, member, booking));
                } else {
                    JsonObject shaped = holidayShape(server, member, booking);
                    shaped.addProperty("roomnumber", "R" + text(booking, "resortId") + "-" + (text(booking, "bookingId").hashCode() & 0xff));
                    ongoing.add(shaped);
                }
            }
        }
        JsonObject answer = success();
        answer.add("UpComingHolidays", upcoming);
        answer.add("OnGoingHolidays", ongoing);
        answer.add("waitlistedHolidays", waitlisted);
        return answer;
    }

    /** The member's confirmed holidays that have ended. */
    static JsonObject pastHolidays(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        JsonObject member = server.member(request);
        if (member == null) return failure(7, "Invalid Member");
        LocalDate today = LocalDate.now();
        JsonArray past = new JsonArray();
        for (JsonObject booking : server.all("bookings", text(member, "MemberID"), "MemberID")) {
            LocalDate out = date(text(booking, "checkoutDate"));
            if (!"Confirmed".equals(text(booking, "BookingStatus")) || out == null || !out.isBefore(today)) continue;
            JsonObject item = new JsonObject();
            item.addProperty("ReservationID", text(booking, "bookingId"));
            item.addProperty("ResortID", text(booking, "resortId"));
            item.addProperty("Checkin", appDate(text(booking, "checkInDate")));
            item.addProperty("Checkout", appDate(text(booking, "checkoutDate")));
            item.addProperty("roomType", roomGrid(booking, "yyyy-MM-dd"));
            item.addProperty("NoofAdults", text(booking, "NoofAdults"));
            item.addProperty("NoofChildren", text(booking, "NoofChildren"));
            item.addProperty("noOfInfants", text(booking, "noOfInfants"));
            item.addProperty("personTravelling", text(booking, "personTravelling"));
            item.addProperty("personTravellingName", (text(member, "FirstName") + " " + text(member, "LastName")).trim()); // the member travels
            item.addProperty("pointsUtilized", String.valueOf(BookingEndpoints.daysUsed(server, booking)));
            item.addProperty("Email", text(member, "EmailID"));
            item.addProperty("PhoneNumber", text(member, "MobileNumber"));
            item.addProperty("cvPDFURL", voucher(server, booking));
            past.add(item);
        }
        // the app reads this answer as loaded with status 0 and responseCode 1 (the reverse of the other answers)
        JsonObject answer = success("data", past);
        answer.addProperty("status", 0);
        answer.addProperty("responseCode", 1);
        return answer;
    }

    /** A booking's rooms as the app's grid: framed by '|', one room type,start,end,rooms entry a stay, dates as dd-MM-yyyy. */
    static String roomGrid(JsonObject booking) {
        return roomGrid(booking, "dd-MM-yyyy");
    }

    /** The room grid with its dates in the given form. */
    static String roomGrid(JsonObject booking, String pattern) {
        java.time.format.DateTimeFormatter grid = java.time.format.DateTimeFormatter.ofPattern(pattern);
        return "|" + text(booking, "roomType") + "," + date(text(booking, "checkInDate")).format(grid) + ","
                + date(text(booking, "checkoutDate")).format(grid) + "," + Math.max(1, StandInServer.number(booking, 1, "rooms")) + "|";
    }

    /** One booking (cvNumber): its stay, party, rooms, days used and, for a waitlisted one, the chances. */
    static JsonObject bookingDetail(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        JsonObject booking = booking(server, request);
        if (booking == null) return failure(7, "No such booking");
        JsonObject member = server.member(text(booking, "MemberID"));
        JsonObject resort = server.resort(text(booking, "resortId"));
        JsonObject detail = new JsonObject();
        detail.addProperty("cvNumber", text(booking, "bookingId"));
        detail.addProperty("resortId", text(booking, "resortId"));
        detail.addProperty("HotelName", text(resort, "ResortFullname"));
        detail.addProperty("HotelAddress", text(resort, "State") + ", " + text(resort, "Country"));
        detail.addProperty("checkinDate", text(booking, "checkInDate"));
        detail.addProperty("checkOutDate", text(booking, "checkoutDate"));
        detail.addProperty("numberOfAdult", StandInServer.number(booking, 0, "NoofAdults"));
        detail.addProperty("numberofkids", StandInServer.number(booking, 0, "NoofChildren"));
        detail.addProperty("noOfInfants", StandInServer.number(booking, 0, "noOfInfants"));
        detail.addProperty("BookingStatus", text(booking, "BookingStatus"));
        detail.addProperty("personTravelling", text(booking, "personTravelling"));
        detail.addProperty("memberName", (text(member, "FirstName") + " " + text(member, "LastName")).trim());
        detail.addProperty("emailId", text(member, "EmailID"));
        detail.addProperty("mobileNumber", text(member, "MobileNumber"));
        detail.addProperty("dayutilize", String.valueOf(BookingEndpoints.daysUsed(server, booking)));
        detail.addProperty("roomTypeGrid", roomGrid(booking));
        detail.addProperty("cvURL", voucher(server, booking));
        detail.addProperty("IEFAmt", text(booking, "IEFAmt"));
        detail.addProperty("GFAmt", text(booking, "GFAmt"));
        detail.addProperty("IEXPAmt", text(booking, "IEXPAmt"));
        detail.add("checkedInDetail", new JsonArray());
        if ("Waitlisted".equals(text(booking, "BookingStatus"))) {
            detail.addProperty("holdDate", text(booking, "holdDate")); // the day the member's days are held until
            for (JsonElement chance : BookingEndpoints.waitlistChances(server, member, null).getAsJsonArray("data")) {
                if (text(chance.getAsJsonObject(), "bookingId").equals(text(booking, "bookingId"))) {
                    detail.addProperty("chancesOfConfirmation", text(chance.getAsJsonObject(), "chancesOfConfirmation"));
                }
            }
        }
        JsonArray details = new JsonArray();
        details.add(detail);
        JsonObject data = new JsonObject();
        data.add("bookingdetails", details);
        return success("data", data);
    }

    static JsonObject cancelReasons(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        JsonArray reasons = new JsonArray();
        int id = 1;
        for (JsonElement reason : server.list("cancelReasons")) {
            JsonObject item = new JsonObject();
            item.addProperty("cancelreason", String.valueOf(id++));
            item.addProperty("cancelreasonname", reason.getAsString());
            reasons.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("cancelReasons", reasons);
        return success("data", data);
    }

    /**
     * What cancelling a booking (bookingId) does to its contract's days: a cancelled booking gives back all its days
     * (as cancel below does), so none are lost.
     */
    static JsonObject cancelInventory(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        JsonObject booking = booking(server, request);
        if (booking == null) return failure(7, "No such booking");
        JsonObject contract = BookingEndpoints.contract(server.member(text(booking, "MemberID")), booking);
        double used = BookingEndpoints.daysUsed(server, booking);
        double left = contract == null ? 0 : BookingEndpoints.daysLeft(server, contract);
        boolean holds = "Confirmed".equals(text(booking, "BookingStatus"));
        JsonObject data = new JsonObject();
        data.addProperty("daysUtilised", String.valueOf(used));
        data.addProperty("daysCreditedAftercancelation", String.valueOf(holds ? used : 0));
        data.addProperty("daysLostAfterCancellation", "0");
        data.addProperty("currentDaysAvailable", String.valueOf(left));
        data.addProperty("daysafterCancellation", String.valueOf(holds ? left + used : left));
        return success("data", data);
    }

    /** Cancels a confirmed or waitlisted booking that has not begun: its rooms and days come free again. */
    static JsonObject cancel(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        JsonObject booking = booking(server, request);
        if (booking == null) return failure(7, "No such booking");
        String status = text(booking, "BookingStatus");
        if ("Cancelled".equals(status)) return failure(7, "This booking is already cancelled");
        LocalDate in = date(text(booking, "checkInDate"));
        if (in != null && !in.isAfter(LocalDate.now())) return failure(7, "A holiday that has begun can't be cancelled");
        booking.addProperty("BookingStatus", "Cancelled");
        booking.addProperty("cancelReason", text(request, "canceReason", "cancelReason"));
        return success("Booking " + text(booking, "bookingId") + " cancelled");
    }

    /**
     * What modifying a booking (bookingId) to the request's room grid (modifyRoomType) does to its contract's days:
     * the booking's days come back (none lost, as on cancelling) and the new stay's are taken.
     */
    static JsonObject modifyInventory(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        JsonObject booking = booking(server, request);
        if (booking == null || !"Confirmed".equals(text(booking, "BookingStatus"))) return failure(7, "No such booking");
        JsonObject contract = BookingEndpoints.contract(server.member(text(booking, "MemberID")), booking);
        JsonObject grid = new JsonObject();
        grid.addProperty("tRoomGrid", text(request, "modifyRoomType"));
        double required = 0;
        for (String[] stay : BookingEndpoints.stays(grid)) {
            JsonObject modified = new JsonObject();
            modified.addProperty("roomType", stay[0]);
            modified.addProperty("checkInDate", stay[1]);
            modified.addProperty("checkoutDate", stay[2]);
            modified.addProperty("rooms", Integer.parseInt(stay[3]));
            required += BookingEndpoints.daysUsed(server, modified);
        }
        double used = BookingEndpoints.daysUsed(server, booking);
        double left = contract == null ? 0 : BookingEndpoints.daysLeft(server, contract);
        JsonObject data = new JsonObject();
        data.addProperty("currentInventoryBalance", String.valueOf(left));
        data.addProperty("inventoryDebitedforOriginalHoliday", String.valueOf(used));
        data.addProperty("inventoryRequiredforModifiedRequest", String.valueOf(required));
        data.addProperty("inventoryLostDuetoModification", "0");
        data.addProperty("inventoryBalanceAfterConfirmation", String.valueOf(left + used - required));
        return success("data", data);
    }

    /**
     * Moves a confirmed booking to the request's new dates / room type (code 13, as the booking confirmation answers)
     * when those nights have rooms, not counting the booking's own; else code 14 with the constraint. The app's
     * stages 1 and 2 (StageID) only check; stage 3 moves the booking.
     */
    static JsonObject modify(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        JsonObject booking = booking(server, request);
        if (booking == null || !"Confirmed".equals(text(booking, "BookingStatus"))) return failure(7, "No such booking");
        List<String[]> stays = BookingEndpoints.stays(request);
        if (stays.isEmpty()) return failure(1, "No room selected");
        String[] stay = stays.get(0);
        String resortId = text(request, "ResortId", "resortId");
        if (resortId.isEmpty()) resortId = text(booking, "resortId");
        // The booking's own rooms don't count against its new nights.
        booking.addProperty("BookingStatus", "Modifying");
        JsonArray constraints = new JsonArray();
        int rooms = Integer.parseInt(stay[3]);
        for (LocalDate night = LocalDate.parse(stay[1]); night.isBefore(LocalDate.parse(stay[2])); night = night.plusDays(1)) {
            if (BookingEndpoints.blackout(server, night) || BookingEndpoints.free(server, resortId, stay[0], night) < rooms) {
                constraints.add(BookingEndpoints.constraint(2, "A " + stay[0] + " room is not available on " + night));
                break;
            }
        }
        booking.addProperty("BookingStatus", "Confirmed");
        if (constraints.size() > 0) {
            JsonObject answer = failure(14, "Booking could not be modified");
            answer.addProperty("status", 1);
            answer.add("data", constraints);
            return answer;
        }
        String stage = text(request, "StageID");
        if (stage.equals("1") || stage.equals("2")) {
            JsonObject answer = success("Booking can be modified");
            answer.addProperty("responseCode", 13);
            return answer;
        }
        booking.addProperty("resortId", resortId);
        booking.addProperty("roomType", stay[0]);
        booking.addProperty("rooms", rooms);
        booking.addProperty("checkInDate", stay[1]);
        booking.addProperty("checkoutDate", stay[2]);
        if (!text(request, "NoofAdlts").isEmpty()) booking.addProperty("NoofAdults", text(request, "NoofAdlts"));
        if (!text(request, "NoofChild").isEmpty()) booking.addProperty("NoofChildren", text(request, "NoofChild"));
        JsonObject answer = success("Booking modified");
        answer.addProperty("responseCode", 13);
        JsonArray data = new JsonArray();
        JsonObject entry = BookingEndpoints.constraint(0, "Booking modified");
        entry.addProperty("cv", text(booking, "bookingId"));
        entry.addProperty("ReservationID", text(booking, "bookingId"));
        data.add(entry);
        answer.add("data", data);
        return answer;
    }

    /**
     * The online check-in state of each booking the request names (CVNumber, comma separated): flag 2 once its
     * guests are in (checkedInDetail lists them), else 0 (check-in open).
     */
    static JsonObject preCheckInDetails(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        server.requireToken(request);
        JsonObject data = new JsonObject();
        for (String cv : text(request, "CVNumber", "cvNumber").split(",")) {
            JsonObject booking = server.find("bookings", cv.trim(), "bookingId");
            if (booking == null) continue;
            JsonArray guests = booking.has("preCheckInGuests") ? booking.getAsJsonArray("preCheckInGuests") : new JsonArray();
            JsonObject entry = new JsonObject();
            entry.addProperty("flag", guests.size() > 0 ? "2" : "0");
            entry.addProperty("checkIn", text(booking, "checkInDate"));
            entry.addProperty("checkOut", text(booking, "checkoutDate"));
            entry.addProperty("memberType", text(booking, "personTravelling"));
            entry.add("checkedInDetail", guests);
            data.add(cv.trim(), entry);
        }
        return success("data", data);
    }

    /** How many more adults a booking's rooms take (cvNumber): the room type's adults less the booking's. */
    static JsonObject guestMaxLimit(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        server.requireToken(request);
        JsonObject booking = booking(server, request);
        if (booking == null) return failure(7, "No such booking");
        JsonObject roomType = BookingEndpoints.roomType(server, text(booking, "roomType"));
        int rooms = Math.max(1, StandInServer.number(booking, 1, "rooms"));
        JsonObject data = new JsonObject();
        data.addProperty("allowedExtraGuest", Math.max(0, StandInServer.number(roomType, 0, "maxAdults") * rooms - StandInServer.number(booking, 0, "NoofAdults")));
        return success("data", data);
    }

    /** Releases a held (blocked) holiday of the member (blockedReservationNumber): its rooms and days come free. */
    static JsonObject releaseBlocked(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        JsonObject booking = server.find("bookings", text(request, "blockedReservationNumber"), "bookingId");
        if (booking == null || !"Blocked".equals(text(booking, "BookingStatus"))
                || !text(booking, "MemberID").equalsIgnoreCase(text(request, "memberId"))) return failure(7, "No such blocked holiday");
        booking.addProperty("BookingStatus", "Released");
        booking.addProperty("cancelReason", text(request, "cancelReason"));
        return success("Blocked holiday " + text(booking, "bookingId") + " released");
    }

    /**
     * Confirms a held (blocked) holiday of the member (blockedReservationNumber) for the member to travel: it keeps
     * its rooms and days; not while a fee it owes is unpaid or once its hold has lapsed.
     */
    static JsonObject confirmBlocked(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        JsonObject booking = server.find("bookings", text(request, "blockedReservationNumber"), "bookingId");
        if (booking == null || !"Blocked".equals(text(booking, "BookingStatus"))
                || !text(booking, "MemberID").equalsIgnoreCase(text(request, "memberId"))) return failure(7, "No such blocked holiday");
        LocalDate release = date(text(booking, "releaseDate"));
        if (release != null && release.isBefore(LocalDate.now())) return failure(7, "The hold of this holiday has lapsed");
        for (String[] fee : new String[][]{{"IEFAmt", "IEFAmtStatus"}, {"GFAmt", "GFAmtStatus"}}) {
            if (StandInServer.number(booking, 0, fee[0]) > 0 && !"Paid".equalsIgnoreCase(text(booking, fee[1]))) {
                return failure(7, "Please pay the fee of this holiday first");
            }
        }
        booking.addProperty("BookingStatus", "Confirmed");
        return success("Blocked holiday " + text(booking, "bookingId") + " confirmed");
    }

    /**
     * Stores the guest who travels on a held (blocked) holiday (blockedReservationNumber) a guest is to take:
     * salutation, names, e-mail, mobile and city, each required.
     */
    static JsonObject blockedGuestDetails(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        JsonObject booking = server.find("bookings", text(request, "blockedReservationNumber"), "bookingId");
        if (booking == null || !"Blocked".equals(text(booking, "BookingStatus"))) return failure(7, "No such blocked holiday");
        JsonObject guest = new JsonObject();
        for (String field : new String[]{"GuestSaluation", "GuestFirstName", "GuestLastName", "GuestEmailID", "GuestMobileNumber", "GuestCity"}) {
            String value = text(request, field).trim();
            if (value.isEmpty() && !field.equals("GuestLastName")) return failure(7, "Please give the guest's " + field.substring(5));
            guest.addProperty(field.substring(5), value);
        }
        booking.add("guest", guest);
        return success("Guest details saved");
    }

    /** Confirms a held holiday for its guest (as confirmBlocked does), once the guest's details are stored. */
    static JsonObject confirmBlockedGuest(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        JsonObject booking = server.find("bookings", text(request, "blockedReservationNumber"), "bookingId");
        if (booking != null && !booking.has("guest")) return failure(7, "Please give the guest's details first");
        return confirmBlocked(server, request, headers);
    }

    /**
     * Keeps a guest's ID proof for a booking's online check-in (CVNumber; the file part uploadDocFile) and answers,
     * in plain JSON with responseCode 200 as the app's uploader reads it, the document's reference.
     */
    static JsonObject uploadPreCheckInDoc(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        server.requireToken(request);
        JsonObject booking = server.find("bookings", text(request, "CVNumber"), "bookingId");
        if (booking == null) return failure(404, "No such booking");
        if (!request.has("uploadDocFile") || !request.get("uploadDocFile").isJsonObject()) return failure(404, "No document received");
        String reference = server.next("precheckinDoc", "DOC");
        if (!booking.has("preCheckInDocs")) booking.add("preCheckInDocs", new JsonObject());
        booking.getAsJsonObject("preCheckInDocs").addProperty(reference, text(request.getAsJsonObject("uploadDocFile"), "mediaId"));
        JsonObject data = new JsonObject();
        data.addProperty("uploadedDocReferenceID", reference);
        JsonObject answer = success("data", data);
        answer.addProperty("responseCode", 200);
        return answer;
    }

    /**
     * The party of a check-in request (DetailsofPersonTravelling) if every adult's ID proof (idReferenceNumber) is a
     * document uploaded for the member's booking (bookingId); else null.
     */
    static JsonArray checkedParty(JsonObject booking, JsonObject request) {
        if (booking == null || !text(booking, "MemberID").equalsIgnoreCase(text(request, "memberID"))
                || !request.has("DetailsofPersonTravelling")) return null;
        JsonObject docs = booking.has("preCheckInDocs") ? booking.getAsJsonObject("preCheckInDocs") : new JsonObject();
        JsonArray party = request.getAsJsonArray("DetailsofPersonTravelling");
        for (JsonElement person : party) {
            // a child carries guestType 0, or without one an age under 12 (the app's children's birth dates)
            String type = text(person.getAsJsonObject(), "guestType");
            boolean child = type.isEmpty() ? StandInServer.number(person.getAsJsonObject(), 99, "Age") < 12 : "0".equals(type);
            if (!child && !docs.has(text(person.getAsJsonObject(), "idReferenceNumber"))) return null;
        }
        return party;
    }

    /**
     * Takes the first page of a booking's online check-in (the party with their ID proofs) and answers the address
     * of the declaration form that follows it.
     */
    static JsonObject preCheckInFirstPage(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        server.requireToken(request);
        JsonObject booking = booking(server, request);
        if (checkedParty(booking, request) == null) return failure(7, "Please attach an ID proof of each adult");
        JsonObject data = new JsonObject();
        data.addProperty("preCheckInFormURL", server.url() + "web/precheckin/" + text(booking, "bookingId"));
        return success("data", data);
    }

    /**
     * Checks a member's upcoming booking in online: keeps its party (which get-precheckin-details then lists) and the
     * arrival (transport, food, occasion, special requests).
     */
    static JsonObject preCheckIn(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        JsonObject booking = booking(server, request);
        JsonArray party = checkedParty(booking, request);
        if (party == null) return failure(7, "Please attach an ID proof of each adult");
        LocalDate in = date(text(booking, "checkInDate"));
        if (!"Confirmed".equals(text(booking, "BookingStatus")) || in == null || in.isBefore(LocalDate.now())) {
            return failure(7, "This booking can't be checked in online");
        }
        booking.add("preCheckInGuests", party);
        JsonObject arrival = new JsonObject();
        if (request.has("transport") && request.get("transport").isJsonArray() && request.getAsJsonArray("transport").size() > 0) {
            arrival = request.getAsJsonArray("transport").get(0).getAsJsonObject().deepCopy();
        }
        for (String field : new String[]{"Food", "ocassion", "Comment", "differntAbleOption", "groupRoom"}) {
            if (request.has(field)) arrival.add(field, request.get(field));
        }
        booking.add("preCheckInArrival", arrival);
        return success("Checked in online");
    }

    /**
     * Opens a gateway payment of a booking's exchange / guest fee (resort_cv, type IEF / GF / both): the request's
     * amounts must be what the booking owes; answers the gateway address the app opens (URL), as the payments do.
     */
    static JsonObject startFeePayment(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        server.requireToken(request);
        JsonObject booking = server.find("bookings", text(request, "resort_cv"), "bookingId");
        if (booking == null || !text(booking, "MemberID").equalsIgnoreCase(text(request, "member_id"))) return failure(7, "No such booking");
        double amount = 0;
        for (String[] fee : new String[][]{{"ief_amount", "IEFAmt", "IEFAmtStatus"}, {"gf_amount", "GFAmt", "GFAmtStatus"}}) {
            double asked = StandInServer.number(request, 0, fee[0]);
            if (asked == 0) continue;
            if ("Paid".equalsIgnoreCase(text(booking, fee[2])) || asked != StandInServer.number(booking, 0, fee[1])) {
                return failure(7, "The fee asked is not what the booking owes");
            }
            amount += asked;
        }
        if (amount <= 0) return failure(7, "Nothing to pay");
        return PaymentsEndpoints.openPayment(server, server.next("txn", "TXN"), text(booking, "MemberID"),
                text(booking, "ContractID"), text(request, "type"), text(booking, "bookingId"), amount);
    }

    /** The member's pre-purchased resort activities (bookedActivities) not cancelled; resort_cv names the holiday. */
    static JsonObject bookedActivities(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        server.requireToken(request);
        JsonArray activities = new JsonArray();
        for (JsonObject activity : server.all("bookedActivities", text(request, "memberId"), "member_id")) {
            if (!"1".equals(text(activity, "is_cancelled"))) activities.add(activity);
        }
        JsonObject data = new JsonObject();
        data.add("activityList", activities);
        return success("data", data);
    }

    /** Cancels (is_modify 2) a member's pre-purchased activity: cv_num its activity booking, activity_id, memberID. */
    static JsonObject cancelActivity(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        server.requireToken(request);
        JsonObject activity = server.find("bookedActivities", text(request, "cv_num"), "activity_booking_id");
        if (activity == null || !text(activity, "activity_id").equals(text(request, "activity_id"))
                || !text(activity, "member_id").equalsIgnoreCase(text(request, "memberID")) || "1".equals(text(activity, "is_cancelled"))) {
            return failure(7, "No such activity booking");
        }
        if (StandInServer.number(request, 0, "is_modify") != 2) return failure(7, "Only a cancellation can be made here");
        activity.addProperty("is_cancelled", "1");
        JsonObject answer = success("Activity cancelled");
        answer.addProperty("responseCode", 1);
        return answer;
    }
}
