/*
 * Serializable holder for a logo, a title and two lists of Steps, step and terms, all nullable and
 * null by default.
 */
package co.miderel.mahindraholidays.models

import java.io.Serializable
import java.util.ArrayList

data class DiningProcess(
    var logo: String? = null,
    var title: String? = null,
    var step: ArrayList<Steps>? = null,
    var terms: ArrayList<Steps>? = null
) : Serializable
