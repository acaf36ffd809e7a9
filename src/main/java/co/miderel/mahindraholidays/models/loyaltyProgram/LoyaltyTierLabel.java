/*
 * Title and subtitle pair with a public, mutable selected flag. The flag starts false and has no
 * accessor, so it is set directly on the field.
 */
package co.miderel.mahindraholidays.models.loyaltyProgram;

public class LoyaltyTierLabel {

    private String title, subtitle;
    public boolean selected;

    public LoyaltyTierLabel(String title, String subtitle)
    {
        this.title = title;
        this.subtitle = subtitle;
    }
    public String getSubtitle()
    {
        return subtitle;
    }
    public  String getTitle()
    {
        return title;
    }
}
