/*
 * Turns the app's server-call outcomes into named analytics events with small JSON payloads, one
 * static method per outcome (request sent, success or failure). Every public method follows the
 * same path. Most first write a verbose line through Logger under TAG. Each then fills a fresh
 * JSONObject with identifiers (memberId and membershipId, or a device or social id) plus any extra
 * fields such as error or reservationNumber, and passes the event name and payload to sendEvent.
 * sendEvent has an empty body, so the Logger calls are the only observable effect. No state is
 * shared between calls except the constant TAG, and the methods can be called in any order.
 */
package co.miderel.mahindraholidays.utils.analytics;

import co.miderel.mahindraholidays.utils.Logger;

import org.json.JSONObject;

/**
 * Has no instance state and only static members, so callers use it without creating an object.
 * Each call builds its own JSONObject and shares nothing with other calls except TAG.
 */
public class AnalyticsEvents {

    /**
     * Tag passed as the first argument to every Logger call in this class, so all of its verbose
     * and error lines appear under one tag.
     */
    private static final String TAG = "a";

    /**
     * Stores the same id under two keys, deviceId and AndroidID, so a reader looking up either
     * name finds it. put replaces an earlier mapping only for the same key, and these keys differ,
     * so both entries stay.
     */
    public static void logAuthSuccess(String AndroidId) { Logger.logVerbose(TAG, "authSaltRequestSuccess");
        // The try is needed because org.json's put declares a checked JSONException. Any Exception
        // raised here is caught below, so a failure while building the payload does not propagate
        // to the caller.
        try {
            JSONObject params = new JSONObject();
            params.put("deviceId", AndroidId);
            params.put("AndroidID", AndroidId);
            sendEvent("api Get Auth Success", params);
        } catch (Exception e) {
            // toString gives the exception class name plus its message, so the log line still says
            // something when the message is empty. Some methods further down log getMessage
            // instead, which carries the message text only.
            Logger.logError(TAG, e.toString());
        }
    }

    /**
     * Request-side event for the rafdata call. The payload has a single key, AndroidID, and unlike
     * the auth event it has no deviceId entry.
     */
    public static void logRafDataRequest(String AndroidId) { Logger.logVerbose(TAG, "getMyProfileSuccess");
        try {
            JSONObject params = new JSONObject();
            params.put("AndroidID", AndroidId);
            sendEvent("api rafdata", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.toString());
        }
    }

    /**
     * Success counterpart of the rafdata request. It carries the same one-key AndroidID payload,
     * so consumers can tell the two apart only by event name.
     */
    public static void logRafDataSuccess(String AndroidId) { Logger.logVerbose(TAG, "getMyProfileSuccess");

        try {
            JSONObject params = new JSONObject();
            params.put("AndroidID", AndroidId);
            sendEvent("api rafdata Success", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.toString());
        }
    }

    /**
     * Adds the caller's error text to the AndroidID payload. For example, ("d1", "timeout")
     * produces {"AndroidID":"d1","error":"timeout"} under "api rafdata Failure". With org.json, a
     * null error leaves the error key out rather than storing null.
     */
    public static void logRafDataFailure(String AndroidId, String error) { Logger.logVerbose(TAG, "rafDAataFailed");
        try {
            JSONObject params = new JSONObject();
            params.put("AndroidID", AndroidId);
            params.put("error", error);
            sendEvent("api rafdata Failure", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.toString());
        }
    }

    /**
     * Resort-details success is keyed by device id (AndroidID), not by member ids, so it can fire
     * before a member is known.
     */
    public static void logResortDetailsSuccess(String AndroidId) { Logger.logVerbose(TAG, "getResortDetailsSuccess");
        try {
            JSONObject params = new JSONObject();
            params.put("AndroidID", AndroidId);
            sendEvent("api Get Resort Details Success", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.toString());
        }
    }

    /**
     * Failure counterpart of resort details. Its event name ends in "Failed" with a capital F, and
     * event names are compared as exact strings, so case matters to any consumer that groups
     * events by name.
     */
    public static void logResortDetailsFailed(String AndroidId, String error) {
        Logger.logVerbose(TAG, "getResortDetailsFailed");
        try {
            JSONObject params = new JSONObject();
            params.put("AndroidID", AndroidId);
            params.put("error", error);
            sendEvent("api Get Resort Details Failed", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.toString());
        }


    }

    /**
     * Blackout-dates request event. This family uses all-lowercase event names, and the payload is
     * only the AndroidID passed in.
     */
    public static void logBlackOutDatesRequest(String androidId) {
        Logger.logVerbose(TAG, "getBlackOutDATES");

        try {
            JSONObject params = new JSONObject();
            params.put("AndroidID", androidId);
            sendEvent("api getblackoutdates", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.toString());
        }

    }

    /**
     * Success event for blackout dates. The payload shape matches the request event, so only the
     * "success" suffix of the name separates them.
     */
    public static void logBlackOutDatesSuccess(String androidId) {
        Logger.logVerbose(TAG, "getBlackOutDATES");

        try {
            JSONObject params = new JSONObject();
            params.put("AndroidID", androidId);
            sendEvent("api getblackoutdates success", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.toString());
        }

    }

    /**
     * Failure event for blackout dates. The error parameter is stored under "error" next to
     * AndroidID.
     */
    public static void logBlackOutDatesFailure(String androidId, String error) {
        Logger.logVerbose(TAG, "getBlackOutDATES");

        try {
            JSONObject params = new JSONObject();
            params.put("AndroidID", androidId);
            params.put("error", error);
            sendEvent("api getblackoutdates failure", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.toString());
        }

    }

