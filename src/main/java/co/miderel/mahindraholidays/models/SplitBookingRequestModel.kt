/*
 * Bundles a regular booking request with a wait-list booking request and turns both into one JSON
 * string.
 */
package co.miderel.mahindraholidays.models

import com.google.gson.Gson

import java.io.Serializable

data class SplitBookingRequestModel(
    val RegularBooking: BookingConfirmationRequestModel,
    val WaitListBooking: BookingWaitListRequestModel
): Serializable
{
    fun getPayload(): String {
        // Gson takes the JSON keys from the property names RegularBooking and WaitListBooking, so
        // renaming either one changes the payload.
        return Gson().toJson(this)
    }
}
