/*
 * A plain RecyclerView holder that keeps no references beyond the item view, so there is nothing
 * to bind.
 */
package co.miderel.mahindraholidays.utils.recyclerviewutill;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

// Holder for a row that shows nothing, for view types an adapter has no layout for.
public class EmptyViewHolder extends RecyclerView.ViewHolder {

    public EmptyViewHolder(View itemView) {
        super(itemView);
    }
}
