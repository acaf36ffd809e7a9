/*
 * Shows each string of the given list as one row holding a single TextView, in list order, with
 * one row per element.
 */
package co.miderel.mahindraholidays.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.miderel.mahindraholidays.R

class FinlandAlertAdapter(private val mList: List<String>) : RecyclerView.Adapter<FinlandAlertAdapter.AlertViewHolder>() {

    class AlertViewHolder(ItemView: View) : RecyclerView.ViewHolder(ItemView) {
        /**
         * itemView is the base class property and is the same view as the ItemView parameter.
         */
        val textView: TextView = itemView.findViewById(R.id.text1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlertViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_finland_alert_content, parent, false)
        return AlertViewHolder(view)
    }

    override fun onBindViewHolder(holder: AlertViewHolder, position: Int) {
        holder.textView.text = mList[position]
    }

    override fun getItemCount(): Int = mList.size
}
