/*
 * Builds the bodies and HTTP header maps for the app's web-service calls. Most methods copy their
 * arguments under fixed, case-sensitive key names into a new Gson JsonObject and log the result
 * before returning it. Some also add constant fields, reformat dates or choose fields by a flag.
 * The methods that return an org.json JSONObject do the same for bodies with nested arrays, and a
 * few read member, contract and contact values from AppPreferences through a Context. The header
 * methods combine an auth value (the stored token, a configured key or a bearer token passed in)
 * with the device id, member id and version values from AppConfigLoader; those wrapped in
 * try/catch keep their last good map in one of four static fields and return it when a rebuild
 * throws. Apart from that shared header state and buildFtiBookingRequest reusing referenceParams,
 * the methods are independent and need no call order.
 */
package co.miderel.mahindraholidays.utils;

import android.content.Context;

import co.miderel.mahindraholidays.models.AllHolidaysModel;
import co.miderel.mahindraholidays.models.BookingConfirmationRequestModel;
import co.miderel.mahindraholidays.models.ChildrenDetails;
import co.miderel.mahindraholidays.models.IEFGuestFeeModel;
import co.miderel.mahindraholidays.models.PaymentSummaryRequestModel;
import co.miderel.mahindraholidays.models.PreCheckInModel;

import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import core.common.util.Base64Utils;
import core.common.util.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class containing methods regarding parameters related to web services
 */

public class RequestPayloads {

    /**
     * Last header map built by requestHeadersWithTimestamp, requestHeaders or one of the three
     * timestampRequestHeaders methods; whichever of them succeeded most recently overwrites it,
     * and each returns it when its own build throws. The fallback may therefore carry another
     * method's timestamp or key spelling ("authtoken" versus "authToken"). It is null until the
     * first success, and it is the same map instance the caller received, so entries a caller adds
     * also show up in a later fallback.
     */
    private static HashMap<String, String> tokenHeaderCache;
    /**
     * Written and read only by memberRequestHeaders, so its fallback holds the headers for the
     * member id passed on that method's last successful call.
     */
    private static HashMap<String, String> deviceHeaderCache;
    /**
     * Shared by mediaRequestHeaders, which uses the stored auth token, and mediaApiHeaders, which
     * uses the configured media key; a failed build in one can return the map last built by the
     * other, with a different authToken value.
     */
    private static HashMap<String, String> mediaHeaderCache;
    /**
     * Written and read only by guestRequestHeaders; the cached map always has an empty authToken.
     */
    private static HashMap<String, String> memberHeaderCache;

    /**
     * Keys are lower camel case. Gson's addProperty stores a null String argument as JSON null, so
     * a missing value is sent as null rather than dropped; that holds for every addProperty-built
     * body in this class.
     */
    public static JsonObject memberTokenParams(String memberId, String token, String hash) {

        final JsonObject params = new JsonObject();
        params.addProperty("memberId", memberId);
        params.addProperty("token", token);
        params.addProperty("hash", hash);

        return params;
    }

    /**
     * The keys of this body are upper snake case, unlike most others here, so they must be kept
     * exactly. The verbose log records only a fixed label, and the debug log prints the whole
     * body.
     */
    public static JsonObject memberPaymentParams(String customerId, String membershipId, String contractId) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getMemberPayment");
        final JsonObject params = new JsonObject();
        params.addProperty("CUSTOMER_ID", customerId);
        params.addProperty("MEMBERSHIP_ID", membershipId);
        params.addProperty("CONTRACT_ID", contractId);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Sends Pascal-case MemberId and ContractId; the server keys differ from memberPaymentParams
     * even though both take a contract.
     */
    public static JsonObject waitingPercentParams(String memberId, String contractId) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getWaitingPercent");
        final JsonObject params = new JsonObject();
        params.addProperty("MemberId", memberId);
        params.addProperty("ContractId", contractId);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Snake-case keys, except that the contract key is "Contract_id" with a capital C;
     * memberContractParams2 builds the identical body.
     */
    public static JsonObject memberContractParams(String memberId, String contactId, String portalId, String contractId) {

        final JsonObject params = new JsonObject();
        params.addProperty("member_id", memberId);
        params.addProperty("contact_id", contactId);
        params.addProperty("portal_id", portalId);
        params.addProperty("Contract_id", contractId);

        return params;
    }

    /**
     * Only two fields; no token or hash is added, so any authentication for this call comes from
     * the headers the caller attaches.
     */
    public static JsonObject cabRequestParams(String memberId, String serviceId) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getAllRequestedCabPayload");
        final JsonObject params = new JsonObject();
        params.addProperty("memberId", memberId);
        params.addProperty("serviceId", serviceId);

