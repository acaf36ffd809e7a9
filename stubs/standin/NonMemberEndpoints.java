/*
 * Stand-in for the app's backend: the prospects' (non-members') services. The membership page (overview, benefits,
 * room types and current offers), members' testimonials, the resorts a prospect may browse, the offer lead form, and
 * the help tab: the local offices by channel / state / city and the messages prospects send.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import static standin.StandInServer.failure;
import static standin.StandInServer.number;
import static standin.StandInServer.success;
import static standin.StandInServer.text;

public class NonMemberEndpoints {

    public static void register(StandInServer server) {
        server.on("aboutclubmahindra", NonMemberEndpoints::about);
        server.on("testimonals", NonMemberEndpoints::testimonials);
        server.on("getResortsinSearchResult", NonMemberEndpoints::resorts);
        server.on("leadgenerationoffers", NonMemberEndpoints::offerLead);
        server.on("masterdatalocation", NonMemberEndpoints::officeChoices);
        server.on("getdetailslocaloffice", NonMemberEndpoints::offices);
        server.on("sendmessage", NonMemberEndpoints::message);
    }

    /** The membership page: overview, benefits, the room types of the club and the offers valid today. */
    static JsonObject about(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        JsonObject membership = server.object("membership");
        JsonObject data = new JsonObject();
        data.add("Overview", membership.get("overview").deepCopy());
        JsonObject benefits = new JsonObject();
        benefits.add("benifitsList", membership.getAsJsonObject("benefits").get("list").deepCopy());
        benefits.addProperty("video", text(membership.getAsJsonObject("benefits"), "video"));
        data.add("Benefits", benefits);
        JsonArray roomTypes = new JsonArray();
        for (JsonElement element : server.list("roomTypes")) {
            JsonObject type = element.getAsJsonObject();
            JsonObject room = new JsonObject();
            room.addProperty("RoomType", text(type, "name"));
            room.addProperty("Description", "Sleeps " + number(type, 0, "maxAdults") + " adults and " + number(type, 0, "maxChildren") + " children");
            JsonArray points = new JsonArray();
            points.add(number(type, 0, "pointsPerNight") + " point(s) a night");
            room.add("subDescription", points);
            roomTypes.add(room);
        }
        data.add("RoomTypeDetails", roomTypes);
        JsonArray offers = new JsonArray();
        String today = LocalDate.now().toString();
        for (JsonElement element : server.list("offers")) {
            JsonObject offer = element.getAsJsonObject();
            if (text(offer, "ValidTo").compareTo(today) < 0 || text(offer, "ValidFrom").compareTo(today) > 0) continue;
            JsonObject item = new JsonObject();
            item.addProperty("Title", text(offer, "offerTitle"));
            item.addProperty("Description", text(offer, "OfferDescription"));
            offers.add(item);
        }
        JsonObject offerDetails = new JsonObject();
        offerDetails.add("offerList", offers);
        offerDetails.addProperty("ImageURL", "");
        offerDetails.add("MultipleImageURL", membership.get("offerImages").deepCopy());
        data.add("OfferDetails", offerDetails);
        return success("data", data);
    }

    /** Testimonials after lastTestimonialId (of one resort when resortId is sent), ten a page, with their total. */
    static JsonObject testimonials(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        int after = number(request, 0, "lastTestimonialId");
        String resortId = text(request, "resortId");
        JsonArray page = new JsonArray();
        int total = 0;
        for (JsonElement element : server.list("testimonials")) {
            JsonObject testimonial = element.getAsJsonObject();
            if (!resortId.isEmpty() && !text(testimonial, "resortId").equals(resortId)) continue;
            total++;
            if (number(testimonial, 0, "testimonialId") <= after || page.size() == 10) continue;
            JsonObject item = testimonial.deepCopy();
            item.addProperty("resortName", text(server.resort(text(testimonial, "resortId")), "ResortFullname"));
            page.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalCount", String.valueOf(total));
        data.add("testimonials", page);
        return success("data", data);
    }

    /** The ids of the resorts a prospect may browse (the select services' token handshake first). */
    static JsonObject resorts(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        server.requireToken(request);
        JsonArray resorts = new JsonArray();
        for (JsonElement element : server.list("resorts")) {
            JsonObject resort = new JsonObject();
            resort.addProperty("resortid", element.getAsJsonObject().get("Resort_id").getAsInt());
            resorts.add(resort);
        }
        JsonObject data = new JsonObject();
        data.add("resorts", resorts);
        JsonObject answer = success("data", data);
        answer.addProperty("totalCount", resorts.size());
        return answer;
    }

    /** Keeps a prospect's details (name, birth date, mobile, email, location) as an offer lead. */
    static JsonObject offerLead(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        String mobile = text(request, "mobilenumber").trim();
        if (text(request, "name").trim().isEmpty() || !mobile.matches("\\d{10}") || !text(request, "emailAddress").contains("@")) {
            return failure(7, "Please enter your name, a 10 digit mobile number and your email");
        }
        JsonObject lead = request.deepCopy();
        lead.addProperty("leadId", server.next("lead", "L"));
        lead.addProperty("source", "offers");
        server.list("leads").add(lead);
        return success("Thank you " + text(request, "name").trim() + ", here are our current offers");
    }

    /** The office finder's choices: the channels, and the states and cities each channel has offices in. */
    static JsonObject officeChoices(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        JsonArray channels = new JsonArray(), states = new JsonArray(), cities = new JsonArray();
        for (JsonElement element : server.list("offices")) {
            JsonObject office = element.getAsJsonObject();
            String channel = text(office, "channel");
            if (!channels.contains(new com.google.gson.JsonPrimitive(channel))) channels.add(channel);
            JsonObject state = new JsonObject();
            state.addProperty("State", text(office, "State"));
            state.addProperty("Channeltype", channel);
            if (!states.contains(state)) states.add(state);
            JsonObject city = state.deepCopy();
            city.addProperty("City", text(office, "City"));
            if (!cities.contains(city)) cities.add(city);
        }
        JsonObject data = new JsonObject();
        data.add("Channels", channels);
        data.add("State", states);
        data.add("City", cities);
        return success("data", data);
    }

    /** The offices of a channel in a state and city. */
    static JsonObject offices(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        JsonArray found = new JsonArray();
        for (JsonElement element : server.list("offices")) {
            JsonObject office = element.getAsJsonObject();
            if (text(office, "channel").equalsIgnoreCase(text(request, "channel")) && text(office, "State").equalsIgnoreCase(text(request, "state"))
                    && text(office, "City").equalsIgnoreCase(text(request, "city"))) {
                found.add(StandInServer.pick(office, "ContactPersonName", "Address", "EmailId", "MobileNumber", "Latitude", "Longitude"));
            }
        }
        if (found.size() == 0) return failure(7, "No office found for this location");
        JsonObject data = new JsonObject();
        data.add("Channeldetails", found);
        return success("data", data);
    }

    /** Keeps a prospect's message (appreciation, complaint or message) with its sender. */
    static JsonObject message(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        if (text(request, "name").trim().isEmpty() || !text(request, "email").contains("@") || text(request, "message").trim().isEmpty()) {
            return failure(7, "Please enter your name, email and message");
        }
        JsonObject message = request.deepCopy();
        message.addProperty("messageId", server.next("message", "MSG"));
        server.list("messages").add(message);
        return success("Thank you " + text(request, "name").trim() + ", we have received your message");
    }
}
