/*
 * Builds and shows a non-cancelable alert dialog from an Activity and routes its button clicks to
 * a DialogCallback. The positive button dismisses the dialog and then calls onConfirm. The Cancel
 * button is added only when hasNegativeBtn is true, and it passes the dialog to onCancel.
 */
@file:JvmName("AlertDialogKt")

package co.miderel.mahindraholidays.utils

import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

fun Activity.showDialog(
    title: String,
    message: String,
    callback: DialogCallback,
    hasNegativeBtn: Boolean = false,
    positiveTitle: String = "Ok"
) {
    AlertDialog.Builder(this).apply {
        setTitle(title)
        setMessage(message)
        // Back presses and outside touches cannot close the dialog, so a button click is the only
        // way out and the callback always hears about it.
        setCancelable(false)
        setPositiveButton(positiveTitle) { dialog, _ -> onPositiveClick(callback, dialog) }
        if (hasNegativeBtn) {
            setNegativeButton("Cancel") { dialog, _ -> onNegativeClick(callback, dialog) }
        }
        show()
    }
}

private fun onPositiveClick(callback: DialogCallback, dialog: DialogInterface) {
    dialog.dismiss()
    callback.onConfirm()
}

private fun onNegativeClick(callback: DialogCallback, dialog: DialogInterface) {
    callback.onCancel(dialog)
}
