/*
 * Gson model of a redeem result: a status and its message, each null when the JSON omits it.
 */
package co.miderel.mahindraholidays.models.clubMSelect

import com.google.gson.annotations.SerializedName

class RedeemData(@SerializedName("RedeemStatus")
                 val redeemStatus: String? = null,
                 @SerializedName("status_message")
                 val statusMessage: String? = null)
