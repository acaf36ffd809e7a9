/*
 * Receives SMS Retriever broadcasts and takes the first six-digit run from a retrieved message. It
 * then resends the result as a local "smslocalbroadcaste" broadcast. The received extras are
 * always forwarded under "extra", and on SUCCESS the OTP is added under "mess". Timeout and error
 * statuses go to the optional SmsListener instead. The no-argument constructor leaves the listener
 * null, so those statuses then go unreported.
 */
package co.miderel.mahindraholidays.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import java.util.regex.Pattern

class MySmsRetriever(listener: SmsListener?) : BroadcastReceiver() {
    private var listener: SmsListener? = null

    constructor() : this(null)

    override fun onReceive(context: Context?, intent: Intent?) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent?.action) {
            val extras = intent?.extras
            val status: Status?
            if (extras != null) {
                // The status is read only when extras exist. With no status, the status handling
                // is skipped, but the local broadcast is still sent.
                status = extras[SmsRetriever.EXTRA_STATUS] as Status?
            } else {
                status = null
            }
            val intent = Intent("smslocalbroadcaste")
            intent.putExtra("extra", extras)
            if (status != null) {
                when (status.statusCode) {
                    CommonStatusCodes.SUCCESS -> {
                        val message = extras?.get(SmsRetriever.EXTRA_SMS_MESSAGE) as String
                        intent.putExtra("mess", extractOtp(message))
                    }
                    CommonStatusCodes.TIMEOUT -> listener?.onTimeout()
                    CommonStatusCodes.NETWORK_ERROR -> listener?.onError("NETWORK ERROR")
                    CommonStatusCodes.ERROR -> listener?.onError("SOME THING WENT WRONG")
                    CommonStatusCodes.API_NOT_CONNECTED -> listener?.onError(
                        "API NOT CONNECTED"
                    )
                    else -> Log.d("SMS retrieval error", "unknown status")
                }
            }
            // This is sent for every retrieved action, whatever the status, so receivers must
            // check for "mess" rather than assume an OTP. A null context throws here.
            LocalBroadcastManager.getInstance(context!!).sendBroadcast(intent)

        }

    }

    private fun extractOtp(message: String): String {
        // For example, "Code 123456 expires" gives "123456", and a seven-digit run gives its first
        // six digits. A message with no six consecutive digits gives "".
        val otpPattern = Pattern.compile("(\\d{6})")
        val matcher = otpPattern.matcher(message)
        var otp = ""
        if (matcher.find()) {
            otp = matcher.group(0)
        }
        return otp

    }

    interface SmsListener {
        fun onError(errorString: String)
        fun onTimeout()
    }

    init {
        this.listener = listener
    }
}
