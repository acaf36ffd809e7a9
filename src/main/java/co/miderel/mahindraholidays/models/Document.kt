/*
 * Serializable group of four nullable string fields plus a nested DiningProcess, each null until
 * set.
 */
package co.miderel.mahindraholidays.models

import java.io.Serializable

data class Document(
    var welcome_letter: String? = null,
    var booklet: String? = null,
    var video: String? = null,
    var swiggy: String? = null,
    var dining_process: DiningProcess? = null
) : Serializable
