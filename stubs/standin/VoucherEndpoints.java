/*
 * Stand-in for the app's backend: the holiday voucher service (GVMS). Its requests and replies travel as {"str":
 * Base64 of the JSON} (JsonObjectRequestBase64Encrypted) to one address; the request's action chooses the operation:
 * a voucher's details, marking a voucher registered, the address of a booked voucher's confirmation (ticket), the
 * resorts a voucher covers, a resort's free rooms by date, and booking a voucher's stay; the registration form's lists, a
 * holder's registration and its code sent again. Also the prospects' services: join-the-club call-back requests
 * and offer leads, kept under "leads"; a guest's booking looked up for pre-check-in by its booking id and reference,
 * and the address of its online check-in form.
 */
package standin;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import static standin.StandInServer.failure;
import static standin.StandInServer.number;
import static standin.StandInServer.success;
import static standin.StandInServer.text;

public class VoucherEndpoints {

    public static void register(StandInServer server) {
        server.on("gvms", VoucherEndpoints::gvms);
        server.on("JointheClub_Sec", VoucherEndpoints::lead);
        server.on("SearchFITBookings", VoucherEndpoints::preCheckIn);
        server.on("get-precheckin-guest", VoucherEndpoints::preCheckInGuest);
    }

    /** A booking for pre-check-in, named by its booking id (referenceNumber) and its booking reference (BookingRefNo). */
    static JsonObject preCheckIn(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        JsonObject booking = server.find("bookings", text(request, "referenceNumber").trim(), "bookingId");
        if (booking == null || (text(request, "BookingRefNo").trim().isEmpty() ? !SignInEndpoints.holdsBooking(server, booking, request)
                : !text(booking, "BookingRefNo").equalsIgnoreCase(text(request, "BookingRefNo").trim()))) {
            return failure(7, "No booking matches this booking ID and reference number");
        }
        JsonObject member = server.member(text(booking, "MemberID"));
        JsonObject found = new JsonObject();
        for (String name : new String[]{"bookingId", "resortId", "noOfInfants", "NoofAdults", "NoofChildren"}) {
            found.addProperty(name, text(booking, name));
        }
        found.addProperty("roomType", ManageEndpoints.roomGrid(booking, "yyyy-MM-dd")); // the room grid and the dates as the holidays lists carry them
        found.addProperty("checkInDate", ManageEndpoints.appDate(text(booking, "checkInDate")));
        found.addProperty("checkoutDate", ManageEndpoints.appDate(text(booking, "checkoutDate")));
        found.addProperty("isCheckedIn", booking.has("checkedIn") ? "1" : "0");
        found.addProperty("contractId", text(booking, "ContractID"));
        found.addProperty("customerId", text(booking, "MemberID"));
        JsonObject traveller = new JsonObject();
        traveller.addProperty("name", (text(member, "FirstName") + " " + text(member, "LastName")).trim());
        traveller.addProperty("emailId", text(member, "EmailID"));
        traveller.addProperty("mobileNumber", text(member, "MobileNumber"));
        found.add("personTravelingDetails", traveller);
        return success("SearchFITBooking", found);
    }

    /**
     * The address of a guest's online check-in form for a booking (bookingID at resortCrestId) that has not been
     * checked in yet.
     */
    static JsonObject preCheckInGuest(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        server.requireToken(request);
        JsonObject booking = server.find("bookings", text(request, "bookingID").trim(), "bookingId");
        if (booking == null || !text(booking, "resortId").equals(text(request, "resortCrestId"))) return failure(7, "No such booking");
        if (booking.has("preCheckInGuests") && booking.getAsJsonArray("preCheckInGuests").size() > 0) {
            return failure(7, "This booking has been checked in online");
        }
        JsonObject data = new JsonObject();
        data.addProperty("preCheckInFormURL", server.url() + "web/precheckin/" + text(booking, "bookingId"));
        return success("data", data);
    }

    /** Keeps a prospect's call-back request (name, birth date, mobile, email, location) as a new lead. */
    static JsonObject lead(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        String mobile = text(request, "mobilenumber", "mobile");
        if (text(request, "name").trim().isEmpty() || !mobile.matches("\\d{10}")) return failure(7, "Please enter your name and a 10 digit mobile number");
        for (com.google.gson.JsonElement known : server.list("leads")) {
            if (text(known.getAsJsonObject(), "mobilenumber").equals(mobile)) return failure(0, "We already have your request; our team will call you soon");
        }
        JsonObject lead = request.deepCopy();
        lead.addProperty("leadId", server.next("lead", "L"));
        server.list("leads").add(lead);
        return success("Thank you " + text(request, "name").trim() + ", our team will call you on " + mobile);
    }

