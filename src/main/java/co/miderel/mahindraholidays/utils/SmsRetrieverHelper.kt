/*
 * Starts the SMS Retriever as soon as the helper is built, provided the weakly held context is
 * still alive. Success is only logged. On failure, the exception message goes to the SmsCallback
 * and is also logged. If the context has already been cleared, nothing starts and no callback
 * fires.
 */
package co.miderel.mahindraholidays.utils

import android.content.Context
import com.google.android.gms.auth.api.phone.SmsRetriever
import java.lang.ref.WeakReference

class SmsRetrieverHelper constructor(
    private val contextRef: WeakReference<Context>,
    private val smsCallback: SmsCallback
) {

    init {
        val client = contextRef.get()?.let { SmsRetriever.getClient(it) }
        val task = client?.startSmsRetriever()
        task?.run {
            addOnSuccessListener { logSuccess(it) }
            addOnFailureListener { logFailure(it) }
        }
    }


    private fun logSuccess(result: Void?) {
        Logger.logVerbose("SmsRetrieverApi", "success")
    }

    interface SmsCallback {
        fun onFailure(message: String?)
    }

    private fun logFailure(ex: Exception) {
        smsCallback.onFailure(ex.message)
        Logger.logVerbose("SmsRetrieverApi", "${ex.message}")
    }

}
