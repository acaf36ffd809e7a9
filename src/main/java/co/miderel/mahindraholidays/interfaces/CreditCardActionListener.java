/*
 * Four callbacks, each passing an item position, for the change-card, deactivate, activate and
 * info actions.
 */
package co.miderel.mahindraholidays.interfaces;

public interface CreditCardActionListener {

    void onChangeCreditCardClicked(int position);
    void onDeactivateClicked(int position);
    void OnActivateNowClicked(int position);
    void OnInfoIconOnClicked(int position);
}
