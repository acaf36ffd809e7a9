/*
 * Serializable holder for one nullable description; DiningProcess keeps lists of these.
 */
package co.miderel.mahindraholidays.models

import java.io.Serializable

data class Steps(
    var description: String? = null
) : Serializable
