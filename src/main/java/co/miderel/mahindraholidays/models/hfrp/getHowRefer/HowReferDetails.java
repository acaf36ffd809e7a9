/*
 * Abstract holder whose single member supplies the referral text string.
 */
package co.miderel.mahindraholidays.models.hfrp.getHowRefer;

public abstract class HowReferDetails {

    public abstract  String getReferralText();
}
