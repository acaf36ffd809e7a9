/*
 * Gson model extending BaseModelCM whose data payload holds two referral texts and defaults to
 * empty ones.
 */
package co.miderel.mahindraholidays.models.referralLink

import com.miderel.model.BaseModelCM
import com.google.gson.annotations.SerializedName

class GetReferralLinkResponse(@SerializedName("data")
                              val data: ReferralLinkText = ReferralLinkText()): BaseModelCM()
