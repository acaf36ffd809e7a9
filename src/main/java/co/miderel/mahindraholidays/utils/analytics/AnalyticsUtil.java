/*
 * Builds analytics event payloads for the app's screens, taps and API results. Each public method
 * copies its arguments into a new org.json JSONObject under fixed keys and passes it, with a fixed
 * event name, to the private sendEvent, or to sendEventWithContext when a Context is given. Most
 * methods first write a verbose log line, then wrap building and sending in a catch-all that logs
 * the exception message, so an analytics problem does not reach the caller. Member events carry
 * memberId, membershipId and usually memberType; prospect events carry the device id twice, under
 * AndroidID and deviceId. The only state shared between calls is pendingBookingEvent, which links
 * the Modify Booking Click and Modify Booking Rules events, plus the datePatterns table filled
 * once when the class loads.
 */
package co.miderel.mahindraholidays.utils.analytics;

import android.app.Activity;
import android.content.Context;

import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.DateUtils2;
import co.miderel.mahindraholidays.utils.Logger;

import core.common.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AnalyticsUtil {

    /**
     * Tag passed to Logger by most methods. A few catch blocks use the literal tags
     * "BookingSummary" or "Exception" instead, so filtering logcat by this tag alone misses those
     * errors.
     */
    private static final String logTag = AnalyticsUtil.class.getSimpleName();
    /**
     * Maps anchored regular expressions, as keys, to date format patterns, as values, so a caller
     * can find which format fits a raw date string before parsing it. It is package-private and
     * filled only by initDatePatterns. Being a HashMap, it iterates in no fixed order.
     */
    static final Map<String, String> datePatterns = new HashMap<String, String>();

    // last "Modify Booking Click" payload, sent again as "Modify Booking Rules"
    private static JSONObject pendingBookingEvent;

    /**
     * Login channel passed to the login methods. Each constant is turned into the payload's
     * "source" string: FACEBOOK gives "Facebook", GOOGLE gives "GooglePlus", TWITTER gives
     * "Twitter" and MEMBER gives "MemberLogin".
     */
    public enum LoginType {
        FACEBOOK, GOOGLE, TWITTER, MEMBER;
    }

    /**
     * Kind of destination picked in trackSelectDestination. Each constant becomes a capitalised
     * "type" string there, so TERRAIN is sent as "Terrain" and RESORT as "Resort".
     */
    public enum EventType {
        TERRAIN, REGION, LOCATION, RESORT;
    }

    static {
        // Runs once when the class is first loaded, before any static method can run, so
        // datePatterns is complete before the first lookup.
        initDatePatterns();
    }

    /**
     * Fills datePatterns with date-only, minute-precision and second-precision shapes. The keys
     * differ in digit counts, separators or letter runs, so no input string matches two keys, and
     * the map's unordered iteration cannot change which format is picked. Every key is anchored
     * with ^ and $, so extra characters before or after a date make all patterns fail.
     */
    private static void initDatePatterns() {
        // Exactly eight digits with no separator; nine or ten digits match nothing here, and
        // twelve or fourteen digits match the longer compact forms further down.
        datePatterns.put("^\\d{8}$", "yyyyMMdd");
        // Dash-separated with the four-digit year last is read day first. Contrast the slash form
        // two lines down, where the same layout is read month first: the first field of a dash
        // string is a day, and the first field of a slash string is a month.
        datePatterns.put("^\\d{1,2}-\\d{1,2}-\\d{4}$", "dd-MM-yyyy");
        // Four-digit year first with dashes. One- or two-digit month and day are both accepted, so
        // a single-digit month written without a leading zero still matches.
        datePatterns.put("^\\d{4}-\\d{1,2}-\\d{1,2}$", "yyyy-MM-dd");
        // Slash-separated with the year last is read month first, unlike the dash form, so a value
        // that is valid in both layouts gives a different date depending on the separator.
        datePatterns.put("^\\d{1,2}/\\d{1,2}/\\d{4}$", "MM/dd/yyyy");
        datePatterns.put("^\\d{4}/\\d{1,2}/\\d{1,2}$", "yyyy/MM/dd");
        // Only lowercase letters match [a-z], so a month abbreviation written with a capital
        // letter matches no key unless the caller lowercases the text first. Exactly three letters
        // select MMM.
        datePatterns.put("^\\d{1,2}\\s[a-z]{3}\\s\\d{4}$", "dd MMM yyyy");
        // Four or more lowercase letters select the full month name form MMMM, so a three-letter
        // abbreviation never reaches this key and a full name never reaches the MMM key.
        datePatterns.put("^\\d{1,2}\\s[a-z]{4,}\\s\\d{4}$", "dd MMMM yyyy");
        // Twelve digits adds hours and minutes to the compact eight-digit date. Counting digits is
        // the only thing that tells it apart from the 8- and 14-digit keys.
        datePatterns.put("^\\d{12}$", "yyyyMMddHHmm");
        // Eight date digits, whitespace, then four time digits. Six time digits go to the HHmmss
        // key further down instead.
        datePatterns.put("^\\d{8}\\s\\d{4}$", "yyyyMMdd HHmm");
        // Dash date followed by a colon time. The hour accepts one or two digits, but minutes must
        // be exactly two.
        datePatterns.put("^\\d{1,2}-\\d{1,2}-\\d{4}\\s\\d{1,2}:\\d{2}$",
                "dd-MM-yyyy HH:mm");
        datePatterns.put("^\\d{4}-\\d{1,2}-\\d{1,2}\\s\\d{1,2}:\\d{2}$",
                "yyyy-MM-dd HH:mm");
        datePatterns.put("^\\d{1,2}/\\d{1,2}/\\d{4}\\s\\d{1,2}:\\d{2}$",
                "MM/dd/yyyy HH:mm");
        datePatterns.put("^\\d{4}/\\d{1,2}/\\d{1,2}\\s\\d{1,2}:\\d{2}$",
                "yyyy/MM/dd HH:mm");
        datePatterns.put("^\\d{1,2}\\s[a-z]{3}\\s\\d{4}\\s\\d{1,2}:\\d{2}$",
                "dd MMM yyyy HH:mm");
        datePatterns.put("^\\d{1,2}\\s[a-z]{4,}\\s\\d{4}\\s\\d{1,2}:\\d{2}$",
                "dd MMMM yyyy HH:mm");
        // Fourteen digits carries seconds as well, making it the longest compact form in the
        // table.
        datePatterns.put("^\\d{14}$", "yyyyMMddHHmmss");
        // Compact date and compact time split by whitespace, with six time digits for hours,
        // minutes and seconds.
        datePatterns.put("^\\d{8}\\s\\d{6}$", "yyyyMMdd HHmmss");
        // Second-precision counterpart of the dash date-time key. Minutes and seconds must each be
        // two digits.
        datePatterns.put("^\\d{1,2}-\\d{1,2}-\\d{4}\\s\\d{1,2}:\\d{2}:\\d{2}$",
                "dd-MM-yyyy HH:mm:ss");
        datePatterns.put(
                "^\\d{4}-\\d{1,2}-\\d{1,2}\\s[a-z]{1}\\d{1,2}:\\d{2}:\\d{2}$",
                "yyyy-MM-ddTHH:mm:ss");
        datePatterns.put("^\\d{4}-\\d{1,2}-\\d{1,2}\\s\\d{1,2}:\\d{2}:\\d{2}$",
                "yyyy-MM-dd HH:mm:ss");
        datePatterns.put("^\\d{1,2}/\\d{1,2}/\\d{4}\\s\\d{1,2}:\\d{2}:\\d{2}$",
                "MM/dd/yyyy HH:mm:ss");
        datePatterns.put("^\\d{4}/\\d{1,2}/\\d{1,2}\\s\\d{1,2}:\\d{2}:\\d{2}$",
                "yyyy/MM/dd HH:mm:ss");
        datePatterns.put(
                "^\\d{1,2}\\s[a-z]{3}\\s\\d{4}\\s\\d{1,2}:\\d{2}:\\d{2}$",
                "dd MMM yyyy HH:mm:ss");
        datePatterns.put(
                "^\\d{1,2}\\s[a-z]{4,}\\s\\d{4}\\s\\d{1,2}:\\d{2}:\\d{2}$",
                "dd MMMM yyyy HH:mm:ss");
    }

    /**
     * Sends "Select Destination" with the member identity, the chosen kind of destination as
     * "type", and the picked name as "value". A null type makes the enum switch throw a
     * NullPointerException, which the catch below logs, so no event is sent.
     */
    public static void trackSelectDestination(final String memberId,
                                              final String membershipId, final EventType type,
                                              final String value, final String memberType) {

        Logger.logVerbose(logTag, "selectDestinationEvent");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);

            // Turns the enum into the display string stored under "type". The first three identity
            // keys are already in the object by this point.
            switch (type) {
                case TERRAIN:
                    jsonObject.put("type", "Terrain");
                    break;
                case REGION:
                    jsonObject.put("type", "Region");
                    break;
                case LOCATION:
                    jsonObject.put("type", "Location");
                    break;
                case RESORT:
                    jsonObject.put("type", "Resort");
                    break;
                // Every current EventType constant has its own case, so this branch only runs if a
                // constant is added; the event then goes out without a "type" key.
                default:
                    break;
            }

            // The free-form value is stored next to the type, so a consumer needs both keys to
            // know whether the value names a terrain, region, location or resort.
            jsonObject.put("value", value);
            sendEvent("Select Destination", jsonObject);

        } catch (Exception e) {
            // Covers failures from building the object and from sendEvent alike. Only the message
            // is logged, not the stack trace.
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Sends the three identity keys under "Select Person Travelling", with no traveller details.
     * The verbose log says "iknowMYdatesClicked", and that is the text to search for in logcat.
     */
    public static void trackSelectPersonTravelling(final String memberId,
                                                   final String membershipId, final String memberType) {

        Logger.logVerbose(logTag, "iknowMYdatesClicked");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);

            sendEvent("Select Person Travelling", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Records a tap on destination search with only the three identity keys; no search text is
     * included.
     */
    public static void trackSearchDestinationClick(final String memberId,
                                                   final String membershipId, final String memberType) {

        Logger.logVerbose(logTag, "searchDestinationClicked");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);

            sendEvent("Search Destination Click", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Sends "Share Button Click" carrying only the identity keys. Nothing about what was shared
     * goes into the payload.
     */
    public static void trackShareButtonClick(final String memberId,
                                             final String membershipId, final String memberType) {

        Logger.logVerbose(logTag, "shareButtonBookingConform");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            sendEvent("Share Button Click", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Gallery entry tap carrying the identity keys only; compare logGalleryView, which also adds
     * the resort.
     */
    public static void trackSelectGallery(final String memberId,
                                          final String membershipId, final String memberType) {

        Logger.logVerbose(logTag, "selectGallery");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);

            sendEvent("Select Gallery", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * First of a picture-upload trio: this call marks the attempt, and trackPicUploadSuccess or
     * trackPicUploadFailure reports the result with the same identity keys.
     */
    public static void trackPicUpload(final String memberId,
                                      final String membershipId, final String memberType) {

        Logger.logVerbose(logTag, "picUplaod");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);

            sendEvent("Pic Upload", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Outcome event for a successful upload. Its verbose log line reads "editProfilePics", the
     * same text that trackEditProfilePic logs.
     */
    public static void trackPicUploadSuccess(final String memberId,
                                             final String membershipId, final String memberType) {

        Logger.logVerbose(logTag, "editProfilePics");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);

            sendEvent("Pic Upload Success ", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Failure outcome of the upload trio; the caller's error text goes into the lowercase "error"
     * key.
     */
    public static void trackPicUploadFailure(final String memberId,
                                             final String membershipId, final String memberType,
                                             final String error) {

        Logger.logVerbose(logTag, "picUplaodFailed");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("error", error);

            sendEvent("Pic Upload Failure", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Starts the personal-details update sequence with identity keys only; the Success and Failure
     * methods below report the outcome.
     */
    public static void trackPersonalDetailsUpdate(final String memberId,
                                                  final String membershipId, final String memberType) {

        Logger.logVerbose(logTag, "updatePerosnalDetails");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);

            sendEvent("Update Personal Details", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Success outcome for personal details. Its verbose log line reads "fatherClick", which
     * several father and mother methods also write, so only the event name tells these calls
     * apart.
     */
    public static void trackPersonalDetailsUpdateSuccess(
            final String memberId, final String membershipId,
            final String memberType) {

        Logger.logVerbose(logTag, "fatherClick");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);

            sendEvent("Update Personal Details Success", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Failure outcome for personal details, adding the error text under "error". It logs the same
     * verbose text as the success variant.
     */
    public static void trackPersonalDetailsUpdateFailure(
            final String memberId, final String membershipId,
            final String memberType, final String error) {

        Logger.logVerbose(logTag, "fatherClick");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("error", error);

            sendEvent("Update Personal Details Failure", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Tap on the personal details entry, sent before any update attempt, with identity keys only.
     */
    public static void trackPersonalDetailsClick(final String memberId,
                                                 final String membershipId, final String memberType) {

        Logger.logVerbose(logTag, "personalsDetailsClick");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);

            sendEvent("Personal Details Click", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Tap on the spouse entry; the spouse update trio below follows the same start, success and
     * failure pattern.
     */
    public static void trackSpouseClick(final String memberId,
                                        final String membershipId, final String memberType) {

        Logger.logVerbose(logTag, "spouseClick");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);

            sendEvent("Spouse Click", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Start of a spouse-details update, identity keys only.
     */
    public static void trackSpouseDetailsUpdate(final String memberId,
                                                final String membershipId, final String memberType) {

        Logger.logVerbose(logTag, "updateSpouseDetails");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);

            sendEvent("Update Spouse Details", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Success outcome for a spouse-details update.
     */
    public static void trackSpouseDetailsUpdateSuccess(
            final String memberId, final String membershipId,
            final String memberType) {

        Logger.logVerbose(logTag, "updateSpouseDetailsSuccess");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);

            sendEvent("Update Spouse Details Success", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Failure outcome for a spouse-details update, with the caller's error text under "error".
     */
    public static void trackSpouseDetailsUpdateFailure(
            final String memberId, final String membershipId,
            final String memberType, final String error) {

        Logger.logVerbose(logTag, "updateSpouseDetailsFailure");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("error", error);

            sendEvent("Update Spouse Details Failure", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Tap on the father entry. Like the father update methods below, it logs the verbose text
     * "fatherClick".
     */
    public static void trackFatherClick(final String memberId,
                                        final String membershipId, final String memberType) {

        Logger.logVerbose(logTag, "fatherClick");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);

            sendEvent("Father Click", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Start of a father-details update. The event name is spelled "Update father Details" with a
     * lowercase f, which a dashboard query must match exactly.
     */
    public static void trackFatherDetailsUpdateClick(
            final String memberId, final String membershipId,
            final String memberType) {

        Logger.logVerbose(logTag, "fatherClick");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);

            sendEvent("Update father Details", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Failure outcome for a father-details update, sending the error text. It shares the lowercase
     * "father" naming of its siblings.
     */
    public static void trackFatherDetailsUpdateFailure(
            final String memberId, final String membershipId,
            final String memberType, final String error) {

        Logger.logVerbose(logTag, "fatherClick");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("error", error);

            sendEvent("Update father Details Failure", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Success outcome for a father-details update, identity keys only.
     */
    public static void trackFatherDetailsUpdateSuccess(
            final String memberId, final String membershipId,
            final String memberType) {

        Logger.logVerbose(logTag, "fatherClick");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);

            sendEvent("Update father Details Success", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Tap on the mother entry; the verbose text here is "mothersClick", unlike the update methods
     * that follow.
     */
    public static void trackMotherClick(final String memberId,
                                        final String membershipId, final String memberType) {

        Logger.logVerbose(logTag, "mothersClick");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);

            sendEvent("Mother Click", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Start of a mother-details update. Its verbose log line reuses "fatherClick".
     */
    public static void trackMotherDetailsUpdateClick(
            final String memberId, final String membershipId,
            final String memberType) {

        Logger.logVerbose(logTag, "fatherClick");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);

            sendEvent("Update Mother Details", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Failure outcome for a mother-details update, adding the lowercase "error" key.
     */
    public static void trackMotherDetailsUpdateFailure(
            final String memberId, final String membershipId,
            final String memberType, final String error) {

        Logger.logVerbose(logTag, "upadteMotherDetailsFailure");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("error", error);

            sendEvent("Update Mother Details Failure", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Success outcome for a mother-details update, identity keys only.
     */
    public static void trackMotherDetailsUpdateSuccess(
            final String memberId, final String membershipId,
            final String memberType) {

        Logger.logVerbose(logTag, "fatherClick");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);

            sendEvent("Update Mother Details Success", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Records a good post-holiday review, adding the resort name, the booking's cvNumber and a
     * caller-chosen "type" string after the identity keys.
     */
    public static void trackPostHolidayGoodReview(final String memberId,
                                                  final String membershipId, final String resort,
                                                  final String cvNumber, final String type, final String memberType) {

        Logger.logVerbose(logTag, "sendPostHolidaysGoodReview");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("resort", resort);
            jsonObject.put("cvNumber", cvNumber);
            jsonObject.put("type", type);
            sendEvent("Post Holiday Good Review", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Tap on feedback in support. It is sent as "Feedback Support", while
     * trackSupportFeedbackShare and trackShareFeedbackSupport use different event names for the
     * later steps.
     */
    public static void trackSupportFeedbackClick(final String memberId,
                                                 final String membershipId, final String memberType) {

        Logger.logVerbose(logTag, "supportFeedbackClick");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);

            sendEvent("Feedback Support", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Sends "Share Feedback Support" with a "source" string; trackShareFeedbackSupport below sends
     * a similar payload under "Send Share Feedback Support".
     */
    public static void trackSupportFeedbackShare(final String memberId,
                                                 final String membershipId, final String source,
                                                 final String memberType) {

        Logger.logVerbose(logTag, "supportFeedbackShare");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("source", source);

            sendEvent("Share Feedback Support", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * First of a group of resort-detail screen events (About, Review, Image Click, Map Click,
     * Phone Click, email Click, Way to Reach, Things to do). Each sends the identity keys plus the
     * resort name under "resort".
     */
    public static void trackAboutResort(final String memberId,
                                        final String membershipId, final String resort,
                                        final String memberType) {

        Logger.logVerbose(logTag, "eventAboutResortDettails");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("resort", resort);
            sendEvent("About", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Review tab on the resort screen, with the same four keys as trackAboutResort.
     */
    public static void trackReviewClick(final String memberId,
                                        final String membershipId, final String resort,
                                        final String memberType) {

        Logger.logVerbose(logTag, "eventReviewhResortDettails");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("resort", resort);
            sendEvent("Review", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Resort image tap. It logs the same verbose text as trackReviewClick, so logcat shows both
     * taps alike; only the event name differs.
     */
    public static void trackResortImageClick(final String memberId,
                                             final String membershipId, final String resort,
                                             final String memberType) {

        Logger.logVerbose(logTag, "eventReviewhResortDettails");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("resort", resort);
            sendEvent("Image Click", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Map tap on a resort page, carrying the resort name.
     */
    public static void trackResortMapClick(final String memberId,
                                           final String membershipId, final String resort,
                                           final String memberType) {

        Logger.logVerbose(logTag, "eventMapResortDettails");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("resort", resort);
            sendEvent("Map Click", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Phone tap on a resort page, carrying the resort name.
     */
    public static void trackResortPhoneClick(final String memberId,
                                             final String membershipId, final String resort,
                                             final String memberType) {

        Logger.logVerbose(logTag, "eventPhoneResortDettails");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("resort", resort);
            sendEvent("Phone Click", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Email tap on a resort page; the event name starts with a lowercase "email".
     */
    public static void trackResortEmailClick(final String memberId,
                                             final String membershipId, final String resort,
                                             final String memberType) {

        Logger.logVerbose(logTag, "eventEmailResortDettails");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("resort", resort);
            sendEvent("email Click", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * "Way to Reach" section of a resort page, with identity and resort.
     */
    public static void trackWayToReach(final String memberId,
                                       final String membershipId, final String resort,
                                       final String memberType) {

        Logger.logVerbose(logTag, "eventWayToReachResortDettails");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("resort", resort);
            sendEvent("Way to Reach", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * "Things to do" section. It logs the verbose text "eventAboutResortDettails", the same as
     * trackAboutResort.
     */
    public static void trackThingsToDo(final String memberId,
                                       final String membershipId, final String resort,
                                       final String memberType) {

        Logger.logVerbose(logTag, "eventAboutResortDettails");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("resort", resort);
            sendEvent("Things to do", jsonObject);
        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Tap on one activity inside a resort, adding the activity's name under "activity" after the
     * resort.
     */
    public static void trackActivityClick(final String memberId,
                                          final String membershipId, final String resort,
                                          final String activity, final String memberType) {

        Logger.logVerbose(logTag, "activityClickEvent");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("resort", resort);
            jsonObject.put("activity", activity);

            sendEvent("Activity Click", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Tap on a food festival entry, storing its name under "food".
     */
    public static void trackFoodFestivalClick(final String memberId,
                                              final String membershipId, final String resort,
                                              final String food, final String memberType) {

        Logger.logVerbose(logTag, "foodFestivalClickEvent");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("resort", resort);
            jsonObject.put("food", food);

            sendEvent("Food Festival Click", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Tap on a nearby place, storing its name under "place" and sending "Places to visit Click".
     */
    public static void trackPlaceToVisitClick(final String memberId,
                                              final String membershipId, final String resort,
                                              final String place, final String memberType) {

        Logger.logVerbose(logTag, "placeToVisitClickEvent");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("resort", resort);
            jsonObject.put("place", place);
            sendEvent("Places to visit Click", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Home screen card tap. This payload carries deviceId instead of memberType and stores the
     * card name under the capitalised key "CardName", matching trackExperienceCardClick.
     */
    public static void trackHomeCardClick(final String memberId,
                                          final String membershipId, final String deviceId,
                                          final String cardName) {

        Logger.logVerbose(logTag, "homeScreenCardClickEvent");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("CardName", cardName);

            sendEvent("Card_Click", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Tap on the Me tab, identity keys only.
     */
    public static void trackMeTabClick(final String memberId,
                                       final String membershipId, final String memberType) {

        Logger.logVerbose(logTag, "meTABclicked");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            sendEvent("Me tab Click", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Tap on the Booking tab, identity keys only.
     */
    public static void trackBookingTabClick(final String memberId,
                                            final String membershipId, final String memberType) {

        Logger.logVerbose(logTag, "bookingTABclicked");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            sendEvent("Booking Tab Click", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Tap on the children entry in the profile, identity keys only; the child edit events further
     * down use "Edit Child Details" names.
     */
    public static void trackChildrenClick(final String memberId,
                                          final String membershipId, final String memberType) {

        Logger.logVerbose(logTag, "childrenClick");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            sendEvent("Children Click", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * First tap on logout; trackLogoutConfirmation records the confirming step with the same keys.
     */
    public static void trackLogoutClick(final String memberId,
                                        final String membershipId, final String memberType) {

        Logger.logVerbose(logTag, "logoutClick");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            sendEvent("Logout Click", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Tap on the home screen offer block, identity keys only.
     */
    public static void trackOfferBlockClick(final String memberId,
                                            final String membershipId, final String memberType) {

        Logger.logVerbose(logTag, "sendHomeToOffer");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            sendEvent("Offer Block Click", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Tap on view-all resorts, identity keys only.
     */
    public static void trackViewAllResorts(final String memberId,
                                           final String membershipId, final String memberType) {

        Logger.logVerbose(logTag, "viewAllResortEventCalled");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            sendEvent("View All Resorts", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Confirmation step of logout; the actual session end is recorded separately by trackLogout or
     * logLogout.
     */
    public static void trackLogoutConfirmation(final String memberId,
                                               final String membershipId, final String memberType) {

        Logger.logVerbose(logTag, "logoutConfirmation");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);

            sendEvent("Logout Confirmation", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Sends "Get Offers", the same event name and keys as trackOffersRequest, so the two calls
     * cannot be told apart downstream. Its verbose log text matches trackContractSelection's.
     */
    public static void trackGetOffers(final String memberId,
                                      final String membershipId, final String memberType) {

        Logger.logVerbose(logTag, "sendContractListSelection");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);

            sendEvent("Get Offers", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Tap on a single offer, adding where it was tapped ("source") and the offer's "title".
     */
    public static void trackOfferClick(final String memberId,
                                       final String membershipId, final String source, final String title,
                                       final String memberType) {

        Logger.logVerbose(logTag, "offerclick");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("source", source);
            jsonObject.put("title", title);

            sendEvent("Offer Click", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Change of offer on the availability calendar, storing the chosen offer under "offer".
     */
    public static void trackOfferChange(final String memberId,
                                        final String membershipId, final String offer,
                                        final String memberType) {

        Logger.logVerbose(logTag, "offerChangeAvlCalenderEvent");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("offer", offer);

            sendEvent("Offer Change", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Member variant of the support call tap. trackSupportCallClickByDevice sends the same event
     * name with device keys instead, so the payload keys are what separate members from prospects.
     */
    public static void trackSupportCallClick(final String memberId,
                                             final String membershipId, final String source,
                                             final String memberType) {

        Logger.logVerbose(logTag, "supportClickToCall");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("source", source);

            sendEvent("Call Support Number", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Prospect variant of "Call Support Number". The one device id is written under both AndroidID
     * and deviceId, the pattern every device-keyed event here follows.
     */
    public static void trackSupportCallClickByDevice(final String deviceId,
                                                     final String source) {

        Logger.logVerbose(logTag, "supportClickToCall");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("AndroidID", deviceId);
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("source", source);

            sendEvent("Call Support Number", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Member variant of the email support tap, adding the tap "source".
     */
    public static void trackEmailSupportClick(final String memberId,
                                              final String membershipId, final String source,
                                              final String memberType) {

        Logger.logVerbose(logTag, "emailClickSupport");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("source", source);

            sendEvent("email Support", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Prospect variant of "email Support", keyed by device id under both keys.
     */
    public static void trackEmailSupportClickByDevice(final String deviceId,
                                                      final String source) {

        Logger.logVerbose(logTag, "emailClickSupport");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("AndroidID", deviceId);
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("source", source);

            sendEvent("email Support", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Tap on the support tab for members; prospects use trackSupportTabProspect, which has its own
     * event name.
     */
    public static void trackSupportTabClick(final String memberId,
                                            final String membershipId, final String memberType) {

        Logger.logVerbose(logTag, "supportTabClicked");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);

            sendEvent("Support Tab Click", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Tap on notifications, identity keys only.
     */
    public static void trackNotificationClick(final String memberId,
                                              final String membershipId, final String memberType) {

        Logger.logVerbose(logTag, "notificationClick");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);

            sendEvent("Notifications Click", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Tap on the activities entry for a booking, adding the resort and the booking's cvNumber.
     */
    public static void trackActivitiesClick(final String memberId,
                                            final String membershipId, final String resort,
                                            final String cvNumber, final String memberType) {

        Logger.logVerbose(logTag, "clickToCallActivities");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("resort", resort);
            jsonObject.put("cvNumber", cvNumber);

            sendEvent("Activities", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Tap on the events entry for a booking, adding the resort and cvNumber like
     * trackActivitiesClick.
     */
    public static void trackEventsClick(final String memberId,
                                        final String membershipId, final String resort,
                                        final String cvNumber, final String memberType) {

        Logger.logVerbose(logTag, "clickToCallEvents");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("resort", resort);
            jsonObject.put("cvNumber", cvNumber);

            sendEvent("Events", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Start of an "Others Request" for a booking; trackOtherRequestSuccess and
     * trackOtherRequestFailure report the result with the same keys plus "error" on failure.
     */
    public static void trackOtherRequest(final String memberId,
                                         final String membershipId, final String resort,
                                         final String cvNumber, final String source,
                                         final String memberType) {

        Logger.logVerbose(logTag, "otherRequestEvent");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("resort", resort);
            jsonObject.put("cvNumber", cvNumber);
            jsonObject.put("source", source);

            sendEvent("Others Request", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Availability check from a resort. It mixes member keys with deviceId and stores the resort
     * name under the capitalised "ResortName".
     */
    public static void trackCheckAvailability(final String memberId,
                                              final String membershipId, final String deviceId,
                                              final String resortName) {

        Logger.logVerbose(logTag, "sendCheckAvailabilityEvent");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("ResortName", resortName);

            sendEvent("Check Availability", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Card tap in the experience section, built like trackHomeCardClick but sent under
     * "Experience_Card_Click".
     */
    public static void trackExperienceCardClick(final String memberId,
                                                final String membershipId, final String deviceId,
                                                final String cardName) {

        Logger.logVerbose(logTag, "clubMSelectCardClickEvent");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("CardName", cardName);

            sendEvent("Experience_Card_Click", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Prospect opening the availability calendar. The resort name goes under "Resort name", with a
     * space and a lowercase n, unlike the "ResortName" key used by member events.
     */
    public static void trackAvailabilityCalendarResort(final String deviceId,
                                                       final String resortName) {

        Logger.logVerbose(logTag, "availCalenderResortModule");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("AndroidID", deviceId);
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("Resort name", resortName);
            sendEvent("Availability Calendar", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Password submission keyed by memberId and "source" only, with no membershipId or memberType.
     */
    public static void trackSubmitPassword(final String memberId,
                                           final String source) {

        Logger.logVerbose(logTag, "sendSubmitEventClickToSetPassword");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("source", source);

            sendEvent("Submit Password", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Prospect event for the benefits screen, device keys only.
     */
    public static void trackBenefitsProspect(final String deviceId) {

        Logger.logVerbose(logTag, "benifitsNonMmeber");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("AndroidID", deviceId);
            jsonObject.put("deviceId", deviceId);
            sendEvent("Benefits", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Prospect event for joining the club, device keys only.
     */
    public static void trackJoinClubProspect(final String deviceId) {

        Logger.logVerbose(logTag, "joinclubNonMember");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("AndroidID", deviceId);
            jsonObject.put("deviceId", deviceId);
            sendEvent("Join Club", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Prospect lead generation, with a "source" string next to the device keys.
     */
    public static void trackLeadGenerationProspect(final String deviceId,
                                                   final String source) {

        Logger.logVerbose(logTag, "leadGenerationNonMember");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("AndroidID", deviceId);
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("source", source);

            sendEvent("Lead generation", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Prospect login screen event. Its name is "Login", the same as trackLogin and
     * trackLoginWithMemberId, so prospect and member logins are told apart only by their keys.
     */
    public static void trackLoginProspect(final String deviceId) {

        Logger.logVerbose(logTag, "loginNonMemeber");
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("AndroidID", deviceId);
            jsonObject.put("deviceId", deviceId);
            sendEvent("Login", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Prospect tap on offers, sent as "Offers Prospect".
     */
    public static void trackOfferProspectClick(final String deviceId) {

        Logger.logVerbose(logTag, "offerProsPectNonMember");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("AndroidID", deviceId);
            jsonObject.put("deviceId", deviceId);
            sendEvent("Offers Prospect", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Prospect tap on explore, device keys only.
     */
    public static void trackExploreNonMember(final String deviceId) {

        Logger.logVerbose(logTag, "exploreNonMemberClicked");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("AndroidID", deviceId);
            jsonObject.put("deviceId", deviceId);
            sendEvent("Explore", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Prospect choosing a resort, with the name under "Resort name" as in
     * trackAvailabilityCalendarResort.
     */
    public static void trackResortSelection(final String deviceId,
                                            final String resortName) {

        Logger.logVerbose(logTag, "resortSelection");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("AndroidID", deviceId);
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("Resort name", resortName);
            sendEvent("Resort Selection", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Prospect view of testimonials, device keys only.
     */
    public static void trackTestimonialsProspect(final String deviceId) {

        Logger.logVerbose(logTag, "testimonialsNonMember");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("AndroidID", deviceId);
            jsonObject.put("deviceId", deviceId);
            sendEvent("Testimonials", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Prospect view of the overview screen; the event name is spelled "OverView".
     */
    public static void trackOverviewProspect(final String deviceId) {

        Logger.logVerbose(logTag, "overviewNonMember");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("AndroidID", deviceId);
            jsonObject.put("deviceId", deviceId);
            sendEvent("OverView", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Prospect tap on the support tab, sent under its own name rather than "Support Tab Click".
     */
    public static void trackSupportTabProspect(final String deviceId) {

        Logger.logVerbose(logTag, "supportTabNonMemeber");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("AndroidID", deviceId);
            jsonObject.put("deviceId", deviceId);
            sendEvent("Support Tab Prospect", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Waitlist request from the availability calendar. Dates and traveller counts are passed and
     * stored as strings exactly as given, so no number formatting or date parsing happens here.
     */
    public static void trackWaitlistAvailability(final String memberId,
                                                 final String membershipId, final String resort,
                                                 final String checkIn, final String checkOut,
                                                 final String numberOfAdults, final String numberOfChildren,
                                                 final String numberOfInfants, final String personTravelling,
                                                 final String source, final String memberType) {

        Logger.logVerbose(logTag, "getWaitListedAvailbiltyCalender");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("resort", resort);

            // Check-in and check-out are copied verbatim; unlike the voucher events, no
            // reformatting is applied.
            jsonObject.put("checkIn", checkIn);
            jsonObject.put("checkOut", checkOut);

            jsonObject.put("numberOfAdults", numberOfAdults);
            jsonObject.put("numberOfChildren", numberOfChildren);
            jsonObject.put("numberOfInfants", numberOfInfants);

            // This key is capitalised "PersonTravelling", the spelling shared by the booking and
            // stage events; the long trackModifySearch uses "Select Person Travelling" instead.
            jsonObject.put("PersonTravelling", personTravelling);
            jsonObject.put("source", source);
            sendEvent("Get Waitlisted", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Hold date picked on the waitlist summary. The payload matches trackWaitlistAvailability's
     * without the "source" key.
     */
    public static void trackSelectHoldDate(final String memberId,
                                           final String membershipId, final String resort,
                                           final String checkIn, final String checkOut,
                                           final String numberOfAdults, final String numberOfChildren,
                                           final String numberOfInfants, final String personTravelling,
                                           final String memberType) {

        Logger.logVerbose(logTag, "holdDateSelectWaitlistingSumarry");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("resort", resort);
            jsonObject.put("checkIn", checkIn);
            jsonObject.put("checkOut", checkOut);
            jsonObject.put("numberOfAdults", numberOfAdults);
            jsonObject.put("numberOfChildren", numberOfChildren);
            jsonObject.put("numberOfInfants", numberOfInfants);
            jsonObject.put("PersonTravelling", personTravelling);
            sendEvent("Select Hold Date", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Continue tap on the availability calendar, with the same keys as trackWaitlistAvailability
     * and its own event name.
     */
    public static void trackContinueClick(final String memberId,
                                          final String membershipId, final String resort,
                                          final String checkIn, final String checkOut,
                                          final String numberOfAdults, final String numberOfChildren,
                                          final String numberOfInfants, final String personTravelling,
                                          final String source, final String memberType) {

        Logger.logVerbose(logTag, "continueClickAvailbiltyCalender");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("resort", resort);
            jsonObject.put("checkIn", checkIn);
            jsonObject.put("checkOut", checkOut);
            jsonObject.put("numberOfAdults", numberOfAdults);
            jsonObject.put("numberOfChildren", numberOfChildren);
            jsonObject.put("numberOfInfants", numberOfInfants);
            jsonObject.put("PersonTravelling", personTravelling);
            jsonObject.put("source", source);
            sendEvent("Continue Click", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Start of the "Get Reshape Demand" API trio, whose outcome events are
     * trackReshapeDemandSuccess and trackReshapeDemandFailure. trackReshapeDemandRequest sends a
     * separate "Reshape Demand" event.
     */
    public static void trackReshapeDemand(final String memberId,
                                          final String membershipId, final String memberType) {

        Logger.logVerbose(logTag, "reshapeDemandApiHit");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);

            sendEvent("Get Reshape Demand", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Submission of a friend referral, identity keys only; outcomes follow in the next two
     * methods.
     */
    public static void trackReferFriendSubmit(final String memberId,
                                              final String membershipId, final String memberType) {

        Logger.logVerbose(logTag, "referFriendSubmit");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);

            sendEvent("Refer friend Submit", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Success outcome of a friend referral.
     */
    public static void trackReferFriendSubmitSuccess(final String memberId,
                                                     final String membershipId, final String memberType) {

        Logger.logVerbose(logTag, "referFriendSubmitSuccess");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);

            sendEvent("Refer friend Submit Success", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Failure outcome of a friend referral, with the lowercase "error" key.
     */
    public static void trackReferFriendSubmitFailure(final String memberId,
                                                     final String membershipId, final String memberType,
                                                     final String error) {

        Logger.logVerbose(logTag, "referFriendSubmitFailure");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("error", error);

            sendEvent("Refer friend Submit Failure", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Refresh-token request keyed by device id. This method and its two outcome siblings write no
     * verbose log line first.
     */
    public static void trackRefreshTokenHit(final String deviceId) {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("AndroidID", deviceId);
            sendEvent("Get Refresh Token Hit", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Success outcome of the refresh-token request, device keys only.
     */
    public static void trackRefreshTokenHitSuccess(final String deviceId) {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("AndroidID", deviceId);

            sendEvent("Get Refresh Token Hit Success", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Failure outcome of the refresh-token request; no error text is passed or stored.
     */
    public static void trackRefreshTokenHitFailed(final String deviceId) {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("AndroidID", deviceId);
            sendEvent("Get Refresh Token Hit Failed", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Contract picked from the list, identity keys only.
     */
    public static void trackContractSelection(final String memberId,
                                              final String membershipId, final String memberType) {

        Logger.logVerbose(logTag, "sendContractListSelection");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);

            sendEvent("Contract Selection", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Contracts list request keyed by memberId alone, since no membership is chosen yet at that
     * point.
     */
    public static void trackContractsList(final String memberId) {

        Logger.logVerbose(logTag, "sendContractListApiEvent");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            sendEvent("Get Contracts List", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Success outcome of the contracts list request. trackContractListSuccess sends a similar
     * payload under the different name "Contract List Success".
     */
    public static void trackContractsListSuccess(final String memberId) {

        Logger.logVerbose(logTag, "sendContractListApiEventSuccess");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            sendEvent("Get Contracts List Success", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Failure outcome of the contracts list request; no error text is recorded.
     */
    public static void trackContractsListFailure(final String memberId) {

        Logger.logVerbose(logTag, "sendContractListApiEventFailure");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);

            sendEvent("Get Contracts List Failure", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Tap on membership details, identity keys only.
     */
    public static void trackMembershipDetailsClick(final String memberId,
                                                   final String membershipId, final String memberType) {

        Logger.logVerbose(logTag, "membershipDetailsClick");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);

            sendEvent("Membership Details Click", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Success outcome of loading membership details; the event name uses a lowercase "details".
     */
    public static void trackMembershipDetailsSuccess(final String memberId,
                                                     final String membershipId, final String memberType) {

        Logger.logVerbose(logTag, "membershipDetailsSuccess");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);

            sendEvent("Membership details Success", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Failure outcome of loading membership details, adding the error text.
     */
    public static void trackMembershipDetailsFailure(
            final String memberId, final String membershipId,
            final String memberType, final String error) {

        Logger.logVerbose(logTag, "membershipDetailsFailure");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("error", error);

            sendEvent("Membership details Failure", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Tap on co-applicant details, identity keys only.
     */
    public static void trackCoApplicantDetailsClick(final String memberId,
                                                    final String membershipId, final String memberType) {

        Logger.logVerbose(logTag, "coAppDetailsClick");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);

            sendEvent("Co-applicant details Click", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Start of a membership document download, followed by the success or failure event below.
     */
    public static void trackMembershipDownload(final String memberId,
                                               final String membershipId, final String memberType) {

        Logger.logVerbose(logTag, "membershipDownlaod");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);

            sendEvent("Membership download", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Success outcome of a membership download.
     */
    public static void trackMembershipDownloadSuccess(
            final String memberId, final String membershipId,
            final String memberType) {

        Logger.logVerbose(logTag, "membershipDownlaodSuccess");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);

            sendEvent("Membership Download Success", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Failure outcome of a membership download, with the error text.
     */
    public static void trackMembershipDownloadFailure(
            final String memberId, final String membershipId,
            final String memberType, final String error) {

        Logger.logVerbose(logTag, "membershipDownlaodFailure");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("error", error);

            sendEvent("Membership Download Failure", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Failure of the all-holidays API. Putting "error" before "memberType" only changes insertion
     * order; consumers look keys up by name.
     */
    public static void trackAllHolidaysFailure(
            final String memberId, final String membershipId,
            final String memberType, final String error) {

        Logger.logVerbose(logTag, "allHolidayApiFailed");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("error", error);
            jsonObject.put("memberType", memberType);

            sendEvent("All Holidays Api Failure", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Success of the past-holidays API, identity keys only.
     */
    public static void trackPastHolidaysSuccess(final String memberId,
                                                final String membershipId, final String memberType) {

        Logger.logVerbose(logTag, "pastHolidayApiCallSuccess");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);

            sendEvent("Past Holidays Api Success", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Failure of the past-holidays API, with the error text.
     */
    public static void trackPastHolidaysFailure(final String memberId,
                                                final String membershipId, final String memberType, final String error) {

        Logger.logVerbose(logTag, "pastHolidayApiCallFailed");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("error", error);
            jsonObject.put("memberType", memberType);

            sendEvent("Past Holidays Api Failure", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Long overload of trackModifySearch. It stores the search target as "destination" rather than
     * "resort" and the traveller summary under "Select Person Travelling". The three-argument
     * overload at the end of the class sends the same event name with identity keys only.
     */
    public static void trackModifySearch(final String memberId,
                                         final String membershipId, final String destination,
                                         final String checkIn, final String checkOut,
                                         final String numberOfAdults, final String numberOfChildren,
                                         final String numberOfInfants, final String personTravelling,
                                         final String memberType) {

        Logger.logVerbose(logTag, "sendLoginEvent");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);

            jsonObject.put("destination", destination);
            jsonObject.put("checkIn", checkIn);
            jsonObject.put("checkOut", checkOut);

            jsonObject.put("numberOfAdults", numberOfAdults);
            jsonObject.put("numberOfChildren", numberOfChildren);
            jsonObject.put("numberOfInfants", numberOfInfants);
            jsonObject.put("Select Person Travelling", personTravelling);

            sendEvent("Modify Search", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Successful password change, identity keys only.
     */
    public static void trackPasswordChangeSuccess(final String memberId,
                                                  final String membershipId, final String memberType) {

        Logger.logVerbose(logTag, "changePassowrdSuccess");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);

            sendEvent("Change Password Success", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Failed password change, adding the error text.
     */
    public static void trackPasswordChangeFailure(
            final String memberId, final String membershipId,
            final String memberType, final String error) {

        Logger.logVerbose(logTag, "changePassowrdFailure");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("error", error);

            sendEvent("Change Password Failure", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Contract switch, with the screen it came from as "source".
     */
    public static void trackChangeContract(final String memberId,
                                           final String membershipId, final String source,
                                           final String memberType) {

        Logger.logVerbose(logTag, "changeContract");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("source", source);

            sendEvent("Change Contract", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Start of a service request for a booking; the Success and Failure methods below repeat the
     * same six keys, and the failure adds "error".
     */
    public static void trackServiceRequest(final String memberId,
                                           final String membershipId, final String resort,
                                           final String cvNumber, final String source,
                                           final String memberType) {

        Logger.logVerbose(logTag, "serviceRequestEvent");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("resort", resort);
            jsonObject.put("cvNumber", cvNumber);
            jsonObject.put("source", source);

            sendEvent("Service Request", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Success outcome of a service request.
     */
    public static void trackServiceRequestSuccess(final String memberId,
                                                  final String membershipId, final String resort,
                                                  final String cvNumber, final String source,
                                                  final String memberType) {

        Logger.logVerbose(logTag, "serviceRequestEventSuccess");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("resort", resort);
            jsonObject.put("cvNumber", cvNumber);
            jsonObject.put("source", source);

            sendEvent("Service Request Success", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Failure outcome of a service request, with "error" added last.
     */
    public static void trackServiceRequestFailure(final String memberId,
                                                  final String membershipId, final String resort,
                                                  final String cvNumber, final String source,
                                                  final String memberType, final String error) {

        Logger.logVerbose(logTag, "serviceRequestEventFailed");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("resort", resort);
            jsonObject.put("cvNumber", cvNumber);
            jsonObject.put("source", source);
            jsonObject.put("error", error);

            sendEvent("Service Request Failure", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    // the source argument is not part of the payload
    public static void trackViewRequestedService(final String memberId,
                                                 final String membershipId, final String resort,
                                                 final String cvNumber, final String source,
                                                 final String memberType) {

        Logger.logVerbose(logTag, "viewRequestedServiceUpcoming");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("resort", resort);
            jsonObject.put("cvNumber", cvNumber);

            sendEvent("View Requested Service", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    // the source argument is not part of the payload
    public static void trackCancelRequestedService(final String memberId,
                                                   final String membershipId, final String resort,
                                                   final String cvNumber, final String source,
                                                   final String service, final String memberType) {

        Logger.logVerbose(logTag, "viewRequestedServiceCancelUpcoming");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("resort", resort);
            jsonObject.put("cvNumber", cvNumber);
            // The requested service's name is stored under "service"; this is the only key that
            // sets this payload apart from trackViewRequestedService.
            jsonObject.put("service", service);

            sendEvent("Cancel Requested Service", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Cab request tap for an upcoming booking. The event names of this trio begin with "Upcoming
     * cab request".
     */
    public static void trackRequestCabClick(final String memberId,
                                            final String membershipId, final String resort,
                                            final String cvNumber, final String memberType) {

        Logger.logVerbose(logTag, "requestCabClicked");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("resort", resort);
            jsonObject.put("cvNumber", cvNumber);

            sendEvent("Upcoming cab request", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Success outcome of the cab request API.
     */
    public static void trackRequestCabSuccess(final String memberId,
                                              final String membershipId, final String resort,
                                              final String cvNumber, final String memberType) {

        Logger.logVerbose(logTag, "requestCabApiSuccess");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("resort", resort);
            jsonObject.put("cvNumber", cvNumber);

            sendEvent("Upcoming cab request API Success", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Failure outcome of the cab request API, with the error text.
     */
    public static void trackRequestCabFailure(final String memberId,
                                              final String membershipId, final String resort,
                                              final String cvNumber, final String memberType,
                                              final String error) {

        Logger.logVerbose(logTag, "requestCabApiFailed");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("resort", resort);
            jsonObject.put("cvNumber", cvNumber);
            jsonObject.put("error", error);

            sendEvent("Upcoming cab request API Failure", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Opening booking details. The boolean argument is turned into a "source" string, so the event
     * tells waitlisted bookings from upcoming ones.
     */
    public static void trackBookingDetails(final String memberId,
                                           final String membershipId, final String resort,
                                           final String cvNumber, final boolean isWaitlisted,
                                           final String memberType) {

        Logger.logVerbose(logTag, "bookingDetailsEvent");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("resort", resort);
            jsonObject.put("cvNumber", cvNumber);
            // For example, isWaitlisted true gives source "Waitlist" and false gives "Upcoming";
            // no third value is possible.
            if (isWaitlisted) {
                jsonObject.put("source", "Waitlist");
            } else {
                jsonObject.put("source", "Upcoming");
            }

            sendEvent("Booking Details", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Tap on the bookings screen, keyed by memberId and membershipId only, with no memberType. The
     * verbose log says "downloadPdfSuccessBookingConfirmation".
     */
    public static void trackBookingsScreenClick(final String memberId,
                                                final String membershipId) {

        Logger.logVerbose(logTag, "downloadPdfSuccessBookingConfirmation");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);

            sendEvent("Bookings Screen Click", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Complaint tap during an ongoing stay, keyed by resort and cvNumber.
     */
    public static void trackOngoingComplaintClick(final String memberId,
                                                  final String membershipId, final String resort,
                                                  final String cvNumber, final String memberType) {

        Logger.logVerbose(logTag, "onGoiingComplainClcik");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("resort", resort);
            jsonObject.put("cvNumber", cvNumber);

            sendEvent("OnGoing- Complaint", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Feedback tap during an ongoing stay; the submit, share and cancel steps are recorded by the
     * methods that follow.
     */
    public static void trackOngoingFeedbackClick(final String memberId,
                                                 final String membershipId, final String resort,
                                                 final String cvNumber, final String memberType) {

        Logger.logVerbose(logTag, "onGoiingFeedbackClcik");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("resort", resort);
            jsonObject.put("cvNumber", cvNumber);

            sendEvent("OnGoing- Feedback", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Ongoing feedback submitted successfully, with the caller's feedback "type".
     */
    public static void trackOngoingFeedbackSubmitSuccess(
            final String memberId, final String membershipId,
            final String resort, final String cvNumber,
            final String type, final String memberType) {

        Logger.logVerbose(logTag, "feedbackSubmitApiHitSuccess");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("resort", resort);
            jsonObject.put("cvNumber", cvNumber);
            jsonObject.put("type", type);

            sendEvent("Ongoing Feedback Submit Success", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Share of submitted feedback, sent as "Feedback Share" with the same keys as the submit
     * success.
     */
    public static void trackFeedbackShare(
            final String memberId, final String membershipId,
            final String resort, final String cvNumber,
            final String type, final String memberType) {

        Logger.logVerbose(logTag, "feedbackSubmitApiShare");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("resort", resort);
            jsonObject.put("cvNumber", cvNumber);
            jsonObject.put("type", type);

            sendEvent("Feedback Share", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Contact-us tap during an ongoing stay, adding a "source" string.
     */
    public static void trackOngoingContactUsClick(final String memberId,
                                                  final String membershipId, final String resort,
                                                  final String cvNumber, final String source,
                                                  final String memberType) {

        Logger.logVerbose(logTag, "ongoingContactUsClicked");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("resort", resort);
            jsonObject.put("cvNumber", cvNumber);
            jsonObject.put("source", source);
            sendEvent("Contact Us", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Cancel of ongoing feedback, with the same keys as the submit events.
     */
    public static void trackOngoingFeedbackCancel(final String memberId,
                                                  final String membershipId, final String resort,
                                                  final String cvNumber, final String type, final String memberType) {

        Logger.logVerbose(logTag, "ongoingFeedbackCancel");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("resort", resort);
            jsonObject.put("cvNumber", cvNumber);
            jsonObject.put("type", type);
            sendEvent("Ongoing Feedback Cancek", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Successful review submission for a past holiday, with "source".
     */
    public static void trackSubmitReviewPastHolidaySuccess(
            final String memberId, final String membershipId,
            final String resort, final String cvNumber,
            final String source, final String memberType) {

        Logger.logVerbose(logTag, "submitReviewPastHolidaysSuccess");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("resort", resort);
            jsonObject.put("cvNumber", cvNumber);
            jsonObject.put("source", source);

            sendEvent("Submit Review Past Holiday Success", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Failed review submission for a past holiday, with the error text.
     */
    public static void trackSubmitReviewPastHolidayFailure(
            final String memberId, final String membershipId,
            final String resort, final String cvNumber,
            final String source, final String memberType, final String error) {

        Logger.logVerbose(logTag, "submitReviewPastHolidaysFailed");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("resort", resort);
            jsonObject.put("cvNumber", cvNumber);
            jsonObject.put("source", source);
            jsonObject.put("error", error);
            sendEvent("Submit Review Past Holiday Failure", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Sending feedback from support. The outcome methods below use the same "Send Share Feedback
     * Support" prefix.
     */
    public static void trackShareFeedbackSupport(final String memberId,
                                                 final String membershipId, final String source,
                                                 final String memberType) {

        Logger.logVerbose(logTag, "sendShareFeedbackSupport");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("source", source);

            sendEvent("Send Share Feedback Support", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Failure outcome of sending support feedback. The error goes under the capitalised "Error"
     * key, unlike the lowercase "error" most failure events use.
     */
    public static void trackShareFeedbackSupportFailure(
            final String memberId, final String membershipId,
            final String source, final String error,
            final String memberType) {

        Logger.logVerbose(logTag, "sendShareFeedbackSupportFailure");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("source", source);
            jsonObject.put("Error", error);

            sendEvent("Send Share Feedback Support Failure", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Success outcome of sending support feedback.
     */
    public static void trackShareFeedbackSupportSuccess(
            final String memberId, final String membershipId,
            final String source, final String memberType) {

        Logger.logVerbose(logTag, "sendShareFeedbackSupportSuccess");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("source", source);

            sendEvent("Send Share Feedback Support Success", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Cancel of support feedback, identity keys plus source.
     */
    public static void trackCancelFeedbackSupport(
            final String memberId, final String membershipId,
            final String source, final String memberType) {

        Logger.logVerbose(logTag, "cancelFeedback");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("source", source);

            sendEvent("Cancel Feedback Support", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Failure outcome of "Others Request", adding the error text.
     */
    public static void trackOtherRequestFailure(final String memberId,
                                                final String membershipId, final String resort,
                                                final String cvNumber, final String source,
                                                final String memberType, final String error) {

        Logger.logVerbose(logTag, "otherRequestEventFailed");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("resort", resort);
            jsonObject.put("cvNumber", cvNumber);
            jsonObject.put("source", source);
            jsonObject.put("error", error);
            sendEvent("Others Request Failure", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Success outcome of "Others Request".
     */
    public static void trackOtherRequestSuccess(final String memberId,
                                                final String membershipId, final String resort,
                                                final String cvNumber, final String source,
                                                final String memberType) {

        Logger.logVerbose(logTag, "otherRequestEventSuccess");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("resort", resort);
            jsonObject.put("cvNumber", cvNumber);
            jsonObject.put("source", source);
            sendEvent("Others Request Success", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Encryption call keyed by device id, with no verbose log line, like the refresh-token events.
     */
    public static void trackEncryptionHit(final String deviceId) {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("AndroidID", deviceId);
            sendEvent("Get encryption Hit", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Cancel in the support request-a-service flow, with its source.
     */
    public static void trackCancelSupportServiceRequest(
            final String memberId, final String membershipId,
            final String source, final String memberType) {

        Logger.logVerbose(logTag, "cancelRequestServiceSupportClicked");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("source", source);
            sendEvent("Cancel Support Service request", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Tap on an item in the support request-a-service list, sent as "Request a Service List
     * Click".
     */
    public static void trackSupportServiceRequestClick(
            final String memberId, final String membershipId,
            final String source, final String memberType) {

        Logger.logVerbose(logTag, "requestServiceSupportWithName");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("source", source);
            sendEvent("Request a Service List Click", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Sending a support service request; the outcome events follow.
     */
    public static void trackSupportServiceRequestSend(
            final String memberId, final String membershipId,
            final String source, final String memberType) {

        Logger.logVerbose(logTag, "sendSupportServiceRequest");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("source", source);
            sendEvent("Send Support Service request", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    public static void trackSupportServiceRequestSuccess(
            final String memberId, final String membershipId,
            final String source, final String memberType) {

        // Success outcome of a support service request.
        Logger.logVerbose(logTag, "sendSupportServiceRequestSuccess");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("source", source);
            sendEvent("Send Support Service Request Success", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Failure outcome of a support service request. The parameter order puts error before
     * memberType, so callers must pass them in that order; both are Strings and a swap compiles
     * without complaint.
     */
    public static void trackSupportServiceRequestFailure(
            final String memberId, final String membershipId,
            final String source, final String error,
            final String memberType) {

        Logger.logVerbose(logTag, "sendSupportServiceRequestFailure");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("source", source);
            jsonObject.put("error", error);

            sendEvent("Send Support Service Request Failure", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Modify-booking tap. Besides sending the event, it keeps this payload so that a later
     * trackModifyBookingRules call can send it again under another name.
     */
    public static void trackModifyBookingClick(final String memberId,
                                               final String membershipId, final String resort,
                                               final String checkIn, final String checkOut,
                                               final String numberOfAdults, final String numberOfChildren,
                                               final String personTravelling, final String roomGrid,
                                               final String memberType) {

        Logger.logVerbose(logTag, "modifyBookingClickEvent");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("resort", resort);
            jsonObject.put("checkIn", checkIn);
            jsonObject.put("checkOut", checkOut);
            jsonObject.put("numberOfAdults", numberOfAdults);
            jsonObject.put("numberOfChildren", numberOfChildren);
            jsonObject.put("PersonTravelling", personTravelling);
            jsonObject.put("roomGrid", roomGrid);
            // The event is sent before the payload is stored, so if sendEvent throws, the catch
            // runs, pendingBookingEvent keeps whatever it held before, and a later rules event
            // re-sends that older payload.
            sendEvent("Modify Booking Click", jsonObject);
            // kept for trackModifyBookingRules
            pendingBookingEvent = jsonObject;

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * One-shot follow-up to trackModifyBookingClick, taking no arguments. With no stored payload
     * nothing is sent; two calls in a row send at most once; two clicks before one call send only
     * the latest click's payload.
     */
    public static void trackModifyBookingRules() {

        Logger.logVerbose(logTag, "modifyBookingRulesEvent");
        try {

            // re-sends the stored "Modify Booking Click" payload once
            if (pendingBookingEvent != null) {
                // Passes the very same JSONObject instance that the click event received, so
                // anything that changes the object after the first send also shows in this one.
                sendEvent("Modify Booking Rules", pendingBookingEvent);
            }
            // Clearing here stops a second call from sending the same payload again. If sendEvent
            // throws above, this line is skipped and the payload stays pending for the next call.
            pendingBookingEvent = null;

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Modify-booking confirmation with the same keys as trackModifyBookingClick, but its payload
     * is not kept for the rules event.
     */
    public static void trackModifyBooking(final String memberId,
                                          final String membershipId, final String resort,
                                          final String checkIn, final String checkOut,
                                          final String numberOfAdults, final String numberOfChildren,
                                          final String personTravelling, final String roomGrid,
                                          final String memberType) {

        Logger.logVerbose(logTag, "modifyBookingEvent");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("resort", resort);
            jsonObject.put("checkIn", checkIn);
            jsonObject.put("checkOut", checkOut);
            jsonObject.put("numberOfAdults", numberOfAdults);
            jsonObject.put("numberOfChildren", numberOfChildren);
            jsonObject.put("PersonTravelling", personTravelling);
            jsonObject.put("roomGrid", roomGrid);
            sendEvent("Modify Booking", jsonObject);
        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Book tap from the suggested-availability popup. It shares its keys with the popup and modify
     * events below and includes numberOfInfants, which the modify-booking events do not.
     */
    public static void trackSuggestedAvailabilityBook(final String memberId,
                                                      final String membershipId, final String resort,
                                                      final String checkIn, final String checkOut,
                                                      final String numberOfAdults, final String numberOfChildren,
                                                      final String numberOfInfants, final String personTravelling,
                                                      final String memberType) {

        Logger.logVerbose(logTag, "sugesstedAvailibilityBookEvent");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("resort", resort);
            jsonObject.put("checkIn", checkIn);
            jsonObject.put("checkOut", checkOut);
            jsonObject.put("numberOfAdults", numberOfAdults);
            jsonObject.put("numberOfChildren", numberOfChildren);
            jsonObject.put("numberOfInfants", numberOfInfants);
            jsonObject.put("PersonTravelling", personTravelling);
            sendEvent("Suggested Availability Book", jsonObject);
        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Suggested-availability popup being shown, same keys as the book event.
     */
    public static void trackSuggestedAvailabilityPopup(final String memberId,
                                                       final String membershipId, final String resort,
                                                       final String checkIn, final String checkOut,
                                                       final String numberOfAdults, final String numberOfChildren,
                                                       final String numberOfInfants, final String personTravelling,
                                                       final String memberType) {

        Logger.logVerbose(logTag, "sugesstedAvailibilityEvent");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("resort", resort);
            jsonObject.put("checkIn", checkIn);
            jsonObject.put("checkOut", checkOut);
            jsonObject.put("numberOfAdults", numberOfAdults);
            jsonObject.put("numberOfChildren", numberOfChildren);
            jsonObject.put("numberOfInfants", numberOfInfants);
            jsonObject.put("PersonTravelling", personTravelling);
            sendEvent("Suggested Availability Pop up", jsonObject);
        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Modify tap from the suggested-availability popup.
     */
    public static void trackSuggestedAvailabilityModify(final String memberId,
                                                        final String membershipId, final String resort,
                                                        final String checkIn, final String checkOut,
                                                        final String numberOfAdults, final String numberOfChildren,
                                                        final String numberOfInfants, final String personTravelling,
                                                        final String memberType) {

        Logger.logVerbose(logTag, "sugesstedAvailibilityModifyEvent");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("resort", resort);
            jsonObject.put("checkIn", checkIn);
            jsonObject.put("checkOut", checkOut);
            jsonObject.put("numberOfAdults", numberOfAdults);
            jsonObject.put("numberOfChildren", numberOfChildren);
            jsonObject.put("numberOfInfants", numberOfInfants);
            jsonObject.put("PersonTravelling", personTravelling);
            sendEvent("Suggested Availability Modify", jsonObject);
        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Stage 1 validation passing on the availability calendar, carrying a "source" string. The
     * stage 1 modification events below carry "roomGrid" instead.
     */
    public static void trackStageOneClearedAvailability(
            final String memberId, final String membershipId,
            final String resort, final String checkIn,
            final String checkOut, final String numberOfAdults,
            final String numberOfChildren,
            final String numberOfInfants,
            final String personTravelling, final String source,
            final String memberType) {

        Logger.logVerbose(logTag,
                "stageOneValidationClearedAvailibilityCalender");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("resort", resort);
            jsonObject.put("checkIn", checkIn);
            jsonObject.put("checkOut", checkOut);
            jsonObject.put("numberOfAdults", numberOfAdults);
            jsonObject.put("numberOfChildren", numberOfChildren);
            jsonObject.put("numberOfInfants", numberOfInfants);
            jsonObject.put("PersonTravelling", personTravelling);
            jsonObject.put("source", source);
            sendEvent("Stage 1 Validation Cleared", jsonObject);
        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Stage 1 modification validation passing. Here numberOfInfants is the last parameter, after
     * memberType, unlike the calendar events where it follows numberOfChildren; with every
     * parameter a String, a wrong argument order is not caught by the compiler.
     */
    public static void trackStageOneModificationSuccess(
            final String memberId, final String membershipId,
            final String resort, final String checkIn,
            final String checkOut, final String numberOfAdults,
            final String numberOfChildren, final String personTravelling,
            final String roomGrid, final String memberType,
            final String numberOfInfants) {

        Logger.logVerbose(logTag,
                "stageOneModificationValidationSuccess");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("resort", resort);
            jsonObject.put("checkIn", checkIn);
            jsonObject.put("checkOut", checkOut);
            jsonObject.put("numberOfAdults", numberOfAdults);
            jsonObject.put("numberOfChildren", numberOfChildren);
            jsonObject.put("numberOfInfants", numberOfInfants);
            jsonObject.put("PersonTravelling", personTravelling);
            jsonObject.put("roomGrid", roomGrid);
            sendEvent("Stage 1 Modification Validation Success",
                    jsonObject);
        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Stage 1 validation failing on the availability calendar. It is the failure twin of
     * trackStageOneClearedAvailability and has no error key.
     */
    public static void trackStageOneFailedAvailability(
            final String memberId, final String membershipId,
            final String resort, final String checkIn,
            final String checkOut, final String numberOfAdults,
            final String numberOfChildren, final String numberOfInfants,
            final String personTravelling, final String source,
            final String memberType) {

        Logger.logVerbose(logTag,
                "stageOneValidationFailedAvailibilityCalender");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("resort", resort);
            jsonObject.put("checkIn", checkIn);
            jsonObject.put("checkOut", checkOut);
            jsonObject.put("numberOfAdults", numberOfAdults);
            jsonObject.put("numberOfChildren", numberOfChildren);
            jsonObject.put("numberOfInfants", numberOfInfants);
            jsonObject.put("PersonTravelling", personTravelling);
            jsonObject.put("source", source);
            sendEvent("Stage 1 Validation Failed", jsonObject);
        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Stage 1 modification validation failing. Its trailing parameters run error, memberType,
     * numberOfInfants, and the payload adds "error" last.
     */
    public static void trackStageOneModificationFailed(
            final String memberId, final String membershipId,
            final String resort, final String checkIn,
            final String checkOut, final String numberOfAdults,
            final String numberOfChildren, final String personTravelling,
            final String roomGrid, final String error,
            final String memberType, final String numberOfInfants) {

        Logger.logVerbose(logTag,
                "stageOneModificationValidationFailed");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("resort", resort);
            jsonObject.put("checkIn", checkIn);
            jsonObject.put("checkOut", checkOut);
            jsonObject.put("numberOfAdults", numberOfAdults);
            jsonObject.put("numberOfChildren", numberOfChildren);
            jsonObject.put("numberOfInfants", numberOfInfants);
            jsonObject.put("PersonTravelling", personTravelling);
            jsonObject.put("roomGrid", roomGrid);
            jsonObject.put("error", error);
            sendEvent("Stage 1 Modification Validation Failed",jsonObject);
        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Stage 2 modification validation passing. Its verbose log line reuses the text of the stage 1
     * failure method, so logcat cannot separate the two; rely on the event name.
     */
    public static void trackStageTwoModificationCleared(
            final String memberId, final String membershipId,
            final String resort, final String checkIn,
            final String checkOut, final String numberOfAdults,
            final String numberOfChildren, final String personTravelling,
            final String roomGrid, final String memberType,
            final String numberOfInfants) {

        Logger.logVerbose(logTag,
                "stageOneModificationValidationFailed");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("resort", resort);
            jsonObject.put("checkIn", checkIn);
            jsonObject.put("checkOut", checkOut);
            jsonObject.put("numberOfAdults", numberOfAdults);
            jsonObject.put("numberOfChildren", numberOfChildren);
            jsonObject.put("numberOfInfants", numberOfInfants);
            jsonObject.put("PersonTravelling", personTravelling);
            jsonObject.put("roomGrid", roomGrid);
            sendEvent("Stage 2 Modification Validation Cleared",jsonObject);
        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Stage 2 modification validation failing, with the same parameter order as the stage 1
     * failure.
     */
    public static void trackStageTwoValidationFailed(
            final String memberId, final String membershipId,
            final String resort, final String checkIn,
            final String checkOut, final String numberOfAdults,
            final String numberOfChildren, final String personTravelling,
            final String roomGrid, final String error,
            final String memberType, final String numberOfInfants) {

        Logger.logVerbose(logTag, "stageTwoValidationFailed");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("resort", resort);
            jsonObject.put("checkIn", checkIn);
            jsonObject.put("checkOut", checkOut);
            jsonObject.put("numberOfAdults", numberOfAdults);
            jsonObject.put("numberOfChildren", numberOfChildren);
            jsonObject.put("numberOfInfants", numberOfInfants);
            jsonObject.put("PersonTravelling", personTravelling);
            jsonObject.put("roomGrid", roomGrid);
            jsonObject.put("error", error);
            sendEvent("Stage 2 Modification Validation Failed",jsonObject);
        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Stage 3 validation passing. Its event name reads "Stage 3 Validation Modification Cleared",
     * with the words in a different order from the stage 1 and 2 names.
     */
    public static void trackStageThreeModificationCleared(
            final String memberId, final String membershipId,
            final String resort, final String checkIn,
            final String checkOut, final String numberOfAdults,
            final String numberOfChildren, final String personTravelling,
            final String roomGrid, final String memberType,
            final String numberOfInfants) {

        Logger.logVerbose(logTag, "stageThreeValidationClear");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("resort", resort);
            jsonObject.put("checkIn", checkIn);
            jsonObject.put("checkOut", checkOut);
            jsonObject.put("numberOfAdults", numberOfAdults);
            jsonObject.put("numberOfChildren", numberOfChildren);
            jsonObject.put("numberOfInfants", numberOfInfants);
            jsonObject.put("PersonTravelling", personTravelling);
            jsonObject.put("roomGrid", roomGrid);
            sendEvent("Stage 3 Validation Modification Cleared",jsonObject);
        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Stage 3 validation failing, including the error text.
     */
    public static void trackStageThreeModificationFailed(
            final String memberId, final String membershipId,
            final String resort, final String checkIn,
            final String checkOut, final String numberOfAdults,
            final String numberOfChildren, final String personTravelling,
            final String roomGrid, final String error,
            final String memberType, final String numberOfInfants) {

        Logger.logVerbose(logTag, "stageThreeValidationModificationFailed");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("resort", resort);
            jsonObject.put("checkIn", checkIn);
            jsonObject.put("checkOut", checkOut);
            jsonObject.put("numberOfAdults", numberOfAdults);
            jsonObject.put("numberOfChildren", numberOfChildren);
            jsonObject.put("numberOfInfants", numberOfInfants);
            jsonObject.put("PersonTravelling", personTravelling);
            jsonObject.put("roomGrid", roomGrid);
            jsonObject.put("error", error);
            sendEvent("Stage 3 Validation Modification Failed",jsonObject);
        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Success of the offers API. The parameter spelled membernType is still written under the
     * "memberType" key. trackOffersSuccess sends the same event name and keys.
     */
    public static void trackGetOffersSuccess(final String memberId, final String membershipId,
                                             final String membernType) {

        Logger.logVerbose(logTag, "sendOfferApiCalledSuccess");

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", membernType);

            sendEvent("Get Offers Success", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Failure of the offers API, shared by name with trackOffersFailure.
     */
    public static void trackGetOffersFailure(final String memberId, final String membershipId,
                                             final String membernType, final String error) {

        Logger.logVerbose(logTag, "sendOfferApiCalledFailed");

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", membernType);
            jsonObject.put("error", error);

            sendEvent("Get Offers Failure", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Request for the member's pictures; the outcome methods follow with the same keys.
     */
    public static void trackPicsFetch(final String memberId, final String membershipId,
                                      final String membernType) {

        Logger.logVerbose(logTag, "getMyPics");

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", membernType);

            sendEvent("Get Pics", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Success outcome of fetching pictures.
     */
    public static void trackPicsFetchSuccess(final String memberId, final String membershipId,
                                             final String membernType) {

        Logger.logVerbose(logTag, "getMyPicsSuccess");

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", membernType);

            sendEvent("Get Pics Success", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Failure outcome of fetching pictures, with the error text.
     */
    public static void trackPicsFetchFailure(final String memberId, final String membershipId,
                                             final String membernType, final String error) {

        Logger.logVerbose(logTag, "getMyPicsFailure");

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", membernType);
            jsonObject.put("error", error);

            sendEvent("Get Pics Failure", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Request for reviews, followed by the success or failure event below.
     */
    public static void trackReviewsFetch(final String memberId, final String membershipId,
                                         final String membernType) {

        Logger.logVerbose(logTag, "getReviews");

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", membernType);

            sendEvent("Get Reviews", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Success outcome of fetching reviews.
     */
    public static void trackReviewsFetchSuccess(final String memberId, final String membershipId,
                                                final String membernType) {

        Logger.logVerbose(logTag, "getReviewsSuccess");

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", membernType);

            sendEvent("Get Reviews Success", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Failure outcome of fetching reviews, with the error text.
     */
    public static void trackReviewsFetchFailure(final String memberId, final String membershipId,
                                                final String membernType, final String error) {

        Logger.logVerbose(logTag, "getReviewsFailure");

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", membernType);
            jsonObject.put("error", error);

            sendEvent("Get Reviews Failure", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Picture deleted, identified by resortId, bookingId and imageUrl in addition to the identity
     * keys.
     */
    public static void trackPicDeleteSuccess(final String memberId,
                                             final String membershipId, final String resortId,
                                             final String bookingId, final String imageUrl,
                                             final String memberType) {

        Logger.logVerbose(logTag, "deletMyPicsSuccess");

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("resortId", resortId);
            jsonObject.put("bookingId", bookingId);
            jsonObject.put("imageUrl", imageUrl);

            sendEvent("Delete Pic Success", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Failed picture delete, with the same picture keys plus "error".
     */
    public static void trackPicDeleteFailure(final String memberId,
                                             final String membershipId, final String resortId,
                                             final String bookingId, final String imageUrl,
                                             final String memberType, final String error) {

        Logger.logVerbose(logTag, "deletMyPicsFailure");

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("resortId", resortId);
            jsonObject.put("bookingId", bookingId);
            jsonObject.put("imageUrl", imageUrl);
            jsonObject.put("error", error);

            sendEvent("Delete Pic Failure", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Cancel on the trouble-login password screen. It passes no payload at all, only null, and has
     * no try block, so anything sendEvent throws reaches the caller, unlike most methods here.
     */
    public static void trackTroubleLoginPasswordCancel() {
        Logger.logVerbose(logTag, "sendTroubleLoginPasswordCancelEvent");
        sendEvent("Trouble Login Password Cancel", null);
    }

    /**
     * Persona choice on the single-resort flow, keyed by memberId and mobileNumber; the option is
     * sent under "userType".
     */
    public static void trackSingleResortPersona(String memberId,
                                                String mobileNumber, String option) {
        Logger.logVerbose(logTag, "sendLoginEvent");

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("mobileNumber", mobileNumber);
            jsonObject.put("userType", option);

            sendEvent("Single  Resort  Persona Travelling", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Date change on the single-resort flow, storing the raw start and end strings plus a computed
     * night count.
     */
    public static void trackSingleResortDateChange(String memberId,
                                                   String mobileNumber, String startDate, String endDate, String text) {
        Logger.logVerbose(logTag, "sendLoginEvent");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("mobileNumber", mobileNumber);
            jsonObject.put("startDate", startDate);
            jsonObject.put("endDate", endDate);
            // Both dates are parsed by DateUtils2.parseDate with the same text argument, then
            // getNightsBetween gives "difference". An exception thrown while parsing or counting
            // drops the whole event, not only this key.
            jsonObject.put("difference", DateUtils2.getNightsBetween(DateUtils2.parseDate(text, startDate), DateUtils2.parseDate(text, endDate)));
            sendEvent("Single Resort Date Change", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Destination typed on the single-resort flow, stored as "text". The fixed "error" message is
     * added only when needAlert is true, so its absence marks an available destination.
     */
    public static void trackSingleResortDestination(String memberId, String mobileNumber, String desName, boolean needAlert) {
        Logger.logVerbose(logTag, "sendLoginEvent");

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("mobileNumber", mobileNumber);
            jsonObject.put("text", desName);
            if (needAlert) {
                jsonObject.put("error", "Destination is not available");
            }
            sendEvent("Single Resort Destination", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Tap on a resort card in the wow section. Position and the range bounds are ints and go into
     * the JSON as numbers, not strings. No verbose log line is written.
     */
    public static void trackWowResortClick(String memberId, String membershipId, int position, int rangeStarts, int rangeEnds, String resortType, String resortName) {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("Position", position);
            jsonObject.put("RangeStarts", rangeStarts);
            jsonObject.put("RangeEnds ", rangeEnds);
            jsonObject.put("ResortType", resortType);
            jsonObject.put("ResortName", resortName);
            sendEvent("wow_resort_click", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }

    }

    /**
     * Tap on a day range in the wow section, with the two range bounds stored as numbers.
     */
    public static void trackWowDaysClick(String memberId, String membershipId, int rangeStarts, int rangeEnds) {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("RangeStarts", rangeStarts);
            jsonObject.put("RangeEnds ", rangeEnds);
            sendEvent("wow_days_click", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }

    }

    /**
     * Voucher code submitted by a device, followed by the success or failure event below.
     */
    public static void trackVoucherCodeSubmission(final String androidId) {

        Logger.logVerbose(logTag, "voucherCodeSubmission");
        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("AndroidID", androidId);
            jsonObject.put("deviceId", androidId);
            sendEvent("Voucher Code Submission", jsonObject);
        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Success outcome of a voucher code submission.
     */
    public static void trackVoucherCodeSubmissionSuccess(final String androidId) {

        Logger.logVerbose(logTag, "voucherCodeSubmissionSuccess");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("AndroidID", androidId);
            jsonObject.put("deviceId", androidId);
            sendEvent("Voucher Code Submission Success", jsonObject);
        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Failure outcome of a voucher code submission, with the error under the capitalised "Error"
     * key.
     */
    public static void trackVoucherCodeSubmissionFailure(final String androidId,final String error) {

        Logger.logVerbose(logTag, "voucherCodeSubmissionFailure");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("AndroidID", androidId);
            jsonObject.put("deviceId", androidId);
            jsonObject.put("Error",error);
            sendEvent("Voucher Code Submission Failure", jsonObject);
        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Voucher registration, storing email under lowercase "email" and phone under capitalised
     * "Phone".
     */
    public static void trackVoucherRegistration(final String androidId,final String email,final String phone) {

        Logger.logVerbose(logTag, "voucherRegistartion");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("AndroidID", androidId);
            jsonObject.put("deviceId", androidId);
            jsonObject.put("email",email);
            jsonObject.put("Phone",phone);
            sendEvent("Voucher Registration", jsonObject);
        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Failed voucher registration, adding "Error" to the registration keys.
     */
    public static void trackVoucherRegistrationFailure(final String androidId,final String email,final String phone,final String error) {

        Logger.logVerbose(logTag, "voucherRegistartionFailure");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("AndroidID", androidId);
            jsonObject.put("deviceId", androidId);
            jsonObject.put("email",email);
            jsonObject.put("Phone",phone);
            jsonObject.put("Error",error);
            sendEvent("Voucher Registration Failure", jsonObject);
        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Successful voucher registration with email and phone.
     */
    public static void trackVoucherRegistrationSuccess(final String androidId,final String email,final String phone) {

        Logger.logVerbose(logTag, "voucherRegistartionSuccess");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("AndroidID", androidId);
            jsonObject.put("deviceId", androidId);
            jsonObject.put("email",email);
            jsonObject.put("Phone",phone);
            sendEvent("Voucher Registration Success", jsonObject);
        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Voucher booking start. Unlike the member booking events, it reformats the check-in and
     * check-out strings before sending.
     */
    public static void trackVoucherBooking(final String deviceId,
                                           final String resortName, final String checkIn,
                                           final String checkOut, final String roomType) {

        Logger.logVerbose(logTag, "voucherBooking");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("AndroidID", deviceId);
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("Resort name", resortName);
            // A yyyy-MM-dd value is rewritten by DateUtils2.reformatDate as dd-MM-yy: day and
            // month first, then only the last two year digits. The check-out key is spelled
            // "CheckOutDate", without the space used in "CheckIn Date".
            jsonObject.put("CheckIn Date", DateUtils2.reformatDate(checkIn, "yyyy-MM-dd", "dd-MM-yy"));
            jsonObject.put("CheckOutDate", DateUtils2.reformatDate(checkOut, "yyyy-MM-dd", "dd-MM-yy"));

            jsonObject.put("RoomType", roomType);
            sendEvent("Voucher booking", jsonObject);
        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Voucher booking confirmation, with the same reformatted dates as trackVoucherBooking.
     */
    public static void trackVoucherBookingConfirm(final String deviceId,
                                                  final String resortName, final String checkIn,
                                                  final String checkOut, final String roomType) {

        Logger.logVerbose(logTag, "voucherBookingConfirm");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("AndroidID", deviceId);
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("Resort name", resortName);
            jsonObject.put("CheckIn Date", DateUtils2.reformatDate(checkIn, "yyyy-MM-dd", "dd-MM-yy"));
            jsonObject.put("CheckOutDate", DateUtils2.reformatDate(checkOut, "yyyy-MM-dd", "dd-MM-yy"));
            jsonObject.put("RoomType", roomType);
            sendEvent("Voucher Confirm booking", jsonObject);
        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Failed voucher booking confirmation, adding "Error" after the room type.
     */
    public static void trackVoucherBookingFailure(final String deviceId,
                                                  final String resortName, final String checkIn,
                                                  final String checkOut, final String roomType,final String error) {

        Logger.logVerbose(logTag, "voucherBookingFailure");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("AndroidID", deviceId);
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("Resort name", resortName);
            jsonObject.put("CheckIn Date", DateUtils2.reformatDate(checkIn, "yyyy-MM-dd", "dd-MM-yy"));
            jsonObject.put("CheckOutDate", DateUtils2.reformatDate(checkOut, "yyyy-MM-dd", "dd-MM-yy"));
            jsonObject.put("RoomType", roomType);
            jsonObject.put("Error",error);
            sendEvent("Voucher Confirm booking Failure", jsonObject);
        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Successful voucher booking confirmation.
     */
    public static void trackVoucherBookingSuccess(final String deviceId,
                                                  final String resortName, final String checkIn,
                                                  final String checkOut, final String roomType) {

        Logger.logVerbose(logTag, "voucherBookingSuccess");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("AndroidID", deviceId);
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("Resort name", resortName);
            jsonObject.put("CheckIn Date", DateUtils2.reformatDate(checkIn, "yyyy-MM-dd", "dd-MM-yy"));
            jsonObject.put("CheckOutDate", DateUtils2.reformatDate(checkOut, "yyyy-MM-dd", "dd-MM-yy"));
            jsonObject.put("RoomType", roomType);
            sendEvent("Voucher Confirm booking Success", jsonObject);
        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Prospect opening the voucher entry, device keys only.
     */
    public static void trackVoucherProspect(final String androidId) {

        Logger.logVerbose(logTag, "voucherNonMemeber");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("AndroidID", androidId);
            jsonObject.put("deviceId", androidId);
            sendEvent("Voucher", jsonObject);
        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Registration code entered by a device; the success and failure outcomes follow.
     */
    public static void trackRegirationCodeSubmission(final String androidId) {

        Logger.logVerbose(logTag, "enterRegistarionCode");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("AndroidID", androidId);
            jsonObject.put("deviceId", androidId);

            sendEvent("Enter Registration Code", jsonObject);
        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Resend-code tap. It logs the verbose text "enterRegistarionCode", the same as
     * trackRegirationCodeSubmission; only the event name separates them.
     */
    public static void trackResendCode(final String androidId) {

        Logger.logVerbose(logTag, "enterRegistarionCode");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("AndroidID", androidId);
            jsonObject.put("deviceId", androidId);

            sendEvent("resend code  Code", jsonObject);
        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Success outcome of a registration code.
     */
    public static void trackRegistrationCodeSuccess(final String androidId) {

        Logger.logVerbose(logTag, "enterRegistarionCodeSuccess");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("AndroidID", androidId);
            jsonObject.put("deviceId", androidId);
            sendEvent("Enter Registration Code Success", jsonObject);
        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Failure outcome of a registration code, with lowercase "error".
     */
    public static void trackRegistrationCodeFailure(final String androidId, final String error) {

        Logger.logVerbose(logTag, "enterRegistarionCodeFailure");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("AndroidID", androidId);
            jsonObject.put("deviceId", androidId);
            jsonObject.put("error", error);
            sendEvent("Enter Registration Code Failure", jsonObject);
        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Voucher download for a booking's cvNumber; success and failure are reported by the next two
     * methods with the same keys.
     */
    public static void trackDownloadVoucher(final String androidId, final String cvNumber) {

        Logger.logVerbose(logTag, "downlaodVoucher");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("AndroidID", androidId);
            jsonObject.put("deviceId", androidId);

            jsonObject.put("cvNumber", cvNumber);
            sendEvent("Download Voucher", jsonObject);
        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Success outcome of a voucher download.
     */
    public static void trackDownloadVoucherSuccess(final String androidId, final String cvNumber) {

        Logger.logVerbose(logTag, "downlaodVoucherSuccess");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("AndroidID", androidId);
            jsonObject.put("deviceId", androidId);

            jsonObject.put("cvNumber", cvNumber);
            sendEvent("Download Voucher Success", jsonObject);
        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Failure outcome of a voucher download. No error text is passed, so the payload matches the
     * start event apart from the name.
     */
    public static void trackDownloadVoucherFailure(final String androidId, final String cvNumber) {

        Logger.logVerbose(logTag, "downlaodVoucherFailure");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("AndroidID", androidId);
            jsonObject.put("deviceId", androidId);
            jsonObject.put("cvNumber", cvNumber);
            sendEvent("Download Voucher Failure", jsonObject);
        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Pre-check-in API call for a booking, keyed by resort and cvNumber.
     */
    public static void trackPreCheckinApiHit(final String memberId, final String membershipId, final String resort, final String cvNumber, final String memberType) {

        Logger.logVerbose(logTag, "precheckinApiHit");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("resort", resort);
            jsonObject.put("cvNumber", cvNumber);
            sendEvent("PreCheckin", jsonObject);
        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Success outcome of pre-check-in.
     */
    public static void trackPreCheckinSuccess(final String memberId, final String membershipId, final String resort, final String cvNumber, final String memberType) {

        Logger.logVerbose(logTag, "precheckinApiHitSuccess");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("resort", resort);
            jsonObject.put("cvNumber", cvNumber);
            sendEvent("PreCheckin Success", jsonObject);
        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Failure outcome of pre-check-in, with the error text.
     */
    public static void trackPreCheckinFailure(final String memberId, final String membershipId, final String resort, final String cvNumber, final String memberType, final String error) {

        Logger.logVerbose(logTag, "precheckinApiHitFailed");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("resort", resort);
            jsonObject.put("cvNumber", cvNumber);
            jsonObject.put("error", error);
            sendEvent("PreCheckin Failure", jsonObject);
        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Rating submitted from the booking summary; the rating is passed and stored as a string.
     */
    public static void trackBookingSummaryFeedback(final String memberId, final String membershipId, final String cvNumber, final String rating, final String memberType) {

        Logger.logVerbose(logTag, "bookingSummaryFeedbackSubmission");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("cvNumber", cvNumber);
            jsonObject.put("rating", rating);
            sendEvent("Booking Summary Feedback Submission", jsonObject);
        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Success outcome of the booking summary rating, with the same keys.
     */
    public static void trackBookingSummaryFeedbackSuccess(final String memberId, final String membershipId, final String cvNumber, final String rating, final String memberType) {

        Logger.logVerbose(logTag, "bookingSummaryFeedbackSubmissionSuccess");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("cvNumber", cvNumber);
            jsonObject.put("rating", rating);
            sendEvent("Booking Summary Feedback Submission Succes", jsonObject);
        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Register tap keyed by memberId alone.
     */
    public static void trackRegisterClick(String memberId) {
        Logger.logVerbose(logTag, "sendRegisterEventWithMemberId");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            sendEvent("Register Click", jsonObject);
        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Register failure from the registration step. trackRegisterFailureSetPassword sends the same
     * event name and keys, so the two steps are not told apart downstream.
     */
    public static void trackRegisterFailure(String memberId, String error) {
        Logger.logVerbose(logTag, "sendRegisterEventFailed");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("error", error);
            sendEvent("Register Failure", jsonObject);
        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }

    }

    /**
     * Register failure from the set-password step, sent under the shared "Register Failure" name.
     */
    public static void trackRegisterFailureSetPassword(String memberId, String error) {
        Logger.logVerbose(logTag, "sendSetPasswordUNSuccessFull");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("error", error);
            sendEvent("Register Failure", jsonObject);
        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }

    }

    /**
     * Register success with memberId only; trackRegisterSuccessWithMobile adds mobileNumber under
     * the same event name.
     */
    public static void trackRegisterSuccess(String memberId) {
        Logger.logVerbose(logTag, "sendRegisterEventSuccess");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            sendEvent("Register Success", jsonObject);
        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Register success that also records the mobile number.
     */
    public static void trackRegisterSuccessWithMobile(String memberId, String mobileNumber) {
        Logger.logVerbose(logTag, "sendSetPasswordSuccessFull");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("mobileNumber", mobileNumber);
            sendEvent("Register Success", jsonObject);
        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }

    }

    /**
     * Failed office lookup. Identity keys are added only when StringUtils.isEmpty reports them
     * non-empty, so a prospect call simply leaves them out; state, city, error and source are
     * always put.
     */
    public static void trackFindOfficeFailure(String memberId,
                                              String membershipId, String contactType, String state,
                                              String city, String error, String userType, String memberType) {

        Logger.logVerbose(logTag, "findLocalOfficeSuccess");

        try {
            JSONObject jsonObject = new JSONObject();

            if (!StringUtils.isEmpty(memberId)) {
                jsonObject.put("memberId", memberId);
            }
            if (!StringUtils.isEmpty(membershipId)) {
                jsonObject.put("membershipId", membershipId);
            }
            if (!StringUtils.isEmpty(contactType)) {
                jsonObject.put("Contact Type", contactType);
            }
            if (!StringUtils.isEmpty(membershipId)) {
                jsonObject.put("memberType", memberType);
            }
            // These four keys are written unconditionally, so they are present whether or not any
            // identity keys were added above.
            jsonObject.put("Office State", state);
            jsonObject.put("Office City", city);
            jsonObject.put("error", error);
            jsonObject.put("source", userType);

            sendEvent("Find Office Failure", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Office lookup request with optional identity keys. Here memberType is guarded by its own
     * emptiness check, and the user type goes into "source".
     */
    public static void trackFindOfficeRequest(String memberId,
                                              String membershipId, String contactType, String state,
                                              String city, String userType, String memberType) {

        Logger.logVerbose(logTag, "findLocalOfficeRequest");

        try {
            JSONObject jsonObject = new JSONObject();
            if (!StringUtils.isEmpty(memberId)) {
                jsonObject.put("memberId", memberId);
            }
            if (!StringUtils.isEmpty(membershipId)) {
                jsonObject.put("membershipId", membershipId);
            }
            if (!StringUtils.isEmpty(memberType)) {
                jsonObject.put("memberType", memberType);
            }
            if (!StringUtils.isEmpty(contactType)) {
                jsonObject.put("Contact Type", contactType);
            }

            jsonObject.put("Office State", state);
            jsonObject.put("Office City", city);
            jsonObject.put("source", userType);
            sendEvent("Find Office", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Prospect office lookup, sharing the "Find Office" event name with trackFindOfficeRequest but
     * keyed by device id.
     */
    public static void trackFindOfficeRequestByDevice(String deviceId,
                                                      String contactType, String state, String city, String userType) {

        Logger.logVerbose(logTag, "findLocalOfficeRequest");

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("AndroidID", deviceId);
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("Contact Type", contactType);
            jsonObject.put("Office State", state);
            jsonObject.put("Office City", city);
            jsonObject.put("source", userType);
            sendEvent("Find Office", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Successful prospect office lookup.
     */
    public static void trackFindOfficeSuccessByDevice(String deviceId,
                                                      String contactType, String state, String city, String userType) {

        Logger.logVerbose(logTag, "findLocalOfficeSuccess");

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("Contact Type", contactType);
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("AndroidID", deviceId);
            jsonObject.put("Office State", state);
            jsonObject.put("Office City", city);
            jsonObject.put("source", userType);
            sendEvent("Find Office Success", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Entry to the local office finder. The userType argument is sent under "memberType", while
     * "source" holds the separate source argument.
     */
    public static void trackFindLocalOffice(String memberId, String membershipId,
                                            String source, String userType) {

        Logger.logVerbose(logTag, "findLocalOffice");

        try {
            JSONObject jsonObject = new JSONObject();
            if (!StringUtils.isEmpty(memberId)) {
                jsonObject.put("memberId", memberId);
            }
            if (!StringUtils.isEmpty(membershipId)) {
                jsonObject.put("membershipId", membershipId);
            }
            if (!StringUtils.isEmpty(userType)) {
                jsonObject.put("memberType", userType);
            }
            jsonObject.put("source", source);
            sendEvent("Find Local Office", jsonObject);
        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Failed prospect office lookup, under the same "Find Office Failure" name as the member
     * variant.
     */
    public static void trackFindOfficeFailureByDevice(String deviceId,
                                                      String contactType, String state, String city, String error,
                                                      String userType) {

        Logger.logVerbose(logTag, "findLocalOfficeSuccess");

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("Contact Type", contactType);
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("AndroidID", deviceId);
            jsonObject.put("Office State", state);
            jsonObject.put("Office City", city);
            jsonObject.put("error", error);
            jsonObject.put("source", userType);

            sendEvent("Find Office Failure", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Prospect entry to the local office finder, sharing the "Find Local Office" name with
     * trackFindLocalOffice.
     */
    public static void trackFindLocalOfficeNonMember(String deviceId,
                                                     String source) {

        Logger.logVerbose(logTag, "findLocalOffice_NonMember");

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("source", source);
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("AndroidID", deviceId);
            sendEvent("Find Local Office", jsonObject);
        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Child details edit, identity keys only.
     */
    public static void trackEditChildDetails(String memberId,
                                             String membershipId, String memberType) {
        Logger.logVerbose(logTag, "addchilddDetails");
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            sendEvent("Edit Child Details ", jsonObject);
        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Success outcome of a child details edit.
     */
    public static void trackAddChildDetailsChangesSuccess(String memberId,
                                                          String membershipId, String memberType) {
        Logger.logVerbose(logTag, "addchilddDetailsSuccess");
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            sendEvent("Edit Child Details Success", jsonObject);
        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Failure outcome of a child details edit; the message argument goes under "error".
     */
    public static void trackAddChildDetailsChangesFailue(String memberId,
                                                         String membershipId, String memberType, String mesage) {
        Logger.logVerbose(logTag, "addchilddDetailsFailure");
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("error", mesage);
            sendEvent("Edit Child Details Failure", jsonObject);
        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Redirect to resort details. This payload mixes member keys with deviceId and adds the resort
     * name and its list position, the position stored as a number.
     */
    public static void trackResortDetailsRedirect(final String memberId,
                                                  final String membershipId, String source, String memberType,
                                                  String deviceId, String resortName, int position) {

        Logger.logVerbose(logTag, "offerRedirectionevent");

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("source", source);
            jsonObject.put("memberType", memberType);
            jsonObject.put("deviceId", deviceId);

            jsonObject.put("ResortName", resortName);
            jsonObject.put("Position", position);
            sendEvent("Resort Details", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Notification opened. The member id, if any, decides whether the event counts as a member or
     * a prospect open, and only prospect opens carry deviceId.
     */
    public static void trackPushOpenFailure(String memberId,
                                            String secondaryMemberId, String notificationType,
                                            String deviceId) {

        Logger.logVerbose(logTag, "getApiDeletePersonfailure");

        try {

            JSONObject jsonObject = new JSONObject();
            // Marks whether either id was non-empty; despite the name, the secondary id sets it as
            // well.
            boolean isPrimaryAbailable = false;
            if (!StringUtils.isEmpty(memberId)) {
                jsonObject.put("memberId", memberId);
                isPrimaryAbailable = true;
            }

            // When both ids are present, the secondary one overwrites memberId, so it wins. For
            // example, memberId "A" and secondary "B" send memberId "B" with source "Member".
            if (!StringUtils.isEmpty(secondaryMemberId)) {
                isPrimaryAbailable = true;
                jsonObject.put("memberId", secondaryMemberId);
            }
            // With both ids empty the event falls back to the device id and source "Prospect";
            // member opens never include deviceId.
            if (isPrimaryAbailable) {
                jsonObject.put("source", "Member");
            } else {
                jsonObject.put("deviceId", deviceId);
                jsonObject.put("source", "Prospect");
            }

            jsonObject.put("NotificationType", notificationType);
            sendEvent("Push Open", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Room selection, storing the selected date, number of rooms and room type as strings.
     */
    public static void trackRoomSelected(final String memberId, final String membershipId, final String resort,
                                         final String selectedDate, final String numberofrooms,
                                         final String personTravelling, final String roomType) {

        Logger.logVerbose(logTag, "sendRoomSelectedEvent");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("resort", resort);
            jsonObject.put("selectedDate", selectedDate);
            jsonObject.put("numberofrooms", numberofrooms);
            jsonObject.put("PersonTravelling", personTravelling);
            jsonObject.put("RoomType", roomType);
            sendEvent("Room_selected", jsonObject);
        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Success outcome of "Get Reshape Demand", pairing with trackReshapeDemand.
     */
    public static void trackReshapeDemandSuccess(final String memberId, final String membershipId,
                                                 final String membernType) {

        Logger.logVerbose(logTag, "reshapeDemandApiHitSuccess");

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", membernType);
            sendEvent("Get Reshape Demand Success", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Failure outcome of "Get Reshape Demand", with the error text.
     */
    public static void trackReshapeDemandFailure(final String memberId, final String membershipId,
                                                 final String membernType, final String error) {

        Logger.logVerbose(logTag, "reshapeDemandApiHitFailed");

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", membernType);
            jsonObject.put("error", error);
            sendEvent("Get Reshape Demand Failure", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Profile picture edit. The secondaryMemberId argument is sent under "membershipId".
     */
    public static void trackEditProfilePic(String memberId,
                                           String secondaryMemberId, String memberType) {

        Logger.logVerbose(logTag, "editProfilePics");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", secondaryMemberId);
            jsonObject.put("memberType", memberType);

            sendEvent("Edit Profile Pic", jsonObject);
        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * HFRP points redemption tap, identity keys only.
     */
    public static void trackHfrpPointsRedeem(String memberId,
                                             String membershipId, String memberType) {

        Logger.logVerbose(logTag, "hfrpPointsReedem");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);

            sendEvent("HFRP Points Redeem", jsonObject);
        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * OTP read automatically, keyed by memberId.
     */
    public static void trackOtpFetchAutomatic(String memberId) {

        Logger.logVerbose(logTag, "sendOTPSuccessfullyFetchedEvent");
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            sendEvent("OTP Fetch Automatic", jsonObject);
        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Login attempt keyed by channel. The success flag goes in as the string "true" or "false",
     * not a JSON boolean, and the message argument is not put in the payload. A null source throws
     * in the switch and the event is lost.
     */
    public static void trackLogin(final boolean success,
                                  final LoginType source, String message) {

        Logger.logVerbose(logTag, "sendLoginEvent");
        try {
            JSONObject jsonObject = new JSONObject();
            switch (source) {
                case FACEBOOK:
                    jsonObject.put("source", "Facebook");
                    break;
                case GOOGLE:
                    jsonObject.put("source", "GooglePlus");
                    break;
                case TWITTER:
                    jsonObject.put("source", "Twitter");
                    break;
                case MEMBER:
                    jsonObject.put("source", "MemberLogin");
                    break;
                default:
                    Logger.logError(logTag, "default case");
                    break;
            }
            // Stored as text so consumers compare strings; a JSON boolean would need different
            // handling downstream.
            jsonObject.put("allowed", success ? "true" : "false");
            sendEvent("Login", jsonObject);
        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Login event carrying the channel and memberId; it shares the "Login" name with trackLogin
     * and trackLoginProspect.
     */
    public static void trackLoginWithMemberId(final LoginType source,
                                              String memberId) {

        Logger.logVerbose(logTag, "sendLoginEvent");
        try {
            JSONObject jsonObject = new JSONObject();
            switch (source) {
                case FACEBOOK:
                    jsonObject.put("source", "Facebook");
                    break;
                case GOOGLE:
                    jsonObject.put("source", "GooglePlus");
                    break;
                case TWITTER:
                    jsonObject.put("source", "Twitter");
                    break;
                case MEMBER:
                    jsonObject.put("source", "MemberLogin");
                    break;
                default:
                    Logger.logError(logTag, "default case");
                    break;
            }
            jsonObject.put("memberId", memberId);
            sendEvent("Login", jsonObject);
        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Feedback experience keyed by memberId and mobile number. Its catch logs under the tag
     * "BookingSummary" rather than logTag.
     */
    public static void trackFeedback(String memberId, String mobileNumber,
                                     String experience) {

        Logger.logVerbose(logTag, "sendLoginEvent");

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("experience", experience);
            jsonObject.put("memberId", memberId);
            jsonObject.put("mobileNumber", mobileNumber);
            sendEvent("FeedBack", jsonObject);
        } catch (Exception e) {
            Logger.logError("BookingSummary", e.getMessage());
        }
    }

    /**
     * Terms and conditions shown at login, with errors logged under the "BookingSummary" tag.
     */
    public static void trackTermsAndConditionsLogin(String memberId,
                                                    String mobileNumber) {
        Logger.logVerbose(logTag, "sendLoginEvent");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("mobileNumber", mobileNumber);
            sendEvent("Terms and Conditions", jsonObject);

        } catch (Exception e) {
            Logger.logError("BookingSummary", e.getMessage());
        }
    }

    /**
     * Login success with channel. The second argument, named message, is what gets sent as
     * "memberId".
     */
    public static void trackLoginSuccess(final LoginType source,
                                         String message) {
        Logger.logVerbose(logTag, "sendLoginEvent");
        try {

            JSONObject jsonObject = new JSONObject();
            switch (source) {
                case FACEBOOK:
                    jsonObject.put("source", "Facebook");
                    break;
                case GOOGLE:
                    jsonObject.put("source", "GooglePlus");
                    break;
                case TWITTER:
                    jsonObject.put("source", "Twitter");
                    break;
                case MEMBER:
                    jsonObject.put("source", "MemberLogin");
                    break;
                default:
                    Logger.logError(logTag, "default case");
                    break;
            }
            jsonObject.put("memberId", message);

            sendEvent("Login Success", jsonObject);
        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Login failure with channel and error text. It is one of the two methods that pass a Context
     * to sendEventWithContext; here the Activity argument serves as that Context.
     */
    public static void trackLoginFailure(final String error,
                                         final LoginType source, String username, Activity applicationContext) {
        Logger.logVerbose(logTag, "sendLoginEvent");
        try {

            JSONObject jsonObject = new JSONObject();
            switch (source) {
                case FACEBOOK:
                    jsonObject.put("source", "Facebook");
                    break;
                case GOOGLE:
                    jsonObject.put("source", "GooglePlus");
                    break;
                case TWITTER:
                    jsonObject.put("source", "Twitter");
                    break;
                case MEMBER:
                    jsonObject.put("source", "MemberLogin");
                    break;
                default:

                    Logger.logError(logTag, "default case");
                    break;
            }
            jsonObject.put("error", error);
            // memberId is added only when a username was given, so failures before a username
            // exists send just source and error.
            if (username != null) {
                jsonObject.put("memberId", username);
            }
            sendEventWithContext("Login Failure", jsonObject, applicationContext);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }

    }

    /**
     * Trouble-login tap keyed by device id, read from the Activity once for each key. Its catch
     * logs e.toString() under the tag "Exception", so the log shows the exception class as well as
     * the message.
     */
    public static void trackTroubleLogin(Activity context) {
        Logger.logVerbose(logTag, "sendLoginEvent");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("deviceId",
                    CommonUtils.getDeviceId(context));
            jsonObject.put("AndroidID",
                    CommonUtils.getDeviceId(context));
            sendEvent("Trouble Login", jsonObject);
        } catch (Exception e) {
            Logger.logError("Exception", e.toString());
        }
    }

    /**
     * Generic device-keyed event whose name comes from the caller, so any string passed becomes
     * the event name unchecked.
     */
    public static void trackClickEvent(Activity activity, String eventName) {
        Logger.logVerbose(logTag, "sendClickEventWithAndroidId");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("deviceId",
                    CommonUtils.getDeviceId(activity));
            jsonObject.put("AndroidID",
                    CommonUtils.getDeviceId(activity));
            sendEvent(eventName, jsonObject);
        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Builds the same payload as trackClickEvent and sends it the same way; the two can be used
     * interchangeably.
     */
    public static void trackClickEventWithAndroidId(Activity activity, String eventName) {
        Logger.logVerbose(logTag, "sendClickEventWithAndroidId");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("deviceId",
                    CommonUtils.getDeviceId(activity));
            jsonObject.put("AndroidID",
                    CommonUtils.getDeviceId(activity));
            sendEvent(eventName, jsonObject);
        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Logout whose "source" is the business argument, sent through sendEventWithContext. logLogout
     * sends another "Logout" event keyed by memberId and deviceId instead.
     */
    public static void trackLogout(final String business,
                                   Context applicationContext) {

        Logger.logVerbose(logTag, "sendLoginEvent");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("source", business);
            sendEventWithContext("Logout", jsonObject, applicationContext);
        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Booking share, with "source" fixed to lowercase "facebook" whatever channel was used.
     */
    public static void trackConfirmBookingShare(String memberId, String mobileNumber) {
        Logger.logVerbose(logTag, "sendLoginEvent");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("source", "facebook");
            jsonObject.put("memberId", memberId);
            jsonObject.put("mobileNumber", mobileNumber);
            sendEvent("Confirm Booking Share", jsonObject);
        } catch (Exception e) {
            Logger.logError("BookingSummary", e.getMessage());
        }
    }

    /**
     * Availability success for the single-resort flow, with count keys in lowercase ("noofadults",
     * "noofchilds") and the persona under "userType".
     */
    public static void trackAvailabilitySuccess(String memberId, String mobileNumber, String destination,
                                                String checkin, String checkinAvailability, String persona, String noOfAdults,
                                                String noOfChildren, String noOfInfants) {
        Logger.logVerbose(logTag, "sendLoginEvent");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("mobileNumber", mobileNumber);
            jsonObject.put("destination", destination);
            jsonObject.put("checkin", checkin);
            jsonObject.put("checkin", checkinAvailability);
            jsonObject.put("userType", persona);
            jsonObject.put("noofadults", noOfAdults);
            jsonObject.put("noofchilds", noOfChildren);
            jsonObject.put("noofinfrants", noOfInfants);
            sendEvent("AVAILABILITY SUCCESS", jsonObject);
        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Availability failure with the same keys as trackAvailabilitySuccess.
     */
    public static void trackResortAvailabilityFailure(String memberId, String mobileNumber, String destination, String checkin,
                                                      String checkinAvailability, String persona, String noOfAdults,
                                                      String noOfChildren, String noOfInfants) {
        Logger.logVerbose(logTag, "resortAvailibilitySuccess");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("mobileNumber", mobileNumber);
            jsonObject.put("destination", destination);
            jsonObject.put("checkin", checkin);
            jsonObject.put("checkin", checkinAvailability);
            jsonObject.put("userType", persona);
            jsonObject.put("noofadults", noOfAdults);
            jsonObject.put("noofchilds", noOfChildren);
            jsonObject.put("noofinfrants", noOfInfants);
            sendEvent("AVAILABILITY FAILURE", jsonObject);
        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Common sink for the events built above, except the two sent through sendEventWithContext. It
     * can receive the same JSONObject twice, via the modify-booking pair, and a null payload from
     * trackTroubleLoginPasswordCancel.
     */
    private static void sendEvent(final String eventName,
                                  JSONObject jsonObject) {
    }

    /**
     * Context-taking sink, called only by trackLoginFailure and trackLogout.
     */
    private static void sendEventWithContext(String eventName,
                                             JSONObject jsonObject, Context context) {
    }

    /**
     * Records a member whose sale posted date is missing, keyed by memberId.
     */
    public static void logSalePostedDateMissing(final String memberId) {

        Logger.logVerbose(logTag, "salePostedDateMissing");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);

            sendEvent("Sale Posted Date Missing", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Configuration request keyed by device id.
     */
    public static void trackConfigurationRequest(final String deviceId) {

        Logger.logVerbose(logTag, "configurationSetting");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("AndroidID", deviceId);
            jsonObject.put("deviceId", deviceId);

            sendEvent("Configuration Setting", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Contract list success keyed by memberId, under a name different from "Get Contracts List
     * Success".
     */
    public static void trackContractListSuccess(final String memberId) {

        Logger.logVerbose(logTag, "contractListSuccess");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);

            sendEvent("Contract List Success", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Offers request under "Get Offers", the same name and keys as trackGetOffers. All three
     * offers methods here log the same verbose text "getOffers".
     */
    public static void trackOffersRequest(final String memberId,
                                          final String membershipId,
                                          final String memberType) {

        Logger.logVerbose(logTag, "getOffers");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);

            sendEvent("Get Offers", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Offers success, sharing its name and keys with trackGetOffersSuccess.
     */
    public static void trackOffersSuccess(final String memberId,
                                          final String membershipId,
                                          final String memberType) {

        Logger.logVerbose(logTag, "getOffers");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);

            sendEvent("Get Offers Success", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Offers failure, sharing its name and keys with trackGetOffersFailure.
     */
    public static void trackOffersFailure(final String memberId,
                                          final String membershipId,
                                          final String memberType,
                                          final String error) {

        Logger.logVerbose(logTag, "getOffers");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);
            jsonObject.put("error", error);

            sendEvent("Get Offers Failure", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * "Reshape Demand" event, named differently from the "Get Reshape Demand" API trio.
     */
    public static void trackReshapeDemandRequest(final String memberId,
                                                 final String membershipId,
                                                 final String memberType) {

        Logger.logVerbose(logTag, "reshapeDemand");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);

            sendEvent("Reshape Demand", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Service request raised for someone else, with the booking keys and source.
     */
    public static void trackOtherServiceRequest(final String memberId,
                                                final String membershipId,
                                                final String resort,
                                                final String cvNumber,
                                                final String source,
                                                final String memberType) {

        Logger.logVerbose(logTag, "requestServiceOthers");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("resort", resort);
            jsonObject.put("cvNumber", cvNumber);
            jsonObject.put("source", source);
            jsonObject.put("memberType", memberType);

            sendEvent("Request Service Others", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Service request raised for oneself, with the same keys as trackOtherServiceRequest.
     */
    public static void trackSelfServiceRequest(final String memberId,
                                               final String membershipId,
                                               final String resort,
                                               final String cvNumber,
                                               final String source,
                                               final String memberType) {

        Logger.logVerbose(logTag, "requestServiceSelf");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("resort", resort);
            jsonObject.put("cvNumber", cvNumber);
            jsonObject.put("source", source);
            jsonObject.put("memberType", memberType);

            sendEvent("Request Service Self", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Start of a "Request Service" flow. It and its two outcome methods all log the verbose text
     * "requestService".
     */
    public static void logRequestServiceInitiated(final String memberId,
                                                  final String membershipId,
                                                  final String resort,
                                                  final String cvNumber,
                                                  final String source,
                                                  final String memberType) {

        Logger.logVerbose(logTag, "requestService");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("resort", resort);
            jsonObject.put("cvNumber", cvNumber);
            jsonObject.put("source", source);
            jsonObject.put("memberType", memberType);

            sendEvent("Request Service", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Success outcome of "Request Service".
     */
    public static void logRequestServiceSuccess(final String memberId,
                                                final String membershipId,
                                                final String resort,
                                                final String cvNumber,
                                                final String source,
                                                final String memberType) {

        Logger.logVerbose(logTag, "requestService");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("resort", resort);
            jsonObject.put("cvNumber", cvNumber);
            jsonObject.put("source", source);
            jsonObject.put("memberType", memberType);

            sendEvent("Request Service Success", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Failure outcome of "Request Service", with the error text added last.
     */
    public static void logRequestServiceFailure(final String memberId,
                                                final String membershipId,
                                                final String resort,
                                                final String cvNumber,
                                                final String source,
                                                final String memberType,
                                                final String error) {

        Logger.logVerbose(logTag, "requestService");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("resort", resort);
            jsonObject.put("cvNumber", cvNumber);
            jsonObject.put("source", source);
            jsonObject.put("memberType", memberType);
            jsonObject.put("error", error);

            sendEvent("Request Service Failure", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Prospect entry to pre-check-in, device keys only.
     */
    public static void trackPreCheckInProspect(final String deviceId) {

        Logger.logVerbose(logTag, "preCheckInProspect");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("AndroidID", deviceId);
            jsonObject.put("deviceId", deviceId);

            sendEvent("Pre Check In", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Nearest branches tap, keyed by email, mobile number, user type and memberId rather than the
     * usual identity keys.
     */
    public static void trackNearestBranchesClick(final String email,
                                                 final String mobileNumber,
                                                 final String userType,
                                                 final String memberId) {

        Logger.logVerbose(logTag, "nearestBranches");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("email", email);
            jsonObject.put("mobileNumber", mobileNumber);
            jsonObject.put("userType", userType);
            jsonObject.put("memberId", memberId);

            sendEvent("Nearest Branches Click", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Terms and conditions tap, keyed by memberId and mobile number.
     */
    public static void trackTermsClicked(final String memberId, final String mobileNumber) {

        Logger.logVerbose(logTag, "termsAndConditions");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("mobileNumber", mobileNumber);

            sendEvent("Terms And Conditions Click", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Gallery opened for a resort, adding "resort" to the identity keys.
     */
    public static void logGalleryView(final String memberId,
                                      final String membershipId,
                                      final String resort,
                                      final String memberType) {

        Logger.logVerbose(logTag, "galleryView");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("resort", resort);
            jsonObject.put("memberType", memberType);

            sendEvent("Gallery View", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Logout keyed by memberId and the device id read from the Activity, sent through sendEvent
     * under the same "Logout" name as trackLogout.
     */
    public static void logLogout(final String memberId, final Activity activity) {

        Logger.logVerbose(logTag, "logout");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("deviceId", CommonUtils.getDeviceId(activity));

            sendEvent("Logout", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }

    /**
     * Short overload of trackModifySearch, sending "Modify Search" with identity keys only; the
     * long overload adds the search details under the same name.
     */
    public static void trackModifySearch(final String memberId, final String membershipId,
                                         final String memberType) {

        Logger.logVerbose(logTag, "modifySearchEvent");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("membershipId", membershipId);
            jsonObject.put("memberType", memberType);

            sendEvent("Modify Search", jsonObject);

        } catch (Exception e) {
            Logger.logError(logTag, e.getMessage());
        }
    }
}
