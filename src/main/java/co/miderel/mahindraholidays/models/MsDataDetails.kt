/*
 * Pairs a nullable UserInfo with a nullable Document; ClubMsKitModel holds it as data.
 */
package co.miderel.mahindraholidays.models

import java.io.Serializable

data class MsDataDetails(
    var userInfo: UserInfo? = null,
    var document: Document? = null
) : Serializable
