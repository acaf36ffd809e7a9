/*
 * Callback contract for delivering four string values to a listener together.
 */
package co.miderel.mahindraholidays.utils;

public interface DataCallback {
    void onDataReceived(String first, String second, String third, String fourth);
}
