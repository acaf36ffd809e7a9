/*
 * Serializable record pairing a circuit name and nid with a mutable list of crest_id strings.
 */
package co.miderel.mahindraholidays.models

import java.io.Serializable

data class CircuitData(
    val circuit_name: String,
    val circuit_nid: String,
    val crest_id: MutableList<String>
) : Serializable