    static JsonObject gvms(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        switch (text(request, "action")) {
            case "voucherDetail":
                return detail(server, request);
            case "updateFlag":
                return updateFlag(server, request);
            case "Ticket":
                return ticket(server, request);
            case "getAllResortList":
                return resortList(server, request);
            case "getResortAvail":
                return resortAvailability(server, request);
            case "confirmBooking":
                return confirmBooking(server, request);
            case "masterData":
                return masterData(server);
            case "insertProspectData":
                return insertProspect(server, request);
            case "resendRegistration":
                return resendRegistration(server, request);
            default:
                return failure(1, "Unknown action " + text(request, "action"));
        }
    }

    /** A voucher's title, nights and expiry, whether it is registered / redeemed, its holder and its booking. */
    static JsonObject detail(StandInServer server, JsonObject request) {
        JsonObject voucher = server.find("vouchers", text(request, "voucherId").trim(), "voucherId");
        if (voucher == null) return failure(7, "Invalid voucher code");
        boolean used = voucher.get("used").getAsBoolean();
        JsonObject details = new JsonObject();
        details.addProperty("voucherId", text(voucher, "voucherId"));
        details.addProperty("voucherTitle", voucher.get("nights").getAsInt() + " nights holiday voucher");
        details.addProperty("expirationDate", text(voucher, "expires"));
        details.addProperty("voucherdays", voucher.get("nights").getAsInt());
        JsonObject data = new JsonObject();
        data.addProperty("isRegistered", voucher.get("registered").getAsBoolean() || voucher.has("prospectId") ? 1 : 0);
        data.addProperty("isRedeemed", used ? 1 : 0);
        data.addProperty("registration_flag", voucher.get("registered").getAsBoolean() ? "1" : "0");
        data.add("voucherdetails", details);
        JsonObject prospect = new JsonObject();
        prospect.addProperty("prospect_id", "P" + text(voucher, "registrationNo"));
        prospect.addProperty("prospect_name", text(voucher, "holderName"));
        prospect.addProperty("prospect_mobile", text(voucher, "mobile"));
        prospect.addProperty("prospect_email", text(voucher, "email"));
        data.add("prospect", prospect);
        if (voucher.has("booking")) {
            JsonObject booking = voucher.getAsJsonObject("booking").deepCopy();
            booking.addProperty("cv_url", cv(server, voucher));
            data.add("bookingDetails", booking);
        }
        JsonObject answer = success(used ? "This voucher has been redeemed" : "Success");
        answer.add("data", data);
        return answer;
    }

    /** The registration form's lists: the salutations, and the resorts' cities with their states and countries. */
    static JsonObject masterData(StandInServer server) {
        com.google.gson.JsonArray cities = new com.google.gson.JsonArray();
        for (com.google.gson.JsonElement element : server.list("resorts")) {
            JsonObject resort = element.getAsJsonObject();
            for (com.google.gson.JsonElement city : resort.getAsJsonArray("City")) {
                JsonObject location = new JsonObject();
                location.addProperty("City_id", city.getAsString());
                location.addProperty("city_name", city.getAsString());
                location.addProperty("state_id", text(resort, "State"));
                location.addProperty("state_name", text(resort, "State"));
                location.addProperty("country_id", text(resort, "Country"));
                location.addProperty("country_name", text(resort, "Country"));
                if (!cities.contains(location)) cities.add(location);
            }
        }
        JsonObject data = new JsonObject();
        data.add("salutation", server.object("dropDowns").get("salutation").deepCopy());
        data.add("allCityState", cities);
        return success("data", data);
    }

    /**
     * Registers the voucher's holder (voucherId) as a prospect with the form's details (name, email, mobile, birth
     * date, city); the answer carries the prospect's number and the registration code the holder is sent.
     */
    static JsonObject insertProspect(StandInServer server, JsonObject request) {
        JsonObject voucher = server.find("vouchers", text(request, "voucherId").trim(), "voucherId");
        if (voucher == null) return failure(7, "Invalid voucher code");
        if (text(request, "name").trim().isEmpty() || !text(request, "mobile").trim().matches("\\d{10}")) {
            return failure(7, "Please enter your name and a 10 digit mobile number");
        }
        if (!voucher.has("prospectId")) voucher.addProperty("prospectId", Integer.parseInt(server.next("prospect", "")));
        voucher.addProperty("holderName", text(request, "name").trim());
        voucher.addProperty("mobile", text(request, "mobile").trim());
        voucher.addProperty("email", text(request, "email").trim());
        for (String field : new String[]{"salutation", "dob", "city", "state", "country"}) voucher.addProperty(field, text(request, field));
        JsonObject data = new JsonObject();
        data.addProperty("prospect_id", voucher.get("prospectId").getAsInt());
        data.addProperty("registration_no", text(voucher, "registrationNo"));
        return success("data", data);
    }

