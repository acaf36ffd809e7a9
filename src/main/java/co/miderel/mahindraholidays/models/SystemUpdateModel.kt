/*
 * Holds the Gson-mapped server response about app updates and decides whether a soft update is
 * offered by comparing a fixed version string with softUpdateData.currentVersion. Data enters
 * through the nullable data field, whose inner classes mirror nested JSON objects by their
 * serialized names. isUpdateAvailable walks that chain and hands the version to the private
 * comparer. The companion offers the same dot-separated comparison for any two strings.
 */
package co.miderel.mahindraholidays.models

import com.miderel.model.BaseModelCM
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SystemUpdateModel : BaseModelCM() {

    /**
     * Stays null until Gson fills it from the "data" key, so every reader has to use safe calls,
     * as isUpdateAvailable does.
     */
    @SerializedName("data")
    @Expose
    var data: UpdateData? = null

    inner class UpdateData {

        @SerializedName("systemUpdate")
        @Expose
        val systemUpdate: SystemUpdateInfo? = null

        // The given value is not stored
        fun setSystemUpdate(systemUpdate: SystemUpdateInfo) {
        }

            inner class SystemUpdateInfo {
            @SerializedName("positiveButtonText")
            @Expose
            var positiveButtonText: String? = null

            @SerializedName("iosLatestVersion")
            @Expose
            var iosLatestVersion: String? = null

            @SerializedName("latestVersionText")
            @Expose
            var latestVersionText: String? = null

            @SerializedName("backgroundImage")
            @Expose
            var backgroundImage: String? = null

            @SerializedName("androidLatestVersionDate")
            @Expose
            var androidLatestVersionDate: String? = null

            @SerializedName("androidLatestVersion")
            @Expose
            var androidLatestVersion: String? = null

            @SerializedName("rocketIcon")
            @Expose
            var rocketIcon: String? = null

            @SerializedName("title")
            @Expose
            var title: String? = null

            @SerializedName("negativeButtonText")
            @Expose
            var negativeButtonText: String? = null

            @SerializedName("iosLatestVersionDate")
            @Expose
            var iosLatestVersionDate: String? = null
        }

        @SerializedName("paymentUpdateRequired")
        @Expose
        var paymentUpdateRequired: Int? = null

        @SerializedName("bookingFlowUpdateRequired")
        @Expose
        var bookingFlowUpdateRequired: Int? = null

        @SerializedName("ammendmentUpdateRequired")
        @Expose
        var ammendmentUpdateRequired: Int? = null

        @SerializedName("membershipUpgradeUpdateRequired")
        @Expose
        var membershipUpgradeUpdateRequired: Int? = null

        @SerializedName("appUpdateRequired")
        @Expose
        var appUpdateRequired: Int? = null

        @SerializedName("softUpdateData")
        @Expose
        var softUpdateData: SoftUpdateData? = null

        inner class SoftUpdateData {
            @SerializedName("bannerUrl")
            @Expose
            var bannerUrl: String? = null

            @SerializedName("updateNowBtnMessage")
            @Expose
            var updateNowBtnMessage: String? = null

            @SerializedName("updatedOn")
            @Expose
            var updatedOn: String? = null

            @SerializedName("backgroundUrl")
            @Expose
            var backgroundUrl: String? = null

            @SerializedName("discardBtnMessage")
            @Expose
            var discardBtnMessage: String? = null

            @SerializedName("currentVersion")
            @Expose
            var currentVersion: String? = null
        }
    }

    /**
     * JvmName keeps the Java getter named getIsUpdateAvailable. It is true only when "6.4"
     * compares lower: "6.10" gives segments 4 against 10, so -1 and true; a missing version gives
     * 0 and false.
     */
    @get:JvmName("getIsUpdateAvailable")
    val isUpdateAvailable: Boolean
        get() = versionCompare(data?.softUpdateData?.currentVersion) < 0

    // Compares the app's version "6.4" with the given version
    private fun versionCompare(str: String?): Int {
        // A null version counts as equal, so a missing softUpdateData or data never reports an
        // update.
        if (str == null) {
            return 0
        }
        val vals1 = "6.4".split(".").toTypedArray()
        val vals2 = str.split(".").toTypedArray()
        // With "6.4.1" the loop passes both shared segments and i reaches 2, so the size branch
        // gives signum(2 - 3) = -1.
        var i = 0
        // set index to first non-equal ordinal or length of shortest version string
        while (i < vals1.size && i < vals2.size && vals1[i] == vals2[i]) {
            i++
        }
        // compare first non-equal ordinal number
        return if (i < vals1.size && i < vals2.size) {
            // Segments compare as integers rather than text, so "10" ranks above "9"; a
            // non-numeric segment makes Integer.valueOf throw NumberFormatException.
            val diff = Integer.valueOf(vals1[i]).compareTo(Integer.valueOf(vals2[i]))
            Integer.signum(diff)
        } else {
            // the strings are equal or one string is a prefix of the other
            // e.g. "1.2.3" = "1.2.3" or "1.2.3" < "1.2.3.4"
            Integer.signum(vals1.size - vals2.size)
        }
    }

    companion object {

        /**
         * Returns -1, 0 or 1 as str1 is lower than, equal to or higher than str2, by the same
         * segment rules as the private method. Only the case where both are null short-circuits to
         * 0; if just one is null, the !! throws NullPointerException.
         */
        fun versionCompare(str1: String?, str2: String?): Int {
            if (str1 == null && str2 == null) {
                return 0
            }
            val vals1 = str1!!.split(".").toTypedArray()
            val vals2 = str2!!.split(".").toTypedArray()
            var i = 0
            // set index to first non-equal ordinal or length of shortest version string
            while (i < vals1.size && i < vals2.size && vals1[i] == vals2[i]) {
                i++
            }
            // compare first non-equal ordinal number
            return if (i < vals1.size && i < vals2.size) {
                // For "2.9" against "2.10", i stops at 1, and 9 compared with 10 gives -1.
                val diff = Integer.valueOf(vals1[i]).compareTo(Integer.valueOf(vals2[i]))
                Integer.signum(diff)
            } else {
                // the strings are equal or one string is a prefix of the other
                // e.g. "1.2.3" = "1.2.3" or "1.2.3" < "1.2.3.4"
                Integer.signum(vals1.size - vals2.size)
            }
        }
    }

}
