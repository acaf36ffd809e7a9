/*
 * Extends BaseModelCM and carries a mutable list of CircuitData in data.
 */
package co.miderel.mahindraholidays.models

import com.miderel.model.BaseModelCM

class CircuitResortModel(
    val data: MutableList<CircuitData>
) : BaseModelCM()