    /** Sends the registration code of a registered holder's voucher (couponNo) again. */
    static JsonObject resendRegistration(StandInServer server, JsonObject request) {
        JsonObject voucher = server.find("vouchers", text(request, "couponNo").trim(), "voucherId");
        if (voucher == null || !voucher.has("prospectId")) return failure(7, "Please register the voucher first");
        JsonObject data = new JsonObject();
        data.addProperty("registration_no", text(voucher, "registrationNo"));
        return success("data", data);
    }

    /** Marks the voucher registered under its registration number (which must be the voucher's). */
    static JsonObject updateFlag(StandInServer server, JsonObject request) {
        JsonObject voucher = server.find("vouchers", text(request, "voucherId").trim(), "voucherId");
        if (voucher == null) return failure(7, "Invalid voucher code");
        if (!text(voucher, "registrationNo").equalsIgnoreCase(text(request, "registrationno").trim())) {
            return failure(7, "Registration number does not match the voucher");
        }
        voucher.addProperty("registered", true);
        return success("Voucher registered");
    }

    /** The address of a voucher booking's confirmation: a PDF made from it, served as the media files are (as a member's, ManageEndpoints.voucher). */
    static String cv(StandInServer server, JsonObject voucher) {
        JsonObject booking = voucher.getAsJsonObject("booking");
        String id = "cv-" + text(booking, "cv_no") + ".pdf";
        server.media.put(id, PaymentsEndpoints.pdf("Confirmation voucher " + text(booking, "cv_no"),
                text(server.resort(text(booking, "resort_id")), "ResortFullname"),
                text(booking, "room_type") + ", " + voucher.get("nights").getAsInt() + " nights from " + text(booking, "checkin_date"),
                text(voucher, "holderName")));
        return server.url() + "media/" + id;
    }

    /** The confirmation PDF's address of the voucher (coupon_no) booked under the holder's email. */
    static JsonObject ticket(StandInServer server, JsonObject request) {
        JsonObject voucher = server.find("vouchers", text(request, "coupon_no").trim(), "voucherId");
        if (voucher == null || !voucher.has("booking") || !text(voucher, "email").equalsIgnoreCase(text(request, "emailid").trim())) {
            return failure(7, "No booking found for this voucher");
        }
        JsonObject data = new JsonObject();
        data.addProperty("ticket_url", cv(server, voucher));
        return success("data", data);
    }

    /** The resorts the voucher (coupon_no) can be used at, with their short description. */
    static JsonObject resortList(StandInServer server, JsonObject request) {
        JsonObject voucher = server.find("vouchers", text(request, "coupon_no").trim(), "voucherId");
        if (voucher == null) return failure(7, "Invalid voucher code");
        com.google.gson.JsonArray resorts = new com.google.gson.JsonArray();
        for (com.google.gson.JsonElement id : voucher.getAsJsonArray("resortIds")) {
            JsonObject resort = server.resort(id.getAsString());
            if (resort == null) continue;
            JsonObject item = new JsonObject();
            item.addProperty("resort_id", id.getAsString());
            item.addProperty("resort_desc", text(resort, "ResortFullname") + ", " + text(resort, "State"));
            resorts.add(item);
        }
        return success("data", resorts);
    }

