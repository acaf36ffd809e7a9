/*
 * A singleton wrapper around the system notification service that holds the application context,
 * so it never keeps an activity alive. Call setup before posting so the channel exists on Android
 * 8 and later. buildIntent turns a tapped notification into a HomeActivity intent: a refer-friend
 * tap travels as extras, and every other type goes through ApplicationClass's stored notification.
 */
package co.miderel.mahindraholidays.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.activities.HomeActivity;
import co.miderel.mahindraholidays.models.NotificationModel;

/**
 * The app's own notifications: the channel they are posted on, clearing them, and the home screen
 * intent a tapped notification opens.
 */
public class AppNotification {

    // The notificationType values of a push payload.
    public enum NotificationType {
        referFriend, exprienceZone, hfrpReferral, clubmSelect, asfDue, emiDue, general, General, myBooking, profile,
        editPersonalDetails, editSpouseDetails, hfrpRedeem, resortDetail, offersPage, memberFeedback, emiOffer, emiScreen,
        asfOffer, asfScreen, asfInvoice, bookingOffres, bookingDetail, offerScreen, resortFood, reosrtActivity,
        profileSection, hrefReedemType, hfrp, offerPageRedirection, cmh15Redirection, gozestRedirection,
        blissRedirection, upgradeMembership, updateProfilePageServices, modificationHolidays, browserRedirection,
        bookingPreBookOffers, resortPreBookOffers, prePurchaseDetails, memberReviews, community, referfriend,
        autoDebit, clubmBookFlight
    }

    /**
     * The channel id that setup creates. A changed id makes setup create a separate channel.
     */
    private static final String CHANNEL_ID = "general";
    private static AppNotification instance;
    private final Context context;

    private AppNotification(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so two threads calling it for the first time at once cannot create two
     * instances; the context passed on later calls is ignored.
     */
    public static synchronized AppNotification getInstance(Context context) {
        if (instance == null) {
            instance = new AppNotification(context);
        }
        return instance;
    }

    // Creates the channel the app's notifications are posted on (Android 8 and later).
    public void setup() {
        // Channels exist only from API 26, so older versions skip this. Creating a channel that
        // already exists again does nothing, so setup may run on every start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT);
            context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }

    // Removes every notification of the app from the status bar.
    public void cancelNotification() {
        // cancelAll clears only notifications posted by this app.
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }

    /**
     * Home screen intent for a tapped notification: Home opens the notification's screen as for a
     * tapped push (the pending notification), with the resort and activity of the payload.
     */
    public Intent buildIntent(NotificationType type, Context from, NotificationModel model) {
        Intent intent = new Intent(from, HomeActivity.class);
        intent.putExtra("COMING_FROM_NOTIFICATION", true);
        // Only a refer-friend tap is routed by extras (fragment 3, referral mode 2 and a deep-link
        // tag); every other type is stored as the application's pending notification.
        if (type == NotificationType.referFriend) {
            intent.putExtra("notification_fragment", 3);
            intent.putExtra("Referal", 2);
            intent.putExtra("COMING_FROM_NOTIFICATION_DEEPLINKS", "notification_referfriend");
        } else {
            ApplicationClass.setNotification(model);
        }
        // model must be non-null here for every type, referFriend included. Absent ids are left
        // out instead of being put as null extras.
        if (model.resortId != null) {
            intent.putExtra("RESORT_ID", model.resortId);
        }
        if (model.activityId != null) {
            intent.putExtra("ACTIVITY_ID", model.activityId);
        }
        return intent;
    }
}
