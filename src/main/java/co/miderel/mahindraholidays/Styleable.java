package co.miderel.mahindraholidays;

/**
 * Attribute sets of the app's custom views.
 */
public final class Styleable {
    // rating_bar_custom[0]: the number of stars of RatingBarCustom.
    public static final int[] rating_bar_custom = R.styleable.rating_bar_custom;
}