    /**
     * The resort's rooms free each day of the next 90 (from tomorrow), per room type: the rooms of the availability data,
     * none on blackout dates.
     */
    static JsonObject resortAvailability(StandInServer server, JsonObject request) {
        String resortId = text(request, "resort_id").trim();
        if (server.resort(resortId) == null) return failure(7, "Invalid resort");
        com.google.gson.JsonArray rooms = new com.google.gson.JsonArray();
        java.time.LocalDate first = java.time.LocalDate.now().plusDays(1);
        for (com.google.gson.JsonElement element : server.list("availability")) {
            JsonObject free = element.getAsJsonObject();
            if (!text(free, "resortId").equals(resortId)) continue;
            com.google.gson.JsonArray dates = new com.google.gson.JsonArray();
            for (java.time.LocalDate day = first; day.isBefore(first.plusDays(90)); day = day.plusDays(1)) {
                String date = day.toString();
                if (date.compareTo(text(free, "from")) < 0 || date.compareTo(text(free, "to")) > 0) continue;
                boolean blackout = false;
                for (com.google.gson.JsonElement b : server.list("blackoutDates")) {
                    JsonObject range = b.getAsJsonObject();
                    blackout |= date.compareTo(text(range, "startDate")) >= 0 && date.compareTo(text(range, "endDate")) <= 0;
                }
                JsonObject item = new JsonObject();
                item.addProperty("date", date);
                item.addProperty("available", blackout ? "0" : String.valueOf(BookingEndpoints.free(server, resortId, text(free, "roomType"), day)));
                item.addProperty("season", "");
                dates.add(item);
            }
            JsonObject room = new JsonObject();
            room.addProperty("roomtype", text(free, "roomType"));
            room.addProperty("roomDesc", text(BookingEndpoints.roomType(server, text(free, "roomType")), "name"));
            room.add("dates", dates);
            rooms.add(room);
        }
        return success("roomData", rooms);
    }

    /**
     * Books the voucher's stay (couponId): a registered, unused voucher, at a resort it covers, for its nights, in a room
     * type free every night; the voucher is then redeemed with the booking and its confirmation number and PDF address.
     */
    static JsonObject confirmBooking(StandInServer server, JsonObject request) {
        JsonObject voucher = server.find("vouchers", text(request, "couponId").trim(), "voucherId");
        if (voucher == null || !voucher.get("registered").getAsBoolean()) return failure(7, "Invalid voucher code");
        if (voucher.get("used").getAsBoolean()) return failure(7, "This voucher has been redeemed");
        String resortId = text(request, "resort_id");
        if (!voucher.getAsJsonArray("resortIds").contains(new com.google.gson.JsonPrimitive(resortId))) {
            return failure(7, "This voucher can't be used at this resort");
        }
        java.time.LocalDate in = BookingEndpoints.date(text(request, "chkin_date"));
        java.time.LocalDate out = BookingEndpoints.date(text(request, "chkout_date"));
        if (in == null || out == null || java.time.temporal.ChronoUnit.DAYS.between(in, out) != voucher.get("nights").getAsInt()) {
            return failure(7, "Choose " + voucher.get("nights").getAsInt() + " nights");
        }
        JsonObject availability = resortAvailability(server, request);
        for (java.time.LocalDate day = in; day.isBefore(out); day = day.plusDays(1)) {
            boolean free = false;
            for (com.google.gson.JsonElement room : availability.getAsJsonArray("roomData")) {
                if (!text(room.getAsJsonObject(), "roomtype").equals(text(request, "roomtype"))) continue;
                for (com.google.gson.JsonElement date : room.getAsJsonObject().getAsJsonArray("dates")) {
                    free |= text(date.getAsJsonObject(), "date").equals(day.toString()) && number(date.getAsJsonObject(), 0, "available") > 0;
                }
            }
            if (!free) return failure(7, "No " + text(request, "roomtype") + " is free on " + day);
        }
        JsonObject booking = new JsonObject();
        booking.addProperty("cv_no", server.next("cv", "CV6"));
        booking.addProperty("checkin_date", in.toString());
        booking.addProperty("room_type", text(request, "roomtype"));
        booking.addProperty("resort_id", resortId);
        booking.addProperty("voucher_booking_date", java.time.LocalDate.now().toString());
        voucher.add("booking", booking);
        voucher.addProperty("used", true);
        // the stay takes its room from availability, as a member's confirmed booking does
        JsonObject stay = new JsonObject();
        stay.addProperty("bookingId", text(booking, "cv_no"));
        stay.addProperty("resortId", resortId);
        stay.addProperty("roomType", text(request, "roomtype"));
        stay.addProperty("checkInDate", in.toString());
        stay.addProperty("checkoutDate", out.toString());
        stay.addProperty("BookingStatus", "Confirmed");
        server.list("bookings").add(stay);
        if (!text(request, "emailid").isEmpty()) voucher.addProperty("email", text(request, "emailid"));
        JsonObject data = new JsonObject();
        data.addProperty("cv_no", text(booking, "cv_no"));
        data.addProperty("cv_url", cv(server, voucher));
        return success("data", data);
    }
}
