/*
 * Stand-in for the app's backend: booking a holiday (calendar boundaries, availability per resort / room type / date,
 * booking confirmation in its two stages, waitlist and the waitlist's chances). Rooms free on a date are the data's
 * rooms less the confirmed bookings that night, so a confirmed booking takes a room from availability.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static standin.StandInServer.failure;
import static standin.StandInServer.number;
import static standin.StandInServer.success;
import static standin.StandInServer.text;

public class BookingEndpoints {

    private static final Pattern DATE = Pattern.compile("\\d{4}-\\d{2}-\\d{2}");
    private static final Pattern SLASH_DATE = Pattern.compile("(\\d{2})/(\\d{2})/(\\d{4})");
    /** One cell of the app's room grid: room type, night, the day after, rooms ("|Studio,2027-02-10,2027-02-11,1"). */
    private static final Pattern GRID_CELL = Pattern.compile("([^|,]+),(\\d{4}-\\d{2}-\\d{2})[^,]*,(\\d{4}-\\d{2}-\\d{2})[^,]*,(\\d+)");

    public static void register(StandInServer server) {
        server.on("getCalendarBoundaries", BookingEndpoints::calendarBoundaries);
        server.on("getavailability", BookingEndpoints::availability);
        server.on("bookingconfirmationwithguest", BookingEndpoints::confirm);
        server.on("waitlist", BookingEndpoints::waitlist);
        server.on("WLPrediction", BookingEndpoints::waitlistChances);
        server.on("roomtypepaxs", BookingEndpoints::roomTypePax);
        server.on("GetIEFGuestFeeTotalAmount", BookingEndpoints::fees);
        server.on("BookingFeedback_Sec", BookingEndpoints::feedback);
        server.on("GenerateCVText", BookingEndpoints::voucher);
        server.on("directdependent", BookingEndpoints::directDependent);
        server.on("circuitresortlist", BookingEndpoints::circuits);
        server.on("Houserules", BookingEndpoints::houseRules);
    }

    /**
     * The family member who travels instead of the member (father, mother, spouse or child 1-3, named by uspType):
     * the details sent are kept in the member's family data (the profile's), dates the app sends as MM-dd-yyyy
     * stored as yyyy-MM-dd.
     */
    static JsonObject directDependent(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        JsonObject member = server.member(text(request, "MemberID", "memberId"));
        if (member == null) return failure(7, "Invalid Member");
        String usp = text(request, "uspType");
        if (usp.endsWith("FatherDetails") || usp.endsWith("MotherDetails")) {
            String who = usp.endsWith("FatherDetails") ? "Father" : "Mother";
            if (text(request, who.equals("Father") ? "FatherName" : "Mothername").isEmpty()) return failure(1, "Name missing");
            JsonObject parents = member.has("parents") ? member.getAsJsonObject("parents") : new JsonObject();
            ProfileEndpoints.put(parents, who + "Name", text(request, who.equals("Father") ? "FatherName" : "Mothername"));
            ProfileEndpoints.put(parents, who + "MobileNumber", text(request, who + "MobileNo"));
            ProfileEndpoints.put(parents, who.equals("Father") ? "FatherEmail" : "MotherEmailAddress", text(request, who + "EmailID"));
            ProfileEndpoints.put(parents, who.equals("Father") ? "FatherDateofbirth" : "MotherDateOfBirth", isoDate(text(request, who + "DOB")));
            ProfileEndpoints.put(parents, "ParentAnniversory", isoDate(text(request, "FatherAnniversaryDate")));
            member.add("parents", parents);
        } else if (usp.endsWith("SpouseDetails")) {
            if (text(request, "Spousename").isEmpty()) return failure(1, "Name missing");
            JsonObject spouse = member.has("spouse") ? member.getAsJsonObject("spouse") : new JsonObject();
            ProfileEndpoints.put(spouse, "Name", text(request, "Spousename"));
            ProfileEndpoints.put(spouse, "MobileNumber", text(request, "SpouseMobileNo"));
            ProfileEndpoints.put(spouse, "EmailAddress", text(request, "SpouseEmailID"));
            ProfileEndpoints.put(spouse, "DateOfbirth", isoDate(text(request, "SpouseDOB")));
            member.add("spouse", spouse);
        } else {
            int slot = usp.endsWith("FirstChildDetails") ? 1 : usp.endsWith("SecondChildDetails") ? 2 : usp.endsWith("ThirdChildDetails") ? 3 : 0;
            if (slot == 0) return failure(1, "Unknown relation");
            if (text(request, "ChildName" + slot).isEmpty()) return failure(1, "Name missing");
            JsonObject child = null;
            for (JsonElement element : member.getAsJsonArray("children")) {
                if (String.valueOf(slot).equals(text(element.getAsJsonObject(), "SrNo"))) child = element.getAsJsonObject();
            }
            if (child == null) {
                child = new JsonObject();
                child.addProperty("SrNo", String.valueOf(slot));
                member.getAsJsonArray("children").add(child);
            }
            ProfileEndpoints.put(child, "ChildName", text(request, "ChildName" + slot));
            ProfileEndpoints.put(child, "Gender", text(request, "ChildGender" + slot));
            ProfileEndpoints.put(child, "DOB", text(request, "ChildNameDOB" + slot));
            ProfileEndpoints.put(child, "Nationality", text(request, "ChildNameNationality" + slot));
            ProfileEndpoints.put(child, "EmailID", text(request, "ChildEmailId" + slot));
        }
        return success("Details updated");
    }

    /** A date the app sends as MM-dd-yyyy, as yyyy-MM-dd; any other text as it is. */
    static String isoDate(String date) {
        Matcher dashed = Pattern.compile("(\\d{2})-(\\d{2})-(\\d{4})").matcher(date);
        return dashed.matches() ? dashed.group(3) + "-" + dashed.group(1) + "-" + dashed.group(2) : date;
    }

    /**
     * The fees of the stays a booking asks for, one entry per stay: the resort's IEF per room night (the data's
     * iefPerNight, none for most resorts) and the guest fee per room night (config guestFeePerNight), which the app
     * charges only when a guest travels instead of the member (the request names no traveller).
     */
    static JsonObject fees(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        JsonObject resort = server.resort(text(request, "ResortId", "resortId"));
        if (resort == null) return failure(7, "Invalid resort");
        List<String[]> stays = stays(request);
        if (stays.isEmpty()) return failure(1, "No room selected");
        int guestRate = number(server.object("config"), 0, "guestFeePerNight");
        int iefRate = number(resort, 0, "iefPerNight");
        JsonArray data = new JsonArray();
        for (String[] stay : stays) {
            long roomNights = ChronoUnit.DAYS.between(LocalDate.parse(stay[1]), LocalDate.parse(stay[2])) * Integer.parseInt(stay[3]);
            JsonObject entry = new JsonObject();
            entry.addProperty("IEFAmount", String.valueOf(roomNights * iefRate));
            entry.addProperty("GuestFeeAmount", String.valueOf(roomNights * guestRate));
            data.add(entry);
        }
        return success("data", data);
    }

    /** How many guests each room type sleeps (adults and children together). */
    static JsonObject roomTypePax(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        JsonArray data = new JsonArray();
        for (JsonElement element : server.list("roomTypes")) {
            JsonObject type = element.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("roomtype", text(type, "code"));
            item.addProperty("NoOfPax", number(type, 0, "maxAdults") + number(type, 0, "maxChildren"));
            data.add(item);
        }
        return success("data", data);
    }

    // ---- dates ----

    /** A date in the app's forms (yyyy-MM-dd, yyyy-MM-ddTHH:mm:ss..., dd/MM/yyyy), or null. */
    static LocalDate date(String text) {
        Matcher iso = DATE.matcher(text);
        try {
            if (iso.find()) return LocalDate.parse(iso.group());
            Matcher slash = SLASH_DATE.matcher(text);
            if (slash.find()) return LocalDate.of(Integer.parseInt(slash.group(3)), Integer.parseInt(slash.group(2)), Integer.parseInt(slash.group(1)));
        } catch (java.time.DateTimeException e) {
            return null;
        }
        return null;
    }

    /** The earliest and latest date among the request's values (the callers name their date fields differently). */
    static LocalDate[] dateRange(JsonObject request) {
        LocalDate first = null, last = null;
        for (Map.Entry<String, JsonElement> field : request.entrySet()) {
            if (!field.getValue().isJsonPrimitive()) continue;
            LocalDate date = date(field.getValue().getAsString());
            if (date == null) continue;
            if (first == null || date.isBefore(first)) first = date;
            if (last == null || date.isAfter(last)) last = date;
        }
        return first == null ? null : new LocalDate[]{first, last};
    }

    // ---- availability ----

    static JsonObject roomType(StandInServer server, String code) {
        return server.find("roomTypes", roomCode(code), "code");
    }

    /** The data's room type code for the app's names of it (STU / Studio, 1BR / One Bedroom / 1 Bedroom). */
    static String roomCode(String name) {
        String n = name.trim();
        if (n.equalsIgnoreCase("STU") || n.equalsIgnoreCase("Studio")) return "Studio";
        if (n.equalsIgnoreCase("One Bedroom") || n.equalsIgnoreCase("1 Bedroom")) return "1BR";
        return n;
    }

    /** Rooms of a type at a resort the data offers on a night (0 outside its periods). */
    static int rooms(StandInServer server, String resortId, String roomType, LocalDate night) {
        int rooms = 0;
        for (JsonElement element : server.list("availability")) {
            JsonObject period = element.getAsJsonObject();
            if (!text(period, "resortId").equals(resortId) || !text(period, "roomType").equalsIgnoreCase(roomCode(roomType))) continue;
            LocalDate from = LocalDate.parse(text(period, "from"));
            LocalDate to = LocalDate.parse(text(period, "to"));
            if (!night.isBefore(from) && !night.isAfter(to)) rooms += number(period, 0, "rooms");
        }
        return rooms;
    }

    static boolean holds(JsonObject booking, String resortId, String roomType, LocalDate night) {
        LocalDate in = date(text(booking, "checkInDate"));
        LocalDate out = date(text(booking, "checkoutDate"));
        return text(booking, "resortId").equals(resortId) && roomCode(text(booking, "roomType")).equalsIgnoreCase(roomCode(roomType))
                && in != null && out != null && !night.isBefore(in) && night.isBefore(out);
    }

    /** Rooms still free: the data's rooms less the confirmed (or held) bookings that night. */
    static int free(StandInServer server, String resortId, String roomType, LocalDate night) {
        int taken = 0;
        for (JsonElement element : server.list("bookings")) {
            JsonObject booking = element.getAsJsonObject();
            String status = text(booking, "BookingStatus");
            if ((status.equals("Confirmed") || status.equals("Blocked")) && holds(booking, resortId, roomType, night)) {
                taken += Math.max(1, number(booking, 1, "rooms"));
            }
        }
        return Math.max(0, rooms(server, resortId, roomType, night) - taken);
    }

    static boolean blackout(StandInServer server, LocalDate night) {
        for (JsonElement element : server.list("blackoutDates")) {
            JsonObject period = element.getAsJsonObject();
            LocalDate start = date(text(period, "startDate"));
            LocalDate end = date(text(period, "endDate"));
            if (start != null && end != null && !night.isBefore(start) && !night.isAfter(end)) return true;
        }
        return false;
    }

    /** The season of a night: the contract seasons follow the months (Purple the peaks, Red, White the rest). */
    static String season(LocalDate night) {
        int month = night.getMonthValue();
        if (month == 12 || month == 5) return "Purple";
        if (month == 10 || month == 11 || month == 4 || month == 6) return "Red";
        return "White";
    }

    /** The first and last date availability is held for (the calendar's range). */
    static JsonObject calendarBoundaries(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        LocalDate first = null, last = null;
        for (JsonElement element : server.list("availability")) {
            JsonObject period = element.getAsJsonObject();
            LocalDate from = LocalDate.parse(text(period, "from"));
            LocalDate to = LocalDate.parse(text(period, "to"));
            if (first == null || from.isBefore(first)) first = from;
            if (last == null || to.isAfter(last)) last = to;
        }
        LocalDate today = LocalDate.now();
        if (first == null) return failure(7, "No availability held");
        if (first.isBefore(today)) first = today;
        JsonObject data = new JsonObject();
        data.addProperty("startDate", first.toString());
        data.addProperty("endDate", last.toString());
        return success("data", data);
    }

    /**
     * Each night of the request's range at its resort, per room type: rooms free, the days a night costs, its
     * season and status with the reason.
     */
    static JsonObject availability(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        String resortId = text(request, "ResortId", "resortId", "ResortID", "resort_id");
        JsonObject resort = server.resort(resortId);
        if (resort == null) return failure(7, "Invalid resort");
        LocalDate[] range = dateRange(request);
        if (range == null) return failure(1, "Dates missing");
        LocalDate last = range[1].isAfter(range[0]) ? range[1] : range[0].plusDays(1);
        String onlyType = roomCode(text(request, "RoomType", "roomType"));
        JsonArray available = new JsonArray();
        for (JsonElement type : resort.getAsJsonArray("RoomType")) {
            String roomType = type.getAsString();
            if (!onlyType.isEmpty() && !onlyType.equalsIgnoreCase(roomType)) continue;
            int perNight = number(roomType(server, roomType), 1, "pointsPerNight");
            for (LocalDate night = range[0]; night.isBefore(last); night = night.plusDays(1)) {
                int free = free(server, resortId, roomType, night);
                boolean blackout = blackout(server, night);
                JsonObject cell = new JsonObject();
                cell.addProperty("date", night + "T00:00:00");
                cell.addProperty("RoomType", roomType);
                cell.addProperty("Available", blackout ? 0 : free);
                cell.addProperty("PointsPerDay", perNight);
                cell.addProperty("TotalDaysRequired", (double) perNight);
                cell.addProperty("TotalPointsRequired", perNight);
                cell.addProperty("Season", season(night));
                // "A" bookable, "N" full (the app offers the waitlist), "NA" not offered (blackout).
                cell.addProperty("Status", blackout ? "NA" : free > 0 ? "A" : "N");
                cell.addProperty("Reason", blackout ? "Blackout date" : free > 0 ? "" : "Sold out");
                available.add(cell);
            }
        }
        JsonObject data = new JsonObject();
        data.add("available", available);
        return success("data", data);
    }

    // ---- booking ----

    /** The stays a booking request asks for: (room type, check-in, check-out, rooms), from its room grid or fields. */
    static List<String[]> stays(JsonObject request) {
        List<String[]> cells = new ArrayList<>();
        Matcher cell = GRID_CELL.matcher(text(request, "tRoomGrid", "roomGrid", "RoomGridExtraPerson"));
        while (cell.find()) cells.add(new String[]{roomCode(cell.group(1)), cell.group(2), cell.group(3), cell.group(4)});
        List<String[]> stays = new ArrayList<>();
        // Consecutive nights of one room type and count make one stay.
        cells.sort((a, b) -> (a[0] + a[1]).compareTo(b[0] + b[1]));
        for (String[] c : cells) {
            String[] open = stays.isEmpty() ? null : stays.get(stays.size() - 1);
            if (open != null && open[0].equals(c[0]) && open[2].equals(c[1]) && open[3].equals(c[3])) {
                open[2] = c[2];
            } else {
                stays.add(c.clone());
            }
        }
        if (stays.isEmpty()) {
            LocalDate in = date(text(request, "CheckInDate", "checkInDate"));
            LocalDate out = date(text(request, "CheckOutDate", "checkoutDate", "checkOutDate"));
            String roomType = roomCode(text(request, "RoomType", "roomType"));
            if (in != null && out != null && !roomType.isEmpty()) {
                String rooms = text(request, "NoRecRoomType");
                stays.add(new String[]{roomType, in.toString(), out.toString(), rooms.isEmpty() ? "1" : rooms});
            }
        }
        return stays;
    }

    /** The contract a request books against: its MembershipId or ContractID, else the member's first. */
    static JsonObject contract(JsonObject member, JsonObject request) {
        String membershipId = text(request, "MembershipId", "membershipId", "ContractID", "contractId", "CONTRACT_ID");
        JsonArray contracts = member.getAsJsonArray("contracts");
        for (JsonElement element : contracts) {
            JsonObject contract = element.getAsJsonObject();
            if (membershipId.equalsIgnoreCase(text(contract, "MembershipId")) || membershipId.equalsIgnoreCase(text(contract, "ContractID"))) {
                return contract;
            }
        }
        return contracts.size() > 0 ? contracts.get(0).getAsJsonObject() : null;
    }

    /** The holiday days a booking takes: nights x rooms x the room type's days per night. */
    static double daysUsed(StandInServer server, JsonObject booking) {
        LocalDate in = date(text(booking, "checkInDate"));
        LocalDate out = date(text(booking, "checkoutDate"));
        if (in == null || out == null) return 0;
        return ChronoUnit.DAYS.between(in, out) * Math.max(1, number(booking, 1, "rooms"))
                * number(roomType(server, text(booking, "roomType")), 1, "pointsPerNight");
    }

    /** Holiday days left on a contract: its yearly days less the days of its confirmed stays still to come. */
    static double daysLeft(StandInServer server, JsonObject contract) {
        double used = 0;
        LocalDate today = LocalDate.now();
        for (JsonObject booking : server.all("bookings", text(contract, "ContractID"), "ContractID")) {
            if (!"Confirmed".equals(text(booking, "BookingStatus"))) continue;
            LocalDate out = date(text(booking, "checkoutDate"));
            if (out != null && out.isBefore(today)) continue;
            used += daysUsed(server, booking);
        }
        return number(contract, 0, "EntitlementDays") - used;
    }

    static JsonObject constraint(int id, String details) {
        JsonObject entry = new JsonObject();
        entry.addProperty("ConstraintID", id);
        entry.addProperty("Details", details);
        return entry;
    }

    /**
     * Confirms a booking in the app's two stages: StageID 1 checks it (code 13 to go on), StageID 3 books it (code
     * 13 with the confirmation voucher number in data[0].cv), taking the rooms from availability and the days from
     * the contract. A stay that can't be had gets code 14 with constraint entries: no room (2), too few days (3),
     * a stay crossing one the member holds, confirmed or held (11), an overdue annual fee (10) or instalment (5),
     * constraints the app answers with their messages. A stay booked with a fee to pay (BlockedFlag IEFGF) is held
     * (Blocked) with its fees and release time until the fee is paid.
     */
    static JsonObject confirm(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        JsonObject member = server.member(text(request, "nMemberID", "MemberID", "memberId"));
        if (member == null) return failure(7, "Invalid Member");
        JsonObject contract = contract(member, request);
        String resortId = text(request, "ResortId", "resortId");
        if (contract == null || server.resort(resortId) == null) return failure(7, "Invalid resort or contract");
        List<String[]> stays = stays(request);
        if (stays.isEmpty()) return failure(1, "No room selected");
        JsonArray constraints = new JsonArray();
        if (PaymentsEndpoints.overdue(server, text(member, "MemberID"), text(contract, "ContractID"), "ASF")) {
            constraints.add(constraint(10, "Your annual subscription fee is overdue. Please pay it to book a holiday."));
        }
        if (PaymentsEndpoints.overdue(server, text(member, "MemberID"), text(contract, "ContractID"), "EMI")) {
            constraints.add(constraint(5, "Your instalment (EMI) is overdue. Please pay it to book a holiday."));
        }
        double required = 0;
        for (String[] stay : stays) {
            LocalDate in = LocalDate.parse(stay[1]);
            LocalDate out = LocalDate.parse(stay[2]);
            int rooms = Integer.parseInt(stay[3]);
            int perNight = number(roomType(server, stay[0]), 1, "pointsPerNight");
            required += ChronoUnit.DAYS.between(in, out) * perNight * rooms;
            for (LocalDate night = in; night.isBefore(out); night = night.plusDays(1)) {
                if (blackout(server, night) || free(server, resortId, stay[0], night) < rooms) {
                    constraints.add(constraint(2, "A " + stay[0] + " room is not available on " + night));
                    break;
                }
            }
        }
        // a stay crossing one the member holds, confirmed or held until its fee is paid
        crossing:
        for (JsonObject own : server.all("bookings", text(member, "MemberID"), "MemberID")) {
            LocalDate from = date(text(own, "checkInDate")), to = date(text(own, "checkoutDate"));
            if (from == null || to == null || !List.of("Confirmed", "Blocked").contains(text(own, "BookingStatus"))) continue;
            for (String[] stay : stays) {
                if (LocalDate.parse(stay[1]).isBefore(to) && from.isBefore(LocalDate.parse(stay[2]))) {
                    constraints.add(constraint(11, "You already have a stay from " + from + " to " + to + " (" + text(own, "bookingId") + ")"));
                    break crossing;
                }
            }
        }
        if (required > daysLeft(server, contract)) {
            constraints.add(constraint(3, "You have " + daysLeft(server, contract) + " holiday days left; this stay needs " + required));
        }
        if (constraints.size() > 0) {
            JsonObject answer = failure(14, "Booking could not be confirmed");
            answer.addProperty("status", 1);
            answer.add("data", constraints);
            return answer;
        }
        JsonObject answer = success("Booking validated");
        answer.addProperty("responseCode", 13);
        if (!"3".equals(text(request, "StageID"))) {
            answer.add("data", new JsonArray());
            return answer;
        }
        // a stay whose exchange or guest fee is to be paid (BlockedFlag IEFGF) is held for five minutes until it is
        boolean held = "IEFGF".equals(text(request, "BlockedFlag"))
                && number(request, 0, "IEFAmount") + number(request, 0, "GuestFeeAmount") > 0;
        java.time.LocalDateTime release = java.time.LocalDateTime.now().plusMinutes(5).withNano(0);
        JsonArray data = new JsonArray();
        for (String[] stay : stays) {
            JsonObject booking = newBooking(server, member, contract, request, stay, held ? "Blocked" : "Confirmed");
            String cv = server.next("cv", "");
            booking.addProperty("bookingId", cv);
            if (held) {
                booking.addProperty("blockedType", "Ief");
                booking.addProperty("releaseDate", release.toString());
            }
            server.list("bookings").add(booking);
            JsonObject entry = constraint(0, held ? "Booking held until its fee is paid" : "Booking confirmed");
            entry.addProperty("cv", cv);
            entry.addProperty("ReservationID", cv);
            // the app reads the release as MM/dd/yyyy hh:mm:ss a
            entry.addProperty("BlockReleaseDate", held ? release.format(java.time.format.DateTimeFormatter.ofPattern("MM/dd/yyyy hh:mm:ss a", java.util.Locale.US)) : "");
            data.add(entry);
        }
        answer.addProperty("responseMessage", "Booking confirmed");
        answer.add("data", data);
        return answer;
    }

    static JsonObject newBooking(StandInServer server, JsonObject member, JsonObject contract, JsonObject request, String[] stay, String status) {
        JsonObject booking = new JsonObject();
        booking.addProperty("MemberID", text(member, "MemberID"));
        booking.addProperty("ContractID", text(contract, "ContractID"));
        booking.addProperty("CreProfileMasterID", text(request, "CreProfileMasterID"));
        booking.addProperty("resortId", text(request, "ResortId", "resortId"));
        booking.addProperty("roomType", stay[0]);
        booking.addProperty("rooms", Integer.parseInt(stay[3]));
        booking.addProperty("checkInDate", stay[1]);
        booking.addProperty("checkoutDate", stay[2]);
        booking.addProperty("NoofAdults", text(request, "NoofAdlts", "NoofAdults"));
        booking.addProperty("NoofChildren", text(request, "NoofChild", "NoofChildren"));
        booking.addProperty("noOfInfants", text(request, "noOfInfants"));
        booking.addProperty("personTravelling", text(request, "PersonTravelling", "personTravelling"));
        booking.addProperty("BookingStatus", status);
        booking.addProperty("IEFAmt", text(request, "IEFAmount").isEmpty() ? "0" : text(request, "IEFAmount"));
        booking.addProperty("GFAmt", text(request, "GuestFeeAmount").isEmpty() ? "0" : text(request, "GuestFeeAmount"));
        booking.addProperty("IEXPAmt", "0");
        return booking;
    }

    /**
     * Waitlists a stay whose nights are full: before StageID 3 WL_NO is the place in the queue it would take;
     * StageID 3 adds the waitlisted booking with that place and answers its number (WL_NO).
     */
    static JsonObject waitlist(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        JsonObject member = server.member(text(request, "nMemberID", "MemberID", "memberId"));
        if (member == null) return failure(7, "Invalid Member");
        JsonObject contract = contract(member, request);
        String resortId = text(request, "ResortId", "resortId");
        List<String[]> stays = stays(request);
        if (contract == null || server.resort(resortId) == null || stays.isEmpty()) return failure(1, "Invalid waitlist request");
        JsonObject answer = success("Waitlist validated");
        answer.addProperty("responseCode", 13);
        JsonArray data = new JsonArray();
        for (String[] stay : stays) {
            int queue = 1;
            for (JsonElement element : server.list("bookings")) {
                JsonObject booking = element.getAsJsonObject();
                if ("Waitlisted".equals(text(booking, "BookingStatus")) && holds(booking, resortId, stay[0], LocalDate.parse(stay[1]))) queue++;
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("ConstraintID", 0);
            entry.addProperty("WL_NO", String.valueOf(queue));
            if ("3".equals(text(request, "StageID"))) {
                JsonObject booking = newBooking(server, member, contract, request, stay, "Waitlisted");
                booking.addProperty("bookingId", server.next("wl", "WL"));
                booking.addProperty("WLnumber", String.valueOf(queue));
                server.list("bookings").add(booking);
                // the booked waitlist's number is its booking id (the app shows it as the voucher, asks its chances by it)
                entry.addProperty("WL_NO", text(booking, "bookingId"));
                entry.addProperty("Details", "Waitlisted at number " + queue);
            } else {
                entry.addProperty("Details", "Waitlist number would be " + queue);
            }
            data.add(entry);
        }
        answer.add("data", data);
        return answer;
    }

    /** The chance a waitlisted booking is confirmed: lower the further back it stands and the fewer rooms there are. */
    static JsonObject waitlistChances(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        JsonObject member = server.member(request);
        if (member == null) return failure(7, "Invalid Member");
        JsonArray data = new JsonArray();
        for (JsonObject booking : server.all("bookings", text(member, "MemberID"), "MemberID")) {
            if (!"Waitlisted".equals(text(booking, "BookingStatus"))) continue;
            LocalDate in = date(text(booking, "checkInDate"));
            int rooms = in == null ? 0 : rooms(server, text(booking, "resortId"), text(booking, "roomType"), in);
            int queue = number(booking, 1, "WLnumber");
            int percent = Math.max(5, Math.min(95, 100 * (rooms + 1) / (rooms + 1 + queue) - 5));
            JsonObject item = new JsonObject();
            item.addProperty("WLId", text(booking, "bookingId"));
            item.addProperty("Prediction", String.valueOf(percent));
            item.addProperty("bookingId", text(booking, "bookingId"));
            item.addProperty("WLnumber", String.valueOf(queue));
            item.addProperty("chancesOfConfirmation", percent >= 60 ? "High" : percent >= 30 ? "Medium" : "Low");
            data.add(item);
        }
        return success("data", data);
    }

    // ---- after booking ----

    static JsonObject bookingById(StandInServer server, String id) {
        for (JsonElement element : server.list("bookings")) {
            if (text(element.getAsJsonObject(), "bookingId").equalsIgnoreCase(id) && !id.isEmpty()) return element.getAsJsonObject();
        }
        return null;
    }

    /** The member's rating (0-10) and comments on how booking a stay went, kept with the booking. */
    static JsonObject feedback(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        JsonObject booking = bookingById(server, text(request, "Bookingid", "BookingId"));
        if (booking == null) return failure(7, "Invalid booking");
        int rating = number(request, -1, "Rating");
        if (rating < 0 || rating > 10) return failure(1, "Rating must be 0 to 10");
        booking.addProperty("Rating", rating);
        booking.addProperty("Comments", text(request, "Comments"));
        return success("Thank you for your feedback");
    }

    /**
     * The confirmation voucher of a member's booking as HTML (str), made from the booking. The app reads this
     * answer unsealed, so it goes out as the plain JSON text.
     */
    static JsonObject voucher(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        JsonObject booking = bookingById(server, text(request, "cvNumber"));
        JsonObject answer;
        if (booking == null || !text(booking, "MemberID").equalsIgnoreCase(text(request, "MemberID"))) {
            answer = failure(7, "No such booking");
        } else {
            JsonObject resort = server.resort(text(booking, "resortId"));
            answer = success("Success");
            answer.addProperty("str", "<html><body><h1>Confirmation voucher " + text(booking, "bookingId") + "</h1>"
                    + "<p>" + text(resort, "ResortFullname") + "</p><p>" + text(booking, "roomType") + ", "
                    + text(booking, "checkInDate") + " to " + text(booking, "checkoutDate") + "</p><p>Adults "
                    + text(booking, "NoofAdults") + ", children " + text(booking, "NoofChildren") + "</p></body></html>");
        }
        JsonObject plain = new JsonObject();
        plain.addProperty("__html", answer.toString());
        return plain;
    }

    // ---- circuits ----

    /**
     * The circuits a member can book, several resorts in sequence: one per state that has two or more resorts
     * holding availability from today on (circuit_name the state, circuit_nid its place in the list, crest_id
     * the resort ids in the data's order).
     */
    static JsonObject circuits(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        server.requireToken(request);
        Map<String, JsonArray> byState = new java.util.LinkedHashMap<>();
        LocalDate today = LocalDate.now();
        for (JsonElement element : server.list("resorts")) {
            JsonObject resort = element.getAsJsonObject();
            String resortId = text(resort, "Resort_id");
            boolean held = false;
            for (JsonElement period : server.list("availability")) {
                JsonObject p = period.getAsJsonObject();
                held |= text(p, "resortId").equals(resortId) && number(p, 0, "rooms") > 0 && !LocalDate.parse(text(p, "to")).isBefore(today);
            }
            if (held) byState.computeIfAbsent(text(resort, "State"), state -> new JsonArray()).add(resortId);
        }
        JsonArray data = new JsonArray();
        for (Map.Entry<String, JsonArray> state : byState.entrySet()) {
            if (state.getValue().size() < 2) continue;
            JsonObject circuit = new JsonObject();
            circuit.addProperty("circuit_name", state.getKey());
            circuit.addProperty("circuit_nid", String.valueOf(data.size() + 1));
            circuit.add("crest_id", state.getValue());
            data.add(circuit);
        }
        return success("data", data);
    }

    /** The house rules of the resort a stay is booked at (the data's houseRules). */
    static JsonObject houseRules(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        if (server.member(text(request, "memberId", "MemberID")) == null) return failure(7, "Invalid Member");
        JsonObject rules = server.find("houseRules", text(request, "resortId", "ResortId"), "resortId");
        if (rules == null) return failure(7, "No house rules for this resort");
        JsonObject data = new JsonObject();
        data.addProperty("HouseRules", text(rules, "rules"));
        return success("data", data);
    }
}
