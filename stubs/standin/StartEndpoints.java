/*
 * Stand-in for the app's backend: the start of the app (configuration settings, authentication salt, forced update,
 * the intro's drop-down data, resort details and blackout dates) and what the home screen loads (device token,
 * offers, blocked holidays).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.TreeSet;
import java.util.UUID;

import static standin.StandInServer.failure;
import static standin.StandInServer.number;
import static standin.StandInServer.success;
import static standin.StandInServer.text;

public class StartEndpoints {

    public static void register(StandInServer server) {
        server.on("configurationSetting", StartEndpoints::configurationSetting);
        server.on("getauthenticationsalt", StartEndpoints::authenticationSalt);
        server.on("forceupdate", StartEndpoints::forceUpdate);
        server.on("rafdata", StartEndpoints::dropDownData);
        server.on("getResortDetailAPP", StartEndpoints::resortDetails);
        server.on("getblackoutdates", StartEndpoints::blackoutDates);
        server.on("updatedevicetoken", StartEndpoints::updateDeviceToken);
        server.on("offers", StartEndpoints::offers);
        server.on("Getblockedholidays", StartEndpoints::blockedHolidays);
        server.on("appVersionInfo", StartEndpoints::appVersionInfo);
        server.on("reshapedemand", StartEndpoints::reshapeDemand);
    }

    /**
     * The home screen's suggestions: resorts with a room for the member's party free on every night of a stay
     * starting within the request's days ahead (From / To, 15 by default), best rated first.
     */
    static JsonObject reshapeDemand(StandInServer server, JsonObject request, java.util.Map<String, java.util.List<String>> headers) {
        JsonObject member = server.member(request);
        if (member == null) return failure(7, "Invalid Member");
        int from = number(request, 0, "From", "minDays", "min");
        int to = number(request, 15, "To", "maxDays", "max");
        int party = Math.max(1, number(request, 2, "travellingCount", "travellerCount", "personCount", "pax"));
        int nights = Math.max(1, from);
        LocalDate today = LocalDate.now();
        java.util.List<JsonObject> picks = new java.util.ArrayList<>();
        for (JsonElement element : server.list("resorts")) {
            JsonObject resort = element.getAsJsonObject();
            boolean found = false;
            for (int start = 1; start <= to && !found; start++) {
                LocalDate in = today.plusDays(start);
                found = ExploreEndpoints.available(server, text(resort, "Resort_id"), resort, in, in.plusDays(nights), party, 0);
            }
            if (found) picks.add(resort);
        }
        picks.sort((a, b) -> Double.compare(b.get("rating").getAsDouble(), a.get("rating").getAsDouble()));
        JsonArray response = new JsonArray();
        for (JsonObject resort : picks) {
            JsonObject item = new JsonObject();
            item.addProperty("ReshapeID", resort.get("Resort_id").getAsInt());
            item.addProperty("TripAdvReview", Math.round(resort.get("rating").getAsDouble() * 25));
            item.addProperty("nextDaysValue", "Next " + to + " Days");
            item.addProperty("r_Method", "availability");
            response.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("response", response);
        return success("data", data);
    }

    /**
     * The update state the home screen keeps: appUpdateRequired 3 (mandatory) below the data's minimum version, 2
     * (soft update, to the data's current version) below that, 1 when the app's version (APP_VERSION header) is the
     * current one; without a version header 2, and the app compares currentVersion with its own. The current version
     * is the data's latestAppVersion once a newer one is released, else the configuration's appVersion; each with
     * its own release date (latestAppVersionDate, appVersionDate), none when the data gives none.
     */
    static JsonObject appVersionInfo(StandInServer server, JsonObject request, java.util.Map<String, java.util.List<String>> headers) {
        requireAnyToken(server, request);
        JsonObject config = server.object("config");
        String latest = text(config, "latestAppVersion", "appVersion");
        String released = config.has("latestAppVersion") ? text(config, "latestAppVersionDate") : text(config, "appVersionDate");
        String version = "";
        if (headers != null) {
            for (java.util.Map.Entry<String, java.util.List<String>> header : headers.entrySet()) {
                if (header.getKey().equalsIgnoreCase("APP_VERSION") && !header.getValue().isEmpty()) version = header.getValue().get(0);
            }
        }
        int required = version.isEmpty() ? 2
                : compareVersions(version, text(config, "minimumAppVersion")) < 0 ? 3
                : compareVersions(version, latest) < 0 ? 2 : 1;
        JsonObject soft = new JsonObject();
        soft.addProperty("currentVersion", latest);
        soft.addProperty("updatedOn", released);
        soft.addProperty("updateNowBtnMessage", "Update now");
        soft.addProperty("discardBtnMessage", "Later");
        JsonObject system = new JsonObject();
        system.addProperty("androidLatestVersion", latest);
        system.addProperty("androidLatestVersionDate", released);
        system.addProperty("title", "A new version is available");
        system.addProperty("latestVersionText", "Version " + latest);
        system.addProperty("positiveButtonText", "Update");
        system.addProperty("negativeButtonText", "Later");
        JsonObject data = new JsonObject();
        data.addProperty("appUpdateRequired", required);
        data.addProperty("paymentUpdateRequired", 0);
        data.addProperty("bookingFlowUpdateRequired", 0);
        data.addProperty("ammendmentUpdateRequired", 0);
        data.addProperty("membershipUpgradeUpdateRequired", 0);
        data.add("softUpdateData", soft);
        data.add("systemUpdate", system);
        return success("data", data);
    }

    /**
     * The settings every address of the app comes from: each base URL points back at this server (one prefix per
     * base, so equal endpoint names under two bases stay apart), versions and constants from the data. A request
     * without a token this server handed out gets the token handshake first.
     */
    static JsonObject configurationSetting(StandInServer server, JsonObject request, java.util.Map<String, java.util.List<String>> headers) {
        requireAnyToken(server, request);
        JsonObject config = server.object("config");
        String url = server.url();
        JsonObject appUrls = new JsonObject();
        appUrls.addProperty("baseURl", url);
        appUrls.addProperty("paymentUrl", url + "payment/");
        appUrls.addProperty("gvmsUrl", url + "gvms");
        appUrls.addProperty("hepUrl", url + "select/");
        appUrls.addProperty("baseUrlClubMSelect", url + "select/");
        appUrls.addProperty("contactSyncUrl", url + "sync/");
        appUrls.addProperty("baseWebURl", url + "web/");
        appUrls.addProperty("baseWebUpgradeURl", url + "web-upgrade/");
        appUrls.addProperty("hfrpBaseURL", url + "hfrp/");
        appUrls.addProperty("feedbackUrl", url + "feedback/");
        appUrls.addProperty("seasonChartUrl", url + "web/season-chart");
        JsonObject versions = new JsonObject();
        versions.addProperty("appVersion", text(config, "appVersion"));
        versions.addProperty("apiVersion", text(config, "apiVersion"));
        versions.addProperty("osType", text(config, "osType"));
        versions.addProperty("apiServer", text(config, "apiServer"));
        JsonObject constants = new JsonObject();
        constants.addProperty("appTokenKey", text(config, "appTokenKey"));
        constants.addProperty("appToeknId", text(config, "appTokenId"));
        constants.addProperty("authKeyMediaApi", text(config, "authKeyMediaApi"));
        constants.addProperty("facebookAvailable", text(config, "facebookAvailable"));
        constants.addProperty("googleAvailable", text(config, "googleAvailable"));
        constants.addProperty("partialPaymentAmount", text(config, "partialPaymentAmount"));
        constants.addProperty("prePurchaseTimeLimit", text(config, "prePurchaseTimeLimit"));
        constants.addProperty("allResortCount", "Show all " + server.list("resorts").size() + " Resorts");
        constants.addProperty("exprienceZone", url + "web/experience-zone");
        constants.addProperty("flightBookUrl", url + "web/flights");
        for (java.util.Map.Entry<String, JsonElement> position : server.object("config").getAsJsonObject("positions").entrySet()) {
            constants.add(position.getKey(), position.getValue());
        }
        JsonObject social = new JsonObject();
        social.addProperty("isGoogle", number(config, 0, "googleAvailable"));
        social.addProperty("isFacebook", number(config, 0, "facebookAvailable"));
        JsonObject data = new JsonObject();
        data.add("appUrls", appUrls);
        data.add("versions", versions);
        data.add("appConstants", constants);
        data.add("social", social);
        return success("data", data);
    }

    /** The token handshake, accepting a handed-out token under whatever field name the request carries it. */
    static void requireAnyToken(StandInServer server, JsonObject request) {
        for (java.util.Map.Entry<String, JsonElement> field : request.entrySet()) {
            if (!field.getValue().isJsonPrimitive()) continue;
            for (JsonElement issued : server.list("tokens")) {
                if (issued.getAsString().equals(field.getValue().getAsString())) return;
            }
        }
        JsonObject copy = new JsonObject();
        copy.addProperty("token", "");
        server.requireToken(copy);
    }

    /**
     * A salt for the app's key and id (sent Base64-decoded from the configuration's appTokenKey/appToeknId): a
     * wrong pair gets status 0. Each salt is kept, so the auth key the app derives from it can be checked.
     */
    static JsonObject authenticationSalt(StandInServer server, JsonObject request, java.util.Map<String, java.util.List<String>> headers) {
        JsonObject config = server.object("config");
        String key = decodeBase64(text(config, "appTokenKey"));
        String appId = decodeBase64(text(config, "appTokenId"));
        if (!key.equals(text(request, "key")) || !appId.equals(text(request, "appId"))) {
            return failure(5, "Invalid application credentials");
        }
        String salt = UUID.randomUUID().toString().replace("-", "");
        server.list("salts").add(salt);
        JsonObject data = new JsonObject();
        data.addProperty("salt", salt);
        return success("data", data);
    }

    /**
     * True for a key the app derives from a salt handed out here (AuthKeyAsyncTask: SHA-256 hex of the decoded
     * appTokenKey, the salt sealed as CommonUtils.encryptString seals it, and the decoded appTokenId), or for the
     * media service's key (authKeyMediaApi).
     */
    static boolean knownKey(StandInServer server, String key) {
        JsonObject config = server.object("config");
        if (key == null || key.isEmpty()) return false;
        if (key.equals(text(config, "authKeyMediaApi"))) return true;
        for (JsonElement salt : server.list("salts")) {
            try {
                String sealed = co.miderel.mahindraholidays.utils.AesCrypto.AesDecryptor.encrypt("AES_KEY_PLACEHOLDER", salt.getAsString());
                if (key.equals(StandInServer.sha256Hex(decodeBase64(text(config, "appTokenKey")) + sealed + decodeBase64(text(config, "appTokenId"))))) return true;
            } catch (java.security.GeneralSecurityException e) {
                return false;
            }
        }
        return false;
    }

    /** responseCode 7 (the app's "update required") when the app's version is below the data's minimum. */
    static JsonObject forceUpdate(StandInServer server, JsonObject request, java.util.Map<String, java.util.List<String>> headers) {
        String version = text(request, "appVersion", "version", "modelType");
        String minimum = text(server.object("config"), "minimumAppVersion");
        if (version.isEmpty()) return failure(1, "App version missing");
        if (compareVersions(version, minimum) < 0) {
            return failure(7, "Please update the app to version " + text(server.object("config"), "appVersion") + " to continue");
        }
        return success("App is up to date");
    }

    /** The drop-down lists: cities, states and service locations from the resorts, the others from the data. */
    static JsonObject dropDownData(StandInServer server, JsonObject request, java.util.Map<String, java.util.List<String>> headers) {
        TreeSet<String> cities = new TreeSet<>();
        TreeSet<String> states = new TreeSet<>();
        for (JsonElement element : server.list("resorts")) {
            JsonObject resort = element.getAsJsonObject();
            for (JsonElement city : resort.getAsJsonArray("City")) cities.add(city.getAsString());
            states.add(text(resort, "State"));
        }
        for (JsonElement element : server.list("members")) {
            JsonObject address = element.getAsJsonObject().getAsJsonObject("Address");
            if (address != null) {
                cities.add(text(address, "City"));
                states.add(text(address, "State"));
            }
        }
        JsonObject lists = server.object("dropDowns");
        JsonObject item = new JsonObject();
        item.add("city", array(cities));
        item.add("state", array(states));
        item.add("service_location", array(cities));
        item.add("salutation", lists.get("salutation").deepCopy());
        item.add("maritalstatus", lists.get("maritalstatus").deepCopy());
        item.add("country", lists.get("country").deepCopy());
        JsonArray data = new JsonArray();
        data.add(item);
        return success("data", data);
    }

    /** The resorts changed after the request's Timestamp (all of them for an empty one), in the app's resort shape. */
    static JsonObject resortDetails(StandInServer server, JsonObject request, java.util.Map<String, java.util.List<String>> headers) {
        server.requireToken(request);
        String since = text(request, "Timestamp");
        JsonArray resorts = new JsonArray();
        for (JsonElement element : server.list("resorts")) {
            JsonObject resort = element.getAsJsonObject();
            if (since.isEmpty() || text(resort, "LastUpdated").compareTo(since) > 0) resorts.add(resortShape(server, resort));
        }
        JsonObject data = new JsonObject();
        data.add("Resort", resorts);
        return success("data", data);
    }

    static JsonObject resortShape(StandInServer server, JsonObject resort) {
        JsonObject shaped = StandInServer.pick(resort, "Resort_id", "ResortShortname", "ResortFullname", "Region", "Country",
                "State", "City", "Terrain", "ResortType", "Phone", "Email", "LastUpdated", "RoomType");
        shaped.addProperty("ResortAddress", text(resort, "City").replaceAll("[\\[\\]\"]", "") + ", " + text(resort, "State") + ", " + text(resort, "Country"));
        shaped.addProperty("AboutResort", "A quiet resort in " + text(resort, "ResortShortname") + " with family rooms, a pool and a kids' club.");
        shaped.addProperty("Status", "Active");
        shaped.addProperty("IsBookingAllowed", "Y");
        shaped.addProperty("IsAssociateProperty", "Associate".equals(text(resort, "ResortType")) ? "Y" : "N");
        shaped.addProperty("IsHolidayClubResort", "Finland".equalsIgnoreCase(text(resort, "Country")) ? "Yes" : "No");
        shaped.addProperty("Index360degree", -1);
        shaped.addProperty("villa_resort", -1);
        shaped.addProperty("skipMinimumNightRule", 0);
        shaped.addProperty("BestTimetoTravel", "October to March");
        shaped.addProperty("IEF", "N");
        shaped.addProperty("IEFStatus", "N");
        // an experience (cruise) property is booked on its partner's site, which the member reaches by single sign-on
        String experience = text(resort, "iEXPType");
        shaped.addProperty("isiEXP", experience.isEmpty() ? "N" : "Y");
        shaped.addProperty("iEXPType", experience);
        shaped.addProperty("iExpSSOUrl", experience.isEmpty() ? "" : server.url() + "web/iexp/" + experience.toLowerCase() + "/" + text(resort, "Resort_id"));
        JsonObject latLong = new JsonObject();
        latLong.addProperty("Lat", text(resort, "latitude"));
        latLong.addProperty("Long", text(resort, "longitude"));
        shaped.add("LatLong", latLong);
        for (String list : new String[]{"AboutImgURL", "CityVideoURL", "Theme", "Activities", "Amenities", "Road", "Rail",
                "Airport", "PlacestoVisit", "FoodFestivals"}) {
            shaped.add(list, new JsonArray());
        }
        JsonArray rooms = new JsonArray();
        for (JsonElement type : resort.getAsJsonArray("RoomType")) {
            JsonObject roomType = BookingEndpoints.roomType(server, type.getAsString());
            JsonObject room = new JsonObject();
            room.addProperty("roomType", type.getAsString());
            room.addProperty("roomDescription", text(roomType, "name") + " for " + text(roomType, "maxAdults"));
            room.addProperty("roomImageURL", "");
            JsonArray lines = new JsonArray();
            lines.add("Sleeps " + text(roomType, "maxAdults"));
            room.add("roomSubDescription", lines);
            rooms.add(room);
        }
        shaped.add("roomsDetail", rooms);
        JsonObject weather = ExploreEndpoints.temperature(server, StandInServer.pick(resort, "Resort_id"), null).getAsJsonObject("data");
        JsonObject temperature = new JsonObject();
        temperature.addProperty("Summer", text(weather, "summer"));
        temperature.addProperty("Winter", text(weather, "winter"));
        temperature.addProperty("Monsoon", "");
        JsonArray temperatures = new JsonArray();
        temperatures.add(temperature);
        shaped.add("Temperature", temperatures);
        return shaped;
    }

    /** Blackout periods changed after the request's FetchDate (all for an empty one). */
    static JsonObject blackoutDates(StandInServer server, JsonObject request, java.util.Map<String, java.util.List<String>> headers) {
        String since = text(request, "FetchDate");
        JsonArray dates = new JsonArray();
        for (JsonElement element : server.list("blackoutDates")) {
            JsonObject period = element.getAsJsonObject();
            if (since.isEmpty() || text(period, "LastUpdated").compareTo(since) > 0) {
                dates.add(StandInServer.pick(period, "startDate", "endDate"));
            }
        }
        return success("data", dates);
    }

    /** Keeps the member's push token (the home screen sends it after sign-in). */
    static JsonObject updateDeviceToken(StandInServer server, JsonObject request, java.util.Map<String, java.util.List<String>> headers) {
        JsonObject member = server.member(request);
        if (member == null) return failure(7, "Invalid Member");
        member.addProperty("deviceToken", text(request, "deviceToken", "DeviceToken", "token"));
        member.addProperty("deviceOs", text(request, "os", "OS", "deviceType"));
        return success("Device token updated");
    }

    /** The offers valid today at the resorts of the data, with who may travel on each (PersonTravelling). */
    static JsonObject offers(StandInServer server, JsonObject request, java.util.Map<String, java.util.List<String>> headers) {
        if (server.member(request) == null) return failure(7, "Invalid Member");
        String today = LocalDate.now().toString();
        JsonArray offers = new JsonArray();
        for (JsonElement element : server.list("offers")) {
            JsonObject offer = element.getAsJsonObject();
            if (text(offer, "ValidFrom").compareTo(today) > 0 || text(offer, "ValidTo").compareTo(today) < 0) continue;
            JsonObject shaped = new JsonObject();
            JsonArray resortIds = new JsonArray();
            resortIds.add(number(offer, 0, "resortId"));
            shaped.add("ResortID", resortIds);
            shaped.addProperty("OfferID", text(offer, "offerId"));
            shaped.addProperty("OfferTitle", text(offer, "offerTitle"));
            shaped.addProperty("OfferType", text(offer, "offerType"));
            shaped.addProperty("OfferDescription", text(offer, "OfferDescription"));
            shaped.addProperty("PersonTravelling", text(offer, "PersonTravelling"));
            shaped.addProperty("ValidFrom", text(offer, "ValidFrom"));
            shaped.addProperty("ValidTo", text(offer, "ValidTo"));
            shaped.addProperty("CheckInFromDate", text(offer, "ValidFrom"));
            shaped.addProperty("CheckInToDate", text(offer, "ValidTo"));
            shaped.addProperty("MaxValue", text(offer, "MaxValue"));
            shaped.addProperty("minValue", text(offer, "minValue"));
            offers.add(shaped);
        }
        JsonObject data = new JsonObject();
        data.add("Offers", offers);
        data.add("StaticOffers", new JsonArray());
        data.add("RAF_Offers", new JsonArray());
        return success("data", data);
    }

    /** The member's held (blocked) holidays. */
    static JsonObject blockedHolidays(StandInServer server, JsonObject request, java.util.Map<String, java.util.List<String>> headers) {
        JsonObject member = server.member(request);
        if (member == null) return failure(7, "Invalid Member");
        JsonArray blocked = new JsonArray();
        for (JsonObject booking : server.all("bookings", text(member, "MemberID"), "MemberID")) {
            if (!"Blocked".equals(text(booking, "BookingStatus"))) continue;
            JsonObject shaped = StandInServer.pick(booking, "checkInDate", "checkoutDate", "roomType", "resortId",
                    "NoofAdults", "NoofChildren", "noOfInfants", "personTravelling", "BookingStatus", "IEFAmt", "GFAmt", "IEXPAmt", "releaseDate");
            shaped.addProperty("blockedReservationNumber", text(booking, "bookingId"));
            shaped.addProperty("tBlockeType", text(booking, "blockedType")); // why it is held: Manual, Ief, Asfod or Iexp
            shaped.addProperty("checkInDate", ManageEndpoints.appDate(text(booking, "checkInDate")));
            shaped.addProperty("checkoutDate", ManageEndpoints.appDate(text(booking, "checkoutDate")));
            shaped.addProperty("ReleaseDatetime", ManageEndpoints.appDate(text(booking, "releaseDate")));
            LocalDate release = BookingEndpoints.date(text(booking, "releaseDate"));
            // the held summary reads the release date as dd/MM/yyyy
            if (release != null) shaped.addProperty("releaseDate", release.format(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy")));
            shaped.addProperty("pointsUtilized", String.valueOf(BookingEndpoints.daysUsed(server, booking)));
            shaped.addProperty("roomGrid", ManageEndpoints.roomGrid(booking));
            shaped.addProperty("IEFAmtStatus", text(booking, "IEFAmtStatus")); // empty while unpaid
            shaped.addProperty("GFAmtStatus", text(booking, "GFAmtStatus"));
            JsonObject resort = server.resort(text(booking, "resortId"));
            shaped.addProperty("HotelName", text(resort, "ResortFullname"));
            blocked.add(shaped);
        }
        return success("blockedholidays", blocked);
    }

    static JsonArray array(Iterable<String> values) {
        JsonArray array = new JsonArray();
        for (String value : values) if (!value.isEmpty()) array.add(value);
        return array;
    }

    static String decodeBase64(String text) {
        try {
            return new String(java.util.Base64.getDecoder().decode(text), java.nio.charset.StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    /** Compares dotted version numbers part by part ("6.10" is above "6.9"). */
    static int compareVersions(String a, String b) {
        String[] left = a.split("\\.");
        String[] right = b.split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int l = i < left.length ? parse(left[i]) : 0;
            int r = i < right.length ? parse(right[i]) : 0;
            if (l != r) return Integer.compare(l, r);
        }
        return 0;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
