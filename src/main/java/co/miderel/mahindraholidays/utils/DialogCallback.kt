/*
 * Receives the button outcomes of showDialog: a confirm, or a cancel along with its dialog.
 */
package co.miderel.mahindraholidays.utils

import android.content.DialogInterface

interface DialogCallback {

    fun onConfirm()

    fun onCancel(dialog : DialogInterface)

}
