/*
 * Holds app-wide mutable state in one Kotlin object: bundles, list items, view references,
 * coordinates and text fields. Any caller can read or overwrite these values, and nothing here
 * resets them.
 */
package co.miderel.mahindraholidays.activities.booking

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import co.miderel.mahindraholidays.models.BookingListItem
import co.miderel.mahindraholidays.models.ContractListModel

object BookingState {

    var extras: Bundle? = null
    var secondaryExtras: Bundle? = null

    var resultCount: Int = 0

    val items: MutableList<BookingListItem> = mutableListOf()

    var recyclerView: RecyclerView? = null

    var pageTitle: String = ""
    var headerText: String = ""
    var footerText: String = ""

    val bundleList: MutableList<Bundle> = mutableListOf()
    /**
     * Starts at -1, which is not a valid index into items or bundleList.
     */
    var selectedIndex: Int = -1
    var layout: ConstraintLayout? = null

    var latitude: Double = 0.0
    var longitude: Double = 0.0

    var maxItems: Int = 3

    var contractData: ContractListModel.Data? = null

    var inputText: String = ""

    var secondaryInputText: String = ""

    var title: String? = ""
    var subtitle: String? = ""
}
