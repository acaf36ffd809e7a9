/*
 * Serializable carrier of a member's details. With a Gson builder that excludes fields lacking
 * @Expose, only code_type would be read or written.
 */
package co.miderel.mahindraholidays.models

import com.google.gson.annotations.Expose
import java.io.Serializable

data class UserInfo(
    var name: String? = null,
    var member_id: String? = null,
    var tcp_membership_id: String? = null,
    var issue_date: String? = null,
    var expiry_date: String? = null,
    var swiggy: String? = null,
    var code_disable: String? = null,
    @Expose
    var code_type: Int? = null
) : Serializable
