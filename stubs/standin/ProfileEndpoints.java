/*
 * Stand-in for the app's backend: the member's profile (profile with family, personal details, spouse and children
 * edits, change of password, profile photo upload — the photo is kept and served back — and its removal); referrals
 * (the points to use, referring someone, the referral history); account-update requests (raising one, listing them);
 * the membership's holiday days (entitlement, booked, cancelled, waitlisted, lapsing); the member's resort reviews
 * (listed, written for a stay) and holiday photos (listed by stay, added to a stay, deleted one at a time); the referral-points programme (its token, the dashboard
 * with the points balance, the running contests, the redemption history).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import static standin.StandInServer.failure;
import static standin.StandInServer.success;
import static standin.StandInServer.text;

public class ProfileEndpoints {

    public static void register(StandInServer server) {
        server.on("getmyprofile", ProfileEndpoints::profile);
        server.on("editpersonaldetails", ProfileEndpoints::editPersonal);
        server.on("editspousedetails", ProfileEndpoints::editSpouse);
        server.on("editchildrendetails", ProfileEndpoints::editChildren);
        server.on("resetpassword", ProfileEndpoints::changePassword);
        server.on("removeprofilepicture", ProfileEndpoints::removePicture);
        server.on("MediaUpload", ProfileEndpoints::upload);
        server.on("getmyreferrals", ProfileEndpoints::myReferrals);
        server.on("sendReferDetails_Sec", ProfileEndpoints::refer);
        server.on("HFRPReferralHistory", ProfileEndpoints::referralHistory);
        server.on("saveData", ProfileEndpoints::raiseRequest);
        server.on("serviceRequest", (sv, rq, h) -> "getServiceConcernReqData".equals(text(rq, "reqType")) ? ServicesEndpoints.raisedFeedback(sv, rq) : accountRequests(sv, rq, h));
        server.on("getmembershipdetails", ProfileEndpoints::membership);
        server.on("getmyreviews", ProfileEndpoints::myReviews);
        server.on("submitreview", ProfileEndpoints::submitReview);
        server.on("addimage", ProfileEndpoints::addPicture);
        server.on("getmypics", ProfileEndpoints::myPictures);
        server.on("deleteimage", ProfileEndpoints::deletePicture);
        server.onSealed("hfrp/getToken", ProfileEndpoints::hfrpToken);
        server.on("hfrp/dashboard", ProfileEndpoints::hfrpDashboard);
        server.on("HFRPRedemptionHistory", ProfileEndpoints::redemptionHistory);
        server.on("hfrp/getContestList", ProfileEndpoints::contests);
    }

    /** The member's details with the address, spouse, parents and children, and a co-applicant per contract. */
    static JsonObject profile(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        JsonObject member = server.member(request);
        if (member == null) return failure(7, "Invalid Member");
        JsonObject address = member.getAsJsonObject("Address");
        JsonArray contracts = member.getAsJsonArray("contracts");
        JsonObject info = new JsonObject();
        info.addProperty("MemberID", text(member, "MemberID"));
        info.addProperty("ContractID", contracts.size() > 0 ? text(contracts.get(0).getAsJsonObject(), "ContractID") : "");
        info.addProperty("EmailID", text(member, "EmailID"));
        info.addProperty("MobileNo", text(member, "MobileNumber"));
        info.addProperty("AlternateMobile", text(member, "AlternateMobile"));
        // the app reads the member's birth date as MM/dd/yyyy (kept as yyyy-MM-dd, or MM-dd-yyyy as the app edits it)
        java.time.LocalDate born = BookingEndpoints.date(BookingEndpoints.isoDate(text(member, "DOB")));
        info.addProperty("dateofbirth", born == null ? text(member, "DOB") : born.format(java.time.format.DateTimeFormatter.ofPattern("MM/dd/yyyy")));
        info.addProperty("anniversoryDate", text(member, "AnniversaryDate"));
        info.addProperty("tGender", text(member, "Gender"));
        info.addProperty("tMaritalstatus", text(member, "MaritalStatus"));
        info.addProperty("profession", text(member, "Profession"));
        info.addProperty("nationality", text(member, "Nationality"));
        info.addProperty("ImageURL", text(member, "ImageURL"));
        info.addProperty("tResDoorNo", text(address, "DoorNo"));
        info.addProperty("tResStreet", text(address, "Street"));
        info.addProperty("tResArea", text(address, "Area"));
        info.addProperty("tResCity", text(address, "City"));
        info.addProperty("tResState", text(address, "State"));
        info.addProperty("tResCountry", text(address, "Country"));
        info.addProperty("tResPinCode", text(address, "PinCode"));
        info.addProperty("HolidayUsageProfileName", (text(member, "FirstName") + " " + text(member, "LastName")).trim());
        info.addProperty("facebookId", text(member, "facebookId"));
        info.addProperty("twitterId", text(member, "twitterId"));
        info.addProperty("googleplusID", text(member, "googleplusID"));
        JsonArray infos = new JsonArray();
        infos.add(info);
        JsonObject data = new JsonObject();
        data.add("MemberInfo", infos);
        if (member.has("spouse")) data.add("SpouseDetails", member.get("spouse").deepCopy());
        if (member.has("parents")) data.add("ParentDetails", member.get("parents").deepCopy());
        JsonArray children = new JsonArray();
        for (JsonElement element : member.getAsJsonArray("children")) {
            JsonObject child = element.getAsJsonObject();
            JsonObject shaped = new JsonObject();
            shaped.addProperty("srNo_mine", StandInServer.number(child, 0, "SrNo"));
            shaped.addProperty("ChildName", text(child, "ChildName"));
            shaped.addProperty("Childgender", text(child, "Gender"));
            shaped.addProperty("ChilddateOfbirth", text(child, "DOB"));
            shaped.addProperty("ChildEmail", text(child, "EmailID"));
            shaped.addProperty("ChildNationality", text(child, "Nationality"));
            shaped.addProperty("isComingFromServer", true);
            children.add(shaped);
        }
        data.add("ChildrenDetails", children);
        data.add("CoApplicantDetails", new JsonArray());
        data.add("DsgndBenefDetails", new JsonArray());
        return success("data", data);
    }

    static void put(JsonObject target, String name, String value) {
        if (value != null && !value.isEmpty()) target.addProperty(name, value);
    }

    /** Keeps the edited personal details (only the fields sent with a value). */
    static JsonObject editPersonal(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        JsonObject member = server.member(request);
        if (member == null) return failure(7, "Invalid Member");
        String email = text(request, "emailId");
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return failure(7, "Invalid e-mail address");
        put(member, "EmailID", email);
        put(member, "MobileNumber", text(request, "phoneNum"));
        put(member, "AlternateMobile", text(request, "alternatePhoneNum"));
        put(member, "DOB", text(request, "dateOfBirth"));
        put(member, "MaritalStatus", text(request, "marritalStatus"));
        put(member, "AnniversaryDate", text(request, "anniversoryDate"));
        put(member, "Nationality", text(request, "nationality"));
        put(member, "Profession", text(request, "profession"));
        put(member, "Gender", text(request, "gender"));
        put(member, "facebookId", text(request, "facebookId"));
        put(member, "twitterId", text(request, "twitterId"));
        put(member, "googleplusID", text(request, "googleplusID"));
        put(member, "ImageURL", text(request, "imageData"));
        JsonObject address = member.getAsJsonObject("Address");
        put(address, "DoorNo", text(request, "door"));
        put(address, "Street", text(request, "street"));
        put(address, "Area", text(request, "location"));
        put(address, "City", text(request, "City"));
        put(address, "State", text(request, "State"));
        put(address, "Country", text(request, "Country"));
        put(address, "PinCode", text(request, "Pin"));
        return success("Profile updated");
    }

    static JsonObject editSpouse(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        JsonObject member = server.member(text(request, "memberid", "memberId", "MemberID"));
        if (member == null) return failure(7, "Invalid Member");
        JsonObject spouse = member.has("spouse") ? member.getAsJsonObject("spouse") : new JsonObject();
        put(spouse, "Name", text(request, "SpouseName"));
        put(spouse, "MobileNumber", text(request, "SpouseMobileNo"));
        put(spouse, "EmailAddress", text(request, "SpouseEmailID"));
        put(spouse, "DateOfbirth", text(request, "SpouseDOB"));
        put(spouse, "spouseProfession", text(request, "SpouseOccupation"));
        member.add("spouse", spouse);
        return success("Spouse details updated");
    }

    /** Replaces the children with the request's list (by serial number). */
    static JsonObject editChildren(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        JsonObject member = server.member(request);
        if (member == null) return failure(7, "Invalid Member");
        JsonElement sent = request.get("Children_details");
        if (sent == null || !sent.isJsonArray()) return failure(1, "Children details missing");
        JsonArray children = new JsonArray();
        for (JsonElement element : sent.getAsJsonArray()) {
            JsonObject child = element.getAsJsonObject();
            JsonObject kept = new JsonObject();
            kept.addProperty("SrNo", text(child, "SrNo"));
            kept.addProperty("ChildName", text(child, "ChildrenName"));
            kept.addProperty("Gender", text(child, "Gender"));
            kept.addProperty("DOB", text(child, "Date_of_birth"));
            kept.addProperty("EmailID", text(child, "Email_id"));
            kept.addProperty("Nationality", text(child, "Nationality"));
            children.add(kept);
        }
        member.add("children", children);
        return success("Children details updated");
    }

    /** The old password must match; the new one must differ from it. */
    static JsonObject changePassword(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        JsonObject member = server.member(request);
        if (member == null) return failure(7, "Invalid Member");
        String old = text(request, "OldPassword");
        String fresh = text(request, "NewPassword");
        if (!SignInEndpoints.passwordMatches(member, old)) return failure(7, "The current password is not correct");
        if (fresh.isEmpty() || SignInEndpoints.passwordMatches(member, fresh)) return failure(7, "Choose a new password different from the current one");
        SignInEndpoints.storePassword(member, fresh);
        return success("Password changed");
    }

    static JsonObject removePicture(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        JsonObject member = server.member(request);
        if (member == null) return failure(7, "Invalid Member");
        String url = text(member, "ImageURL");
        if (url.isEmpty()) return failure(7, "No profile picture");
        server.media.remove(url.substring(url.lastIndexOf('/') + 1));
        member.addProperty("ImageURL", "");
        return success("Profile picture removed");
    }

    /**
     * Keeps an uploaded photo (multipart part "uploaded") and answers, in plain JSON as the upload task reads it, the
     * address it is served at. The upload alone changes no picture: the profile's save (imageData) or a stay's
     * addimage names it afterwards.
     */
    static JsonObject upload(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        JsonObject file = null;
        for (Map.Entry<String, JsonElement> part : request.entrySet()) {
            if (part.getValue().isJsonObject() && part.getValue().getAsJsonObject().has("mediaId")) file = part.getValue().getAsJsonObject();
        }
        if (file == null || file.get("size").getAsInt() == 0) return failure(1, "No file received");
        String url = server.url() + "media/" + text(file, "mediaId");
        JsonObject answer = success("Uploaded");
        JsonObject image = new JsonObject();
        image.addProperty("url", url);
        answer.add("url", image);
        return answer;
    }

    /** The referral programme with the member's points to use (RedeemPointsActivity spends them on the ASF). */
    static JsonObject myReferrals(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        JsonObject member = server.member(request);
        if (member == null) return failure(7, "Invalid Member");
        int points = hfrpPoints(server, member);
        JsonObject programme = server.object("referralProgram");
        JsonObject mine = StandInServer.pick(programme, "title", "description", "modeOfUse");
        mine.addProperty("pointsEarned", String.valueOf(points));
        JsonObject data = new JsonObject();
        data.add("getMyReferrals", mine);
        return success("data", data);
    }

    /** Keeps a new referral (status Referred) unless its mobile number was referred already. */
    static JsonObject refer(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        JsonObject member = server.member(request);
        if (member == null) return failure(7, "Invalid Member");
        String name = text(request, "Referralname").trim();
        String mobile = text(request, "Phonenumber").trim();
        if (name.isEmpty() || !mobile.matches("\\d{10}")) return failure(1, "Enter the name and a 10-digit mobile number");
        if (server.find("referrals", mobile, "Phonenumber") != null) return failure(1, "This person has been referred already");
        JsonObject referral = new JsonObject();
        referral.addProperty("MemberID", text(member, "MemberID"));
        referral.addProperty("ReferralName", name);
        referral.addProperty("Phonenumber", mobile);
        referral.addProperty("City", text(request, "City"));
        referral.addProperty("EmailAddress", text(request, "EmailAddress"));
        referral.addProperty("relationShiptype", text(request, "relationShiptype"));
        referral.addProperty("ReferralStatus", "Referred");
        referral.addProperty("points", 0);
        server.list("referrals").add(referral);
        return success("Thank you, " + name + " has been referred");
    }

    /** The member's referrals with their status. */
    static JsonObject referralHistory(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        JsonObject member = server.member(request);
        if (member == null) return failure(7, "Invalid Member");
        JsonArray history = new JsonArray();
        for (JsonObject referral : server.all("referrals", text(member, "MemberID"), "MemberID")) {
            history.add(StandInServer.pick(referral, "ReferralName", "ReferralStatus"));
        }
        return success("HFRPReferralHistoryData", history);
    }

    /**
     * Raises an account-update request of a category of the help tab's list (with the member's comment, or the fee
     * paid); one open request a category.
     */
    static JsonObject raiseRequest(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        server.requireToken(request);
        JsonObject member = server.member(request);
        if (member == null) return failure(7, "Invalid Member");
        if ("getServiceConcernReqData".equals(text(request, "reqType"))) return ServicesEndpoints.memberFeedback(server, request, member);
        if ("Feedback".equals(text(request, "parent_group")) || "Complaint".equals(text(request, "parent_group"))) return ServicesEndpoints.escalate(server, request, member);
        String category = text(request, "catName");
        String title = "";
        for (JsonElement element : server.data.getAsJsonObject("support").getAsJsonArray("raiseARequest")) {
            if (text(element.getAsJsonObject(), "catName").equalsIgnoreCase(category)) title = text(element.getAsJsonObject(), "catTitle");
        }
        if (title.isEmpty()) return failure(2, "Unknown request category");
        for (JsonObject raised : server.all("accountRequests", text(member, "MemberID"), "MemberID")) {
            if (text(raised, "catName").equalsIgnoreCase(category) && "Open".equals(text(raised, "status"))) {
                return failure(3, "A request of this kind is already in process");
            }
        }
        JsonObject raised = new JsonObject();
        raised.addProperty("id", server.list("accountRequests").size() + 1);
        raised.addProperty("MemberID", text(member, "MemberID"));
        raised.addProperty("complaint_no", server.next("accountRequest", "SR"));
        raised.addProperty("created_date", java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        raised.addProperty("email_content", text(request, "comment"));
        raised.addProperty("Amount", text(request, "fee"));
        raised.addProperty("status", "Open");
        raised.addProperty("catName", category);
        raised.addProperty("request_type", title);
        raised.addProperty("titleName", title);
        server.list("accountRequests").add(raised);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 1);
        answer.addProperty("message", "Your request has been raised");
        answer.addProperty("ticket_no", text(raised, "complaint_no"));
        return answer;
    }

    /** The member's account-update requests. */
    static JsonObject accountRequests(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        server.requireToken(request);
        JsonObject member = server.member(request);
        if (member == null) return failure(7, "Invalid Member");
        JsonArray raised = new JsonArray();
        for (JsonObject item : server.all("accountRequests", text(member, "MemberID"), "MemberID")) raised.add(item.deepCopy());
        return success("data", raised);
    }

    /**
     * The holiday days of a membership (the contract of membershipId, else the member's first): its yearly
     * entitlement and the days of its stays still to come by status; the days neither booked nor waitlisted lapse.
     */
    static JsonObject membership(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        JsonObject member = server.member(request);
        if (member == null) return failure(7, "Invalid Member");
        JsonArray contracts = member.getAsJsonArray("contracts");
        JsonObject contract = contracts.size() > 0 ? contracts.get(0).getAsJsonObject() : null;
        for (JsonElement element : contracts) {
            if (text(element.getAsJsonObject(), "MembershipId").equals(text(request, "membershipId"))) contract = element.getAsJsonObject();
        }
        if (contract == null) return failure(7, "No membership");
        double booked = 0, cancelled = 0, waitlisted = 0;
        java.time.LocalDate today = java.time.LocalDate.now();
        for (JsonObject booking : server.all("bookings", text(contract, "ContractID"), "ContractID")) {
            java.time.LocalDate out = BookingEndpoints.date(text(booking, "checkoutDate"));
            if (out == null || out.isBefore(today)) continue;
            double days = BookingEndpoints.daysUsed(server, booking);
            switch (text(booking, "BookingStatus")) {
                case "Confirmed": booked += days; break;
                case "Cancelled": cancelled += days; break;
                case "Waitlisted": waitlisted += days; break;
                default: break;
            }
        }
        int entitlement = StandInServer.number(contract, 0, "EntitlementDays");
        JsonObject data = new JsonObject();
        data.addProperty("InventoryEntitlement", String.valueOf(entitlement));
        data.addProperty("TotalBookedBlocked", String.valueOf((int) booked));
        data.addProperty("TotalCancelled", String.valueOf((int) cancelled));
        data.addProperty("TotalOnSearch", String.valueOf((int) waitlisted));
        data.addProperty("TotalLapsing", String.valueOf((int) Math.max(0, entitlement - booked - waitlisted)));
        return success("data", data);
    }

    /** The reviews the member posted, with the reviewed resort's name. */
    static JsonObject myReviews(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        JsonObject member = server.member(request);
        if (member == null) return failure(7, "Invalid Member");
        JsonArray reviews = new JsonArray();
        for (JsonObject review : server.all("reviews", text(member, "MemberID"), "MemberID")) {
            JsonObject shaped = StandInServer.pick(review, "reviewTitle", "reviewDescription", "resortId", "bookingId", "timeStamp");
            shaped.addProperty("resortName", text(server.resort(text(review, "resortId")), "ResortFullname"));
            shaped.addProperty("imgURl", "");
            reviews.add(shaped);
        }
        return success("data", reviews);
    }

    /** A review of one of the member's stays (its title and text required), with its ratings, listed among the member's reviews. */
    static JsonObject submitReview(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        JsonObject member = server.member(request);
        if (member == null) return failure(7, "Invalid Member");
        JsonObject stay = server.find("bookings", text(request, "bookingId"), "bookingId");
        if (stay == null || !text(stay, "MemberID").equals(text(member, "MemberID"))) return failure(7, "No such stay of yours");
        if (text(request, "reviewTitle").trim().isEmpty() || text(request, "reviewDescription").trim().isEmpty()) {
            return failure(7, "Write a title and your review");
        }
        JsonObject review = StandInServer.pick(request, "reviewTitle", "reviewDescription", "cleanlinessRating", "roomSpaciousRating",
                "foodRating", "activitiesRating", "amentiesRating", "staffFriendlinessRating");
        review.addProperty("MemberID", text(member, "MemberID"));
        review.addProperty("bookingId", text(stay, "bookingId"));
        review.addProperty("resortId", text(stay, "resortId"));
        review.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        server.list("reviews").add(review);
        return success("Thank you for your review");
    }

    /** Adds an uploaded photo (imageData: its address on this server) to one of the member's stays. */
    static JsonObject addPicture(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        JsonObject member = server.member(request);
        if (member == null) return failure(7, "Invalid Member");
        JsonObject stay = server.find("bookings", text(request, "bookingId"), "bookingId");
        String url = text(request, "imageData");
        String image = url.substring(url.lastIndexOf('/') + 1);
        if (stay == null || !text(stay, "MemberID").equals(text(member, "MemberID"))) return failure(7, "No such stay of yours");
        if (!server.media.containsKey(image)) return failure(7, "No such photo uploaded");
        JsonObject pictures = null;
        for (JsonObject item : server.all("pictures", text(member, "MemberID"), "MemberID")) {
            if (text(item, "bookingId").equals(text(stay, "bookingId"))) pictures = item;
        }
        if (pictures == null) {
            pictures = new JsonObject();
            pictures.addProperty("MemberID", text(member, "MemberID"));
            pictures.addProperty("bookingId", text(stay, "bookingId"));
            pictures.addProperty("resortId", text(stay, "resortId"));
            pictures.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            pictures.add("images", new JsonArray());
            server.list("pictures").add(pictures);
        }
        pictures.getAsJsonArray("images").add(image);
        JsonObject data = new JsonObject();
        data.addProperty("imgUrl", server.url() + "media/" + image);
        return success("data", data);
    }

    /** The key the app opens the points programme's token reply with (AccountProfileFragment.requestHfrpToken). */
    static final String HFRP_TOKEN_KEY = "YOUR_AES_KEY_HEX";

    /** A bearer token for the points programme's services, sealed with the key the app opens it with. */
    static JsonObject hfrpToken(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        if (text(request, "str").isEmpty()) return failure(1, "Credentials missing");
        String token = java.util.UUID.randomUUID().toString();
        server.list("tokens").add(token);
        JsonObject data = new JsonObject();
        data.addProperty("access_token", token);
        JsonObject answer = success("data", data);
        JsonObject sealed = new JsonObject();
        try {
            sealed.addProperty("str", co.miderel.mahindraholidays.utils.AesCrypto.AesDecryptor.encrypt(HFRP_TOKEN_KEY, answer.toString()));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        return sealed;
    }

    /** The member a points-programme request names, when it carries a bearer token this server handed out. */
    static JsonObject hfrpMember(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        List<String> authorization = headers == null ? null : headers.get("Authorization");
        String bearer = authorization == null || authorization.isEmpty() ? "" : authorization.get(0).replaceFirst("^Bearer ", "");
        for (JsonElement issued : server.list("tokens")) {
            if (!bearer.isEmpty() && issued.getAsString().equals(bearer)) return server.member(request);
        }
        return null;
    }

    /** The member's points: those of the referrals that became members, less the points redeemed. */
    static int hfrpPoints(StandInServer server, JsonObject member) {
        int points = 0;
        for (JsonObject referral : server.all("referrals", text(member, "MemberID"), "MemberID")) {
            if ("Converted".equalsIgnoreCase(text(referral, "ReferralStatus"))) points += StandInServer.number(referral, 0, "points");
        }
        for (JsonObject redemption : server.all("redemptions", text(member, "MemberID"), "MemberID")) {
            points -= StandInServer.number(redemption, 0, "points");
        }
        return points;
    }

    static JsonObject hfrpDashboard(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        JsonObject member = hfrpMember(server, request, headers);
        if (member == null) return failure(401, "Unauthorized");
        JsonObject points = new JsonObject();
        points.addProperty("totalPoints", String.valueOf(hfrpPoints(server, member)));
        JsonObject data = new JsonObject();
        data.add("pointDetails", points);
        return success("data", data);
    }

    /** The points the member redeemed, for what and when. */
    static JsonObject redemptionHistory(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        JsonObject member = server.member(request);
        if (member == null) return failure(7, "Invalid Member");
        JsonArray history = new JsonArray();
        for (JsonObject redemption : server.all("redemptions", text(member, "MemberID"), "MemberID")) {
            java.time.LocalDate on = BookingEndpoints.date(text(redemption, "date"));
            JsonObject shaped = new JsonObject();
            shaped.addProperty("CustomerID", text(member, "MemberID"));
            shaped.addProperty("ContractID", text(request, "ContractID"));
            shaped.addProperty("Itemname", text(redemption, "productName"));
            shaped.addProperty("RedeemPoints", text(redemption, "points"));
            shaped.addProperty("RedeemStatus", text(redemption, "status"));
            shaped.addProperty("RedeemedOn", text(redemption, "date"));
            shaped.addProperty("Year", on == null ? "" : String.valueOf(on.getYear()));
            shaped.addProperty("Quarter", on == null ? "" : "Q" + ((on.getMonthValue() - 1) / 3 + 1));
            history.add(shaped);
        }
        return success("data", history);
    }

    /** The running contests (status 1) in their order, a page at a time. */
    static JsonObject contests(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        if (hfrpMember(server, request, headers) == null) return failure(401, "Unauthorized");
        List<JsonObject> running = new java.util.ArrayList<>();
        for (JsonElement element : server.list("contests")) {
            if (StandInServer.number(element.getAsJsonObject(), 0, "status") == 1) running.add(element.getAsJsonObject());
        }
        running.sort(java.util.Comparator.comparingInt(contest -> StandInServer.number(contest, 0, "sequence_no")));
        int limit = Math.max(1, StandInServer.number(request, 10, "page_limit"));
        int from = (Math.max(1, StandInServer.number(request, 1, "page_number")) - 1) * limit;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(running.size(), from + limit); i++) page.add(running.get(i).deepCopy());
        JsonObject data = new JsonObject();
        data.addProperty("Title", "Contests");
        data.addProperty("TncLink", server.url() + "contest-terms");
        data.addProperty("contestimagepath", server.url() + "media/");
        data.add("ContestList", page);
        return success("data", data);
    }

    /** The member's holiday photos by stay; a photo is served from this server's media address. */
    static JsonObject myPictures(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        JsonObject member = server.member(text(request, "MemberId"));
        if (member == null) return failure(7, "Invalid Member");
        JsonArray details = new JsonArray();
        for (JsonObject stay : server.all("pictures", text(member, "MemberID"), "MemberID")) {
            JsonObject detail = StandInServer.pick(stay, "bookingId", "resortId", "timeStamp");
            detail.addProperty("resortName", text(server.resort(text(stay, "resortId")), "ResortFullname"));
            JsonArray urls = new JsonArray();
            for (JsonElement image : stay.getAsJsonArray("images")) urls.add(server.url() + "media/" + image.getAsString());
            detail.add("imgURL", urls);
            details.add(detail);
        }
        JsonObject data = new JsonObject();
        data.add("Image_details", details);
        return success("data", data);
    }

    /** Deletes one photo (named by its address) of one of the member's stays. */
    static JsonObject deletePicture(StandInServer server, JsonObject request, Map<String, List<String>> headers) {
        JsonObject member = server.member(request);
        if (member == null) return failure(7, "Invalid Member");
        String url = text(request, "imageData");
        String image = url.substring(url.lastIndexOf('/') + 1);
        for (JsonObject stay : server.all("pictures", text(member, "MemberID"), "MemberID")) {
            if (!text(stay, "bookingId").equalsIgnoreCase(text(request, "bookingId"))) continue;
            if (stay.getAsJsonArray("images").remove(new com.google.gson.JsonPrimitive(image))) {
                server.media.remove(image);
                return success("Photo deleted");
            }
        }
        return failure(7, "No such photo");
    }
}
