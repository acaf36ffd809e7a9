/*
 * Stand-in for the app's backend: resort services during a stay (the resort's service list, requesting services for
 * a booking, the services requested, cancelling one); the member's raised stay feedback and complaints, listed.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static standin.StandInServer.failure;
import static standin.StandInServer.number;
import static standin.StandInServer.pick;
import static standin.StandInServer.success;
import static standin.StandInServer.text;

public class ServicesEndpoints {

    public static void register(StandInServer server) {
        server.on("listofservices", ServicesEndpoints::services);
        server.on("requestservices", ServicesEndpoints::request);
        server.on("addmember", ServicesEndpoints::request);
        server.on("getservices", ServicesEndpoints::requested);
        server.on("requestedService", ServicesEndpoints::requested);
        server.on("cancelServiceRequest", (sv, rq, h) -> "Service".equals(text(rq, "type")) && sv.find("supportTopics", text(rq, "id"), "topicId") != null ? withdraw(sv, rq, "Service") : cancel(sv, rq, h));
        server.on("cancelService", ServicesEndpoints::cancel);
        server.on("fetchservices", ServicesEndpoints::services);
        server.on("cabrequest", ServicesEndpoints::cab);
        server.on("getallevents", ServicesEndpoints::events);
        server.on("sendrequestevent", ServicesEndpoints::requestEvents);
        server.on("getrequestedevents", ServicesEndpoints::requestedEvents);
        server.on("getactivitydetails", ServicesEndpoints::activities);
        server.on("resortContactDetails", ServicesEndpoints::contacts);
        server.on("listofcomplaints", (sv, rq, h) -> topics(sv, "Complaint"));
        server.on("Listofservicesmember", (sv, rq, h) -> topics(sv, "Service"));
        server.on("getcomplaintlist", (sv, rq, h) -> raised(sv, rq, "Complaint", "requestedComplaints"));
        server.on("getservicesmember", (sv, rq, h) -> raised(sv, rq, "Service", "requestedservices"));
        server.on("sendcomplaint", (sv, rq, h) -> raise(sv, rq, "Complaint"));
        server.on("requestservicemember", (sv, rq, h) -> raise(sv, rq, "Service"));
        server.on("serviceFeedback", ServicesEndpoints::feedback);
        server.on("getActivitiesByResortCrestId", ServicesEndpoints::prePurchases);
        server.on("downloadActivityCV", ServicesEndpoints::purchaseVoucher);
        server.on("getActivityCvPdf", ServicesEndpoints::purchaseVoucherPdf);
        server.on("savePrepurchaseBooking", ServicesEndpoints::buyPrePurchases);
        server.on("cancelComplaintRequest", (sv, rq, h) -> withdraw(sv, rq, "Complaint"));
    }

    /** The request's resort: its resortId, else the resort of the booking it names. */
    static String resortId(StandInServer server, JsonObject request) {
        String resortId = text(request, "resortId", "ResortId");
        if (resortId.isEmpty()) resortId = text(ManageEndpoints.booking(server, request), "resortId");
        return resortId;
    }

    /** The services the resort offers. */
    static JsonObject services(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        String resortId = resortId(server, request);
        if (server.resort(resortId) == null) return failure(7, "Invalid resort");
        JsonArray list = new JsonArray();
        for (JsonObject service : server.all("services", resortId, "resortId")) {
            JsonObject item = new JsonObject();
            item.addProperty("serviceID", text(service, "serviceId"));
            item.addProperty("serviceName", text(service, "serviceName"));
            item.addProperty("serviceDescription", text(service, "category") + ("0".equals(text(service, "price")) ? ", free" : ", " + text(service, "price")));
            item.addProperty("serviceDuration", text(service, "duration").isEmpty() ? "On request" : text(service, "duration"));
            // when the service can be asked for: "Upcoming", "Ongoing" or "Both" (the default)
            item.addProperty("holidayType", text(service, "holidayType").isEmpty() ? "Both" : text(service, "holidayType"));
            item.addProperty("isOther", 0);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("listofservices", list);
        return success("data", data);
    }

    /** The ids of the resort's services the request names, in whichever field or list it carries them. */
    static List<JsonObject> named(StandInServer server, JsonObject request, String resortId) {
        List<JsonObject> found = new ArrayList<>();
        String all = request.toString();
        for (JsonObject service : server.all("services", resortId, "resortId")) {
            if (all.matches(".*[\"\\[,|]" + java.util.regex.Pattern.quote(text(service, "serviceId")) + "[\",\\]|].*")) found.add(service);
        }
        return found;
    }

    /**
     * Requests services for a booking under way or to come (requestservices, or addmember from a stay's service
     * tiles, which also names the room); each becomes an open request.
     */
    static JsonObject request(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        JsonObject member = server.member(request);
        JsonObject booking = ManageEndpoints.booking(server, request);
        if (member == null) return failure(7, "Invalid Member");
        if (booking == null || !text(booking, "MemberID").equals(text(member, "MemberID"))
                || !"Confirmed".equals(text(booking, "BookingStatus"))) return failure(7, "No such booking");
        List<JsonObject> services = named(server, request, text(booking, "resortId"));
        if (services.isEmpty()) return failure(7, "Choose at least one service of this resort");
        for (JsonObject service : services) {
            JsonObject open = new JsonObject();
            open.addProperty("requestId", server.next("sr", "SR"));
            open.addProperty("serviceId", text(service, "serviceId"));
            open.addProperty("bookingId", text(booking, "bookingId"));
            open.addProperty("MemberID", text(member, "MemberID"));
            open.addProperty("comment", text(request, "comment", "comments", "remark", "additionMessageForResort", "additionalMessage"));
            if (!text(request, "roomNumber").isEmpty()) open.addProperty("roomNumber", text(request, "roomNumber"));
            open.addProperty("status", "Requested");
            open.addProperty("requested", LocalDateTime.now().withNano(0).toString());
            server.list("serviceRequests").add(open);
        }
        return success(services.size() + " service(s) requested");
    }

    /** The open service requests of a booking. */
    static JsonObject requested(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        JsonObject booking = ManageEndpoints.booking(server, request);
        if (booking == null) return failure(7, "No such booking");
        JsonArray list = new JsonArray();
        for (JsonObject open : server.all("serviceRequests", text(booking, "bookingId"), "bookingId")) {
            if (!"Requested".equals(text(open, "status"))) continue;
            JsonObject service = server.find("services", text(open, "serviceId"), "serviceId");
            JsonObject item = new JsonObject();
            item.addProperty("Serviceid", text(open, "serviceId"));
            item.addProperty("serviceName", text(service, "serviceName"));
            item.addProperty("serviceDescription", text(service, "category"));
            item.addProperty("request_id", text(open, "requestId"));
            item.addProperty("comment", text(open, "comment"));
            item.addProperty("message", "Requested on " + LocalDateTime.parse(text(open, "requested"))
                    .format(java.time.format.DateTimeFormatter.ofPattern("d MMM yyyy, h:mm a", java.util.Locale.ENGLISH)));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("activitiesIdArr", list);
        return success("data", data);
    }

    /** Cancels an open request, named by its request id or by service and booking. */
    static JsonObject cancel(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        String id = text(request, "id", "cancelid", "requestId", "request_id");
        String serviceId = text(request, "serviceId", "Serviceid");
        String bookingId = text(request, "bookingId");
        for (JsonElement element : server.list("serviceRequests")) {
            JsonObject open = element.getAsJsonObject();
            boolean match = text(open, "requestId").equals(id) || text(open, "serviceId").equals(id)
                    || (text(open, "serviceId").equals(serviceId) && text(open, "bookingId").equals(bookingId));
            if (match && "Requested".equals(text(open, "status"))) {
                open.addProperty("status", "Cancelled");
                return success("Service request cancelled");
            }
        }
        return failure(7, "No such service request");
    }

    /** Asks the resort of a confirmed booking of the member for a cab; the request is kept for the resort to call back. */
    static JsonObject cab(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        JsonObject member = server.member(text(request, "memberid"));
        JsonObject booking = server.find("bookings", text(request, "bookingid"), "bookingId");
        if (member == null) return failure(7, "Invalid Member");
        if (booking == null || !text(booking, "MemberID").equals(text(member, "MemberID"))
                || !"Confirmed".equals(text(booking, "BookingStatus"))) return failure(7, "No such booking");
        if (text(request, "additionalMsg").trim().isEmpty()) return failure(7, "Tell the resort when and where to pick you up");
        JsonObject cab = new JsonObject();
        cab.addProperty("requestId", server.next("cab", "CAB"));
        cab.addProperty("bookingId", text(booking, "bookingId"));
        cab.addProperty("MemberID", text(member, "MemberID"));
        cab.addProperty("tripType", text(request, "triptype"));
        cab.addProperty("message", text(request, "additionalMsg"));
        cab.addProperty("status", "Requested");
        server.list("cabRequests").add(cab);
        return success("The resort will call you to confirm the cab");
    }

    /** The events and extra services ("others") the resort holds for its guests. */
    static JsonObject events(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        String resortId = resortId(server, request);
        if (server.resort(resortId) == null) return failure(7, "Invalid resort");
        JsonArray list = new JsonArray();
        for (JsonObject event : server.all("events", resortId, "resortId")) {
            JsonObject item = pick(event, "eventId", "eventName", "eventDescription", "eventday", "eventDuration");
            item.addProperty("eventTitle", text(event, "eventName"));
            item.addProperty("eventImageUrl", "");
            item.addProperty("holidayType", text(event, "holidayType").isEmpty() ? "Both" : text(event, "holidayType"));
            item.addProperty("isOther", "1");
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("events", list);
        return success("data", data);
    }

    /** Asks the resort for events for a booking of the member; each event not yet asked for becomes an open request. */
    static JsonObject requestEvents(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        JsonObject member = server.member(request);
        JsonObject booking = ManageEndpoints.booking(server, request);
        if (member == null) return failure(7, "Invalid Member");
        if (booking == null || !text(booking, "MemberID").equals(text(member, "MemberID"))
                || !"Confirmed".equals(text(booking, "BookingStatus"))) return failure(7, "No such booking");
        JsonArray ids = request.has("eventId") && request.get("eventId").isJsonArray() ? request.getAsJsonArray("eventId") : new JsonArray();
        List<JsonObject> events = new ArrayList<>();
        for (JsonElement id : ids) {
            JsonObject event = server.find("events", id.getAsString(), "eventId");
            if (event == null || !text(event, "resortId").equals(text(booking, "resortId"))) return failure(7, "No such event at this resort");
            events.add(event);
        }
        if (events.isEmpty()) return failure(7, "Choose at least one event");
        for (JsonObject event : events) {
            if (openEvent(server, text(booking, "bookingId"), text(event, "eventId")) != null) continue;
            JsonObject open = new JsonObject();
            open.addProperty("requestId", server.next("er", "ER"));
            open.addProperty("eventId", text(event, "eventId"));
            open.addProperty("bookingId", text(booking, "bookingId"));
            open.addProperty("MemberID", text(member, "MemberID"));
            open.addProperty("holidayType", text(request, "holidayType"));
            open.addProperty("comment", text(request, "additionMessageForResort"));
            open.addProperty("status", "Requested");
            open.addProperty("requested", LocalDateTime.now().withNano(0).toString());
            server.list("eventRequests").add(open);
        }
        return success(events.size() + " event(s) requested");
    }

    static JsonObject openEvent(StandInServer server, String bookingId, String eventId) {
        for (JsonObject open : server.all("eventRequests", bookingId, "bookingId")) {
            if (text(open, "eventId").equals(eventId) && "Requested".equals(text(open, "status"))) return open;
        }
        return null;
    }

    /** The open event requests of a booking. */
    static JsonObject requestedEvents(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        JsonObject booking = ManageEndpoints.booking(server, request);
        if (booking == null) return failure(7, "No such booking");
        JsonArray list = new JsonArray();
        for (JsonObject open : server.all("eventRequests", text(booking, "bookingId"), "bookingId")) {
            if (!"Requested".equals(text(open, "status"))) continue;
            JsonObject item = new JsonObject();
            item.addProperty("eventId", text(open, "eventId"));
            item.addProperty("message", text(open, "comment"));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("eventDetails", list);
        return success("data", data);
    }

    /** The activities a resort runs for its guests. */
    static JsonObject activities(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        String resortId = resortId(server, request);
        if (server.resort(resortId) == null) return failure(7, "Invalid resort");
        JsonArray list = new JsonArray();
        for (JsonObject activity : server.all("resortActivities", resortId, "resortId")) {
            JsonObject item = new JsonObject();
            item.addProperty("activityid", text(activity, "activityId"));
            item.addProperty("activityname", text(activity, "name"));
            item.addProperty("activityDescription", text(activity, "description"));
            item.addProperty("activityDuration", text(activity, "duration"));
            item.addProperty("activityImageUrl", "");
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("activityresorts1", list);
        return success("data", data);
    }

    /** The resort's desks (travel, activities, resort manager, duty manager): their own numbers, else the resort's. */
    static JsonObject contacts(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        server.requireToken(request);
        JsonObject resort = server.resort(text(request, "resortId"));
        if (resort == null) return failure(7, "Invalid resort");
        JsonObject desks = server.find("resortDesks", text(request, "resortId"), "resortId");
        JsonObject data = new JsonObject();
        String[][] names = {{"traveldesk", "travelDesk"}, {"holidaysActivity", "activityDesk"}, {"resortManager", "manager"}, {"resortDutyManager", "dutyManager"}};
        for (String[] name : names) {
            JsonObject desk = new JsonObject();
            String mobile = text(desks, name[1]);
            desk.addProperty("mobileNumber", mobile.isEmpty() ? text(resort, "Phone") : mobile);
            desk.addProperty("emailId", text(resort, "Email"));
            data.add(name[0], desk);
        }
        return success("data", data);
    }

    /** The topics a member can raise with member services: complaints (feedback) or service requests. */
    static JsonObject topics(StandInServer server, String kind) {
        JsonArray list = new JsonArray();
        for (JsonObject topic : server.all("supportTopics", kind, "kind")) {
            JsonObject item = new JsonObject();
            item.addProperty("serviceID", text(topic, "topicId"));
            item.addProperty("serviceTitle", text(topic, "title"));
            item.addProperty("serviceDescription", text(topic, "description"));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("ServiceDetails", list);
        return success("data", data);
    }

    /** The member's open complaints or service requests, by topic. */
    static JsonObject raised(StandInServer server, JsonObject request, String kind, String listName) {
        JsonObject member = server.member(request);
        if (member == null) return failure(7, "Invalid Member");
        JsonArray list = new JsonArray();
        for (JsonObject open : server.all("memberRequests", text(member, "MemberID"), "MemberID")) {
            if (!kind.equals(text(open, "kind")) || !"Open".equals(text(open, "status"))) continue;
            JsonObject item = new JsonObject();
            item.addProperty("serviceId", text(open, "topicId"));
            item.addProperty("status", text(open, "status"));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add(listName, list);
        return success("data", data);
    }

    /** Raises a complaint or service request on a topic; one open at a time per topic. */
    static JsonObject raise(StandInServer server, JsonObject request, String kind) {
        JsonObject member = server.member(request);
        if (member == null) return failure(7, "Invalid Member");
        JsonObject topic = server.find("supportTopics", text(request, "serviceId"), "topicId");
        if (topic == null || !kind.equals(text(topic, "kind"))) return failure(7, "No such " + kind.toLowerCase());
        if (text(request, "additionMessage").trim().isEmpty()) return failure(7, "Describe the " + kind.toLowerCase());
        for (JsonObject open : server.all("memberRequests", text(member, "MemberID"), "MemberID")) {
            if (text(open, "topicId").equals(text(topic, "topicId")) && "Open".equals(text(open, "status"))) {
                return failure(7, "You have already raised this " + kind.toLowerCase());
            }
        }
        JsonObject open = new JsonObject();
        open.addProperty("requestId", server.next("mr", "MR"));
        open.addProperty("MemberID", text(member, "MemberID"));
        open.addProperty("topicId", text(topic, "topicId"));
        open.addProperty("kind", kind);
        open.addProperty("message", text(request, "additionMessage"));
        open.addProperty("status", "Open");
        open.addProperty("raised", LocalDateTime.now().withNano(0).toString());
        server.list("memberRequests").add(open);
        return success(kind + " " + text(open, "requestId") + " raised");
    }

    /** Withdraws the member's open complaint or service request on a topic. */
    static JsonObject withdraw(StandInServer server, JsonObject request, String kind) {
        JsonObject member = server.member(request);
        if (member == null) return failure(7, "Invalid Member");
        String topicId = text(request, "cancelid", "id");
        for (JsonObject open : server.all("memberRequests", text(member, "MemberID"), "MemberID")) {
            if (text(open, "topicId").equals(topicId) && kind.equals(text(open, "kind")) && "Open".equals(text(open, "status"))) {
                // over: Closed, as the app's lists know a ticket that is over
                open.addProperty("status", "Closed");
                return success(kind + " withdrawn");
            }
        }
        return failure(7, "No such open " + kind.toLowerCase());
    }

    /** Feedback about a stay, from a member with a booking at the resort; kept for the resort to read. */
    static JsonObject feedback(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        server.requireToken(request);
        JsonObject member = server.member(request);
        if (member == null) return failure(7, "Invalid Member");
        String resortId = text(request, "resortId");
        boolean stayed = false;
        for (JsonObject booking : server.all("bookings", text(member, "MemberID"), "MemberID")) {
            stayed |= text(booking, "resortId").equals(resortId) && "Confirmed".equals(text(booking, "BookingStatus"));
        }
        if (!stayed) return failure(7, "No stay of yours at this resort");
        if (text(request, "feedback").trim().isEmpty()) return failure(7, "Please enter your comments");
        JsonObject feedback = pick(request, "resortId", "feedback", "feedbackType", "name", "mobile", "emailAddress");
        feedback.addProperty("feedbackNo", server.next("fb", "FB"));
        feedback.addProperty("MemberID", text(member, "MemberID"));
        feedback.addProperty("status", "Open");
        feedback.addProperty("received", LocalDateTime.now().withNano(0).toString());
        server.list("stayFeedback").add(feedback);
        return success("Thank you for your feedback");
    }

    /**
     * Feedback from the Help tab's form: a category of the support data's feedback (and one of its sub-categories, if
     * picked) with the member's comment; listed with the stay feedback among the raised feedback.
     */
    static JsonObject memberFeedback(StandInServer server, JsonObject request, JsonObject member) {
        JsonObject categories = server.data.getAsJsonObject("support").getAsJsonObject("raiseAFeedback");
        if (!text(categories, "catName").equals(text(request, "catName"))) return failure(2, "Unknown feedback category");
        String type = text(request, "concern_level_1_type"), subType = text(request, "concern_level_1_sub_type");
        boolean known = false;
        for (JsonElement element : categories.getAsJsonArray("feedbackType")) {
            JsonObject category = element.getAsJsonObject();
            if (!text(category, "category").equals(type)) continue;
            known = subType.isEmpty();
            for (JsonElement sub : category.getAsJsonArray("subcategory")) known |= text(sub.getAsJsonObject(), "subcat").equals(subType);
        }
        if (!known) return failure(2, "Unknown feedback type");
        if (text(request, "comment").trim().isEmpty()) return failure(7, "Please enter your comments");
        JsonObject feedback = new JsonObject();
        feedback.addProperty("feedbackNo", server.next("fb", "FB"));
        feedback.addProperty("MemberID", text(member, "MemberID"));
        feedback.addProperty("feedbackType", type);
        feedback.addProperty("feedbackSubType", subType);
        feedback.addProperty("feedback", text(request, "comment"));
        feedback.addProperty("status", "Open");
        feedback.addProperty("received", LocalDateTime.now().withNano(0).toString());
        server.list("stayFeedback").add(feedback);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 1);
        answer.addProperty("message", "Thank you for your feedback");
        answer.addProperty("ticket_no", text(feedback, "feedbackNo"));
        return answer;
    }

    /**
     * The member's escalation of their newest open raised feedback (parent_group Feedback) of a concern type, or of
     * their open complaint on a topic of that title (parent_group Complaint): the level in catName ("... level N"),
     * the type under "Concern level N type" and the member's comment; listed as the feedback's (complaint's) next row.
     */
    static JsonObject escalate(StandInServer server, JsonObject request, JsonObject member) {
        String type = text(request, "Concern level " + text(request, "catName").replaceAll("\\D", "") + " type");
        boolean complaint = "Complaint".equals(text(request, "parent_group"));
        JsonObject escalated = null;
        for (JsonObject feedback : server.all(complaint ? "memberRequests" : "stayFeedback", text(member, "MemberID"), "MemberID")) {
            String concern = complaint ? text(server.find("supportTopics", text(feedback, "topicId"), "topicId"), "title") : text(feedback, "feedbackType");
            if (complaint && !"Complaint".equals(text(feedback, "kind"))) continue;
            if (concern.equals(type) && "Open".equals(text(feedback, "status"))) escalated = feedback;
        }
        if (escalated == null) return failure(2, "No open " + (complaint ? "complaint" : "feedback") + " of this kind");
        if (!escalated.has("escalations")) escalated.add("escalations", new JsonArray());
        JsonObject step = pick(request, "catName", "comment");
        step.addProperty("raised", LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        escalated.getAsJsonArray("escalations").add(step);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 1);
        answer.addProperty("message", "Your " + (complaint ? "complaint" : "feedback") + " has been escalated");
        return answer;
    }

    /**
     * The member's raised feedback (about stays) and complaints, one thread a request number ({"data": {number: [rows]}}),
     * with the escalation windows in days.
     */
    static JsonObject raisedFeedback(StandInServer server, JsonObject request) {
        server.requireToken(request);
        JsonObject member = server.member(request);
        if (member == null) return failure(7, "Invalid Member");
        JsonObject data = new JsonObject();
        for (JsonObject feedback : server.all("stayFeedback", text(member, "MemberID"), "MemberID")) {
            data.add(text(feedback, "feedbackNo"), escalations(feedback, thread(text(feedback, "feedbackNo"), "Feedback",
                    text(feedback, "feedbackType"), text(feedback, "feedback"), text(feedback, "status"), text(feedback, "received"))));
        }
        for (JsonObject open : server.all("memberRequests", text(member, "MemberID"), "MemberID")) {
            if (!"Complaint".equals(text(open, "kind"))) continue;
            JsonObject topic = server.find("supportTopics", text(open, "topicId"), "topicId");
            data.add(text(open, "requestId"), escalations(open, thread(text(open, "requestId"), "Complaint", text(topic, "title"),
                    text(open, "message"), text(open, "status"), text(open, "raised"))));
        }
        JsonObject answer = success("data", data);
        answer.add("escalation", server.data.getAsJsonObject("support").get("escalation"));
        return answer;
    }

    /** A raised request's thread with a row for each of its escalations, in order, after the first. */
    static JsonArray escalations(JsonObject raised, JsonArray rows) {
        for (JsonElement step : raised.has("escalations") ? raised.getAsJsonArray("escalations") : new JsonArray()) {
            JsonObject row = rows.get(0).getAsJsonObject().deepCopy();
            row.addProperty("stage_id", String.valueOf(rows.size() + 1));
            row.addProperty("email_content", text(step.getAsJsonObject(), "comment"));
            row.addProperty("created_date", text(step.getAsJsonObject(), "raised"));
            rows.add(row);
        }
        return rows;
    }

    /** A raised request's thread as the app reads it: its one row, not escalated yet. */
    static JsonArray thread(String number, String kind, String concern, String content, String status, String raised) {
        JsonObject row = new JsonObject();
        row.addProperty("id", Integer.parseInt(number.replaceAll("\\D", "")));
        row.addProperty("complaint_no", number);
        row.addProperty("reference_number", number);
        row.addProperty("request_type", kind);
        row.addProperty("concern_parent", kind);
        row.addProperty("concern_type", concern);
        row.addProperty("email_content", content);
        row.addProperty("status", status);
        row.addProperty("stage_id", "1");
        row.addProperty("created_date", LocalDateTime.parse(raised).format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        JsonArray rows = new JsonArray();
        rows.add(row);
        return rows;
    }

    /** The activities, offers and packages of a resort a member can pre-purchase for a stay (the live ones). */
    static JsonObject prePurchases(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        server.requireToken(request);
        String resortId = text(request, "resort_id", "resortId");
        if (server.resort(resortId) == null) return failure(7, "Invalid resort");
        JsonArray result = new JsonArray();
        for (JsonObject offer : server.all("prePurchases", resortId, "resort_id")) {
            if (!"1".equals(text(offer, "status"))) continue;
            JsonObject item = offer.deepCopy();
            item.addProperty("crest_resort_id", resortId);
            result.add(item);
        }
        return success("result", result);
    }

    /** The activity voucher (CV) number of a paid pre-purchase, named by its payment's transaction id, and its stay's CV number. */
    static JsonObject purchaseVoucher(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        server.requireToken(request);
        JsonObject purchase = server.find("prePurchaseBookings", text(request, "TransactionId"), "transactionId");
        if (purchase == null || !"Paid".equals(text(purchase, "status"))) {
            return failure(7, "No paid purchase for this transaction");
        }
        JsonObject result = new JsonObject();
        result.addProperty("Activity_Cv", number(purchase, 0, "activityCv"));
        result.addProperty("Resort_cv", Integer.parseInt("0" + text(purchase, "bookingId").replaceAll("\\D", "")));
        return success("result", result);
    }

    /** The PDF of a member's activity voucher, made from the purchase and served as the media files are. */
    static JsonObject purchaseVoucherPdf(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        server.requireToken(request);
        JsonObject purchase = server.find("prePurchaseBookings", text(request, "cv_number"), "activityCv");
        if (purchase == null || !text(purchase, "MemberID").equals(text(request, "member_id"))) return failure(7, "No such activity voucher");
        String id = "activity-cv-" + text(purchase, "activityCv") + ".pdf";
        JsonObject offer = server.find("prePurchases", text(purchase, "prePurchaseId"), "id");
        server.media.put(id, PaymentsEndpoints.pdf("Activity voucher " + text(purchase, "activityCv") + " for stay " + text(purchase, "bookingId"),
                text(offer, "title"), "Days " + text(purchase, "dates", "date").replaceAll("[\\[\\]\"]", ""),
                "Adults " + text(purchase, "adults") + ", children " + text(purchase, "children")));
        JsonObject data = new JsonObject();
        data.addProperty("pdf_link", server.url() + "media/" + id);
        return success("data", data);
    }

    /**
     * A settled pre-purchase payment: its purchases are paid and join their stay's booked activities (the offer's
     * title, the days as dd-MM-yyyy, the activity voucher number), which the member can then cancel.
     */
    static void settlePrePurchases(StandInServer server, JsonObject payment) {
        for (JsonElement element : server.list("prePurchaseBookings")) {
            JsonObject purchase = element.getAsJsonObject();
            if (!text(purchase, "transactionId").equals(text(payment, "transactionId"))) continue;
            purchase.addProperty("status", "Paid");
            JsonObject offer = server.find("prePurchases", text(purchase, "prePurchaseId"), "id");
            JsonObject stay = BookingEndpoints.bookingById(server, text(purchase, "bookingId"));
            JsonArray dates = new JsonArray();
            for (JsonElement day : purchase.getAsJsonArray("dates")) {
                dates.add(java.time.LocalDate.parse(day.getAsString()).format(java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy")));
            }
            JsonObject activity = new JsonObject();
            activity.addProperty("activity_booking_id", text(purchase, "activityCv"));
            activity.addProperty("activity_id", text(purchase, "prePurchaseId"));
            activity.addProperty("activity_title", text(offer, "title"));
            activity.addProperty("member_id", text(purchase, "MemberID"));
            activity.addProperty("resort_id", text(stay, "resortId"));
            activity.addProperty("resort_cv", text(purchase, "bookingId"));
            activity.addProperty("cv_number", text(purchase, "activityCv"));
            activity.addProperty("shortName", text(server.resort(text(stay, "resortId")), "ResortShortname"));
            activity.addProperty("is_confirmed", "1");
            activity.addProperty("is_cancelled", "0");
            activity.addProperty("adult_count", text(purchase, "adults"));
            activity.addProperty("kid_count", text(purchase, "children"));
            activity.addProperty("activity_price", text(purchase, "amount"));
            activity.add("booking_dates", dates);
            activity.addProperty("actImage", text(offer, "main_image"));
            activity.addProperty("created_at", text(payment, "paid"));
            server.list("bookedActivities").add(activity);
        }
    }

    /** The stay a pre-purchase names by its number (resort_cv: the digits of the booking's id), or null. */
    static JsonObject stayByNumber(StandInServer server, int number) {
        for (JsonElement element : server.list("bookings")) {
            if (text(element.getAsJsonObject(), "bookingId").replaceAll("\\D", "").equals(String.valueOf(number))) return element.getAsJsonObject();
        }
        return null;
    }

    /**
     * Books a member's chosen pre-purchase offers (actData: the offer, its resort, the stay's number resort_cv, the days
     * within the stay, guests and prices) and opens one gateway payment of the whole amount, or of partialPaymentAmount
     * when isPartialPayment is 1 (the rest is paid at the resort); answers the gateway address the app opens (URL).
     * The purchases stay unpaid until the gateway settles their payment.
     */
    static JsonObject buyPrePurchases(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        server.requireToken(request);
        JsonObject member = server.member(text(request.getAsJsonObject("memberData"), "memberID"));
        if (member == null || !request.has("actData") || request.getAsJsonArray("actData").size() == 0) return failure(7, "Invalid Member");
        String transactionId = server.next("ppt", "PPT");
        List<JsonObject> purchases = new ArrayList<>();
        double total = 0;
        long activityCv = 880000;
        for (JsonElement element : server.list("prePurchaseBookings")) activityCv = Math.max(activityCv, number(element.getAsJsonObject(), 0, "activityCv"));
        String contractId = "";
        for (JsonElement element : request.getAsJsonArray("actData")) {
            JsonObject act = element.getAsJsonObject();
            JsonObject offer = server.find("prePurchases", text(act, "id"), "id");
            if (offer == null || !"1".equals(text(offer, "status")) || !text(offer, "resort_id").equals(text(act, "resort_id"))) {
                return failure(7, "This activity can no longer be booked");
            }
            JsonObject stay = stayByNumber(server, number(act, 0, "resort_cv"));
            if (stay == null || !text(stay, "MemberID").equals(text(member, "MemberID")) || !text(stay, "resortId").equals(text(act, "resort_id"))
                    || !"Confirmed".equals(text(stay, "BookingStatus"))) {
                return failure(7, "No stay of yours at this resort");
            }
            JsonArray dates = new JsonArray();
            for (JsonElement day : act.getAsJsonArray("dates")) {
                String date = text(day.getAsJsonObject(), "selected_date");
                java.time.LocalDate on = java.time.LocalDate.parse(date, java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy"));
                if (on.isBefore(java.time.LocalDate.parse(text(stay, "checkInDate"))) || !on.isBefore(java.time.LocalDate.parse(text(stay, "checkoutDate")))) {
                    return failure(7, "Pick days within your stay");
                }
                dates.add(on.toString());
            }
            if (dates.size() == 0 || number(act, 0, "activity_price") <= 0) return failure(7, "Pick the days and guests");
            contractId = text(stay, "ContractID");
            JsonObject purchase = new JsonObject();
            purchase.addProperty("transactionId", transactionId);
            purchase.addProperty("activityCv", ++activityCv);
            purchase.addProperty("MemberID", text(member, "MemberID"));
            purchase.addProperty("bookingId", text(stay, "bookingId"));
            purchase.addProperty("prePurchaseId", number(offer, 0, "id"));
            purchase.add("dates", dates);
            purchase.addProperty("adults", number(act, 0, "adult_count"));
            purchase.addProperty("children", number(act, 0, "child_count"));
            purchase.addProperty("amount", number(act, 0, "activity_price"));
            purchase.addProperty("status", "Pending");
            purchases.add(purchase);
            total += number(act, 0, "activity_price");
        }
        double now = number(request, 0, "isPartialPayment") == 1 ? number(request, 0, "partialPaymentAmount") : total;
        if (now <= 0 || now > total) return failure(7, "The amount to pay now is not right");
        for (JsonObject purchase : purchases) server.list("prePurchaseBookings").add(purchase);
        JsonObject answer = PaymentsEndpoints.openPayment(server, transactionId, text(member, "MemberID"), contractId, "PrePurchase", null, now);
        answer.addProperty("Batch_ID", "");
        return answer;
    }
}
