/*
 * Gson model for the two text pieces of a referral link, each null when missing from the JSON.
 */
package co.miderel.mahindraholidays.models.referralLink

import com.google.gson.annotations.SerializedName

class ReferralLinkText(@SerializedName("text1")
                       val firstText: String? = null,
                       @SerializedName("text2")
                       val secondText: String? = null)
