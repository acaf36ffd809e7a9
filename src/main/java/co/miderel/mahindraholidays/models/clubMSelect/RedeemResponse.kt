/*
 * Gson model pairing a response message with a RedeemData payload, which defaults to an empty
 * RedeemData.
 */
package co.miderel.mahindraholidays.models.clubMSelect

import com.google.gson.annotations.SerializedName

class RedeemResponse(
    @SerializedName("responseMessage")
    val responseMessage: String? = null,
    @SerializedName("data")
    val data: RedeemData = RedeemData()
)
