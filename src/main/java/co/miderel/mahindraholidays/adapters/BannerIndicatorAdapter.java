/*
 * Shows one indicator per entry of a Boolean list. A true entry gets the "dot" drawable and a
 * false one gets the "circle_wow" drawable. The caller owns the list and can swap it through
 * setSelections. The adapter only reads the list when RecyclerView asks for a count or a bind.
 */
package co.miderel.mahindraholidays.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import core.common.ui.base.BaseActivity;

import java.util.ArrayList;

public class BannerIndicatorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<Boolean> selections;

    private Context context;

    public BannerIndicatorAdapter(BaseActivity baseActivity, ArrayList<Boolean> selections) {
        this.selections = selections;
        this.context = baseActivity;
    }

    /**
     * Only the reference changes here, so the caller must notify the adapter before the indicators
     * redraw with the new list.
     */
    public void setSelections(ArrayList<Boolean> selections) {
        this.selections = selections;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero indicators, so no bind happens until a list is supplied.
        return selections != null ? selections.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IndicatorViewHolder indicatorViewHolder = (IndicatorViewHolder) holder;
        // Each entry must be non-null because it is unboxed to pick the drawable. For example,
        // selections [false, true, false] marks the middle indicator as the dot.
        if (selections.get(position)) {
            indicatorViewHolder.backgroundView.setBackground(ContextCompat.getDrawable(context, R.drawable.dot));
        } else {
            indicatorViewHolder.backgroundView.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_wow));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_indicator_for_banners, parent, false);
        return new IndicatorViewHolder(view);
    }

    public static class IndicatorViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout backgroundView;

        public IndicatorViewHolder(View itemView) {
            super(itemView);
            // The inflated layout must hold indicator_background as a LinearLayout, or this cast
            // throws.
            backgroundView = (LinearLayout) itemView.findViewById(R.id.indicator_background);
        }
    }
}
