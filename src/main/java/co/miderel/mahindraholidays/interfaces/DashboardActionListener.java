/*
 * Two callbacks that pass an item position, plus one that passes a single string value.
 */
package co.miderel.mahindraholidays.interfaces;

public interface DashboardActionListener {

    void onNotificationClicked(int position);
    void onPaymentClicked(int position);
    void onSendDataFromFragment(String desiredValue);
}
