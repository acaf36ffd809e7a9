/*
 * A DialogFragment that builds a two-button AlertDialog; the caller supplies the proceed action
 * through setOnConfirmListener before showing it.
 */
package co.miderel.mahindraholidays.utils;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import co.miderel.mahindraholidays.R;

/**
 * Asks before the booking of a resort that is booked on an external site goes there. Proceed
 * calls the confirm listener; cancel only closes the dialog.
 */
public class ConfirmDialogFragment extends DialogFragment {

    public interface OnConfirmListener {
        void onConfirm();
    }

    /**
     * Held only in this instance and not saved in the arguments, so after the fragment is
     * recreated (for example on rotation) it is null until set again.
     */
    private OnConfirmListener onConfirmListener;

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.external_booking_confirm_message)
                .setPositiveButton(R.string.proceed, (dialog, which) -> {
                    // With no listener, Proceed just closes the dialog, because AlertDialog
                    // buttons dismiss the dialog after their handler runs.
                    if (onConfirmListener != null) {
                        onConfirmListener.onConfirm();
                    }
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .create();
    }
}
