/*
 * Abstract referral data whose single member returns the details object.
 */
package co.miderel.mahindraholidays.models.hfrp.getHowRefer;

public abstract class HowReferData {

    public abstract HowReferDetails getDetails();
}
