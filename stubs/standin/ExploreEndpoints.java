/*
 * Stand-in for the app's backend: exploring resorts (search by destination, region, terrain or resort for dates and
 * guests, with availability from the booking data; a resort's weather; the help tab's static data: request
 * categories, FAQ address and the member-service contacts; the community's (TWC) content and a resort's member stories;
 * the member's Club M Select page; the Explore page's banners and the curated experiences they lead to; the help
 * tab chat's sign-in token; a resort's member reviews).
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

public class ExploreEndpoints {

    public static void register(StandInServer server) {
        server.on("getSearchResult", ExploreEndpoints::search);
        server.on("resortTemperature", ExploreEndpoints::temperature);
        server.on("sendStaticData", ExploreEndpoints::staticData);
        server.on("getStaticDynamicContent", ExploreEndpoints::twcContent);
        server.on("stories-discussion", ExploreEndpoints::stories);
        server.on("getMemberAndCardDetails", ExploreEndpoints::clubMSelect);
        server.on("get-campaign-banner", ExploreEndpoints::banners);
        server.on("experience-zone", ExploreEndpoints::experienceZone);
        server.on("renew-token", ExploreEndpoints::chatToken);
        server.on("getresortreviews", ExploreEndpoints::reviews);
    }

    static boolean matches(JsonObject resort, String destination) {
        if (destination.isEmpty()) return true;
        String wanted = destination.trim().toLowerCase();
        for (String field : new String[]{"ResortFullname", "ResortShortname", "Region", "State", "Country", "City", "Terrain"}) {
            if (text(resort, field).toLowerCase().contains(wanted)) return true;
        }
        return false;
    }

    /** A room type that takes the party: enough adults, and children with infants as children. */
    static boolean fits(StandInServer server, String roomType, int adults, int kids) {
        JsonObject type = BookingEndpoints.roomType(server, roomType);
        return adults <= number(type, 0, "maxAdults") && kids <= number(type, 0, "maxChildren");
    }

    /**
     * One result per resort: avail 1 when every night of the stay has a free room of a type that takes the party
     * (and no blackout), else 0 with the reason and the next check-in date that would be free. Resorts of the same
     * region / terrain but not matching the destination come as alternatives. Without dates every matching resort
     * whose rooms take the party is listed.
     */
    static JsonObject search(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        server.requireToken(request);
        LocalDate in = BookingEndpoints.date(text(request, "CheckIn"));
        LocalDate out = BookingEndpoints.date(text(request, "CheckOut"));
        // A search without dates (the resort list, "any resort") checks only that a room takes the party.
        if ((in == null) != (out == null) || (in != null && !out.isAfter(in))) return failure(1, "Choose check-in and check-out dates");
        int adults = Math.max(1, number(request, 1, "adults"));
        int kids = number(request, 0, "kids") + number(request, 0, "infants");
        String resortId = text(request, "isResortId");
        String destination = text(request, "destination");
        JsonArray resorts = new JsonArray(), byRegion = new JsonArray(), byTerrain = new JsonArray();
        List<String> regions = new java.util.ArrayList<>(), terrains = new java.util.ArrayList<>();
        for (JsonElement element : server.list("resorts")) {
            JsonObject resort = element.getAsJsonObject();
            boolean hit = !resortId.isEmpty() && !"0".equals(resortId) ? text(resort, "Resort_id").equals(resortId) : matches(resort, destination);
            if (hit) {
                resorts.add(result(server, resort, in, out, adults, kids));
                regions.add(text(resort, "Region"));
                terrains.add(text(resort, "Terrain"));
            }
        }
        for (JsonElement element : server.list("resorts")) {
            JsonObject resort = element.getAsJsonObject();
            boolean hit = false;
            for (JsonElement r : resorts) hit |= r.getAsJsonObject().get("resortid").getAsInt() == resort.get("Resort_id").getAsInt();
            if (hit) continue;
            if (regions.contains(text(resort, "Region"))) byRegion.add(result(server, resort, in, out, adults, kids));
            else if (terrains.contains(text(resort, "Terrain"))) byTerrain.add(result(server, resort, in, out, adults, kids));
        }
        JsonObject alternatives = new JsonObject();
        alternatives.add("Region", byRegion);
        alternatives.add("Terrain", byTerrain);
        JsonArray altresorts = new JsonArray();
        altresorts.add(alternatives);
        JsonObject data = new JsonObject();
        data.add("resorts", resorts);
        data.add("altresorts", altresorts);
        JsonObject answer = success("data", data);
        answer.addProperty("totalCount", resorts.size());
        return answer;
    }

    static boolean available(StandInServer server, String resortId, JsonObject resort, LocalDate in, LocalDate out, int adults, int kids) {
        for (JsonElement type : resort.getAsJsonArray("RoomType")) {
            if (!fits(server, type.getAsString(), adults, kids)) continue;
            boolean all = true;
            for (LocalDate night = in; night.isBefore(out) && all; night = night.plusDays(1)) {
                all = !BookingEndpoints.blackout(server, night) && BookingEndpoints.free(server, resortId, type.getAsString(), night) > 0;
            }
            if (all) return true;
        }
        return false;
    }

    static JsonObject result(StandInServer server, JsonObject resort, LocalDate in, LocalDate out, int adults, int kids) {
        String resortId = text(resort, "Resort_id");
        JsonObject item = new JsonObject();
        item.addProperty("resortid", resort.get("Resort_id").getAsInt());
        item.addProperty("reviewcount", Math.round(number(resort, 0, "rating") * 25));
        boolean fits = false;
        for (JsonElement type : resort.getAsJsonArray("RoomType")) fits |= fits(server, type.getAsString(), adults, kids);
        if (!fits) {
            item.addProperty("avail", 0);
            item.addProperty("refusal_type", "occupancy");
            item.addProperty("refusal_reason", "No room at this resort takes " + adults + " adults and " + kids + " children");
            item.addProperty("prob", 0);
            return item;
        }
        if (in == null) {
            item.addProperty("avail", 1);
            item.addProperty("prob", 100);
            item.addProperty("availMessage", "Choose dates to see availability");
            return item;
        }
        boolean available = available(server, resortId, resort, in, out, adults, kids);
        item.addProperty("avail", available ? 1 : 0);
        item.addProperty("prob", available ? 100 : 0);
        item.addProperty("availMessage", available ? "Available" : "Not available for these dates");
        if (!available) {
            long nights = java.time.temporal.ChronoUnit.DAYS.between(in, out);
            item.addProperty("refusal_type", "inventory");
            item.addProperty("refusal_reason", "Sold out for the selected dates");
            for (LocalDate next = in.plusDays(1); next.isBefore(in.plusDays(120)); next = next.plusDays(1)) {
                if (available(server, resortId, resort, next, next.plusDays(nights), adults, kids)) {
                    item.addProperty("nextAvailableDate", next.toString());
                    break;
                }
            }
        }
        return item;
    }

    /** The resort's weather: seasonal ranges by latitude and the current season's range as the temperature. */
    static JsonObject temperature(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        JsonObject resort = server.resort(text(request, "resortId", "ResortId", "Resort_id"));
        if (resort == null) return failure(7, "Invalid resort");
        double latitude = Double.parseDouble(text(resort, "latitude"));
        int summerHigh = (int) Math.round(36 - latitude / 4), winterHigh = (int) Math.round(30 - latitude / 1.5);
        JsonObject data = new JsonObject();
        data.addProperty("summer", (summerHigh - 9) + "-" + summerHigh + "\u00b0C");
        data.addProperty("winter", (winterHigh - 10) + "-" + winterHigh + "\u00b0C");
        int month = LocalDate.now().getMonthValue();
        boolean winter = month >= 11 || month <= 2;
        data.addProperty("currentTemperature", String.valueOf(winter ? winterHigh - 5 : summerHigh - 4));
        data.addProperty("bestTime", "October to March");
        return success("data", data);
    }

    /**
     * The chat's sign-in for the member (MemberId, DeviceId): a fresh chat token, the time it was issued and a hash over
     * member, device, token and time, which the app hands the chat as its secret key.
     */
    static JsonObject chatToken(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        server.requireToken(request);
        JsonObject member = server.member(request);
        if (member == null) return failure(7, "Invalid Member");
        String token = java.util.UUID.randomUUID().toString();
        String timestamp = String.valueOf(System.currentTimeMillis());
        JsonObject answer = success();
        answer.addProperty("token", token);
        answer.addProperty("timestamp", timestamp);
        answer.addProperty("hash", StandInServer.sha256Hex(text(member, "MemberID") + "|" + text(request, "DeviceId") + "|" + token + "|" + timestamp));
        return answer;
    }

    /** The static data block named by alias: "mrtab" (request and feedback categories, FAQ) or "premierDesk" (contacts). */
    static JsonObject staticData(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        server.requireToken(request);
        JsonObject support = server.data.getAsJsonObject("support");
        JsonObject data = new JsonObject();
        switch (text(request, "alias")) {
            case "mrtab":
                data.add("raiseARequest", support.get("raiseARequest"));
                data.add("raiseAFeedback", support.get("raiseAFeedback"));
                data.addProperty("faqUrl", server.url() + text(support, "faqUrl"));
                break;
            case "premierDesk":
                data.add("normalMembers", support.get("normalMembers"));
                data.add("premiumMembers", support.get("premiumMembers"));
                break;
            default:
                return failure(2, "Unknown alias");
        }
        return success("data", data);
    }

    /**
     * The community (TWC) blocks for a resort (resort_id; none or 0 for the home page): headings naming the resort and
     * the community pages' addresses on this server.
     */
    static JsonObject twcContent(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        server.requireToken(request);
        String resortId = text(request, "resort_id");
        JsonObject resort = resortId.isEmpty() || "0".equals(resortId) ? null : server.resort(resortId);
        if (resort == null && !resortId.isEmpty() && !"0".equals(resortId)) return failure(7, "Invalid resort");
        JsonObject twc = server.object("community").getAsJsonObject("twc");
        String place = resort == null ? "all our resorts" : text(resort, "ResortFullname");
        String query = resort == null ? "" : "?resort_id=" + resortId;
        JsonObject block = new JsonObject();
        block.addProperty("heading1", text(twc, "heading1"));
        block.addProperty("heading2", String.format(text(twc, "heading2"), place));
        block.addProperty("button_text", text(twc, "button_text"));
        block.addProperty("button_action", server.url() + text(twc, "button_action") + query);
        block.addProperty("resort_banner_action", server.url() + text(twc, "resort_banner_action") + query);
        if (!text(twc, "resort_banner_image").isEmpty()) block.addProperty("resort_banner_image", server.url() + text(twc, "resort_banner_image"));
        JsonObject home = block.deepCopy();
        home.addProperty("home_banner_name", text(twc, "home_banner_name"));
        home.addProperty("home_banner_action", server.url() + text(twc, "home_banner_action"));
        JsonObject data = new JsonObject();
        data.add("twc", block);
        data.add("twc_home", home);
        return success("data", data);
    }

    /** A resort's member stories (newest first) with each story's and the whole discussion's community address. */
    static JsonObject stories(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        server.requireToken(request);
        String resortId = text(request, "resort_id");
        if (server.resort(resortId) == null) return failure(7, "Invalid resort");
        JsonArray stories = new JsonArray();
        JsonArray all = server.object("community").getAsJsonArray("stories");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject story = all.get(i).getAsJsonObject();
            if (!text(story, "storyResort").equals(resortId)) continue;
            JsonObject item = StandInServer.pick(story, "storyResort", "storyTitle", "storyBannerImage", "redirect_type");
            item.addProperty("storySSORedirectionURL", server.url() + "web/community/story/" + i);
            stories.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("type", "community");
        data.addProperty("card_id", resortId);
        data.addProperty("allConversationsSSORedirectionURL", server.url() + "web/community/resort/" + resortId);
        data.add("stories", stories);
        data.add("conversations", new JsonArray());
        return success("data", data);
    }

    /**
     * The member's Club M Select page: the member's details with the title naming the membership, and the offer
     * categories with their cards and offers address on this server.
     */
    static JsonObject clubMSelect(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        server.requireToken(request);
        JsonObject member = server.member(request);
        if (member == null) return failure(7, "Invalid Member");
        JsonObject contract = member.getAsJsonArray("contracts").get(0).getAsJsonObject();
        JsonObject select = server.object("clubMSelect");
        JsonObject details = new JsonObject();
        details.addProperty("Status", 1);
        details.addProperty("MemberID", text(member, "MemberID"));
        details.addProperty("Member_FirstName", text(member, "FirstName"));
        details.addProperty("Member_LastName", text(member, "LastName"));
        details.addProperty("Fullname", (text(member, "FirstName") + " " + text(member, "LastName")).trim());
        details.addProperty("Member_EmailId", text(member, "EmailID"));
        details.addProperty("Member_Mobileno", text(member, "MobileNumber"));
        details.addProperty("MembershipID", text(contract, "MembershipId"));
        details.addProperty("Season", text(contract, "ContractSeason"));
        details.addProperty("RoomType", text(contract, "ContactApartmentType"));
        details.addProperty("clubmTitle", text(select, "title"));
        details.addProperty("clubmDescription", String.format(text(select, "description"), text(contract, "MembershipType")));
        JsonArray cards = new JsonArray();
        for (JsonElement element : select.getAsJsonArray("categories")) {
            JsonObject category = element.getAsJsonObject();
            JsonObject card = StandInServer.pick(category, "name", "cat_title", "cat_discount", "cat_description1");
            card.addProperty("explore_all_offers_link", server.url() + text(category, "offers") + "?member=" + text(member, "MemberID"));
            JsonArray offers = new JsonArray();
            for (JsonElement offer : category.getAsJsonArray("cards")) {
                JsonObject item = offer.getAsJsonObject().deepCopy();
                item.addProperty("type", text(category, "name"));
                item.addProperty("card_redirect_url", server.url() + text(category, "offers") + "/" + text(item, "id"));
                offers.add(item);
            }
            card.add("details", offers);
            cards.add(card);
        }
        JsonObject data = new JsonObject();
        data.add("memberDetails", details);
        data.add("cards", cards);
        data.addProperty("bannerImage", text(select, "bannerImage"));
        data.addProperty("isBannerExist", text(select, "bannerImage").isEmpty() ? 0 : 1);
        return success("data", data);
    }

    /**
     * The Explore page's banners for the member: a banner that opens one of the app's screens carries the deep link the
     * app parses (notificationInfo, Base64 JSON of the type), one that opens a page carries the page's address here.
     */
    static JsonObject banners(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        server.requireToken(request);
        JsonObject member = server.member(request);
        if (member == null) return failure(7, "Invalid Member");
        JsonObject banners = server.object("campaignBanners");
        JsonObject data = new JsonObject();
        for (String carousel : new String[]{"campaign", "normal"}) {
            JsonArray items = new JsonArray();
            for (JsonElement element : banners.getAsJsonArray(carousel)) {
                JsonObject banner = element.getAsJsonObject();
                JsonObject item = StandInServer.pick(banner, "bannerName", "bannerImage");
                item.addProperty("sequence", items.size() + 1);
                if (!text(banner, "opens").isEmpty()) {
                    JsonObject notification = new JsonObject();
                    notification.addProperty("notificationType", text(banner, "opens"));
                    notification.addProperty("redirectionType", "true");
                    item.addProperty("redirectType", 2);
                    item.addProperty("link", "resortapp://payload&notificationInfo_" + Envelope.sealBase64(notification.toString()));
                } else {
                    item.addProperty("redirectType", 1);
                    item.addProperty("link", server.url() + text(banner, "page") + "?member=" + text(member, "MemberID"));
                }
                items.add(item);
            }
            data.add(carousel + "Carousal", items);
        }
        return success("data", data);
    }

    /**
     * The curated experiences (the configuration's experience-zone address, asked without a body): the banner and each
     * experience with its page on this server, Base64-sealed as the app's reader takes it.
     */
    static JsonObject experienceZone(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        JsonObject zone = server.object("experienceZone");
        JsonObject data = StandInServer.pick(zone, "bannerTitle", "bannerDescription");
        data.addProperty("bannerImg", text(zone, "bannerImg").isEmpty() ? "" : server.url() + text(zone, "bannerImg"));
        data.addProperty("is_image", text(zone, "bannerImg").isEmpty() ? 0 : 1);
        JsonArray zones = new JsonArray();
        for (JsonElement element : zone.getAsJsonArray("zones")) {
            JsonObject item = StandInServer.pick(element.getAsJsonObject(), "title", "description", "image");
            item.addProperty("field_ext_url", server.url() + text(element.getAsJsonObject(), "page"));
            zones.add(item);
        }
        data.add("zone_data", zones);
        JsonObject sealed = new JsonObject();
        sealed.addProperty("str", Envelope.sealBase64(success("data", data).toString()));
        return sealed;
    }

    /**
     * A resort's member reviews, newest first, ten at a time: fetchDirection DOWN asks for those older than
     * lastReviewId (a review's id is its place in the data), any other from the newest; reviewsCnt counts them all.
     */
    static JsonObject reviews(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        String resortId = text(request, "resortId");
        if (server.resort(resortId) == null) return failure(7, "Invalid resort");
        JsonArray all = server.list("reviews");
        List<Integer> ids = new java.util.ArrayList<>();
        for (int i = 0; i < all.size(); i++) {
            if (text(all.get(i).getAsJsonObject(), "resortId").equals(resortId)) ids.add(i);
        }
        ids.sort((a, b) -> Long.compare(Long.parseLong(text(all.get(b).getAsJsonObject(), "timeStamp")),
                Long.parseLong(text(all.get(a).getAsJsonObject(), "timeStamp"))));
        int from = 0;
        String last = text(request, "lastReviewId");
        if ("DOWN".equals(text(request, "fetchDirection")) && !last.isEmpty()) from = ids.indexOf(Integer.parseInt(last)) + 1;
        JsonArray page = new JsonArray();
        for (int id : ids.subList(Math.min(from, ids.size()), Math.min(from + 10, ids.size()))) {
            JsonObject review = all.get(id).getAsJsonObject();
            JsonObject member = server.member(text(review, "MemberID"));
            JsonObject address = member == null ? null : member.getAsJsonObject("Address");
            JsonObject item = new JsonObject();
            item.addProperty("reviewId", id);
            item.addProperty("memberid", text(review, "MemberID"));
            item.addProperty("membername", (text(member, "FirstName") + " " + text(member, "LastName")).trim());
            item.addProperty("City", text(address, "City"));
            item.addProperty("Country", text(address, "Country"));
            item.addProperty("reviewTitle", text(review, "reviewTitle"));
            item.addProperty("reviewText", text(review, "reviewDescription"));
            item.addProperty("reviewTimestamp", text(review, "timeStamp"));
            item.addProperty("ImageURL", "");
            item.add("video_url", new JsonArray());
            page.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("reviewsCnt", String.valueOf(ids.size()));
        data.add("reviewInfo", page);
        return success("data", data);
    }
}
