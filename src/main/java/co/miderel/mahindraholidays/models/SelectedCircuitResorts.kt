/*
 * Keeps a list of resort id strings beside a list of ResortsWithDates.
 */
package co.miderel.mahindraholidays.models

import java.io.Serializable

class SelectedCircuitResorts(
    var resortIds: MutableList<String>
) : Serializable {
    /**
     * Starts empty; when serialized, the Bundle of each ResortsWithDates is left out because it is
     * transient.
     */
    var selectedResorts = mutableListOf<ResortsWithDates>()
}
