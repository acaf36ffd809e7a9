/*
 * Builds a small JSON payload of identity values for each app screen and passes it, with a fixed
 * screen-name string and the caller's boolean status, to the private sendScreenEvent method at the
 * bottom. Each public method logs a verbose line, fills a fresh JSONObject with one to three
 * values, and then hands it off. Most member screens send memberId and membershipId from
 * AppPreferences. Non-member and pre-login screens send a device identifier from CommonUtils. The
 * only shared state is the TAG constant, so the methods can be called in any order. Exceptions
 * raised inside each try block are logged at error level and not rethrown.
 */
package co.miderel.mahindraholidays.utils.analytics;

import android.content.Context;

import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.Logger;

import org.json.JSONObject;

public class ScreenAnalytics {
    /**
     * Tag passed to every Logger call in the class. getSimpleName yields the class name without
     * its package, so log filters see only the short name.
     */
    private static final String TAG = AnalyticsEvents.class.getSimpleName();

    /**
     * This Method is used to registration event
     *
     * @param context
     */
    public static void logScreenRegistration(Context context, boolean status) {
        // Registration sends only the device identifier, the same shape the non-member screens
        // use. This verbose call sits outside the try, so anything it throws reaches the caller.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        // The try covers both building the payload and handing it off. A failure in getDeviceId,
        // put or sendScreenEvent therefore stops here instead of unwinding into the calling
        // screen.
        try {

            JSONObject json = new JSONObject();
            // Android's JSONObject.put removes the key when the value is null. A null device id
            // therefore leaves the payload empty instead of raising an error.
            json.put("deviceId", CommonUtils.getDeviceId(context));


            // The status flag is forwarded untouched. No method in this class reads or changes it,
            // so its meaning is whatever the caller passes.
            ScreenAnalytics.sendScreenEvent("screen registration", json, status);
        } catch (Exception ignored) {
            // Only the message text reaches Logger, not the exception type or stack trace, so this
            // error line alone may not show which call failed.
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenServiceListRequest(Context context, boolean status) {
        // Member-screen shape. Both identifiers are fetched from AppPreferences on every call and
        // nothing is cached here, so the payload reflects the member stored at that moment.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {
            JSONObject json = new JSONObject();
            // Each getter result is put independently. If either returns null, put drops just that
            // key, so the payload can hold one key or none without any exception.
            json.put("memberId", AppPreferences.getMemberId(context));
            json.put("membershipId", AppPreferences.getMembershipId(context));

            // The screen name is a plain literal, and the screens differ from one another only by
            // this text. Editing it, spaces included, changes which event the call represents.
            ScreenAnalytics.sendScreenEvent("screen request a service list", json, status);
        } catch (Exception ignored) {
            // Because the catch takes Exception, runtime failures from the AppPreferences getters
            // land here too, alongside JSONException from put.
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenResortDetailAbout(Context context, boolean status) {
        // Members' about tab of the resort detail screen. The JSONObject is created fresh per
        // call, so values never carry over from one screen's payload to another.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {
            JSONObject json = new JSONObject();
            json.put("memberId", AppPreferences.getMemberId(context));
            json.put("membershipId", AppPreferences.getMembershipId(context));

            // This name and the non-member about-tab name further down differ only by the trailing
            // suffix. That suffix is the only thing separating the two audiences for the same tab.
            ScreenAnalytics.sendScreenEvent("screen resort detail about", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }


    public static void logScreenServiceSupportRequest(Context context, boolean status) {
        // Support-request screen in the member shape. Both getters run inside the try, so an
        // exception from AppPreferences is logged rather than propagated to the screen.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {
            JSONObject json = new JSONObject();
            json.put("memberId", AppPreferences.getMemberId(context));
            json.put("membershipId", AppPreferences.getMembershipId(context));

            // Compare the "requested services support" name below: the two literals differ in
            // wording only and stay separate events.
            ScreenAnalytics.sendScreenEvent("screen request a service support", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenResortDetailReview(Context context, boolean status) {
        // Review tab of the resort detail screen for members. The steps match the about tab apart
        // from the event name.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {
            JSONObject json = new JSONObject();
            json.put("memberId", AppPreferences.getMemberId(context));
            json.put("membershipId", AppPreferences.getMembershipId(context));

            // The literal includes the word "about" and two spaces before "review". Anything keyed
            // on this event must use the text exactly as written.
            ScreenAnalytics.sendScreenEvent("screen resort detail about  review", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenRequestedServicesSupport(Context context, boolean status) {
        // Requested-services support screen in the member shape. Nothing here switches threads, so
        // the identifiers are read on whichever thread calls this method.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {
            JSONObject json = new JSONObject();
            json.put("memberId", AppPreferences.getMemberId(context));
            json.put("membershipId", AppPreferences.getMembershipId(context));

            // A separate event from "screen request a service support" above, even though both
            // concern service support.
            ScreenAnalytics.sendScreenEvent("screen requested services support", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenResortDetailActivities(Context context, boolean status) {
        // Activities tab of the resort detail screen for members. The non-member counterpart
        // further down sends the device identifier instead of member data.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {
            JSONObject json = new JSONObject();
            json.put("memberId", AppPreferences.getMemberId(context));
            json.put("membershipId", AppPreferences.getMembershipId(context));

            // The status argument reaches sendScreenEvent in the same position for every screen,
            // so changing its meaning here would change it for all of them.
            ScreenAnalytics.sendScreenEvent("screen resort detail activities", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenRichNotification(Context context, boolean status) {
        // Rich notification is the only screen that sends both kinds of identity: the device
        // identifier together with the two member identifiers.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {
            JSONObject json = new JSONObject();
            // With three independent puts, a null from one source drops only its own key. For
            // example, a missing member id still leaves deviceId and membershipId in the payload.
            json.put("deviceId", CommonUtils.getDeviceId(context));
            json.put("memberId", AppPreferences.getMemberId(context));
            json.put("membershipId", AppPreferences.getMembershipId(context));

            // Whichever keys survived the puts go out under this name, so a receiver cannot assume
            // all three are present.
            ScreenAnalytics.sendScreenEvent("screen rich notification activity", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenResortDetailPhotos(Context context, boolean status) {
        // Resort photos tab for members. It is paired with logScreenResortDetailPhotosNonMember,
        // which uses the device identifier instead.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {
            JSONObject json = new JSONObject();
            json.put("memberId", AppPreferences.getMemberId(context));
            json.put("membershipId", AppPreferences.getMembershipId(context));

            ScreenAnalytics.sendScreenEvent("screen resort detail resort photos", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenShareFeedback(Context context, boolean status) {
        // Feedback entry screen in the member shape. The feedback list screen below logs its own
        // event, so reaching both screens means two separate calls.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {
            JSONObject json = new JSONObject();
            json.put("memberId", AppPreferences.getMemberId(context));
            json.put("membershipId", AppPreferences.getMembershipId(context));

            // This name is a prefix of the feedback list name below. Matching by prefix would
            // therefore capture both events.
            ScreenAnalytics.sendScreenEvent("screen share your feedback", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenResortDetailThingsToDo(Context context, boolean status) {
        // Things-to-do tab for members. The non-member version of this tab sends only the device
        // identifier.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {
            JSONObject json = new JSONObject();
            json.put("memberId", AppPreferences.getMemberId(context));
            json.put("membershipId", AppPreferences.getMembershipId(context));

            ScreenAnalytics.sendScreenEvent("screen resort detail things to do", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenShareFeedbackList(Context context, boolean status) {
        // Feedback list screen, using the same member identifiers as the feedback entry screen.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {
            JSONObject json = new JSONObject();
            json.put("memberId", AppPreferences.getMemberId(context));
            json.put("membershipId", AppPreferences.getMembershipId(context));

            // The literal has two spaces before "list" and differs from the feedback entry name
            // only by that suffix.
            ScreenAnalytics.sendScreenEvent("screen share your feedback  list", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenResortUnderOffer(Context context, boolean status) {
        // Resort-under-offer screen in the member shape. Any failure from the two getters stays
        // inside the catch below.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {
            JSONObject json = new JSONObject();
            json.put("memberId", AppPreferences.getMemberId(context));
            json.put("membershipId", AppPreferences.getMembershipId(context));

            ScreenAnalytics.sendScreenEvent("screen resort under offer", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenSupportTab(Context context, boolean status) {
        // Support tab for members. The non-member support screen further down uses the
        // device-identifier shape and its own name.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {
            JSONObject json = new JSONObject();
            json.put("memberId", AppPreferences.getMemberId(context));
            json.put("membershipId", AppPreferences.getMembershipId(context));

            ScreenAnalytics.sendScreenEvent("screen support tab", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenResortDetailWayToReach(Context context, boolean status) {
        // Way-to-reach tab for members. The non-member counterpart further down sends only the
        // device identifier.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {
            JSONObject json = new JSONObject();
            json.put("memberId", AppPreferences.getMemberId(context));
            json.put("membershipId", AppPreferences.getMembershipId(context));

            ScreenAnalytics.sendScreenEvent("screen resort detail way to reach", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenTermsAndCondition(Context context, boolean status) {
        // Terms screen for members. Two non-member terms methods exist further down: one sends
        // deviceId and AndroidID, the other deviceId only, and each has a distinct name.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {
            JSONObject json = new JSONObject();
            json.put("memberId", AppPreferences.getMemberId(context));
            json.put("membershipId", AppPreferences.getMembershipId(context));

            ScreenAnalytics.sendScreenEvent("screen terms and condition", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenAccountTabNotification(Context context, boolean status) {
        // Notification list in the account tab, sent in the member shape. The rich notification
        // screen differs by also adding the device identifier.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {
            JSONObject json = new JSONObject();
            json.put("memberId", AppPreferences.getMemberId(context));
            json.put("membershipId", AppPreferences.getMembershipId(context));

            ScreenAnalytics.sendScreenEvent("screen account tab notification", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenYourFeedback(Context context, boolean status) {
        // Your-feedback screen in the member shape. Its name differs from "screen share your
        // feedback" by the word "share".
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {
            JSONObject json = new JSONObject();
            json.put("memberId", AppPreferences.getMemberId(context));
            json.put("membershipId", AppPreferences.getMembershipId(context));

            ScreenAnalytics.sendScreenEvent("screen your feedback", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenBookingCancel(Context context, boolean status) {
        // Booking cancel screen in the member shape. Nothing about the booking itself is added to
        // the payload, only the member identifiers.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {
            JSONObject json = new JSONObject();
            json.put("memberId", AppPreferences.getMemberId(context));
            json.put("membershipId", AppPreferences.getMembershipId(context));

            ScreenAnalytics.sendScreenEvent("screen booking cancel", json, status);
        } catch (Exception ignored) {
            // Even if the getters or sendScreenEvent throw, the screen that called this continues,
            // because the exception ends here.
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenGuestDetailsActivity(Context context, boolean status) {
        // Guest details screen in the member shape.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {
            JSONObject json = new JSONObject();
            json.put("memberId", AppPreferences.getMemberId(context));
            json.put("membershipId", AppPreferences.getMembershipId(context));

            // The literal has two spaces between "guest" and "details". It is passed on exactly as
            // written.
            ScreenAnalytics.sendScreenEvent("screen guest  details activity", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenModificationInventory(Context context, boolean status) {
        // Modification inventory screen in the member shape, sending only the two identifiers and
        // no inventory data.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {
            JSONObject json = new JSONObject();
            json.put("memberId", AppPreferences.getMemberId(context));
            json.put("membershipId", AppPreferences.getMembershipId(context));

            ScreenAnalytics.sendScreenEvent("screen modification inventory", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenMemberHouseRuleActivity(Context context, boolean status) {
        // House rule screen in the member shape.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {
            JSONObject json = new JSONObject();
            json.put("memberId", AppPreferences.getMemberId(context));
            json.put("membershipId", AppPreferences.getMembershipId(context));

            ScreenAnalytics.sendScreenEvent("screen member house rule activity", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenRequestCab(Context context, boolean status) {
        // Cab request screen in the member shape. No trip or location values are part of the
        // payload.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {
            JSONObject json = new JSONObject();
            json.put("memberId", AppPreferences.getMemberId(context));
            json.put("membershipId", AppPreferences.getMembershipId(context));

            ScreenAnalytics.sendScreenEvent("screen request a cab", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenMemberPaymentFailed(Context context, boolean status) {
        // Payment-failed screen in the member shape. The caller's status flag is the only value
        // here that can vary with the outcome.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {
            JSONObject json = new JSONObject();
            json.put("memberId", AppPreferences.getMemberId(context));
            json.put("membershipId", AppPreferences.getMembershipId(context));

            // The literal has two spaces before "failed", which are part of the name passed on.
            ScreenAnalytics.sendScreenEvent("screen member payment  failed", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenSubmitReview(Context context, boolean status) {
        // Submit review screen in the member shape.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {
            JSONObject json = new JSONObject();
            json.put("memberId", AppPreferences.getMemberId(context));
            json.put("membershipId", AppPreferences.getMembershipId(context));

            ScreenAnalytics.sendScreenEvent("screen submit review", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenMemberReferAndEarn(Context context, boolean status) {
        // Refer-and-earn screen in the member shape.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {
            JSONObject json = new JSONObject();
            json.put("memberId", AppPreferences.getMemberId(context));
            json.put("membershipId", AppPreferences.getMembershipId(context));

            // The refer-and-earn terms screen below uses a name that starts with the same "screen
            // member refer and" text.
            ScreenAnalytics.sendScreenEvent("screen member refer and earn", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenSearchResort(Context context, boolean status) {
        // Resort search for members. The non-member resort search further down uses the device
        // identifier.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {
            JSONObject json = new JSONObject();
            json.put("memberId", AppPreferences.getMemberId(context));
            json.put("membershipId", AppPreferences.getMembershipId(context));

            ScreenAnalytics.sendScreenEvent("screen search resort", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenMemberResortDetails(Context context, boolean status) {
        // Resort details for members, paired with the non-member resort details method that sends
        // deviceId and AndroidID.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {
            JSONObject json = new JSONObject();
            json.put("memberId", AppPreferences.getMemberId(context));
            json.put("membershipId", AppPreferences.getMembershipId(context));

            // The literal has two spaces between "member" and "resort", kept exactly as written.
            ScreenAnalytics.sendScreenEvent("screen member  resort details", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenSearchResult(Context context, boolean status) {
        // Search result screen in the member shape.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {
            JSONObject json = new JSONObject();
            json.put("memberId", AppPreferences.getMemberId(context));
            json.put("membershipId", AppPreferences.getMembershipId(context));

            ScreenAnalytics.sendScreenEvent("screen search result", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenMemberRoomTypeDetails(Context context, boolean status) {
        // Room type details for members. The non-member room type method further down sends the
        // device identifier under two keys.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {
            JSONObject json = new JSONObject();
            json.put("memberId", AppPreferences.getMemberId(context));
            json.put("membershipId", AppPreferences.getMembershipId(context));

            ScreenAnalytics.sendScreenEvent("screen member room type details", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenSelectDate(Context context, boolean status) {
        // Select-date screen in the member shape. The separate date picker method further down
        // uses device identifiers instead.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {
            JSONObject json = new JSONObject();
            json.put("memberId", AppPreferences.getMemberId(context));
            json.put("membershipId", AppPreferences.getMembershipId(context));

            ScreenAnalytics.sendScreenEvent("screen select date", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenNonMemberHome(Context context, boolean status) {
        // Non-member home screen. Both deviceId and AndroidID are filled from getDeviceId, so the
        // same identifier goes out under two keys, provided the call returns the same value each
        // time.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {
            JSONObject json = new JSONObject();
            json.put("deviceId", CommonUtils.getDeviceId(context));
            // getDeviceId runs once per key. If the second call throws, deviceId is already set,
            // but the catch means the event is never handed off.
            json.put("AndroidID", CommonUtils.getDeviceId(context));

            // No member identifiers are read here, so this works whether or not AppPreferences
            // holds a member.
            ScreenAnalytics.sendScreenEvent("screen non member home activity", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenSpouseDetails(Context context, boolean status) {
        // Spouse details screen in the member shape.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {
            JSONObject json = new JSONObject();
            json.put("memberId", AppPreferences.getMemberId(context));
            json.put("membershipId", AppPreferences.getMembershipId(context));

            ScreenAnalytics.sendScreenEvent("screen spouse details", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenNonMemberResortDetails(Context context, boolean status) {
        // Non-member resort details, using the same two-key device shape as the non-member home
        // screen.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {
            JSONObject json = new JSONObject();
            json.put("deviceId", CommonUtils.getDeviceId(context));
            json.put("AndroidID", CommonUtils.getDeviceId(context));

            ScreenAnalytics.sendScreenEvent("screen non member resort details", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenMembershipDetails(Context context, boolean status) {
        // Membership details screen in the member shape.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {
            JSONObject json = new JSONObject();
            json.put("memberId", AppPreferences.getMemberId(context));
            json.put("membershipId", AppPreferences.getMembershipId(context));

            ScreenAnalytics.sendScreenEvent("screen membership details", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenNonMemberRoomTypeDetails(Context context, boolean status) {
        // Non-member room type details, also sending the device identifier under both deviceId and
        // AndroidID.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {
            JSONObject json = new JSONObject();
            json.put("deviceId", CommonUtils.getDeviceId(context));
            json.put("AndroidID", CommonUtils.getDeviceId(context));

            ScreenAnalytics.sendScreenEvent("screen non member room type details", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenMyPics(Context context, boolean status) {
        // Photo gallery screen in the member shape.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {
            JSONObject json = new JSONObject();
            json.put("memberId", AppPreferences.getMemberId(context));
            json.put("membershipId", AppPreferences.getMembershipId(context));

            ScreenAnalytics.sendScreenEvent("screen my pics", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenNonMemberTermsAndCondition(Context context, boolean status) {
        // One of two non-member terms methods. This one sends the device identifier under two
        // keys, while logScreenTermsAndConditionNonMember sends deviceId only.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {
            JSONObject json = new JSONObject();
            json.put("deviceId", CommonUtils.getDeviceId(context));
            json.put("AndroidID", CommonUtils.getDeviceId(context));

            ScreenAnalytics.sendScreenEvent("screen non member terms and condition", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenMyReview(Context context, boolean status) {
        // Own-review screen in the member shape.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {
            JSONObject json = new JSONObject();
            json.put("memberId", AppPreferences.getMemberId(context));
            json.put("membershipId", AppPreferences.getMembershipId(context));

            ScreenAnalytics.sendScreenEvent("screen my review", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenNonMemberTestimonialGallery(Context context, boolean status) {
        // Non-member testimonial gallery, sending the two-key device shape.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {
            JSONObject json = new JSONObject();
            // AndroidID is put before deviceId here. The order of the puts does not change which
            // keys the object ends up holding.
            json.put("AndroidID", CommonUtils.getDeviceId(context));
            json.put("deviceId", CommonUtils.getDeviceId(context));

            ScreenAnalytics.sendScreenEvent("screen non member testimonial gallery view", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenAboutMembershipBenefitNonMember(Context context, boolean status) {
        // About-membership benefit screen for non-members. Like the other about-membership
        // screens, it sends only the device identifier.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {
            JSONObject json = new JSONObject();
            json.put("deviceId", CommonUtils.getDeviceId(context));


            ScreenAnalytics.sendScreenEvent("screen about membership benefit non member", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenAboutMembershipOffersNonMember(Context context, boolean status) {
        // About-membership offers screen for non-members, sending deviceId only.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {
            JSONObject json = new JSONObject();
            json.put("deviceId", CommonUtils.getDeviceId(context));


            ScreenAnalytics.sendScreenEvent("screen about membership offers non member", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenMemberShowPostedReview(Context context, boolean status) {
        // Member screen showing a posted review, in the member shape.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {
            JSONObject json = new JSONObject();
            json.put("memberId", AppPreferences.getMemberId(context));
            json.put("membershipId", AppPreferences.getMembershipId(context));

            ScreenAnalytics.sendScreenEvent("screen member show posted review", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenAboutMembershipOverviewNonMember(Context context, boolean status) {
        // About-membership overview screen for non-members, sending deviceId only.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {
            JSONObject json = new JSONObject();
            json.put("deviceId", CommonUtils.getDeviceId(context));


            ScreenAnalytics.sendScreenEvent("screen about membership overview non member", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenMemberUserSetting(Context context, boolean status) {
        // User settings screen in the member shape.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {
            JSONObject json = new JSONObject();
            json.put("memberId", AppPreferences.getMemberId(context));
            json.put("membershipId", AppPreferences.getMembershipId(context));

            ScreenAnalytics.sendScreenEvent("screen member user setting", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenAboutMembershipTestimonialsNonMember(Context context, boolean status) {
        // About-membership testimonials screen for non-members, sending deviceId only.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {
            JSONObject json = new JSONObject();
            json.put("deviceId", CommonUtils.getDeviceId(context));


            ScreenAnalytics.sendScreenEvent("screen about membership testimonials non member", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenMemberReferTermConditions(Context context, boolean status) {
        // Refer-and-earn terms screen in the member shape.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {
            JSONObject json = new JSONObject();
            json.put("memberId", AppPreferences.getMemberId(context));
            json.put("membershipId", AppPreferences.getMembershipId(context));

            // This name shares its start with "screen member refer and earn". Only the ending
            // distinguishes the two events.
            ScreenAnalytics.sendScreenEvent("screen member refer and term conditions", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenAvailabilityCalendarNonMember(Context context, boolean status) {
        // Availability calendar for non-members, sending deviceId only. The member calendar method
        // further down sends member identifiers.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {
            JSONObject json = new JSONObject();
            json.put("deviceId", CommonUtils.getDeviceId(context));


            // Its name is the member calendar name with " non member" appended, except that the
            // member literal keeps a trailing space instead.
            ScreenAnalytics.sendScreenEvent("screen availability calender non member", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenBookingConfirmationNonMember(Context context, boolean status) {
        // Booking confirmation for non-members, sending deviceId only. The member version further
        // down uses the member shape.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {
            JSONObject json = new JSONObject();
            json.put("deviceId", CommonUtils.getDeviceId(context));


            ScreenAnalytics.sendScreenEvent("screen booking confirmation non member", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenBlockedDetails(Context context, boolean status) {
        // Blocked details screen in the member shape.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {
            JSONObject json = new JSONObject();
            json.put("memberId", AppPreferences.getMemberId(context));
            json.put("membershipId", AppPreferences.getMembershipId(context));

            ScreenAnalytics.sendScreenEvent("screen blocked details activity", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenVoucherBookingHistoryNonMember(Context context, boolean status) {
        // Voucher booking history for non-members, sending deviceId only.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {
            JSONObject json = new JSONObject();
            json.put("deviceId", CommonUtils.getDeviceId(context));


            ScreenAnalytics.sendScreenEvent("screen voucher booking history non member", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenDatePicker(Context context, boolean status) {
        // Date picker screen. It uses the two-key device shape although its name has no non-member
        // suffix, so member sessions that reach it also send only device identifiers.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {
            JSONObject json = new JSONObject();
            json.put("AndroidID", CommonUtils.getDeviceId(context));
            // As in the testimonial gallery, AndroidID is put first. Both puts read getDeviceId,
            // so each key gets its own call's result.
            json.put("deviceId", CommonUtils.getDeviceId(context));


            ScreenAnalytics.sendScreenEvent("screen date picker activity", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenExploreNonMember(Context context, boolean status) {
        // Explore screen for non-members, sending deviceId only. The member explore tab further
        // down sends member identifiers.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {

            JSONObject json = new JSONObject();
            json.put("deviceId", CommonUtils.getDeviceId(context));


            ScreenAnalytics.sendScreenEvent("screen explore non member", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenDirectDependentMember(Context context, boolean status) {
        // Direct dependent screen in the member shape.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {
            JSONObject json = new JSONObject();
            json.put("memberId", AppPreferences.getMemberId(context));
            json.put("membershipId", AppPreferences.getMembershipId(context));

            ScreenAnalytics.sendScreenEvent("screen direct dependent member", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenOurLocalOfficesNonMember(Context context, boolean status) {
        // Local offices screen for non-members, sending deviceId only. The member version near the
        // end of the class uses member identifiers.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {

            JSONObject json = new JSONObject();
            json.put("deviceId", CommonUtils.getDeviceId(context));


            ScreenAnalytics.sendScreenEvent("screen our local offices non member", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenMyBookingsSendFeedback(Context context, boolean status) {
        // Send-feedback screen under my bookings, in the member shape.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {
            JSONObject json = new JSONObject();
            json.put("memberId", AppPreferences.getMemberId(context));
            json.put("membershipId", AppPreferences.getMembershipId(context));

            ScreenAnalytics.sendScreenEvent("screen my bookings send  feedback", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenResortDetailAboutNonMember(Context context, boolean status) {
        // About tab of resort detail for non-members. It sends only the device identifier, so it
        // carries no member context even if one is stored.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {

            JSONObject json = new JSONObject();
            json.put("deviceId", CommonUtils.getDeviceId(context));


            ScreenAnalytics.sendScreenEvent("screen resort detail about non member", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenMyBookingsUpcomingRequestedServices(Context context, boolean status) {
        // Upcoming requested service list under my bookings, in the member shape.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {
            JSONObject json = new JSONObject();
            json.put("memberId", AppPreferences.getMemberId(context));
            json.put("membershipId", AppPreferences.getMembershipId(context));

            // The request-service-list method below uses a name differing from this one by a
            // single word, so the two are separate events.
            ScreenAnalytics.sendScreenEvent("screen my bookings upcoming requested service list", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenResortDetailActivitiesNonMember(Context context, boolean status) {
        // Activities tab for non-members, sending deviceId only.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {

            JSONObject json = new JSONObject();
            json.put("deviceId", CommonUtils.getDeviceId(context));


            ScreenAnalytics.sendScreenEvent("screen resort detail activities non member", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenMyBookingsUpcomingRequestServiceList(Context context, boolean status) {
        // Upcoming request-service-list screen in the member shape. Its name must stay distinct
        // from the requested-service-list literal above.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {
            JSONObject json = new JSONObject();
            json.put("memberId", AppPreferences.getMemberId(context));
            json.put("membershipId", AppPreferences.getMembershipId(context));

            // The literal reads "request service list", versus "requested service list" in the
            // method above.
            ScreenAnalytics.sendScreenEvent("screen my bookings upcoming request service list", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenResortDetailPhotosNonMember(Context context, boolean status) {
        // Resort photos tab for non-members, sending deviceId only.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {

            JSONObject json = new JSONObject();
            json.put("deviceId", CommonUtils.getDeviceId(context));


            ScreenAnalytics.sendScreenEvent("screen resort detail resort photos non member", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenMyBookingsUpcomingRequestSingleService(Context context, boolean status) {
        // Single service request screen under upcoming bookings, in the member shape.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {
            JSONObject json = new JSONObject();
            json.put("memberId", AppPreferences.getMemberId(context));
            json.put("membershipId", AppPreferences.getMembershipId(context));

            ScreenAnalytics.sendScreenEvent("screen my bookings upcoming request single service", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenResortDetailReviewNonMember(Context context, boolean status) {
        // Review tab for non-members, sending deviceId only. The member review tab's name also
        // contains "about", but this one does not.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {

            JSONObject json = new JSONObject();
            json.put("deviceId", CommonUtils.getDeviceId(context));


            ScreenAnalytics.sendScreenEvent("screen resort detail review non member", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenChangePassword(Context context, boolean status) {
        // Change-password screen, sent in the member shape because the user is identified by
        // AppPreferences values.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {
            JSONObject json = new JSONObject();
            json.put("memberId", AppPreferences.getMemberId(context));
            json.put("membershipId", AppPreferences.getMembershipId(context));

            ScreenAnalytics.sendScreenEvent("screen change password", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenResortDetailThingsToDoNonMember(Context context, boolean status) {
        // Things-to-do tab for non-members, sending deviceId only.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {

            JSONObject json = new JSONObject();
            json.put("deviceId", CommonUtils.getDeviceId(context));


            ScreenAnalytics.sendScreenEvent("screen resort detail things to do non member", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenUpcomingEventListing(Context context, boolean status) {
        // Upcoming event listing in the member shape.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {
            JSONObject json = new JSONObject();
            json.put("memberId", AppPreferences.getMemberId(context));
            json.put("membershipId", AppPreferences.getMembershipId(context));


            ScreenAnalytics.sendScreenEvent("screen upcoming  event listing activity", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenResortDetailWayToReachNonMember(Context context, boolean status) {
        // Way-to-reach tab for non-members, sending deviceId only.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {
            JSONObject json = new JSONObject();
            json.put("deviceId", CommonUtils.getDeviceId(context));


            ScreenAnalytics.sendScreenEvent("screen resort detail way to reach non member", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenAvailabilityCalendar(Context context, boolean status) {
        // Availability calendar for members, sending member identifiers rather than the device
        // identifier used by the non-member calendar.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {

            JSONObject json = new JSONObject();
            json.put("memberId", AppPreferences.getMemberId(context));
            json.put("membershipId", AppPreferences.getMembershipId(context));

            // The literal ends with a space, which is part of the name handed to sendScreenEvent.
            ScreenAnalytics.sendScreenEvent("screen availability calender ", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenResortListNonMember(Context context, boolean status) {
        // Resort list for non-members, sending deviceId only.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {

            JSONObject json = new JSONObject();
            json.put("deviceId", CommonUtils.getDeviceId(context));


            ScreenAnalytics.sendScreenEvent("screen resort list non member", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenBookingConfirmation(Context context, boolean status) {
        // Booking confirmation for members, paired with the non-member confirmation that sends
        // deviceId.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {
            JSONObject json = new JSONObject();
            json.put("memberId", AppPreferences.getMemberId(context));
            json.put("membershipId", AppPreferences.getMembershipId(context));


            ScreenAnalytics.sendScreenEvent("screen booking confirmation", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenResortSearchNonMember(Context context, boolean status) {
        // Resort search for non-members, paired with logScreenSearchResort on the member side.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {

            JSONObject json = new JSONObject();
            json.put("deviceId", CommonUtils.getDeviceId(context));


            ScreenAnalytics.sendScreenEvent("screen resort search non member", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenMyBookingsOngoingRequest(Context context, boolean status) {
        // Ongoing request screen under my bookings, in the member shape.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {
            JSONObject json = new JSONObject();
            json.put("memberId", AppPreferences.getMemberId(context));
            json.put("membershipId", AppPreferences.getMembershipId(context));

            ScreenAnalytics.sendScreenEvent("screen my bookings ongoing request", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenSendMessageNonMember(Context context, boolean status) {
        // Send-a-message screen for non-members, sending deviceId only.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {
            JSONObject json = new JSONObject();
            json.put("deviceId", CommonUtils.getDeviceId(context));


            // The literal has two spaces between "us" and "a", kept exactly as written.
            ScreenAnalytics.sendScreenEvent("screen send us  a message non member", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenBookingSummary(Context context, boolean status) {
        // Booking summary for members, paired with the non-member summary below.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {

            JSONObject json = new JSONObject();
            json.put("memberId", AppPreferences.getMemberId(context));
            json.put("membershipId", AppPreferences.getMembershipId(context));

            ScreenAnalytics.sendScreenEvent("screen booking summary", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenBookingSummaryNonMember(Context context, boolean status) {
        // Booking summary for non-members. It differs from the member summary only in payload
        // shape and name suffix.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {

            JSONObject json = new JSONObject();
            json.put("deviceId", CommonUtils.getDeviceId(context));


            ScreenAnalytics.sendScreenEvent("screen booking summary non member", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenMyBookingsTab(Context context, boolean status) {
        // My bookings tab in the member shape.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {
            JSONObject json = new JSONObject();
            json.put("memberId", AppPreferences.getMemberId(context));
            json.put("membershipId", AppPreferences.getMembershipId(context));


            ScreenAnalytics.sendScreenEvent("screen my bookings tab", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenSupportNonMember(Context context, boolean status) {
        // Support screen for non-members, counterpart of the member support tab.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {

            JSONObject json = new JSONObject();
            json.put("deviceId", CommonUtils.getDeviceId(context));


            ScreenAnalytics.sendScreenEvent("screen support non member", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenChildrenDetails(Context context, boolean status) {
        // Children details screen in the member shape, one of several family-detail screens that
        // share the same payload.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {

            JSONObject json = new JSONObject();
            json.put("memberId", AppPreferences.getMemberId(context));
            json.put("membershipId", AppPreferences.getMembershipId(context));

            ScreenAnalytics.sendScreenEvent("screen childern details", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenTermsAndConditionNonMember(Context context, boolean status) {
        // The second non-member terms method. It sends deviceId alone, while
        // logScreenNonMemberTermsAndCondition adds AndroidID.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {

            JSONObject json = new JSONObject();
            json.put("deviceId", CommonUtils.getDeviceId(context));


            ScreenAnalytics.sendScreenEvent("screen terms and condition non member", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenCoApplicantDetails(Context context, boolean status) {
        // Co-applicant details screen in the member shape.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {

            JSONObject json = new JSONObject();
            json.put("memberId", AppPreferences.getMemberId(context));
            json.put("membershipId", AppPreferences.getMembershipId(context));

            ScreenAnalytics.sendScreenEvent("screen co-applicant details", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenViewMembershipNonMember(Context context, boolean status) {
        // View-membership screen for non-members, sending deviceId only. Its literal has two
        // spaces before "non member".
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {

            JSONObject json = new JSONObject();
            json.put("deviceId", CommonUtils.getDeviceId(context));


            ScreenAnalytics.sendScreenEvent("screen view membership  non member", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenExploreTab(Context context, boolean status) {
        // Explore tab for members, counterpart of logScreenExploreNonMember.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {
            JSONObject json = new JSONObject();
            json.put("memberId", AppPreferences.getMemberId(context));
            json.put("membershipId", AppPreferences.getMembershipId(context));


            ScreenAnalytics.sendScreenEvent("screen explore tab", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenVoucherNonMember(Context context, boolean status) {
        // Voucher screen for non-members, sending deviceId only.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {

            JSONObject json = new JSONObject();
            json.put("deviceId", CommonUtils.getDeviceId(context));


            ScreenAnalytics.sendScreenEvent("screen voucher non member", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenFatherDetails(Context context, boolean status) {
        // Father details screen in the member shape.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {

            JSONObject json = new JSONObject();
            json.put("memberId", AppPreferences.getMemberId(context));
            json.put("membershipId", AppPreferences.getMembershipId(context));

            ScreenAnalytics.sendScreenEvent("screen father details", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenVoucherConfirmationNonMember(Context context, boolean status) {
        // Voucher confirmation for non-members, sending deviceId only.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {

            JSONObject json = new JSONObject();
            json.put("deviceId", CommonUtils.getDeviceId(context));


            ScreenAnalytics.sendScreenEvent("screen voucher confirmation non member", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenForgetPassword(Context context, boolean status) {
        // Forgot-password screen. It sends the device identifier, the same shape as login and
        // registration, and reads nothing from AppPreferences.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {

            JSONObject json = new JSONObject();
            json.put("deviceId", CommonUtils.getDeviceId(context));


            ScreenAnalytics.sendScreenEvent("screen forget password", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenVoucherRegistrationNonMember(Context context, boolean status) {
        // Voucher registration for non-members, sending deviceId only.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {

            JSONObject json = new JSONObject();
            json.put("deviceId", CommonUtils.getDeviceId(context));


            ScreenAnalytics.sendScreenEvent("screen voucher registration non member", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenMemberLogin(Context context, boolean status) {
        // Login screen. Despite "member" in its name, it uses the device-identifier shape and does
        // not read member identifiers.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {

            JSONObject json = new JSONObject();
            json.put("deviceId", CommonUtils.getDeviceId(context));


            ScreenAnalytics.sendScreenEvent("screen member login", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenReferAcquaintance(Context context, boolean status) {
        // Refer-an-acquaintance screen in the member shape. It is one of four refer-a-person
        // screens with the same payload.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {
            JSONObject json = new JSONObject();
            json.put("memberId", AppPreferences.getMemberId(context));
            json.put("membershipId", AppPreferences.getMembershipId(context));

            ScreenAnalytics.sendScreenEvent("screen refer a acquaintance", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenMotherDetails(Context context, boolean status) {
        // Mother details screen in the member shape.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {
            JSONObject json = new JSONObject();
            json.put("memberId", AppPreferences.getMemberId(context));
            json.put("membershipId", AppPreferences.getMembershipId(context));

            ScreenAnalytics.sendScreenEvent("screen mother details", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenReferCoWorker(Context context, boolean status) {
        // Refer-a-co-worker screen in the member shape.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {
            JSONObject json = new JSONObject();
            json.put("memberId", AppPreferences.getMemberId(context));
            json.put("membershipId", AppPreferences.getMembershipId(context));

            ScreenAnalytics.sendScreenEvent("screen refer a co-worker", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenOffersAvailable(Context context, boolean status) {
        // Offers-available screen in the member shape.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {
            JSONObject json = new JSONObject();
            json.put("memberId", AppPreferences.getMemberId(context));
            json.put("membershipId", AppPreferences.getMembershipId(context));

            ScreenAnalytics.sendScreenEvent("screen offers available", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenReferFamilyMember(Context context, boolean status) {
        // Refer-a-family-member screen in the member shape.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {
            JSONObject json = new JSONObject();
            json.put("memberId", AppPreferences.getMemberId(context));
            json.put("membershipId", AppPreferences.getMembershipId(context));

            ScreenAnalytics.sendScreenEvent("screen refer a family member", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenOtp(Context context, boolean status) {
        // OTP screen. It sends memberId alone, so a null memberId leaves the payload empty because
        // put drops the key.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {
            JSONObject json = new JSONObject();
            // Unlike the member shape elsewhere, membershipId is not read here.
            json.put("memberId", AppPreferences.getMemberId(context));

            ScreenAnalytics.sendScreenEvent("screen otp", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenReferFriend(Context context, boolean status) {
        // Refer-a-friend screen in the member shape. Its literal repeats the word "friend" and is
        // passed on as written.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {
            JSONObject json = new JSONObject();
            json.put("memberId", AppPreferences.getMemberId(context));
            json.put("membershipId", AppPreferences.getMembershipId(context));

            ScreenAnalytics.sendScreenEvent("screen refer a friend friend", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenPersonalAndFamilyDetails(Context context, boolean status) {
        // Personal and family details screen in the member shape.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {
            JSONObject json = new JSONObject();
            json.put("memberId", AppPreferences.getMemberId(context));
            json.put("membershipId", AppPreferences.getMembershipId(context));

            ScreenAnalytics.sendScreenEvent("screen personal and family details", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenAsf(Context context, boolean status) {
        // Asf screen in the member shape. Its literal keeps the capital A used in the method name.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {
            JSONObject json = new JSONObject();
            json.put("memberId", AppPreferences.getMemberId(context));
            json.put("membershipId", AppPreferences.getMembershipId(context));

            ScreenAnalytics.sendScreenEvent("screen Asf", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenPersonalDetails(Context context, boolean status) {
        // Personal details screen in the member shape.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {
            JSONObject json = new JSONObject();
            json.put("memberId", AppPreferences.getMemberId(context));
            json.put("membershipId", AppPreferences.getMembershipId(context));

            ScreenAnalytics.sendScreenEvent("screen personal details", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenOurLocalOffices(Context context, boolean status) {
        // Local offices screen for members, counterpart of logScreenOurLocalOfficesNonMember.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {
            JSONObject json = new JSONObject();
            json.put("memberId", AppPreferences.getMemberId(context));
            json.put("membershipId", AppPreferences.getMembershipId(context));

            ScreenAnalytics.sendScreenEvent("screen our local offices", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenPrecheckin(Context context, boolean status) {
        // Pre-check-in screen in the member shape.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {
            JSONObject json = new JSONObject();
            json.put("memberId", AppPreferences.getMemberId(context));
            json.put("membershipId", AppPreferences.getMembershipId(context));

            ScreenAnalytics.sendScreenEvent("screen precheckin", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    public static void logScreenPaymentHistory(Context context, boolean status) {
        // Payment history screen in the member shape, the last of the public screen methods.
        Logger.logVerbose(TAG, "sendScreenCaptureLogin");

        try {
            JSONObject json = new JSONObject();
            json.put("memberId", AppPreferences.getMemberId(context));
            json.put("membershipId", AppPreferences.getMembershipId(context));

            // This literal also ends with a trailing space, so any match on it must include that
            // space.
            ScreenAnalytics.sendScreenEvent("screen paymet history ", json, status);
        } catch (Exception ignored) {
            Logger.logError(TAG, ignored.getMessage());
        }

    }

    // Screen event tracking is currently disabled; nothing is sent.
    private static void sendScreenEvent(String event, JSONObject json, boolean status) {

    }
}
