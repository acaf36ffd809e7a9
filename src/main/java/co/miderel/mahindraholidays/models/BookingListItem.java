package co.miderel.mahindraholidays.models;

/**
 * One entry of the booking list kept in BookingState.
 */
public class BookingListItem {
}
