/*
 * Binds a list of Steps to RecyclerView rows in one of two modes, chosen by the navigation string.
 * "STEP" inflates the coupon-steps row and shows a "Step n" label above the description. Any other
 * value inflates the terms row and puts a grey number before the description, rendered as HTML.
 */
package co.miderel.mahindraholidays.adapters

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.miderel.mahindraholidays.R
import co.miderel.mahindraholidays.ViewIds
import co.miderel.mahindraholidays.models.Steps

class StepsAdapter(
    private val context: Context,
    private val steps: ArrayList<Steps>,
    private val navigation: String
) :
    RecyclerView.Adapter<StepsAdapter.StepViewHolder>() {


    /**
     * Position i is zero-based, so i = 0 shows "Step 1" or a grey "1".
     */
    override fun onBindViewHolder(holder: StepsAdapter.StepViewHolder, i: Int) {
        if (navigation == "STEP") {
            holder.getItemView(i).findViewById<TextView>(ViewIds.tvStep1).text =
                "Step ${i + 1}"
            holder.getItemView(i).findViewById<TextView>(ViewIds.tvHeading).text =
                steps[i].description
        } else {
            holder.getItemView(i).findViewById<TextView>(ViewIds.tvHeading).text =
                Html.fromHtml("<font color='#808080'>" + (i + 1) + "</font> " + steps[i].description)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        i: Int
    ): StepsAdapter.StepViewHolder {
        // The mode is fixed for the whole adapter, so every row uses the same layout and the
        // viewType argument goes unused.
        if (navigation == "STEP") {
            val cell: View = LayoutInflater.from(context).inflate(
                R.layout.single_coupon_steps_layout,
                parent, false
            )
            return StepViewHolder(cell)
        } else {
            val cell: View = LayoutInflater.from(context).inflate(
                R.layout.single_terms_conditions_layout,
                parent, false
            )
            return StepViewHolder(cell)
        }
    }

    override fun getItemCount(): Int {
        return steps?.size!!;
    }

    inner class StepViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Ignores index and returns this holder's own row view.
         */
        fun getItemView(index: Int): View {
            return itemView
        }
    }
}
