/*
 * Steps the user through the resorts in SelectedCircuitResorts one at a time, loading each
 * resort's short name and city from ResortDatabaseHelper by id whenever a row is bound.
 * selectedPosition splits the rows: the current one is highlighted, later ones are grayed, and
 * earlier ones are checked. Only checked rows accept taps. selectNext moves forward until the last
 * row and then reports onAllSelected. removeResort replaces resortIds on the shared object and
 * sends the selection back to the first row. Every state change calls notifyDataSetChanged, so all
 * rows are rebound.
 */
package co.miderel.mahindraholidays.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import co.miderel.mahindraholidays.R
import co.miderel.mahindraholidays.models.SelectedCircuitResorts
import co.miderel.mahindraholidays.utils.ResortDatabaseHelper
import co.miderel.mahindraholidays.utils.ImageLoader

/**
 * resorts is shared with the caller, and removeResort assigns a new resortIds list to it, so the
 * caller sees the shorter list.
 */
class OfferAdapter(
    private val resorts: SelectedCircuitResorts,
    private val context: Context,
    private val clickCallback: ResortSelectionListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface ResortSelectionListener {
        fun onSelectionChanged(position: Int)
        fun onResortRemoved(position: Int)
        fun onResortHighlighted(position: Int)
        fun onAllSelected()
    }

    /**
     * Index of the current step; it starts at the first resort.
     */
    private var selectedPosition = 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holderView = holder as ResortViewHolder
        // Each bind converts the id with toInt and runs a database lookup for the brief details.
        val resortId = resorts.resortIds[position].toInt()
        val resortData = ResortDatabaseHelper.getInstance(context)
            .getResortDetailInBrief(resortId)

        // The !! throws a NullPointerException if no details come back for the id. Name and city
        // are read by map key.
        holderView.resortNameText.text = resortData!!["RESORT_SHORT_NAME"]
        holderView.locationText.text = resortData["RESORT_CITY"]

        ImageLoader.getInstance()
            .displayResortImage(holderView.resortImage, resortId, context, R.drawable.default_event_image)

        // Example with 3 resorts and selectedPosition 1: row 0 shows the check, row 1 the selected
        // group, and row 2 the gray shade.
        val currentSelected = selectedPosition

        when {
            position == currentSelected -> {
                holderView.selectedGroup.visibility = View.VISIBLE
                holderView.grayShade.visibility = View.GONE
                holderView.resortCheck.visibility = View.GONE
            }
            position > currentSelected -> {
                holderView.selectedGroup.visibility = View.INVISIBLE
                holderView.grayShade.visibility = View.VISIBLE
                holderView.resortCheck.visibility = View.GONE
            }
            position < currentSelected -> {
                holderView.selectedGroup.visibility = View.INVISIBLE
                holderView.grayShade.visibility = View.GONE
                holderView.resortCheck.visibility = View.VISIBLE
            }
        }

        // Show/hide remove icon
        if (resorts.resortIds.size > 2) {
            holderView.removeIcon.visibility = View.VISIBLE
        } else {
            holderView.removeIcon.visibility = View.GONE
        }

        // Remove item logic
        holderView.removeIcon.setOnClickListener {
            removeResort(position)
        }

        // Click handlers for highlighting
        holderView.resortImage.setOnClickListener {
            if (holderView.resortCheck.visibility == View.VISIBLE) {
                selectResort(clickCallback, position)
            }
        }
        holderView.resortNameText.setOnClickListener {
            if (holderView.resortCheck.visibility == View.VISIBLE) {
                selectResort(clickCallback, position)
            }
        }
        holderView.locationText.setOnClickListener {
            if (holderView.resortCheck.visibility == View.VISIBLE) {
                selectResort(clickCallback, position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_circuit_booking_layout, parent, false)
        return ResortViewHolder(view)
    }

    override fun getItemCount() = resorts.resortIds.size

    /**
     * At the last index it only calls onAllSelected, leaving the selection and the display as they
     * are. Otherwise it advances, reports the new index and redraws. For example, with 3 resorts
     * and selection at 2, the next call fires onAllSelected.
     */
    fun selectNext() {
        if (selectedPosition == resorts.resortIds.size - 1) {
            clickCallback.onAllSelected()
        } else {
            selectedPosition++
            clickCallback.onSelectionChanged(selectedPosition)
            notifyDataSetChanged()
        }
    }

    /**
     * The ids are copied, the entry removed, and the new list assigned back. resetSelection runs
     * first, so listeners get onSelectionChanged(0) before onResortRemoved with the removed index.
     */
    fun removeResort(position: Int) {
        val updatedResorts = resorts.resortIds.toMutableList()
        updatedResorts.removeAt(position)
        resorts.resortIds = updatedResorts
        resetSelection(0)
        clickCallback.onResortRemoved(position)
    }

    /**
     * The listener hears 0 before the field is set and the list is redrawn, so the selection
     * always goes back to the first row.
     */
    fun resetSelection(position: Int) {
        clickCallback.onSelectionChanged(0)
        selectedPosition = 0
        notifyDataSetChanged()
    }

    // Highlight new item on tap
    private fun selectResort(listener: ResortSelectionListener, position: Int) {
        selectedPosition = position
        listener.onResortHighlighted(position)
        notifyDataSetChanged()
    }

    /**
     * Views are looked up once per holder and reused on each rebind.
     */
    class ResortViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val resortImage: ImageView = view.findViewById(R.id.ivResort)
        val resortNameText: TextView = view.findViewById(R.id.tvResortName)
        val locationText: TextView = view.findViewById(R.id.tvLocation)
        val selectedGroup: Group = view.findViewById(R.id.selectedView)
        val grayShade: View = view.findViewById(R.id.viewGrayShade)
        val resortCheck: View = view.findViewById(R.id.resortCheck)
        val removeIcon: View = view.findViewById(R.id.ivRemove)
        val rootLayout: ConstraintLayout = view.findViewById(R.id.rootLayout)
    }
}
