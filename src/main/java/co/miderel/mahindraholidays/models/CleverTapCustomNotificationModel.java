/*
 * Carries a notification's deep link, title and message, plus a flag for whether a deep link is
 * present; every field starts non-null.
 */
package co.miderel.mahindraholidays.models;

import java.io.Serializable;

public class CleverTapCustomNotificationModel implements Serializable {
    public CleverTapCustomNotificationModel() {
    }

    public String clevertapDeepLink = "";
    public Boolean isContainClevertapDeeplink = false;
    public String cleverTapTitle = "";
    public String cleverTapMessage = "";
}