    /**
     * The first argument goes under memberId and the second, id, under membershipId. Every
     * (member_id, id) method below uses the same mapping, so swapping the arguments at a call site
     * silently swaps the two keys.
     */
    public static void logMyReferralsSuccess(String member_id, String id) {
        Logger.logVerbose(TAG, "getMyReferalsSuccess");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api getmyreferrals Success", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.toString());
        }

    }

    /**
     * Logged when the co-applicant details call is made. The event name is a phrase ("Add CoApp
     * details api hit") rather than the "api ..." style most of the other methods use.
     */
    public static void logCoAppDetailsRequest(String member_id, String id) {
        Logger.logVerbose(TAG, "editCoappApiHit");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("Add CoApp details api hit", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.toString());
        }

    }

    /**
     * Success event for the co-applicant call, with the same memberId and membershipId payload as
     * the request event.
     */
    public static void logCoAppDetailsSuccess(String member_id, String id) {
        Logger.logVerbose(TAG, "editCoappApiHitSuccess");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("Add CoApp details api hit Success", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.toString());
        }

    }
    /**
     * Example: ("m1", "s1", "timeout") sends
     * {"memberId":"m1","membershipId":"s1","error":"timeout"}. The event name ends with a trailing
     * space, and any exact-name filter must include it.
     */
    public static void logCoAppDetailsFailure(String member_id, String id, String error) {
        Logger.logVerbose(TAG, "editCoappApiHitSuccess");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            params.put("error", error);
            // The trailing space inside the quotes is part of the event name string.
            sendEvent("Add CoApp details api hit Failed ", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.toString());
        }

    }
    /**
     * Read-notification request event. It records only the member pair, not which notification was
     * read.
     */
    public static void logReadNotificationRequest(String member_id, String id) {
        Logger.logVerbose(TAG, "readNotification");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api readnotification", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.toString());
        }

    }
    /**
     * Success event for marking a notification read, with the same member-pair payload.
     */
    public static void logReadNotificationSuccess(String member_id, String id) {
        Logger.logVerbose(TAG, "readNotificationSuccess");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api readnotification Success", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.toString());
        }

    }
    /**
     * Failure event for read notification. The error text is the third argument and is stored
     * under "error".
     */
    public static void logReadNotificationFailure(String member_id, String id, String error) {
        Logger.logVerbose(TAG, "readNotificationFailed");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            params.put("error", error);
            sendEvent("api readnotification Failed", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.toString());
        }

    }
    /**
     * Reservation-cancellation event carrying only the member pair. No reservation number is
     * included here, unlike the blocked-holiday cancel methods further down.
     */
    public static void logReservationCancellation(String member_id, String id) {
        Logger.logVerbose(TAG, "getReservationCancellation");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api reservationcancellation", params);

        } catch (Exception e) {
            // This catch logs getMessage, which is the bare message text without the exception
            // class name, unlike the toString calls in the methods above.
            Logger.logError(TAG, e.getMessage());
        }

    }
    /**
     * Device-token request event. The verbose text and the event name describe the same step in
     * different words.
     */
    public static void logDeviceTokenRequest(String member_id, String id) {
        Logger.logVerbose(TAG, "deviceTokenRequest");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api Get Updated Device Token", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.toString());
        }

    }
    /**
     * Unlike its neighbours, this method writes no verbose log line before building the payload,
     * so a success here leaves no trace in the Logger output.
     */
    public static void logDeviceTokenSuccess(String member_id, String id) {

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            // The event name has two spaces before "Success"; consumers matching on it must use
            // the exact string.
            sendEvent("api Get Updated Device Token  Success", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.toString());
        }

    }
    /**
     * Failure event for my referrals. The event name has a trailing space, so it differs from a
     * version without one.
     */
    public static void logMyReferralsFailure(String member_id, String id, String error) {
        Logger.logVerbose(TAG, "getMyReferalsFAILED");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            params.put("error", error);
            sendEvent("api getmyreferrals Failed ", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.toString());
        }

    }
    /**
     * Failure event for the device-token call, with error added as a third key after the member
     * pair.
     */
    public static void logDeviceTokenFailure(String member_id, String id, String error) {
        Logger.logVerbose(TAG, "deviceTokenRequestSuccess");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            params.put("error", error);
            sendEvent("api Get Updated Device Token Failed", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.toString());
        }

    }
    /**
     * Inventory-details request event. It and its success and failure events log getMessage in
     * their catch blocks.
     */
    public static void logInventoryDetailsRequest(String member_id, String id) {
        Logger.logVerbose(TAG, "getApiInventoryDetails");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api getinventorydetails", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }
    /**
     * The event name has two spaces before "success", and that spacing is part of the exact string
     * sent to sendEvent.
     */
    public static void logInventoryDetailsSuccess(String member_id, String id) {
        Logger.logVerbose(TAG, "getApiInventoryDetailsSuccess");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api getinventorydetails  success", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }
    /**
     * Failure event for inventory details, again with a double space before "failed" in the event
     * name.
     */
    public static void logInventoryDetailsFailure(String member_id, String id, String error) {
        Logger.logVerbose(TAG, "getApiInventoryDetailsFailure");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            params.put("error", error);
            sendEvent("api getinventorydetails  failed", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }
    /**
     * Request event whose name is "api getemidetails", as written. The method name and the event
     * name use different words, so search by event string when tracing reports.
     */
    public static void logItemDetailsRequest(String member_id, String id) {
        Logger.logVerbose(TAG, "getItemDetails");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api getemidetails", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }
    /**
     * Success counterpart of the getemidetails request, with the same member-pair payload.
     */
    public static void logItemDetailsSuccess(String member_id, String id) {
        Logger.logVerbose(TAG, "getItemDetailsSuccess");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api getemidetails success", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }
    /**
     * House-rules request event. The event name keeps the capital H of "Houserules", which
     * consumers must match exactly.
     */
    public static void logHouseRulesRequest(String member_id, String id) {
        Logger.logVerbose(TAG, "getApiHouseRules");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api Houserules", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }
    /**
     * Success event for house rules.
     */
    public static void logHouseRulesSuccess(String member_id, String id) {
        Logger.logVerbose(TAG, "getApiHouseRulesSuccess");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api Houserules success", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }
    /**
     * Failure event for house rules. Example: ("m1", "s1", "404") adds "error":"404" to the member
     * pair.
     */
    public static void logHouseRulesFailure(String member_id, String id, String error) {
        Logger.logVerbose(TAG, "getApiHouseRulesFailure");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            params.put("error", error);
            sendEvent("api Houserules failed", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }
    /**
     * Activity-details success event, with the member pair only.
     */
    public static void logActivityDetailsSuccess(String member_id, String id) {
        Logger.logVerbose(TAG, "getActivityDetailsSuccess");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api getactivitydetails success", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }
    /**
     * Failure event for activity details, adding the error text.
     */
    public static void logActivityDetailsFailure(String member_id, String id, String error) {
        Logger.logVerbose(TAG, "getActivityDetailsFailure");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            params.put("error", error);
            sendEvent("api getactivitydetails failed", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }
    /**
     * Requested-service request event. The event name uses camel case ("requestedService"), unlike
     * most lowercase names here.
     */
    public static void logRequestedServiceRequest(String member_id, String id) {
        Logger.logVerbose(TAG, "getApiRequestedService");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api requestedService", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }
    /**
     * Success event for requested service.
     */
    public static void logRequestedServiceSuccess(String member_id, String id) {
        Logger.logVerbose(TAG, "getApiRequestedServiceSuccess");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api requestedService success", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }
    /**
     * Failure event for requested service. With org.json, a null error omits the key.
     */
    public static void logRequestedServiceFailure(String member_id, String id, String error) {
        Logger.logVerbose(TAG, "getApiRequestedServiceFailure");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            params.put("error", error);
            sendEvent("api requestedService failed", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }
    /**
     * Terms-and-conditions request event.
     */
    public static void logTermsAndConditionRequest(String member_id, String id) {
        Logger.logVerbose(TAG, "getTermAndCondition");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api termsandconditions", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }
    /**
     * Success event for terms and conditions. Its verbose text is identical to the request's, so
     * only the sent event name distinguishes the two.
     */
    public static void logTermsAndConditionSuccess(String member_id, String id) {
        Logger.logVerbose(TAG, "getTermAndCondition");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api termsandconditions success", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }
    /**
     * Failure event for terms and conditions. The error goes under "error" in the payload.
     */
    public static void logTermsAndConditionFailure(String member_id, String id, String error) {
        Logger.logVerbose(TAG, "getAsfDetailsFailure");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            params.put("error", error);
            sendEvent("api termsandconditions failed", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }
    /**
     * Request event for the asf details call, keyed by the member pair.
     */
    public static void logAsfDetailsRequest(String member_id, String id) {
        Logger.logVerbose(TAG, "getAsfDetails");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api getasfdetails", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }
    /**
     * Success event for asf details.
     */
    public static void logAsfDetailsSuccess(String member_id, String id) {
        Logger.logVerbose(TAG, "getAsfDetailsSuccess");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api getasfdetails success", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }
    /**
     * Failure event for asf details. This family uses "failure" rather than "failed" in the event
     * name.
     */
    public static void logAsfDetailsFailure(String member_id, String id, String error) {
        Logger.logVerbose(TAG, "getAsfDetailsFailure");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            params.put("error", error);
            sendEvent("api getasfdetails failure", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }
    /**
     * Requested-events request event.
     */
    public static void logRequestedEventsRequest(String member_id, String id) {
        Logger.logVerbose(TAG, "getApiRequestedEvents");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api getrequestedevents", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }
    /**
     * Success event for requested events.
     */
    public static void logRequestedEventsSuccess(String member_id, String id) {
        Logger.logVerbose(TAG, "getApiRequestedEventsSuccess");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api getrequestedevents success", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }
    /**
     * Failure event for requested events, adding the error text.
     */
    public static void logRequestedEventsFailure(String member_id, String id, String error) {
        Logger.logVerbose(TAG, "getApiRequestedEventsFailure");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            params.put("error", error);
            sendEvent("api getrequestedevents failed", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }
    /**
     * Request event for inserting blocked-holiday guest details. The payload holds only the member
     * pair, with no reservation number.
     */
    public static void logInsertBlockHolidayGuestDetailsRequest(String member_id, String id) {
        Logger.logVerbose(TAG, "getApiInsertBlockHolidayGuestDetails");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api insertblockedholidayguestdetails", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }
    /**
     * Success event for the guest-details insert.
     */
    public static void logInsertBlockHolidayGuestDetailsSuccess(String member_id, String id) {
        Logger.logVerbose(TAG, "getApiInsertBlockHolidayGuestDetailsSuccess");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api insertblockedholidayguestdetails success", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }
    /**
     * Failure event for the guest-details insert. The error is the third argument.
     */
    public static void logInsertBlockHolidayGuestDetailsFailure(String member_id, String id, String error) {
        Logger.logVerbose(TAG, "getApiInsertBlockHolidayGuestDetailsFailed");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            params.put("error", error);
            sendEvent("api insertblockedholidayguestdetails failed", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }
    /**
     * Services-member request event. The event name is "getservicesmember", plural "services".
     */
    public static void logServiceMemberRequest(String member_id, String id) {
        Logger.logVerbose(TAG, "getApiServiceMember");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api getservicesmember", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }
    /**
     * Success event for services member.
     */
    public static void logServiceMemberSuccess(String member_id, String id) {
        Logger.logVerbose(TAG, "getApiServiceMemberSuccess");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api getservicesmember success", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }
    /**
     * Failure event for services member.
     */
    public static void logServiceMemberFailure(String member_id, String id, String error) {
        Logger.logVerbose(TAG, "getApiServiceMemberFailure");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            params.put("error", error);
            sendEvent("api getservicesmember failed", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }
    /**
     * Fetch-services request event.
     */
    public static void logFetchServicesRequest(String member_id, String id) {
        Logger.logVerbose(TAG, "getApiFetchServices");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api fetchservices", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }
    /**
     * Success event for fetch services.
     */
    public static void logFetchServicesSuccess(String member_id, String id) {
        Logger.logVerbose(TAG, "getApiFetchServicesSuccess");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api fetchservices success", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }
    /**
     * Failure event for fetch services, with the error text as a third key.
     */
    public static void logFetchServicesFailure(String member_id, String id, String error) {
        Logger.logVerbose(TAG, "getApiFetchServicesFailure");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            params.put("error", error);
            sendEvent("api fetchservices failed", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }
    /**
     * Services request event. It is distinct from fetchservices and listofservices, each of which
     * has its own event names.
     */
    public static void logServicesRequest(String member_id, String id) {
        Logger.logVerbose(TAG, "getServices");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api getservices", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }
    /**
     * Success event for the services call.
     */
    public static void logServicesSuccess(String member_id, String id) {
        Logger.logVerbose(TAG, "getServicesSuccess");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api getservices success", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }
    /**
     * Failure event for the services call.
     */
    public static void logServicesFailure(String member_id, String id, String error) {
        Logger.logVerbose(TAG, "getServicesFailure");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            params.put("error", error);
            sendEvent("api getservices failed", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }
    /**
     * Payment-details request event. The event name has a space between "get" and
     * "paymentdetails".
     */
    public static void logPaymentDetailsRequest(String member_id, String id) {
        Logger.logVerbose(TAG, "getPaymentDetails");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api get paymentdetails", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }
    /**
     * Success event for payment details.
     */
    public static void logPaymentDetailsSuccess(String member_id, String id) {
        Logger.logVerbose(TAG, "getPaymentDetailsSuccess");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api get paymentdetails success", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }
    /**
     * Failure event for payment details. It takes the same three strings as the other failure
     * methods: member id, membership id, error.
     */
    public static void logPaymentDetailsFailure(String member_id, String id,String error) {
        Logger.logVerbose(TAG, "getPaymentDetailsFailure");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            params.put("error", error);
            sendEvent("api get paymentdetails failed", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }
    /**
     * Payment-history request event.
     */
    public static void logPaymentHistoryRequest(String member_id, String id) {
        Logger.logVerbose(TAG, "getPaymentHistory");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api getpaymenthistory", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }
    /**
     * Success event for payment history.
     */
    public static void logPaymentHistorySuccess(String member_id, String id) {
        Logger.logVerbose(TAG, "getPaymentHistorySuccess");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api getpaymenthistory success", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }
    /**
     * Failure event for payment history.
     */
    public static void logPaymentHistoryFailure(String member_id, String id,String error) {
        Logger.logVerbose(TAG, "getPaymentHistoryFailure");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            params.put("error", error);
            sendEvent("api getpaymenthistory failed", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }
    /**
     * Cancel-service-request event. Its catch logs toString, so the exception class name is
     * included.
     */
    public static void logCancelServiceRequest(String member_id, String id) {
        Logger.logVerbose(TAG, "getApiCancelServiceRequest");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api cancelServiceRequest", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.toString());
        }

    }
    /**
     * Success event for the cancel-service request, also logged with toString on error.
     */
    public static void logCancelServiceRequestSuccess(String member_id, String id) {
        Logger.logVerbose(TAG, "getApiCancelServiceRequestSuccess");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api cancelServiceRequest success", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.toString());
        }

    }
    /**
     * Failure event for the cancel-service request. Its catch switches to getMessage, unlike its
     * request and success siblings.
     */
    public static void logCancelServiceRequestFailure(String member_id, String id, String error) {
        Logger.logVerbose(TAG, "getApiCancelServiceRequestFailure");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            params.put("error", error);
            sendEvent("api cancelServiceRequest failed", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }
    /**
     * Cab-request success event. The request and failure events for cabs appear further down in
     * the class.
     */
    public static void logCabRequestSuccess(String member_id, String id) {
        Logger.logVerbose(TAG, "getApiCabRequestSuccess");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api cabRequests success", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }
    /**
     * Success event named "api cancelService success", separate from the "cancelServiceRequest"
     * events above.
     */
    public static void logCancelServiceSuccess(String member_id, String id) {
        Logger.logVerbose(TAG, "getCancelServiceSuccess");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api cancelService success", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }
    /**
     * Failure event for cancelService, carrying the error text.
     */
    public static void logCancelServiceFailure(String member_id, String id, String error) {
        Logger.logVerbose(TAG, "getCancelServiceFailure");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            params.put("error", error);
            sendEvent("api cancelService failed", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }
    /**
     * Transaction-details success event. The event name ends in a trailing space, and exact-name
     * consumers must include it.
     */
    public static void logTransactionDetailsSuccess(String member_id, String id) {
        Logger.logVerbose(TAG, "getTransactionDetailsSuccess");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api gettransactiondetails success ", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }
    /**
     * Testimonials request event, keyed by deviceId alone, so it can be sent without any member
     * ids.
     */
    public static void logTestimonialsRequest(String deviceId) {
        Logger.logVerbose(TAG, "getApitestimonials");


        try {
            JSONObject params = new JSONObject();
            params.put("deviceId", deviceId);
            sendEvent("api testimonals", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }
    /**
     * Success event for testimonials, with the same single deviceId key.
     */
    public static void logTestimonialsSuccess(String deviceId) {
        Logger.logVerbose(TAG, "getApitestimonialsSuccess");


        try {
            JSONObject params = new JSONObject();
            params.put("deviceId", deviceId);
            sendEvent("api testimonals success", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }
    /**
     * Example: ("d1", "err") sends {"deviceId":"d1","error":"err"} under "api testimonals failed",
     * with the event name spelled exactly as written.
     */
    public static void logTestimonialsFailure(String deviceId, String error) {
        Logger.logVerbose(TAG, "getApitestimonialsFailure");


        try {
            JSONObject params = new JSONObject();
            params.put("deviceId", deviceId);
            params.put("error", error);
            sendEvent("api testimonals failed", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }
    /**
     * Complaint-list request event. Its event name is "getcomplaintlist".
     */
    public static void logComplainedListRequest(String member_id, String id) {
        Logger.logVerbose(TAG, "getApiComplainedList");


        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api getcomplaintlist", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }
    /**
     * Success event for the complaint list.
     */
    public static void logComplainedListSuccess(String member_id, String id) {
        Logger.logVerbose(TAG, "getApiComplainedListSuccess");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api getcomplaintlist success", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }
    /**
     * Failure event for the complaint list.
     */
    public static void logComplainedListFailure(String member_id, String id, String error) {
        Logger.logVerbose(TAG, "getApiComplainedListFailure");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            params.put("error", error);
            sendEvent("api getcomplaintlist failed", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }
    /**
     * Room-type request event. The event name is "roomtypepaxs", which differs from the Axs
     * spelling in the method name.
     */
    public static void logRoomTypeAxsRequest(String member_id, String id) {
        Logger.logVerbose(TAG, "getRoomTypeAxs");


        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api roomtypepaxs", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }
    /**
     * Success event for room type.
     */
    public static void logRoomTypeAxsSuccess(String member_id, String id) {
        Logger.logVerbose(TAG, "getRoomTypeAxsSuccess");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api roomtypepaxs success", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }
    /**
     * Failure event for room type, using "failure" in the event name.
     */
    public static void logRoomTypeAxsFailure(String member_id, String id, String error) {
        Logger.logVerbose(TAG, "getRoomTypeAxsFailure");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            params.put("error", error);
            sendEvent("api roomtypepaxs failure", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }

    /**
     * Payment success adds two more fields. For example, ("m1", "s1", "t1", "card") sends
     * memberId, membershipId, memberType "t1" and modeOfPayment "card" under "Payment Success", a
     * name without the "api" prefix.
     */
    public static void logPaymentSuccess(String member_id, String id, String memberType,String modeOfPayment) {
        Logger.logVerbose(TAG, "getPaymentSuccess");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            params.put("memberType", memberType);
            params.put("modeOfPayment", modeOfPayment);
            sendEvent("Payment Success", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }

    /**
     * Delete-children request event.
     */
    public static void logDeleteChildrenRequest(String member_id, String id) {
        Logger.logVerbose(TAG, "getApiDeleteChildren");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api deletechildren", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }
    /**
     * Success event for delete children.
     */
    public static void logDeleteChildrenSuccess(String member_id, String id) {
        Logger.logVerbose(TAG, "getApiDeleteChildrenSuccess");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api deletechildren success", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }
    /**
     * Failure event for delete children.
     */
    public static void logDeleteChildrenFailure(String member_id, String id, String error) {
        Logger.logVerbose(TAG, "getApiDeleteChildrenFailed");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            params.put("error", error);
            sendEvent("api deletechildren failed", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }

    /**
     * Cancel-complaint request event. The event name keeps the word "Request", while the method
     * name says Request only as its suffix.
     */
    public static void logCancelComplaintRequest(String member_id, String id) {
        Logger.logVerbose(TAG, "getApiCancelComplaintRequest");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api cancelComplaintRequest", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }
    /**
     * Success event is "api cancelComplaintRequest success", the request name plus a suffix.
     */
    public static void logCancelComplaintSuccess(String member_id, String id) {
        Logger.logVerbose(TAG, "getApiCancelComplaintRequestSuccess");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api cancelComplaintRequest success", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }
    /**
     * Failure event for cancel complaint.
     */
    public static void logCancelComplaintFailure(String member_id, String id, String error) {
        Logger.logVerbose(TAG, "getApiCancelComplaintRequestFailure");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            params.put("error", error);
            sendEvent("api cancelComplaintRequest failed", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }

    /**
     * Cancelling a blocked holiday adds reservationNumber as a third key, so the event ties to one
     * booking rather than just to the member.
     */
    public static void logCancelBlockedHolidayRequest(String member_id, String id, String reservationNumber) {
        Logger.logVerbose(TAG, "getApiCancelBlockHoliday");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            params.put("reservationNumber", reservationNumber);
            sendEvent("api cancelBlockedHoliday", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }
    /**
     * Success event for the blocked-holiday cancel, with the same three-key payload.
     */
    public static void logCancelBlockedHolidaySuccess(String member_id, String id, String reservationNumber) {
        Logger.logVerbose(TAG, "getApiCancelBlockHolidaySuccess");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            params.put("reservationNumber", reservationNumber);
            sendEvent("api cancelBlockedHoliday success", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }
    /**
     * Parameter order is member id, membership id, error, reservationNumber, with error before the
     * reservation number. A call site that swaps them stores each value under the other key.
     */
    public static void logCancelBlockedHolidayFailure(String member_id, String id, String error, String reservationNumber) {
        Logger.logVerbose(TAG, "getApiCancelBlockHolidayFailed");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            params.put("error", error);
            params.put("reservationNumber", reservationNumber);
            sendEvent("api cancelBlockedHoliday failed", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }

    /**
     * Delete-image request event, with the member pair only.
     */
    public static void logDeleteImageRequest(String member_id, String id) {
        Logger.logVerbose(TAG, "getDeleteImage");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api deleteimage", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }

    /**
     * Remove-profile-picture request event.
     */
    public static void logRemoveProfilePictureRequest(String member_id, String id) {
        Logger.logVerbose(TAG, "getApiRemoveProfilePicture");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api removeprofilepicture", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }

    /**
     * Inventory-modification request event. Its failure and success events are defined further
     * down the class.
     */
    public static void logInventoryModificationRequest(String member_id, String id) {
        Logger.logVerbose(TAG, "getInventoryModification");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api getinventorymodification", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }

    /**
     * Success event for removing the profile picture.
     */
    public static void logRemoveProfilePictureSuccess(String member_id, String id) {
        Logger.logVerbose(TAG, "getApiRemoveProfilePictureSuccess");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api removeprofilepicture success", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }

    /**
     * Failure event for removing the profile picture.
     */
    public static void logRemoveProfilePictureFailure(String member_id, String id, String error) {
        Logger.logVerbose(TAG, "getApiRemoveProfilePictureFailed");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            params.put("error", error);
            sendEvent("api removeprofilepicture failed", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }

    /**
     * About-us request event, keyed by deviceId. The event name uses "aboutsunvale" exactly as
     * written.
     */
    public static void logAboutUsRequest(String deviceId) {
        Logger.logVerbose(TAG, "getApiAboutSunvale");

        try {
            JSONObject params = new JSONObject();
            params.put("deviceId", deviceId);
            sendEvent("api aboutsunvale", params);

        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }

    /**
     * Payment-summary failure event. The error is the third argument.
     */
    public static void logPaymentSummaryDetailsFailure(String member_id, String id, String error) {
        Logger.logVerbose(TAG, "getApiPaymentSummaryDetailsFailure");

        try {

            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            params.put("error", error);
            sendEvent("api PaymentSummaryDetails failed", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }

    /**
     * Payment-summary success event.
     */
    public static void logPaymentSummaryDetailsSuccess(String member_id, String id) {
        Logger.logVerbose(TAG, "getApiPaymentSummaryDetailsSuccess");

        try {

            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api PaymentSummaryDetails success", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }

    /**
     * Offer booking records the stay details as well: check-in, check-out, resort and contract ids
     * go in as given strings next to the member pair. No parsing or validation happens, so any
     * format the caller passes is kept as is.
     */
    public static void logOfferBookingRequest(String member_id, String id, String checkIn, String checkOut, String resortId
            , String contractId) {
        Logger.logVerbose(TAG, "getOfferBookingApiHit");

        try {

            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            params.put("checkIn", checkIn);
            params.put("checkOut", checkOut);
            params.put("resortId", resortId);
            params.put("contractId", contractId);
            sendEvent("offer Booking api hit", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.toString());
        }

    }

    /**
     * Success event for offer booking, with the same six-key payload as the request.
     */
    public static void logOfferBookingSuccess(String member_id, String id, String checkIn, String checkOut, String resortId
            , String contractId) {
        Logger.logVerbose(TAG, "getOfferBookingApihitSuccess");

        try {

            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            params.put("checkIn", checkIn);
            params.put("checkOut", checkOut);
            params.put("resortId", resortId);
            params.put("contractId", contractId);
            sendEvent("offer Booking api hit success", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.toString());
        }

    }

    /**
     * Failure event for offer booking. error is the last, seventh parameter and becomes the
     * seventh key.
     */
    public static void logOfferBookingFailure(String member_id, String id, String checkIn, String checkOut, String resortId
            , String contractId, String error) {
        Logger.logVerbose(TAG, "getOfferBookingApihitFailed");

        try {

            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            params.put("checkIn", checkIn);
            params.put("checkOut", checkOut);
            params.put("resortId", resortId);
            params.put("contractId", contractId);
            params.put("error", error);
            sendEvent("offer Booking api hit failed", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.toString());
        }

    }

    /**
     * Resort-reviews request event.
     */
    public static void logResortReviewsRequest(String member_id, String id) {
        Logger.logVerbose(TAG, "getResortReviews");


        try {

            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api get resort reviews", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.toString());
        }

    }

    /**
     * Success event for resort reviews, with a capital S in "Success".
     */
    public static void logResortReviewsSuccess(String member_id, String id) {
        Logger.logVerbose(TAG, "getResortReviewsSuccess");


        try {

            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api get resort reviews Success", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.toString());
        }

    }

    /**
     * Failure event for resort reviews. Its event name, "get resort reviews Failed", has no "api "
     * prefix, so it does not share a prefix with the request and success names.
     */
    public static void logResortReviewsFailure(String member_id, String id, String error) {
        Logger.logVerbose(TAG, "getResortReviewsSuccess");


        try {

            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            params.put("error", error);
            sendEvent("get resort reviews Failed", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.toString());
        }

    }

    /**
     * Send-request-event request event.
     */
    public static void logSendRequestEventRequest(String member_id, String id) {
        Logger.logVerbose(TAG, "getSendRequestEvent");


        try {

            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api sendrequestevent", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }

    /**
     * Success event for send request event.
     */
    public static void logSendRequestEventSuccess(String member_id, String id) {
        Logger.logVerbose(TAG, "getSendRequestEventSuccess");


        try {

            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api sendrequestevent success", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }

    /**
     * Failure event for send request event.
     */
    public static void logSendRequestEventFailure(String member_id, String id, String error) {
        Logger.logVerbose(TAG, "getSendRequestEventFailure");


        try {

            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            params.put("error", error);
            sendEvent("api sendrequestevent failed", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }

    /**
     * Force-update request event, still keyed by the member pair.
     */
    public static void logForceUpdateRequest(String member_id, String id) {
        Logger.logVerbose(TAG, "getApiForceUpdate");


        try {

            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api forceupdate", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }

    /**
     * Success event for force update.
     */
    public static void logForceUpdateSuccess(String member_id, String id) {
        Logger.logVerbose(TAG, "getApiForceUpdateSuccess");


        try {

            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api forceupdate success", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }

    /**
     * Failure event for force update. The event name has two spaces before "failed".
     */
    public static void logForceUpdateFailure(String member_id, String id, String error) {
        Logger.logVerbose(TAG, "getApiForceUpdateFailure");


        try {

            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            params.put("error", error);
            sendEvent("api forceupdate  failed", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }

    /**
     * Waitlist-modification request event.
     */
    public static void logWaitListModificationRequest(String member_id, String id) {
        Logger.logVerbose(TAG, "getApiWaitListModification");


        try {

            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api waitlistmodification", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }

    /**
     * Success event for waitlist modification.
     */
    public static void logWaitListModificationSuccess(String member_id, String id) {
        Logger.logVerbose(TAG, "getApiWaitListModificationSuccess");


        try {

            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api waitlistmodification success", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }

    /**
     * Failure event for waitlist modification.
     */
    public static void logWaitListModificationFailure(String member_id, String id, String error) {
        Logger.logVerbose(TAG, "getApiWaitListModificationFailure");


        try {

            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            params.put("error", error);
            sendEvent("api waitlistmodification failed", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }

    /**
     * Request-services request event, with a name distinct from the "requestedService" events.
     */
    public static void logRequestServicesRequest(String member_id, String id) {
        Logger.logVerbose(TAG, "getRequestServices");


        try {

            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api requestservices", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }

    /**
     * Success event for request services.
     */
    public static void logRequestServicesSuccess(String member_id, String id) {
        Logger.logVerbose(TAG, "getRequestServicesSuccess");


        try {

            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api requestservices success", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }

    /**
     * Availability check event with the same six keys as offer booking. Example: ("m1", "s1",
     * "c1", "c2", "r1", "k1") stores checkIn "c1", checkOut "c2", resortId "r1" and contractId
     * "k1".
     */
    public static void logAvailabilityRequest(String member_id, String id, String checkIn, String checkOut, String resortId, String contractId) {
        Logger.logVerbose(TAG, "getAvailbilityApiHit");


        try {

            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);

            params.put("checkIn", checkIn);
            params.put("checkOut", checkOut);
            params.put("resortId", resortId);
            params.put("contractId", contractId);
            sendEvent("getavailability api hit", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.toString());
        }

    }

    /**
     * Resort-temperature request event.
     */
    public static void logResortTemperatureRequest(String member_id, String id) {
        Logger.logVerbose(TAG, "getApiResortTemprature");


        try {

            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api resortTemperature", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }

    /**
     * Success event for resort temperature.
     */
    public static void logResortTemperatureSuccess(String member_id, String id) {
        Logger.logVerbose(TAG, "getApiResortTempratureSuccess");

        try {

            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api resortTemperature success", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }

    /**
     * Failure event for resort temperature.
     */
    public static void logResortTemperatureFailure(String member_id, String id, String error) {
        Logger.logVerbose(TAG, "getApiResortTempratureFailure");


        try {

            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            params.put("error", error);
            sendEvent("api resortTemperature failed", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }

    /**
     * Member confirmation of a blocked holiday. It carries reservationNumber so the event
     * identifies the booking.
     */
    public static void logConfirmBlockedHolidayMemberRequest(String member_id, String id, String reservationNumber) {
        Logger.logVerbose(TAG, "getApiConfirmBlackHolidayMember");


        try {

            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            params.put("reservationNumber", reservationNumber);
            sendEvent("api confirmBlockedHolidayMember", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

    /**
     * Success event for the member confirmation, with the same three-key payload.
     */
    public static void logConfirmBlockedHolidayMemberSuccess(String member_id, String id, String reservationNumber) {
        Logger.logVerbose(TAG, "getApiConfirmBlackHolidayMemberSuccess");

        try {

            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            params.put("reservationNumber", reservationNumber);
            sendEvent("api confirmBlockedHolidayMember success", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

    /**
     * As with the cancel methods, error comes before reservationNumber in the parameter list, and
     * callers must follow that order.
     */
    public static void logConfirmBlockedHolidayMemberFailure(String member_id, String id, String error, String reservationNumber) {
        Logger.logVerbose(TAG, "getApiConfirmBlockHolidayMemberFailed");

        try {

            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            params.put("error", error);
            params.put("reservationNumber", reservationNumber);
            sendEvent("api confirmBlockedHolidayMember failed", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }

    /**
     * Guest confirmation of a blocked holiday. The event name is all lowercase, unlike the
     * member-confirmation events.
     */
    public static void logConfirmBlockedHolidayGuestRequest(String member_id, String id, String reservationNumber) {
        Logger.logVerbose(TAG, "getApiConfirmedBlockHolidayGuest");


        try {

            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            params.put("reservationNumber", reservationNumber);
            sendEvent("api confirmblockedholidayguest", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

    /**
     * Success event for the guest confirmation.
     */
    public static void logConfirmBlockedHolidayGuestSuccess(String member_id, String id, String reservationNumber) {
        Logger.logVerbose(TAG, "getApiConfirmedBlockHolidayGuestSuccess");


        try {

            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            params.put("reservationNumber", reservationNumber);
            sendEvent("api confirmblockedholidayguest success", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

    /**
     * Failure event for the guest confirmation. The parameter order is member id, membership id,
     * error, reservationNumber.
     */
    public static void logConfirmBlockedHolidayGuestFailure(String member_id, String id, String error, String reservationNumber) {
        Logger.logVerbose(TAG, "getApiConfirmedBlockHolidayGuestFailed");


        try {

            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            params.put("error", error);
            params.put("reservationNumber", reservationNumber);
            sendEvent("api confirmblockedholidayguest failed", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

    /**
     * Send-message request event, keyed by deviceId alone.
     */
    public static void logSendMessageRequest(String deviceId) {
        Logger.logVerbose(TAG, "getApiSendMessage");


        try {

            JSONObject params = new JSONObject();
            params.put("deviceId", deviceId);
            sendEvent("api sendmessage", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

    /**
     * Success event for send message.
     */
    public static void logSendMessageSuccess(String deviceId) {
        Logger.logVerbose(TAG, "getApiSendMessageSuccess");


        try {

            JSONObject params = new JSONObject();
            params.put("deviceId", deviceId);
            sendEvent("api sendmessage success", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

    /**
     * Failure event for send message, with deviceId and error keys.
     */
    public static void logSendMessageFailure(String deviceId, String error) {
        Logger.logVerbose(TAG, "getApiSendMessageFailure");


        try {

            JSONObject params = new JSONObject();
            params.put("deviceId", deviceId);
            params.put("error", error);
            sendEvent("api sendmessage failed", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

    /**
     * Resort-contact-details failure event.
     */
    public static void logResortContactDetailsFailure(String member_id, String id, String error) {
        Logger.logVerbose(TAG, "getApiResortContactDetailsFailure");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            params.put("error", error);
            sendEvent("api resortContactDetails failed", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

    /**
     * Resort-contact-details success event.
     */
    public static void logResortContactDetailsSuccess(String member_id, String id) {
        Logger.logVerbose(TAG, "getApiResortContactDetailsSuccess");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api resortContactDetails success", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

    /**
     * Delete-notification request event. The method logs toString on error, as the
     * read-notification methods do.
     */
    public static void logDeleteNotificationRequest(String member_id, String id) {
        Logger.logVerbose(TAG, "readNotificationFailed");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api deletenotification", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.toString());
        }
    }

    /**
     * Failure event for delete notification. The event name has two spaces before "Failed".
     */
    public static void logDeleteNotificationFailure(String member_id, String id, String error) {
        Logger.logVerbose(TAG, "readNotificationFailed");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            params.put("error", error);
            sendEvent("api deletenotification  Failed", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.toString());
        }
    }

    /**
     * Success event for delete notification, also with a double space before "Success".
     */
    public static void logDeleteNotificationSuccess(String member_id, String id) {
        Logger.logVerbose(TAG, "readNotificationFailed");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api deletenotification  Success", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.toString());
        }
    }

    /**
     * Failure counterpart of the about-us request above, keyed by deviceId and error.
     */
    public static void logAboutUsFailure(String deviceId, String error) {
        Logger.logVerbose(TAG, "getApiAboutSunvaleFailure");

        try {
            JSONObject params = new JSONObject();
            params.put("deviceId", deviceId);
            params.put("error", error);
            sendEvent("api aboutsunvale failed", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

    /**
     * Success event for about us.
     */
    public static void logAboutUsSuccess(String deviceId) {
        Logger.logVerbose(TAG, "getApiAboutSunvaleSuccess");

        try {
            JSONObject params = new JSONObject();
            params.put("deviceId", deviceId);
            sendEvent("api aboutsunvale success", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

    /**
     * Lead-generation offers request event, keyed by deviceId.
     */
    public static void logLeadGenerationOffersRequest(String deviceId) {
        Logger.logVerbose(TAG, "getApiLeadGenerationOffers");

        try {
            JSONObject params = new JSONObject();
            params.put("deviceId", deviceId);
            sendEvent("api leadgenerationoffers", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

    /**
     * Failure event for lead-generation offers.
     */
    public static void logLeadGenerationOffersFailure(String deviceId, String error) {
        Logger.logVerbose(TAG, "getApiLeadGenerationOffersFailure");

        try {
            JSONObject params = new JSONObject();
            params.put("deviceId", deviceId);
            params.put("error", error);
            sendEvent("api leadgenerationoffers failed", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

    /**
     * Success event for lead-generation offers.
     */
    public static void logLeadGenerationOffersSuccess(String deviceId) {
        Logger.logVerbose(TAG, "getApiLeadGenerationOffersSuccess");

        try {
            JSONObject params = new JSONObject();
            params.put("deviceId", deviceId);
            sendEvent("api leadgenerationoffers success", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

    /**
     * Failure event for the inventory-modification request defined above.
     */
    public static void logInventoryModificationFailure(String member_id, String id, String error) {
        Logger.logVerbose(TAG, "getInventoryModificationFailure");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            params.put("error", error);
            sendEvent("api getinventorymodification failed", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

    /**
     * Success event for inventory modification.
     */
    public static void logInventoryModificationSuccess(String member_id, String id) {
        Logger.logVerbose(TAG, "getInventoryModificationSuccess");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api getinventorymodification success", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

    /**
     * Social login uses its own key, socialID, written with a capital ID. The event name ends with
     * a trailing space.
     */
    public static void logSocialLoginFailure(String socialId, String error) {
        Logger.logVerbose(TAG, "socialLoginApiHitFailed");

        try {
            JSONObject params = new JSONObject();
            params.put("socialID", socialId);
            params.put("error", error);
            sendEvent("Social Login Api hit failed ", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.toString());
        }
    }

    /**
     * Success event for social login, keyed by socialID only.
     */
    public static void logSocialLoginSuccess(String socialId) {
        Logger.logVerbose(TAG, "socialLoginApiHitSuccess");

        try {
            JSONObject params = new JSONObject();
            params.put("socialID", socialId);
            sendEvent("Social Login Api hit success", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.toString());
        }
    }

    /**
     * All-events request event.
     */
    public static void logAllEventsRequest(String member_id, String id) {
        Logger.logVerbose(TAG, "getApiAllEvents");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api getallevents", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

    /**
     * Failure event for all events.
     */
    public static void logAllEventsFailure(String member_id, String id, String error) {
        Logger.logVerbose(TAG, "getApiAllEventsFailure");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            params.put("error", error);
            sendEvent("api getallevents failed", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

    /**
     * Success event for all events.
     */
    public static void logAllEventsSuccess(String member_id, String id) {
        Logger.logVerbose(TAG, "getApiAllEventsSuccess");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api getallevents success", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

    /**
     * Cancellation-reasons list request event.
     */
    public static void logCancellationReasonsRequest(String member_id, String id) {
        Logger.logVerbose(TAG, "getListForReasonOfCancellation");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api listofreasonforcancellation", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

    /**
     * Failure event for cancellation reasons.
     */
    public static void logCancellationReasonsFailure(String member_id, String id, String error) {
        Logger.logVerbose(TAG, "getListForReasonOfCancellationFailure");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            params.put("error", error);
            sendEvent("api listofreasonforcancellation failed", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

    /**
     * Success event for cancellation reasons.
     */
    public static void logCancellationReasonsSuccess(String member_id, String id) {
        Logger.logVerbose(TAG, "getListForReasonOfCancellationSuccess");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api listofreasonforcancellation success", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

    /**
     * Special-offer booking request event. It stores the same six stay and member fields as offer
     * booking but under its own event names.
     */
    public static void logSpecialOfferBookingRequest(String member_id, String id, String checkIn, String checkOut, String resortId
            , String contractId) {
        Logger.logVerbose(TAG, "specilOfferBooking");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            params.put("checkIn", checkIn);
            params.put("checkOut", checkOut);
            params.put("resortId", resortId);
            params.put("contractId", contractId);
            sendEvent("special offer booking api hit", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.toString());
        }
    }

    /**
     * Failure event for special-offer booking. error is the last parameter.
     */
    public static void logSpecialOfferBookingFailure(String member_id, String id, String checkIn, String checkOut, String resortId
            , String contractId, String error) {
        Logger.logVerbose(TAG, "specilOfferBookingFailed");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            params.put("checkIn", checkIn);
            params.put("checkOut", checkOut);
            params.put("resortId", resortId);
            params.put("contractId", contractId);
            params.put("error", error);
            sendEvent("special offer booking api hit failed", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.toString());
        }
    }

    /**
     * Success event for special-offer booking.
     */
    public static void logSpecialOfferBookingSuccess(String member_id, String id, String checkIn, String checkOut, String resortId
            , String contractId) {
        Logger.logVerbose(TAG, "specilOfferBookingSuccess");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            params.put("checkIn", checkIn);
            params.put("checkOut", checkOut);
            params.put("resortId", resortId);
            params.put("contractId", contractId);
            sendEvent("special offer booking api hit success", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.toString());
        }
    }

    /**
     * List-of-complaints request event, separate from the getcomplaintlist events above.
     */
    public static void logListOfComplaintsRequest(String member_id, String id) {
        Logger.logVerbose(TAG, "getApiListOfComplaints");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api listofcomplaints", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

    /**
     * Failure event for the list of complaints. The event name ends with a trailing space.
     */
    public static void logListOfComplaintsFailure(String member_id, String id, String error) {
        Logger.logVerbose(TAG, "getApiListOfComplaintsFailure");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            params.put("error", error);
            sendEvent("api listofcomplaints failed ", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

    /**
     * Success event for the list of complaints.
     */
    public static void logListOfComplaintsSuccess(String member_id, String id) {
        Logger.logVerbose(TAG, "getApiListOfComplaintsSuccess");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api listofcomplaints success", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

    /**
     * Blocked-holidays request event. The event name capitalises "Getblockedholidays".
     */
    public static void logBlockedHolidaysRequest(String member_id, String id) {
        Logger.logVerbose(TAG, "getApiBlockedHolidays");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api Getblockedholidays", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

    /**
     * The failure payload carries "error" and goes under its own failed event name, apart from
     * success reports.
     */
    public static void logBlockedHolidaysFailure(String member_id, String id, String error) {
        // The error text arrives as the third argument, after the member pair.
        Logger.logVerbose(TAG, "getApiBlockedHolidaysFailed");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            params.put("error", error);
            sendEvent("api Getblockedholidays failed", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

    /**
     * Success event for blocked holidays.
     */
    public static void logBlockedHolidaysSuccess(String member_id, String id) {
        Logger.logVerbose(TAG, "getApiBlockedHolidaysSuccess");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api Getblockedholidays success", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

    /**
     * List-of-services request event.
     */
    public static void logListOfServicesRequest(String member_id, String id) {
        Logger.logVerbose(TAG, "getListOfServices");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api listofservices", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

    /**
     * Failure event for the list of services.
     */
    public static void logListOfServicesFailure(String member_id, String id, String error) {
        Logger.logVerbose(TAG, "getListOfServicesFailure");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            params.put("error", error);
            sendEvent("api listofservices failed", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

    /**
     * Success event for the list of services.
     */
    public static void logListOfServicesSuccess(String member_id, String id) {
        Logger.logVerbose(TAG, "getListOfServicesSuccess");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api listofservices success", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

    /**
     * List-of-services-member request event, with a capital L in the event name.
     */
    public static void logListOfServicesMemberRequest(String member_id, String id) {
        Logger.logVerbose(TAG, "getApiListOfServicesMamber");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api Listofservicesmember", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

    /**
     * Failure event for the list of services member.
     */
    public static void logListOfServicesMemberFailure(String member_id, String id, String error) {
        Logger.logVerbose(TAG, "getApiListOfServicesMamberFailure");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            params.put("error", error);
            sendEvent("api Listofservicesmember failed", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

    /**
     * Success event for the list of services member.
     */
    public static void logListOfServicesMemberSuccess(String member_id, String id) {
        Logger.logVerbose(TAG, "getApiListOfServicesMamberSuccess");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api Listofservicesmember success", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

    /**
     * Booking-detail request event.
     */
    public static void logBookingDetailRequest(String member_id, String id) {
        Logger.logVerbose(TAG, "getApiBookingDetail");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api bookingdetail", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

    /**
     * Failure event for booking detail.
     */
    public static void logBookingDetailFailure(String member_id, String id, String error) {
        Logger.logVerbose(TAG, "getApiBookingDetailFailure");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            params.put("error", error);
            sendEvent("api bookingdetail failed", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

    /**
     * Success event for booking detail.
     */
    public static void logBookingDetailSuccess(String member_id, String id) {
        Logger.logVerbose(TAG, "getApiBookingDetailSuccess");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api bookingdetail success", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

    /**
     * Membership-details request event. Its catch logs toString.
     */
    public static void logMembershipDetailsRequest(String member_id, String id) {
        Logger.logVerbose(TAG, "getMembershipdetails");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api getmembershipdetails", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.toString());
        }
    }

    /**
     * Master-data location request event.
     */
    public static void logMasterDataLocationRequest(String member_id, String id) {
        Logger.logVerbose(TAG, "getApiMasterDataLocation");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api masterdatalocation", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

    /**
     * Failure event for master-data location.
     */
    public static void logMasterDataLocationFailure(String member_id, String id, String error) {
        Logger.logVerbose(TAG, "getApiMasterDataLocationFailure");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            params.put("error", error);
            sendEvent("api masterdatalocation failed", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

    /**
     * Success event for master-data location.
     */
    public static void logMasterDataLocationSuccess(String member_id, String id) {
        Logger.logVerbose(TAG, "getApiMasterDataLocationSuccess");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api masterdatalocation success", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

    /**
     * Failure event for my profile. The event name is "api getmy profile Failure", with a space
     * inside.
     */
    public static void logMyProfileFailure(String member_id, String id, String error) {
        Logger.logVerbose(TAG, "getMyProfileSuccess");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            params.put("error", error);
            sendEvent("api getmy profile Failure", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.toString());
        }
    }

    /**
     * Success event for my profile.
     */
    public static void logMyProfileSuccess(String member_id, String id) {
        Logger.logVerbose(TAG, "getMyProfileSuccess");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api getmy profile Success", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.toString());
        }
    }

    /**
     * Cab request event. The matching success event is defined earlier in the class.
     */
    public static void logCabRequest(String member_id, String id) {
        Logger.logVerbose(TAG, "getApiCabRequest");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api cabRequests", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

    /**
     * Failure event for the cab request.
     */
    public static void logCabRequestFailure(String member_id, String id, String error) {
        Logger.logVerbose(TAG, "getApiCabRequestFailure");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            params.put("error", error);
            sendEvent("api cabRequests failed", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

    /**
     * My-referrals request event. Its success and failure events appear earlier in the class.
     */
    public static void logMyReferralsRequest(String member_id, String id) {
        Logger.logVerbose(TAG, "getMyReferals");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api getmyreferrals", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.toString());
        }
    }

    /**
     * Offer-calculation request event, with the member pair only.
     */
    public static void logOfferCalculationRequest(String member_id, String id) {
        Logger.logVerbose(TAG, "getApiOfferCalculation");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api offercalculation", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

    /**
     * Every public method ends here with its finished name and payload. Because the body reads
     * neither argument, changing where events go means changing this one method, not its callers.
     */
    private static void sendEvent(String eventName, JSONObject sendParam) {
        // No-op: events are not forwarded anywhere.
    }

    /**
     * Click-to-call success event.
     */
    public static void logClickToCallSuccess(String member_id, String id) {
        Logger.logVerbose(TAG, "getApiClickToCall");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api clicktocall success", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

    /**
     * Failure event for click to call. Its verbose text is the same as the success method's.
     */
    public static void logClickToCallFailure(String member_id, String id, String error) {
        Logger.logVerbose(TAG, "getApiClickToCall");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            params.put("error", error);
            sendEvent("api clicktocall failed", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

    /**
     * Dropdown request event, keyed by deviceId.
     */
    public static void logDropDownRequest(String deviceId) {
        Logger.logVerbose(TAG, "getAllDropDown");

        try {
            JSONObject params = new JSONObject();
            params.put("deviceId", deviceId);
            sendEvent("api getalldropdown", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

    /**
     * Success event for the dropdown call.
     */
    public static void logDropDownSuccess(String deviceId) {
        Logger.logVerbose(TAG, "getAllDropDown");

        try {
            JSONObject params = new JSONObject();
            params.put("deviceId", deviceId);
            sendEvent("api getalldropdown success", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

    /**
     * Failure event for the dropdown call. All three dropdown methods share one verbose text, so
     * only the sent event name separates them.
     */
    public static void logDropDownFailure(String deviceId, String error) {
        Logger.logVerbose(TAG, "getAllDropDown");

        try {
            JSONObject params = new JSONObject();
            params.put("deviceId", deviceId);
            params.put("error", error);
            sendEvent("api getalldropdown failed", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

    /**
     * Payment event carrying name, email, phone and payment mode as given strings under the plain
     * event name "Payment". It takes no member ids.
     */
    public static void logPaymentEvent(String name, String email, String phone, String modeOfPayment) {
        Logger.logVerbose(TAG, "paymentEvent");

        try {
            JSONObject params = new JSONObject();
            params.put("name", name);
            params.put("email", email);
            params.put("phone", phone);
            params.put("modeOfPayment", modeOfPayment);
            sendEvent("Payment", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

    /**
     * Advance-asf request event, keyed by the member pair. Its method name starts with "track"
     * instead of "log", but it follows the same path as the other methods.
     */
    public static void trackAdvanceAsfRequested(String member_id, String id) {
        Logger.logVerbose(TAG, "getApiAdvanceAsf");

        try {
            JSONObject params = new JSONObject();
            params.put("memberId", member_id);
            params.put("membershipId", id);
            sendEvent("api advanceasf", params);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

}
