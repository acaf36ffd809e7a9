/*
 * Gathers the calendar's text colour resource ids, general and one per season, as constants so day
 * cells refer to them from one place.
 */
package co.miderel.dailogcalendar1;

import co.miderel.mahindraholidays.R;

/**
 * Colour ids used by the calendar day cells.
 */
public final class CalendarColors {
    public static final int fontPrimary20 = R.color.fontPrimary20;
    public static final int fontPrimary30 = R.color.fontPrimary30;
    public static final int fontPrimary100 = R.color.fontPrimary100;
    public static final int fontSecondary100 = R.color.fontSecondary100;
    /**
     * The season colours follow the season order used by the grids: purple, red, white, blue.
     */
    public static final int fontSeasonPurple = R.color.fontSeasonPurple;
    public static final int fontSeasonRed = R.color.fontSeasonRed;
    public static final int fontSeasonWhite = R.color.fontSeasonWhite;
    public static final int fontSeasonBlue = R.color.fontSeasonBlue;
}
