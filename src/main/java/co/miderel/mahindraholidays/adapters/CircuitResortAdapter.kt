/*
 * Shows a list of ResortSelection items as cards with an image, short name, city and a status
 * label, and reports taps on them. The visible selection mark comes only from each item's
 * isSelected flag. The adapter's selectedPosition is used only to ignore taps on the already
 * chosen row. A tap on any other row updates selectedPosition and hands the old and new indices to
 * the SelectionListener. The adapter itself never changes isSelected or calls notify, so nothing
 * in it redraws the marks.
 */
package co.miderel.mahindraholidays.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import co.miderel.mahindraholidays.R
import co.miderel.mahindraholidays.models.ResortSelection
import co.miderel.mahindraholidays.utils.ImageLoader

/**
 * selectedPosition and the items' isSelected flags are kept apart, so the two can disagree unless
 * the listener brings them back in line.
 */
class CircuitResortAdapter(
    private var itemList: List<ResortSelection>,
    private var selectedPosition: Int,
    private val mContext: Context,
    private val mCallback: SelectionListener
) : RecyclerView.Adapter<CircuitResortAdapter.ConfirmationViewHolder>() {

    interface SelectionListener {
        /**
         * Called only when the tapped index differs from the stored one; oldPosition is the index
         * held before the tap.
         */
        fun onItemSelected(oldPosition: Int, newPosition: Int)
    }

    class ConfirmationViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val resortImage: ImageView = view.findViewById(R.id.ivResort)
        val resortNameText: TextView = view.findViewById(R.id.tvResortName)
        val cityText: TextView = view.findViewById(R.id.tvLocation)
        val selectionGroup: Group = view.findViewById(R.id.selectionGroup)
        val labelText: AppCompatTextView = view.findViewById(R.id.resort_lbl)
        val rootCard: CardView = view.findViewById(R.id.rootCard)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConfirmationViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_circuit_confirmation, parent, false)
        return ConfirmationViewHolder(view)
    }

    override fun onBindViewHolder(holder: ConfirmationViewHolder, position: Int) {
        val item = itemList[position]

        ImageLoader.getInstance()
            .displayResortImage(holder.resortImage, item.resortId.toInt(), mContext, R.drawable.default_event_image)

        holder.resortNameText.text = item.resortShortName
        holder.cityText.text = item.city
        holder.labelText.text = item.resortLabel

        // INVISIBLE rather than GONE keeps the group's space, so card sizes don't change when the
        // selection moves.
        if (item.isSelected) {
            holder.selectionGroup.visibility = View.VISIBLE
        } else {
            holder.selectionGroup.visibility = View.INVISIBLE
        }

        // The label text is compared with localized string resources, so the labels must match
        // them exactly. A label equal to the wait_listed string gets the waitlist background, and
        // one equal to blocked gets the blocked background. Any other text, including null, falls
        // to the confirm background.
        when (item.resortLabel) {
            mContext.getString(R.string.wait_listed) ->
                holder.labelText.background = ContextCompat.getDrawable(mContext, R.drawable.bg_circuit_waitlist)

            mContext.getString(R.string.blocked) ->
                holder.labelText.background = ContextCompat.getDrawable(mContext, R.drawable.bg_circuit_blocked)

            else ->
                holder.labelText.background = ContextCompat.getDrawable(mContext, R.drawable.bg_circuit_confirm)
        }

        // The listener captures the position from this bind. For example, if selectedPosition is 2
        // and card 0 is tapped, selectedPosition becomes 0 and onItemSelected(2, 0) fires; tapping
        // card 0 again does nothing.
        holder.rootCard.setOnClickListener {
            if (position != selectedPosition) {
                val oldPosition = selectedPosition
                selectedPosition = position
                mCallback.onItemSelected(oldPosition, position)
            }
        }
    }

    override fun getItemCount(): Int = itemList.size
}
