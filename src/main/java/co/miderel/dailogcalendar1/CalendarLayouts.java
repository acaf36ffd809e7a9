/*
 * Gathers the layout resource ids for the month page and its three day-cell variants, so the
 * calendar classes reach them through one class.
 */
package co.miderel.dailogcalendar1;

import co.miderel.mahindraholidays.R;

/**
 * Layout ids of the calendar pages and day cells.
 */
public final class CalendarLayouts {
    public static final int fragment_grid = R.layout.fragment_grid;
    public static final int calendar_item = R.layout.calendar_item;
    public static final int calendar_item_normal = R.layout.calendar_item_normal;
    public static final int calendar_item_view = R.layout.calendar_item_view;
}
