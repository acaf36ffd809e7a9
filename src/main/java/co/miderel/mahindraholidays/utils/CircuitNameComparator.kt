/*
 * Sorts CircuitData by circuit_name in ascending order, ignoring case by lowercasing both names. A
 * null item or a null name throws a NullPointerException.
 */
package co.miderel.mahindraholidays.utils

import co.miderel.mahindraholidays.models.CircuitData

class CircuitNameComparator : Comparator<CircuitData> {
    override fun compare(o1: CircuitData?, o2: CircuitData?): Int {
        val name1 = o1?.circuit_name?.lowercase()
        val name2 = o2!!.circuit_name!!.lowercase()
        //ascending order
        return name1!!.compareTo(name2)
    }

}
