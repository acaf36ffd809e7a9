/*
 * Shows feedback categories as tappable labels, with at most one highlighted at a time. Tapping a
 * label first passes the view and position to the context, which must implement
 * OnFeedBackTypeClickListener. It then clears isSelected on every model, sets it on the tapped one
 * and rebinds all rows so the highlight moves. The selection flags live on the caller's model list
 * and are changed in place.
 */
package co.miderel.mahindraholidays.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.mrTab.FeedBackModel;

import java.util.List;

public class FeedbackTypeAdapter extends RecyclerView.Adapter<FeedbackTypeAdapter.FeedBackTypeViewHolder> {

    private List<FeedBackModel.FeedBackTypeModel> feedBackTypes;
    private Context context;
    private OnFeedBackTypeClickListener listener;

    /**
     * The cast throws ClassCastException if the context does not implement
     * OnFeedBackTypeClickListener. A null list is accepted and shows no rows.
     */
    public FeedbackTypeAdapter(List<FeedBackModel.FeedBackTypeModel> feedBackTypes, Context context){
        this.feedBackTypes = feedBackTypes;
        this.context = context;
        this.listener = (OnFeedBackTypeClickListener) context;
    }

    @Override
    public void onBindViewHolder(FeedBackTypeViewHolder viewHolder, int i) {
        // Reads the holder's current adapter position instead of the passed index i.
        final FeedBackModel.FeedBackTypeModel item = feedBackTypes.get(viewHolder.getAdapterPosition());
        if (item.isSelected){
            viewHolder.label.setTextColor(context.getResources().getColor(R.color.mr_tab_toolbar));
            viewHolder.label.setBackground(context.getResources().getDrawable(R.drawable.blure_rounded_corner_line));
        }else {
            viewHolder.label.setTextColor(context.getResources().getColor(R.color.blackFont));
            viewHolder.label.setBackground(context.getResources().getDrawable(R.drawable.round_btn));
        }
        viewHolder.label.setText(item.category);

        // The host is notified before the flags change, so during the callback the previous choice
        // is still marked selected. A full notifyDataSetChanged is used because the previously
        // highlighted row can be anywhere in the list.
        viewHolder.label.setOnClickListener(v -> {
            listener.onFeedBackTypeSelected(v, viewHolder.getAdapterPosition());
            for (FeedBackModel.FeedBackTypeModel pObj : feedBackTypes) {
                if (pObj.isSelected) {
                    pObj.isSelected = false;
                }
            }

            item.isSelected = true;
            notifyDataSetChanged();
        });

    }

    @Override
    public FeedBackTypeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_feedback_type, viewGroup, false);
        return new FeedBackTypeViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return feedBackTypes != null ? feedBackTypes.size() : 0;
    }

    public interface OnFeedBackTypeClickListener{
        void onFeedBackTypeSelected(View v, int position);
    }

    public class FeedBackTypeViewHolder extends RecyclerView.ViewHolder{
        private final TextView label;

        public FeedBackTypeViewHolder(View view){
            super(view);
            label = view.findViewById(R.id.tag_feedback_type);
        }
    }
}