        return params;
    }

    /**
     * Same two-id shape as reviewsParams, but logged under its own label.
     */
    public static JsonObject membershipDetailsParams(String memberId, String membershipId) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getMemberShipDetailsRequestParam");
        final JsonObject params = new JsonObject();
        params.addProperty("memberId", memberId);
        params.addProperty("membershipId", membershipId);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * TransactionId is Pascal case while token and hash stay lower case, matching what the
     * endpoint reads.
     */
    public static JsonObject modifyActivityParams(String transactionId, String token, String hash) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getModifyBookedActivityPayload");
        final JsonObject params = new JsonObject();
        params.addProperty("TransactionId", transactionId);
        params.addProperty("token", token);
        params.addProperty("hash", hash);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    public static JsonObject memberPagedParams(String memberId, String contactId, String portalId, String pageNumber,
                                               String pageLimit, String token, String hash, String recType) {

        final JsonObject params = new JsonObject();
        params.addProperty("member_id", memberId);
        params.addProperty("contact_id", contactId);
        params.addProperty("portal_id", portalId);
        params.addProperty("page_number", pageNumber);
        params.addProperty("page_limit", pageLimit);
        params.addProperty("token", token);
        params.addProperty("hash", hash);
        params.addProperty("Rec_type", recType);

        return params;
    }

    public static JsonObject resortEventParams(String memberId, String membershipId, String bookingId, String isOther) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getAllResortEventPayload");
        final JsonObject params = new JsonObject();
        params.addProperty("memberId", memberId);
        params.addProperty("memberShipId", membershipId);
        params.addProperty("bookingId", bookingId);
        params.addProperty("isother", isOther);

        return params;
    }

    /**
     * is_modify is written as the JSON number 2 (addProperty with an int), not the string "2"; the
     * member key here is "memberID", differing from the "memberId" used elsewhere.
     */
    public static JsonObject modifyActivityRoomParams(String cvNum, String activityId, String memberId,
                                                      String tRoomGrid, String token, String hash) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getModifyBookedActivityPayload");
        final JsonObject params = new JsonObject();
        params.addProperty("cv_num", cvNum);
        params.addProperty("activity_id", activityId);
        params.addProperty("memberID", memberId);
        params.addProperty("is_modify", 2);
        params.addProperty("room_grid", tRoomGrid);
        params.addProperty("token", token);
        params.addProperty("hash", hash);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Splits a single full-name field into first and last names for the guest booking. For "Ab Cd
     * Ef" the body gets GuestFirstName "Ab Cd" and GuestLastName "Ef". For the one-word name "Ab",
     * GuestFirstName keeps the argument exactly as passed, including any surrounding spaces, and
     * GuestLastName is "".
     */
    public static JsonObject guestBookingParams(String reservationId, String salutation, String fullName,
                                                String emailId, String mobileNumber) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "guestBookingPayload");
        final JsonObject params = new JsonObject();
        params.addProperty("ReservationID", reservationId);
        params.addProperty("GuestSaluation", salutation);
        params.addProperty("GuestFirstName", fullName);
        // GuestCity is fixed to an empty string; confirmBlockedGuestParams is the variant that
        // takes a city.
        params.addProperty("GuestCity", "");
        // the last word of a name with more than one word is sent as the last name
        String lastName = "";
        // When StringUtils.isEmpty reports the name empty, no split happens and GuestLastName
        // stays "".
        if (!StringUtils.isEmpty(fullName)) {
            // Trimming first matters: split on a leading space would produce an empty first
            // element. With "\\s+" runs of spaces count as one separator, so "  Ab   Cd Ef "
            // becomes ["Ab", "Cd", "Ef"].
            String[] nameParts = fullName.trim().split("\\s+");
            if (nameParts.length > 1) {
                lastName = nameParts[nameParts.length - 1];
                String firstNames = "";
                // Rejoins every part except the last with single spaces; the empty-string test
                // keeps the result from starting with a space, so ["Ab", "Cd", "Ef"] gives "Ab
                // Cd".
                for (int i = 0; i < nameParts.length - 1; i++) {
                    if (firstNames.equals("")) {
                        firstNames = nameParts[i];
                    } else {
                        firstNames += " " + nameParts[i];
                    }
                }
                // Replaces the GuestFirstName written earlier, because addProperty on an existing
                // key overwrites its value.
                params.addProperty("GuestFirstName", firstNames);
            }
        }

        params.addProperty("GuestLastName", lastName);
        params.addProperty("GuestEmailID", emailId);
        params.addProperty("GuestMobileNumber", mobileNumber);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Same three snake-case identity fields as portalIdentityParams2, portalIdentityParams3 and
     * contactIdentityParams; the four bodies are identical.
     */
    public static JsonObject portalIdentityParams(String memberId, String contactId, String portalId) {

        final JsonObject params = new JsonObject();
        params.addProperty("member_id", memberId);
        params.addProperty("contact_id", contactId);
        params.addProperty("portal_id", portalId);

        return params;
    }

    /**
     * The flag key is all lower case, "isother", as in resortEventParams and upcomingOthersParams;
     * some other builders spell it "isOther".
     */
    public static JsonObject resortOtherParams(String resortId, String isOther) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getAllResortEventPayload");
        final JsonObject params = new JsonObject();
        params.addProperty("resortId", resortId);
        params.addProperty("isother", isOther);

        return params;
    }

    /**
     * Maps the modify request onto irregular server keys that must stay exactly as written, such
     * as "noofAdults", "noofkids" and "previousRoomtype"; the resortId argument is sent as
     * modifyResortId.
     */
    public static JsonObject modifyInventoryParams(String memberId, String membershipId, String bookingId,
                                                   String personTravelling, String modifiedCheckInDate,
                                                   String modifiedCheckOutDate, String noOfAdults, String noOfKids,
                                                   String modifiedRoomType, String previousRoomType, String previousCheckInDate,
                                                   String previousCheckOutDate, String resortId) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getModifyInventoryPayLoad");
        final JsonObject params = new JsonObject();
        params.addProperty("memberId", memberId);
        params.addProperty("membershipId", membershipId);
        params.addProperty("bookingId", bookingId);
        params.addProperty("personTravelling", personTravelling);
        params.addProperty("modifycheckin", modifiedCheckInDate);
        params.addProperty("modifycheckout", modifiedCheckOutDate);
        params.addProperty("noofAdults", noOfAdults);
        params.addProperty("noofkids", noOfKids);
        params.addProperty("modifyRoomType", modifiedRoomType);
        params.addProperty("previousRoomtype", previousRoomType);
        params.addProperty("previousCheckIn", previousCheckInDate);
        params.addProperty("previousCheckOut", previousCheckOutDate);
        params.addProperty("modifyResortId", resortId);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * The constant "action" field names the operation for this endpoint; the remaining keys are
     * lower or snake case.
     */
    public static JsonObject confirmBookingParams(String resortId, String roomType, String checkInDate, String checkOutDate,
                                                  String firstName, String emailId, String mobileNo, String couponId) {

        final JsonObject params = new JsonObject();
        params.addProperty("action", "confirmBooking");
        params.addProperty("resort_id", resortId);
        params.addProperty("roomtype", roomType);
        params.addProperty("chkin_date", checkInDate);
        params.addProperty("chkout_date", checkOutDate);
        params.addProperty("firstname", firstName);
        params.addProperty("emailid", emailId);
        params.addProperty("mobileno", mobileNo);
        params.addProperty("couponId", couponId);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Same snake-case fields as memberPagedParams without token and hash; only the order of the
     * arguments differs.
     */
    public static JsonObject memberRecordPageParams(String memberId, String contactId, String portalId, String recType,
                                                    String pageNumber, String pageLimit) {

        final JsonObject params = new JsonObject();
        params.addProperty("member_id", memberId);
        params.addProperty("contact_id", contactId);
        params.addProperty("portal_id", portalId);
        params.addProperty("Rec_type", recType);
        params.addProperty("page_number", pageNumber);
        params.addProperty("page_limit", pageLimit);

        return params;
    }

    /**
     * Minimal authenticated body carrying only token and hash, logged in full.
     */
    public static JsonObject tokenHashParams(String token, String hash) {

        final JsonObject params = new JsonObject();
        params.addProperty("token", token);
        params.addProperty("hash", hash);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Carries two separate hash values, hash and hash1, beside the token; callers must pass them
     * in that order.
     */
    public static JsonObject referralsParams(String memberId, String contractId, String token, String hash,
                                             String hash1) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getMyReferralsRequestParam");
        final JsonObject params = new JsonObject();
        params.addProperty("memberId", memberId);
        params.addProperty("contractId", contractId);
        params.addProperty("token", token);
        params.addProperty("hash", hash);
        params.addProperty("hash1", hash1);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Only the constant action field is sent, so the response depends on no caller input.
     */
    public static JsonObject masterDataParams() {

        final JsonObject params = new JsonObject();
        params.addProperty("action", "masterData");

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    public static JsonObject portalIdentityParams2(String memberId, String contactId, String portalId) {

        final JsonObject params = new JsonObject();
        params.addProperty("member_id", memberId);
        params.addProperty("contact_id", contactId);
        params.addProperty("portal_id", portalId);

        return params;
    }

    /**
     * The client version comes from AppConfigLoader.appVersion at call time, and os is the fixed
     * capitalised "Android" (apiServerParams sends lower-case "android" under osType).
     */
    public static JsonObject appVersionParams(String hash, String token) {

        final JsonObject params = new JsonObject();
        params.addProperty("hash", hash);
        params.addProperty("token", token);
        params.addProperty("currentAppversion", AppConfigLoader.appVersion);
        params.addProperty("os", "Android");

        return params;
    }

    /**
     * The key is "Memberid" with a lower-case "id"; other builders use MemberId, MemberID or
     * memberId, and each must match its endpoint.
     */
    public static JsonObject profileParams(String memberId) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getMyProfileRequestParam");
        final JsonObject params = new JsonObject();
        params.addProperty("Memberid", memberId);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Constant action plus the coupon number under camel-case couponNo; allResortListParams and
     * ticketParams use "coupon_no" instead.
     */
    public static JsonObject resendRegistrationParams(String couponNo) {

        final JsonObject params = new JsonObject();
        params.addProperty("action", "resendRegistration");
        params.addProperty("couponNo", couponNo);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Identical body to portalIdentityParams and portalIdentityParams2.
     */
    public static JsonObject portalIdentityParams3(String memberId, String contactId, String portalId) {

        final JsonObject params = new JsonObject();
        params.addProperty("member_id", memberId);
        params.addProperty("contact_id", contactId);
        params.addProperty("portal_id", portalId);

        return params;
    }

    /**
     * invoiceNumber is the last parameter but the first key written; the key order in the body
     * does not follow the signature.
     */
    public static JsonObject asfInvoiceDownloadParams(String memberId, String membershipId, String token, String hash,
                                                      String invoiceDate, String year, String invoiceNumber) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getAsfDownloadInvoicesParam");
        final JsonObject params = new JsonObject();
        params.addProperty("InvoiceNumber", invoiceNumber);
        params.addProperty("invoiceDate", invoiceDate);
        params.addProperty("MemberID", memberId);
        params.addProperty("MembershipID", membershipId);
        params.addProperty("token", token);
        params.addProperty("hash", hash);
        params.addProperty("year", year);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Same single-member body as memberIdParams and referAndEarnParams, but under the "MemberId"
     * spelling.
     */
    public static JsonObject referralsMemberParams(String memberId) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getMyReferralsRequestParam");
        final JsonObject params = new JsonObject();
        params.addProperty("MemberId", memberId);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Constant action "getResortAvail" and the resort id under "resort_id".
     */
    public static JsonObject resortAvailParams(String resortId) {

        final JsonObject params = new JsonObject();
        params.addProperty("action", "getResortAvail");
        params.addProperty("resort_id", resortId);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Snake-case identity fields plus page_limit and track_type, with no page_number.
     */
    public static JsonObject memberTrackParams(String memberId, String contactId, String portalId, String pageLimit,
                                               String trackType) {

        final JsonObject params = new JsonObject();
        params.addProperty("member_id", memberId);
        params.addProperty("contact_id", contactId);
        params.addProperty("portal_id", portalId);
        params.addProperty("page_limit", pageLimit);
        params.addProperty("track_type", trackType);

        return params;
    }

    /**
     * PaymentType and Number select which summary the server returns; the member and membership
     * ids are sent in Pascal case.
     */
    public static JsonObject asfPaymentSummaryParams(String memberId, String membershipId, String paymentType,
                                                     String number) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getAsfPaymentSummary");
        final JsonObject params = new JsonObject();
        params.addProperty("MemberID", memberId);
        params.addProperty("MembershipID", membershipId);
        params.addProperty("PaymentType", paymentType);
        // A null number becomes "", so this key is always a string, unlike the other fields, where
        // null becomes JSON null.
        params.addProperty("Number", number == null ? "" : number);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Two lower-camel ids only; logged under its own label.
     */
    public static JsonObject reviewsParams(String memberId, String membershipId) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getMyReviewsPayload");
        final JsonObject params = new JsonObject();
        params.addProperty("memberId", memberId);
        params.addProperty("membershipId", membershipId);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Constant action with the coupon under "coupon_no".
     */
    public static JsonObject allResortListParams(String couponNo) {

        final JsonObject params = new JsonObject();
        params.addProperty("action", "getAllResortList");
        params.addProperty("coupon_no", couponNo);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Identical to the portalIdentityParams bodies.
     */
    public static JsonObject contactIdentityParams(String memberId, String contactId, String portalId) {

        final JsonObject params = new JsonObject();
        params.addProperty("member_id", memberId);
        params.addProperty("contact_id", contactId);
        params.addProperty("portal_id", portalId);

        return params;
    }

    /**
     * Builds the auto-debit request; EnachStatus is converted to text, so an enachStatus of 1 is
     * sent as "1". autoDebitMortgageParams sends its status as a number.
     */
    public static JsonObject autoDebitPaymentParams(String memberId, String contractId, String hash, String token,
                                                    int enachStatus) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getAutoDebitPayment");
        final JsonObject params = new JsonObject();
        params.addProperty("MemberId", memberId);
        params.addProperty("ContractId", contractId);
        params.addProperty("hash", hash);
        params.addProperty("token", token);
        params.addProperty("EnachStatus", "" + enachStatus);
        // ModeofDebit is a fixed constant, not taken from any argument.
        params.addProperty("ModeofDebit", "2");

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Headers for the stored session with an explicit timestamp. It returns null without touching
     * the cache when the stored token is empty. This method uses the lower-case keys "authtoken"
     * and "deviceid" and always adds API_VERSION, whereas requestHeaders and the
     * timestampRequestHeaders methods use "authToken" and "deviceId" and add API_VERSION only when
     * encryption is required.
     */
    public static HashMap<String, String> requestHeadersWithTimestamp(String timestamp, Context context) {
        try {
            String authToken = AppPreferences.getAuthToken(context);
            // If getAuthToken returned null, this equals call would throw, and the catch below
            // would return the cached map instead of null.
            if (authToken.equals("")) {
                return null;
            }
            HashMap<String, String> headers = new HashMap<>();
            headers.put("authtoken", authToken);
            headers.put("timestamp", timestamp);
            headers.put("deviceid", CommonUtils.getDeviceId(context));
            headers.put("APP_VERSION", AppConfigLoader.appVersion);
            headers.put("API_VERSION", AppConfigLoader.apiVersion);
            String memberId = AppPreferences.getMemberId(context);
            // memberid and ExpiryToken are added only when a member id is stored, so a session
            // without a member sends just the token, device and version headers.
            if (!StringUtils.isEmpty(memberId) && !memberId.equals("")) {
                headers.put("memberid", memberId);
                headers.put("ExpiryToken", AppPreferences.getExpiryToken(context));
            }
            // Only the header names are logged, not their values.
            Logger.logDebug(RequestPayloads.class.getSimpleName(), headers.keySet().toString());
            // Stored just before returning, so a later failure in any method sharing
            // tokenHeaderCache can fall back to this map.
            tokenHeaderCache = headers;
            return headers;
        } catch (Exception e) {
            Logger.logError(RequestPayloads.class.getSimpleName(), "requestHeaderParameter crash");
            // Returns whatever was cached last, which is null if no method sharing
            // tokenHeaderCache has ever succeeded.
            return tokenHeaderCache;
        }
    }

    /**
     * Keys are written in channel, city, state order, which differs from the argument order; JSON
     * readers match by name, so only the names matter.
     */
    public static JsonObject channelStateCityParams(String channel, String state, String city) {

        final JsonObject params = new JsonObject();
        params.addProperty("channel", channel);
        params.addProperty("city", city);
        params.addProperty("state", state);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Duplicate of memberContractParams, including the capitalised "Contract_id" key.
     */
    public static JsonObject memberContractParams2(String memberId, String contactId, String portalId, String contractId) {

        final JsonObject params = new JsonObject();
        params.addProperty("member_id", memberId);
        params.addProperty("contact_id", contactId);
        params.addProperty("portal_id", portalId);
        params.addProperty("Contract_id", contractId);

        return params;
    }

    /**
     * The alias is fixed, so this always asks for the same terms text; autoDebitTermsParams
     * chooses among several aliases.
     */
    public static JsonObject autoDebitAsfTermsParams(String hash, String token) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getAutoDebitAsfTermsConditions");
        final JsonObject params = new JsonObject();
        params.addProperty("hash", hash);
        params.addProperty("token", token);
        params.addProperty("alias", "ASFENACH-T&C");

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * "MembershipId" has a lower-case "d" while "MemberID" ends in upper case; both spellings are
     * what this endpoint reads.
     */
    public static JsonObject offersParams(String memberId, String membershipId) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getOffersApiRequestParam");
        final JsonObject params = new JsonObject();
        params.addProperty("MemberID", memberId);
        params.addProperty("MembershipId", membershipId);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Constant action "Ticket" with the coupon under "coupon_no" and the email under "emailid".
     */
    public static JsonObject ticketParams(String emailId, String couponNo) {

        final JsonObject params = new JsonObject();
        params.addProperty("action", "Ticket");
        params.addProperty("coupon_no", couponNo);
        params.addProperty("emailid", emailId);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Wraps a single value under the key "str".
     */
    public static JsonObject stringParams(String value) {

        final JsonObject params = new JsonObject();
        params.addProperty("str", value);

        return params;
    }

    /**
     * Same contract identity fields as autoDebitOptionsPortalParams plus hash1; the portal variant
     * sends a PortalCode instead.
     */
    public static JsonObject autoDebitOptionsParams(String memberId, String contractId, String contactId,
                                                    String hash, String token, String hash1) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getAutoDebitOptions");
        final JsonObject params = new JsonObject();
        params.addProperty("MemberID", memberId);
        params.addProperty("ContractID", contractId);
        params.addProperty("ContactID", contactId);
        params.addProperty("hash", hash);
        params.addProperty("token", token);
        params.addProperty("hash1", hash1);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * The member id and the SMS hash come from AppPreferences, not from arguments. get() is called
     * once for each read, so the referenced Context must still be reachable when this runs.
     */
    public static JsonObject otpRequestParams(WeakReference<Context> contextReference, String eventId, String mobileNumber) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getOtpRequestDetails");
        final JsonObject params = new JsonObject();
        params.addProperty("MobileNumber", mobileNumber);
        params.addProperty("MemberId", AppPreferences.getMemberId(contextReference.get()));
        params.addProperty("EventID", eventId);
        params.addProperty("tHashKey", AppPreferences.getSmsHash(contextReference.get()));

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Constant action "updateFlag" with the voucher id and the registration number under
     * "registrationno".
     */
    public static JsonObject voucherFlagParams(String voucherId, String registrationNo) {

        final JsonObject params = new JsonObject();
        params.addProperty("action", "updateFlag");
        params.addProperty("voucherId", voucherId);
        params.addProperty("registrationno", registrationNo);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Uses org.json, whose put removes the key when the value is null, so a null resortId yields
     * "{}". put(String, Object) throws JSONException only for values it cannot store, which is
     * caught and logged here.
     */
    public static JSONObject resortTemperatureJson(final String resortId) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "resortTemperature");
        final JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("resortId", resortId);
        } catch (final JSONException e) {
            Logger.logError("Exception", e.toString());
        }

        Logger.logDebug(RequestPayloads.class.getSimpleName(), jsonObject.toString());

        return jsonObject;
    }

    /**
     * An enachStatus of -1 selects the SI form, sending SiStatus only. Any other value sends
     * EnachStatus with the fixed ModeofAutoDebit "2". Both statuses are written as JSON numbers.
     * For example, (siStatus 1, enachStatus -1) gives SiStatus 1, and (0, 3) gives EnachStatus 3.
     */
    public static JsonObject autoDebitMortgageParams(String memberId, String contractId, String hash, String token,
                                                     String mortgageId, int siStatus, int enachStatus, String gateway) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getAutoDebitPayment");
        final JsonObject params = new JsonObject();
        params.addProperty("MemberId", memberId);
        params.addProperty("ContractId", contractId);
        params.addProperty("hash", hash);
        params.addProperty("token", token);
        params.addProperty("MortgageId", mortgageId);
        if (enachStatus == -1) {
            params.addProperty("SiStatus", siStatus);
        } else {
            params.addProperty("EnachStatus", enachStatus);
            params.addProperty("ModeofAutoDebit", "2");
        }

        // gateway is sent only when non-null and non-empty, so the key is absent for "" rather
        // than empty.
        if (gateway != null && !gateway.isEmpty()) {
            params.addProperty("gateway", gateway);
        }

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Fills the body in order and catches any Exception. If serviceIds is null, the for-each
     * throws after the first five keys are set, and the method returns an object with only
     * memberId through resortId. A null String argument makes put drop that key.
     */
    public static JSONObject bookingRequestJson(final String memberId, final String memberName,
                                                final String mobile, final String emailAddress,
                                                final String resortId, ArrayList<String> serviceIds,
                                                final String additionalMessage, final String bookingId,
                                                final String isOther, final String roomNumber,
                                                final String checkinDate, final String checkoutDate,
                                                final String token, final String hash) {

        JSONObject json = new JSONObject();
        try {
            json.put("memberId", memberId);
            json.put("memberName", memberName);
            json.put("mobile", mobile);
            json.put("emailAddress", emailAddress);
            json.put("resortId", resortId);

            JSONArray jArray = new JSONArray();
            // The JSON array keeps the list's order; an empty list sends "serviceId": [].
            for (String id : serviceIds) {
                jArray.put(id);
            }

            json.put("serviceId", jArray);
            json.put("additionalMessage", additionalMessage);
            json.put("bookingId", bookingId);
            json.put("isOther", isOther);
            json.put("roomNumber", roomNumber);
            json.put("checkinDate", checkinDate);
            json.put("checkoutDate", checkoutDate);
            json.put("token", token);
            json.put("hash", hash);

        } catch (final Exception e) {
            Logger.logVerbose("TAG", "" + e.getMessage());
        }

        return json;
    }

    /**
     * Constant action "voucherDetail" with the voucher id.
     */
    public static JsonObject voucherDetailParams(String voucherId) {

        final JsonObject params = new JsonObject();
        params.addProperty("action", "voucherDetail");
        params.addProperty("voucherId", voucherId);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Carries an optional image as a base64 string with its name; unlike most builders here, it
     * writes no debug log.
     */
    public static JsonObject feedbackParams(String memberId, String resortId, String mobile, String emailAddress,
                                            String feedback, String base64String, String imageName, String name,
                                            String feedbackType, String hash, String token) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "sendFeedBackPayload");
        final JsonObject params = new JsonObject();
        params.addProperty("memberId", memberId);
        params.addProperty("resortId", resortId);
        params.addProperty("mobile", mobile);
        params.addProperty("emailAddress", emailAddress);
        params.addProperty("feedback", feedback);
        params.addProperty("base64String", base64String);
        params.addProperty("imageName", imageName);
        params.addProperty("name", name);
        params.addProperty("feedbackType", feedbackType);
        params.addProperty("token", token);
        params.addProperty("hash", hash);

        return params;
    }

    /**
     * Picks the terms alias: a non-eNACH request gets the SI alias whatever the bank. Otherwise
     * the bank name is compared case-insensitively, so "icici" matches the ICICI alias, "upi" the
     * UPI alias, and anything else falls to the generic eNACH alias. With isEnach true, bankName
     * must be non-null, since equalsIgnoreCase is called on it.
     */
    public static JsonObject autoDebitTermsParams(String hash, String token, boolean isEnach, String bankName) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getAutoDebitTermsConditions");
        final JsonObject params = new JsonObject();
        params.addProperty("hash", hash);
        params.addProperty("token", token);
        if (!isEnach) {
            params.addProperty("alias", "SI-T&C");
        } else if (bankName.equalsIgnoreCase("ICICI")) {
            params.addProperty("alias", "ENACH-ICICI-T&C");
        } else if (bankName.equalsIgnoreCase("UPI")) {
            params.addProperty("alias", "UPI-T&C");
        } else {
            params.addProperty("alias", "ENACH-T&C");
        }

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Same pattern as bookingRequestJson: the catch takes any Exception, so a null eventIds list
     * returns the object with only the six scalar keys already set.
     */
    public static JSONObject eventRequestJson(final String memberId, final String membershipId,
                                              final String bookingId, final String resortId,
                                              final String additionMessage, final String isOther,
                                              ArrayList<String> eventIds) {

        final JSONObject json = new JSONObject();
        try {
            json.put("memberId", memberId);
            json.put("memberShipId", membershipId);
            json.put("bookingId", bookingId);
            json.put("resortId", resortId);
            json.put("additionMessageForResort", additionMessage);
            json.put("isother", isOther);

            JSONArray jArray = new JSONArray();
            for (String id : eventIds) {
                jArray.put(id);
            }

            json.put("eventId", jArray);

        } catch (final Exception e) {
            Logger.logVerbose("TAG", "" + e.getMessage());
        }

        return json;
    }

    /**
     * Builds the prospect insert or update. Three dates are converted from day-first to ISO form,
     * car makes and models go into JSON arrays, and the prospect id chooses the flag. noOfCars
     * must be non-null because contains is called on it.
     */
    public static JsonObject insertProspectParams(String prospectId, String voucherId, String salutation, String name,
                                                  String buildingNo, String street, String city, String state,
                                                  String country, String mobile, String pincode, String landline,
                                                  String locality, String email, String dateOfBirth, String occupation,
                                                  String organization, String designation, String spouseName,
                                                  String spouseMobile, String spouseEmailId, String spouseDateOfBirth,
                                                  String spouseOccupation, String spouseOrganization,
                                                  String spouseDesignation, String income, String anniversary,
                                                  String noOfCars, String noOfKids, String firstCarMake,
                                                  String secondCarMake, String firstCarModel, String secondCarModel,
                                                  String voucherExpiryDate) {

        final JsonObject params = new JsonObject();
        params.addProperty("action", "insertProspectData");
        params.addProperty("prospect_id", prospectId);
        params.addProperty("voucherId", voucherId);
        params.addProperty("salutation", salutation);
        params.addProperty("name", name);
        params.addProperty("buildingno", buildingNo);
        params.addProperty("street", street);
        params.addProperty("city", city);
        params.addProperty("state", state);
        params.addProperty("country", country);
        params.addProperty("mobile", mobile);
        params.addProperty("pincode", pincode);
        params.addProperty("landline", landline);
        params.addProperty("locality", locality);
        params.addProperty("email", email);
        // A non-empty date is rewritten by DateUtils2.reformatDate from dd-MM-yyyy to yyyy-MM-dd,
        // so "05-03-1990" (day 05, month 03) becomes "1990-03-05". An empty value is sent
        // unchanged. The dependent-detail builders below read month-first input instead.
        if (!StringUtils.isEmpty(dateOfBirth)) {
            params.addProperty("dob", DateUtils2.reformatDate(dateOfBirth, "dd-MM-yyyy", "yyyy-MM-dd"));
        } else {
            params.addProperty("dob", dateOfBirth);
        }
        params.addProperty("occupation", occupation);
        params.addProperty("organization", organization);
        params.addProperty("designation", designation);
        params.addProperty("spousename", spouseName);
        params.addProperty("spousemobile", spouseMobile);
        params.addProperty("spouseemailid", spouseEmailId);
        if (!StringUtils.isEmpty(spouseDateOfBirth)) {
            params.addProperty("spousedob", DateUtils2.reformatDate(spouseDateOfBirth, "dd-MM-yyyy", "yyyy-MM-dd"));
        } else {
            params.addProperty("spousedob", spouseDateOfBirth);
        }
        params.addProperty("spouseoccupation", spouseOccupation);
        params.addProperty("spouseorganization", spouseOrganization);
        params.addProperty("spousedesignation", spouseDesignation);
        params.addProperty("income", income);
        if (!StringUtils.isEmpty(anniversary)) {
            params.addProperty("anniversary", DateUtils2.reformatDate(anniversary, "dd-MM-yyyy", "yyyy-MM-dd"));
        } else {
            params.addProperty("anniversary", anniversary);
        }
        params.addProperty("noofcar", noOfCars);
        params.addProperty("noofkid", noOfKids);
        // Gson turns each list into a JSON array; an empty list is sent as [].
        Gson gson = new Gson();
        ArrayList<String> carMakes = new ArrayList<>();
        // The car count string decides which entries enter the list. With "1", only the first make
        // is added. With "2", both are added. With "0", none is added. The first entry is skipped
        // when the count contains a "0" anywhere, and the second needs a "2", and each entry also
        // has to be non-empty.
        if (!noOfCars.contains("0") && !StringUtils.isEmpty(firstCarMake)) {
            carMakes.add(firstCarMake);
        }
        if (noOfCars.contains("2") && !StringUtils.isEmpty(secondCarMake)) {
            carMakes.add(secondCarMake);
        }
        ArrayList<String> carModels = new ArrayList<>();
        if (!noOfCars.contains("0") && !StringUtils.isEmpty(firstCarModel)) {
            carModels.add(firstCarModel);
        }
        if (noOfCars.contains("2") && !StringUtils.isEmpty(secondCarModel)) {
            carModels.add(secondCarModel);
        }
        // add (not addProperty) inserts the JsonElement trees produced above, so the body holds
        // real arrays rather than their string forms.
        params.add("carmake", gson.toJsonTree(carMakes));
        params.add("carmodel", gson.toJsonTree(carModels));
        params.addProperty("voucher_expiry_date", voucherExpiryDate);
        // a prospect without an id is inserted, otherwise updated
        if (StringUtils.isEmpty(prospectId)) {
            params.addProperty("flag", "I");
        } else {
            params.addProperty("flag", "U");
        }

        Logger.logError(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Plain JSON headers without any auth token; contentHeaders, publicHeaders and basicHeaders
     * build the identical map.
     */
    public static HashMap<String, String> jsonHeaders(String timestamp) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("timestamp", timestamp);
        headers.put("APP_VERSION", AppConfigLoader.appVersion);
        headers.put("API_VERSION", AppConfigLoader.apiVersion);
        headers.put("User-Agent", "android");
        return headers;
    }

    /**
     * UpiStatus is written as a JSON number, and no mode field is added, unlike the eNACH branch
     * of autoDebitMortgageParams.
     */
    public static JsonObject upiAutoDebitParams(String memberId, String contractId, String hash, String token,
                                                String mortgageId, int upiStatus) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getAutoDebitPayment");
        final JsonObject params = new JsonObject();
        params.addProperty("MemberId", memberId);
        params.addProperty("ContractId", contractId);
        params.addProperty("hash", hash);
        params.addProperty("token", token);
        params.addProperty("MortgageId", mortgageId);
        params.addProperty("UpiStatus", upiStatus);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * The blocked reservation number, cancel reason and member id are sent under camel-case keys.
     */
    public static JsonObject cancelBlockedParams(String blockedReservationNumber, String cancelReason, String memberId) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getPayloadCancelBlocked");
        final JsonObject params = new JsonObject();
        params.addProperty("blockedReservationNumber", blockedReservationNumber);
        params.addProperty("cancelReason", cancelReason);
        params.addProperty("memberId", memberId);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Headers for calls made without a session: authToken is sent as an empty string, and
     * API_VERSION is added only when JsonObjectRequestEncrypted.isEncryptionRequired is set. This
     * debug log prints the full map, values included, where the token-based methods log only
     * names.
     */
    public static HashMap<String, String> guestRequestHeaders(Context context) {
        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "requestHeaderParameter");
        try {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("authToken", "");
            headers.put("deviceId", CommonUtils.getDeviceId(context));
            headers.put("APP_VERSION", AppConfigLoader.appVersion);
            if (JsonObjectRequestEncrypted.isEncryptionRequired) {
                headers.put("API_VERSION", AppConfigLoader.apiVersion);
            }
            Logger.logDebug(RequestPayloads.class.getSimpleName(), headers.toString());
            memberHeaderCache = headers;
            return headers;
        } catch (Exception e) {
            Logger.logError(RequestPayloads.class.getSimpleName(), "requestHeaderParameter crash");
            // Falls back to the last guest map, or null if none has been built.
            return memberHeaderCache;
        }
    }

    /**
     * Social login body with the provider's accessToken; the Pascal keys MemberID, Password and
     * Type sit beside lower-case token and hash.
     */
    public static JsonObject facebookLoginParams(String memberId, String password, String accessToken, String type,
                                                 String token, String hash) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "socialLoginFacebookRegistrationParam");
        final JsonObject params = new JsonObject();
        params.addProperty("MemberID", memberId);
        params.addProperty("Password", password);
        params.addProperty("accessToken", accessToken);
        params.addProperty("Type", type);
        params.addProperty("token", token);
        params.addProperty("hash", hash);

        return params;
    }

    /**
     * hash and token come first in the signature, but the ids are sent under the Pascal keys
     * MemberID and ContractID.
     */
    public static JsonObject contractIdentityParams(String hash, String token, String memberId, String contractId) {

        final JsonObject params = new JsonObject();
        params.addProperty("hash", hash);
        params.addProperty("token", token);
        params.addProperty("MemberID", memberId);
        params.addProperty("ContractID", contractId);

        return params;
    }

    /**
     * Confirms a blocked reservation with only its number and the member id.
     */
    public static JsonObject confirmBlockedParams(String blockedReservationNumber, String memberId) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getPayloadConfirmBlocked");
        final JsonObject params = new JsonObject();
        params.addProperty("blockedReservationNumber", blockedReservationNumber);
        params.addProperty("memberId", memberId);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Uses the configured authKeyGvmsApi instead of the stored session token and returns null when
     * that key is empty. There is no try/catch or cache here, so a failure goes to the caller. The
     * version header uses the hyphenated name "API-VERSION" with a fixed value, and only when
     * encryption is required.
     */
    public static HashMap<String, String> portalRequestHeaders(Context context) {
        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "requestHeaderParameter");
        String authToken = AppConfigLoader.authKeyGvmsApi;
        if (authToken.equals("")) {
            return null;
        }
        HashMap<String, String> headers = new HashMap<>();
        headers.put("authToken", authToken);
        if (JsonObjectRequestEncrypted.isEncryptionRequired) {
            headers.put("API-VERSION", "2.9");
        }
        Logger.logDebug(RequestPayloads.class.getSimpleName(), headers.keySet().toString());
        return headers;
    }

    /**
     * Same shape as facebookLoginParams, but the provider credential goes under idToken instead of
     * accessToken.
     */
    public static JsonObject googleLoginParams(String memberId, String password, String idToken, String type,
                                               String token, String hash) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "socialLoginGooglePlusRegistrationParam");
        final JsonObject params = new JsonObject();
        params.addProperty("MemberID", memberId);
        params.addProperty("Password", password);
        params.addProperty("idToken", idToken);
        params.addProperty("Type", type);
        params.addProperty("token", token);
        params.addProperty("hash", hash);

        return params;
    }

    /**
     * Member id plus token, hash and the separate hash1.
     */
    public static JsonObject bookedActivityParams(String memberId, String token, String hash, String hash1) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getBookedActivityPayload");
        final JsonObject params = new JsonObject();
        params.addProperty("memberId", memberId);
        params.addProperty("token", token);
        params.addProperty("hash", hash);
        params.addProperty("hash1", hash1);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Unlike guestBookingParams, this takes first and last names already split and passes the city
     * through.
     */
    public static JsonObject confirmBlockedGuestParams(String blockedReservationNumber, String salutation,
                                                       String firstName, String lastName, String emailId,
                                                       String mobileNumber, String city) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getPayloadConfirmBlockedGuest");
        final JsonObject params = new JsonObject();
        params.addProperty("blockedReservationNumber", blockedReservationNumber);
        params.addProperty("GuestSaluation", salutation);
        params.addProperty("GuestFirstName", firstName);
        params.addProperty("GuestLastName", lastName);
        params.addProperty("GuestEmailID", emailId);
        params.addProperty("GuestMobileNumber", mobileNumber);
        params.addProperty("GuestCity", city);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * "memberID" here differs from the "memberId" in the services builders further down.
     */
    public static JsonObject servicesListParams(String memberId, String membershipId, String resortId) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "listofservices");
        final JsonObject params = new JsonObject();
        params.addProperty("memberID", memberId);
        params.addProperty("membershipId", membershipId);
        params.addProperty("resortId", resortId);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Uses lower-case "type", while googleLoginParams sends "Type".
     */
    public static JsonObject googlePlusLoginParams(String accessToken, String type, String token, String hash) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "googlePlusLoginParam");
        final JsonObject params = new JsonObject();
        params.addProperty("accessToken", accessToken);
        params.addProperty("type", type);
        params.addProperty("token", token);
        params.addProperty("hash", hash);

        return params;
    }

    /**
     * Maps booking search fields onto the server's spellings, such as "NoofAdlts", "nMemberID" and
     * "tRoomGrid". StageID is fixed to "0". OptionalRoomType, linkedReservation, linkedWL and the
     * six guest contact fields are written as fixed empty strings.
     */
    public static JsonObject bookingModificationParams(String creProfileMasterId, String memberId, String membershipId,
                                                       String productId, String resortId, String checkInDate,
                                                       String checkOutDate, String noOfAdults, String noOfChildren,
                                                       String noOfInfants, String personTravelling, String roomGrid,
                                                       String noRecRoomType, String holdDate, String optionalRoomType,
                                                       String dateRangeFrom, String dateRangeTo,
                                                       String linkedReservation, String linkedWaitlist,
                                                       String waitlistReasonId, String amendFlag,
                                                       String preservationId, String usageValue) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getBookingModification");
        final JsonObject params = new JsonObject();
        params.addProperty("CreProfileMasterID", creProfileMasterId);
        params.addProperty("nMemberID", memberId);
        params.addProperty("MembershipId", membershipId);
        params.addProperty("ProductID", productId);
        params.addProperty("ResortId", resortId);
        params.addProperty("CheckInDate", checkInDate);
        params.addProperty("CheckOutDate", checkOutDate);
        params.addProperty("NoofAdlts", noOfAdults);
        params.addProperty("NoofChild", noOfChildren);
        params.addProperty("noOfInfants", noOfInfants);
        params.addProperty("PersonTravelling", personTravelling);
        params.addProperty("tRoomGrid", roomGrid);
        params.addProperty("NoRecRoomType", noRecRoomType);
        params.addProperty("HoldDate", holdDate);
        params.addProperty("OptionalRoomType", "");
        params.addProperty("DateRangeFrom", dateRangeFrom);
        params.addProperty("DateRangeTo", dateRangeTo);
        params.addProperty("linkedReservation", "");
        params.addProperty("linkedWL", "");
        params.addProperty("WLReasonID", waitlistReasonId);
        params.addProperty("AmendFlag", amendFlag);
        params.addProperty("PreservationID", preservationId);
        params.addProperty("UsageValue", usageValue);
        params.addProperty("StageID", "0");
        params.addProperty("Saluation", "");
        params.addProperty("FirstName", "");
        params.addProperty("LastName", "");
        params.addProperty("EmailID", "");
        params.addProperty("Mobile", "");
        params.addProperty("City", "");

        return params;
    }

    /**
     * Identifies the item to cancel under "cancelid"; the similar cancelServiceIdParams uses "id".
     */
    public static JsonObject cancelServiceParams(final String memberId, final String membershipId,
                                                 final String cancelId, final String type) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getPayloadForCancelServiceOngoing");
        final JsonObject params = new JsonObject();
        params.addProperty("memberId", memberId);
        params.addProperty("memberShipid", membershipId);
        params.addProperty("cancelid", cancelId);
        params.addProperty("type", type);

        return params;
    }

    /**
     * Password login body; it writes no debug log of the body.
     */
    public static JsonObject loginSetPasswordParams(String memberId, String password, String passkey) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "loginAndSetPasswordApiReqParam");
        final JsonObject params = new JsonObject();
        params.addProperty("MemberId", memberId);
        params.addProperty("Password", password);
        params.addProperty("passkey", passkey);

        return params;
    }

    /**
     * Same as jsonHeaders plus the device id under lower-case "deviceid".
     */
    public static HashMap<String, String> jsonDeviceHeaders(String timestamp, Context context) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("timestamp", timestamp);
        headers.put("APP_VERSION", AppConfigLoader.appVersion);
        headers.put("API_VERSION", AppConfigLoader.apiVersion);
        headers.put("User-Agent", "android");
        headers.put("deviceid", CommonUtils.getDeviceId(context));
        return headers;
    }

    /**
     * All keys except additionalMsg are lower case, such as "triptype" and "resortid".
     */
    public static JsonObject cabRequestMhril(String tripType, String resortId, String memberId, String bookingId,
                                             String additionalMsg) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getCabRequestForMhril");
        final JsonObject params = new JsonObject();
        params.addProperty("triptype", tripType);
        params.addProperty("resortid", resortId);
        params.addProperty("memberid", memberId);
        params.addProperty("bookingid", bookingId);
        params.addProperty("additionalMsg", additionalMsg);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Cancels an ongoing service request identified by requestId within a booking; token and hash
     * are passed last in the signature.
     */
    public static JsonObject cancelServiceOngoingParams(final String memberId, final String resortId,
                                                        final String serviceId, final String bookingId,
                                                        final String isOther, final String requestId,
                                                        final String hash, final String token) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getPayloadForCancelServiceOngoing");
        final JsonObject params = new JsonObject();
        params.addProperty("memberId", memberId);
        params.addProperty("resortId", resortId);
        params.addProperty("serviceId", serviceId);
        params.addProperty("bookingId", bookingId);
        params.addProperty("isOther", isOther);
        params.addProperty("requestId", requestId);
        params.addProperty("token", token);
        params.addProperty("hash", hash);

        return params;
    }

    /**
     * Email login under "EmailID" with Password and passkey; no debug log.
     */
    public static JsonObject loginEmailParams(String emailId, String password, String passkey) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "loginWithEmailApiReqParam");
        final JsonObject params = new JsonObject();
        params.addProperty("EmailID", emailId);
        params.addProperty("Password", password);
        params.addProperty("passkey", passkey);

        return params;
    }

    /**
     * Each rating is added only when non-empty and is converted by CommonUtils.parseIntegerString.
     * The six conversions share one try, so if one throws, the ratings after it are left out while
     * the title, text and media fields are still added.
     */
    public static JsonObject submitReviewsParams(String memberId, String membershipId, String bookingId,
                                                 String cleanlinessRating, String roomSpaciousRating, String foodRating,
                                                 String activitiesRating, String amenitiesRating,
                                                 String staffFriendlinessRating, String title, String description,
                                                 String resortId, String imageData, String base64String,
                                                 String videoUrl) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "submitMyReviewsPayload");
        final JsonObject params = new JsonObject();
        params.addProperty("memberId", memberId);
        params.addProperty("membershipId", membershipId);
        params.addProperty("bookingId", bookingId);

        try {
            if (!StringUtils.isEmpty(cleanlinessRating)) {
                params.addProperty("cleanlinessRating", CommonUtils.parseIntegerString(cleanlinessRating));
            }
            if (!StringUtils.isEmpty(roomSpaciousRating)) {
                params.addProperty("roomSpaciousRating", CommonUtils.parseIntegerString(roomSpaciousRating));
            }
            if (!StringUtils.isEmpty(foodRating)) {
                params.addProperty("foodRating", CommonUtils.parseIntegerString(foodRating));
            }
            if (!StringUtils.isEmpty(activitiesRating)) {
                params.addProperty("activitiesRating", CommonUtils.parseIntegerString(activitiesRating));
            }
            if (!StringUtils.isEmpty(amenitiesRating)) {
                // The server key is spelled "amentiesRating", and that spelling must stay for the
                // endpoint to read it.
                params.addProperty("amentiesRating", CommonUtils.parseIntegerString(amenitiesRating));
            }
            if (!StringUtils.isEmpty(staffFriendlinessRating)) {
                params.addProperty("staffFriendlinessRating", CommonUtils.parseIntegerString(staffFriendlinessRating));
            }
        } catch (final Exception e) {
            Logger.logVerbose("TAG", "" + e.getMessage());
        }

        params.addProperty("reviewTitle", title);
        params.addProperty("reviewDescription", description);
        params.addProperty("resortId", resortId);
        params.addProperty("imageData", imageData);
        params.addProperty("base64String", base64String);
        params.addProperty("videoURL", videoUrl);

        return params;
    }

    /**
     * isFinlandResort is sent as a JSON boolean, not as "true"/"false" text.
     */
    public static JsonObject calendarBoundariesParams(String token, String hash, boolean isFinlandResort) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getCalendarBoundaries");
        final JsonObject params = new JsonObject();
        params.addProperty("token", token);
        params.addProperty("hash", hash);
        params.addProperty("isFinlandResort", isFinlandResort);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Same as cancelServiceParams, but the item goes under "id".
     */
    public static JsonObject cancelServiceIdParams(final String memberId, final String membershipId,
                                                   final String id, final String type) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getPayloadForCancelServiceOngoing");
        final JsonObject params = new JsonObject();
        params.addProperty("memberId", memberId);
        params.addProperty("memberShipid", membershipId);
        params.addProperty("id", id);
        params.addProperty("type", type);

        return params;
    }

    /**
     * Logout body carrying only the member id.
     */
    public static JsonObject logoutParams(String memberId) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "logoutApiRegParam");
        final JsonObject params = new JsonObject();
        params.addProperty("memberId", memberId);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * The timestamp key is capitalised "Timestamp" in this body, unlike the lower-case header
     * name.
     */
    public static JsonObject resortDetailParams(String timestamp, String token, String hash) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "updatedResortDetailRequestParam");
        final JsonObject params = new JsonObject();
        params.addProperty("Timestamp", timestamp);
        params.addProperty("token", token);
        params.addProperty("hash", hash);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Same fields as cancelServiceBookingParams in a different argument order; the body key order
     * follows this code.
     */
    public static JsonObject cancelRequestedParams(String memberId, String membershipId, String id, String type,
                                                   String bookingId) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getCancelRequstedEventAndOthers");
        final JsonObject params = new JsonObject();
        params.addProperty("memberId", memberId);
        params.addProperty("memberShipid", membershipId);
        params.addProperty("id", id);
        params.addProperty("type", type);
        params.addProperty("bookingId", bookingId);

        return params;
    }

    /**
     * Adds bookingId to the cancelServiceIdParams fields.
     */
    public static JsonObject cancelServiceBookingParams(final String memberId, final String membershipId,
                                                        final String id, final String bookingId,
                                                        final String type) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getPayloadForCancelServiceOngoing");
        final JsonObject params = new JsonObject();
        params.addProperty("memberId", memberId);
        params.addProperty("memberShipid", membershipId);
        params.addProperty("id", id);
        params.addProperty("bookingId", bookingId);
        params.addProperty("type", type);

        return params;
    }

    /**
     * Sends the OS and device token so the server can update the device record at logout.
     */
    public static JsonObject logoutUpdateDeviceParams(String memberId, String os, String deviceToken) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "logoutUpdateDeviceRequestParam");
        final JsonObject params = new JsonObject();
        params.addProperty("MemberId", memberId);
        params.addProperty("OS", os);
        params.addProperty("DeviceToken", deviceToken);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * This body uses "passKey" with a capital K; loginSetPasswordParams uses "passkey".
     */
    public static JsonObject setPasswordOtpParams(String memberId, String password, String otp, String mobileNumber,
                                                  String passKey) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "loginAndSetPasswordApiReqParam");
        final JsonObject params = new JsonObject();
        params.addProperty("MemberId", memberId);
        params.addProperty("Password", password);
        params.addProperty("Otp", otp);
        params.addProperty("MobileNumber", mobileNumber);
        params.addProperty("passKey", passKey);

        return params;
    }

    /**
     * The password goes under "pwd".
     */
    public static JsonObject loginPortalEmailParams(String email, String password, String hash, String token) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getLoginPortalPayload");
        final JsonObject params = new JsonObject();
        params.addProperty("email", email);
        params.addProperty("pwd", password);
        params.addProperty("token", token);
        params.addProperty("hash", hash);

        return params;
    }

    /**
     * Same body as resortOtherParams, with a debug log.
     */
    public static JsonObject upcomingOthersParams(String resortId, String isOther) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getPayloadForUpcomingOthers");
        final JsonObject params = new JsonObject();
        params.addProperty("resortId", resortId);
        params.addProperty("isother", isOther);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Only timestamp and User-Agent, with no Content-Type, token or version headers.
     */
    public static HashMap<String, String> multipartHeaders(String timestamp) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("timestamp", timestamp);
        headers.put("User-Agent", "android");
        Logger.logDebug(RequestPayloads.class.getSimpleName(), headers.toString());
        return headers;
    }

    /**
     * Builds a one-child Children_details array for a member. Each of the three steps has its own
     * try, so a failure while filling the child still lets memberId and the (possibly empty) array
     * be written. A null argument removes that key from the child, since org.json's put drops null
     * values.
     */
    public static JSONObject childRequestJson(String memberId, String srNo, String childName, String gender,
                                              String emailId, String dateOfBirth, String nationality) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getChildRequestParam");
        final JSONObject json = new JSONObject();
        try {
            json.put("memberId", memberId);
        } catch (JSONException e) {
            Logger.logError("Exception", e.toString());
        }
        JSONArray children = new JSONArray();
        JSONObject child = new JSONObject();
        try {
            child.put("SrNo", srNo);
            child.put("ChildrenName", childName);
            child.put("Gender", gender);
            child.put("Email_id", emailId);
            child.put("Date_of_birth", dateOfBirth);
            child.put("Nationality", nationality);
            children.put(child);
        } catch (Exception e) {
            Logger.logVerbose("TAG", "" + e.getMessage());
        }
        try {
            json.put("Children_details", children);
        } catch (JSONException e) {
            Logger.logVerbose("TAG", "" + e.getMessage());
        }

        Logger.logDebug(RequestPayloads.class.getSimpleName(), json.toString());

        return json;
    }

    /**
     * Builds the fee payment body. The member, membership, contract and email values come from
     * AppPreferences. The type decides which amounts are real: "GF" sends the guest fee with
     * ief_amount "0", "IEF" sends the IEF with gf_amount "0", and any other type sends both
     * totals. type must be non-null because equals is called on it.
     */
    public static JsonObject feeConfirmationParams(Context mContext, IEFGuestFeeModel iefGuestFeeModel,
                                                   String type, String booking, String token, String hash,
                                                   String cvNumber, BookingConfirmationRequestModel holidayItem,
                                                   String roomType, String crestId) {

        JsonObject params = new JsonObject();
        params.addProperty("member_id", AppPreferences.getMemberId(mContext));
        params.addProperty("membership_id", AppPreferences.getMembershipId(mContext));
        params.addProperty("contract_id", AppPreferences.getContractId(mContext));
        params.addProperty("email_id", AppPreferences.getMemberEmail(mContext));

        if (type.equals("GF")) {
            params.addProperty("ief_amount", "0");
            params.addProperty("gf_amount", iefGuestFeeModel.getTotalGuestFee());

        } else if (type.equals("IEF")) {

            params.addProperty("ief_amount", iefGuestFeeModel.getTotalIEFee());
            params.addProperty("gf_amount", "0");

        } else {
            params.addProperty("ief_amount", iefGuestFeeModel.getTotalIEFee());
            params.addProperty("gf_amount", iefGuestFeeModel.getTotalGuestFee());

        }
        params.addProperty("resort_cv", cvNumber);

        // Explicit room values are used only when both roomType and crestId are non-null. If
        // either is null, both come from holidayItem, which must then be non-null.
        if ((roomType != null) && (crestId != null)) {
            params.addProperty("room_grid", roomType);
            // The room count is derived from the grid string by CommonUtils.countGridRooms, so
            // no_rec_room always matches the room_grid sent beside it.
            params.addProperty("no_rec_room", CommonUtils.countGridRooms(roomType));
            params.addProperty("crest_id", crestId);

        } else {
            params.addProperty("crest_id", holidayItem.getResortId());
            params.addProperty("room_grid", holidayItem.gettRoomGrid());
            params.addProperty("no_rec_room", CommonUtils.countGridRooms(holidayItem.gettRoomGrid()));
        }
        params.addProperty("booking", booking);
        params.addProperty("type", type);
        params.addProperty("token", token);
        params.addProperty("hash", hash);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Member id only, under "MemberId".
     */
    public static JsonObject myPicsParams(String memberId) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "myPicsRequestParam");
        final JsonObject params = new JsonObject();
        params.addProperty("MemberId", memberId);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Token and hash only; circuitResortMemberParams adds member_id.
     */
    public static JsonObject circuitResortParams(String token, String hash) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getCircuitResortRequest");
        final JsonObject params = new JsonObject();
        params.addProperty("token", token);
        params.addProperty("hash", hash);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Same keys as paymentTransactionParams without transactionId.
     */
    public static JsonObject paymentDetailsParams(String memberId, String membershipId) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getPaymentDetails");
        final JsonObject params = new JsonObject();
        params.addProperty("memberID", memberId);
        params.addProperty("membershipId", membershipId);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Public enquiry body; date of birth goes under "dateofBirth".
     */
    public static JsonObject enquiryParams(String name, String dateOfBirth, String mobileNumber, String emailAddress,
                                           String location) {

        final JsonObject params = new JsonObject();
        params.addProperty("name", name);
        params.addProperty("dateofBirth", dateOfBirth);
        params.addProperty("mobilenumber", mobileNumber);
        params.addProperty("emailAddress", emailAddress);
        params.addProperty("location", location);

        return params;
    }

    /**
     * Adds the member id under snake-case "member_id" to the circuit request.
     */
    public static JsonObject circuitResortMemberParams(String memberId, String token, String hash) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getCircuitResortRequest");
        final JsonObject params = new JsonObject();
        params.addProperty("token", token);
        params.addProperty("hash", hash);
        params.addProperty("member_id", memberId);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Builds the ASF payment summary. For each invoice it writes an asf_amount, and it appends one
     * arrear row when arrearAmount is non-zero. Only JSONException is caught, so a null
     * paymentMode or asfDetailsList throws out of this method.
     */
    public static JSONObject paymentSummaryJson(PaymentSummaryRequestModel model, double arrearAmount,
                                                double arrearDiscount) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getPaymentSummarry");
        final JSONObject json = new JSONObject();
        String paymentMode = model.paymentMode;
        try {
            json.put("memberID", model.memberID);
            json.put("membershipId", model.membershipId);
            json.put("ASFofferFlag", model.ASFofferFlag);
            json.put("paymentMode", model.paymentMode);
            json.put("EMIOverdueFlag", model.EMIOverdueFlag);
            json.put("ASFOverDueFlag", model.ASFOverDueFlag);
            // The total is formatted by CommonUtils.formatTwoDecimalString before sending.
            json.put("amountTobePaid", CommonUtils.formatTwoDecimalString(model.amountTobePaid));
            JSONArray asfDetails = new JSONArray();
            for (PaymentSummaryRequestModel.AsfDetailsData data : model.asfDetailsList) {
                // invoice amount less advance, discount and redeemed points, plus the late fee
                double asfAmount = 0.0;
                // Example: invoice 1000, advance 100, discount 50, points 0 and late fee 20 give
                // net 850 and asfAmount 870. If any of the five strings fails to parse, asfAmount
                // stays 0.0, even when the net amount itself was computed.
                try {
                    double netAmount = Double.parseDouble(data.invoiceAmount) - Double.parseDouble(data.advancePayment)
                            - Double.parseDouble(data.discountAmount) - Double.parseDouble(data.redeemPoints);
                    asfAmount = Double.parseDouble(data.ASFLateFee);
                    asfAmount = netAmount + asfAmount;
                } catch (Exception e) {
                    Logger.logVerbose("TAG", "" + e.getMessage());
                }
                JSONObject asfItem = new JSONObject();
                asfItem.put("advancePayment", data.advancePayment);
                asfItem.put("redeemPoints", data.redeemPoints);
                asfItem.put("installmentNumber", data.installmentNumber);
                asfItem.put("discountAmount", data.discountAmount);
                // Invoice rows carry zero arrear fields; arrears travel only in the separate
                // arrear row.
                asfItem.put("arrear_amount", "0");
                asfItem.put("arrear_discount", "0");
                // In "ADV_ASF" mode the raw invoice amount string is sent, ignoring the computed
                // figure. Other modes send asfAmount through CommonUtils.formatTwoDecimals.
                asfItem.put("asf_amount", paymentMode.equals("ADV_ASF") ? data.invoiceAmount : CommonUtils.formatTwoDecimals(asfAmount));
                // Advance-ASF rows carry the ASF year, while other rows carry the late fee and its
                // waiver, so the two modes produce rows with different key sets.
                if (paymentMode.equals("ADV_ASF")) {
                    asfItem.put("advanceAsfYear", data.asfYear);
                } else {
                    asfItem.put("ASFLateFee", data.ASFLateFee);
                    asfItem.put("ASFLateFeeWaiver", data.ASFLateFeeWaiver);
                }
                asfDetails.put(asfItem);
            }
            // The exact != 0.0 test adds the row for any non-zero amount, including a negative
            // one.
            if (arrearAmount != 0.0) {
                JSONObject arrearItem = new JSONObject();
                arrearItem.put("advancePayment", "");
                arrearItem.put("redeemPoints", "0");
                arrearItem.put("installmentNumber", "");
                arrearItem.put("discountAmount", "");
                // The net arrear is sent: an arrearAmount of 500 with a discount of 50 gives
                // arrear_amount from 450 and arrear_discount from 50, both formatted to two
                // decimals.
                arrearItem.put("arrear_amount", CommonUtils.formatTwoDecimals(arrearAmount - arrearDiscount));
                arrearItem.put("arrear_discount", CommonUtils.formatTwoDecimals(arrearDiscount));
                arrearItem.put("asf_amount", "");
                // The arrear row mirrors the mode-specific keys of the invoice rows with empty
                // values, so every row in the array has the same key set.
                if (paymentMode.equals("ADV_ASF")) {
                    arrearItem.put("advanceAsfYear", "");
                } else {
                    arrearItem.put("ASFLateFee", "");
                    arrearItem.put("ASFLateFeeWaiver", "");
                }
                asfDetails.put(arrearItem);
            }
            json.put("ASF_Details", asfDetails);
        } catch (JSONException e) {
            Logger.logVerbose("TAG", "" + e.getMessage());
        }

        Logger.logDebug(RequestPayloads.class.getSimpleName(), json.toString());

        return json;
    }

    /**
     * resortId is added only when non-empty, so an empty value leaves it out instead of sending
     * "".
     */
    public static JsonObject testimonialParams(String lastTestimonialId, String timeStamp, String direction,
                                               String resortId) {

        final JsonObject params = new JsonObject();
        params.addProperty("lastTestimonialId", lastTestimonialId);
        params.addProperty("timeStamp", timeStamp);
        params.addProperty("direction", direction);
        if (!StringUtils.isEmpty(resortId)) {
            params.addProperty("resortId", resortId);
        }
        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Member and contract ids in Pascal case plus token, hash and hash1.
     */
    public static JsonObject clubMSelectCardsParams(String memberId, String contractId, String hash,
                                                    String token, String hash1) {
        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getClubMSelectCards");
        final JsonObject params = new JsonObject();
        params.addProperty("MemberID", memberId);
        params.addProperty("ContractID", contractId);
        params.addProperty("hash", hash);
        params.addProperty("token", token);
        params.addProperty("hash1", hash1);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Sends the booking number as "cvNumber"; preCheckInDetailsHashParams uses "CVNumber", and
     * each key must match its endpoint.
     */
    public static JsonObject preCheckInDetailsParams(String hash, String token, String cvNumber) {
        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getPreCheckInDetailsPayload");
        final JsonObject params = new JsonObject();
        params.addProperty("token", token);
        params.addProperty("hash", hash);
        params.addProperty("cvNumber", cvNumber);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Pascal-case MemberID and NotificationId.
     */
    public static JsonObject notificationParams(String memberId, String notificationId) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "notificationRequestParam");
        final JsonObject params = new JsonObject();
        params.addProperty("MemberID", memberId);
        params.addProperty("NotificationId", notificationId);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Carries only hash1, without token or hash.
     */
    public static JsonObject clubMSelectHash1Params(String hash1) {
        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getClubMSelectCardsHash1");
        final JsonObject params = new JsonObject();
        params.addProperty("hash1", hash1);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Adds hash1 and uses the upper-case "CVNumber" key.
     */
    public static JsonObject preCheckInDetailsHashParams(String hash, String token, String cvNumber,
                                                         String hash1) {
        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getPreCheckInDetailsPayload");
        final JsonObject params = new JsonObject();
        params.addProperty("token", token);
        params.addProperty("hash", hash);
        params.addProperty("CVNumber", cvNumber);
        params.addProperty("hash1", hash1);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * From and To are ints written as JSON numbers; Season stays a string.
     */
    public static JsonObject demandApiParams(String memberId, int from, int to, String season) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "reShapedDemandApiRegParam");
        final JsonObject params = new JsonObject();
        params.addProperty("MemberId", memberId);
        params.addProperty("From", from);
        params.addProperty("To", to);
        params.addProperty("Season", season);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Sends the room type count, resort, extra-person grid and guest counts under "NoofAdlts" and
     * "NoofChild", the same spellings as bookingModificationParams.
     */
    public static JsonObject availabilityCalendarParams(String noRecRoomType, String resortId,
                                                        String roomGridExtraPerson, String noOfAdults,
                                                        String noOfChildren, String noOfInfants) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "availabilityCalenderRequestParam");
        final JsonObject params = new JsonObject();
        params.addProperty("NoRecRoomType", noRecRoomType);
        params.addProperty("ResortId", resortId);
        params.addProperty("RoomGridExtraPerson", roomGridExtraPerson);
        params.addProperty("NoofAdlts", noOfAdults);
        params.addProperty("NoofChild", noOfChildren);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * complaintType and additionMessage accompany the chosen service id.
     */
    public static JsonObject serviceMemberRequestParams(String memberId, String membershipId, String serviceId,
                                                        String additionMessage, String complaintType) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getServiceMemberPayload");
        final JsonObject params = new JsonObject();
        params.addProperty("memberId", memberId);
        params.addProperty("membershipId", membershipId);
        params.addProperty("serviceId", serviceId);
        params.addProperty("additionMessage", additionMessage);
        params.addProperty("complaintType", complaintType);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * action "Edit" is added only when isEdit is true; when it is absent, the server receives the
     * plain create form of the body.
     */
    public static JsonObject preCheckInGuestParams(String hash, String token, String preCheckInAdultCount,
                                                   String preCheckInChildCount, String preCheckInGuestName,
                                                   String preCheckInGuestContact, String preCheckInEmail,
                                                   String preCheckInCity, String crestId, String bookingId,
                                                   boolean isEdit) {
        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getPreCheckInGuestPayload");
        final JsonObject params = new JsonObject();
        params.addProperty("token", token);
        params.addProperty("hash", hash);
        params.addProperty("NoofAdults", preCheckInAdultCount);
        params.addProperty("NoofChildren", preCheckInChildCount);
        if (isEdit) {
            params.addProperty("action", "Edit");
        }

        params.addProperty("name", preCheckInGuestName);
        params.addProperty("mobileNumber", preCheckInGuestContact);
        params.addProperty("emailId", preCheckInEmail);
        params.addProperty("city", preCheckInCity);
        params.addProperty("resortCrestId", crestId);
        params.addProperty("bookingID", bookingId);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * org.json body with Pascal-case ids; a null argument drops its key.
     */
    public static JSONObject redemptionHistoryJson(String customerId, String contractId) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "redemptionHistory");
        final JSONObject json = new JSONObject();
        try {
            json.put("CustomerID", customerId);
            json.put("ContractID", contractId);
        } catch (JSONException e) {
            Logger.logError("Exception", e.toString());
        }

        Logger.logDebug(RequestPayloads.class.getSimpleName(), json.toString());

        return json;
    }

    /**
     * The base64 key here is lower-case "base64string", unlike the "base64String" used in
     * feedbackParams and submitReviewsParams; imageData and imgdata are separate fields.
     */
    public static JsonObject addImageParams(String memberId, String bookingId, String resortId,
                                            String imageData, String base64String, String imgdata) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "addImageRequestParam");
        final JsonObject params = new JsonObject();
        params.addProperty("memberId", memberId);
        params.addProperty("bookingId", bookingId);
        params.addProperty("resortId", resortId);
        params.addProperty("imageData", imageData);
        params.addProperty("base64string", base64String);
        params.addProperty("imgdata", imgdata);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * osType is the fixed "android"; the versions and server come from the caller.
     */
    public static JsonObject apiServerParams(String appVersion, String apiVersion, String apiServer, String token,
                                             String hash) {

        final JsonObject params = new JsonObject();
        params.addProperty("appVersion", appVersion);
        params.addProperty("apiVersion", apiVersion);
        params.addProperty("osType", "android");
        params.addProperty("apiServer", apiServer);
        params.addProperty("token", token);
        params.addProperty("hash", hash);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Same body as referAndEarnParams and referralsMemberParams, which uses "MemberId".
     */
    public static JsonObject memberIdParams(String memberId) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getMemberId Param");
        final JsonObject params = new JsonObject();
        params.addProperty("MemberID", memberId);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Identical body to memberIdParams, logged under its own label.
     */
    public static JsonObject referAndEarnParams(String memberId) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "ReferAndEarnRequestParam");
        final JsonObject params = new JsonObject();
        params.addProperty("MemberID", memberId);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Sends the configured app key and id after decoding them with Base64Utils.decode at call
     * time; no token or hash is involved, so this body can be built before any session exists.
     */
    public static JsonObject authenticationParams() {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "authenticationAPIReqParam");
        final JsonObject params = new JsonObject();

        params.addProperty("key", Base64Utils.decode(AppConfigLoader.appTokenKey));
        params.addProperty("appId", Base64Utils.decode(AppConfigLoader.appTokenId));

        return params;
    }

    /**
     * Updates one child slot of the dependent record. The father, mother and spouse fields are
     * blanked, and uspType picks the slot. The comparison ignores case; if uspType matches none of
     * the three names, no child keys are sent at all. The trailing co-applicant fields and uspType
     * are added in every case.
     */
    public static JsonObject directDependentChildParams(String memberId, String contractId, String childName,
                                                        String childSerialNo, String dateOfBirth, String uspType,
                                                        String gender, String emailId, String nationality) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getDirectDependentChild");
        final JsonObject params = new JsonObject();
        params.addProperty("MemberID", memberId);
        params.addProperty("ContractID", contractId);
        params.addProperty("FatherName", "");
        params.addProperty("FatherMobileNo", "");
        params.addProperty("FatherEmailID", "");
        params.addProperty("FatherDOB", "");
        params.addProperty("FatherAnniversaryDate", "");
        params.addProperty("FatherProfession", "");
        params.addProperty("FatherNationality", "");
        params.addProperty("Mothername", "");
        params.addProperty("MotherMobileNo", "");
        params.addProperty("MotherEmailID", "");
        params.addProperty("MotherDOB", "");
        params.addProperty("MotherProfession", "");
        params.addProperty("MotherNationality", "");
        params.addProperty("Spousename", "");
        params.addProperty("SpouseGender", "");
        params.addProperty("SpouseMobileNo", "");
        params.addProperty("SpouseEmailID", "");
        params.addProperty("SpouseDOB", "");
        params.addProperty("SpouseProfession", "");
        params.addProperty("SpouseNationality", "");
        // The first-child type fills slot 1 and blanks slots 2 and 3, so the server receives all
        // three child slots explicitly.
        if (uspType.equalsIgnoreCase("USP_MobileApp_UpdateFirstChildDetails")) {
            params.addProperty("ChildName1", childName);
            params.addProperty("ChildGender1", gender);
            // A date containing "-" is converted from month-first MM-dd-yyyy to yyyy-MM-dd, so
            // "03-05-2015" (month 03, day 05) becomes "2015-03-05". A non-empty date without "-"
            // is sent as "", which differs from the edit builders below, which pass such a value
            // through.
            if (!StringUtils.isEmpty(dateOfBirth) && dateOfBirth.contains("-")) {
                params.addProperty("ChildNameDOB1", DateUtils2.reformatDate(dateOfBirth, "MM-dd-yyyy", "yyyy-MM-dd"));
            } else {
                params.addProperty("ChildNameDOB1", "");
            }
            params.addProperty("ChildNameNationality1", nationality);
            params.addProperty("ChildEmailId1", emailId);
            params.addProperty("ChildName2", "");
            params.addProperty("ChildGender2", "");
            params.addProperty("ChildNameDOB2", "");
            params.addProperty("ChildNameNationality2", "");
            params.addProperty("ChildEmailId2", "");
            params.addProperty("ChildName3", "");
            params.addProperty("ChildGender3", "");
            params.addProperty("ChildNameDOB3", "");
            params.addProperty("ChildNameNationality3", "");
            params.addProperty("ChildEmailId3", "");
        }
        // The second-child type fills only slot 2, blanking 1 and 3.
        if (uspType.equalsIgnoreCase("USP_MobileApp_UpdateSecondChildDetails")) {
            params.addProperty("ChildName1", "");
            params.addProperty("ChildGender1", "");
            params.addProperty("ChildNameDOB1", "");
            params.addProperty("ChildNameNationality1", "");
            params.addProperty("ChildEmailId1", "");
            params.addProperty("ChildName2", childName);
            params.addProperty("ChildGender2", gender);
            if (!StringUtils.isEmpty(dateOfBirth) && dateOfBirth.contains("-")) {
                params.addProperty("ChildNameDOB2", DateUtils2.reformatDate(dateOfBirth, "MM-dd-yyyy", "yyyy-MM-dd"));
            } else {
                params.addProperty("ChildNameDOB2", "");
            }
            params.addProperty("ChildNameNationality2", nationality);
            params.addProperty("ChildEmailId2", emailId);
            params.addProperty("ChildName3", "");
            params.addProperty("ChildGender3", "");
            params.addProperty("ChildNameDOB3", "");
            params.addProperty("ChildNameNationality3", "");
            params.addProperty("ChildEmailId3", "");
        }
        // The third-child type fills only slot 3, blanking 1 and 2.
        if (uspType.equalsIgnoreCase("USP_MobileApp_UpdateThirdChildDetails")) {
            params.addProperty("ChildName1", "");
            params.addProperty("ChildGender1", "");
            params.addProperty("ChildNameDOB1", "");
            params.addProperty("ChildNameNationality1", "");
            params.addProperty("ChildEmailId1", "");
            params.addProperty("ChildName2", "");
            params.addProperty("ChildGender2", "");
            params.addProperty("ChildNameDOB2", "");
            params.addProperty("ChildNameNationality2", "");
            params.addProperty("ChildEmailId2", "");
            params.addProperty("ChildName3", childName);
            params.addProperty("ChildGender3", gender);
            if (!StringUtils.isEmpty(dateOfBirth) && dateOfBirth.contains("-")) {
                params.addProperty("ChildNameDOB3", DateUtils2.reformatDate(dateOfBirth, "MM-dd-yyyy", "yyyy-MM-dd"));
            } else {
                params.addProperty("ChildNameDOB3", "");
            }
            params.addProperty("ChildNameNationality3", nationality);
            params.addProperty("ChildEmailId3", emailId);
        }
        params.addProperty("CoapplicantName", "");
        params.addProperty("CoapplicantRelationship", "");
        params.addProperty("CoapplicantDOB", "");
        params.addProperty("CoapplicantMobileNo", "");
        params.addProperty("CoapplicantEmailID", "");
        params.addProperty("NumberofChildren", "");
        params.addProperty("uspType", uspType);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Removes the profile picture identified by its image URL.
     */
    public static JsonObject removeProfilePicParams(String memberId, String imageUrl) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getRemoveMyProfilePicRequestParam");
        final JsonObject params = new JsonObject();
        params.addProperty("memberId", memberId);
        params.addProperty("imageURL", imageUrl);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * The key spellings such as "relationShiptype" and "MarritalStatus" are what the endpoint
     * reads and must stay unchanged.
     */
    public static JsonObject referAndEarnSendParams(String memberId, String relationshipType, String referralName, String phoneNumber,
                                                    String city, String maritalStatus, String profession, String emailAddress) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "referAndEarnSendRequestParam");
        final JsonObject params = new JsonObject();
        params.addProperty("memberId", memberId);
        params.addProperty("relationShiptype", relationshipType);
        params.addProperty("Referralname", referralName);
        params.addProperty("Phonenumber", phoneNumber);
        params.addProperty("City", city);
        params.addProperty("MarritalStatus", maritalStatus);
        params.addProperty("Profession", profession);
        params.addProperty("EmailAddress", emailAddress);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Identical to jsonHeaders, publicHeaders and basicHeaders.
     */
    public static HashMap<String, String> contentHeaders(String timestamp) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("timestamp", timestamp);
        headers.put("APP_VERSION", AppConfigLoader.appVersion);
        headers.put("API_VERSION", AppConfigLoader.apiVersion);
        headers.put("User-Agent", "android");
        return headers;
    }

    /**
     * Sends the father fields and blanks every other dependent slot. The dates are sent as given,
     * with no reformatting; editFatherDetailsParams is the variant that converts them.
     */
    public static JsonObject directDependentFatherParams(String memberId, String contractId, String name,
                                                         String mobileNo, String emailId, String dateOfBirth,
                                                         String anniversaryDate, String uspType) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getDirectDependentFather");
        final JsonObject params = new JsonObject();
        params.addProperty("MemberID", memberId);
        params.addProperty("ContractID", contractId);
        params.addProperty("FatherName", name);
        params.addProperty("FatherMobileNo", mobileNo);
        params.addProperty("FatherEmailID", emailId);
        params.addProperty("FatherDOB", dateOfBirth);
        params.addProperty("FatherAnniversaryDate", anniversaryDate);
        params.addProperty("FatherProfession", "");
        params.addProperty("FatherNationality", "");
        params.addProperty("Mothername", "");
        params.addProperty("MotherMobileNo", "");
        params.addProperty("MotherEmailID", "");
        params.addProperty("MotherDOB", "");
        params.addProperty("MotherProfession", "");
        params.addProperty("MotherNationality", "");
        params.addProperty("Spousename", "");
        params.addProperty("SpouseGender", "");
        params.addProperty("SpouseMobileNo", "");
        params.addProperty("SpouseEmailID", "");
        params.addProperty("SpouseDOB", "");
        params.addProperty("SpouseProfession", "");
        params.addProperty("SpouseNationality", "");
        params.addProperty("ChildName1", "");
        params.addProperty("ChildGender1", "");
        params.addProperty("ChildNameDOB1", "");
        params.addProperty("ChildNameNationality1", "");
        params.addProperty("ChildName2", "");
        params.addProperty("ChildGender2", "");
        params.addProperty("ChildNameDOB2", "");
        params.addProperty("ChildNameNationality2", "");
        params.addProperty("ChildName3", "");
        params.addProperty("ChildGender3", "");
        params.addProperty("ChildNameDOB3", "");
        params.addProperty("ChildNameNationality3", "");
        params.addProperty("CoapplicantName", "");
        params.addProperty("CoapplicantRelationship", "");
        params.addProperty("CoapplicantDOB", "");
        params.addProperty("CoapplicantMobileNo", "");
        params.addProperty("CoapplicantEmailID", "");
        params.addProperty("NumberofChildren", "");
        params.addProperty("uspType", uspType);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * The reason key is spelled "canceReason". The boolean becomes the text "yes" or "no".
     */
    public static JsonObject cancelHolidayParams(String bookingId, String cancelReason, boolean isWaitlistHoliday) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getRequestCancelHoliday");
        final JsonObject params = new JsonObject();
        params.addProperty("bookingId", bookingId);
        params.addProperty("canceReason", cancelReason);
        params.addProperty("iswaitlistholiday", isWaitlistHoliday ? "yes" : "no");

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Member id only, under upper snake "MEMBER_ID".
     */
    public static JsonObject referralApiParams(String memberId) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "referralApiRegParam");
        final JsonObject params = new JsonObject();
        params.addProperty("MEMBER_ID", memberId);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Identical to jsonHeaders.
     */
    public static HashMap<String, String> publicHeaders(String timestamp) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("timestamp", timestamp);
        headers.put("APP_VERSION", AppConfigLoader.appVersion);
        headers.put("API_VERSION", AppConfigLoader.apiVersion);
        headers.put("User-Agent", "android");
        return headers;
    }

    /**
     * Sends the mother fields and blanks the other slots. The anniversary argument is written
     * under FatherAnniversaryDate, the only anniversary key in this shared payload layout.
     */
    public static JsonObject directDependentMotherParams(String memberId, String contractId, String name,
                                                         String mobileNo, String emailId, String dateOfBirth,
                                                         String anniversaryDate, String uspType) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getDirectDependentMother");
        final JsonObject params = new JsonObject();
        params.addProperty("MemberID", memberId);
        params.addProperty("ContractID", contractId);
        params.addProperty("FatherName", "");
        params.addProperty("FatherMobileNo", "");
        params.addProperty("FatherEmailID", "");
        params.addProperty("FatherDOB", "");
        params.addProperty("FatherAnniversaryDate", anniversaryDate);
        params.addProperty("FatherProfession", "");
        params.addProperty("FatherNationality", "");
        params.addProperty("Mothername", name);
        params.addProperty("MotherMobileNo", mobileNo);
        params.addProperty("MotherEmailID", emailId);
        params.addProperty("MotherDOB", dateOfBirth);
        params.addProperty("MotherProfession", "");
        params.addProperty("MotherNationality", "");
        params.addProperty("Spousename", "");
        params.addProperty("SpouseGender", "");
        params.addProperty("SpouseMobileNo", "");
        params.addProperty("SpouseEmailID", "");
        params.addProperty("SpouseDOB", "");
        params.addProperty("SpouseProfession", "");
        params.addProperty("SpouseNationality", "");
        params.addProperty("ChildName1", "");
        params.addProperty("ChildGender1", "");
        params.addProperty("ChildNameDOB1", "");
        params.addProperty("ChildNameNationality1", "");
        params.addProperty("ChildName2", "");
        params.addProperty("ChildGender2", "");
        params.addProperty("ChildNameDOB2", "");
        params.addProperty("ChildNameNationality2", "");
        params.addProperty("ChildName3", "");
        params.addProperty("ChildGender3", "");
        params.addProperty("ChildNameDOB3", "");
        params.addProperty("ChildNameNationality3", "");
        params.addProperty("CoapplicantName", "");
        params.addProperty("CoapplicantRelationship", "");
        params.addProperty("CoapplicantDOB", "");
        params.addProperty("CoapplicantMobileNo", "");
        params.addProperty("CoapplicantEmailID", "");
        params.addProperty("NumberofChildren", "");
        params.addProperty("uspType", uspType);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Same waitlist yes/no conversion as cancelHolidayParams, with member and membership ids
     * instead of a reason.
     */
    public static JsonObject cancelHolidayDataParams(String memberId, String membershipId, String bookingId,
                                                     boolean isWaitlistHoliday) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getRequestCancelHolidayData");
        final JsonObject params = new JsonObject();
        params.addProperty("memberID", memberId);
        params.addProperty("membershipId", membershipId);
        params.addProperty("bookingId", bookingId);
        params.addProperty("iswaitlistholiday", isWaitlistHoliday ? "yes" : "no");

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Registration body; the mobile number is checked against the member id on the server.
     */
    public static JsonObject registrationParams(String memberId, String mobileNumber, String passkey) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "registrationApiReqParam");
        final JsonObject params = new JsonObject();
        params.addProperty("MemberId", memberId);
        params.addProperty("MobileNumber", mobileNumber);
        params.addProperty("passkey", passkey);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * All keys except memberId are lower case, such as "contractid", "checkin" and "resortid", and
     * track_refusal is snake case.
     */
    public static JsonObject availabilityCheckParams(String memberId, String contractId, String checkIn,
                                                     String checkOut, String resortId, String trackRefusal) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "availabilityCalenderRequestParam");
        final JsonObject params = new JsonObject();
        params.addProperty("memberId", memberId);
        params.addProperty("contractid", contractId);
        params.addProperty("checkin", checkIn);
        params.addProperty("checkout", checkOut);
        params.addProperty("resortid", resortId);
        params.addProperty("track_refusal", trackRefusal);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Sends the spouse fields, including profession, and blanks the others. SpouseGender and
     * SpouseNationality are always "" here.
     */
    public static JsonObject directDependentSpouseParams(String memberId, String contractId, String name,
                                                         String mobileNo, String emailId, String dateOfBirth,
                                                         String uspType, String profession) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getDirectDependentSpouse");
        final JsonObject params = new JsonObject();
        params.addProperty("MemberID", memberId);
        params.addProperty("ContractID", contractId);
        params.addProperty("FatherName", "");
        params.addProperty("FatherMobileNo", "");
        params.addProperty("FatherEmailID", "");
        params.addProperty("FatherDOB", "");
        params.addProperty("FatherAnniversaryDate", "");
        params.addProperty("FatherProfession", "");
        params.addProperty("FatherNationality", "");
        params.addProperty("Mothername", "");
        params.addProperty("MotherMobileNo", "");
        params.addProperty("MotherEmailID", "");
        params.addProperty("MotherDOB", "");
        params.addProperty("MotherProfession", "");
        params.addProperty("MotherNationality", "");
        params.addProperty("Spousename", name);
        params.addProperty("SpouseGender", "");
        params.addProperty("SpouseMobileNo", mobileNo);
        params.addProperty("SpouseEmailID", emailId);
        params.addProperty("SpouseDOB", dateOfBirth);
        params.addProperty("SpouseProfession", profession);
        params.addProperty("SpouseNationality", "");
        params.addProperty("ChildName1", "");
        params.addProperty("ChildGender1", "");
        params.addProperty("ChildNameDOB1", "");
        params.addProperty("ChildNameNationality1", "");
        params.addProperty("ChildName2", "");
        params.addProperty("ChildGender2", "");
        params.addProperty("ChildNameDOB2", "");
        params.addProperty("ChildNameNationality2", "");
        params.addProperty("ChildName3", "");
        params.addProperty("ChildGender3", "");
        params.addProperty("ChildNameDOB3", "");
        params.addProperty("ChildNameNationality3", "");
        params.addProperty("CoapplicantName", "");
        params.addProperty("CoapplicantRelationship", "");
        params.addProperty("CoapplicantDOB", "");
        params.addProperty("CoapplicantMobileNo", "");
        params.addProperty("CoapplicantEmailID", "");
        params.addProperty("NumberofChildren", "");
        params.addProperty("uspType", uspType);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Booking-scoped request list with "isOther" in camel case, unlike the "isother" spelling in
     * requestedOthersParams.
     */
    public static JsonObject ongoingServicePayload(final String memberId, final String resortId, final String bookingId,
                                                   final String isOther, String token, String hash) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getRequestPayloadForRequestedServiceOngoing");
        final JsonObject params = new JsonObject();
        params.addProperty("memberId", memberId);
        params.addProperty("resortId", resortId);
        params.addProperty("bookingId", bookingId);
        params.addProperty("isOther", isOther);
        params.addProperty("token", token);
        params.addProperty("hash", hash);

        return params;
    }

    /**
     * Sends the access token as "Bearer " plus the token; bearerHeaders2, bearerHeaders3 and
     * bearerHeaders4 build the identical map. A null token would produce the text "Bearer null".
     */
    public static HashMap<String, String> bearerHeaders(String accessToken) {
        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "requestHeaderParameter");
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + accessToken);
        headers.put("APP_VERSION", AppConfigLoader.appVersion);
        Logger.logDebug(RequestPayloads.class.getSimpleName(), headers.keySet().toString());
        return headers;
    }

    /**
     * Only the date from which blackout dates are fetched.
     */
    public static JsonObject blackoutDatesParams(String fetchDate) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "blackoutDatesPayload");
        final JsonObject params = new JsonObject();
        params.addProperty("FetchDate", fetchDate);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Two traveller slots with numbered keys; unset values pass through as JSON null.
     */
    public static JsonObject travellerDetailsParams(String memberId, String contractId, String firstTravellerName,
                                                    String firstTravellerMobileNo, String firstTravellerEmailId,
                                                    String firstTravellerDob, String secondTravellerName,
                                                    String secondTravellerMobileNo, String secondTravellerEmailId,
                                                    String secondTravellerDob) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getDirectUpdateUSER12Details");
        final JsonObject params = new JsonObject();
        params.addProperty("memberid", memberId);
        params.addProperty("ContractID", contractId);
        params.addProperty("Traveler1_Name", firstTravellerName);
        params.addProperty("Traveler1_MobileNo", firstTravellerMobileNo);
        params.addProperty("Traveler1_EmailID", firstTravellerEmailId);
        params.addProperty("Traveler1_DOB", firstTravellerDob);
        params.addProperty("Traveler2_Name", secondTravellerName);
        params.addProperty("Traveler2_MobileNo", secondTravellerMobileNo);
        params.addProperty("Traveler2_EmailID", secondTravellerEmailId);
        params.addProperty("Traveler2_DOB", secondTravellerDob);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Booking-scoped variant of resortEventParams, with resortId added.
     */
    public static JsonObject requestedOthersParams(String memberId, String membershipId, String bookingId,
                                                   String resortId, String isOther) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getRequestedOthers");
        final JsonObject params = new JsonObject();
        params.addProperty("memberId", memberId);
        params.addProperty("memberShipId", membershipId);
        params.addProperty("bookingId", bookingId);
        params.addProperty("resortId", resortId);
        params.addProperty("isother", isOther);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Identical to bearerHeaders.
     */
    public static HashMap<String, String> bearerHeaders2(String accessToken) {
        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "requestHeaderParameter");
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + accessToken);
        headers.put("APP_VERSION", AppConfigLoader.appVersion);
        Logger.logDebug(RequestPayloads.class.getSimpleName(), headers.keySet().toString());
        return headers;
    }

    /**
     * The waitlist boolean is sent as "yes" or "no" under "isWaitListHoliday". The body uses
     * org.json, so null ids drop their keys.
     */
    public static JSONObject bookingDetailsJson(String memberId, String membershipId, String cvNumber, boolean isWaitListBooking) {

        String isWaitlist = "no";
        if (isWaitListBooking) {
            isWaitlist = "yes";
        }
        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "bookingDetails");

        final JSONObject json = new JSONObject();
        try {
            json.put("Memberid", memberId);
            json.put("MembershipId", membershipId);
            json.put("cvNumber", cvNumber);
            json.put("isWaitListHoliday", isWaitlist);

        } catch (final JSONException e) {
            Logger.logError("Exception", e.toString());
        }

        Logger.logDebug(RequestPayloads.class.getSimpleName(), json.toString());

        return json;
    }

    public static JsonObject editPersonalDetailsParams(String memberId, String phoneNum, String alternatePhoneNum,
                                                       String dateOfBirth, String maritalStatus, String anniversaryDate,
                                                       String profession, String nationality, String location,
                                                       String addressDetails, String twitterId, String googlePlusId,
                                                       String facebookId, String city, String country, String state,
                                                       String pin, String base64String, String emailId, String gender,
                                                       String imageData, String door, String street) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getEditMyPersonalDetailsPayload");
        // a literal "null" social id is sent as empty
        String twitter = twitterId;
        // Only the exact lower-case text "null" is cleared; "NULL" or " null" is sent as given.
        if (!StringUtils.isEmpty(twitterId) && twitterId.equals("null")) {
            twitter = "";
        }
        String googlePlus = googlePlusId;
        if (!StringUtils.isEmpty(googlePlusId) && googlePlusId.equals("null")) {
            googlePlus = "";
        }
        String facebook = facebookId;
        if (!StringUtils.isEmpty(facebookId) && facebookId.equals("null")) {
            facebook = "";
        }
        final JsonObject params = new JsonObject();
        params.addProperty("emailId", emailId);
        params.addProperty("memberId", memberId);
        params.addProperty("phoneNum", phoneNum);
        params.addProperty("alternatePhoneNum", alternatePhoneNum);
        params.addProperty("dateOfBirth", dateOfBirth);
        params.addProperty("marritalStatus", maritalStatus);
        params.addProperty("anniversoryDate", anniversaryDate);
        params.addProperty("nationality", nationality);
        params.addProperty("profession", profession);
        params.addProperty("location", location);
        params.addProperty("Address_Details", addressDetails);
        params.addProperty("door", door);
        params.addProperty("street", street);
        params.addProperty("City", city);
        params.addProperty("Country", country);
        params.addProperty("State", state);
        params.addProperty("Pin", pin);
        params.addProperty("gender", gender);
        params.addProperty("twitterId", twitter);
        params.addProperty("googleplusID", googlePlus);
        params.addProperty("facebookId", facebook);
        // salutation is always sent empty.
        params.addProperty("salutation", "");
        params.addProperty("base64String", base64String);
        params.addProperty("imageData", imageData);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Resort-wide service list with the flag under "isOther".
     */
    public static JsonObject fetchAllServiceParams(final String resortId, final String isOther, String token, String hash) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getRequstPayloadForfetchAllServiceOngoing");
        final JsonObject params = new JsonObject();
        params.addProperty("resortId", resortId);
        params.addProperty("isOther", isOther);
        params.addProperty("token", token);
        params.addProperty("hash", hash);

        return params;
    }

    /**
     * Only JSONException is caught here, so a null eventIds or eventNames list throws out of the
     * method instead of returning a partial body. The two lists become parallel arrays and are not
     * checked to be the same length.
     */
    public static JSONObject otherRequestJson(final String memberId, final String membershipId,
                                              ArrayList<String> eventIds, final String bookingId,
                                              final String resortId, final String additionMessage,
                                              final String isOther, final String holidayType,
                                              ArrayList<String> eventNames, String editFlag) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "requestForUpcomingOthers");
        final JSONObject json = new JSONObject();
        try {
            json.put("memberId", memberId);
            json.put("memberShipId", membershipId);

            JSONArray jArray = new JSONArray();
            for (String eventId : eventIds) {
                jArray.put(eventId);
            }

            json.put("eventId", jArray);
            json.put("bookingId", bookingId);
            json.put("resortId", resortId);
            json.put("additionMessageForResort", additionMessage);
            json.put("isOther", isOther);
            json.put("holidayType", holidayType);
            JSONArray eventNameArray = new JSONArray();
            for (String eventName : eventNames) {
                eventNameArray.put(eventName);
            }
            json.put("eventname", eventNameArray);

            json.put("editflag", editFlag);

        } catch (final JSONException e) {
            Logger.logVerbose("TAG", "" + e.getMessage());
        }

        Logger.logDebug(RequestPayloads.class.getSimpleName(), json.toString());

        return json;
    }

    /**
     * Rating and comments go under Pascal-case keys, with "Bookingid" ending in lower case.
     */
    public static JsonObject bookingFeedbackParams(String bookingId, String rating, String comments) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "bookingFeedBackPayload");
        final JsonObject params = new JsonObject();
        params.addProperty("Bookingid", bookingId);
        params.addProperty("Rating", rating);
        params.addProperty("Comments", comments);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * MembershipID is written last even though membershipId comes before contactId in the
     * signature.
     */
    public static JsonObject bookingPassParams(String token, String hash, String memberId, String contractId,
                                               String membershipId, String contactId) {

        final JsonObject params = new JsonObject();
        params.addProperty("token", token);
        params.addProperty("hash", hash);
        params.addProperty("MemberID", memberId);
        params.addProperty("ContractID", contractId);
        params.addProperty("ContactID", contactId);
        params.addProperty("MembershipID", membershipId);

        return params;
    }

    /**
     * resortId first, then hash and token.
     */
    public static JsonObject resortTokenParams(String resortId, String hash, String token) {
        final JsonObject params = new JsonObject();

        params.addProperty("resortId", resortId);
        params.addProperty("hash", hash);
        params.addProperty("token", token);

        return params;
    }

    /**
     * Identical to bearerHeaders.
     */
    public static HashMap<String, String> bearerHeaders3(String accessToken) {
        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "requestHeaderParameter");
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + accessToken);
        headers.put("APP_VERSION", AppConfigLoader.appVersion);
        Logger.logDebug(RequestPayloads.class.getSimpleName(), headers.keySet().toString());
        return headers;
    }

    /**
     * Sends the old and new passwords with no debug log.
     */
    public static JsonObject changePasswordParams(String memberId, String oldPassword, String newPassword) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "changePasswordRequestParam");
        final JsonObject params = new JsonObject();
        params.addProperty("memberID", memberId);
        params.addProperty("OldPassword", oldPassword);
        params.addProperty("NewPassword", newPassword);

        return params;
    }

    /**
     * Fixes advancePayment and redeemPoints to "0" and inserts the caller's EMI_Details array as
     * given; the contract key is "SIMortageID".
     */
    public static JSONObject emiPaymentSummaryJson(String memberId, String membershipId, String paymentMode,
                                                   JSONArray emiDetails, String amountToBePaid, String emiOverdueFlag,
                                                   String asfOverdueFlag, String mortgageId) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getEmiPaymentSummary");
        final JSONObject json = new JSONObject();
        try {
            json.put("SIMortageID", mortgageId);
            json.put("memberID", memberId);
            json.put("membershipId", membershipId);
            json.put("paymentMode", paymentMode);
            json.put("amountTobePaid", amountToBePaid);
            json.put("advancePayment", "0");
            json.put("redeemPoints", "0");
            json.put("EMIOverdueFlag", emiOverdueFlag);
            json.put("ASFOverDueFlag", asfOverdueFlag);
            json.put("EMI_Details", emiDetails);
        } catch (JSONException e) {
            Logger.logVerbose("TAG", "" + e.getMessage());
        }

        Logger.logDebug(RequestPayloads.class.getSimpleName(), json.toString());

        return json;
    }

    /**
     * Check-in dates use "checkInDate" and "checkoutDate" (lower-case o), and the guest counts
     * "NoofAdults" and "NoofChildren".
     */
    public static JsonObject guestCheckInParams(String hash, String token, String checkInDate, String checkOutDate,
                                                String noOfAdults, String noOfChildren, String noOfInfants,
                                                String name, String mobileNumber, String emailId,
                                                String customerId, String resortId, String bookingId,
                                                String contractId, String customerType) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getPreCheckInGuestPayload");
        final JsonObject params = new JsonObject();
        params.addProperty("customerId", customerId);
        params.addProperty("contractId", contractId);
        params.addProperty("resortId", resortId);
        params.addProperty("bookingId", bookingId);
        params.addProperty("checkInDate", checkInDate);
        params.addProperty("checkoutDate", checkOutDate);
        params.addProperty("NoofAdults", noOfAdults);
        params.addProperty("NoofChildren", noOfChildren);
        params.addProperty("noOfInfants", noOfInfants);
        params.addProperty("name", name);
        params.addProperty("mobilenumber", mobileNumber);
        params.addProperty("emailid", emailId);
        params.addProperty("token", token);
        params.addProperty("hash", hash);
        params.addProperty("customerType", customerType);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Uses the configured HEP key in place of a session token; API-VERSION is added with a fixed
     * value only when encryption is required. No device or member headers are added.
     */
    public static HashMap<String, String> serviceAuthHeaders(Context context) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("authToken", AppConfigLoader.authKeyHepApi);
        if (JsonObjectRequestEncrypted.isEncryptionRequired) {
            headers.put("API-VERSION", "2.9");
        }
        return headers;
    }

    /**
     * Version headers here are fixed strings, not values from AppConfigLoader, so changing the
     * app's configured versions does not change them.
     */
    public static HashMap<String, String> fixedVersionHeaders(String timestamp) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("timestamp", timestamp);
        headers.put("APP_VERSION", "6.4");
        headers.put("API_VERSION", "3.8");
        headers.put("User-Agent", "android");
        return headers;
    }

    /**
     * The raw passkey is never sent: CommonUtils.hashWithTime combines it with the reference and
     * booking numbers, and the result goes under "PassKey". MemberId is always "".
     */
    public static JsonObject pinPassKeyParams(String referenceNumber, String bookingRefNo, String passkey,
                                              String membershipId) {

        final JsonObject params = new JsonObject();
        params.addProperty("referenceNumber", referenceNumber);
        params.addProperty("BookingRefNo", bookingRefNo);
        params.addProperty("MembershipId", membershipId);
        String hashedPassKey = CommonUtils.hashWithTime(passkey, referenceNumber, bookingRefNo);
        params.addProperty("PassKey", hashedPassKey);
        params.addProperty("MemberId", "");

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Adds the resort token and contract id to the calendar boundary request.
     */
    public static JsonObject calendarBoundariesTokenParams(String token, String hash,
                                                           String resortToken, String contractId) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getCalendarBoundaries");
        final JsonObject params = new JsonObject();
        params.addProperty("token", token);
        params.addProperty("hash", hash);
        params.addProperty("resortToken", resortToken);
        params.addProperty("contractId", contractId);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Identical to bearerHeaders.
     */
    public static HashMap<String, String> bearerHeaders4(String accessToken) {
        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "requestHeaderParameter");
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + accessToken);
        headers.put("APP_VERSION", AppConfigLoader.appVersion);
        Logger.logDebug(RequestPayloads.class.getSimpleName(), headers.keySet().toString());
        return headers;
    }

    /**
     * Identical to jsonHeaders.
     */
    public static HashMap<String, String> basicHeaders(String timestamp) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("timestamp", timestamp);
        headers.put("APP_VERSION", AppConfigLoader.appVersion);
        headers.put("API_VERSION", AppConfigLoader.apiVersion);
        headers.put("User-Agent", "android");
        return headers;
    }

    /**
     * Same hashing as pinPassKeyParams, but the result goes under lower-case "passkey" and
     * MembershipId starts empty; buildFtiBookingRequest fills it afterwards.
     */
    public static JsonObject referenceParams(String referenceNumber, String bookingRefNo, String passkey) {

        final JsonObject params = new JsonObject();
        params.addProperty("referenceNumber", referenceNumber);
        params.addProperty("MembershipId", "");
        params.addProperty("BookingRefNo", bookingRefNo);
        String hashedPassKey = CommonUtils.hashWithTime(passkey, referenceNumber, bookingRefNo);
        params.addProperty("passkey", hashedPassKey);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Exactly one of comment or fee is sent: a non-empty comment wins, and otherwise fee is sent
     * even if it is null or empty.
     */
    public static JsonObject staticDataParams(String token, String hash, String memberId, String catName,
                                              String comment, String fee, String hash1) {
        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getStaticDataPayload");
        final JsonObject params = new JsonObject();
        params.addProperty("token", token);
        params.addProperty("hash", hash);
        params.addProperty("catName", catName);
        params.addProperty("memberId", memberId);
        params.addProperty("hash1", hash1);
        if (!StringUtils.isEmpty(comment)) {
            params.addProperty("comment", comment);
        } else {
            params.addProperty("fee", fee);
        }

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Same flow as requestHeadersWithTimestamp, without a timestamp and with the camel-case
     * "authToken" and "deviceId" keys; API_VERSION depends on the encryption flag. It shares
     * tokenHeaderCache, so its fallback may be a map with a timestamp.
     */
    public static HashMap<String, String> requestHeaders(Context context) {
        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "requestHeaderParameter");
        try {
            String authToken = AppPreferences.getAuthToken(context);
            if (authToken.equals("")) {
                return null;
            }
            HashMap<String, String> headers = new HashMap<>();
            headers.put("authToken", authToken);
            headers.put("deviceId", CommonUtils.getDeviceId(context));
            headers.put("APP_VERSION", AppConfigLoader.appVersion);
            if (JsonObjectRequestEncrypted.isEncryptionRequired) {
                headers.put("API_VERSION", AppConfigLoader.apiVersion);
            }
            String memberId = AppPreferences.getMemberId(context);
            if (!StringUtils.isEmpty(memberId) && !memberId.equals("")) {
                headers.put("memberid", memberId);
                headers.put("ExpiryToken", AppPreferences.getExpiryToken(context));
            }
            Logger.logDebug(RequestPayloads.class.getSimpleName(), headers.keySet().toString());
            Logger.logDebug(RequestPayloads.class.getSimpleName(), headers.keySet().toString());
            tokenHeaderCache = headers;
            return headers;
        } catch (Exception e) {
            Logger.logError(RequestPayloads.class.getSimpleName(), "requestHeaderParameter crash");
            return tokenHeaderCache;
        }
    }

    /**
     * A date containing "-" is rewritten from MM-dd-yyyy to "MM/dd/yyyy hh:mm:ss a", a
     * date-and-time pattern with an AM/PM marker. Dates without "-", and empty values, are sent
     * unchanged.
     */
    public static JsonObject coApplicantEditParams(String memberId, String relationship, String name,
                                                   String dateOfBirth, String mobileNumber, String emailId,
                                                   String contractId) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "coApplicantDetailsEditPayload");
        final JsonObject params = new JsonObject();
        params.addProperty("memberId", memberId);
        params.addProperty("RelationshipofcoApplicantwithprimarymember", relationship);
        params.addProperty("coApplicantName", name);
        if (!StringUtils.isEmpty(dateOfBirth)) {
            if (dateOfBirth.contains("-")) {
                params.addProperty("dateOfBirth", DateUtils2.reformatDate(dateOfBirth, "MM-dd-yyyy", "MM/dd/yyyy hh:mm:ss a"));
            } else {
                params.addProperty("dateOfBirth", dateOfBirth);
            }
        } else {
            params.addProperty("dateOfBirth", dateOfBirth);
        }
        params.addProperty("mobileNumber", mobileNumber);
        params.addProperty("emailId", emailId);
        params.addProperty("contractId", contractId);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Member id with token and hash.
     */
    public static JsonObject fatalErrorParams(String memberId, String token, String hash) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getFatalErrorRequest");
        final JsonObject params = new JsonObject();
        params.addProperty("MemberID", memberId);
        params.addProperty("token", token);
        params.addProperty("hash", hash);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * reqType selects which static data set the server returns.
     */
    public static JsonObject staticDataReqParams(String token, String hash, String memberId,
                                                 String reqType, String hash1) {
        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getStaticDataPayload");
        final JsonObject params = new JsonObject();
        params.addProperty("token", token);
        params.addProperty("hash", hash);
        params.addProperty("reqType", reqType);
        params.addProperty("memberId", memberId);
        params.addProperty("hash1", hash1);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Like requestHeaders, but the member id comes from the argument, not from AppPreferences;
     * ExpiryToken is still read from preferences. It keeps its own cache, deviceHeaderCache.
     */
    public static HashMap<String, String> memberRequestHeaders(Context context, String memberId) {
        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "requestHeaderParameter");
        try {
            String authToken = AppPreferences.getAuthToken(context);
            if (authToken.equals("")) {
                return null;
            }
            HashMap<String, String> headers = new HashMap<>();
            headers.put("authToken", authToken);
            headers.put("deviceId", CommonUtils.getDeviceId(context));
            headers.put("APP_VERSION", AppConfigLoader.appVersion);
            if (JsonObjectRequestEncrypted.isEncryptionRequired) {
                headers.put("API_VERSION", AppConfigLoader.apiVersion);
            }
            // With an empty member id argument, memberid and ExpiryToken are left out even if a
            // member is stored.
            if (!StringUtils.isEmpty(memberId)) {
                headers.put("memberid", memberId);
                headers.put("ExpiryToken", AppPreferences.getExpiryToken(context));
            }
            Logger.logDebug(RequestPayloads.class.getSimpleName(), headers.keySet().toString());
            deviceHeaderCache = headers;
            return headers;
        } catch (Exception e) {
            Logger.logError(RequestPayloads.class.getSimpleName(), "requestHeaderParameter crash");
            return deviceHeaderCache;
        }
    }

    /**
     * Booking number and member id for the confirmation document download.
     */
    public static JsonObject cvDownloadParams(String cvNumber, String memberId) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "cvDownlad");
        final JsonObject params = new JsonObject();
        params.addProperty("cvNumber", cvNumber);
        params.addProperty("MemberID", memberId);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * The fee's key name is the type argument itself. filter is sent as parent_group and filter2
     * as hash1. If type equals a key already written, such as "comment", the fee value replaces
     * it.
     */
    public static JsonObject staticDataCommentParams(String token, String hash, String memberId,
                                                     String comment, String fee, String catName,
                                                     String filter, String type, String filter2) {
        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getStaticDataPayload");
        final JsonObject params = new JsonObject();
        params.addProperty("token", token);
        params.addProperty("hash", hash);
        params.addProperty("memberId", memberId);
        params.addProperty("comment", comment);
        params.addProperty("catName", catName);
        params.addProperty("parent_group", filter);
        params.addProperty(type, fee);
        params.addProperty("hash1", filter2);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    public static JsonObject resortBookingParams(String memberId, String membershipId, String checkInDate,
                                                 String checkOutDate, String adultCount, String childCount,
                                                 String infantCount, String personTravelling, String destination,
                                                 String isResortSearch, String token, String hash,
                                                 String resortId, String memberSeason) {
        // the resort id is only sent when the search is for a resort
        String id = "";

        switch (isResortSearch) {
            case "Yes":
                id = resortId;
                break;
            case "No":
                id = "";
                break;
        }

        final JsonObject params = new JsonObject();
        params.addProperty("memberid", memberId);
        params.addProperty("memberShipId", membershipId);
        params.addProperty("CheckIn", checkInDate);
        params.addProperty("CheckOut", checkOutDate);
        params.addProperty("adults", adultCount);
        params.addProperty("kids", childCount);
        params.addProperty("infants", infantCount);
        params.addProperty("personTravelling", personTravelling);
        params.addProperty("destination", destination);
        // An empty id sends the number 0. Otherwise the id is parsed: "12" is sent as 12, and a
        // non-numeric resort id throws NumberFormatException to the caller.
        params.addProperty("isResortId", StringUtils.isEmpty(id) ? 0 : Integer.parseInt(id));
        params.addProperty("token", token);
        params.addProperty("hash", hash);
        params.addProperty("memberSeason", memberSeason);
        return params;
    }

    /**
     * Same flow as requestHeaders, but the result is stored in mediaHeaderCache, which
     * mediaApiHeaders also writes.
     */
    public static HashMap<String, String> mediaRequestHeaders(Context context, boolean isMediaRequest) {
        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "requestHeaderParameter");
        try {
            String authToken = AppPreferences.getAuthToken(context);
            if (authToken.equals("")) {
                return null;
            }
            HashMap<String, String> headers = new HashMap<>();
            headers.put("authToken", authToken);
            headers.put("deviceId", CommonUtils.getDeviceId(context));
            headers.put("APP_VERSION", AppConfigLoader.appVersion);
            if (JsonObjectRequestEncrypted.isEncryptionRequired) {
                headers.put("API_VERSION", AppConfigLoader.apiVersion);
            }
            String memberId = AppPreferences.getMemberId(context);
            if (!StringUtils.isEmpty(memberId) && !memberId.equals("")) {
                headers.put("memberid", memberId);
                headers.put("ExpiryToken", AppPreferences.getExpiryToken(context));
            }
            Logger.logDebug(RequestPayloads.class.getSimpleName(), headers.keySet().toString());
            Logger.logDebug(RequestPayloads.class.getSimpleName(), headers.keySet().toString());
            mediaHeaderCache = headers;
            return headers;
        } catch (Exception e) {
            Logger.logError(RequestPayloads.class.getSimpleName(), "requestHeaderParameter crash");
            return mediaHeaderCache;
        }
    }

    /**
     * Uses the same date rule as coApplicantEditParams, writing the result under "DOB".
     */
    public static JsonObject designatedBeneficiaryEditParams(String memberId, String contractId, String salutation,
                                                             String firstName, String middleName, String lastName,
                                                             String gender, String dateOfBirth, String nationality,
                                                             String relationship, String panCardNumber,
                                                             String mobileNumber) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "deSignedBenificaryEditPayload");
        final JsonObject params = new JsonObject();
        params.addProperty("MemberId", memberId);
        params.addProperty("ContractId", contractId);
        params.addProperty("Salutation", salutation);
        if (!StringUtils.isEmpty(dateOfBirth)) {
            if (dateOfBirth.contains("-")) {
                params.addProperty("DOB", DateUtils2.reformatDate(dateOfBirth, "MM-dd-yyyy", "MM/dd/yyyy hh:mm:ss a"));
            } else {
                params.addProperty("DOB", dateOfBirth);
            }
        } else {
            params.addProperty("DOB", dateOfBirth);
        }
        params.addProperty("FirstName", firstName);
        params.addProperty("MiddleName", middleName);
        params.addProperty("LastName", lastName);
        params.addProperty("Gender", gender);
        params.addProperty("Nationality", nationality);
        params.addProperty("MobileNumber", mobileNumber);
        params.addProperty("PANCardNumber", panCardNumber);
        params.addProperty("RelationshipWithMember", relationship);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * reqType is fixed to "getServiceConcernReqData". feedbackdoc is added only when non-null, so
     * an empty string is still sent.
     */
    public static JsonObject serviceConcernParams(String token, String hash, String memberId, String comment,
                                                  String concernType, String catName, String hash1,
                                                  String concernSubType, String feedbackDoc) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getStaticDataPayload");
        final JsonObject params = new JsonObject();
        params.addProperty("token", token);
        params.addProperty("hash", hash);
        params.addProperty("memberId", memberId);
        params.addProperty("comment", comment);
        params.addProperty("catName", catName);
        params.addProperty("concern_level_1_type", concernType);
        params.addProperty("concern_level_1_sub_type", concernSubType);
        params.addProperty("reqType", "getServiceConcernReqData");
        params.addProperty("hash1", hash1);
        if (feedbackDoc != null) {
            params.addProperty("feedbackdoc", feedbackDoc);
        }

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Same two-id body used by the service member calls.
     */
    public static JsonObject serviceMemberParams(String memberId, String membershipId) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getServiceMemberPayload");
        final JsonObject params = new JsonObject();
        params.addProperty("memberId", memberId);
        params.addProperty("membershipId", membershipId);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * requestHeaders plus a "timestamp" header; timestampRequestHeaders2 and
     * timestampRequestHeaders3 build the same map, and all three share tokenHeaderCache.
     */
    public static HashMap<String, String> timestampRequestHeaders(Context context, String timestamp) {
        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "requestHeaderParameter");
        try {
            String authToken = AppPreferences.getAuthToken(context);
            if (authToken.equals("")) {
                return null;
            }
            HashMap<String, String> headers = new HashMap<>();
            headers.put("authToken", authToken);
            headers.put("deviceId", CommonUtils.getDeviceId(context));
            headers.put("APP_VERSION", AppConfigLoader.appVersion);
            headers.put("timestamp", timestamp);
            if (JsonObjectRequestEncrypted.isEncryptionRequired) {
                headers.put("API_VERSION", AppConfigLoader.apiVersion);
            }
            String memberId = AppPreferences.getMemberId(context);
            if (!StringUtils.isEmpty(memberId) && !memberId.equals("")) {
                headers.put("memberid", memberId);
                headers.put("ExpiryToken", AppPreferences.getExpiryToken(context));
            }
            Logger.logDebug(RequestPayloads.class.getSimpleName(), headers.keySet().toString());
            Logger.logDebug(RequestPayloads.class.getSimpleName(), headers.keySet().toString());
            tokenHeaderCache = headers;
            return headers;
        } catch (Exception e) {
            Logger.logError(RequestPayloads.class.getSimpleName(), "requestHeaderParameter crash");
            return tokenHeaderCache;
        }
    }

    /**
     * Identifies the image to delete by member, booking and resort.
     */
    public static JsonObject deleteImageParams(String memberId, String bookingId, String resortId,
                                               String imageData) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "deleteImageRequestParam");
        final JsonObject params = new JsonObject();
        params.addProperty("memberId", memberId);
        params.addProperty("bookingId", bookingId);
        params.addProperty("resortId", resortId);
        params.addProperty("imageData", imageData);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Only the app version, under "appVersion".
     */
    public static JsonObject forceUpdateParams(String version) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getForceUpdatePayload");
        final JsonObject params = new JsonObject();
        params.addProperty("appVersion", version);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Services for a booking, with "memberID" spelled with a capital D.
     */
    public static JsonObject servicesParams(String memberId, String membershipId, String resortId, String bookingId) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getServices");
        final JsonObject params = new JsonObject();
        params.addProperty("memberID", memberId);
        params.addProperty("membershipId", membershipId);
        params.addProperty("resortId", resortId);
        params.addProperty("bookingId", bookingId);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Like jsonHeaders but without API_VERSION.
     */
    public static HashMap<String, String> plainJsonHeaders(Context context, String timestamp) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("timestamp", timestamp);
        headers.put("Content-Type", "application/json");
        headers.put("APP_VERSION", AppConfigLoader.appVersion);
        headers.put("User-Agent", "android");
        return headers;
    }

    /**
     * Builds the full children list with serial numbers 1..n in list order, so three children get
     * SrNo 1, 2 and 3. Null or empty fields become "". A null list sends one blank child with SrNo
     * 1, while an empty list sends an empty array.
     */
    public static JSONObject editChildDetailsJson(String memberId, ArrayList<ChildrenDetails> childrenDetails) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "editChildDetailsPayloadUAT");
        final JSONObject json = new JSONObject();
        try {
            json.put("memberid", memberId);
            JSONArray children = new JSONArray();
            int serialNo = 0;
            if (childrenDetails != null) {
                for (ChildrenDetails details : childrenDetails) {
                    serialNo++;
                    String childName = !StringUtils.isEmpty(details.ChildName) ? details.ChildName : "";
                    String gender = !StringUtils.isEmpty(details.Childgender) ? details.Childgender : "";
                    String email = !StringUtils.isEmpty(details.ChildEmail) ? details.ChildEmail : "";
                    String dateOfBirth;
                    // A date containing "-" is converted from MM-dd-yyyy to yyyy-MM-dd; other
                    // non-empty dates are sent unchanged.
                    if (!StringUtils.isEmpty(details.ChilddateOfbirth)) {
                        dateOfBirth = details.ChilddateOfbirth;
                        if (!StringUtils.isEmpty(dateOfBirth) && dateOfBirth.contains("-")) {
                            dateOfBirth = DateUtils2.reformatDate(dateOfBirth, "MM-dd-yyyy", "yyyy-MM-dd");
                        }
                    } else {
                        dateOfBirth = "";
                    }
                    String nationality = !StringUtils.isEmpty(details.ChildNationality) ? details.ChildNationality : "";
                    JSONObject child = new JSONObject();
                    child.put("SrNo", serialNo);
                    child.put("ChildrenName", childName);
                    child.put("Gender", gender);
                    child.put("Email_id", email);
                    child.put("Date_of_birth", dateOfBirth);
                    child.put("Nationality", nationality);
                    children.put(child);
                }
            } else {
                JSONObject child = new JSONObject();
                child.put("SrNo", 1);
                child.put("ChildrenName", "");
                child.put("Gender", "");
                child.put("Email_id", "");
                child.put("Date_of_birth", "");
                child.put("Nationality", "");
                children.put(child);
            }
            json.put("Children_details", children);
        } catch (JSONException e) {
            Logger.logVerbose("TAG", "" + e.getMessage());
        }

        Logger.logDebug(RequestPayloads.class.getSimpleName(), json.toString());

        return json;
    }

    /**
     * Member and device ids for the token renewal, with token and hash.
     */
    public static JsonObject haptikRenewTokenParams(String memberId, String deviceId, String token, String hash) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getHaptikRenewTokenDataPayload");
        final JsonObject params = new JsonObject();
        params.addProperty("MemberId", memberId);
        params.addProperty("DeviceId", deviceId);
        params.addProperty("token", token);
        params.addProperty("hash", hash);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Reads ten known keys from the map and sends each under the same name, using "" when the key
     * is absent. A key that is present with a null value is sent as JSON null. The map itself must
     * be non-null.
     */
    public static JsonObject referralFormParams(HashMap<String, String> values) {

        final JsonObject params = new JsonObject();
        if (values.containsKey("memberId")) {
            params.addProperty("memberId", values.get("memberId"));
        } else {
            params.addProperty("memberId", "");
        }
        if (values.containsKey("membership_name")) {
            params.addProperty("membership_name", values.get("membership_name"));
        } else {
            params.addProperty("membership_name", "");
        }
        if (values.containsKey("contact_no")) {
            params.addProperty("contact_no", values.get("contact_no"));
        } else {
            params.addProperty("contact_no", "");
        }
        if (values.containsKey("email")) {
            params.addProperty("email", values.get("email"));
        } else {
            params.addProperty("email", "");
        }
        if (values.containsKey("location")) {
            params.addProperty("location", values.get("location"));
        } else {
            params.addProperty("location", "");
        }
        if (values.containsKey("membership_type")) {
            params.addProperty("membership_type", values.get("membership_type"));
        } else {
            params.addProperty("membership_type", "");
        }
        if (values.containsKey("reference_name")) {
            params.addProperty("reference_name", values.get("reference_name"));
        } else {
            params.addProperty("reference_name", "");
        }
        if (values.containsKey("ref_mobile_no")) {
            params.addProperty("ref_mobile_no", values.get("ref_mobile_no"));
        } else {
            params.addProperty("ref_mobile_no", "");
        }
        if (values.containsKey("ref_email")) {
            params.addProperty("ref_email", values.get("ref_email"));
        } else {
            params.addProperty("ref_email", "");
        }
        if (values.containsKey("ref_location")) {
            params.addProperty("ref_location", values.get("ref_location"));
        } else {
            params.addProperty("ref_location", "");
        }
        return params;
    }

    /**
     * Identical to timestampRequestHeaders, sharing tokenHeaderCache.
     */
    public static HashMap<String, String> timestampRequestHeaders2(Context context, String timestamp) {
        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "requestHeaderParameter");
        try {
            String authToken = AppPreferences.getAuthToken(context);
            if (authToken.equals("")) {
                return null;
            }
            HashMap<String, String> headers = new HashMap<>();
            headers.put("authToken", authToken);
            headers.put("deviceId", CommonUtils.getDeviceId(context));
            headers.put("APP_VERSION", AppConfigLoader.appVersion);
            headers.put("timestamp", timestamp);
            if (JsonObjectRequestEncrypted.isEncryptionRequired) {
                headers.put("API_VERSION", AppConfigLoader.apiVersion);
            }
            String memberId = AppPreferences.getMemberId(context);
            if (!StringUtils.isEmpty(memberId) && !memberId.equals("")) {
                headers.put("memberid", memberId);
                headers.put("ExpiryToken", AppPreferences.getExpiryToken(context));
            }
            Logger.logDebug(RequestPayloads.class.getSimpleName(), headers.keySet().toString());
            Logger.logDebug(RequestPayloads.class.getSimpleName(), headers.keySet().toString());
            tokenHeaderCache = headers;
            return headers;
        } catch (Exception e) {
            Logger.logError(RequestPayloads.class.getSimpleName(), "requestHeaderParameter crash");
            return tokenHeaderCache;
        }
    }

    /**
     * Dates with "-" are converted from MM-dd-yyyy to yyyy-MM-dd, other values pass through. The
     * anniversary key is "FatherAnniversarydate", with a lower-case d, unlike the dependent
     * builders' "FatherAnniversaryDate".
     */
    public static JsonObject editFatherDetailsParams(String memberId, String name, String mobileNo, String emailId,
                                                     String dateOfBirth, String anniversaryDate) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "editMotherDetailsPayloadUAT");
        final JsonObject params = new JsonObject();
        params.addProperty("memberid", memberId);
        params.addProperty("FatherName", name);
        params.addProperty("FatherMobileNo", mobileNo);
        params.addProperty("FatherEmailID", emailId);
        if (!StringUtils.isEmpty(dateOfBirth)) {
            if (dateOfBirth.contains("-")) {
                params.addProperty("FatherDOB", DateUtils2.reformatDate(dateOfBirth, "MM-dd-yyyy", "yyyy-MM-dd"));
            } else {
                params.addProperty("FatherDOB", dateOfBirth);
            }
        } else {
            params.addProperty("FatherDOB", dateOfBirth);
        }
        if (!StringUtils.isEmpty(anniversaryDate)) {
            if (anniversaryDate.contains("-")) {
                params.addProperty("FatherAnniversarydate", DateUtils2.reformatDate(anniversaryDate, "MM-dd-yyyy", "yyyy-MM-dd"));
            } else {
                params.addProperty("FatherAnniversarydate", anniversaryDate);
            }
        } else {
            params.addProperty("FatherAnniversarydate", anniversaryDate);
        }

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Only the configured media key; no device, version or member headers.
     */
    public static HashMap<String, String> mediaAuthHeaders(Context context) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("authToken", AppConfigLoader.authKeyMediaApi);
        return headers;
    }

    /**
     * Token and hash only.
     */
    public static JsonObject staticDataTokenParams(String token, String hash) {
        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getStaticDataPayload");
        final JsonObject params = new JsonObject();
        params.addProperty("token", token);
        params.addProperty("hash", hash);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Identical to timestampRequestHeaders apart from insertion order; it shares tokenHeaderCache.
     */
    public static HashMap<String, String> timestampRequestHeaders3(Context context, String timestamp) {
        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "requestHeaderParameter");
        try {
            String authToken = AppPreferences.getAuthToken(context);
            if (authToken.equals("")) {
                return null;
            }
            HashMap<String, String> headers = new HashMap<>();
            headers.put("authToken", authToken);
            headers.put("deviceId", CommonUtils.getDeviceId(context));
            headers.put("timestamp", timestamp);
            headers.put("APP_VERSION", AppConfigLoader.appVersion);
            if (JsonObjectRequestEncrypted.isEncryptionRequired) {
                headers.put("API_VERSION", AppConfigLoader.apiVersion);
            }
            String memberId = AppPreferences.getMemberId(context);
            if (!StringUtils.isEmpty(memberId) && !memberId.equals("")) {
                headers.put("memberid", memberId);
                headers.put("ExpiryToken", AppPreferences.getExpiryToken(context));
            }
            Logger.logDebug(RequestPayloads.class.getSimpleName(), headers.keySet().toString());
            Logger.logDebug(RequestPayloads.class.getSimpleName(), headers.keySet().toString());
            tokenHeaderCache = headers;
            return headers;
        } catch (Exception e) {
            Logger.logError(RequestPayloads.class.getSimpleName(), "requestHeaderParameter crash");
            return tokenHeaderCache;
        }
    }

    /**
     * Same date rule as editFatherDetailsParams, applied to MotherDOB.
     */
    public static JsonObject editMotherDetailsParams(String memberId, String name, String mobileNo, String emailId,
                                                     String dateOfBirth) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "editMotherDetailsPayloadUAT");
        final JsonObject params = new JsonObject();
        params.addProperty("memberid", memberId);
        params.addProperty("MotherName", name);
        params.addProperty("MotherMobileNo", mobileNo);
        params.addProperty("MotherEmailID", emailId);
        if (!StringUtils.isEmpty(dateOfBirth)) {
            if (dateOfBirth.contains("-")) {
                params.addProperty("MotherDOB", DateUtils2.reformatDate(dateOfBirth, "MM-dd-yyyy", "yyyy-MM-dd"));
            } else {
                params.addProperty("MotherDOB", dateOfBirth);
            }
        } else {
            params.addProperty("MotherDOB", dateOfBirth);
        }

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Sends the configured media key as authToken instead of the stored token, so there is no
     * empty-token return here. Its fallback is mediaHeaderCache, shared with mediaRequestHeaders.
     */
    public static HashMap<String, String> mediaApiHeaders(Context context) {
        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getHeaderUpdatedForMediaApi");
        try {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("authToken", AppConfigLoader.authKeyMediaApi);
            headers.put("deviceId", CommonUtils.getDeviceId(context));
            headers.put("APP_VERSION", AppConfigLoader.appVersion);
            if (JsonObjectRequestEncrypted.isEncryptionRequired) {
                headers.put("API_VERSION", AppConfigLoader.apiVersion);
            }
            String memberId = AppPreferences.getMemberId(context);
            if (!StringUtils.isEmpty(memberId) && !memberId.equals("")) {
                headers.put("memberid", memberId);
                headers.put("ExpiryToken", AppPreferences.getExpiryToken(context));
            }
            Logger.logDebug(RequestPayloads.class.getSimpleName(), headers.keySet().toString());
            Logger.logDebug(RequestPayloads.class.getSimpleName(), headers.keySet().toString());
            mediaHeaderCache = headers;
            return headers;
        } catch (Exception e) {
            Logger.logError(RequestPayloads.class.getSimpleName(), "getHeaderUpdatedForMediaApi crash");
            return mediaHeaderCache;
        }
    }

    /**
     * alias names which static content block the server returns.
     */
    public static JsonObject staticDataAliasParams(String token, String hash, String alias) {
        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getStaticDataPayload");
        final JsonObject params = new JsonObject();
        params.addProperty("token", token);
        params.addProperty("hash", hash);
        params.addProperty("alias", alias);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Identifier and its type, with PassKey.
     */
    public static JsonObject whatsAppParams(String id, String idType, String passKey) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "whatsAppPayload");
        final JsonObject params = new JsonObject();
        params.addProperty("id", id);
        params.addProperty("idType", idType);
        params.addProperty("PassKey", passKey);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Same date rule as editFatherDetailsParams for SpouseDOB; occupation goes under
     * SpouseOccupation.
     */
    public static JsonObject editSpouseDetailsParams(String memberId, String name, String mobileNo, String emailId,
                                                     String dateOfBirth, String occupation) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "editMotherDetailsPayloadUAT");
        final JsonObject params = new JsonObject();
        params.addProperty("memberid", memberId);
        params.addProperty("SpouseName", name);
        params.addProperty("SpouseMobileNo", mobileNo);
        params.addProperty("SpouseEmailID", emailId);
        if (!StringUtils.isEmpty(dateOfBirth)) {
            if (dateOfBirth.contains("-")) {
                params.addProperty("SpouseDOB", DateUtils2.reformatDate(dateOfBirth, "MM-dd-yyyy", "yyyy-MM-dd"));
            } else {
                params.addProperty("SpouseDOB", dateOfBirth);
            }
        } else {
            params.addProperty("SpouseDOB", dateOfBirth);
        }
        params.addProperty("SpouseOccupation", occupation);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * bookingId is fixed to "" here; bookingServicesParams is the variant that sends one.
     */
    public static JsonObject personTravellingServicesParams(String memberId, String membershipId,
                                                            String personTravelling, String resortId) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getServices");
        final JsonObject params = new JsonObject();
        params.addProperty("memberId", memberId);
        params.addProperty("membershipId", membershipId);
        params.addProperty("resortId", resortId);
        params.addProperty("personTravelling", personTravelling);
        params.addProperty("bookingId", "");

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Resort id in snake case with token and hash.
     */
    public static JsonObject staticDynamicContentParams(String token, String hash, String resortId) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getStaticDynamicContentPayload");
        final JsonObject params = new JsonObject();
        params.addProperty("token", token);
        params.addProperty("hash", hash);
        params.addProperty("resort_id", resortId);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * type is an int written as a JSON number, beside the previous and current tokens.
     */
    public static JsonObject sessionManagementParams(String memberId, int type, String previousToken, String token,
                                                     String hash) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "sessionManagementpayload");
        final JsonObject params = new JsonObject();
        params.addProperty("memberId", memberId);
        params.addProperty("type", type);
        params.addProperty("previousToken", previousToken);
        params.addProperty("token", token);
        params.addProperty("hash", hash);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Sends a fixed PortalCode in place of the hash1 that autoDebitOptionsParams carries.
     */
    public static JsonObject autoDebitOptionsPortalParams(String memberId, String contractId, String contactId,
                                                          String hash, String token) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getAutoDebitOptions");
        final JsonObject params = new JsonObject();
        params.addProperty("MemberID", memberId);
        params.addProperty("ContractID", contractId);
        params.addProperty("ContactID", contactId);
        params.addProperty("hash", hash);
        params.addProperty("token", token);
        params.addProperty("PortalCode", "CMH25");

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Services for a booking, including the travelling person.
     */
    public static JsonObject bookingServicesParams(String memberId, String membershipId, String personTravelling,
                                                   String resortId, String bookingId) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getServices");
        final JsonObject params = new JsonObject();
        params.addProperty("memberId", memberId);
        params.addProperty("membershipId", membershipId);
        params.addProperty("personTravelling", personTravelling);
        params.addProperty("resortId", resortId);
        params.addProperty("bookingId", bookingId);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * The id argument becomes "resort_id", written before token and hash.
     */
    public static JsonObject resortHashParams(String token, String hash, String id) {
        final JsonObject params = new JsonObject();

        params.addProperty("resort_id", id);
        params.addProperty("token", token);
        params.addProperty("hash", hash);

        return params;
    }

    /**
     * Contact id and the WhatsApp opt-in value.
     */
    public static JsonObject whatsAppContactParams(String contactId, String whatsAppIn) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "whatsAppPayload");
        final JsonObject params = new JsonObject();
        params.addProperty("ContactID", contactId);
        params.addProperty("WhatsAppIn", whatsAppIn);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * The resort id is an int, so it is sent as a JSON number.
     */
    public static JsonObject activityByResortParams(int resortId, String token, String hash) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getActivityByResortId");
        final JsonObject params = new JsonObject();
        params.addProperty("resort_id", resortId);
        params.addProperty("token", token);
        params.addProperty("hash", hash);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Builds the holiday fee payment body. For an upcoming holiday, type is fixed to "GF" and
     * ief_amount to "0" whatever the type argument; the booking id is used as resort_cv and the
     * room type as the grid. Otherwise the same GF/IEF/both rule as feeConfirmationParams applies,
     * with the blocked reservation number and roomGrid. type must then be non-null.
     */
    public static JsonObject holidayPaymentParams(Context mContext, AllHolidaysModel holidayItem, String type,
                                                  String booking, String token, String hash) {

        final JsonObject params = new JsonObject();
        params.addProperty("member_id", AppPreferences.getMemberId(mContext));
        params.addProperty("membership_id", AppPreferences.getMembershipId(mContext));
        params.addProperty("contract_id", AppPreferences.getContractId(mContext));
        params.addProperty("email_id", AppPreferences.getMemberEmail(mContext));
        params.addProperty("token", token);
        params.addProperty("hash", hash);
        params.addProperty("crest_id", holidayItem.getResortId());

        if (holidayItem.holidayType.equals(AllHolidaysModel.HolidayType.UPCOMING)) {

            params.addProperty("ief_amount", "0");
            params.addProperty("gf_amount", holidayItem.getGFAmt());
            params.addProperty("resort_cv", holidayItem.getBookingId());
            params.addProperty("no_rec_room", CommonUtils.countGridRooms(holidayItem.getRoomType()));
            params.addProperty("booking", booking);
            params.addProperty("type", "GF");
            params.addProperty("room_grid", holidayItem.getRoomType());

        } else {

            if (type.equals("GF")) {
                params.addProperty("ief_amount", "0");
                params.addProperty("gf_amount", holidayItem.getGFAmt());

            } else if (type.equals("IEF")) {
                params.addProperty("ief_amount", holidayItem.getIEFAmount());
                params.addProperty("gf_amount", "0");

            } else {
                params.addProperty("ief_amount", holidayItem.getIEFAmount());
                params.addProperty("gf_amount", holidayItem.getGFAmt());

            }
            params.addProperty("resort_cv", holidayItem.blockedReservationNumberBlock);
            params.addProperty("room_grid", holidayItem.roomGrid);
            params.addProperty("no_rec_room", CommonUtils.countGridRooms(holidayItem.roomGrid));
            params.addProperty("booking", booking);
            params.addProperty("type", type);

            Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());
        }

        return params;
    }

    /**
     * Message type, sender details and message text for a contact form.
     */
    public static JsonObject messageParams(String messageType, String name, String mobileNumber,
                                           String message, String emailId) {

        final JsonObject params = new JsonObject();
        params.addProperty("messageType", messageType);
        params.addProperty("name", name);
        params.addProperty("email", emailId);
        params.addProperty("mobileNumber", mobileNumber);
        params.addProperty("message", message);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Builds the pre-check-in body: header and item rows become DetailsofPersonTravelling, and the
     * last element supplies the footer fields. token and hash are both filled from bookingId here,
     * and only JSONException is caught.
     */
    public static JSONObject preCheckInJson(String memberId, String membershipId, String resortId, String bookingId,
                                            ArrayList<PreCheckInModel> preCheckInModels) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "listofservices");

        final JSONObject json = new JSONObject();
        try {
            json.put("memberID", memberId);
            json.put("membershipId", membershipId);
            json.put("resortId", resortId);
            json.put("bookingId", bookingId);
            json.put("token", bookingId);
            json.put("hash", bookingId);
            JSONArray jsonArr = new JSONArray();
            for (PreCheckInModel preCheckInModel : preCheckInModels) {
                // Header rows use the h-prefixed name and nationality plus contact details; item
                // rows use the i-prefixed name and nationality and carry no mobile or email.
                if (preCheckInModel.checkInType.equals(PreCheckInModel.PreCheckInType.header)) {
                    JSONObject h_json = new JSONObject();
                    h_json.put("Name", preCheckInModel.hPersonName);
                    h_json.put("Age", preCheckInModel.iAge);
                    h_json.put("Nationality", preCheckInModel.hPersonNationality);
                    h_json.put("passportNumber", preCheckInModel.iPassportNumber);
                    h_json.put("placeOfIssue", preCheckInModel.iPlaceOfIssue);
                    h_json.put("idReferenceNumber", preCheckInModel.idReferenceNumber);
                    h_json.put("backPageReferenceNo", preCheckInModel.idReferenceNumberBack);
                    h_json.put("Gender", preCheckInModel.gender);
                    h_json.put("MobileNumber", preCheckInModel.mobileNumber);
                    h_json.put("Email", preCheckInModel.email);
                    h_json.put("City", "");
                    h_json.put("DocType", preCheckInModel.documentType);
                    // The boolean becomes "Yes" or "No" text.
                    if (preCheckInModel.iEmployedInIndia) {
                        h_json.put("employedinIndia", "Yes");
                    } else {
                        h_json.put("employedinIndia", "No");
                    }

                    h_json.put("visaNumber", preCheckInModel.iVisaNumber);
                    h_json.put("dateOfIssue", preCheckInModel.iDateOfIssue);
                    h_json.put("visaExpiryDate", preCheckInModel.iVisaExpiry);
                    h_json.put("placeOfIssue", preCheckInModel.iPlaceOfIssue);
                    h_json.put("passportNumber", preCheckInModel.iPassportNumber);
                    jsonArr.put(h_json);
                }

                if (preCheckInModel.checkInType.equals(PreCheckInModel.PreCheckInType.item)) {
                    JSONObject i_json = new JSONObject();
                    i_json.put("Name", preCheckInModel.iFullName);
                    i_json.put("Age", preCheckInModel.iAge);
                    i_json.put("Gender", preCheckInModel.gender);
                    i_json.put("Nationality", preCheckInModel.iNationality);
                    i_json.put("City", "");
                    i_json.put("DocType", preCheckInModel.documentType);
                    i_json.put("passportNumber", preCheckInModel.iPassportNumber);
                    i_json.put("placeOfIssue", preCheckInModel.iPlaceOfIssue);
                    i_json.put("idReferenceNumber", preCheckInModel.idReferenceNumber);
                    i_json.put("backPageReferenceNo", preCheckInModel.idReferenceNumberBack);
                    if (preCheckInModel.iEmployedInIndia) {
                        i_json.put("employedinIndia", "Yes");
                    } else {
                        i_json.put("employedinIndia", "No");
                    }

                    i_json.put("visaNumber", preCheckInModel.iVisaNumber);
                    i_json.put("dateOfIssue", preCheckInModel.iDateOfIssue);
                    i_json.put("visaExpiryDate", preCheckInModel.iVisaExpiry);
                    i_json.put("placeOfIssue", preCheckInModel.iPlaceOfIssue);
                    i_json.put("passportNumber", preCheckInModel.iPassportNumber);
                    jsonArr.put(i_json);
                }
            }
            json.put("DetailsofPersonTravelling", jsonArr);

            // The footer is read only when there are at least two models and the last one is a
            // footer. A one-element list, or a footer elsewhere in the list, adds no transport,
            // food or occasion fields.
            if (preCheckInModels.size() > 1) {
                PreCheckInModel preCheckInModel = preCheckInModels.get(preCheckInModels.size() - 1);
                if (preCheckInModel.checkInType.equals(PreCheckInModel.PreCheckInType.footer)) {
                    JSONArray jsonArrT = new JSONArray();
                    JSONObject f_json = new JSONObject();
                    f_json.put("travellingFrom", preCheckInModel.fTravelFrom);
                    f_json.put("travelingTo", preCheckInModel.mode_from_travel);
                    f_json.put("estimatedTimeOfArrive", preCheckInModel.fEsimatedTimeOfArrival);
                    jsonArrT.put(f_json);
                    json.put("transport", jsonArrT);
                    // JSON keys are case-sensitive, so "Transport" (empty) and "transport" (the
                    // array) are both sent.
                    json.put("Transport", "");

                    String foodtypes = "";

                    // Selected food types are joined with commas in fixed order: veg, nonveg,
                    // jain. Veg and jain give "veg,jain", and none gives "".
                    if (preCheckInModel.fFoodTypeVeg) {
                        if (StringUtils.isEmpty(foodtypes)) {
                            foodtypes += "veg";
                        } else {
                            foodtypes += "," + "veg";
                        }
                    }
                    if (preCheckInModel.fFoodTypeNonVeg) {
                        if (StringUtils.isEmpty(foodtypes)) {
                            foodtypes += "nonveg";
                        } else {
                            foodtypes += ",nonveg";
                        }
                    }
                    if (preCheckInModel.fFoodTypeJain) {
                        if (StringUtils.isEmpty(foodtypes)) {
                            foodtypes += "jain";
                        } else {
                            foodtypes += ",jain";
                        }
                    }

                    String occasions = "";

                    // Occasions follow the same scheme in order birthday, anniversary, other;
                    // anniversary plus other gives "anniversary,other".
                    if (preCheckInModel.fOccasionBirthday) {
                        if (StringUtils.isEmpty(occasions)) {
                            occasions += "birthday";
                        } else {
                            occasions += "," + "birthday";
                        }
                    }
                    if (preCheckInModel.fOccasionAnniversary) {
                        if (StringUtils.isEmpty(occasions)) {
                            occasions += "anniversary";
                        } else {
                            occasions += ",anniversary";
                        }
                    }
                    if (preCheckInModel.fOccasionOther) {
                        if (StringUtils.isEmpty(occasions)) {
                            occasions += "other";
                        } else {
                            occasions += ",other";
                        }
                    }

                    json.put("Food", foodtypes);
                    json.put("ocassion", occasions);

                    json.put("Comment", preCheckInModel.fRequiredSometingSpecial);
                    // flag is the number 1 and is present only when a footer was read.
                    json.put("flag", 1);

                    json.put("groupRoom", preCheckInModel.fGroupRoom ? "Yes" : "No");
                    json.put("photoId", preCheckInModel.fPhotoId ? "Yes" : "No");
                    json.put("differntAbleOption", preCheckInModel.fRequireSpecialAssistance ? "Yes" : "No");
                }
            }

        } catch (final JSONException e) {
            Logger.logVerbose("TAG", "" + e.getMessage());
        }

        Logger.logDebug(RequestPayloads.class.getSimpleName(), json.toString());

        return json;
    }

    /**
     * Booking number and member name for the activity document link.
     */
    public static JsonObject activityCvPdfParams(String cvNumber, String memberId, String memberName,
                                                 String token, String hash) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getActivityCVPDFLinkPayload");
        final JsonObject params = new JsonObject();
        params.addProperty("cv_number", cvNumber);
        params.addProperty("member_id", memberId);
        params.addProperty("member_name", memberName);
        params.addProperty("token", token);
        params.addProperty("hash", hash);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * "IEXP" in any case selects the IEXP terms, and any other type gets the guest IEF terms; type
     * must be non-null.
     */
    public static JsonObject autoDebitTermsIexpParams(String hash, String token, String type) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getAutoDebitTermsConditions");
        final JsonObject params = new JsonObject();
        params.addProperty("hash", hash);
        params.addProperty("token", token);
        if (type.equalsIgnoreCase("IEXP")) {
            params.addProperty("alias", "IEXP-T&C");
        } else {
            params.addProperty("alias", "GuestIEF-T&C");
        }

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Fixed alias "appSoftUpdate" with token and hash.
     */
    public static JsonObject softUpdateParams(String hash, String token) {

        final JsonObject params = new JsonObject();
        params.addProperty("hash", hash);
        params.addProperty("token", token);
        params.addProperty("alias", "appSoftUpdate");

        return params;
    }

    /**
     * Same ids as preCheckInJson's header fields but with real token and hash, plus flag set to
     * the number 2.
     */
    public static JSONObject servicesRequestJson(final String memberId, final String membershipId,
                                                 final String resortId, final String bookingId, final String token, final String hash) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "listofservices");

        final JSONObject json = new JSONObject();
        try {
            json.put("memberID", memberId);
            json.put("membershipId", membershipId);
            json.put("resortId", resortId);
            json.put("bookingId", bookingId);
            json.put("token", token);
            json.put("hash", hash);
            json.put("flag", 2);

        } catch (final JSONException e) {
            Logger.logVerbose("TAG", "" + e.getMessage());
        }

        Logger.logDebug(RequestPayloads.class.getSimpleName(), json.toString());

        return json;
    }

    /**
     * Pascal-case MemberId, MembershipId and "Resortid".
     */
    public static JsonObject activityDetailsParams(String memberId, String membershipId, String resortId) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getActivityDetails");
        final JsonObject params = new JsonObject();
        params.addProperty("MemberId", memberId);
        params.addProperty("MembershipId", membershipId);
        params.addProperty("Resortid", resortId);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * The amount comes from holidayItem.getIEXPAmt(), and the ids, including contact_id, come from
     * AppPreferences; cv_number is added only for blocked holidays.
     */
    public static JsonObject iexpPaymentParams(Context mContext, String token, String hash, String type,
                                               AllHolidaysModel holidayItem) {

        final JsonObject params = new JsonObject();
        params.addProperty("type", type);
        params.addProperty("token", token);
        params.addProperty("hash", hash);
        params.addProperty("amount", holidayItem.getIEXPAmt());
        params.addProperty("member_id", AppPreferences.getMemberId(mContext));
        params.addProperty("membership_id", AppPreferences.getMembershipId(mContext));
        params.addProperty("contract_id", AppPreferences.getContractId(mContext));
        params.addProperty("contact_id", AppPreferences.getContactId(mContext));
        params.addProperty("email_id", AppPreferences.getMemberEmail(mContext));

        if (holidayItem.holidayType.equals(AllHolidaysModel.HolidayType.BLOCKED)) {

            params.addProperty("cv_number", holidayItem.blockedReservationNumberBlock);
        }

        return params;
    }

    /**
     * paymentDetailsParams plus the transaction id.
     */
    public static JsonObject paymentTransactionParams(String memberId, String membershipId, String transactionId) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getPaymentDetails");
        final JsonObject params = new JsonObject();
        params.addProperty("memberID", memberId);
        params.addProperty("membershipId", membershipId);
        params.addProperty("transactionId", transactionId);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Edit-capable version of preCheckInJson that sends the caller's token and hash. When isEdit
     * is set it adds action "Edit", checkinID and each row's memCheckinID. Because memberCheckInId
     * is an Integer, put stores it as an object, and a null value leaves checkinID out.
     */
    public static JSONObject preCheckInEditJson(String memberId, String membershipId, String resortId,
                                                String bookingId, ArrayList<PreCheckInModel> preCheckInModels,
                                                String token, String hash, boolean isEdit,
                                                Integer memberCheckInId) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "listofservices");

        final JSONObject json = new JSONObject();
        try {
            json.put("memberID", memberId);
            if (isEdit) {
                json.put("action", "Edit");
                json.put("checkinID", memberCheckInId);
            }
            json.put("membershipId", membershipId);
            json.put("resortId", resortId);
            json.put("bookingId", bookingId);
            json.put("token", token);
            json.put("hash", hash);
            JSONArray jsonArr = new JSONArray();
            for (PreCheckInModel preCheckInModel : preCheckInModels) {
                if (preCheckInModel.checkInType.equals(PreCheckInModel.PreCheckInType.header)) {
                    JSONObject h_json = new JSONObject();
                    h_json.put("Name", preCheckInModel.hPersonName);
                    if (isEdit) {
                        h_json.put("memCheckinID", preCheckInModel.memCheckinID);
                    }
                    // guestType is 1 for adults and 0 for children; a row flagged as neither gets
                    // no guestType key.
                    if (preCheckInModel.isAdult) {
                        h_json.put("guestType", 1);
                    } else if (preCheckInModel.isChild) {
                        h_json.put("guestType", 0);
                    }
                    h_json.put("Age", preCheckInModel.iAge);
                    h_json.put("Nationality", preCheckInModel.hPersonNationality);
                    h_json.put("passportNumber", preCheckInModel.iPassportNumber);
                    h_json.put("placeOfIssue", preCheckInModel.iPlaceOfIssue);
                    h_json.put("idReferenceNumber", preCheckInModel.idReferenceNumber);
                    h_json.put("backPageReferenceNo", preCheckInModel.idReferenceNumberBack);
                    h_json.put("Gender", preCheckInModel.gender);
                    h_json.put("MobileNumber", preCheckInModel.mobileNumber);
                    h_json.put("Email", preCheckInModel.email);
                    h_json.put("City", "");
                    h_json.put("DocType", preCheckInModel.documentType);
                    h_json.put("guestDOB", preCheckInModel.guestDOB);
                    if (preCheckInModel.iEmployedInIndia) {
                        h_json.put("employedinIndia", "Yes");
                    } else {
                        h_json.put("employedinIndia", "No");
                    }

                    h_json.put("visaNumber", preCheckInModel.iVisaNumber);
                    h_json.put("dateOfIssue", preCheckInModel.iDateOfIssue);
                    h_json.put("visaExpiryDate", preCheckInModel.iVisaExpiry);
                    h_json.put("placeOfIssue", preCheckInModel.iPlaceOfIssue);
                    h_json.put("passportNumber", preCheckInModel.iPassportNumber);
                    jsonArr.put(h_json);
                }

                if (preCheckInModel.checkInType.equals(PreCheckInModel.PreCheckInType.item)) {
                    JSONObject i_json = new JSONObject();
                    i_json.put("Name", preCheckInModel.iFullName);
                    if (isEdit) {
                        i_json.put("memCheckinID", preCheckInModel.memCheckinID);
                    }
                    if (preCheckInModel.isAdult) {
                        i_json.put("guestType", 1);
                    } else if (preCheckInModel.isChild) {
                        i_json.put("guestType", 0);
                    }
                    i_json.put("Age", preCheckInModel.iAge);
                    i_json.put("Gender", preCheckInModel.gender);
                    i_json.put("Nationality", preCheckInModel.iNationality);
                    i_json.put("City", "");
                    i_json.put("DocType", preCheckInModel.documentType);
                    i_json.put("passportNumber", preCheckInModel.iPassportNumber);
                    i_json.put("placeOfIssue", preCheckInModel.iPlaceOfIssue);
                    i_json.put("idReferenceNumber", preCheckInModel.idReferenceNumber);
                    i_json.put("backPageReferenceNo", preCheckInModel.idReferenceNumberBack);
                    i_json.put("guestDOB", preCheckInModel.guestDOB);
                    if (preCheckInModel.iEmployedInIndia) {
                        i_json.put("employedinIndia", "Yes");
                    } else {
                        i_json.put("employedinIndia", "No");
                    }

                    i_json.put("visaNumber", preCheckInModel.iVisaNumber);
                    i_json.put("dateOfIssue", preCheckInModel.iDateOfIssue);
                    i_json.put("visaExpiryDate", preCheckInModel.iVisaExpiry);
                    i_json.put("placeOfIssue", preCheckInModel.iPlaceOfIssue);
                    i_json.put("passportNumber", preCheckInModel.iPassportNumber);
                    jsonArr.put(i_json);
                }
            }
            json.put("DetailsofPersonTravelling", jsonArr);

            // The footer rule matches preCheckInJson, except that no photoId field is written in
            // this body.
            if (preCheckInModels.size() > 1) {
                PreCheckInModel preCheckInModel = preCheckInModels.get(preCheckInModels.size() - 1);
                if (preCheckInModel.checkInType.equals(PreCheckInModel.PreCheckInType.footer)) {
                    JSONArray jsonArrT = new JSONArray();
                    JSONObject f_json = new JSONObject();
                    f_json.put("travellingFrom", preCheckInModel.fTravelFrom);
                    f_json.put("travelingTo", preCheckInModel.mode_from_travel);
                    f_json.put("estimatedTimeOfArrive", preCheckInModel.fEsimatedTimeOfArrival);
                    jsonArrT.put(f_json);
                    json.put("transport", jsonArrT);
                    json.put("Transport", "");

                    String foodtypes = "";

                    if (preCheckInModel.fFoodTypeVeg) {
                        if (StringUtils.isEmpty(foodtypes)) {
                            foodtypes += "veg";
                        } else {
                            foodtypes += "," + "veg";
                        }
                    }
                    if (preCheckInModel.fFoodTypeNonVeg) {
                        if (StringUtils.isEmpty(foodtypes)) {
                            foodtypes += "nonveg";
                        } else {
                            foodtypes += ",nonveg";
                        }
                    }
                    if (preCheckInModel.fFoodTypeJain) {
                        if (StringUtils.isEmpty(foodtypes)) {
                            foodtypes += "jain";
                        } else {
                            foodtypes += ",jain";
                        }
                    }

                    String occasions = "";

                    if (preCheckInModel.fOccasionBirthday) {
                        if (StringUtils.isEmpty(occasions)) {
                            occasions += "birthday";
                        } else {
                            occasions += "," + "birthday";
                        }
                    }
                    if (preCheckInModel.fOccasionAnniversary) {
                        if (StringUtils.isEmpty(occasions)) {
                            occasions += "anniversary";
                        } else {
                            occasions += ",anniversary";
                        }
                    }
                    if (preCheckInModel.fOccasionOther) {
                        if (StringUtils.isEmpty(occasions)) {
                            occasions += "other";
                        } else {
                            occasions += ",other";
                        }
                    }

                    json.put("Food", foodtypes);
                    json.put("ocassion", occasions);

                    json.put("Comment", preCheckInModel.fRequiredSometingSpecial);
                    json.put("flag", 1);

                    json.put("groupRoom", preCheckInModel.fGroupRoom ? "Yes" : "No");
                    json.put("differntAbleOption", preCheckInModel.fRequireSpecialAssistance ? "Yes" : "No");
                }
            }

        } catch (final JSONException e) {
            Logger.logVerbose("TAG", "" + e.getMessage());
        }

        Logger.logDebug(RequestPayloads.class.getSimpleName(), json.toString());

        return json;
    }

    public static JsonObject advanceAsfParams(String memberId, String contractId) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getAdvanceASFDetails");
        final JsonObject params = new JsonObject();
        params.addProperty("MemberID", memberId);
        params.addProperty("ContractID", contractId);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Portal login by an id of the given type; zid is passed through unchanged.
     */
    public static JsonObject loginPortalParams(String id, String type, String passkey, String hash,
                                               String token, String zid) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getLoginPortalPayload");
        final JsonObject params = new JsonObject();
        params.addProperty("id", id);
        params.addProperty("type", type);
        params.addProperty("passkey", passkey);
        params.addProperty("token", token);
        params.addProperty("hash", hash);
        params.addProperty("zid", zid);
        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Transaction id with token, hash and hash1.
     */
    public static JsonObject staticDataTransactionParams(String token, String hash,
                                                         String transactionId, String hash1) {
        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getStaticDataPayload");
        final JsonObject params = new JsonObject();
        params.addProperty("token", token);
        params.addProperty("hash", hash);
        params.addProperty("transactionId", transactionId);
        params.addProperty("hash1", hash1);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Pairs serviceIds and serviceNames by index into activitiesIdArr entries; holidayType is
     * fixed to "upcoming".
     */
    public static JSONObject activitiesRequestJson(String memberId, String membershipId, String resortId,
                                                   String bookingId, ArrayList<String> serviceIds,
                                                   String additionMessage, ArrayList<String> serviceNames,
                                                   String editFlag) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "listofservices");
        final JSONObject json = new JSONObject();
        try {
            json.put("memberID", memberId);
            json.put("membershipId", membershipId);
            json.put("resortId", resortId);
            json.put("bookingId", bookingId);
            json.put("additionMessageForResort", additionMessage);
            json.put("holidayType", "upcoming");
            json.put("editflag", editFlag);
            JSONArray activities = new JSONArray();
            // serviceNames must be at least as long as serviceIds; a shorter list throws
            // IndexOutOfBoundsException, which the JSONException catch does not handle.
            for (int i = 0; i < serviceIds.size(); i++) {
                JSONObject activity = new JSONObject();
                activity.put("serviceid", serviceIds.get(i));
                activity.put("servicename", serviceNames.get(i));
                activities.put(activity);
            }
            json.put("activitiesIdArr", activities);
        } catch (JSONException e) {
            Logger.logVerbose("TAG", "" + e.getMessage());
        }

        Logger.logDebug(RequestPayloads.class.getSimpleName(), json.toString());

        return json;
    }

    /**
     * Two ids, with "memberID" spelled with a capital D.
     */
    public static JsonObject allHolidaysParams(String memberId, String membershipId) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getAllHolidaysPayload");
        final JsonObject params = new JsonObject();
        params.addProperty("memberID", memberId);
        params.addProperty("membershipId", membershipId);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * Mobile number with PassKey.
     */
    public static JsonObject memberDetailsParams(String mobileNo, String passKey) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getMeberdetails");
        final JsonObject params = new JsonObject();
        params.addProperty("MobileNumber", mobileNo);
        params.addProperty("PassKey", passKey);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }

    /**
     * OTP check body; the passkey key is lower case here.
     */
    public static JsonObject verifyOtpParams(String memberId, String mobileNo, String otp, String passKey) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getVerifyOTP");
        final JsonObject params = new JsonObject();
        params.addProperty("MemberID", memberId);
        params.addProperty("MobileNumber", mobileNo);
        params.addProperty("OTP", otp);
        params.addProperty("passkey", passKey);

        return params;
    }

    /**
     * Sends orderMode "vo" and a fixed amount string, then adds each optional order field only
     * when its key is present. A present key with a null value would throw NullPointerException on
     * toString.
     */
    public static JsonObject voucherOrderParams(String memberId, String contractId, HashMap<String, Object> orderDetails) {

        final JsonObject params = new JsonObject();
        params.addProperty("MemberID", memberId);
        params.addProperty("ContractID", contractId);
        params.addProperty("orderMode", "vo");
        params.addProperty("amount", "3540");
        if (orderDetails.containsKey("ProductId")) {
            params.addProperty("ProductId", orderDetails.get("ProductId").toString());
        }
        if (orderDetails.containsKey("EMI_Due")) {
            params.addProperty("EMI_Due", orderDetails.get("EMI_Due").toString());
        }
        if (orderDetails.containsKey("ASF_Due")) {
            params.addProperty("ASF_Due", orderDetails.get("ASF_Due").toString());
        }
        if (orderDetails.containsKey("address")) {
            // The map key "address" is sent as "DeliveryAddress".
            params.addProperty("DeliveryAddress", orderDetails.get("address").toString());
        }
        return params;
    }

    /**
     * Web-portal login with a member id: hash is the token hash, hash1 the portal hash of the
     * member, password and product, and pwd the encrypted password.
     */
    public static JsonObject loginPortalIdParams(String memberId, String identifier, String hash1, String hash,
                                                 String token, String password) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "getLoginPortalPayload");
        final JsonObject params = new JsonObject();
        params.addProperty("memberId", memberId);
        params.addProperty("identifier", identifier);
        // The password travels under "pwd", the same key loginPortalEmailParams uses.
        params.addProperty("pwd", password);
        params.addProperty("token", token);
        params.addProperty("hash", hash);
        params.addProperty("hash1", hash1);

        return params;
    }

    /**
     * The FTI booking search of referenceParams, with the membership id filled in.
     */
    public static JsonObject buildFtiBookingRequest(String referenceNumber, String bookingRefNo, String passkey,
                                                    String membershipId) {

        // The hashed passkey is computed once inside referenceParams; only the membership id is
        // changed afterwards.
        final JsonObject params = referenceParams(referenceNumber, bookingRefNo, passkey);
        // Overwrites the empty MembershipId that referenceParams wrote.
        params.addProperty("MembershipId", membershipId);

        return params;
    }

    /**
     * The ASF ACH details of a contract: the auto-debit option keys, with the product in place of
     * the contact.
     */
    public static JsonObject buildAsfAchPayload(String memberId, String contractId, String productId,
                                                String hash, String token) {

        Logger.logVerbose(RequestPayloads.class.getSimpleName(), "sendAsfAchDetails");
        final JsonObject params = new JsonObject();
        params.addProperty("MemberID", memberId);
        params.addProperty("ContractID", contractId);
        // ProductID takes the place of the ContactID sent by autoDebitOptionsPortalParams.
        params.addProperty("ProductID", productId);
        params.addProperty("hash", hash);
        params.addProperty("token", token);

        Logger.logDebug(RequestPayloads.class.getSimpleName(), params.toString());

        return params;
    }
}
